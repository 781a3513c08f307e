/*
 * Resource for any drawable. Its class is the drawable's runtime class, its size estimates four
 * bytes per intrinsic pixel, and recycling does nothing.
 */
package drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {

    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // For example, 100×50 gives 20000. A product of zero or below is clamped to 1.
        return Math.max(1, drawable.getIntrinsicWidth()
                * drawable.getIntrinsicHeight()
                * 4);
    }

    @Override
    public void recycle() {

    }
}
