/*
 * Binds each category group as a row with a title and a nested five-column grid of its entries.
 * The grid is in editor mode, and its add and remove taps go to a HomeCategoryClickAdapter that
 * edits this adapter's own data.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class HomeClassifyAdapter extends BaseQuickAdapter {
   public HomeClassifyAdapter() {
      super(R.layout.item_home_list);
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      HomeClassifyBean bean = (HomeClassifyBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      View rvView = helper.getView(R.id.rv);
      RecyclerView recyclerView = (RecyclerView)rvView;
      // Orientation 1 is vertical; a new layout manager and a new inner adapter are created on
      // every bind.
      recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 5, 1, false));
      HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter();
      categoryAdapter.isEditor(true);
      categoryAdapter.bindToRecyclerView(recyclerView);
      categoryAdapter.setOnEditorListener(new HomeCategoryClickAdapter(this));
      // The inner adapter gets a copy of the group's list, so the click handler's edits reach the
      // grid only when this row is rebound after a notify call.
      ArrayList list = new ArrayList();
      View categoryView = helper.getView(R.id.tv_category);
      // For a null bean the title is left as it was and the inner adapter receives no data.
      if (bean != null) {
         ((TextView)categoryView).setText(bean.getGroupName());
         list.clear();
         List<ChildHomeBean> categoryArray = bean.getCategoryArray();
         Intrinsics.checkNotNullExpressionValue(categoryArray, "it.categoryArray");
         list.addAll(categoryArray);
         categoryAdapter.setNewData(list);
      }

   }
}
