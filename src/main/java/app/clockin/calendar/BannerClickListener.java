/*
 * Routes three kinds of events from the home screen into one HomeFragment. A banner tap opens that
 * banner's link in WebActivity, a reload request from the loading layout starts the fragment's
 * refresh again, and a list item click runs later. The mode field picks which delayed runnable a
 * list click posts.
 */
package app.clockin.calendar;

import android.view.View;

import app.attendance.ItemClickRunnable;
import app.attendance.UiActionRunnable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.rollviewpager.OnItemClickListener;
import com.hrm.fyw.ui.web.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BannerClickListener implements OnItemClickListener, LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Read only by the list click handler: 2 selects UiActionRunnable, and any other value selects
     * ItemClickRunnable.
     */
    public final int mode;
    public final HomeFragment fragment;

    public BannerClickListener(HomeFragment homeFragment, int i) {
        this.mode = i;
        this.fragment = homeFragment;
    }

    @Override
    public void onItemClick(int i) {
        HomeFragment homeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // The banner list is indexed by the tapped position i, so i must be within datasBanner; a
        // null or empty link makes the tap do nothing.
        String targetLink = homeFragment.datasBanner.get(i).getTargetLink();
        if (!(targetLink == null || targetLink.length() == 0)) {
            WebActivity.Companion.start(homeFragment.getMContext(), homeFragment.datasBanner.get(i).getTitle(), homeFragment.datasBanner.get(i).getTargetLink());
        }
    }

    @Override
    public void onReload(View v) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        this.fragment.autoRefreshLayout();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View itemView, int position) {
        switch (this.mode) {
            case 2:
                HomeFragment homeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                // The tapped view is disabled first, then its action is posted to the view's own
                // queue to run after 300 ms; this branch does not pass the position on.
                itemView.setEnabled(false);
                itemView.postDelayed(new UiActionRunnable(itemView, homeFragment2), 300L);
                return;
            default:
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                itemView.setEnabled(false);
                // The default branch hands the adapter position to ItemClickRunnable along with
                // the view and fragment, after the same disable and 300 ms delay.
                itemView.postDelayed(new ItemClickRunnable(itemView, homeFragment, position), 300L);
                return;
        }
    }
}
