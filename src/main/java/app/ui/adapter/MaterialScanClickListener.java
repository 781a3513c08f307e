/*
 * Opens ScanPhotoActivity on the material's filled-in image when tapped, after the shared debounce
 * check. It passes a one-element list holding the material's writedValue, starting at index 0,
 * launched from MaterialAdapter2's activity.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.ui.social.ScanPhotoActivity;

import app.util.CommonUtils;
import kotlin.collections.CollectionsKt;

/**
 *  文 件 名：MaterialScanClickListener
 *  描    述：查看原图
 */
public final class MaterialScanClickListener implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final MaterialAdapter2 fragment;
  public final MaterialBean material;

  public MaterialScanClickListener(long clickIntervalMillis, View view,
      MaterialAdapter2 fragment, MaterialBean material) {
    this.clickIntervalMillis = clickIntervalMillis;
    this.view = view;
    this.fragment = fragment;
    this.material = material;
  }

  @Override
  public final void onClick(View it) {
    long currentClickTime = System.currentTimeMillis();
    if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
      CommonUtils.setLastClickTime(currentClickTime);
      // A null material still opens the viewer, with a one-element list holding null. The list
      // length, and so the valid index 0, stays the same.
      ScanPhotoActivity.Companion.start(this.fragment.getActivity(), CollectionsKt.arrayListOf(new String[]{material == null?null:material.getWritedValue()}),0);

    }
  }

}
