// Stand-in for the chat SDK's audio module (com.echat.audio, a companion AAR of the EChat customer-service SDK,
// modelled on RongCloud's AudioRecordManager/AudioPlayManager), which Maven Central does not serve.
// Only the members the app calls, written from its callers (RecordEvent, EChatChatActivity).
package com.echat.audio;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
