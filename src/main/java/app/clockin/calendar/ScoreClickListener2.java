/*
 * Handles a tap on the score tip in the home fragment. Once the shared debounce allows the tap,
 * one of three outcomes is chosen from the fragment's score state.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.util.CommonUtils;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.ScoreActivity;
import com.hrm.fyw.ui.web.WebActivity;

public final class ScoreClickListener2 implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final HomeFragment host;
    public final View extraView;

    public ScoreClickListener2(long debounceMillis, View view, HomeFragment host, View extraView) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.host = host;
        this.extraView = extraView;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > debounceMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            TextView SCORE_TIP = (TextView) view;
            // A loaded scoreDetailBean opens the score screen. Otherwise serverCode decides: any
            // code other than 5000 opens a web page titled from R.string.web_score and shows the
            // no-permission toast, while 5000 only shows the time-out retry toast.
            if (host.scoreDetailBean != null) {
                host.startActivity(new Intent(host.getMContext(), ScoreActivity.class));
            } else if (host.serverCode != 5000) {
                WebActivity.Companion.start(host.getMContext(), extraView.getResources().getString(R.string.web_score), "https://www.portal.example/NewMessage/publicity");
                host.showToast(R.string.no_score_permission);
            } else {
                host.showToast(R.string.time_out_retry);
            }
        }
    }
}
