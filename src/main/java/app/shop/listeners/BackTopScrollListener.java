/*
 * Shows or hides the back-to-top button on the product detail page as the nested scroll view
 * moves. The activity's hide flag is the shared state: showing happens only while the flag says
 * hidden, and hiding only while it says shown. Repeated scroll events on the same side of the
 * threshold therefore start at most one show or hide per crossing.
 */
package app.shop.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.util.Utils;

import app.util.CommonUtils;
import util.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class BackTopScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final ProductDetailActivity activity;

    public BackTopScrollListener(ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ProductDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 滚动超过两屏时显示回到顶部按钮，否则隐藏
        if (scrollY > Utils.getScreenHeight(activity) * 2) {
            // With a 2000 px screen, any scrollY above 4000 reaches this branch, but the show runs
            // only while the button is marked hidden, and the flag is cleared at once.
            if (activity.isHide()) {
                activity.setHide(false);
                CommonUtils.MyLog("show");
                int backTop = ViewIds.back_top;
                ((FrameLayout) activity._$_findCachedViewById(backTop)).setVisibility(View.VISIBLE);
                // Animates from the button's current translationY back to 0, so it slides in from
                // wherever its offset now stands.
                ValueAnimator animator = ValueAnimator.ofFloat(((FrameLayout) activity._$_findCachedViewById(backTop)).getTranslationY(), 0.0f);
                animator.start();
                animator.setDuration(200L);
                animator.addUpdateListener(new BackTopAnimationListener(activity, 1));
                animator.addUpdateListener(new ProductDetailAnimatorListener(animator, activity, 1));
            }
        } else if (!activity.isHide()) {
            // The flag is set before hideWithAnimation runs, so scroll events that arrive during
            // the hide do not call it again.
            activity.setHide(true);
            activity.hideWithAnimation();
        }
    }
}
