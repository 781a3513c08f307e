/*
 * Listens to an animation on an AnimationButton. When that animation ends, it notifies the
 * button's finish listener if one is set, sets the button's ok paint colour to -1 (opaque white as
 * an ARGB int), and starts the button's arc start-angle animator. The other callbacks only
 * null-check their argument.
 */
package ui.callback;

import android.animation.Animator;

import com.hrm.fyw.ui.view.AnimationButton;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final AnimationButton button;

    public AnimationEndListener(AnimationButton animationButton) {
        this.button = animationButton;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        AnimationButton.AnimationFinishListener listener = this.button.animationButtonListener;
        // The finish listener is optional. When it is null, the paint and arc steps below still
        // run.
        if (listener != null) {
            listener.animationFinish();
        }

        this.button.getOkPaint().setColor(-1);
        this.button.getAnimator_arc_start_angle().start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }
}
