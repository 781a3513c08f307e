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
import collection.KeyValueMap;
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

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        /**
         * The private constructor limits creation of this receiver to the enclosing activity.
         */
        private DownloadCompleteReceiver2() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // A broadcast without the id extra yields -1, which is neither in the list nor a
                // real download.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                // Ids in this list get only a toast and are removed so a repeated broadcast is
                // ignored. Any other finished download is opened only when the static downloadMode
                // is 2.
                if (downloadIds.contains(downloadId)) {
                    // Boxing to Long selects remove(Object); a bare long would widen to remove(int
                    // index) and drop an entry by position instead.
                    downloadIds.remove(Long.valueOf(downloadId));
                    ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveSuccess"));
                } else if (downloadMode == 2) {
                    openDownloadedFile(getBaseContext(), downloadId);
                }
            }
        }
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Bundle extras = intent.getExtras();
            // Intents carrying any other action are ignored.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(intentAction)) {
                String url = extras.getString("extra_video_url");
                String name = extras.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this, url, name);
            }
        }
    }

    public class UploadQueueHandler extends Handler {
        public UploadQueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // This message drives a self-repeating loop: one queued upload is taken per tick and
            // the next tick is scheduled 1000 ms later. The loop keeps going even when the queue
            // is empty.
            if (msg.what == MSG_CLOSE_DIALOG) {
                // Removing pending copies first keeps a single tick chain alive when the message
                // is sent again from elsewhere.
                removeMessages(MSG_CLOSE_DIALOG);

                UploadMediaObject uploadObj = uploadQueue.poll();
                if (uploadObj != null) {
                    // Items whose sendStatus is not 0 are still polled, so they leave the queue
                    // without being uploaded.
                    if (uploadObj.sendStatus == 0) {
                        prepareUpload(uploadObj);
                    }
                }
                sendEmptyMessageDelayed(MSG_CLOSE_DIALOG, 1000L);
            }
        }
    }

    public interface ResultCallback {
        void onSuccess(String value);

        void onFailure(String value);
    }

    private static final long SHORT_DELAY_MS = 200L;
    private static final long LONG_DELAY_MS = 5000L;
    private static final int MAX_QUEUE_SIZE = 25;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static int downloadMode;

    /**
     * Single-bit values, so they can be combined and tested with bitwise operators.
     */
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;

    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";
    private static volatile int instanceCount;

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

    private boolean isForeground;
    private ObjectAnimator loadingAnimator;
    private float animProgress;
    private int connectState;
    private String chatUrl;
    private ChatMessageReceiver messageReceiver;
    private ChatNetworkReceiver chatConfigProvider;
    private ChatParamConfig chatParamConfig;
    private ExtraParamConfig extraParamConfig;
    private boolean hasChatParams;
    private ExecutorProvider chatManager;
    private String pendingUrl;
    private DownloadCompleteReceiver2 downloadReceiver;
    private ImagesModel imagesModel;
    private int pendingCount;
    private KeyValueMap<String, String> keyValueMap;
    private Uri cameraImageUri;
    private ValueCallback<Uri> fileChooserCallback;
    private ValueCallback<Uri[]> fileChooserCallback2;
    private VideoDownloadReceiver videoDownloadReceiver;
    public Toolbar toolbar;
    public TextView titleText;
    public FrameLayout chatFrame;
    public LinearLayout chatLayout;
    public ImageView backButton;
    private ChatHandler uiHandler;
    private final String logTag = "EChat_UI";
    /**
     * API level 21 is Lollipop; the check is evaluated once, when the activity object is created.
     */
    private boolean isBelowLollipop = Build.VERSION.SDK_INT < 21;
    private IEChatConnectService connectService = null;
    private boolean isBoundToService = false;
    private boolean isFirstLoad = true;
    private boolean chatFailed = false;
    private boolean inWaitingStatus = false;
    private boolean isAlive = false;
    private int webCacheMode = -1;
    private boolean isNetworkAvailable = true;
    private boolean isContentShown = true;
    private boolean isInitStarted = false;
    private boolean isH5UpdateFinished = false;
    private boolean isH5UpdateSucceeded = false;
    private boolean isContinueChat = false;
    private RecordEvent recordEvent = new RecordEvent();
    private GalleryEvent galleryEvent = new GalleryEvent();
    private String currentSessionId = "unKnown";
    private String staffName = null;
    private boolean isFirstResume = true;
    private volatile boolean isPageFinished = false;
    private UploadQueueHandler chatHandler = null;
    private final Queue<UploadMediaObject> uploadQueue = new LinkedList<>();
    private final EChatMessageSubscription.OnSubscribeCallback subscribeCallback = new EChatMessageSubscription.OnSubscribeCallback() {
        @Override
        public void onMessage(EChatMessageSubscription.Message message) {
            // Messages arriving while no chat UI callback is registered are dropped.
            if (EChatMessageSubscription.getInstance().getChatUICallback() != null) {
                EChatMessageSubscription.getInstance().getChatUICallback().onMessage(EChatChatActivity.this, message);
            }
        }
    };
    public boolean connectedOnce = false;
    private final int defaultMode = 0;
    public boolean chatSuccessful = false;
    public boolean hasUnreadMessage = false;

    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
            // Without write permission the download goes to the browser instead of the download
            // manager.
            if (!EChatCore.getInstance().hasWritePermission()) {
                EChatUtils.openBrowser(EChatChatActivity.this, url);
                return;
            }
            // The permission request is asynchronous, so the download starts from the grant
            // callback and this call returns. A denial sends the user to the settings screen
            // instead.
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

    private final ArrayList<Long> downloadIds = new ArrayList<>();

    // Handler message ids, handed out in sequence starting at 100.
    static {
        connectRequestCount = 100;
        // Each id takes the counter's value and then advances it, so the ids run from 100
        // (MSG_CHECK_UNREAD) to 109 (MSG_CLOSE_DIALOG) and the counter ends at 110. Reordering
        // these lines renumbers the messages.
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
    }
}
