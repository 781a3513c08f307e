package com.landaria.echatsdk.ui.activity;

import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

/**
 * onResult passes the downloaded file path to showErrorMessage. A failure shows the saveFail
 * toast.
 */
class EChatChatActivity$5$2$1 implements EChatChatActivity.ResultCallback {
    public final EChatChatActivity$5$2 parent;

    public EChatChatActivity$5$2$1(EChatChatActivity$5$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String path) {
        EChatChatActivity.showErrorMessage(parent.parent.activity, path);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(I18nUtils.getInstance(parent.parent.activity.getBaseContext()).getString("saveFail"));
    }
}
