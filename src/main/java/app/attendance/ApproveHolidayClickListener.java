/*
 * Opens a confirmation dialog when the approve control is clicked. The dialog's positive button is
 * wired to an AcceptHolidayListener for the same activity and holiday bean, so the accept request
 * goes out only after the user confirms.
 */
package app.attendance;

import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.hrm.fyw.model.bean.HolidayDetailBean;
import com.hrm.fyw.ui.dk.HolidayDetailActivity;

import app.util.CommonUtils;

public final class ApproveHolidayClickListener implements View.OnClickListener {
    public final HolidayDetailActivity activity;
    public final HolidayDetailBean bean;
    public final long intervalMs;
    public final View view;

    public ApproveHolidayClickListener(long intervalMs, View view, HolidayDetailActivity activity, HolidayDetailBean bean) {
        this.intervalMs = intervalMs;
        this.view = view;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass
        if (!(now - CommonUtils.getLastClickTime() <= this.intervalMs) || (this.view instanceof Checkable)) {
            CommonUtils.setLastClickTime(now);
            BaseDialog.with(this.activity).setContentMsg("是否确认通过？")
                    .setPositiveMsg("确定", new AcceptHolidayListener(this.activity, this.bean)).setNegativeMsg("取消").create().show();
        }
    }
}
