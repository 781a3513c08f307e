// Stand-in for the chat SDK's audio module (com.echat.audio, a companion AAR of the EChat customer-service SDK,
// modelled on RongCloud's AudioRecordManager/AudioPlayManager), which Maven Central does not serve.
// Only the members the app calls, written from its callers (RecordEvent, EChatChatActivity).
// Plays with the platform MediaPlayer; one sound at a time.
package com.echat.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Stops what is playing, then plays uri; the listener hears onStart, then onComplete or onStop. */
    public void startPlay(Context context, final Uri uri, IAudioPlayListener listener) {
        stopPlay();
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context, uri);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    IAudioPlayListener l = AudioPlayManager.this.listener;
                    reset();
                    if (l != null) {
                        l.onComplete(uri);
                    }
                }
            });
            mp.prepare();
            mp.start();
        } catch (IOException | RuntimeException e) {
            mp.release();
            if (listener != null) {
                listener.onStop(uri);
            }
            return;
        }
        player = mp;
        playingUri = uri;
        this.listener = listener;
        if (listener != null) {
            listener.onStart(uri);
        }
    }

    /** Stops what is playing; its listener hears onStop. */
    public void stopPlay() {
        if (player == null) {
            return;
        }
        IAudioPlayListener l = listener;
        Uri uri = playingUri;
        try {
            player.stop();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        reset();
        if (l != null) {
            l.onStop(uri);
        }
    }

    /** Stops playback when the screen goes away. */
    public void stop() {
        stopPlay();
    }

    /** Stops playback and lets go of the player and listener. */
    public void release() {
        stopPlay();
        listener = null;
    }

    private void reset() {
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        listener = null;
    }
}
