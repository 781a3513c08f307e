/*
 * Observer that the device activity uses in two roles, picked by mode. Mode 0 handles the result
 * of a bind request: it shows a toast and, on success, calls loadDeviceUsage. Any other mode
 * renders the device-usage response into the activity's views. The rendering path picks one of
 * three layouts: this phone is the bound device, another phone is bound, or no device is bound.
 * For the last two it attaches a 300 ms throttled listener to the bind button, and that listener
 * opens the matching confirmation dialog.
 */
package app.suggest;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.model.bean.CommonUiBean;
import com.hrm.fyw.model.bean.UseDeviceBean;
import com.hrm.fyw.ui.person.DeviceActivity;
import com.hrm.fyw.ui.view.FywTextView;

import util.ViewIds;
import app.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The raw Observer type means values arrive as Object and are cast to CommonUiBean in both
 * branches.
 */
public final class DeviceBindObserver implements Observer {
    public final DeviceActivity activity;

    @Override
    public final void onChanged(Object obj) {
        // mode is fixed at construction: 0 selects the bind-result handling and any other value
        // selects rendering.
        switch (mode) {
            case 0: {
                DeviceActivity deviceActivity = this.activity;
                // Here the bean is dereferenced at once, so this branch needs a non-null value,
                // unlike the default branch, which handles null.
                CommonUiBean it = (CommonUiBean) obj;
                // The Kotlin intrinsic throws NullPointerException if the activity reference is
                // null.
                Intrinsics.checkNotNullParameter(deviceActivity, "this$0");
                // Only a data value equal to the string "true" counts as success. areEqual is
                // null-safe, so a null data goes to the error branch.
                if (Intrinsics.areEqual("true", it.data)) {
                    deviceActivity.showToast("绑定设备成功");
                    deviceActivity.loadDeviceUsage();
                } else {
                    String errorMsg = it.errorMsg;
                    // Throws if errorMsg is null, so a failed response must carry a message for
                    // the toast to appear.
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "it.errorMsg");
                    deviceActivity.showToast(errorMsg);
                }
                return;
            }
            default: {
                DeviceActivity deviceActivity = this.activity;
                CommonUiBean it = (CommonUiBean) obj;
                // The loading layout is set to SUCCESS before the data is checked, so it leaves
                // its loading state even when no device is bound.
                Intrinsics.checkNotNullParameter(deviceActivity, "this$0");
                ((LoadingLayout) deviceActivity._$_findCachedViewById(ViewIds.loadLayout)).setStatus(LoadingLayout.SUCCESS);
                // stays null when there is no bound device
                Unit unit = null;
                // unit records that a bound device was rendered. A null response or null data
                // leaves it null and falls through to the unbound layout below.
                if (it != null) {
                    UseDeviceBean mUseDeviceBean = (UseDeviceBean) it.data;
                    if (mUseDeviceBean != null) {
                        ((ConstraintLayout) deviceActivity._$_findCachedViewById(ViewIds.cl_recent)).setVisibility(View.VISIBLE);

                        // The bound device's id is compared with CommonUtils.getAliToken(), and
                        // areEqual returns true when both are null.
                        if (Intrinsics.areEqual(mUseDeviceBean.getDeviceId(), CommonUtils.getAliToken())) {
                            //当前绑定的是此设备，不显示绑定按钮
                            ((ConstraintLayout) deviceActivity._$_findCachedViewById(ViewIds.cl_recent)).setVisibility(View.GONE);
                            ((SuperTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_bind)).setVisibility(View.GONE);
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_sign)).setVisibility(View.VISIBLE);
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_time)).setVisibility(View.VISIBLE);

                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_name)).setText(mUseDeviceBean.getPhoneName());
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_type)).setText("设备型号：" + mUseDeviceBean.getPhoneType());
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_time)).setText("绑定时间：" + mUseDeviceBean.getBindingTime());
                        } else {
                            ((ConstraintLayout) deviceActivity._$_findCachedViewById(ViewIds.cl_recent)).setVisibility(View.VISIBLE);
                            ((SuperTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_bind)).setVisibility(View.VISIBLE);
                            // In this case the bind button opens a rebinding dialog that names the
                            // phone already bound and this phone's bluetooth name.
                            SuperTextView superTextView = (SuperTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_bind);
                            superTextView.setOnClickListener(new RecentDeviceClickListener(300,superTextView,mUseDeviceBean,deviceActivity));

                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_sign)).setVisibility(View.GONE);
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_time)).setVisibility(View.GONE);

                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_name)).setText(deviceActivity.bluetoothName);
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_type)).setText("设备型号：" + Build.MODEL);

                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_device_name)).setText(mUseDeviceBean.getPhoneName());
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_device_type)).setText("设备型号：" + mUseDeviceBean.getPhoneType());
                            ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_device_time)).setText("绑定时间：" + mUseDeviceBean.getBindingTime());
                        }
                        // Set after either layout, so the unbound block below is skipped for both.
                        unit = Unit.INSTANCE;
                    }
                }
                // Unbound layout: the recent-device section and the bind time are hidden, and the
                // bind button is shown. The current-device rows show this phone's bluetooth name
                // and Build.MODEL.
                if (unit == null) {
                    ((ConstraintLayout) deviceActivity._$_findCachedViewById(ViewIds.cl_recent)).setVisibility(View.GONE);
                    ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_sign)).setVisibility(View.GONE);
                    ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_time)).setVisibility(View.GONE);
                    ((SuperTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_bind)).setVisibility(View.VISIBLE);
                    SuperTextView superTextView2 = (SuperTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_bind);
                    // The plain bind listener is used here because there is no previous device to
                    // name in the dialog.
                    superTextView2.setOnClickListener(new BindDeviceClickListener(300,superTextView2,deviceActivity));

                    ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_name)).setText(deviceActivity.bluetoothName);
                    ((FywTextView) deviceActivity._$_findCachedViewById(ViewIds.tv_current_device_type)).setText("设备型号：" + Build.MODEL);
                }
                return;
            }
        }
    }

    /**
     * 0 for bind results, any other value for rendering device usage.
     */
    public final int mode;
    public DeviceBindObserver(DeviceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
