/*
 * Keeps a year-month label in step with a pair of wheel pickers in ClockCalendarFragment. One
 * listener class serves both wheels, and mode says which wheel fired. The selected index of the
 * firing wheel is combined with the current item of the other wheel. The two strings are joined,
 * year first, into the TextView held in the shared Ref.
 */
package app.clockin.calendar;

import android.widget.TextView;

import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WheelAddressSelectListener implements OnItemSelectedListener {
    /**
     * 0 means the year wheel fired, so the index picks from yearOptions; any other value means the
     * month wheel fired, so the index picks from monthNames.
     */
    public final int mode;
    /**
     * A Ref holder rather than a TextView, so the listener writes to whatever view the holder
     * points at when a selection happens.
     */
    public final Ref.ObjectRef addressRef;
    public final ClockCalendarFragment fragment;

    public WheelAddressSelectListener(Ref.ObjectRef objectRef, ClockCalendarFragment clockCalendarFragment, int i) {
        this.mode = i;
        this.addressRef = objectRef;
        this.fragment = clockCalendarFragment;
    }

    @Override
    public final void onItemSelected(int i) {
        WheelView wheelView;
        int selectorMode = this.mode;
        if (selectorMode != 0) {
            Ref.ObjectRef objectRef = this.addressRef;
            ClockCalendarFragment clockCalendarFragment = this.fragment;
            Intrinsics.checkNotNullParameter(objectRef, "$tv_address");
            Intrinsics.checkNotNullParameter(clockCalendarFragment, "this$0");
            // The month wheel fired: i indexes monthNames, and the year comes from the year
            // wheel's current item.
            TextView textView = (TextView) objectRef.element;
            StringBuilder stringBuilder = new StringBuilder();
            List yearOptions = clockCalendarFragment.yearOptions;
            WheelView wheelView2 = clockCalendarFragment.yearWheel;
            if (wheelView2 == null) {
                // This always throws, so the null is never used; yearWheel must be set before the
                // month wheel reports a selection.
                Intrinsics.throwUninitializedPropertyAccessException("provinceView");
                wheelView = null;
            } else {
                wheelView = wheelView2;
            }
            stringBuilder.append((String) yearOptions.get(wheelView.getCurrentItem()));
            // Concatenated with no separator, so year option "2024年" and month "03月" become
            // "2024年03月"; both lists must cover every index their wheels can report.
            stringBuilder.append(clockCalendarFragment.monthNames.get(i));
            textView.setText(stringBuilder.toString());
            return;
        }
        Ref.ObjectRef objectRef2 = this.addressRef;
        ClockCalendarFragment clockCalendarFragment2 = this.fragment;
        Intrinsics.checkNotNullParameter(objectRef2, "$tv_address");
        Intrinsics.checkNotNullParameter(clockCalendarFragment2, "this$0");
        TextView textView2 = (TextView) objectRef2.element;
        StringBuilder stringBuilder2 = new StringBuilder();
        // The year wheel fired: i indexes yearOptions directly, and the month comes from the month
        // wheel's current item.
        stringBuilder2.append(clockCalendarFragment2.yearOptions.get(i));
        List monthNames = clockCalendarFragment2.monthNames;
        WheelView wheelView3 = clockCalendarFragment2.monthWheel;
        if (wheelView3 == null) {
            // Throws unless monthWheel was set, so both wheels must exist before either fires.
            Intrinsics.throwUninitializedPropertyAccessException("cityView");
            wheelView = null;
        } else {
            wheelView = wheelView3;
        }
        stringBuilder2.append((String) monthNames.get(wheelView.getCurrentItem()));
        // The label is replaced, not appended to, so it always shows exactly one year and one
        // month.
        textView2.setText(stringBuilder2.toString());
    }
}
