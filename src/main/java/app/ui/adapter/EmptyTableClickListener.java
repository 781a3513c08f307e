/*
 * Click handler that downloads a material's empty form. It uses the same throttling and
 * progress-dialog steps as the sample download, but takes getEmptyMaterialSampleLink and builds
 * the file name with the "_空表" suffix and an extension taken from that link.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.MaterialBean;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseViewHolder;

public final class EmptyTableClickListener implements View.OnClickListener {
   public final long interval;
   public final View view;
   public final MaterialAdapter3 fragment;
   public final MaterialBean material;
   public final BaseViewHolder helper;

   public EmptyTableClickListener(long interval, View view, MaterialAdapter3 fragment, MaterialBean material, BaseViewHolder helper) {
      this.interval = interval;
      this.view = view;
      this.fragment = fragment;
      this.material = material;
      this.helper = helper;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      // Throttle uses the last click time that CommonUtils shares with the other listeners;
      // Checkable views skip it.
      if (now - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(now);
         // Missing dialog throws an uninitialized-property exception named "pd"; otherwise
         // progress is reset to 0 before show.
         ProgressDialog progressDialog = this.fragment.progressDialog;
         if (progressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pd");
         }

         progressDialog.setProgress(0);
         progressDialog = this.fragment.progressDialog;
         if (progressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pd");
         }

         progressDialog.show();
         MaterialAdapter3 fragment = this.fragment;
         FragmentActivity activity = fragment.getActivity();
         MaterialBean material = this.material;
         String extensionSource = null;
         String link;
         if (material == null) {
            link = null;
         } else {
            link = material.getEmptyMaterialSampleLink();
         }

         StringBuilder builder = new StringBuilder();
         MaterialBean nameSource = this.material;
         String name;
         if (nameSource == null) {
            name = null;
         } else {
            name = nameSource.getName();
         }

         // Example: name "Form" and position 1 give "Form_空表1." followed by whatever
         // CommonUtils.getExtensionName returns for the empty-form link. A null material yields
         // the text "null" as name.
         builder = builder.append(name).append("_空表").append(this.helper.getAdapterPosition()).append('.');
         MaterialBean linkSource = this.material;
         // The link is read a second time only to derive the extension, so a null material passes
         // null to getExtensionName.
         if (linkSource != null) {
            extensionSource = linkSource.getEmptyMaterialSampleLink();
         }

         MaterialAdapter3.downloadC(fragment, activity, link, builder.append(CommonUtils.getExtensionName(extensionSource)).toString());
      }

   }
}
