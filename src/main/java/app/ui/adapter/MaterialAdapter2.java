/*
 * Binds MaterialBean items to a multi-type list: text rows show a name and value, while picture
 * rows show either an image preview or a downloadable file entry, chosen by the extension of the
 * value. The adapter owns the progress dialog that DownloadProgressRunnable later updates, and
 * downloadC chains a storage permission request to a PermissionDownloadConsumer that receives the
 * activity, file name, URL and adapter.
 */
package app.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ck.baseresoure.ImageLoaderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.MaterialBean;
import com.hrm.fyw.util.Utils;

import app.util.CommonUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MaterialAdapter2 extends BaseMultiItemQuickAdapter<MaterialBean, BaseViewHolder> {
    @NotNull
    public FragmentActivity activity;
    @NotNull
    public RxPermissions rxPermissions;
    /**
     * Built once in the constructor and reused for every download; DownloadProgressRunnable reads
     * this field directly to set progress and dismiss it.
     */
    public ProgressDialog progressDialog;

    public MaterialAdapter2(@NotNull FragmentActivity activity, @NotNull RxPermissions rxPermissions) {
        super(null);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rxPermissions, "rxPermissions");
        this.activity = activity;
        this.rxPermissions = rxPermissions;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setMessage("正在下载......");
        // Max 100 matches the percentage DownloadProgressRunnable computes; back and outside taps
        // can't cancel it, so it stays up until that runnable dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setMax(100);
        // Each view type gets its own layout, and convert branches on the same TEXT and IMG codes.
        this.addItemType(MaterialBean.CREATOR.getTEXT(), R.layout.item_social_see_text);
        this.addItemType(MaterialBean.CREATOR.getIMG(), R.layout.item_social_see_pic);
    }

    /** Asks for storage permissions, then starts the download. */
    public static final void downloadC(MaterialAdapter2 adapter, FragmentActivity activity, String url, String fileName) {
        // Reads the field through getRxPermissions, which throws if it is null; the permission
        // result goes to PermissionDownloadConsumer.
        adapter.getRxPermissions()
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new PermissionDownloadConsumer(activity, fileName, url, adapter));
    }

    public void convert(BaseViewHolder helper, MaterialBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");

        MaterialBean bean = item;
        // A row whose type is neither IMG nor TEXT is left unbound.
        int type = helper.getItemViewType();
        if (type == MaterialBean.CREATOR.getIMG()) {
            helper.setText(R.id.tv_name, bean == null ? null : bean.getName());
            View ll_pic = helper.getView(R.id.ll_pic);
            View ll_doc_down = helper.getView(R.id.ll_doc_down);
            // The extension taken from the value string decides between the picture preview and
            // the file download row.
            String extensionName = CommonUtils.getExtensionName(bean == null ? null : bean.getWritedValue());
            SimpleDraweeView iv_model = helper.getView(R.id.iv_model);
            if (CommonUtils.isValidPictureFile(extensionName)) {
                ll_pic.setVisibility(View.VISIBLE);
                ll_doc_down.setVisibility(View.GONE);
                helper.setText(R.id.tv_pic_name, (bean == null ? null : bean.getName()) + "图像");
                // The image is requested at 219 by 138 dp, converted to pixels for this context.
                ImageLoaderHelper.INSTANCE.loadFrescoNetImg(iv_model, bean == null ? null : bean.getWritedValue(), Utils.dp2px(mContext, 219), Utils.dp2px(mContext, 138));

                iv_model.setOnClickListener(new MaterialScanClickListener(300L, iv_model, this, bean));
            } else {
                ll_pic.setVisibility(View.GONE);
                ll_doc_down.setVisibility(View.VISIBLE);
                // The label joins the bean name and the extension: name Contract and extension pdf
                // give Contract.pdf, and a null bean gives the text null.
                helper.setText(R.id.tv_file_name, (bean == null ? null : bean.getName()) + '.' + extensionName);
                ll_doc_down.setOnClickListener(new MaterialPersonalDownloadClickListener(300L, ll_doc_down, this, bean));
            }
        } else if (type == MaterialBean.CREATOR.getTEXT()) {
            helper.setText(R.id.tv_name, bean == null ? null : bean.getName());
            helper.setText(R.id.tv_value, (CharSequence)(bean == null ? null : bean.getWritedValue()));
        }

    }

    @NotNull
    public final FragmentActivity getActivity() {
        FragmentActivity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
        }

        return activity;
    }

    public final void setActivity(@NotNull FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }

    @NotNull
    public final RxPermissions getRxPermissions() {
        RxPermissions rxPermissions = this.rxPermissions;
        if (rxPermissions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
        }

        return rxPermissions;
    }

    public final void setRxPermissions(@NotNull RxPermissions rxPermissions) {
        Intrinsics.checkNotNullParameter(rxPermissions, "<set-?>");
        this.rxPermissions = rxPermissions;
    }
}
