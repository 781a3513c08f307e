/*
 * Glide decoder that wraps a Drawable that is already loaded in a SimpleDrawableResource, without
 * resizing it, and accepts every source it is offered.
 */
package drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height,
                                @NonNull Options options) {
        // Width, height and options are ignored, and a null source yields null instead of a
        // resource.
        return source != null ? new SimpleDrawableResource(source) : null;
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        return true;
    }
}
