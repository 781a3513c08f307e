/*
 * Lists the materials a user must supply, one row per MaterialBean, numbered from 1, with the
 * item's requirement, its sample and what has been attached. convert decides what is visible from
 * three strings on the bean: a locally picked file path, the already uploaded writedValue, and the
 * sample link, whose extension chooses between an image preview and a download row. Taps go to
 * small listener classes that read back through this adapter. Upload taps reach uploadDocListener
 * with the row position. Sample downloads go through downloadC, which asks for storage permission
 * before PermissionDownloadConsumer runs.
 */
package app.ui.adapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.task2.ArgTask;
import app.util.CommonUtils;
import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.util.Utils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class DocUploadAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    /**
     * Stays null until set; the upload click listener checks for null and then ignores the tap.
     */
    public UploadDocListener uploadDocListener;

    public FragmentActivity activity;

    public com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    public ProgressDialog progressDialog;

    public DocUploadAdapter(FragmentActivity activity, com.tbruyelle.rxpermissions2.RxPermissions rxPermissions) {
        super(R.layout.item_doc_three_text);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rxPermissions, "rxPermissions");
        this.activity = activity;
        this.rxPermissions = rxPermissions;
        // One dialog serves every row's download. setMax(100) makes progress a percentage. With
        // both cancel options off, the user cannot close the dialog by pressing back or touching
        // outside it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载......");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
    }

    // Requests storage permissions and hands the download of url as fileName to PermissionDownloadConsumer.
    public static final void downloadC(DocUploadAdapter adapter, FragmentActivity activity, String url, String fileName) {
        // RxPermissions emits one Boolean, true only when both permissions are granted, and
        // PermissionDownloadConsumer receives it together with the url and file name.
        adapter.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionDownloadConsumer(adapter, activity, fileName, url));
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        MaterialBean item = (MaterialBean) o;
        if (item == null) return;
        StringBuilder nameSb = new StringBuilder();
        // The row number is the position plus one; for example, position 0 gives "(1)" in front of
        // the name.
        nameSb.append('(').append(helper.getAdapterPosition() + 1).append(')')
                .append(item.getName());
        helper.setText(R.id.tv_doc_name, nameSb.toString());
        helper.setText(R.id.tv_remark, item.getRequirement());
        View empty = helper.getView(R.id.tv_empty_down);
        TextView moder_remark = (TextView) helper.getView(R.id.tv_remark_file);
        SimpleDraweeView iv_model = (SimpleDraweeView) helper.getView(R.id.iv_model);
        View down = helper.getView(R.id.ll_doc_down);
        TextView fileTv = (TextView) helper.getView(R.id.tv_file_name);
        View ll_model = helper.getView(R.id.ll_model);
        Ref.ObjectRef<SimpleDraweeView> iv_upload = new Ref.ObjectRef<SimpleDraweeView>();
        iv_upload.element = (SimpleDraweeView) helper.getView(R.id.iv_upload);
        TextView upload_tv = (TextView) helper.getView(R.id.tv_upload_file_name);
        // The sample extension is computed once and shared by ref with the download listener,
        // which builds the saved file name from it.
        Ref.ObjectRef<String> extension = new Ref.ObjectRef<String>();
        extension.element = CommonUtils.getExtensionName(item.getMaterialSampleLink());
        // Holders are recycled, so every optional view is hidden first; the checks below show only
        // what this item needs.
        down.setVisibility(View.GONE);
        ll_model.setVisibility(View.GONE);
        iv_upload.element.setVisibility(View.GONE);
        upload_tv.setVisibility(View.GONE);
        // Listeners are rebuilt on each bind so they capture this row's bean rather than one left
        // over from a recycled row.
        down.setOnClickListener(new MaterialDownloadClickListener(300L, down, this, item, extension));
        View upload = helper.getView(R.id.ll_doc_up);
        upload.setOnClickListener(new DocUploadClickListener(300L, upload, this, item, helper));
        empty.setOnClickListener(new MaterialDownloadClickListener2(300L, empty, this, item));
        // The empty-sample button shows only for a link that is not null or whitespace; otherwise
        // it stays hidden.
        if (item.getEmptyMaterialSampleLink() == null || StringsKt.isBlank(item.getEmptyMaterialSampleLink())) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }

        // A locally picked file takes priority over writedValue, so a new pick is shown even if
        // something was uploaded before.
        if (item.getLocalPath() != null && !StringsKt.isBlank(item.getLocalPath())) {
            if (CommonUtils.isValidPictureFile(CommonUtils.getExtensionName(item.getLocalPath()))) {
                iv_upload.element.setVisibility(View.VISIBLE);
                // Evicting the file URI drops any cached image for that path, so a replaced file
                // at the same path is shown fresh. ArgTask gets the view ref and the item and is
                // posted to run 300 ms later.
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(Uri.parse("file://" + item.getLocalPath()));
                iv_upload.element.postDelayed(new ArgTask(iv_upload, item, this), 300L);
            } else {
                upload_tv.setVisibility(View.VISIBLE);
                upload_tv.setText(new File(item.getLocalPath()).getName());
            }
        } else {
            if (item.getWritedValue() != null && !StringsKt.isBlank(item.getWritedValue())) {
                if (CommonUtils.isValidPictureFile(CommonUtils.getExtensionName(item.getWritedValue()))) {
                    iv_upload.element.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.INSTANCE.loadFrescoNetImg(iv_upload.element,
                            item.getWritedValue(), Utils.dp2px(mContext, 200), Utils.dp2px(mContext, 120));
                } else {
                    upload_tv.setVisibility(View.VISIBLE);
                    // An uploaded non-image file has no original name here, so the label joins the
                    // item name, the uploaded marker and the stored value's extension; for
                    // example, Contract with value .../a.pdf gives Contract（已上传）.pdf.
                    upload_tv.setText(item.getName() + "（已上传）." + CommonUtils.getExtensionName(item.getWritedValue()));
                }
            }
        }
        if (item.getMaterialSampleLink() != null && !StringsKt.isBlank(item.getMaterialSampleLink())) {
            // An image sample gets a preview that opens on tap. Any other sample becomes a
            // download row named from the item and the sample extension.
            if (CommonUtils.isValidPictureFile(extension.element)) {
                ll_model.setVisibility(View.VISIBLE);
                moder_remark.setText("图片格式：png、jpg、bmp、gif、jpeg,大小要求：图片清晰且不超过5M");
                ImageLoaderHelper.INSTANCE.loadFrescoNetImg(iv_model, item.getMaterialSampleLink(), Utils.dp2px(mContext, 200), Utils.dp2px(mContext, 120));
                iv_model.setOnClickListener(new MaterialSampleClickListener(300L, iv_model, this, item));
            } else {
                down.setVisibility(View.VISIBLE);
                fileTv.setText(item.getName() + "_样本." + extension.element);
                moder_remark.setText("格式要求：非图片格式，大小要求：5M");
                // Unlike the block above, this shows the text label even when the attachment is a
                // picture, so a row with a file sample can show both the preview and the file
                // name.
                if (item.getLocalPath() != null && !StringsKt.isBlank(item.getLocalPath())) {
                    upload_tv.setVisibility(View.VISIBLE);
                    upload_tv.setText(new File(item.getLocalPath()).getName());
                } else if (item.getWritedValue() != null && !StringsKt.isBlank(item.getWritedValue())) {
                    upload_tv.setVisibility(View.VISIBLE);
                    upload_tv.setText(item.getName() + "（已上传）." + CommonUtils.getExtensionName(item.getWritedValue()));
                }
            }
        }
    }

    public final void setUploadDocListener(UploadDocListener uploadDocListener) {
        this.uploadDocListener = uploadDocListener;
    }

    public final UploadDocListener getUploadDocListener() {
        return this.uploadDocListener;
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    public final void setActivity(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }


    public final com.tbruyelle.rxpermissions2.RxPermissions getRxPermissions() {
        return this.rxPermissions;
    }

    public final void setRxPermissions(com.tbruyelle.rxpermissions2.RxPermissions rxPermissions) {
        Intrinsics.checkNotNullParameter(rxPermissions, "<set-?>");
        this.rxPermissions = rxPermissions;
    }

    /**
     * Callback for upload taps; pos is the holder's adapter position at tap time, one less than
     * the row number shown.
     */
    public interface UploadDocListener {
        void upload(MaterialBean data, int pos);
    }

}
