/*
 * Adapts the platform MediaPlayer to the JZ video player's media interface. prepare builds a fresh
 * MediaPlayer from jzDataSource.url and starts asynchronous preparation. The control methods
 * forward to it and do nothing while none exists. The three MediaPlayer callbacks are passed
 * through mainHandler to whichever player JZVideoPlayer.getCurrentJzvd reports when the posted
 * runnable runs. The single mediaPlayer field is shared by every method: release frees and clears
 * it, and prepare calls release first, so at most one MediaPlayer is held.
 */
package com.landaria.echatsdk.utils.customMediaPlayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.echat.jzvd.JZMediaInterface;
import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.LogUtils;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The video player's decoder on the platform MediaPlayer. The source may be a URL or path
 * (String), a content Uri or a FileDescriptor; events go to the player that is showing.
 */
public class JZCustomMediaSystem extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "EChat_Media";

    /**
     * Used by the callbacks so the player widget is only touched on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null before the first prepare and after release; every method checks it before use.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        // Frees any earlier MediaPlayer before the field is overwritten.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            Object url = jzDataSource.url;
            // Picks the setDataSource overload by runtime type; any other value, including null,
            // is passed as its String form.
            if (url instanceof FileDescriptor) {
                mediaPlayer.setDataSource((FileDescriptor) url);
            } else if (url instanceof Uri) {
                mediaPlayer.setDataSource(ApplicationProvider.getApplication(), (Uri) url);
            } else {
                mediaPlayer.setDataSource(String.valueOf(url));
            }
            // Returns at once; onPrepared fires once playback can begin.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            LogUtils.eTag(TAG, "cannot play " + jzDataSource.url, e);
            // Setup failures go through onError just as playback errors do, so the player widget
            // sees a single error path.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // The platform seekTo takes int milliseconds, so the long position is narrowed.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // With no MediaPlayer, both position and duration read as 0.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The current player is looked up when the runnable runs, not when the event fired; if
        // none is showing, the event is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayer.getCurrentJzvd();
                if (player != null) {
                    player.onPrepared();
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayer.getCurrentJzvd();
                if (player != null) {
                    player.onAutoCompletion();
                }
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayer.getCurrentJzvd();
                if (player != null) {
                    player.onError(what, extra);
                }
            }
        });
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }
}
