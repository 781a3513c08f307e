package loading;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base for drawables painted with a single fill Paint; alpha, color and color filter all act on
 * that one paint.
 */
public abstract class ColoredDrawableBase extends Drawable {

    public Paint paint;

    /**
     * Creates an anti-aliased fill paint with a default grey color.
     * Note that this color can be changed later.
     */
    public ColoredDrawableBase() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Change the color of this drawable
     * Note that this update does not take place until invalidateSelf is called
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /* Apply the color filter to the underlying Paint
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since the paint's alpha can be lowered at any time.
        return PixelFormat.TRANSLUCENT;
    }
}
