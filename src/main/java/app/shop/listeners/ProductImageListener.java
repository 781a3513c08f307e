/*
 * Serves the product detail page as both the banner's item click handler and the loading layout's
 * reload handler. A banner tap opens ScanPhotoActivity with the activity's banner list and the
 * tapped position, and a reload request calls the activity's onRefresh.
 */
package app.shop.listeners;

import android.view.View;

import com.ck.baseresoure.view.LoadingLayout;
import com.ck.baseresoure.view.rollviewpager.OnItemClickListener;
import com.hrm.fyw.ui.shop.ProductDetailActivity;
import com.hrm.fyw.ui.social.ScanPhotoActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProductImageListener implements LoadingLayout.OnReloadListener, OnItemClickListener {
    public final ProductDetailActivity activity;

    public ProductImageListener(final ProductDetailActivity productDetailActivity, final int value) {
        this.activity = productDetailActivity;
    }

    @Override
    public void onItemClick(final int position) {
        final ProductDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        // The cast requires datasBanner to be an ArrayList at runtime; the tapped position is
        // passed on unchanged.
        ScanPhotoActivity.Companion.start(activity, (ArrayList) activity.datasBanner, position);
    }

    @Override
    public void onReload(final View view) {
        final ProductDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        activity.onRefresh();
    }
}
