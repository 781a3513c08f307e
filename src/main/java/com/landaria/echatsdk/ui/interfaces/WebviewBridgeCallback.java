/*
 * Lists what the chat page's bridge can ask the native chat screen to do, from media playback,
 * dialogs and toasts to uploads, links, file opening and closing the screen; the implementing
 * screen carries out each request. Every method returns void, so any answer to the page has to go
 * back through a separate call into it.
 */
package com.landaria.echatsdk.ui.interfaces;

import com.landaria.echatsdk.model.DialogMessage;
import com.landaria.echatsdk.model.PreViewImageMesage;
import com.landaria.echatsdk.model.ToastMessage;
import com.landaria.echatsdk.model.VideoMessage;
import com.landaria.echatsdk.model.VoiceMessage;

/** What the chat page's JavaScript bridge asks the native chat screen to do. */
public interface WebviewBridgeCallback {

    void getNetworkType();

    void openMap();

    void requestUpload(int type);

    void sendVoiceMessage(VoiceMessage message);

    void showPreviewImage(PreViewImageMesage message);

    void playVideoMessage(VideoMessage message);

    void showDialog(DialogMessage message);

    void showToast(ToastMessage message);

    void onLoadingAction(String action);

    void onChatAction(String action);

    void onBridgeMessage(String payload);

    void onFileOpen(String identityKey, String clientFileId, String localFile);

    void handleLink(String url, String coverKey, int ttl, int isHandle);

    void onCloseRequested();

    void reportUploadError(int errorType);

    void openMediaSource(String returnType, int format, boolean cropEnable, int maxSelectFiles);
}
