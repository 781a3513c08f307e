/*
 * Loads images with Picasso's shared singleton, which does the threading and caching. GIF requests
 * fall back to the still-image and thumbnail paths. showImage reports load success or failure to
 * an optional listener.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class EChatPicassoImageLoader extends EChatImageLoader {
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, final int resizeX, final int resizeY, ImageView imageView, Uri uri) {
        // resize plus centerInside scales the image down to fit within resizeX×resizeY, keeping
        // its aspect ratio.
        Picasso.get()
                .load(uri)
                .resize(resizeX, resizeY)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // centerCrop fills the whole resize×resize square and cuts off the overflow, e.g. 100
        // gives a 100×100 thumbnail.
        Picasso.get()
                .load(uri)
                .placeholder(placeholder)
                .resize(resize, resize)
                .centerCrop()
                .into(imageView);

    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    @Override
    public void showImage(Context context, final ImageView imageView, String url, int placeholder, final int errorRes, final int maxW, final int maxH, final EChatShowImageListener listener) {
        final String path = getPath(url);
        RequestCreator creator = Picasso.get().load(path);

        // Zero for placeholder or errorRes means none, so Picasso is never given an empty resource
        // id.
        if (placeholder != 0) {
            creator.placeholder(placeholder);
        }
        if (errorRes != 0) {
            creator.error(errorRes);
        }

        // Without both bounds, fit waits for the view to be measured and resizes to the view's
        // size.
        if (maxW > 0 && maxH > 0) {
            creator.resize(maxW, maxH);
        } else {
            creator.fit();
        }
        creator.centerInside()
                .into(imageView, new Callback.EmptyCallback() {
                    // Picasso calls these back on the main thread; the listener gets the
                    // normalized path, not the raw url.
                    @Override
                    public void onSuccess() {
                        if (null != listener) {
                            listener.onSuccess(imageView, path);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (null != listener) {
                            listener.onFailed(path);
                        }
                    }
                });
    }
}
