package com.landaria.echatsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import broadcast.LocalBroadcaster;
import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionDeniedHelper;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.imagebrowser.model.ImageBrowserConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    public ImageView backButton;
    public TextView titleText;
    private EChatChatActivity.ChatNetworkReceiver chatConfigProvider;
    private EChatChatActivity.ChatMessageReceiver messageReceiver;
    private EChatChatActivity.VideoDownloadReceiver videoDownloadReceiver;
    private boolean hasChatParams;
    /**
     * Written through setInWaitingStatus and read through inWaitingStatusOf.
     */
    private boolean inWaitingStatus;
    private boolean isContinueChat;
    private volatile boolean isForeground;
    private String pendingUrl;
    private String staffName;

    /**
     * Static, so the count is shared by every instance of this activity in the process.
     */
    private static int connectRequestCount;

    private boolean isH5UpdateFinished;
    private boolean isH5UpdateSucceeded;
    private static final int MSG_CHECK_HTML5_READY;
    private static final int MSG_ACTIVITY_START_CONNECT;
    private static final int MSG_CHECK_UNREAD;
    private static final int MSG_CHAT_PARAM_CONFIG;
    private static final int MSG_CANCEL_CHECKS;
    private static final int MSG_CANCEL_ALL;
    private static final int MSG_CONNECT_TIMEOUT;
    private static final int MSG_HTML5_PAGE_READY;
    public boolean connectedOnce;
    private float animProgress;
    private boolean isInitStarted;
    private ObjectAnimator loadingAnimator;
    public boolean hasUnreadMessage;
    private boolean isContentShown;
    public FrameLayout chatFrame;
    public LinearLayout chatLayout;
    /**
     * Static and volatile, so every instance and thread sees the latest value.
     */
    private static volatile int ownerHash;
    private IEChatConnectService connectService;
    public boolean chatSuccessful;
    private ExecutorProvider chatManager;
    /**
     * Distinct single bits, so these flags can be combined with OR and tested with AND.
     */
    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 2;
    public static final int FLAG_BIT4 = 4;
    public static final int FLAG_BIT8 = 8;
    public static final int FLAG_BIT16 = 16;
    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";
    public static int downloadMode;
    private boolean isAlive;
    private boolean isBoundToService;
    private boolean chatFailed;
    private boolean isWebMode;
    public DownloadListener downloadListener;
    private ChatHandler uiHandler;
    public Toolbar toolbar;
    private final String logTag;
    private boolean isNetworkAvailable;
    private Uri cameraImageUri;

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        private DownloadCompleteReceiver2() {
        }

        @Override
        public void onReceive(Context receiverContext, Intent receivedIntent) {
            // A missing download id reads as -1, which is then looked up like any other id.
            if (receivedIntent != null && "android.intent.action.DOWNLOAD_COMPLETE".equals(receivedIntent.getAction())) {
                long completedDownloadId = receivedIntent.getLongExtra("extra_download_id", -1L);
                // Tracked ids are removed on their first completion broadcast, so a repeated
                // broadcast for the same id does not toast twice. Untracked downloads are opened
                // only when downloadMode is 2.
                if (getDownloadIds(EChatChatActivity.this).contains(completedDownloadId)) {
                    getDownloadIds(EChatChatActivity.this).remove(Long.valueOf(completedDownloadId));
                    ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                            .getString("saveSuccess"));
                } else if (downloadMode == 2) {
                    EChatChatActivity activity = EChatChatActivity.this;
                    openDownloadedFile(activity, activity.getBaseContext(), completedDownloadId);
                }
            }
        }
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle args = intent.getExtras();
            // Only the video download action is handled. The URL and file name both come from the
            // intent extras.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String videoUrl = args.getString("extra_video_url");
                String videoName = args.getString("extra_video_file_name");
                downloadVideo(EChatChatActivity.this, EChatChatActivity.this, videoUrl, videoName);
            }
        }
    }

    /**
     * The static helpers below read or set private state of the given activity. Setters return the
     * value they stored.
     */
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
        // Only -1 and 4 give the default orientation and only 1 gives portrait. Every other value,
        // including 0, 2 and 3, falls through to landscape.
        int mode = EChatCore.getInstance().getChatMode();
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
        // Example: retry counts 0, 1 and 2 set the session origin to 1, 2 and 3. From retry 3 on,
        // login type 1 becomes 2 and any type of 2 or more becomes 1, and the origin resets to 0.
        // Login types below 1 are left unchanged.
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

    private void showLoadingView() {
        // The flag makes both view switches idempotent and keeps chatFrame and chatLayout mutually
        // exclusive.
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

    private void startRotation() {
        LinearInterpolator lin = new LinearInterpolator();
        // One turn takes 800 ms. The angle stops at 359 so the repeat does not draw the 0/360
        // position twice.
        loadingAnimator = ObjectAnimator.ofFloat(backButton, "rotation", 0, 359).setDuration(800);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Resumes from the last recorded angle. For example, animProgress 180 gives fraction
            // 0.5. Below API 22 the spin always restarts at 0.
            loadingAnimator.setCurrentFraction(animProgress / 360);
        }
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(lin);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Keeps animProgress current, so a cancel followed by startRotation continues
                // where it stopped.
                setAnimProgress(EChatChatActivity.this, progress);
            }
        });
        loadingAnimator.start();
    }

    private void stopRotation() {
        // Cancelling keeps animProgress, unlike recreating the animator with a fresh angle.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    private void initChat() {
        boolean isUpdateDue = false;

        LogUtils.iTag("EChat_UI", "start initChat");
        isInitStarted = true;
        refreshTitleBar();

        // Web mode loads no H5 resources, so the update is marked finished at once and stays
        // unsucceeded.
        if (isWebMode) {
            loadLowVersionChat();
            isH5UpdateFinished = true;
        } else {
            showProgressDialog(I18nUtils.getInstance(this.getBaseContext()).getString("connecting"));
            initializeChat();
            isUpdateDue = H5ResourceManager.getInstance(this).isUpdateDue();

            // With no update due, or one already running, the update flags are left as they were
            // and no ready check is scheduled.
            if (!isUpdateDue || H5ResourceManager.getInstance(this).isUpdating()) {
                return;
            }
            LogUtils.iTag("EChat_UI", "initChat ,need update h5 res ");
            // The ready check is queued before checkUpdate starts, 100 ms ahead. The update flags
            // may therefore still be false when it first runs.
            uiHandler.sendEmptyMessageDelayed(MSG_HTML5_PAGE_READY, 100);

            // All four outcomes set isH5UpdateFinished. Only onSuccess sets isH5UpdateSucceeded,
            // so failure, cancel and busy look the same to readers of that flag.
            H5ResourceManager.getInstance(this).checkUpdate(new H5ResourceManager.UpdateListener() {
                @Override
                public void onSuccess() {
                    LogUtils.iTag("EChat_UI", "h5 update successful");
                    isH5UpdateFinished = true;
                    isH5UpdateSucceeded = true;
                }

                @Override
                public void onFailure2() {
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

    /**
     * Returns the URI it stored, matching the other setter helpers.
     */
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

    public static void showProgressText(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void displayProgressDialog(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    private void refreshTitleBar() {
        // A lost network overrides every chat state. The active state is left untouched here.
        if (!isNetworkAvailable) {
            setTitle2(I18nUtils.getInstance(this).getString("noNetWork"));
            return;
        }
        if (isWebMode) {
            // pendingUrl must be non-null in web mode: this first comparison calls equals on it,
            // while the later literal-first comparisons would tolerate null. The branch order
            // matters only for the "end" substring test, which must stay after the exact matches.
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
                // Any value containing "end" is expected to have at least three '-'-separated
                // parts, and the third part decides whether the state resets. A third part of "0"
                // forgets the staff name and returns to "unKnown", so the next refresh shows the
                // blank title. The check is case-sensitive, so "exceptionEnd" does not match here
                // and reaches its own branch below.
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
            if (EChatCore.isLastEndChatNoView()) {
                LogUtils.iTag("EChat_UI", "updateTitleBar isEndChatNoView");
                String staffNickName = SdkConfig.getConfig().staffNickName;
                if (TextUtils.isEmpty(staffNickName)) {
                    setTitle2(I18nUtils.getInstance(this).getString("staffNickName"));
                } else {
                    setTitle2(staffNickName);
                }
                // Active unless the unread state is exactly 1.
                setActive(EChatCore.getInstance().getUnreadState() == 1 ? false : true);
            } else {
                // isContinueChat is consumed by one refresh. Only the next title update shows the
                // waiting title.
                if (isContinueChat) {
                    LogUtils.iTag("EChat_UI", "updateTitleBar isContinueChat");
                    setTitle2(I18nUtils.getInstance(EChatChatActivity.this).getString("waitingTitle"));
                    setActive(false);
                    isContinueChat = false;
                } else {
                    // Statuses 0, 1 and 4 share this branch. Only 4 turns active again, and only
                    // when the chat has not ended. The title is not changed unless the chat ended.
                    if (EChatCore.getInstance().getChatStatus() == 0 || EChatCore.getInstance().getChatStatus() == 1 || EChatCore.getInstance().getChatStatus() == 4) {
                        setActive(false);
                        if (pendingUrl.contains("end")) {
                            LogUtils.iTag("EChat_UI", "updateTitleBar ing end");
                            // Same three-part rule as in web mode, but the title is cleared
                            // instead of showing the chat-end text.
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
                        // The robot name comes from the "EChatSP" preferences. An empty or missing
                        // value falls back to the localized staff nickname.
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
                        // Any status not listed clears the title.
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

    private void disconnectService() {
        try {
            // Failures are logged and swallowed so teardown continues after this call.
            connectService.i();
        } catch (Exception e) {
            LogUtils.eTag("EChat_UI", e);
        }
    }

    private void registerReceivers() {
        messageReceiver = new EChatChatActivity.ChatMessageReceiver();
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("com.landaria.echatsdk.action.new_msg_received");
        // The message and video receivers go through LocalBroadcaster, while the connectivity
        // receiver uses the activity itself because CONNECTIVITY_ACTION is a system broadcast.
        // Each must be unregistered from the same place it was registered.
        LocalBroadcaster.getInstance(this).registerReceiver(messageReceiver, messageFilter);

        chatConfigProvider = new EChatChatActivity.ChatNetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        EChatChatActivity.this.registerReceiver(chatConfigProvider, networkFilter);

        videoDownloadReceiver = new EChatChatActivity.VideoDownloadReceiver();
        LocalBroadcaster.getInstance(this).registerReceiver(
                videoDownloadReceiver,
                new IntentFilter("com.echat.chat.action.DOWNLOAD_VIDEO")
        );
    }

    private void postFinish() {
        // finish runs after the messages already queued on uiHandler, not immediately.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.this.finish();
            }
        });
    }

    /**
     * Stores the builder on the given activity and returns it unchanged.
     */
    public static AlertDialog.a_2 setDialogBuilder(EChatChatActivity activity, AlertDialog.a_2 dialogBuilder) {
        activity.mDialog = dialogBuilder;
        return dialogBuilder;
    }

    public static void downloadVideo(EChatChatActivity activity, FragmentActivity context, String url, String fileUid) {
        activity.requestVideoDownload(context, url, fileUid);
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

    private void setTitle2(final String title_text) {
        LogUtils.iTag("EChat_UI", String.format("setTitle:%s", title_text));
        // Posted through uiHandler so callers on any thread can set the title. The text is applied
        // later, in post order.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                TextView titleView = EChatChatActivity.this.titleText;
                // Skipped while titleText is null, so an early call is dropped, not retried.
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

    private void parseStaffName(String rawData) {
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // getString throws when the key is missing, so a bad payload leaves both staffName and
            // the title unchanged.
            staffName = jsonObject.getString("staffNickName");
            refreshTitleBar();
        } catch (Exception e) {
        }
    }

    public static void setLoadingActiveOf(EChatChatActivity activity, boolean isStart) {
        activity.setLoadingActive(isStart);
    }

    private void saveImageFile(final String filePath) {
        Log.i("EChat_UI", "DownloadImage -> saveFile");
        // Both storage permissions are required before saving. Without them the save is retried
        // through saveImageAfterPermission once they are granted, and a denial shows the
        // denied-permission prompt.
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The copy runs on the chatManager executor, off the calling thread.
            chatManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    boolean copied;
                    // Below API 21 the file is copied into the external pictures directory as
                    // "<millis>.jpg". From 21 on it is written through a URI named
                    // "Picture_<millis>.jpg" in the "EChat" folder.
                    if (Build.VERSION.SDK_INT < 21) {
                        String targetPath = PathUtils.getExternalPicturesPath() + File.separator
                                + System.currentTimeMillis() + ".jpg";
                        copied = FileUtils.copyFile(filePath, targetPath);
                    } else {
                        Uri uri = EChatUtils.makeImageFileUri(EChatChatActivity.this.getBaseContext(), "EChat",
                                android.support.v4.media.e_2.a("Picture_").append(System.currentTimeMillis())
                                        .append(".jpg").toString());
                        copied = EChatUtils.saveFileToUri(EChatChatActivity.this, filePath, uri);
                    }
                    // Either outcome ends in a toast. A failed copy shows the "saveFail" text
                    // instead of "saveSuccess".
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

    private void saveImageToGallery(String filePath) {
        // Names are millisecond timestamps, so two saves in the same millisecond get the same
        // name.
        Uri uri = EChatUtils.makeImageFileUri(getBaseContext(), "EChat",
                android.support.v4.media.e_2.a("Picture_").append(System.currentTimeMillis()).append(".jpg").toString());
        // The save runs on the calling thread. Only the result toast is moved to the UI thread.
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
}
