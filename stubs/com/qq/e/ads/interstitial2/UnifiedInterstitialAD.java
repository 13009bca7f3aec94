// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves. Ad services are not rebuilt:
// loadAD answers "no ad" through the listener, later on the main looper; nothing is ever shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(() -> listener.onNoAD(new AdError(NoFill.MSG)));
    }

    public void show() {
    }

    public interface UnifiedInterstitialADListener {
        void onADReceive();

        void onNoAD(AdError error);
    }
}
