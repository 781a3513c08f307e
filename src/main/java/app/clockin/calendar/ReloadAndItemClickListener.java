/*
 * Forwards a LoadingLayout reload and a BaseQuickAdapter item click to ShopClassifyListFragment: a
 * reload refreshes with the fragment's current sort, and a click is handled after a short delay.
 */
package app.clockin.calendar;

import android.view.View;

import com.ck.baseresoure.view.LoadingLayout;

import app.attendance.ItemClickRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadAndItemClickListener implements LoadingLayout.OnReloadListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public final ShopClassifyListFragment fragment;

    public ReloadAndItemClickListener(ShopClassifyListFragment shopClassifyListFragment, int classId) {
        this.fragment = shopClassifyListFragment;
    }

    @Override
    public void onReload(View view) {
        ShopClassifyListFragment shopClassifyListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(shopClassifyListFragment, "this$0");
        shopClassifyListFragment.onRefresh(shopClassifyListFragment.sort);
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        ShopClassifyListFragment shopClassifyListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(shopClassifyListFragment, "this$0");
        // The tapped view is disabled before the 300 ms delayed task is posted, so it takes no
        // further clicks while that task is pending.
        view.setEnabled(false);
        view.postDelayed(new ItemClickRunnable(view, shopClassifyListFragment, i), 300L);
    }
}
