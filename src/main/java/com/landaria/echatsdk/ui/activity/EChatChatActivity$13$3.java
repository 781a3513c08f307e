package com.landaria.echatsdk.ui.activity;

import com.landaria.imagebrowser.ImageBrowser;

import java.io.File;

class EChatChatActivity$13$3 implements Runnable {
    public final EChatChatActivity$13 this$1;
    public final File val$file;

    public EChatChatActivity$13$3(EChatChatActivity$13 parent, File file) {
        this.this$1 = parent;
        this.val$file = file;
    }

    @Override
    public void run() {
        // Show the downloaded local file at this position instead of the remote image, then hide
        // the progress views (8 is View.GONE).
        ImageBrowser.updateShowImageUrl(this.this$1.position, this.val$file.getAbsolutePath());
        this.this$1.layout.setVisibility(8);
        this.this$1.textView.setVisibility(8);
    }
}
