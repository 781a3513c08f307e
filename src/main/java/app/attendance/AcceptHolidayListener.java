/*
 * Handles the confirm button of the approval dialog. It shows the activity's loading indicator,
 * then asks the view model to post an "Accept" operation for the shown holiday request, with the
 * stored user's ID number and an empty reason.
 */
package app.attendance;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.model.bean.HolidayDetailBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.dk.DkViewModel;
import com.hrm.fyw.ui.dk.HolidayDetailActivity;

import app.util.DaoUtilsKt;

public final class AcceptHolidayListener implements Builder.PositiveClickListener {
    public final HolidayDetailActivity activity;
    public final HolidayDetailBean bean;

    public AcceptHolidayListener(HolidayDetailActivity holidayDetailActivity, HolidayDetailBean holidayDetailBean) {
        this.activity = holidayDetailActivity;
        this.bean = holidayDetailBean;
    }

    @Override
    public final void positive() {
        this.activity.showLoading();
        DkViewModel mViewModel = this.activity.getMViewModel();
        String id = this.bean.getId();
        UserBean userBean = DaoUtilsKt.getUserBean();
        // The ID number is sent as null when no user bean is stored.
        mViewModel.postHolidayOp("Accept", id, userBean == null ? null : userBean.getIdNumber(), "");
    }
}
