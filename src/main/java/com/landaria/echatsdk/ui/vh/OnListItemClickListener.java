package com.landaria.echatsdk.ui.vh;

/** Click on the row at a position of a list. */
public interface OnListItemClickListener {
    void onItemClick(int position);
}
