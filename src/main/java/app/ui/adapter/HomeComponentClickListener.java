/*
 * Opens the target of a shop home component's third picture when the bound view is tapped. It
 * passes that picture's route type, link URL and title to ShopHomeComponentAdapter.go2Activity. It
 * shares the CommonUtils last-click time with the other debounced listeners, so a tap within the
 * interval of any such tap is ignored unless the view is Checkable.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.ComponentItemBean;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

public final class HomeComponentClickListener implements View.OnClickListener {
    private final long clickInterval;
    private final View view;
    private final ShopHomeComponentAdapter owner;
    private final ShopHomeComponentBean bean;

    public HomeComponentClickListener(long clickInterval, View view,
                                      ShopHomeComponentAdapter owner, ShopHomeComponentBean bean) {
        this.clickInterval = clickInterval;
        this.view = view;
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = CommonUtils.getLastClickTime();
        if ((currentTimeMillis - lastClickTime) > clickInterval
                || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // Index 2 is fixed, so each instance serves the third picture entry and needs at least
            // three entries in the list.
            ShopHomeComponentAdapter.go2Activity(owner,
                    bean.getPicContentDatas().get(2).getRouteType(),
                    bean.getPicContentDatas().get(2).getLinkUrl(),
                    bean.getPicContentDatas().get(2).getPicTitle());
        }
    }
}
