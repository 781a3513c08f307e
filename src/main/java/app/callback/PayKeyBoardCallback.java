package app.callback;

import app.ui.adapter.ItemEventListener;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.view.PayKeyBroadDialog;
import kotlin.jvm.internal.Ref;

/**
 * PwdListener of the pay keyboard on PayRemainScoreActivity. It does what ItemEventListener's
 * pay-password mode does: pay the order (or the recharge) with the password, then close the
 * dialog.
 */
public final class PayKeyBoardCallback implements PayKeyBroadDialog.PwdListener {
    public final ItemEventListener listener;

    public PayKeyBoardCallback(PayRemainScoreActivity activity, Ref.ObjectRef<PayKeyBroadDialog> dialog) {
        this.listener = new ItemEventListener(activity, dialog);
    }

    @Override
    public void getPwd(String pwd) {
        listener.getPwd(pwd);
    }
}
