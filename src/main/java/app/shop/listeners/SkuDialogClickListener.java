/*
 * Handles a throttled click on the spec text of the product detail page by opening the activity's
 * spec selection dialog for the product bean given at construction.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.ProductDetailBean;
import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.util.CommonUtils;

/**
 * 防抖点击：弹出商品规格选择对话框
 */
public final class SkuDialogClickListener implements View.OnClickListener {

    public final ProductDetailBean bean;
    public final long intervalMillis;
    public final View view;
    public final ProductDetailActivity activity;

    public SkuDialogClickListener(long intervalMillis, View view
            , ProductDetailActivity activity, ProductDetailBean bean) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // A click passes when more than intervalMillis has elapsed since the last recorded click
        // or the view is Checkable; only then is the stored time updated.
        if (now - CommonUtils.getLastClickTime() > intervalMillis
                || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            FywTextView tv_guige = (FywTextView) this.view;

            // The bean field is final, so the dialog always opens for the product this listener
            // was built with.
            activity.initGoodsDialog2(this.bean);
        }
    }
}
