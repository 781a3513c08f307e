/*
 * Draws one row of seven weekday labels, each centred in an equal cell across the view. onMeasure
 * fixes the size to the screen width by 40 dp whatever the parent asks, and onDraw derives the
 * cell width from the measured width and the text offset from the first label's bounds, caching
 * the offset after its first computation.
 */
package com.hrm.fyw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.hrm.fyw.R;

import ui.callback.WeekDays;

import app.util.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FywBaseWeekView extends View {

    public Paint paint;
    public int cellWidth;
    public int textBaseline;
    public int cellHeight;


    public FywBaseWeekView(Context context) {
        this(context, null);
    }

    public FywBaseWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FywBaseWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(CommonUtils.colorInApp(context, R.color.c_010101));
        paint.setTextSize(CommonUtils.dp2px(context, 15));
        // 40 dp in pixels; used both as the measured height and in the baseline calculation.
        cellHeight = CommonUtils.dp2px(context, 40);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        // Incoming specs are ignored: both dimensions are EXACTLY, width from the screen and
        // height from cellHeight.
        int w = MeasureSpec.makeMeasureSpec(CommonUtils.getScreenWidth(context), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        super.onMeasure(w, h);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division; example: width 1080 gives 154, leaving 2 px unused on the right.
        cellWidth = getWidth() / 7;
        if (canvas != null) {
            for (int i = 0; i < 7; i++) {
                // Zero means not yet computed; only the first label is measured, so every label
                // shares its offset.
                if (textBaseline == 0) {
                    Rect rect = new Rect();
                    paint.getTextBounds(WeekDays.getWeeks().get(0), 0, WeekDays.getWeeks().get(0).length(), rect);
                    // Example: cellHeight 120 and label height 40 give 40, so text is drawn at
                    // baseline y 80.
                    textBaseline = (cellHeight - rect.height()) / 2;
                }
                // Example: i 3 and cellWidth 154 give x 539; getWeeks() must hold at least seven
                // entries or get(i) throws.
                canvas.drawText(WeekDays.getWeeks().get(i), i * cellWidth + cellWidth / 2, cellHeight - textBaseline, paint);
            }
        }
    }


    public Map<Integer, View> viewCache = new LinkedHashMap<>();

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
