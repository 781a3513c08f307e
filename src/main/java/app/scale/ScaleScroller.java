/*
 * Drives a timed zoom animation without a view of its own. startScale records the start and target
 * scale, the zoom centre and an interpolator, and computeScrollOffset, polled repeatedly
 * afterward, recomputes curScale from the elapsed time. Callers read the result through
 * getCurScale and the centre through getStartX and getStartY. computeScrollOffset returns true
 * while animating and once more on the step that snaps to endScale, then false until the next
 * startScale.
 */
package app.scale;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScaleScroller {
    private static final float DEFAULT_ANIMATION_CURVE_MAX_VALUE = 4.0f;
    private static final int DEFAULT_ANIMATION_DURATION = 220;
    public int duration;
    public float endScale;
    /**
     * Starts true, so before the first startScale computeScrollOffset returns false and never
     * reaches the still-null interpolator.
     */
    public boolean finished = true;
    public Interpolator interpolator;
    public float curScale;
    public long startTime;
    public int startX;
    public int startY;
    private float beginScale;


    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }
        long timePassed = AnimationUtils.currentAnimationTimeMillis() - startTime;
        if (timePassed < duration) {
            float sc = (float) timePassed / duration;
            float rate = interpolator.getInterpolation(sc);
            // Each step moves from the start scale, not the current scale.
            curScale = beginScale + rate * (endScale - beginScale);
        } else {
            curScale = endScale;
            finished = true;
        }
        return true;
    }

    public float getCurScale() {
        return curScale;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public void startScale(float startScale, float endScale,
                           int centerX, int centerY,
                           Interpolator interpolator) {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.interpolator = interpolator;
        curScale = startScale;
        beginScale = startScale;
        this.endScale = endScale;
        startX = centerX;
        startY = centerY;

        float distance = endScale > startScale ? (endScale / startScale) : (startScale / endScale);
        // For positive scales the ratio is at least 1, and capping it at 4 keeps duration between
        // 280 and 340 ms; e.g. scaling from 1 to 2 gives ratio 2 and 220 + 84 = 304 ms.
        float checkedDistance = distance > DEFAULT_ANIMATION_CURVE_MAX_VALUE ? DEFAULT_ANIMATION_CURVE_MAX_VALUE : distance;
        // the duration grows with the square root of the capped scale ratio
        duration = (int) (DEFAULT_ANIMATION_DURATION + Math.sqrt(3600.0F * checkedDistance));
        finished = false;
    }
}
