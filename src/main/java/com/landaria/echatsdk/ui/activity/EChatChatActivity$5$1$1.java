package com.landaria.echatsdk.ui.activity;

import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

/**
 * Save-result toasts. The saved path is ignored, and only success or failure matters.
 */
class EChatChatActivity$5$1$1 implements EChatChatActivity.ResultCallback {
    public final EChatChatActivity$5$1 parent;

    public EChatChatActivity$5$1$1(EChatChatActivity$5$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String path) {
        ToastUtils.showShort(I18nUtils.getInstance(parent.parent.activity.getBaseContext()).getString("saveSuccess"));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(I18nUtils.getInstance(parent.parent.activity.getBaseContext()).getString("saveFail"));
    }
}
