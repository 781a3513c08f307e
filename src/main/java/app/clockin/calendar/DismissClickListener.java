/*
 * Handles the cancel button of the photo choice dialog. A click that passes the shared debounce
 * dismisses the dialog held in dialogRef, then runs the action.
 */
package app.clockin.calendar;

import android.widget.Checkable;

import app.util.CommonUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final long intervalMillis;
    public final android.view.View view;
    public final ObjectRef dialogRef;
    public final Function0 action;

    @Override
    public final void onClick(android.view.View view) {
        long now = System.currentTimeMillis();
        // A click inside intervalMillis of the last recorded click from any debounced listener is
        // dropped, unless the view is Checkable.
        if (now - CommonUtils.getLastClickTime() > intervalMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ((com.ck.baseresoure.view.dialog.BaseDialog) dialogRef.element).dismiss();
            action.invoke();
        }
    }

public DismissClickListener(long interval, android.view.View v, ObjectRef dialogRef, Function0 action)
{
    this.intervalMillis = interval;
    this.view = v;
    this.dialogRef = dialogRef;
    this.action = action;
}
}
