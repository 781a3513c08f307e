package app.ui.adapter;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SalaryMergeBean;
import da.u_2;
import s2.b_2;
import s2.f_2;

import java.util.List;

/**
 * Rows of name/value pairs. The name is always set, even when null.
 */
public final class SalaryContentAdapter extends b_2 {
   public SalaryContentAdapter(List datas) {
      super(R.layout.item_salary_content, datas);
      u_2.checkNotNullParameter(datas, "datas");
   }

   @Override
   public void convert(f_2 helper, Object item) {
      SalaryMergeBean bean = (SalaryMergeBean)item;
      u_2.checkNotNullParameter(helper, "helper");
      String missing = null;
      // Used as a boolean: 1 only when the value is non-null and non-empty.
      int hasValue = 0;
      CharSequence name;
      if (bean == null) {
         name = null;
      } else {
         name = bean.getName();
      }

      helper.setText(R.id.name, name);
      String value;
      if (bean == null) {
         value = null;
      } else {
         value = bean.getValue();
      }

      if (value != null && value.length() != 0) {
         hasValue = 1;
      }

      if (hasValue != 0) {
         helper.setText(R.id.value, bean == null ? missing : bean.getValue());
      } else {
         // A null or empty value shows the placeholder "-  -" (two spaces).
         helper.setText(R.id.value, "-  -");
      }

   }
}
