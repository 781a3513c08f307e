/*
 * Starts the download of a material's blank attachment when tapped, after the shared debounce
 * check. It resets the DocUploadAdapter's progress dialog to zero and calls
 * DocUploadAdapter.downloadC with the sample link and a file name built from the material's name.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.MaterialBean;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 *  文 件 名：MaterialDownloadClickListener2
 *  描    述：下载附件
 */
public final class MaterialDownloadClickListener2 implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final DocUploadAdapter fragment;
  public final MaterialBean material;

  public MaterialDownloadClickListener2(long clickIntervalMillis, View view,
      DocUploadAdapter fragment, MaterialBean material) {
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
      ProgressDialog dialog = fragment.progressDialog;
      // A null dialog raises Kotlin's UninitializedPropertyAccessException for pd, so the adapter
      // must create its progress dialog before any attachment tap.
      if (dialog == null) {
        Intrinsics.throwUninitializedPropertyAccessException("pd");
      }

      // Zeroing the progress first keeps a previous download's value from showing at the start of
      // this one.
      dialog.setProgress(0);
      // The file name is the material name, then _附件, a dot and the extension CommonUtils reads
      // from the link. For a material named Form whose link yields pdf, the result is Form_附件.pdf.
      DocUploadAdapter.downloadC(fragment, fragment.getActivity(), material.getEmptyMaterialSampleLink(), material.getName()+"_附件."+CommonUtils.getExtensionName(material.getEmptyMaterialSampleLink()));
    }
  }

}
