/*
 * Handles a throttled click on the protocol link text of the product detail page by opening
 * ProtocolShopActivity.
 */
package app.shop.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.ui.shop.ProtocolShopActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.util.CommonUtils;

/**
 * 防抖点击：打开商城协议页面
 */
public final class ProtocolLinkClickListener implements View.OnClickListener {

    public final long intervalMillis;
    public final View view;
    public final ProductDetailActivity activity;

    public ProtocolLinkClickListener(long intervalMillis, View view, ProductDetailActivity activity) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // Uses the last-click time kept in CommonUtils, so a click within intervalMillis of the
        // recorded click is ignored unless the view is Checkable.
        if (now - CommonUtils.getLastClickTime() > intervalMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            // The stored view must be a FywTextView; otherwise the cast throws and the page does
            // not open.
            FywTextView tv_protocol_link = (FywTextView) this.view;
            this.activity.startActivity(new Intent(activity, ProtocolShopActivity.class));
        }
    }
}
