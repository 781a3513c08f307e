/*
 * Click handler bound to a PayKeyBroadDialog. Its behaviour is fixed at construction by an integer
 * action code that onClick switches on.
 */
package ui.callback;

import android.content.Intent;
import android.view.View;

import com.hrm.fyw.ui.shop.pay.PayIdentifySendActivity;
import com.hrm.fyw.ui.view.PayKeyBroadDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final PayKeyBroadDialog dialog;

    // action 0 closes the dialog, any other value opens PayIdentifySendActivity
    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                // This branch launches from the dialog's context field and leaves the dialog
                // showing. Only action 0 dismisses it.
                dialog.context.startActivity(new Intent(dialog.context, PayIdentifySendActivity.class));
        }
    }

    /**
     * Parameters come as dialog then action, the reverse of the field order.
     */
    public DialogClickListener(PayKeyBroadDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
