/*
 * Downloads a material's filled-in value from the personal library when tapped, after the shared
 * debounce. It resets and shows MaterialAdapter2's progress dialog, then starts
 * MaterialAdapter2.downloadC with the material's writedValue as the source. The file name is the
 * material name plus a （个人资料库） suffix and the derived extension.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.MaterialBean;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 *  文 件 名：MaterialPersonalDownloadClickListener
 *  描    述：下载
 */
public final class MaterialPersonalDownloadClickListener implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final MaterialAdapter2 fragment;
  public final MaterialBean material;

  public MaterialPersonalDownloadClickListener(long clickIntervalMillis,
          View view, MaterialAdapter2 fragment, MaterialBean material) {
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
      ProgressDialog dialog = this.fragment.progressDialog;
      // Throws Kotlin's UninitializedPropertyAccessException for pd when the adapter's progress
      // dialog was never created. The adapter must create it before taps arrive.
      if (dialog == null) {
          Intrinsics.throwUninitializedPropertyAccessException("pd");
      }
      dialog.setProgress(0);
      // Re-reads the dialog field and checks it again before showing. The dialog is reset to 0
      // before it is shown, so it opens empty.
      dialog = this.fragment.progressDialog;
      if (this.fragment.progressDialog == null) {
          Intrinsics.throwUninitializedPropertyAccessException("pd");
      }
      dialog.show();
      // When material is null, the link passed is null and Java concatenation renders the name
      // part as the text null. For a material named Card whose link yields jpg, the file is
      // Card（个人资料库）.jpg.
      MaterialAdapter2.downloadC(this.fragment, this.fragment.getActivity(), this.material == null ? null : this.material.getWritedValue(),(this.material == null ? null : this.material.getName())+"（个人资料库）."+CommonUtils.getExtensionName(this.material == null ? null : this.material.getWritedValue()));
    }
  }
}
