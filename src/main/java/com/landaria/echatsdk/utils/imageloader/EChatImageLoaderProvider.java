/*
 * Picks one image loader for the whole process and creates it on first use with double-checked
 * locking, unless setLoader supplied one. showImage2 catches and logs any Exception from loading
 * instead of passing it to the caller.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class EChatImageLoaderProvider {
    private EChatImageLoaderProvider() {}

    /**
     * volatile makes the double-checked locking in getLoader hold: without it, another thread
     * could see a reference to a loader not yet fully built.
     */
    private static volatile EChatImageLoader instance;

    // Uses the first supported image library found on the classpath
    public static final EChatImageLoader getLoader() {
        if (instance == null) {
            synchronized (EChatImageLoaderProvider.class) {
                if (instance == null) {
                    // Libraries are checked in a fixed order, so with both Glide and Picasso
                    // present Glide wins; if none is found, every call throws, since instance
                    // stays null.
                    if (classExists("com.bumptech.glide.Priority")) {
                        instance = new EChatGlideImageLoader();
                    } else if (classExists("com.facebook.imagepipeline.request.ImageRequest")) {
                        instance = new EChatFrescoImageLoader();
                    } else if (classExists("com.squareup.picasso.Picasso")) {
                        instance = new EChatPicassoImageLoader();
                    } else if (classExists("com.nostra13.universalimageloader.core.ImageLoader")) {
                        instance = new EChatUniversalImageLoader();
                    } else {
                        throw new RuntimeException("必须在你的 build.gradle 文件中配置「Glide、Picasso、universal-image-loader、Fresco」中的某一个图片加载库的依赖,或者检查是否添加了图库的混淆配置");
                    }

                }
            }
        }
        return instance;
    }

    /**
     * Replaces the current loader at any time; passing null makes the next getLoader detect a
     * library again.
     */
    public static void setLoader(EChatImageLoader imageLoader) {
        instance = imageLoader;
    }

    private static final boolean classExists(String className) {
        try {
            // Also initializes the class when found; a missing class yields false rather than an
            // exception.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    public static void showImage2(Context context, ImageView imageView, String url, int placeholder, final int errorRes, final int maxW, final int maxH, @Nullable final EChatImageLoader.EChatShowImageListener listener) {
        try {
            getLoader().showImage(context, imageView, url, placeholder, errorRes, maxW, maxH, listener);
        } catch (Exception e) {
            Log.d("EChat", "displayImage error");
            Log.e("EChat", "displayImage: ", e);
        }
    }
}
