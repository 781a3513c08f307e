/*
 * Binds each FestivalItemBean row into the item_custom_festival_list layout by loading its picture
 * URL into a SimpleDraweeView, with 200 and 200 passed to the image loader, and setting its name
 * as the text.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.FestivalItemBean;
import kotlin.jvm.internal.Intrinsics;

public final class FestivalListAdapter2 extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // The cast throws ClassCastException if the adapter holds anything other than
        // FestivalItemBean.
        FestivalItemBean festivalItemBean = (FestivalItemBean)item;
        // A null item leaves the recycled holder showing the image and text from its previous
        // bind.
        if (festivalItemBean != null) {
            SimpleDraweeView image = (SimpleDraweeView)helper.getView(R.id.iv_notify);
            TextView nameView = (TextView)helper.getView(R.id.tv);
            ImageLoaderHelper imageLoader = ImageLoaderHelper.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(image, "iv");
            imageLoader.loadFrescoNetImg(image, festivalItemBean.getPictureUrl(), 200, 200);
            nameView.setText(festivalItemBean.getName());
        }

    }

    public FestivalListAdapter2() {
        super(R.layout.item_custom_festival_list);
    }
}
