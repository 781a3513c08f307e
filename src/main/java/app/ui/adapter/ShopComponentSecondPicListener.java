/*
 * Uses the same throttled click handling as the first-picture listener, but routes through
 * ShopHomeComponentAdapter.go2Activity with the second picture entry's route type, link URL and
 * title.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

import app.util.CommonUtils;

public final class ShopComponentSecondPicListener implements View.OnClickListener {
    public final ShopHomeComponentBean bean;
    public final long intervalMillis;
    public final ShopHomeComponentAdapter shopHomeComponentAdapter;
    public final View view;

    public ShopComponentSecondPicListener(long intervalMillis, View view, ShopHomeComponentAdapter shopHomeComponentAdapter, ShopHomeComponentBean bean) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.shopHomeComponentAdapter = shopHomeComponentAdapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        Class<Checkable> cls = Checkable.class;
        final long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that follow the previous one too closely, unless the view is checkable
        if (currentTimeMillis - CommonUtils.getLastClickTime() > this.intervalMillis || cls.isInstance(this.view)) {
            // Example with intervalMillis 300: if any throttled view was last accepted at 5000 ms,
            // a tap at 5200 is dropped and one at 5301 goes through.
            CommonUtils.setLastClickTime(currentTimeMillis);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.view;
            // Uses index 1, so the picture list needs at least two entries when the picture is
            // clicked.
            ShopHomeComponentAdapter.go2Activity(this.shopHomeComponentAdapter, this.bean.getPicContentDatas().get(1).getRouteType(), this.bean.getPicContentDatas().get(1).getLinkUrl(), this.bean.getPicContentDatas().get(1).getPicTitle());
        }
    }
}
