/*
 * Opens a festival package's detail page in WebActivity when a coupon view is clicked, after a
 * throttle that every listener in this document applies through the same last-click time kept in
 * CommonUtils. A click goes through only if more than clickIntervalMillis have passed since that
 * stored time, or if the view is Checkable. A click that goes through stores the new time. The
 * package bean decides which page opens, and the host adapter supplies the Context.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.model.bean.FestivalListBean;
import com.hrm.fyw.ui.web.WebActivity;

public final class CouponItemClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View clickedView;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // With a 300 ms interval, a last click at 1000 and now at 1200, the gap is 200, which is
        // not above 300, so the click is dropped unless the view is Checkable.
        if (now - CommonUtils.getLastClickTime() > clickIntervalMillis || clickedView instanceof Checkable) {
            // The time is read and written through CommonUtils statically, so a click accepted
            // here also starts the window for the other listeners that use it.
            CommonUtils.setLastClickTime(now);
            SuperTextView superTextView = (SuperTextView) this.clickedView;
            // Composed packages open the group list page and all others open the goods list page.
            // Both URLs end with the packageId and couponId of this bean.
            if (this.packageBean.getPackageIsCompose()) {
                WebActivity.Companion webActivityStarter = WebActivity.Companion;
                Context context = FestivalListAdapter.getMContext(this.hostAdapter);
                StringBuilder urlBuilder = (new StringBuilder()).append("https://h5.shop.example/wx/index.html#/groupList?source=app&packageId=");
                String data = this.packageBean.getPackageId();
                webActivityStarter.start(context, "套餐详情", urlBuilder.append(data).append("&couponId=").append(this.packageBean.getId()).toString());
            } else {
                WebActivity.Companion starter = WebActivity.Companion;
                Context adapterContext = FestivalListAdapter.getMContext(this.hostAdapter);
                StringBuilder goodsUrlBuilder = (new StringBuilder()).append("https://h5.shop.example/wx/index.html#/goodsList?source=app&packageId=");
                String packageId = this.packageBean.getPackageId();
                starter.start(adapterContext, "套餐详情", goodsUrlBuilder.append(packageId).append("&couponId=").append(this.packageBean.getId()).toString());
            }
        }
    }

    public CouponItemClickListener(long clickIntervalMillis, View clickedView, FestivalListBean packageBean, FestivalListAdapter hostAdapter) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.clickedView = clickedView;
        this.packageBean = packageBean;
        this.hostAdapter = hostAdapter;
    }

    public final FestivalListBean packageBean;
    public final FestivalListAdapter hostAdapter;
}
