/*
 * Moves ClockCalendarFragment2 one month back by writing its year, month and monthKey fields, then
 * asks it to refresh. The debounce state is shared through CommonUtils.
 */
package app.clockin.calendar;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.ui.view.FywTextView;

// Steps the calendar back one month, not earlier than January 2019.
public final class PreviousMonthClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final ClockCalendarFragment2 owner;

    public PreviousMonthClickListener(long debounceMillis, View view, ClockCalendarFragment2 owner) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            FywTextView tv_month = (FywTextView) view;
            // The bound compares exact values, so only a step back from January 2019 itself is
            // refused with a toast.
            if (owner.currentYear == 2019 && owner.currentMonth == 1) {
                owner.showToast("超出选择范围");
            } else {
                // preMonth leaves its result in preYear and preMonthValue, so these are read only
                // after it returns.
                owner.preMonth(owner.currentYear, owner.currentMonth);
                owner.currentYear = owner.preYear;
                owner.currentMonth = owner.preMonthValue;
                // monthKey uses the unpadded month, e.g. March 2020 becomes 2020-3.
                owner.monthKey = owner.currentYear + "-" + owner.currentMonth;
                owner.refreshIfIdle();
            }
        }
    }
}
