/*
 * Handles the update dialog button that records the user's choice. After a shared debounce, it
 * stores a flag and the offered version number in shared preferences and then closes the dialog.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.model.bean.UpdateInfoBean;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.util.UserSpUtil;

import app.util.CommonUtils;

public final class UpdateDialogClickListener implements View.OnClickListener {

    // minimum time between two accepted clicks
    public final long interval;

    public final View view;

    public final MainActivity activity;

    public final UpdateInfoBean updateInfo;

    public final BaseDialog dialog;

    public UpdateDialogClickListener(long j, View view, MainActivity mainActivity, UpdateInfoBean updateInfoBean, BaseDialog baseDialog) {
        this.interval = j;
        this.view = view;
        this.activity = mainActivity;
        this.updateInfo = updateInfoBean;
        this.dialog = baseDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        long currentTimeMillis = System.currentTimeMillis();
        // This uses the same shared last click time as the download listener, so a recent tap on
        // either one blocks the other. Checkable views skip the check.
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || (this.view instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            TextView textView = (TextView) this.view;
            // The flag and the offered version are stored together, so the saved choice can be
            // tied to this version.
            UserSpUtil.putSP(this.activity, "showupdate", "1");
            UserSpUtil.putSP(this.activity, "showupdateversion", this.updateInfo.getVersionNo());
            // The dialog is dismissed only after both values are written.
            this.dialog.dismiss();
        }
    }
}
