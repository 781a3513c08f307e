/*
 * Forwards a tap on a material row's upload area to the DocUploadAdapter's UploadDocListener,
 * passing the bean and the holder's position at tap time. The tap is debounced against the same
 * CommonUtils last-click time as the other listeners, and Checkable views bypass that window.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import app.util.CommonUtils;
import com.hrm.fyw.model.bean.MaterialBean;

public final class DocUploadClickListener implements View.OnClickListener {
    private final long clickInterval;
    private final View view;
    private final DocUploadAdapter owner;
    private final MaterialBean bean;
    private final com.chad.library.adapter.base.BaseViewHolder helper;

    public DocUploadClickListener(long clickInterval, View view, DocUploadAdapter owner, MaterialBean bean, com.chad.library.adapter.base.BaseViewHolder helper) {
        this.clickInterval = clickInterval;
        this.view = view;
        this.owner = owner;
        this.bean = bean;
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = CommonUtils.getLastClickTime();
        if ((currentTimeMillis - lastClickTime) > clickInterval
                || view instanceof Checkable) {
            CommonUtils.setLastClickTime(currentTimeMillis);
            // The listener is fetched at click time, so one set after binding still gets taps.
            // When none is set, the tap is dropped but still counts toward the debounce.
            DocUploadAdapter.UploadDocListener listener = owner.getUploadDocListener();
            if (listener != null) {
                listener.upload(bean, helper.getAdapterPosition());
            }
        }

    }

}
