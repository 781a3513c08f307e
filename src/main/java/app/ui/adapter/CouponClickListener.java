/*
 * Handles a click on a coupon row of FestivalListAdapter by opening a web page with that coupon's
 * order detail. It shares one last-click timestamp through CommonUtils with the other throttled
 * listeners, so any accepted tap blocks further taps for delayMillis.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.model.bean.FestivalListBean;
import com.hrm.fyw.ui.web.WebActivity;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CouponClickListener implements View.OnClickListener {
   public final long delayMillis;
   public final View view;
   public final FestivalListAdapter owner;
   public final FestivalListBean coupon;

   @Override
   public final void onClick(View v) {
      long currentTimeMillis = System.currentTimeMillis();
      // Ignore repeated clicks within the interval unless the view is checkable.
      if (currentTimeMillis - CommonUtils.getLastClickTime() > this.delayMillis || this.view instanceof Checkable) {
         // Recording the time before navigating makes the next tap fail the check. For example,
         // with 300 ms, a second tap 200 ms later is dropped.
         CommonUtils.setLastClickTime(currentTimeMillis);
         SuperTextView stvExchange = (SuperTextView)this.view;
         WebActivity.Companion webActivity = WebActivity.Companion;
         // The context is read from the owning adapter, so the web page starts from the list's
         // host.
         Context context = FestivalListAdapter.getMContext(this.owner);
         String title = "兑换详情";
         // The coupon id is appended as the last query value of a fixed detail URL.
         String url = Intrinsics.stringPlus("https://coupon-portal.example/wx/index.html#/myorder?type=detail&source=app&couponId=", this.coupon.getId());
         webActivity.start(context, title, url);
      }

   }

   public CouponClickListener(long delayMillis, View view, FestivalListAdapter owner, FestivalListBean coupon) {
      this.delayMillis = delayMillis;
      this.view = view;
      this.owner = owner;
      this.coupon = coupon;
   }
}
