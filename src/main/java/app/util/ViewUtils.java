/*
 * Static view helpers. One loads a network image into a SimpleDraweeView through
 * ImageLoaderHelper. One shows a drawable resource. One picks a text color from two color strings
 * by selection state.
 */
package app.util;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.ui.view.X5FywWebView;

public final class ViewUtils {
  
  public static final ViewUtils INSTANCE = new ViewUtils();
  
  public static final void loadFrescoNetImg(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
    // A null or empty URL returns before Uri.parse, leaving the view's current image in place.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Uri uri = Uri.parse(url);
    ImageLoaderHelper helper = ImageLoaderHelper.INSTANCE;
    helper.loadFrescoUri(simpleDraweeView, uri, width, height, false);
    
    
  }

  public static final void loadFrescoResImg(ImageView iv, int resId, int width, int height) {
    iv.setImageResource(resId);
  }

  public static final void setColor(TextView iv, boolean select, String colorN, String colorS) {
    String color;
    colorBlock: {
      if (select) {
        color = colorS;
      } else color = colorN;
      // Only the chosen string is parsed. Color.parseColor throws IllegalArgumentException unless
      // it is a #RRGGBB-style value or a known color name.
      iv.setTextColor(Color.parseColor(color));
    }
  }

  public static final void loadWebHtml(X5FywWebView webView, String html) {
    // No-op: the web view is left unchanged.
  }

}
