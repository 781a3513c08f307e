package ui.callback;

import android.animation.ValueAnimator;

import com.hrm.fyw.ui.view.AnimationButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Update listener of AnimationButton's three animators: kind 0 (rect to circle) and 2 (circle to
 * square) move the side padding, kind 1 turns the loading arc; each redraws the button.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationButton button;
    public final int kind;

    public AnimatorUpdateHandler(AnimationButton animationButton, int kind) {
        this.button = animationButton;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        if (kind == 1) {
            button.arcStartAngle = (Float) animation.getAnimatedValue();
        } else {
            button.padding = (Integer) animation.getAnimatedValue();
        }
        button.invalidate();
    }
}
