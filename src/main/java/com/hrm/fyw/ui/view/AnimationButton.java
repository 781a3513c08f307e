/*
 * Draws a pill-shaped button: a rounded bar filled with a horizontal gradient, a centred label,
 * and a 90-degree stroked arc inside the bar's left end. onSizeChanged builds three ValueAnimators
 * sized to the view: an int one from 0 to twoCircleDistance, its reverse, and an endlessly
 * repeating float one from 0 to 360, each given an update listener tagged 0, 2 or 1. onDraw reads
 * padding, arcStartAngle, text, colors, positions and okPaint on every pass, so changes to them
 * appear at the next redraw. The animator getters throw until the first size change, so start,
 * end, reset, release and circleStop need layout first.
 */
package com.hrm.fyw.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import ui.callback.AnimationEndListener;
import ui.callback.AnimatorUpdateHandler;
import ui.callback.CircleStopListener;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AnimationButton extends View {
    public Paint paint;//矩形背景画笔
    public Paint textPaint;//文字画笔
    public Paint okPaint;
    /**
     * Once onDraw installs the gradient shader on paint, the shader replaces this colour in the
     * fill, so it is only the paint's starting colour.
     */
    public final int defaultBackgroundColor = 0xffbc7d53;//默认背景色
    public int width;//控件宽
    public int height;//控件高
    public String text = "确认完成";
    /**
     * Zero unless changed; the bar spans padding to width − padding and the arc's box starts at
     * padding + 10, so raising it narrows the bar from both sides and moves the arc right.
     */
    public int padding;//两边的间隙
    public ValueAnimator animatorRectToCircle;
    public ValueAnimator animatorCircleToSquare;
    public ValueAnimator animatorArcStartAngle;
    /**
     * Set in onSizeChanged to (width − height) / 2. Example: width 300, height 100 gives 100; with
     * padding at 100 the bar is 100 wide with corner radius 50, so it draws as a circle.
     */
    public int twoCircleDistance;//2圆间隔
    public final int animationDuration = 300;//动画时长
    public final AnimatorSet animatorSet = new AnimatorSet();
    public final Rect textBounds = new Rect();
    public final RectF drawRect = new RectF();

    /**
     * Gradient stops, paired index by index with positions; LinearGradient throws
     * IllegalArgumentException if the two arrays differ in length, so setColors and setPos must
     * keep them matched.
     */
    public int[] colors = new int[]{0xffFFAB01, 0xffFFA400, 0xffFF9B00, 0xffFF8F00, 0xffFF9200, 0xffFF7E00};
    public float[] positions = new float[]{0, 0.3f, 0.4f, 0.5f, 0.6f, 1};
    /**
     * Start angle in degrees of the 90-degree arc drawn in onDraw; the arc animator spans 0 to
     * 360.
     */
    public float arcStartAngle;

    /**
     * Backs _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Making okPaint fully transparent hides the arc at the next redraw, and cancelling is the
     * only way the endlessly repeating arc animator stops. Neither step invalidates the view.
     */
    public final void circleStop() {
        getOkPaint().setColor(0x00000000);
        getAnimator_arc_start_angle().cancel();
    }

    //矩形变成两个圆的动画
    public final void start() {
        // Starts the bar-to-circle animator only when no shape animator and no arc animator is
        // running, so repeated calls never restart it mid-way.
        if (!getAnimator_circle_to_square().isRunning() && !getAnimator_rect_to_circle().isRunning()) {
            if (!getAnimator_arc_start_angle().isRunning()) {
                getAnimator_rect_to_circle().start();
            }
        }
    }

    public final void end() {
        // Unlike start, the arc animator is not checked here, so this can run while the arc is
        // still spinning.
        if (!getAnimator_circle_to_square().isRunning() && !getAnimator_rect_to_circle().isRunning()) {
            getAnimator_circle_to_square().start();
        }
    }


    //动画执行结束调用,恢复某些东西
    public final void reset() {
        // Plays circle-to-square through the shared AnimatorSet with no check for an animator
        // already running, unlike end.
        animatorSet.play(getAnimator_circle_to_square());
        animatorSet.start();
    }

    //立即善后
    public final void release() {
        // For any animator that has started, ValueAnimator.cancel also calls its listeners'
        // onAnimationEnd, so the end listeners added in onSizeChanged fire here too.
        getAnimator_circle_to_square().cancel();
        getAnimator_rect_to_circle().cancel();
        getAnimator_arc_start_angle().cancel();
    }

    public AnimationButton(Context context) {
        this(context, null);
    }

    public AnimationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationButton(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Path();

        setPaint(new Paint());
        getPaint().setStrokeWidth(4.0f);
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setAntiAlias(true);
        getPaint().setColor(this.defaultBackgroundColor);

        setTextPaint(new Paint(Paint.ANTI_ALIAS_FLAG));
        // Text size is 17 dp converted to pixels so the label scales with screen density.
        getTextPaint().setTextSize(Utils.dp2px(getContext(), 17));
        getTextPaint().setColor(0xFFFFFFFF);
        getTextPaint().setTextAlign(Paint.Align.CENTER);
        getTextPaint().setAntiAlias(true);

        setOkPaint(new Paint());
        getOkPaint().setStrokeWidth(10.0f);
        getOkPaint().setStyle(Paint.Style.STROKE);
        getOkPaint().setAntiAlias(true);
        // Alpha 0, so the arc drawn on every onDraw pass stays invisible until another colour is
        // set; circleStop restores this state.
        getOkPaint().setColor(0x00000000);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change replaces all three animators with fresh ones sized to the new bounds.
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Also stores twoCircleDistance. Example: w 300, h 100 animates an int from 0 to 100 over
        // 300 ms; a view narrower than it is tall gives a negative end value.
        setAnimator_rect_to_circle(ValueAnimator.ofInt(0, twoCircleDistance = (width - height) / 2));
        getAnimator_rect_to_circle().setDuration(animationDuration);
        getAnimator_rect_to_circle().addUpdateListener(new AnimatorUpdateHandler(this, 0));
        getAnimator_rect_to_circle().addListener(new AnimationEndListener(this));
        setAnimator_circle_to_square(ValueAnimator.ofInt(twoCircleDistance, 0));
        getAnimator_circle_to_square().setDuration(animationDuration);
        getAnimator_circle_to_square().addUpdateListener(new AnimatorUpdateHandler(this, 2));
        getAnimator_circle_to_square().addListener(new CircleStopListener(this));
        // 800 ms per 0–360 turn, eased at both ends, restarting forever; only cancel, as in
        // circleStop or release, ends it.
        setAnimator_arc_start_angle(ValueAnimator.ofFloat(0f, 360f));
        getAnimator_arc_start_angle().setDuration(800);
        getAnimator_arc_start_angle().setInterpolator(new AccelerateDecelerateInterpolator());
        getAnimator_arc_start_angle().addUpdateListener(new AnimatorUpdateHandler(this, 1));
        getAnimator_arc_start_angle().setRepeatCount(ValueAnimator.INFINITE);
        getAnimator_arc_start_angle().setRepeatMode(ValueAnimator.RESTART);
    }

    //思路就是 先画一个矩形 然后圆角半径等于它的height/2; 类似于圆角矩形
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The bar fills the full height between the paddings; a corner radius of height / 2
            // turns both ends into semicircles.
            drawRect.left = padding;
            drawRect.top = 0;
            drawRect.right = width - padding;
            drawRect.bottom = height;
            // The gradient spans the whole view width, not the bar, so a narrowing bar shows only
            // the middle of the gradient instead of squeezing it. A new gradient is built on each
            // draw, which is why edits to colors or positions take effect on redraw.
            LinearGradient linearGradient = new LinearGradient(0, height / 2f, width, height / 2f, colors, positions, Shader.TileMode.CLAMP);
            getPaint().setShader(linearGradient);
            canvas.drawRoundRect(drawRect, height / 2f, height / 2f, getPaint());
            // The arc's box is the left end's square inset by 10 px. Example: height 100, padding
            // 0 gives (10,10)–(90,90), centred on the left semicircle; useCenter false draws only
            // the 90-degree stroke from arcStartAngle.
            canvas.drawArc(new RectF(padding + 10, 10, height + padding - 10, height - 10), arcStartAngle, 90, false, getOkPaint());

            // Bounds cover the whole view, so the label stays centred on the view even as the bar
            // narrows.
            textBounds.left = 0;
            textBounds.top = 0;
            textBounds.right = width;
            textBounds.bottom = height;

            Paint.FontMetricsInt fontMetricsInt = getTextPaint().getFontMetricsInt();//文本的metrics
            // fontMetrics.top is negative. Example: height 100, top −40, bottom 10 gives (100 − 10
            // + 40) / 2 = 65, putting the glyph box at 25–75, centred on 50.
            int baseline = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;//文字垂直居中的baseline
            // With Align.CENTER the x passed is the text's horizontal centre.
            canvas.drawText(text, textBounds.centerX(), baseline, getTextPaint());
        }
    }

    public final void setAnimator_arc_start_angle(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(valueAnimator, "<set-?>");
        this.animatorArcStartAngle = valueAnimator;
    }

    public final void setAnimator_circle_to_square(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(valueAnimator, "<set-?>");
        this.animatorCircleToSquare = valueAnimator;
    }

    public final void setAnimator_rect_to_circle(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(valueAnimator, "<set-?>");
        this.animatorRectToCircle = valueAnimator;
    }

    /**
     * Null until setAnimationButtonListener stores one.
     */
    public AnimationButton.AnimationFinishListener animationButtonListener;

    public interface AnimationFinishListener {
        void animationFinish();
    }

    public final void setAnimationButtonListener(AnimationButton.AnimationFinishListener animationButtonListener) {
        Intrinsics.checkNotNullParameter(animationButtonListener, "animationButtonListener");
        this.animationButtonListener = animationButtonListener;
    }

    /**
     * Throws UninitializedPropertyAccessException until onSizeChanged assigns the animator; the
     * other null-checked getters here follow the same rule for their fields.
     */
    public final ValueAnimator getAnimator_rect_to_circle() {
        ValueAnimator value = animatorRectToCircle;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animator_rect_to_circle");
        }
        return value;
    }

    public final ValueAnimator getAnimator_circle_to_square() {
        ValueAnimator value = animatorCircleToSquare;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animator_circle_to_square");
        }
        return value;
    }

    public final ValueAnimator getAnimator_arc_start_angle() {
        ValueAnimator value = animatorArcStartAngle;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animator_arc_start_angle");
        }
        return value;
    }

    /**
     * Returns the live array, so edits to it appear at the next redraw.
     */
    public final int[] getColors() {
        return this.colors;
    }

    public final float[] getPos() {
        return this.positions;
    }

    public final void setPos(float[] positions) {
        Intrinsics.checkNotNullParameter(positions, "<set-?>");
        this.positions = positions;
    }

    public final Paint getPaint() {
        Paint value = this.paint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }
        return value;
    }

    public final void setPaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.paint = paint;
    }

    public final Paint getTextPaint() {
        Paint value = this.textPaint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textPaint");
        }
        return value;
    }

    /**
     * Does not invalidate; the new label shows at the next redraw.
     */
    public final void setText(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        this.text = string;
    }

    public final void setTextPaint(Paint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "<set-?>");
        this.textPaint = textPaint;
    }

    public final Paint getOkPaint() {
        Paint value = okPaint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okPaint");
        }
        return value;
    }

    public final void setOkPaint(Paint okPaint) {
        Intrinsics.checkNotNullParameter(okPaint, "<set-?>");
        this.okPaint = okPaint;
    }

    public final void setColors(int[] colors) {
        Intrinsics.checkNotNullParameter(colors, "<set-?>");
        this.colors = colors;
    }

    public static final int DEFAULT_STATE = 0;

    /**
     * Neither field is set by this class's constructor, size or draw code, so their getters throw
     * until the setters are called.
     */
    public PathEffect effect;
    public PathMeasure pathMeasure;

    public final PathEffect getEffect() {
        PathEffect value = this.effect;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("effect");
        }

        return value;
    }

    public final void setEffect(PathEffect effect) {
        Intrinsics.checkNotNullParameter(effect, "<set-?>");
        this.effect = effect;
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

    /**
     * Returns the cached view for id or looks it up with findViewById, caching only non-null
     * results, so a miss is retried on every call.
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

    /**
     * Sends every later lookup back through findViewById.
     */
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }


}
