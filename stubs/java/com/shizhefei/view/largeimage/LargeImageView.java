// Stand-in for LargeImageView (com.shizhefei:LargeImageView, package com.shizhefei.view.largeimage), which Maven
// Central does not serve (JitPack/JCenter only). Only the members this app calls, written from its callers.
// Plain version: the image is drawn scaled to the view's width (times the scale the CriticalScaleValueHook
// allows) and can be dragged vertically when it is taller than the view; no pinch zoom, no tiling.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;

public class LargeImageView extends View {

    /** Lets the app bound the zoom; both scales are relative to the fit-width scale (1 = fit width). */
    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale);

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale);
    }

    private CriticalScaleValueHook criticalScaleValueHook;
    private BitmapDecoderFactory factory;
    private Drawable drawable;
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    private float scrollOffset;
    private float lastTouchY;
    private float downY;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        this.criticalScaleValueHook = hook;
        invalidate();
    }

    /** Shows a drawable resource (e.g. a placeholder). */
    public void setImage(@DrawableRes int resId) {
        releaseBitmap();
        factory = null;
        drawable = ContextCompat.getDrawable(getContext(), resId);
        imageWidth = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
        imageHeight = drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Shows the image the factory decodes. */
    public void setImage(BitmapDecoderFactory factory) {
        releaseBitmap();
        drawable = null;
        this.factory = factory;
        int[] info = factory.getImageInfo();
        imageWidth = info[0];
        imageHeight = info[1];
        scrollOffset = 0;
        decode();
        requestLayout();
        invalidate();
    }

    private void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void decode() {
        if (factory == null || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        int target = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // The whole image is decoded once into a single bitmap. The sample size doubles while half
        // the width still reaches the target, so a 4000-pixel-wide image in a 1080-pixel view gets
        // sample 2 and a 2000-pixel bitmap. The library instead decodes blocks for the visible
        // area.
        while (imageWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try {
            BitmapRegionDecoder decoder = factory.made();
            try {
                bitmap = decoder.decodeRegion(new Rect(0, 0, imageWidth, imageHeight), options);
            } finally {
                decoder.recycle();
            }
        } catch (IOException e) {
            bitmap = null;
        }
    }

    /** Display scale in pixels per image pixel. */
    private float scale() {
        if (imageWidth <= 0 || getWidth() <= 0) {
            return 1f;
        }
        float base = getWidth() / (float) imageWidth;
        float factor = 1f;
        if (criticalScaleValueHook != null) {
            float min = criticalScaleValueHook.getMinScale(this, imageWidth, imageHeight, 1f);
            float max = criticalScaleValueHook.getMaxScale(this, imageWidth, imageHeight, 4f);
            // The factor starts at 1 and is only clamped into the hook's range, so the hook just
            // moves the fixed fit-width scale (a minimum of 1.5 draws the image at 1.5 times the
            // view width). No gesture ever changes it, unlike the library, where these bounds
            // limit the user's zoom.
            factor = Math.max(min, Math.min(max, factor));
        }
        return base * factor;
    }

    private float contentHeight() {
        return imageHeight * scale();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && imageWidth > 0 && width > 0) {
            int wanted = (int) (imageHeight * (width / (float) imageWidth));
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (factory != null && bitmap == null) {
            decode();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = scale();
        int drawWidth = (int) (imageWidth * scale);
        int drawHeight = (int) (imageHeight * scale);
        int left = (getWidth() - drawWidth) / 2;
        int top = (int) -scrollOffset;
        if (drawHeight < getHeight()) {
            top = (getHeight() - drawHeight) / 2;
        }
        Rect dst = new Rect(left, top, left + drawWidth, top + drawHeight);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, dst, null);
        } else if (drawable != null) {
            drawable.setBounds(dst);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float maxOffset = Math.max(0f, contentHeight() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(maxOffset > 0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                scrollOffset = Math.max(0f, Math.min(maxOffset, scrollOffset + dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
