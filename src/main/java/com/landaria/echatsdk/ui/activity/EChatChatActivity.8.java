package com.landaria.echatsdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.EchatMessage;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.FileLocalMsg;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.send.RequestUploadMsg;
import com.landaria.echatsdk.service.DownloadService;
import com.landaria.echatsdk.ui.activity.chat.RecordEvent;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.base.ListFragmentDialog;
import com.landaria.echatsdk.ui.interfaces.WebViewJavascriptBridge;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.AppExecutors;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.NetworkUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.luban.Luban;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.MessageConverter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    /**
     * The values are distinct powers of two, so they can be combined with | and tested with &.
     */
    public static final int FLAG_BIT1 = 0x01;
    public static final int FLAG_BIT2 = 0x02;
    public static final int FLAG_BIT4 = 0x04;
    public static final int FLAG_BIT8 = 0x08;
    private static final int MSG_CANCEL_ALL;
    private static final int MSG_CANCEL_CHECKS;
    private static final int MSG_CHECK_HTML5_READY;
    private ChatHandler uiHandler;
    private boolean hasChatParams;
    private boolean isProcess;
    public boolean connectedOnce;
    public boolean chatSuccessful;
    private float animProgress;
    private AppExecutors executors;
    public LinearLayout chatLayout;
    public FrameLayout chatFrame;
    private boolean isNetworkAvailable;
    private final ArrayList<Long> downloadIds;
    public static int downloadMode;
    private ChatMessageReceiver messageReceiver;

    @Override
    public void onBridgeMessage(String payload) {
    }

    @Override
    public void onFileOpen(final String identityKey, final String clientFileId, String localFile) {
        // An existing, non-empty file is opened at once on the calling thread. A zero-length file
        // is reported as not openable.
        final File file;
        file = new File(localFile);
        if (file.exists()) {
            if (file.length() > 0) {
                EChatUtils.openFile(this, localFile);
                callbackOpenFile(identityKey, true);
            } else {
                callbackOpenFile(identityKey, false);
            }
        } else {
            // If the path is gone, the file is looked up again by clientFileId in the stored
            // messages, off the main thread.
            executors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo()
                            .getWebSocketMessagesBySyncInClientFileId(clientFileId);
                    // Every stored record that matches sends its own callback, so one request can
                    // produce several. If no record matches, the page gets no callback at all.
                    for (WebSocketMessage wsMsg : messages) {
                        FileLocalMsg msg = JsonUtil.toBean(wsMsg.getData(), FileLocalMsg.class);
                        // Only records with this clientFileId and msgType 2 are considered.
                        if (msg.getClientFileId().equals(clientFileId) && msg.msgType == 2) {
                            File file = new File(msg.localFile);
                            if (file.exists() && file.length() > 0) {
                                try {
                                    EChatUtils.openFile(EChatChatActivity.this, msg.localFile);
                                    callbackOpenFile(identityKey, true);
                                } catch (ActivityNotFoundException e) {
                                    callbackOpenFile(identityKey, false);
                                    LogUtils.eTag("EChat_UI", e, "file cannot open");
                                } catch (RuntimeException re) {
                                    callbackOpenFile(identityKey, false);
                                    LogUtils.eTag("EChat_UI", re, "Runtime error");
                                }
                            } else {
                                callbackOpenFile(identityKey, false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 用于onFileOpen回调，通知文件<strong>是否能打开</strong>。
     * @param identityKey 由onFileOpen提供
     * @param result 打开结果。true：打开成功，false：打开失败
     */
    private void callbackOpenFile(String identityKey, boolean result) {
        // The page receives
        // {"functionName":"callbackOpenFile","value":{"status":1|0,"identityKey":...}}. If
        // building the JSON fails, nothing is sent.
        try {
            JSONObject callback = new JSONObject();
            callback.put("functionName", "callbackOpenFile");
            JSONObject openResult = new JSONObject();
            if (result) {
                openResult.put("status", 1);
            } else {
                openResult.put("status", 0);
            }
            openResult.put("identityKey", identityKey);
            callback.put("value", openResult);
            loadJSFun(callback.toString());
        } catch (JSONException ignore) {
        }
    }

    public class ChatNetworkReceiver extends BroadcastReceiver {

        private ChatNetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the connectivity broadcast is handled; any other action is ignored.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // The page is sent the enum name of the current network type, not a
                        // number.
                        EchatMessage msg = EchatMessage.of("networkChange", networkType.name());
                        loadJSConnectionFun(msg.toJSONString());
                    }
                });

                EChatChatActivity.setNetworkAvailable(EChatChatActivity.this, NetworkUtils.isConnected());
                // Recovery starts only when both checks report no connection. It queues the
                // network-check message, posts resumeChat, and resets the connection on a pooled
                // thread so that reset never runs on the main thread.
                if (!EChatChatActivity.isNetworkConnected(EChatChatActivity.this)
                        && !EChatChatActivity.isConnected(EChatChatActivity.this)) {
                    EChatChatActivity.getHandler(EChatChatActivity.this)
                            .sendEmptyMessage(EChatChatActivity.getNetworkCheckWhat());
                    EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            EChatChatActivity.resumeChat(EChatChatActivity.this);
                        }
                    });
                    ThreadUtils.executeByCustom(EChatChatActivity.getExecutorService(EChatChatActivity.this, 5),
                            new ThreadUtils.SimpleTask<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public Object doInBackground() {
                            ChatManager.getInstance().resetConnection(100L);
                            return null;
                        }
                    });
                }

                // This report is posted on every connectivity change, whether or not recovery ran.
                // It sends 1 for connected and 0 otherwise.
                EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject callback = new JSONObject();
                        try {
                            callback.put("functionName", "isNetworkConnected");
                            callback.put("value", EChatChatActivity.isNetworkConnected(EChatChatActivity.this) ? 1 : 0);
                        } catch (JSONException e) {
                        }
                        loadJSFun(callback.toString());
                    }
                });
            }
        }
    }

    private void showSaveChoiceDialog(final FragmentActivity activity, final String videoUrl, final String fileName) {
        new ListFragmentDialog(new ListFragmentDialog.OnItemClickListener() {
            @Override
            public void onClick(int type) {
                // Only choice 1 starts the download; any other choice does nothing.
                if (type == 1) {
                    EChatChatActivity.downloadVideo(EChatChatActivity.this, activity, videoUrl, fileName);
                }
            }
        })
            .show(activity.getSupportFragmentManager(), "");
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // Only the video download action is handled. The URL and file name come from the
            // broadcast extras.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String videoUrl = bundle.getString("extra_video_url");
                String fileName = bundle.getString("extra_video_file_name");

                EChatChatActivity.requestVideoSave(EChatChatActivity.this, EChatChatActivity.this, videoUrl, fileName);
            }
        }
    }

    /**
     * 上传队列
     */
    public class UploadQueueHandler extends Handler {

        public UploadQueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Pending polls are removed first, so only one poll is ever queued, however often this
            // message is sent.
            if (msg.what == EChatChatActivity.getUploadPollWhat()) {
                removeMessages(EChatChatActivity.getUploadPollWhat());

                // One object is taken per tick. An object whose sendStatus is not 0 is still
                // removed from the queue and never retried. An empty queue gives null and just
                // waits for the next tick.
                UploadMediaObject nextUploadObject =
                        (UploadMediaObject) EChatChatActivity.getUploadQueue(EChatChatActivity.this).poll();
                if (nextUploadObject != null && nextUploadObject.sendStatus == 0) {
                    EChatChatActivity.startUpload(EChatChatActivity.this, nextUploadObject);
                }
                // The next poll is always rescheduled, 1000 ms later. The loop runs until
                // something removes these messages from the handler.
                sendEmptyMessageDelayed(EChatChatActivity.getUploadPollWhat(), 1_000);
            }
        }
    }

    private BottomSheetDialog showBottomSheet(View layout, DialogInterface.OnDismissListener dismissListener) {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(layout);
        bottomSheet.setOnDismissListener(dismissListener);
        bottomSheet.show();
        return bottomSheet;
    }

    /**
     * 压缩指定的附件列表，并发送到坐席端
     *
     * @param paths 附件路径列表
     */
    private void compressFiles(String... paths) {
        compressFilesToCache(true, paths);
    }

    /**
     * 压缩指定的附件列表
     *
     * @param isSend       是否执行发送图片操作
     * @param originFiles 图片路径列表
     */
    private void compressFilesToCache(boolean isSend, String... originFiles) {
        if (null == originFiles || originFiles.length == 0) {
            return;
        }
        // The cache directory is created before any work starts, so the compressor always has an
        // existing target; mkdirs failing is not checked here.
        String cacheDir = PathUtils.getInternalAppCachePath();
        File targetDir = new File(cacheDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        List<String> files = Arrays.asList(originFiles);
        compressListToCache(files, isSend);
    }

    private void compressUris(Uri... uris) {
        compressUrisToCache(true, uris);
    }

    private void compressUrisToCache(boolean isSend, Uri... uris) {
        if (null == uris || uris.length == 0) {
            return;
        }

        List<Uri> list = Arrays.asList(uris);
        compressListToCache(list, isSend);
    }

    /**
     * 压缩指定的附件列表，并发送
     *
     * @param files 附件列表
     * @param <T>  Uri或String
     */
    private <T> void compressList(List<T> files) {
        compressListToCache(files, true);
    }

    private <T> void compressListToCache(List<T> files, final boolean isSend) {
        String cacheDir = PathUtils.getInternalAppCachePath();
        File targetDir = new File(cacheDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        CompressCallback compressCallback = new CompressCallback(this, isSend);
        // Luban's ignoreBy is in kilobytes, so 2 * 1024 = 2048 KB: files under 2 MB are copied
        // through uncompressed. The list may hold String paths or Uris, which is why the type is
        // generic.
        Luban.with(this)
            .load(files)
            .ignoreBy(2 * 1024) // 小于2M不压缩
            .setTargetDir(cacheDir)
            .setCompressListener(compressCallback)
            .launch();
    }

    private Context getBaseContextSelf() {
        return this;
    }

    private void downloadFile(final String clientFileId, final int isShowProgress, int downloadMode) {
        // There are three paths. With write permission, storage permission is checked or requested
        // before downloading. Without it, on Android 10 and later the download starts directly.
        // Below Android 10, the remote URL is opened in a browser instead.
        if (EChatCore.getInstance().hasWritePermission()) {
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DownloadService.startDownload(this, clientFileId, isShowProgress);
            } else {
                PermissionUtils.permission("android.permission-group.STORAGE")
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            PermissionHelper.showRationale(shouldRequest, (Activity) EChatChatActivity.this);
                        }
                    })
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            DownloadService.startDownload((Activity) EChatChatActivity.this, clientFileId, isShowProgress);
                        }

                        @Override
                        public void onDenied() {
                            PermissionHelper.showDenied((Activity) EChatChatActivity.this);
                        }
                    }).request();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadService.startDownload(this, clientFileId, isShowProgress);
        } else {
            ThreadUtils.executeByCpu(new ThreadUtils.Task() {
                @Override
                public FileLocalMsg doInBackground() {
                    List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo()
                            .getWebSocketMessagesBySyncInClientFileId(clientFileId);
                    FileLocalMsg file = null;
                    // If several stored records match, the last one wins.
                    for (WebSocketMessage wsMsg : messages) {
                        LocalMsg msg = MessageConverter.toLocalMessage(wsMsg);
                        if (msg != null) {
                            if (!TextUtils.isEmpty(msg.getClientFileId())) {
                                if (msg.getClientFileId().equals(clientFileId) && msg.msgType == 2) {
                                    file = (FileLocalMsg) msg;
                                }
                            }
                        }
                    }
                    return file;
                }

                @Override
                public void onSuccess(Object data) {
                    FileLocalMsg file = (FileLocalMsg) data;
                    // A missing record or an empty remote URL shows the saveFail toast. Only a
                    // missing record skips the progress event below.
                    if (file != null && !TextUtils.isEmpty(file.remoteFileUrl)) {
                        EChatUtils.openBrowser((Activity) EChatChatActivity.this, file.remoteFileUrl);
                    } else {
                        ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveFail"));
                    }
                    if (file == null) {
                        return;
                    }
                    // The record is marked loadStatus 3 and sent to the page as a downloadProgress
                    // event, even when no browser was opened.
                    file.loadStatus = 3;
                    JSONObject result = new JSONObject();
                    try {
                        result.putOpt("functionName", "downloadProgress");
                        result.put("value", JsonUtil.fromJson(JsonUtil.toJSON(file)));
                    } catch (JSONException ignore) {
                    }
                    loadJSConnectionFun(result.toString());
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFail(Throwable t) {
                    Log.e("EChat_UI", "No Storage Permission to save file", t);
                }
            });
        }
    }

    private String getCachedUriPath(Uri uri) {
        // Cache entries are keyed by uri.toString(), so two Uris with the same string form share
        // one entry.
        return getUrlCache().get(uri.toString());
    }

    private void putCachedUriPath(Uri uri, String path) {
        getUrlCache().put(uri.toString(), path);
    }

    private void sendVideoLocalMsg(String thumb, String video) {
        VideoLocalMsg msg = new VideoLocalMsg();
        // Names come from the last path segment of local file paths. The Uri variant below queries
        // display names instead, because content Uris carry no usable file name.
        msg.localThumbnailName = new File(thumb).getName();
        msg.localThumbnailPath = thumb;
        msg.localVideoName = new File(video).getName();
        msg.localVideoPath = video;
        msg.msgType = 1;
        msg.sendStatus = 1;
        uploadVideoMsg(msg);
    }

    private void sendVideoUriMsg(Uri thumb, Uri video) {
        VideoLocalMsg msg = new VideoLocalMsg();
        msg.localThumbnailPath = thumb.toString();
        msg.localVideoPath = video.toString();
        msg.localVideoName = EChatUtils.queryUriFileName(this, video);
        msg.localThumbnailName = EChatUtils.queryUriFileName(this, thumb);
        msg.msgType = 1;
        msg.sendStatus = 1;
        uploadVideoMsg(msg);
    }

    private void uploadVideoMsg(final VideoLocalMsg videoMsg) {
        obtainChatPool(5).execute(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws RemoteException, JSONException {
                // The stored message is built from the JSON taken before any status change, so it
                // carries sendStatus 1 unless the offline branch below replaces its data.
                WebSocketMessage wsMsg = MessageConverter.buildMessage(JsonUtil.toJSON(videoMsg), "video_local",
                        EChatCore.getInstance().getMessageGroupId(), videoMsg.getClientFileId());
                String localId = videoMsg.getClientFileId();
                JSONObject clientMsg = new JSONObject();
                // The page is told about the pending video before the upload request goes out, so
                // it can show the item before progress events arrive.
                clientMsg.put("functionName", "prepareUpload");
                clientMsg.put("value", JsonUtil.fromJson(JsonUtil.toJSON(videoMsg)));
                loadJSConnectionFun(clientMsg.toString());

                RequestUploadMsg ruploadMsg = new RequestUploadMsg();
                ruploadMsg.setEt(ruploadMsg.getEt());
                ruploadMsg.ft = 4;
                ruploadMsg.clientFileId = localId;
                ruploadMsg.uploadServiceType = EChatCore.getInstance().getLoginType();
                LogUtils.iTag("EChat_UI", "uploadServiceType -> " + ruploadMsg.uploadServiceType);
                // 已经连接了就通知开始上传
                if (EChatChatActivity.isConnectedToService(EChatChatActivity.this)) {
                    EChatChatActivity.getConnectService(EChatChatActivity.this).sendMessage(JsonUtil.toJSON(ruploadMsg));
                } else {
                    videoMsg.sendStatus = 3;
                    JSONObject h5Msg = new JSONObject();
                    h5Msg.put("functionName", "uploadProgress");
                    h5Msg.put("value", JsonUtil.fromJson(JsonUtil.toJSON(videoMsg)));
                    loadJSConnectionFun(h5Msg.toString());
                    wsMsg.setData(JsonUtil.toJSON(videoMsg));
                }
                EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(wsMsg);
                return null;
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(Throwable e) {
                LogUtils.eTag("EChat_UI", e);
            }
        });

    }

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {

        private DownloadCompleteReceiver2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // A broadcast without the id extra yields -1, which is never in the list. It then
                // only reaches openDownloadedFile when downloadMode is 2.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                ArrayList<Long> ids = EChatChatActivity.getDownloadIds(EChatChatActivity.this);
                // Ids in this list get only the success toast and are dropped after their first
                // completion. Any other id is opened only when downloadMode is 2.
                if (ids.contains(downloadId)) {
                    // Long.valueOf makes this call remove(Object). A bare long would widen to
                    // remove(int index) and remove by position instead of by id.
                    ids.remove(Long.valueOf(downloadId));
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveSuccess"));
                } else if (EChatChatActivity.downloadMode == 2) {
                    openDownloadedFile(getBaseContext(), downloadId);
                }
            }
        }
    }

    private void openDownloadedFile(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // Only a successful row with a local URI is opened. An empty result, a failed download or
        // a pending one does nothing. The cursor is closed on every path.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

            if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
                // 文件下载成功
                openFileWithIntent(this, Uri.parse(localUri), mimeType);
            }
        }
        cursor.close();
    }

    private void openFileWithIntent(Context context, Uri uri, String mimeType) {
        if (uri != null) {
            // 如果Uri的scheme是file
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                uri = FileProvider.getUriForFile(this, context.getPackageName() + ".echatprovider", file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // Without the read grant, the receiving app cannot open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加权限标志
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 处理打开文件失败的情况
                ToastUtils.showLong("打开文件错误");
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    public interface ResultCallback {
        void onResult(String uri);

        void onError(String errMsg);
    }

    public class EChatBridge implements WebViewJavascriptBridge {

        private final WebviewBridgeCallback bridgeCallback;

        public EChatBridge(WebviewBridgeCallback bridgeCallback) {
            LogUtils.iTag("EChat_UI", "create EChatBridge object");
            this.bridgeCallback = bridgeCallback;
        }
    }

    /**
     * 录音回调
     */
    public class RecordEventCallback implements RecordEvent.OnEventCallback {

        private RecordEventCallback() {
        }

        @Override
        public void onRecordEvent(String script) {
            loadJSFun(script);
        }

        @Override
        public void onRecordFinished(Uri uri, int duration) {
            // 没有录音文件直接退出
            if (null == uri) {
                return;
            }
            EChatChatActivity.sendVoice(EChatChatActivity.this, uri, duration);
        }
    }

}
