/*
 * Binds product entries to item_product_list cells: the product name, the price formatted by
 * CommonUtils.thousand in the score field, and a network picture loaded through Fresco.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.WxFloorProduct;
import com.hrm.fyw.util.Utils;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ProductListAdapter extends BaseQuickAdapter<WxFloorProduct, BaseViewHolder> {

    public ProductListAdapter() {
        super(R.layout.item_product_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, WxFloorProduct wxFloorProduct) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // Null entries are skipped and nothing in the cell is set.
        if (wxFloorProduct != null) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.iv_product);
            TextView nameView = (TextView) baseViewHolder.getView(R.id.tv_product_name);
            ((TextView) baseViewHolder.getView(R.id.tv_score)).setText(CommonUtils.thousand(wxFloorProduct.getProductPrice()));
            nameView.setText(wxFloorProduct.getProductName());
            Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "iv");
            // Both target dimensions are 180 dp, converted to pixels with this adapter's context.
            ImageLoaderHelper.INSTANCE.loadFrescoNetImg(simpleDraweeView, wxFloorProduct.getProductPictureUrl(), Utils.dp2px(this.mContext, 180), Utils.dp2px(this.mContext, 180));
        }
    }
}
