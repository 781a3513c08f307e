/*
 * Uploads the local media behind each stored chat message that carries a given client file id, as
 * a multipart form, to a server picked from the configured upload service list. start queues an
 * intent, and the worker thread reads the id back and loads the matching stored messages. Each
 * message is converted to a local message, and its form fields are built from the server's
 * parameter template plus the media token JSON stored on the message. Videos send a thumbnail form
 * before the video form. Progress, success and failure are written into the message, saved through
 * the message repository and pushed to the UI by saveAndNotify. saveClientFileId and
 * removeClientFileId keep a process-wide list of tracked ids and their statuses in the memory
 * cache.
 */
package com.landaria.echatsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.model.UploadServiceData;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.TimeUtils;
import com.landaria.echatsdk.utils.privacy.ChatHandler;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UploadService extends IntentService {
    private static final String TAG = "EChat_UploadService";
    /**
     * Intent action that onHandleIntent accepts; intents with any other action are ignored.
     */
    private static final String UPLOAD_ACTION = "com.landaria.echatsdk.service.action.UPLOAD";
    /**
     * Extra key under which start stores the client file id and onHandleIntent reads it back.
     */
    private static final String EXTRA_CLIENT_FILE_ID = "com.landaria.echatsdk.CLIENT_FILEID";
    private static final long PROGRESS_INTERVAL_MILLIS = 500;

    /**
     * Static, so it is shared by every instance in the process. Each change is stored again in the
     * memory cache under the key "clientFileIds", so that cache entry reflects the current list.
     */
    private static final ArrayList<String> clientFileIds = new ArrayList<>();

    public UploadService() {
        // IntentService uses this name for its worker thread.
        super("UploadService");
    }

    /**
     * Forgets a client file id after a failed upload. It drops the cached status, removes one
     * occurrence of the id from the shared list and stores the list again.
     */
    private void removeClientFileId(String clientFileId) {
        EChatCore.getInstance().getCacheMemoryUtils().remove(clientFileId);
        clientFileIds.remove(clientFileId);
        EChatCore.getInstance().getCacheMemoryUtils().put("clientFileIds", clientFileIds);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is skipped, as is any action other than upload.
        if (intent != null) {
            final String action = intent.getAction();
            if (UPLOAD_ACTION.equals(action)) {
                final String fileId = intent.getStringExtra(EXTRA_CLIENT_FILE_ID);
                // getStringExtra returns null when the extra is absent, and that null is passed on
                // unchanged.
                upload(fileId);
            }
        }
    }


    /**
     * Starts this service to perform action Upload. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void start(Context context, String clientFileId) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(UPLOAD_ACTION);
        intent.putExtra(EXTRA_CLIENT_FILE_ID, clientFileId);
        context.startService(intent);
    }

    /**
     * Runs on the worker thread for one client file id, handling the messages in order. An
     * exception on one message moves on to the next. A missing server list, service type or
     * service, a missing file, or malformed video parameters ends the whole call, so later
     * messages are left untouched.
     */
    private void upload(String clientFileId) {
        List<WebSocketMessage> webSocketMessages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySyncInClientFileId(clientFileId);

        // No stored message for this id means there is nothing to upload.
        if (webSocketMessages.isEmpty()) {
            return;
        }
        for (WebSocketMessage webSocketMessage : webSocketMessages) {
            // Converts the stored record into a typed local message. For file type 4 it is later
            // cast to VideoLocalMsg, so the conversion must return that subtype for videos.
            final LocalMsg localMsg = ChatHandler.toLocalMessage(webSocketMessage);

            // only messages belonging to this client file are uploaded
            if (!localMsg.getClientFileId().equals(clientFileId)) {
                continue;
            }

            // Configured list of upload servers; its datas entry is looked up by the
            // uploadServiceType read from the message's media token JSON.
            UploadServiceData uploadServiceBean = SdkConfig.getUploadServiceData();

            // Without a server list no message can be uploaded. This one is marked with status 3,
            // its token JSON is dropped and the loop ends.
            if (uploadServiceBean.datas == null) {
                LogUtils.wTag(TAG, "[uploading] upload server list is error, cancel");

                localMsg.sendStatus = 3;
                localMsg.originMediaTokenMsgJson = null;
                localMsg.isUploading = false;
                saveAndNotify(localMsg, webSocketMessage);
                return;
            }

            // The media token JSON supplies both the service type and the values that fill the
            // form template below.
            JSONObject handShakeDataJsonObj = JsonUtil.fromJson(localMsg.originMediaTokenMsgJson);

            int uploadServiceType;
            String uploadUrl;
            String uploadUrlParams;

            try {
                // Without a service type the call ends here, and the message keeps its current
                // status and token.
                if (!handShakeDataJsonObj.has("uploadServiceType")) {
                    LogUtils.wTag(TAG, "[uploading] upload params is error, cancel");

                    return;
                }

                uploadServiceType = handShakeDataJsonObj.getInt("uploadServiceType");
                // Looks up the server entry by the numeric type taken from the token JSON.
                HandshakedMsg.FileUploadInfoBean uploadService = uploadServiceBean.datas.get(uploadServiceType);

                // An unknown type marks the message with status 3, clears its token and ends the
                // call.
                if (uploadService == null) {
                    if (EChatCore.isLogEnabled()) {
                        LogUtils.wTag(TAG, "[uploading] upload service is null, cancel");
                    }
                    localMsg.sendStatus = 3;
                    localMsg.originMediaTokenMsgJson = null;
                    localMsg.isUploading = false;
                    saveAndNotify(localMsg, webSocketMessage);
                    return;
                }

                if (EChatCore.isLogEnabled()) {
                    LogUtils.wTag(TAG, "[uploading] upload service is " + JsonUtil.toJSON(uploadService));
                }


                // The HTTPS upload address is preferred; the plain address is used only when the
                // HTTPS one is null or empty.
                uploadUrl = (TextUtils.isEmpty(uploadService.fileUploadHttpsUrl) ? uploadService.fileUploadUrl : uploadService.fileUploadHttpsUrl);
                uploadUrlParams = uploadService.fileUploadParam;
            } catch (Exception e) {
                // A parse or lookup error here skips this message without changing its stored
                // state.
                continue;
            }

            try {
                // file type 4 is a video, uploaded together with its thumbnail
                if (localMsg.fileType != 4) {
                    // Flattens the token JSON into string pairs so that template placeholders can
                    // be looked up by name.
                    Map<String, String> sourceParamsMap = JsonUtil.toMap(JsonUtil.fromJson(localMsg.originMediaTokenMsgJson));
                    String localFile = localMsg.localFile;
                    // A missing path marks the message with status 3 and ends the call, as does a
                    // path whose file does not exist.
                    if (TextUtils.isEmpty(localFile)) {
                        if (EChatCore.isLogEnabled()) {
                            LogUtils.wTag(TAG, TAG + "[uploading] upload file local url is null, cancel ");
                        }

                        localMsg.sendStatus = 3;
                        localMsg.originMediaTokenMsgJson = null;
                        localMsg.isUploading = false;
                        saveAndNotify(localMsg, webSocketMessage);
                        return;
                    }

                    File file = new File(localFile);

                    if (!file.exists()) {
                        if (EChatCore.isLogEnabled()) {
                            LogUtils.wTag(TAG, TAG + "[uploading] upload file  is not exist, cancel ");
                        }

                        localMsg.sendStatus = 3;
                        localMsg.originMediaTokenMsgJson = null;
                        localMsg.isUploading = false;
                        saveAndNotify(localMsg, webSocketMessage);
                        return;
                    }

                    // LinkedHashMap keeps the template's field order, and the file is added last.
                    Map<String, Object> postParams = new LinkedHashMap<>();

                    // Each comma-separated template entry yields at most one form field. For an
                    // entry such as token=${upToken}, key is the text before the last '=' (token).
                    // Value is the name inside ${...} (upToken), which is then looked up in the
                    // token map.
                    if (!TextUtils.isEmpty(uploadUrlParams)) {
                        List<String> params = Arrays.asList(RegexUtils.getSplits(uploadUrlParams, ","));

                        if (!params.isEmpty()) {
                            for (int i = 0; i < params.size(); i++) {
                                List keyRegexp = RegexUtils.getMatches("^.+(?=\\=)", params.get(i));
                                List valueRegexp = RegexUtils.getMatches("(?<=\\$\\{)[^\\}\\)]+", params.get(i));

                                String key = null;
                                if (!keyRegexp.isEmpty()) {
                                    key = (String) keyRegexp.get(0);
                                }

                                String value = null;
                                List<String> splits = null;
                                if (!valueRegexp.isEmpty()) {
                                    value = (String) valueRegexp.get(0);

                                    // The file-name fields get the local file's name rather than a
                                    // token value. For example, /sdcard/a/pic.jpg gives pic.jpg
                                    // and attachment;filename=pic.jpg.
                                    if ("x:filename".equals(key)) {
                                        postParams.put(key, new File(localFile).getName());
                                        continue;
                                    }

                                    if ("Content-Disposition".equals(key)) {
                                        postParams.put(key, "attachment;filename=" + new File(localFile).getName());
                                        continue;
                                    }

                                } else {
                                    // An entry without ${...} is taken as a literal. For
                                    // bucket=photos the pieces are bucket and photos, and photos
                                    // is sent as it is.
                                    splits = Arrays.asList(RegexUtils.getSplits(params.get(i), "="));

                                    if (!splits.isEmpty() && splits.size() >= 2) {
                                        LogUtils.iTag(TAG, "key is == " + key.equals(splits.get(0)));
                                        LogUtils.iTag(TAG, "value is " + splits.get(1));
                                        postParams.put(key, splits.get(1));
                                        continue;
                                    }
                                }

                                // A placeholder whose name is absent from the token map is left
                                // out of the form rather than sent empty.
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && sourceParamsMap.containsKey(value)) {
                                    postParams.put(key, sourceParamsMap.get(value));
                                }
                            }
                        }
                    }

                    // The file itself goes under the form field named file, after all template
                    // fields.
                    postParams.put("file", new File(localFile));

                    LogUtils.wTag(TAG, TAG + String.format(" upload url:%s, postParams:%s", uploadUrl, JsonUtil.toJSON(postParams)));

                    // Records the id with the message's current status before the request starts.
                    saveClientFileId(clientFileId, localMsg.sendStatus);
                    // Copied into a final variable so the anonymous callback can reach the stored
                    // record.
                    final WebSocketMessage finalWebSocketMessage = webSocketMessage;
                    // The callback holds its own reference to the message and its own progress
                    // state, and each update is serialized into the same stored record.
                    EChatHttpClient.getInstance(this).uploadFormSync(uploadUrl, postParams, new EChatHttpClient.ProgressCallback<String>() {
                        LocalMsg msg = localMsg;

                        public long lastTime = TimeUtils.getNowMills();
                        public float progress;

                        @Override
                        public void onProgress(long total, long current) {
                            // File type 3 gets no progress updates, only the final result.
                            if (localMsg.fileType == 3) {
                                return;
                            }
                            // Percent of bytes sent; for example, 512 of 2048 gives 25.0. An
                            // update is saved only after progress has grown by at least one point
                            // and more than 200 ms have passed since the last one. This limits
                            // writes and UI events.
                            float fProgress = current * 1.0f / total * 100;
                            long now = System.currentTimeMillis();
                            if (fProgress - progress >= 1 && now - lastTime > 200) {
                                progress = fProgress;
                                this.msg.progress = (int) fProgress;
                                lastTime = now;
                                saveAndNotify(this.msg, finalWebSocketMessage);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (EChatCore.isLogEnabled()) {
                                LogUtils.wTag(TAG, "onReqSuccess DEBUG INFO:upload successful - " + data);
                                LogUtils.dTag(TAG, "onReqSuccess DEBUG INFO:upload successful - " + msg.toString());
                            }

                            JSONObject jsonObject = JsonUtil.fromJson(data);

                            // An errorCode of 1 in the reply gives status 2. Any other code, or a
                            // missing one (read as 0), gives status 3.
                            if (jsonObject.optInt("errorCode", 0) == 1) {
                                msg.sendStatus = 2;
                            } else {
                                msg.sendStatus = 3;
                            }

                            // The final status is set before saveClientFileId, so the cache holds
                            // the outcome rather than the earlier status.
                            msg.isUploading = false;
                            msg.progress = 100;

                            //changed file sendstatus
                            saveClientFileId(clientFileId, msg.sendStatus);
                            saveAndNotify(msg, finalWebSocketMessage);
                        }

                        @Override
                        public void onError(String error) {
                            if (EChatCore.isLogEnabled()) {
                                LogUtils.iTag(TAG, "onReqFailed: " + error);
                            }

                            // On failure, progress resets to 0, the message is saved with status 3
                            // and the id leaves the tracked list.
                            msg.isUploading = false;
                            msg.sendStatus = 3;
                            msg.progress = 0;
                            saveAndNotify(msg, finalWebSocketMessage);
                            removeClientFileId(clientFileId);
                        }
                    });
                } else {
                    // Videos send two forms, a thumbnail and the video. They share template fields
                    // but differ in how array values are split.
                    VideoLocalMsg videoMsg = (VideoLocalMsg) localMsg;
                    String localVideoName = videoMsg.localVideoName;
                    String localVideoPath = videoMsg.localVideoPath;
                    final WebSocketMessage finalWebSocketMessage = webSocketMessage;
                    String localThumbnailPath = videoMsg.localThumbnailPath;

                    final LocalMsg finalLocalMsg = localMsg;
                    String originMediaTokenMsgJson = videoMsg.originMediaTokenMsgJson;

                    // Both maps are LinkedHashMaps, so field order follows the template, and each
                    // file is added last.
                    Map<String, Object> videoParamsMap = new LinkedHashMap<>();

                    Map<String, Object> thumbnailParamsMap = new LinkedHashMap<>();

                    if (!TextUtils.isEmpty(uploadUrlParams)) {
                        // Parses the template entries the same way as for single files.
                        List<String> params = Arrays.asList(RegexUtils.getSplits(uploadUrlParams, ","));
                        if (!params.isEmpty()) {
                            for (int i = 0; i < params.size(); i++) {
                                List keyRegexp = RegexUtils.getMatches("^.+(?=\\=)", params.get(i));
                                List valueRegexp = RegexUtils.getMatches("(?<=\\$\\{)[^\\}\\)]+", params.get(i));

                                String key = null;
                                if (!keyRegexp.isEmpty()) {
                                    key = (String) keyRegexp.get(0);
                                }

                                String value = null;
                                List<String> splits = null;
                                if (!valueRegexp.isEmpty()) {
                                    value = (String) valueRegexp.get(0);

                                    // Only the video form gets the file-name fields, filled with
                                    // the stored video name.
                                    if ("x:filename".equals(key)) {
                                        videoParamsMap.put(key, localVideoName);
                                        continue;
                                    }

                                    if ("Content-Disposition".equals(key)) {
                                        videoParamsMap.put(key, "attachment;filename=" + localVideoName);
                                        continue;
                                    }

                                } else {
                                    splits = Arrays.asList(RegexUtils.getSplits(params.get(i), "="));

                                    if (!splits.isEmpty() && splits.size() >= 2) {
                                        LogUtils.iTag(TAG, "key is == " + key.equals(splits.get(0)));
                                        LogUtils.iTag(TAG, "value is " + splits.get(1));
                                        videoParamsMap.put(key, splits.get(1));
                                        continue;
                                    }
                                }
                                // Here the placeholder is read straight from the token JSON rather
                                // than from a flattened map, so an array value can be split
                                // between the two forms.
                                try {
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                        JSONObject handShakeDataJsonObj1 = new JSONObject(originMediaTokenMsgJson);

                                        if (!handShakeDataJsonObj1.isNull(value)) {
                                            String data = handShakeDataJsonObj1.getString(value);
                                            JSONTokener jsonTokener = new JSONTokener(data);
                                            Object json = jsonTokener.nextValue();
                                            // A two-element array gives the thumbnail its first
                                            // element and the video its second, and the first is
                                            // also sent to the video form as x:preKey. For
                                            // example, ["t1","v1"] gives the thumbnail key=t1 and
                                            // the video key=v1 with x:preKey=t1.
                                            if (json instanceof JSONArray) {
                                                JSONArray jsonArray = (JSONArray) json;
                                                int length = jsonArray.length();
                                                if (length == 2) {
                                                    thumbnailParamsMap.put(key, jsonArray.get(0));
                                                    videoParamsMap.put("x:preKey", jsonArray.get(0));
                                                    videoParamsMap.put(key, jsonArray.get(1));
                                                } else {
                                                    // Any other array length ends the whole call before
                                                    // either form is sent.
                                                    if (EChatCore.isLogEnabled()) {
                                                        LogUtils.wTag(TAG, "[uploading] params is lack, canccel");
                                                    }

                                                    return;
                                                }
                                            } else {
                                                // A plain value goes to both forms unchanged.
                                                thumbnailParamsMap.put(key, handShakeDataJsonObj1.getString(value));
                                                videoParamsMap.put(key, handShakeDataJsonObj1.getString(value));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A bad value skips only this field; the remaining entries are
                                    // still processed.
                                    LogUtils.e(TAG, e);
                                }
                            }
                        }
                    }

                    if (EChatUtils.isContent(localThumbnailPath)) {
                        thumbnailParamsMap.put("file", Uri.parse(localThumbnailPath));
                    } else if (EChatUtils.isFile(localThumbnailPath)) {
                        thumbnailParamsMap.put("file", new File(Uri.parse(localThumbnailPath).getPath()));
                    } else {
                        thumbnailParamsMap.put("file", new File(localThumbnailPath));
                    }

                    if (EChatUtils.isContent(localVideoPath)) {
                        videoParamsMap.put("file", Uri.parse(localVideoPath));
                    } else if (EChatUtils.isFile(localVideoPath)) {
                        videoParamsMap.put("file", new File(Uri.parse(localVideoPath).getPath()));
                    } else {
                        videoParamsMap.put("file", new File(localVideoPath));
                    }

                    LogUtils.wTag(TAG, TAG + String.format(" upload url:%s, thumbnail postParams:%s", uploadUrl, JsonUtil.toJSON(thumbnailParamsMap)));
                    LogUtils.wTag(TAG, TAG + String.format(" upload url:%s, videoParamsMap postParams:%s", uploadUrl, JsonUtil.toJSON(videoParamsMap)));

                    // Service type 2 skips the thumbnail form. For other types the thumbnail
                    // request is issued first, and its result is only logged, so a failed
                    // thumbnail does not stop the video upload.
                    if (uploadServiceType != 2) {
                        EChatHttpClient.getInstance(getApplicationContext())
                                .setContext(UploadService.this)
                                .uploadFormSync(uploadUrl, thumbnailParamsMap, new EChatHttpClient.ProgressCallback<String>() {
                                    @Override
                                    public void onProgress(long total, long current) {

                                    }

                                    @Override
                                    public void onSuccess(String json) {
                                        if (EChatCore.isLogEnabled()) {
                                            LogUtils.iTag(TAG, "onReqSuccess DEBUG INFO:upload video thumbnail successful - " + json);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        if (EChatCore.isLogEnabled()) {
                                            LogUtils.iTag(TAG, "onReqSuccess DEBUG INFO:upload video thumbnail fail - " + error);
                                        }
                                    }
                                });
                    }

                    // The id is recorded with the current status for the video request only, not
                    // for the thumbnail.
                    saveClientFileId(clientFileId, finalLocalMsg.sendStatus);

                    EChatHttpClient.getInstance(getApplicationContext())
                            .setContext(UploadService.this)
                            .uploadFormSync(uploadUrl, videoParamsMap, new EChatHttpClient.ProgressCallback<String>() {
                                // Per-request progress state. The local progress inside onProgress
                                // shadows this field, so this.progress is always the last saved
                                // value.
                                LocalMsg msg = finalLocalMsg;
                                float progress = 0;
                                long lastTime = System.currentTimeMillis();
                                @Override
                                public void onProgress(long total, long current) {
                                    float progress = current * 1.0f / total * 100;
                                    int p = (int) progress;
                                    // A truncated percentage of exactly 10, 50 or 90 is saved at
                                    // once, whatever the time since the last save.
                                    if(p == 10 || p == 50 || p == 90){
                                        this.progress = progress;
                                        this.msg.progress = (int) progress;
                                        saveAndNotify(this.msg, finalWebSocketMessage);
                                    } else {
                                        // Other values are saved at most every 300 ms, and only
                                        // when more than one point above the last saved value.
                                        // After a saved 21.9, a value of 23.4 350 ms later is
                                        // saved, but 22.5 is not. lastTime advances even when the
                                        // update is dropped, so the next check waits another 300
                                        // ms.
                                        long curTimeMillis = System.currentTimeMillis();
                                        long durTimeMillis = curTimeMillis - lastTime;
                                        if(durTimeMillis < 300){
                                            return;
                                        }
                                        lastTime = curTimeMillis;
                                        float diffProgress = progress - this.progress;
                                        if(diffProgress <= 1){
                                            System.out.println("diffProgress < 1%");
                                        }else{
                                            this.progress = progress;
                                            this.msg.progress = (int) progress;
                                            saveAndNotify(this.msg, finalWebSocketMessage);
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(String json) {
                                    if (EChatCore.isLogEnabled()) {
                                        LogUtils.wTag(TAG, "onReqSuccess DEBUG INFO:upload successful - " + json);
                                        LogUtils.dTag(TAG, "onReqSuccess DEBUG INFO:upload successful - " + msg.toString());
                                    }

                                    JSONObject jsonObject = JsonUtil.fromJson(json);

                                    // Same result rule as the single-file upload: errorCode 1
                                    // gives status 2, anything else gives status 3.
                                    if (jsonObject.optInt("errorCode", 0) == 1) {
                                        msg.sendStatus = 2;
                                    } else {
                                        msg.sendStatus = 3;
                                    }

                                    msg.isUploading = false;
                                    msg.progress = 100;

                                    saveClientFileId(clientFileId, msg.sendStatus);
                                    saveAndNotify(msg, finalWebSocketMessage);
                                }

                                @Override
                                public void onError(String error) {
                                    if (EChatCore.isLogEnabled()) {
                                        LogUtils.iTag(TAG, "onReqFailed: " + error);
                                    }

                                    // As for single files, failure resets progress and drops the
                                    // id from the tracked list.
                                    msg.isUploading = false;
                                    msg.sendStatus = 3;
                                    msg.progress = 0;
                                    saveAndNotify(msg, finalWebSocketMessage);
                                    removeClientFileId(clientFileId);
                                }
                            });
                }
            } catch (Exception e) {
                // a failure on this message skips to the next one
                continue;
            }

        }
    }

    /**
     * Writes the message state into its stored record and informs the UI. The message is
     * serialized first, so the stored data keeps originMediaTokenMsgJson even when it is cleared
     * below for the UI payload.
     */
    private void saveAndNotify(final LocalMsg msg, WebSocketMessage webSocketMessage) {
        webSocketMessage.setData(JsonUtil.toJSON(msg));

        // Statuses 2, 3 and 4 stamp the record with the current time. Progress updates under other
        // statuses keep the earlier time.
        if (msg.sendStatus == 3
                || msg.sendStatus == 4
                || msg.sendStatus == 2) {
            webSocketMessage.setTime(TimeUtils.getNowMills());
        }

        if (msg.sendStatus == 2) {
            // erro code is 1 , not to save data
            LogUtils.iTag(TAG, "get errcode = 1, not to save db" + JsonUtil.toJSON(msg));
            return;
        }

        if (msg.sendStatus != 1 || msg.sendStatus != 2) {
            EChatCore.getInstance().getWebSocketMessageRepo().save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                @Override
                public void onLoaded(Long id) {
                }
            });
        }

        // Only statuses 3 and 1 reach the UI, through the uploadProgress event. Clearing the token
        // JSON keeps it out of that payload and out of any later serialization of this same
        // object, such as the next progress save.
        if (msg.sendStatus == 3 || msg.sendStatus == 1) {
            LogUtils.iTag(TAG, "SendStatus.FAILED/SENDING notify ui");
            msg.originMediaTokenMsgJson = null;
            ChatHandler.revokeMessage("uploadProgress", JsonUtil.toJSON(msg));
        }
    }

    /**
     * Stores the status under the id, appends the id to the shared list and stores the list again.
     * It is called before each upload request and again after a reply arrives.
     */
    private void saveClientFileId(String clientFileId, Integer sendStatus) {
        EChatCore.getInstance().getCacheMemoryUtils().put(clientFileId, sendStatus);
        clientFileIds.add(clientFileId);
        EChatCore.getInstance().getCacheMemoryUtils().put("clientFileIds", clientFileIds);
    }
}
