/*
 * Blurs each bitmap Glide passes through it, and lets Glide tell instances of this transformation
 * apart. The cache key, equals and hashCode all depend only on the class id and the radius. Two
 * instances with the same radius therefore share cached results, and different radii do not.
 */
package com.weldanex.story.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/** Glide transformation that blurs the image with the given radius. */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.weldanex.story.util.BlurTransformation";
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Blurs a mutable ARGB_8888 copy, so the bitmap Glide passed in is left unchanged.
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 25 this writes the id followed by 25, as bytes in Glide's CHARSET.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
