/*
 * Routes LiveData values to the express fragment by the kind fixed at construction, so one class
 * serves two observers. The cast applied to each value depends on that kind, so a value of the
 * wrong type for its kind throws ClassCastException.
 */
package app.clockin.calendar;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.hrm.fyw.model.bean.CommonUiBean;

import kotlin.jvm.internal.Intrinsics;

// Kind 0 reports the operation result and closes the screen on success;
// any other kind hides the loading indicator.
public final class CommonResultObserver implements Observer<Object> {
    public final ExpressFragment owner;
    public final int kind;

    public CommonResultObserver(ExpressFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object it) {
        switch (kind) {
            case 0: {
                ExpressFragment fragment = owner;
                CommonUiBean<String> result = (CommonUiBean<String>) it;
                String str = result.data;
                // Only the exact strings "true" and "false" produce a toast; any other data, null
                // included, is ignored without a message.
                if (Intrinsics.areEqual(str, "true")) {
                    fragment.showToast("操作成功");
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        // Result code 100 is set before finish so the calling activity receives it
                        // in its result callback.
                        activity.setResult(100);
                        activity.finish();
                    }
                } else if (Intrinsics.areEqual(str, "false")) {
                    fragment.showToast("操作失败");
                }
                break;
            }
            default: {
                BaseFragment fragment = owner;
                Boolean loaded = (Boolean) it;
                // The loading indicator is dismissed whatever the Boolean holds.
                fragment.dismissLoading();
                break;
            }
        }
    }
}
