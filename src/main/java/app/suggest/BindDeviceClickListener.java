/*
 * Throttled click handler that asks the device activity to show a dialog about binding this phone
 * as the usual device.
 */
package app.suggest;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.R;
import com.hrm.fyw.ui.person.DeviceActivity;

import app.util.CommonUtils;

public final class BindDeviceClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View view;
    public final DeviceActivity activity;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // ignore repeated clicks within the interval
        if (currentTimeMillis - CommonUtils.getLastClickTime() > intervalMillis || view instanceof Checkable) {
            // The last click time lives in CommonUtils and the other listeners here read it too,
            // so a click here also throttles them.
            CommonUtils.setLastClickTime(currentTimeMillis);
            SpannableString string = new SpannableString("是否要将本设备绑定为常用设备？之后若使用非常用设备打卡，将会反馈给HR。");
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span colours characters 0 to
            // 36.
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_181B24)), 0, 36, 33);
            // toString returns plain text, so the colour span does not reach the dialog.
            String s = string.toString();
            activity.showDeviceDialog(s);
        }
    }

    public BindDeviceClickListener(long intervalMillis, View view, DeviceActivity activity) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.activity = activity;
    }
}
