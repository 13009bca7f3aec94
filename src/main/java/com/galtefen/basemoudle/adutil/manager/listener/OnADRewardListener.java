/*
 * Callback the reward-video helpers invoke when the user earns the reward.
 */
package com.galtefen.basemoudle.adutil.manager.listener;

public interface OnADRewardListener {
    void onAdReward();
}
