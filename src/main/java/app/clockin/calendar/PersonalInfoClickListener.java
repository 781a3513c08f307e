/*
 * Opens PersonalInfoActivity from SelfFragment, passing the fragment's title as the "data" extra.
 * Taps are throttled by the last-click time shared through CommonUtils, which Checkable targets
 * bypass.
 */
package app.clockin.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.ui.person.PersonalInfoActivity;
import kotlin.text.StringsKt;

public final class PersonalInfoClickListener implements View.OnClickListener {
    public final long interval;
    public final View targetView;
    public final SelfFragment fragment;

    public PersonalInfoClickListener(long interval, View view, SelfFragment selfFragment) {
        this.interval = interval;
        this.targetView = view;
        this.fragment = selfFragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.interval || (this.targetView instanceof Checkable)) {
            // The shared click time is updated before the title check, so even a tap that opens
            // nothing starts a new quiet period for the other listeners.
            CommonUtils.setLastClickTime(currentTimeMillis);
            String title = this.fragment.title;
            boolean isBlank = true;
            // A null, empty or whitespace-only title leaves isBlank true and nothing is started;
            // the title is read again when the extra is filled.
            if (title != null && !StringsKt.isBlank(title)) {
                isBlank = false;
            }
            if (!isBlank) {
                Intent intent = new Intent(this.fragment.getMContext(), PersonalInfoActivity.class);
                intent.putExtra("data", this.fragment.title);
                this.fragment.startActivity(intent);
            }
        }
    }
}
