package com.hrm.fyw.ui.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UpdateInfoBean;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity;
import com.hrm.fyw.ui.salary.SalaryListActivity;
import com.hrm.fyw.ui.social.SocialDetailActivity;
import com.hrm.fyw.ui.social.SocialDocCommitActivity;
import com.hrm.fyw.ui.social.SocialDocSeeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.clockin.calendar.SelfFragment;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import stub.PersonApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self tab's rows: settings (version history, update check, logout), the bound device, feedback, the icon row. */
@RunWith(RobolectricTestRunner.class)
public class SelfTabRowsTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    private static void tap(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        // Advancing 350 ms of main-looper time lets delayed work posted by the click run before
        // the caller checks what happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity; if none was started, the null fails on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The device screen has the stand-in's answer (its loading status is over). */
    private static boolean loaded(DeviceActivity device) {
        return ((com.ck.baseresoure.view.LoadingLayout) device.findViewById(R.id.loadLayout)).getStatus() == 0;
    }

    /**
     * The current test's main screen, set by selfTab so that fromSelfTab and the tests can read
     * what it started.
     */
    private MainActivity main;

    /** Signs in and opens the main screen on the self tab. */
    private SelfFragment selfTab(String employeeId) {
        AppTestSupport.signIn(stand.server, employeeId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent the main screen started while opening, so later started calls see
        // only what the test's own taps caused.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return (SelfFragment) main.getFragments().get(2);
    }

    /** Signs in, opens the main screen on the self tab and taps the row. */
    private Intent fromSelfTab(String employeeId, int row, Class<?> expected) {
        tap(selfTab(employeeId).requireView().findViewById(row));
        return started(main, expected);
    }

    /** Taps the icon of the self tab's icon row that shows this name. */
    private static void tapIcon(SelfFragment self, String name) {
        RecyclerView row = self.requireView().findViewById(R.id.rv);
        // Only rows the RecyclerView has laid out are searched; an icon that is not among them
        // ends the test with the no-icon error.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (name.equals(((TextView) row.getChildAt(i).findViewById(R.id.tv)).getText().toString())) {
                tap(row.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no icon " + name);
    }

    private static String dialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both steps tolerate absence: no dialog yet, or a dialog without this content view, gives
        // null so that waitFor keeps polling.
        View content = dialog == null ? null : dialog.findViewById(R.id.tv_dialog_content);
        return content == null ? null : ((TextView) content).getText().toString();
    }

    @Test
    public void iconRowOpensSocialSecurityAndPaySlips() {
        SelfFragment self = selfTab("1001");
        tapIcon(self, "我的社保");
        // Each started call consumes one intent, so the two icon taps are checked in the order
        // they were made.
        started(main, SocialDetailActivity.class);
        tapIcon(self, "工资条");
        started(main, SalaryListActivity.class);
    }

    @Test
    public void missingSocialDocumentsAskToSupplyThem() {
        SelfFragment self = selfTab("1001");
        tapIcon(self, "社保资料");
        waitFor(() -> "您的社保资料尚未补充".equals(dialogContent()));
        assertFalse(self.getProgressDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        // The positive button opens the commit screen with isSelf set to true.
        assertTrue(started(main, SocialDocCommitActivity.class).getBooleanExtra("isSelf", false));
    }

    @Test
    public void noMissingSocialDocumentsOpensThemAtOnce() {
        // Employee 1004 has nothing missing, so no dialog appears and the documents screen opens
        // directly.
        SelfFragment self = selfTab("1004");
        tapIcon(self, "社保资料");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        started(main, SocialDocSeeActivity.class);
        assertFalse(self.getProgressDialog().isShowing());
    }

    @Test
    public void settingsShowVersionHistoryCheckUpdatesAndLogOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                fromSelfTab("1001", R.id.iv_set, SettingActivity.class)).setup().get();
        waitFor(() -> text(setting, R.id.tv_update_infos).equals("有新版本可更新"));
        tap(setting.findViewById(R.id.tv_update_infos));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("V" + stand.server.appApi.latestVersion, ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        tap(update.findViewById(R.id.tv_no_notify));

        tap(setting.findViewById(R.id.tv_history));
        HistoryInfoActivity history = Robolectric.buildActivity(HistoryInfoActivity.class,
                started(setting, HistoryInfoActivity.class)).setup().get();
        waitFor(() -> history.adapter.getData().size() == 3);
        assertEquals("2.16.0", ((UpdateInfoBean) history.adapter.getData().get(0)).getVersionNo());

        tap(setting.findViewById(R.id.tv_exit));
        // Logout goes through the confirm dialog's positive button; it then opens the account
        // screen, clears the stored user and finishes settings.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        started(setting, LoginVerifyAccountActivity.class);
        assertNull(DaoUtilsKt.getUserBean());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void personalInfoShowsTheEmployeeInLabelledRows() {
        AppTestSupport.signIn(stand.server, "1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        SelfFragment self = (SelfFragment) main.getFragments().get(2);
        // Waiting until the self tab has a title ensures its data has arrived before the startup
        // intents are drained and the personal row is tapped.
        waitFor(() -> !self.title.isEmpty());
        while (shadowOf(main).getNextStartedActivity() != null) { }
        tap(self.requireView().findViewById(R.id.ll_personal));
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                started(main, PersonalInfoActivity.class)).setup().get();
        stub.StandInServer.Employee e = stand.server.employeeById("1001");
        assertEquals(e.realName, text(info, R.id.tv_name));
        assertEquals(e.phone, text(info, R.id.tv_mobile));
        assertEquals(e.customerName, text(info, R.id.tv_company_name));
        assertEquals("1001", text(info, R.id.tv_work_number));
    }

    @Test
    public void upToDateAndAnEmptyHistory() {
        // A latest version of 0.0.1 makes the check report up to date, and clearing versions
        // leaves the history with nothing to list.
        stand.server.appApi.latestVersion = "0.0.1";
        stand.server.person.versions.clear();
        AppTestSupport.signIn(stand.server, "1001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> text(setting, R.id.tv_update_infos).equals("当前是最新版本"));
        HistoryInfoActivity history = Robolectric.buildActivity(HistoryInfoActivity.class).setup().get();
        // Unlike the filled history, the empty one is recognised only by its status layout value.
        waitFor(() -> history.statusLayout.getStatus() == 1);
    }

    @Test
    public void bindThisDeviceThenItIsShown() {
        // The phone name that is bound is read from the bluetooth_name secure setting, so that
        // setting is seeded before the screen opens.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "bluetooth_name", "张伟的手机");
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class,
                fromSelfTab("1001", R.id.cl_device, DeviceActivity.class)).setup().get();
        waitFor(() -> loaded(device));
        // Employee 1001 has no device bound yet, so the bind button is shown and the recent-device
        // block is hidden.
        assertEquals(View.VISIBLE, device.findViewById(R.id.tv_bind).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.cl_recent).getVisibility());
        tap(device.findViewById(R.id.tv_bind));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(() -> stand.server.person.devices.size() == 2 && "绑定设备成功".equals(ShadowToast.getTextOfLatestToast()));
        PersonApi.Device bound = stand.server.person.devices.get(1);
        assertEquals("110101199001011234", bound.idCard);
        assertEquals("张伟的手机", bound.phoneName);
        // Reloaded from the stand-in: this phone is the bound one.
        waitFor(() -> ("绑定时间：" + bound.bindingTime).equals(text(device, R.id.tv_current_device_time)));
        // After the reload, the current-device row shows this phone's name together with the new
        // binding time.
        assertEquals("张伟的手机", text(device, R.id.tv_current_device_name));
    }

    @Test
    public void anotherBoundDeviceIsShownAndRebound() {
        // Employee 1002 already has an old phone bound, which is shown in the recent-device block
        // next to the current phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "bluetooth_name", "李娜的新手机");
        AppTestSupport.signIn(stand.server, "1002");
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        waitFor(() -> loaded(device));
        assertEquals(View.VISIBLE, device.findViewById(R.id.cl_recent).getVisibility());
        assertEquals("李娜的旧手机", text(device, R.id.tv_device_name));
        assertEquals("李娜的新手机", text(device, R.id.tv_current_device_name));
        tap(device.findViewById(R.id.tv_bind));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        waitFor(() -> "李娜的新手机".equals(stand.server.person.devices.get(0).phoneName));
        // Rebinding overwrites that record in place, so the list still holds a single device.
        assertEquals(1, stand.server.person.devices.size());
    }

    @Test
    public void feedbackWithCategoryAndTextIsStored() {
        AppTestSupport.signIn(stand.server, "1001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.tv_suggest));
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class,
                started(setting, SuggestActivity.class)).setup().get();
        EditText text = suggest.findViewById(R.id.et_suggest);

        // The checks run in a fixed order, category first and then description, and each refusal
        // is shown as a toast.
        tap(suggest.findViewById(R.id.btn_commit));
        assertEquals("请选择遇到问题的分类", ShadowToast.getTextOfLatestToast());
        // tv_two picks the category that is stored as type 1, as the assertion below confirms.
        tap(suggest.findViewById(R.id.tv_two));
        tap(suggest.findViewById(R.id.btn_commit));
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());

        // Refused by the server: the form stays.
        stand.server.person.refuseFeedback = true;
        text.setText("打卡页面偶尔白屏");
        tap(suggest.findViewById(R.id.btn_commit));
        waitFor(() -> "提交反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit stores nothing and keeps the typed text, so the retry below reuses it
        // without typing again.
        assertEquals(0, stand.server.person.feedbacks.size());

        stand.server.person.refuseFeedback = false;
        // Drains earlier for-result starts so that the peek below can only match the one from this
        // submit.
        while (shadowOf(suggest).getNextStartedActivityForResult() != null) { }
        tap(suggest.findViewById(R.id.btn_commit));
        waitFor(() -> shadowOf(suggest).peekNextStartedActivityForResult() != null);
        Intent success = shadowOf(suggest).getNextStartedActivityForResult().intent;
        assertEquals(SuggestSuccessActivity.class.getName(), success.getComponent().getClassName());
        PersonApi.Feedback stored = stand.server.person.feedbacks.get(0);
        assertEquals(1, stored.type);
        assertEquals("打卡页面偶尔白屏", stored.content);
        assertEquals("张伟", stored.name);

        SuggestSuccessActivity done = Robolectric.buildActivity(SuggestSuccessActivity.class, success).setup().get();
        tap(done.findViewById(R.id.tv_continue));
        // Continue sets result code 2; delivering that result back to the feedback screen resets
        // the form to category -1, empty text and a hidden category mark.
        assertEquals(2, shadowOf(done).getResultCode());
        shadowOf(suggest).receiveResult(success, 2, null);
        assertEquals(-1, suggest.getSuggest());
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, suggest.findViewById(R.id.iv_two).getVisibility());
    }
}
