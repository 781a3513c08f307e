/*
 * Dismisses a BaseDialog on click. Clicks that come within interval milliseconds of the last one
 * recorded in CommonUtils are ignored, except when the view is Checkable.
 */
package app.attendance;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref;

public final class DismissOnClickListener implements View.OnClickListener {
    public final long interval;
    public final View view;
    public final Ref.ObjectRef dialogRef;

    public DismissOnClickListener(long interval, View view, Ref.ObjectRef dialogRef) {
        this.interval = interval;
        this.view = view;
        this.dialogRef = dialogRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        // Checkable views are never throttled
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
            // The time is recorded before dismissing, so any listener sharing this timestamp is
            // throttled from now on. For example, with interval 500 a click 200 ms later does
            // nothing.
            CommonUtils.setLastClickTime(currentTimeMillis);
            ((BaseDialog) this.dialogRef.element).dismiss();
        }
    }
}
