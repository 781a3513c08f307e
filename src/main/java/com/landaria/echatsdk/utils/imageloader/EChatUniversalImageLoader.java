/*
 * Loads images with Universal Image Loader, whose global singleton must be configured once before
 * use. For that reason every load method first calls initUniversalImageLoader. GIFs go through the
 * still-image paths, and sizes are passed as ImageSize targets. showImage forwards completion and
 * failure to an optional listener.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.landaria.echatsdk.core.EChatCore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class EChatUniversalImageLoader extends EChatImageLoader {
    /**
     * Configures the shared ImageLoader only if it has not been configured yet, and leaves a
     * configuration set elsewhere as it is. It uses the application from EChatCore rather than the
     * caller's context, three worker threads, and default options that cache both in memory and on
     * disk.
     */
    private void initUniversalImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(EChatCore.getInstance().getApplication())
                    .threadPoolSize(3)
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        initUniversalImageLoader();
        // These per-call options are used for this display in place of the defaults set at init.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build();
        // The ImageSize is the target decode size, e.g. 300×200 lets the loader subsample a larger
        // source down toward that size.
        ImageSize imageSize = new ImageSize(resizeX, resizeY);
        ImageLoader.getInstance()
                .displayImage(uri.toString(), new ImageViewAware(imageView), option, imageSize, null, null);

    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        initUniversalImageLoader();
        // showImageOnLoading puts the placeholder drawable in the view while the image loads.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .cacheInMemory(true)
                .build();
        // A square target, e.g. resize 120 gives 120×120.
        ImageSize imageSize = new ImageSize(resize, resize);
        ImageLoader.getInstance()
                .displayImage(uri.toString(), new ImageViewAware(imageView), option, imageSize, null, null);
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    @Override
    public void showImage(Context context, final ImageView imageView, String url, int placeholder, final int errorRes, final int maxW, final int maxH, final EChatShowImageListener listener) {
        initUniversalImageLoader();
        // placeholder and errorRes are resource ids, shown while loading and after a failure.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageOnFail(errorRes)
                .cacheInMemory(true)
                .build();
        // Non-positive bounds mean no limit: the view's own size is used, as in the other loaders.
        ImageSize imageSize = maxW > 0 && maxH > 0 ? new ImageSize(maxW, maxH) : null;
        String path = getPath(url);
        // The listener receives the URI as passed, which is the normalized path, and the view the
        // loader wraps; the final null means no progress listener.
        ImageLoader.getInstance()
                .displayImage(path, new ImageViewAware(imageView), option, imageSize, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (null != listener) {
                            listener.onSuccess(view, imageUri);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (null != listener) {
                            listener.onFailed(imageUri);
                        }
                    }
                }, null);
    }
}
