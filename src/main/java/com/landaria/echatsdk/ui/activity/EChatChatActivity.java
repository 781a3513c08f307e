/*
 * Hosts the chat as a WebView page and links it to native features: a bound chat service for the
 * socket connection, camera, gallery, voice recording and playback, image preview and saving, file
 * and video download, maps, dialogs and toasts. The page calls in through EChatBridge, whose
 * handlers post UI work to uiHandler and answer by loading JavaScript back into the page.
 * ChatHandler runs on the main looper and drives retry loops keyed by the message ids from the
 * static block. Those loops watch service binding, socket state and page readiness, and show
 * connecting or failure dialogs. Static downloadMode and ownerHash are shared by all instances,
 * and only the instance whose hash matches ownerHash may change them.
 */
package com.landaria.echatsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.ui.activity.chat.GalleryEvent;
import com.landaria.echatsdk.ui.activity.chat.RecordEvent;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatMessageSubscription;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.imagebrowser.model.ImagesModel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.echat.audio.AudioPlayManager;
import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.model.EchatMessage;
import com.landaria.echatsdk.model.MapPoi;
import com.landaria.echatsdk.utils.EChatNotification2Utils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.NetworkUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import java.io.File;
import android.app.Activity;
import android.os.PowerManager;
import android.os.RemoteException;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.callback.MeidaLoader;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.service.EChatService;
import com.landaria.echatsdk.service.EChatThirdFastbootService;
import com.landaria.echatsdk.ui.base.WebViewActivity;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.ServiceUtils;
import com.landaria.echatsdk.utils.privacy.CacheDoubleStaticUtils;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.privacy.I18nRulesUtils;
import com.landaria.echatsdk.utils.privacy.UrlParamUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.helper.PermissionDeniedHelper;
import com.landaria.imagebrowser.model.ImageBrowserConfig;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.webkit.WebResourceRequest;
import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.echatsdk.model.VisEvt;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.FileLocalMsg;
import com.landaria.echatsdk.model.msg.local.ImageLocalMsg;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.UploadMode;
import com.landaria.echatsdk.model.msg.send.RequestUploadMsg;
import com.landaria.echatsdk.service.UploadV2Service;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.echatsdk.utils.privacy.WebSocketMessageFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import org.json.JSONException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.webkit.URLUtil;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.model.VoiceMessage;
import com.landaria.echatsdk.utils.FileIOUtils;
import com.landaria.echatsdk.utils.ImageUtils;
import com.landaria.echatsdk.utils.privacy.I18PublicUtils;
import com.landaria.imagebrowser.ImageBrowser;
import com.landaria.imagebrowser.engine.EChatEngine;
import com.landaria.imagebrowser.listeners.OnPageChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import android.widget.EditText;
import androidx.core.content.ContextCompat;
import com.echat.jzvd.JZDataSource;
import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.model.DialogMessage;
import com.landaria.echatsdk.model.DialogMessageCallBack;
import com.landaria.echatsdk.model.ToastMessage;
import com.landaria.echatsdk.model.VideoMessage;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.local.VoiceLocalMsg;
import com.landaria.echatsdk.ui.base.CustomVideoPlayerStandard;
import com.landaria.echatsdk.utils.customMediaPlayer.JZCustomMediaSystem;
import com.landaria.echatsdk.utils.customMediaPlayer.JZMediaIjkplayer;
import com.landaria.echatsdk.utils.privacy.ImageDownloader;
import com.landaria.echatsdk.utils.privacy.MessageFactory;
import java.io.FileDescriptor;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.net.ConnectivityManager;
import androidx.core.content.FileProvider;
import com.landaria.echatsdk.service.DownloadService;
import com.landaria.echatsdk.ui.base.ListFragmentDialog;
import com.landaria.echatsdk.ui.interfaces.WebViewJavascriptBridge;
import com.landaria.echatsdk.utils.luban.Luban;
import com.landaria.echatsdk.utils.privacy.MessageConverter;
import java.util.Arrays;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.webkit.JavascriptInterface;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.WorkOrderToken;
import com.landaria.echatsdk.utils.EncryptUtils;
import com.landaria.echatsdk.utils.privacy.ChatHandler;
import com.landaria.echatsdk.utils.privacy.ConnectionErrorManagerUtils;
import java.io.IOException;
import com.landaria.echatsdk.model.MessageRules;
import com.landaria.echatsdk.model.StringBuffers;
import org.json.JSONArray;
import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import com.landaria.echatsdk.core.MessageReceiver;
import java.util.Map;
import java.util.UUID;
import com.landaria.echatsdk.utils.SDCardUtils;
import com.echat.audio.IAudioPlayListener;
import com.landaria.echatsdk.utils.luban.CompressListener;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    /**
     * Listens for DownloadManager completions only between onResume, which registers it, and
     * onPause, which unregisters it. Ids that downloadToDcim recorded get a save-success toast.
     * Any other id is opened with openDownloadedFile, but only while the shared downloadMode
     * equals 2, the value onStart and onResume write through updateActiveCode(FLAG_BIT2).
     */
    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        private DownloadCompleteReceiver2() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (downloadIds.contains(downloadId)) {
                    // Boxing the id makes ArrayList pick remove(Object), so the matching element
                    // is removed and not the element at that index; each recorded id is toasted
                    // once.
                    downloadIds.remove(Long.valueOf(downloadId));
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveSuccess"));
                } else if (downloadMode == 2) {
                    // Downloads started by downloadFileWithManager are never added to downloadIds,
                    // so their completions land here and the finished file is opened for the user.
                    openDownloadedFile(getBaseContext(), downloadId);
                }
            }
        }
}

    /**
     * Receives the in-app broadcast registered in registerReceivers and starts a video save
     * through downloadVideo, using the URL and file name from the intent extras. Only the
     * DOWNLOAD_VIDEO action acts, and the extras bundle must be present.
     */
    public class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Bundle extras = intent.getExtras();
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(intentAction)) {
                String url = extras.getString("extra_video_url");
                String name = extras.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this, url, name);
            }
        }
}

    /**
     * Drains uploadQueue on the MediaHandler thread created in onCreate. Each MSG_CLOSE_DIALOG it
     * receives takes at most one queued object and re-announces it to the page with prepareUpload
     * when its sendStatus is still 0. It then re-posts itself one second later, so once started it
     * ticks every second until onDestroy quits the looper.
     */
    public class UploadQueueHandler extends Handler {
        public UploadQueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLOSE_DIALOG) {
                // Dropping any pending copy first keeps a single one-second chain alive, even if
                // the message is sent to this handler again.
                removeMessages(MSG_CLOSE_DIALOG);

                // poll returns null on an empty queue, so an idle tick only reschedules. An object
                // is removed whatever its status, so one already sending or failed leaves the
                // queue here without another prepareUpload.
                UploadMediaObject uploadObj = uploadQueue.poll();
                if (uploadObj != null) {
                    if (uploadObj.sendStatus == 0) {
                        prepareUpload(uploadObj);
                    }
                }
                sendEmptyMessageDelayed(MSG_CLOSE_DIALOG, 1000L);
            }
        }
}

    /**
     * Reports the outcome of downloadImageView: the saved local path on success, or the
     * downloader's error text. The image tasks near the end of the class implement it to toast or
     * to copy the file to the gallery.
     */
    public interface ResultCallback {

        void onResult(String result);

        void onError(String error);
}

    /**
     * Delay between retries of the HTML5 page-ready step. With RECONNECT_COUNT at 25, this gives
     * about five seconds before the connect failure dialog appears.
     */
    private static final long SHORT_DELAY_MS = 200L;
    private static final long LONG_DELAY_MS = 5000L;
    private static final int MAX_QUEUE_SIZE = 25;

    /**
     * Shared by all instances and written only through updateActiveCode, and only by the instance
     * that matches ownerHash. It holds the lifecycle flag last reported (FLAG_BIT1 to FLAG_BIT16).
     * DownloadCompleteReceiver2 treats 2 as the started or resumed state.
     */
    public static int downloadMode = 0;

    /**
     * Lifecycle codes passed to updateActiveCode: 1 from onCreate, 2 from onStart and onResume,
     * and 4 from onPause. onStop passes the literal 8 and onDestroy passes 16.
     */
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;

    /**
     * Same string as the intent extra key that onCreate reads into isWebMode.
     */
    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";
    private static volatile int instanceCount;

    /**
     * Handler message ids for ChatHandler. They are final but get their values in the static
     * initializer, so the order of the increments there decides each number.
     */
    private static final int MSG_CHECK_UNREAD;
    private static int connectRequestCount;
    private static final int MSG_HTML5_PAGE_READY;
    private static final int MSG_ACTIVITY_START_CONNECT;
    private static final int MSG_CHECK_CHAT_READY;
    private static final int MSG_CHAT_PARAM_CONFIG;
    private static final int MSG_CANCEL_ALL;
    private static final int MSG_CHECK_HTML5_READY;
    private static final int MSG_CHECK_PAGE_READY;
    private static final int MSG_CANCEL_CHECKS;
    private static final int MSG_CLOSE_DIALOG;

    /**
     * True while a PreviewImageTask builds its image list. showPreviewImage drops any new request
     * until PreviewImageShowTask has opened the browser and cleared the flag.
     */
    private boolean isForeground;
    private ObjectAnimator loadingAnimator;
    /**
     * Last rotation angle, 0 to 359, reported by the retry animation. startRotation divides it by
     * 360 to resume at the same angle.
     */
    private float animProgress;
    /**
     * Last service state passed to requestUpload. reloadChat compares it with UploadMode's camera
     * and record constants to choose the input to open.
     */
    private int connectState;
    /**
     * Page address that configureWebView loads. initializeChat or loadLowVersionChat builds it,
     * the reload dialog reloads it, and shouldOverrideUrlLoading compares link hosts against it.
     */
    private String chatUrl;
    private ChatMessageReceiver messageReceiver;
    /**
     * Connectivity-change receiver, registered with the system rather than through
     * LocalBroadcastManager in registerReceivers, and unregistered and cleared in onDestroy.
     */
    private ChatNetworkReceiver chatConfigProvider;
    /**
     * Chat parameters from the launching intent. ChatHandler sets it back to null after the
     * MSG_CHAT_PARAM_CONFIG step pushes it to the core, so later readers such as sendVisitorInfo
     * fall back to the core's copy.
     */
    private ChatParamConfig chatParamConfig;
    private ExtraParamConfig extraParamConfig;
    /**
     * True when the intent carried either parameter object. While it is false, the start-connect
     * step keeps re-posting itself every 50 ms and never starts a connection.
     */
    private boolean hasChatParams = false;
    /**
     * Shared executor provider from EChatCore. It supplies main-thread, disk-IO and background
     * executors for bridge handlers, downloads and the image tasks.
     */
    private ExecutorProvider chatManager;
    /**
     * Last status string the page reported through chatStatus, such as waiting, chatting, robot or
     * end-<reason>-<flag>. refreshTitleBar derives the web-mode title from it and resets it to
     * unKnown when an end flag is 0.
     */
    private String pendingUrl = "unKnown";
    private DownloadCompleteReceiver2 downloadReceiver;
    /**
     * Image list for the open preview. DownloadPicClickListener reads the entry at the stored
     * index from it when saving.
     */
    private ImagesModel imagesModel;
    /**
     * Zero-based index of the image shown in the preview, stored under this name and read through
     * getImagePosition.
     */
    private int pendingCount;
    private ArrayMap<String, String> keyValueMap;
    /**
     * Picked or captured file waiting to be handed to a WebView file chooser callback.
     * handleFileChooserResult clears it after delivery.
     */
    private Uri cameraImageUri;
    /**
     * Single-Uri chooser callback from openFileChooser, the form used before Android 5.0.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Uri-array chooser callback from onShowFileChooser on Android 5.0 and later. It is answered
     * with a one-element array or with null.
     */
    private ValueCallback<Uri[]> fileChooserCallback2;
    private VideoDownloadReceiver videoDownloadReceiver;
    public Toolbar toolbar;
    public TextView titleText;
    public FrameLayout chatFrame;
    public LinearLayout chatLayout;
    public ImageView backButton;
    /**
     * Main-looper ChatHandler. It runs the connection and page-ready checks and receives most of
     * the UI work posted by bridge and service callbacks.
     */
    private ChatHandler uiHandler;
    private final String logTag = "EChat_UI";
    private boolean isBelowLollipop = Build.VERSION.SDK_INT < 21;
    private IEChatConnectService connectService = null;
    private boolean isBoundToService = false;
    private boolean isFirstLoad = true;
    private boolean chatFailed = false;
    /**
     * Recomputed by updateWaitingStatus from the core chat status each time the page-ready or
     * unread check runs.
     */
    private boolean inWaitingStatus = false;
    /**
     * Becomes true when the page sends pageReady. The page-ready checks use it to tell whether the
     * page has finished starting.
     */
    private boolean isAlive = false;
    /**
     * Cache mode recorded for the page: LOAD_NO_CACHE when online at start, or the value 2 written
     * by the page-ready check after about five failed seconds.
     */
    private int webCacheMode = -1;
    /**
     * Last known connectivity. It is refreshed on create, by the retry button and by
     * ChatNetworkReceiver, and the title and retry path read it.
     */
    private boolean isNetworkAvailable = true;
    /**
     * Tracks which of the two layouts is visible, so showLoadingView and showContentView only act
     * on a real change.
     */
    private boolean isContentShown = true;
    /**
     * Set when initChat runs. onDestroy unbinds and unregisters only when it is true, and the
     * HTML5 page-ready step does nothing until it is.
     */
    private boolean isInitStarted = false;
    /**
     * Set when the H5 resource update ends in any way, or at once in web mode.
     * MSG_CHECK_HTML5_READY keeps polling until it is true.
     */
    private boolean isH5UpdateFinished = false;
    /**
     * True only after a successful update. That case makes the HTML5 check reload the page once
     * while bypassing the cache.
     */
    private boolean isH5UpdateSucceeded = false;
    /**
     * Set by the page's restartChat command. The next refreshTitleBar in service mode shows the
     * waiting title once and then clears the flag.
     */
    private boolean isContinueChat = false;
    /** The service reported the chat started (close_dialog_handle_chat_success). */
    private boolean chatConnected = false;
    /**
     * Owns microphone recording. It is released in onStop and again in onDestroy.
     */
    private RecordEvent recordEvent = new RecordEvent();
    /**
     * Launches the gallery and interprets the gallery's activity results in onActivityResult.
     */
    private GalleryEvent galleryEvent = new GalleryEvent();
    /**
     * Holds the URL of the voice clip that is playing. VoicePlayListener sets it on start and
     * empties it on stop or completion, and VoicePlayTask stops playback when that same URL is
     * played again.
     */
    private String currentSessionId = "unKnown";
    /**
     * Staff nickname parsed from page messages. It is used for the title in the chatting and robot
     * states and cleared when an end status carries flag 0.
     */
    private String staffName = null;
    private boolean isFirstResume = true;
    private volatile boolean isPageFinished = false;
    /**
     * Handler on the MediaHandler thread that drains uploadQueue. Its looper is quit in onDestroy.
     */
    private UploadQueueHandler chatHandler = null;
    /**
     * Upload objects waiting for the queue handler. enqueueUpload adds to it on the calling thread
     * and UploadQueueHandler polls from it on its own thread.
     */
    private final Queue<UploadMediaObject> uploadQueue = new LinkedList<>();
    /**
     * Forwards subscription messages to the chat UI callback set on EChatMessageSubscription, when
     * one is set. It is registered in initializeChat and unregistered in onDestroy once init has
     * started.
     */
    private final EChatMessageSubscription.OnSubscribeCallback subscribeCallback = new EChatMessageSubscription.OnSubscribeCallback() {
        @Override
        public void onMessage(EChatMessageSubscription.Message message) {
            if (EChatMessageSubscription.getInstance().getChatUICallback() != null) {
                EChatMessageSubscription.getInstance().getChatUICallback().onMessage(EChatChatActivity.this, message);
            }
        }
    };
    /**
     * Makes onServiceConnected start the page checks only on the first binding. Rebinding after a
     * service death does not restart them.
     */
    public boolean connectedOnce = false;
    private final int defaultMode = 0;
    /**
     * Set when the user picks camera or photos in the choose sheet. While true, the sheet's
     * dismiss listener leaves the chooser callback pending, and CompressCallback routes compressed
     * results into the WebView chooser instead of sending them. handleFileChooserResult resets it.
     */
    public boolean chatSuccessful = false;
    /**
     * Busy flag for the page's media requests: uploadMedia and uploadMediaV2 return early while it
     * is true. Activity results, unknown request types, compression outcomes and failed upload
     * tokens clear it.
     */
    public boolean hasUnreadMessage = false;

    /**
     * Download handler for links the page starts downloading, installed in loadLowVersionChat.
     * Without the core's write permission the link opens in the browser. Without storage
     * permission it asks first: a grant downloads, a denial opens settings. Otherwise
     * DownloadManager saves the file.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
            if (!EChatCore.getInstance().hasWritePermission()) {
                EChatUtils.openBrowser(EChatChatActivity.this, url);
                return;
            }
            if (!hasStoragePermission()) {
                PermissionUtils.permission("android.permission-group.STORAGE").rationale(new PermissionUtils.RationaleListener() {
                    @Override
                    public void onRationale(final PermissionUtils.RationaleListener.RationaleRequest request) {
                        PermissionHelper.showRationale(request, EChatChatActivity.this);
                    }
                })
                        .callback(new PermissionUtils.PermissionCallback2() {
                            @Override
                            public void onGranted() {
                                downloadFileFromUrl(url, contentDisposition, mimetype);
                            }

                            @Override
                            public void onDenied() {
                                PermissionHelper.openSettings(EChatChatActivity.this);
                            }
                        }).request();
                return;
            }
            downloadFileFromUrl(url, contentDisposition, mimetype);
        }
    };

    /**
     * DownloadManager ids enqueued by downloadToDcim. The completion receiver toasts and removes
     * each one once.
     */
    private final ArrayList<Long> downloadIds = new ArrayList<>();

    // Handler message ids, handed out in sequence starting at 100.
    static {
        // With this order MSG_CHECK_UNREAD is 100, MSG_CHECK_PAGE_READY 107, MSG_CLOSE_DIALOG 109
        // and MSG_REFRESH 113, and the counter ends at 114. Inserting a line here shifts every
        // later id.
        connectRequestCount = 100;
        MSG_CHECK_UNREAD = connectRequestCount++;
        MSG_HTML5_PAGE_READY = connectRequestCount++;
        MSG_ACTIVITY_START_CONNECT = connectRequestCount++;
        MSG_CHECK_CHAT_READY = connectRequestCount++;
        MSG_CHAT_PARAM_CONFIG = connectRequestCount++;
        MSG_CANCEL_ALL = connectRequestCount++;
        MSG_CHECK_HTML5_READY = connectRequestCount++;
        MSG_CHECK_PAGE_READY = connectRequestCount++;
        MSG_CANCEL_CHECKS = connectRequestCount++;
        MSG_CLOSE_DIALOG = connectRequestCount++;
        MSG_CONNECT_TIMEOUT = connectRequestCount++;
        MSG_NETWORK_CHANGE = connectRequestCount++;
        MSG_STOP_PROGRESS = connectRequestCount++;
        MSG_REFRESH = connectRequestCount++;
    }

    /**
     * Read from the TEMP_LOW_ANDROID intent extra. When true, the page is loaded directly with its
     * parameters in the URL, no chat service is bound, and most ChatHandler checks return at once.
     */
    private boolean isWebMode;
    /**
     * Set in onStop and checked in onStart, so it marks a return from the stopped state. onStart
     * then resumes the service connection and clears it.
     */
    private boolean keyboardVisible;
    /**
     * Visibility of the close menu item. setCloseMenuVisible changes it and invalidates the menu,
     * so onPrepareOptionsMenu applies it.
     */
    private boolean closeMenuVisible;

    /**
     * Routes results from the map picker (17003), from the gallery, and from CameraActivity.
     * CameraActivity reports under 17021 when opened by openCameraForUpload or a cropping media
     * request, and under 17022 otherwise. Images are compressed, videos are permission-checked and
     * sent or queued, and pre-Lollipop camera results go back to the old file chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.iTag("EChat_UI", "onActivityResult", requestCode, resultCode, data);
        // A result means any chooser has closed, so onStop may report the page offline again.
        chooserShowing = false;

        // Releases the upload busy flag so the page can start another media request.
        hasUnreadMessage = false;
        // 地图选点返回
        if (requestCode == 17003 && resultCode == RESULT_OK) {
            MapPoi mapPoi = null;

            // A host-app map loader parses its own result. Otherwise the built-in map activity
            // returns the point in the extra_map_poi extra. The point is sent to the page as a
            // location call, even when it is null.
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
        // GalleryEvent returns true when it owns this request code. Its callbacks then do the work
        // and nothing below runs.
        if (galleryEvent.handleActivityResult(this, requestCode, resultCode, data, new GalleryEvent.OnResultCallback() {
            @Override
            public void onUriResult(Uri file) {

                // Without a pending chooser callback for this Android level there is nobody to
                // deliver the Uri to, so it is dropped.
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
                // A single picked Uri is wrapped in an array. compressed is passed on as isSend:
                // true sends the image directly, false queues it through enqueueUpload.
                compressUrisToCache(compressed, new Uri[]{uri});
            }

            @Override
            public void onPathResult(boolean compressed, String uri) {
                compressFilesToCache(compressed, new String[]{uri});
            }

            @Override
            public void onThumbnailResult(boolean compressed, String uri, Uri first) {
                LogUtils.iTag("EChat_UI", "onVideoResult", compressed, uri, first);
                // When compressed, the file from uri and the Uri first go to sendVideoUri as its
                // thumbnail and video arguments. Otherwise only first is queued as an upload of
                // type 4.
                if (compressed) {
                    sendVideoUri(Uri.fromFile(new File(uri)), first);
                } else {
                    enqueueUpload(first.toString(), 4);
                }
            }

            @Override
            public void onPathResult(boolean copied, String videoPath, String thumbPath) {
                LogUtils.iTag("EChat_UI", "onVideoResult", copied, videoPath, thumbPath);
                // When copied, videoPath and thumbPath go to sendLocalVideo as its first and
                // second arguments. Otherwise thumbPath alone is queued as type 4.
                if (copied) {
                    sendLocalVideo(videoPath, thumbPath);
                } else {
                    enqueueUpload(thumbPath, 4);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling still answers the chooser, with null, so the WebView can open another
                // chooser later.
                resetFileChooser();
            }
        })) {
            return;
        }

        // 相机返回结果：101 图片，102 视频，103 相机权限异常
        if (requestCode == 17021) {
            // Before Android 5.0 the captured path is handed to the old single-Uri chooser instead
            // of being compressed and sent.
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

                // Runs even when no path was produced (cancel or 103), so the chooser is answered
                // with null.
                handleFileChooserResult();
            } else {
                // On newer versions images are compressed and sent through compressUris with
                // isSend true, which ends in sendImageMessage.
                if (resultCode == 101) {
                    String first = CameraActivity.getFirstPath(data);
                    if (!TextUtils.isEmpty(first)) {
                        if (EChatUtils.isContent(first)) {
                            compressUris(new Uri[]{Uri.parse(first)});
                        } else if (EChatUtils.isFile(first)) {
                            // A file: Uri string is reduced to its path with getPath, because the
                            // compressor is given plain paths here.
                            compressFiles(new String[]{Uri.parse(first).getPath()});
                        } else {
                            compressFiles(new String[]{first});
                        }
                    }
                } else if (resultCode == 102) {
                    String first = CameraActivity.getFirstPath(data);
                    String second = CameraActivity.getSecondPath(data);

                    boolean contentFirst = EChatUtils.isContent(first);
                    boolean contentSecond = EChatUtils.isContent(second);

                    // If either path is a content Uri, the pair is treated as Uris and access to
                    // the video (second) is checked with checkUriPermission. Otherwise the video
                    // file itself is checked. Only an allowed result sends the video with its
                    // thumbnail (first); a refusal shows its deny message.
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
            // Result from a media request without cropping. Images go through compressUrisToCache
            // or compressFilesToCache with isSend false, which queues them through enqueueUpload
            // as type 1. Videos pass the same permission checks and are then queued directly as
            // type 4.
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
            if (resultCode == 103) {
                ToastUtils.showShortSafe(I18nUtils.getInstance(this).getString("checkCameraPermission"));
            }
        }
    }


    /**
     * In web mode the page is told the visitor went offline before leaving. A fullscreen video
     * player gets the back press first and keeps the activity open when it consumes it. Any
     * exception from that check is ignored and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (this.isWebMode) {
            callJs("EchatActiveOffline", null);
        }
        try {
            if (JZVideoPlayer.backPress()) {
                return;
            }
        } catch (Exception e) {
        }
        this.finish();
    }

    /**
     * Order matters: ownerHash must be set before updateActiveCode, or the owner check would skip
     * the mode write. Next the upload thread starts, the web-mode flag and connectivity are read,
     * receivers are registered and the retry button is wired. With network the chat initializes at
     * once; without it the no-network layout shows and waits for a retry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 记录当前实例，销毁时据此判断是否取消线程池
        ownerHash = this.hashCode();
        updateActiveCode(FLAG_BIT1);
        setUpdatingState(false);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(EChatCore.getInstance().getChatMode());
        setContentView(R.layout.echat_activity_chat);
        // A saved status of 5 is reset to 0 here, before the title and connection checks read the
        // status.
        if (EChatCore.getInstance().getChatStatus() == 5) {
            EChatCore.getInstance().setChatStatus(0, false);
        }
        chatManager = EChatCore.getTaskExecutorsInstance();
        uiHandler = new ChatHandler(Looper.getMainLooper());
        // Dedicated thread for the upload queue handler. onDestroy quits its looper.
        HandlerThread mediaHandler = new HandlerThread("MediaHandler");
        mediaHandler.start();
        chatHandler = new UploadQueueHandler(mediaHandler.getLooper());
        if (null != getIntent()) {
            // The extra defaults to the current false value, so a missing key keeps service mode.
            // getExtras() must be non-null whenever an intent is present.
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
                setNetworkAvailable(EChatChatActivity.this, NetworkUtils.isConnected());
                // 暂时禁用点击按钮
                v.setEnabled(false);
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
                    // With network the button reruns initChat, which binds the service again and
                    // loads the page.
                    startChatNow();
                }
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Offline at start: the chat frame is hidden and the title shows the no-network text.
        // initChat then runs only from the retry button.
        if (isNetworkAvailable) {
            initChat();
        } else {
            showLoadingView();
            refreshTitleBar();
        }
        // Started on every create, in both web and service mode.
        startFastbootService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.echat_menu_close, menu);
        return true;


    }

    /**
     * Only the owning instance cancels the shared chat pools (10 for page-ready work, 9 for
     * connecting, 8 for parameter sync, 5 for uploads, and 7), so destroying an older instance
     * does not stop a newer one's tasks. In service mode the saved chat status then decides
     * whether the socket is closed before unbinding.
     */
    @Override
    public void onDestroy() {
        if (ownerHash == this.hashCode()) {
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
            // Status 9 with no pending unread state closes the socket if it is open, then saves
            // status 5 and clears the group id. Both happen even if the disconnect threw, because
            // they sit after the try.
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
            // Statuses 10, 11 and 15 do the same, but the save sits inside the try. An exception
            // from the service, including a null interface, skips saving status 5.
            if (EChatCore.getInstance().getChatStatus() == 10
                    || EChatCore.getInstance().getChatStatus() == 10
                    || EChatCore.getInstance().getChatStatus() == 11
                    || EChatCore.getInstance().getChatStatus() == 15) {
                try {
                    if (connectService.isConnected()) {
                        connectService.disconnect();
                    }
                    EChatCore.getInstance().setChatStatusAndSave(5);
                    EChatCore.getInstance().clearMessageGroupId();
                } catch (Exception ignore) {
                }
            }
            // Status 6 follows the same pattern as the block above, saving only when the
            // disconnect step did not throw.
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
            // Status 13 only saves status 5; the socket is left as it is.
            if (EChatCore.getInstance().getChatStatus() == 13) {
                EChatCore.getInstance().setChatStatusAndSave(5);
            }


            setUpdatingState(false);
            // Unregistering and unbinding only after initChat ran means an instance that never
            // bound the service never calls unbindService.
            if (isInitStarted && !isWebMode) {
                EChatMessageSubscription
                        .getInstance()
                        .unregisterListener(this, subscribeCallback);
                unbindChatService();
            }
            recordEvent.releaseRecord(this);
            AudioPlayManager.getInstance().release();
        }

        // Each unregister can throw if its receiver was never registered. The single catch ends
        // the sequence, so a failure in the first call skips the later ones.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            unregisterReceiver(chatConfigProvider);
            chatConfigProvider = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(videoDownloadReceiver);
        } catch (Exception e) {
        }
        // Stops the upload thread; any queued UploadQueueHandler messages are discarded.
        chatHandler.getLooper().quit();
        super.onDestroy();
        finish();
    }

    /**
     * Every item returns true. The close item asks the page to close the chat, id 2 wipes and
     * reloads the WebView, home runs onBackPressed, and id 22 logs pending JobScheduler jobs on
     * Android 5.0 and later.
     */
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
                    JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    for (JobInfo j : scheduler.getAllPendingJobs()) {
                        LogUtils.wTag("EChat_UI", "Job Info ：" + j.toString());
                    }
                }
            }
        }
        return true;
    }

    /**
     * Once the page finishes loading, the retry spinner stops and the chat frame replaces the
     * no-network layout.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        stopRotation();
        showContentView();
    }


    /**
     * Writes FLAG_BIT4 so downloadMode no longer reads 2, stops any video player, and unregisters
     * the completion receiver registered in onResume. If the player classes cannot be loaded, the
     * NoClassDefFoundError is ignored.
     */
    @Override
    public void onPause() {
        updateActiveCode(FLAG_BIT4);
        super.onPause();
        try {
            JZVideoPlayer.releaseAllVideos();
        } catch (NoClassDefFoundError ignore) {
        }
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

    /**
     * Only in status 10 does the page's own title replace the native title.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (EChatCore.getInstance().getChatStatus() == 10) {
            setTitle2(title);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Writes FLAG_BIT2, asks the page to reconnect in web mode, and registers the
     * download-complete receiver. The receiver object is created once and registered again on each
     * resume, to pair with the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActiveCode(FLAG_BIT2);
        if (isWebMode) {
            callJs("EchatReConnect", null);
        }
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

    /**
     * Keeps the service interface for all later calls. On the first binding only, it queues the
     * page-ready check and a single MSG_CHECK_HTML5_READY, removing any pending copy so two polls
     * never run at once.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.iTag("EChat_UI", "[time] onServiceConnected service" + service);
        connectService = IEChatConnectService.ConnectServiceStub.asInterface(service);
        if (!connectedOnce) {
            uiHandler.sendEmptyMessage(MSG_CHECK_PAGE_READY);
            if (uiHandler.hasMessages(MSG_CHECK_HTML5_READY)) {
                uiHandler.removeMessages(MSG_CHECK_HTML5_READY);
            }
            uiHandler.sendEmptyMessage(MSG_CHECK_HTML5_READY);
            connectedOnce = true;
        }
    }

    /**
     * Clears the interface so callers see null, unbinds, and binds again through reconnectService,
     * which also restarts the service if it is no longer running.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.wTag("EChat_UI", "EChatService Died");
        connectService = null;
        unbindService(this);
        reconnectService();
    }

    private boolean chooserShowing;

    /**
     * Returning true promises to call filePathCallback later. handleFileChooserResult does that
     * with one Uri or null; while the callback stays unanswered, the WebView does not open another
     * chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        this.fileChooserCallback2 = filePathCallback;
        showFileChooserDialog();
        return true;
    }

    /**
     * Writes FLAG_BIT2, marks the chat active for the owner instance, and zeroes the locally
     * stored notification count. Shown notifications are cancelled only when the SDK's default
     * notifications are enabled. After a stop, service mode clears the core updating flag and
     * resumes the service connection; a failure, including a null service, is only logged.
     */
    @Override
    public void onStart() {
        updateActiveCode(FLAG_BIT2);
        super.onStart();
        // Messages go to the page (not to notifications) while the screen is open and active.
        EChatCore.getInstance().setChatWindowOpen(true);
        setLoadingActive(true);
        if (!EChatSDK.getInstance().isDisableDefaultNotification()) {
            com.landaria.echatsdk.utils.privacy.ChatHandler.saveLocalCount(0);
            EChatNotification2Utils.getInstance(this).cancel();
        } else {
            com.landaria.echatsdk.utils.privacy.ChatHandler.saveLocalCount(0);
        }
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
    /**
     * Hash of the most recently created instance. updateActiveCode, setChatActiveInternal and
     * onDestroy compare against it, so with two chat activities alive only the newest changes
     * shared state or cancels shared pools.
     */
    private static volatile int ownerHash;
    /**
     * Created lazily by getUrlCache with room for 100 entries. It maps a content Uri string to the
     * cache copy made by copyUriToCache, so resending the same Uri reuses the copy.
     */
    private android.util.LruCache<String, String> urlCache;

    /**
     * Writes 8, marks the chat inactive and the window closed, releases recording, and stops audio
     * unless isBoundToService is set. In web mode the page hears EchatActiveOffline only while the
     * screen is on and no chooser is open, so turning the screen off does not report offline.
     */
    @Override
    public void onStop() {
        updateActiveCode(8);
        super.onStop();
        setLoadingActive(false);
        EChatCore.getInstance().setChatWindowOpen(false);
        recordEvent.releaseRecord(this);
        if (!isBoundToService) {
            AudioPlayManager.getInstance().stop();
        }
        if (isWebMode) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!chooserShowing && pm.isScreenOn()) {
                callJs("EchatActiveOffline", null);
            }
        }
        setPaused(false);
        // onStart checks this flag to know it is returning from a stop.
        keyboardVisible = true;
    }

    /**
     * Pre-Lollipop entry: keeps the single-Uri callback and shows the same camera-or-photos sheet.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        fileChooserCallback = callback;
        showChooseDialog();
    }

    /**
     * tel: links open the dialer. http and https links to the chat page's host load inside the
     * WebView; links to other hosts go to an external app. Because every URL returns true, the
     * WebView never loads a link by itself, so mailto and other schemes have no effect here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            dialPhone(url.replaceAll("tel:", ""));
        }
        url.startsWith("mailto:");

        if (url.startsWith("http")) {
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(chatUrl).getHost())) {
                view.loadUrl(url);
            } else {
                // A link to another host opens in the system browser, away from the chat's bridge.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
        return true;
    }

    /**
     * Service-mode setup: subscribes, starts and binds the chat service, and chooses the page URL,
     * where a non-empty core pushToken replaces the H5 URL. It then reads parameters from the
     * intent, schedules the parameter sync and the unread check, and loads the page. The HTML5
     * ready check is queued here only when there is no unread state and the status is neither 9
     * nor 10.
     */
    private void initializeChat() {
        EChatMessageSubscription.getInstance().registerListener(this, subscribeCallback);
        bindChatService();
        chatUrl = H5ResourceManager.getInstance(this).getChatPageUrl();
        if (!TextUtils.isEmpty(EChatCore.getInstance().pushToken)) {
            chatUrl = EChatCore.getInstance().pushToken;
        }

        Intent intent = getIntent();
        if (!intent.getBooleanExtra("extra_h5_console", false)) {
            // Appends noConsole=1 unless the launcher asked for the H5 console.
            chatUrl = UrlParamUtils.appendParam(chatUrl, "noConsole", "1");
        }

        chatParamConfig = intent.getParcelableExtra("activity_extra_chatparam");
        extraParamConfig = intent.getParcelableExtra("activity_extra_extraparam");
        if (chatParamConfig == null && extraParamConfig == null) {
            hasChatParams = false;
        } else {
            if (chatParamConfig != null) {
                I18nUtils.getInstance(this).init(chatParamConfig.getLan());
                I18nRulesUtils.getInstance(this).init(chatParamConfig.getLan());
            }
            hasChatParams = true;
            // The parameters reach the service through the MSG_CHAT_PARAM_CONFIG step, which waits
            // until the service is bound.
            uiHandler.sendEmptyMessage(MSG_CHAT_PARAM_CONFIG);
        }

        EChatCore.getInstance().setChatting(intent.getBooleanExtra("activity_extra_changeroute", false));
        // The unread check first runs one second from now and then re-checks each second, up to
        // five more times.
        uiHandler.sendEmptyMessageDelayed(MSG_CHECK_UNREAD, 1000L);
        configureWebView();
        if (!checkHasUnreadMessage() && (EChatCore.getInstance().getChatStatus() != 9
                && EChatCore.getInstance().getChatStatus() != 10)) {
            uiHandler.sendEmptyMessage(MSG_CHECK_HTML5_READY);
        }
        LogUtils.iTag("EChat_UI", "[time] loaded url ");
    }

    /**
     * Web-mode setup without the service: every visitor and chat parameter goes into the page
     * URL's query, so the page connects by itself. A later put replaces an earlier one with the
     * same key, so the config's pushInfo wins over the core's.
     */
    private void loadLowVersionChat() {
        LogUtils.iTag("EChat_UI", "low version Android don't run Service");
        chatUrl = EChatCore.getInstance().getChatPageUrl();
        Intent intent = getIntent();
        chatParamConfig = intent.getParcelableExtra("activity_extra_chatparam");
        if (chatParamConfig != null) {
            I18nUtils.getInstance(this).init(chatParamConfig.getLan());
            I18nRulesUtils.getInstance(this).init(chatParamConfig.getLan());
            hasChatParams = true;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("appId", EChatCore.getInstance().getAppId());
        params.put("appSecret", EChatCore.getInstance().getAppSecret());
        params.put("pushInfo", EChatCore.getInstance().getPushInfo());
        params.put("screenResolution", EChatCore.getInstance().getAppId());
        params.put("osName", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        if (chatParamConfig != null) {
            params.put("metaData", chatParamConfig.getMetaData());
            params.put("myData", chatParamConfig.getMyData());
            params.put("echatTag", chatParamConfig.getEchatTag());
            params.put("pushInfo", chatParamConfig.getPushInfo());
            if (chatParamConfig.getRouteEntranceId() != 0) {
                params.put("routeEntranceId", String.valueOf(chatParamConfig.getRouteEntranceId()));
            }
            if (chatParamConfig.getVisEvt() != null) {
                try {
                    // visEvt is serialized to JSON and URL-encoded. If encoding threw, the key
                    // would simply be left out.
                    params.put("visEvt", URLEncoder.encode(JsonUtil.toJSON(chatParamConfig.getVisEvt()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
            params.put("lan", chatParamConfig.getLan());
        }

        params.put("encryptVID", EChatCore.getInstance().getEncryptVid());
        chatUrl = UrlParamUtils.appendParams(chatUrl, params);
        if (!intent.getBooleanExtra("extra_h5_console", false)) {
            chatUrl = UrlParamUtils.appendParam(chatUrl, "noConsole", "1");
        }

        // Only web mode installs the download listener on the WebView.
        getWebView().setDownloadListener(downloadListener);
        configureWebView();
    }

    /**
     * Starts the service when it is not running. It also restarts it when the mode cached from its
     * last start is 2, which the log calls NOT_UI. It then binds with BIND_AUTO_CREATE, so
     * onServiceConnected follows once the binder is ready.
     */
    private void bindChatService() {
        Intent serviceIntent = new Intent(this, EChatService.class);
        serviceIntent.putExtra("extra_sdk_service_mode", 1);
        if (!ServiceUtils.isServiceRunning(EChatService.class.getName())) {
            startService(serviceIntent);
        } else {
            // The cached mode is stored as a string. A missing value counts as 0, and a
            // non-numeric one throws NumberFormatException.
            if (Integer.parseInt(CacheDoubleStaticUtils.getString("extra_sdk_service_mode", "0")) == 2) {
                LogUtils.iTag("EChat_UI", "Chat Activity start service, the startup method before discovery is NOT_UI");
                startService(serviceIntent);
            }
        }
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    private void startFastbootService() {
        Intent bootIntent = new Intent(this, EChatThirdFastbootService.class);
        startService(bootIntent);
    }

    /**
     * Called after the service died. It restarts the service only if it is not running and binds
     * again. connectedOnce stays true, so the first-bind checks are not repeated.
     */
    private void reconnectService() {
        LogUtils.wTag("EChat_UI", "EChatService reConnect");
        Intent serviceIntent = new Intent(this, EChatService.class);
        serviceIntent.putExtra("extra_sdk_service_mode", 1);
        if (!ServiceUtils.isServiceRunning(EChatService.class.getName())) {
            LogUtils.wTag("EChat_UI", "EChatService reStart");
            startService(serviceIntent);
        }
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    private void unbindChatService() {
        unbindService(this);
    }

    private ExecutorService getDefaultExecutor() {
        return obtainChatPool(10);
    }

    /**
     * Applies WebView settings, exposes EChatBridge as EchatJsBridge and loads chatUrl. In service
     * mode without network it instead shows the reload dialog, queues the start-connect step and
     * returns before loading the page; the dialog's retry loads it later.
     */
    private void configureWebView() {
        WebSettings webSettings = getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (isWebMode) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            if (!NetworkUtils.isConnected()) {
                dismissProgressDialog();
                uiHandler.sendEmptyMessage(MSG_ACTIVITY_START_CONNECT);
                showReloadDialog();
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                return;
            }
            // Online in service mode, the page is always fetched fresh, and webCacheMode records
            // that choice.
            webCacheMode = WebSettings.LOAD_NO_CACHE;
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String cacheDir = PathUtils.getInternalAppCachePath();
        webSettings.setDatabasePath(cacheDir);
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAppCacheEnabled(true);
        // 10 * 1024 * 1024 = 10485760 bytes for the application cache.
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Allows scripts in a page loaded from a file: URL to access content from any origin.
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Remote debugging of WebView content is turned on only when SDK logging is on.
        if (EChatCore.isLogEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
        }
        // Removes two JavaScript interface names that some older system WebViews register, so the
        // bridge added next is the only native object the page sees.
        getWebView().removeJavascriptInterface("accessibility");
        getWebView().removeJavascriptInterface("accessibilityTraversal");
        try {
            // The bridge's methods are called on a WebView background thread, not the main thread,
            // which is why its handlers post UI work.
            getWebView().addJavascriptInterface(new EChatBridge(this), "EchatJsBridge");
            LogUtils.iTag("EChat_UI", "EChatBridge obj add successful");
        } catch (Exception e) {
            LogUtils.eTag("EChat_UI", e);
        }
        loadUrl(chatUrl);
    }

    /**
     * Hands cameraImageUri to whichever chooser callback is pending and clears that callback, so
     * each one is answered once. If both were pending, the first delivery nulls cameraImageUri and
     * the array callback receives null. Also resets chatSuccessful for the next sheet.
     */
    private void handleFileChooserResult() {
        chatSuccessful = false;
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(cameraImageUri);
            fileChooserCallback = null;
            cameraImageUri = null;
        }

        if (fileChooserCallback2 != null) {
            fileChooserCallback2.onReceiveValue(cameraImageUri != null ? new Uri[]{cameraImageUri} : null);
            fileChooserCallback2 = null;
            cameraImageUri = null;
        }
    }

    /**
     * Shows the failure dialog and marks chatFailed. Cancel resets the connection after 500 ms on
     * pool 10 when the socket is down, then finishes whether or not that worked; a null service
     * lands in onFail and still finishes. Retry shows the connecting dialog and re-runs the
     * start-connect step after 500 ms.
     */
    private void showChatFailDialog() {
        chatFailed = true;
        showAlertDialog(
                I18nUtils.getInstance(this).getString("chatFailTitle"),
                I18nUtils.getInstance(this).getString("chatFailContent"),
                new String[]{I18nUtils.getInstance(this).getString("chatFailCancel"), I18nUtils.getInstance(this).getString("chatFailRetry")},
                new WebViewActivity.AlertDiaglogCallback() {
                    @Override
                    public void cancel() {
                        ThreadUtils.executeByCustom(getExecutorService(EChatChatActivity.this, 10), new ThreadUtils.Task<Object>() {
                            @Override
                            public Object doInBackground() throws RemoteException {
                                if (!getConnectService(EChatChatActivity.this).isConnected()) {
                                    ChatManager.getInstance().resetConnection(500L);
                                }
                                return null;
                            }

                            @Override
                            public void onSuccess(Object result) {
                                EChatChatActivity.this.finish();
                            }

                            @Override
                            public void onFail(Throwable t) {
                                EChatChatActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void confirm() {
                        getHandler(EChatChatActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                showConnectingMessage(EChatChatActivity.this, I18nUtils.getInstance(getBaseContext()).getString("connecting"));
                                getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getConnectWhat(), 500L);
                            }
                        });
                    }
                });
    }

    /**
     * Offline or page-timeout dialog. Cancel simply finishes. Retry reloads chatUrl and restarts
     * the page-ready check one second later, removing any pending one first so a single check
     * chain runs.
     */
    private void showReloadDialog() {
        chatFailed = true;
        showAlertDialog(
                I18nUtils.getInstance(this).getString("chatFailTitle"),
                I18nUtils.getInstance(this).getString("chatFailContent"),
                new String[]{I18nUtils.getInstance(this).getString("chatFailCancel"), I18nUtils.getInstance(this).getString("chatFailRetry")},
                new WebViewActivity.AlertDiaglogCallback() {
                    @Override
                    public void cancel() {
                        EChatChatActivity.this.finish();
                    }

                    @Override
                    public void confirm() {
                        getHandler(EChatChatActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                showReloadingMessage(EChatChatActivity.this, I18nUtils.getInstance(getActivityContext(EChatChatActivity.this)).getString("ui_chat_process_error_reloading"));
                                loadUrl(getReloadUrl(EChatChatActivity.this));
                                getHandler(EChatChatActivity.this).removeMessages(getReloadWhat());
                                getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getReloadWhat(), 1000L);
                            }
                        });
                    }
                });
    }

    /**
     * Opens the gallery with cropping on and up to 9 picks, posted to the main thread.
     */
    private void requestMediaPermission() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.getGalleryEvent(EChatChatActivity.this).launchGallery((Activity) EChatChatActivity.this, true, 9);
            }
        });
    }

    private android.util.LruCache<String, String> getUrlCache() {
        if (urlCache == null) {
            urlCache = new android.util.LruCache<>(100);
        }
        return urlCache;
    }

    /**
     * Camera for the file chooser and for page camera requests. A host-app media loader may open
     * its own camera with request 17005 and report true. Otherwise camera and microphone
     * permissions are requested and CameraActivity opens for result 17021. An upload size of 0
     * means unset and becomes 5242880 bytes (5 MiB).
     */
    private void openCameraForUpload() {
        boolean handled = false;
        MeidaLoader meidaLoader = EChatSDK.getInstance().getMeidaLoader();

        if (meidaLoader != null) {
            try {
                handled = EChatSDK.getInstance().getMeidaLoader().openCamera(this, 17005);
            } catch (Exception ex) {
                LogUtils.eTag("EChat_UI", ex);
            }
        }

        if (!handled) {
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE")
                    .rationale(new PermissionUtils.RationaleListener() {
                        @Override
                        public void onRationale(PermissionUtils.RationaleListener.RationaleRequest shouldRequest) {
                            PermissionHelper.showRationaleDialog(shouldRequest, EChatChatActivity.this);
                        }
                    }).callback(new PermissionUtils.PermissionCallback2() {
                        @Override
                        public void onGranted() {
                            Intent cameraIntent = new Intent(EChatChatActivity.this, CameraActivity.class);
                            long maxSize = SdkConfig.getInstance().uploadFileSize;
                            if (maxSize == 0) {
                                maxSize = 5242880L;
                            }

                            cameraIntent.putExtra("extra_size", maxSize);
                            startActivityForResult(cameraIntent, 17021);
                        }

                        @Override
                        public void onDenied() {
                            PermissionHelper.showOpenAppSettingDialog(EChatChatActivity.this);
                        }
                    }).request();
        }
    }

    /**
     * Stops loading and clears history, form data and the cache, including disk files, then
     * reloads the current page.
     */
    private void resetWebView() {
        getWebView().stopLoading();
        getWebView().clearHistory();
        getWebView().clearFormData();
        getWebView().clearCache(true);
        getWebView().reload();
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Counts as unread only when the last chat ended without the chat screen shown. Unread state 0
     * (not yet set) and 1 return true; any other value returns false. Without that kind of ending
     * the result is false.
     */
    private boolean checkHasUnreadMessage() {
        boolean hasStatus = false;
        if (EChatCore.isLastEndChatNoView()) {
            int unreadStatus = EChatCore.getInstance().getUnreadState();
            if (unreadStatus == 0) {
                LogUtils.iTag("EChat_UI", "checkHasUnreadMessage have unread mark isn't init!!!");
            } else if (unreadStatus == 1) {
                LogUtils.iTag("EChat_UI", "checkHasUnreadMessage have unread msg and last chat nomarl close");
            } else {
                return hasStatus;
            }
            hasStatus = true;
        }
        return hasStatus;
    }

    /**
     * inWaitingStatus becomes true for statuses 2, 4, 6, 7, 8, 9, 10, 11 and 15, and false for all
     * others.
     */
    private void updateWaitingStatus() {
        inWaitingStatus = EChatCore.getInstance().getChatStatus() == 2
                || EChatCore.getInstance().getChatStatus() == 4
                || EChatCore.getInstance().getChatStatus() == 6
                || EChatCore.getInstance().getChatStatus() == 8
                || EChatCore.getInstance().getChatStatus() == 11
                || EChatCore.getInstance().getChatStatus() == 10
                || EChatCore.getInstance().getChatStatus() == 7
                || EChatCore.getInstance().getChatStatus() == 15
                || EChatCore.getInstance().getChatStatus() == 9;
    }

    private boolean checkChatAvailable() {
        Looper.myLooper();
        Looper.getMainLooper();
        return EChatCore.getInstance().isUpdating();
    }

    public static int setWebCacheMode(EChatChatActivity instance, int webCacheMode) {
        instance.webCacheMode = webCacheMode;
        return webCacheMode;
    }

    /**
     * Looks up the cache copy recorded for a Uri; null when none is cached.
     */
    public static String getPathFromUri(EChatChatActivity instance, Uri uri) {
        return instance.getCachedUriPath(uri);
    }

    /**
     * Starts the record-permission flow with the given mode; VoicePlayTask calls it for its init
     * action.
     */
    public static void applyMode(EChatChatActivity instance, int mode) {
        instance.requestRecord(mode);
    }

    public static void dismissDialog(EChatChatActivity instance) {
        instance.dismissProgressDialog();
    }

    public static void dismissLoading(EChatChatActivity instance) {
        instance.dismissProgressDialog();
    }

    public static void resetState(EChatChatActivity instance) {
        instance.refreshTitleBar();
    }
    /**
     * Treats the string as JSON and takes its staffNickName for the title.
     */
    public static void forwardToTitle(EChatChatActivity instance, String str) {
        instance.parseStaffName(str);
    }
    public static String setPendingUrl(EChatChatActivity instance, String newUrl) {
        instance.pendingUrl = newUrl;
        return newUrl;
    }
    public static void showProgressText(EChatChatActivity instance, String text) {
        instance.showProgressDialog(text);
    }
    public static void refreshWaitingStatus(EChatChatActivity instance) {
        instance.updateWaitingStatus();
    }
    public static String setSessionId(EChatChatActivity instance, String sessionId) {
        instance.currentSessionId = sessionId;
        return sessionId;
    }
    public static void showLoadingText(EChatChatActivity instance, String text) {
        instance.showProgressDialog(text);
    }
    public static void hideLoading(EChatChatActivity instance) {
        instance.dismissProgressDialog();
    }
    public static void resetChat(EChatChatActivity instance) {
        instance.dismissProgressDialog();
    }
    public static boolean isLoadingShown(EChatChatActivity instance) {
        return instance.isShowProgressDialog();
    }
    /**
     * Saves the file at msg into the gallery; the image save tasks pass a local path here.
     */
    public static void showErrorMessage(EChatChatActivity activity, String msg) {
        activity.saveImageToGallery(msg);
    }
    private static final int MSG_CONNECT_TIMEOUT;

    public static boolean isAlertDialogShown(EChatChatActivity activity) {
        return activity.isShowAlertDialog();
    }

    public static void showProgress(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static boolean isProgressDialogShown(EChatChatActivity activity) {
        return activity.isShowProgressDialog();
    }

    // Maps the configured orientation code to the image browser's orientation
    private ImageBrowserConfig.ScreenOrientationType getScreenOrientation() {
        int mode = EChatCore.getInstance().getChatMode();
        // Example: -1 and 4 keep the default orientation, 1 forces portrait, and any other code,
        // including 0, forces landscape.
        if (mode == -1 || mode == 4) {
            return ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
        }
        if (mode == 1) {
            return ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
        }
        return ImageBrowserConfig.ScreenOrientationType.Screenorientation_Landscape;
    }

    // After more than two retries the login type is switched and the counter starts over
    private void updateRetryCount() {
        // Example: at a retry count of 3, a login type of 2 switches to 1 and sessionFrom goes
        // back to 0; at a count of 1, sessionFrom becomes 2. A login type below 1 is left
        // unchanged.
        if (EChatCore.getInstance().getRetryCount() > 2) {
            if (EChatCore.getInstance().getLoginType() >= 2) {
                EChatCore.getInstance().setLoginType(1);
            } else if (EChatCore.getInstance().getLoginType() == 1) {
                EChatCore.getInstance().setLoginType(2);
            }
            EChatCore.getInstance().setSessionFrom(0);
        } else {
            EChatCore.getInstance().setSessionFrom(EChatCore.getInstance().getRetryCount() + 1);
        }
    }

    /**
     * Hides the chat frame and shows the no-network layout with its retry button.
     */
    private void showLoadingView() {
        if (!isContentShown) {
            return;
        }
        isContentShown = false;
        chatFrame.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        if (isContentShown) {
            return;
        }
        isContentShown = true;
        chatFrame.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
    }

    /**
     * Spins the retry icon one turn per 800 ms, without end and at constant speed, and stores each
     * angle. On Android 5.1 and later it resumes from the last angle: animProgress 180 gives a
     * start fraction of 0.5. stopRotation cancels it.
     */
    private void startRotation() {
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimator = ObjectAnimator.ofFloat(backButton, "rotation", 0, 359).setDuration(800);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            loadingAnimator.setCurrentFraction(animProgress / 360);
        }
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(lin);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                setAnimProgress(EChatChatActivity.this, progress);
            }
        });
        loadingAnimator.start();
    }

    private void stopRotation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * Starts the chat once there is network. Web mode loads the parameter-filled page and marks
     * the H5 update done. Service mode shows the connecting dialog and runs initializeChat. If an
     * H5 update is due and not already running, it starts the page-ready step after 100 ms and
     * begins the update; every outcome marks it finished, and only onSuccess marks it succeeded.
     */
    private void initChat() {
        boolean isUpdateDue = false;

        LogUtils.iTag("EChat_UI", "start initChat");
        isInitStarted = true;
        refreshTitleBar();

        if (isWebMode) {
            loadLowVersionChat();
            isH5UpdateFinished = true;
        } else {
            showProgressDialog(I18nUtils.getInstance(this.getBaseContext()).getString("connecting"));
            initializeChat();
            isUpdateDue = H5ResourceManager.getInstance(this).isUpdateDue();

            // With no update due, or one already running, nothing more happens here and the H5
            // flags keep their current values.
            if (!isUpdateDue || H5ResourceManager.getInstance(this).isUpdating()) {
                return;
            }
            LogUtils.iTag("EChat_UI", "initChat ,need update h5 res ");
            uiHandler.sendEmptyMessageDelayed(MSG_HTML5_PAGE_READY, 100);

            H5ResourceManager.getInstance(this).checkUpdate(new H5ResourceManager.UpdateListener() {
                @Override
                public void onSuccess() {
                    LogUtils.iTag("EChat_UI", "h5 update successful");
                    isH5UpdateFinished = true;
                    isH5UpdateSucceeded = true;
                }

                @Override
                public void onFailure() {
                    LogUtils.iTag("EChat_UI", "h5 update fail");
                    isH5UpdateFinished = true;
                    isH5UpdateSucceeded = false;
                }

                @Override
                public void onCancel() {
                    LogUtils.iTag("EChat_UI", "no update");
                    isH5UpdateFinished = true;
                    isH5UpdateSucceeded = false;
                }

                @Override
                public void onBusy() {
                    LogUtils.iTag("EChat_UI", "h5 update is running");
                    isH5UpdateFinished = true;
                    isH5UpdateSucceeded = false;
                }
            });
        }
    }

    public static Uri setImageUri(EChatChatActivity activityInstance, Uri imageUri) {
        activityInstance.cameraImageUri = imageUri;
        return imageUri;
    }

    public static ExecutorService requestExecutor(EChatChatActivity activity, int threadCount) {
        return activity.createExecutor(threadCount);
    }

    public static void showProgressMessage(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void dispatchJsEvent(EChatChatActivity activity, String data) {
        activity.handleJsEvent(data);
    }

    public static void applyStateOf(EChatChatActivity activity, int state) {
        activity.applyState(state);
    }

    public static void markLoadFailed(EChatChatActivity activity, String reason) {
        activity.markFileLoadFailed(reason);
    }

    public static void setActiveOf(EChatChatActivity activity, boolean active) {
        activity.setActive(active);
    }

    public static boolean h5UpdateSucceeded(EChatChatActivity activity) {
        return activity.isH5UpdateSucceeded;
    }

    public static boolean webModeOf(EChatChatActivity activity) {
        return activity.isWebMode;
    }

    public static void setTitleOf(EChatChatActivity activity, String title) {
        activity.setTitle2(title);
    }

    public static boolean hasChatParamsOf(EChatChatActivity activity) {
        return activity.hasChatParams;
    }

    public static boolean inWaitingStatusOf(EChatChatActivity activity) {
        return activity.inWaitingStatus;
    }

    public static void displayProgressDialog(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    /**
     * Sets the title text and the close-menu visibility. Without network it shows noNetWork. Web
     * mode maps the page's status string. Service mode maps the core status, handling the
     * ended-without-view case and the restart case first.
     */
    private void refreshTitleBar() {
        if (!isNetworkAvailable) {
            setTitle2(I18nUtils.getInstance(this).getString("noNetWork"));
            return;
        }
        if (isWebMode) {
            if (pendingUrl.equals("unKnown")) {
                setTitle2("   ");
                setActive(false);
            } else if ("waiting".equals(pendingUrl) || "registerChat".equals(pendingUrl)) {
                setActive(false);
                setTitle2(I18nUtils.getInstance(this).getString("waitingTitle"));
            } else if ("chatting".equals(pendingUrl)) {
                setActive(true);
                if (!TextUtils.isEmpty(staffName)) {
                    setTitle2(staffName);
                } else {
                    setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                }
            } else if (pendingUrl.equals("leaveDisabled")) {
                setActive(false);
                setTitle2(I18nUtils.getInstance(this).getString("staffOffline"));
            } else if (pendingUrl.equals("leaveToService")) {
                setActive(true);
                setTitle2(I18nUtils.getInstance(this).getString("leaveWordTitle"));
            } else if (pendingUrl.equals("leaveToUrl")) {
                setActive(false);
                setTitle2(I18nUtils.getInstance(this).getString("leaveDisabledTitle"));
            } else if (pendingUrl.equals("robot")) {
                setActive(true);
                if (TextUtils.isEmpty(staffName)) {
                    setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                } else {
                    setTitle2(staffName);
                }
            } else if (pendingUrl.contains("end")) {
                setActive(false);
                // End statuses look like end-<reason>-<flag>. For end-1-0, split gives end, 1 and
                // 0, so the title shows chatEnd and, because the third part is 0, the staff name
                // and stored status are cleared. The string needs at least three parts.
                String reEnter = pendingUrl.split("-")[2];
                setTitle2(I18nUtils.getInstance(this).getString("chatEnd"));
                if (reEnter.equals("0")) {
                    staffName = null;
                    pendingUrl = "unKnown";
                }
            } else if ("exceptionEnd".equals(pendingUrl)) {
                setActive(false);
                setTitle2(I18nUtils.getInstance(this).getString("joinFailed"));
            }
        } else {
            // After a chat that ended without the screen, the configured staff nickname is shown,
            // or the default text when none is set. The close menu shows unless the unread state
            // is 1.
            if (EChatCore.isLastEndChatNoView()) {
                LogUtils.iTag("EChat_UI", "updateTitleBar isEndChatNoView");
                String staffNickName = SdkConfig.getConfig().staffNickName;
                if (TextUtils.isEmpty(staffNickName)) {
                    setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                } else {
                    setTitle2(staffNickName);
                }
                setActive(EChatCore.getInstance().getUnreadState() == 1 ? false : true);
            } else {
                // Right after a restart, the waiting title is shown once and the menu is hidden.
                if (isContinueChat) {
                    LogUtils.iTag("EChat_UI", "updateTitleBar isContinueChat");
                    setTitle2(I18nUtils.getInstance(EChatChatActivity.this).getString("waitingTitle"));
                    setActive(false);
                    isContinueChat = false;
                } else {
                    // Statuses 0, 1 and 4 hide the menu; status 4 shows it again when no end
                    // status is pending, and a pending end status blanks the title.
                    if (EChatCore.getInstance().getChatStatus() == 0 || EChatCore.getInstance().getChatStatus() == 1 || EChatCore.getInstance().getChatStatus() == 4) {
                        setActive(false);
                        if (pendingUrl.contains("end")) {
                            LogUtils.iTag("EChat_UI", "updateTitleBar ing end");
                            String reEnter = pendingUrl.split("-")[2];
                            if (reEnter.equals("0")) {
                                staffName = null;
                                pendingUrl = "unKnown";
                            }
                            setTitle2("");
                        } else {
                            LogUtils.iTag("EChat_UI", "updateTitleBar ing else");
                            if (EChatCore.getInstance().getChatStatus() == 4) {
                                setActive(true);
                            }
                        }
                    } else if (EChatCore.getInstance().getChatStatus() == 2) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar Chatting");
                        setActive(true);
                        String staffNickName = SdkConfig.getConfig().staffNickName;
                        if (TextUtils.isEmpty(staffNickName)) {
                            setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                        } else {
                            setTitle2(staffNickName);
                        }
                    } else if (EChatCore.getInstance().getChatStatus() == 7) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar robotStatus");
                        setActive(true);
                        // In status 7 the title comes from the robot nickname saved in the EChatSP
                        // preferences, or the default text when that is empty.
                        String staffNickName =
                                getSpUtils().getString(
                                        "sp_robot_nickname",
                                        ""
                                );
                        if (TextUtils.isEmpty(staffNickName)) {
                            setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                        } else {
                            setTitle2(staffNickName);
                        }
                    } else if (EChatCore.getInstance().getChatStatus() == 8) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar leaveWordWChating");
                        setActive(true);
                        setTitle2(I18nUtils.getInstance(this).getString("leaveWordTitle"));
                    } else if (EChatCore.getInstance().getChatStatus() == 11) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar disableLeaveWord");
                        setActive(false);
                        setTitle2(I18nUtils.getInstance(this).getString("staffOffline"));
                    } else if (EChatCore.getInstance().getChatStatus() == 12) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar disconnectByError");
                        setActive(false);
                        setTitle2(I18nUtils.getInstance(this).getString("joinFailed"));
                    } else if (EChatCore.getInstance().getChatStatus() == 5) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar Disconnected");
                        setActive(false);
                        setTitle2(I18nUtils.getInstance(this).getString("chatEnd"));
                    } else if (EChatCore.getInstance().getChatStatus() == 9) {
                        LogUtils.iTag("EChat_UI", "updateTitleBar hasUnReadMessage show staffNickName");
                        setActive(false);
                        setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                    } else if (EChatCore.getInstance().getChatStatus() == 6) {
                        setActive(false);
                    } else {
                        LogUtils.iTag("EChat_UI", "updateTitleBar end else");
                        setActive(false);
                        setTitle2("");
                    }
                }
            }
        }
    }

    private SPUtils getSpUtils() {
        return SPUtils.getInstance("EChatSP");
    }

    /**
     * Closes the socket through the service; any failure, including a null service, is only
     * logged.
     */
    private void disconnectService() {
        try {
            connectService.disconnect();
        } catch (Exception e) {
            LogUtils.eTag("EChat_UI", e);
        }
    }

    /**
     * Registers the new-message receiver and the video-download receiver with
     * LocalBroadcastManager, which delivers only in-app broadcasts, and the connectivity receiver
     * with the system. onDestroy unregisters all three.
     */
    private void registerReceivers() {
        messageReceiver = new EChatChatActivity.ChatMessageReceiver();
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("com.landaria.echatsdk.action.new_msg_received");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, messageFilter);

        chatConfigProvider = new EChatChatActivity.ChatNetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        EChatChatActivity.this.registerReceiver(chatConfigProvider, networkFilter);

        videoDownloadReceiver = new EChatChatActivity.VideoDownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                videoDownloadReceiver,
                new IntentFilter("com.echat.chat.action.DOWNLOAD_VIDEO")
        );
    }

    /**
     * Posting to the main handler lets the bridge thread ask the activity to finish.
     */
    private void postFinish() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.this.finish();
            }
        });
    }

    public static AlertDialog.Builder setDialogBuilder(EChatChatActivity activity, AlertDialog.Builder dialogBuilder) {
        activity.mDialog = dialogBuilder;
        return dialogBuilder;
    }

    public static void downloadVideo(EChatChatActivity activity, FragmentActivity fragmentActivity, String videoUrl, String fileName) {
        activity.downloadVideo(fragmentActivity, videoUrl, fileName);
    }

    public static boolean isAliveOf(EChatChatActivity activity) {
        return activity.isAlive;
    }

    public static boolean setInWaitingStatus(EChatChatActivity activity, boolean waiting) {
        activity.inWaitingStatus = waiting;
        return waiting;
    }

    public static void updateStaffStatusOf(EChatChatActivity activity, String state) {
        activity.updateStaffStatus(state);
    }

    public static boolean setContinueChat(EChatChatActivity activity, boolean continueChat) {
        activity.isContinueChat = continueChat;
        return continueChat;
    }

    public static boolean h5UpdateFinished(EChatChatActivity activity) {
        return activity.isH5UpdateFinished;
    }

    public static boolean setBoundToService(EChatChatActivity activity, boolean bound) {
        activity.isBoundToService = bound;
        return bound;
    }

    public static boolean setForeground(EChatChatActivity activity, boolean foreground) {
        activity.isForeground = foreground;
        return foreground;
    }

    public static boolean setNetworkAvailable(EChatChatActivity activity, boolean available) {
        activity.isNetworkAvailable = available;
        return available;
    }

    public static boolean setH5UpdateFinished(EChatChatActivity activity, boolean finished) {
        activity.isH5UpdateFinished = finished;
        return finished;
    }

    public static boolean setH5UpdateSucceeded(EChatChatActivity activity, boolean succeeded) {
        activity.isH5UpdateSucceeded = succeeded;
        return succeeded;
    }

    /**
     * Logs the text and posts the title change to the main thread, so any thread, including the
     * bridge's, may call it.
     */
    private void setTitle2(final String title_text) {
        LogUtils.iTag("EChat_UI", String.format("setTitle:%s", title_text));
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = EChatChatActivity.this.titleText;
                if (titleView != null) {
                    titleView.setText(title_text);
                }
            }
        });
    }

    public static AlertDialog setAlertDialog(EChatChatActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static void openProgressDialog(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static boolean setChatFailed(EChatChatActivity activity, boolean failed) {
        activity.chatFailed = failed;
        return failed;
    }

    /**
     * Reads staffNickName from JSON and refreshes the title. Invalid JSON or a missing key leaves
     * staffName and the title as they were.
     */
    private void parseStaffName(String rawData) {
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            staffName = jsonObject.getString("staffNickName");
            refreshTitleBar();
        } catch (Exception e) {
        }
    }

    public static void setLoadingActiveOf(EChatChatActivity activity, boolean isStart) {
        activity.setLoadingActive(isStart);
    }

    /**
     * With storage permission, the file is copied on a background executor. Below Android 5.0 it
     * goes into the public pictures folder under a time-stamped name; otherwise EChatUtils writes
     * it to a MediaStore Uri. A toast reports the result. Without permission it asks first, and a
     * grant saves through saveImageToGallery.
     */
    private void saveImageFile(final String filePath) {
        Log.i("EChat_UI", "DownloadImage -> saveFile");
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            chatManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    boolean copied;
                    if (Build.VERSION.SDK_INT < 21) {
                        String targetPath = PathUtils.getExternalPicturesPath() + File.separator
                                + System.currentTimeMillis() + ".jpg";
                        copied = FileUtils.copyFile(filePath, targetPath);
                    } else {
                        Uri uri = EChatUtils.makeImageFileUri(EChatChatActivity.this.getBaseContext(), "EChat",
                                new StringBuilder("Picture_").append(System.currentTimeMillis())
                                        .append(".jpg").toString());
                        copied = EChatUtils.saveFileToUri(EChatChatActivity.this, filePath, uri);
                    }
                    if (copied) {
                        ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                                .getString("saveSuccess"));
                    } else {
                        ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                                .getString("saveFail"));
                    }
                }
            });
        } else {
            requestStoragePermission(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    saveImageAfterPermission(EChatChatActivity.this, filePath);
                }

                @Override
                public void onDenied() {
                    PermissionDeniedHelper.show(EChatChatActivity.this);
                }
            });
        }
    }

    /**
     * Saves on the calling thread and posts only the toast to the main thread, so background tasks
     * can call it.
     */
    private void saveImageToGallery(String filePath) {
        Uri uri = EChatUtils.makeImageFileUri(getBaseContext(), "EChat",
                new StringBuilder("Picture_").append(System.currentTimeMillis()).append(".jpg").toString());
        final boolean saved = EChatUtils.saveFileToUri(getApplicationContext(), filePath, uri);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (saved) {
                    ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                            .getString("saveSuccess"));
                } else {
                    ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                            .getString("saveFail"));
                }
            }
        });
    }
    private static final long CONNECT_NETWORK_CHECK_TIME = 200L;
    private static final long CONNECT_TIMEOUT_TIME = 5000L;
    private static final int MSG_NETWORK_CHANGE;
    private static final int MSG_STOP_PROGRESS;
    private boolean isShowMenuState;
    private BroadcastReceiver screenEventReceiver;
    private boolean isServiceBound;
    private ArrayMap<String, String> paramsMap;
    private boolean isAlertShowing;
    private boolean isConnectStarted;
    private boolean connectPausing;
    private boolean isServerTokenValid;

    /**
     * Receives recording results. A finished clip is sent as voice with its duration, a null Uri
     * (no clip) is ignored, and script events are forwarded to the page.
     */
    public class RecordEventCallback implements RecordEvent.OnEventCallback {
        private RecordEventCallback() {}

        @Override
        public void onRecordFinished(Uri uri, int duration) {
            if (uri == null) {
                return;
            }
            EChatChatActivity.sendVoice(EChatChatActivity.this, uri, duration);
        }

        @Override
        public void onRecordEvent(String script) {
            loadJSFun(script);
        }
}

    /**
     * Sends a compressed image on pool 5. It stores an image_local message with sendStatus 1,
     * tells the page to show it, and asks the service for an upload token with file type 2.
     * Without network it skips the request, marks sendStatus 3, reports uploadProgress so the page
     * shows a failure, and stores that status. The message is saved either way.
     */
    private void sendImageMessage(String filePath) {
        obtainChatPool(5).execute(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws RemoteException, JSONException {
                LocalMsg msg = new ImageLocalMsg();
                msg.localFile = filePath;
                msg.msgType = 1;
                msg.sendStatus = 1;
                WebSocketMessage message = MessageConverter.buildMessage(JsonUtil.toJSON(msg),
                        "image_local", EChatCore.getInstance().getMessageGroupId(), msg.getClientFileId());
                String clientFileId = msg.getClientFileId();
                JSONObject prepareUpload = new JSONObject();
                prepareUpload.put("functionName", "prepareUpload");
                prepareUpload.put("value", JsonUtil.fromJson(JsonUtil.toJSON(msg)));
                EChatChatActivity.this.loadJSConnectionFun(prepareUpload.toString());
                RequestUploadMsg requestUploadMsg = new RequestUploadMsg();
                requestUploadMsg.setEt(requestUploadMsg.getEt());
                requestUploadMsg.ft = 2;
                requestUploadMsg.clientFileId = clientFileId;
                requestUploadMsg.uploadServiceType = EChatCore.getInstance().getLoginType();
                // hasNetworkAndToken checks only the network flag.
                if (EChatChatActivity.hasNetworkAndToken(EChatChatActivity.this)) {
                    EChatChatActivity.getConnectService(EChatChatActivity.this)
                            .sendMessage(JsonUtil.toJSON(requestUploadMsg));
                } else {
                    LogUtils.iTag("EChat_UI", "send Request token and network down, mark fail");
                    msg.sendStatus = 3;
                    JSONObject uploadProgress = new JSONObject();
                    uploadProgress.put("functionName", "uploadProgress");
                    uploadProgress.put("value", JsonUtil.fromJson(JsonUtil.toJSON(msg)));
                    EChatChatActivity.this.loadJSConnectionFun(uploadProgress.toString());
                    message.setData(JsonUtil.toJSON(msg));
                }
                EChatCore.getInstance().getMessageDao().saveBySync(message);
                return null;
            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag("EChat_UI", t);
            }

            @Override
            public void onSuccess(Object result) {}

            @Override
            public void onCancel() {}
        });
    }

    /**
     * Builds the failure dialog on the main thread, creating the builder once and a new dialog
     * each call. The dialog cannot be cancelled, and its OK finishes the activity. It is shown
     * only while isAlertShowing is false, so repeated errors show a single dialog.
     */
    private void showErrorDialog(String message) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (EChatChatActivity.getDialogBuilder(EChatChatActivity.this) == null) {
                    EChatChatActivity activity = EChatChatActivity.this;
                    EChatChatActivity.setDialogBuilder(activity,
                            new AlertDialog.Builder(EChatChatActivity.getActivityContext(activity)));
                }
                EChatChatActivity activity = EChatChatActivity.this;
                EChatChatActivity.setAlertDialog(activity,
                        EChatChatActivity.obtainDialogBuilder(activity)
                        .setTitle(I18nUtils.getInstance(EChatChatActivity.getActivityContext(EChatChatActivity.this))
                        .getString("chatFailTitle")).setMessage(message)
                        .setPositiveButton(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                        .getString("ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EChatChatActivity.this.finish();
                    }
                }).create());
                EChatChatActivity.getAlertDialog(EChatChatActivity.this).setCancelable(false);
                if (!EChatChatActivity.isAlertShowing(EChatChatActivity.this)) {
                    EChatChatActivity.setAlertShowing(EChatChatActivity.this, true);
                    EChatChatActivity.obtainAlertDialog(EChatChatActivity.this).show();
                }
            }
        };
        if (isMainThread()) {
            runnable.run();
        } else {
            runOnUiThread(runnable);
        }
    }

    private void dialPhone(String phone) {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phone)));
    }

    /**
     * Opens a mail app for a mailto: URL; when none is available the exception is only logged.
     */
    private void sendEmail(String url) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e1) {
            LogUtils.eTag("EChat_UI", e1);
        }
    }

    /**
     * On the disk executor, for stored messages with this client file id and message type 2, sets
     * loadStatus 3, saves the message and cancels the HTTP download of its remote URL.
     */
    private void markFileLoadFailed(String clientFileId) {
        chatManager.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                for (WebSocketMessage message : EChatCore.getInstance().getMessageDao()
                        .getWebSocketMessagesBySyncInClientFileId(clientFileId)) {
                    LocalMsg msg = JsonUtil.toBean(message.getData(), FileLocalMsg.class);
                    if (msg.getClientFileId().equals(clientFileId) && msg.msgType == 2) {
                        FileLocalMsg fileMsg = (FileLocalMsg) msg;
                        fileMsg.loadStatus = 3;
                        message.setData(JsonUtil.toJSON(fileMsg));
                        EChatCore.getInstance().getMessageDao().saveBySync(message);
                        EChatHttpClient.getInstance(EChatChatActivity.this).cancelDownload(fileMsg.remoteFileUrl);
                    }
                }
            }
        });
    }

    public static ChatParamConfig setChatParamConfig(EChatChatActivity activity, ChatParamConfig config) {
        activity.chatParamConfig = config;
        return config;
    }

    public static void forwardVideoLocalMsg(EChatChatActivity activity, String fileUrl, String title) {
        activity.sendVideoLocalMsg(fileUrl, title);
    }

    /**
     * Answers the page's getVisitorId by calling the page function it named with a JSON of visitor
     * ids, chat data, visEvt and any ACD settings. An empty name does nothing. A JSONException
     * keeps the fields added so far, and the page call runs on the main thread.
     */
    private void sendVisitorInfo(String functionName) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.putOpt("companyId", EChatCore.getInstance().getCompanyId());
            params.putOpt("encryptVID", EChatCore.getInstance().getEncryptVid());
            params.putOpt("visitorId", EChatCore.getInstance().getVisitorId());
            params.putOpt("metaData", EChatCore.getInstance().getMetaData());
            params.putOpt("myData", EChatCore.getInstance().getMyData());
            params.putOpt("echatTag", EChatCore.getInstance().getChatParamConfig().getEchatTag());
            ChatParamConfig config = chatParamConfig;
            String noVisEvt = null;
            VisEvt visEvt;
            // The activity's own config wins over the SDK-wide config and the SDK's default event
            if (config != null && config.getVisEvt() != null) {
                visEvt = chatParamConfig.getVisEvt();
            } else if (EChatCore.getInstance().getChatParamConfig().getVisEvt() != null) {
                visEvt = EChatCore.getInstance().getChatParamConfig().getVisEvt();
            } else if (EChatCore.getInstance().getVisEvt() != null) {
                visEvt = EChatCore.getInstance().getVisEvt();
            } else {
                visEvt = null;
            }
            if (visEvt != null) {
                JSONObject visEvtJson = JsonUtil.fromJson(JsonUtil.toJSON(visEvt));
                LogUtils.iTag("EChat_UI", "returnVisitorId:" + (visEvtJson != null ? visEvtJson.toString() : noVisEvt));
                params.putOpt("visEvt", visEvtJson);
            }
            // The activity's extra config wins; the core's copy is used only when the activity has
            // none.
            if (extraParamConfig != null || EChatCore.getInstance().getExtraParamConfig() != null) {
                ExtraParamConfig extraConfig = extraParamConfig;
                if (extraConfig == null) {
                    extraConfig = EChatCore.getInstance().getExtraParamConfig();
                }
                params.putOpt("acdStaffId", extraConfig.getAcdStaffId());
                params.putOpt("acdType", extraConfig.getAcdType());
            }
        } catch (JSONException e1) {}
        EChatCore.getTaskExecutorsInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.this.exceJSFunction(functionName, params.toString());
            }
        });
    }

    /**
     * Sends the current network type name to the page from the main thread.
     */
    @Override
    public void getNetworkType() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.this.loadJSFun(EchatMessage.of("getNetworkType", networkType.name()).toJSONString());
            }
        });
    }

    /**
     * Newer WebViews call this form. It defers to the String version, and a null URL returns false
     * so the WebView loads it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url != null) {
            return shouldOverrideUrlLoading(view, url.toString());
        }
        return false;
    }

    public static ChatHandler getHandler(EChatChatActivity activity) {
        return activity.uiHandler;
    }

    public static boolean setAlertShowing(EChatChatActivity activity, boolean showing) {
        activity.isAlertShowing = showing;
        return showing;
    }

    public static ImagesModel setImagesModel(EChatChatActivity activity, ImagesModel model) {
        activity.imagesModel = model;
        return model;
    }

    /**
     * Asks the API for an upload token, then starts UploadV2Service with it. The login type picks
     * the token endpoint; values outside 1 to 2 use 1, so type 3 reads HTTP_MEIDA_TOEKN[0]. A
     * network error, an unsuccessful reply, another data type or a missing first token marks the
     * object sendStatus 3 and reports it to the page.
     */
    private void uploadMedia(UploadMediaObject object) {
        int loginType = EChatCore.getInstance().getLoginType();
        // Only upload service types 1 and 2 exist; anything else falls back to 1
        if (loginType > 2 || loginType < 1) {
            loginType = 1;
        }
        int uploadServiceType = loginType;
        EChatHttpClient.getInstance(this)
                .request(new StringBuilder("https://").append(EChatCore.getInstance().getApiHost())
                .append(EChatConstants.HTTP_MEIDA_TOEKN[loginType - 1]).toString(), 0, new HashMap<String, String>() {
            {
                put("token", EChatCore.getInstance().getWorkOrderToken().token);
                put("nonce", EChatCore.getInstance().getWorkOrderToken().nonce);
                put("companyId", String.valueOf(EChatCore.getInstance().getCompanyId()));
                put("requesterVisitorId", EChatCore.getInstance().getVisitorId());
                put("fileType", String.valueOf(object.fileType));
                put("tokenNum", "1");
            }
        }, new EChatHttpClient.ResultCallback<String>() {
            @Override
            public void onError(String error) {
                LogUtils.eTag("EChat_UI", error);
                UploadMediaObject failedObject = object;
                failedObject.sendStatus = 3;
                EChatChatActivity.this.onUploadFailed(failedObject);
            }

            @Override
            public void onSuccess(String response) {
                JSONObject responseJson = JsonUtil.fromJson(response);
                JSONObject result = responseJson.optJSONObject("result");
                // Only successful equal to 1 together with dataType 4 is accepted, and the first
                // entry of data is taken as the token.
                if (responseJson.optInt("successful") == 1 && result.optInt("dataType") == 4) {
                    JSONObject tokenObject = result.optJSONArray("data").optJSONObject(0);
                    if (tokenObject == null) {
                        EChatChatActivity.onUploadTokenFailed(EChatChatActivity.this);
                        UploadMediaObject failedObject = object;
                        failedObject.sendStatus = 3;
                        EChatChatActivity.this.onUploadFailed(failedObject);
                    } else {
                        try {
                            // The service type chosen above travels inside the token string that
                            // UploadV2Service receives.
                            tokenObject.putOpt("uploadServiceType", uploadServiceType);
                        } catch (JSONException e1) {}
                        object.tokenString = tokenObject.toString();
                        LogUtils.iTag("[feat]", "upload token received, fileType:" + object.fileType);
                        UploadV2Service.startUpload(EChatChatActivity.this, object);
                    }
                } else {
                    EChatChatActivity.onUploadTokenFailed(EChatChatActivity.this);
                    UploadMediaObject failedObject = object;
                    failedObject.sendStatus = 3;
                    EChatChatActivity.this.onUploadFailed(failedObject);
                }
            }
        });
    }

    private ExecutorService obtainChatPool(int size) {
        return ThreadUtils.getChatPool(size);
    }

    /**
     * For stop, hides the progress dialog and sends the stop-progress message id to uiHandler; any
     * other mode is ignored.
     */
    @Override
    public void onLoadingAction(String mode) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("stop".equals(mode)) {
                    LogUtils.wTag("EChat_UI", "handleProgressDialog dismissProgressDialog");
                    EChatChatActivity.hideProgressDialog(EChatChatActivity.this);
                    EChatChatActivity.getHandler(EChatChatActivity.this).sendEmptyMessage(EChatChatActivity.getStopMessageWhat());
                }
            }
        });
    }

    public static void showImages(EChatChatActivity activity, int index, ImagesModel model) {
        activity.showImageBrowser(index, model);
    }

    /**
     * Asks for recording permission through RecordEvent. While the request is pending the page
     * gets voice init 0. Once granted, recording starts with the given mode and the page gets
     * voice init 1. A denial sends nothing.
     */
    private void requestRecord(int mode) {
        EChatChatActivity activity = this;
        recordEvent.requestRecordPermission(this, new RecordEvent.OnPermissionCallback() {
            @Override
            public void onPermissionPending() {
                EChatChatActivity.handleStateChange(EChatChatActivity.this, 0);
            }

            @Override
            public void onPermissionGranted() {
                EChatChatActivity.getRecordEvent(EChatChatActivity.this)
                        .startRecordWithListener((Activity) activity, mode, new RecordEventCallback());
                EChatChatActivity.handleStateChange(EChatChatActivity.this, 1);
            }

            @Override
            public void onPermissionDenied() {}
        });
    }

    /**
     * Opens a location picker that reports under 17003. A host-app map loader is tried first.
     * Otherwise the built-in map activity opens after phone and location permissions, with a
     * denial opening app settings. Failing both, it only logs.
     */
    @Override
    public void openMap() {
        if (EChatSDK.getInstance().getMapLoader() != null) {
            EChatChatActivity activity = this;
            chatManager.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        EChatSDK.getInstance().getMapLoader().openMap((Activity) activity, 17003);
                    } catch (Exception e1) {
                        LogUtils.eTag("EChat_UI", e1);
                    }
                }
            });
        } else if (EChatCore.getInstance().hasAmapSdk()) {
            EChatChatActivity activity = this;
            PermissionUtils.permission("android.permission-group.PHONE", "android.permission-group.LOCATION")
                    .rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                    PermissionHelper.showRationale(shouldRequest, EChatChatActivity.this);
                }
            }).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    EChatChatActivity.this.startActivityForResult(new Intent(EChatChatActivity.this,
                            GaodeMapActivity.class), 17003);
                }

                @Override
                public void onDenied() {
                    PermissionHelper.openAppSettings((Activity) activity);
                }
            }).request();
        } else {
            LogUtils.wTag("EChat_UI", "No Gaode Map library");
        }
    }

    /**
     * Shows the camera-or-photos bottom sheet for the WebView file chooser. A pick sets
     * chatSuccessful before dismissing, so the dismiss listener leaves the chooser waiting for the
     * result. Closing the sheet without a pick answers the chooser with null.
     */
    public void showChooseDialog() {
        isShowMenuState = true;
        View view = View.inflate(this, R.layout.echat_layout_choose, null);
        BottomSheetDialog dialog = showBottomSheet(view, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                EChatChatActivity activity = EChatChatActivity.this;
                if (!activity.chatSuccessful) {
                    EChatChatActivity.onChooserDismissed(activity);
                }
            }
        });
        LinearLayout cameraLayout = (LinearLayout) view.findViewById(R.id.ll_camera);
        TextView cameraText = (TextView) view.findViewById(R.id.tv_camera);
        LinearLayout photoLayout = (LinearLayout) view.findViewById(R.id.ll_photo);
        TextView photoText = (TextView) view.findViewById(R.id.tv_photo);
        if (cameraText != null) {
            cameraText.setText(I18nUtils.getInstance(this).getString("camera"));
        }
        if (photoText != null) {
            photoText.setText(I18nUtils.getInstance(this).getString("photos"));
        }
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                EChatChatActivity.this.chatSuccessful = true;
                dialog.dismiss();
                EChatChatActivity.openCamera(EChatChatActivity.this);
            }
        });
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                EChatChatActivity.this.chatSuccessful = true;
                dialog.dismiss();
                EChatChatActivity.openPhotoPicker(EChatChatActivity.this);
            }
        });
    }

    public static void openDownloadedFile(EChatChatActivity activity, Context context, long id) {
        activity.openDownloadedFile(context, id);
    }

    public static void sendVoice(EChatChatActivity activity, Uri uri, int duration) {
        activity.sendVoice(uri, duration);
    }

    public static void sendVideoUriMsg(EChatChatActivity activity, Uri fullUri, Uri voiceUri) {
        activity.sendVideoUriMsg(fullUri, voiceUri);
    }

    // Only the most recently created chat activity may change the shared mode
    private void updateActiveCode(int activeCode) {
        // Example: if instance A is created and then B, ownerHash holds B's hash, so A's later
        // onPause writes nothing and downloadMode keeps B's value.
        if (ownerHash == hashCode()) {
            downloadMode = activeCode;
        }
    }

    public static void sendUriMessage(EChatChatActivity activity, Uri uri, String s) {
        activity.putCachedUriPath(uri, s);
    }

    public static void setupImageView(EChatChatActivity activity, ImageView view) {
        activity.saveImageView(view);
    }

    public static void showImagePreview(EChatChatActivity activity, PreViewImageMesage.ImageUrls urls, ImagesModel.ImageBean bean) {
        activity.bindPreviewImage(urls, bean);
    }

    public static void uploadMedia(EChatChatActivity activity, UploadMediaObject object) {
        activity.uploadMedia(object);
    }

    private static final String TAG = "EChat_UI";
    private static final int MSG_REFRESH;
    private Handler refreshHandler;

    private int screenMode;

    /**
     * 启动聊天入口
     *
     * @param context     上下文
     * @param configParam 聊天配置项
     */
    public static void startChat(Context context, ChatParamConfig configParam) {
        startChat(context, configParam, false);
    }

    /**
     * Same ownership rule as updateActiveCode: only the newest instance sets the core's
     * chat-active flag.
     */
    private void setChatActiveInternal(boolean value) {
        if (ownerHash != hashCode()) {
            return;
        }
        com.landaria.echatsdk.core.EChatCore.getInstance().setChatActive(value);
    }

    /**
     * 启动聊天入口
     *
     * @param context     上下文
     * @param configParam 聊天配置项
     * @param extraParam  额外附加项配置
     */
    public static void startChat(Context context, ChatParamConfig configParam, ExtraParamConfig extraParam) {
        startChat(context, configParam, extraParam, false);
    }

    /**
     * @param context     上下文
     * @param configParam 聊天配置项
     * @param isSwitch    是否为切换页面
     */
    public static void startChat(Context context, ChatParamConfig configParam, boolean isSwitch) {
        startChat(context, configParam, null, isSwitch);
    }

    /**
     * @param context      上下文
     * @param configParam  聊天配置项
     * @param extraParam   额外附加项配置
     * @param isSwitchPage 是否为切换页面
     */
    public static void startChat(Context context, ChatParamConfig configParam, ExtraParamConfig extraParam,
            boolean isSwitchPage) {

        // The chat and extra configs go in as extras that initializeChat reads back. A non-empty
        // language initializes the public I18n strings before launch, and
        // activity_extra_changeroute carries isSwitchPage.
        Intent intent = new Intent();
        intent.setClass(context, EChatChatActivity.class);

        if (configParam != null) {
            intent.putExtra("activity_extra_chatparam", configParam);
            if (!TextUtils.isEmpty(configParam.getLan())) {
                I18PublicUtils.getInstance(context).init(configParam.getLan());
            }
        }

        if (extraParam != null) {
            intent.putExtra("activity_extra_extraparam", extraParam);
        }

        intent.putExtra("activity_extra_changeroute", isSwitchPage);

        context.startActivity(intent);
    }

    public static void callShowProgressDialog(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void callSendStatusMessage(EChatChatActivity activity, String message, int type) {
        activity.sendStatusMessage(message, type);
    }

    /**
     * Starts a file download; message is the client file id and first is passed as the
     * progress-display argument.
     */
    public static void callShowMessage(EChatChatActivity activity, String message, int first, int second) {
        activity.downloadFile(message, first, second);
    }

    public static void callDownloadToDcim(EChatChatActivity activity, String url, String fileName) {
        activity.downloadToDcim(url, fileName);
    }

    public static void callLoadOriginImage(EChatChatActivity activity, String first, String second,
            ImagesModel.ImageBean bean, int position, TextView textView, LinearLayout layout,
            ResultCallback callback) {
        downloadImageView(activity, first, second, bean, position, textView, layout, callback);
    }

    public static void callDownloadFileWithManager(EChatChatActivity activity, String url, String utfStr,
            String mime) {
        activity.downloadFileWithManager(url, utfStr, mime);
    }

    public static void callHandleDownloadRequest(EChatChatActivity activity, String first, String second,
            String third, String fourth) {
        activity.playVideo(first, second, third, fourth);
    }

    public static void callShowAlertDialog(EChatChatActivity activity, String title, String message,
            String[] buttons, WebViewActivity.AlertDiaglogCallback callback) {
        activity.showAlertDialog(title, message, buttons, callback);
    }

    /**
     * Posts an uploadSuccess call carrying the object's JSON to the page on the main thread;
     * onUploadFailed also routes here after callers set sendStatus 3.
     */
    public void notifyUploadSuccess(UploadMediaObject mediaObject) {
        LogUtils.iTag("[feat]", "error - " + JsonUtil.toJSON(mediaObject));
        chatManager.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("functionName", "uploadSuccess");
                    json.put("value", JsonUtil.fromJson(JsonUtil.toJSON(mediaObject)));
                    EChatChatActivity.this.loadJSConnectionFun(json.toString());
                } catch (JSONException e) {
                    LogUtils.eTag(TAG, e);
                }
            }
        });
    }

    public static void callApplyOption(EChatChatActivity activity, String value, boolean flag) {
        activity.callbackOpenFile(value, flag);
    }

    public static void callOnFilesChosen(EChatChatActivity activity, boolean flag, Uri[] uris) {
        activity.compressUrisToCache(flag, uris);
    }

    /**
     * Queues the upload, then sends MSG_REFRESH to refreshHandler unless one is already pending,
     * so a burst of calls produces one refresh.
     */
    private void sendStatusMessage(String message, int type) {
        enqueueUpload(message, type);
        Handler handler = this.refreshHandler;
        int what = MSG_REFRESH;
        // 避免重复发送刷新消息
        if (!handler.hasMessages(what)) {
            this.refreshHandler.sendEmptyMessage(what);
        }
    }

    public static void callHandlePermissionResult(EChatChatActivity activity, boolean flag, String[] values) {
        activity.compressFilesToCache(flag, values);
    }

    /**
     * Builds {functionName: voice, value: {init: n}} and loads it into the page. A JSON error is
     * logged and the partial object is still sent.
     */
    private void sendVoiceInit(int init) {
        JSONObject json = new JSONObject();
        JSONObject value = new JSONObject();
        try {
            json.put("functionName", "voice");
            value.put("init", init);
            json.put("value", value);
        } catch (JSONException e) {
            LogUtils.eTag(TAG, e);
        }
        loadJSFun(json.toString());
    }

    /**
     * Bridge entry for voice actions: msg.type carries the action and record_time the mode. A
     * local file that still exists is played in preference to the remote URL. The work is posted
     * to the main thread as a VoicePlayTask.
     */
    @Override
    public void sendVoiceMessage(VoiceMessage msg) {
        if (msg == null) {
            return;
        }

        final int time = msg.record_time;
        final String uuid = msg.type;
        final String path =
                !TextUtils.isEmpty(msg.localFile) && new File(msg.localFile).exists() ? msg.localFile : msg.url;

        this.uiHandler.post(new VoicePlayTask(this, uuid, time, this, path));
    }

    /**
     * Copies a content Uri into app cache under Upload/<random id>/<name> and returns the path, or
     * null if the Uri cannot be opened. The name is the provider's display name, or <millis>.jpg
     * when there is none. Each copy gets its own folder, so equal names never overwrite each
     * other.
     */
    private String copyUriToCache(Uri uri) {
        long timeMillis = System.currentTimeMillis();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String name;
        if (cursor == null || !cursor.moveToFirst()) {
            name = "";
        } else {
            name = cursor.getString(cursor.getColumnIndex("_display_name"));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (!TextUtils.isEmpty(name)) {
            // Only the last path part of the display name is kept, and "." or ".." are rejected,
            // so the copy always lands directly inside its own folder under Upload.
            name = new File(name).getName();
            if (".".equals(name) || "..".equals(name)) {
                name = "";
            }
        }
        // Example: a display name of ../../a.jpg has become a.jpg; a name of .. has become empty
        // and now falls back to <millis>.jpg.
        if (TextUtils.isEmpty(name)) {
            name = timeMillis + ".jpg";
        }
        String destPath = PathUtils.getInternalAppCachePath() + File.separator + "Upload" + File.separator + UUID.randomUUID() + File.separator + name;
        File destFile = new File(destPath);
        // Creates the copy's folder; otherwise the write below would have no parent directory.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        FileInputStream is = null;
        ParcelFileDescriptor descriptor;
        try {
            descriptor = getContentResolver().openFileDescriptor(uri, "r");
            is = new FileInputStream(descriptor.getFileDescriptor());
        } catch (FileNotFoundException e) {
            LogUtils.eTag("EChat_UI", e);
            return null;
        }
        FileIOUtils.writeFileFromIS(destFile, is);
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
        return destPath;
    }

    /**
     * Storing the flag and invalidating the menu triggers onPrepareOptionsMenu, which applies it.
     */
    private void setCloseMenuVisible(boolean isVisible) {
        closeMenuVisible = isVisible;
        invalidateOptionsMenu();
    }

    /**
     * Below Android 10, when the core allows writes, saving needs storage permission: a grant
     * downloads to DCIM and a denial opens settings. When the core does not allow writes, the URL
     * opens in the browser. Android 10 and later save to DCIM directly.
     */
    private void downloadVideo(FragmentActivity activity, String url, String fileName) {
        if (Build.VERSION.SDK_INT < 29) {
            if (com.landaria.echatsdk.core.EChatCore.getInstance().hasWritePermission()) {
                PermissionUtils.permission("android.permission-group.STORAGE")
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                com.landaria.echatsdk.utils.helper.PermissionHelper.showRationale(shouldRequest,
                                        activity);
                            }
                        })
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                ToastUtils.showShort(I18nUtils.getInstance(activity.getApplicationContext()).getString(
                                        "downloading"));
                                callDownloadToDcim(EChatChatActivity.this, url, fileName);
                            }

                            @Override
                            public void onDenied() {
                                com.landaria.echatsdk.utils.helper.PermissionHelper.openAppSettings(activity);
                            }
                        })
                        .request();
            } else {
                EChatUtils.openBrowser(activity, url);
            }
        } else {
            downloadToDcim(url, fileName);
        }
    }

    @Override
    public void onCloseRequested() {
        finishActivity();
    }

    /**
     * Runs on the main thread for the three connect actions. Each shows a progress dialog and
     * schedules MSG_CLOSE_DIALOG one second later, which stops the page checks and closes dialogs.
     * restartChat also clears pageReady and updates the retry count and login type.
     */
    @Override
    public void onChatAction(String action) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("restartChat".equals(action)) {
                    LogUtils.wTag(TAG, "handleDialog restartChat dismissProgressDialog");
                    setChatReady(EChatChatActivity.this, false);
                    clearChatState(EChatChatActivity.this);
                    showLoadingText(EChatChatActivity.this, I18nUtils.getInstance(getAppContext(EChatChatActivity.this))
                            .getString("ui_chat_process_error_Reconnecting"));
                    getUiHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCloseDialog(), 1000L);
                } else if ("startChat".equals(action)) {
                    LogUtils.wTag(TAG, "handleDialog startChat dismissProgressDialog");
                    resetChat(EChatChatActivity.this);
                    showWaitingMessage(EChatChatActivity.this, I18nUtils.getInstance(getAppContext(EChatChatActivity.this)).getString("connecting"));
                    getUiHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCloseDialog(), 1000L);
                } else if ("connectGetUnread".equals(action)) {
                    LogUtils.wTag(TAG, "handleDialog connectGetUnread dismissProgressDialog");
                    hideLoading(EChatChatActivity.this);
                    showConnectingMessage(EChatChatActivity.this, I18nUtils.getInstance(getAppContext(EChatChatActivity.this)).getString("connecting"));
                    getUiHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCloseDialog(), 1000L);
                }
            }
        });
    }

    /**
     * Ignores empty requests and requests made while a previous preview is still being built
     * (isForeground). Otherwise it builds the image list on the disk executor.
     */
    @Override
    public void showPreviewImage(PreViewImageMesage previewImageMesage) {
        // 消息有效性检查
        if (previewImageMesage == null
                || previewImageMesage.urls == null
                || previewImageMesage.urls.size() == 0) {
            return;
        }
        LogUtils.wTag(TAG, "handlePreviewImgMsg:" + JsonUtil.toJSON(previewImageMesage));

        if (isForeground) {
            return;
        }

        int current = previewImageMesage.current;

        chatManager.diskIO().execute(new PreviewImageTask(this, previewImageMesage, current));
    }

    /**
     * Saves a URL to the public Downloads folder through DownloadManager, visible in notifications
     * and the downloads UI, over any network and while roaming. The id is not recorded, so the
     * receiver opens the file on completion. Example: a URL ending in report.pdf with no
     * disposition gives report.pdf.
     */
    private void downloadFileWithManager(String url, String utfStr, String mime) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 可以被计费的网络(通常是手机流量)下载
        request.setAllowedOverMetered(true);
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);
        // 允许漫游
        request.setAllowedOverRoaming(true);
        // 下载时使用其它网络(如wifi转为手机流量)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        String fileName = URLUtil.guessFileName(url, utfStr, mime);
        request.setTitle(I18nUtils.getInstance(this).getString("downloading") + ": " + fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Shows the downloaded original when a file record exists for this client file id and identity
     * key and its file is still on disk; otherwise shows the small image. Only the first record is
     * used.
     */
    private void bindPreviewImage(PreViewImageMesage.ImageUrls imageUrls, ImagesModel.ImageBean imageBean) {
        List<FilesData> filesDataBySync = com.landaria.echatsdk.core.EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(
                null, imageUrls.clientFileId, imageUrls.identityKey, null, null);
        if (!filesDataBySync.isEmpty()) {
            if (new File(filesDataBySync.get(0).getFilePath()).exists()) {
                imageBean.setCurrentUrl(filesDataBySync.get(0).getFilePath());
                imageBean.setOriginImage(true);
            } else {
                imageBean.setCurrentUrl(imageUrls.smallImg);
            }
        } else {
            imageBean.setCurrentUrl(imageUrls.smallImg);
        }
    }

    /**
     * Opens the full-screen browser over the WebView with a custom overlay holding close,
     * view-original and download buttons. The incoming position is reduced by one: 3 opens index
     * 2, and 0 or 1 open index 0. The view-original button is hidden on pages that already show
     * the original.
     */
    private void showImageBrowser(int currentPosition, ImagesModel imagesModel) {
        View shadeView = LayoutInflater.from(this).inflate(R.layout.echat_layout_image_custom_view, null);
        ImageView closePic = shadeView.findViewById(R.id.iv_close);
        LinearLayout lookPic = shadeView.findViewById(R.id.btn_look_pic);
        TextView lookPicText = shadeView.findViewById(R.id.tv_look_pic);
        ImageView downloadPic = shadeView.findViewById(R.id.iv_download);
        lookPicText.setText(I18nUtils.getInstance(this).getString("full_image"));
        ArrayList<ImagesModel.ImageBean> imageList = imagesModel.getImageList();
        int temp = currentPosition - 1 >= 0 ? currentPosition - 1 : 0;
        setImagePosition(this, temp);
        if (imageList.get(temp).isOriginImage()) {
            chatManager.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    lookPic.setVisibility(View.GONE);
                    lookPicText.setVisibility(View.GONE);
                }
            });
        }
        closePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrowser.finishImageBrowser();
            }
        });
        lookPic.setOnClickListener(new LookPicClickListener(this, lookPic, lookPicText));
        downloadPic.setOnClickListener(new DownloadPicClickListener(this, lookPicText, lookPic, this));
        ImageBrowser.with(this)
                .setIndicatorHide(true)
                .setCustomShadeView(shadeView)
                .setCurrentPosition(temp < 0 ? 0 : temp)
                .setImageEngine(new EChatEngine())
                .setScreenOrientationType(getScreenOrientation())
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        setImagePosition(EChatChatActivity.this, position);
                        if (ImageBrowser.getActivityImageList().getImageList().get(position)
                                .isOriginImage()) {
                            lookPic.setVisibility(View.GONE);
                            lookPicText.setVisibility(View.GONE);
                        } else {
                            lookPic.setVisibility(View.VISIBLE);
                            lookPicText.setVisibility(View.VISIBLE);
                            lookPicText.setText(I18nUtils.getInstance(EChatChatActivity.this).getString("full_image"));
                        }
                    }
                })
                .setImagesModel(imagesModel)
                .show(getWebView());
    }

    /**
     * Like downloadFileWithManager, but saves into the public DCIM folder under the given name and
     * records the id, so completion shows a save-success toast instead of opening the file.
     */
    private void downloadToDcim(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置为可被媒体扫描器找到
        request.allowScanningByMediaScanner();
        // 下载完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.allowScanningByMediaScanner();
        request.setAllowedOverMetered(true);
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);
        // 允许漫游
        request.setAllowedOverRoaming(true);
        // 下载时使用其它网络(如wifi转为手机流量)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        request.setTitle(I18nUtils.getInstance(this).getString("downloading") + ": " + fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, fileName);

        // 让文件可被系统图库扫描到
        request.allowScanningByMediaScanner();

        long id = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        downloadIds.add(Long.valueOf(id));
    }

    /**
     * Requests the storage group with the standard rationale dialog; the caller's callback gets
     * the outcome.
     */
    private void requestStoragePermission(PermissionUtils.SimpleCallback callback) {
        PermissionUtils.permission("android.permission-group.STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        com.landaria.echatsdk.utils.helper.PermissionHelper.showRationale(shouldRequest,
                                EChatChatActivity.this);
                    }
                })
                .callback(callback)
                .request();
    }

    /**
     * Saves the bitmap the ImageView shows. If the drawable is not a BitmapDrawable the cast fails
     * and is logged, and the save then reports failure. Below Android 5.0 the image is written to
     * an app pictures folder and copied to the public one; otherwise it is written to a MediaStore
     * Uri. Without permission it asks first.
     */
    private void saveImageView(ImageView imageView) {
        Log.i(TAG, "DownloadImage -> downloadOriginImageByView");
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            imageView.buildDrawingCache(true);
            imageView.buildDrawingCache();
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = null;
            try {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } catch (Exception e) {
                LogUtils.eTag(TAG, e);
            }

            boolean ret;
            if (Build.VERSION.SDK_INT < 21) {
                String imagesDir;
                // The app's external pictures folder is preferred, then an Images folder in
                // internal files. The public EChat pictures folder is used only if both of those
                // paths are empty.
                if (!TextUtils.isEmpty(PathUtils.getExternalAppPicturesPath())) {
                    imagesDir = PathUtils.getExternalAppPicturesPath();
                } else {
                    imagesDir = PathUtils.getInternalAppFilesPath() + File.separator + "Images";
                }
                if (TextUtils.isEmpty(imagesDir)) {
                    imagesDir = PathUtils.getExternalPicturesPath() + File.separator + "EChat";
                }
                String fileName = imagesDir + File.separator + "Picture_" + System.currentTimeMillis() + ".jpg";
                ret = ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.JPEG);
                if (ret) {
                    ret = FileUtils.copyFile(fileName, PathUtils.getExternalPicturesPath() + File.separator + "Picture_" + System.currentTimeMillis() + ".jpg");
                }
            } else {
                Uri imageUri = EChatUtils.makeImageFileUri(getBaseContext(), "EChat",
                        "Picture_" + System.currentTimeMillis() + ".jpg");
                ret = EChatUtils.savetBitmapToUri(getBaseContext(), bitmap, imageUri);
            }
            imageView.buildDrawingCache(false);
            if (ret) {
                ToastUtils.showShort(I18nUtils.getInstance(this).getString("saveSuccess"));
            } else {
                ToastUtils.showShort(I18nUtils.getInstance(this).getString("saveFail"));
            }
        } else {
            requestStoragePermission(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    callSaveImageView(EChatChatActivity.this, imageView);
                }

                @Override
                public void onDenied() {
                    com.landaria.echatsdk.utils.helper.PermissionHelper.openAppSettings(EChatChatActivity.this);
                }
            });
        }
    }

    /**
     * Reports an upload problem to the page as errorCallback for uploadMediaV2 with the given
     * type. 0 is sent when maxNum is 0 or the type is unknown, and 1 when compression fails.
     */
    @Override
    public void reportUploadError(int errorType) {
        try {
            JSONObject json = new JSONObject();
            JSONObject value = new JSONObject();
            value.putOpt("errorFunctionName", "uploadMediaV2");
            value.putOpt("type", errorType);
            json.putOpt("functionName", "errorCallback");
            json.putOpt("value", value);
            loadJSFun(json.toString());
        } catch (JSONException e) {
            LogUtils.eTag(TAG, e);
        }
    }

    public interface ImageDownloadCallback {
        void onDownloaded(String path);

        void onFailed(String error);
    }

    /**
     * Downloads the bean's big image into path/name and reports through the callback. The text
     * view, layout and position arguments are not read here.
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

    /**
     * Plays a local file when its path is set and the file or content Uri still exists, and toasts
     * an error otherwise. Without a local path it plays the remote URL. With neither, it looks up
     * the stored video message by client file id on the disk executor and plays its local or
     * remote path.
     */
    @Override
    public void playVideoMessage(VideoMessage video) {
        if (video == null) {
            return;
        }
        if (TextUtils.isEmpty(video.title)) {
            video.title = "";
        }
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
            chatManager.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (WebSocketMessage message : EChatCore.getInstance().getMessageRepository()
                            .getWebSocketMessagesBySyncInClientFileId(video.clientFileId)) {
                        LocalMsg localMsg = JsonUtil.toBean(message.getData(), VideoLocalMsg.class);
                        if (localMsg.getClientFileId().equals(video.clientFileId)) {
                            VideoLocalMsg videoLocalMsg = (VideoLocalMsg) localMsg;
                            if (!TextUtils.isEmpty(videoLocalMsg.localVideoPath)) {
                                File file = new File(videoLocalMsg.localVideoPath);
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

    /**
     * Runs on the main thread. A host-app player loader takes over if one is set. Otherwise it
     * picks the ijk engine when it loads, or the system player, builds the data source and starts
     * the fullscreen player in the configured orientation. Any failure shows playVideoFail.
     */
    private void playVideo(String url, String title, String fileName, String downloadUrl) {
        chatManager.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("playVideoFail"));
                    return;
                }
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
                // Creating and releasing an IjkMediaPlayer probes whether its native library
                // loads. Any Throwable keeps the system player, and playerType stays 0.
                try {
                    // 优先加载ijk
                    new IjkMediaPlayer().release();
                    JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
                    playerType = 1;
                } catch (Throwable e) {
                }
                try {
                    JZDataSource jzDataSource;
                    if (EChatUtils.isContent(url)) {
                        // With ijk, a content Uri is opened as a FileDescriptor; the system player
                        // is given the Uri string instead.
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
                        // For remote files with a name, the player gets the name and a download
                        // link (downloadUrl, or url when that is null) for its save option.
                        if (!TextUtils.isEmpty(fileName)) {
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

    /**
     * Shows the page's toast text for type long or short; any other type shows nothing.
     */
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

    /**
     * Builds a native dialog for alert, prompt or confirm and reports the choice to the page as a
     * dialog call with a DialogMessageCallBack code: 1 for the first button of prompt or confirm,
     * 0 otherwise. Missing labels fall back to localized OK and Cancel. Any other type shows a
     * plain dialog with no buttons.
     */
    @Override
    public void showDialog(DialogMessage message) {
        if (message == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(EChatChatActivity.this);
        builder.setTitle(message.title).setMessage(message.message + "");
        switch (message.type) {
            case "alert": {
                builder.setCancelable(false);
                if (message.buttonLabels == null) {
                    message.buttonLabels = new String[]{I18nUtils.getInstance(this).getString("ok")};
                }
                builder.setPositiveButton(message.buttonLabels[0], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogUtils.iTag("EChat_UI", which);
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
                if (message.buttonLabels == null || message.buttonLabels.length < 2) {
                    message.buttonLabels = new String[]{I18nUtils.getInstance(this).getString("ok"), I18nUtils.getInstance(this).getString("cancel")};
                }
                final EditText editText = new EditText(this);
                // In prompt, the first label is the negative button; it returns the typed text
                // with code 1. The second label returns code 0.
                builder.setView(editText).setNegativeButton(message.buttonLabels[0], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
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
        builder.show();
    }

    /**
     * Stores the requested state. For 20001 (the page's camera request) or 20003 (its record
     * request) it posts reloadChat, which opens the camera or the recorder by comparing the stored
     * state with UploadMode's constants.
     */
    @Override
    public void requestUpload(int serviceState) {
        connectState = serviceState;
        if (serviceState == 20001) {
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

    /**
     * For camera, asks for camera and microphone, then opens CameraActivity with the upload size
     * limit (5242880 bytes when unset). cropEnable picks result 17021, where images are sent
     * directly, or 17022, where they are queued. For gallery, launches GalleryEvent with the crop
     * flag and the pick limit.
     */
    @Override
    public void openMediaSource(String returnType, int format, boolean cropEnable, int maxSelectFiles) {
        if ("camera".equals(returnType)) {
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE")
                    .rationale(new PermissionUtils.RationaleListener() {
                        @Override
                        public void onRationale(PermissionUtils.RationaleListener.RationaleRequest shouldRequest) {
                            PermissionHelper.showRationaleDialog(shouldRequest, EChatChatActivity.this);
                        }
                    }).callback(new PermissionUtils.PermissionCallback2() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(EChatChatActivity.this, CameraActivity.class);
                    long fileSize = SdkConfig.getInstance().uploadFileSize;
                    intent.putExtra("extra_size", fileSize == 0L ? 5242880L : fileSize);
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
            galleryEvent.launchGallery(this, cropEnable, maxSelectFiles);
        }
    }

    /**
     * Tells the page, over the connection channel, to show a pending upload built from the
     * object's JSON; JSON errors are logged.
     */
    public void prepareUpload(UploadMediaObject mediaObject) {
        try {
            JSONObject messageObject = new JSONObject();
            messageObject.put("functionName", "prepareUpload");
            messageObject.put("value", JsonUtil.fromJson(JsonUtil.toJSON(mediaObject)));
            loadJSConnectionFun(messageObject.toString());
        } catch (JSONException e) {
            LogUtils.eTag("EChat_UI", e);
        }
    }

    /**
     * Queues the object for UploadQueueHandler and tells the page about it immediately.
     */
    private void enqueueUpload(String mediaPath, int type) {
        UploadMediaObject mediaObject = new UploadMediaObject(mediaPath, type);
        uploadQueue.offer(mediaObject);
        prepareUpload(mediaObject);
    }

    /**
     * Sends a recorded voice clip on pool 5. If the file exists, it stores a voice_local message
     * keyed by the visitor id, shows it in the page, and requests an upload token of file type 3
     * with the duration, or marks the clip failed when not chat-connected. The voice result
     * (success with duration, or fail) is loaded into the page on success.
     */
    private void sendVoice(Uri voiceUri, int dur) {
        obtainChatPool(5).execute(new ThreadUtils.ThreadTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() throws RemoteException, JSONException {
                File voiceFile = new File(voiceUri.getPath());
                JSONObject returnValue = new JSONObject();
                JSONObject valueObject = new JSONObject();
                returnValue.put("functionName", "voice");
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
                        // isConnected reads chatConnected, the flag set when the service reports
                        // the chat started, not the socket state.
                        getConnectService(EChatChatActivity.this).send(JsonUtil.toJSON(requestUploadMsg));
                    } else {
                        LogUtils.iTag("EChat_UI", "send Request token and network down, mark fail");
                        wssMessageData.sendStatus = 3;// temp for mark msg fail
                        JSONObject errorObject = new JSONObject();
                        errorObject.put("functionName", "uploadProgress");
                        errorObject.put("value", JsonUtil.fromJson(JsonUtil.toJSON(wssMessageData)));
                        loadJSConnectionFun(errorObject.toString());
                        storageMessage.setData(JsonUtil.toJSON(wssMessageData));
                    }
                    EChatCore.getInstance().getMessageRepository().save(storageMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                        @Override
                        public void onLoaded(Long id) {
                        }
                    });
                } else {
                    ToastUtils.showShortSafe(I18nUtils.getInstance(getBaseContext()).getString("voiceRecordFail"));
                    valueObject.put("type", "fail");
                }
                returnValue.put("value", valueObject);

                return returnValue;
            }

            @Override
            public void onSuccess(JSONObject returnValue) {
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

    /**
     * Opens a link from the page. tel and mailto are handled directly. If isHandle is 1, a
     * host-app URL loader may claim the link. Otherwise coverKey decides: coverChat opens
     * BrowserActivity with ttl, default opens a custom tab in the theme colors, half opens a
     * bottom-sheet web activity, and other keys open nothing.
     */
    @Override
    public void handleLink(String url, String coverKey, int ttl, int isHandle) {
        if (url.startsWith("tel:")) {
            dialPhone(url.replaceAll("tel:", ""));
            return;
        }
        if (url.startsWith("mailto:")) {
            sendEmail(url);
            return;
        }
        boolean handled = false;
        if (isHandle == 1) {
            if (EChatSDK.getInstance().getOpenUrlLoader() != null) {
                try {
                    handled = EChatSDK.getInstance().getOpenUrlLoader().openUrl(this, url);
                } catch (Exception e) {
                    LogUtils.eTag("EChat_UI", e);
                }
            }
        }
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
    private boolean isProcess;

    @Override
    public void onBridgeMessage(String payload) {
    }

    /**
     * Opens a downloaded file for the page and reports the result through callbackOpenFile. An
     * existing non-empty file opens at once; an empty one reports failure. A missing path is
     * looked up in stored file messages (type 2) on a background executor, where a missing viewer
     * app or a runtime error reports failure.
     */
    @Override
    public void onFileOpen(final String identityKey, final String clientFileId, String localFile) {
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
            chatManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo()
                            .getWebSocketMessagesBySyncInClientFileId(clientFileId);
                    for (WebSocketMessage wsMsg : messages) {
                        FileLocalMsg msg = JsonUtil.toBean(wsMsg.getData(), FileLocalMsg.class);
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
        try {
            // Payload: {functionName: callbackOpenFile, value: {status: 1 or 0, identityKey}}. A
            // JSON error sends nothing.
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

    /**
     * On each connectivity change, the page gets the network type and whether it is connected.
     * When the network is gone and the chat is not connected, it also shows the no-network layout,
     * sends the network-change id to uiHandler, and resets the connection after 100 ms on pool 5.
     */
    public class ChatNetworkReceiver extends BroadcastReceiver {

        private ChatNetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        EchatMessage msg = EchatMessage.of("networkChange", networkType.name());
                        loadJSConnectionFun(msg.toJSONString());
                    }
                });

                EChatChatActivity.setNetworkAvailable(EChatChatActivity.this, NetworkUtils.isConnected());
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

    /**
     * Offers save choices for a video; choice 1 runs downloadVideo for it.
     */
    private void showSaveChoiceDialog(final FragmentActivity activity, final String videoUrl, final String fileName) {
        new ListFragmentDialog(new ListFragmentDialog.OnItemClickListener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    EChatChatActivity.downloadVideo(EChatChatActivity.this, activity, videoUrl, fileName);
                }
            }
        })
            .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Shows the sheet before returning it, so callers attach click listeners to a sheet that is
     * already visible.
     */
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
        // Null or empty input does nothing. Otherwise it makes sure the cache folder exists and
        // compresses the list.
        if (null == originFiles || originFiles.length == 0) {
            return;
        }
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

    /**
     * Compresses images into app cache with Luban and reports each result to a CompressCallback,
     * which sends or queues it according to isSend.
     */
    private <T> void compressListToCache(List<T> files, final boolean isSend) {
        String cacheDir = PathUtils.getInternalAppCachePath();
        File targetDir = new File(cacheDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        CompressCallback compressCallback = new CompressCallback(this, isSend);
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

    /**
     * Starts a file download for a client file id. With core write permission, DownloadService
     * runs once storage permission is granted. Without it, Android 10 and later still use
     * DownloadService, while older versions open the stored message's remote URL in the browser
     * and report loadStatus 3 to the page.
     */
    private void downloadFile(final String clientFileId, final int isShowProgress, int downloadMode) {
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
                    // The loop keeps the last matching file message it finds.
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
                    // No message, or no remote URL, shows saveFail; with no message nothing is
                    // reported to the page.
                    if (file != null && !TextUtils.isEmpty(file.remoteFileUrl)) {
                        EChatUtils.openBrowser((Activity) EChatChatActivity.this, file.remoteFileUrl);
                    } else {
                        ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveFail"));
                    }
                    if (file == null) {
                        return;
                    }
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
        return getUrlCache().get(uri.toString());
    }

    private void putCachedUriPath(Uri uri, String path) {
        getUrlCache().put(uri.toString(), path);
    }

    /**
     * Builds a local video message from file paths, with names taken from the last path parts, and
     * uploads it.
     */
    private void sendVideoLocalMsg(String thumb, String video) {
        VideoLocalMsg msg = new VideoLocalMsg();
        msg.localThumbnailName = new File(thumb).getName();
        msg.localThumbnailPath = thumb;
        msg.localVideoName = new File(video).getName();
        msg.localVideoPath = video;
        msg.msgType = 1;
        msg.sendStatus = 1;
        uploadVideoMsg(msg);
    }

    /**
     * Same for content Uris; the names are queried from the content resolver.
     */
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

    /**
     * On pool 5, stores a video_local message, shows it in the page, and requests an upload token
     * of file type 4 when chat-connected. Otherwise it marks sendStatus 3, reports uploadProgress
     * and stores that status. The message is saved either way.
     */
    private void uploadVideoMsg(final VideoLocalMsg videoMsg) {
        obtainChatPool(5).execute(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws RemoteException, JSONException {
                WebSocketMessage wsMsg = MessageConverter.buildMessage(JsonUtil.toJSON(videoMsg), "video_local",
                        EChatCore.getInstance().getMessageGroupId(), videoMsg.getClientFileId());
                String localId = videoMsg.getClientFileId();
                JSONObject clientMsg = new JSONObject();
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
                if (EChatChatActivity.isConnected(EChatChatActivity.this)) {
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

    /**
     * Looks up a finished download by id and opens it when its status is successful and it has a
     * local Uri.
     */
    private void openDownloadedFile(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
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

    /**
     * A file: Uri is converted to a content Uri from the app's echatprovider FileProvider, because
     * apps targeting Android 7 and later cannot pass file: Uris to other apps. The viewer is
     * granted read permission, and a toast shows when no viewer exists.
     */
    private void openFileWithIntent(Context context, Uri uri, String mimeType) {
        if (uri != null) {
            // 如果Uri的scheme是file
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                uri = FileProvider.getUriForFile(this, context.getPackageName() + ".echatprovider", file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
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

    /**
     * JavaScript bridge added as EchatJsBridge. Its methods run on a WebView background thread: UI
     * work is posted to the main handler or executor, and replies reach the page through loadJSFun
     * or loadJSConnectionFun.
     */
    public class EChatBridge implements WebViewJavascriptBridge {

        private final WebviewBridgeCallback bridgeCallback;

        public EChatBridge(WebviewBridgeCallback bridgeCallback) {
            LogUtils.iTag("EChat_UI", "create EChatBridge object");
            this.bridgeCallback = bridgeCallback;
        }

        /**
         * Canonical paths resolve .. and symbolic links before the prefix test. The trailing
         * separator stops a sibling such as Downloads2 from matching Downloads. Example: folder D
         * and name ../a.txt resolve outside D and return false. An IOException counts as outside.
         */
        private boolean isInsideFolder(String folder, File file) {
            try {
                String basePath = new File(folder, "").getCanonicalPath();
                String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                return file.getCanonicalPath().startsWith(prefix);
            } catch (IOException e) {
                LogUtils.eTag("EChat_UI", e);
                return false;
            }
        }

        @JavascriptInterface
        @Override
        public String callEchatNative(String message) {
            LogUtils.iTag("EChat_UI", " get callEchatNative msg: " + message);
            JSONObject json = JsonUtil.fromJson(message);
            String functionName = "";
            String value = "";
            try {
                functionName = json.getString("functionName");
                if(json.has("value")) {
                    value = json.getString("value");
                }
            } catch (JSONException e) {
                LogUtils.eTag("EChat_UI", e);
            }

            switch (functionName) {
                case "updateLocalMsg": {
                    try {
                        // Passes the message text to the service to update its stored copy;
                        // failures are logged.
                        EChatChatActivity.getConnectService(EChatChatActivity.this).updateLocalMessage(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    break;
                }
                case "visitorStartSendMsg": {
                    com.landaria.echatsdk.utils.privacy.ChatHandler.updateLastMessage(value, 1);
                    break;
                }
                case "changeCloseBtnStatus": {
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // 1 shows the close menu and any other number hides it.
                            boolean isClosed = Integer.parseInt(value) == 1;
                            EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    EChatChatActivity.toggleLoading(EChatChatActivity.this, isClosed);
                                }
                            });
                        } catch (NumberFormatException e) {
                            // a non-numeric status is ignored
                        }
                    }
                    break;
                }
                case "chatStatus": {
                    LogUtils.iTag("EChat_UI", " ChatStatus:" + value);
                    // The status string is stored first, so refreshTitleBar, called next, reads
                    // the new value.
                    EChatChatActivity.setPendingUrl(EChatChatActivity.this, value);
                    EChatChatActivity.resetState(EChatChatActivity.this);
                    // the known statuses need no further handling here
                    switch (value) {
                        case "waiting":
                        case "chatting":
                        case "leaveToUrl":
                        case "leaveToService":
                        case "leaveDisabled":
                            break;
                    }
                    if (value.startsWith("end")) {
                        String[] split = value.split("-");
                        String reason = split[1];
                        switch (reason) {
                            case "0":
                            case "1":
                            case "2":
                            case "5":
                            case "6":
                            case "8":
                                break;
                        }
                        String recommend = split[2];
                        switch (recommend) {
                            case "0":
                                break;
                            case "1":
                                break;
                        }
                    }
                    break;
                }
                // value must be an object. Zero ids and empty strings are skipped, so a partial
                // update keeps earlier values. metaData and myData also go into the global data
                // saved at the end.
                case "setVisitorId": {
                    JSONObject data = json.optJSONObject("value");
                    long companyId = data.optLong("companyId", 0);
                    String encryptId = data.optString("encryptVID");
                    String visitorId = data.optString("visitorId");
                    String metaData = data.optString("metaData");
                    String myData = data.optString("myData");
                    SDKGlobeData globeData = SdkConfig.getGlobeData();
                    if(companyId != 0) {
                        EChatCore.getInstance().setCompanyId(companyId);
                    }
                    if(!TextUtils.isEmpty(encryptId)) {
                        EChatCore.getInstance().setEncryptVid(encryptId);
                    }
                    if(!TextUtils.isEmpty(visitorId)) {
                        EChatCore.getInstance().setVisitorId(visitorId);
                    }
                    if(!TextUtils.isEmpty(metaData)) {
                        EChatCore.getInstance().getChatParamConfig().setMetaData(metaData);
                        globeData.metaData = metaData;
                    }
                    if(!TextUtils.isEmpty(myData)) {
                        EChatCore.getInstance().getChatParamConfig().setMyData(myData);
                        globeData.myData = myData;
                    }
                    SdkConfig.setGlobeData(globeData);
                    break;
                }
                // registerBridge is passed as handleLink's ttl argument and isCanOtherHandle as
                // isHandle. A missing url or openType throws, and the request is dropped.
                case "openUrl": {
                    try {
                        JSONObject valueObj = json.getJSONObject("value");
                        String url = valueObj.getString("url");
                        String openType = valueObj.getString("openType");
                        int registerBridge = valueObj.optInt("registerBridge", 0);
                        int isCanOtherHandle = valueObj.optInt("isCanOtherHandle", 0);
                        bridgeCallback.handleLink(url, openType, registerBridge, isCanOtherHandle);
                    } catch (JSONException e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    break;
                }
                // A parse failure leaves null, which playVideoMessage ignores. The previewImage,
                // dialog, toast and voice cases follow the same pattern.
                case "video": {
                    VideoMessage videoMessage = null;
                    try {
                        videoMessage = VideoMessage.parseObject(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    bridgeCallback.playVideoMessage(videoMessage);
                    break;
                }
                case "previewImage": {
                    PreViewImageMesage preViewImageMesage = null;
                    try {
                        preViewImageMesage = PreViewImageMesage.parseObject(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    bridgeCallback.showPreviewImage(preViewImageMesage);
                    break;
                }
                case "chatStaffInfo": {
                    EChatChatActivity.showStatus(EChatChatActivity.this, value);
                    break;
                }
                case "dialog": {
                    DialogMessage dialogMessage = null;
                    try {
                        dialogMessage = DialogMessage.parseObject(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    bridgeCallback.showDialog(dialogMessage);
                    break;
                }
                case "dismissDialog": {
                    dismissAlertDialog();
                    break;
                }
                case "newMsg": {
                    bridgeCallback.onBridgeMessage(value);
                    break;
                }
                case "toast": {
                    ToastMessage toastMessage = null;
                    try {
                        toastMessage = ToastMessage.parseObject(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    bridgeCallback.showToast(toastMessage);
                    break;
                }
                case "map": {
                    bridgeCallback.openMap();
                    break;
                }
                // Ignored while another media request is busy. gallery opens the choose sheet,
                // camera and record go through requestUpload with 20001 and 20003, and any other
                // value releases the busy flag at once.
                case "uploadMedia": {
                    if (hasUnreadMessage) {
                        return null;
                    }
                    hasUnreadMessage = true;
                    if ("gallery".equals(value)) {
                        EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                EChatChatActivity.showWaitingStatus(EChatChatActivity.this);
                            }
                        });
                    }
                    switch (value) {
                        case "camera":
                            bridgeCallback.requestUpload(20001);
                            break;
                        case "gallery":
                            break;
                        case "record":
                            bridgeCallback.requestUpload(20003);
                            break;
                        default:
                            hasUnreadMessage = false;
                    }
                    break;
                }
                case "visitorEvaluate": {
                    if (TextUtils.isEmpty(value)) {
                        return null;
                    }
                    String[] split = value.split("-");
                    String from = split[0];
                    switch (from) {
                        case "0":
                            break;
                        case "1":
                            break;
                    }
                    String type = split[1];
                    switch (type) {
                        case "1":
                            break;
                        case "2":
                            break;
                    }
                    break;
                }
                // Copies value to the clipboard and replies copyTextCallback with status 1, or 0
                // when value is empty. On an exception the reply is status 0 with the error
                // message.
                case "copyText": {
                    JSONObject copyObj = new JSONObject();
                    try {
                        copyObj.putOpt("functionName", "copyTextCallback");
                        JSONObject copyValueObj = new JSONObject();
                        if (!TextUtils.isEmpty(value)) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText(getPackageName(), value);
                            cm.setPrimaryClip(mClipData);
                            copyValueObj.putOpt("status", 1);
                        } else {
                            copyValueObj.putOpt("status", 0);
                        }
                        copyObj.putOpt("value", copyValueObj);
                    } catch (Exception e) {
                        try {
                            copyObj.putOpt("functionName", "copyTextCallback");
                            JSONObject copyValueObj = new JSONObject();
                            copyValueObj.putOpt("status", 0);
                            copyValueObj.putOpt("message", e.getLocalizedMessage());
                            copyObj.putOpt("value", copyValueObj);
                        } catch (JSONException e1) {
                        }
                    }
                    loadJSFun(copyObj.toString());
                    break;
                }
                // Missing keys become empty strings, so onFileOpen runs with an empty path when
                // localFile is absent.
                case "openFile": {
                    JSONObject fileObj = null;
                    try {
                        fileObj = json.getJSONObject("value");
                        LogUtils.wTag("EChat_UI", "openFile value:" + fileObj.toString());
                        String fileIdentity = fileObj.optString("identityKey", "");
                        String clientFileId = fileObj.optString("clientFileId", "");
                        String realFilePath = fileObj.optString("localFile", "");
                        bridgeCallback.onFileOpen(fileIdentity, clientFileId, realFilePath);
                    } catch (JSONException e) {
                        LogUtils.eTag("EChat_UI", e);
                    }

                    break;
                }
                // fileName, fileUrl, fileIdentity and fileSize are all required: a missing one
                // throws and the request is ignored, and an empty string returns at once.
                case "downloadFile": {
                    JSONObject fileObj = null;
                    try {
                        fileObj = json.getJSONObject("value");
                        String localName = fileObj.getString("fileName");
                        String fileUrl = fileObj.getString("fileUrl");
                        String identity = fileObj.getString("fileIdentity");
                        long fileSize = fileObj.getLong("fileSize");
                        if (TextUtils.isEmpty(fileUrl)) {
                            return null;
                        }
                        if (TextUtils.isEmpty(identity)) {
                            return null;
                        }
                        if (TextUtils.isEmpty(localName)) {
                            return null;
                        }
                        int dotIndex = localName.lastIndexOf(".");
                        // The saved name is the MD5 of the identity plus the original extension,
                        // so names from the page never become paths. Example: identity abc and
                        // report.pdf give <md5 of abc>.pdf, and a name without a dot gets no
                        // extension.
                        localName = EncryptUtils.encryptMD5ToString(identity) + (dotIndex >= 0 ? localName.substring(dotIndex) : "");
                        File file = new File(PathUtils.getExternalDownloadsPath(), localName);
                        if (file.exists() && file.length() == fileSize) {
                            // the file is already downloaded, report it straight away
                            JSONObject callbackObj = new JSONObject();
                            callbackObj.put("functionName", "handleDownloadFile");
                            JSONObject callbackValueObj = new JSONObject();
                            callbackValueObj.put("fileIdentity", identity);
                            callbackValueObj.put("code", 0);
                            callbackValueObj.put("message", "本地已存在");
                            callbackValueObj.put("realFilePath", file.getAbsolutePath());
                            callbackObj.put("value", callbackValueObj);
                            loadJSFun(callbackObj.toString());
                            return null;
                        }
                        String finalLocalName = localName;
                        Runnable downloadTask = new Runnable() {

                            public final String fileIdentity;

                            {
                                fileIdentity = identity;
                            }
                            @Override
                            public void run() {
                                // resumeDownload saves under Downloads and replies with progress,
                                // success (code 0 with the path) or error (code 1), each tagged
                                // with the file identity.
                                EChatHttpClient.getInstance(EChatChatActivity.this).resumeDownload(fileUrl, finalLocalName, PathUtils.getExternalDownloadsPath(), new EChatHttpClient.ProgressCallback<File>() {
                                    @Override
                                    public void onProgress(long total, long current) {
                                        try {
                                            JSONObject callbackObj = new JSONObject();
                                            callbackObj.put("functionName", "handleDownloadFileProgress");
                                            JSONObject callbackValueObj = new JSONObject();
                                            callbackValueObj.put("fileIdentity", fileIdentity);
                                            callbackValueObj.put("total", total);
                                            callbackValueObj.put("current", current);
                                            callbackObj.put("value", callbackValueObj);
                                            loadJSFun(callbackObj.toString());
                                        } catch (JSONException e) {
                                        }
                                    }
                                    @Override
                                    public void onSuccess(File result) {
                                        try {
                                            JSONObject callbackObj = new JSONObject();
                                            callbackObj.put("functionName", "handleDownloadFile");
                                            JSONObject callbackValueObj = new JSONObject();
                                            callbackValueObj.put("fileIdentity", fileIdentity);
                                            callbackValueObj.put("code", 0);
                                            callbackValueObj.put("message", "下载成功");
                                            callbackValueObj.put("realFilePath", result.getAbsolutePath());
                                            callbackObj.put("value", callbackValueObj);
                                            loadJSFun(callbackObj.toString());
                                        } catch (JSONException e) {
                                        }
                                    }
                                    @Override
                                    public void onError(String message) {
                                        try {
                                            JSONObject callbackObj = new JSONObject();
                                            callbackObj.put("functionName", "handleDownloadFile");
                                            JSONObject callbackValueObj = new JSONObject();
                                            callbackValueObj.put("code", 1);
                                            callbackValueObj.put("fileIdentity", fileIdentity);
                                            callbackValueObj.put("message", message);
                                            callbackObj.put("value", callbackValueObj);
                                            loadJSFun(callbackObj.toString());
                                        } catch (JSONException e) {
                                        }
                                    }
                                });
                            }
                        };
                        EChatChatActivity.getExecutorProvider(EChatChatActivity.this).backgroundExecutor().execute(downloadTask);
                    } catch (JSONException e) {
                        // a malformed request is ignored
                    }
                    break;
                }
                // Cancels by URL on a background executor; an empty URL returns at once.
                case "cancelDownloadFile": {
                    JSONObject fileObj = null;
                    try {
                        fileObj = json.getJSONObject("value");
                        String fileUrl = fileObj.getString("fileUrl");
                        if (TextUtils.isEmpty(fileUrl)) {
                            return null;
                        }
                        Runnable downloadTask = new Runnable() {
                            @Override
                            public void run() {
                                EChatHttpClient.getInstance(EChatChatActivity.this).cancelDownload(fileUrl);
                            }
                        };
                        EChatChatActivity.getExecutorProvider(EChatChatActivity.this).backgroundExecutor().execute(downloadTask);
                    } catch (JSONException e) {
                        // a malformed request is ignored
                    }
                    break;
                }
                case "setTitle": {
                    String title = json.optString("value");
                    EChatChatActivity.setTitleFromActivity(EChatChatActivity.this, title);
                    break;
                }
                case "voice": {
                    VoiceMessage voiceMessage = null;
                    try {
                        voiceMessage = VoiceMessage.parseObject(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    bridgeCallback.sendVoiceMessage(voiceMessage);
                    break;
                }
                // value.value is a URL, and the name is the text after its last attname=. Without
                // that marker, lastIndexOf returns -1 and the name starts at index 7, the slash
                // before the host in an https URL. isInsideFolder rejects names that resolve
                // outside Downloads, and an existing file is deleted first.
                case "downloadFileInWeb": {
                    String url = json.optJSONObject("value").optString("value");
                    if (url.startsWith("http")) {
                        String fileName = url.substring(url.lastIndexOf("attname=") + "attname=".length());
                        File file = new File(PathUtils.getExternalDownloadsPath(), fileName);
                        if (!isInsideFolder(PathUtils.getExternalDownloadsPath(), file)) {
                            ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveFail"));
                            break;
                        }
                        if (file.exists()) {
                            FileUtils.delete(file);
                        }
                        Runnable downloadTask = new Runnable() {
                            @Override
                            public void run() {
                                // The progress dialog is shown from the main executor. Success
                                // closes it, toasts and opens the file; failure closes it and
                                // toasts.
                                EChatChatActivity.getExecutorProvider(EChatChatActivity.this).mainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EChatChatActivity.showProgressText(EChatChatActivity.this, I18nUtils.getInstance(getBaseContext()).getString("downloading"));
                                    }
                                });
                                EChatHttpClient.getInstance(EChatChatActivity.this).resumeDownload(url, fileName, PathUtils.getExternalDownloadsPath(), new EChatHttpClient.ProgressCallback<File>() {
                                    @Override
                                    public void onProgress(long current, long total) {
                                    }
                                    @Override
                                    public void onSuccess(File result) {
                                        EChatChatActivity.getExecutorProvider(EChatChatActivity.this).mainExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                EChatChatActivity.onDownloadComplete(EChatChatActivity.this);
                                            }
                                        });
                                        ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveSuccess"));
                                        EChatUtils.openFile(EChatChatActivity.this, result.getAbsolutePath());
                                    }
                                    @Override
                                    public void onError(String message) {
                                        EChatChatActivity.getExecutorProvider(EChatChatActivity.this).mainExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                EChatChatActivity.onDownloadFailed(EChatChatActivity.this);
                                            }
                                        });
                                        ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveFail"));
                                    }
                                });
                            }
                        };
                        EChatChatActivity.getExecutorProvider(EChatChatActivity.this).backgroundExecutor().execute(downloadTask);
                    } else {
                        ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveFail"));
                    }
                    break;
                }
                // WebView calls must run on the thread that owns it, so the load goes through the
                // main executor.
                case "jumpToUrl": {
                    String url = json.optString("value");
                    EChatChatActivity.getExecutorProvider(EChatChatActivity.this).mainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            getWebView().loadUrl(url);
                        }
                    });
                    break;
                }
                // The page names a callback function in callback, and sendVisitorInfo calls it
                // with the visitor data.
                case "getVisitorId": {
                    String callback = json.optString("callback");
                    EChatChatActivity.handleTextMessage(EChatChatActivity.this, callback);
                    break;
                }
                // 1 shows the toolbar and any other number hides it; a non-numeric value throws
                // here.
                case "toggleTitleBar": {
                    if (!TextUtils.isEmpty(value)) {
                        boolean isClosed = Integer.parseInt(value) == 1;
                        EChatChatActivity.getHandler(EChatChatActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                if(toolbar != null) {
                                    toolbar.setVisibility(isClosed ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                    }
                    break;
                }
                case "getDataHost": {
                    return ConnectionErrorManagerUtils.getInstance().getCurrentServerUrl();
                }
                // The language set in the core chat config wins over the system language.
                case "getLan": {
                    try {
                        String lan = CustomTabLauncher.getSystemLanguage(EChatChatActivity.this);
                        ChatParamConfig chatParamConfig = EChatCore.getInstance().getChatParamConfig();
                        if(!TextUtils.isEmpty(chatParamConfig.getLan())) {
                            return chatParamConfig.getLan();
                        }
                        return lan;
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    break;
                }
                case "destoryView": {
                    EChatChatActivity.destroyView(EChatChatActivity.this);
                    break;
                }
                case "getNetworkType": {
                    bridgeCallback.getNetworkType();
                    break;
                }
                // Ignored while busy. token and nonce, when both are present, become the
                // work-order token used by uploadMedia. maxNum 0 releases the flag and reports
                // error type 0. camera, gallery and all go to openMediaSource with isSave as the
                // crop flag; other types report error type 0.
                case "uploadMediaV2": {
                    if (hasUnreadMessage) {
                        return null;
                    }
                    hasUnreadMessage = true;
                    JSONObject params = JsonUtil.fromJson(value);
                    String type = params.optString("type");
                    int requestType = params.optInt("requestType");
                    boolean isSave = params.optInt("isSave") == 1;
                    int maxNum = params.optInt("maxNum");
                    String token = params.optString("token");
                    String nonce = params.optString("nonce");
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(nonce)) {
                        EChatCore.getInstance().setWorkOrderToken(new WorkOrderToken(token, nonce));
                    }
                    if (maxNum == 0) {
                        hasUnreadMessage = false;
                        notifyUploadFailed(maxNum);
                        return null;
                    }

                    switch (type) {
                        case "camera":
                        case "gallery":
                        case "all":
                            openMediaSource(type, requestType, isSave, maxNum);
                            break;
                        default:
                            hasUnreadMessage = false;
                            notifyUploadFailed(0);
                    }
                }
            }
            return null;
        }

        @JavascriptInterface
        @Override
        public boolean callEchatNativeConnect(String msg) {

            LogUtils.iTag("EChat_UI", StringBuffers.concat("get callEchatNativeConnect msg：", msg));

            boolean result = true;
            JSONObject object = JsonUtil.fromJson(msg);
            String functionName = "";
            try {
                functionName = object.getString("functionName");
            } catch (JSONException e) {
                LogUtils.eTag("EChat_UI", e);
            }
            switch (functionName) {
                // Marks the connect as started and asks the service to connect, after the action
                // has put up a connecting dialog.
                case "startChat":
                    LogUtils.iTag("EChat_UI", " startChat");
                    bridgeCallback.onChatAction("startChat");
                    setLoadingState(EChatChatActivity.this, true);
                    try {
                        getConnectService(EChatChatActivity.this).connect();
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e.getMessage());
                    }

                    break;
                case "restartChat":

                    bridgeCallback.onChatAction("restartChat");
                    // A restart resets the core state to 0 and sets the continue flag before the
                    // title refresh, so the title shows the waiting text while the service
                    // restarts the chat.
                    EChatCore.setEnabled(false);

                    setLoadingState(EChatChatActivity.this, true);
                    //点击重新启动按钮，从0开始
                    EChatCore.getInstance().setState(0, false);
                    setContinueChat(EChatChatActivity.this, true);
                    //重启新的聊天后要重置之前的状态
                    resetState(EChatChatActivity.this);
                    try {
                        getConnectService(EChatChatActivity.this).restartChat();
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e.getMessage());
                    }
                    break;
                case "getUnReadMessage":
                    try {
                        getConnectService(EChatChatActivity.this).getUnreadMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "resendFile":
                    try {
                        String clientId = object.getString("value");
                        getConnectService(EChatChatActivity.this).resendFile(clientId);
                    } catch (Exception e) {
                        // failure is ignored
                    }
                    break;
                case "queryTalkIDs":
                    try {
                        getConnectService(EChatChatActivity.this).queryTalkIds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // baseTalkId is required and talkType optional. If value is missing, both stay
                // null and the service still gets the request.
                case "loadPreHistory":
                    String lastMessageSeq = null;
                    String talkType = null;
                    try {
                        JSONObject valueObject = object.getJSONObject("value");
                        lastMessageSeq = valueObject.getString("baseTalkId");
                        try {
                            talkType = valueObject.getString("talkType");
                        } catch (Exception e) {
                            // talkType is optional
                        }
                    } catch (Exception e) {
                        // history is then requested with null arguments
                    }
                    try {
                        getConnectService(EChatChatActivity.this).loadPreHistory(lastMessageSeq, talkType);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                // Here the identity key names the stored file message to mark failed and whose
                // download to cancel.
                case "cancelDownloadFile":
                    JSONObject valueObject = null;
                    try {
                        valueObject = object.getJSONObject("value");
                        String clientId = valueObject.getString("identityKey");
                        handleEndMessage(EChatChatActivity.this, clientId);
                    } catch (JSONException e) {
                        // failure is ignored
                    }

                    break;
                // downloadType is passed as downloadFile's second, progress-display argument, and
                // isNeedOpen as its third.
                case "downloadFile":
                    try {
                        JSONObject jsonValueObject = object.getJSONObject("value");
                        String clientId = jsonValueObject.getString("identityKey");
                        int downloadMode = jsonValueObject.optInt("downloadType");
                        int openAction = jsonValueObject.optInt("isNeedOpen");
                        downloadFile(clientId, downloadMode, openAction);
                    } catch (JSONException e) {
                        // failure is ignored
                    }
                    break;
                case "disconnect":
                    try {
                        getConnectService(EChatChatActivity.this).disconnect();
                    } catch (Exception e) {
                        LogUtils.e("EChat_UI", "disconnect WebSocket fail: ", e);
                    }
                    break;
                case "sendMessage":
                    String value = null;
                    try {
                        value = object.getString("value");
                    } catch (JSONException e) {
                        LogUtils.eTag("EChat_UI", e);
                        break;
                    }
                    if (TextUtils.isEmpty(value)) {
                        break;
                    }
                    try {
                        getConnectService(EChatChatActivity.this).sendMessage(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    break;
                case "registChatAction":
                    try {
                        String version = object.getString("value");
                        result = getConnectService(EChatChatActivity.this).registerChatAction(version);
                    } catch (Exception e) {
                        result = false;
                        LogUtils.iTag("EChat_UI", " regist 109 fail:", e);
                    }
                    break;
                case "removeLoading":
                    bridgeCallback.onLoadingAction("stop");
                    break;
                // Marks the page alive and starts the HTML5 page-ready step unless one is already
                // queued. It also tells the page whether the built-in map library exists and
                // copies value.history.data into the saved message rules. A missing branch throws
                // and is only logged.
                case "pageReady":
                    setAlive(EChatChatActivity.this, true);
                    if (!getHandler(EChatChatActivity.this).hasMessages(getPageReadyMsg())) {
                        getHandler(EChatChatActivity.this).sendEmptyMessage(getPageReadyMsg());
                    }

                    getExecutorProvider(EChatChatActivity.this).getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            loadJSFun(EchatMessage.of("isGaodeMapExist", String.valueOf(EChatCore.getInstance().isGaodeMapExist())).toJSONString());
                        }
                    });

                    try {
                        JSONArray array = object.optJSONObject("value").optJSONObject("history").optJSONArray("data");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("history", array);
                        if (!TextUtils.isEmpty(jsonObject.toString())) {

                            MessageRules rules = JsonUtil.toBean(jsonObject.toString(), MessageRules.class);
                            if (rules.history != null) {
                                MessageRules chatLogInfo = SdkConfig.getMessageRules();
                                chatLogInfo.history = rules.history;
                                SdkConfig.setMessageRules(chatLogInfo);
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e, object);
                    }
                    break;
                // Like startChat, but for fetching unread messages; onChatAction supplies the
                // dialog text.
                case "connectToGetUnread":
                    bridgeCallback.onChatAction("connectGetUnread");
                    setLoadingState(EChatChatActivity.this, true);
                    try {
                        getConnectService(EChatChatActivity.this).connect();
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e.getMessage());
                    }
                    break;
            }
            return result;
        }
}

    /**
     * Same work as VideoDownloadReceiver, going through the static downloadVideo overload with
     * this activity as the host.
     */
    public class DownloadVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String url = extras.getString("extra_video_url");
                String fileName = extras.getString("extra_video_file_name");
                EChatChatActivity activity = EChatChatActivity.this;
                EChatChatActivity.downloadVideo(activity, activity, url, fileName);
            }
        }
    }

    public LinearLayout layoutContainer;

    public ImageView imageView;

    /**
     * Main-thread state machine driven by message ids. Each branch removes its own pending id
     * before deciding and re-posts itself with a delay to poll. Counters limit the polling:
     * reloadCount for page readiness (about five one-second tries), seq for the HTML5 connect step
     * (RECONNECT_COUNT tries 200 ms apart), and seq1 for the unread check (six one-second tries).
     */
    public class ChatHandler extends Handler {

        private int connectAttempts = 0;
        private int pageCheckCount = 0;
        private int chatCheckCount = 0;

        public ChatHandler(Looper looper) {
            super(looper);
        }

        public static int getConnectAttempts(ChatHandler handler) {
            return handler.connectAttempts;
        }

        public static int incrementConnectAttempts(ChatHandler handler) {
            return handler.connectAttempts++;
        }
        private int seq = 0;
        private int reloadCount = 0;
        private int seq1 = 0;

        @Override
        public void handleMessage(@NonNull Message msg) {


            // Polls every 100 ms until the H5 update finishes. A successful update reloads the
            // page once with fresh content and then restores the default cache mode; a failed one
            // just stops polling.
            if(msg.what == getMsgCheckHtml5Ready()){
                if(isH5UpdateFinished(EChatChatActivity.this)){
                    if(isH5UpdateSucceeded(EChatChatActivity.this)){
                        getHandler(EChatChatActivity.this).removeMessages(getMsgCheckHtml5Ready());
                        getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        getWebView().clearCache(true);
                        getWebView().reload();
                        getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                }else{
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCheckHtml5Ready(), 100);
                }
            } else if (msg.what == getMsgCheckPageReady()) {
                // Page-ready check, service mode only. Chat connected and page alive: close
                // dialogs and refresh the title. Connected but not alive: poll every second; when
                // the count reaches 5, hide the progress dialog and show the reload prompt unless
                // another alert is up, and keep polling. Not connected: if alive, close the
                // progress dialog; otherwise, after five misses, show the reload prompt and stop.
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY Num. " + reloadCount + " check");
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                refreshWaitingStatus(EChatChatActivity.this);
                LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY isChatSuccessful = " + isConnected(EChatChatActivity.this));
                if (isConnected(EChatChatActivity.this)) {
                    LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY isPageReady = " + isAlive(EChatChatActivity.this) + "");
                    if (isAlive(EChatChatActivity.this)) {
                        LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY close all dialog");
                        hideLoading(EChatChatActivity.this);
                        dismissAlertDialog();
                        reloadCount = 0;
                        try {
                            resetChat(EChatChatActivity.this);
                            resetState(EChatChatActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY not check webview send pageReady");
                        // Exactly 5 triggers the prompt once. The count then keeps rising, and the
                        // poll keeps running until the page becomes alive.
                        if (reloadCount == 5) {
                            LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY check time > 5s, show network error");
                            setWebCacheMode(EChatChatActivity.this, 2);
                            if (isLoadingShown(EChatChatActivity.this)) {
                                hideErrorState(EChatChatActivity.this);
                            }
                            if (!hasErrorDialog(EChatChatActivity.this)) {
                                showReloadPrompt(EChatChatActivity.this);
                            }
                        }
                        getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCheckPageReady(), 1000);
                        reloadCount++;
                    }
                } else {
                    LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY isPageReady = " + isAlive(EChatChatActivity.this) + "");
                    if (isAlive(EChatChatActivity.this)) {
                        if (isProgressShowing(EChatChatActivity.this)) {
                            LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY close progress dialog");
                            dismissProgressDialog();
                        }
                        reloadCount = 0;
                    } else {
                        // Counts 0 to 4 re-post; the sixth check, at count 5, gives up and resets
                        // the count.
                        if (reloadCount > 4) {
                            setWebCacheMode(EChatChatActivity.this, 2);
                            LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY check time > 5s, show network error");
                            reloadCount = 0;
                            showReloadPrompt(EChatChatActivity.this);
                        } else {
                            reloadCount++;
                            getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCheckPageReady(), 1000);
                        }
                    }
                }
            } else if (msg.what == getMsgCancelChecks()) {
                // Stops the page-ready and unread polls.
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckUnread());
            } else if (msg.what == getMsgCancelAll()) {
                // Also drops the parameter sync, start-connect and HTML5 page-ready steps.
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckUnread());
                getHandler(EChatChatActivity.this).removeMessages(getMsgChatParamConfig());
                getHandler(EChatChatActivity.this).removeMessages(getMsgActivityStartConnect());
                getHandler(EChatChatActivity.this).removeMessages(getMsgHtml5PageReady());
            } else if (msg.what == getMsgCheckUnread()) {
                // Unread check. Once the chat is connected it closes the progress dialog and
                // cancels the polls. Otherwise it polls every second, and the sixth miss sets
                // chatFailed and shows the reload prompt. Example: the first run comes one second
                // after initializeChat, so failure arrives about six seconds in.
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckUnread());
                refreshWaitingStatus(EChatChatActivity.this);
                if (isConnected(EChatChatActivity.this)) {
                    seq1 = 0;
                    completePageCheck(EChatChatActivity.this);
                    getHandler(EChatChatActivity.this).sendEmptyMessage(getMsgCancelChecks());
                } else {
                    seq1++;
                    if (seq1 > 5) {
                        seq1 = 0;
                        onPageCheckTimeout(EChatChatActivity.this);
                        showReloadPrompt(EChatChatActivity.this);
                    } else {
                        getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCheckUnread(), 1000);
                    }
                }
            } else if (msg.what == getMsgCloseDialog()) {
                // Resets the HTML5 retry count, drops the page checks and closes dialogs.
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                getHandler(EChatChatActivity.this).removeMessages(getMsgHtml5PageReady());
                seq = 0;
                dismissCheckDialogs(EChatChatActivity.this);
                dismissAlertDialog();
            } else if (msg.what == getMsgHtml5PageReady()) {
                // Runs only after initChat. Any pending page-ready check is replaced. Without a
                // bound service it re-posts every 50 ms. The socket and status decisions run on
                // pool 10.
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                if(!isWaitingForPage(EChatChatActivity.this)){
                    return;
                }
                if (getHandler(EChatChatActivity.this).hasMessages(getMsgCheckPageReady())) {
                    getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                    dismissAlertDialog();
                }
                getHandler(EChatChatActivity.this).removeMessages(getMsgHtml5PageReady());
                if (getConnectService(EChatChatActivity.this) == null) {
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgHtml5PageReady(), 50);
                    return;
                }
                getExecutorService(EChatChatActivity.this, 10).execute(new ThreadUtils.ThreadTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        boolean isWsConnect = isWebSocketConnected(EChatChatActivity.this);
                        boolean isStopRetryConnect = EChatCore.getInstance().isLoggedIn();
                        // Socket open: the listed statuses count as a settled chat, and any other
                        // status means the chat has not settled yet.
                        if (isWsConnect) {
                            // websocket已打开，看链接状态
                            if (EChatCore.getInstance().getChatStatus() != 2
                                    && EChatCore.getInstance().getChatStatus() != 4
                                    && EChatCore.getInstance().getChatStatus() != 6
                                    && EChatCore.getInstance().getChatStatus() != 8
                                    && EChatCore.getInstance().getChatStatus() != 11
                                    && EChatCore.getInstance().getChatStatus() != 12
                                    && EChatCore.getInstance().getChatStatus() != 15
                                    && EChatCore.getInstance().getChatStatus() != 10
                                    && EChatCore.getInstance().getChatStatus() != 9
                                    && EChatCore.getInstance().getChatStatus() != 7) {
                                showConnecting(EChatChatActivity.this, I18nUtils.getInstance(getBaseContext()).getString("connecting"));
                                LogUtils.iTag("EChat_UI", " HTML5_PAGE_READY WebSocket no normal status");
                                if (hasUnreadMsg(EChatChatActivity.this)) {
                                    LogUtils.iTag("EChat_UI", " HTML5_PAGE_READY ----> had unread message, don't to connnect");
                                    handleUnreadMessages(EChatChatActivity.this);
                                    dismissAlertDialog();
                                    return null;
                                }
                                LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  had not unread message, " +
                                        "don't to " +
                                        "connnect");
                                showLoadingMessage(EChatChatActivity.this, I18nUtils.getInstance(getBaseContext()).getString("connecting"));
                                // Retries every 200 ms for up to 25 tries, about five seconds.
                                // Then the socket is closed and the fail dialog offers to retry or
                                // leave.
                                if (seq < RECONNECT_COUNT) {
                                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed
                                            (getMsgHtml5PageReady(), SHORT_DELAY_MS);
                                    seq++;
                                    LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  no normal status，check " +
                                            "num " + seq);
                                    return null;
                                }
                                LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  no normal status -> close " +
                                        "ws -> show restart dialog");
                                seq = 0;
                                setRestartRequired(EChatChatActivity.this, true);
                                closeWebSocket(EChatChatActivity.this);
                                dismissAlertDialog();
                                showAlertDialog(I18nUtils.getInstance(EChatChatActivity.this).getString("chatFailTitle"), I18nUtils.getInstance
                                        (EChatChatActivity.this).getString("chatFailContent"), new String[]{I18nUtils
                                                        .getInstance(EChatChatActivity.this)
                                                        .getString("chatFailCancel"),
                                                I18nUtils.getInstance(EChatChatActivity.this).getString("chatFailRetry")}, new WebViewActivity.AlertDiaglogCallback
                                                () {
                                            @Override
                                            public void cancel() {
                                                // Leaving resets the connection after 500 ms and
                                                // finishes.
                                                ChatManager.getInstance().resetConnection(500L);
                                                finish();
                                            }

                                            @Override
                                            public void confirm() {
                                                setRestartRequired(EChatChatActivity.this, false);
                                                getHandler(EChatChatActivity.this).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showProgressMessage(EChatChatActivity.this, I18nUtils.getInstance(getBaseContext()).getString("connecting"));
                                                        getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgHtml5PageReady(), SHORT_DELAY_MS);
                                                    }
                                                });
                                            }
                                        }
                                );
                            } else {
                                // Chat settled but page not ready: check again in 100 ms unless a
                                // check is already queued.
                                if (!isAlive(EChatChatActivity.this)) {
                                    if (!getHandler(EChatChatActivity.this).hasMessages(getMsgHtml5PageReady())) {
                                        getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgHtml5PageReady(), 100);
                                    }
                                    return null;
                                }
                                resetChat(EChatChatActivity.this);
                                onChatReady(EChatChatActivity.this);
                                resetState(EChatChatActivity.this);
                                seq = 0;
                            }
                        } else {
                            // websocket未打开
                            LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY WebSocket not connect/maybe reconnect");
                            LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY  ----> isStopRetryConnect ：" + isStopRetryConnect);
                            // Socket closed. Status 9 continues the chat with its unread messages,
                            // and an unread state just refreshes the title. Status 13 handles the
                            // handshake reply: it treats the stored client token as staff-info
                            // JSON and then clears it.
                            if (EChatCore.getInstance().getChatStatus() == 9) {
                                // 有未读消息
                                LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  hasUnReadMessage ");
                                resetChat(EChatChatActivity.this);
                                continueUnreadChat(EChatChatActivity.this);
                                dismissAlertDialog();
                                resetState(EChatChatActivity.this);
                            } else {
                                boolean hasUnreadMessage = hasUnreadMsg(EChatChatActivity.this);
                                if (hasUnreadMessage) {
                                    LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  had unread message,don't to " +
                                                                  "connect ws ");
                                    handleUnreadOnConnect(EChatChatActivity.this);
                                    dismissAlertDialog();
                                    if (EChatCore.getInstance().getChatStatus() == 9) {
                                        resetChat(EChatChatActivity.this);
                                        resetState(EChatChatActivity.this);
                                    }
                                } else if (EChatCore.getInstance().getChatStatus() == 13) {
                                    LogUtils.iTag("EChat_UI", "HTML5_PAGE_READY ---> handshake and get 10009, msg:" + EChatCore.getInstance().getClientToken());
                                    handleHandshakeError(EChatChatActivity.this);
                                    forwardToTitle(EChatChatActivity.this, EChatCore.getInstance().getClientToken());
                                    EChatCore.getInstance().setClientToken(null);
                                } else {
                                    LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ----> had not unread, is need connect? ");
                                    // When isLoggedIn is false, statuses 10, 11, 12 and 15 refresh
                                    // the title for that state. Any other status retries every 200
                                    // ms up to 25 times and then shows the fail dialog. When
                                    // isLoggedIn is true, the fail dialog shows at once.
                                    if (!isStopRetryConnect) {
                                        LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ----> isStopRetryConnect:" + EChatCore.getInstance().getChatStatus());
                                        if (EChatCore.getInstance().getChatStatus() == 9) {
                                            LogUtils.wTag("EChat_UI", "hasUnReadMessage had unread, continueConnectUI");
                                            resetChat(EChatChatActivity.this);
                                            continueConnectUi(EChatChatActivity.this);
                                            dismissAlertDialog();
                                        } else if (EChatCore.getInstance().getChatStatus() == 10) {
                                            LogUtils.wTag("EChat_UI", "gotoOtherWeb goto ohter web, continueConnectUI");
                                            resetChat(EChatChatActivity.this);
                                            gotoOtherWeb(EChatChatActivity.this);
                                            dismissAlertDialog();
                                        } else if (EChatCore.getInstance().getChatStatus() == 11) {
                                            LogUtils.wTag("EChat_UI", "disableLeaveWord disable leave word, continueConnectUI ");
                                            resetChat(EChatChatActivity.this);
                                            disableLeaveWord(EChatChatActivity.this);
                                            dismissAlertDialog();
                                        } else if (EChatCore.getInstance().getChatStatus() == 12) {
                                            LogUtils.wTag("EChat_UI", "disconnectByError disconnect by error, continueConnectUI");
                                            resetChat(EChatChatActivity.this);
                                            disconnectByError(EChatChatActivity.this);
                                            dismissAlertDialog();
                                        } else if (EChatCore.getInstance().getChatStatus() == 15) {
                                            LogUtils.wTag("EChat_UI", "disconnectByWorkOrder disconnect by error, continueConnectUI");
                                            resetChat(EChatChatActivity.this);
                                            disconnectByWorkOrder(EChatChatActivity.this);
                                            dismissAlertDialog();
                                        } else {
                                            if (seq >= RECONNECT_COUNT) {
                                                seq = 0;
                                                showConnectFailed(EChatChatActivity.this);
                                                dismissAlertDialog();
                                                showRestartDialog(EChatChatActivity.this);
                                                LogUtils.iTag("EChat_UI", " HTML5_PAGE_READY ----> exceed 25 count， every 200ms WS connect fail");
                                            } else {
                                                getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgHtml5PageReady(), 200);
                                                seq++;
                                            }
                                        }
                                    } else {
                                        showChatDialog(EChatChatActivity.this);
                                        dismissAlertDialog();
                                        showRestartDialog(EChatChatActivity.this);
                                        LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ----> show dialog");
                                    }
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFail(Throwable t) {
                        LogUtils.eTag("EChat_UI", t);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (msg.what == getMsgActivityStartConnect()) {
                // Start-connect step, service mode only. It waits in 50 ms steps for chat
                // parameters and the service, then starts the connection on pool 9 unless the
                // socket is already open.
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                LogUtils.iTag("EChat_UI", "ACTIVITY_START_CONNECT - Activity started, to open ws connect, wait pageReady");
                getHandler(EChatChatActivity.this).removeMessages(getMsgActivityStartConnect());
                if (hasNoChatParam(EChatChatActivity.this) || getConnectService(EChatChatActivity.this) == null) {
                    LogUtils.iTag("EChat_UI", "ACTIVITY_START_CONNECT no Param or Service no connect");
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgActivityStartConnect(), 50);
                    return;
                }

                getExecutorService(EChatChatActivity.this, 9).execute(new ThreadUtils.ThreadTask<Object>() {
                    @Override
                    public Object doInBackground() throws RemoteException {
                        if (!isWebSocketConnected(EChatChatActivity.this)) {
                            getConnectService(EChatChatActivity.this).startConnect();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFail(Throwable t) {
                        LogUtils.eTag("EChat_UI", t);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (msg.what == getMsgChatParamConfig()) {
                // Parameter sync, waiting in 50 ms steps for the service. With the socket closed,
                // the configs are stored in the core for the next connection. With it open, visEvt
                // is synced, the config merged and the service told, and metadata is resent when
                // the merge reports a change. The core updating flag and chatParamConfig are then
                // cleared.
                getHandler(EChatChatActivity.this).removeMessages(getMsgChatParamConfig());
                if (getConnectService(EChatChatActivity.this) == null) {
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgChatParamConfig(), 50);
                    return;
                }
                getExecutorService(EChatChatActivity.this, 8).execute(new ThreadUtils.ThreadTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        if (!isWebSocketConnected(EChatChatActivity.this)) {
                            // 会话未建立
                            LogUtils.iTag("EChat_UI", "ChatParamConfig : websocks no connect, setting ");
                            EChatCore.getInstance().updateChatParamConfig(getChatParamConfig(EChatChatActivity.this));
                            EChatCore.getInstance().updateChatParamConfig(getExtraParamConfig(EChatChatActivity.this));
                        } else {
                            // 会话建立，发送更改消息
                            LogUtils.iTag("EChat_UI", "ChatParamConfig : send new visevt");
                            if (getChatParamConfig(EChatChatActivity.this) != null) {
                                EChatCore.getInstance().syncVisEvt(getChatParamConfig(EChatChatActivity.this).getVisEvt());
                            }
                            boolean needSendEvt = EChatCore.getInstance().mergeChatParamConfig(getChatParamConfig(EChatChatActivity.this));
                            try {
                                getConnectService(EChatChatActivity.this).updateChatParams();
                                if (needSendEvt) {
                                    LogUtils.iTag("EChat_UI", "ChatParamConfig : send new metaData and myData");
                                    getConnectService(EChatChatActivity.this).sendMetaData();
                                }
                            } catch (Exception e) {
                                LogUtils.eTag("EChat_UI", e);
                            }
                        }
                        setUpdating(EChatChatActivity.this, false);
                        setChatParamConfig(EChatChatActivity.this, null);
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFail(Throwable t) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }

        // Sets the handler's attempt counter and returns the new value
        public static int setConnectAttempts(ChatHandler handler, int connectAttempts) {
            handler.connectAttempts = connectAttempts;
            return connectAttempts;
        }
}
    /**
     * 25 tries at SHORT_DELAY_MS (200 ms) give about five seconds before the connect failure
     * dialog.
     */
    private static final int RECONNECT_COUNT = 25;

    private static int msgCount;

    private boolean serviceConnected;

    public boolean pageReady;

    private boolean isAnimating;

    /**
     * In-app receiver for new_msg_received. super.onReceive dispatches to the three callbacks
     * below, which pass raw messages, SDK messages and native commands to the page or the activity
     * on the main thread.
     */
    public class ChatMessageReceiver extends MessageReceiver {

        private ChatMessageReceiver() {}

        @Override
        public void onMessage2(final String msg, final String requestId) {
            getHandler(EChatChatActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    loadJSConnectionFun(msg);
                }
            });
        }


        @Override
        public void onSdkMessage(final String functionName, final String value) {
            // Values longer than 1024 characters are written only to the log file, which keeps
            // them out of the console log.
            if (value != null && value.length() > 1024) {
                LogUtils.iTag(TAG, String.format("handleSDKMsg:%s - more, leave", functionName));
                LogUtils.file(TAG, String.format("handleSDKMsg:%s - %s", functionName, value));
            } else if (value != null) {
                "isCometdConnect".equals(functionName);
            }

            getHandler(EChatChatActivity.this).post(new Runnable() {
                @Override
                    public void run() {
                    // If value maps to a JSON object it is sent as an object; otherwise, as with
                    // plain text like abc, it is sent as a string.
                    Map map = JsonUtil.toBean(value, Map.class, false);
                    JSONObject o = new JSONObject();
                    try {
                        o.put("functionName", functionName);
                        if (map == null) {
                            o.put("value", value);
                        } else {
                            o.put("value", JsonUtil.fromJson(value));
                        }
                    } catch (JSONException e) {
                        LogUtils.eTag(TAG, e);
                    }
                    loadJSConnectionFun(o.toString());
                    }
                });
        }

        @Override
        public void onNativeMessage(String type, String value) {
            // close_chat disconnects the socket and finishes. close_dialog_handle_chat_success
            // closes dialogs when paused and always marks the chat connected, which the checks
            // read through isConnected.
            if ("close_chat".equals(type)) {
                LogUtils.iTag(TAG, "handleSDKNative: global disconnect");
                getHandler(EChatChatActivity.this).post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            getConnectService(EChatChatActivity.this).disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    finish();
                    }
                });
            } else if ("close_dialog_handle_chat_success".equals(type)) {
                if (isPaused(EChatChatActivity.this)) {
                    getHandler(EChatChatActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            EChatChatActivity.dismissDialog(EChatChatActivity.this);
                            dismissAlertDialog();
                        }
                    });
                    getHandler(EChatChatActivity.this).sendEmptyMessage(getCloseDialogWhat());
                }
                setDialogHandled(EChatChatActivity.this, true);
            } else if ("close_dialog_handle_chat_visitor_operation".equals(type)) {
                if (isPaused(EChatChatActivity.this)) {
                    getHandler(EChatChatActivity.this).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading(EChatChatActivity.this);
                            dismissAlertDialog();
                        }
                    });
                    getHandler(EChatChatActivity.this).sendEmptyMessage(getCloseDialogWhat());
                }
            } else if ("update_title".equals(type)) {
                // update_title only refreshes the title, on the main thread.
                LogUtils.iTag(TAG, "handleSDKNative : updateTitle :  ");
                getHandler(EChatChatActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        resetState(EChatChatActivity.this);
                    }
                });
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }
    }

    // Accessors for the activity's state, named as the code above calls them.
    private AlertDialog.Builder mDialog;

    private void setActive(boolean active) {
        setCloseMenuVisible(active);
    }

    private ExecutorService createExecutor(int threadCount) {
        return obtainChatPool(threadCount);
    }

    private void handleJsEvent(String data) {
        onBridgeMessage(data);
    }

    private void applyState(int state) {
        updateActiveCode(state);
    }

    private void updateStaffStatus(String state) {
        parseStaffName(state);
    }

    private void setLoadingActive(boolean isStart) {
        setChatActiveInternal(isStart);
    }

    private void setUpdatingState(boolean updating) {
        EChatCore.getInstance().setUpdating(updating);
    }

    private void beginNetworkRetry() {
        startRotation();
    }

    private void finishNetworkRetry() {
        stopRotation();
    }

    /**
     * Ready means only that the network flag is true.
     */
    private boolean isReadyToChat() {
        return isNetworkAvailable;
    }

    private void startChatNow() {
        initChat();
    }

    private boolean hasPendingUnread() {
        return checkHasUnreadMessage();
    }

    private void setPaused(boolean paused) {
        connectPausing = paused;
    }

    private void showFileChooserDialog() {
        showChooseDialog();
    }

    private void resetFileChooser() {
        handleFileChooserResult();
    }

    private void sendVideoUri(Uri thumb, Uri video) {
        sendVideoUriMsg(thumb, video);
    }

    private void sendLocalVideo(String thumb, String video) {
        sendVideoLocalMsg(thumb, video);
    }

    private void downloadFileFromUrl(String url, String contentDisposition, String mimetype) {
        downloadFileWithManager(url, contentDisposition, mimetype);
    }

    private void onUploadFailed(UploadMediaObject mediaObject) {
        notifyUploadSuccess(mediaObject);
    }

    private void notifyUploadFailed(int errorType) {
        reportUploadError(errorType);
    }

    private void setSendState(int errorType) {
        reportUploadError(errorType);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int getMsgCheckUnread() {
        return MSG_CHECK_UNREAD;
    }

    public static int getMsgHtml5PageReady() {
        return MSG_HTML5_PAGE_READY;
    }

    /**
     * Same id as getMsgHtml5PageReady; both names are used.
     */
    public static int getPageReadyMsg() {
        return MSG_HTML5_PAGE_READY;
    }

    public static int getMsgActivityStartConnect() {
        return MSG_ACTIVITY_START_CONNECT;
    }

    /**
     * The retry in showChatFailDialog schedules the start-connect step through this id.
     */
    public static int getConnectWhat() {
        return MSG_ACTIVITY_START_CONNECT;
    }

    public static int getMsgChatParamConfig() {
        return MSG_CHAT_PARAM_CONFIG;
    }

    public static int getMsgCancelAll() {
        return MSG_CANCEL_ALL;
    }

    public static int getMsgCheckHtml5Ready() {
        return MSG_CHECK_HTML5_READY;
    }

    public static int getMsgCheckPageReady() {
        return MSG_CHECK_PAGE_READY;
    }

    /**
     * The reload dialog's retry schedules the page-ready check through this id.
     */
    public static int getReloadWhat() {
        return MSG_CHECK_PAGE_READY;
    }

    public static int getMsgCancelChecks() {
        return MSG_CANCEL_CHECKS;
    }

    public static int getMsgCloseDialog() {
        return MSG_CLOSE_DIALOG;
    }

    public static int getCloseDialogWhat() {
        return MSG_CLOSE_DIALOG;
    }

    public static int getStopMessageWhat() {
        return MSG_STOP_PROGRESS;
    }

    public static int getNetworkCheckWhat() {
        return MSG_NETWORK_CHANGE;
    }

    public static IEChatConnectService getConnectService(EChatChatActivity activity) {
        return activity.connectService;
    }

    public static boolean isConnectedToService(EChatChatActivity activity) {
        return activity.isBoundToService;
    }

    /**
     * A RemoteException counts as not connected. The service must already be bound, because a null
     * interface is not caught here.
     */
    public static boolean isWebSocketConnected(EChatChatActivity activity) {
        try {
            return activity.connectService.isConnected();
        } catch (RemoteException e) {
            LogUtils.eTag("EChat_UI", e);
            return false;
        }
    }

    public static ExecutorProvider getExecutorProvider(EChatChatActivity activity) {
        return activity.chatManager;
    }

    public static ExecutorProvider getExecutors(EChatChatActivity activity) {
        return activity.chatManager;
    }

    public static ExecutorProvider getThreadPool(EChatChatActivity activity) {
        return activity.chatManager;
    }

    public static ExecutorService getExecutorService(EChatChatActivity activity, int size) {
        return activity.obtainChatPool(size);
    }

    public static ChatHandler getUiHandler(EChatChatActivity activity) {
        return activity.uiHandler;
    }

    public static Context getActivityContext(EChatChatActivity activity) {
        return activity;
    }

    public static Context getAppContext(EChatChatActivity activity) {
        return activity.getApplicationContext();
    }

    public static ChatParamConfig getChatParamConfig(EChatChatActivity activity) {
        return activity.chatParamConfig;
    }

    public static ExtraParamConfig getExtraParamConfig(EChatChatActivity activity) {
        return activity.extraParamConfig;
    }

    public static boolean hasNoChatParam(EChatChatActivity activity) {
        return !activity.hasChatParams;
    }

    public static boolean isWebMode(EChatChatActivity activity) {
        return activity.isWebMode;
    }

    public static RecordEvent getRecordEvent(EChatChatActivity activity) {
        return activity.recordEvent;
    }

    public static GalleryEvent getGalleryEvent(EChatChatActivity activity) {
        return activity.galleryEvent;
    }

    /**
     * Reports the chat-started flag set by close_dialog_handle_chat_success, not the socket state.
     */
    public static boolean isConnected(EChatChatActivity activity) {
        return activity.chatConnected;
    }

    public static boolean isAlive(EChatChatActivity activity) {
        return activity.isAlive;
    }

    public static boolean setAlive(EChatChatActivity activity, boolean alive) {
        activity.isAlive = alive;
        return alive;
    }

    public static boolean setChatReady(EChatChatActivity activity, boolean ready) {
        activity.pageReady = ready;
        return ready;
    }

    public static boolean isNetworkConnected(EChatChatActivity activity) {
        return activity.isNetworkAvailable;
    }

    /**
     * Checks only the network flag.
     */
    public static boolean hasNetworkAndToken(EChatChatActivity activity) {
        return activity.isNetworkAvailable;
    }

    public static boolean isPaused(EChatChatActivity activity) {
        return activity.connectPausing;
    }

    /**
     * The page-ready step runs only after initChat has set isInitStarted.
     */
    public static boolean isWaitingForPage(EChatChatActivity activity) {
        return activity.isInitStarted;
    }

    public static boolean isH5UpdateFinished(EChatChatActivity activity) {
        return activity.isH5UpdateFinished;
    }

    public static boolean isH5UpdateSucceeded(EChatChatActivity activity) {
        return activity.isH5UpdateSucceeded;
    }

    public static boolean hasUnreadMsg(EChatChatActivity activity) {
        return activity.checkHasUnreadMessage();
    }

    /**
     * Stored in chatFailed.
     */
    public static boolean setRestartRequired(EChatChatActivity activity, boolean required) {
        activity.chatFailed = required;
        return required;
    }

    public static boolean setRegistered(EChatChatActivity activity, boolean registered) {
        activity.isProcess = registered;
        return registered;
    }

    public static boolean setLoadingState(EChatChatActivity activity, boolean started) {
        activity.isConnectStarted = started;
        return started;
    }

    /**
     * Sets chatConnected, which isConnected reports.
     */
    public static boolean setDialogHandled(EChatChatActivity activity, boolean handled) {
        activity.chatConnected = handled;
        return handled;
    }

    public static void setUpdating(EChatChatActivity activity, boolean updating) {
        activity.setUpdatingState(updating);
    }

    public static float setAnimProgress(EChatChatActivity activity, float progress) {
        activity.animProgress = progress;
        return progress;
    }

    public static String getReloadUrl(EChatChatActivity activity) {
        return activity.chatUrl;
    }

    /**
     * Returns currentSessionId, which holds the URL of the voice clip now playing.
     */
    public static String getPlayingUrl(EChatChatActivity activity) {
        return activity.currentSessionId;
    }

    public static ImagesModel getImagesModel(EChatChatActivity activity) {
        return activity.imagesModel;
    }

    /**
     * Returns pendingCount, the preview's current index.
     */
    public static int getImagePosition(EChatChatActivity activity) {
        return activity.pendingCount;
    }

    public static int setImagePosition(EChatChatActivity activity, int position) {
        activity.pendingCount = position;
        return position;
    }

    public static int getDownloadMode(EChatChatActivity activity) {
        return downloadMode;
    }

    public static AlertDialog.Builder getDialogBuilder(EChatChatActivity activity) {
        return activity.mDialog;
    }

    public static AlertDialog.Builder obtainDialogBuilder(EChatChatActivity activity) {
        return activity.mDialog;
    }

    public static AlertDialog getAlertDialog(EChatChatActivity activity) {
        return activity.alertDialog;
    }

    public static AlertDialog obtainAlertDialog(EChatChatActivity activity) {
        return activity.alertDialog;
    }

    public static boolean isAlertShowing(EChatChatActivity activity) {
        return activity.isAlertShowing;
    }

    public static boolean hasErrorDialog(EChatChatActivity activity) {
        return activity.isShowAlertDialog();
    }

    public static boolean isProgressShowing(EChatChatActivity activity) {
        return activity.isShowProgressDialog();
    }

    public static void hideProgressDialog(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void hideErrorState(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void dismissCheckDialogs(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void completePageCheck(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void dismissUriProgress(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void dismissProgress(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void dismissErrorProgress(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void onDownloadComplete(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void onDownloadFailed(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void showConnecting(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void showConnectingMessage(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void showLoadingMessage(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void showWaitingMessage(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void showReloadingMessage(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void showReloadPrompt(EChatChatActivity activity) {
        activity.showReloadDialog();
    }

    public static void showRestartDialog(EChatChatActivity activity) {
        activity.showChatFailDialog();
    }

    public static void showConnectFailed(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void showChatDialog(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void handleHandshakeError(EChatChatActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void onPageCheckTimeout(EChatChatActivity activity) {
        setChatFailed(activity, true);
    }

    public static void onChatReady(EChatChatActivity activity) {
        activity.showContentView();
    }

    /**
     * Shows the no-network layout.
     */
    public static void resumeChat(EChatChatActivity activity) {
        activity.showLoadingView();
    }

    public static void reloadChat(EChatChatActivity activity) {
        // The page asked for a picture from the camera or a recording (the mode requestUpload kept).
        if (activity.connectState == UploadMode.CAMERA_MODE) {
            activity.openCameraForUpload();
        } else if (activity.connectState == UploadMode.RECORD_MODE) {
            activity.requestRecord(0);
        }
    }

    public static void clearChatState(EChatChatActivity activity) {
        activity.updateRetryCount();
    }

    public static void closeWebSocket(EChatChatActivity activity) {
        activity.disconnectService();
    }

    public static void handleUnreadMessages(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void handleUnreadOnConnect(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void continueUnreadChat(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void continueConnectUi(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void gotoOtherWeb(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void disableLeaveWord(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void disconnectByError(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void disconnectByWorkOrder(EChatChatActivity activity) {
        activity.refreshTitleBar();
    }

    public static void showStatus(EChatChatActivity activity, String value) {
        activity.parseStaffName(value);
    }

    public static void showWaitingStatus(EChatChatActivity activity) {
        activity.showChooseDialog();
    }

    public static void toggleLoading(EChatChatActivity activity, boolean visible) {
        activity.setCloseMenuVisible(visible);
    }

    public static void setTitleFromActivity(EChatChatActivity activity, String title) {
        activity.setTitle2(title);
    }

    public static void handleTextMessage(EChatChatActivity activity, String callback) {
        activity.sendVisitorInfo(callback);
    }

    public static void destroyView(EChatChatActivity activity) {
        activity.postFinish();
    }

    public static void handleEndMessage(EChatChatActivity activity, String clientFileId) {
        activity.markFileLoadFailed(clientFileId);
    }

    public static void handleStateChange(EChatChatActivity activity, int state) {
        activity.sendVoiceInit(state);
    }

    public static void onUploadTokenFailed(EChatChatActivity activity) {
        activity.hasUnreadMessage = false;
    }

    public static void onChooserDismissed(EChatChatActivity activity) {
        activity.handleFileChooserResult();
    }

    public static void clearSendingState(EChatChatActivity activity) {
        activity.handleFileChooserResult();
    }

    public static Uri addGalleryUri(EChatChatActivity activity, Uri uri) {
        return setImageUri(activity, uri);
    }

    public static Uri addGalleryEvent(EChatChatActivity activity, Uri uri) {
        return setImageUri(activity, uri);
    }

    public static void openCamera(EChatChatActivity activity) {
        activity.openCameraForUpload();
    }

    public static void openPhotoPicker(EChatChatActivity activity) {
        activity.requestMediaPermission();
    }

    public static void saveImageAfterPermission(EChatChatActivity activity, String filePath) {
        activity.saveImageToGallery(filePath);
    }

    public static void showSavedFile(EChatChatActivity activity, String filePath) {
        activity.saveImageToGallery(filePath);
    }

    public static void saveOriginImage(EChatChatActivity activity, String url) {
        activity.saveImageFile(url);
    }

    public static void callSaveImageView(EChatChatActivity activity, ImageView imageView) {
        activity.saveImageView(imageView);
    }

    public static void saveImageFromView(EChatChatActivity activity, ImageView imageView) {
        activity.saveImageView(imageView);
    }

    public static void fillImageBean(EChatChatActivity activity, PreViewImageMesage.ImageUrls urls, ImagesModel.ImageBean bean) {
        activity.bindPreviewImage(urls, bean);
    }

    public static void downloadImageView(EChatChatActivity activity, String saveDir, String fileName,
            ImagesModel.ImageBean bean, int position, TextView textView, LinearLayout layout, final ResultCallback callback) {
        activity.handleDownloadViewImage(fileName, saveDir, bean, position, textView, layout, new ImageDownloadCallback() {
            @Override
            public void onDownloaded(String path) {
                if (callback != null) {
                    callback.onResult(path);
                }
            }

            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public static String getCachedPath(EChatChatActivity activity, Uri uri) {
        return activity.getCachedUriPath(uri);
    }

    public static String copyUriToFile(EChatChatActivity activity, Uri uri) {
        return activity.copyUriToCache(uri);
    }

    public static void cacheUriPath(EChatChatActivity activity, Uri uri, String path) {
        activity.putCachedUriPath(uri, path);
    }

    public static void sendFileMsg(EChatChatActivity activity, String path) {
        activity.sendImageMessage(path);
    }

    public static void sendFileMsgWithType(EChatChatActivity activity, String path, int type) {
        activity.enqueueUpload(path, type);
    }

    /**
     * Shows the original of the current preview image. It reads the position and image list from
     * the browser and runs LookPicTask on the work executor.
     */
    static class LookPicClickListener implements View.OnClickListener {

        public final EChatChatActivity activity;
        public final LinearLayout layout;
        public final TextView textView;

        public LookPicClickListener(EChatChatActivity activity, LinearLayout layout, TextView textView) {
            this.activity = activity;
            this.layout = layout;
            this.textView = textView;
        }

        @Override
        public void onClick(View view) {
            int position = ImageBrowser.getCurrentPosition();
            final ImagesModel images = ImageBrowser.getActivityImageList();
            EChatChatActivity.getExecutors(this.activity).getWorkExecutor().execute(new LookPicTask(this, images, position));
        }
    }

    /**
     * Finds or downloads the original image for one position; with no big URL it only logs. It
     * needs 50 MB free, preferring the external app folder when the SD card has the space and a
     * path, and internal storage otherwise. A recorded local copy is shown on the main executor;
     * otherwise the image is downloaded into the EChat pictures folder.
     */
    static class LookPicTask implements Runnable {
        public final LookPicClickListener parent;
        public final ImagesModel images;
        public final int position;

        public LookPicTask(LookPicClickListener parent, ImagesModel images, int position) {
            this.parent = parent;
            this.images = images;
            this.position = position;
        }

        @Override
        public void run() {
            final ImagesModel.ImageBean bean = this.images.getImageList().get(this.position);
            if (TextUtils.isEmpty(bean.getBigUrl())) {
                EChatChatActivity.getExecutors(this.parent.activity).getMainExecutor().execute(new LookPicLogTask(this));
                return;
            }

            boolean canSaved;

            // at least 50 MB of free space is required
            boolean ext = true;
            if (SDCardUtils.isSDCardEnableByEnvironment() && FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) >= 52428800L) {
                String extAppF = PathUtils.getExternalAppFilesPath();
                if (TextUtils.isEmpty(extAppF)) {
                    ext = false;
                }
            } else {
                ext = false;
            }

            // Example: no SD card and 40 MB free internally gives canSaved false and a space
            // toast; 60 MB internally gives true with the internal Pictures folder.
            if (!ext && FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < 52428800L) {
                canSaved = false;
            } else {
                canSaved = true;
            }


            if (!canSaved) {
                ToastUtils.showLong(I18nUtils.getInstance(parent.activity.getBaseContext()).getString("space_not_enough"));
                return;
            }

            String saveDir = (ext ? PathUtils.getExternalAppPicturesPath() : (PathUtils.getInternalAppFilesPath() + File.separator + "Pictures")) + File.separator + "EChat";

            // Without a name, the file is named by the MD5 of the big URL; a supplied name is
            // sanitized first.
            final String fileName = TextUtils.isEmpty(bean.getFileName()) ? EncryptUtils.encryptMD5ToString(bean.getBigUrl()) : CustomTabLauncher.sanitizeFileName(bean.getFileName());
            List<FilesData> filesData = EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(null, bean.getClienFileId(), bean.getIdentityKey(), null, null);
            if (filesData != null && filesData.size() > 0) {
                String path = filesData.get(0).getFilePath();
                File file = new File(path);
                Log.i("EChat_UI", "DownloadImage -> look orignal pic -> " + file.getAbsolutePath());
                if (file.exists()) {
                    EChatChatActivity.getExecutors(parent.activity).getMainExecutor().execute(new LookPicShowTask(this, path));
                } else {

                    Log.i("EChat_UI", "DownloadImage -> look orignal pic -> handleDownloadViewImage");
                    EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, position, parent.textView, parent.layout, null);
                }
            } else {

                Log.i("EChat_UI", "DownloadImage -> look orignal pic -> handleDownloadViewImage");
                EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, position, parent.textView, parent.layout, null);
            }
        }
    }

    /**
     * Logs that the selected image has no source URL.
     */
    static class LookPicLogTask implements Runnable {
        public final LookPicTask parent;

        public LookPicLogTask(LookPicTask parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            LogUtils.eTag("EChat_UI", "no sourceImage BUG");
        }
    }

    /**
     * Switches the browser page to the local original and hides the view-original button and
     * label.
     */
    static class LookPicShowTask implements Runnable {
        public final LookPicTask parent;
        public final String path;

        public LookPicShowTask(LookPicTask parent, String path) {
            this.parent = parent;
            this.path = path;
        }

        @Override
        public void run() {
            ImageBrowser.updateShowImageUrl(this.parent.position, this.path);
            this.parent.parent.layout.setVisibility(View.GONE);
            this.parent.parent.textView.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the current preview image. Without core write permission: below Android 10 the big URL
     * opens in the browser; otherwise, with 50 MB free, SavePicTask downloads and saves it. With
     * write permission, after the same space check, the shown bitmap is saved if a view exists, a
     * local original is copied to the gallery, or DownloadPicTask fetches the image.
     */
    static class DownloadPicClickListener implements View.OnClickListener {
        public final EChatChatActivity activity;
        public final Activity hostActivity;
        public final LinearLayout linearLayout;
        public final TextView tv_save;

        public DownloadPicClickListener(EChatChatActivity activity, TextView textView, LinearLayout linearLayout, Activity hostActivity) {
            this.activity = activity;
            this.tv_save = textView;
            this.linearLayout = linearLayout;
            this.hostActivity = hostActivity;
        }

        @Override
        public void onClick(View v) {
            if (!EChatCore.getInstance().hasWritePermission()) {
                final ImagesModel.ImageBean imageBean = EChatChatActivity.getImagesModel(this.activity).getImageList().get(EChatChatActivity.getImagePosition(this.activity));
                if (Build.VERSION.SDK_INT < 29) {
                    EChatUtils.openBrowser(this.hostActivity, imageBean.getBigUrl());
                    return;
                }
                boolean sdCardEnable = false;
                if (!SDCardUtils.isSDCardEnableByEnvironment()) {
                    sdCardEnable = false;
                } else if (FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) < 50 * 1024 * 1024 || TextUtils.isEmpty(PathUtils.getExternalAppFilesPath())) {
                    sdCardEnable = false;
                } else {
                    sdCardEnable = true;
                }
                // 50 * 1024 * 1024 = 52428800 bytes, the same limit that LookPicTask uses.
                if (!sdCardEnable && FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < 50 * 1024 * 1024) {
                    ToastUtils.showLong(I18nUtils.getInstance(this.activity.getBaseContext()).getString("space_not_enough"));
                } else {
                    String pictureFilePath = (sdCardEnable ? PathUtils.getExternalAppPicturesPath() : PathUtils.getInternalAppFilesPath() + File.separator + Environment.DIRECTORY_PICTURES) + File.separator + "EChat";
                    final String picFileName = TextUtils.isEmpty(imageBean.getFileName()) ? EncryptUtils.encryptMD5ToString(imageBean.getBigUrl()) : CustomTabLauncher.formatFileName(imageBean.getFileName());
                    final String finalPictureFilePath = pictureFilePath;
                    EChatChatActivity.getThreadPool(this.activity).getExecutor().execute(new SavePicTask(this, imageBean, finalPictureFilePath, picFileName));
                }
            } else {
                boolean sdCardEnable = false;
                try {
                    if (!SDCardUtils.isSDCardEnableByEnvironment()) {
                        sdCardEnable = false;
                    } else if (FileUtils.getFsAvailableSize(SDCardUtils.getSDCardPathByEnvironment()) < 50 * 1024 * 1024 || TextUtils.isEmpty(PathUtils.getExternalAppFilesPath())) {
                        sdCardEnable = false;
                    } else {
                        sdCardEnable = true;
                    }
                    if (!sdCardEnable && FileUtils.getFsAvailableSize(PathUtils.getDataPath()) < 50 * 1024 * 1024) {
                        ToastUtils.showLong(I18nUtils.getInstance(this.activity.getBaseContext()).getString("space_not_enough"));
                        return;
                    }
                    ImageView finalImageView = ImageBrowser.getCurrentImageView();
                    if (finalImageView != null) {
                        EChatChatActivity.saveImageFromView(this.activity, finalImageView);
                        return;
                    } else {
                        final int index = EChatChatActivity.getImagePosition(this.activity);
                        final ImagesModel.ImageBean imageBean = EChatChatActivity.getImagesModel(this.activity).getImageList().get(index);
                        if (imageBean != null && imageBean.isOriginImage()) {
                            EChatChatActivity.saveOriginImage(this.activity, imageBean.getCurrentUrl());
                            return;
                        }
                        EChatChatActivity.getThreadPool(this.activity).getExecutor().execute(new DownloadPicTask(this, imageBean, sdCardEnable));
                    }
                } catch (Exception e) {
                    LogUtils.eTag("EChat_UI", e);
                }
            }
        }
    }

    /**
     * With a recorded local copy, that path is saved to the gallery. Otherwise the big image is
     * downloaded into the EChat pictures folder, and toasts report the result.
     */
    static class DownloadPicTask implements Runnable {
        public final DownloadPicClickListener parent;
        public final ImagesModel.ImageBean bean;
        public final boolean useExternal;

        public DownloadPicTask(DownloadPicClickListener parent, ImagesModel.ImageBean bean, boolean useExternal) {
            this.parent = parent;
            this.bean = bean;
            this.useExternal = useExternal;
        }

        @Override
        public void run() {
            try {
                List<FilesData> filesData = EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(null, bean.getClienFileId(), bean.getIdentityKey(), null, null);

                if (filesData != null && filesData.size() > 0) {
                    String saveDir = filesData.get(0).getFilePath();
                    EChatChatActivity.showSavedFile(parent.activity, saveDir);
                } else {
                    String saveDir = (useExternal ? PathUtils.getExternalAppPicturesPath() : (PathUtils.getInternalAppFilesPath() + File.separator + "Pictures")) + File.separator + "EChat";

                    String fileName = TextUtils.isEmpty(bean.getFileName()) ? EncryptUtils.encryptMD5ToString(bean.getBigUrl()) : CustomTabLauncher.sanitizeFileName(bean.getFileName());
                    EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, EChatChatActivity.getDownloadMode(parent.activity), parent.tv_save, parent.linearLayout, new DownloadPicResult(this));
                }
            } catch (Exception e) {
                LogUtils.eTag("EChat_UI", e);
            }
        }
    }

    /**
     * Only toasts; the downloaded file stays in the app folder.
     */
    static class DownloadPicResult implements EChatChatActivity.ResultCallback {
        public final DownloadPicTask parent;

        public DownloadPicResult(DownloadPicTask parent) {
            this.parent = parent;
        }

        @Override
        public void onResult(String path) {
            ToastUtils.showShort(I18nUtils.getInstance(parent.parent.activity.getBaseContext()).getString("saveSuccess"));
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showShort(I18nUtils.getInstance(parent.parent.activity.getBaseContext()).getString("saveFail"));
        }
    }

    /**
     * Like DownloadPicTask, except that SavePicResult also copies a fresh download into the
     * gallery.
     */
    static class SavePicTask implements Runnable {
        public final DownloadPicClickListener parent;
        public final ImagesModel.ImageBean bean;
        public final String saveDir;
        public final String fileName;

        public SavePicTask(DownloadPicClickListener parent, ImagesModel.ImageBean bean, String saveDir, String fileName) {
            this.parent = parent;
            this.bean = bean;
            this.saveDir = saveDir;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            try {
                List<FilesData> filesData = EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(null, bean.getClienFileId(), bean.getIdentityKey(), null, null);

                if (filesData != null && filesData.size() > 0) {
                    String saveDir = filesData.get(0).getFilePath();
                    EChatChatActivity.showErrorMessage(parent.activity, saveDir);
                } else {

                    EChatChatActivity.downloadImageView(parent.activity, saveDir, fileName, bean, EChatChatActivity.getDownloadMode(parent.activity), parent.tv_save, parent.linearLayout, new SavePicResult(this));
                }
            } catch (Exception e) {
                LogUtils.eTag("EChat_UI", e);
            }
        }
    }

    /**
     * Copies the downloaded file into the gallery, which then toasts success or failure.
     */
    static class SavePicResult implements EChatChatActivity.ResultCallback {
        public final SavePicTask parent;

        public SavePicResult(SavePicTask parent) {
            this.parent = parent;
        }

        @Override
        public void onResult(String path) {
            EChatChatActivity.showErrorMessage(parent.parent.activity, path);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showShort(I18nUtils.getInstance(parent.parent.activity.getBaseContext()).getString("saveFail"));
        }
    }

    /**
     * Progress reporter for an image download. It updates the overlay label, records the finished
     * file so later previews use it, and switches the browser to the local file.
     */
    static class ImageDownloadProgress implements EChatHttpClient.ProgressCallback<File> {

        public final EChatChatActivity activity;
        public final TextView textView;
        public final ImagesModel.ImageBean bean;
        public final EChatChatActivity.ResultCallback callback;
        public final int position;
        public final LinearLayout layout;

        public long lastProgressTime;

        public ImageDownloadProgress(EChatChatActivity activity, TextView textView, ImagesModel.ImageBean bean, EChatChatActivity.ResultCallback callback, int position, LinearLayout layout) {
            this.activity = activity;
            this.textView = textView;
            this.bean = bean;
            this.callback = callback;
            this.position = position;
            this.layout = layout;
            lastProgressTime = System.currentTimeMillis();
        }

        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onError(msg);
            }

            EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new ImageDownloadErrorTask(this));
        }

        @Override
        public void onProgress(final long imageTotal, long imageLength) {
            // A total of 0 or less means the size is unknown, so the label shows a loading text
            // instead of a percentage.
            if (imageTotal <= 0) {
                EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new ImageDownloadStartTask(this));
                return;
            }
            long currentTime = System.currentTimeMillis();
            // update the progress text at most once per second
            if (currentTime - lastProgressTime > 1000) {
                // Example: 512 of 2048 bytes gives 25.0, shown as 25%.
                final float progress = (imageLength * 1.0f) / (imageTotal * 1.0f) * 100;
                LogUtils.wTag("download image progress: " + progress);

                lastProgressTime = currentTime;
                EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new ImageDownloadProgressTask(this, progress));
            }
        }

        @Override
        public void onSuccess(final File file) {
            // The record links the client file id and identity key to the local path, which
            // bindPreviewImage and the save tasks look up later.
            FilesData model = new FilesData();
            model.setClientFileId(bean.getClienFileId());
            model.setIdentityKey(bean.getIdentityKey());
            model.setFilePath(file.getAbsolutePath());
            model.setUrlPath(bean.getBigUrl());
            EChatCore.getInstance().getFilesDataRepo().save(model, null);

            if (callback != null) {
                callback.onResult(file.getAbsolutePath());
            }

            EChatChatActivity.getExecutors(activity).getMainExecutor().execute(new ImageDownloadDoneTask(this, file));
        }
    }

    static class ImageDownloadStartTask implements Runnable {
        public final ImageDownloadProgress parent;

        public ImageDownloadStartTask(ImageDownloadProgress parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            this.parent.textView.setText("正在加载");
        }
    }

    static class ImageDownloadProgressTask implements Runnable {
        public final ImageDownloadProgress parent;
        public final float progress;

        public ImageDownloadProgressTask(ImageDownloadProgress parent, float progress) {
            this.parent = parent;
            this.progress = progress;
        }

        @Override
        public void run() {
            this.parent.textView.setText((int) this.progress + "%");
        }
    }

    static class ImageDownloadDoneTask implements Runnable {
        public final ImageDownloadProgress parent;
        public final File file;

        public ImageDownloadDoneTask(ImageDownloadProgress parent, File file) {
            this.parent = parent;
            this.file = file;
        }

        @Override
        public void run() {
            // Show the downloaded local file at this position instead of the remote image, then hide
            // the progress views.
            ImageBrowser.updateShowImageUrl(this.parent.position, this.file.getAbsolutePath());
            this.parent.layout.setVisibility(View.GONE);
            this.parent.textView.setVisibility(View.GONE);
        }
    }

    static class ImageDownloadErrorTask implements Runnable {
        public final ImageDownloadProgress parent;

        public ImageDownloadErrorTask(ImageDownloadProgress parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            this.parent.textView.setText(I18nUtils.getInstance(this.parent.activity).getString("full_image"));
        }
    }

    /**
     * Prompt button handler that closes the dialog and posts the typed text to the page.
     */
    static class PromptClickListener implements DialogInterface.OnClickListener {
        public final EChatChatActivity activity;
        public final EditText editText;

        public PromptClickListener(EChatChatActivity activity, EditText editText) {
            this.activity = activity;
            this.editText = editText;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            EChatChatActivity.getHandler(this.activity).post(new PromptResultTask(this));
        }
    }

    static class PromptResultTask implements Runnable {
        public final PromptClickListener parent;

        public PromptResultTask(PromptClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            // Code 1 with the edited text, the same reply as the prompt's first button in
            // showDialog.
            String jsFun = EchatMessage.of("dialog", (new DialogMessageCallBack(1, this.parent.editText.getText().toString())).toJSONString()).toJSONString();
            this.parent.activity.loadJSFun(jsFun);
        }
    }

    /**
     * Runs one voice action from the page on the main thread. init asks for recording permission
     * with mode; startrecord and continuerecord start or resume recording; willcancelrecord
     * pauses; stoprecord stops; play toggles playback; stopplay stops it.
     */
    static class VoicePlayTask implements Runnable {
        public final EChatChatActivity activity;
        public final String action;
        public final int mode;
        public final Activity hostActivity;
        public final String playUrl;

        public VoicePlayTask(EChatChatActivity activity, String action, int mode, Activity hostActivity, String playUrl) {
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
                EChatChatActivity.getRecordEvent(this.activity).startRecord(this.hostActivity);
            } else if ("willcancelrecord".equals(this.action)) {
                EChatChatActivity.getRecordEvent(this.activity).pauseRecord(this.hostActivity);
            } else if ("continuerecord".equals(this.action)) {
                EChatChatActivity.getRecordEvent(this.activity).startRecord(this.hostActivity);
            } else if ("stoprecord".equals(this.action)) {
                EChatChatActivity.getRecordEvent(this.activity).stopRecord(this.hostActivity);
            } else if ("play".equals(this.action)) {
                if (!TextUtils.isEmpty(this.playUrl)) {
                    // playing the same url again stops it
                    if (!playUrl.equals(EChatChatActivity.getPlayingUrl(this.activity))) {
                        // Example: tapping the clip that is playing stops it, while tapping
                        // another starts it, and the listener then records the new URL.
                        Uri url = Uri.parse(playUrl);
                        AudioPlayManager.getInstance().startPlay(this.activity, url, new VoicePlayListener(this));
                    } else {
                        AudioPlayManager.getInstance().stopPlay();
                    }
                }
            } else if ("stopplay".equals(this.action)) {
                AudioPlayManager.getInstance().stopPlay();
            }
        }
    }

    /**
     * Keeps currentSessionId equal to the playing URL while playback runs and empty afterwards, so
     * the play toggle can tell which clip is active.
     */
    static class VoicePlayListener implements IAudioPlayListener {
        public final VoicePlayTask parent;

        public VoicePlayListener(VoicePlayTask parent) {
            this.parent = parent;
        }

        @Override
        public void onStart(Uri uri) {
            EChatChatActivity.setSessionId(this.parent.activity, this.parent.playUrl);
            EChatChatActivity.setRegistered(this.parent.activity, true);
        }

        @Override
        public void onStop(Uri uri) {
            EChatChatActivity.setSessionId(this.parent.activity, "");
            EChatChatActivity.setRegistered(this.parent.activity, false);
        }

        @Override
        public void onComplete(Uri uri) {
            EChatChatActivity.setSessionId(this.parent.activity, "");
            EChatChatActivity.setRegistered(this.parent.activity, false);
        }
    }

    /**
     * Handles compression results. While chatSuccessful is true, the result answers the WebView
     * file chooser instead of being sent. Otherwise the busy flag is released and the image is
     * sent: sendAsFile true uses sendImageMessage, false queues it as type 1. A failure reports
     * error type 1 to the page.
     */
    static class CompressCallback implements CompressListener {
        public final EChatChatActivity activity;
        public final boolean sendAsFile;

        public CompressCallback(EChatChatActivity activity, boolean sendAsFile) {
            this.activity = activity;
            this.sendAsFile = sendAsFile;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onUriReady(final Uri uri) {
            EChatChatActivity.dismissUriProgress(this.activity);
            if (this.activity.chatSuccessful) {
                EChatChatActivity.addGalleryUri(this.activity, uri);
                EChatChatActivity.clearSendingState(this.activity);
                return;
            }
            this.activity.hasUnreadMessage = false;
            // A content Uri needs a cache copy first, made on a background executor.
            EChatChatActivity.getThreadPool(this.activity).getExecutor().execute(new CompressUriTask(this, uri));
        }

        @Override
        public void onFileReady(File file) {
            EChatChatActivity.dismissProgress(this.activity);
            String path = file.getAbsolutePath();
            if (this.activity.chatSuccessful) {
                EChatChatActivity.addGalleryEvent(this.activity, GalleryEvent.getImageUri(this.activity.getApplicationContext(), path));
                EChatChatActivity.clearSendingState(this.activity);
                return;
            }
            this.activity.hasUnreadMessage = false;
            if (this.sendAsFile) {
                EChatChatActivity.sendFileMsg(this.activity, path);
            } else {
                EChatChatActivity.sendFileMsgWithType(this.activity, path, 1);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            LogUtils.eTag("EChat_UI", e);
            EChatChatActivity.dismissErrorProgress(this.activity);
            if (this.activity.chatSuccessful) {
                EChatChatActivity.clearSendingState(this.activity);
            }
            this.activity.setSendState(1);
            this.activity.hasUnreadMessage = false;
        }
    }

    /**
     * Reuses a recorded cache copy of the Uri or makes one. If copying fails, the image is dropped
     * without sending anything.
     */
    static class CompressUriTask implements Runnable {
        public final CompressCallback parent;
        public final Uri uri;

        public CompressUriTask(CompressCallback parent, Uri uri) {
            this.parent = parent;
            this.uri = uri;
        }

        @Override
        public void run() {
            String absPath = EChatChatActivity.getCachedPath(this.parent.activity, this.uri);
            if (TextUtils.isEmpty(absPath)) {
                absPath = EChatChatActivity.copyUriToFile(this.parent.activity, this.uri);
                if (TextUtils.isEmpty(absPath)) {
                    return;
                }
                EChatChatActivity.cacheUriPath(this.parent.activity, this.uri, absPath);
            }
            if (this.parent.sendAsFile) {
                EChatChatActivity.sendFileMsg(this.parent.activity, absPath);
            } else {
                EChatChatActivity.sendFileMsgWithType(this.parent.activity, absPath, 1);
            }
        }
    }

    /**
     * Builds the preview list off the main thread, each entry keeping its ids, small and big URLs
     * and name. An entry flagged isOrignal shows the source URL, and an existing localFile shows
     * that file. Otherwise bindPreviewImage picks a recorded original or the small image. The
     * stored index is position minus 1, never below 0.
     */
    static class PreviewImageTask implements Runnable {
        public final EChatChatActivity activity;
        public final int position;
        public final PreViewImageMesage message;

        public PreviewImageTask(EChatChatActivity activity, PreViewImageMesage preViewImageMesage, int i) {
            this.activity = activity;
            this.message = preViewImageMesage;
            this.position = i;
        }

        @Override
        public void run() {
            EChatChatActivity.setForeground(this.activity, true);
            EChatChatActivity.setImagesModel(this.activity, null);
            ImagesModel imagesModel = new ImagesModel();
            ArrayList<ImagesModel.ImageBean> imageList = new ArrayList<>();
            for (int i = 0; i < this.message.urls.size(); i++) {
                PreViewImageMesage.ImageUrls urls = this.message.urls.get(i);
                ImagesModel.ImageBean imageb = new ImagesModel.ImageBean();
                imageb.setClienFileId(urls.clientFileId);
                imageb.setIdentityKey(urls.identityKey);
                imageb.setSmallUrl(urls.smallImg);
                imageb.setBigUrl(urls.sourceImg);
                imageb.setFileName(urls.fileName);
                if (urls.isOrignal == 1) {
                    imageb.setOriginImage(true);
                    imageb.setCurrentUrl(urls.sourceImg);
                } else if (TextUtils.isEmpty(urls.localFile)) {
                    EChatChatActivity.fillImageBean(this.activity, urls, imageb);
                } else if (new File(urls.localFile).exists()) {
                    imageb.setOriginImage(true);
                    imageb.setCurrentUrl(urls.localFile);
                } else {
                    EChatChatActivity.fillImageBean(this.activity, urls, imageb);
                }
                imageList.add(imageb);
            }
            imagesModel.setImageList(imageList);
            EChatChatActivity.setImagesModel(this.activity, imagesModel);
            EChatChatActivity eChatChatActivity = this.activity;
            int i2 = this.position;
            int i3 = i2 - 1 >= 0 ? i2 - 1 : 0;
            EChatChatActivity.setImagePosition(eChatChatActivity, i3);
            // The browser is opened on the main thread.
            EChatChatActivity.getHandler(this.activity).post(new PreviewImageShowTask(this, imagesModel));
        }
    }

    /**
     * Shows the browser with the page's original position, which showImageBrowser reduces by one,
     * and releases the isForeground guard.
     */
    static class PreviewImageShowTask implements Runnable {
        public final PreviewImageTask parent;
        public final ImagesModel imagesModel;

        public PreviewImageShowTask(PreviewImageTask parent, ImagesModel imagesModel) {
            this.parent = parent;
            this.imagesModel = imagesModel;
        }

        @Override
        public void run() {
            EChatChatActivity.showImages(this.parent.activity, this.parent.position, this.imagesModel);
            EChatChatActivity.setForeground(this.parent.activity, false);
        }
    }
}
