/*
 * Wraps a shared AudioRecordManager for the chat screen's voice recording and handles the
 * microphone permission around it. requestRecordPermission reports granted, pending or denied
 * through OnPermissionCallback, using a hardware probe below API 23 and the runtime permission
 * above it. startRecordWithListener only configures the manager (maximum duration, save directory,
 * listener), and startRecord then begins capture. Volume and timeout events reach OnEventCallback
 * as JSON strings, and finished recordings arrive as a Uri with an end type. pauseRecord,
 * stopRecord and releaseRecord pass straight to the manager obtained for the given activity.
 */
package com.landaria.echatsdk.ui.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.echat.audio.AudioRecordManager;
import com.echat.audio.IAudioRecordListener;
import com.landaria.echatsdk.utils.ArgChecker;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.PermissionUtils;
import com.landaria.echatsdk.utils.helper.PermissionHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordEvent {

    public static final String LOG_TAG = "EChat_UI";
    public static final int MAX_RECORD_SECONDS = 60;

    /**
     * Shared by all instances; an empty value means the voice cache directory has not been
     * resolved yet, so it is looked up once on the first startRecordWithListener call and reused
     * afterwards.
     */
    public static String recordPath = "";

    public interface OnPermissionCallback {
        void onPermissionGranted();

        void onPermissionPending();

        void onPermissionDenied();
    }

    public interface OnEventCallback {
        void onRecordEvent(String event);
        void onRecordFinished(Uri uri,int endType);
    }

    public void requestRecordPermission(Activity activity, OnPermissionCallback callback) {
        boolean granted = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
        // Below API 23 the code opens the microphone with isRecordAvailable instead of trusting
        // the permission flag; from API 23 on it uses the runtime permission result.
        if ((Build.VERSION.SDK_INT < 23 ? isRecordAvailable() : granted) && null != callback) {
            callback.onPermissionGranted();
            return;
        }
        // Pending is reported before the system request, so the caller may later get granted or
        // denied for the same call.
        if (null != callback) {
            callback.onPermissionPending();
        }
        // The request is made for the whole microphone permission group rather than the single
        // RECORD_AUDIO permission checked above.
        PermissionUtils.permission("android.permission-group.MICROPHONE")
                .rationale(
                        new PermissionUtils.RationaleListener() {
                            @Override
                            public void onRationale(PermissionUtils.RationaleListener.RationaleRequest request) {
                                // A rationale prompt counts as a denial for the caller, and the
                                // rationale dialog is then shown on the activity.
                                if (null != callback) {
                                    callback.onPermissionDenied();
                                }
                                PermissionHelper.showRationale(request, activity);
                            }
                        })
                .callback(
                        new PermissionUtils.PermissionCallback2() {
                            @Override
                            public void onGranted() {
                                if (null != callback) {
                                    callback.onPermissionGranted();
                                }
                            }

                            @Override
                            public void onDenied() {
                                if (null != callback) {
                                    callback.onPermissionDenied();
                                }
                                PermissionHelper.showDeniedDialog(activity);
                            }
                        })
                .request();
    }

    public void pauseRecord(Activity activity) {
        AudioRecordManager.getInstance(activity).pauseRecord();
    }

    public void stopRecord(Activity activity) {
        AudioRecordManager.getInstance(activity).stopRecord();
    }

    /**
     * The recorder is released first and the manager instance is then destroyed.
     */
    public void releaseRecord(Activity activity) {
        AudioRecordManager.getInstance(activity).releaseRecord();
        AudioRecordManager.getInstance(activity).destroy();
    }

    public void startRecordWithListener(Activity activity,int timeout,final OnEventCallback callback){
        ArgChecker.checkNotNull(new Object[]{activity, callback});
        // A timeout of 0 falls back to the default, so 0 gives 60 seconds and 30 gives 30.
        AudioRecordManager.getInstance(activity).setMaxDuration(timeout==0?MAX_RECORD_SECONDS:timeout);
        if (TextUtils.isEmpty(recordPath)) {
            // The directory is created if it is missing, and its absolute path is cached in
            // recordPath.
            File cacheFile = new File(EChatUtils.getDir("voice"));
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            recordPath = cacheFile.getAbsolutePath();
            LogUtils.iTag(LOG_TAG, "Record path: " + recordPath);
        }

        // Path, duration and listener must be set before startRecord, because this method never
        // starts capture itself.
        AudioRecordManager.getInstance(activity).setSavePath(recordPath);
        AudioRecordManager.getInstance(activity).setRecordListener(
                new IAudioRecordListener() {

                    @Override
                    public void onInitView() {

                    }

                    @Override
                    public void onTimeout(int timeout) {
                        // Produces {"functionName":"voice","value":{"timeout":N}}; on a
                        // JSONException the partly built object is still sent.
                        JSONObject object = new JSONObject();
                        JSONObject voiceObject = new JSONObject();
                        try {
                            object.put("functionName", "voice");
                            voiceObject.put("timeout", timeout);
                            object.put("value", voiceObject);
                        } catch (JSONException e) {
                            LogUtils.eTag(LOG_TAG, e);
                        }
                        callback.onRecordEvent(object.toString());
                    }

                    @Override
                    public void onRecording() {

                    }

                    @Override
                    public void onVolumeChanged(int db) {
                        // Same envelope as the timeout event, with {"db":N} as the value, sent for
                        // every volume change.
                        JSONObject object = new JSONObject();
                        JSONObject voiceObject = new JSONObject();
                        try {
                            object.put("functionName", "voice");
                            voiceObject.put("db", db);
                            object.put("value", voiceObject);
                        } catch (JSONException e) {
                            LogUtils.eTag(LOG_TAG, e);
                        }
                        callback.onRecordEvent(object.toString());
                    }

                    @Override
                    public void onTooShort() {

                    }

                    @Override
                    public void onWillCancel() {

                    }

                    @Override
                    public void onRelease() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(Uri uri,int i) {
                        // The Uri and end type are forwarded unchanged.
                        callback.onRecordFinished(uri,i);
                    }
                });
    }

    public void startRecord(Activity activity) {
        // start recording after recording permission granted.
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            // Nothing happens when RECORD_AUDIO is not granted, and the caller gets no callback
            // for that case.
            AudioRecordManager.getInstance(activity).startRecord();
        }
    }

    /**
     * Checks whether the recording is available
     *
     * @return true if available, false otherwise
     */
    private static boolean isRecordAvailable() {
        // Probes the microphone at 8000 Hz, mono, 16-bit PCM, with the smallest buffer the
        // platform allows for that format.
        int sampleRateInHz = 8000;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // 1280 / 2 = 640 bytes, which is 320 16-bit samples or about 40 ms of audio at 8000 Hz.
        byte[] buffer = new byte[1280 / 2];
        AudioRecord audioRecord = null;
        try {
            audioRecord =
                    new AudioRecord(
                            MediaRecorder.AudioSource.DEFAULT,
                            sampleRateInHz,
                            channelConfig,
                            audioFormat,
                            bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            // Construction or start may throw when the device cannot record; the recorder is
            // released if it was created, and the probe reports unavailable.
            if (null != audioRecord) {
                audioRecord.release();
            }
            return false;
        }
        // A recorder that starts without throwing but is not in the recording state also counts as
        // unavailable.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        // A read that returns no data or an error code means audio is not actually delivered.
        if (audioRecord.read(buffer, 0, buffer.length) <= 0) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        // Every path after a successful start stops and releases the recorder, so the probe never
        // keeps the microphone open.
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
