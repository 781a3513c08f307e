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

/**
 * One confirm handler for several screens. The constructor overload fixes type and which activity
 * target holds, and positive() casts target back according to type.
 */
public final class PositiveActionListener implements Builder.PositiveClickListener {
    public final Object target;
    public final int type;

    @Override
    public final void positive() {
        // type 4 and any other value reach default, which expects a ProductDetailActivity; a
        // mismatched target throws ClassCastException.
        switch (type) {
            case 0: {
                AlarmClockActivity this$0 = (AlarmClockActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // When isInside is set, only the circle info is refreshed; otherwise startOutClock
                // runs instead.
                if (this$0.isInside) {
                    this$0.refreshCircleInfo();
                } else {
                    this$0.startOutClock();
                }
                return;
            }
            case 1: {
                OutClockActivity this$0 = (OutClockActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.checkAndSubmit();
                return;
            }
            case 2: {
                LoginPwdSetActivity this$0 = (LoginPwdSetActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Finishing after starting MainActivity takes this screen off the back stack.
                this$0.startActivity(new Intent(this$0, MainActivity.class));
                this$0.finish();
                return;
            }
            case 3: {
                DeviceActivity this$0 = (DeviceActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // With no network, binding is skipped and only an error toast is shown.
                if (CommonUtils.isNetworkAvailable(this$0)) {
                    SelfViewModel mViewModel = this$0.getMViewModel();
                    String deviceName = this$0.bluetoothName;
                    // Throws NullPointerException if bluetoothName is null, before any bind call.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceName, "deviceName");
                    mViewModel.bindDevice(deviceName);
                } else {
                    this$0.showToast(R.string.network_error);
                }
                return;
            }

            default: {
                ProductDetailActivity this$0 = (ProductDetailActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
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
