package app.clockin.calendar;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.hrm.fyw.model.bean.CommonUiBean;

import java.util.Objects;

//操作结果及加载结束监听
 public final class ResultObserver2 implements Observer<Object> {
    public final int type;
    public final DocPicFragment fragment;

    public ResultObserver2(DocPicFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                CommonUiBean it = (CommonUiBean) o;
                String data = (String) it.data;
                // "true" shows success, sets result code 100 and finishes the host activity;
                // "false" shows failure; any other value, including null, does nothing.
                if (Objects.equals(data, "true")) {
                    fragment.showToast("操作成功");
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        // The result code is set before finish so that the opening screen receives
                        // it.
                        activity.setResult(100);
                        activity.finish();
                    }
                } else if(Objects.equals(data, "false")){
                    fragment.showToast("操作失败");
                }
                return;
            }
            default: {
                fragment.dismissLoading();
                return;
            }
        }
    }
}
