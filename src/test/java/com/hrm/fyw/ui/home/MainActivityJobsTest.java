/*
 * Tests MainActivity's launch-time jobs under Robolectric with user 1001 signed in. They cover the
 * update check and its dialog, the APK download and install intent, the alarm dialog raised over
 * LiveEventBus, the rating prompt counted in shared preferences, and the logout after the saved
 * server address changed. Each screen is started through start(), which records its controller so
 * that endScreens can destroy it once the test ends. Dialogs are looked up newest first by a view
 * id they contain, because screens from earlier tests may still show their own.
 */
package com.hrm.fyw.ui.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.dk.AlarmClockActivity;
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity;
import com.hrm.fyw.util.UserSpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import app.util.DaoUtilsKt;
import stub.DeviceMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's jobs besides the tabs: update check and download, alarm, rating, server change. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    @Rule
    public AppTestSupport.Server rule = new AppTestSupport.Server();

    /**
     * Set in signIn before each test and used for permissions, the package manager, shared
     * preferences and system services.
     */
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(rule.server, "1001");
    }

    /**
     * Controllers of every MainActivity this test started, in start order; endScreens needs them
     * to destroy each one.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** Bus observers live as long as their activity: end the screens so a later test's posts reach only its own. */
    @After
    public void endScreens() {
        // Each controller goes through pause, stop and destroy in lifecycle order, so its bus
        // observers are removed.
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
    }

    /** The showing dialog that holds a view with this id, or null. */
    private static Dialog dialogWith(int id) {
        // Idling first lets pending posts show their dialogs before the shown list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: screens of earlier tests still listen on the app-wide bus.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static void tap(Dialog dialog, int id) {
        // Resetting the last click time lets a dialog button respond even right after an earlier
        // click.
        CommonUtils.setLastClickTime(0);
        dialog.findViewById(id).performClick();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheUpdateIsDownloadedAndInstalled() throws Exception {
        // Storage and install permissions are granted before launch, so the download can be
        // written and the install intent started.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        DeviceMediaStore.install();
        MainActivity activity = start();
        AppTestSupport.waitFor(() -> dialogWith(R.id.tv_update) != null);
        Dialog dialog = dialogWith(R.id.tv_update);
        // The server's latest version appears with a V in front, and its update notes are joined
        // by newlines.
        assertEquals("V2.17.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("修复已知问题\n优化打卡体验", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());

        tap(dialog, R.id.tv_update);
        Intent[] install = new Intent[1];
        // The download finishes asynchronously, and the wait ends once the install intent has been
        // started.
        AppTestSupport.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is passed through a URI whose authority is the app package. It is saved under
        // Downloads with a name beginning FYZJ_V2.17.0_ and holds exactly the server's content.
        assertEquals("com.hrm.fyw", install[0].getData().getAuthority());
        assertEquals(1, rule.server.appApi.downloads);
        File apk = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
                install[0].getData().getLastPathSegment());
        assertTrue(apk.getName().startsWith("FYZJ_V2.17.0_"));
        assertEquals(rule.server.appApi.apkContent, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() {
        // With the server reporting 2.16.5, the check still delivers update info but shows no
        // dialog. Waiting on the LiveData ensures the check has run before the assertion.
        rule.server.appApi.latestVersion = "2.16.5";
        MainActivity activity = start();
        AppTestSupport.waitFor(() -> activity.getMViewModel().getMUpdateInfoLiveData().getValue() != null);
        assertNull(dialogWith(R.id.tv_update));
    }

    @Test
    public void noMoreNoticeHidesThisVersionOnLaterLaunchesButNotANewerOne() {
        start();
        AppTestSupport.waitFor(() -> dialogWith(R.id.tv_no_notify) != null);
        Dialog dialog = dialogWith(R.id.tv_no_notify);
        // No more notice closes the dialog and suppresses 2.17.0 on the next launch. After the
        // server raises the version to 2.18.0, the dialog appears again.
        tap(dialog, R.id.tv_no_notify);
        assertFalse(dialog.isShowing());
        MainActivity again = start();
        AppTestSupport.waitFor(() -> again.getMViewModel().getMUpdateInfoLiveData().getValue() != null);
        assertNull(dialogWith(R.id.tv_update));
        rule.server.appApi.latestVersion = "2.18.0";
        start();
        AppTestSupport.waitFor(() -> dialogWith(R.id.tv_update) != null);
    }

    @Test
    public void reminderAlarmRingsAndVibratesAndGoOpensTheAlarmClock() {
        // Every media source is given a 1000 ms length with no preparation delay, so the alarm
        // player can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = start();
        // Posting true to showalarmdialog shows the alarm dialog and starts both the sound and the
        // vibration.
        LiveEventBus.get("showalarmdialog").post(true);
        Dialog dialog = dialogWith(R.id.tv_go);
        assertNotNull(dialog);
        MediaPlayer player = activity.mediaPlayer;
        assertTrue(player.isPlaying());
        Vibrator vibrator = (Vibrator) app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        // stopmusic stops sound and vibration but leaves the dialog open, and tv_go then dismisses
        // it and starts AlarmClockActivity.
        LiveEventBus.get("stopmusic").post(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());

        tap(dialog, R.id.tv_go);
        assertFalse(dialog.isShowing());
        assertEquals(AlarmClockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fortiethAndEveryHundredthLaunchAskForARatingThatOpensTheStorePage() {
        // Registering a store activity with a market ACTION_VIEW filter makes the rating link
        // resolve to an activity.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        // Each launch increments the count. From 38 the first launch reaches 39 with no prompt,
        // the second reaches 40 and prompts, and setting 139 makes the next launch reach 140 and
        // prompt again.
        UserSpUtil.putSP(app, "ratecount", "38");
        start();
        assertNull(dialogWith(R.id.tv_go_bg));
        MainActivity activity = start();
        assertEquals("40", UserSpUtil.getSP(app, "ratecount"));
        Dialog dialog = dialogWith(R.id.tv_go_bg);
        assertNotNull(dialog);
        tap(dialog, R.id.tv_go_bg);
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.hrm.fyw", market.getDataString());

        UserSpUtil.putSP(app, "ratecount", "139");
        start();
        assertNotNull(dialogWith(R.id.tv_go_bg));
    }

    @Test
    public void changedServerAsksToLogInAgainAndLogsOut() {
        // A stored httpurl of "http" makes the launch show a dialog asking the user to log in
        // again.
        UserSpUtil.putSP(app, "httpurl", "http");
        MainActivity activity = start();
        Dialog dialog = dialogWith(R.id.tv_dialog_positive);
        assertNotNull(dialog);
        assertEquals("服务器地址改变，请重新登录",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Confirming logs the user out, starts LoginVerifyAccountActivity and finishes
        // MainActivity.
        tap(dialog, R.id.tv_dialog_positive);
        assertFalse(DaoUtilsKt.isLogin());
        assertEquals(LoginVerifyAccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
