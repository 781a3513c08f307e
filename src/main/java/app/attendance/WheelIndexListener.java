/*
 * Moves the held wheel to whatever index the callback reports, so the wheel mirrors the selection
 * that fired it.
 */
package app.attendance;

import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;

public final class WheelIndexListener implements OnItemSelectedListener {
    public final WheelView wheel;
    public final int kind;

    @Override
    public final void onItemSelected(int index) {
        // kind has no effect on the result. All six branches set the same index on the same wheel,
        // so any value behaves alike.
        switch (kind) {
            case 0:{
                wheel.setCurrentItem(index);
                return;
            }
            case 1:{
                wheel.setCurrentItem(index);
                return;
            }
            case 2:{
                wheel.setCurrentItem(index);
                return;
            }
            case 3:{
                wheel.setCurrentItem(index);
                return;
            }
            case 4:{
                wheel.setCurrentItem(index);
                return;
            }
            default:{
                wheel.setCurrentItem(index);
                return;
            }
        }
    }

    public WheelIndexListener(WheelView wheel, int kind) {
        this.kind = kind;
        this.wheel = wheel;
    }
}
