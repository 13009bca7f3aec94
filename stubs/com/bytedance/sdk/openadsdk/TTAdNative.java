// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: a minimal
// loader with the ad kinds the app asks for. Ad services are not rebuilt: every load answers
// "no ad" through its listener, later on the main looper, as a network without fill does.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class TTAdNative {
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "没有广告";

    public TTAdNative(Context context) {
    }

    public void loadNativeExpressAd(String codeId, NativeExpressAdListener listener) {
        noAd(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadRewardVideoAd(String codeId, RewardVideoAdListener listener) {
        noAd(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener) {
        noAd(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    private static void noAd(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<ExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(RewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(FullScreenVideoAd ad);
    }

    public interface ExpressAd {
        View getExpressAdView();

        void render();
    }

    public interface RewardVideoAd {
        void setRewardListener(Runnable onReward);

        void showRewardVideoAd(Activity activity);
    }

    public interface FullScreenVideoAd {
        void showFullScreenVideoAd(Activity activity);
    }
}
