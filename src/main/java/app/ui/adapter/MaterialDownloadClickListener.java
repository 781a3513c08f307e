/*
 * Starts downloading a material's sample file when its download row is tapped. It resets the
 * owning adapter's progress dialog to 0 and calls DocUploadAdapter.downloadC, which asks for
 * storage permission before downloading. The saved name joins the item name, the sample suffix and
 * the extension shared by ref from convert, for example Contract_样本.pdf.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.MaterialBean;

import kotlin.jvm.internal.Ref;

public final class MaterialDownloadClickListener implements View.OnClickListener {
    private final long clickInterval;
    private final View view;
    private final DocUploadAdapter owner;
    private final MaterialBean bean;
    private final Ref.ObjectRef extension;

    public MaterialDownloadClickListener(long clickInterval, View view, DocUploadAdapter owner, MaterialBean bean, Ref.ObjectRef extension) {
        this.clickInterval = clickInterval;
        this.view = view;
        this.owner = owner;
        this.bean = bean;
        this.extension = extension;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = CommonUtils.getLastClickTime();
        if ((currentTimeMillis - lastClickTime) > this.clickInterval
                || view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // Progress is reset before the request so that a dialog reused from an earlier
            // download does not start at its old value.
            owner.progressDialog.setProgress(0);
            DocUploadAdapter.downloadC(owner, owner.getActivity(), bean.getMaterialSampleLink(),
                    bean.getName() + "_样本." + (String) extension.element);
        }

    }

}
