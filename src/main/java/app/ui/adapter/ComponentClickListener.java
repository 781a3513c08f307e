/*
 * Opens the destination of a shop home component's second picture entry when its view is tapped.
 * Taps are debounced through the last click time shared in CommonUtils with other listeners that
 * use it, and a Checkable view bypasses the debounce.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

import app.util.CommonUtils;

public final class ComponentClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View view;
    public final ShopHomeComponentAdapter host;
    public final ShopHomeComponentBean component;

    @Override
    public final void onClick(View it) {
        long nowTime = System.currentTimeMillis();
        // With an interval of 300 and a last click at 1000, a tap at 1200 gives 200, which is not
        // above 300, so it is ignored unless the view is Checkable.
        if ((nowTime - CommonUtils.getLastClickTime()) > clickIntervalMillis
                || view instanceof Checkable) {
            CommonUtils.setLastClickTime(nowTime);
            // The view must be a SimpleDraweeView, or this cast throws ClassCastException.
            SimpleDraweeView imageView = (SimpleDraweeView) view;
            // Index 1 is the second picture entry, so the list needs at least two entries or get
            // throws.
            ShopHomeComponentAdapter.go2Activity(host, component.getPicContentDatas().get(1).getRouteType(), component.getPicContentDatas().get(1).getLinkUrl(), component.getPicContentDatas().get(1).getPicTitle());
        }
    }

    public ComponentClickListener(long clickIntervalMillis, View view, ShopHomeComponentAdapter host, ShopHomeComponentBean component) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.view = view;
        this.host = host;
        this.component = component;
    }
}
