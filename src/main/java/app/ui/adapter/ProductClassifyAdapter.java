/*
 * Shows each product category as its name beside a network image. The image is loaded through
 * Fresco with width and height both taken from Utils.dp2px(mContext, 80).
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 分类
 */
public final class ProductClassifyAdapter extends BaseQuickAdapter<FirstClassifyBean, BaseViewHolder> {

    public ProductClassifyAdapter() {
        super(R.layout.item_product_classify_list);
    }

    @Override
    public void convert(BaseViewHolder helper, FirstClassifyBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // A null item leaves the recycled row showing its previous name and image.
        if (item != null) {
            SimpleDraweeView sdvImg = helper.getView(R.id.iv);
            TextView tvName = helper.getView(R.id.tv_name);

            tvName.setText(item.getName());
            ImageLoaderHelper.INSTANCE.loadFrescoNetImg(sdvImg, item.getPictureUrl(), Utils.dp2px(mContext, 80), Utils.dp2px(mContext, 80));

        }
    }

}
