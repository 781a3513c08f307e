// Stand-in for the chat SDK's picker module (com.echat.matisse, a fork of Zhihu's Matisse shipped as a companion AAR
// of the EChat SDK), which Maven Central does not serve. Only what the app calls, written from its callers
// (GalleryEvent, EChatImageLoader).
package com.echat.matisse.internal.entity;

/** Why a filter refused a file; the message is shown to the user. */
public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
