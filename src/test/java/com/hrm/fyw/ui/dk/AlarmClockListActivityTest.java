/*
 * Drives the reminder list and its setting screen against the alarms held by the server rule,
 * checking the rows shown, the server's stored entries and the toasts. The list screen reloads
 * only when it is refreshed or gets a result back, so after a change the tests either call
 * onRefresh or hand it the setting screen's result. Each user is signed in as 1001 before any
 * screen opens.
 */
package com.hrm.fyw.ui.dk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.util.CommonUtils;
import stub.DkApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminder alarms kept by the stand-in: list, switch off, delete, add and change through the setting screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockListActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Before
    public void setUp() {
        AppTestSupport.signIn(stand.server, "1001");
    }

    /**
     * Each tap first zeroes the shared last-click time, so quick taps in a row are not taken for
     * repeats. It then runs the main looper for 350 ms so work the click posted has happened
     * before the test checks anything.
     */
    private static void tap(View view) {
        CommonUtils.setLastClickTime(0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. Giving it a 1000
     * by 2000 box here lets the rows be looked up by adapter position.
     */
    private static RecyclerView list(AlarmClockListActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /**
     * Throws a NullPointerException if no holder was laid out for that position.
     */
    private static View row(AlarmClockListActivity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The wait ends when rows have arrived, or when the screen shows its empty state while the
     * server really holds no alarms. This lets the test that cleared the alarms proceed, without
     * taking an early empty state for a finished load when alarms exist.
     */
    private AlarmClockListActivity open() {
        AlarmClockListActivity a = Robolectric.buildActivity(AlarmClockListActivity.class).setup().get();
        waitFor(() -> !a.adapter.getData().isEmpty() || a.statusLayout.getStatus() == LoadingLayout.EMPTY
                && stand.server.dk.alarms.isEmpty());
        return a;
    }

    @Test
    public void theListShowsTheStoredAlarmsWhichSwitchOffAndDelete() {
        AlarmClockListActivity a = open();
        // The default server data holds one alarm, 08:40 on weekdays, shown as comma-joined day
        // names.
        assertEquals(1, a.adapter.getData().size());
        assertEquals("08:40", ((TextView) row(a, 0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("周一,周二,周三,周四,周五", ((TextView) row(a, 0).findViewById(R.id.tv_week)).getText().toString());

        // The test waits for the adapter's item to turn off before reading the server, since the
        // switch's update arrives asynchronously.
        tap(row(a, 0).findViewById(R.id.sw));
        waitFor(() -> !a.adapter.getData().get(0).getIsEnable());
        assertFalse(stand.server.dk.alarms.get(0).IsEnable);
        assertEquals("闹钟已关闭", ShadowToast.getTextOfLatestToast());

        // The long press raises a confirmation dialog. ShadowDialog keeps every dialog shown, so
        // the last one is the one just opened.
        row(a, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog confirm = dialogs.get(dialogs.size() - 1);
        tap(confirm.findViewById(R.id.tv_dialog_positive));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stand.server.dk.alarms.isEmpty());
        // The row goes on the next load (pull to refresh).
        a.onRefresh();
        // Deleting removes only the server entry. The row leaves once the reload asks the server
        // again, and then the empty status layout is visible.
        waitFor(() -> a.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, a.statusLayout.getVisibility());
    }

    @Test
    public void anAlarmIsAddedAndChangedOnTheSettingScreen() {
        // Cleared before opening, so open() ends on the empty state and the new alarm will be the
        // only entry.
        stand.server.dk.alarms.clear();
        AlarmClockListActivity a = open();
        assertEquals(View.VISIBLE, a.statusLayout.getVisibility());

        tap(a.findViewById(R.id.iv_right));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("add", false));
        AlarmClockSettingActivity setting = Robolectric.buildActivity(AlarmClockSettingActivity.class, add).setup().get();
        // Saving before any weekday is picked is refused with a toast and stores nothing.
        tap(setting.findViewById(R.id.tv_right));
        assertEquals("请选择重复周期", ShadowToast.getTextOfLatestToast());
        ((WheelView) setting.findViewById(R.id.provinceView)).setCurrentItem(7);
        ((WheelView) setting.findViewById(R.id.cityView)).setCurrentItem(30);
        // The wheels now show hour 7 and minute 30. The weekday list is laid out so its children
        // exist, and tapping children 0 and 2 is stored as Week "1,3".
        RecyclerView days = setting.findViewById(R.id.rv);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        tap(days.getChildAt(0));
        // Laid out again after the first tap so the second tap lands on a current child.
        days.layout(0, 0, 1000, 2000);
        tap(days.getChildAt(2));
        tap(setting.findViewById(R.id.tv_right));
        waitFor(setting::isFinishing);
        // Result code 1 is the one the list answers to; handing the same code back below makes it
        // reload.
        assertEquals(1, shadowOf(setting).getResultCode());
        DkApi.Alarm stored = stand.server.dk.alarms.get(0);
        assertEquals(7, stored.Hour);
        assertEquals(30, stored.Minutes);
        assertEquals("1,3", stored.Week);

        shadowOf(a).receiveResult(add, 1, null);
        waitFor(() -> a.adapter.getData().size() == 1);
        tap(row(a, 0));
        Intent change = shadowOf(a).getNextStartedActivity();
        AlarmClockSettingActivity edit = Robolectric.buildActivity(AlarmClockSettingActivity.class, change).setup().get();
        ((WheelView) edit.findViewById(R.id.provinceView)).setCurrentItem(8);
        tap(edit.findViewById(R.id.tv_right));
        waitFor(edit::isFinishing);
        // stored is the entry read before the edit. These checks pass only if the edit updates
        // that same entry in place, changing the hour to 8 and keeping the days "1,3".
        assertEquals(8, stored.Hour);
        assertEquals("1,3", stored.Week);
    }
}
