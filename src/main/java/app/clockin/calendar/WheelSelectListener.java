package app.clockin.calendar;

import android.widget.TextView;

import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;

import kotlin.jvm.internal.Ref.ObjectRef;

// Shows the selected year and month in the label when a wheel's selection changes;
// wheelKind 0 follows the year wheel, any other value the month wheel.
public final class WheelSelectListener implements OnItemSelectedListener {
    public final ObjectRef tvAddress;
    public final ClockCalendarFragment2 owner;
    public final int wheelKind;

    /**
     * tvAddress.element must hold a TextView by the time a selection arrives.
     */
    public WheelSelectListener(ObjectRef tvAddress, ClockCalendarFragment2 owner, int wheelKind) {
        this.tvAddress = tvAddress;
        this.owner = owner;
        this.wheelKind = wheelKind;
    }

    @Override
    public void onItemSelected(int index) {
        switch (wheelKind) {
            case 0: {
                TextView tv_address = (TextView) tvAddress.element;
                // The year comes from the selected index and the month from the month wheel's
                // current item, joined with no separator.
                tv_address.setText(owner.yearLabels.get(index) + owner.monthLabels.get(owner.monthWheel.getCurrentItem()));
                break;
            }
            default: {
                TextView tv_address = (TextView) tvAddress.element;
                // The month comes from the selected index and the year from the year wheel's
                // current item.
                tv_address.setText(owner.yearLabels.get(owner.yearWheel.getCurrentItem()) + owner.monthLabels.get(index));
                break;
            }
        }
    }
}
