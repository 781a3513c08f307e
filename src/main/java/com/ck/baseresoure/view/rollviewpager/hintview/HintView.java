package com.ck.baseresoure.view.rollviewpager.hintview;

/**
 * Page hint shown over a RollPagerView (dots, "1/5", ...).
 */
public interface HintView {

    /**
     * Called when the page count changes, with the gravity the hint should sit at.
     */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
