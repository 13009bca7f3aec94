/*
 * Entry point for a GDT native ad that hands the container, activity and listener to
 * UtilAd.showCustomAd, which does the loading and display.
 */
package com.galtefen.basemoudle.adutil.gdt;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.listener.OnADLoadListener;
import com.galtefen.basemoudle.gdt.UtilAd;

//优量汇原生
public class GDTNativeUtil {
    public static void showAD(FragmentActivity activity, ViewGroup container, OnADLoadListener listener) {
        UtilAd.showCustomAd(container, activity, listener);
    }
}
