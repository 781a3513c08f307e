/*
 * Throttled click handler for the first picture of a shop home component. When a click is
 * accepted, it records the time and routes through ShopHomeComponentAdapter.go2Activity with the
 * first picture entry's route type, link URL and title.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

import app.util.CommonUtils;

public final class ShopComponentFirstPicListener implements View.OnClickListener {
    public final ShopHomeComponentBean bean;
    public final long intervalMillis;
    public final ShopHomeComponentAdapter shopHomeComponentAdapter;
    public final View view;

    public ShopComponentFirstPicListener(long intervalMillis, View view, ShopHomeComponentAdapter shopHomeComponentAdapter, ShopHomeComponentBean bean) {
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
            CommonUtils.setLastClickTime(currentTimeMillis);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.view;
            // Entry 0 of getPicContentDatas is read on each click, so the list must hold at least
            // one entry at click time or get(0) throws. The throttle stamp is the same one in
            // CommonUtils that other listeners use.
            ShopHomeComponentAdapter.go2Activity(this.shopHomeComponentAdapter,
                    this.bean.getPicContentDatas().get(0).getRouteType(),
                    this.bean.getPicContentDatas().get(0).getLinkUrl(),
                    this.bean.getPicContentDatas().get(0).getPicTitle());
        }
    }
}
