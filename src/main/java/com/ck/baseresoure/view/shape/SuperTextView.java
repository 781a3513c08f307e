/*
 * Gives a text view a GradientDrawable rectangle built from four fields: corner radius, fill
 * colour, stroke width and stroke colour. The three-argument constructor reads them from styled
 * attributes, and each setter changes one field, rebuilds the whole drawable and returns this so
 * calls can be chained. Each rebuild replaces the view's background, so a background set some
 * other way is lost after the first setter call.
 */
package com.ck.baseresoure.view.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ck.baseresoure.R;

/**
 * TextView drawn on a rounded rectangle with a solid fill and a stroke, set from XML
 * (stv_corner, stv_solid, stv_stroke_width, stv_stroke_color) or from code.
 */
public class SuperTextView extends AppCompatTextView {

    private float corner;
    private int solid;
    private float strokeWidth;
    private int strokeColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        corner = a.getDimension(R.styleable.SuperTextView_stv_corner, 0f);
        solid = a.getColor(R.styleable.SuperTextView_stv_solid, 0);
        strokeWidth = a.getDimension(R.styleable.SuperTextView_stv_stroke_width, 0f);
        strokeColor = a.getColor(R.styleable.SuperTextView_stv_stroke_color, 0);
        // The shape is applied from XML only when a fill or stroke colour is given; a corner or
        // stroke width alone leaves the theme background in place.
        boolean hasShape = a.hasValue(R.styleable.SuperTextView_stv_solid)
                || a.hasValue(R.styleable.SuperTextView_stv_stroke_color);
        // All values are copied into fields before recycling, since the TypedArray must not be
        // read after recycle.
        a.recycle();
        if (hasShape) {
            updateBackground();
        }
    }

    private void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(corner);
        drawable.setColor(solid);
        // A zero or negative width skips the stroke; the float width is rounded, so 1.5px becomes
        // a 2px stroke.
        if (strokeWidth > 0) {
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
        }
        setBackground(drawable);
    }

    public float getCorner() {
        return corner;
    }

    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        updateBackground();
        return this;
    }

    public int getSolid() {
        return solid;
    }

    public SuperTextView setSolid(int solid) {
        this.solid = solid;
        updateBackground();
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateBackground();
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
        return this;
    }
}
