/*
 * Dismisses the dialog held in dialogRef on click, unless the previous click recorded in
 * CommonUtils is no more than intervalMillis old; Checkable views skip that check.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * 防抖点击：距上次点击超过间隔（或视图为 Checkable）时关闭对话框
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final long intervalMillis;
    public final View view;
    /**
     * The dialog is read from this ObjectRef at click time, so it may be assigned after the
     * listener is built, but it must be set before the first passing click.
     */
    public final ObjectRef dialogRef;

    public DismissDialogClickListener(long intervalMillis, View view
                                , ObjectRef dialogRef) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > intervalMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            ((BaseDialog) dialogRef.element).dismiss();
        }
    }
}
