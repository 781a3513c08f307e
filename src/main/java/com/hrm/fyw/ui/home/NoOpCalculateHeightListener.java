/*
 * Implements the adapter's height callback with an empty body, so reported heights are dropped.
 */
package com.hrm.fyw.ui.home;

import app.ui.adapter.HomeCategoryAdapter2;

public final class NoOpCalculateHeightListener implements HomeCategoryAdapter2.HeightCalculateListener {
    @Override
    public void getHeight(int total, int line, int height) {
    }
}
