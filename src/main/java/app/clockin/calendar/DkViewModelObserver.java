/*
 * Applies DkViewModel results to ClockCalendarFragment2 by reading and writing its fields
 * directly. The month result merges per-day statuses into the calendar item list and fills the
 * statistics labels. The day result fills the clock record list and the shift labels. The branch
 * chosen at construction decides the cast, so each observer must be attached to data of the
 * matching type, and the month handler can itself request a day result through getDayTj.
 */
package app.clockin.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import util.ViewIds;
import com.hrm.fyw.model.bean.DayRecordBean;
import com.hrm.fyw.model.bean.MonthTjBean;
import com.hrm.fyw.ui.dk.DkViewModel;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Observes DkViewModel results: branch 0 month statistics, branch 1 finishes the refresh,
// any other branch the clock records of one day.
public final class DkViewModelObserver implements Observer<Object> {
    public final ClockCalendarFragment2 owner;
    public final int branch;

    public DkViewModelObserver(ClockCalendarFragment2 owner, int branch) {
        this.owner = owner;
        this.branch = branch;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object o) {
        switch (branch) {
            case 0:
                try {
                    fromClockCalendarFragmentTj((DkViewModel.DKTjModel) o);
                } catch (ParseException e) {
                    // ParseException is checked and onChanged cannot declare it, so it is passed
                    // on unwrapped through the generic helper; rethrow never returns, and the
                    // throw statement only makes the branch end visibly.
                    throw DkViewModelObserver.<RuntimeException>rethrow(e);
                }
                break;
            case 1:
                fromClockCalendarFragmentRefresh((Boolean) o);
                break;
            default:
                fromClockCalendarFragmentDay((DkViewModel.DayTjModel) o);
                break;
        }
    }

    /**
     * An error message is toasted but processing still continues. An empty day list marks the
     * month as having no data; otherwise each record's status is copied into the matching calendar
     * item. Afterwards a preselected day in owner.day is selected, its heading shown and its
     * records requested.
     */
    private void fromClockCalendarFragmentTj(DkViewModel.DKTjModel model) throws ParseException {
        String errorMsg = model.getErrorMsg();
        if (errorMsg != null) owner.showToast(errorMsg);
        if (model.getMCalendarBean().isEmpty()) {
            owner.pending = false;
            owner.noMonthData();
            owner.showToast("无签到数据");
        } else {
            owner.pending = true;
            Calendar tempCalendar = Calendar.getInstance();
            int itemSize = owner.datas.size();
            // The nested scan costs records times items: each record's date is parsed with
            // owner.format and only its day of month, passed through fillZero, is compared with
            // the item's dateTime, so a record dated the 5th matches the item whose dateTime
            // equals fillZero(5).
            for (int y = 0; y < model.getMCalendarBean().size(); y++) {
                tempCalendar.setTime(owner.format.parse(model.getMCalendarBean().get(y).getDateTime()));
                for (int x = 0; x < itemSize; x++) {
                    if (Intrinsics.areEqual(owner.fillZero(tempCalendar.get(Calendar.DATE)), owner.datas.get(x).getDateTime())) {
                        // Only items still in NORMAL_STATUS take a record's status, so when
                        // several records share a day the first non-normal status sticks.
                        if (owner.datas.get(x).getStatue() == ClockCalendarFragment2.NORMAL_STATUS) {
                            owner.datas.get(x).setStatue(model.getMCalendarBean().get(y).getStatue());
                        }
                    }
                }
            }
            owner.monthShowData();
            MonthTjBean bean = model.getMMonthTjBean();
            // The statistics labels keep their previous text when the month result carries no
            // MonthTjBean.
            if (bean != null) {
                owner.desText.setText("您的" + owner.currentYear + "年" + owner.fillZero(owner.currentMonth) + "月月度统计");
                owner.dayText.setText(bean.getAttendanceDays() + "天");
                owner.timesText.setText(bean.getAvgWorkHours() + "小时");
                owner.latesText.setText(bean.getLateTimes() + "次");
                owner.earlyText.setText(bean.getEarlyLeaveTimes() + "次");
                owner.notText.setText(bean.getNotClockTimes() + "次");
                owner.overText.setText(bean.getOvertimeHours() + "小时");
            }
        }
        // Notified in both branches so the grid redraws after either the no-data state or the
        // merge.
        owner.adapter.notifyDataSetChanged();
        // A null or blank day skips the preselection; the block ends by setting day to an empty
        // string, so it runs once for each preselection.
        if (!(owner.day == null || StringsKt.isBlank(owner.day))) {
            // The string is built without zero padding, e.g. year 2020, month 3, day 5 gives
            // 2020-3-5; owner.format must parse this form, or ParseException propagates out of
            // onChanged.
            owner.calendar.setTime(owner.format.parse(owner.currentYear + "-" + owner.currentMonth + "-" + owner.day));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an
            // index 0 to 6 into weekLabels, Sunday first.
            int week = owner.calendar.get(Calendar.DAY_OF_WEEK) - 1;
            owner.todayText.setText(owner.currentYear + "年" + owner.fillZero(owner.currentMonth) + "月" + owner.day + "日  星期" + owner.weekLabels.get(week));
            owner.emptyText = owner.currentYear + "-" + owner.fillZero(owner.currentMonth) + "-" + owner.day;
            int itemSize = owner.datas.size();
            for (int x = 0; x < itemSize; x++) {
                // The raw day string is compared with each item's dateTime; every matching item is
                // selected and issues its own getDayTj request.
                if (Intrinsics.areEqual(owner.datas.get(x).getDateTime(), owner.day)) {
                    owner.datas.get(x).setIsSelect(true);
                    owner.getMViewModel().getDayTj(owner.currentYear + "-" + owner.currentMonth + "-" + owner.datas.get(x).getDateTime());
                }
            }
            owner.adapter.notifyDataSetChanged();
            owner.day = "";
        }
    }

