/*
 * A tab title for a pager indicator that shows a title and a count from an inflated item layout.
 * Selection toggles the title between bold and normal. During a page scroll, onEnter and onLeave
 * blend the title color between mNormalColor and mSelectedColor by the scroll fraction, so both
 * colors should be set before scrolling begins.
 */
package com.ck.baseresoure.view.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ck.baseresoure.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyPagerTitleView extends LinearLayout implements IPagerTitleView {
    public int mSelectedColor;
    public int mNormalColor;
    public float mSelectedSize = 14;
    public float mNormalSize = 14;

    private TextView titleTv;
    private TextView countTv;
    private ImageView ivRedDot;

    public MyPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with no parent, so its root layout params are dropped; addView
        // below fills this view in both directions instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_main_title_tab_item, null);
        titleTv = contentView.findViewById(R.id.tv_item_title);
        countTv = contentView.findViewById(R.id.tv_item_count);

        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Selection changes only the weight; the text color comes from the scroll callbacks, which
        // have already reached their end colors.
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The blend runs from selected toward normal as the title is left. At leavePercent 0 it
        // gives the selected color, at 1 the normal color, and at 0.5 the channel-wise midpoint.
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        titleTv.setTextColor(color);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // This is the reverse of onLeave: enterPercent 0 gives the normal color and 1 gives the
        // selected color.
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        titleTv.setTextColor(color);
    }

    public void setCount(String number) {
        // The text is shown exactly as passed; no number formatting is applied.
        countTv.setText(number);
    }

    /**
     * 设置普通-->选中的文字颜色
     */
    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    /**
     * 设置普通-->选中的文字大小
     */
    public void setNormalSize(float mNormalSize) {
        this.mNormalSize = mNormalSize;
    }

    /**
     * 设置选中-->普通的文字颜色
     */
    public void setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
    }

    /**
     * 设置选中-->普通的文字大小
     */
    public void setSelectedSize(float mSelectedSize) {
        this.mSelectedSize = mSelectedSize;
    }

    /**
     * 设置文字
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 设置文字大小
     */
    public void setTitleSize(float size) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        titleTv.setTextSize(size);
    }

    public void setTitle(int resource) {
        titleTv.setText(resource);
    }
}
