/*
 * Starts one native express ad request on the GDT SDK for the NATIVE slot, with video set to
 * autoplay muted and only on Wi-Fi.
 */
package com.galtefen.basemoudle.gdt;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class UtilAd {

    public static void showCustomAd(ViewGroup adContainer, Activity activity, OnADLoadListener listener) {
        try {
            // Load results go to MyNativeExpressADListener, which is built with the container and
            // the caller's listener; this method only issues the request and returns.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(-1, -2), PositionId.NATIVE,
                    new MyNativeExpressADListener(adContainer, listener));
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 状态下自动播放
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build()); // 本次拉回的视频广告, 在用户看来是否是自动播放的、是否是静音的

            int adCount = 1;
            nativeExpressAD.loadAD(adCount);
        } catch (NumberFormatException e) {
            // Only NumberFormatException is handled: it is logged under the ContentValues TAG and
            // a short toast is shown, without calling the listener.
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(activity, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }

    }
}
