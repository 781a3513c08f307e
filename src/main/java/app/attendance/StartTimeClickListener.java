/*
 * Confirms the start of a leave period picked on five wheel pickers in HolidayGoActivity. An
 * accepted click copies the wheels' values into the activity's start fields, closes the dialog at
 * once, and then acts on the current leave type's unit. Day units only show the start date, and
 * hour units show the start with hour and minute. Time units also compute the end as a fixed span
 * after the start, show both, and ask the view model for the balance distance. Only the time
 * branch sends a request.
 */
package app.attendance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class StartTimeClickListener implements android.view.View.OnClickListener {

    /**
     * Minimum gap in milliseconds between accepted clicks. The last click time lives in
     * CommonUtils and is shared with any other code that reads or writes it.
     */
    public final long interval;
    public final android.view.View view;
    public final com.hrm.fyw.ui.dk.HolidayGoActivity activity;
    /**
     * The creating code fills these with WheelView and BaseDialog objects; each element is read
     * and cast on every accepted click.
     */
    public final Ref.ObjectRef yearWheel;
    public final Ref.ObjectRef monthWheel;
    public final Ref.ObjectRef dayWheel;
    public final Ref.ObjectRef hourWheel;
    public final Ref.ObjectRef minuteWheel;
    public final Ref.ObjectRef dialogRef;

    @Override
    public final void onClick(android.view.View v) {
        long now = System.currentTimeMillis();
        // Clicks within interval ms of the last accepted one are dropped unless the view is
        // Checkable; an accepted click stores now as the new last click time.
        if (now - app.util.CommonUtils.getLastClickTime() > this.interval
                || this.view instanceof android.widget.Checkable) {
            app.util.CommonUtils.setLastClickTime(now);
            android.widget.TextView textView = (android.widget.TextView) this.view;
            // Each wheel's current position indexes the activity's matching data list and that
            // entry's value is stored; a position outside a list throws.
            this.activity.setStartYear(this.activity.getYearDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.yearWheel.element).getCurrentItem()).getValue());
            this.activity.setStartMonth(this.activity.getMonthDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.monthWheel.element).getCurrentItem()).getValue());
            this.activity.setStartDay(this.activity.getDayDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.dayWheel.element).getCurrentItem()).getValue());
            this.activity.setStartHour(this.activity.getHourDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.hourWheel.element).getCurrentItem()).getValue());
            this.activity.setStartMin(this.activity.getMinuteDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.minuteWheel.element).getCurrentItem()).getValue());
            ((com.ck.baseresoure.view.dialog.BaseDialog) this.dialogRef.element).dismiss();
            // The dialog has already closed, and the chosen start is not checked. The unit then
            // gives 1 for getUnitDay or no match, 2 for getUnitHour and 3 for getUnitTime.
            String unit = this.activity.holidayBalances.get(
                    this.activity.getCurrentType()).getUnit();
            int unitType = 1;
            if (!Intrinsics.areEqual(unit, this.activity.getUnitDay())) {
                if (Intrinsics.areEqual(unit, this.activity.getUnitHour())) {
                    unitType = 2;
                } else if (Intrinsics.areEqual(unit, this.activity.getUnitTime())) {
                    unitType = 3;
                }
            }

            // Branch 1 sends no request and leaves the end fields as they were.
            if (unitType == 1) {
                // Day unit: only the start date is shown.
                ((com.hrm.fyw.ui.view.FywTextView) this.activity._$_findCachedViewById(
                        util.ViewIds.tv_holiday_start)).setText(
                        this.activity.getStartYear() + "年"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMonth()) + "月"
                                + app.util.CommonUtils.fillZero(this.activity.getStartDay()) + "日");
            } else if (unitType == 3) {
                // Time unit: the end is derived as start plus half a work day.
                double balanceHours =
                        this.activity.holidayBalances.get(
                                this.activity.getCurrentType()).getWorkDayHour() / 2.0;
                // Calendar field 2 is the zero-based MONTH, so a start month of 5 is stored as 4;
                // fields 1, 5, 11 and 12 are YEAR, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE. Seconds
                // and milliseconds keep whatever the calendar held before.
                this.activity.startCalendar.set(1, this.activity.getStartYear());
                this.activity.startCalendar.set(2, this.activity.getStartMonth() - 1);
                this.activity.startCalendar.set(5, this.activity.getStartDay());
                this.activity.startCalendar.set(11, this.activity.getStartHour());
                this.activity.startCalendar.set(12, this.activity.getStartMin());
                java.util.Calendar calendar = this.activity.startCalendar;
                // The span is half of getWorkDayHour, converted to milliseconds. With 8 work-day
                // hours, 4.0 h adds 14,400,000 ms, so a 09:30 start gives 13:30. A 22:00 start
                // rolls to 02:00 on the next day, because Calendar carries the overflow into the
                // day, month and year.
                calendar.setTimeInMillis(this.activity.startCalendar.getTimeInMillis()
                        + (long) (balanceHours * 60 * 60 * 1000));
                ((com.hrm.fyw.ui.view.FywTextView) this.activity._$_findCachedViewById(
                        util.ViewIds.tv_holiday_start)).setText(
                        this.activity.getStartYear() + "年"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMonth()) + "月"
                                + app.util.CommonUtils.fillZero(this.activity.getStartDay()) + "日"
                                + app.util.CommonUtils.fillZero(this.activity.getStartHour()) + "时"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMin()) + "分");

                // After this click, startCalendar holds the end moment rather than the start. The
                // + 1 turns the zero-based MONTH back into a one-based month.
                this.activity.setEndYear(this.activity.startCalendar.get(1));
                this.activity.setEndMonth(this.activity.startCalendar.get(2) + 1);
                this.activity.setEndDay(this.activity.startCalendar.get(5));
                this.activity.setEndHour(this.activity.startCalendar.get(11));
                this.activity.setEndMin(this.activity.startCalendar.get(12));

                ((com.hrm.fyw.ui.view.FywTextView) this.activity._$_findCachedViewById(
                        util.ViewIds.tv_holiday_end)).setText(
                        this.activity.getEndYear() + "年"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMonth()) + "月"
                                + app.util.CommonUtils.fillZero(this.activity.getEndDay()) + "日"
                                + app.util.CommonUtils.fillZero(this.activity.getEndHour()) + "时"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMin()) + "分");
                // The request carries unitType 3, the leave type's work-day hours and calc type,
                // and start and end as date, space, hour:minute strings.
                this.activity.showLoading();
                this.activity.getMViewModel().getHolidayBalanceDistance(unitType,
                        this.activity.holidayBalances.get(
                                this.activity.getCurrentType()).getWorkDayHour(),
                        this.activity.holidayBalances.get(
                                this.activity.getCurrentType()).getCalcType(),
                        this.activity.getStartYear() + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMonth()) + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getStartDay()) + " "
                                + app.util.CommonUtils.fillZero(this.activity.getStartHour()) + ":"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMin()),
                        this.activity.getEndYear() + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMonth()) + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getEndDay()) + " "
                                + app.util.CommonUtils.fillZero(this.activity.getEndHour()) + ":"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMin()));
            } else {
                ((com.hrm.fyw.ui.view.FywTextView) this.activity._$_findCachedViewById(
                        util.ViewIds.tv_holiday_start)).setText(
                        this.activity.getStartYear() + "年"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMonth()) + "月"
                                + app.util.CommonUtils.fillZero(this.activity.getStartDay()) + "日"
                                + app.util.CommonUtils.fillZero(this.activity.getStartHour()) + "时"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMin()) + "分");
            }
        }
    }

    /**
     * Stores the arguments as given; nothing is read from them until the first click.
     */
    public StartTimeClickListener(long interval, android.view.View view,
            com.hrm.fyw.ui.dk.HolidayGoActivity activity,
            Ref.ObjectRef yearWheel, Ref.ObjectRef monthWheel, Ref.ObjectRef dayWheel,
            Ref.ObjectRef hourWheel, Ref.ObjectRef minuteWheel,
            Ref.ObjectRef dialogRef) {
        this.interval = interval;
        this.view = view;
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.dialogRef = dialogRef;
    }
}
