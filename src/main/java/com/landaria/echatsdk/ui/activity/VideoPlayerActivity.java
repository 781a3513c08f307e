/*
 * Shows one video full screen. start() puts the URL in an intent extra. onCreate reads it back,
 * picks a media backend for the static JZVideoPlayer, builds a data source and opens the
 * fullscreen player. The backend must be set before startFullscreen is called. onPause releases
 * every video held by that shared player state.
 */
package com.landaria.echatsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.echat.jzvd.JZDataSource;
import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.ui.base.CustomVideoPlayerStandard;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.customMediaPlayer.JZCustomMediaSystem;
import com.landaria.echatsdk.utils.customMediaPlayer.JZMediaIjkplayer;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

import java.io.FileDescriptor;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerActivity extends Activity {

    private static final String EXTRA_VIDEO_URL = "extra_video_url";
    private static final String TAG = "EChat_Video";

    /**
     * A null context is ignored, but a null or empty URL still launches the activity, and onCreate
     * then finishes it at once.
     */
    public static void start(Context context, String videoUrl) {
        if(context == null) {
            return;
        }
        Intent starter = new Intent(context, VideoPlayerActivity.class);
        starter.putExtra(EXTRA_VIDEO_URL,videoUrl);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JZVideoPlayer.backPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation comes from the chat mode of the core singleton.
        setRequestedOrientation(EChatCore.getInstance().getChatMode());
        String videoUrl =  getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if(TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        // The system player is set first so it stays in effect if the ijkplayer probe below fails.
        JZVideoPlayer.setMediaInterface(new JZCustomMediaSystem());
        JZDataSource jzDataSource;
        JZDataSource jzDataSourceOld;
        boolean hasIjkPlayer = false;
        // Probe whether the ijkplayer library is present; fall back to the system player otherwise
        try {
            // The player is built and released at once only so that a missing library shows up as
            // NoClassDefFoundError.
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.release();
            JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
            hasIjkPlayer = true;
        } catch (NoClassDefFoundError e) {
            hasIjkPlayer = false;
        }
        try {
            // Content URIs are opened as a file descriptor only for the ijkplayer backend; the
            // system player gets the URI string.
            if(EChatUtils.isContent(videoUrl)) {
                if(hasIjkPlayer) {
                    FileDescriptor vFd = EChatUtils.getUri2Fd(getBaseContext(),Uri.parse(videoUrl));
                    jzDataSourceOld = new JZDataSource(vFd);
                } else {
                    jzDataSourceOld = new JZDataSource(videoUrl);
                }
            } else {
                jzDataSourceOld = new JZDataSource(videoUrl);
            }
            jzDataSource = jzDataSourceOld;
            JZVideoPlayer.startFullscreen(this, CustomVideoPlayerStandard.class, jzDataSource);
        } catch (Throwable e) {
            LogUtils.eTag(TAG, e);
            ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoFail"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause stops playback once the screen is left.
        JZVideoPlayer.releaseAllVideos();
    }
}
