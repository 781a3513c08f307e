/*
 * One class serves two unrelated callbacks, and the constructor that ran decides what its three
 * fields mean. Built with a HomeClassifyBean, a reference to the inner adapter and a
 * HomeCategoryAdapter2, it acts as an item-click listener. Built with an OrderWriteActivity, a
 * WheelView reference and a time-slot list, it acts as a wheel selection listener. Calling the
 * callback that does not match the constructor fails at its first cast.
 */
package app.ui.adapter;

import android.view.View;

import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.model.bean.BirthTimeData;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.ui.shop.OrderWriteActivity;

import java.util.List;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ItemSelectionHandler implements BaseQuickAdapter.OnItemClickListener, OnItemSelectedListener {
   public final Object source;
   public final ObjectRef viewRef;
   public final Object extra;

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      HomeClassifyBean bean = (HomeClassifyBean)this.source;
      ObjectRef adapterHomeCategory = this.viewRef;
      HomeCategoryAdapter2 owner = (HomeCategoryAdapter2)this.extra;
      Intrinsics.checkNotNullParameter(bean, "$it");
      Intrinsics.checkNotNullParameter(adapterHomeCategory, "$adapterHomeCategory");
      Intrinsics.checkNotNullParameter(owner, "this$0");
      // Disabling the tapped view and deferring the work by 300 ms stops a second tap from
      // starting another route during that window. The view itself is also passed to the runnable.
      view.setEnabled(false);
      view.postDelayed(new CategoryItemClickRunnable(view, bean, position, adapterHomeCategory, owner), 300L);
   }

   @Override
   public void onItemSelected(int index) {
      OrderWriteActivity activity = (OrderWriteActivity)this.source;
      ObjectRef timeView = this.viewRef;
      List data = (List)this.extra;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(timeView, "$timeView");
      Intrinsics.checkNotNullParameter(data, "$data");
      // Choosing a new day resets the sub-index to 0 and swaps the second wheel to that day's time
      // slots, so that wheel starts at its first slot. For example, picking index 2 shows the
      // slots of data.get(2).
      activity.expressTimeSubIndex = 0;
      ((WheelView)timeView.element).setAdapter(new ArrayWheelAdapter(((BirthTimeData)data.get(index)).getCakesSendTimeSlotOutput()));
      ((WheelView)timeView.element).setCurrentItem(activity.expressTimeSubIndex);
   }

   public ItemSelectionHandler(HomeClassifyBean bean, ObjectRef adapterHomeCategory, HomeCategoryAdapter2 owner) {
      this.source = bean;
      this.viewRef = adapterHomeCategory;
      this.extra = owner;
   }

   public ItemSelectionHandler(OrderWriteActivity activity, ObjectRef timeView, List data) {
      this.source = activity;
      this.viewRef = timeView;
      this.extra = data;
   }
}
