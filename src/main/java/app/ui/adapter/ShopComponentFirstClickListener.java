/*
 * Handles a click on the first picture slot of a shop home component. The click passes the same
 * throttle on the shared CommonUtils time as the other listeners here, then reports entry 0's
 * route type, link and title through the adapter's go2Activity.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

public final class ShopComponentFirstClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View clickedView;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > clickIntervalMillis || clickedView instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            SimpleDraweeView draweeView = (SimpleDraweeView) this.clickedView;
            // Reads entry 0 at click time, so the picture list must still be non-empty. Otherwise
            // get(0) throws. If no listener is registered on the adapter, nothing happens.
            ShopHomeComponentAdapter.go2Activity(this.adapter, this.bean.getPicContentDatas().get(0).getRouteType(),
                    this.bean.getPicContentDatas().get(0).getLinkUrl(),
                    this.bean.getPicContentDatas().get(0).getPicTitle());
        }
    }

    public ShopComponentFirstClickListener(long clickIntervalMillis, View clickedView, ShopHomeComponentAdapter adapter, ShopHomeComponentBean bean) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.clickedView = clickedView;
        this.adapter = adapter;
        this.bean = bean;
    }

    public final ShopHomeComponentAdapter adapter;
    public final ShopHomeComponentBean bean;
}
