/*
 * Loads one native express ad from the CSJ SDK for the PositionId.NATIVE_CSJ slot and places it in
 * the caller's container. Errors go straight to the listener's onError. On success the view is
 * swapped in, rendered, and then onSuccess fires.
 */
package com.galtefen.basemoudle.adutil.csj;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.base.PositionId;

import java.util.List;

//穿山甲原生
public class CSJNativeUtil {
    public static void showAD(FragmentActivity activity, ViewGroup container, OnADLoadListener listener) {
        new TTAdNative(activity).loadNativeExpressAd(PositionId.NATIVE_CSJ, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTAdNative.ExpressAd> ads) {
                // Only the first ad of the returned list is shown.
                TTAdNative.ExpressAd ad = ads.get(0);
                // Clearing first keeps a reused container from stacking ads, and render runs only
                // after the view is attached.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                ad.render();
                listener.onSuccess();
            }
        });
    }
}
