/*
 * Keeps a play flag in step with the animator it wraps; pause and play are the only calls that
 * change the flag.
 */
package com.weldanex.story.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/** Holds the cover's rotation on pause and resumes it from the same angle on play. */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ObjectAnimator animator;
    /**
     * The flag starts true, so isPlay reports true before any call.
     */
    private boolean isPlay = true;

    public MyAnimatorUpdateListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    public void pause() {
        isPlay = false;
        animator.pause();
    }

    public void play() {
        isPlay = true;
        // A paused animator still counts as started, so it resumes where it stopped. Only an
        // animator that was never started begins from the first frame.
        if (animator.isStarted()) {
            animator.resume();
        } else {
            animator.start();
        }
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isPause() {
        return !isPlay;
    }
}
