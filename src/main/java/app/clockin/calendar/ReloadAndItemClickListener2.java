package app.clockin.calendar;

import android.view.View;

import app.attendance.ItemClickRunnable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;

/**
 * Handles the loading layout's reload action by scrolling the order list to the top and
 * refreshing, and handles list item clicks.
 */
public final class ReloadAndItemClickListener2 implements LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    public final OrderListFragment fragment;

    public ReloadAndItemClickListener2(OrderListFragment fragment, int type) {
        this.fragment = fragment;
    }

    @Override
    public void onReload(View v) {
        fragment.scrollToTopAndRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked view is disabled at once and the item handling runs in ItemClickRunnable 300
        // ms later, so repeat taps in between are ignored.
        view.setEnabled(false);
        view.postDelayed(new ItemClickRunnable(view, fragment, position), 300L);
    }
}
