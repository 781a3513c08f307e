/*
 * Renders each home category group as a titled row holding a nested five-column grid of
 * HomeCategoryAdapter items. Every bind builds a fresh inner adapter, fills it with the group's
 * categories and attaches an ItemSelectionHandler. That handler carries the group, a reference to
 * the inner adapter and this outer adapter. A tap then runs through CategoryItemClickRunnable,
 * which can read the context through getMContext. The calculateHeightListener field is only stored
 * and exposed here.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.util.Constants;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class HomeCategoryAdapter2 extends BaseQuickAdapter {
   public HeightCalculateListener calculateHeightListener;

   public HomeCategoryAdapter2() {
      super(R.layout.item_home_list);
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      HomeClassifyBean bean = (HomeClassifyBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      RecyclerView rv = (RecyclerView)helper.getView(R.id.rv);
      // The grid uses a span count of 5, vertical orientation (value 1) and no reversal. For
      // example, 7 categories fill two rows, one of 5 and one of 2.
      rv.setLayoutManager(new GridLayoutManager(this.mContext, 5, 1, false));
      // The inner adapter is held in an ObjectRef so the click handler reaches the same instance
      // that this bind created.
      ObjectRef adapterHomeCategory = new ObjectRef();
      adapterHomeCategory.element = new HomeCategoryAdapter();
      ((HomeCategoryAdapter)adapterHomeCategory.element).bindToRecyclerView(rv);
      ArrayList lists = new ArrayList();
      View tvCategory = helper.getView(R.id.tv_category);
      if (bean != null) {
         ((TextView)tvCategory).setText(bean.getGroupName());
         lists.clear();
         List<ChildHomeBean> categoryArray = bean.getCategoryArray();
         Intrinsics.checkNotNullExpressionValue(categoryArray, "it.categoryArray");
         lists.addAll(categoryArray);
         int groupId = bean.getGroupId();
         // Only the first entry of the configured HOME_CATEGORY_ID list is compared. An empty list
         // makes get(0) throw.
         Integer firstCategoryId = Constants.Companion.getHOME_CATEGORY_ID().get(0);
         // The first home group gets an extra "edit" entry.
         if (firstCategoryId != null && groupId == firstCategoryId.intValue()) {
            // The extra entry is built locally, marked as not in home and given its own icon name.
            // It is added after the group's own categories, so it appears last in the grid.
            ChildHomeBean go = new ChildHomeBean();
            go.setCategoryName("编辑");
            go.setInHome(false);
            go.setPicName("icon_category_editor");
            lists.add(go);
         }

         ((HomeCategoryAdapter)adapterHomeCategory.element).setNewData(lists);
         ((HomeCategoryAdapter)adapterHomeCategory.element).getOnItemChildClickListener();
         ((HomeCategoryAdapter)adapterHomeCategory.element).setOnItemClickListener(new ItemSelectionHandler(bean, adapterHomeCategory, this));
      }

   }

   public final HeightCalculateListener getCalculateHeightListener() {
      return this.calculateHeightListener;
   }

   public final void setCalculateHeightListener(HeightCalculateListener listener) {
      this.calculateHeightListener = listener;
   }

   /**
    * Receives a group index, its row count and a height in one call.
    */
   public interface HeightCalculateListener {
      void getHeight(int index, int rows, int height);
   }

    /**
     * The adapter's context, for the runnable that routes a tapped category.
     */
    public static android.content.Context getMContext(HomeCategoryAdapter2 adapter) {
        return adapter.mContext;
    }
}
