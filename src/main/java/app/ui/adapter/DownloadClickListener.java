/*
 * Click handler that downloads a material's sample file. It throttles taps, resets and shows the
 * adapter's progress dialog, then passes the sample link and a generated file name to
 * MaterialAdapter3.downloadC.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.MaterialBean;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseViewHolder;

public final class DownloadClickListener implements View.OnClickListener {
   /**
    * Minimum gap in ms between accepted clicks, measured against the last click time that
    * CommonUtils shares with the other listeners, so a recent tap on another listener also blocks
    * this one.
    */
   public final long interval;
   public final View view;
   public final MaterialAdapter3 fragment;
   public final MaterialBean material;
   public final BaseViewHolder helper;
   /**
    * Its element is read as a String and appended as the file extension.
    */
   public final ObjectRef ref;

   public DownloadClickListener(long interval, View view, MaterialAdapter3 fragment, MaterialBean material, BaseViewHolder helper, ObjectRef ref) {
      this.interval = interval;
      this.view = view;
      this.fragment = fragment;
      this.material = material;
      this.helper = helper;
      this.ref = ref;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      // Checkable views skip the throttle; an accepted click stores the current time before
      // anything else.
      if (now - CommonUtils.getLastClickTime() > this.interval || this.view instanceof Checkable) {
         CommonUtils.setLastClickTime(now);
         ProgressDialog progressDialog = this.fragment.progressDialog;
         if (progressDialog == null) {
            // Throws an uninitialized-property exception named "pd" when the adapter's dialog has
            // not been set.
            Intrinsics.throwUninitializedPropertyAccessException("pd");
         }

         // Progress is reset to 0 before show, so the dialog does not open with an earlier
         // download's value.
         progressDialog.setProgress(0);
         progressDialog = this.fragment.progressDialog;
         if (progressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pd");
         }

         progressDialog.show();
         MaterialAdapter3 fragment = this.fragment;
         FragmentActivity activity = fragment.getActivity();
         MaterialBean material = this.material;
         String name = null;
         String link;
         if (material == null) {
            link = null;
         } else {
            link = material.getMaterialSampleLink();
         }

         // The file name is the material name, the sample suffix, the holder's adapter position
         // and the extension from ref. Example: name "Form", position 2 and extension "pdf" give
         // "Form_样本2.pdf"; a null material gives a null link and the text "null" as name.
         StringBuilder builder = new StringBuilder();
         MaterialBean nameSource = this.material;
         if (nameSource != null) {
            name = nameSource.getName();
         }

         MaterialAdapter3.downloadC(fragment, activity, link, builder.append(name)
                 .append("_样本").append(this.helper.getAdapterPosition()).append('.')
                 .append((String) this.ref.element).toString());
      }

   }
}
