// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves. Ad services are not rebuilt:
// loadAD answers "no ad" through the listener, later on the main looper; nothing is ever shown.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(() -> listener.onError(new AdError(NoFill.MSG)));
    }

    public void showAD() {
    }

    public interface RewardVideoADListener {
        void onADLoad();

        void onReward();

        void onError(AdError error);
    }
}
