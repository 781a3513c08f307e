/*
 * Lets a callback take vertical drags before the refresh layout or its child list sees them.
 * onInterceptTouchEvent records the Y of each press, and on a move compares the finger's position
 * with it; a drag down while isDown() holds calls moveNow(false), a drag up while isUp() holds
 * calls moveNow(true), and either one keeps the gesture. All touches are taken while the callback
 * reports an animation, and without a callback the layout behaves as a plain SwipeRefreshLayout.
 */
package com.landaria.echatsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that first offers vertical drags to its callback, so that a view above
 * the list (the map) can grow or shrink before the list scrolls.
 */
public class CustomPullToRefreshLayout extends SwipeRefreshLayout {

    public interface MoveCallback {
        boolean isAnimationMoving();

        boolean isDown();

        boolean isUp();

        void moveNow(boolean goingDown);
    }

    private MoveCallback callback;
    private float downY;

    public CustomPullToRefreshLayout(Context context) {
        super(context);
    }

    public CustomPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(MoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callback != null) {
            // Taking every event during the animation keeps the child from scrolling at the same
            // time.
            if (callback.isAnimationMoving()) {
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Measured from the press, not the last move: a press at 300 and a move to 320
                // gives dy 20, a downward drag.
                float dy = ev.getY() - downY;
                if (dy > 0 && callback.isDown()) {
                    callback.moveNow(false);
                    return true;
                }
                if (dy < 0 && callback.isUp()) {
                    callback.moveNow(true);
                    return true;
                }
            }
        }
        // Otherwise the usual pull-to-refresh and child scrolling rules apply.
        return super.onInterceptTouchEvent(ev);
    }
}
