/*
 * Draws a two-state switch from one progress value between 0 (off) and 1 (on): it blends the track
 * colour from grey to the accent colour and places the white knob along the track. toggleSwitch
 * sets the state and animates progress toward it; performClick either passes the tap to the click
 * listener or toggles directly.
 */
package com.ck.baseresoure.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ck.baseresoure.R;

/**
 * On/off switch drawn as a rounded track with a sliding knob. A tap goes to the OnClickListener,
 * which decides the new state and sets it with toggleSwitch(); without a listener a tap flips it.
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private final int offColor = Color.parseColor("#E3E4E6");
    private boolean opened;
    /**
     * Animated position of the knob, 0 at the left and 1 at the right; onDraw reads only this, not
     * opened.
     */
    private float progress;
    private ValueAnimator animator;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = ContextCompat.getColor(context, R.color.colorAccent);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Sets the state, sliding the knob to it.
     */
    public void toggleSwitch(boolean open) {
        if (animator != null) {
            // The new animation starts from the current progress, so reversing mid-slide continues
            // smoothly rather than jumping.
            animator.cancel();
        }
        opened = open;
        float target = open ? 1f : 0f;
        // A view not attached to a window jumps straight to the end state without animating.
        if (!isAttachedToWindow()) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean performClick() {
        if (hasOnClickListeners()) {
            // With a listener set, the tap does not change the state; the listener has to call
            // toggleSwitch.
            return super.performClick();
        }
        toggleSwitch(!opened);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 48 by 28 dp, which resolveSize replaces with the parent's exact size or caps
        // at its AT_MOST limit.
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(blend(offColor, onColor, progress));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.08f;
        // The knob is 8% of the height smaller than the track's half-height. With h 40px the
        // radius is 20 and the knob radius 16.8.
        float knobRadius = radius - inset;
        // The knob centre moves from left + radius to left + w - radius. With w 100 and h 40 it
        // travels 60px, so progress 0.5 puts it at left + 50.
        float cx = left + radius + (w - 2 * radius) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    /**
     * Linear per-channel mix: t 0 gives from, t 1 gives to, and values in between mix each channel
     * that fraction of the way.
     */
    private static int blend(int from, int to, float t) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
