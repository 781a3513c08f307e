/*
 * Observes LiveData for a DocInfoFragment, with kind selecting the branch. Kind 0 reacts to a
 * "true" or "false" string result. Kind 1 dismisses the loading dialog, whatever value arrives.
 */
package app.clockin.calendar;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.hrm.fyw.model.bean.CommonUiBean;

import kotlin.jvm.internal.Intrinsics;

public final class UiStateObserver implements Observer {
    public final int kind;
    public final DocInfoFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
            DocInfoFragment fragment = owner;
            CommonUiBean bean = (CommonUiBean)obj;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // On "true", a toast is shown and an attached host activity finishes with result code
            // 100. "false" only shows a toast. Any other data, including null, does nothing.
            if (Intrinsics.areEqual((String)bean.data, "true")) {
                fragment.showToast("操作成功");
                Activity activity = fragment.getActivity();
                if (activity != null) {
        activity.setResult(100);
        activity.finish();
    }
            } else if (Intrinsics.areEqual((String)bean.data, "false")) {
                fragment.showToast("操作失败");
            }
            break;
        }
            case 1:{
            BaseFragment baseFragment = (BaseFragment)owner;
            Boolean loading = (Boolean)obj;
            Intrinsics.checkNotNullParameter(baseFragment, "this$0");
            // The Boolean value is read but not consulted; every emission dismisses loading.
            baseFragment.dismissLoading();
            break;
        }
            default:
            break;
        }
    }

    public UiStateObserver(DocInfoFragment v, int i){
        this.kind = i;
        this.owner = v;
    }
}
