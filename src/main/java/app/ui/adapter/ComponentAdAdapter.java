package app.ui.adapter;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ShopHomeComponentBean;
import com.hrm.fyw.util.Utils;

import da.u_2;
import s2.b_2;
import s2.f_2;

public final class ComponentAdAdapter extends b_2 {
   public ComponentAdAdapter() {
      super(R.layout.item_component_ad);
   }

   @Override
   public void convert(f_2 helper, Object item) {
      ShopHomeComponentBean bean = (ShopHomeComponentBean)item;
      u_2.checkNotNullParameter(helper, "helper");
      // A null item leaves the row as it was last bound.
      if (bean != null) {
         SimpleDraweeView iv = (SimpleDraweeView)helper.getView(R.id.iv_one);
         ImageLoaderHelper imageLoader = ImageLoaderHelper.INSTANCE;
         u_2.checkNotNullExpressionValue(iv, "iv");
         // The banner is requested at full screen width and 77 dp high, both in pixels for this
         // context.
         imageLoader.loadFrescoNetImg(iv, bean.getPictureUrls(), Utils.getScreenWidth(this.x), Utils.dp2px(this.x, 77));
         helper.setText(R.id.title, bean.getTitle());
      }

   }
}
