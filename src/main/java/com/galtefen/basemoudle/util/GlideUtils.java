/*
 * Loads images into ImageViews with Glide in three shapes: as-is, circle-cropped, and
 * center-cropped with rounded corners. The URL loads that set a placeholder reuse the same
 * drawable as the error image, so a failed load keeps showing it. The no-placeholder circle
 * variant and the resource-id overload set neither.
 */
package com.galtefen.basemoudle.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.galtefen.basemoudle.R;

/**
 * 图片加载：普通、圆形、圆角。
 */
public class GlideUtils {
    /**
     * Corner radius in pixels, as RoundedCorners takes it, so the visible rounding varies with
     * screen density.
     */
    private static final int RADIUS = 16;

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.base_img_placeholder)
                .error(R.drawable.base_img_placeholder)
                .into(imageView);
    }

    public static void loadCircleImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CircleCrop())
                .placeholder(R.drawable.base_circle_placeholder)
                .error(R.drawable.base_circle_placeholder)
                .into(imageView);
    }

    public static void loadCircleImageViewNoPlaceholder(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleCrop()).into(imageView);
    }

    public static void loadRadioImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(RADIUS))
                .placeholder(R.drawable.base_img_placeholder)
                .error(R.drawable.base_img_placeholder)
                .into(imageView);
    }

    public static void loadRadioImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId)
                .transform(new CenterCrop(), new RoundedCorners(RADIUS))
                .into(imageView);
    }
}
