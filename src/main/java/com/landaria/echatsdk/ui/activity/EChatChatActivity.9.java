package com.landaria.echatsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.DialogMessage;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.ToastMessage;
import com.landaria.echatsdk.model.VideoMessage;
import com.landaria.echatsdk.model.VoiceMessage;
import com.landaria.echatsdk.model.WorkOrderToken;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.interfaces.WebViewJavascriptBridge;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.EncryptUtils;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.ChatHandler;
import com.landaria.echatsdk.utils.privacy.ConnectionErrorManagerUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

import java.io.File;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    public static int downloadMode = 0;
    public static final String LOW_MEMORY_MARKER = "TEMP_LOW_ANDROID";

    public static final int FLAG_BIT1 = 1;
    public static final int FLAG_BIT2 = 1 << 1;
    public static final int FLAG_BIT4 = 1 << 2;
    public static final int FLAG_BIT8 = 1 << 3;
    public static final int FLAG_BIT16 = 1 << 4;

    public Toolbar toolbar;
    public FrameLayout chatFrame;
    public ImageView backButton;
    public boolean hasUnreadMessage = false;
    private boolean hasChatParams = false;
    private boolean chatFailed = false;
    private boolean keyboardVisible;
    private ExtraParamConfig extraParamConfig;

    private boolean isBoundToService;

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

    public class EChatBridge implements WebViewJavascriptBridge {

        private final WebviewBridgeCallback bridgeCallback;

        public EChatBridge(WebviewBridgeCallback bridgeCallback) {
            this.bridgeCallback = bridgeCallback;
        }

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
                        EChatChatActivity.getConnectService(EChatChatActivity.this).updateLocalMessage(value);
                    } catch (Exception e) {
                        LogUtils.eTag("EChat_UI", e);
                    }
                    break;
                }
                case "visitorStartSendMsg": {
                    ChatHandler.updateLastMessage(value, 1);
                    break;
                }
                case "changeCloseBtnStatus": {
                    if (!TextUtils.isEmpty(value)) {
                        try {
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
                        localName = EncryptUtils.encryptMD5ToString(identity) + localName.substring(localName.lastIndexOf("."));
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
                                EChatHttpClient.getInstance(EChatChatActivity.this).download(fileUrl, finalLocalName, PathUtils.getExternalDownloadsPath(), new EChatHttpClient.ProgressCallback<File>() {
                                    @Override
                                    public void onProgress(long current, long total) {
                                        try {
                                            JSONObject callbackObj = new JSONObject();
                                            callbackObj.put("functionName", "handleDownloadFileProgress");
                                            JSONObject callbackValueObj = new JSONObject();
                                            callbackValueObj.put("fileIdentity", fileIdentity);
                                            callbackValueObj.put("total", 2321313);
                                            callbackValueObj.put("current", 11112);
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
                                EChatChatActivity.getExecutorProvider(EChatChatActivity.this).mainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        EChatChatActivity.showProgressText(EChatChatActivity.this, I18nUtils.getInstance(getBaseContext()).getString("downloading"));
                                    }
                                });
                                EChatHttpClient.getInstance(EChatChatActivity.this).download(url, fileName, PathUtils.getExternalDownloadsPath(), new EChatHttpClient.ProgressCallback<File>() {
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
                case "getVisitorId": {
                    String callback = json.optString("callback");
                    EChatChatActivity.handleTextMessage(EChatChatActivity.this, callback);
                    break;
                }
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
                            notifyUploadFailed(0);
                    }
                }
            }
            return null;
        }

    }

    public interface ResultCallback {

        void onResult(String remotePath);

        void onError(String e);

    }

}
