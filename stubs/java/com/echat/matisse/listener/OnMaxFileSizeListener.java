// Stand-in for the chat SDK's picker module (com.echat.matisse, a fork of Zhihu's Matisse shipped as a companion AAR
// of the EChat SDK), which Maven Central does not serve. Only what the app calls, written from its callers
// (GalleryEvent, EChatImageLoader).
package com.echat.matisse.listener;

public interface OnMaxFileSizeListener {
    /** A picked file was larger than maxFileSize and was left out. */
    void triggerLimit();
}
