/*
 * Shows the page position as a white "current/total" label on a translucent rounded background,
 * held at the end of a horizontal layout. initView stores the total and resets the text to the
 * first page, and setCurrent rewrites it from the zero-based index the pager passes.
 */
package com.ck.baseresoure.view.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the page as "current/total" in a small rounded label at the bottom right.
 */
public class NumberHintView extends LinearLayout implements HintView {

    private final TextView textView;
    private int length;

    public NumberHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(dp(10));
        textView.setBackground(background);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initView(int length, int gravity) {
        // The label always sits at the end, whatever gravity the pager asks for.
        this.length = length;
        // With zero pages the label is blanked rather than reading "1/0".
        textView.setText(length > 0 ? "1/" + length : "");
    }

    @Override
    public void setCurrent(int current) {
        if (length > 0) {
            // The index is zero-based, so current 2 with length 5 reads "3/5"; the index itself is
            // not range-checked.
            textView.setText((current + 1) + "/" + length);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
