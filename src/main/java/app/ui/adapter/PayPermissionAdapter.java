/*
 * Binds each PayPermissionBean to a row of the pay permission layout, putting its title in
 * tv_score and its content in tv_score_hint. A null item leaves the row unchanged.
 */
package app.ui.adapter;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.PayPermissionBean;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class PayPermissionAdapter extends BaseQuickAdapter {
   public PayPermissionAdapter() {
      super(R.layout.item_pay_permission);
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      PayPermissionBean bean = (PayPermissionBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      if (bean != null) {
         helper.setText(R.id.tv_score, bean.getTitle());
         helper.setText(R.id.tv_score_hint, bean.getContent());
      }

   }
}
