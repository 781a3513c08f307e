package com.hrm.fyw.ui.login;

import android.content.Intent;

import com.google.gson.Gson;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.CompanyBean;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.person.PrivacyActivity;
import com.hrm.fyw.ui.person.ProtocolActivity;
import com.hrm.fyw.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.DaoUtilsKt;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static com.hrm.fyw.ui.login.LoginFlowTest.click;
import static com.hrm.fyw.ui.login.LoginFlowTest.next;
import static com.hrm.fyw.ui.login.LoginFlowTest.open;
import static com.hrm.fyw.ui.login.LoginFlowTest.toast;
import static com.hrm.fyw.ui.login.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The ID-card path (identify, then phone and SMS code), the older code screen, and the agreement links. */
@RunWith(RobolectricTestRunner.class)
public class LoginOtherPathsTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Test
    public void idCardPathIdentifiesThenLogsInByCode() {
        LoginIdIdentifyActivity identify = open(LoginIdIdentifyActivity.class, new Intent());
        type(identify, R.id.name, "张伟");
        type(identify, R.id.id, "110101199001019999");
        // A mismatching ID number is submitted first so the mismatch toast is checked; the correct
        // number is then typed over it on the same screen.
        click(identify, R.id.anim);
        toast("员工不存在或姓名与身份证号不匹配");
        type(identify, R.id.id, "110101199001011234");
        click(identify, R.id.anim);
        // next returns the Intent that the identify screen started, and its idCard and customerId
        // extras carry the identified employee forward.
        Intent intent = next(identify, LoginActivity.class);
        assertEquals("110101199001011234", intent.getStringExtra("idCard"));
        assertEquals("C01", intent.getStringExtra("customerId"));

        // Opening LoginActivity with that same intent reproduces the hand-off, so the SMS screen
        // sees the extras the identify step set.
        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.phone, "13800000001");
        click(login, R.id.time_btn);
        toast("验证码已发送");
        // The submit below is refused with the agreement toast, so after this toggle the box is
        // unchecked; the toggle further down checks it again.
        click(login, R.id.cb);
        type(login, R.id.code, stand.server.smsCodes.get("13800000001"));
        click(login, R.id.anim);
        toast("请勾选同意用户协议以及隐私声明");
        click(login, R.id.cb);
        click(login, R.id.anim);
        next(login, MainActivity.class);
        UserBean user = DaoUtilsKt.getUserBean();
        assertEquals("1001", user.getEmployeeID());
        assertEquals(stand.server.employeeById("1001"), stand.server.tokens.get(user.getAccess_token()));
    }

    @Test
    public void olderCodeScreenLogsInOrSwitchesToPassword() {
        // The code screen receives the company as JSON in the name extra, together with the
        // account phone in the account extra.
        CompanyBean company = new Gson().fromJson("{\"id\":\"1004\",\"phone\":\"13800000003\",\"realName\":\"王芳\","
                + "\"idNumber\":\"440101198803033456\",\"customerID\":\"C02\",\"value\":\"南方物流\"}", CompanyBean.class);
        Intent intent = new Intent().putExtra("name", new Gson().toJson(company)).putExtra("account", "13800000003");
        LoginVerifyCodeActivity code = open(LoginVerifyCodeActivity.class, intent);
        // Switching to the password screen only records a started intent, so the same screen
        // instance is then used for the SMS path.
        click(code, R.id.iv_pwd_login);
        assertEquals("13800000003", next(code, LoginVerifyPwdActivity.class).getStringExtra("account"));
        click(code, R.id.time_btn);
        waitFor(() -> stand.server.smsCodes.containsKey("13800000003"));
        type(code, R.id.et_code, stand.server.smsCodes.get("13800000003"));
        click(code, R.id.tv_enter);
        next(code, MainActivity.class);
        assertEquals("1004", DaoUtilsKt.getUserBean().getEmployeeID());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // No user is signed in, and the final assertNull checks that following these links stores
        // none.
        LoginVerifyAccountActivity account = open(LoginVerifyAccountActivity.class, new Intent());
        click(account, R.id.tv_protocol);
        next(account, ProtocolActivity.class);
        click(account, R.id.tv_privacy);
        // On the account screen the privacy link opens a WebActivity, while on LoginActivity it
        // opens PrivacyActivity.
        next(account, WebActivity.class);
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_privacy);
        next(login, PrivacyActivity.class);
        assertNull(DaoUtilsKt.getUserBean());
    }
}
