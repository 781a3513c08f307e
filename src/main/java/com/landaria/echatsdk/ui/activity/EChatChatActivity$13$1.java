package com.landaria.echatsdk.ui.activity;

/**
 * Shows the fixed loading text while the download's total size is unknown.
 */
class EChatChatActivity$13$1 implements Runnable {
    public final EChatChatActivity$13 this$1;

    public EChatChatActivity$13$1(EChatChatActivity$13 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        this.this$1.textView.setText("正在加载");
    }
}
