/*
 * Handles the positive button of the activity's dialogs, with the action chosen by type. Type 0
 * checks the device maker in a fixed order and opens that maker's settings page, or shows a toast
 * on Huawei. Type 1 logs the user out, opens the account verification screen as a fresh task and
 * finishes the activity. Any other type opens the system settings through Utils.
 */
package app.home.listeners;

import android.content.Intent;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity;
import com.hrm.fyw.util.DeviceUtil;
import com.hrm.fyw.util.LoginUtils;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class PositiveDialogListener implements Builder.PositiveClickListener {

    // 0 opens the vendor settings, 1 logs out, any other value opens the system settings
    public final int type;

    public final MainActivity activity;

    public PositiveDialogListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override // com.ck.baseresoure.view.dialog.Builder.PositiveClickListener
    public final void positive() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The checks run in this order and the first match wins. Huawei gets only a toast
                // because no settings page is opened for it.
                if (DeviceUtil.isHuawei()) {
                    mainActivity.showToast("请到手机管家或设置中心开启");
                    return;
                } else if (DeviceUtil.isLeTV()) {
                    DeviceUtil.goLetvSetting(mainActivity);
                    return;
                } else if (DeviceUtil.isMeizu()) {
                    DeviceUtil.goMeizuSetting(mainActivity);
                    return;
                } else if (DeviceUtil.isOPPO()) {
                    DeviceUtil.goOPPOSetting(mainActivity);
                    return;
                } else if (DeviceUtil.isSamsung()) {
                    DeviceUtil.goSamsungSetting(mainActivity);
                    return;
                } else if (DeviceUtil.isVIVO()) {
                    DeviceUtil.goVIVOSetting(mainActivity);
                    return;
                } else if (DeviceUtil.isSmartisan()) {
                    DeviceUtil.goSmartisanSetting(mainActivity);
                    return;
                } else if (DeviceUtil.isXiaomi()) {
                    DeviceUtil.goXiaomiSetting(mainActivity);
                    return;
                } else {
                    // A device that matches none of the makers gets no action and no message.
                    return;
                }
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                LoginUtils.Companion.logOut(mainActivity2);
                Intent intent = new Intent(mainActivity2, LoginVerifyAccountActivity.class);
                // The flags make the login screen start a fresh task, so the back button does not
                // return to the logged-out screens.
                intent.addFlags(268468224);
                mainActivity2.startActivity(intent);
                // The activity is finished after starting the login screen, so it does not stay
                // behind it.
                mainActivity2.finish();
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                Utils.toSystemConfig(mainActivity3);
                return;
        }
    }
}
