/*
 * Handles the positive button of a PayRemainScoreActivity dialog, and every branch first shows
 * loading. Actions 0 and 2 then call isShouldPwd on the activity's view model, while 1, 3 and any
 * other code cancel the order. On action 0 this is the opposite of the negative listener, which
 * cancels.
 */
package app.pay.dialog;

import com.ck.baseresoure.view.dialog.Builder;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;

public final class RemainScorePositiveListener implements Builder.PositiveClickListener {
    public final int action;
    public final PayRemainScoreActivity activity;

    public RemainScorePositiveListener(PayRemainScoreActivity payRemainScoreActivity, int action) {
        this.action = action;
        this.activity = payRemainScoreActivity;
    }

    @Override // com.ck.baseresoure.view.dialog.Builder.PositiveClickListener
    public final void positive() {
        switch (this.action) {
            case 0:
                this.activity.showLoading();
                this.activity.getMViewModel().isShouldPwd();
                return;
            case 1:
                this.activity.showLoading();
                this.activity.cancelOrder();
                return;
            case 2:
                this.activity.showLoading();
                this.activity.getMViewModel().isShouldPwd();
                return;
            case 3:
                this.activity.showLoading();
                this.activity.cancelOrder();
                return;
            // Any code outside 0 to 3 cancels, the same as 1 and 3.
            default:
                this.activity.showLoading();
                this.activity.cancelOrder();
                return;
        }
    }
}
