package com.landaria.echatsdk.ui.activity;

import android.net.Uri;

import com.echat.audio.IAudioPlayListener;

/**
 * Keeps the activity's playback state in step with the player. Start stores playUrl via
 * setSessionId and sets registered to true. Stop and completion both clear them to "" and false.
 */
class EChatChatActivity$23$1 implements IAudioPlayListener {
    public final EChatChatActivity$23 this$1;

    public EChatChatActivity$23$1(EChatChatActivity$23 parent) {
        this.this$1 = parent;
    }

    @Override
    public void onStart(Uri uri) {
        EChatChatActivity.setSessionId(this.this$1.activity, this.this$1.playUrl);
        EChatChatActivity.setRegistered(this.this$1.activity, true);
    }

    @Override
    public void onStop(Uri uri) {
        EChatChatActivity.setSessionId(this.this$1.activity, "");
        EChatChatActivity.setRegistered(this.this$1.activity, false);
    }

    @Override
    public void onComplete(Uri uri) {
        EChatChatActivity.setSessionId(this.this$1.activity, "");
        EChatChatActivity.setRegistered(this.this$1.activity, false);
    }
}
