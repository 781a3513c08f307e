package app.ui.adapter;

import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SalaryBean;
import da.u_2;
import s2.b_2;
import s2.f_2;

import java.util.List;

/**
 * Salary list rows showing task name, net pay, tax type and a confirmation label.
 */
public final class SalaryAdapter extends b_2 {
   public SalaryAdapter(List datas) {
      super(R.layout.item_salary_list, datas);
      u_2.checkNotNullParameter(datas, "datas");
   }

   @Override
   public void convert(f_2 helper, Object item) {
      SalaryBean bean = (SalaryBean)item;
      u_2.checkNotNullParameter(helper, "helper");
      // A null item leaves the recycled row showing its previous values.
      if (bean != null) {
         helper.setText(R.id.tv_date, bean.getTaskName());
         helper.setText(R.id.tv_salary_count, u_2.stringPlus("实发金额：", bean.getPayroll()));
         helper.setText(R.id.tv_type, bean.getTaxType());
         TextView confirmView = (TextView)helper.getView(R.id.tv_confirm);
         confirmView.setText(bean.getIsConfirm());
         // Only the exact text "已确认" is coloured green. Any other value, including null, is
         // coloured red.
         if (u_2.areEqual("已确认", bean.getIsConfirm())) {
            TextViewColorUtils.setTextColorRes(this.x, R.color.color_12C158, confirmView);
         } else {
            TextViewColorUtils.setTextColorRes(this.x, R.color.color_F04223, confirmView);
         }
      }

   }
}
