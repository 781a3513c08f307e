package com.landaria.echatsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.privacy.CacheDoubleStaticUtils;

/**
 * The chat connection's service (in the ":chat" process): the chat screen binds it and drives the
 * CometD connection of ChatManager through IEChatConnectService.
 */
public class EChatService extends Service {
    private static final String TAG = "EChatService";

    private final IEChatConnectService.ConnectServiceStub binder = new IEChatConnectService.ConnectServiceStub() {
        @Override
        public void connect() {
            start();
        }

        @Override
        public void disconnect() {
            ChatManager.getInstance().disconnect(false);
        }

        @Override
        public boolean isConnected() {
            return ChatManager.getInstance().isConnected();
        }

        @Override
        public void resume() {
            ChatManager.getInstance().resume();
        }

        @Override
        public void restartChat() {
            ChatManager.getInstance().disconnect(false);
            start();
        }

        @Override
        public void startConnect() {
            ChatManager.getInstance().sendHandshake();
            start();
        }

        @Override
        public void sendMessage(String message) {
            ChatManager.getInstance().sendRawMessage(message, null);
        }

        @Override
        public void send(String message) {
            ChatManager.getInstance().sendRawMessage(message, null);
        }

        @Override
        public void sendMetaData() {
            ChatManager.getInstance().sendHandshake();
        }

        @Override
        public boolean registerChatAction(String version) {
            ChatManager.connectionOf(ChatManager.getInstance()).sendRegistChat();
            return true;
        }

        @Override
        public void updateChatParams() {
            ChatManager.getInstance().sendHandshake();
        }

        @Override
        public void updateLocalMessage(String message) {
            LogUtils.iTag(TAG, "updateLocalMessage: " + message);
        }

        @Override
        public void getUnreadMessage() {
            LogUtils.iTag(TAG, "getUnreadMessage");
        }

        @Override
        public void loadPreHistory(String baseTalkId, String talkType) {
            LogUtils.iTag(TAG, "loadPreHistory: " + baseTalkId + " " + talkType);
        }

        @Override
        public void queryTalkIds() {
            LogUtils.iTag(TAG, "queryTalkIds");
        }

        @Override
        public void resendFile(String clientFileId) {
            LogUtils.iTag(TAG, "resendFile: " + clientFileId);
        }
    };

    private void start() {
        try {
            ChatManager.connectionOf(ChatManager.getInstance()).startChat(true);
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // How the service was last started (1 by the chat screen, 2 by the job); the chat screen reads it.
            CacheDoubleStaticUtils.put(EChatConstants.EXTRA_SDK_SERVICE_MODE,
                    String.valueOf(intent.getIntExtra(EChatConstants.EXTRA_SDK_SERVICE_MODE, 0)));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
