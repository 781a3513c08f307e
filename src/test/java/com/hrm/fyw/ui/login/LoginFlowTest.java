/*
 * Robolectric tests that walk the login screens against the server the rule provides. account
 * fills the account screen and returns the intent it starts, which depends on the phone: ...0001
 * goes to code login, ...0003 to password login and ...0002 to the company list. Each later screen
 * is built from the intent the previous one started, so a test follows the app's own chain of
 * screens. Outcomes are checked on the server's employee, SMS code and token maps, and in the
 * local user store read through DaoUtilsKt.
 */
package com.hrm.fyw.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ck.baseresoure.view.VerificationCodeView;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.CommonUtils;
import app.util.DaoUtilsKt;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens after the account check: code login and password set, password login, the reset, the company list. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Each test gets a fresh server, so passwords changed and codes sent in one test do not carry
     * into the next.
     */
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Zeroing the last click time lets every click pass the app's debounce, even two that come at
     * once.
     */
    static void click(Activity activity, int id) {
        CommonUtils.setLastClickTime(0);
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls because screens start the next one only after an asynchronous server reply; the
     * one-element array carries the removed intent out of the lambda, and the class check fails at
     * once on a wrong route.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Waits for the latest toast to have exactly this text, since toasts follow server replies.
     */
    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the activity after setup, already resumed and able to take clicks.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The account screen, as the start opens it, with a phone that the stand-in knows. */
    private static Intent account(String phone, Class<?> expected) {
        // An empty intent, as the start screen passes none.
        LoginVerifyAccountActivity activity = open(LoginVerifyAccountActivity.class, new Intent());
        type(activity, R.id.et_name, phone);
        // The captcha's own expected value is read from the view and typed back, so the check
        // passes.
        type(activity, R.id.et_code, ((VerificationCodeView) activity.findViewById(R.id.code)).getvCode());
        click(activity, R.id.fl_cb);
        click(activity, R.id.tv_enter);
        return next(activity, expected);
    }

    /** Opens the code screen, waits for the code it asks for, and enters it (or a wrong one). */
    private LoginVerifyCodeOnlyActivity enterCode(Intent intent, String phone, boolean right) {
        LoginVerifyCodeOnlyActivity code = open(LoginVerifyCodeOnlyActivity.class, intent);
        // The server keeps each sent code under its phone; waiting for that key avoids typing
        // before any code exists.
        waitFor(() -> stand.server.smsCodes.containsKey(phone));
        toast("验证码已发送");
        // For a wrong attempt a fixed string is typed in place of the issued code.
        type(code, R.id.et_code, right ? stand.server.smsCodes.get(phone) : "000000x");
        click(code, R.id.tv_enter);
        return code;
    }

    @Test
    public void codeLoginSetsAPasswordThenOpensTheMainScreen() {
        Intent intent = account("13800000001", LoginVerifyCodeOnlyActivity.class);
        // The name extra carries the matched employee as JSON, here with id 1001.
        assertTrue(intent.getStringExtra("name").contains("\"id\":\"1001\""));
        LoginVerifyCodeOnlyActivity code = enterCode(intent, "13800000001", false);
        toast("验证码错误");
        // A rejected code starts nothing, and the same screen then takes the right code.
        assertNull(shadowOf(code).getNextStartedActivity());
        type(code, R.id.et_code, stand.server.smsCodes.get("13800000001"));
        click(code, R.id.tv_enter);
        Intent set = next(code, LoginPwdSetActivity.class);
        assertTrue(set.getBooleanExtra("isSet", false));

        LoginPwdSetActivity pwd = open(LoginPwdSetActivity.class, set);
        // "abc12" has 5 characters, below the 6 to 18 range, so the length toast shows; next,
        // "abc123" and "abc124" differ and bring the mismatch toast.
        type(pwd, R.id.et_name, "abc12");
        type(pwd, R.id.et_pwd, "abc12");
        click(pwd, R.id.tv_enter);
        toast("密码为6到18位");
        type(pwd, R.id.et_name, "abc123");
        type(pwd, R.id.et_pwd, "abc124");
        click(pwd, R.id.tv_enter);
        toast("两次输入的新密码不一致，请重新输入");
        type(pwd, R.id.et_pwd, "abc123");
        click(pwd, R.id.tv_enter);
        // The new password is on the server before the confirm dialog is looked for.
        waitFor(() -> "abc123".equals(stand.server.employeeById("1001").password));
        Dialog[] dialog = new Dialog[1];
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.tv_dialog_positive) != null);
        // Only after this dialog is confirmed does MainActivity start and the user record get
        // checked.
        dialog[0].findViewById(R.id.tv_dialog_positive).performClick();
        next(pwd, MainActivity.class);
        UserBean user = DaoUtilsKt.getUserBean();
        assertEquals("张伟", user.getRealName());
        assertEquals("1001", user.getEmployeeID());
        assertEquals("北方制造", user.getCustomerName());
        // The stored access token must map to employee 1001 in the server's token table, so the
        // login kept the token the server issued.
        assertEquals(stand.server.employeeById("1001"), stand.server.tokens.get(user.getAccess_token()));
    }

    @Test
    public void passwordLoginChecksThePasswordThenOpensTheMainScreen() {
        Intent intent = account("13800000003", LoginVerifyPwdActivity.class);
        assertEquals("13800000003", intent.getStringExtra("account"));
        LoginVerifyPwdActivity pwd = open(LoginVerifyPwdActivity.class, intent);
        // The enter button starts disabled while the password field is empty.
        assertTrue(!pwd.findViewById(R.id.tv_enter).isEnabled());
        type(pwd, R.id.et_pwd, "wrong999");
        click(pwd, R.id.tv_enter);
        toast("密码错误");
        // A wrong password stores no user.
        assertNull(DaoUtilsKt.getUserBean());
        type(pwd, R.id.et_pwd, "pass1234");
        click(pwd, R.id.tv_enter);
        next(pwd, MainActivity.class);
        UserBean user = DaoUtilsKt.getUserBean();
        // Phone ...0003 belongs to employee 1004.
        assertEquals("1004", user.getEmployeeID());
        assertEquals(stand.server.employeeById("1004"), stand.server.tokens.get(user.getAccess_token()));
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        LoginVerifyPwdActivity pwd = open(LoginVerifyPwdActivity.class, account("13800000003", LoginVerifyPwdActivity.class));
        // The forgotten-password path reuses the code screen, marked with isFind.
        click(pwd, R.id.tv_forgot);
        Intent find = next(pwd, LoginVerifyCodeOnlyActivity.class);
        assertTrue(find.getBooleanExtra("isFind", false));
        LoginVerifyCodeOnlyActivity code = enterCode(find, "13800000003", true);
        Intent reset = next(code, LoginPwdSetActivity.class);
        LoginPwdSetActivity set = Robolectric.buildActivity(LoginPwdSetActivity.class, reset).setup().get();
        type(set, R.id.et_name, "newpass9");
        type(set, R.id.et_pwd, "newpass9");
        click(set, R.id.tv_enter);
        next(set, LoginPwdSetSuccessActivity.class);
        assertEquals("newpass9", stand.server.employeeById("1004").password);
        // After a reset the screen returns RESULT_OK and opens the success screen, but no user is
        // stored, so a login is still needed.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertNull(DaoUtilsKt.getUserBean());
    }

    @Test
    public void companyListRoutesTheChosenCompany() {
        // Phone ...0002 has accounts at two companies, so the account screen opens the list, with
        // the company names in the data extra.
        Intent intent = account("13800000002", LoginCompanyActivity.class);
        assertTrue(intent.getStringExtra("data").contains("南方物流"));
        LoginCompanyActivity list = open(LoginCompanyActivity.class, intent);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rv);
        // Measures and lays out the list at a phone-sized frame so that view holders exist and can
        // be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Position 1 is employee 1003, routed to code login; position 0 below is employee 1002,
        // routed to password login.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(list, R.id.tv_enter);
        Intent code = next(list, LoginVerifyCodeOnlyActivity.class);
        assertTrue(code.getStringExtra("name").contains("\"id\":\"1003\""));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(list, R.id.tv_enter);
        Intent pwd = next(list, LoginVerifyPwdActivity.class);
        assertTrue(pwd.getStringExtra("name").contains("\"id\":\"1002\""));
    }

    @Test
    public void aCompanyWhoseAccountIsGoneWhenChosenSaysSoAndStays() {
        LoginCompanyActivity list = open(LoginCompanyActivity.class, account("13800000002", LoginCompanyActivity.class));
        // The account at the first company is removed while the list is shown.
        stand.server.employees.remove(stand.server.employeeById("1002"));
        // The removed account is still the selection, so the lookup fails, an error toast shows
        // and no screen starts.
        click(list, R.id.tv_enter);
        toast("获取用户信息失败");
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
