/*
 * GDT native express listener that puts the first loaded ad view into the given container, renders
 * it and reports success, or forwards the error message to the OnADLoadListener.
 */
package com.galtefen.basemoudle.gdt;

import android.view.ViewGroup;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class MyNativeExpressADListener implements NativeExpressAD.NativeExpressADListener {
    private final ViewGroup container;
    private final OnADLoadListener listener;

    public MyNativeExpressADListener(ViewGroup container, OnADLoadListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        NativeExpressADView view = list.get(0);
        // Clearing first replaces any earlier ad instead of stacking views, and render follows
        // attaching.
        container.removeAllViews();
        container.addView(view);
        view.render();
        listener.onSuccess();
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorMsg());
    }
}
