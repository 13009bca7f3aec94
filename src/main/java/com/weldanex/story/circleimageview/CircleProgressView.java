/*
 * Stacks a cropped ImageView inside a frame and paints a progress ring over it after the children
 * are drawn. setProgress stores a clamped percentage and redraws, and dispatchDraw turns that
 * percentage into a sweep angle. The two animation methods rotate or freeze only the inner image,
 * so the ring itself never turns.
 */
package com.weldanex.story.circleimageview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.weldanex.story.R;

/**
 * 圆形封面，外圈画播放进度，封面可旋转。
 */
public class CircleProgressView extends FrameLayout {
    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;
    private ObjectAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The stroke is three density-independent pixels, so at density 2.0 the ring is 6px wide.
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(context, R.color.base_nav_select));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // An inset of one and a half strokes keeps the image clear of the ring: with a 6px stroke
        // the ring covers the outer 6px and the image starts at 9px.
        int margin = (int) (strokeWidth * 1.5f);
        lp.setMargins(margin, margin, margin, margin);
        addView(imageView, lp);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 draws nothing and 150 draws a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = strokeWidth / 2;
        // The stroke is centred on the oval's edge, so insetting by half a stroke keeps all of it
        // inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Drawn after the children, so the arc lies on top of the image. It starts at twelve
        // o'clock, and progress 25 sweeps 360*25/100 = 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }

    public void imageStartAnimation() {
        // The animator is created once, on first use: one turn every ten seconds, repeating
        // forever at a constant speed.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
            animator.setDuration(10000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        // A paused animator resumes from its current angle, and one never started begins at 0. A
        // running animator is left alone.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void imageStopAnimation() {
        if (animator != null) {
            // Pausing instead of cancelling keeps the current angle for the next resume.
            animator.pause();
        }
    }
}
