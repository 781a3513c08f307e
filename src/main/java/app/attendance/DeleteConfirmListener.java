/*
 * Positive-button handler for a delete confirmation, used by both the alarm list and the address
 * list. The constructor used sets type: 0 for alarms, 1 for addresses. positive() casts the stored
 * activity and adapter back by that type, shows loading, and asks the activity's view model to
 * delete the item at the stored position by its ID.
 */
package app.attendance;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.dk.AlarmClockListActivity;
import com.hrm.fyw.ui.shop.AddressListActivity;

import app.ui.adapter.AddressListAdapter;
import app.ui.adapter.AlarmClockAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements Builder.PositiveClickListener {
    public final int type;
    /**
     * Stored as Object so one class can serve both screens. The casts in positive() rely on type
     * matching the constructor that was used.
     */
    public final Object activity;
    public final Object adapter;
    /**
     * Index into the adapter's data, read only when the button is pressed, so it must still point
     * at the intended item then.
     */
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
                AlarmClockListActivity alarmActivity = (AlarmClockListActivity) this.activity;
                AlarmClockAdapter alarmAdapter = (AlarmClockAdapter) this.adapter;
                int i = this.position;
                Intrinsics.checkNotNullParameter(alarmActivity, "this$0");
                Intrinsics.checkNotNullParameter(alarmAdapter, "$this_apply");
                alarmActivity.showLoading();
                // Alarms are deleted by their alarm setting ID.
                alarmActivity.getMViewModel().delAlarm(alarmAdapter.getData().get(i).getAlarmSettingID());
                return;
            default:
                AddressListActivity addressActivity = (AddressListActivity) this.activity;
                AddressListAdapter addressAdapter = (AddressListAdapter) this.adapter;
                int i3 = this.position;
                Intrinsics.checkNotNullParameter(addressActivity, "this$0");
                Intrinsics.checkNotNullParameter(addressAdapter, "$this_apply");
                addressActivity.showLoading();
                // Addresses are deleted by getId instead.
                addressActivity.getMViewModel().delAddress(addressAdapter.getData().get(i3).getId());
                return;
        }
    }
}
