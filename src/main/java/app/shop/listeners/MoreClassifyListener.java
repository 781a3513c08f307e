/*
 * Handles two events of the classification screen. A list item click disables the clicked view and
 * passes it, the activity and the position to an ItemClickRunnable after 300 ms. A reload request
 * from the loading layout scrolls the list to the top and triggers a refresh.
 */
package app.shop.listeners;

import android.view.View;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.shop.MoreClassifyActivity;

import app.attendance.ItemClickRunnable;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class MoreClassifyListener implements LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    public final MoreClassifyActivity activity;

    @Override // s2.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MoreClassifyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Disable the item and handle the click after a short delay
        view.setEnabled(false);
        view.postDelayed(new ItemClickRunnable(view, activity, i), 300L);
    }

    @Override // com.ck.baseresoure.view.LoadingLayout.OnReloadListener
    public void onReload(View view) {
        MoreClassifyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.scrollToTopAndAutoRefresh();
    }

    /**
     * The mode argument is not stored, so both callbacks behave the same for every mode passed
     * here.
     */
    public MoreClassifyListener(MoreClassifyActivity activity, int mode) {
        this.activity = activity;
    }
}
