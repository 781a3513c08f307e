/*
 * Lists required documents, each numbered and showing its remark, with a sample area when the item
 * has both a sample link and an empty-form link. A picture sample is shown inline and opened
 * through MaterialSampleClickListener2. Any other file type gets a download row handled by
 * DownloadClickListener. downloadC runs a storage permission request and passes the result to
 * PermissionDownloadConsumer. The constructor prepares a single progress dialog that the adapter
 * keeps for downloads.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.util.Utils;

import app.util.CommonUtils;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;
import com.tbruyelle.rxpermissions2.RxPermissions;
import kotlin.text.StringsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class MaterialAdapter3 extends BaseQuickAdapter {
   public FragmentActivity activity;
   public RxPermissions rxPermissions;
   /**
    * The dialog is built once per adapter and set non-cancelable, so the user cannot close it with
    * back or an outside touch.
    */
   public ProgressDialog progressDialog;

   public MaterialAdapter3(FragmentActivity activity, RxPermissions rxPermissions) {
      super(R.layout.item_doc_two_text);
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(rxPermissions, "rxPermissions");
      this.activity = activity;
      this.rxPermissions = rxPermissions;
      this.progressDialog = new ProgressDialog(this.activity);
      // Style 1 is the horizontal bar, and with setMax(100) the progress runs as a percentage from
      // 0 to 100.
      this.progressDialog.setProgressStyle(1);
      ProgressDialog dialog = this.progressDialog;
      // The field is assigned just above, so none of these null checks can throw.
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pd");
      }

      dialog.setMessage("正在下载......");
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pd");
      }

      dialog.setCancelable(false);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pd");
      }

      dialog.setCanceledOnTouchOutside(false);
      dialog = this.progressDialog;
      if (dialog == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pd");
      }

      dialog.setMax(100);
   }

   // Asks for storage permissions, then hands the download to the permission observer.
   public static final void downloadC(MaterialAdapter3 adapter, FragmentActivity activity, String url, String fileName) {
      // Both permissions are requested in one call. The consumer gets the activity, file name and
      // url to act on the result, plus this adapter.
      adapter.rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            .subscribe(new PermissionDownloadConsumer(activity, fileName, url, adapter));
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      MaterialBean bean = (MaterialBean)item;
      Intrinsics.checkNotNullParameter(helper, "helper");
      StringBuilder str = (new StringBuilder()).append('(');
      // Rows are numbered from 1: position 0 gives the prefix "(1)", and an item named X at
      // position 2 shows "(3)X". A null bean shows "(n)null", because StringBuilder appends null
      // as that text.
      int position = helper.getAdapterPosition();
      StringBuilder prefix = str.append(position + 1).append(')');
      String docName = prefix.append(bean == null ? null : bean.getName()).toString();
      helper.setText(R.id.tv_doc_name, docName);
      helper.setText(R.id.tv_remark, bean == null ? null : bean.getRequirement());
      View rlDocDown = helper.getView(R.id.rl_doc_down);
      String sampleLink;
      if (bean == null) {
         sampleLink = null;
      } else {
         sampleLink = bean.getMaterialSampleLink();
      }

      // isBlank treats a string of only whitespace as missing, so a link made of spaces also hides
      // the area.
      if (sampleLink != null && !StringsKt.isBlank(sampleLink)) {
         String emptySampleLink;
         if (bean == null) {
            emptySampleLink = null;
         } else {
            emptySampleLink = bean.getEmptyMaterialSampleLink();
         }

         // The sample area is shown only when both sample links are present.
         if (emptySampleLink != null && !StringsKt.isBlank(emptySampleLink)) {
            rlDocDown.setVisibility(View.VISIBLE);
            ObjectRef fileType = new ObjectRef();
            // The extension is taken from the sample link, not the empty-form link. It is held in
            // an ObjectRef so DownloadClickListener reads the same value.
            fileType.element = CommonUtils.getExtensionName(bean == null ? null : bean.getMaterialSampleLink());
            SimpleDraweeView ivModel = (SimpleDraweeView)helper.getView(R.id.iv_model);
            View llDocDown = helper.getView(R.id.ll_doc_down);
            View llModel = helper.getView(R.id.ll_model);
            // Both inner sections are hidden first and then exactly one is shown, so a recycled
            // row cannot show both.
            llDocDown.setVisibility(View.GONE);
            llModel.setVisibility(View.GONE);
            if (CommonUtils.isValidPictureFile((String)fileType.element)) {
               llModel.setVisibility(View.VISIBLE);
               ImageLoaderHelper imageLoader = ImageLoaderHelper.INSTANCE;
               Intrinsics.checkNotNullExpressionValue(ivModel, "ivModel");
               // The sample preview is decoded at 200 by 120 dp.
               imageLoader.loadFrescoNetImg(ivModel, bean != null ? bean.getMaterialSampleLink() : null, Utils.dp2px(this.mContext, 200), Utils.dp2px(this.mContext, 120));
               ivModel.setOnClickListener(new MaterialSampleClickListener2(300L, ivModel, this, bean));
            } else {
               llDocDown.setVisibility(View.VISIBLE);
               // The file name joins the item name, a fixed sample suffix and the extension. For
               // example, extension "pdf" gives a name ending in ".pdf".
               String fileName = (new StringBuilder()).append(bean != null ? bean.getName() : null).append("_样本.").append((String)fileType.element).toString();
               helper.setText(R.id.tv_file_name, fileName);
               llDocDown.setOnClickListener(new DownloadClickListener(300L, llDocDown, this, bean, helper, fileType));
            }
         } else {
            rlDocDown.setVisibility(View.GONE);
         }
      } else {
         rlDocDown.setVisibility(View.GONE);
      }

      View tvEmptyDown = helper.getView(R.id.tv_empty_down);
      // The empty-form click is wired on every bind, even when the sample area is hidden or the
      // bean is null.
      tvEmptyDown.setOnClickListener(new EmptyTableClickListener(300L, tvEmptyDown, this, bean, helper));
   }

   public final FragmentActivity getActivity() {
      return this.activity;
   }

   public final void setActivity(FragmentActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "<set-?>");
      this.activity = activity;
   }

   public final RxPermissions getRxPermissions() {
      return this.rxPermissions;
   }

   public final void setRxPermissions(RxPermissions rxPermissions) {
      Intrinsics.checkNotNullParameter(rxPermissions, "<set-?>");
      this.rxPermissions = rxPermissions;
   }
}
