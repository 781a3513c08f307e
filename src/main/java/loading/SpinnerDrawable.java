/*
 * Draws a twelve-bar loading spinner that turns in 30-degree steps while a repeating animator
 * runs. The animator sweeps an integer from 30 to 3600 over ten seconds. Each update snaps that
 * value down to a multiple of 30, stores it in rotation and invalidates, and draw then paints the
 * bars at that angle. The bar path is rebuilt only when the bounds size changes. start registers
 * this drawable as the update listener before starting the animator, and stop removes all
 * listeners and cancels it.
 */
package loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class SpinnerDrawable extends ColoredDrawableBase implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    public Path path;
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public int rotation = 0;

    /**
     * Set up an endlessly repeating rotation animator
     */
    public SpinnerDrawable() {
        super();
        path = new Path();
        // 3600 is ten full turns, so over 10000 ms with linear timing one turn takes one second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {
        /* Calculate starting values */
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();
        // Bar thickness follows the width: at 220 px wide the radius is 10. Small widths are held
        // at 1 so the bar never disappears.
        float radius = Math.max(1, w / 22f);

        /* Build a bar with rounded caps
        * |==|
        *   - Never regenerate this path unless width or height have changed
        */
        if(cachedWidth != w || cachedHeight != h) {
            path.reset();
            // The bar lies at mid-height on the right edge, with rounded caps. With w = 220 and r
            // = 10 it spans x 160 to 220.
            path.addCircle(w - radius, h / 2f, radius, Path.Direction.CW);
            path.addRect(w - 5f * radius, h / 2f - radius, w - radius, h / 2f + radius, Path.Direction.CW);
            path.addCircle(w - 5f * radius, h / 2f, radius, Path.Direction.CW);
            cachedWidth = w;
            cachedHeight = h;
        }

        canvas.save();
        canvas.rotate(rotation, w / 2f, h / 2f);
        for(int i = 0; i < 12; i++) {
            // Alpha rises by 17 per bar, starting at 85 for the first, capped at 255.
            paint.setAlpha(Math.min(255, 17 * (i + 5)));
            // Rotating before drawing puts the first bar 30 degrees past rotation, and twelve
            // 30-degree steps cover the full circle.
            canvas.rotate(30, w / 2f, h / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Snap the rotation to 30-degree steps
        rotation = (((int) animation.getAnimatedValue()) / 30) * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added again on every start because stop removes all listeners.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
