/*
 * Finishes one guide-page image load from ImageLoaderHelper. Both outcomes hide the page's loading
 * view and stop its spinner. A failure shows the default placeholder, and a successful file is
 * decoded into the LargeImageView. The loading view and spinner come in Ref holders filled by
 * RechargeGuidePagerAdapter.instantiateItem before the download starts.
 */
package app.ui.adapter;

import android.view.View;

import com.ck.baseresoure.listener.DownLoadPicListener;
import com.ck.baseresoure.view.loading.IosLoadView;
import com.hrm.fyw.R;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import org.jetbrains.annotations.Nullable;

import java.io.File;

import kotlin.jvm.internal.Ref;

public final class PicLoadCallback implements DownLoadPicListener {
  public final Ref.ObjectRef<View> loadingRef;
  public final Ref.ObjectRef<IosLoadView> iosLoadRef;
  public final LargeImageView image;

  public PicLoadCallback(Ref.ObjectRef<View> loadingRef, Ref.ObjectRef<IosLoadView> iosLoadRef, LargeImageView image) {
    this.loadingRef = loadingRef;
    this.iosLoadRef = iosLoadRef;
    this.image = image;
  }

  @Override
  public void fail() {
    // Hides the loader before stopping the animation. Both refs must already hold their views,
    // which instantiateItem sets before calling downloadPic.
    loadingRef.element.setVisibility(View.GONE);
    iosLoadRef.element.stopAnimation();
    this.image.setImage(R.mipmap.icon_default_rect);
  }

  @Override
  public void success(@Nullable File file) {
    loadingRef.element.setVisibility(View.GONE);
    iosLoadRef.element.stopAnimation();
    // A null file leaves the image view as it was, while the loader is still hidden.
    if (file != null) {
      this.image.setImage(new FileBitmapDecoderFactory(file));
    }

  }
}
