/*
 * Handles the negative button of a dialog shown by PayRemainScoreActivity, picking its behaviour
 * from the action code fixed at construction. Action 0 shows the loading indicator and then
 * cancels the order. Every other value, including 1, 2, 3 and any unlisted code, opens
 * PayIdentifySendActivity from the activity.
 */
package app.pay.dialog;

import android.content.Intent;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.shop.pay.PayIdentifySendActivity;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;

public final class RemainScoreNegativeListener implements Builder.NegativeClickListener {
    public final int action;
    public final PayRemainScoreActivity activity;

    public RemainScoreNegativeListener(PayRemainScoreActivity payRemainScoreActivity, int action) {
        this.action = action;
        this.activity = payRemainScoreActivity;
    }

    @Override // com.ck.baseresoure.view.dialog.Builder.NegativeClickListener
    public final void negative() {
        switch (this.action) {
            case 0:
                this.activity.showLoading();
                this.activity.cancelOrder();
                return;
            case 1:
                this.activity.startActivity(new Intent(this.activity, PayIdentifySendActivity.class));
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, PayIdentifySendActivity.class));
                return;
            case 3:
                this.activity.startActivity(new Intent(this.activity, PayIdentifySendActivity.class));
                return;
            default:
                // Codes outside 0 to 3 land here and open the same identity screen as 1 to 3.
                this.activity.startActivity(new Intent(this.activity, PayIdentifySendActivity.class));
                return;
        }
    }
}
