package com.landaria.echatsdk.ui.activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.echat.jzvd.JZDataSource;
import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.model.DialogMessage;
import com.landaria.echatsdk.model.DialogMessageCallBack;
import com.landaria.echatsdk.model.EchatMessage;
import com.landaria.echatsdk.model.ToastMessage;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.model.VideoMessage;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.local.VoiceLocalMsg;
import com.landaria.echatsdk.model.msg.send.RequestUploadMsg;
import com.landaria.echatsdk.ui.activity.chat.GalleryEvent;
import com.landaria.echatsdk.ui.base.CustomVideoPlayerStandard;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.customMediaPlayer.JZCustomMediaSystem;
import com.landaria.echatsdk.utils.customMediaPlayer.JZMediaIjkplayer;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.ImageDownloader;
import com.landaria.echatsdk.utils.privacy.MessageFactory;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;
import java.io.FileDescriptor;
import java.util.Queue;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {
    public static int downloadMode;
    /**
     * Single-bit values, meant to be combined with OR and tested with AND.
     */
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    private static final int MSG_CANCEL_ALL;
    private static final int MSG_CHECK_HTML5_READY;
    private int connectState;
    private ExecutorProvider chatManager;
    public FrameLayout chatFrame;
    public LinearLayout chatLayout;
    private ChatHandler uiHandler;
    private boolean isNetworkAvailable;
    private boolean isH5UpdateSucceeded;
    private GalleryEvent galleryEvent;
    private final Queue<UploadMediaObject> uploadQueue;

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        private DownloadCompleteReceiver2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // A broadcast without the extra yields -1, which only matches if -1 itself was
                    // ever put in the set.
                    long downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                    // IDs in this set are downloads started as saves. Removing the ID on
                    // completion means each one shows the save toast only once.
                    if (getDownloadIds(EChatChatActivity.this).contains(downloadId)) {
                        getDownloadIds(EChatChatActivity.this).remove(Long.valueOf(downloadId));
                        ToastUtils.showShort(I18nUtils
                                .getInstance(getBaseContext())
                                .getString("saveSuccess"));
                    } else if (downloadMode == 2) { // 打开文件
                        openDownloadedFile(getBaseContext(), downloadId);
                    }
                }
            }
        }
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String
                        extra_video_url =
                        bundle.getString("extra_video_url");
                String
                        extra_video_file_name =
                        bundle.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this, EChatChatActivity.this, extra_video_url,
                        extra_video_file_name);
            }
        }
    }

    public interface ImageDownloadCallback {
        void onDownloaded(String path);

        void onFailed(String error);
    }

    /**
     * Downloads the bean's big-image URL to path/name and forwards only the outcome to callback.
     */
    private void handleDownloadViewImage(String name, String path, ImagesModel.ImageBean bean, int position,
                                         TextView view, LinearLayout layout, ImageDownloadCallback callback) {
        Log.i("EChat_UI", "DownloadImage -> handleDownloadViewImage");
        ImageDownloader.getInstance(this)
                .download(bean.getBigUrl(), path, name, new ImageDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(String localPath) {
                        callback.onDownloaded(localPath);
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.onFailed(error);
                    }
                });
    }

    @Override
    public void playVideoMessage(VideoMessage video) {
        if (video == null) {
            return;
        }
        // An empty title is normalized to "" so the player never receives null.
        if (TextUtils.isEmpty(video.title)) {
            video.title = "";
        }
        // Lookup order: local path, then remote URL, then stored messages found by clientFileId.
        // Content URIs are checked by query, plain paths by File.exists.
        if (!TextUtils.isEmpty(video.localVideoPath)) {
            if (EChatUtils.isContent(video.localVideoPath)) {
                Uri uri = Uri.parse(video.localVideoPath);
                if (!EChatUtils.queryUriFilexists(getBaseContext(), uri)) {
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoError"));
                    return;
                }
            } else {
                File file = new File(video.localVideoPath);
                if (!file.exists()) {
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoError"));
                    return;
                }
            }
            playVideo(video.localVideoPath, video.title, null, null);
        } else if (!TextUtils.isEmpty(video.url)) {
            playVideo(video.url, video.title, video.fileName, video.downloadUrl);
        } else {
            // The repository lookup runs on the disk IO executor. playVideo switches back to the
            // main thread itself.
            chatManager.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (WebSocketMessage message : EChatCore.getInstance().getMessageRepository()
                            .getWebSocketMessagesBySyncInClientFileId(video.clientFileId)) {
                        // Parsed directly as VideoLocalMsg, which is what makes the cast below
                        // hold.
                        LocalMsg localMsg = JsonUtil.toBean(message.getData(), VideoLocalMsg.class);
                        // Every stored message with a matching clientFileId triggers its own
                        // playback attempt.
                        if (localMsg.getClientFileId().equals(video.clientFileId)) {
                            VideoLocalMsg videoLocalMsg = (VideoLocalMsg) localMsg;
                            if (!TextUtils.isEmpty(videoLocalMsg.localVideoPath)) {
                                File file = new File(videoLocalMsg.localVideoPath);
                                // A content URI is never an existing file path, so it always falls
                                // through to the URI query below.
                                if (!file.exists()) {
                                    if (EChatUtils.isContent(videoLocalMsg.localVideoPath)) {
                                        Uri uri = Uri.parse(videoLocalMsg.localVideoPath);
                                        if (!EChatUtils.queryUriFilexists(getBaseContext(), uri)) {
                                            ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoError"));
                                            return;
                                        }

                                    } else {
                                        ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoError"));
                                        return;
                                    }
                                }
                                playVideo(videoLocalMsg.localVideoPath, video.title, null, null);
                            } else if (!TextUtils.isEmpty(videoLocalMsg.remoteVideoPath)) {
                                playVideo(videoLocalMsg.remoteVideoPath, video.title, null, null);
                            } else {
                                LogUtils.eTag("EChat_UI", I18nUtils.getInstance(getBaseContext()).getString("playVideoError"));
                                ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoError"));
                            }
                        }
                    }
                }
            });
        }

    }

    private void playVideo(String url, String title, String fileName, String downloadUrl) {
        // Posted to the main thread because playVideoMessage may call this from the disk IO
        // thread.
        chatManager.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoFail"));
                    return;
                }
                // A host-supplied player loader takes precedence over the built-in player. If it
                // throws, the error is logged and the built-in player is still not used.
                if (EChatSDK.getInstance().getPlayerLoader() != null) {
                    try {
                        EChatSDK.getInstance().getPlayerLoader().playerVideo(EChatChatActivity.this, title, url, fileName, downloadUrl);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    return;
                }
                LogUtils.iTag("EChat_UI", "playVideo: url:" + url + ",title:" + title);

                int playerType = 0;
                // 使用系统自带播放器
                JZVideoPlayer.setMediaInterface(new JZCustomMediaSystem());
                try {
                    // 优先加载ijk
                    new IjkMediaPlayer();
                    JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
                    playerType = 1;
                } catch (Throwable e) {
                }
                try {
                    JZDataSource jzDataSource;
                    if (EChatUtils.isContent(url)) {
                        // For content URIs, ijk is given an opened FileDescriptor, while the
                        // system player is handed the URI string itself.
                        if (playerType == 1) {
                            Uri uri = Uri.parse(url);
                            FileDescriptor fd = EChatUtils.getUri2Fd(getBaseContext(), uri);
                            //这里传入的是视频的FileDescriptor
                            jzDataSource = new JZDataSource(fd);
                        } else {
                            //这里传入的是视频的地址，本地视频也可以
                            jzDataSource = new JZDataSource(url);
                        }
                    } else {
                        jzDataSource = new JZDataSource(url);
                        // The [fileName, link] pair is attached only for non-content sources with
                        // a file name. Local playback passes null, so it never carries one.
                        if (!TextUtils.isEmpty(fileName)) {
                            // With no separate download URL, the playback URL doubles as the
                            // download link.
                            String link = downloadUrl == null ? url : downloadUrl;
                            jzDataSource.objects = new Object[]{fileName, link};
                        }
                    }
                    // 设置播放器方向
                    JZVideoPlayer.NORMAL_ORIENTATION = EChatCore.getInstance().getScreenOrientation();

                    // 全屏播放
                    JZVideoPlayer.startFullscreen(EChatChatActivity.this, CustomVideoPlayerStandard.class, jzDataSource);
                } catch (Throwable e) {
                    LogUtils.eTag("EChat_UI", e);
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoFail"));
                }
            }
        });
    }

    @Override
    public void showToast(ToastMessage message) {
        if (message == null) {
            return;
        }
        switch (message.type) {
            case "long":
                ToastUtils.showLongSafe(message.message);
                break;
            case "short":
                ToastUtils.showShortSafe(message.message);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog(DialogMessage message) {
        if (message == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(EChatChatActivity.this);
        // Appending "" makes the message a non-null String, so a null message shows as the text
        // "null".
        builder.setTitle(message.title).setMessage(message.message + "");
        // Dialog results go back to H5 as DialogMessageCallBack codes. In prompt and confirm,
        // buttonLabels[0] sits on the negative button and reports 1, buttonLabels[1] sits on the
        // positive button and reports 0, and alert always reports 0.
        switch (message.type) {
            case "alert": {
                builder.setCancelable(false);
                if (message.buttonLabels == null) {
                    // Only buttonLabels[0] is read here, so extra labels are ignored.
                    message.buttonLabels = new String[]{I18nUtils.getInstance(this).getString("ok")};
                }
                builder.setPositiveButton(message.buttonLabels[0], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogUtils.iTag("EChat_UI", which);
                                // Results are posted through the handler so the JS call runs after
                                // the click handler has dismissed the dialog.
                                getHandler(EChatChatActivity.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadJSFun(EchatMessage.of("dialog", new DialogMessageCallBack(0, null).toJSONString()).toJSONString());
                                    }
                                });
                            }
                        }
                );
            }
            break;
            case "prompt": {
                builder.setCancelable(false);
                // An array with fewer than two labels is replaced wholesale, so a single supplied
                // label is dropped in favour of both defaults.
                if (message.buttonLabels == null || message.buttonLabels.length < 2) {
                    message.buttonLabels = new String[]{I18nUtils.getInstance(this).getString("ok"), I18nUtils.getInstance(this).getString("cancel")};
                }
                final EditText editText = new EditText(this);
                builder.setView(editText).setNegativeButton(message.buttonLabels[0], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The text is read at click time and captured before the post, so
                                // the value sent to H5 does not depend on the dialog after
                                // dismissal.
                                String text = editText.getText().toString();
                                getHandler(EChatChatActivity.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadJSFun(EchatMessage.of("dialog", new DialogMessageCallBack(1, text).toJSONString()).toJSONString());
                                    }
                                });
                            }
                        })
                        .setPositiveButton(message.buttonLabels[1], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                getHandler(EChatChatActivity.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadJSFun(EchatMessage.of("dialog", new DialogMessageCallBack(0, null).toJSONString()).toJSONString());
                                    }
                                });
                            }
                        });
            }
            break;
            case "confirm": {
                builder.setCancelable(false);
                if (message.buttonLabels == null || message.buttonLabels.length < 2) {
                    message.buttonLabels = new String[]{I18nUtils.getInstance(this).getString("ok"), I18nUtils.getInstance(this).getString("cancel")};
                }
                builder.setNegativeButton(message.buttonLabels[0], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getHandler(EChatChatActivity.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadJSFun(EchatMessage.of("dialog", new DialogMessageCallBack(1, null).toJSONString()).toJSONString());
                                    }
                                });
                            }
                        })
                        .setPositiveButton(message.buttonLabels[1], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                getHandler(EChatChatActivity.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadJSFun(EchatMessage.of("dialog", new DialogMessageCallBack(0, null).toJSONString()).toJSONString());
                                    }
                                });
                            }
                        });
            }
            break;
            default:
                break;
        }
        // An unknown type still shows a dialog, with only a title and message and no buttons.
        builder.show();
    }

    @Override
    public void onStateChanged(int serviceState) {
        connectState = serviceState;
        // States 20001 and 20003 both reload the chat. Every other state is only recorded in
        // connectState.
        if (serviceState == 20001) {
            // Posting keeps reloadChat on uiHandler's thread whatever thread delivered the state
            // change.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    reloadChat(EChatChatActivity.this);
                }
            });
        } else if (serviceState == 20003) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    reloadChat(EChatChatActivity.this);
                }
            });
        }
    }

    @Override
    public void openMediaSource(String returnType, int format, boolean cropEnable, int maxSelectFiles) {
        if ("camera".equals(returnType)) {
            // Camera and microphone are requested together. Denying either leads to the settings
            // dialog instead of opening the camera.
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE")
                    .rationale(new PermissionUtils.RationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.RationaleListener.RationaleRequest shouldRequest) {
                            PermissionHelper.showRationaleDialog(shouldRequest, EChatChatActivity.this);
                        }
                    }).callback(new PermissionUtils.PermissionCallback2() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(EChatChatActivity.this, CameraActivity.class);
                    long fileSize = SdkConfig.getInstance().uploadFileSize;
                    // A configured size of 0 means no limit was set, so the default 5242880 bytes
                    // (5 × 1024 × 1024, i.e. 5 MiB) is passed instead.
                    intent.putExtra("extra_size", fileSize == 0L ? 5242880L : fileSize);
                    // The request code is the only record of whether cropping was asked for: 17021
                    // with crop, 17022 without. Result handling must use the same pair.
                    if (cropEnable) {
                        startActivityForResult(intent, 17021);
                    } else {
                        startActivityForResult(intent, 17022);
                    }
                }

                @Override
                public void onDenied() {
                    PermissionHelper.showOpenAppSettingDialog(EChatChatActivity.this);
                }
            }).request();
        } else if ("gallery".equals(returnType)) {
            // Any returnType other than camera or gallery is ignored.
            galleryEvent.open(this, cropEnable, maxSelectFiles);
        }
    }

    public void prepareUpload(UploadMediaObject mediaObject) {
        try {
            JSONObject messageObject = new JSONObject();
            messageObject.put("functionName", "prepareUpload");
            // Round-tripping through JSON makes value a nested object rather than a quoted string.
            messageObject.put("value", JsonUtil.fromJson(JsonUtil.toJSON(mediaObject)));
            loadJSConnectionFun(messageObject.toString());
        } catch (JSONException e) {
            LogUtils.eTag("EChat_UI", e);
        }
    }

    /**
     * The object is queued before H5 is told, so the queue order matches the order of
     * prepareUpload calls.
     */
    private void enqueueUpload(String mediaPath, int type) {
        UploadMediaObject mediaObject = new UploadMediaObject(mediaPath, type);
        uploadQueue.offer(mediaObject);
        prepareUpload(mediaObject);
    }

    private void sendVoice(Uri voiceUri, int dur) {
        // Runs on the chat pool, keeping file checks, JSON building and the repository save off
        // the caller's thread.
        obtainChatPool(5).execute(new ThreadUtils.ThreadTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() throws RemoteException, JSONException {
                File voiceFile = new File(voiceUri.getPath());
                JSONObject returnValue = new JSONObject();
                JSONObject valueObject = new JSONObject();
                returnValue.put("functionName", "voice");
                // A missing recording skips storage and upload entirely. H5 then only receives
                // type "fail".
                if (voiceFile.exists()) {
                    valueObject.put("type", "success");
                    valueObject.put("duration", dur);

                    // build a wss msg,to insStorage
                    VoiceLocalMsg wssMessageData = new VoiceLocalMsg();
                    wssMessageData.localFile = voiceUri.getPath();// local audio path
                    wssMessageData.duration = dur;
                    wssMessageData.msgType = 1;
                    wssMessageData.sendStatus = 1;
                    final String clientFileId = wssMessageData.getClientFileId();
                    // The factory takes a JSON snapshot of wssMessageData, so later field changes
                    // do not reach storageMessage on their own.
                    WebSocketMessage storageMessage = MessageFactory.create(JsonUtil.toJSON(wssMessageData), "voice_local", EChatCore.getInstance().getVisitorId(), wssMessageData.getClientFileId());

                    // h5 send upload msg
                    JSONObject messageObject = new JSONObject();
                    messageObject.put("functionName", "prepareUpload");
                    messageObject.put("value", JsonUtil.fromJson(JsonUtil.toJSON(wssMessageData)));
                    loadJSConnectionFun(messageObject.toString());

                    // build RequestUploadMsg and upload
                    RequestUploadMsg requestUploadMsg = new RequestUploadMsg();
                    requestUploadMsg.setEt(requestUploadMsg.getEt());
                    requestUploadMsg.ft = 3;
                    requestUploadMsg.clientFileId = clientFileId;
                    requestUploadMsg.voiceDuration = dur;
                    requestUploadMsg.uploadServiceType = EChatCore.getInstance().getUploadServiceType();

                    // check connection before requesting the upload token
                    if (isConnected(EChatChatActivity.this)) {
                        getConnectService(EChatChatActivity.this).send(JsonUtil.toJSON(requestUploadMsg));
                    } else {
                        LogUtils.iTag("EChat_UI", "send Request token and network down, mark fail");
                        // storageMessage was serialized at creation with sendStatus 1, so after
                        // marking the failure its data must be rewritten below. Otherwise the
                        // stored copy would still read as sending.
                        wssMessageData.sendStatus = 3;// temp for mark msg fail
                        JSONObject errorObject = new JSONObject();
                        errorObject.put("functionName", "uploadProgress");
                        errorObject.put("value", JsonUtil.fromJson(JsonUtil.toJSON(wssMessageData)));
                        loadJSConnectionFun(errorObject.toString());
                        storageMessage.setData(JsonUtil.toJSON(wssMessageData));
                    }
                    // The message is saved whether or not the token request went out. When
                    // connected, the stored sendStatus stays 1.
                    EChatCore.getInstance().getMessageRepository().save(storageMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                        @Override
                        public void onLoaded(Long id) {
                        }
                    });
                } else {
                    ToastUtils.showShortSafe(I18nUtils.getInstance(getBaseContext()).getString("voiceRecordFail"));
                    valueObject.put("type", "fail");
                }
                // value is attached for both success and failure, so H5 always receives a voice
                // result.
                returnValue.put("value", valueObject);

                return returnValue;
            }

            @Override
            public void onSuccess(JSONObject returnValue) {
                // The result for H5 is built in the background and passed to loadJSFun only here.
                loadJSFun(returnValue.toString());
            }

            @Override
            public void onCancel() {
                LogUtils.eTag("EChat_UI", "cancel send voice msg");
            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag("EChat_UI", t);
            }
        });
    }

    @Override
    public void handleLink(String url, String coverKey, int ttl, int isHandle) {
        // tel: and mailto: are handled before the host loader, so it never sees them.
        if (url.startsWith("tel:")) {
            // replaceAll strips every "tel:" occurrence, not only the leading scheme.
            dialPhone(url.replaceAll("tel:", ""));
            return;
        }
        if (url.startsWith("mailto:")) {
            sendEmail(url);
            return;
        }
        boolean handled = false;
        // The host URL loader is consulted only when isHandle is 1.
        if (isHandle == 1) {
            if (EChatSDK.getInstance().getOpenUrlLoader() != null) {
                try {
                    handled = EChatSDK.getInstance().getOpenUrlLoader().openUrl(this, url);
                } catch (Exception e) {
                    LogUtils.eTag("EChat_UI", e);
                }
            }
        }
        // Unrecognized coverKey values open nothing.
        if (!handled) {
            if ("coverChat".equals(coverKey)) {
                BrowserActivity.launch(EChatChatActivity.this, url, ttl);
            } else if ("default".equals(coverKey)) {
                CustomTabLauncher.launch(this, url, ContextCompat.getColor(this, R.color.echatColorPrimary),
                        ContextCompat.getColor(this, R.color.echatColorPrimaryDark));
            } else if ("half".equals(coverKey)) {
                WebviewBottomDialogActivity.start(this, url, ttl);
            }
        }
    }
}
