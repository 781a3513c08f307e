/*
 * Handles a click on the first picture of a shop home component. Once the click passes the
 * debounce, it calls ShopHomeComponentAdapter.go2Activity with the route type, link URL and title
 * of entry 0 in getPicContentDatas(). That list must have at least one entry, or get(0) throws.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

import app.util.CommonUtils;

public final class ShopComponentItem0ClickListener implements View.OnClickListener {
    public final long clickInterval;
    public final View view;
    public final ShopHomeComponentAdapter host;
    public final ShopHomeComponentBean component;

    public ShopComponentItem0ClickListener(long clickInterval, View view, ShopHomeComponentAdapter host, ShopHomeComponentBean component) {
        this.clickInterval = clickInterval;
        this.view = view;
        this.host = host;
        this.component = component;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The debounce uses the last-click time in CommonUtils, which the other listeners also
        // use; Checkable views bypass it.
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.clickInterval || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The cast requires the bound view to be a SimpleDraweeView, otherwise it throws
            // ClassCastException.
            SimpleDraweeView imageView = (SimpleDraweeView) this.view;
            // All three arguments come from the same entry at index 0.
            ShopHomeComponentAdapter.go2Activity(this.host, this.component.getPicContentDatas().get(0).getRouteType(), this.component.getPicContentDatas().get(0).getLinkUrl(), this.component.getPicContentDatas().get(0).getPicTitle());
        }

    }
}
