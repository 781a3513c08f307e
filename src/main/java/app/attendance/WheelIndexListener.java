package app.attendance;

import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.ui.dk.HolidayGoActivity;

/**
 * Moves wheel to the index a selection callback reports. Kinds 0 through 4 and any other value all
 * do the same thing, so kind only tells instances apart.
 */
public final class WheelIndexListener implements OnItemSelectedListener {
    public final WheelView wheel;
    public final int kind;

    @Override
    public final void onItemSelected(int index) {
        switch (kind) {
            case 0:{
                WheelView $receiver = wheel;
                int initialFlag = HolidayGoActivity.initialFlag;
                // index is passed on unchanged, with no range check here.
                $receiver.setCurrentItem(index);
                return;
            }
            case 1:{
                WheelView $receiver = wheel;
                int initialFlag = HolidayGoActivity.initialFlag;
                $receiver.setCurrentItem(index);
                return;
            }
            case 2:{
                WheelView $receiver = wheel;
                int initialFlag = HolidayGoActivity.initialFlag;
                $receiver.setCurrentItem(index);
                return;
            }
            case 3:{
                WheelView $receiver = wheel;
                int initialFlag = HolidayGoActivity.initialFlag;
                $receiver.setCurrentItem(index);
                return;
            }
            case 4:{
                WheelView $receiver = wheel;
                int initialFlag = HolidayGoActivity.initialFlag;
                $receiver.setCurrentItem(index);
                return;
            }
            default:{
                WheelView $receiver = wheel;
                int initialFlag = HolidayGoActivity.initialFlag;
                $receiver.setCurrentItem(index);
                return;
            }
        }
    }

    public WheelIndexListener(WheelView wheel, int kind) {
        this.kind = kind;
        this.wheel = wheel;
    }
}
