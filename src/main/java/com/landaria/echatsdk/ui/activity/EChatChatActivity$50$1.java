package com.landaria.echatsdk.ui.activity;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Runs on the thread pool, so copying the URI content to a file stays off the UI thread.
 */
class EChatChatActivity$50$1 implements Runnable {
    public final EChatChatActivity$50 this$1;
    public final Uri val$uri;

    public EChatChatActivity$50$1(EChatChatActivity$50 this$1, Uri uri) {
        this.this$1 = this$1;
        this.val$uri = uri;
    }

    @Override
    public void run() {
        // A path already copied for this URI is reused. Only on a miss is the content copied and
        // the path cached, so a repeated send skips the copy.
        String absPath = EChatChatActivity.getCachedPath(this.this$1.this$0, this.val$uri);
        if (TextUtils.isEmpty(absPath)) {
            absPath = EChatChatActivity.copyUriToFile(this.this$1.this$0, this.val$uri);
            EChatChatActivity.cacheUriPath(this.this$1.this$0, this.val$uri, absPath);
        }
        if (this.this$1.val$sendAsFile) {
            EChatChatActivity.sendFileMsg(this.this$1.this$0, absPath);
        } else {
            EChatChatActivity.sendFileMsgWithType(this.this$1.this$0, absPath, 1);
        }
    }
}
