/*
 * Opens an order item's product detail page on click unless the click comes within debounceMillis
 * of the last one recorded in CommonUtils. That time is shared with other listeners using it, and
 * a Checkable view bypasses the check.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hrm.fyw.model.bean.OrderItemProductBean;
import com.hrm.fyw.ui.shop.OrderDetailActivity;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ProductDetailClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;
    public final OrderDetailActivity activity;
    public final ObjectRef productRef;

    public ProductDetailClickListener(long debounceMillis, View view, OrderDetailActivity activity, ObjectRef productRef) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.activity = activity;
        this.productRef = productRef;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that follow the previous one too closely
        if (currentTime - CommonUtils.getLastClickTime() > debounceMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTime);
            ConstraintLayout constraintLayout = (ConstraintLayout) this.view;
            // The product code is read from productRef when the click happens, so whichever item
            // the holder contains at that moment is the one opened.
            activity.go2ProductDetail(((OrderItemProductBean) productRef.element).getProductCode());
        }
    }
}
