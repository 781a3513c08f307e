package com.landaria.echatsdk.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A thin line between list rows; orientation 0 draws horizontal lines (a vertical list). */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation == 0 ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL);
    }
}
