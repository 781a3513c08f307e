// Stand-in for LargeImageView (com.shizhefei:LargeImageView, package com.shizhefei.view.largeimage), which Maven
// Central does not serve (JitPack/JCenter only). Only the members this app calls, written from its callers.
package com.shizhefei.view.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/** Source of an image that LargeImageView decodes by regions. */
public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;

    /** {width, height} of the image. */
    int[] getImageInfo();
}
