/*
 * Retries loading the recharge guide picture when the popup's status layout asks for a reload. It
 * holds the same ObjectRef holders that RechargeTipClickListener filled for the three tab labels,
 * the image and the status layout. On reload it passes their current views, together with the
 * activity's currentTipPage, to loadGuidePicture, so the retry targets whichever page
 * currentTipPage holds at that moment rather than always page 0.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.TextView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.shop.ShopRechargeActivity;
import com.shizhefei.view.largeimage.LargeImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class StatusReloadListener implements LoadingLayout.OnReloadListener {
	/**
	 * Holders rather than views, so each element is read at reload time.
	 */
	public final ObjectRef tvOne;
	public final ObjectRef tvTwo;
	public final ObjectRef tvThree;
	public final ObjectRef image;
	public final ObjectRef statusLayout;
	public final ShopRechargeActivity activity;

	public StatusReloadListener(ShopRechargeActivity activity, ObjectRef tvOne, ObjectRef tvTwo, ObjectRef tvThree, ObjectRef image, ObjectRef statusLayout) {
		this.activity = activity;
		this.tvOne = tvOne;
		this.tvTwo = tvTwo;
		this.tvThree = tvThree;
		this.image = image;
		this.statusLayout = statusLayout;
	}

	@Override
	public final void onReload(View view) {
		ShopRechargeActivity activity = this.activity;
		ObjectRef objectRef = this.tvOne;
		ObjectRef objectRef2 = this.tvTwo;
		ObjectRef objectRef3 = this.tvThree;
		ObjectRef objectRef4 = this.image;
		ObjectRef objectRef5 = this.statusLayout;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		Intrinsics.checkNotNullParameter(objectRef, "$tv_one");
		Intrinsics.checkNotNullParameter(objectRef2, "$tv_two");
		Intrinsics.checkNotNullParameter(objectRef3, "$tv_three");
		Intrinsics.checkNotNullParameter(objectRef4, "$iv");
		Intrinsics.checkNotNullParameter(objectRef5, "$statusLayout");
		// Read at reload time; after a dismiss RechargeTipDismissListener has set it to -1.
		int i2 = activity.currentTipPage;
		TextView textView = (TextView) objectRef.element;
		// Each check throws if the holder's view is null, before any loading starts.
		Intrinsics.checkNotNullExpressionValue(textView, "tv_one");
		TextView textView2 = (TextView) objectRef2.element;
		Intrinsics.checkNotNullExpressionValue(textView2, "tv_two");
		TextView textView3 = (TextView) objectRef3.element;
		Intrinsics.checkNotNullExpressionValue(textView3, "tv_three");
		LargeImageView largeImageView = (LargeImageView) objectRef4.element;
		Intrinsics.checkNotNullExpressionValue(largeImageView, "iv");
		LoadingLayout loadingLayout = (LoadingLayout) objectRef5.element;
		Intrinsics.checkNotNullExpressionValue(loadingLayout, "statusLayout");
		activity.loadGuidePicture(i2, textView, textView2, textView3, largeImageView, loadingLayout);
	}
}
