package com.landaria.echatsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.landaria.echatsdk.IEChatConnectService;
import com.landaria.echatsdk.core.ChatManager;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.db.TalkIDJionMsgGroupIDDao;
import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.send.RequestUploadMsg;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.privacy.MessageDispatcher;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.privacy.CacheDoubleStaticUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The chat connection's service (in the ":chat" process): the chat screen binds it and drives the
 * CometD connection of ChatManager through IEChatConnectService.
 */
public class EChatService extends Service {
    private static final String TAG = "EChatService";
    /** Requests for the unread list (answered by mt 928) and a talk's history (mt 874). */
    private static final String EVENT_UNREAD = "928";
    private static final String EVENT_HISTORY = "874";

    private final IEChatConnectService.ConnectServiceStub binder = new IEChatConnectService.ConnectServiceStub() {
        @Override
        public void connect() {
            // Builds the handshake (and a message group when not connected) before starting.
            ChatManager.getInstance().init();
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
            ChatManager.getInstance().init();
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
            // The page's copy of a local (media) message replaces the stored one of its clientFileId.
            String clientFileId = JsonUtil.fromJson(message).optString("clientFileId");
            for (WebSocketMessage stored : EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySyncInClientFileId(clientFileId)) {
                stored.setData(message);
                EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(stored);
            }
        }

        @Override
        public void getUnreadMessage() {
            // The server answers with the unread list (mt 928).
            Map<String, String> request = new HashMap<>();
            request.put("et", EVENT_UNREAD);
            ChatManager.connectionOf(ChatManager.getInstance()).sendMap(request);
        }

        @Override
        public void loadPreHistory(String baseTalkId, String talkType) {
            // The server answers with the talk's messages (mt 874).
            Map<String, String> request = new HashMap<>();
            request.put("et", EVENT_HISTORY);
            request.put(EChatConstants.HistoryMessageKeys.TALK_ID, baseTalkId);
            request.put(EChatConstants.HistoryMessageKeys.TALK_TYPE, talkType);
            ChatManager.connectionOf(ChatManager.getInstance()).sendMap(request);
        }

        @Override
        public void queryTalkIds() {
            // The talks stored here, newest first, to the page: as an object, the form the page's messages are read in.
            JSONArray talkIds = new JSONArray();
            for (TalkIDJionMsgGroupID talk : EChatCore.getInstance().getTalkIdMsgGroupRepo().getHasTalkIdORHasMsgGroupIdBySync(true, null,
                    TalkIDJionMsgGroupIDDao.Properties.Time, "DESC", null, null)) {
                talkIds.put(talk.getTalkId());
            }
            MessageDispatcher.revokeMessage(EChatConstants.HistoryMessageKeys.ALL_TALK_ID, "{\"talkIds\":" + talkIds + "}");
        }

        @Override
        public void resendFile(String clientFileId) {
            // A failed upload asks for a new token (123); the token's arrival uploads the stored file again.
            for (WebSocketMessage stored : EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySyncInClientFileId(clientFileId)) {
                RequestUploadMsg request = new RequestUploadMsg();
                request.clientFileId = clientFileId;
                request.ft = "image_local".equals(stored.getMt()) ? 2 : "voice_local".equals(stored.getMt()) ? 3 : "video_local".equals(stored.getMt()) ? 4 : 1;
                request.uploadServiceType = EChatCore.getInstance().getUploadServiceType();
                ChatManager.getInstance().sendRawMessage(JsonUtil.toJSON(request), null);
                return;
            }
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
