/*
 * Draws one small oval dot per page in a horizontal row and recolours dots as the page changes.
 * initView rebuilds the row with every dot in the normal colour, and setCurrent moves the focus
 * colour from the previously marked dot to the new one. The marked index lives in current, which
 * initView resets so a stale index is never touched after a rebuild.
 */
package com.ck.baseresoure.view.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the current page's dot has the focus colour.
 */
public class ColorPointHintView extends LinearLayout implements HintView {

    private final int focusColor;
    private final int normalColor;
    private int length;
    /**
     * -1 means no dot is marked yet; setCurrent also checks it against the child count before
     * clearing it.
     */
    private int current = -1;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void initView(int length, int gravity) {
        this.length = length;
        this.current = -1;
        removeAllViews();
        setGravity(gravity);
        int size = dp(6);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dot.setBackground(dot(normalColor));
            addView(dot, lp);
        }
    }

    @Override
    public void setCurrent(int current) {
        // Out-of-range indices, including every index when length is 0, are ignored and leave the
        // marked dot unchanged.
        if (current < 0 || current >= length) {
            return;
        }
        if (this.current >= 0 && this.current < getChildCount()) {
            getChildAt(this.current).setBackground(dot(normalColor));
        }
        getChildAt(current).setBackground(dot(focusColor));
        this.current = current;
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2.0, dp(3) gives (int) (6 + 0.5) = 6.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
