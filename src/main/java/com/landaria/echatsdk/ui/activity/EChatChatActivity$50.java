package com.landaria.echatsdk.ui.activity;

import android.net.Uri;

import com.landaria.echatsdk.ui.activity.chat.GalleryEvent;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.luban.CompressListener;

import java.io.File;

/**
 * Receives the result of compressing a picture before it is sent. sendAsFile chooses a file
 * message over the typed message.
 */
class EChatChatActivity$50 implements CompressListener {
    public final EChatChatActivity this$0;
    public final boolean val$sendAsFile;

    public EChatChatActivity$50(EChatChatActivity this$0, boolean sendAsFile) {
        this.this$0 = this$0;
        this.val$sendAsFile = sendAsFile;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUriReady(final Uri uri) {
        EChatChatActivity.dismissUriProgress(this.this$0);
        // While chatSuccessful is set, the result is queued as a gallery item and the sending
        // state is cleared, instead of sending here.
        if (this.this$0.chatSuccessful) {
            EChatChatActivity.addGalleryUri(this.this$0, uri);
            EChatChatActivity.clearSendingState(this.this$0);
            return;
        }
        this.this$0.hasUnreadMessage = false;
        // The URI must first be resolved to a file path, which may copy data, so this runs on the
        // pool.
        EChatChatActivity.getThreadPool(this.this$0).getExecutor().execute(new EChatChatActivity$50$1(this, uri));
    }

    @Override
    public void onFileReady(File file) {
        EChatChatActivity.dismissProgress(this.this$0);
        String path = file.getAbsolutePath();
        if (this.this$0.chatSuccessful) {
            EChatChatActivity.addGalleryEvent(this.this$0, GalleryEvent.create(this.this$0.getApplicationContext(), path));
            EChatChatActivity.clearSendingState(this.this$0);
            return;
        }
        this.this$0.hasUnreadMessage = false;
        if (this.val$sendAsFile) {
            EChatChatActivity.sendFileMsg(this.this$0, path);
        } else {
            EChatChatActivity.sendFileMsgWithType(this.this$0, path, 1);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.eTag("EChat_UI", e);
        EChatChatActivity.dismissErrorProgress(this.this$0);
        if (this.this$0.chatSuccessful) {
            EChatChatActivity.clearSendingState(this.this$0);
        }
        // The send state is reset on every failure, whether or not chatSuccessful is set.
        this.this$0.setSendState(1);
        this.this$0.hasUnreadMessage = false;
    }
}
