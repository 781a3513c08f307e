/*
 * Shows the home page's top category grid, each cell with a network icon and a title. The last
 * cell's icon is replaced by a bundled more-categories image, but it keeps that item's own title.
 */
package app.ui.adapter;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTopEightAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ShopHomeComponentBean, com.chad.library.adapter.base.BaseViewHolder> {

    public HomeTopEightAdapter() {
        super(R.layout.item_home_top_eight);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ShopHomeComponentBean o) {
        ShopHomeComponentBean item = o;
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.iv);
            // The binding position is compared with the data size, so whatever item sits last gets
            // the more icon; with 8 items, that is position 7.
            if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                ImageLoaderHelper.INSTANCE.loadFrescoRes(icon, R.mipmap.icon_more_classify, 200, 200);
            } else {
                ImageLoaderHelper.INSTANCE.loadFrescoNetImg(icon, item.getPictureUrls(), 200, 200);
            }
            helper.setText(R.id.title, item.getTitle());
        }

    }

}
