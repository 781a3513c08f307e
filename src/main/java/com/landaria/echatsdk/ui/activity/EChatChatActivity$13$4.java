package com.landaria.echatsdk.ui.activity;

import com.landaria.echatsdk.utils.privacy.I18nUtils;

class EChatChatActivity$13$4 implements Runnable {
    public final EChatChatActivity$13 this$1;

    public EChatChatActivity$13$4(EChatChatActivity$13 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        // After a failed download, the label goes back to the localized "full_image" string.
        this.this$1.textView.setText(I18nUtils.getInstance(this.this$1.activity).getString("full_image"));
    }
}
