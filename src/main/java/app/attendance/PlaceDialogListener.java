/*
 * Handles the two buttons of HolidayGoActivity's place dialog. Kind 0 only closes the dialog,
 * while any other kind closes it and then writes the picked city's Ext_Name to tv_work_place. The
 * city is found by taking the province wheel's position in provinces, then the city wheel's
 * position in that province's children.
 */
package app.attendance;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceDialogListener implements android.view.View.OnClickListener {

    public final int kind;
    public final com.hrm.fyw.ui.dk.HolidayGoActivity activity;

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
                com.hrm.fyw.ui.dk.HolidayGoActivity activity = this.activity;
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog =
                        activity.placeDialog;
                // placeDialog must have been created before the click; otherwise Kotlin's
                // uninitialized-property exception is thrown and nothing is dismissed.
                if (baseDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("placeDialog");
                    throw null;
                }
                baseDialog.dismiss();
                return;
            default:
                com.hrm.fyw.ui.dk.HolidayGoActivity activity1 = this.activity;
                com.ck.baseresoure.view.dialog.BaseDialog baseDialog2 =
                        activity1.placeDialog;
                if (baseDialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("placeDialog");
                    throw null;
                }
                // The dialog is closed before the wheels are checked, so a missing wheel throws
                // with the dialog already dismissed and the text unchanged.
                baseDialog2.dismiss();

                java.util.List<com.hrm.fyw.model.bean.ProvinceBean> identityDataList =
                        activity1.provinces;
                com.ck.baseresoure.view.wheel.view.WheelView wheelView =
                        activity1.provinceWheel;
                if (wheelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provinceView");
                    throw null;
                }
                // The city wheel's position is applied to the children of the currently selected
                // province, so the city wheel must list that province's children or the index may
                // fall outside the list.
                java.util.List<com.hrm.fyw.model.bean.ProvinceBean> cityDataList =
                        identityDataList.get(wheelView.getCurrentItem()).getChildren();
                com.ck.baseresoure.view.wheel.view.WheelView wheelView2 =
                        activity1.cityWheel;
                if (wheelView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cityView");
                    throw null;
                }
                com.hrm.fyw.model.bean.ProvinceBean provinceBean =
                        cityDataList.get(wheelView2.getCurrentItem());
                com.hrm.fyw.ui.view.FywTextView textView = (com.hrm.fyw.ui.view.FywTextView) activity1._$_findCachedViewById(
                        util.ViewIds.tv_work_place);
                textView.setText(provinceBean.getExt_Name());
                return;
        }
    }

    public PlaceDialogListener(com.hrm.fyw.ui.dk.HolidayGoActivity activity, int pos) {
        this.kind = pos;
        switch (pos) {
            default:
                this.activity = activity;
        }
    }
}
