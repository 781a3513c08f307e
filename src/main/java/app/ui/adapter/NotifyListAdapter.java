/*
 * Binds one notification row: an optional cover image with its text, a pinned badge, the title and
 * the push time.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.NotifyDetailBean;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class NotifyListAdapter extends BaseQuickAdapter<NotifyDetailBean, BaseViewHolder> {
   public NotifyListAdapter() {
      super(R.layout.item_notify_list_layout);
   }

   @Override
   public void convert(BaseViewHolder helper, NotifyDetailBean item) {
      NotifyDetailBean bean = item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      // A null item leaves the row exactly as it was last bound.
      if (bean != null) {
         SimpleDraweeView coverView = (SimpleDraweeView)helper.getView(R.id.iv_notify);
         TextView typeView = (TextView)helper.getView(R.id.tv_type);
         TextView topView = (TextView)helper.getView(R.id.tv_top);
         // Visibility is set in both branches because recycled rows would otherwise keep a
         // previous item's state; GONE also frees the space.
         if (bean.isUseCoverPic()) {
            coverView.setVisibility(View.VISIBLE);
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(bean.getCoverPicText());
            ImageLoaderHelper imageLoader = ImageLoaderHelper.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(coverView, "iv");
            // The cover image is requested at 980 by 980 from the cover path.
            imageLoader.loadFrescoNetImg(coverView, bean.getCoverPicPath(), 980, 980);
         } else {
            coverView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
         }

         if (bean.isTop()) {
            topView.setVisibility(View.VISIBLE);
         } else {
            topView.setVisibility(View.GONE);
         }

         // Title and push time are set on every non-null bind.
         helper.setText(R.id.tv_title, bean.getTitle());
         helper.setText(R.id.tv_time, bean.getPushTime());
      }

   }
}
