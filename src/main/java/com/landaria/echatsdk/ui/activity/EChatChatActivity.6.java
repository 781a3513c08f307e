package com.landaria.echatsdk.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.FilesData;
import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.model.VoiceMessage;
import com.landaria.echatsdk.ui.base.EWebviewActivity;
import com.landaria.echatsdk.ui.base.WebViewActivity;
import com.landaria.echatsdk.ui.interfaces.WebviewBridgeCallback;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.FileIOUtils;
import com.landaria.echatsdk.utils.FileUtils;
import com.landaria.echatsdk.utils.ImageUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18PublicUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;
import com.landaria.imagebrowser.ImageBrowser;
import com.landaria.imagebrowser.engine.EChatEngine;
import com.landaria.imagebrowser.listeners.OnPageChangeListener;
import com.landaria.imagebrowser.model.ImagesModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the chat web page and bridges its JS calls to native work: voice, image
 * preview and saving, file and video downloads, upload results and dialog actions.
 */
public class EChatChatActivity extends EWebviewActivity implements ServiceConnection, WebviewBridgeCallback {

    private static final String TAG = "EChat_UI";

    public static final int FLAG_BIT1 = 1;
    /**
     * Single-bit flags meant to be OR-ed together: FLAG_BIT1 is 1, FLAG_BIT4 is 1 << 2 = 4 and
     * FLAG_BIT8 is 1 << 3 = 8, so for example FLAG_BIT1 | FLAG_BIT8 = 9.
     */
    public static final int FLAG_BIT4 = FLAG_BIT1 << 2;
    public static final int FLAG_BIT8 = FLAG_BIT1 << 3;
    private static final int MSG_CANCEL_CHECKS;
    private static final int MSG_REFRESH;
    private ChatHandler uiHandler;
    private RefreshHandler refreshHandler;

    public Toolbar toolbar;
    public ImageView backButton;

    private volatile boolean isForeground;
    private boolean closeMenuVisible;
    private boolean isNetworkAvailable;
    private boolean inWaitingStatus;

    public boolean chatSuccessful;
    public boolean connectedOnce;

    private int screenMode;

    private com.landaria.echatsdk.utils.AppExecutors chatManager;
    private static int connectRequestCount;
    /**
     * Static and volatile, so every instance sees which one currently owns the shared chat-active
     * state.
     */
    private static volatile int ownerHash;
    private String currentSessionId;

    /**
     * Ids of downloads started by downloadToDcim; the completion receiver uses them to tell these
     * saves apart from other downloads.
     */
    private final ArrayList<Long> downloadIds;
    public static int downloadMode;

    /**
     * 启动聊天入口
     *
     * @param context     上下文
     * @param configParam 聊天配置项
     */
    public static void startChat(Context context, ChatParamConfig configParam) {
        startChat(context, configParam, false);
    }

    private void setChatActiveInternal(boolean value) {
        // Only the instance whose hashCode matches ownerHash may change the global chat-active
        // flag; calls from any other instance are ignored.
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

        Intent intent = new Intent();
        intent.setClass(context, EChatChatActivity.class);

        // A null config is allowed: the intent then carries no chat params, and the language setup
        // is skipped.
        if (configParam != null) {
            intent.putExtra("activity_extra_chatparam", configParam);
            // The language is initialised here, before the activity starts, and only when one is
            // given.
            if (!TextUtils.isEmpty(configParam.getLan())) {
                I18PublicUtils.getInstance(context).init(configParam.getLan());
            }
        }

        if (extraParam != null) {
            intent.putExtra("activity_extra_extraparam", extraParam);
        }

        // Always put, even when false, so the receiving side never has to handle a missing value.
        intent.putExtra("activity_extra_changeroute", isSwitchPage);

        context.startActivity(intent);
    }

    public static void callShowProgressDialog(EChatChatActivity activity, String message) {
        activity.showProgressDialog(message);
    }

    public static void callSendStatusMessage(EChatChatActivity activity, String message, int type) {
        activity.sendStatusMessage(message, type);
    }

    public static void callShowMessage(EChatChatActivity activity, String message, int first, int second) {
        activity.showMessage(message, first, second);
    }

    public static void callDownloadToDcim(EChatChatActivity activity, String url, String fileName) {
        activity.downloadToDcim(url, fileName);
    }

