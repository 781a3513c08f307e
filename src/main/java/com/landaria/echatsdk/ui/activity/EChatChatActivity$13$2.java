package com.landaria.echatsdk.ui.activity;

class EChatChatActivity$13$2 implements Runnable {
    public final EChatChatActivity$13 this$1;
    public final float val$progress;

    public EChatChatActivity$13$2(EChatChatActivity$13 parent, float progress) {
        this.this$1 = parent;
        this.val$progress = progress;
    }

    @Override
    public void run() {
        // The int cast truncates rather than rounds, so a progress of 99.9 shows as "99%".
        this.this$1.textView.setText((int) this.val$progress + "%");
    }
}
