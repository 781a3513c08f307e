/*
 * Handles a tap on one category tile of the home grid: it enables the tapped view, then either
 * opens the category editor or routes by the tile's display name. The tile is found by its index
 * into the data of the HomeCategoryAdapter held in ref, while the group check uses the
 * HomeClassifyBean. The name is compared against a chain of string resources, and the first match
 * decides the action. That action starts an activity, posts an integer code on the
 * "list_category_to_activity" LiveEventBus channel, or jumps by path through ARouterUtils. A name
 * that matches no resource does nothing.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.CommonUtils;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.ui.dk.HolidayCenterActivity;
import com.hrm.fyw.ui.dk.HolidayGoActivity;
import com.hrm.fyw.ui.home.CategoryEditorActivity;
import com.hrm.fyw.ui.home.FestivalAllActivity;
import com.hrm.fyw.ui.home.FestivalHomeActivity;
import com.hrm.fyw.ui.notify.NotifyListActivity;
import com.hrm.fyw.ui.social.SocialHistoryActivity;
import com.hrm.fyw.util.ARouterUtils;
import com.hrm.fyw.util.Constants;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemClickRunnable implements Runnable {
   /**
    * Tapped view; run() sets it enabled before any navigation happens.
    */
   public final View view;
   public final HomeClassifyBean category;
   /**
    * Position of the tapped tile in ref's adapter data; it is compared with that list's last index
    * and is used to read the tile's name.
    */
   public final int index;
   /**
    * Holder whose element is cast to HomeCategoryAdapter at each use; its data list supplies the
    * tile at index.
    */
   public final ObjectRef ref;
   /**
    * Supplies the Context, through HomeCategoryAdapter2.getMContext, for every activity start and
    * route.
    */
   public final HomeCategoryAdapter2 adapter;

   public CategoryItemClickRunnable(View view, HomeClassifyBean category, int index, ObjectRef ref, HomeCategoryAdapter2 adapter) {
      this.view = view;
      this.category = category;
      this.index = index;
      this.ref = ref;
      this.adapter = adapter;
   }

   @Override
   public final void run() {
      View view = this.view;
      HomeClassifyBean category = this.category;
      int index = this.index;
      ObjectRef ref = this.ref;
      HomeCategoryAdapter2 adapter = this.adapter;
      // These throw if category, ref or adapter is null, before any other step runs; view has no
      // such check.
      Intrinsics.checkNotNullParameter(category, "$it");
      Intrinsics.checkNotNullParameter(ref, "$adapterHomeCategory");
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      view.setEnabled(true);
      int groupId = category.getGroupId();
      // Only the first entry of the configured home-category id list is compared, and a null entry
      // sends the tap to name routing. Example: home id 3, groupId 3 and data size 8 with index 7
      // opens the editor, while index 6 routes by name.
      Integer homeGroupId = Constants.Companion.getHOME_CATEGORY_ID().get(0);
      // the last item of the home group opens the category editor
      if (homeGroupId != null && groupId == homeGroupId.intValue()
              && index == ((HomeCategoryAdapter)ref.element).getData().size() - 1) {
         HomeCategoryAdapter2.getMContext(adapter).startActivity(new Intent(HomeCategoryAdapter2.getMContext(adapter), CategoryEditorActivity.class));
      } else {
         // Reads the tile's name, and an index outside the data throws here. Each branch below
         // compares the name with one string resource.
         String categoryName = ((ChildHomeBean)((HomeCategoryAdapter)ref.element).getData().get(index)).getCategoryName();
         if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_notify, categoryName)) {
            HomeCategoryAdapter2.getMContext(adapter).startActivity(new Intent(HomeCategoryAdapter2.getMContext(adapter), NotifyListActivity.class));
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_dk, categoryName)) {
            // Posts a fixed integer code instead of starting a screen, and whatever observes this
            // channel picks the action. Each branch on this channel posts a different code.
            LiveEventBus.get("list_category_to_activity").post(1102);
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_paiban, categoryName)) {
            LiveEventBus.get("list_category_to_activity").post(1100);
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_tj, categoryName)) {
            LiveEventBus.get("list_category_to_activity").post(1101);
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_social, categoryName)) {
            Context context = HomeCategoryAdapter2.getMContext(adapter);
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            // Routes by a path string rather than by activity class; the context was checked
            // non-null just above.
            ARouterUtils.Companion.jump(context, "/fyw/app/sb");
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_salary, categoryName)) {
            Context context = HomeCategoryAdapter2.getMContext(adapter);
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            ARouterUtils.Companion.jump(context, "/fyw/app/salary_list");
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_tijian, categoryName)) {
            LiveEventBus.get("list_category_to_activity").post(1104);
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_business_safe, categoryName)) {
            LiveEventBus.get("list_category_to_activity").post(1105);
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_social_history, categoryName)) {
            HomeCategoryAdapter2.getMContext(adapter).startActivity(new Intent(HomeCategoryAdapter2.getMContext(adapter), SocialHistoryActivity.class));
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_shop, categoryName)) {
            LiveEventBus.get("list_category_to_activity").post(1103);
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_festival, categoryName)) {
            Context context = HomeCategoryAdapter2.getMContext(adapter);
            Intrinsics.checkNotNullExpressionValue(context, "mContext");
            // Throttled against the shared last-jump time, so the activity starts only after more
            // than 300 ms. Example: last jump at 1000 and now 1250 gives 250, so the tap is
            // dropped and the stored time stays 1000.
            long now = System.currentTimeMillis();
            if (now - CommonUtils.getLastJumpActivityTime() > 300L) {
               context.startActivity(new Intent(context, FestivalAllActivity.class));
               CommonUtils.setLastJumpActivityTime(now);
            }
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_go_holiday, categoryName)) {
            HomeCategoryAdapter2.getMContext(adapter).startActivity(new Intent(HomeCategoryAdapter2.getMContext(adapter), HolidayGoActivity.class));
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_center_holiday, categoryName)) {
            HomeCategoryAdapter2.getMContext(adapter).startActivity(new Intent(HomeCategoryAdapter2.getMContext(adapter), HolidayCenterActivity.class));
         } else if (ResourceUtils.isResourceString(HomeCategoryAdapter2.getMContext(adapter), R.string.home_birthday, categoryName)) {
            // The tile name is passed as both the "name" and the "titleName" extras.
            Intrinsics.checkNotNullExpressionValue(categoryName, "name");
            Context context = HomeCategoryAdapter2.getMContext(adapter);
            Intent intent = new Intent(HomeCategoryAdapter2.getMContext(adapter), FestivalHomeActivity.class);
            intent.putExtra("name", categoryName);
            intent.putExtra("titleName", categoryName);
            context.startActivity(intent);
         }
      }

   }
}
