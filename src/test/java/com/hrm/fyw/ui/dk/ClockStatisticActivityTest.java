/*
 * Checks the statistics calendar for December 2026 against clock-in records placed straight into
 * the server's list. The server clock is fixed at 2026-12-15 08:50, a Tuesday, before sign-in, and
 * the month and optional day reach the screen as intent extras. After the month summary loads,
 * tapping a day cell fills that day's record list. Tapping a record opens the day-detail screen
 * with that record's address.
 */
package com.hrm.fyw.ui.dk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.view.FywStatisticMonthView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import stub.DkApi;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The statistics calendar: month summary and one day's records, computed by the stand-in from stored clock-ins. */
@RunWith(RobolectricTestRunner.class)
public class ClockStatisticActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Before
    public void setUp() {
        // The fixed time makes the 1st to the 14th the past days that the summary counts.
        stand.server.dk.clock = Clock.fixed(LocalDateTime.parse("2026-12-15T08:50:00").atZone(ZoneId.systemDefault())
                .toInstant(), ZoneId.systemDefault());
        AppTestSupport.signIn(stand.server, "1001");
    }

    /**
     * Adds a record as the server would store it: employee 1001, inside the fence, with type 1 for
     * clocking on and 2 for clocking off.
     */
    private void clock(String time, int type, String location) {
        DkApi.ClockRecord r = new DkApi.ClockRecord();
        r.employeeId = "1001";
        r.time = time;
        r.clockType = type;
        r.inRange = true;
        r.location = location;
        stand.server.dk.clocks.add(r);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search matching month 12 only, which is enough since the screen is opened on
     * December. Returns null if no such view is found.
     */
    private static FywStatisticMonthView december(View root) {
        if (root instanceof FywStatisticMonthView && ((FywStatisticMonthView) root).getCurrentMonth() == 12) {
            return (FywStatisticMonthView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                FywStatisticMonthView found = december(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a day's cell of the December calendar as a finger would (the cells are sized when it is drawn). */
    private static void tapDay(Activity a, String day) {
        FywStatisticMonthView month = december(a.getWindow().getDecorView());
        month.measure(0, 0);
        month.layout(0, 0, month.getMeasuredWidth(), month.getMeasuredHeight());
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        int index = 0;
        while (!day.equals(month.getDatas().get(index).getDateTime())) index++;
        float cellWidth = month.getWidth() / 7f;
        float cellHeight = month.getHeight() / (float) month.getMLineCount();
        float x = (index % 7 + 0.5f) * cellWidth;
        float y = (index / 7 + 0.5f) * cellHeight;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ClockStatisticActivity open(String day) {
        // A bare Intent names no component, so setClassName points it at this screen inside the
        // app's package before Robolectric builds the activity from it.
        Intent intent = new Intent().putExtra("year", 2026).putExtra("month", 12);
        if (day != null) intent.putExtra("day", day);
        return Robolectric.buildActivity(ClockStatisticActivity.class,
                intent.setClassName("com.hrm.fyw", ClockStatisticActivity.class.getName())).setup().get();
    }

    @Test
    public void monthSummaryAndADaysRecordsComeFromTheStoredClockIns() {
        // The 1st is on time both ways and runs 30 minutes past 18:00. On the 2nd, 09:20 is late
        // and 17:30 leaves early, at a second site. The 3rd has no clock-off.
        clock("2026-12-01 08:55:00", 1, "北方制造总部");
        clock("2026-12-01 18:30:00", 2, "北方制造总部");
        clock("2026-12-02 09:20:00", 1, "北方制造总部");
        clock("2026-12-02 17:30:00", 2, "北方制造二厂");
        clock("2026-12-03 08:58:00", 1, "北方制造总部");
        ClockStatisticActivity a = open(null);
        waitFor(() -> "3天".equals(text(a, R.id.tv_day)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_month_tj).getVisibility());
        // 8.9 matches the average of the two complete days: 9 h 35 min plus 8 h 10 min is 17.75 h,
        // and half of that is 8.875.
        assertEquals("8.9小时", text(a, R.id.tv_times));
        assertEquals("1次", text(a, R.id.tv_lates));
        assertEquals("1次", text(a, R.id.tv_early));
        // Seven past work days without any clock-in and one without 下班: 15 missing.
        assertEquals("15次", text(a, R.id.tv_not));
        // The only time past the 18:00 end is 18:30 on the 1st, which gives 0.5 hours.
        assertEquals("0.5小时", text(a, R.id.tv_over));

        tapDay(a, "02");
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_day)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_day_tj).getVisibility());
        // The 2nd of December 2026 falls on a Wednesday, one day after the Tuesday the 1st.
        assertEquals("2026年12月02日  星期三", text(a, R.id.tv_today));

        RecyclerView days = a.findViewById(R.id.rv_day);
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        // Position 1 is the second record of the 2nd, the 17:30 clock-off at 北方制造二厂, so the detail
        // intent must carry that address.
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AlarmClockDayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("北方制造二厂", detail.getStringExtra("address"));
    }

    @Test
    public void aMonthWithoutClockInsShowsTheEmptyPanel() {
        // No clock-ins are added and the shift is removed, so the month has nothing to count and
        // the empty panel appears with 0天.
        stand.server.dk.companies.get(0).shift = null;
        ClockStatisticActivity a = open(null);
        waitFor(() -> a.findViewById(R.id.cl_no_tj).getVisibility() == View.VISIBLE);
        assertEquals("0天", text(a, R.id.tv_day));
    }
}
