/*
 * Lets the user drag any child around inside this frame with a ViewDragHelper. A press and release
 * that stay within the touch slop count as a click on that child. onTouchEvent records which child
 * was pressed and feeds each accepted event to the helper. The helper's callback keeps the child
 * inside the frame and records where it was released. onLayout puts the child back at that spot,
 * so the dragged position survives later layout passes.
 */
package com.weldanex.story.circleimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 子 View 可以在本布局内拖动；轻点子 View（没有拖动）交给 OnClickChildListener。
 * 子 View 自身不处理触摸（不可点击）；落点不在子 View 上的触摸不处理，留给下面的 View。
 */
public class ViewDragFrameLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private OnClickChildListener onClickChildListener;
    private View downChild;
    private float downX, downY;
    // 拖动后的位置，重新布局时保持
    private View movedChild;
    private int movedLeft, movedTop;

    public ViewDragFrameLayout(Context context) {
        this(context, null);
    }

    public ViewDragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured, because ACTION_DOWN has already checked that a child
                // lies under the finger.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child fully inside: in a frame 1080 wide, a child 200 wide gets a left
                // edge in 0..880. A child wider than the frame is pinned to 0. The vertical clamp
                // works the same way.
                return Math.max(0, Math.min(left, getWidth() - child.getWidth()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(0, Math.min(top, getHeight() - child.getHeight()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Only one child's position is remembered; releasing another child replaces it.
                movedChild = child;
                movedLeft = child.getLeft();
                movedTop = child.getTop();
            }
        });
    }

    public void setOnClickChildListener(OnClickChildListener listener) {
        onClickChildListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downChild = dragHelper.findTopChildUnder((int) event.getX(), (int) event.getY());
            if (downChild == null) {
                // Returning false on a down outside every child declines the whole gesture, so it
                // goes to the views underneath.
                return false;
            }
            downX = event.getX();
            downY = event.getY();
        }
        dragHelper.processTouchEvent(event);
        // A release counts as a click only when it lies less than the touch slop from the down
        // point on both axes; a longer move is a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onClickChildListener != null
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            onClickChildListener.onClick(downChild);
        }
        // Consuming every event after an accepted down keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays each child out by its layout params, which would move a dragged child back.
        // The saved position is then applied again at the child's current size.
        super.onLayout(changed, left, top, right, bottom);
        if (movedChild != null) {
            movedChild.layout(movedLeft, movedTop, movedLeft + movedChild.getWidth(), movedTop + movedChild.getHeight());
        }
    }

    public interface OnClickChildListener {
        void onClick(View view);
    }
}
