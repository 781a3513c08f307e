/*
 * Robolectric tests for WelcomeActivity, whose choice rests on the "showwel" preference and on a
 * stored user. On a first run the consent dialog shows. Agreeing stores "1" and, within 1100 ms,
 * starts the login screen; cancelling stores "0" and finishes with nothing started. With "1"
 * stored and a user saved, no dialog shows and MainActivity starts after the same wait.
 */
package com.hrm.fyw.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UserBean;
import com.hrm.fyw.ui.login.LoginVerifyAccountActivity;
import com.hrm.fyw.util.UserSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.CommonUtils;
import app.util.DaoUtilsKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: consent dialog on the first run, then the login screen or, with a stored user, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Taps a view of the dialog; the app's shared 300 ms click debounce starts afresh for each test. */
    private static void tap(Dialog dialog, int id) {
        CommonUtils.setLastClickTime(0);
        dialog.findViewById(id).performClick();
    }

    /**
     * Advances the main looper's clock and runs what falls due, so delayed starts fire without
     * real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void agreeingStoresConsentAndOpensTheLoginScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, R.id.tv_agree);
        // Consent is stored at the tap itself, before any delay has passed.
        assertEquals("1", UserSpUtil.getSP(activity, "showwel"));
        // 1100 ms covers the start delay, and the next screen's intent appears only after it.
        idleFor(1100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginVerifyAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Building the login screen from the intent it was sent checks that this intent opens a
        // working screen with its name and enter fields.
        LoginVerifyAccountActivity login = Robolectric.buildActivity(LoginVerifyAccountActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_name));
        assertNotNull(login.findViewById(R.id.tv_enter));
    }

    @Test
    public void secondRunWithAStoredUserSkipsTheDialogAndStartsTheMainScreen() {
        // The controller is created without setup, so the preference and the user can be stored
        // before onCreate reads them.
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class);
        UserSpUtil.putSP(first.get(), "showwel", "1");
        UserBean user = new UserBean();
        user.setRealName("张伟");
        // A saved user with only a name set is enough to be routed to MainActivity.
        DaoUtilsKt.addUser(user);
        WelcomeActivity activity = first.setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return null when no dialog was made in this test, so both cases
        // pass.
        assertTrue(dialog == null || !dialog.isShowing());
        // Before the delay nothing has started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesTheAppWithoutConsent() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        // Cancelling stores "0" at once, so the dialog will show again on the next run.
        assertEquals("0", UserSpUtil.getSP(activity, "showwel"));
        idleFor(1100);
        // Even after the delay no screen follows a cancel.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