    public static void callLoadOriginImage(EChatChatActivity activity, String first, String second,
            ImagesModel.ImageBean bean, int position, TextView textView, LinearLayout layout,
            ResultCallback callback) {
        activity.loadOriginImage(first, second, bean, position, textView, layout, callback);
    }

    public static void callDownloadFileWithManager(EChatChatActivity activity, String url, String utfStr,
            String mime) {
        activity.downloadFileWithManager(url, utfStr, mime);
    }

    public static void callHandleDownloadRequest(EChatChatActivity activity, String first, String second,
            String third, String fourth) {
        activity.handleDownloadRequest(first, second, third, fourth);
    }

    public static void callShowAlertDialog(EChatChatActivity activity, String title, String message,
            String[] buttons, WebViewActivity.AlertDiaglogCallback callback) {
        activity.showAlertDialog(title, message, buttons, callback);
    }

    /**
     * The upload result goes to the page as a JSON object of the form
     * {"functionName":"uploadSuccess","value":{...}}.
     */
    public void notifyUploadSuccess(UploadMediaObject mediaObject) {
        LogUtils.iTag("[feat]", "error - " + JsonUtil.toJSON(mediaObject));
        // The JS bridge call is made from the main thread, whatever thread reports the upload.
        chatManager.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("functionName", "uploadSuccess");
                    // The round trip through JsonUtil turns the model into a JSON value that can
                    // be nested, so "value" is sent as an object rather than as a quoted string.
                    json.put("value", JsonUtil.fromJson(JsonUtil.toJSON(mediaObject)));
                    EChatChatActivity.this.loadJSConnectionFun(json.toString());
                } catch (JSONException e) {
                    LogUtils.eTag(TAG, e);
                }
            }
        });
    }

    public static void callApplyOption(EChatChatActivity activity, String value, boolean flag) {
        activity.applyOption(value, flag);
    }

    public static void callOnFilesChosen(EChatChatActivity activity, boolean flag, Uri[] uris) {
        activity.onFilesChosen(flag, uris);
    }

    private void sendStatusMessage(String message, int type) {
        // The status is applied on every call; only the refresh that follows is coalesced.
        applyStatusMessage(message, type);
        Handler handler = this.refreshHandler;
        int what = MSG_REFRESH;
        // 避免重复发送刷新消息
        if (!handler.hasMessages(what)) {
            this.refreshHandler.sendEmptyMessage(what);
        }
    }

    public static void callHandlePermissionResult(EChatChatActivity activity, boolean flag, String[] values) {
        activity.handlePermissionResult(flag, values);
    }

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

    public static boolean setInWaitingStatus(EChatChatActivity activity, boolean value) {
        activity.inWaitingStatus = value;
        // Returns the value it was given so callers can use the call inline.
        return value;
    }

    @Override
    public void onVoiceMessage(VoiceMessage msg) {
        if (msg == null) {
            return;
        }

        final int time = msg.record_time;
        final String uuid = msg.type;
        // Prefers the local recording when its path is set and the file still exists; otherwise
        // plays from the remote url.
        final String path =
                !TextUtils.isEmpty(msg.localFile) && new File(msg.localFile).exists() ? msg.localFile : msg.url;

        this.uiHandler.post(new EChatChatActivity$23(this, uuid, time, this, path));
    }

    private String copyUriToCache(Uri uri) {
        long timeMillis = System.currentTimeMillis();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String name;
        // A null cursor or an empty result leaves the name empty, so the timestamp fallback below
        // is used.
        if (cursor == null || !cursor.moveToFirst()) {
            name = "";
        } else {
            name = cursor.getString(cursor.getColumnIndex("_display_name"));
        }
        if (!TextUtils.isEmpty(name)) {
            // Only the last path part of the display name is kept, and "." or ".." are rejected,
            // so the copy always lands directly inside the Upload folder.
            name = new File(name).getName();
            if (".".equals(name) || "..".equals(name)) {
                name = "";
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Fallback name is the current time in milliseconds plus ".jpg", for example
            // 1234567890123.jpg.
            name = timeMillis + ".jpg";
        }
        String destPath = PathUtils.getInternalAppCachePath() + File.separator + "Upload" + File.separator + name;
        File destFile = new File(destPath);
        // Creates the Upload folder on first use; otherwise the write below would have no parent
        // directory.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        FileInputStream is = null;
        ParcelFileDescriptor descriptor;
        try {
            descriptor = getContentResolver().openFileDescriptor(uri, "r");
            is = new FileInputStream(descriptor.getFileDescriptor());
        } catch (FileNotFoundException e) {
        }
        FileIOUtils.writeFileFromIS(destFile, is);
        return destPath;
    }

    private void setCloseMenuVisible(boolean isVisible) {
        closeMenuVisible = isVisible;
        // Forces the options menu to be rebuilt so the new visibility flag takes effect.
        invalidateOptionsMenu();
    }

    public class DownloadCompleteReceiver2 extends BroadcastReceiver {

        private DownloadCompleteReceiver2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores anything other than the system download-complete broadcast.
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }
            // -1 is used when the broadcast carries no id; it is never an id that was recorded.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Downloads recorded by downloadToDcim only show a "saved" toast, and the id is
            // removed so a repeated broadcast does not toast twice. Other downloads, such as those
            // from downloadFileWithManager, which are not recorded, are opened only when
            // downloadMode is 2.
            if (getDownloadIds(EChatChatActivity.this).contains(downloadId)) {
                // Boxing to Long selects remove(Object), so the entry is removed by value rather
                // than by index.
                getDownloadIds(EChatChatActivity.this).remove(Long.valueOf(downloadId));
                ToastUtils.showShort(I18nUtils.getInstance(EChatChatActivity.this.getBaseContext())
                        .getString("saveSuccess"));
            } else if (EChatChatActivity.downloadMode == 2) {
                EChatChatActivity activity = EChatChatActivity.this;
                EChatChatActivity.openDownloadedFile(activity, activity.getBaseContext(), downloadId);
            }
        }

    }

    public class VideoDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // Only the chat's own video-download action is handled; other actions are ignored.
            if ("com.echat.chat.action.DOWNLOAD_VIDEO".equals(action)) {
                String url = extras.getString("extra_video_url");
                String fileName = extras.getString("extra_video_file_name");
                EChatChatActivity activity = EChatChatActivity.this;
                callDownloadVideo(activity, activity, url, fileName);
            }
        }
    }

    private void downloadVideo(FragmentActivity activity, String url, String fileName) {
        // Below API 29, saving to the public DCIM folder goes through the storage permission flow.
        // From API 29 on, the download is enqueued directly.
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
                // When the core reports no write permission, the video is handed to the browser
                // instead of being downloaded.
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

    @Override
    public void onDialogAction(String action) {
        // Runs on the UI handler. Each known action schedules the close-dialog message 1000 ms
        // later; unknown actions do nothing.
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

    @Override
    public void onPreviewImage(PreViewImageMesage previewImageMesage) {
        // 消息有效性检查
        if (previewImageMesage == null
                || previewImageMesage.urls == null
                || previewImageMesage.urls.size() == 0) {
            return;
        }
        LogUtils.wTag(TAG, "handlePreviewImgMsg:" + JsonUtil.toJSON(previewImageMesage));

        // As coded, no preview is opened while isForeground is true.
        if (isForeground) {
            return;
        }

        int current = previewImageMesage.current;

        // The preview is prepared on the disk IO executor, because the file lookups it needs are
        // blocking.
        chatManager.diskIO().execute(new EChatChatActivity$64(this, previewImageMesage, current));
    }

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

        // The name is guessed from the url, the content disposition and the MIME type, and the
        // file is saved under the public Downloads folder.
        String fileName = URLUtil.guessFileName(url, utfStr, mime);
        request.setTitle(I18nUtils.getInstance(this).getString("downloading") + ": " + fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }

    private void bindPreviewImage(PreViewImageMesage.ImageUrls imageUrls, ImagesModel.ImageBean imageBean) {
        // Synchronous repository lookup by clientFileId and identityKey; only the first match is
        // used.
        List<FilesData> filesDataBySync = com.landaria.echatsdk.core.EChatCore.getInstance().getFilesDataRepo().getFilesDataBySync(
                null, imageUrls.clientFileId, imageUrls.identityKey, null, null);
        if (!filesDataBySync.isEmpty()) {
            // A stored original counts only if its file still exists. It is then shown and marked
            // as original, which hides the "full image" button; otherwise the small image is
            // shown.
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

    private void showImageBrowser(int currentPosition, ImagesModel imagesModel) {
        View shadeView = LayoutInflater.from(this).inflate(R.layout.echat_layout_image_custom_view, null);
        ImageView closePic = shadeView.findViewById(R.id.iv_close);
        LinearLayout lookPic = shadeView.findViewById(R.id.btn_look_pic);
        TextView lookPicText = shadeView.findViewById(R.id.tv_look_pic);
        ImageView downloadPic = shadeView.findViewById(R.id.iv_download);
        lookPicText.setText(I18nUtils.getInstance(this).getString("full_image"));
        ArrayList<ImagesModel.ImageBean> imageList = imagesModel.getImageList();
        // currentPosition is treated as 1-based and clamped to index 0: 3 gives index 2, while 1
        // or 0 give 0.
        int temp = currentPosition - 1 >= 0 ? currentPosition - 1 : 0;
        if (imageList.get(temp).isOriginImage()) {
            // The button is hidden via the main thread because this method can be reached from a
            // background executor.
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
        lookPic.setOnClickListener(new EChatChatActivity$4(this, lookPic, lookPicText));
        downloadPic.setOnClickListener(new EChatChatActivity$5(this, lookPicText, lookPic, this));
        ImageBrowser.with(this)
                .setIndicatorHide(true)
                .setCustomShadeView(shadeView)
                .setCurrentPosition(temp < 0 ? 0 : temp)
                .setImageEngine(new EChatEngine())
                .setScreenOrientationType(getScreenOrientationType())
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        setWebCacheMode(EChatChatActivity.this, position);
                        if (((ImagesModel.ImageBean) ImageBrowser.getActivityImageList().getImageList().get(position))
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

        // The id is recorded so the completion receiver shows a "saved" toast instead of opening
        // the file.
        long id = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        downloadIds.add(Long.valueOf(id));
    }

    private void requestStoragePermission(PermissionUtils.SimpleCallback callback) {
        // Asks for the storage permission group, showing the shared rationale first; the result
        // goes to the caller's callback.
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

    private void saveImageView(ImageView imageView) {
        Log.i(TAG, "DownloadImage -> downloadOriginImageByView");
        if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            imageView.buildDrawingCache(true);
            imageView.buildDrawingCache();
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = null;
            try {
                // A drawable that is not a BitmapDrawable throws here; the error is logged and
                // bitmap stays null.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } catch (Exception e) {
                LogUtils.eTag(TAG, e);
            }

            boolean ret;
            // Below API 21 the image is written to a file path and then copied into the public
            // Pictures folder. From API 21 it is written through a content Uri made by EChatUtils.
            if (Build.VERSION.SDK_INT < 21) {
                String imagesDir;
                if (TextUtils.isEmpty(PathUtils.getExternalAppPicturesPath())) {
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
                    // The copy gets its own timestamp, so its name can differ from the first
                    // file's.
                    ret = FileUtils.copyFile(fileName, PathUtils.getExternalPicturesPath() + File.separator + "Picture_" + System.currentTimeMillis() + ".jpg");
                }
            } else {
                Uri imageUri = EChatUtils.makeImageFileUri(getBaseContext(), "EChat",
                        "Picture_" + System.currentTimeMillis() + ".jpg");
                ret = EChatUtils.savetBitmapToUri(getBaseContext(), bitmap, imageUri);
            }
            imageView.buildDrawingCache(false);
            // Success is reported only when every save step returned true.
            if (ret) {
                ToastUtils.showShort(I18nUtils.getInstance(this).getString("saveSuccess"));
            } else {
                ToastUtils.showShort(I18nUtils.getInstance(this).getString("saveFail"));
            }
        } else {
            requestStoragePermission(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    // After the grant, the same view is saved again through the normal path.
                    callSaveImageView(EChatChatActivity.this, imageView);
                }

                @Override
                public void onDenied() {
                    com.landaria.echatsdk.utils.helper.PermissionHelper.openAppSettings(EChatChatActivity.this);
                }
            });
        }
    }

    @Override
    public void reportUploadError(int errorType) {
        try {
            JSONObject json = new JSONObject();
            JSONObject value = new JSONObject();
            // The payload sent is
            // {"functionName":"errorCallback","value":{"errorFunctionName":"uploadMediaV2","type":errorType}}.
            value.putOpt("errorFunctionName", "uploadMediaV2");
            value.putOpt("type", errorType);
            json.putOpt("functionName", "errorCallback");
            json.putOpt("value", value);
            loadJSFun(json.toString());
        } catch (JSONException e) {
            LogUtils.eTag(TAG, e);
        }
    }

    /**
     * Result of an async action: onResult on success, onError with a message otherwise.
     */
    public interface ResultCallback {

        void onResult(String msg);

        void onError(String msg);
    }

}
