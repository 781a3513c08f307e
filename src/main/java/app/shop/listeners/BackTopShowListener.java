/*
 * Listens to the back-to-top show animation, and its only effect is to clear the activity's hide
 * flag when that animation ends; the other callbacks just null-check the animator.
 */
package app.shop.listeners;

import android.animation.Animator;

import com.hrm.fyw.ui.shop.ProductDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackTopShowListener implements Animator.AnimatorListener {
    public final ProductDetailActivity activity;

    public BackTopShowListener(ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Android also calls onAnimationEnd after a cancel, so a cancelled show clears the flag as
        // well.
        this.activity.setHide(false);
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
