// Stand-in for the chat SDK's image browser module (com.landaria.imagebrowser, a companion AAR of the EChat SDK in
// the manner of MNImageBrowser), which Maven Central does not serve. Only what the app calls, written from its
// callers (EChatChatActivity, PreviewImage).
package com.landaria.imagebrowser.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
