/*
 * Defines the common base of the image loaders, adding to ImageEngine a showImage that reports to
 * a listener, plus URL normalization.
 */
package com.landaria.echatsdk.utils.imageloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.echat.matisse.engine.ImageEngine;

@Keep
public abstract class EChatImageLoader implements ImageEngine {
    public abstract void showImage(Context context, ImageView imageView, String url, int placeholder, final int errorRes, final int maxW, final int maxH, final EChatShowImageListener listener);

    public String getPath(String url) {
        if (url == null)
            url = "";
        String path = url;
        if (!url.startsWith("http") && !url.startsWith("file")) {
            path = "file://" + url;
        }
        return path;
    }

    @Keep
    public interface EChatShowImageListener {
        void onSuccess(View view, String url);

        void onFailed(String url);
    }
}
