package com.landaria.echatsdk.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.echat.audio.AudioPlayManager;

/**
 * Runs one audio command named by action. Matching is case-sensitive, and an unknown or null
 * action does nothing.
 */
class EChatChatActivity$23 implements Runnable {
    public final EChatChatActivity activity;
    public final String action;
    public final int mode;
    public final Activity hostActivity;
    public final String playUrl;

    public EChatChatActivity$23(EChatChatActivity activity, String action, int mode, Activity hostActivity, String playUrl) {
        this.activity = activity;
        this.action = action;
        this.mode = mode;
        this.hostActivity = hostActivity;
        this.playUrl = playUrl;
    }

    @Override
    public void run() {
        if ("init".equals(this.action)) {
            EChatChatActivity.applyMode(this.activity, this.mode);
        } else if ("startrecord".equals(this.action)) {
            // The record steps all pass hostActivity, not the chat activity itself.
            EChatChatActivity.getRecordEvent(this.activity).startRecord(this.hostActivity);
        } else if ("willcancelrecord".equals(this.action)) {
            EChatChatActivity.getRecordEvent(this.activity).willCancelRecord(this.hostActivity);
        } else if ("continuerecord".equals(this.action)) {
            EChatChatActivity.getRecordEvent(this.activity).continueRecord(this.hostActivity);
        } else if ("stoprecord".equals(this.action)) {
            EChatChatActivity.getRecordEvent(this.activity).stopRecord(this.hostActivity);
        } else if ("play".equals(this.action)) {
            // An empty or null url makes "play" do nothing.
            if (!TextUtils.isEmpty(this.playUrl)) {
                // playing the same url again stops it
                if (!playUrl.equals(EChatChatActivity.getPlayingUrl(this.activity))) {
                    Uri url = Uri.parse(playUrl);
                    // The listener keeps the session id and registered flag up to date for this
                    // playback.
                    AudioPlayManager.getInstance().startPlay(this.activity, url, new EChatChatActivity$23$1(this));
                } else {
                    AudioPlayManager.getInstance().stopPlay();
                }
            }
        } else if ("stopplay".equals(this.action)) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }
}
