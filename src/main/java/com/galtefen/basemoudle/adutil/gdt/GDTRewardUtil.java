/*
 * Creates a GDT RewardVideoAD for PositionId.AD_REWARD, starts loading it, and shows it from the
 * load callback. Load success or error goes to the load listener, and the reward goes to the
 * reward listener.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.app.Activity;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.PositionId;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

//优量汇激励视频
public class GDTRewardUtil {
    /**
     * Static so the anonymous listener can reach the ad it belongs to; it is assigned before
     * loadAD runs, so onADLoad sees it.
     */
    private static RewardVideoAD rewardVideoAD;

    public static void showAD(Activity activity, OnADRewardListener rewardListener, OnADLoadListener loadListener) {
        rewardVideoAD = new RewardVideoAD(activity, PositionId.AD_REWARD, new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADLoad() {
                loadListener.onSuccess();
                rewardVideoAD.showAD();
            }

            @Override
            public void onReward() {
                rewardListener.onAdReward();
            }

            @Override
            public void onError(AdError error) {
                loadListener.onError(error.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }
}
