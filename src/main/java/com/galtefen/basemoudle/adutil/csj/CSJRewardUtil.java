/*
 * Loads a CSJ reward video for PositionId.AD_REWARD_CSJ and plays it as soon as it arrives. The
 * load result goes to the load listener and the earned reward goes to the reward listener.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.PositionId;

//穿山甲激励视频
public class CSJRewardUtil {
    public static void showAD(Activity activity, OnADRewardListener rewardListener, OnADLoadListener loadListener) {
        new TTAdNative(activity).loadRewardVideoAd(PositionId.AD_REWARD_CSJ, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loadListener.onError(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTAdNative.RewardVideoAd ad) {
                loadListener.onSuccess();
                // The reward hook is set before showRewardVideoAd so that a reward during playback
                // is not missed; the method reference adapts OnADRewardListener to the SDK
                // callback.
                ad.setRewardListener(rewardListener::onAdReward);
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
