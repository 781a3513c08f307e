/*
 * Handles the confirm button of dialogs on five screens with one class. Each constructor overload
 * records a type code for its activity class and keeps the activity as an Object. positive()
 * switches on that code and casts the target back. Type and target are only ever set together, so
 * the cast in each branch matches the stored object.
 */
package app.attendance;

import android.content.Intent;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.dk.AlarmClockActivity;
import com.hrm.fyw.ui.dk.OutClockActivity;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.login.LoginPwdSetActivity;
import com.hrm.fyw.ui.person.DeviceActivity;
import com.hrm.fyw.ui.person.SelfViewModel;
import com.hrm.fyw.ui.shop.ProductDetailActivity;

import app.util.CommonUtils;

public final class PositiveActionListener implements Builder.PositiveClickListener {
    public final Object target;
    public final int type;

    @Override
    public final void positive() {
        switch (type) {
            case 0: {
                AlarmClockActivity activity = (AlarmClockActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // isInside decides between refreshing the circle info and starting the out clock.
                if (activity.isInside) {
                    activity.refreshCircleInfo();
                } else {
                    activity.startOutClock();
                }
                return;
            }
            case 1: {
                OutClockActivity activity = (OutClockActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.checkAndSubmit();
                return;
            }
            case 2: {
                LoginPwdSetActivity activity = (LoginPwdSetActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // MainActivity is started before this screen finishes, so the new screen is
                // already launched when this one leaves the back stack.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            case 3: {
                DeviceActivity activity = (DeviceActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Binding is attempted only when a network is available. Otherwise a network error
                // toast is shown and bindDevice is never called.
                if (CommonUtils.isNetworkAvailable(activity)) {
                    SelfViewModel mViewModel = activity.getMViewModel();
                    String deviceName = activity.bluetoothName;
                    // bluetoothName must be non-null here, or the check throws before bindDevice
                    // runs.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceName, "deviceName");
                    mViewModel.bindDevice(deviceName);
                } else {
                    activity.showToast(R.string.network_error);
                }
                return;
            }

            // Only type 4 reaches this branch; the ProductDetailActivity constructor sets it. The
            // confirm button just finishes that screen.
            default: {
                ProductDetailActivity activity = (ProductDetailActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }

    }

    public PositiveActionListener(AlarmClockActivity activity) {
        type = 0;
        target = activity;
    }

    public PositiveActionListener(OutClockActivity activity) {
        type = 1;
        target = activity;
    }

    public PositiveActionListener(LoginPwdSetActivity activity) {
        type = 2;
        target = activity;
    }

    public PositiveActionListener(DeviceActivity activity) {
        type = 3;
        target = activity;
    }

    public PositiveActionListener(ProductDetailActivity activity) {
        type = 4;
        target = activity;
    }
}
