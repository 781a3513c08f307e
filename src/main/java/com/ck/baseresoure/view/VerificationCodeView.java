/*
 * Holds one random 4-digit code and all the random drawing data for it in fixed arrays.
 * refreshCode fills everything in one pass and redraws; onDraw only reads the arrays, scaling
 * stored fractions to the view's current size. The constructor fills it at once, so there is
 * always a code to show and return.
 */
package com.ck.baseresoure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Picture captcha: draws a random 4-digit code, each digit in its own colour and tilt, over noise
 * lines and dots. refreshCode() makes a new code; getvCode() returns the code shown.
 */
public class VerificationCodeView extends View {

    private static final int LENGTH = 4;
    private static final int LINES = 4;
    private static final int DOTS = 60;

    /**
     * SecureRandom picks the digits as well as the colours, angles and noise.
     */
    private final Random random = new SecureRandom();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String vCode = "";
    /**
     * Per-digit values, indexed the same as the characters of vCode.
     */
    private final int[] colors = new int[LENGTH];
    private final float[] rotations = new float[LENGTH];
    private final float[] offsets = new float[LENGTH];
    /**
     * Each line holds start x, start y, end x and end y as fractions from 0 to 1 of the width and
     * height, so the noise fits any size.
     */
    private final float[][] lines = new float[LINES][4];
    private final int[] lineColors = new int[LINES];
    private final float[][] dots = new float[DOTS][2];

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshCode();
    }

    public String getvCode() {
        return vCode;
    }

    public void refreshCode() {
        StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            // nextInt(10) gives one digit from 0 to 9, so the code can start with 0; it is kept as
            // a string.
            sb.append(random.nextInt(10));
            colors[i] = randomColor(40, 160);
            // Tilt in degrees, from -20 to 20, since nextInt(41) returns 0 to 40.
            rotations[i] = random.nextInt(41) - 20;
            // Vertical shift as a fraction of the height, between -0.15 and 0.15.
            offsets[i] = random.nextFloat() * 0.3f - 0.15f;
        }
        vCode = sb.toString();
        for (int i = 0; i < LINES; i++) {
            lines[i][0] = random.nextFloat();
            lines[i][1] = random.nextFloat();
            lines[i][2] = random.nextFloat();
            lines[i][3] = random.nextFloat();
            // Lines use a lighter colour range, 100 to 219, than the digits, 40 to 159.
            lineColors[i] = randomColor(100, 220);
        }
        for (int i = 0; i < DOTS; i++) {
            dots[i][0] = random.nextFloat();
            dots[i][1] = random.nextFloat();
        }
        invalidate();
    }

    private int randomColor(int min, int max) {
        int range = max - min;
        // nextInt(range) excludes range, so each channel runs from min up to max - 1.
        return Color.rgb(min + random.nextInt(range), min + random.nextInt(range), min + random.nextInt(range));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 90 by 36 dp unless the parent fixes or caps the size.
        setMeasuredDimension(resolveSize((int) (90 * density), widthMeasureSpec),
                resolveSize((int) (36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (getBackground() == null) {
            // The grey fill is drawn only when no background drawable is set.
            canvas.drawColor(Color.parseColor("#F2F3F5"));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        paint.setTextSize(h * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The width is split into four equal cells, one digit centred in each; with w 360 the
        // centres are at 45, 135, 225 and 315.
        float cell = w / (float) LENGTH;
        for (int i = 0; i < vCode.length(); i++) {
            float cx = cell * i + cell / 2f;
            // Subtracting half of ascent + descent centres the glyphs vertically on h / 2 before
            // the per-digit offset is added.
            float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f + offsets[i] * h;
            // save and restore keep each digit's rotation, made about its own cell centre, from
            // turning the next one.
            canvas.save();
            canvas.rotate(rotations[i], cx, h / 2f);
            paint.setColor(colors[i]);
            canvas.drawText(String.valueOf(vCode.charAt(i)), cx, baseline, paint);
            canvas.restore();
        }
        // One dp, used both as the line width and as the size of each dot.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(lineColors[i]);
            canvas.drawLine(lines[i][0] * w, lines[i][1] * h, lines[i][2] * w, lines[i][3] * h, paint);
        }
        paint.setColor(Color.GRAY);
        for (float[] dot : dots) {
            canvas.drawPoint(dot[0] * w, dot[1] * h, paint);
        }
    }
}
