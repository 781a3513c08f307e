/*
 * Pins a LargeImageView's zoom range to one scale: both hooks return 1.0, so the minimum and
 * maximum scale are equal and pinch-zoom cannot change the size.
 */
package app.shop.listeners;

import com.shizhefei.view.largeimage.LargeImageView;

import kotlin.jvm.internal.Intrinsics;

// Keeps the guide image at its original scale
public final class ImageScaleLimiter implements LargeImageView.CriticalScaleValueHook {

    public ImageScaleLimiter() {
    }

    @Override // com.shizhefei.view.largeimage.LargeImageView.CriticalScaleValueHook
    public float getMinScale(LargeImageView largeImageView, int left, int width, float scaleValue) {
        // The check throws if the view is null; the position, width and scale arguments are
        // ignored, so the result never depends on the image.
        Intrinsics.checkNotNullParameter(largeImageView, "largeImageView");
        return 1.0f;
    }

    @Override // com.shizhefei.view.largeimage.LargeImageView.CriticalScaleValueHook
    public float getMaxScale(LargeImageView largeImageView, int left, int width, float minScale) {
        Intrinsics.checkNotNullParameter(largeImageView, "largeImageView");
        return 1.0f;
    }
}
