package com.landaria.echatsdk.ui.activity;

import android.view.View;

import com.landaria.imagebrowser.ImageBrowser;

class EChatChatActivity$4$1$2 implements Runnable {
    public final EChatChatActivity$4$1 parent;
    public final String path;

    public EChatChatActivity$4$1$2(EChatChatActivity$4$1 parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void run() {
        // The stored file replaces the image at this position, and the progress views are hidden.
        ImageBrowser.updateShowImageUrl(this.parent.position, this.path);
        this.parent.parent.layout.setVisibility(View.GONE);
        this.parent.parent.textView.setVisibility(View.GONE);
    }
}
