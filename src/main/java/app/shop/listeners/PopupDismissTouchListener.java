/*
 * Dismisses the recharge tip popup when a finger is lifted outside the popup's content view,
 * comparing the touch point with that view's left, right, top and bottom edges. Every touch
 * returns true, so the root layout consumes it whether or not a dismissal happens.
 */
package app.shop.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.hrm.fyw.ui.shop.ShopRechargeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PopupDismissTouchListener implements View.OnTouchListener {
    /**
     * Shared holder whose element is the inflated popup content view; it is read again on each
     * touch.
     */
    public final ObjectRef contentViews;
    public final ShopRechargeActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ObjectRef objectRef = contentViews;
        ShopRechargeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(objectRef, "$contentViews");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int left = ((View) objectRef.element).getLeft();
        int right = ((View) objectRef.element).getRight();
        int top = ((View) objectRef.element).getTop();
        int bottom = ((View) objectRef.element).getBottom();
        // Coordinates are truncated to int; action 1 is ACTION_UP, so presses and moves never
        // dismiss the popup.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Dismiss the popup when a touch is released outside its content view
        if (motionEvent.getAction() == 1 && (y < top || y > bottom || x < left || x > right)) {
            PopupWindow popupWindow = activity.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                return true;
            }
            return true;
        }
        return true;
    }

    public PopupDismissTouchListener(ObjectRef contentViews, ShopRechargeActivity activity) {
        this.contentViews = contentViews;
        this.activity = activity;
    }
}
