package app.shop.listeners;

import android.animation.ValueAnimator;

import com.hrm.fyw.ui.shop.ProductDetailActivity;

/**
 * Mode 0 attaches a BackTopHideListener to the held animator, and any other mode
 * attaches a BackTopShowListener. The animator passed to the callback is not
 * used.
 */
public final class ProductDetailAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final ValueAnimator animator;
    public final ProductDetailActivity activity;
    private boolean attached;

    public ProductDetailAnimatorListener(ValueAnimator animator, ProductDetailActivity activity, int mode) {
        this.mode = mode;
        this.animator = animator;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (attached) {
            return;
        }
        attached = true;
        switch (mode) {
            case 0:
                animator.addListener(new BackTopHideListener(activity));
                return;
            default:
                animator.addListener(new BackTopShowListener(activity));
                return;
        }
    }
}
