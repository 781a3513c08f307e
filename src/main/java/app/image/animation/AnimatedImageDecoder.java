/*
 * Decodes an encoded image as GIF or WebP with the given options and bitmap config.
 */
package app.image.animation;

import android.graphics.Bitmap;

public interface AnimatedImageDecoder {
    m5.c_2 decodeGif(m5.e_2 encodedImage, g5.b_2 options, Bitmap.Config bitmapConfig);
    m5.c_2 decodeWebP(m5.e_2 encodedImage, g5.b_2 options, Bitmap.Config bitmapConfig);
}
