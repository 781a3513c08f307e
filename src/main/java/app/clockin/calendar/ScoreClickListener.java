/*
 * Handles a throttled tap on the score entry in SelfFragment. With score details loaded it opens
 * ScoreActivity. Otherwise it uses the fragment's permission code to choose between opening a
 * fixed web page with a missing-permission toast and only a retry toast.
 */
package app.clockin.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.ScoreActivity;
import com.hrm.fyw.ui.web.WebActivity;

public final class ScoreClickListener implements View.OnClickListener {
    public final long interval;
    public final View targetView;
    public final SelfFragment fragment;

    public ScoreClickListener(long interval, View view, SelfFragment selfFragment) {
        this.interval = interval;
        this.targetView = view;
        this.fragment = selfFragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Taps within interval milliseconds of the shared last click are dropped unless the target
        // is Checkable.
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || (this.targetView instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // Loaded score details take priority; the permission code is not checked at all in
            // that case.
            if (this.fragment.scoreDetail != null) {
                SelfFragment selfFragment = this.fragment;
                selfFragment.startActivity(new Intent(selfFragment.getMContext(), ScoreActivity.class));
                return;
            }
            // 5000 marks a timed-out request
            if (this.fragment.permissionCode != 5000) {
                // Any other code, including an unset default, opens the web page titled with the
                // web_score string and then shows the no-permission toast.
                WebActivity.Companion companion = WebActivity.Companion;
                Context mContext = this.fragment.getMContext();
                String string = this.fragment.getResources().getString(R.string.web_score);
                companion.start(mContext, string, "https://portal.example/NewMessage/publicity");
                this.fragment.showToast(R.string.no_score_permission);
            } else {
                this.fragment.showToast(R.string.time_out_retry);
            }
        }
    }
}
