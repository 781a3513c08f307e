package com.landaria.echatsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.base.WebViewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

/**
 * HandlerLeak is suppressed for ChatHandler, a non-static inner class that keeps a reference to
 * this activity.
 */
@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {
    // Together with the 200 ms retry delay, this caps the reconnect polling at about 5 s.
    private static final int RECONNECT_COUNT = 25;

    private static volatile int ownerHash;

    private static int msgCount;

    private static final int MSG_CHECK_PAGE_READY;

    private static final int MSG_CANCEL_CHECKS;

    private static final int MSG_CHECK_HTML5_READY;

    private static final int MSG_CANCEL_ALL;

    private static final int MSG_CHAT_PARAM_CONFIG;

    private static final int MSG_ACTIVITY_START_CONNECT;

    private static final int MSG_HTML5_PAGE_READY;

    private static final int MSG_CLOSE_DIALOG;

    private static final int MSG_CHECK_UNREAD;

    // These are single-bit values, so several can be OR-ed into one int and tested separately.
    public static final int FLAG_BIT1 = 0x1;

    public static final int FLAG_BIT2 = 0x2;

    public static final int FLAG_BIT4 = 0x4;

    public static final int FLAG_BIT8 = 0x8;

    public static final int FLAG_BIT16 = 0x10;

    private IEChatConnectService connectService;

    private boolean isBoundToService;

    private boolean serviceConnected;

    private int connectState;

    private ChatMessageReceiver messageReceiver;

    private ChatNetworkReceiver chatConfigProvider;

    public ImageView backButton;

    public Toolbar toolbar;

    private ChatHandler uiHandler;

    public boolean connectedOnce;

    public boolean chatSuccessful;

    public boolean pageReady;

    private String chatUrl;

    public LinearLayout chatLayout;

    public FrameLayout chatFrame;

    private boolean isAnimating;
    private ObjectAnimator loadingAnimator;
    private float animProgress;
    private final String logTag;

    public DownloadListener downloadListener;

    // This is static, so the mode is shared by every instance of this activity.
    public static int downloadMode;

    private static final long LONG_DELAY_MS = 5000;

    private static final long SHORT_DELAY_MS = 200;

    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";



    public class VideoDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // Only the video download action is handled. Other actions are ignored.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String url = bundle.getString("extra_video_url");
                String name = bundle.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this,
                        EChatChatActivity.this, url, name);
            }
        }
    }

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        private DownloadCompleteReceiver2() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }
            // A missing id yields -1, which is treated like any id not in the tracked set.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // A tracked id is removed after its toast, so a repeated broadcast for the same id
            // does not show the toast a second time.
            if (getDownloadIds(EChatChatActivity.this).contains(id)) {
                getDownloadIds(EChatChatActivity.this).remove(Long.valueOf(id));
                String downloadSuccess = I18nUtils.getInstance(getBaseContext()).getString(
                        "saveSuccess");
                ToastUtils.showShort(downloadSuccess);
            } else if (downloadMode == 2) {
                openDownloadedFile(EChatChatActivity.this, getBaseContext(), id);
            }
        }
    }

    public interface ResultCallback {
        void onSuccess(String result);

        void onFailure(String message);
    }


    /**
     * Polls the web page and the chat connection and updates the page state.
     */
    public class ChatHandler extends Handler {
        /**
         * seq counts HTML5_PAGE_READY retries against RECONNECT_COUNT and is also changed inside
         * the executor tasks. reloadCount counts page-ready checks, and seq1 counts unread checks.
         */
        private int seq = 0;
        private int reloadCount = 0;
        private int seq1 = 0;

        @Override
        public void handleMessage(@NonNull Message msg) {


            if(msg.what == getMsgCheckHtml5Ready()){
                if(isH5UpdateFinished(EChatChatActivity.this)){
                    if(isH5UpdateSucceeded(EChatChatActivity.this)){
                        getHandler(EChatChatActivity.this).removeMessages(getMsgCheckHtml5Ready());
                        // The cache is turned off and cleared before the reload so that the page
                        // is fetched again after a successful update. The default cache mode is
                        // restored right after the reload call.
                        getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        getWebView().clearCache(true);
                        getWebView().reload();
                        getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                }else{
                    // The update state is polled every 100 ms until it reports finished. A
                    // finished but unsuccessful update ends the polling without a reload.
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCheckHtml5Ready(), 100);
                }
            } else if (msg.what == getMsgCheckPageReady()) {
                // In web mode this returns without rescheduling, which ends the page-ready
                // polling.
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY Num. " + reloadCount + " check");
                // Pending copies are removed before any reschedule, so at most one check stays
                // queued no matter where it was sent from.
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
                        // The dialogs are already closed at this point. Errors from the resets are
                        // printed and otherwise ignored.
                        try {
                            resetChat(EChatChatActivity.this);
                            resetState(EChatChatActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY not check webview send pageReady");
                        // Connected but the page is not alive. The reload prompt appears only when
                        // reloadCount is exactly 5, after about five one-second checks. Polling
                        // continues and the counter keeps growing, so the prompt is not shown
                        // again until a success resets it.
                        if (reloadCount == 5) {
                            LogUtils.iTag("EChat_UI", " WEBVIEW_CHECK_PAGE_READY check time > 5s, show network error");
                            setWebCacheMode(EChatChatActivity.this, 2);
                            if (isLoadingShown(EChatChatActivity.this)) {
                                hideErrorState(EChatChatActivity.this);
                            }
                            // The reload prompt is not stacked on top of an error dialog that is
                            // already showing.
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
                            dismissProgressDialog(EChatChatActivity.this);
                        }
                        reloadCount = 0;
                    } else {
                        // Not connected and the page is not alive. Checks with reloadCount 0 to 4
                        // reschedule in one second. The sixth check, at reloadCount 5, switches
                        // the cache mode, shows the prompt, resets the counter and stops polling.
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
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckUnread());
            } else if (msg.what == getMsgCancelAll()) {
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckUnread());
                getHandler(EChatChatActivity.this).removeMessages(getMsgChatParamConfig());
                getHandler(EChatChatActivity.this).removeMessages(getMsgActivityStartConnect());
                getHandler(EChatChatActivity.this).removeMessages(getMsgHtml5PageReady());
            } else if (msg.what == getMsgCheckUnread()) {
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckUnread());
                refreshWaitingStatus(EChatChatActivity.this);
                if (isConnected(EChatChatActivity.this)) {
                    seq1 = 0;
                    completePageCheck(EChatChatActivity.this);
                    // Once connected, both the page-ready and the unread polling are cancelled
                    // through one message.
                    getHandler(EChatChatActivity.this).sendEmptyMessage(getMsgCancelChecks());
                } else {
                    seq1++;
                    // seq1 is raised before the comparison, so the timeout and reload prompt come
                    // on the sixth failed check, after five one-second waits.
                    if (seq1 > 5) {
                        seq1 = 0;
                        onPageCheckTimeout(EChatChatActivity.this);
                        showReloadPrompt(EChatChatActivity.this);
                    } else {
                        getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgCheckUnread(), 1000);
                    }
                }
            } else if (msg.what == getMsgCloseDialog()) {
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                getHandler(EChatChatActivity.this).removeMessages(getMsgHtml5PageReady());
                // Closing the dialogs also resets the HTML5_PAGE_READY retry count.
                seq = 0;
                dismissCheckDialogs(EChatChatActivity.this);
                dismissAlertDialog();
            } else if (msg.what == getMsgHtml5PageReady()) {
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                if(!isWaitingForPage(EChatChatActivity.this)){
                    return;
                }
                // A pending page-ready check is dropped together with its dialog, because this
                // flow now drives the state.
                if (getHandler(EChatChatActivity.this).hasMessages(getMsgCheckPageReady())) {
                    getHandler(EChatChatActivity.this).removeMessages(getMsgCheckPageReady());
                    dismissAlertDialog();
                }
                getHandler(EChatChatActivity.this).removeMessages(getMsgHtml5PageReady());
                // The check is repeated every 50 ms until the service is bound. There is no upper
                // limit.
                if (getConnectService(EChatChatActivity.this) == null) {
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgHtml5PageReady(), 50);
                    return;
                }
                getExecutorService(EChatChatActivity.this, 10).execute(new ThreadUtils.ThreadTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        boolean isWsConnect = isWebSocketConnected(EChatChatActivity.this);
                        // This is read once per pass and decides the branch below. The chat
                        // status, in contrast, is read again at every comparison.
                        boolean isStopRetryConnect = EChatCore.getInstance().isLoggedIn();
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
                                // While unread messages exist, no reconnect is attempted. They are
                                // handled and this pass ends without queuing another check.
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
                                // Each pass through this branch queues one more HTML5_PAGE_READY
                                // after SHORT_DELAY_MS (200 ms). Once seq reaches RECONNECT_COUNT,
                                // the socket is closed and the failure dialog is shown instead of
                                // another retry.
                                if (seq < RECONNECT_COUNT) {
                                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed
                                            (getMsgHtml5PageReady(), SHORT_DELAY_MS);
                                    seq++;
                                    LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  no normal status，check " +
                                            "num " + seq++);
                                    return null;
                                }
                                LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY ---->  no normal status -> close " +
                                        "ws -> show restart dialog");
                                seq = 0;
                                setRestartRequired(EChatChatActivity.this, true);
                                closeWebSocket(EChatChatActivity.this);
                                dismissAlertDialog();
                                // The retries are used up, so the restart flag is set and the
                                // socket closed before the dialog appears. Cancel resets the
                                // connection after 500 ms and closes the activity. Retry clears
                                // the flag and starts the polling again.
                                showAlertDialog(EChatChatActivity.this, I18nUtils.getInstance(EChatChatActivity.this).getString("chatFailTitle"), I18nUtils.getInstance
                                        (EChatChatActivity.this).getString("chatFailContent"), new String[]{I18nUtils
                                                        .getInstance(EChatChatActivity.this)
                                                        .getString("chatFailCancel"),
                                                I18nUtils.getInstance(EChatChatActivity.this).getString("chatFailRetry")}, new WebViewActivity.AlertDiaglogCallback
                                                () {
                                            @Override
                                            public void cancel() {
                                                ChatManager.getInstance().resetConnection(500L);
                                                finish();
                                            }

                                            @Override
                                            public void confirm() {
                                                setRestartRequired(EChatChatActivity.this, false);
                                                // Posting puts the progress message and the next
                                                // HTML5_PAGE_READY on the handler's own thread
                                                // rather than the dialog callback's.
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
                                if (!isAlive(EChatChatActivity.this)) {
                                    // This runs inside the executor task, and another pass may
                                    // already have queued the message. Checking first keeps only
                                    // one 100 ms recheck pending.
                                    if (!getHandler(EChatChatActivity.this).hasMessages(getMsgHtml5PageReady())) {
                                        getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgHtml5PageReady(), 100);
                                    }
                                    return null;
                                }
                                // The order is reset, notify ready, reset state, then clear seq,
                                // so a later round starts counting from zero.
                                resetChat(EChatChatActivity.this);
                                onChatReady(EChatChatActivity.this);
                                resetState(EChatChatActivity.this);
                                seq = 0;
                            }
                        } else {
                            // websocket未打开
                            LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY WebSocket not connect/maybe reconnect");
                            LogUtils.iTag("EChat_UI", "EChat_UI HTML5_PAGE_READY  ----> isStopRetryConnect ：" + isStopRetryConnect);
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
                                    // The status is read again after the unread handling, and the
                                    // chat and state are reset only if it is 9 at that point.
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
                                            // With the 200 ms delay, 25 attempts amount to about 5
                                            // s without a connection before the failure and
                                            // restart dialogs are shown.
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
                                        // When isStopRetryConnect is true, no retry is queued and
                                        // the dialogs are shown at once.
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
                if(isWebMode(EChatChatActivity.this)){
                    return;
                }
                LogUtils.iTag("EChat_UI", "ACTIVITY_START_CONNECT - Activity started, to open ws connect, wait pageReady");
                getHandler(EChatChatActivity.this).removeMessages(getMsgActivityStartConnect());
                // Every 50 ms this waits for both the chat parameters and the bound service. There
                // is no upper limit.
                if (hasNoChatParam(EChatChatActivity.this) || getConnectService(EChatChatActivity.this) == null) {
                    LogUtils.iTag("EChat_UI", "ACTIVITY_START_CONNECT no Param or Service no connect");
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgActivityStartConnect(), 50);
                    return;
                }

                getExecutorService(EChatChatActivity.this, 9).execute(new ThreadUtils.ThreadTask<Object>() {
                    @Override
                    public Object doInBackground() throws RemoteException {
                        // A connection is started only when the socket is not already connected,
                        // so repeated start messages do not open a second one.
                        if (!isWebSocketConnected(EChatChatActivity.this)) {
                            // A RemoteException from the service reaches onFail and is only
                            // logged.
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
                getHandler(EChatChatActivity.this).removeMessages(getMsgChatParamConfig());
                if (getConnectService(EChatChatActivity.this) == null) {
                    getHandler(EChatChatActivity.this).sendEmptyMessageDelayed(getMsgChatParamConfig(), 50);
                    return;
                }
                getExecutorService(EChatChatActivity.this, 8).execute(new ThreadUtils.ThreadTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        // Without a socket, the configuration is stored in EChatCore for the next
                        // connection. With a socket, the change is merged and pushed through the
                        // service.
                        if (!isWebSocketConnected(EChatChatActivity.this)) {
                            // 会话未建立
                            LogUtils.iTag("EChat_UI", "ChatParamConfig : websocks no connect, setting ");
                            // The chat parameters are applied first and the extra parameters
                            // second, as two separate updates.
                            EChatCore.getInstance().updateChatParamConfig(getChatParamConfig(EChatChatActivity.this));
                            EChatCore.getInstance().updateChatParamConfig(getExtraParamConfig(EChatChatActivity.this));
                        } else {
                            // 会话建立，发送更改消息
                            LogUtils.iTag("EChat_UI", "ChatParamConfig : send new visevt");
                            EChatCore.getInstance().syncVisEvt(getChatParamConfig(EChatChatActivity.this).getVisEvt());
                            // The merge result decides whether metadata must be sent again. The
                            // parameters themselves are always pushed.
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
                        // The pending configuration is cleared so that it is applied only once.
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
    }
}
