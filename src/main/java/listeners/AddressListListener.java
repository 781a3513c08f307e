package listeners;

import android.view.View;
import app.attendance.ItemClickRunnable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.shop.AddressListActivity;

/**
 * Serves two AddressListActivity callbacks: mode 0 is the empty view's reload, mode 1 the item
 * click, which hands the tapped address back to the caller.
 */
public final class AddressListListener implements LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    public final AddressListActivity activity;
    public final int mode;

    public AddressListListener(AddressListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onReload(View v) {
        activity.scrollToTopAndAutoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The view stays disabled until the posted runnable runs, so a second tap in between does
        // nothing.
        view.setEnabled(false);
        view.postDelayed(new ItemClickRunnable(view, activity, position), 300L);
    }
}