    private void fromClockCalendarFragmentRefresh(Boolean it) {
        owner.finishRefreshAndLoadMore();
    }

    private void fromClockCalendarFragmentDay(DkViewModel.DayTjModel it) {
        if (!it.getShowDialog()) {
            owner.dismissLoading();
        }
        String errorMsg = it.getErrorMsg();
        if (errorMsg != null) owner.showToast(errorMsg);
        DayRecordBean bean = it.getMDayRecordBean();
        // Without a DayRecordBean the list and the shift labels keep their previous content; only
        // the toast above is shown.
        if (bean != null) {
            Collection<?> clockList = bean.getClockList();
            // A null or empty clock list shows the no-data state and also clears the adapter, so
            // records from a previous day do not stay visible.
            if (clockList == null || clockList.isEmpty()) {
                owner.noDayData();
                owner.dayListAdapter.setNewData(CollectionsKt.emptyList());
            } else {
                owner.dayShowData();
                owner.dayListAdapter.setNewData(bean.getClockList());
                RecyclerView dayRv = (RecyclerView) owner._$_findCachedViewById(ViewIds.rv);
                // Scrolls back to the top so a newly chosen day's records start at the first
                // entry.
                dayRv.scrollToPosition(0);
            }
            // The value 未排班 hides both the shift and work-hours labels; any other value, null
            // included, shows them with that value inserted.
            if (Intrinsics.areEqual("未排班", bean.getShift())) {
                owner.banText.setVisibility(View.GONE);
                owner.todayTimesText.setVisibility(View.GONE);
            } else {
                owner.banText.setVisibility(View.VISIBLE);
                owner.todayTimesText.setVisibility(View.VISIBLE);
                owner.banText.setText("班次信息：" + bean.getShift());
                owner.todayTimesText.setText("今日工时：" + bean.getWorkHours());
            }
        }
    }

    // Propagates the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original exception object is thrown; binding T to RuntimeException lets the caller skip
        // declaring it.
        throw (T) thrown;
    }
}
