/*
 * Renders express tracking steps as a vertical timeline. Each row shows the accept time and
 * station text, and its position in the list decides which connector lines show and what color the
 * dot takes. A single step hides both lines. The first row hides the top line and gets darker text
 * and a blue dot. The last row hides the bottom line and gets a gray dot. Middle rows show both
 * lines.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ExpressItemBean;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ExpressTrackAdapter extends BaseQuickAdapter {
   public ExpressTrackAdapter() {
      super(R.layout.item_express_order);
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      ExpressItemBean bean = (ExpressItemBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      View viewTop = helper.getView(R.id.view_top);
      View viewBottom = helper.getView(R.id.view_bottom);
      View tvTime = helper.getView(R.id.tv_time);
      View tvName = helper.getView(R.id.tv_name);
      View circle = helper.getView(R.id.circle);
      if (bean != null) {
         TextView nameView;
         ((TextView)tvTime).setText(bean.getAcceptTime());
         nameView = (TextView)tvName;
         nameView.setText(bean.getAcceptStation());
         // Every row starts with the light text color and only the first row overrides it below.
         // This matters because recycled rows may still carry the darker color from an earlier
         // bind.
         nameView.setTextColor(this.mContext.getResources().getColor(R.color.color_999999));
         // The one-item check has to come before the position checks, because a one-item list is
         // both first and last.
         if (this.getData().size() == 1) {
            viewTop.setVisibility(View.INVISIBLE);
            viewBottom.setVisibility(View.INVISIBLE);
            SuperTextView circleView = (SuperTextView)circle;
            ShapeUtils.setSolidColor(this.mContext, R.color.color_3c85ed, circleView);
         } else if (helper.getAdapterPosition() == 0) {
            TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_333333, nameView);
            ((SuperTextView)circle).setSolid(this.mContext.getResources().getColor(R.color.color_3c85ed));
            viewTop.setVisibility(View.INVISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
         } else if (helper.getAdapterPosition() == this.getData().size() - 1) {
            ((SuperTextView)circle).setSolid(this.mContext.getResources().getColor(R.color.color_d9d9d9));
            viewTop.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.INVISIBLE);
         } else {
            viewTop.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
         }
      }

   }
}
