/*
 * Binds a name and value pair, and shows the placeholder "-  -" when the value is missing.
 */
package app.ui.adapter;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SalaryMergeBean;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class SalaryContentAdapter extends BaseQuickAdapter {
   public SalaryContentAdapter(List datas) {
      super(R.layout.item_salary_content, datas);
      Intrinsics.checkNotNullParameter(datas, "datas");
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      SalaryMergeBean bean = (SalaryMergeBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      String missing = null;
      int hasValue = 0;
      CharSequence name;
      if (bean == null) {
         name = null;
      } else {
         name = bean.getName();
      }

      // A null bean gives a null name here and the placeholder below.
      helper.setText(R.id.name, name);
      String value;
      if (bean == null) {
         value = null;
      } else {
         value = bean.getValue();
      }

      // hasValue is set only for a non-null, non-empty value. Example: value "" shows "-  -",
      // while value "0" shows "0".
      if (value != null && value.length() != 0) {
         hasValue = 1;
      }

      if (hasValue != 0) {
         helper.setText(R.id.value, bean == null ? missing : bean.getValue());
      } else {
         helper.setText(R.id.value, "-  -");
      }

   }
}
