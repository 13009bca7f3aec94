package com.galtefen.basemoudle.adutil.manager.listener;

/**
 * Result of an ad load; callers override either method alone.
 */
public abstract class OnADLoadListener {
    public void onError(String msg) {
    }

    public void onSuccess() {
    }
}
