/*
 * Binds SelfIconBean entries to item_self_icon rows: the bean's id becomes the ImageView's
 * resource and its name the text.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.SelfIconBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The self tab's icon row (SelfFragment.datas): each entry's picture above its name.
 */
public final class SelfIconAdapter extends BaseQuickAdapter {
   public SelfIconAdapter(List datas) {
      super(R.layout.item_self_icon, datas);
      // A null list fails here with a NullPointerException naming datas, but only after the super
      // constructor has run.
      Intrinsics.checkNotNullParameter(datas, "datas");
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      SelfIconBean bean = (SelfIconBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      // A null item leaves the recycled row's previous picture and text in place.
      if (bean != null) {
         ((ImageView)helper.getView(R.id.iv)).setImageResource(bean.getId());
         helper.setText(R.id.tv, bean.getName());
      }
   }
}
