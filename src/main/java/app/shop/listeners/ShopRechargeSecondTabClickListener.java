/*
 * Handles a tap on the second guide tab of the recharge screen by calling
 * ShopRechargeActivity.loadGuidePicture with index 1, the three tab labels, the image view and the
 * loading layout. A click runs only if more than debounceMillis has passed since the last click
 * time held by CommonUtils, which this listener reads and updates.
 */
package app.shop.listeners;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.ui.shop.ShopRechargeActivity;
import com.shizhefei.view.largeimage.LargeImageView;

import app.util.CommonUtils;

import kotlin.jvm.internal.Ref;

public final class ShopRechargeSecondTabClickListener implements View.OnClickListener {
    public final long debounceMillis;
    public final View view;

    public final ShopRechargeActivity activity;
    /**
     * Holders are dereferenced on each click, so whatever view each element holds at that moment
     * is what gets passed on.
     */
    public final Ref.ObjectRef tvOne;
    public final Ref.ObjectRef tvTwo;
    public final Ref.ObjectRef tvThree;
    public final Ref.ObjectRef imageView;
    public final Ref.ObjectRef statusLayout;

    public ShopRechargeSecondTabClickListener(long debounceMillis, View view, ShopRechargeActivity activity, Ref.ObjectRef tvOne, Ref.ObjectRef tvTwo, Ref.ObjectRef tvThree, Ref.ObjectRef imageView, Ref.ObjectRef statusLayout) {
        this.debounceMillis = debounceMillis;
        this.view = view;
        this.activity = activity;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.imageView = imageView;
        this.statusLayout = statusLayout;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the debounce interval
        if (currentTimeMillis - CommonUtils.getLastClickTime() > debounceMillis || (this.view instanceof Checkable)) {
            // The timestamp is stored before loading starts, so a further tap within
            // debounceMillis of this one is dropped.
            CommonUtils.setLastClickTime(currentTimeMillis);
            TextView textView = (TextView) this.view;
            // Index 1 selects the second tab. The first and third tab listeners pass 0 and 2 in
            // the same position.
            activity.loadGuidePicture(1, (TextView) this.tvOne.element, (TextView) this.tvTwo.element, (TextView) this.tvThree.element, (LargeImageView) this.imageView.element, (LoadingLayout) this.statusLayout.element);
        }
    }
}
