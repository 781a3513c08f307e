package com.hrm.fyw.ui.view;

import android.animation.ValueAnimator;

// Feeds the animator's 0..1 value to DKView as the drawn fraction of the tick path and redraws.
public final class DKViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DKView view;

    public DKViewUpdateListener(DKView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setMAnimatedValue((Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
