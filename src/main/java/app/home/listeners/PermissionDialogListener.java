/*
 * Handles the activity's tip dialogs. Dismissing one stops the music and vibration started for it.
 * The negative button stores "1" under a shared-preferences key chosen by type, recording that
 * that tip should not be shown again.
 */
package app.home.listeners;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.util.UserSpUtil;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogListener implements Builder.NegativeClickListener, Builder.DialogDismissListener {

    // 1 marks the back tip as shown, any other value the notify tip
    public final int type;

    public final MainActivity activity;

    public PermissionDialogListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override // com.ck.baseresoure.view.dialog.Builder.DialogDismissListener
    public void dismiss() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Runs however the dialog closes, so the sound and vibration stop even without a button
        // press.
        mainActivity.stopMusicAndVibrator();
    }

    @Override // com.ck.baseresoure.view.dialog.Builder.NegativeClickListener
    public void negative() {
        switch (this.type) {
            case 1:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The "backtip" key is written only for type 1.
                UserSpUtil.putSP(mainActivity, "backtip", "1");
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                UserSpUtil.putSP(mainActivity2, "notifytip", "1");
                return;
        }
    }
}
