package com.ck.baseresoure.view.rollviewpager;

/**
 * Told the real (not looped) position of the RollPagerView page that was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
