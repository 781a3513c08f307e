/*
 * Confirms the end of a leave period picked on five wheel pickers in HolidayGoActivity. A click
 * that passes the debounce copies the wheels' values into the activity's end fields. It then loads
 * both moments into the activity's two Calendars and rejects an end that is not later than the
 * start. On success it closes the picker dialog, shows a loading state, writes the end to
 * tv_holiday_end and asks the view model for the balance distance between start and end. The leave
 * type's unit decides whether only dates, or dates with hour and minute, are shown and sent.
 */
package app.attendance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EndTimeClickListener implements android.view.View.OnClickListener {

    /**
     * Minimum gap in milliseconds between accepted clicks. It is compared against the click time
     * kept in CommonUtils, which is shared with any other code that reads or writes that value.
     */
    public final long interval;
    public final android.view.View view;
    public final com.hrm.fyw.ui.dk.HolidayGoActivity activity;
    /**
     * Each wheel and the dialog sit in Ref.ObjectRef holders that are read at click time, so they
     * must hold a WheelView and a BaseDialog before the first click or the casts fail.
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
        // A click is ignored when it comes within interval ms of the last accepted one, unless the
        // view is Checkable; an accepted click resets the shared timestamp.
        if (now - app.util.CommonUtils.getLastClickTime() > this.interval
                || this.view instanceof android.widget.Checkable) {
            app.util.CommonUtils.setLastClickTime(now);
            android.widget.TextView textView = (android.widget.TextView) this.view;
            // Each wheel's current position indexes the activity's matching data list, and that
            // entry's value becomes the end field; a position outside the list throws.
            this.activity.setEndYear(this.activity.getYearDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.yearWheel.element).getCurrentItem()).getValue());
            this.activity.setEndMonth(this.activity.getMonthDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.monthWheel.element).getCurrentItem()).getValue());
            this.activity.setEndDay(this.activity.getDayDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.dayWheel.element).getCurrentItem()).getValue());
            this.activity.setEndHour(this.activity.getHourDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.hourWheel.element).getCurrentItem()).getValue());
            this.activity.setEndMin(this.activity.getMinuteDatas().get(
                    ((com.ck.baseresoure.view.wheel.view.WheelView) this.minuteWheel.element).getCurrentItem()).getValue());
            String unit = this.activity.holidayBalances.get(
                    this.activity.getCurrentType()).getUnit();
            // Stays 1 when the unit equals getUnitDay or matches none of the three; it becomes 2
            // for getUnitHour and 3 for getUnitTime.
            int unitType = 1;
            if (!Intrinsics.areEqual(unit, this.activity.getUnitDay())) {
                if (Intrinsics.areEqual(unit, this.activity.getUnitHour())) {
                    unitType = 2;
                } else if (Intrinsics.areEqual(unit, this.activity.getUnitTime())) {
                    unitType = 3;
                }
            }
            // The field numbers are java.util.Calendar constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH,
            // 11 HOUR_OF_DAY and 12 MINUTE. MONTH is zero-based, so a start month of 3 is stored
            // as 2. endCalendar receives the start values here and startCalendar the end values.
            this.activity.endCalendar.set(1, this.activity.getStartYear());
            this.activity.endCalendar.set(2, this.activity.getStartMonth() - 1);
            this.activity.endCalendar.set(5, this.activity.getStartDay());
            this.activity.endCalendar.set(11, this.activity.getStartHour());
            this.activity.endCalendar.set(12, this.activity.getStartMin());
            this.activity.startCalendar.set(1, this.activity.getEndYear());
            this.activity.startCalendar.set(2, this.activity.getEndMonth() - 1);
            this.activity.startCalendar.set(5, this.activity.getEndDay());
            this.activity.startCalendar.set(11, this.activity.getEndHour());
            this.activity.startCalendar.set(12, this.activity.getEndMin());

            // startCalendar now holds the chosen end, so equal moments are rejected too. The toast
            // is shown and the dialog stays open for another choice, with the end fields already
            // overwritten.
            if (this.activity.startCalendar.getTimeInMillis()
                    <= this.activity.endCalendar.getTimeInMillis()) {
                this.activity.showToast("结束时间应大于起始时间");
                return;
            }
            ((com.ck.baseresoure.view.dialog.BaseDialog) this.dialogRef.element).dismiss();
            this.activity.showLoading();
            // Day units show and send dates only, as year-month-day strings. Hour and time units
            // add hour and minute, sent as the date followed by a space and hour:minute.
            if (unitType == 1) {
                ((com.hrm.fyw.ui.view.FywTextView) this.activity._$_findCachedViewById(
                        util.ViewIds.tv_holiday_end)).setText(
                        this.activity.getEndYear() + "年"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMonth()) + "月"
                                + app.util.CommonUtils.fillZero(this.activity.getEndDay()) + "日");
                // The request also carries the current leave type's work-day hours and calc type,
                // each looked up again from holidayBalances by getCurrentType.
                this.activity.getMViewModel().getHolidayBalanceDistance(unitType,
                        this.activity.holidayBalances.get(
                                this.activity.getCurrentType()).getWorkDayHour(),
                        this.activity.holidayBalances.get(
                                this.activity.getCurrentType()).getCalcType(),
                        this.activity.getStartYear() + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getStartMonth()) + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getStartDay()),
                        this.activity.getEndYear() + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMonth()) + "-"
                                + app.util.CommonUtils.fillZero(this.activity.getEndDay()));
            } else {
                ((com.hrm.fyw.ui.view.FywTextView) this.activity._$_findCachedViewById(
                        util.ViewIds.tv_holiday_end)).setText(
                        this.activity.getEndYear() + "年"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMonth()) + "月"
                                + app.util.CommonUtils.fillZero(this.activity.getEndDay()) + "日"
                                + app.util.CommonUtils.fillZero(this.activity.getEndHour()) + "时"
                                + app.util.CommonUtils.fillZero(this.activity.getEndMin()) + "分");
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
            }
        }
    }

    public EndTimeClickListener(long interval, android.view.View view,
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
