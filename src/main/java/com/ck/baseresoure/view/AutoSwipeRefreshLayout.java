package com.ck.baseresoure.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that can start a refresh from code: autoRefresh() shows the spinner and then calls
 * the OnRefreshListener, as a pull would.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        // As SwipeRefreshLayout notifies at the end of its spinner animation: a listener set just after
        // autoRefresh() (MsgActivity) is called too.
        post(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }
}
