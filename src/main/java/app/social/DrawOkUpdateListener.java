package app.social;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import com.hrm.fyw.ui.social.SocialDocCommitActivity;
import util.ViewIds;

/**
 * Moves the step indicator of SocialDocCommitActivity along with its animator: each frame's value
 * becomes the indicator's translationX.
 */
public final class DrawOkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SocialDocCommitActivity activity;

    public DrawOkUpdateListener(SocialDocCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((ImageView) activity._$_findCachedViewById(ViewIds.view_indicator)).setTranslationX((Float) animation.getAnimatedValue());
    }
}
