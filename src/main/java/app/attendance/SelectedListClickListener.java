/*
 * Opens HolidaySelectedActivity in detail mode with the activity's cc list when the bound view is
 * clicked. It uses the same shared click interval as the other listeners that rely on the last
 * click time in CommonUtils.
 */
package app.attendance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.ui.dk.HolidayDetailActivity;
import com.hrm.fyw.ui.dk.HolidaySelectedActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.util.CommonUtils;

public final class SelectedListClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View view;
    public final HolidayDetailActivity activity;

    @Override
    public final void onClick(View v) {
        long millis = System.currentTimeMillis();
        // A tap within intervalMillis of the last click recorded through CommonUtils, by any
        // listener, is ignored. Checkable views are never throttled.
        if (millis - CommonUtils.getLastClickTime() > intervalMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(millis);
            FywTextView fywTextView = (FywTextView) view;
            Activity context = activity;
            Intent activityTransition = new Intent(activity, HolidaySelectedActivity.class);
            // The list goes under the key data, and isDetail is set to true, so the target screen
            // must read these same keys.
            activityTransition.putParcelableArrayListExtra ("data", activity.getCcDatas());
            activityTransition.putExtra("isDetail", true);
            context.startActivity(activityTransition);
        }

    }

    public SelectedListClickListener(long intervalMillis, View view, HolidayDetailActivity activity) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.activity = activity;
    }
}
