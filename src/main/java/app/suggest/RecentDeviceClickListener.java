/*
 * Throttled click handler that builds a coloured warning about rebinding and passes the spannable
 * itself to the device activity's dialog. The text names the phone already bound and this phone's
 * bluetooth name, and it colours the names differently from the fixed text.
 */
package app.suggest;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.UseDeviceBean;
import com.hrm.fyw.ui.person.DeviceActivity;

import app.util.CommonUtils;

public final class RecentDeviceClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View view;
    public final UseDeviceBean deviceInfo;
    public final DeviceActivity activity;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // ignore repeated clicks within the interval
        if (currentTimeMillis - CommonUtils.getLastClickTime() > intervalMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // getPhoneName() and bluetoothName must be non-null: their lengths set the span
            // offsets below.
            String s = "本账号已绑定常用设备 " + deviceInfo.getPhoneName() + "，若频繁换绑，将会视为异常反馈给HR，是否要将 " + activity.bluetoothName + " 绑定为常用设备？";
            SpannableString string = new SpannableString(s);
            // With name length n and bluetooth name length b, the spans are [0,10) dark, [10,n+11)
            // blue, [n+12,n+33) dark, [n+34,n+35+b) blue, and the last 8 characters dark. For n=4
            // and b=6 that gives [0,10), [10,15), [16,37), [38,45). Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_181B24)), 0, 10, 33);
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_3c85ed)), 10, deviceInfo.getPhoneName().length() + 11, 33);
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_181B24)), deviceInfo.getPhoneName().length() + 12, deviceInfo.getPhoneName().length() + 10 + 23, 33);
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_3c85ed)), deviceInfo.getPhoneName().length() + 10 + 24, deviceInfo.getPhoneName().length() + 11 + 24 + activity.bluetoothName.length(), 33);
            // The final dark span is measured from the end of the string, so it does not depend on
            // either name length.
            string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_181B24)), s.length() - 8, s.length(), 33);
            activity.showDeviceDialog(string);
        }
    }

    public RecentDeviceClickListener(long intervalMillis, View view, UseDeviceBean deviceInfo, DeviceActivity activity) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.deviceInfo = deviceInfo;
        this.activity = activity;
    }
}
