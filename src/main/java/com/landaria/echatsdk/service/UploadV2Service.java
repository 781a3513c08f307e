/*
 * Uploads a chat media file on a background worker and reports progress and the final outcome as
 * JSON to one of two chat handlers. Callers queue work with startUpload. Each request then runs
 * through onHandleIntent and performUpload. performUpload reads an upload-service type from the
 * object's token JSON and picks that server's URL and parameter template. It builds the form
 * fields and sends them with EChatHttpClient. The callback updates the object's sendStatus (1
 * while sending, 2 on success, 3 on failure) and forwards it through broadcastUploadState or
 * dispatchPrivacy. Failures also advance the fail count and upload channel kept in EChatCore.
 */
package com.landaria.echatsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.model.UploadMediaObject;
import com.landaria.echatsdk.model.UploadServiceData;
import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.TimeUtils;
import com.landaria.echatsdk.utils.privacy.ChatHandler;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadV2Service extends IntentService {

    private static final String LOG_TAG = "EChat_UploadService";

    private static final String ACTION_UPLOAD = "com.landaria.echatsdk.service.action.UPLOAD";

    private static final String EXTRA_UPLOAD_MEDIA_OBJECT = "com.landaria.echatsdk.UPLOAD_MEDIA_OBJECT";

    private static final String EXTRA_MESSAGE_FORWARD_TYPE = "com.landaria.echatsdk.MESSAGE_FORWARD_TYPE";

    public UploadV2Service() {
        super("UploadV2Service");
    }

    public static final int FORWARD_TYPE_SAVE = 1;
    public static final int FORWARD_TYPE_DELETE = 2;

    /**
     * Only intents with the upload action are handled. A missing forward type defaults to 1, which
     * is FORWARD_TYPE_SAVE.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final UploadMediaObject uploadMediaObject = intent.getParcelableExtra(EXTRA_UPLOAD_MEDIA_OBJECT);
                final int messageForwardType = intent.getIntExtra(EXTRA_MESSAGE_FORWARD_TYPE, 1);
                performUpload(uploadMediaObject, messageForwardType);
            }
        }
    }

    /**
     * Starts this service to upload the given media object. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpload(Context context, UploadMediaObject uploadMediaObject) {
        startUpload(context, uploadMediaObject, FORWARD_TYPE_SAVE);
    }

    /**
     * The forward type is carried in the intent and later decides which ChatHandler route receives
     * every update for this upload.
     */
    public static void startUpload(Context context, UploadMediaObject uploadMediaObject, int messageForwardType) {
        Intent intent = new Intent(context, UploadV2Service.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_UPLOAD_MEDIA_OBJECT, uploadMediaObject);
        intent.putExtra(EXTRA_MESSAGE_FORWARD_TYPE, messageForwardType);
        context.startService(intent);
    }

    /**
     * Uploads the media object on the service's worker thread.
     */
    private void performUpload(UploadMediaObject uploadMediaObject, int messageForwardType) {
        if (uploadMediaObject == null) {
            return;
        }
        JSONObject jsonObject = JsonUtil.fromJson(uploadMediaObject.tokenString);

        // The token is cleared once parsed, so later JSON serializations of the object sent in
        // broadcasts no longer carry it.
        uploadMediaObject.tokenString = null;
        UploadServiceData uploadServiceData = SdkConfig.getUploadServiceData();

        // optInt yields 0 when the key is absent, so a token without a type looks up entry 0.
        int type = jsonObject.optInt("uploadServiceType");

        HandshakedMsg.FileUploadInfoBean infoBean = uploadServiceData.datas.get(type);

        String uploadUrl = null;

        String fileUploadParam = null;

        if (infoBean == null) {
            LogUtils.wTag(LOG_TAG, "[uploading] upload server list is error, cancel");

            // Status 3 marks a failed upload, and broadcastUploadState forwards it as a finished
            // upload.
            uploadMediaObject.sendStatus = 3;
            broadcastUploadState(uploadMediaObject, messageForwardType);
            return;
        } else {
            // The HTTPS URL is preferred and the plain URL is used only when the HTTPS one is
            // empty.
            if (TextUtils.isEmpty(infoBean.fileUploadHttpsUrl)) {
                uploadUrl = infoBean.fileUploadUrl;
            } else {
                uploadUrl = infoBean.fileUploadHttpsUrl;
            }

            fileUploadParam = infoBean.fileUploadParam;
        }

        String localFile = uploadMediaObject.localFile;

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        if (!TextUtils.isEmpty(fileUploadParam)) {
            // The template is a comma-separated list of key=value entries. A value written as
            // ${name} names a field of the token JSON, and any other value is a literal.
            List<String> splitList = Arrays.asList(RegexUtils.getSplits(fileUploadParam, ","));

            if (!splitList.isEmpty()) {
                for (int i = 0; i < splitList.size(); i++) {
                    String splitStr = splitList.get(i);

                    // The key is everything before the '=' and the placeholder name is the text
                    // after "${" up to '}' or ')'. For example, "token=${uploadToken}" gives the
                    // key "token" and the name "uploadToken".
                    List<String> keyList = RegexUtils.getMatches("^.+(?=\\=)", splitStr);
                    List<String> valueList = RegexUtils.getMatches("(?<=\\$\\{)[^\\}\\)]+", splitStr);

                    String key = null;
                    String value = null;

                    if (!keyList.isEmpty()) {
                        key = keyList.get(0);
                    }

                    if (!valueList.isEmpty()) {
                        value = valueList.get(0);

                        // These two keys ignore their placeholder and take the local file's name
                        // instead, e.g. "x:filename" becomes "photo.jpg" for "/sdcard/photo.jpg".
                        if ("x:filename".equals(key)) {
                            params.put(key, new File(localFile).getName());
                            continue;
                        }

                        if ("Content-Disposition".equals(key)) {
                            params.put(key, "attachment;filename=" + new File(localFile).getName());
                            continue;
                        }
                    } else {
                        // Without a placeholder the entry is literal: "bucket=media" puts "media"
                        // under "bucket". Value is then nulled so the token lookup below is
                        // skipped.
                        List<String> splitList02 = Arrays.asList(RegexUtils.getSplits(splitList.get(i), "="));

                        if (!splitList02.isEmpty() && splitList02.size() >= 2) {
                            params.put(key, splitList02.get(1));
                        }

                        value = null;
                    }

                    // A placeholder missing from the token JSON adds no field at all, rather than
                    // an empty one.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (jsonObject.has(value)) {
                            params.put(key, jsonObject.optString(value));
                        }
                    }
                }
            }
        }

        // The source may be a content URI (passed on as a Uri), a file URI (turned into a File
        // from its path) or a plain path.
        if (EChatUtils.isContent(localFile)) {
            params.put("file", Uri.parse(localFile));
        } else if (EChatUtils.isFile(localFile)) {
            params.put("file", new File(Uri.parse(localFile).getPath()));
        } else {
            params.put("file", new File(localFile));
        }

        // only the keys: the values may carry upload tokens
        LogUtils.iTag("[feat]", params.keySet());

        // The callback holds its own lastProgress and lastTime, so throttling state is per upload
        // and starts at zero progress.
        EChatHttpClient.getInstance(getApplicationContext()).setContext(this).uploadFormSync(uploadUrl, params, new EChatHttpClient.ProgressCallback<String>() {
            float lastProgress;
            long lastTime = TimeUtils.getNowMills();
            private final UploadMediaObject target;

            {
                target = uploadMediaObject;
            }

            @Override
            public void onError(String s) {
                target.sendStatus = 3;
                // Every error counts toward switching upload channels before the failure is
                // reported.
                rotateCounter();
                broadcastUploadState(target, messageForwardType);
            }

            @Override
            public void onSuccess(String s) {
                JSONObject response = JsonUtil.fromJson(s);
                target.sendStatus = 2;

                // Success is forwarded directly rather than through broadcastUploadState, so that
                // the server's parsed response can be attached under "data".
                JSONObject data = JsonUtil.fromJson(JsonUtil.toJSON(target));
                try {
                    data.putOpt("data", response);
                } catch (JSONException e) {
                }

                dispatchPrivacy("uploadSuccess", data.toString(), messageForwardType);
            }

            @Override
            public void onProgress(long total, long progress) {
                target.sendStatus = 1;

                // The percentage is progress over total times 100. For example, 1000 of 2000 bytes
                // gives 50.0.
                float currentProgress = (float) progress / (float) total * 100F;
                long currentTime = System.currentTimeMillis();

                // 10, 50 and 90 percent are always reported; otherwise throttle the updates
                if ((int) currentProgress != 10 && (int) currentProgress != 50 && (int) currentProgress != 90) {
                    // Elsewhere, an update is sent only after at least one point more and over 200
                    // ms since the last update, a jump of ten points, or exactly 100. With the
                    // last update at 12.0, a callback at 13.5 after 150 ms is dropped, while the
                    // same one after 250 ms is sent. Because the check truncates, every callback
                    // from 10.0 to 10.99 is sent, and those do not reset lastTime.
                    if ((currentProgress - lastProgress >= 1 && currentTime - lastTime > 200)
                            || currentProgress - lastProgress >= 10 || currentProgress == 100
                    ) {
                        lastProgress = currentProgress;
                        target.progress = (int) currentProgress;

                        lastTime = currentTime;

                        broadcastUploadState(target, messageForwardType);
                    }
                } else {
                    lastProgress = currentProgress;
                    target.progress = (int) lastProgress;

                    broadcastUploadState(target, messageForwardType);
                }
            }
        });
    }

    /**
     * Both final statuses go out under the method name "uploadSuccess", so receivers must read
     * sendStatus to tell success from failure.
     */
    private void broadcastUploadState(UploadMediaObject uploadMediaObject, int messageForwardType) {
        // statuses 2 and 3 end the upload
        if (uploadMediaObject.sendStatus == 3
                || uploadMediaObject.sendStatus == 2) {

            String jsonString = JsonUtil.toJSON(uploadMediaObject);

            dispatchPrivacy("uploadSuccess", jsonString, messageForwardType);

            return;
        }
        String jsonString = JsonUtil.toJSON(uploadMediaObject);

        dispatchPrivacy("uploadProgress", jsonString, messageForwardType);
    }

    // switches between upload channels 1 and 2 once the failure count has passed 2
    private void rotateCounter() {
        // Up to three failures only raise the count. Once the count exceeds 2, the next failure
        // flips the channel, any value from 2 up becoming 1 and 1 becoming 2. The count is then
        // reset to 0 even when the channel is neither.
        if (EChatCore.getInstance().getUploadFailCount() <= 2) {
            EChatCore.getInstance().setUploadFailCount(EChatCore.getInstance().getUploadFailCount() + 1);
            return;
        }

        if (EChatCore.getInstance().getUploadChannel() >= 2) {
            EChatCore.getInstance().setUploadChannel(1);
        } else if (EChatCore.getInstance().getUploadChannel() == 1) {
            EChatCore.getInstance().setUploadChannel(2);
        }

        EChatCore.getInstance().setUploadFailCount(0);
    }

    /**
     * Save-type uploads go to the chat route and delete-type uploads to the no-chat route. Any
     * other forward type is silently dropped.
     */
    private void dispatchPrivacy(String methodName, String jsonString, int messageForwardType) {
        if (messageForwardType == FORWARD_TYPE_SAVE) {
            ChatHandler.forwardToChat(methodName, jsonString);
        } else if (messageForwardType == FORWARD_TYPE_DELETE) {
            ChatHandler.forwardToNoChat(methodName, jsonString);
        }
    }
}
