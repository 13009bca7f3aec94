/*
 * A GridLayoutManager that only forwards its constructor arguments and adds no behavior of its
 * own.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
