/*
 * Click handler for the first option in the clock dialog. After passing the shared click throttle,
 * it records 1 in the selection reference, submits the clock with option 1, and dismisses the
 * dialog held in dialogRef.
 */
package app.attendance;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.ui.dk.OutClockActivity;

import kotlin.jvm.internal.Ref;

import app.util.CommonUtils;

public final class OptionOneClickListener implements View.OnClickListener {
    public final OutClockActivity activity;
    /**
     * The dialog is held by reference, so it can be assigned after this listener is built, but it
     * must be set before the first accepted click.
     */
    public final Ref.ObjectRef dialogRef;
    public final long intervalMs;
    public final Ref.IntRef selectedRef;
    public final View view;

    public OptionOneClickListener(long intervalMs, View view, Ref.IntRef selectedRef, OutClockActivity activity, Ref.ObjectRef dialogRef) {
        this.intervalMs = intervalMs;
        this.view = view;
        this.selectedRef = selectedRef;
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass
        if (!(now - CommonUtils.getLastClickTime() <= this.intervalMs) || (this.view instanceof Checkable)) {
            CommonUtils.setLastClickTime(now);
            this.selectedRef.element = 1;
            this.activity.submitClock(1);
            ((BaseDialog) this.dialogRef.element).dismiss();
        }
    }
}
