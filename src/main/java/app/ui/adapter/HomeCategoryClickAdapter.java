/*
 * Applies add and remove taps from the editable category grids to the data of a
 * HomeClassifyAdapter. Group 0 is the list shown on the home page, and the other groups only flag
 * the matching entry through inHome. Matching is by category name, and only the first match in
 * each group changes. The size of group 0 is checked first: adding stops at 9 entries and removing
 * stops at 4, each with a toast.
 */
package app.ui.adapter;

import com.ck.baseresoure.view.toast.CustomToast;
import com.hrm.fyw.SampleApplicationLike;
import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HomeCategoryClickAdapter implements HomeCategoryAdapter.OnEditorListener {
   /**
    * Outer adapter whose group lists are edited in place; its notify calls rebind the rows that
    * show the inner grids.
    */
   public final HomeClassifyAdapter adapter;

   public HomeCategoryClickAdapter(HomeClassifyAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void addClick(int position, ChildHomeBean child) {
      Intrinsics.checkNotNullParameter(child, "child");
      // The limit is tested by equality against group 0's current size. Example: with 5 home
      // entries an add appends the child to group 0, which then holds 6, and sets inHome on the
      // same-named entry in every other group, notifying each changed row.
      if ((((HomeClassifyBean)this.adapter.getData().get(0)).getCategoryArray()).size() == 9) {
         CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), "首页最多展示9个应用");
      } else {
         int groupCount = this.adapter.getData().size();
         for (int i = 0; i < groupCount; i++) {
            if (i != 0) {
               List<ChildHomeBean> categoryArray = ((HomeClassifyBean)this.adapter.getData().get(i)).getCategoryArray();
               int childCount = categoryArray.size();
               for (int j = 0; j < childCount; j++) {
                  // areEqual compares the names null-safely, and break leaves only this group's
                  // inner loop.
                  if (Intrinsics.areEqual(categoryArray.get(j).getCategoryName(), child.getCategoryName())) {
                     categoryArray.get(j).setInHome(true);
                     this.adapter.notifyItemChanged(i);
                     break;
                  }
               }
            } else {
               // the first group holds the categories shown on the home page
               List<ChildHomeBean> homeArray = ((HomeClassifyBean)this.adapter.getData().get(i)).getCategoryArray();
               homeArray.add(homeArray.size(), child);
               this.adapter.notifyItemChanged(i);
            }
         }
      }

   }

   @Override
   public void subClick(int position, ChildHomeBean child) {
      Intrinsics.checkNotNullParameter(child, "child");
      // The lower limit is likewise tested by equality; below it the loop clears inHome in the
      // other groups and removes the entry from group 0.
      if ((((HomeClassifyBean)this.adapter.getData().get(0)).getCategoryArray()).size() == 4) {
         CustomToast.showToast(SampleApplicationLike.Companion.getInstance(), "首页最少显示4个应用");
      } else {
         int groupCount = this.adapter.getData().size();
         for (int i = 0; i < groupCount; i++) {
            if (i != 0) {
               List<ChildHomeBean> categoryArray = ((HomeClassifyBean)this.adapter.getData().get(i)).getCategoryArray();
               int childCount = categoryArray.size();
               for (int j = 0; j < childCount; j++) {
                  if (Intrinsics.areEqual(categoryArray.get(j).getCategoryName(), child.getCategoryName())) {
                     categoryArray.get(j).setInHome(false);
                     this.adapter.notifyItemChanged(i);
                     break;
                  }
               }
            } else {
               List<ChildHomeBean> homeArray = ((HomeClassifyBean)this.adapter.getData().get(i)).getCategoryArray();
               int homeCount = homeArray.size();
               for (int j = 0; j < homeCount; j++) {
                  if (Intrinsics.areEqual(homeArray.get(j).getCategoryName(), child.getCategoryName())) {
                     // break follows the removal, so the shortened list is not indexed past its
                     // new end.
                     homeArray.remove(j);
                     this.adapter.notifyDataSetChanged();
                     break;
                  }
               }
            }
         }
      }

   }
}
