package com.landaria.echatsdk.ui.activity;
import android.app.DownloadManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.echat.audio.AudioPlayManager;
import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.model.EchatMessage;
import com.landaria.echatsdk.model.MapPoi;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.ui.activity.chat.GalleryEvent;
import com.landaria.echatsdk.ui.activity.chat.RecordEvent;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatMessageSubscription;
import com.landaria.echatsdk.utils.EChatNotification2Utils;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.NetworkUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.UnreadCountStore;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    private static final int MSG_CHECK_PAGE_READY;
    private static final int MSG_CANCEL_CHECKS;
    private static final int MSG_CLOSE_DIALOG;
    private static final int MSG_CHECK_HTML5_READY;
    private static final int MSG_CANCEL_ALL;

    private static final long SHORT_DELAY_MS = 200;
    private static final long LONG_DELAY_MS = 5 * 1000;

    /**
     * Lifecycle bits passed to updateActiveCode: 1 on create, 2 on start and resume, 4 on pause.
     * onDestroy passes the literal 16, which is 1 << 4.
     */
    public static final int FLAG_BIT1 = 1;

    public static final int FLAG_BIT2 = 1 << 1;

    public static final int FLAG_BIT4 = 1 << 2;

    public static final int FLAG_BIT8 = 1 << 3;

    /**
     * Shared by all instances. Value 2 makes DownloadCompleteReceiver2 open downloads it did not
     * start.
     */
    public static int downloadMode;

    /**
     * Holds the hash code of the most recently created chat screen. It is static and volatile so
     * every instance compares against the same value in onDestroy.
     */
    private static volatile int LOW_MEMORY_MARKER;

    private ChatHandler uiHandler;

    private boolean isWebMode;
    public boolean connectedOnce;

    private RecordEvent recordEvent;
    private GalleryEvent galleryEvent;
    private ExecutorProvider chatManager;
    private final String logTag;

    private IEChatConnectService connectService;

    private UploadQueueHandler chatHandler;

    private ChatSessionManager chatConfigProvider;
    private ChatMessageReceiver messageReceiver;
    private boolean isInitStarted;
    private boolean isNetworkAvailable;
    private boolean keyboardVisible;
    public boolean hasUnreadMessage;
    public Toolbar toolbar;
    public TextView titleText;

    public FrameLayout chatFrame;
    public LinearLayout chatLayout;
    public ImageView backButton;
    private boolean closeMenuVisible;
    private int pendingCount;

    private ImagesModel imagesModel;

    private final EChatMessageSubscription.OnSubscribeCallback subscribeCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.iTag("EChat_UI", "onActivityResult", requestCode, resultCode, data);
        // Any returning result closes the chooser state, even one for another request code.
        chooserShowing = false;

        hasUnreadMessage = false;
        // 地图选点返回
        if (requestCode == 17003 && resultCode == RESULT_OK) {
            // If a map loader is registered, it parses the result. Otherwise the point is read
            // from the extra. The location call reaches the page even when no point was found.
            MapPoi mapPoi = null;

            if (EChatSDK.getInstance().getMapLoader() != null) {
                mapPoi = EChatSDK.getInstance().getMapLoader().handleMapResult(requestCode, resultCode, data);
            } else {
                mapPoi = (MapPoi) data.getSerializableExtra("extra_map_poi");
            }

            EchatMessage<MapPoi> locationMessage = new EchatMessage<>();
            locationMessage.functionName = "location";
            locationMessage.value = mapPoi;
            loadJSFun(locationMessage.toJSONString());
        }
        // The gallery handler sees the result first. When it consumes the result, the camera
        // branches below are skipped.
        if (galleryEvent.handleActivityResult(this, requestCode, resultCode, data, new GalleryEvent.OnResultCallback() {
            @Override
            public void onUriResult(Uri file) {

                // On API 21 and later the WebView uses the array callback, and before that the
                // single-Uri one. With no pending callback for the running level, the result is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserCallback2 == null) {
                        return;
                    }
                } else if (fileChooserCallback == null) {
                    return;
                }

                LogUtils.iTag("EChat_UI", "Gallery uri: " + file);
                cameraImageUri = file;
                resetFileChooser();

            }

            @Override
            public void onUriResult(boolean compressed, Uri uri) {
                compressUrisToCache(compressed, new Uri[]{uri});
            }

            @Override
            public void onPathResult(boolean compressed, String uri) {
                compressFilesToCache(compressed, new String[]{uri});
            }

            @Override
            public void onThumbnailResult(boolean compressed, String uri, Uri first) {
                LogUtils.iTag("EChat_UI", "onVideoResult", compressed, uri, first);
                // If the video was compressed, the file at uri is sent with first. Otherwise first
                // is queued with the same upload type as the other video paths.
                if (compressed) {
                    sendVideoUri(Uri.fromFile(new File(uri)), first);
                } else {
                    enqueueUpload(first.toString(), 4);
                }
            }

            @Override
            public void onPathResult(boolean copied, String videoPath, String thumbPath) {
                LogUtils.iTag("EChat_UI", "onVideoResult", copied, videoPath, thumbPath);
                // If the video was copied, it is sent from local paths. Otherwise the thumbnail
                // path is queued for upload.
                if (copied) {
                    sendLocalVideo(videoPath, thumbPath);
                } else {
                    enqueueUpload(thumbPath, 4);
                }
            }

            @Override
            public void onCancel() {
                resetFileChooser();
            }
        })) {
            return;
        }

        // 相机返回结果：101 图片，102 视频，103 相机权限异常
        if (requestCode == 17021) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                String path = null;
                if (resultCode == 101) {
                    path = CameraActivity.getFirstPath(data);
                }
                if (resultCode == 102) {
                    path = CameraActivity.getSecondPath(data);
                }

                if (resultCode == 103) {
                    ToastUtils.showShortSafe(I18nUtils.getInstance(this).getString("checkCameraPermission"));
                }

                if (!TextUtils.isEmpty(path)) {
                    if (EChatUtils.isContent(path)) {
                        cameraImageUri = Uri.parse(path);
                    } else if (EChatUtils.isFile(path)) {
                        cameraImageUri = Uri.parse(path);
                    } else {
                        cameraImageUri = Uri.fromFile(new File(path));
                    }
                }

                handleFileChooserResult();
            } else {
                if (resultCode == 101) {
                    String first = CameraActivity.getFirstPath(data);
                    if (!TextUtils.isEmpty(first)) {
                        if (EChatUtils.isContent(first)) {
                            compressUris(new Uri[]{Uri.parse(first)});
                        } else if (EChatUtils.isFile(first)) {
                            compressFiles(new String[]{Uri.parse(first).getPath()});
                        } else {
                            compressFiles(new String[]{first});
                        }
                    }
                } else if (resultCode == 102) {
                    String first = CameraActivity.getFirstPath(data);
                    String second = CameraActivity.getSecondPath(data);

                    // If either path is a content URI, both are treated as URIs. Only the video,
                    // the second path, is permission-checked before sending.
                    boolean contentFirst = EChatUtils.isContent(first);
                    boolean contentSecond = EChatUtils.isContent(second);

                    if (contentFirst || contentSecond) {
                        Uri uri = Uri.parse(second);
                        int permission = CustomTabLauncher.checkUriPermission(this, Uri.parse(second));
                        if (CustomTabLauncher.PermissionCheckResult.isAllowed(permission)) {
                            Uri thumb = Uri.parse(first);
                            sendVideoUri(thumb, uri);
                        } else {
                            ToastUtils.showLongSafe(CustomTabLauncher.PermissionCheckResult.getDenyMessage(permission));
                        }
                    } else {
                        int permission = CustomTabLauncher.checkFilePermission(second);
                        if (CustomTabLauncher.PermissionCheckResult.isAllowed(permission)) {
                            sendVideoLocalMsg(first, second);
                        } else {
                            ToastUtils.showLongSafe(CustomTabLauncher.PermissionCheckResult.getDenyMessage(permission));
                        }
                    }
                }
                if (resultCode == 103) {
                    ToastUtils.showShortSafe(I18nUtils.getInstance(this).getString("checkCameraPermission"));
                }
            }

        } else if (requestCode == 17022) {
            if (resultCode == 101) {
                String first = CameraActivity.getFirstPath(data);
                if (!TextUtils.isEmpty(first)) {
                    if (EChatUtils.isContent(first)) {
                        compressUrisToCache(false, new Uri[]{Uri.parse(first)});
                    } else if (EChatUtils.isFile(first)) {
                        compressFilesToCache(false, new String[]{Uri.parse(first).getPath()});
                    } else {
                        compressFilesToCache(false, new String[]{first});
                    }
                }
            } else if (resultCode == 102) {
                String first = CameraActivity.getFirstPath(data);
                String second = CameraActivity.getSecondPath(data);
                boolean contentFirst = EChatUtils.isContent(first);
                boolean contentSecond = EChatUtils.isContent(second);

                if (contentFirst || contentSecond) {
                    Uri uri = Uri.parse(second);
                    int uriPermission = CustomTabLauncher.checkUriPermission(this, Uri.parse(second));
                    if (CustomTabLauncher.PermissionCheckResult.isAllowed(uriPermission)) {
                        enqueueUpload(uri.toString(), 4);
                    } else {
                        ToastUtils.showLongSafe(CustomTabLauncher.PermissionCheckResult.getDenyMessage(uriPermission));
                    }
                } else {
                    int filePermission = CustomTabLauncher.checkFilePermission(second);
                    if (CustomTabLauncher.PermissionCheckResult.isAllowed(filePermission)) {
                        enqueueUpload(second, 4);
                    } else {
                        ToastUtils.showLongSafe(CustomTabLauncher.PermissionCheckResult.getDenyMessage(filePermission));
                    }
                }
            }
            // Code 103 is checked on its own, after the 101 and 102 branches.
            if (resultCode == 103) {
                ToastUtils.showShortSafe(I18nUtils.getInstance(this).getString("checkCameraPermission"));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // In web mode the page is told it is going offline before the screen closes.
        if (this.isWebMode) {
            callJs("EchatActiveOffline", null);
        }
        // If the video player consumes the press, for example to leave full screen, the screen
        // stays. Player errors are ignored so back still closes it.
        try {
            if (JZVideoPlayer.backPress()) {
                return;
            }
        } catch (Exception e) {
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 记录当前实例，销毁时据此判断是否取消线程池
        LOW_MEMORY_MARKER = this.hashCode();
        // The active code and updating state are set before super.onCreate runs.
        updateActiveCode(FLAG_BIT1);
        setUpdatingState(false);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(EChatCore.getInstance().getChatMode());
        setContentView(R.layout.echat_activity_chat);
        // Status 5 is what onDestroy saves after closing a session, so a new screen moves it back
        // to 0 before starting.
        if (EChatCore.getInstance().getChatStatus() == 5) {
            EChatCore.getInstance().setChatStatus(0, false);
        }
        chatManager = EChatCore.getTaskExecutorsInstance();
        uiHandler = new ChatHandler(Looper.getMainLooper());
        HandlerThread mediaHandler = new HandlerThread("MediaHandler");
        mediaHandler.start();
        chatHandler = new UploadQueueHandler(mediaHandler.getLooper());
        if (null != getIntent()) {
            // The mode keeps its current value, false on a new instance, when the extra is absent.
            isWebMode = getIntent().getExtras().getBoolean("TEMP_LOW_ANDROID", isWebMode);
        }
        isNetworkAvailable = NetworkUtils.isConnected();

        registerReceivers();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        chatFrame = (FrameLayout) findViewById(R.id.webviewLayout);
        chatLayout = (LinearLayout) findViewById(R.id.layout_notnetwork);
        backButton = (ImageView) findViewById(R.id.not_network_refresh);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                beginNetworkRetry();
                // 更新网络状态
                setNetworkAvailable(NetworkUtils.isConnected());
                // 暂时禁用点击按钮
                v.setEnabled(false);
                // When still offline, the button stays disabled for 500 ms, then is re-enabled
                // with a no-network toast. This stops repeated taps from stacking retries.
                if (!isReadyToChat()) {
                    // 延迟 500 毫秒后恢复按钮并提示无网络
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishNetworkRetry();
                            v.setEnabled(true);
                            ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this).getString("noNetWork"));
                        }
                    }, 500);
                } else {
                    startChatNow();
                }
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Offline start shows the loading view and title only. initChat runs later, from the retry
        // button once isReadyToChat holds.
        if (isNetworkAvailable) {
            initChat();
        } else {
            showLoadingView();
            refreshTitleBar();
        }
        startFastbootService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.echat_menu_close, menu);
        return true;


    }

    @Override
    public void onDestroy() {
        // Only the instance whose hash code was stored last in onCreate cancels the shared chat
        // pools. If an older instance is destroyed after a newer one was created, the pools keep
        // running for the newer one.
        if (LOW_MEMORY_MARKER == this.hashCode()) {
            ThreadUtils.cancel(obtainChatPool(10));
            ThreadUtils.cancel(obtainChatPool(9));
            ThreadUtils.cancel(obtainChatPool(8));
            ThreadUtils.cancel(obtainChatPool(7));
            ThreadUtils.cancel(obtainChatPool(5));
        }

        updateActiveCode(16);
        this.keyboardVisible = false;
        if (!isWebMode) {
            stopRotation();
            if (EChatCore.isLastEndChatNoView()) {
                EChatCore.getInstance().updateUnreadState();
            }

            LogUtils.wTag("EChat_UI", "when destory, current Chat status：" + EChatCore.getInstance().getChatStatus());
            // Status 9 with no pending unread ends the session. The socket is closed, status 5 is
            // saved and the message group id is cleared. A disconnect failure, including a null
            // service, is ignored, and the status is still saved.
            if (EChatCore.getInstance().getChatStatus() == 9
                    && !hasPendingUnread()) {
                LogUtils.iTag("EChat_UI", "onDestory 当前没有未读消息状态 对 ws进行关闭 清理状态");
                try {
                    if (connectService.isConnected()) {
                        connectService.disconnect();
                    }
                } catch (Exception ignore) {
                }
                EChatCore.getInstance().setChatStatusAndSave(5);
                EChatCore.getInstance().clearMessageGroupId();
            }
            if (EChatCore.getInstance().getChatStatus() == 10
                    || EChatCore.getInstance().getChatStatus() == 10
                    || EChatCore.getInstance().getChatStatus() == 11
                    || EChatCore.getInstance().getChatStatus() == 15) {
                // The status reset sits inside the try, so it happens only when the connection
                // check and disconnect do not throw.
                try {
                    if (connectService.isConnected()) {
                        connectService.disconnect();
                    }
                    EChatCore.getInstance().setChatStatusAndSave(5);
                    EChatCore.getInstance().clearMessageGroupId();
                } catch (Exception ignore) {
                }
            }
            if (EChatCore.getInstance().getChatStatus() == 6) {
                try {
                    if (connectService.isConnected()) {
                        connectService.disconnect();
                    }
                    EChatCore.getInstance().setChatStatusAndSave(5);
                    EChatCore.getInstance().clearMessageGroupId();
                } catch (Exception ex) {
                }
            }
            // Status 13 is reset to 5 without touching the connection or the group id.
            if (EChatCore.getInstance().getChatStatus() == 13) {
                EChatCore.getInstance().setChatStatusAndSave(5);
            }


            setUpdatingState(false);
            // Subscription and service binding are released only if initialisation was started.
            if (isInitStarted && !isWebMode) {
                EChatMessageSubscription
                        .getInstance()
                        .unregisterListener(this, subscribeCallback);
                unbindChatService();
            }
            recordEvent.releaseRecord(this);
            AudioPlayManager.getInstance().release();
        }

        // All receivers are released in one try, so a failure on one skips those after it.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            unregisterReceiver(chatConfigProvider);
            chatConfigProvider = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(videoDownloadReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_close) {
            loadJSFun(EchatMessage.of("closeChat").toJSONString());
        } else if (item.getItemId() == 2) {
            resetWebView();
        } else {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            } else if (item.getItemId() == 22) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // JobScheduler exists from API 21, so pending jobs are only logged there.
                    JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    for (JobInfo j : scheduler.getAllPendingJobs()) {
                        LogUtils.wTag("EChat_UI", "Job Info ：" + j.toString());
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        stopRotation();
        showContentView();
    }


    @Override
    public void onPause() {
        updateActiveCode(FLAG_BIT4);
        super.onPause();
        try {
            // Catching NoClassDefFoundError lets pause continue when the video player classes are
            // not on the runtime classpath.
            JZVideoPlayer.releaseAllVideos();
        } catch (NoClassDefFoundError ignore) {
        }
        // This receiver is registered in onResume and unregistered here, so it only hears
        // completions while the screen is in front.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu
                .findItem(R.id.action_close)
                .setVisible(closeMenuVisible);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The page title replaces the toolbar title only while the chat status is 10.
        if (EChatCore.getInstance().getChatStatus() == 10) {
            setTitle2(title);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActiveCode(FLAG_BIT2);
        if (isWebMode) {
            callJs("EchatReConnect", null);
        }
        // The receiver object is created once and reused on every resume.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver2();
        }
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, downloadFilter);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.iTag("EChat_UI", "[time] onServiceConnected service" + service);
        connectService = IEChatConnectService.ConnectServiceStub.asInterface(service);
        // Only the first binding starts the page-ready checks. After a reconnect, only the
        // interface reference is replaced. The HTML5 check is removed before it is sent so that at
        // most one is queued.
        if (!connectedOnce) {
            uiHandler.sendEmptyMessage(MSG_CHECK_PAGE_READY);
            if (uiHandler.hasMessages(MSG_CHECK_HTML5_READY)) {
                uiHandler.removeMessages(MSG_CHECK_HTML5_READY);
            }
            uiHandler.sendEmptyMessage(MSG_CHECK_HTML5_READY);
            connectedOnce = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.wTag("EChat_UI", "EChatService Died");
        connectService = null;
        unbindService(this);
        reconnectService();
    }

    private boolean chooserShowing;
    /**
     * 图片选择器
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * About Android 5.0
     */
    private ValueCallback<Uri[]> fileChooserCallback2;
    private Uri cameraImageUri;

    /**
     * Returning true means this screen now owns the WebView callback. It must be answered later,
     * through the result or cancel paths, or the page cannot open another chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        this.fileChooserCallback2 = filePathCallback;
        showFileChooserDialog();
        return true;
    }

    @Override
    public void onStart() {
        updateActiveCode(FLAG_BIT2);
        super.onStart();
        // The stored unread count is always reset. The system notification is cancelled only when
        // the default notification is in use.
        if (!EChatSDK.getInstance().isDisableDefaultNotification()) {
            UnreadCountStore.saveLocalCount(0);
            EChatNotification2Utils.getInstance(this).cancel();
        } else {
            UnreadCountStore.saveLocalCount(0);
        }
        // When keyboardVisible is set, the connection service is resumed once, outside web mode,
        // and the flag is cleared.
        if (keyboardVisible) {
            keyboardVisible = false;
            if (!isWebMode) {
                setUpdatingState(false);
                try {
                    connectService.resume();
                } catch (Exception e) {
                    LogUtils.eTag("EChat_UI", e);
                }
            }
        }
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final Bundle bundle = intent.getExtras();
            // Only the video download action is handled. It reads the url and file name extras.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String url = bundle.getString("extra_video_url");
                String name = bundle.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this, url, name);
            }
        }
    }

    public class DownloadCompleteReceiver2 extends android.content.BroadcastReceiver {

        private DownloadCompleteReceiver2() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing id extra gives -1. Ids started here get a saved toast and are removed.
            // Other ids are opened only when downloadMode is 2.
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadIds.contains(id)) {
                    downloadIds.remove(Long.valueOf(id));
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveSuccess"));
                } else {
                    if (downloadMode == 2) {
                        openDownloadedFile(getBaseContext(), id);
                    }
                }
            }
        }
    }

    private VideoDownloadReceiver videoDownloadReceiver;


    private DownloadCompleteReceiver2 downloadReceiver;


    /**
     * Runs on the MediaHandler thread started in onCreate, off the main thread.
     */
    public class UploadQueueHandler extends Handler {
        public UploadQueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Each tick takes at most one item off the queue and schedules the next tick 1000 ms
            // later, so uploads start one per second. Removing pending ticks first keeps a single
            // tick chain alive, however often the message is sent.
            if (msg.what == uploadMessageId) {
                removeMessages(uploadMessageId);
                UploadMediaObject uploadMediaObject = (UploadMediaObject) uploadQueue.poll();
                // poll has already removed the item, so an item whose sendStatus is not 0 is
                // dropped from the queue rather than retried.
                if (uploadMediaObject != null && uploadMediaObject.sendStatus == 0) {
                    startUpload(uploadMediaObject);
                }
                sendEmptyMessageDelayed(uploadMessageId, 1000);
            }
        }
    }

    public interface ResultCallback {

        void onResult(String result);

        void onError(String error);

    }


}
