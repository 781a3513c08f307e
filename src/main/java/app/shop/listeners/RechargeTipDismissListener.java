/*
 * Restores the explain label once the recharge tip popup closes, however it was dismissed: the
 * arrow icon flips back to the down variant and the text returns from the collapse label to the
 * view-now label.
 */
package app.shop.listeners;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.hrm.fyw.R;
import com.hrm.fyw.ui.shop.ShopRechargeActivity;
import com.hrm.fyw.ui.view.FywTextView;

import util.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class RechargeTipDismissListener implements PopupWindow.OnDismissListener {
    public final ShopRechargeActivity activity;

    public RechargeTipDismissListener(ShopRechargeActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ShopRechargeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_explain)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, activity.getResources().getDrawable(R.mipmap.icon_recharge_explain_down), (Drawable) null);
        ((FywTextView) activity._$_findCachedViewById(ViewIds.tv_explain)).setText("立即查看");
        // Sets currentTipPage to -1 so no tab is recorded as current once the popup is gone.
        activity.currentTipPage = -1;
    }
}
