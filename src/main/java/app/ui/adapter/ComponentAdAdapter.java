/*
 * Binds each ShopHomeComponentBean row to the item_component_ad layout by loading its picture into
 * the iv_one image view and its title into the title text. A null item leaves the recycled row as
 * it was.
 */
package app.ui.adapter;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ComponentAdAdapter extends BaseQuickAdapter<ShopHomeComponentBean, BaseViewHolder> {
   public ComponentAdAdapter() {
      super(R.layout.item_component_ad);
   }

   @Override
   public void convert(BaseViewHolder helper, ShopHomeComponentBean item) {
      ShopHomeComponentBean bean = item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      if (bean != null) {
         SimpleDraweeView iv = (SimpleDraweeView)helper.getView(R.id.iv_one);
         ImageLoaderHelper imageLoader = ImageLoaderHelper.INSTANCE;
         Intrinsics.checkNotNullExpressionValue(iv, "iv");
         // The image is requested at the full screen width and at a fixed height of 77 dp
         // converted to pixels, so the loader decodes the picture to the size of the banner slot.
         imageLoader.loadFrescoNetImg(iv, bean.getPictureUrls(), Utils.getScreenWidth(this.mContext), Utils.dp2px(this.mContext, 77));
         helper.setText(R.id.title, bean.getTitle());
      }

   }
}
