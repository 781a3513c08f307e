/*
 * Opens the shift calendar for the current month and taps day cells the way a finger would, then
 * reads the footer that describes the chosen day. The month view is found by walking the window's
 * view tree. A tap is aimed at the cell's centre, worked out from the cell's index in the view's
 * day list, the view's size and its row count. A test first waits for the loaded schedule to reach
 * the cells. With the company's shift removed, the cells carry the no-clock status and a day shows
 * 无排班.
 */
package com.hrm.fyw.ui.dk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.view.FywArrangeMonthView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static com.hrm.fyw.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shift calendar: the month's shifts from the company's schedule in the stand-in, a day's shift in the footer. */
@RunWith(RobolectricTestRunner.class)
public class ClockArrangeActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Depth-first search of the view tree. Matching both year and month picks the requested month
     * out of any other month views in the tree. Returns null if none matches.
     */
    private static FywArrangeMonthView shownMonth(View root, int year, int month) {
        if (root instanceof FywArrangeMonthView && ((FywArrangeMonthView) root).getCurrentYear() == year
                && ((FywArrangeMonthView) root).getCurrentMonth() == month) {
            return (FywArrangeMonthView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                FywArrangeMonthView found = shownMonth(((ViewGroup) root).getChildAt(i), year, month);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a day's cell as a finger would (the cells are sized when the calendar is drawn). */
    private static void tapDay(FywArrangeMonthView month, int day) {
        month.measure(0, 0);
        month.layout(0, 0, month.getMeasuredWidth(), month.getMeasuredHeight());
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // Cells are labelled with two-digit days, so day 5 is matched as "05". The scan takes the
        // first cell with that label and throws IndexOutOfBoundsException if there is none.
        String label = String.format("%02d", day);
        int index = 0;
        while (!label.equals(month.getDatas().get(index).getDateTime())) index++;
        // With seven columns, index 9 is column 2, row 1: x = 2.5 × width / 7 and y = 1.5 × height
        // / row count, the middle of that cell.
        float x = (index % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * month.getHeight() / (float) month.getMLineCount();
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the same point, 50 ms apart, make a tap; idling the looper
        // then lets the footer update.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Starts from the 1st and steps forward one day at a time. In a month starting on a Tuesday,
     * the first Monday is the 7th and the first Sunday is the 6th.
     */
    private static LocalDate first(LocalDate from, DayOfWeek day) {
        LocalDate d = from.withDayOfMonth(1);
        while (d.getDayOfWeek() != day) d = d.plusDays(1);
        return d;
    }

    @Test
    public void aWorkDayShowsTheShiftAndARestDayShowsRest() {
        AppTestSupport.signIn(stand.server, "1001");
        ClockArrangeActivity a = Robolectric.buildActivity(ClockArrangeActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        FywArrangeMonthView month = shownMonth(a.getWindow().getDecorView(), today.getYear(), today.getMonthValue());
        // A cell showing 白班 means the company's schedule has been applied to the month, so taps
        // after this see real data.
        waitFor(() -> month.getDatas().stream().anyMatch(d -> "白班".equals(d.getShiftName())));

        tapDay(month, first(today, DayOfWeek.MONDAY).getDayOfMonth());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_content).getVisibility());
        assertEquals("白班", text(a, R.id.tv_bc));
        assertEquals("09:00", text(a, R.id.tv_start));
        assertEquals("18:00", text(a, R.id.tv_end));
        // The footer shows the shift's name, its start and end times and its length as 8小时.
        assertEquals("8小时", text(a, R.id.tv_hours));

        tapDay(month, first(today, DayOfWeek.SUNDAY).getDayOfMonth());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_rest).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cl_content).getVisibility());
    }

    @Test
    public void withoutAScheduleTheDayHasNoShift() {
        // Removed before sign-in and before the screen opens, so the first load already has no
        // shift.
        stand.server.dk.companies.get(0).shift = null;
        AppTestSupport.signIn(stand.server, "1001");
        ClockArrangeActivity a = Robolectric.buildActivity(ClockArrangeActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        FywArrangeMonthView month = shownMonth(a.getWindow().getDecorView(), today.getYear(), today.getMonthValue());
        waitFor(() -> month.getDatas().stream().anyMatch(d -> d.getStatue() == FywArrangeMonthView.Companion.getNOCLOCK()));
        tapDay(month, first(today, DayOfWeek.MONDAY).getDayOfMonth());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_holiday).getVisibility());
        assertEquals("无排班", text(a, R.id.tv_holiday));
    }
}
