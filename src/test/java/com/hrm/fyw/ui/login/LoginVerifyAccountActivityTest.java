/*
 * Checks that the account screen rejects four kinds of bad input, each with its own toast, and
 * that it starts no activity. Every attempt goes through enter: it fills in the phone, copies the
 * captcha that the VerificationCodeView drew (or spoils it), may tick the agreement box, and then
 * submits. click resets the last-click time kept in CommonUtils to 0 before each tap. The last
 * case adds a second employee who shares a phone and company with an existing one.
 */
package com.hrm.fyw.ui.login;

import android.widget.EditText;

import com.ck.baseresoure.view.VerificationCodeView;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.CommonUtils;
import stub.StandInServer;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The account screen: the drawn captcha, the agreement box, then the account check routes to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyAccountActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private LoginVerifyAccountActivity open() {
        return Robolectric.buildActivity(LoginVerifyAccountActivity.class).setup().get();
    }

    private static void enter(LoginVerifyAccountActivity activity, String phone, boolean rightCaptcha, boolean agree) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(phone);
        // getvCode returns the captcha the view drew, so the right answer is copied exactly and
        // the wrong one is that code with an x appended, which never matches it.
        String code = ((VerificationCodeView) activity.findViewById(R.id.code)).getvCode();
        ((EditText) activity.findViewById(R.id.et_code)).setText(rightCaptcha ? code : code + "x");
        // The box is a toggle, so it is tapped only when agree is true and otherwise keeps
        // whatever state the earlier attempts left.
        if (agree) click(activity, R.id.fl_cb);
        click(activity, R.id.tv_enter);
    }

    private static void click(LoginVerifyAccountActivity activity, int id) {
        CommonUtils.setLastClickTime(0);
        activity.findViewById(id).performClick();
    }

    @Test
    public void mistakesAreToldAndGoNowhere() {
        LoginVerifyAccountActivity activity = open();
        enter(activity, "13800000001", true, false);
        waitFor(() -> "请先勾选同意用户协议和隐私政策！".equals(ShadowToast.getTextOfLatestToast()));
        // With the box now ticked and a spoiled captcha, the captcha check is what fails.
        enter(activity, "13800000001", false, true);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // agree is false because the box is still ticked from the previous attempt; tapping it
        // again would untick it and bring back the agreement toast.
        enter(activity, "13900000000", true, false);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Two accounts with one phone in one company: the HR has to sort them out.
        StandInServer.Employee twin = StandInServer.GSON.fromJson(StandInServer.GSON.toJson(
                stand.server.employeeById("1004")), StandInServer.Employee.class);
        // The twin is a full copy made by a Gson round trip, so changing its id leaves employee
        // 1004 as it was; both records then share one phone and one company.
        twin.id = "1005";
        stand.server.employees.add(twin);
        enter(activity, "13800000003", true, false);
        waitFor(() -> "当前公司下存在重复的账号，请重新输入或与贵司的HR进行联系".equals(ShadowToast.getTextOfLatestToast()));
        // None of the four attempts started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
