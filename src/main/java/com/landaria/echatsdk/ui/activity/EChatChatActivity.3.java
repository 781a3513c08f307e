package com.landaria.echatsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import com.echat.audio.AudioPlayManager;
import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.callback.MeidaLoader;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.service.EChatService;
import com.landaria.echatsdk.service.EChatThirdFastbootService;
import com.landaria.echatsdk.ui.activity.chat.RecordEvent;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.base.WebViewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.EChatMessageSubscription;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.NetworkUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ServiceUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.privacy.CacheDoubleStaticUtils;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.privacy.I18nRulesUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.UrlParamUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;
    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";
    private static final int MSG_CHECK_UNREAD;
    private static final int MSG_CHECK_HTML5_READY;
    private static final int MSG_CANCEL_ALL;
    private static final int MSG_CHAT_PARAM_CONFIG;
    private static final int MSG_ACTIVITY_START_CONNECT;
    private static final int MSG_HTML5_PAGE_READY;
    private static final int MSG_CLOSE_DIALOG;
    private static final long LONG_DELAY_MS = 5_000L;
    private static final int MAX_QUEUE_SIZE = 25;
    private static volatile int ownerHash;
    private static final long SHORT_DELAY_MS = 200;
    private final String logTag;
    private ValueCallback<Uri> fileChooserCallback;
    private ValueCallback<Uri[]> fileChooserCallback2;
    public ImageView backButton;
    private boolean isWebMode;
    private boolean chooserShowing;
    private int connectState;
    private IEChatConnectService connectService;
    private boolean isBoundToService;
    public FrameLayout chatFrame;
    private boolean hasChatParams;
    private ChatParamConfig chatParamConfig;
    private ExtraParamConfig extraParamConfig;
    public boolean connectedOnce;
    private boolean chatFailed;
    public LinearLayout chatLayout;
    private ChatNetworkReceiver chatConfigProvider;
    private boolean inWaitingStatus;
    private UploadQueueHandler chatHandler;
    private final Queue<UploadMediaObject> uploadQueue;
    private RecordEvent recordEvent;
    private ExecutorProvider chatManager;
    private String pendingUrl;
    private int webCacheMode;
    private ChatHandler uiHandler;
    private String chatUrl;
    private ChatMessageReceiver messageReceiver;
    public Toolbar toolbar;
    public boolean chatSuccessful;
    private String currentSessionId;
    public boolean hasUnreadMessage;
    private o.a_2<String, String> urlCache;
    private Uri cameraImageUri;
    private final EChatMessageSubscription.OnSubscribeCallback subscribeCallback;
    public DownloadListener downloadListener;
    private boolean keyboardVisible;
    private ObjectAnimator loadingAnimator;
    public static int downloadMode;

    public interface ResultCallback {
        void onResult(String result);

        void onError(String error);
    }

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        private DownloadCompleteReceiver2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            if (getDownloadIds(EChatChatActivity.this).contains(downloadId)) {
                getDownloadIds(EChatChatActivity.this).remove(Long.valueOf(downloadId));
                ToastUtils.showShort(I18nUtils.getInstance(getBaseContext()).getString("saveSuccess"));
                return;
            }

            if (downloadMode == 2) {
                openDownloadedFile(EChatChatActivity.this, getBaseContext(), downloadId);
            }
        }
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();

            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String videoUrl = extras.getString("extra_video_url");
                String fileName = extras.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this, EChatChatActivity.this, videoUrl, fileName);
            }
        }
    }

    @Override
    public void onStop() {
        updateActiveCode(8);
        super.onStop();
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
        keyboardVisible = true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        fileChooserCallback = callback;
        showChooseDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            dialPhone(url.replaceAll("tel:", ""));
        }
        url.startsWith("mailto:");

        if (url.startsWith("http")) {
            view.loadUrl(url);
        }
        return true;
    }

    private void initializeChat() {
        EChatMessageSubscription.getInstance().registerListener(this, subscribeCallback);
        bindChatService();
        chatUrl = H5ResourceManager.getInstance(this).getChatPageUrl();
        if (!TextUtils.isEmpty(EChatCore.getInstance().pushToken)) {
            chatUrl = EChatCore.getInstance().pushToken;
        }

        Intent intent = getIntent();
        if (!intent.getBooleanExtra("extra_h5_console", false)) {
            chatUrl = UrlParamUtils.appendParam(chatUrl, "noConsole", "1");
        }

        chatParamConfig = intent.getParcelableExtra("activity_extra_chatparam");
        extraParamConfig = intent.getParcelableExtra("activity_extra_extraparam");
        if (chatParamConfig == null && extraParamConfig == null) {
            hasChatParams = false;
        } else {
            I18nUtils.getInstance(this).init(chatParamConfig.getLan());
            I18nRulesUtils.getInstance(this).init(chatParamConfig.getLan());
            hasChatParams = true;
            uiHandler.sendEmptyMessage(MSG_CANCEL_ALL);
        }

        EChatCore.getInstance().setChatting(intent.getBooleanExtra("activity_extra_changeroute", false));
        uiHandler.sendEmptyMessageDelayed(MSG_CHECK_UNREAD, 1000L);
        configureWebView();
        if (!checkHasUnreadMessage() && (EChatCore.getInstance().getChatStatus() != 9
                || EChatCore.getInstance().getChatStatus() != 10)) {
            uiHandler.sendEmptyMessage(MSG_CHECK_HTML5_READY);
        }
        LogUtils.iTag("EChat_UI", "[time] loaded url ");
    }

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

        getWebView().setDownloadListener(downloadListener);
        configureWebView();
    }

    private void bindChatService() {
        Intent serviceIntent = new Intent(this, EChatService.class);
        serviceIntent.putExtra("extra_sdk_service_mode", 1);
        if (!ServiceUtils.isServiceRunning(EChatService.class.getName())) {
            startService(serviceIntent);
        } else {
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
            webCacheMode = WebSettings.LOAD_NO_CACHE;
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String cacheDir = PathUtils.getInternalAppCachePath();
        webSettings.setDatabasePath(cacheDir);
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setAllowUniversalAccessFromFileURLs(true);
        if (EChatCore.isLogEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
        }
        getWebView().removeJavascriptInterface("accessibility");
        getWebView().removeJavascriptInterface("accessibilityTraversal");
        try {
            getWebView().addJavascriptInterface(new EChatBridge(this), "EchatJsBridge");
            LogUtils.iTag("EChat_UI", "EChatBridge obj add successful");
        } catch (Exception e) {
            LogUtils.eTag("EChat_UI", e);
        }
        loadUrl(chatUrl);
    }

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

    private void requestMediaPermission() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.getGalleryEvent(EChatChatActivity.this).openAlbum((Activity) EChatChatActivity.this, true, 9);
            }
        });
    }

    private o.a_2<String, String> getUrlCache() {
        if (urlCache == null) {
            urlCache = new o.a_2<>(100);
        }
        return urlCache;
    }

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

    public static String getPathFromUri(EChatChatActivity instance, Uri uri) {
        return instance.getCachedUriPath(uri);
    }

    public static void applyMode(EChatChatActivity instance, int mode) {
        instance.requestRecordPermission(mode);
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
        instance.disconnectService();
    }
    public static boolean isLoadingShown(EChatChatActivity instance) {
        return instance.isShowProgressDialog();
    }
    public static void showErrorMessage(EChatChatActivity activity, String msg) {
        activity.saveImageToGallery(msg);
    }
}
