/*
 * Handles two events on the alarm list screen. A reload request from the loading layout scrolls to
 * the top and refreshes, and tapping a row opens AlarmClockSettingActivity for result with that
 * row's item.
 */
package app.attendance;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.dk.AlarmClockListActivity;
import com.hrm.fyw.ui.dk.AlarmClockSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmListListener implements LoadingLayout.OnReloadListener, BaseQuickAdapter.OnItemClickListener {
    public final AlarmClockListActivity activity;

    /**
     * The int argument is not stored, so both callbacks behave the same for any value.
     */
    public AlarmListListener(AlarmClockListActivity alarmClockListActivity, int i) {
        this.activity = alarmClockListActivity;
    }

    @Override // com.ck.baseresoure.view.LoadingLayout.OnReloadListener
    public final void onReload(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.scrollToTopAndRefresh();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, AlarmClockSettingActivity.class);
        // The "add" extra is false here. The tapped item travels under "data" and must be
        // Parcelable, or the cast fails.
        intent.putExtra("add", false);
        BaseQuickAdapter baseQuickAdapter = activity.adapter;
        if (baseQuickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            baseQuickAdapter = null;
        }
        intent.putExtra("data", (Parcelable) baseQuickAdapter.getData().get(i));
        // Request code 100 identifies this request when its result comes back to the activity.
        activity.startActivityForResult(intent, 100);
    }
}
