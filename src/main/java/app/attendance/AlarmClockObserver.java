/*
 * Observes values for an AlarmClockListActivity, and the type given at construction picks how each
 * value is handled. Type 0 takes the result of an alarm toggle request: it shows any error, ends
 * loading unless a dialog is still wanted, and flips the enabled flag of the matching rows. Any
 * other type takes a loaded list: it ends the loading state, shows the empty state when there is
 * nothing, and passes the data to the adapter. Both paths require the activity's adapter to be
 * initialised before the first value arrives.
 */
package app.attendance;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.model.bean.ClockItemBean;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.StatusDKBean;
import com.hrm.fyw.ui.dk.AlarmClockListActivity;
import com.hrm.fyw.ui.dk.DkViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmClockObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 for toggle results, any other value for list loads.
     */
    public final int type;
    public final AlarmClockListActivity activity;

    public AlarmClockObserver(AlarmClockListActivity alarmClockListActivity, int i) {
        this.type = i;
        this.activity = alarmClockListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        // Row index for the toggle loop, starting at the first adapter item.
        int i2 = 0;
        BaseQuickAdapter baseQuickAdapter = null;
        switch (i) {
            case 0:
                DkViewModel.AlarmChangeModel alarmChangeModel = (DkViewModel.AlarmChangeModel) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String errorMsg = alarmChangeModel.getErrorMsg();
                if (errorMsg != null) {
                    activity.showToast(errorMsg);
                }
                // Loading stays visible while the model still asks for a dialog, so only a value
                // with getShowDialog false closes it here.
                if (!alarmChangeModel.getShowDialog()) {
                    activity.dismissLoading();
                }
                StatusDKBean mData = alarmChangeModel.getMData();
                if (mData != null) {
                    // The status code is compared against each row's alarm setting ID to find the
                    // row that changed.
                    int statusCode = mData.getStatusCode();
                    BaseQuickAdapter alarmClockAdapter = activity.adapter;
                    // throwUninitializedPropertyAccessException always throws, so the null
                    // assignment after it is never reached. The same guard is repeated before each
                    // adapter access below.
                    if (alarmClockAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        alarmClockAdapter = null;
                    }
                    int size2 = alarmClockAdapter.getData().size();
                    // Toggle the enabled state of the alarm that was changed
                    while (i2 < size2) {
                        // Every row whose ID matches is toggled, not only the first. For example,
                        // with statusCode 7 a row with ID 7 that is enabled becomes disabled, and
                        // notifyItemChanged redraws just that position.
                        int i4 = i2 + 1;
                        BaseQuickAdapter alarmClockAdapter2 = activity.adapter;
                        if (alarmClockAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            alarmClockAdapter2 = null;
                        }
                        if (((ClockItemBean) alarmClockAdapter2.getData().get(i2)).getAlarmSettingID() == statusCode) {
                            BaseQuickAdapter alarmClockAdapter3 = activity.adapter;
                            if (alarmClockAdapter3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                alarmClockAdapter3 = null;
                            }
                            ClockItemBean clockItemBean = (ClockItemBean) alarmClockAdapter3.getData().get(i2);
                            BaseQuickAdapter alarmClockAdapter4 = activity.adapter;
                            if (alarmClockAdapter4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                alarmClockAdapter4 = null;
                            }
                            clockItemBean.setIsEnable(!((ClockItemBean) alarmClockAdapter4.getData().get(i2)).getIsEnable());
                            BaseQuickAdapter alarmClockAdapter5 = activity.adapter;
                            if (alarmClockAdapter5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                alarmClockAdapter5 = null;
                            }
                            alarmClockAdapter5.notifyItemChanged(i2);
                        }
                        i2 = i4;
                    }
                    // The message is shown once after the scan, whether or not any row matched.
                    activity.showToast(mData.getMessage());
                    return;
                }
                return;
            default:
                // List-load branch: data is treated as a Collection for the emptiness test and as
                // a List for the adapter.
                CommonUiBean commonUiBean = (CommonUiBean) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.stopLoadingState();
                Collection data = (Collection) commonUiBean.data;
                // A null or empty list switches the layout to EMPTY. The error toast appears only
                // when errorMsg is non-empty, so an empty result with no error is silent.
                if (data == null || data.isEmpty()) {
                    LoadingLayout loadingLayout = activity.statusLayout;
                    if (loadingLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusLayout");
                        loadingLayout = null;
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    String errorMsg2 = commonUiBean.errorMsg;
                    if (!(errorMsg2 == null || errorMsg2.length() == 0)) {
                        String errorMsg3 = commonUiBean.errorMsg;
                        Intrinsics.checkNotNullExpressionValue(errorMsg3, "it.errorMsg");
                        activity.showToast(errorMsg3);
                    }
                }
                BaseQuickAdapter alarmClockAdapter6 = activity.adapter;
                if (alarmClockAdapter6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    baseQuickAdapter = alarmClockAdapter6;
                }
                // The adapter receives the data even when it is empty, which replaces the rows
                // shown before.
                baseQuickAdapter.setNewData((List) commonUiBean.data);
                return;
        }
    }
}
