/*
 * Dismisses a dialog on click, throttled by the last-click time kept in CommonUtils; clicks on
 * Checkable views always pass the throttle.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 防抖点击：距上次点击超过间隔（或视图为 Checkable）时关闭对话框
 */
public final class DebouncedDismissClickListener implements View.OnClickListener {

    public final long intervalMillis;
    public final View view;
    public final ObjectRef dialogRef;

    public DebouncedDismissClickListener(long intervalMillis, View view, ObjectRef dialogRef) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // With a 1000 ms interval and a last click at 10000, a click at 10800 is dropped and one
        // at 11200 dismisses the dialog; each passing click resets the stored time.
        if (now - CommonUtils.getLastClickTime() > intervalMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            Button button = (Button) this.view;
            ((BaseDialog) dialogRef.element).dismiss();
        }
    }
}
