/*
 * Base Glide resource that holds exactly one non-null drawable and leaves size, recycling and
 * resource class to subclasses. initialize prepares the bitmap of a BitmapDrawable, or the first
 * frame of a GifDrawable, for drawing. get hands out a fresh instance from the constant state
 * whenever one exists.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class  DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        // Rejects null at construction, so every other method can use drawable without checking
        // it.
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public abstract int getSize();

    @Override
    public abstract void recycle();

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

    @Nullable
    @Override
    public final T get() {
        Drawable.ConstantState cs = drawable.getConstantState();
        // Drawables without a constant state are handed out as the same shared instance on every
        // call.
        return cs == null ? drawable : (T) cs.newDrawable();
    }

    @NonNull
    @Override
    public abstract Class<T> getResourceClass();
}
