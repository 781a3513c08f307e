package app.shop.listeners;

import android.view.View;
import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.rollviewpager.OnItemClickListener;
import com.hrm.fyw.model.bean.BannerBean;
import com.hrm.fyw.ui.shop.ShopHomeFragment;
import com.hrm.fyw.ui.web.WebActivity;

/**
 * Serves two ShopHomeFragment callbacks: mode 0 is the banner's item click, mode 1 the loading
 * layout's reload.
 */
public final class ShopHomeClickListener implements OnItemClickListener, LoadingLayout.OnReloadListener {
    public final ShopHomeFragment fragment;
    public final int mode;

    public ShopHomeClickListener(ShopHomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onItemClick(int position) {
        BannerBean banner = fragment.getDatasBanner().get(position);
        String targetLink = banner.getTargetLink();
        // A banner without a link does nothing.
        if (!(targetLink == null || targetLink.length() == 0)) {
            WebActivity.Companion.start(fragment.getMContext(), banner.getTitle(), targetLink);
        }
    }

    @Override
    public void onReload(View v) {
        // A reload retries every request of the page through the refresh layout.
        fragment.refreshFromTop();
    }
}
