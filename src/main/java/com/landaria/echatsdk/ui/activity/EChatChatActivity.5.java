package com.landaria.echatsdk.ui.activity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.EchatMessage;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.model.VisEvt;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.FileLocalMsg;
import com.landaria.echatsdk.model.msg.local.ImageLocalMsg;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.send.RequestUploadMsg;
import com.landaria.echatsdk.service.UploadV2Service;
import com.landaria.echatsdk.ui.activity.chat.GalleryEvent;
import com.landaria.echatsdk.ui.activity.chat.RecordEvent;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.NetworkUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.echatsdk.utils.privacy.WebSocketMessageFactory;
import com.landaria.imagebrowser.model.ImagesModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import org.json.JSONException;
import org.json.JSONObject;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {
    private static final long CONNECT_NETWORK_CHECK_TIME = 200L;
    private static final long CONNECT_TIMEOUT_TIME = 5000L;
    /**
     * Shared by every instance of this activity; updateActiveCode writes it only from the instance
     * whose hashCode matches ownerHash.
     */
    public static int downloadMode;
    /**
     * Single-bit flags with values 1, 2, 4, 8 and 16, so they can be combined, for example
     * FLAG_BIT1 | FLAG_BIT4 == 5.
     */
    public static final int FLAG_BIT1 = 1 << 0;
    public static final int FLAG_BIT2 = 1 << 1;
    public static final int FLAG_BIT4 = 1 << 2;
    public static final int FLAG_BIT8 = 1 << 3;
    public static final int FLAG_BIT16 = 1 << 4;
    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";
    private static volatile int ownerHash;
    private static final int MSG_CONNECT_TIMEOUT;
    private static final int MSG_NETWORK_CHANGE;
    private static final int MSG_STOP_PROGRESS;
    private boolean isShowMenuState;
    private ScreenEventReceiver screenEventReceiver;
    private ChatParamConfig chatParamConfig;
    private ExtraParamConfig extraParamConfig;
    private boolean isServiceBound;
    private ExecutorProvider chatManager;
    private EChatChatActivity.DownloadCompleteReceiver2 downloadReceiver;
    private ImagesModel imagesModel;
    private int pendingCount;
    private ChatCollections.KeyValueMap<String, String> paramsMap;
    public Toolbar toolbar;
    public FrameLayout chatFrame;
    public LinearLayout chatLayout;
    public ImageView backButton;
    private ChatHandler uiHandler;
    private boolean closeMenuVisible;
    private boolean isAlertShowing;
    private boolean keyboardVisible;
    private boolean isNetworkAvailable;
    private boolean isConnectStarted;
    private boolean connectPausing;
    private RecordEvent recordEvent;
    private GalleryEvent galleryEvent;
    private String staffName;
    private String pendingUrl;
    private boolean isServerTokenValid;
    private volatile boolean isForeground;
    public boolean chatSuccessful;

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {
        private DownloadCompleteReceiver2() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                // -1 is used when the broadcast carries no download id.
                long downloadId = intent.getLongExtra("extra_download_id", -1L);
                if (EChatChatActivity.getDownloadIds(EChatChatActivity.this).contains(downloadId)) {
                    // Each registered id is removed on its first completion, so it gets exactly
                    // one save toast.
                    EChatChatActivity.getDownloadIds(EChatChatActivity.this).remove(Long.valueOf(downloadId));
                    ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                            .getString("saveSuccess"));
                } else if (EChatChatActivity.downloadMode == 2) {
                    EChatChatActivity activity = EChatChatActivity.this;
                    EChatChatActivity.openDownloadedFile(activity, activity.getBaseContext(), downloadId);
                }
            }
        }
    }

    public class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // Only the video-download action is handled; the URL and file name come from the
            // broadcast extras.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String videoUrl = extras.getString("extra_video_url");
                String fileName = extras.getString("extra_video_file_name");
                EChatChatActivity activity = EChatChatActivity.this;
                EChatChatActivity.onDownloadVideo(activity, activity, videoUrl, fileName);
            }
        }
    }

    public class RecordEventCallback implements RecordEvent.OnEventCallback {
        private RecordEventCallback() {}

        @Override
        public void onLoadJs(String js) {
            EChatChatActivity.this.loadJSFun(js);
        }

        @Override
        public void onRecordFinished(Uri uri, int duration) {
            // A null uri means there is no recording to send, so nothing is sent.
            if (uri == null) {
                return;
            }
            EChatChatActivity.sendVoice(EChatChatActivity.this, uri, duration);
        }
    }

    public interface ResultCallback {
        void onResult(String result);

        void onError(String error);
    }

    /**
     * Runs on the chat pool. The page gets prepareUpload first so it can show the pending image,
     * then an upload request goes out over the connection, and the local record is stored
     * whichever way that goes.
     */
    private void sendImageMessage(String filePath) {
        obtainChatPool(5).execute(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws RemoteException, JSONException {
                LocalMsg msg = new ImageLocalMsg();
                msg.localFile = filePath;
                msg.msgType = 1;
                msg.sendStatus = 1;
                WebSocketMessage message = WebSocketMessageFactory.buildMessage(JsonUtil.toJSON(msg),
                        "image_local", EChatCore.getInstance().getMessageGroupId(), msg.getClientFileId());
                // This id links the local record, the upload request and later progress updates
                // for the same file.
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
                // With no network or no valid token nothing is sent; the image is marked failed
                // (sendStatus 3) and the page is told through uploadProgress.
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
                    // The message was built from msg while sendStatus was still 1, so it must be
                    // re-serialized here or the stored record would keep the sending status
                    // instead of the failed one.
                    message.setData(JsonUtil.toJSON(msg));
                }
                // Saved in both branches, so the stored record reflects either sending or failed.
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
     * The builder is created once and reused, but a new dialog with the given message replaces the
     * old one on every call. It cannot be cancelled, so only OK closes it, and that also finishes
     * the activity.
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
                // Once the showing flag is set, later calls still build a dialog but do not show
                // it, so two error dialogs never stack.
                if (!EChatChatActivity.isAlertShowing(EChatChatActivity.this)) {
                    EChatChatActivity.setAlertShowing(EChatChatActivity.this, true);
                    EChatChatActivity.obtainAlertDialog(EChatChatActivity.this).show();
                }
            }
        };
        // Dialogs must be shown from the UI thread, so calls from other threads are posted there.
        if (isMainThread()) {
            runnable.run();
        } else {
            runOnUiThread(runnable);
        }
    }

    private void dialPhone(String phone) {
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phone)));
    }

    private void sendEmail(String url) {
        try {
            // The given URL is used as-is as the SENDTO data. Any failure to start an activity,
            // including no matching app, is logged and ignored.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e1) {
            LogUtils.eTag("EChat_UI", e1);
        }
    }

    /**
     * Runs on the disk executor. Every stored file message (msgType 2) for this id is marked with
     * loadStatus 3, saved, and its download by remote URL is cancelled.
     */
    private void markFileLoadFailed(String clientFileId) {
        chatManager.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                for (WebSocketMessage message : EChatCore.getInstance().getMessageDao()
                        .getWebSocketMessagesBySyncInClientFileId(clientFileId)) {
                    LocalMsg msg = JsonUtil.toBean(message.getData(), FileLocalMsg.class);
                    // The id is checked again on the parsed data, and only file messages are
                    // changed.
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
     * An empty function name sends nothing. putOpt skips null values, so absent SDK fields are
     * simply left out of the payload.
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
            // The activity's extra config wins over the SDK-wide one; the ACD fields are added
            // only when at least one exists.
            if (extraParamConfig != null || EChatCore.getInstance().getExtraParamConfig() != null) {
                ExtraParamConfig extraConfig = extraParamConfig;
                if (extraConfig == null) {
                    extraConfig = EChatCore.getInstance().getExtraParamConfig();
                }
                params.putOpt("acdStaffId", extraConfig.getAcdStaffId());
                params.putOpt("acdType", extraConfig.getAcdType());
            }
        } catch (JSONException e1) {}
        // The script call is posted to the main thread because the WebView must be driven from the
        // UI thread.
        EChatCore.getTaskExecutorsInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.this.exceJSFunction(functionName, params.toString());
            }
        });
    }

    @Override
    public void requestNetworkType() {
        // The network type is read on the calling thread; only the reply to the page is posted
        // through uiHandler.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EChatChatActivity.this.loadJSFun(EchatMessage.of("getNetworkType", networkType.name()).toJSONString());
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        // A request without a URL returns false, so the WebView loads it itself.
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

    private void uploadMedia(UploadMediaObject object) {
        int loginType = EChatCore.getInstance().getLoginType();
        // Only upload service types 1 and 2 exist; anything else falls back to 1
        if (loginType > 2 || loginType < 1) {
            loginType = 1;
        }
        // loginType is reassigned above, so it cannot be captured by the callbacks; this copy is
        // effectively final and carries the clamped value into onSuccess.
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
                // Asks for a single upload token.
                put("tokenNum", "1");
            }
        }, new EChatHttpClient.RequestCallback<String>() {
            @Override
            public void onError(String error) {
                // Every failure path marks the object with sendStatus 3 before reporting it, the
                // same failed value the image path uses.
                LogUtils.eTag("EChat_UI", error);
                UploadMediaObject failedObject = object;
                failedObject.sendStatus = 3;
                EChatChatActivity.this.onUploadFailed(failedObject);
            }

            @Override
            public void onSuccess(String response) {
                JSONObject responseJson = JsonUtil.fromJson(response);
                JSONObject result = responseJson.optJSONObject("result");
                // A usable reply needs successful == 1 and dataType 4; the token is the first
                // element of data, and a missing first element is treated the same as a rejected
                // reply.
                if (responseJson.optInt("successful") == 1 && result.optInt("dataType") == 4) {
                    JSONObject tokenObject = result.optJSONArray("data").optJSONObject(0);
                    if (tokenObject == null) {
                        EChatChatActivity.onUploadTokenFailed(EChatChatActivity.this);
                        UploadMediaObject failedObject = object;
                        failedObject.sendStatus = 3;
                        EChatChatActivity.this.onUploadFailed(failedObject);
                    } else {
                        try {
                            // The service type travels inside the token string so the upload knows
                            // which service issued it; if adding it fails, the token is still used
                            // without it.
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
        return ThreadUtils.getChatPool(10);
    }

    @Override
    public void handleProgressDialog(String mode) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only "stop" is acted on; the progress dialog is hidden and the handler is sent
                // the stop message. Any other mode is ignored.
                if ("stop".equals(mode)) {
                    LogUtils.wTag("EChat_UI", "handleProgressDialog dismissProgressDialog");
                    EChatChatActivity.hideProgressDialog(EChatChatActivity.this);
                    EChatChatActivity.getHandler(EChatChatActivity.this).sendEmptyMessage(EChatChatActivity.getStopMessageWhat());
                }
            }
        });
    }

    public static void showImages(EChatChatActivity activity, int index, ImagesModel model) {
        activity.showImages(index, model);
    }

    /**
     * The state becomes 0 while permission is pending and 1 once recording starts; a denial leaves
     * the state unchanged.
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

    @Override
    public void searchLocation() {
        // A map loader supplied to the SDK is preferred over the built-in map. Both paths use
        // request code 17003, so their results arrive under the same code; with neither available
        // only a warning is logged.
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
        // Text labels are set only if present in the layout; the two click areas are used without
        // a check.
        if (cameraText != null) {
            cameraText.setText(I18nUtils.getInstance(this).getString("camera"));
        }
        if (photoText != null) {
            photoText.setText(I18nUtils.getInstance(this).getString("photos"));
        }
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The flag is set before dismiss so the dismiss listener sees a chosen action and
                // skips onChooserDismissed; only dismissing without picking camera or photos calls
                // it. Nothing here resets it.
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
        if (ownerHash == hashCode()) {
            downloadMode = activeCode;
        }
    }

    public static void sendUriMessage(EChatChatActivity activity, Uri uri, String s) {
        activity.sendUriMessage(uri, s);
    }

    public static void setupImageView(EChatChatActivity activity, ImageView view) {
        activity.setupImageView(view);
    }

    public static void downloadVideo(EChatChatActivity activity, FragmentActivity fragmentActivity, String videoUrl, String fileName) {
        activity.downloadVideo(fragmentActivity, videoUrl, fileName);
    }

    public static void showImagePreview(EChatChatActivity activity, PreViewImageMesage.ImageUrls urls, ImagesModel.ImageBean bean) {
        activity.showImagePreview(urls, bean);
    }

    public static void uploadMedia(EChatChatActivity activity, UploadMediaObject object) {
        activity.uploadMedia(object);
    }
}
