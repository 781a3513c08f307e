/*
 * Plays a video the web page asks for, either in VideoPlayerActivity or, in the default download
 * mode, through a player loader registered with EChatSDK or the built-in JZ full-screen player.
 * handle parses the request and picks the route by mode; playVideo runs on the UI thread and
 * chooses between the ijkplayer and system media backends at run time.
 */
package com.landaria.echatsdk.ui.handle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.echat.jzvd.JZDataSource;
import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.model.VideoMessage;
import com.landaria.echatsdk.ui.activity.VideoPlayerActivity;
import com.landaria.echatsdk.ui.base.CustomVideoPlayerStandard;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.customMediaPlayer.JZCustomMediaSystem;
import com.landaria.echatsdk.utils.customMediaPlayer.JZMediaIjkplayer;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

import java.io.FileDescriptor;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Video extends BaseHandle {

    public static final int VIDEO_TYPE = 4;
    public static final String HANDLE_NAME = "video";

    // 视频播放模式
    public static final int MODE_DOWNLOAD = 1;
    public static final int MODE_PLAYER = 2;
    /**
     * Fixed at construction; the two-argument constructor uses MODE_DOWNLOAD, and a value that
     * matches neither constant makes handle do nothing.
     */
    private final int mode;

    public Video(Activity activity, AgentWeb agentWeb, int mode) {
        super(activity, agentWeb);
        this.mode = mode;
    }

    public Video(Activity activity, AgentWeb agentWeb) {
        super(activity, agentWeb);
        mode = MODE_DOWNLOAD;
    }

    @Override
    public String handle(String requestData) {
        try {
            // Any parse or launch exception is logged and swallowed, and handle returns null on
            // every path.
            VideoMessage videoMessage = VideoMessage.parseObject(requestData);
            // A request with an empty url is ignored without feedback.
            if (!TextUtils.isEmpty(videoMessage.url)) {
                if (mode == MODE_DOWNLOAD) {
                    playVideo(videoMessage.url, videoMessage.title, videoMessage.fileName, videoMessage.downloadUrl);
                } else if (mode == MODE_PLAYER) {
                    VideoPlayerActivity.start(getActivity(), videoMessage.url);
                }
            }
        } catch (Exception e) {
            LogUtils.eTag("EChat_Handle", e);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getType() {
        return VIDEO_TYPE;
    }

    private void playVideo(final String url, final String title, final String fileName, final String downloadUrl) {
        // Without a host activity nothing is shown, not even the failure toast.
        if (getActivity() == null) {
            return;
        }
        EChatUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("playVideoFail"));
                    return;
                }
                // A player loader registered with EChatSDK takes over playback entirely and
                // receives the title, file name and download URL.
                if (EChatSDK.getInstance().getPlayerLoader() != null) {
                    try {
                        EChatSDK.getInstance().getPlayerLoader().playerVideo(getActivity(), title, url, fileName, downloadUrl);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_Handle", e);
                    }
                } else {
                    // The system backend is set first as the fallback, and is replaced by
                    // ijkplayer only if creating and releasing one succeeds.
                    JZVideoPlayer.setMediaInterface(new JZCustomMediaSystem());
                    boolean isIjkPlayerAvaiable = false;
                    try {
                        // fails with NoClassDefFoundError when ijkplayer is not bundled
                        new IjkMediaPlayer().release();
                        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
                        isIjkPlayerAvaiable = true;
                    } catch (NoClassDefFoundError ignored) {
                    }
                    try {
                        JZDataSource jzDataSource;
                        // For content URIs, ijkplayer gets a file descriptor opened from the URI,
                        // while the system backend takes the URI string itself.
                        if (EChatUtils.isContent(url)) {
                            if (isIjkPlayerAvaiable) {
                                FileDescriptor fileDescriptor = EChatUtils.getUri2Fd(getActivity(), Uri.parse(url));
                                jzDataSource = new JZDataSource(fileDescriptor);
                            } else {
                                jzDataSource = new JZDataSource(url);
                            }
                        } else {
                            jzDataSource = new JZDataSource(url);
                            // A remote file with a name gets objects set to that name and a
                            // download URL; a null downloadUrl falls back to the play URL, while
                            // an empty one is kept as it is.
                            if (!TextUtils.isEmpty(fileName)) {
                                String newDownLoadUrl = downloadUrl != null ? downloadUrl : url;
                                jzDataSource.objects = new Object[]{fileName, newDownLoadUrl};
                            }
                        }
                        // Full-screen orientation follows the current chat mode.
                        JZVideoPlayer.NORMAL_ORIENTATION = EChatCore.getInstance().getChatMode();
                        JZVideoPlayer.startFullscreen(getActivity(), CustomVideoPlayerStandard.class, jzDataSource);
                    } catch (Throwable e) {
                        LogUtils.eTag("EChat_Handle", e);
                        ToastUtils.showShort(I18nUtils.getInstance(getActivity()).getString("playVideoFail"));
                    }
                }
            }
        });
    }

    private Activity getActivity() {
        return getHostActivity();
    }
}
