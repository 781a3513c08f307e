/*
 * Calls circleStop on the held AnimationButton from the start callback of the animation it listens
 * to. The end, cancel and repeat callbacks only null-check their argument, so nothing happens when
 * the animation finishes.
 */
package ui.callback;

import android.animation.Animator;

import com.hrm.fyw.ui.view.AnimationButton;

import kotlin.jvm.internal.Intrinsics;

public final class CircleStopListener implements Animator.AnimatorListener {
    public final AnimationButton button;

    public CircleStopListener(AnimationButton animationButton) {
        this.button = animationButton;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Because this sits in onAnimationStart, circleStop runs every time the animation is
        // started, not once per listener.
        this.button.circleStop();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }
}
