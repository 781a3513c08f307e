/*
 * Observer for DocInfoFragment's LiveData that hides the owner's loading indicator on every
 * change, whatever the kind.
 */
package app.clockin.calendar;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.hrm.fyw.model.bean.CommonUiBean;

// Kind 0 reports the commit result as DocPicFragment does; any other kind hides the loading indicator.
public final class DocInfoResultObserver implements Observer<Object> {
    public final DocInfoFragment owner;
    public final int kind;

    public DocInfoResultObserver(DocInfoFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object it) {
        owner.dismissLoading();
        if (kind != 0) return;
        CommonUiBean<?> result = (CommonUiBean<?>) it;
        // Success needs a non-null result whose data is exactly the string "true"; a null value or
        // any other data shows the failure toast and keeps the page open.
        if (result != null && "true".equals(result.data)) {
            owner.showToast("提交资料成功");
            Activity activity = owner.getActivity();
            if (activity != null) activity.finish();
        } else {
            owner.showToast("提交资料失败");
        }
    }
}
