/*
 * Handles the confirm button of the reject dialog. It requires a non-empty reason in the
 * referenced text field. It then closes the activity's refuse dialog, shows loading, and posts a
 * "Decline" operation with the bean's ID, the stored user's ID number and the entered reason.
 */
package app.attendance;

import android.widget.EditText;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.model.bean.HolidayDetailBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.dk.DkViewModel;
import com.hrm.fyw.ui.dk.HolidayDetailActivity;

import kotlin.jvm.internal.Ref;

import app.util.DaoUtilsKt;

public final class DeclineHolidayListener implements Builder.PositiveClickListener {
    public final HolidayDetailActivity activity;
    public final HolidayDetailBean bean;
    /**
     * The reason field is held through a shared reference, so its text is read when the button is
     * pressed, not when the listener is built.
     */
    public final Ref.ObjectRef<EditText> reasonInput;

    public DeclineHolidayListener(Ref.ObjectRef<EditText> objectRef, HolidayDetailActivity holidayDetailActivity, HolidayDetailBean holidayDetailBean) {
        this.reasonInput = objectRef;
        this.activity = holidayDetailActivity;
        this.bean = holidayDetailBean;
    }

    @Override
    public final void positive() {
        CharSequence text = this.reasonInput.element.getText();
        // When the reason is empty, only a toast is shown; nothing is dismissed or posted.
        if (text == null || text.length() == 0) {
            this.activity.showToast("请输入驳回原因");
        } else {
            this.activity.getDialogRefuse().dismiss();
            this.activity.showLoading();
            DkViewModel mViewModel = this.activity.getMViewModel();
            String id = this.bean.getId();
            UserBean userBean = DaoUtilsKt.getUserBean();
            mViewModel.postHolidayOp("Decline", id, userBean == null ? null : userBean.getIdNumber(), this.reasonInput.element.getText().toString());
        }
    }
}
