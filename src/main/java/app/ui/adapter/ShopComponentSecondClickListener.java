/*
 * Handles a click on the second picture slot of a shop home component. The click passes the shared
 * CommonUtils throttle, then forwards entry 1's route type, link and title to the adapter's
 * go2Activity.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

public final class ShopComponentSecondClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View clickedView;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > clickIntervalMillis || clickedView instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            SimpleDraweeView draweeView = (SimpleDraweeView) this.clickedView;
            // Entry 1 is looked up when the click happens. A list that has shrunk below two
            // entries since binding makes get(1) throw.
            ShopHomeComponentAdapter.go2Activity(this.adapter, this.bean.getPicContentDatas().get(1).getRouteType(),
                    this.bean.getPicContentDatas().get(1).getLinkUrl(),
                    this.bean.getPicContentDatas().get(1).getPicTitle());
        }
    }

    public ShopComponentSecondClickListener(long clickIntervalMillis, View clickedView, ShopHomeComponentAdapter adapter, ShopHomeComponentBean bean) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.clickedView = clickedView;
        this.adapter = adapter;
        this.bean = bean;
    }

    public final ShopHomeComponentAdapter adapter;
    public final ShopHomeComponentBean bean;
}
