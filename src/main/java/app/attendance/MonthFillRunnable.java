/*
 * Defers filling the monthly statistics view. run() pushes the month data into the statistics
 * activity through fillMonthViewData and then clears the month view's selection, in that order.
 * Kind 1 holds the view directly and also stops the activity's refresh indicator. Kind 0 holds a
 * Kotlin ObjectRef and reads the view out of it only when run() executes, so it clears whatever
 * view the ref holds at that moment.
 */
package app.attendance;

import com.hrm.fyw.model.bean.MonthTjBean;
import com.hrm.fyw.ui.dk.ClockStatisticActivity;
import com.hrm.fyw.ui.view.FywStatisticMonthView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MonthFillRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final ClockStatisticActivity activity;
    /**
     * Passed unchanged as the first argument of fillMonthViewData.
     */
    public final boolean fillFlag;
    public final MonthTjBean monthData;
    /**
     * Either a FywStatisticMonthView or a Ref.ObjectRef wrapping one, depending on kind; run()
     * casts it to match.
     */
    public final Object monthView;

    public MonthFillRunnable(ClockStatisticActivity clockStatisticActivity, boolean z, MonthTjBean monthTjBean, FywStatisticMonthView fywStatisticMonthView) {
        this.kind = 1;
        this.activity = clockStatisticActivity;
        this.fillFlag = z;
        this.monthData = monthTjBean;
        this.monthView = fywStatisticMonthView;
    }

    public MonthFillRunnable(ClockStatisticActivity clockStatisticActivity, boolean z, MonthTjBean monthTjBean, Ref.ObjectRef objectRef) {
        this.kind = 0;
        this.activity = clockStatisticActivity;
        this.fillFlag = z;
        this.monthData = monthTjBean;
        this.monthView = objectRef;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ClockStatisticActivity clockStatisticActivity = this.activity;
        boolean z = this.fillFlag;
        MonthTjBean monthTjBean = this.monthData;
        Object obj = this.monthView;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(clockStatisticActivity, "this$0");
                Intrinsics.checkNotNullParameter((Ref.ObjectRef) obj, "$fywStatisticMonthView");
                clockStatisticActivity.fillMonthViewData(z, monthTjBean);
                ((FywStatisticMonthView) ((Ref.ObjectRef) obj).element).clearSelected();
                return;
            default:
                Intrinsics.checkNotNullParameter(clockStatisticActivity, "this$0");
                Intrinsics.checkNotNullParameter((FywStatisticMonthView) obj, "$view");
                clockStatisticActivity.fillMonthViewData(z, monthTjBean);
                ((FywStatisticMonthView) obj).clearSelected();
                // Only this branch ends refreshing, so a kind 0 task leaves the refresh state as
                // it is.
                clockStatisticActivity.stopRefreshing();
                return;
        }
    }
}
