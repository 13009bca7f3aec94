/*
 * Shows one interstitial per showAD call, picking the GDT or CSJ network by stored weights and
 * trying the other network once if the first fails. The static flags record which networks this
 * round has tried. Each loader sets its own flag and, on failure, calls the other loader. That
 * loader's flag check ends the chain once both networks have been tried.
 */
package com.galtefen.basemoudle.adutil.manager;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.Rom;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告：和 NativeManager 一样按权重选择网络，失败后换另一个网络试一次。
 */
public class ChaPingManager {
    private static boolean gdtIsLoad;
    private static boolean csjIsLoad;
    private static UnifiedInterstitialAD interstitialAD;

    public static void showAD(FragmentActivity activity) {
        if (UserUtil.isVIP()) return;
        if (Rom.isOppo()) return;
        if (!BaseSplashActivity.isApplyQuanXian) return;
        // Resetting the flags on each call gives every showAD a fresh attempt on both networks.
        gdtIsLoad = false;
        csjIsLoad = false;
        // 插屏没有单独的权重，沿用原生广告的权重
        int gdt = (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1);
        int csj = (int) SPUtil.get(PositionId.SP_CSJ_NATIVE, 1);
        // getRandom returns 1..gdt+csj, so GDT wins with probability gdt/(gdt+csj). With gdt 3 and
        // csj 1, draws 1 to 3 pick GDT and a draw of 4 picks CSJ; the defaults of 1 and 1 give an
        // even split.
        if (RandomUtil.getRandom(gdt + csj) <= gdt) {
            loadGDT(activity);
        } else {
            loadCSJ(activity);
        }
    }

    private static void loadGDT(FragmentActivity activity) {
        if (gdtIsLoad) return;
        gdtIsLoad = true;
        interstitialAD = new UnifiedInterstitialAD(activity, PositionId.AD_CHA_PING, new UnifiedInterstitialAD.UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The listener reads the static field, which is why the field is assigned before
                // loadAD is called.
                interstitialAD.show();
            }

            @Override
            public void onNoAD(AdError error) {
                LOG.e(">>>>>>>>>>>>>>>>>>>>> 广点通插屏 " + error.getErrorMsg());
                loadCSJ(activity);
            }
        });
        interstitialAD.loadAD();
    }

    private static void loadCSJ(FragmentActivity activity) {
        if (csjIsLoad) return;
        csjIsLoad = true;
        new TTAdNative(activity).loadFullScreenVideoAd(PositionId.AD_CHA_PING_CSJ, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LOG.e(">>>>>>>>>>>>>>>>>>>>> 穿山甲插屏 " + message);
                loadGDT(activity);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTAdNative.FullScreenVideoAd ad) {
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
