// Stand-in for the chat SDK's audio module (com.echat.audio, a companion AAR of the EChat customer-service SDK,
// modelled on RongCloud's AudioRecordManager/AudioPlayManager), which Maven Central does not serve.
// Only the members the app calls, written from its callers (RecordEvent, EChatChatActivity).
package com.echat.audio;

import android.net.Uri;

/** Events of one recording, in order: onInitView, onStart, onRecording, onVolumeChanged..., then one of
 * onFinish / onTooShort / onTimeout+onFinish, and onRelease. */
public interface IAudioRecordListener {
    void onInitView();

    /** Seconds left before the maximum duration stops the recording (0 when it has). */
    void onTimeout(int timeout);

    void onRecording();

    /** Input level, 0..100. */
    void onVolumeChanged(int db);

    void onTooShort();

    void onWillCancel();

    void onRelease();

    void onStart();

    /** The recording is saved at uri; duration in seconds. */
    void onFinish(Uri uri, int duration);
}
