/*
 * Handles a throttled click on the product's excluded-area text by joining the bean's excluded
 * delivery areas into one string and passing it to the activity's bottom dialog with the argument
 * 1.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.ProductDetailBean;
import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.ui.view.FywTextView;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 防抖点击：拼接不配送地区并弹出底部对话框
 */
public final class ExcludeAreaClickListener implements View.OnClickListener {

    public final long intervalMillis;
    public final View view;
    public final ProductDetailBean bean;
    public final ProductDetailActivity activity;

    public ExcludeAreaClickListener(long intervalMillis, View view
            , ProductDetailBean bean, ProductDetailActivity activity) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - CommonUtils.getLastClickTime() > intervalMillis || this.view instanceof Checkable) {
            CommonUtils.setLastClickTime(now);
            FywTextView tv_exclude = (FywTextView) this.view;
            StringBuilder sb = new StringBuilder();
            // Areas are joined with 、, based on the builder's length, so [A, B, C] gives A、B、C; an
            // empty first entry leaves the builder empty, and the next entry is then appended
            // without a separator.
            for (String s : bean.getLogisticDistribution().getExcludeArea()) {
                if (sb.length() == 0) {
                    sb.append(s);
                } else {
                    sb.append(Intrinsics.stringPlus("、", s));
                }
            }

            String excludeAreas = sb.toString();
            Intrinsics.checkNotNullExpressionValue(excludeAreas, "sb.toString()");
            // An empty area list still opens the dialog, with an empty string.
            activity.initBottomDialog(excludeAreas, 1);
        }
    }
}
