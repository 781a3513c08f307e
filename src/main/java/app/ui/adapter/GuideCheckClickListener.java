/*
 * Toggles the confirmation checkbox on the last recharge-guide page. It shares a mutable selected
 * flag and the checkbox ImageView through Kotlin Ref holders created per page in
 * RechargeGuidePagerAdapter.instantiateItem. It swaps the icon, flips the flag, and reports the
 * new state to the pager's GuideListener.hasSelect.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.hrm.fyw.R;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref;

/**
 *  文 件 名：GuideCheckClickListener
 *  描    述：引导勾选
 */

public final class GuideCheckClickListener implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final Ref.BooleanRef selected;
  public final Ref.ObjectRef cbRef;
  public final RechargeGuidePagerAdapter pager;

  public GuideCheckClickListener(long clickIntervalMillis, View view,
                    Ref.BooleanRef selected, Ref.ObjectRef cbRef, RechargeGuidePagerAdapter pager) {
    this.clickIntervalMillis = clickIntervalMillis;
    this.view = view;
    this.selected = selected;
    this.cbRef = cbRef;
    this.pager = pager;
  }

  @Override
  public final void onClick(View it) {
    long currentClickTime = System.currentTimeMillis();
    if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
      CommonUtils.setLastClickTime(currentClickTime);
      // The icon is chosen from the state before the flip. When the flag is false the selected
      // icon is shown, and when it is true the unselected one.
      if ((Boolean) selected.element) {
        ((ImageView)cbRef.element).setImageResource(R.mipmap.icon_recharge_tip_unsel);
      } else {
        ((ImageView)cbRef.element).setImageResource(R.mipmap.icon_recharge_tip_sel);
      }

      // Flipping through the shared BooleanRef makes the new value visible to anything else
      // holding the same holder. From false, the flag becomes true and hasSelect(true) is sent.
      selected.element = !selected.element;
      // The listener is fetched on each click, so one set on the pager after the page was built is
      // still reached. With none set, only the icon and flag change.
      RechargeGuidePagerAdapter.GuideListener listener = pager.getOnLeftAndRightClickListener();
      if (listener != null) {
        listener.hasSelect(selected.element);
      }

    }
  }
}
