package app.clockin.calendar;

import android.view.View;

import app.attendance.ItemClickRunnable;
import com.ck.baseresoure.view.LoadingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

// Handles adapter item clicks after a short delay, disabling the clicked view meanwhile,
// and reloads when the loading layout asks for it.
public final class ItemAndReloadListener implements BaseQuickAdapter.OnItemClickListener, LoadingLayout.OnReloadListener {
    public final ClockCalendarFragment2 owner;

    public ItemAndReloadListener(ClockCalendarFragment2 owner, int index) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        // Disabling blocks repeat taps on this view; ItemClickRunnable handles the click 300 ms
        // later.
        v.setEnabled(false);
        v.postDelayed(new ItemClickRunnable(v, owner, position), 300L);
    }

    @Override
    public void onReload(View v) {
        // A reload request goes through the same refreshIfIdle path as changing the month.
        owner.refreshIfIdle();
    }
}
