/*
 * Reacts to the end of the back-to-top button's hide animation by recording the hidden state on
 * the product detail activity and making the button invisible; the start, repeat and cancel
 * callbacks only null-check their argument.
 */
package app.shop.listeners;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.hrm.fyw.ui.shop.ProductDetailActivity;

import util.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class BackTopHideListener implements Animator.AnimatorListener {
    public final ProductDetailActivity activity;

    public BackTopHideListener(ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // The flag is set first so the scroll listener knows that a later deep scroll must show
        // the button again; INVISIBLE keeps the button's layout space, unlike GONE.
        this.activity.setHide(true);
        ((FrameLayout) this.activity._$_findCachedViewById(ViewIds.back_top)).setVisibility(View.INVISIBLE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }
}
