package app.ui.adapter;

import android.view.View;

import com.ck.baseresoure.view.wheel.adapter.ArrayWheelAdapter;
import com.ck.baseresoure.view.wheel.listener.OnItemSelectedListener;
import com.ck.baseresoure.view.wheel.view.WheelView;
import com.hrm.fyw.model.bean.BirthTimeData;
import com.hrm.fyw.model.bean.HomeClassifyBean;
import com.hrm.fyw.ui.shop.OrderWriteActivity;

import java.util.List;

import da.k0_2;
import da.u_2;
import s2.b_2;

/**
 * One handler with two roles. The constructor used decides what source, viewRef and extra hold,
 * and each callback casts them back to that role's types. Calling the callback for the other role
 * fails with a ClassCastException.
 */
public final class ItemSelectionHandler implements b_2.g_2, OnItemSelectedListener {
   public final Object source;
   public final k0_2 viewRef;
   public final Object extra;

   @Override
   public void onItemClick(b_2 adapter, View view, int position) {
      HomeClassifyBean bean = (HomeClassifyBean)this.source;
      k0_2 adapterHomeCategory = this.viewRef;
      HomeCategoryAdapter2 owner = (HomeCategoryAdapter2)this.extra;
      u_2.checkNotNullParameter(bean, "$it");
      u_2.checkNotNullParameter(adapterHomeCategory, "$adapterHomeCategory");
      u_2.checkNotNullParameter(owner, "this$0");
      // A disabled view ignores taps, so no second click can be taken while the 300 ms delayed
      // runnable is pending.
      view.setEnabled(false);
      view.postDelayed(new CategoryItemClickRunnable(view, bean, position, adapterHomeCategory, owner), 300L);
   }

   @Override
   public void onItemSelected(int index) {
      OrderWriteActivity activity = (OrderWriteActivity)this.source;
      k0_2 timeView = this.viewRef;
      List data = (List)this.extra;
      int defaultValue = OrderWriteActivity.DEFAULT_VALUE;
      u_2.checkNotNullParameter(activity, "this$0");
      u_2.checkNotNullParameter(timeView, "$timeView");
      u_2.checkNotNullParameter(data, "$data");
      // The inner wheel restarts at its first slot on every outer change, because the new slot
      // list may be shorter than the old index. data.get(index) throws if index is outside data.
      activity.expressTimeSubIndex = 0;
      ((WheelView)timeView.element).setAdapter(new ArrayWheelAdapter(((BirthTimeData)data.get(index)).getCakesSendTimeSlotOutput()));
      ((WheelView)timeView.element).setCurrentItem(activity.expressTimeSubIndex);
   }

   public ItemSelectionHandler(HomeClassifyBean bean, k0_2 adapterHomeCategory, HomeCategoryAdapter2 owner) {
      this.source = bean;
      this.viewRef = adapterHomeCategory;
      this.extra = owner;
   }

   public ItemSelectionHandler(OrderWriteActivity activity, k0_2 timeView, List data) {
      this.source = activity;
      this.viewRef = timeView;
      this.extra = data;
   }
}
