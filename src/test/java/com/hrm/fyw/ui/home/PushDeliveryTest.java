/*
 * Robolectric tests for push handling in the app. The same four click payloads are sent once
 * through MainActivity's launch intent and new intents, and once as broadcasts to the push SDK's
 * MessageReceiver. assertOpened maps each payload's index to the screen and extras expected. Two
 * other tests check alarms. An in-app reminder push shows a dialog and starts MainActivity's media
 * player, which a notification-removed broadcast stops. Tapping the clock-in notification opens
 * MainActivity, or WelcomeActivity flagged as opened from a notification once no process is
 * listed.
 */
package com.hrm.fyw.ui.home;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.web.WebActivity;
import com.hrm.fyw.util.ClockUtil;
import com.hrm.fyw.util.Constants;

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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a tapped notification opens the screen its type names (in MainActivity and in the receiver); in-app alarms. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {
    /**
     * The order matters to assertOpened. Index 0 carries a web url, index 1 a message id for the
     * detail screen, and indexes 2 and 3 a festival name. Only index 3 also has a msgId, and that
     * is the one expected with isMsgFrom true.
     */
    private static final String[] CLICKS = {
            "{\"type\":\"0\",\"url\":\"https://m.portal.example/notice/7\"}",
            "{\"type\":\"1\",\"msgId\":\"m-42\"}",
            "{\"type\":\"31\",\"extData\":\"中秋节\"}",
            "{\"type\":\"81\",\"extData\":\"春节\",\"msgId\":\"m-43\"}",
    };

    @Rule
    public AppTestSupport.Server rule = new AppTestSupport.Server();

    /**
     * Re-read from Robolectric in signIn before each test.
     */
    private Application app;
    /**
     * Set only by tests that build MainActivity; it stays null in the receiver-only test, and
     * endScreen checks for that.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(rule.server, "1001");
    }

    @After
    public void endScreen() {
        if (main != null) main.pause().stop().destroy();
    }

    /** Checks the screen a click of CLICKS[i] opened. */
    private static void assertOpened(int i, Intent intent) {
        // Worked example: for i = 2 the festival name is the first festival string and isMsgFrom
        // must be false; for i = 3 it is the second one and must be true. Case 0 also expects a
        // fixed page title.
        switch (i) {
            case 0:
                assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("https://m.portal.example/notice/7", intent.getStringExtra("url"));
                assertEquals("公告详情", intent.getStringExtra("title"));
                break;
            case 1:
                assertEquals(MsgDetailActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("m-42", intent.getStringExtra("id"));
                assertTrue(intent.getBooleanExtra("notify", false));
                break;
            default:
                assertEquals(FestivalHomeActivity.class.getName(), intent.getComponent().getClassName());
                String name = i == 2 ? "中秋节" : "春节";
                assertEquals(name, intent.getStringExtra("name"));
                assertEquals(name, intent.getStringExtra("titleName"));
                assertEquals(i == 3, intent.getBooleanExtra("isMsgFrom", false));
        }
    }

    @Test
    public void aNotificationOpeningTheMainScreenGoesWhereItsTypeSays() {
        // The first payload comes with the launch intent and the rest come through newIntent on
        // the same running screen, so both the create path and the new-intent path are used.
        Intent first = new Intent(app, MainActivity.class).putExtra("title", "通知").putExtra("extraMap", CLICKS[0]);
        main = Robolectric.buildActivity(MainActivity.class, first).setup();
        assertOpened(0, shadowOf(main.get()).getNextStartedActivity());
        // getNextStartedActivity removes the intent it returns, so each pass reads only the screen
        // its own payload started.
        for (int i = 1; i < CLICKS.length; i++) {
            main.newIntent(new Intent(app, MainActivity.class).putExtra("extraMap", CLICKS[i]));
            assertOpened(i, shadowOf(main.get()).getNextStartedActivity());
        }
    }

    @Test
    public void aNotificationClickDeliveredToTheReceiverGoesWhereItsTypeSays() {
        for (int i = 0; i < CLICKS.length; i++) {
            // Addressed to the app's own package; EXTRA_NO_ACTION together with EXTRA_MAP delivers
            // the payload as a notification click.
            app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                    .putExtra(MessageReceiver.EXTRA_NO_ACTION, true).putExtra(MessageReceiver.EXTRA_MAP, CLICKS[i]));
            // Broadcasts are delivered on the main looper, so it must be idled before anything has
            // started.
            shadowOf(Looper.getMainLooper()).idle();
            // The receiver starts screens from the application context, so the intent is read from
            // the application's shadow, not an activity's.
            assertOpened(i, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aReminderPushInTheForegroundRingsAndItsRemovalStopsIt() {
        // Robolectric's MediaPlayer needs media info for its data source; this gives every source
        // a 1000 ms duration and no preparation delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // EXTRA_IN_APP marks the push as received while the app is open; this type is the one the
        // test expects to show the dialog and ring.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_IN_APP, true).putExtra(MessageReceiver.EXTRA_MAP, "{\"type\":\"13\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_go));
        // mediaPlayer is read straight off the running screen.
        assertTrue(main.get().mediaPlayer.isPlaying());

        // A notification-removed broadcast, with no extras, is enough to stop the sound.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_REMOVED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.get().mediaPlayer.isPlaying());
    }

    @Test
    public void tappingTheClockInReminderOpensTheMainScreen() throws Exception {
        // Posts the clock-in reminder; its tap action is taken from the first notification the
        // manager holds.
        ClockUtil.Companion.notify(app, "110101199001011234");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PendingIntent tap = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        // While the process list is untouched, the tap goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the app's process gone the launcher screen starts, marked as opened from a notification.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(new ArrayList<>());
        // The same PendingIntent is sent again, now with an empty process list.
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra(Constants.Companion.getISNOTIFYCLICKED(), false));
    }
}
