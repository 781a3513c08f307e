/*
 * Click handler attached by BaseVMActivity to the cancel option of the picture dialog: it
 * dismisses the dialog in dialogHolder, then runs the callback. A click is dropped when it comes
 * within delayMillis of the last accepted click recorded in CommonUtils, unless the view is
 * Checkable.
 */
package com.hrm.fyw.ui.base;

import android.view.View;
import android.widget.Checkable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import com.ck.baseresoure.view.dialog.BaseDialog;

import app.util.CommonUtils;

public final class CancelClickListener implements View.OnClickListener {
    public final long delayMillis;
    public final View view;

    @Override
    public final void onClick(View v) {
        long current = System.currentTimeMillis();
        if (current - CommonUtils.getLastClickTime() > this.delayMillis || this.view instanceof Checkable) {
            // Example with 300 ms: last 1000, click at 1200 is ignored; click at 1400 passes and
            // records 1400.
            CommonUtils.setLastClickTime(current);
            ((BaseDialog)this.dialogHolder.element).dismiss();
            this.callback.invoke();
        }

    }

    public final Ref.ObjectRef dialogHolder;
    public final Function0 callback;

    public CancelClickListener(long delayMillis, View view, Ref.ObjectRef dialogHolder, Function0 callback) {
        this.delayMillis = delayMillis;
        this.view = view;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
    }
}
