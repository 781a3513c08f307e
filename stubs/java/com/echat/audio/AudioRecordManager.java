// Stand-in for the chat SDK's audio module (com.echat.audio, a companion AAR of the EChat customer-service SDK,
// modelled on RongCloud's AudioRecordManager/AudioPlayManager), which Maven Central does not serve.
// Only the members the app calls, written from its callers (RecordEvent, EChatChatActivity).
// Records with the platform MediaRecorder (AAC in an ADTS file under the save path).
package com.echat.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {
    private static final int TICK_MS = 150;
    private static final int MIN_SECONDS = 1;

    private static AudioRecordManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener listener;
    private int maxDuration = 60;
    private String savePath;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int elapsed = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            if (elapsed >= maxDuration) {
                if (listener != null) {
                    listener.onTimeout(0);
                }
                stopRecord();
                return;
            }
            if (listener != null) {
                int amplitude = recorder.getMaxAmplitude();
                int level = amplitude <= 1 ? 0 : (int) Math.min(100, 20 * Math.log10(amplitude));
                listener.onVolumeChanged(level);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private AudioRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager(context);
        }
        return instance;
    }

    /** Longest recording, in seconds. */
    public void setMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    /** Directory the recordings are written to. */
    public void setSavePath(String path) {
        this.savePath = path;
    }

    public void setRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        File dir = savePath != null ? new File(savePath) : context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, System.currentTimeMillis() + ".aac");
        if (listener != null) {
            listener.onInitView();
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            file.delete();
            file = null;
            if (listener != null) {
                listener.onRelease();
            }
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onStart();
            listener.onRecording();
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    /** Pauses the running recording (platform support from API 24). */
    public void pauseRecord() {
        if (recorder != null) {
            try {
                recorder.pause();
            } catch (RuntimeException ignored) {
                // not recording
            }
        }
    }

    /** Ends the recording: onFinish with the file, or onTooShort (file dropped) under one second. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean ok = stopRecorder();
        File done = file;
        file = null;
        if (listener != null) {
            if (!ok || seconds < MIN_SECONDS) {
                done.delete();
                listener.onTooShort();
            } else {
                listener.onFinish(Uri.fromFile(done), Math.min(seconds, maxDuration));
            }
            listener.onRelease();
        }
    }

    /** Drops the running recording, if any. */
    public void releaseRecord() {
        if (recorder != null) {
            stopRecorder();
            if (file != null) {
                file.delete();
                file = null;
            }
            if (listener != null) {
                listener.onRelease();
            }
        }
    }

    public void destroy() {
        releaseRecord();
        listener = null;
        synchronized (AudioRecordManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private boolean stopRecorder() {
        handler.removeCallbacks(ticker);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
