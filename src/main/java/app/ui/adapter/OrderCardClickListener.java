/*
 * Opens the order card's short URL in WebActivity when tapped, ignoring taps that come within
 * debounceMillis of the last click time kept in CommonUtils.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.OrderCardInfoBean;
import com.hrm.fyw.ui.web.WebActivity;

import app.util.CommonUtils;

import org.jetbrains.annotations.NotNull;

public final class OrderCardClickListener implements View.OnClickListener {
   public final long debounceMillis;
   public final View view;
   public final CardDetailAdapter adapter;
   public final OrderCardInfoBean orderCard;

    public OrderCardClickListener(long debounceMillis, View view, CardDetailAdapter adapter, OrderCardInfoBean orderCard) {
      this.debounceMillis = debounceMillis;
      this.view = view;
       this.adapter = adapter;
       this.orderCard = orderCard;
    }

   @Override
   public final void onClick(@NotNull View v) {
      long currentTimeMillis = System.currentTimeMillis();
      long lastClickTime = CommonUtils.getLastClickTime();
      // The click time is shared through CommonUtils, and Checkable views skip the check. With a
      // window of 300 and a last click at 1000, a tap at 1200 is ignored and one at 1301 opens.
      if (currentTimeMillis - lastClickTime > this.debounceMillis || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(currentTimeMillis);
         WebActivity.Companion.start(CardDetailAdapter.getMContext(adapter),"兑换详情",orderCard.getShortUrl());
      }
   }
}
