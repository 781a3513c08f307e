/*
 * Rebuilds the day wheel of a HolidayGoActivity whenever its year or month wheel reports a
 * selection, so the day list follows the chosen year and month. Kinds 0 and 2 treat the selected
 * index as a year position and read the month from the wheel in monthRef. Kind 1 and every other
 * kind treat it as a month position and read the year from that same wheel. Each branch asks
 * CommonUtils for the month's day count and refills the activity's shared day list in place with
 * one entry per day. It then sets up the day wheel and gives it a new adapter over that list.
 */
package app.attendance;

import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.model.bean.HolidayWheelBean;
import com.hrm.fyw.ui.dk.HolidayGoActivity;

import app.util.CommonUtils;

public final class DateWheelListener implements OnItemSelectedListener {
    /**
     * Holds the day wheel. Its element is read when the callback fires, so it must be filled in
     * before the first selection arrives.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef dayRef;
    public final HolidayGoActivity activity;
    /**
     * Despite its name, this holds the month wheel for kinds 0 and 2, but the year wheel for kind
     * 1 and the default branch.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef monthRef;
    public final int kind;

    @Override
    public final void onItemSelected(int index) {
        // Days are numbered from 1. This counter drives the refill loop in whichever branch runs.
        int day = 1;
        switch (kind) {
            case 0:{
                int maxDayByYearMonth;
                HolidayGoActivity unit = activity;
                kotlin.jvm.internal.Ref.ObjectRef monthView = monthRef;
                kotlin.jvm.internal.Ref.ObjectRef dayView = dayRef;
                // Fails fast if the activity or either captured wheel reference is null, before
                // any list is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(monthView, "$monthView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayView, "$dayView");
                // index must be a valid position in the year list, and the month wheel's current
                // item a valid position in the month list. Otherwise the lookups throw before the
                // day list is cleared.
                maxDayByYearMonth = CommonUtils.getMaxDayByYearMonth(unit.getYearDatas().get(index).getValue(), unit.getMonthDatas().get(((WheelView) monthView.element).getCurrentItem()).getValue());
                // The day list is reused across selections, so it is emptied first. Without this,
                // moving from a 31-day month to a 30-day month would leave 61 entries.
                unit.getDayDatas().clear();
                if (day <= maxDayByYearMonth) {
                    // Adds days 1 through the maximum inclusive and stops on equality: for a
                    // maximum of 3 it adds 1, 2 and 3, then breaks. If the maximum is below 1, the
                    // guard skips the loop and the wheel gets an empty list.
                    while (true) {
                        int i2 = day + 1;
                        unit.getDayDatas().add(new HolidayWheelBean(day, "日"));
                        if (day == maxDayByYearMonth) {
                            break;
                        }
                        day = i2;
                    }
                }
                WheelView dayWheel = (WheelView) dayView.element;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dayWheel, "this");
                // The wheel is set up before its adapter is replaced. A new adapter is built over
                // the refilled list on every selection.
                unit.setupWheelView(dayWheel);
                dayWheel.setAdapter(new ArrayWheelAdapter(unit.getDayDatas()));
                return;
            }
            case 1:{

                int maxDayByYearMonth;
                HolidayGoActivity unit = activity;
                // In this branch the wheel in monthRef is the year wheel, and index comes from the
                // month wheel.
                kotlin.jvm.internal.Ref.ObjectRef yearView = monthRef;
                kotlin.jvm.internal.Ref.ObjectRef dayView = dayRef;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yearView, "$yearView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayView, "$dayView");
                maxDayByYearMonth = CommonUtils.getMaxDayByYearMonth(unit.getYearDatas().get(((WheelView) yearView.element).getCurrentItem()).getValue(), unit.getMonthDatas().get(index).getValue());
                unit.getDayDatas().clear();
                if (day <= maxDayByYearMonth) {
                    while (true) {
                        int i2 = day + 1;
                        unit.getDayDatas().add(new HolidayWheelBean(day, "日"));
                        if (day == maxDayByYearMonth) {
                            break;
                        }
                        day = i2;
                    }
                }
                WheelView dayWheel = (WheelView) dayView.element;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dayWheel, "this");
                unit.setupWheelView(dayWheel);
                dayWheel.setAdapter(new ArrayWheelAdapter(unit.getDayDatas()));
                return;
            }
            // Repeats kind 0 step for step: index is a year position, and the month comes from the
            // wheel in monthRef.
            case 2:{
                int maxDayByYearMonth;
                HolidayGoActivity unit = activity;
                kotlin.jvm.internal.Ref.ObjectRef monthView = monthRef;
                kotlin.jvm.internal.Ref.ObjectRef dayView = dayRef;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(monthView, "$monthView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayView, "$dayView");
                maxDayByYearMonth = CommonUtils.getMaxDayByYearMonth(unit.getYearDatas().get(index).getValue(), unit.getMonthDatas().get(((WheelView) monthView.element).getCurrentItem()).getValue());
                unit.getDayDatas().clear();
                if (day <= maxDayByYearMonth) {
                    while (true) {
                        int i2 = day + 1;
                        unit.getDayDatas().add(new HolidayWheelBean(day, "日"));
                        if (day == maxDayByYearMonth) {
                            break;
                        }
                        day = i2;
                    }
                }
                WheelView dayWheel = (WheelView) dayView.element;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dayWheel, "this");
                unit.setupWheelView(dayWheel);
                dayWheel.setAdapter(new ArrayWheelAdapter(unit.getDayDatas()));
                return;
            }
            // Repeats kind 1, and also catches any kind other than 0, 1 and 2.
            default:{
                int maxDayByYearMonth;
                HolidayGoActivity unit = activity;
                kotlin.jvm.internal.Ref.ObjectRef yearView = monthRef;
                kotlin.jvm.internal.Ref.ObjectRef dayView = dayRef;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yearView, "$yearView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayView, "$dayView");
                maxDayByYearMonth = CommonUtils.getMaxDayByYearMonth(unit.getYearDatas().get(((WheelView) yearView.element).getCurrentItem()).getValue(), unit.getMonthDatas().get(index).getValue());
                unit.getDayDatas().clear();
                if (day <= maxDayByYearMonth) {
                    while (true) {
                        int i2 = day + 1;
                        unit.getDayDatas().add(new HolidayWheelBean(day, "日"));
                        if (day == maxDayByYearMonth) {
                            break;
                        }
                        day = i2;
                    }
                }
                WheelView dayWheel = (WheelView) dayView.element;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dayWheel, "this");
                unit.setupWheelView(dayWheel);
                dayWheel.setAdapter(new ArrayWheelAdapter(unit.getDayDatas()));
            }
        }

    }

    /**
     * monthRef must hold the wheel that is not the source of the index: the month wheel for kinds
     * 0 and 2, the year wheel otherwise.
     */
    public DateWheelListener(HolidayGoActivity unit, kotlin.jvm.internal.Ref.ObjectRef monthRef, kotlin.jvm.internal.Ref.ObjectRef dayRef, int kind) {
        this.kind = kind;
        this.activity = unit;
        this.monthRef = monthRef;
        this.dayRef = dayRef;
    }
}
