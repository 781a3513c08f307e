// Stand-in for the chat SDK's video module (com.echat.jzvd, a fork of JiaoZiVideoPlayer 6.x shipped as a companion
// AAR of the EChat SDK), which Maven Central does not serve. Only what the app calls (full-screen playback of a
// JZDataSource through the JZMediaInterface set by setMediaInterface, back key, release), written from its callers.
package com.echat.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

/**
 * A video view: a TextureView whose surface is handed to the current JZMediaInterface. startFullscreen puts
 * a player over the activity's content; backPress takes it away.
 */
public abstract class JZVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /** Orientation restored when full screen ends. */
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

    private static final int FULLSCREEN_ID = View.generateViewId();

    private static JZMediaInterface mediaInterface;
    private static JZVideoPlayer currentJzvd;

    public JZDataSource jzDataSource;
    public int currentState = STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    protected TextureView textureView;
    private Surface surface;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setMediaInterface(JZMediaInterface jzMediaInterface) {
        mediaInterface = jzMediaInterface;
    }

    /** The player that is playing (the one decoder callbacks are for). */
    public static JZVideoPlayer getCurrentJzvd() {
        return currentJzvd;
    }

    /** Creates a player of the given class over the activity's content and starts playing the source. */
    public static void startFullscreen(Context context, Class<?> playerClass, JZDataSource dataSource) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup vp = activity.findViewById(android.R.id.content);
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        try {
            Constructor<?> constructor = playerClass.getConstructor(Context.class);
            JZVideoPlayer player = (JZVideoPlayer) constructor.newInstance(activity);
            player.setId(FULLSCREEN_ID);
            vp.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
            player.setUp(dataSource, SCREEN_WINDOW_FULLSCREEN);
            player.startVideo();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create player " + playerClass.getName(), e);
        }
    }

    /** Leaves full screen if a full-screen player is showing; true when it did. */
    public static boolean backPress() {
        JZVideoPlayer player = currentJzvd;
        if (player == null || player.currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            return false;
        }
        releaseAllVideos();
        return true;
    }

    /** Stops playback and removes the full-screen player. */
    public static void releaseAllVideos() {
        JZVideoPlayer player = currentJzvd;
        currentJzvd = null;
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        if (player != null) {
            player.onStateNormal();
            if (player.currentScreen == SCREEN_WINDOW_FULLSCREEN && player.getParent() instanceof ViewGroup) {
                Activity activity = scanForActivity(player.getContext());
                ((ViewGroup) player.getParent()).removeView(player);
                if (activity != null) {
                    activity.setRequestedOrientation(NORMAL_ORIENTATION);
                }
            }
        }
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setUp(JZDataSource dataSource, int screen) {
        this.jzDataSource = dataSource;
        this.currentScreen = screen;
        onStateNormal();
    }

    /** Adds the texture view; the decoder is prepared once its surface exists. */
    public void startVideo() {
        if (mediaInterface == null) {
            onError(0, 0);
            return;
        }
        if (currentJzvd != null && currentJzvd != this) {
            releaseAllVideos();
        }
        currentJzvd = this;
        mediaInterface.jzDataSource = jzDataSource;
        if (textureView != null) {
            removeView(textureView);
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        onStatePreparing();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaInterface != null && currentJzvd == this) {
            mediaInterface.setSurface(surface);
            mediaInterface.prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** Decoder callback: ready, so playback starts. */
    public void onPrepared() {
        if (mediaInterface != null) {
            mediaInterface.start();
        }
        onStatePlaying();
    }

    /** Decoder callback: reached the end. */
    public void onAutoCompletion() {
        onStateAutoComplete();
    }

    /** Decoder callback: failed. */
    public void onError(int what, int extra) {
        onStateError();
    }

    /** Tapping the video pauses or resumes it. */
    public void togglePlay() {
        if (mediaInterface == null) {
            return;
        }
        if (currentState == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (currentState == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        } else if (currentState == STATE_NORMAL || currentState == STATE_AUTO_COMPLETE || currentState == STATE_ERROR) {
            startVideo();
        }
    }

    public void onStateNormal() {
        currentState = STATE_NORMAL;
    }

    public void onStatePreparing() {
        currentState = STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = STATE_PAUSE;
    }

    public void onStateAutoComplete() {
        currentState = STATE_AUTO_COMPLETE;
    }

    public void onStateError() {
        currentState = STATE_ERROR;
    }
}
