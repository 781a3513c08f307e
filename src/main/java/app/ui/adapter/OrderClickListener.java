/*
 * Throttled click handler for an order row that passes the order's code and its fyo order code to
 * the owning OrderListAdapter's block callback.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.OrderListItemBean;

import app.util.CommonUtils;

public final class OrderClickListener implements View.OnClickListener {
   public final long delayMillis;
   public final View view;
   public final OrderListAdapter owner;
   public final OrderListItemBean orderItem;

   @Override
   public final void onClick(View v) {
      long currentTimeMillis = System.currentTimeMillis();
      // Ignore repeated clicks within the interval unless the view is checkable.
      if (currentTimeMillis - CommonUtils.getLastClickTime() > this.delayMillis || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(currentTimeMillis);
         // The block is read from the adapter at click time, so replacing it on the adapter also
         // changes what rows that are already bound call.
         this.owner.getBlock().invoke(this.orderItem.getCode(), this.orderItem.getFyoOrderCode());
      }

   }

   public OrderClickListener(long delayMillis, View view, OrderListAdapter owner, OrderListItemBean orderItem) {
      this.delayMillis = delayMillis;
      this.view = view;
      this.owner = owner;
      this.orderItem = orderItem;
   }
}
