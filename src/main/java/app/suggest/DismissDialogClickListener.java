/*
 * Throttled click handler that dismisses the given dialog, sharing the last-click time kept in
 * CommonUtils with the other listeners.
 */
package app.suggest;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.ck.baseresoure.view.dialog.BaseDialog;

import app.util.CommonUtils;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View view;
    public final BaseDialog dialog;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // ignore repeated clicks within the interval
        if (currentTimeMillis - CommonUtils.getLastClickTime() > intervalMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The stored view must be a TextView, or this cast throws before the dialog is
            // dismissed.
            TextView cancel = (TextView) view;
            dialog.dismiss();
        }
    }

    /**
     * intervalMillis is the minimum gap in milliseconds since the last accepted click anywhere
     * that uses CommonUtils.
     */
    public DismissDialogClickListener(long intervalMillis, View view, BaseDialog dialog) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.dialog = dialog;
    }
}
