/*
 * Opens ScanPhotoActivity to view a material's sample image full size when tapped, after the
 * shared debounce check. It wraps the single sample link in a one-element list and starts at index
 * 0, using DocUploadAdapter's activity as the launching context.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.ui.social.ScanPhotoActivity;

import app.util.CommonUtils;
import kotlin.collections.CollectionsKt;

/**
 *  文 件 名：MaterialSampleClickListener
 *  描    述：查看原图(样表)
 */
public final class MaterialSampleClickListener implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final DocUploadAdapter fragment;
  public final MaterialBean material;

  public MaterialSampleClickListener(long clickIntervalMillis, View view, DocUploadAdapter fragment, MaterialBean material) {
    this.clickIntervalMillis = clickIntervalMillis;
    this.view = view;
    this.fragment = fragment;
    this.material = material;
  }

  @Override
  public final void onClick(View it) {
    long currentClickTime = System.currentTimeMillis();
    if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
      // Only accepted clicks update CommonUtils' shared timestamp. A tap within the interval of
      // any accepted tap elsewhere is dropped unless the view is Checkable.
      CommonUtils.setLastClickTime(currentClickTime);
      // The viewer receives a list of exactly one URL, so index 0 is the only valid start
      // position.
      ScanPhotoActivity.Companion.start(this.fragment.getActivity(), CollectionsKt.arrayListOf(new String[]{this.material.getMaterialSampleLink()}),0);

    }
  }

}
