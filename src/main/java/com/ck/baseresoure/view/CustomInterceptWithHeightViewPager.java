/*
 * Sizes a ViewPager to the page at its current item when its height isn't fixed. onMeasure finds
 * that page through getCurrentView, which matches each child's ViewPager.LayoutParams position,
 * read by reflection, against the current item. Selecting a page asks for a new layout so the
 * height follows it. Touch-down also stops parents from intercepting.
 */
package com.ck.baseresoure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that takes the height of its current page (pages of different heights, such as month
 * calendars) and keeps its parents from stealing horizontal swipes.
 */
public class CustomInterceptWithHeightViewPager extends ViewPager {

    /**
     * Shared by every instance and looked up once, on first use; it reads ViewPager's private
     * per-page position.
     */
    private static Field positionField;

    public CustomInterceptWithHeightViewPager(Context context) {
        super(context);
        init();
    }

    public CustomInterceptWithHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this the pager would keep the height measured for the previous page.
                requestLayout();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec (fixed size or match_parent) is used as given; only wrap_content and
        // AT_MOST specs are replaced.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View current = getCurrentView(this);
            // Before the pages are laid out, or when the position can't be read, the first child
            // gives the height.
            if (current == null && getChildCount() > 0) {
                current = getChildAt(0);
            }
            if (current != null) {
                // UNSPECIFIED lets the page report its full natural height. With a 300px page and
                // 10px top and bottom padding the pager is told to be exactly 320px.
                current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The page view shown at the pager's current item, or null if it isn't laid out yet.
     */
    public View getCurrentView(ViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Decor children such as a tab strip belong to no page and are skipped.
            if (!lp.isDecor && positionOf(lp) == currentItem) {
                return child;
            }
        }
        return null;
    }

    private static int positionOf(LayoutParams lp) {
        try {
            if (positionField == null) {
                positionField = LayoutParams.class.getDeclaredField("position");
                positionField.setAccessible(true);
            }
            return positionField.getInt(lp);
        } catch (ReflectiveOperationException e) {
            // -1 matches no item, so getCurrentView returns null and onMeasure falls back to the
            // first child.
            return -1;
        }
    }
}
