package com.landaria.echatsdk.ui.widget;

/** Which end of a list refreshes when pulled. */
public enum PullToRefreshMode {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH
}
