package app.attendance;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.ui.dk.AlarmClockActivity;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref;

/**
 * Click handler for the dialog option that clocks in with type 1. It shares one global last-click
 * time with the other throttled listeners, so a tap on any of them blocks the rest for the
 * interval.
 */
public final class AlarmOnceClickListener implements View.OnClickListener {
    public final long interval;
    public final View view;
    public final Ref.IntRef selectedType;
    public final AlarmClockActivity activity;
    public final Ref.ObjectRef dialogRef;

    public AlarmOnceClickListener(long interval, View view, Ref.IntRef selectedType, AlarmClockActivity activity, Ref.ObjectRef dialogRef) {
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
            // Record the time before acting so a repeat tap inside the interval is ignored.
            CommonUtils.setLastClickTime(currentTimeMillis);
            // Write the type into the shared reference before clockIn, so the caller also sees 1.
            this.selectedType.element = 1;
            this.activity.clockIn(1);
            ((BaseDialog) this.dialogRef.element).dismiss();
        }
    }
}
