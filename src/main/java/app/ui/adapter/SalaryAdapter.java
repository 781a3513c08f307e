/*
 * Binds one payroll row: task name, the net amount after a fixed label, the tax type, and the
 * confirmation text colored by its status.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SalaryBean;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class SalaryAdapter extends BaseQuickAdapter {
   public SalaryAdapter(List datas) {
      super(R.layout.item_salary_list, datas);
      Intrinsics.checkNotNullParameter(datas, "datas");
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      SalaryBean bean = (SalaryBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      if (bean != null) {
         helper.setText(R.id.tv_date, bean.getTaskName());
         // stringPlus concatenates, so a null payroll shows the label followed by "null".
         helper.setText(R.id.tv_salary_count, Intrinsics.stringPlus("实发金额：", bean.getPayroll()));
         helper.setText(R.id.tv_type, bean.getTaxType());
         TextView confirmView = (TextView)helper.getView(R.id.tv_confirm);
         confirmView.setText(bean.getIsConfirm());
         // Only the exact text "已确认" is colored color_12C158; any other value, including null,
         // gets color_F04223.
         if (Intrinsics.areEqual("已确认", bean.getIsConfirm())) {
            TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_12C158, confirmView);
         } else {
            TextViewColorUtils.setTextColorRes(this.mContext, R.color.color_F04223, confirmView);
         }
      }

   }
}
