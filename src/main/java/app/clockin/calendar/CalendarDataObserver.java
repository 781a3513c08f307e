/*
 * Reacts to LiveData updates for the clock-in calendar screen. With mode 0 an update only ends the
 * fragment's refresh and load. With any other mode the update is read as a DkPbModel schedule:
 * each entry's time is parsed into a day, and the calendar cells with that day text are marked.
 * One cell is selected and the date label and shift panel are filled from its entry. Last, the
 * shared adapter is told to redraw. The fragment must already have bound its date label and
 * adapter before a schedule update arrives.
 */
package app.clockin.calendar;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.model.bean.DKPbBean;
import com.hrm.fyw.model.bean.DKPbContentBean;
import com.hrm.fyw.ui.dk.DkViewModel;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDataObserver implements Observer {
    public final int mode;
    public final ClockCalendarFragment fragment;

    public CalendarDataObserver(ClockCalendarFragment clockCalendarFragment, int i) {
        this.mode = i;
        this.fragment = clockCalendarFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecyclerView.Adapter adapter;
        if (mode != 0) {
            ClockCalendarFragment clockCalendarFragment = this.fragment;
            Intrinsics.checkNotNullParameter(clockCalendarFragment, "this$0");
            // hasLoaded is reset on every update and set true only when the schedule list has at
            // least one entry, so a null model, null list or empty list leave it false.
            clockCalendarFragment.hasLoaded = false;
            DkViewModel.DkPbModel model = (DkViewModel.DkPbModel) obj;
            if (model != null) {
                String errorMsg = model.getErrorMsg();
                // An error message is shown as a toast but does not stop processing; any list that
                // comes with it is still applied.
                if (errorMsg != null) {
                    clockCalendarFragment.showToast(errorMsg);
                }
                // One Calendar is reused for every entry; each parse overwrites its time.
                Calendar instance = Calendar.getInstance();
                // The current day and month are turned into text once with fillZero, so they can
                // be compared with the text built for each entry.
                String currentDayText = clockCalendarFragment.fillZero(clockCalendarFragment.currentDay);
                String currentMonthText = clockCalendarFragment.fillZero(clockCalendarFragment.currentMonth);
                List<DKPbBean> mDkPbBean = model.getMDkPbBean();
                if (mDkPbBean != null) {
                    for (int j = 0; j < mDkPbBean.size(); j++) {
                        clockCalendarFragment.hasLoaded = true;
                        try {
                            instance.setTime(clockCalendarFragment.getFormat().parse(mDkPbBean.get(j).getTime()));
                        } catch (ParseException e) {
                            // An unparsable time ends the whole update here, before any later
                            // entry and before the adapter refresh.
                            throw sneakyThrow(e);
                        }
                        // Field 5 is DAY_OF_MONTH, 2 is the zero-based MONTH (hence the +1) and 1
                        // is YEAR; for a time on 5 March, dayText is fillZero(5) and monthText is
                        // fillZero(3).
                        String dayText = clockCalendarFragment.fillZero(instance.get(5));
                        String monthText = clockCalendarFragment.fillZero(instance.get(2) + 1);
                        // maxDay is the value CommonUtils.getMaxDayByYearMonth gives for the
                        // entry's year and 1-based month; it is used only in the fallback
                        // selection below.
                        int maxDay = CommonUtils.getMaxDayByYearMonth(instance.get(1), instance.get(2) + 1);
                        int dataSize = clockCalendarFragment.getDatas().size();
                        for (int k = 0; k < dataSize; k++) {
                            // Cells are matched by day text alone and only while their status is
                            // NORMAL_STATUS, so a cell already restyled by an earlier entry is
                            // skipped unless its new status equals NORMAL_STATUS.
                            if (Intrinsics.areEqual(dayText, clockCalendarFragment.getDatas().get(k).getDateTime()) && clockCalendarFragment.getDatas().get(k).getStatue() == ClockCalendarFragment.NORMAL_STATUS) {
                                // Both outcomes of the month test apply the same rule: select the
                                // cell whose day equals the current day, or, if the current day is
                                // above maxDay, select the last entry's cell. For example, with
                                // currentDay 31 and maxDay 30, the cell of the final entry in the
                                // list is selected.
                                if (Intrinsics.areEqual(currentMonthText, monthText)) {
                                    if (Intrinsics.areEqual(currentDayText, dayText)) {
                                        clockCalendarFragment.getDatas().get(k).setIsSelect(true);
                                        // Field 7 is DAY_OF_WEEK, 1 for Sunday up to 7 for
                                        // Saturday, so weekIndex runs from 0 to 6 and weekNames
                                        // needs at least seven items.
                                        int weekIndex = instance.get(7) - 1;
                                        TextView textView = clockCalendarFragment.tvDate;
                                        // throwUninitializedPropertyAccessException always throws,
                                        // so the null assignment is never used and the label must
                                        // be bound before data arrives.
                                        if (textView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_date");
                                            textView = null;
                                        }
                                        // The label joins the fragment's currentYear and current
                                        // month with the matched day text and the weekday name;
                                        // the year and month do not come from the entry.
                                        String str = clockCalendarFragment.currentYear + "年" + clockCalendarFragment.fillZero(clockCalendarFragment.currentMonth) + "月" + dayText + "日  星期" + clockCalendarFragment.weekNames.get(weekIndex);
                                        textView.setText(str);
                                        clockCalendarFragment.showShift(mDkPbBean.get(j));
                                    } else if (clockCalendarFragment.currentDay > maxDay && j == mDkPbBean.size() - 1) {
                                        clockCalendarFragment.getDatas().get(k).setIsSelect(true);
                                        int weekIndex = instance.get(7) - 1;
                                        TextView textView2 = clockCalendarFragment.tvDate;
                                        if (textView2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_date");
                                            textView2 = null;
                                        }
                                        String str2 = clockCalendarFragment.currentYear + "年" + clockCalendarFragment.fillZero(clockCalendarFragment.currentMonth) + "月" + dayText + "日  星期" + clockCalendarFragment.weekNames.get(weekIndex);
                                        textView2.setText(str2);
                                        clockCalendarFragment.showShift(mDkPbBean.get(j));
                                    }
                                } else if (Intrinsics.areEqual(currentDayText, dayText)) {
                                    clockCalendarFragment.getDatas().get(k).setIsSelect(true);
                                    int weekIndex = instance.get(7) - 1;
                                    TextView textView3 = clockCalendarFragment.tvDate;
                                    if (textView3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_date");
                                        textView3 = null;
                                    }
                                    String str3 = clockCalendarFragment.currentYear + "年" + clockCalendarFragment.fillZero(clockCalendarFragment.currentMonth) + "月" + dayText + "日  星期" + clockCalendarFragment.weekNames.get(weekIndex);
                                    textView3.setText(str3);
                                    clockCalendarFragment.showShift(mDkPbBean.get(j));
                                } else if (clockCalendarFragment.currentDay > maxDay && j == mDkPbBean.size() - 1) {
                                    clockCalendarFragment.getDatas().get(k).setIsSelect(true);
                                    int weekIndex = instance.get(7) - 1;
                                    TextView textView4 = clockCalendarFragment.tvDate;
                                    if (textView4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_date");
                                        textView4 = null;
                                    }
                                    String str4 = clockCalendarFragment.currentYear + "年" + clockCalendarFragment.fillZero(clockCalendarFragment.currentMonth) + "月" + dayText + "日  星期" + clockCalendarFragment.weekNames.get(weekIndex);
                                    textView4.setText(str4);
                                    clockCalendarFragment.showShift(mDkPbBean.get(j));
                                }
                                // Every matched cell gets a status from its entry's showContent,
                                // whether it was selected or not; a null showContent throws,
                                // because a switch on a null String does.
                                String showContent = mDkPbBean.get(j).getShowContent();
                                switch (showContent) {
                                    case "休息日":
                                        clockCalendarFragment.getDatas().get(k).setStatue(ClockCalendarFragment.REST);
                                        break;
                                    // The shift case sets status 0 and, when a shift object is
                                    // present, copies its name, start and end times, hours and
                                    // humanized setting into the cell; without one, only the
                                    // status changes.
                                    case "班":
                                        clockCalendarFragment.getDatas().get(k).setStatue(0);
                                        DKPbContentBean shift = mDkPbBean.get(j).getShift();
                                        if (shift == null) {
                                            break;
                                        }
                                        clockCalendarFragment.getDatas().get(k).setShiftName(shift.getShiftName());
                                        clockCalendarFragment.getDatas().get(k).setStartWorkTime(shift.getStartWorkTime());
                                        clockCalendarFragment.getDatas().get(k).setEndWorkTime(shift.getEndWorkTime());
                                        clockCalendarFragment.getDatas().get(k).setWorkHours(shift.getWorkHours());
                                        clockCalendarFragment.getDatas().get(k).setHumanizedSetting(shift.getHumanizedSetting());
                                        break;
                                    case "无":
                                        clockCalendarFragment.getDatas().get(k).setStatue(ClockCalendarFragment.NO_CLOCK);
                                        break;
                                    default:
                                        // Any content text other than the three listed cases marks
                                        // the cell HOLIDAY.
                                        clockCalendarFragment.getDatas().get(k).setStatue(ClockCalendarFragment.HOLIDAY);
                                        break;
                                }
                            }
                        }
                    }
                }
                // The adapter is refreshed once, after all entries are applied, and only when the
                // model is non-null; it throws if the adapter was never set.
                adapter = clockCalendarFragment.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    adapter = null;
                }
                adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        ClockCalendarFragment clockCalendarFragment2 = this.fragment;
        Intrinsics.checkNotNullParameter(clockCalendarFragment2, "this$0");
        // Mode 0 ignores the value and only ends the fragment's pending refresh and load.
        clockCalendarFragment2.finishRefreshAndLoad();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception object propagates unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
