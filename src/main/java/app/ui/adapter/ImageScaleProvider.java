/*
 * Fixes the zoom limits of a LargeImageView by returning 1.0 as both the minimum and maximum
 * scale. The image is therefore shown at one fixed scale, whatever its size or the base scale
 * passed in.
 */
package app.ui.adapter;

import com.shizhefei.view.largeimage.LargeImageView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 *  文 件 名：ImageScaleProvider
 *  描    述：固定图片缩放比例
 */
public final class ImageScaleProvider implements LargeImageView.CriticalScaleValueHook {
  @Override
  public float getMinScale(@NotNull LargeImageView largeImageView, int imageWidth, int imageHeight, float baseScale) {
    Intrinsics.checkNotNullParameter(largeImageView, "largeImageView");
    // Ignores imageWidth, imageHeight and baseScale. With minimum and maximum both 1.0, pinch zoom
    // has no range to move in.
    return 1.0F;
  }

  @Override
  public float getMaxScale(@NotNull LargeImageView largeImageView, int imageWidth, int imageHeight, float baseScale) {
    Intrinsics.checkNotNullParameter(largeImageView, "largeImageView");
    return 1.0F;
  }

}
