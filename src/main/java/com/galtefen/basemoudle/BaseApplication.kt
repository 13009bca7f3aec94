/*
 * Application base that keeps the application context in a static holder, sets up UI helpers and
 * the LitePal database, and runs SDK setup only if the stored privacy flag is set.
 */
package com.galtefen.basemoudle

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.galtefen.basemoudle.privacy.PrivacyDialog
import com.galtefen.basemoudle.util.InitSDKUtil
import com.galtefen.basemoudle.util.SPUtil
import com.galtefen.basemoudle.util.UiUtil

import org.litepal.LitePal

open class BaseApplication : MultiDexApplication() {

    companion object {
        private var instance: Context? = null

        val Instance: Context?
            get() = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = applicationContext
        UiUtil.init(this)
        LitePal.initialize(this)
        // Third-party SDKs are only initialised once the privacy policy has been accepted
        val privacyAgreed = SPUtil.get(PrivacyDialog.SP_PRIVACY, false) as Boolean
        // A missing flag reads as false, so a fresh install skips SDK setup on this launch.
        if (privacyAgreed) {
            InitSDKUtil.initSDK(this)
        }
    }

}
