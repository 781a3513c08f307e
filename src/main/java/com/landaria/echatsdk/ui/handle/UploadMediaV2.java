/*
 * Lets the web page pick or capture media, then compresses and uploads it, reporting each step
 * back to the page as JSON events. handle checks the request and stores the work-order token,
 * openMedia opens the camera screen or the gallery, and onActivityResult routes images through
 * compressAndUpload and sends videos straight to the queue. UploadHandler drains the queue on its
 * own HandlerThread, taking at most one item per second; each item fetches an upload token over
 * HTTP and goes to UploadV2Service, or is reported as failed and the server settings are rotated.
 * The shared uploading flag blocks a second request until the current pick is over.
 */
package com.landaria.echatsdk.ui.handle;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.model.WorkOrderToken;
import com.landaria.echatsdk.service.UploadV2Service;
import com.landaria.echatsdk.ui.activity.CameraActivity;
import com.landaria.echatsdk.ui.activity.chat.GalleryEvent;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.FileIOUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PathUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;
import com.landaria.echatsdk.utils.luban.CompressListener;
import com.landaria.echatsdk.utils.luban.Luban;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMediaV2 extends BaseHandle {

    /**
     * Reported as errorFunctionName in every payload built by sendErrorCallback.
     */
    public static final String FUNCTION_NAME = "uploadMediaV2";
    public static final int HANDLE_TYPE = 8;

    /**
     * Maps a content URI string to the cache file it was copied to, so a URI seen again reuses its
     * earlier copy; getUriCache creates it on first use.
     */
    private android.util.LruCache<String, String> uriCache;
    /**
     * One code serves both to post an upload tick and to test, through hasMessages, whether one is
     * already pending.
     */
    private final static int MSG_UPLOAD = 0x97;
    /**
     * Set when handle accepts a request and cleared when that request ends, for example on bad
     * input, permission denial, a returned result, or compression output or failure; handle
     * ignores requests while it is set.
     */
    private boolean uploading = false;
    private GalleryEvent galleryEvent = new GalleryEvent();

    /**
     * A concurrent queue is used because items are offered from the main thread and from executor
     * tasks, and polled on the handler thread.
     */
    private Queue<UploadMediaObject> uploadQueue;
    private UploadHandler handler = null;

    public UploadMediaV2(Activity activity, AgentWeb agentWeb) {
        super(activity, agentWeb);
        uploadQueue = new ConcurrentLinkedQueue<>();
        // The handler gets its own thread, so polling the queue and starting token requests happen
        // off the main thread.
        HandlerThread handlerThread = new HandlerThread("MediaHandler");
        handlerThread.start();
        handler = new UploadHandler(handlerThread.getLooper());
    }

    @Override
    public String handle(String requestData) {
        LogUtils.wTag("Inject", "handle successful");
        // Without a host activity nothing can be launched, so error type 1 is sent and the busy
        // flag is never set.
        if (getActivity() == null) {
            sendErrorCallback(1);
            return null;
        }
        // A request that arrives while another is in progress is dropped with no callback.
        if (uploading) {
            return null;
        }
        uploading = true;
        // Missing fields fall back to defaults: optString gives an empty string and optInt gives
        // 0, so a request without maxNum is rejected by the maxNum == 0 check below.
        JSONObject jsonObject = JsonUtil.fromJson(requestData);
        String type = jsonObject.optString("type");
        int requestType = jsonObject.optInt("requestType");
        jsonObject.optInt("isSave");
        int maxNum = jsonObject.optInt("maxNum");
        // {"type":"camera","isSave":1,"maxNum":9,"requestType": 0 }

        String token = jsonObject.optString("token");
        String nonce = jsonObject.optString("nonce");
        // The token and nonce are stored globally before validation; requestUploadToken later
        // reads them back from EChatCore for each queued item.
        WorkOrderToken workOrderToken = new WorkOrderToken(token, nonce);
        EChatCore.getInstance().setWorkOrderToken(workOrderToken);
        // Each rejection clears uploading first, so later requests are not blocked, and then
        // reports error type 0.
        if (maxNum == 0) {
            uploading = false;
            sendErrorCallback(0);
            return null;
        }
        if (!"camera".equals(type) && !"gallery".equals(type) && !"all".equals(type)) {
            uploading = false;
            sendErrorCallback(0);
        } else {
            openMedia(type, requestType, maxNum);
        }
        return null;
    }

    @Override
    public int getType() {
        return HANDLE_TYPE;
    }

    /**
     * The camera needs the storage, camera and microphone permission groups, and the gallery is
     * given maxNum; any other type opens nothing and only clears the busy flag.
     */
    public void openMedia(String type, int requestType, int maxNum) {
        if ("camera".equals(type)) {
            PermissionUtils.permission(
                    "android.permission-group.STORAGE"
                    , "android.permission-group.CAMERA"
                    , "android.permission-group.MICROPHONE")
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            PermissionHelper.showRationaleDialog(shouldRequest, getActivity());
                        }
                    }).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    long size = SdkConfig.getConfig().uploadFileSize;
                    // A configured limit of 0 means unset, so the camera screen gets 5 * 1024 *
                    // 1024 = 5242880 instead.
                    intent.putExtra("extra_size", size == 0 ? 5 * 1024 * 1024L : size);
                    // onActivityResult matches request code 17022 to recognise the camera screen's
                    // reply.
                    getActivity().startActivityForResult(intent, 17022);
                }

                @Override
                public void onDenied() {
                    // A denial ends the request, so the flag is cleared before the dialog is
                    // shown.
                    uploading = false;
                    PermissionHelper.showDeniedDialog(getActivity());
                }
            }).request();

        } else if ("gallery".equals(type)) {
            // The flag stays set until the gallery's result comes back through onActivityResult.
            galleryEvent.launchGallery(getActivity(), false, maxNum);
        } else {
            uploading = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.wTag("Inject", "onResult successful");
        // GalleryEvent sees every result first; when it returns true the result was its own, so
        // the callbacks below handle any picks and only the busy flag is left to clear.
        if (galleryEvent.handleActivityResult(getActivity(), requestCode, resultCode, data, new GalleryEvent.OnResultCallback() {
            // A single gallery image is compressed as a one-element array, whether it arrives as a
            // content URI or as a file path.
            @Override
            public void onUriResult(boolean isPreview, Uri uri) {
                // 相册
                compressUris(new Uri[]{uri});
            }

            @Override
            public void onPathResult(boolean isPreview, String path) {
                // 相册
                compressFiles(new String[]{path});
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onThumbnailResult(boolean isPreview, String videoFilePath, Uri uri) {
                // Videos skip compression and are queued as fileType 4, by URI string or by path.
                LogUtils.iTag("EChat_Handle", "onVideoResult", isPreview, videoFilePath, uri);
                // 视频
                enqueueAndNotify(uri.toString(), 4);
            }

            @Override
            public void onPathResult(boolean b, String thumbPath, String videoPath) {
                LogUtils.iTag("EChat_Handle", "onVideoResult", b, thumbPath, videoPath);
                // 视频
                enqueueAndNotify(videoPath, 4);
            }

            @Override
            public void onUriResult(Uri uri) {

            }
        })) {
            uploading = false;
            return;
        }

        // For the camera, result 101 carries a photo path, 102 an image and video pair, and 103
        // only triggers the permission toast; any other code falls through and clears the flag.
        if (requestCode == 17022) {
            if (resultCode == 101) {
                // 拍照
                String photoPath = CameraActivity.getImagePath(data);
                if (!TextUtils.isEmpty(photoPath)) {
                    // A photo can come back as a content URI or as a plain file path, and the two
                    // take different compression routes.
                    if (EChatUtils.isContent(photoPath)) {
                        compressUris(new Uri[]{Uri.parse(photoPath)});
                    } else {
                        compressFiles(new String[]{photoPath});
                    }

                } else {
                    // An empty path leaves nothing to upload, so the request ends here; the
                    // non-empty branches return with the flag still set, and the compression
                    // listener clears it.
                    uploading = false;
                }
                return;
            }
            if (resultCode == 102) {
                // 视频
                String imagePath = CameraActivity.getImagePath(data);
                String videoPath = CameraActivity.getVideoPath(data);
                // If either path is a content URI the video is checked as a URI, otherwise as a
                // file; only a passing check queues it, and a failing check shows that check's
                // message instead.
                if (EChatUtils.isContent(imagePath) || EChatUtils.isContent(videoPath)) {
                    Uri videoUri = Uri.parse(videoPath);
                    int check = CustomTabLauncher.checkVideoUri(getActivity(), Uri.parse(videoPath));
                    boolean permissionGranted = CustomTabLauncher.PermissionCheckResult.isSuccess(check);
                    if (permissionGranted) {
                        enqueueAndNotify(videoUri.toString(), 4);
                    } else {
                        ToastUtils.showLongSafe(CustomTabLauncher.PermissionCheckResult.getMessage(check));
                    }
                } else {
                    int check = CustomTabLauncher.checkVideoFile(videoPath);
                    boolean permissionGranted = CustomTabLauncher.PermissionCheckResult.isSuccess(check);
                    if (permissionGranted) {
                        enqueueAndNotify(videoPath, 4);
                    } else {
                        ToastUtils.showLongSafe(CustomTabLauncher.PermissionCheckResult.getMessage(check));
                    }
                }
            }

            if (resultCode == 103) {
                ToastUtils.showShortSafe(I18nUtils.getInstance(getActivity()).getString("checkCameraPermission"));
            }

        }
        // Reached for result 102, 103, other result codes and other request codes; queued videos
        // keep uploading without the flag.
        uploading = false;
    }

    private void compressFiles(String... files) {
        // A null or empty input returns before anything is compressed.
        if (files == null || files.length == 0) {
            return;
        }
        String cacheDir = PathUtils.getInternalAppCachePath();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // compress
        compressAndUpload(Arrays.asList(files));
    }

    private void compressUris(Uri... uris) {
        if (uris == null || uris.length == 0) {
            return;
        }
        // compress
        compressAndUpload(Arrays.<Uri>asList(uris));
    }

    /**
     * Output goes into the app cache directory, and each compressed file or URI reaches the
     * listener, where it is queued as fileType 1.
     */
    private <T> void compressAndUpload(List<T> files) {
        String cacheDir = PathUtils.getInternalAppCachePath();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Luban.with(getActivity()).load(files).ignoreBy(2048).setTargetDir(cacheDir).setCompressListener(new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFileReady(File file) {
                String absolutePath = file.getAbsolutePath();
                // The flag is cleared as soon as output is ready, so a new request can start while
                // this upload is still waiting in the queue.
                uploading = false;
                enqueueAndNotify(absolutePath, 1);
            }

            @Override
            public void onUriReady(Uri uri) {
                // A URI result must first become a real file; the copy runs on the task executor,
                // and a URI seen before reuses its earlier copy from the LRU cache.
                uploading = false;
                EChatCore.getTaskExecutorsInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String cachedPath = getCachedPath(uri);
                        if (TextUtils.isEmpty(cachedPath)) {
                            cachedPath = copyUriToCache(uri);
                            if (TextUtils.isEmpty(cachedPath)) {
                                // A URI that cannot be opened is reported as error type 1 and is
                                // never queued.
                                sendErrorCallback(1);
                                return;
                            }
                            cacheUriPath(uri, cachedPath);
                        }
                        enqueueAndNotify(cachedPath, 1);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                // handle exception
                LogUtils.eTag("EChat_Handle", e);
                // A compression failure reports error type 1 and ends the request.
                UploadMediaV2.this.sendErrorCallback(1);
                uploading = false;
            }
        }).launch();
    }

    private void enqueueAndNotify(String filePath, int fileType) {
        // Queues the item and announces it to the page as prepareUpload before making sure a tick
        // will run.
        enqueueMedia(filePath, fileType);
        // Posts only when no tick is pending. While items come, the handler re-posts itself every
        // second, so later items join the existing loop.
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessage(MSG_UPLOAD);
        }
    }

    private void enqueueMedia(String filePath, int fileType) {
        UploadMediaObject uploadMediaObject = new UploadMediaObject(filePath, fileType);
        uploadQueue.offer(uploadMediaObject);
        notifyPrepareUpload(uploadMediaObject);
    }

    /**
     * 拿到上传token之前通知给js
     */
    public void notifyPrepareUpload(UploadMediaObject uploadMediaObject) {
        // The object is serialized with JsonUtil.toJSON and parsed back, so it nests inside the
        // event as a JSON object rather than as a string.
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("functionName", "prepareUpload");
            JSONObject value = JsonUtil.fromJson(JsonUtil.toJSON(uploadMediaObject));
            eventObject.put("value", value);
            agentWeb.c().a("callEchatJsConnect", eventObject.toString());
        } catch (JSONException e) {
            LogUtils.eTag("EChat_Handle", e);
        }
    }

    /**
     * 通知上传结果给js
     */
    public void notifyUploadResult(UploadMediaObject uploadMediaObject) {
        // Here it is called only after sendStatus is set to 3; the page gets it under the name
        // uploadSuccess, with that status inside value.
        LogUtils.iTag("[feat]", "error - " + JsonUtil.toJSON(uploadMediaObject));
        EChatUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("functionName", "uploadSuccess");
                    JSONObject value = JsonUtil.fromJson(JsonUtil.toJSON(uploadMediaObject));
                    eventObject.put("value", value);
                    agentWeb.c().a("callEchatJsConnect", eventObject.toString());
                } catch (JSONException e) {
                    LogUtils.eTag("EChat_Handle", e);
                }
            }
        });
    }

    private String getCachedPath(Uri uri) {
        return getUriCache().get(uri.toString());
    }

    private void cacheUriPath(Uri key, String path) {
        getUriCache().put(key.toString(), path);
    }

    /**
     * LruCache counts entries by default, so at most 100 URI-to-path pairs are kept and the least
     * recently used pair is evicted.
     */
    private android.util.LruCache<String, String> getUriCache() {
        if (uriCache == null) {
            uriCache = new android.util.LruCache<>(100);
        }
        return uriCache;
    }

    /**
     * Copies the URI content to <cache>/Upload/<unique>/<name> and returns that path, so copies
     * with the same name do not overwrite each other.
     */
    private String copyUriToCache(Uri uri) {
        // The timestamp names the file, as the current milliseconds followed by .jpg, when the
        // provider gives no usable display name.
        long current = System.currentTimeMillis();
        Cursor query = getActivity().getContentResolver().query(uri, null, null, null, null);
        String displayName;
        // A null cursor or an empty result leaves the name empty, and the fallback below replaces
        // it.
        if (query == null || !query.moveToFirst()) {
            displayName = "";
        } else {
            displayName = query.getString(query.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        if (query != null) {
            query.close();
        }

        if (TextUtils.isEmpty(displayName)) {
            displayName = current + ".jpg";
        }
        // getName keeps only the last path segment, so a provider name such as a/b.png becomes
        // b.png; the next check replaces names that end up empty, . or ..
        displayName = new File(displayName).getName();
        if (TextUtils.isEmpty(displayName) || ".".equals(displayName) || "..".equals(displayName)) {
            displayName = current + ".jpg";
        }
        String path = PathUtils.getInternalAppCachePath()
                + File.separator + "Upload" + File.separator + UUID.randomUUID().toString()
                + File.separator + displayName;
        // The UUID directory is always new, so its parent directories are created here before
        // writing.
        File dir = new File(path);
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream is = null;
        try {
            parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");
            is = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
        } catch (FileNotFoundException ignored) {
        }
        // A FileNotFoundException from openFileDescriptor leaves is null, and the caller turns the
        // null return into error type 1.
        if (is == null) {
            return null;
        }
        FileIOUtils.writeFileFromIS(dir, is);
        try {
            parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
        return path;
    }

    /**
     * Callback when an error occurs
     * @param type errorType
     */
    private void sendErrorCallback(int type) {
        // The payload is built on the calling thread and only the dispatch is posted to the UI
        // thread; for type 1 it reads
        // {"functionName":"errorCallback","value":{"errorFunctionName":"uploadMediaV2","type":1}}.
        try {
            final JSONObject a = new JSONObject();
            JSONObject b = new JSONObject();
            b.putOpt("errorFunctionName", UploadMediaV2.FUNCTION_NAME);
            b.putOpt("type", type);
            a.putOpt("functionName", "errorCallback");
            a.putOpt("value", b);
            EChatUtils.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    agentWeb.c().a("callEchatJs", a.toString());
                }
            });
        } catch (JSONException e) {
            LogUtils.eTag("EChat_Handle", e);
        }
    }

    /**
     * Called after a token response without a usable token. Once getRotateCounter is above 2 it
     * swaps the login type between 1 and 2 (2 or above becomes 1) and resets sessionFrom to 0;
     * otherwise sessionFrom becomes the counter plus 1, so a counter of 1 gives 2. The next
     * requestUploadToken picks its endpoint from the login type.
     */
    private void switchServer() {
        if (EChatCore.getInstance().getRotateCounter() > 2) {
            if (EChatCore.getInstance().getLoginType() >= 2) {
                EChatCore.getInstance().setLoginType(1);
            } else if (EChatCore.getInstance().getLoginType() == 1) {
                EChatCore.getInstance().setLoginType(2);
            }
            EChatCore.getInstance().setSessionFrom(0);
        } else {
            EChatCore.getInstance().setSessionFrom(EChatCore.getInstance().getRotateCounter() + 1);
        }
    }

    /**
     * Runs on the MediaHandler thread; each MSG_UPLOAD tick takes at most one item from the queue.
     */
    public class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD:
                    // Removing pending ticks first means only one delayed tick is ever waiting
                    // after this one.
                    removeMessages(MSG_UPLOAD);
                    UploadMediaObject uploadMediaObject = uploadQueue.poll();
                    if (uploadMediaObject != null) {
                        // An item whose sendStatus is not 0 leaves the queue without a token
                        // request.
                        if (uploadMediaObject.sendStatus == 0) {
                            requestUploadToken(uploadMediaObject);
                        }
                        // Re-arms one second after each item taken, so at most one token request
                        // starts per second; a tick that finds the queue empty ends the loop.
                        sendEmptyMessageDelayed(MSG_UPLOAD, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A login type outside 1..2 is treated as 1, so the endpoint index loginType - 1 is 0 or 1; a
     * login type of 0 or 3 both use index 0. The same value is written into the token as
     * uploadServiceType.
     */
    private void requestUploadToken(final UploadMediaObject uploadMediaObject) {
        int loginType = EChatCore.getInstance().getLoginType();
        if (loginType > 2 || loginType < 1) {
            loginType = 1;
        }
        final int serviceType = loginType;
        String url = "https://" + EChatCore.getInstance().getApiHost() + EChatConstants.HTTP_MEIDA_TOEKN[loginType - 1];
        // Each queued item makes its own request with tokenNum 1 and its own fileType.
        EChatHttpClient.getInstance(getActivity()).request(
                url,
                0,
                new HashMap<String, String>() {{
                    put("token", EChatCore.getInstance().getWorkOrderToken().token);
                    put("nonce", EChatCore.getInstance().getWorkOrderToken().nonce);
                    put("companyId", String.valueOf(EChatCore.getInstance().getCompanyId()));
                    put("requesterVisitorId", EChatCore.getInstance().getVisitorId());
                    put("fileType", String.valueOf(uploadMediaObject.fileType));
                    put("tokenNum", "1");
                }}
                , new EChatHttpClient.ResultCallback<String>() {
                    @Override
                    public void onError(String e) {
                        LogUtils.eTag("EChat_Handle", e);
                        // A network error marks the item 3 and tells the page, without rotating
                        // servers.
                        uploadMediaObject.sendStatus = 3;
                        notifyUploadResult(uploadMediaObject);
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JsonUtil.fromJson(response);
                        JSONObject result = jsonObject.optJSONObject("result");
                        // A response counts only if successful is 1 and dataType is 4, and only
                        // the first element of data is used.
                        if (jsonObject.optInt("successful") == 1 && result.optInt("dataType") == 4) {
                            JSONObject obj = result.optJSONArray("data").optJSONObject(0);
                            if (obj == null) {
                                // A missing token object counts as failure: the server settings
                                // rotate for later requests and the item is reported with status
                                // 3.
                                switchServer();
                                uploadMediaObject.sendStatus = 3;
                                notifyUploadResult(uploadMediaObject);
                            } else {
                                try {
                                    obj.putOpt("uploadServiceType", serviceType);
                                } catch (JSONException ignored) {
                                }
                                // The token JSON travels inside the object to UploadV2Service,
                                // which performs the upload.
                                uploadMediaObject.tokenString = obj.toString();
                                // the upload token is not logged
                                LogUtils.iTag("[feat]", "upload token received, fileType: " + uploadMediaObject.fileType);
                                UploadV2Service.startUpload(getActivity(), uploadMediaObject, 2);
                            }
                        } else {
                            switchServer();
                            uploadMediaObject.sendStatus = 3;
                            notifyUploadResult(uploadMediaObject);
                        }
                    }
                });
    }

    private Activity getActivity() {
        return getHostActivity();
    }
}
