/*
 * Adds a swipe-to-reveal menu to a list row by scrolling the whole layout horizontally instead of
 * moving its children. Measuring sums the widths of the children after the first into menuWidth,
 * and layout places those children past the content's right edge. Touch handling in
 * dispatchTouchEvent tracks drags, and onInterceptTouchEvent keeps them from reaching the
 * children. Every open or close goes through animateTo, and a static field holds the one open row.
 */
package com.hrm.fyw.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to show its menu. The first child is the content and fills the row;
 * the other children are menu buttons laid out to its right. A swipe past half the menu width opens
 * it, otherwise it springs back. Only one row is open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Shared by every instance in the process; smoothExpand sets it, and smoothClose, quickClose
     * and detaching clear it only when it still points at the same row.
     */
    private static SwipeMenuLayout openView;

    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu children's widths, and the largest scrollX a drag or smoothExpand
     * can reach.
     */
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Reset on each pass, otherwise repeated measure passes would keep adding to the previous
        // total.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i == 0) {
                width = child.getMeasuredWidth();
            } else {
                menuWidth += child.getMeasuredWidth();
            }
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // Menu buttons take the row's height.
        int rowHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Second pass: each menu child keeps its measured width but is forced to the row's inner
        // height, e.g. a 120px row with 10px top and bottom padding gives 100px-tall buttons.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content gets the full inner width regardless of its own measurement, so the
                // menu children start just off the right edge and show only once the row scrolls.
                child.layout(left, top, left + getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), top + child.getMeasuredHeight());
                left = child.getRight();
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left = child.getRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because scrolling this view would shift its
                    // own local coordinates under the finger.
                    downX = lastX = ev.getRawX();
                    dragging = false;
                    // Touching another row closes the one that is open.
                    if (openView != null && openView != this) {
                        openView.smoothClose();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves left, which raises scrollX and reveals more
                    // of the menu.
                    float dx = lastX - ev.getRawX();
                    // The slop is tested against the total distance from the down point, so small
                    // jitters never start a drag.
                    if (!dragging && Math.abs(ev.getRawX() - downX) > touchSlop) {
                        dragging = true;
                        // Stops the parent list from taking over the gesture once the row owns the
                        // drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        // Clamped to 0..menuWidth, e.g. menuWidth 300, scrollX 280 and dx 50 give
                        // 300.
                        int target = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                        scrollTo(target, 0);
                    }
                    lastX = ev.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Half the menu width decides the outcome with integer division, e.g.
                        // menuWidth 301 gives 150: scrollX 151 opens and 150 closes.
                        if (getScrollX() > menuWidth / 2) {
                            smoothExpand();
                        } else {
                            smoothClose();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The event always continues to the normal dispatch, so children still see taps when no
        // drag happens.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag belongs to the row; a tap on the open row's content closes it instead of clicking.
        if (swipeEnable) {
            if (dragging) {
                return true;
            }
            // The tap must land left of the revealed menu (local x below width minus scroll). Taps
            // on the menu buttons still reach them.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() > 0
                    && ev.getX() < getWidth() - getScrollX()) {
                smoothClose();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void smoothExpand() {
        openView = this;
        animateTo(menuWidth);
    }

    public void smoothClose() {
        // Closing a row that is not the recorded open row leaves the record untouched.
        if (openView == this) {
            openView = null;
        }
        animateTo(0);
    }

    public void quickClose() {
        if (openView == this) {
            openView = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private void animateTo(int x) {
        // Any running animation is cancelled first, so two animators never fight over scrollX.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so a row released mid-drag continues from where the
        // finger left it.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the static reference and resets the scroll, so a detached row is no longer treated
        // as the open one.
        if (openView == this) {
            openView.quickClose();
        }
        super.onDetachedFromWindow();
    }
}
