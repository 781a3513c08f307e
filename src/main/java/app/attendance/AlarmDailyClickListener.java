/*
 * Handles a click on a dialog option: after a shared debounce check it writes 2 into the selection
 * holder, asks the AlarmClockActivity to clock in with 2, and dismisses the dialog held in
 * dialogRef.
 */
package app.attendance;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.ui.dk.AlarmClockActivity;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref;

public final class AlarmDailyClickListener implements View.OnClickListener {
    public final long interval;
    public final View view;
    /**
     * Holder shared with the code that built the dialog; this listener writes 2 into it.
     */
    public final Ref.IntRef selectedType;
    public final AlarmClockActivity activity;
    /**
     * Must hold a BaseDialog by the time of a click, because onClick casts it and dismisses it.
     */
    public final Ref.ObjectRef dialogRef;

    public AlarmDailyClickListener(long interval, View view, Ref.IntRef selectedType, AlarmClockActivity activity, Ref.ObjectRef dialogRef) {
        this.interval = interval;
        this.view = view;
        this.selectedType = selectedType;
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        // Checkable views are never throttled
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
            // The last-click time lives in CommonUtils, so this click also throttles any listener
            // reading the same timestamp. For example, with interval 500 a second click 300 ms
            // later does nothing.
            CommonUtils.setLastClickTime(currentTimeMillis);
            this.selectedType.element = 2;
            this.activity.clockIn(2);
            ((BaseDialog) this.dialogRef.element).dismiss();
        }
    }
}
