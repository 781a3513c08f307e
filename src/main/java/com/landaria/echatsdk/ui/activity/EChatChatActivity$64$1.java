package com.landaria.echatsdk.ui.activity;

import com.landaria.imagebrowser.model.ImagesModel;

class EChatChatActivity$64$1 implements Runnable {
    public final EChatChatActivity$64 this$1;
    public final ImagesModel val$imagesModel;

    public EChatChatActivity$64$1(EChatChatActivity$64 this$1, ImagesModel imagesModel) {
        this.this$1 = this$1;
        this.val$imagesModel = imagesModel;
    }

    /**
     * Runs on the handler after the model is built. It clears the foreground flag that was set
     * when loading began.
     */
    @Override
    public void run() {
        EChatChatActivity.showImageBrowser(this.this$1.this$0, this.this$1.val$position, this.val$imagesModel);
        EChatChatActivity.setForeground(this.this$1.this$0, false);
    }
}
