package app.attendance;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.dk.AlarmClockListActivity;
import com.hrm.fyw.ui.shop.AddressListActivity;

import app.ui.adapter.AddressListAdapter;
import app.ui.adapter.AlarmClockAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Positive button of a delete confirmation. The constructor sets type, 0 for an alarm and 1 for an
 * address, so the casts in positive() always match the stored objects.
 */
public final class DeleteConfirmListener implements Builder.PositiveClickListener {
    public final int type;
    public final Object activity;
    public final Object adapter;
    public final int position;

    public DeleteConfirmListener(AlarmClockListActivity alarmClockListActivity, AlarmClockAdapter alarmClockAdapter, int i) {
        this.type = 0;
        this.activity = alarmClockListActivity;
        this.adapter = alarmClockAdapter;
        this.position = i;
    }

    public DeleteConfirmListener(AddressListActivity addressListActivity, AddressListAdapter addressListAdapter, int i) {
        this.type = 1;
        this.activity = addressListActivity;
        this.adapter = addressListAdapter;
        this.position = i;
    }

    @Override // com.ck.baseresoure.view.dialog.Builder.PositiveClickListener
    public final void positive() {
        switch (this.type) {
            case 0:
                AlarmClockListActivity this$0 = (AlarmClockListActivity) this.activity;
                AlarmClockAdapter this_apply = (AlarmClockAdapter) this.adapter;
                // The position is read only when the button is pressed, so it must still index the
                // adapter's data at that point.
                int i = this.position;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // AlarmClockObserver hides the loading again when a change result arrives without
                // showDialog.
                this$0.showLoading();
                this$0.getMViewModel().delAlarm(this_apply.getData().get(i).getAlarmSettingID());
                return;
            default:
                AddressListActivity this$02 = (AddressListActivity) this.activity;
                AddressListAdapter this_apply2 = (AddressListAdapter) this.adapter;
                int i3 = this.position;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                this$02.showLoading();
                this$02.getMViewModel().delAddress(this_apply2.getData().get(i3).getId());
                return;
        }
    }
}
