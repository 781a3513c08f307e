/*
 * Keeps one label in step with a year wheel and a month wheel in the statistics activity.
 * Whichever wheel changes, the label is rewritten as the year name followed by the month name,
 * using the changed wheel's new index and the other wheel's current item. Kind 0 serves the year
 * wheel and every other kind value serves the month wheel. The label is taken from its ref at each
 * selection.
 */
package app.attendance;

import android.widget.TextView;

import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.ui.dk.ClockStatisticActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WheelSelectListener implements OnItemSelectedListener {
    // Selects which wheel this listener serves.
    public final int kind;
    public final ClockStatisticActivity activity;
    public final Ref.ObjectRef<TextView> tv_address;

    /**
     * Pairs the chosen year with the month wheel's current item. With year names Y0 and Y1 and the
     * month wheel at index 3, choosing index 1 shows Y1 followed by month name 3.
     */
    private static final void onYearSelected(Ref.ObjectRef objectRef, ClockStatisticActivity clockStatisticActivity, int i) {
        Intrinsics.checkNotNullParameter(objectRef, "$tv_address");
        Intrinsics.checkNotNullParameter(clockStatisticActivity, "this$0");
        TextView textView = (TextView) objectRef.element;
        String str = clockStatisticActivity.yearNames.get(i);
        List<String> list = clockStatisticActivity.monthNames;
        // A never-assigned month wheel throws an uninitialized-property exception naming cityView
        // before the label changes.
        WheelView wheelView = clockStatisticActivity.monthWheel;
        if (wheelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityView");
            wheelView = null;
        }
        textView.setText(Intrinsics.stringPlus(str, list.get(wheelView.getCurrentItem())));
    }

    /**
     * Mirrors onYearSelected: the chosen month index goes with the year wheel's current item, and
     * a never-assigned year wheel throws with the name provinceView.
     */
    private static final void onMonthSelected(Ref.ObjectRef objectRef, ClockStatisticActivity clockStatisticActivity, int i) {
        Intrinsics.checkNotNullParameter(objectRef, "$tv_address");
        Intrinsics.checkNotNullParameter(clockStatisticActivity, "this$0");
        TextView textView = (TextView) objectRef.element;
        List<String> list = clockStatisticActivity.yearNames;
        WheelView wheelView = clockStatisticActivity.yearWheel;
        if (wheelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("provinceView");
            wheelView = null;
        }
        // stringPlus joins the two strings directly, with no separator between year and month.
        textView.setText(Intrinsics.stringPlus(list.get(wheelView.getCurrentItem()), clockStatisticActivity.monthNames.get(i)));
    }

    @Override
    public final void onItemSelected(int i) {
        switch (this.kind) {
            case 0:
                onYearSelected(this.tv_address, this.activity, i);
                return;
            default:
                onMonthSelected(this.tv_address, this.activity, i);
                return;
        }
    }

    /**
     * The caller's int becomes kind without any check, so any value other than 0 acts as the month
     * listener.
     */
    public WheelSelectListener(Ref.ObjectRef objectRef, ClockStatisticActivity clockStatisticActivity, int i) {
        this.kind = i;
        this.tv_address = objectRef;
        this.activity = clockStatisticActivity;
    }
}
