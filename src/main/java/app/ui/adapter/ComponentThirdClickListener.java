/*
 * Debounced tap handler that passes the route type, link and title of the component's fourth
 * picture entry to the host adapter's go2Activity. An accepted tap is recorded in the last-click
 * time that CommonUtils shares with other listeners.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

public final class ComponentThirdClickListener implements View.OnClickListener {
    public final long minIntervalMs;
    public final View view;
    public final ShopHomeComponentAdapter host;
    public final ShopHomeComponentBean bean;

    public ComponentThirdClickListener(long minIntervalMs, View view, ShopHomeComponentAdapter host, ShopHomeComponentBean bean) {
        this.minIntervalMs = minIntervalMs;
        this.view = view;
        this.host = host;
        this.bean = bean;
    }

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        // A tap counts only when the gap since the shared last click exceeds minIntervalMs (600
        // passes against 500, 500 does not), unless the view is Checkable.
        if (now - CommonUtils.getLastClickTime() > this.minIntervalMs || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            // Throws ClassCastException unless the view is a SimpleDraweeView.
            SimpleDraweeView imageView = (SimpleDraweeView) this.view;
            ShopHomeComponentBean componentBean = this.bean;
            // get(3) needs at least four picture entries.
            ShopHomeComponentAdapter.go2Activity(host, componentBean.getPicContentDatas().get(3).getRouteType(), componentBean.getPicContentDatas().get(3).getLinkUrl(), componentBean.getPicContentDatas().get(3).getPicTitle());
        }
    }
}
