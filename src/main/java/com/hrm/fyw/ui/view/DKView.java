/*
 * Animates a stroked white check mark being drawn from its start point to its tip. onSizeChanged
 * builds the check path, measures it with a PathMeasure and creates a 500 ms eased animator from 0
 * to 1 with a DKViewUpdateListener attached. While running is true, onDraw copies the first
 * mAnimatedValue fraction of the path's length into mDstPath and strokes it; stop cancels the
 * animator, clears running and redraws to an empty view. start and stop go through a getter that
 * throws until the first size change, so both need layout first.
 */
package com.hrm.fyw.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

import app.social.DrawOkUpdateListener;

import java.util.LinkedHashMap;
import java.util.Map;

//path根据当前控件的宽高计算
//外部调用 start() 或者 stop()
public final class DKView extends View {
    public Paint textPaint;
    public Paint okPaint;
    public ValueAnimator animatorDrawOk;
    /**
     * Created once and reset, not replaced, on each size change.
     */
    public final Path srcPath;
    public int width;
    public int height;
    /**
     * Built from srcPath in onSizeChanged; its length is the check mark's full length.
     */
    public PathMeasure pathMeasure;
    public Path mDstPath;
    /**
     * Fraction of the path to show, 0 to 1; onDraw multiplies the path length by it.
     */
    public float mAnimatedValue;
    /**
     * Gates onDraw: when false nothing is drawn.
     */
    public boolean running;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The animator starts before running is set; this method does not invalidate, so nothing
     * appears until a redraw happens.
     */
    public void start() {
        this.getAnimator_draw_ok().start();
        this.running = true;
    }

    /**
     * Invalidating after clearing running makes the next onDraw draw nothing, wiping the check.
     * mAnimatedValue keeps its last value.
     */
    public void stop() {
        this.getAnimator_draw_ok().cancel();
        this.running = false;
        invalidate();
    }

    public DKView(Context context) {
        this(context, (AttributeSet) null);
    }

    public DKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        new Rect();
        this.srcPath = new Path();

        setOkPaint(new Paint());
        this.getOkPaint().setStrokeWidth(8.0F);
        this.getOkPaint().setStyle(Paint.Style.STROKE);
        // -1 is 0xFFFFFFFF, opaque white.
        this.getOkPaint().setColor(-1);
        this.getOkPaint().setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.running) {
            // Reset each frame because getSegment appends to the destination path rather than
            // replacing it.
            this.getMDstPath().reset();
            this.getMDstPath().lineTo(0.0F, 0.0F);
            float stop = this.mAnimatedValue;
            // Example: a 200 px path at value 0.25 gives a 50 px segment; startWithMoveTo true
            // begins the copy with a moveTo to the segment's start.
            float length = this.getPathMeasure().getLength() * stop;
            this.getPathMeasure().getSegment(0.0F, length, this.getMDstPath(), true);
            if (canvas != null) {
                canvas.drawPath(this.getMDstPath(), this.getOkPaint());
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.height = h;
        this.width = w;
        // A check mark fitted to the view, drawn anew on each size. Example: h 50, w 80
        // gives (3,25) → (30,45) → (75,3). h / 5 * 3 uses integer division, so h 52 also gives 30.
        this.srcPath.reset();
        this.srcPath.moveTo(3.0F, (float) (h / 2));
        this.srcPath.lineTo((float) (this.height / 5 * 3), (float) this.height - 5.0F);
        this.srcPath.lineTo((float) this.width - 5.0F, 3.0F);
        this.setMDstPath(new Path());
        // Measured only after all three points are added; forceClosed false keeps a closing line
        // back to the start out of the length.
        this.setPathMeasure(new PathMeasure(this.srcPath, false));
        // Rebuilt on every size change, always animating from 0 to 1.
        this.setAnimator_draw_ok(ValueAnimator.ofFloat(new float[]{0.0F, 1.0F}));
        this.getAnimator_draw_ok().setDuration(500L);
        this.getAnimator_draw_ok().setInterpolator(new AccelerateDecelerateInterpolator());
        this.getAnimator_draw_ok().addUpdateListener(new DKViewUpdateListener(this));
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * Throws UninitializedPropertyAccessException until onSizeChanged assigns the animator; the
     * other null-checked getters behave alike for their fields.
     */
    public final ValueAnimator getAnimator_draw_ok() {
        ValueAnimator value = this.animatorDrawOk;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animator_draw_ok");
        }

        return value;
    }

    public final void setAnimator_draw_ok(ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(animator, "<set-?>");
        this.animatorDrawOk = animator;
    }

    public final Paint getTextPaint() {
        Paint value = this.textPaint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textPaint");
        }

        return value;
    }

    public final void setTextPaint(Paint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "<set-?>");
        this.textPaint = textPaint;
    }

    public final Paint getOkPaint() {
        Paint value = this.okPaint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okPaint");
        }

        return value;
    }

    public final void setOkPaint(Paint okPaint) {
        Intrinsics.checkNotNullParameter(okPaint, "<set-?>");
        this.okPaint = okPaint;
    }

    public final PathMeasure getPathMeasure() {
        PathMeasure value = this.pathMeasure;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pathMeasure");
        }

        return value;
    }

    public final void setPathMeasure(PathMeasure pathMeasure) {
        Intrinsics.checkNotNullParameter(pathMeasure, "<set-?>");
        this.pathMeasure = pathMeasure;
    }

    public final Path getMDstPath() {
        Path value = this.mDstPath;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDstPath");
        }

        return value;
    }

    public final void setMDstPath(Path path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.mDstPath = path;
    }

    public final float getMAnimatedValue() {
        return this.mAnimatedValue;
    }

    public final void setMAnimatedValue(float animatedValue) {
        this.mAnimatedValue = animatedValue;
    }

    /**
     * Checks the cache first and falls back to findViewById, caching only non-null results.
     */
    public View _$_findCachedViewById(int id) {
        View cached = this.viewCache.get(id);
        if (cached == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }

            this.viewCache.put(id, found);
            cached = found;
        }

        return cached;
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }
}
