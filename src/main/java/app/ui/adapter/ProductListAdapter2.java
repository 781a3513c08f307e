/*
 * Binds product grid cells with a name, a price formatted by CommonUtils.thousand, and a network
 * image. A null item sets nothing, so the cell keeps whatever a recycled holder last showed.
 */
package app.ui.adapter;

import android.widget.TextView;

import app.util.CommonUtils;
import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ProductItemBean;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class ProductListAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter {

    public ProductListAdapter2() {
        super(R.layout.item_product_list);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        ProductItemBean item = (ProductItemBean) o;
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.iv_product);
            TextView productName = (TextView) helper.getView(R.id.tv_product_name);
            TextView scoreTv = (TextView) helper.getView(R.id.tv_score);
            scoreTv.setText(CommonUtils.thousand(item.getFyuPrice()));
            productName.setText(item.getFyuName());
            // The 180 dp size is converted to pixels against mContext so the decode size matches
            // the screen density; for example, 180 dp is 540 px at 3x.
            ImageLoaderHelper.INSTANCE.loadFrescoNetImg(iv, item.getPictureUrls(), Utils.dp2px(mContext, 180), Utils.dp2px(mContext, 180));
        }
    }
}
