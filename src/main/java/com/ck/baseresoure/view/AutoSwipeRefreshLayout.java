package com.ck.baseresoure.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that can start a refresh from code: autoRefresh() shows the spinner and, once
 * the spinner is shown (posted, as a pull's animation ends), calls the OnRefreshListener set by then.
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
        post(() -> {
            if (refreshListener != null && isRefreshing()) {
                refreshListener.onRefresh();
            }
        });
    }
}
