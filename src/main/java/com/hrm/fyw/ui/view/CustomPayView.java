/*
 * An EditText that draws a numeric password box: a rounded border, passwordCount − 1 vertical
 * separators dividing it into equal cells, and one filled dot per typed character, centred in
 * successive cells. The constructor forces a number keyboard, hides the cursor and colours the
 * typed text white; onDraw draws the box after super.onDraw has drawn the text, reusing one shared
 * paint and restyling it for each step.
 */
package com.hrm.fyw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.hrm.fyw.R;
import com.hrm.fyw.util.Utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomPayView extends AppCompatEditText {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius, 4 dp; also added to divider for the border's corner radius.
     */
    public float circle = Utils.dp2px(getContext(), 4);//面值园的半径
    /**
     * A float so onDraw can divide by it without truncating; the separator loop casts it to int.
     * Zero makes passwordWidth infinite and draws no separators.
     */
    public float passwordCount = 6;//密码的数量
    public float passwordWidth;//每个密码框的宽度
    public float divider = Utils.dp2px(getContext(), 1);//宽度
    public String number = "";//输入的密码的值
    public boolean hide = true;//密码显示形式

    public CustomPayView(Context context) {
        this(context, null);
    }

    public CustomPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //设置数字类型的软键盘
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        //隐藏光标
        this.setCursorVisible(false);
        //设置文字颜色
        this.setTextColor(getResources().getColor(R.color.white));
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw. Example: width 300 and count 6 give 50 per cell.
        passwordWidth = getWidth() / passwordCount;
        Paint paint = getDrawPaint();

        //画边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        paint.setStrokeWidth(divider);
        // Inset by divider so the stroke, centred on the rectangle's edge, stays inside the view.
        RectF rectF = new RectF(divider, divider, getWidth() - divider, getHeight() - divider);
        if (canvas != null) {
            canvas.drawRoundRect(rectF, divider + circle, divider + circle, getDrawPaint());
        }

        //画竖线
        paint.setColor(getResources().getColor(R.color.color_e2e2e2));

        // Example: 6 cells of 50 give lines at 50, 100, 150, 200 and 250, inset 2 × divider top
        // and bottom to stay clear of the border.
        for (int i = 1; i < (int) passwordCount; i++) {
            //画竖线
            if (canvas != null) {
                canvas.drawLine(passwordWidth * i, divider * 2, passwordWidth * i, getHeight() - divider * 2, paint);
            }
        }

        paint.setColor(getResources().getColor(R.color.color_262626));

        //画小圆点
        int length = getText() == null ? 0 : getText().length();
        String string = getText() == null ? null : getText().toString();
        //设置绘画样式为实心
        paint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < length; j++) {
            // Centre of cell j; example: j 2 and cell 50 give x 125, at half the view height.
            float left = passwordWidth * j + passwordWidth / 2;//小球
            float top = getHeight() / 2f;

            if (canvas != null) {
                canvas.drawCircle(left, top, circle, getDrawPaint());
            }
        }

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

    /**
     * Returns the same paint onDraw restyles, so style changes made through it are overwritten at
     * the next draw.
     */
    public final Paint getDrawPaint() {
        return this.paint;
    }

    public final void setPaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.paint = paint;
    }


    public final float getPasswordCount() {
        return this.passwordCount;
    }

    public final void setPasswordCount(float passwordCount) {
        this.passwordCount = passwordCount;
    }

    public final float getPasswordWidth() {
        return this.passwordWidth;
    }

    public final void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
    }

    public final float getDivider() {
        return divider;
    }

    public final void setDivider(float divider) {
        this.divider = divider;
    }

    public final float getCircle() {
        return this.circle;
    }

    public final void setCircle(float circle) {
        this.circle = circle;
    }

    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        this.number = number;
    }


    public final boolean isHide() {
        return this.hide;
    }

    public final void setHide(boolean hide) {
        this.hide = hide;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
