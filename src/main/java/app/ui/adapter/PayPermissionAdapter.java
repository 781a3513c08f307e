package app.ui.adapter;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.PayPermissionBean;

import da.u_2;
import s2.b_2;
import s2.f_2;

public final class PayPermissionAdapter extends b_2 {
   public PayPermissionAdapter() {
      super(R.layout.item_pay_permission);
   }

   @Override
   public void convert(f_2 helper, Object item) {
      PayPermissionBean bean = (PayPermissionBean)item;
      u_2.checkNotNullParameter(helper, "helper");
      // A null item resets nothing, so a recycled row keeps its earlier texts. Title goes to the
      // score line and content to the hint line.
      if (bean != null) {
         helper.setText(R.id.tv_score, bean.getTitle());
         helper.setText(R.id.tv_score_hint, bean.getContent());
      }

   }
}
