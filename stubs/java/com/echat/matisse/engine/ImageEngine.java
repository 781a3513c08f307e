// Stand-in for the chat SDK's picker module (com.echat.matisse, a fork of Zhihu's Matisse shipped as a companion AAR
// of the EChat SDK), which Maven Central does not serve. Only what the app calls, written from its callers
// (GalleryEvent, EChatImageLoader).
package com.echat.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's pictures; the app supplies one backed by its image library. */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    boolean supportAnimatedGif();
}
