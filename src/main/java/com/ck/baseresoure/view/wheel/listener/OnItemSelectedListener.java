package com.ck.baseresoure.view.wheel.listener;

/**
 * Told the index of the item that a WheelView settled on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
