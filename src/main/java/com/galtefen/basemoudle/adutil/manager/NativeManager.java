/*
 * Shows one native ad in a container, choosing GDT or CSJ by weights read through SPUtil and
 * switching to the other network when the first reports an error. The two static flags are reset
 * at the start of each showAD call and let each network be tried at most once, so the chain ends
 * quietly once both have failed. The flags are shared by all callers, so a new showAD call resets
 * them for any chain still running.
 */
package com.galtefen.basemoudle.adutil.manager;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.csj.CSJNativeUtil;
import com.galtefen.basemoudle.adutil.gdt.GDTNativeUtil;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;

public class NativeManager {

    private static boolean gdtIsLoad;
    private static boolean csjIsLoad;

    public static void showAD(FragmentActivity activity, ViewGroup addContainer) {
        // VIP users, Oppo devices and a false isApplyQuanXian flag all return at once, with no ad
        // and no callback.
        if (UserUtil.isVIP()) return;
        if (Rom.isOppo()) return;
        if (!BaseSplashActivity.isApplyQuanXian) return;
        gdtIsLoad = false;
        csjIsLoad = false;
        int gdt = (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1);
        int csj = (int) SPUtil.get(PositionId.SP_CSJ_NATIVE, 1);
        int random = RandomUtil.getRandom(gdt + csj);
        // With weights gdt=3 and csj=1, getRandom(4) is called; a draw of 2 goes to GDT first and
        // a draw of 4 to CSJ first.
        if (random <= gdt) {
            loadGDT(activity, addContainer);
        } else {
            loadCSJ(activity, addContainer);
        }
    }

    private static void loadGDT(FragmentActivity activity, ViewGroup addContainer) {
        if (gdtIsLoad) return;
        gdtIsLoad = true;
        GDTNativeUtil.showAD(activity, addContainer, new OnADLoadListener() {
            @Override
            public void onError(String msg) {
                LOG.e(">>>>>>>>>>>>>>>>>>>>> 广点通原生 " + msg);
                loadCSJ(activity, addContainer);
            }
        });
    }

    private static void loadCSJ(FragmentActivity activity, ViewGroup addContainer) {
        if (csjIsLoad) return;
        csjIsLoad = true;
        CSJNativeUtil.showAD(activity, addContainer, new OnADLoadListener() {
            @Override
            public void onError(String msg) {
                LOG.e(">>>>>>>>>>>>>>>>>>>>> 穿山甲原生 " + msg);
                loadGDT(activity, addContainer);
            }
        });
    }
}
