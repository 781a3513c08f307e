package com.landaria.echatsdk.ui.activity;

import com.landaria.echatsdk.utils.LogUtils;

/**
 * Runs on the main executor when the image has no big url.
 */
class EChatChatActivity$4$1$1 implements Runnable {
    public final EChatChatActivity$4$1 parent;

    public EChatChatActivity$4$1$1(EChatChatActivity$4$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only logs, so nothing is shown or downloaded.
        LogUtils.eTag("EChat_UI", "no sourceImage BUG");
    }
}
