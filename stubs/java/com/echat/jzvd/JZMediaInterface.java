// Stand-in for the chat SDK's video module (com.echat.jzvd, a fork of JiaoZiVideoPlayer 6.x shipped as a companion
// AAR of the EChat SDK), which Maven Central does not serve. Only what the app calls (full-screen playback of a
// JZDataSource through the JZMediaInterface set by setMediaInterface, back key, release), written from its callers.
package com.echat.jzvd;

import android.view.Surface;

/**
 * The decoder behind the player. Implementations play jzDataSource and report back to
 * JZVideoPlayer.getCurrentJzvd(): onPrepared(), onAutoCompletion(), onError(what, extra).
 */
public abstract class JZMediaInterface {
    public JZDataSource jzDataSource;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);
}
