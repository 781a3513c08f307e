/*
 * Loads images with Glide, which handles sizing, placeholders, errors and threading itself. Each
 * method only builds RequestOptions and a request tied to the context's lifecycle. This loader
 * plays GIFs through asGif and reports supportAnimatedGif as true. showImage also bounds oversized
 * images and reports results to an optional listener.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.landaria.echatsdk.utils.ScreenUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.GlideException;

public class EChatGlideImageLoader extends EChatImageLoader {

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Overrides the target size with resizeX×resizeY, and HIGH priority puts this request
        // ahead of normal-priority loads.
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // GIF thumbnails reuse the ordinary thumbnail request.
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, final int resizeX, final int resizeY, ImageView imageView, Uri uri) {
        // fitCenter scales the whole image to fit inside the bounds, unlike the center-cropped
        // thumbnails.
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter();
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // A square override, e.g. resize 120 gives 120×120, with centerCrop filling the square.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();
        Glide.with(context)
                .asDrawable()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void showImage(Context context, final ImageView imageView, String url, int placeholder, final int errorRes, final int maxW, final int maxH, final EChatShowImageListener listener) {
        final String path = getPath(url);
        // placeholder and errorRes are passed as given; Glide shows them while loading and after a
        // failure.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(errorRes);
        if (maxW > 0 && maxH > 0) {
            options.override(maxW, maxH);
        } else {
            // No size given: cap the image at 1.8 times the longer screen side
            int screenHeight = ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
            double maxSize = 1.8;
            // Example: on a 1080×2340 screen the longer side is 2340, so overrideSize is
            // (int)(2340 × 1.8) = 4212, used for both width and height.
            int overrideSize = (int) (screenHeight * maxSize);
            options.override(overrideSize);
        }
        Glide.with(context)
                .load(path)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onFailed(path);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        if (null != listener) {
                            listener.onSuccess(imageView, path);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}
