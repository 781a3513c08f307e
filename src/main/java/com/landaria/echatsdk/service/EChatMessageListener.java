/*
 * Receives every reply and message the CometD client delivers for the visitor's chat session, and
 * turns each one into connection actions, saved state and UI notifications. onMessage sorts by
 * channel. Replies on /meta/connect drive a heartbeat failure counter, and replies on handshake
 * and subscribe drive reconnects and the registration step. Replies on the visitor event channel
 * settle pending sends, and data messages flow through handleDataMessage into handleServerMessage,
 * which branches on the "mt" code. The branches write to SdkConfig's global data, the
 * talk-to-group and message repositories and EChatCore, and most end by handing the message to
 * MessageDispatcher. Several fields (the pending-send map, the subscribe counter, the resubscribe
 * flag) carry state from one callback to the next, so what one callback does depends on what
 * earlier ones set.
 */
package com.landaria.echatsdk.service;

import android.text.TextUtils;
import android.util.Log;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.ChatHandler;
import com.landaria.echatsdk.core.CometdChatClient;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.data.StaffUtils;
import com.landaria.echatsdk.data.source.TalkIdMsgGroupIdRepostiory;
import com.landaria.echatsdk.data.source.WebSocketMessageDataSource;
import com.landaria.echatsdk.data.source.WebSocketMessageRepostiory;
import com.landaria.echatsdk.db.TalkIDJionMsgGroupIDDao;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.StaffInfo;
import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;
import com.landaria.echatsdk.model.UploadServiceData;
import com.landaria.echatsdk.model.VisitorChannel;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.WorkOrderToken;
import com.landaria.echatsdk.model.msg.local.FileLocalMsg;
import com.landaria.echatsdk.model.msg.local.ImageLocalMsg;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.local.VoiceLocalMsg;
import com.landaria.echatsdk.model.msg.receive.FileUploadSucceedMsg;
import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;
import com.landaria.echatsdk.model.msg.receive.ImageUploadSucceedMsg;
import com.landaria.echatsdk.model.msg.receive.MediaFileTokenMsg;
import com.landaria.echatsdk.model.msg.receive.ReceiveFileMsg;
import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.ConvertUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.TimeUtils;
import com.landaria.echatsdk.utils.privacy.ConnectionErrorManagerUtils;
import com.landaria.echatsdk.utils.privacy.CustomTabLauncher;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.privacy.I18nRulesUtils;
import com.landaria.echatsdk.utils.privacy.MessageDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cometd.bayeux.Message;
import org.cometd.bayeux.client.ClientSessionChannel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves both meta and ordinary channels, which is why onMessage decides everything
 * from the channel id. The same instance also receives the connection-failure callbacks set up in
 * the constructor.
 */
public class EChatMessageListener implements ClientSessionChannel.MessageListener {

    private static final String TAG = "EChat_ChatGetmsg";
    /**
     * Maps the Bayeux id of an outgoing publish on /service/visitor/event to the local bridge
     * message id, so the reply to that publish can find and update the stored message. Entries are
     * added by putBridgeMsgId and removed when a reply for that id arrives (on success, only if
     * the mapped value is non-empty).
     */
    private final Map<String, String> bridgeMsgIds;
    /**
     * The live client. setConnection swaps it, and the failure callbacks read it through the outer
     * instance, so they act on whichever client is current when they fire.
     */
    private CometdChatClient connection;
    /**
     * Counts successful subscribe acks. handleSubscribe compares it with
     * connection.getSubscriptionCount() during normal setup, while the resubscribe path counts it
     * up to 2; both reset it to 0 when their target is reached.
     */
    private int subscribeCount = 0;
    private int unusedCount;
    /**
     * Talk id taken from the last unread list; resetChatState sets it back to the empty string.
     */
    private String talkId = "";
    /**
     * Set by the "649" status-center message and cleared by setConnection. When a "10009" close is
     * not normal, its branch uses this flag to choose status 12 (true) or 13 (false).
     */
    private boolean statusCenterReady = false;
    /**
     * Set when the "600" handshake receipt carries "routeEntranceInfoString". Once it is true,
     * finishing the subscriptions sets chat status 6 instead of sending the chat registration.
     * This class never sets it back to false.
     */
    public boolean hasRouteEntrance = false;
    /**
     * True from a "923" visitor-id change until two resubscribe acks succeed. While it is set,
     * subscribe acks bypass handleSubscribe and unsubscribe acks trigger resubscription.
     */
    private boolean resubscribing = false;
    /**
     * Number of consecutive failed /meta/connect replies; reset on any success and again once it
     * reaches 2.
     */
    private int heartbeatFailCount = 0;

    /**
     * Stores the client and installs the reaction to connection failures reported by
     * ConnectionErrorManagerUtils. Both reactions schedule a rehandshake 500 ms later on whichever
     * client is current at that moment.
     */
    public EChatMessageListener(CometdChatClient connection) {
        this.bridgeMsgIds = new HashMap<String, String>();
        this.connection = connection;
        ConnectionErrorManagerUtils.getInstance().setFailureCallback(new ConnectionErrorManagerUtils.ServiceFailureCallback() {
            @Override
            public void onNoNetwork() {
                // A lost network triggers a rehandshake only while the chat screen is open and the
                // chat is active; otherwise the connection is left down.
                if (EChatCore.getInstance().isChatActivityOpen() && EChatCore.getInstance().isChatActive()) {
                    EChatMessageListener.this.connection.scheduleRehandshake(500L);
                }
            }

            @Override
            public void onReconnect() {
                // A reconnect request is honoured whether or not the chat screen is open.
                EChatMessageListener.this.connection.scheduleRehandshake(500L);
            }
        });
    }

    /**
     * Passes the "mid" and "mt" of the message's data to saveMid, which ignores codes it does not
     * track. A message without a data map is skipped.
     */
    private void saveMidFromMessage(Message message) {
        Map<String, Object> dataMap = message.getDataAsMap();
        if (dataMap == null) {
            return;
        }
        saveMid(String.valueOf(dataMap.get("mid")), String.valueOf(dataMap.get("mt")));
    }

    /**
     * Forwards a message whose data map has a non-empty "mt" to handleServerMessage, along with
     * its full JSON, which several branches parse again for the "data" object. A data map without
     * "mt" is dropped without any dispatch.
     */
    private void handleDataMessage(Message message) {
        if (message.getDataAsMap() != null) {
            String mt = (String) message.getDataAsMap().get("mt");
            Map<String, Object> msgMap = message.getDataAsMap();
            if (!TextUtils.isEmpty(mt)) {
                handleServerMessage(msgMap, mt, message.getJSON());
            }
        } else {
            // A message with no data map is passed raw to MessageDispatcher with no mt or group id
            // and 4 as the last argument, unlike the data path.
            MessageDispatcher.dispatchMessage(message.getJSON(), null, null, null, 4);
        }
    }

    /**
     * Replays the "928" unread list. The payload's data object holds the talk id and a
     * "chatDetailList" array, and each entry is handled as if it had arrived alone (with null raw
     * JSON), then its mid is saved. A JSONException stops the replay at that point and is only
     * logged, so entries already handled stay applied.
     */
    private void handleUnreadList(String data, String defaultMt) {
        String mt = defaultMt;
        try {
            JSONObject obj = JsonUtil.fromJson(data).getJSONObject("data");
            JSONArray list = obj.getJSONArray("chatDetailList");
            // The list's talk id becomes both this field and EChatCore's device id, and is written
            // with talk type 1 onto the current message group's talk record.
            this.talkId = obj.optString("talkId");
            saveTalkIdType(talkId, 1);
            EChatCore.getInstance().setDeviceId(talkId);
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    // JsonUtil.toMap yields string values, so they are copied into an Object map
                    // to match handleServerMessage's signature.
                    Map<String, String> map = JsonUtil.toMap(list.getJSONObject(i));

                    Map<String, Object> temp = new HashMap<>();
                    for (Map.Entry<String, String> _map : map.entrySet()) {
                        temp.put(_map.getKey(), _map.getValue());
                    }
                    // An entry without "mt" reuses the code carried over from the entry before it;
                    // the first entry falls back to defaultMt. Example: entries {mt "621"} and {no
                    // mt} are both handled as "621".
                    if (map.containsKey("mt")) {
                        mt = map.get("mt");
                    }
                    handleServerMessage(temp, mt, null);
                    String mid = String.valueOf(map.get("mid"));
                    String mt1 = String.valueOf(map.get("mt"));
                    saveMid(mid, mt1);
                    mt = mt1;
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Asks getHasTalkIdORHasMsgGroupIdBySync (both flags true) for the newest talk record, ordered
     * by Time descending with a limit of 1. Returns {talkId, talkIdType}, or null when there is
     * none. Callers cast the two slots themselves.
     */
    private Object[] getLastTalkIdAndType() {
        TalkIdMsgGroupIdRepostiory talkIdMsgGroupRepo = EChatCore.getInstance().getTalkIdMsgGroupRepo();
        List<TalkIDJionMsgGroupID> talkIdAndTypes = talkIdMsgGroupRepo.getHasTalkIdORHasMsgGroupIdBySync(true, true,
                TalkIDJionMsgGroupIDDao.Properties.Time, "DESC", 1, null);
        if (talkIdAndTypes.size() > 0) {
            TalkIDJionMsgGroupID talkIDJionMsgGroupID = talkIdAndTypes.get(0);
            return new Object[]{talkIDJionMsgGroupID.getTalkId(), talkIDJionMsgGroupID.getTalkIdType()};
        }
        return null;
    }

    /**
     * Every preference written here goes to the "EChatSP" store, such as the robot nickname saved
     * by the "649" branch.
     */
    private static SPUtils getSpUtils() {
        return SPUtils.getInstance("EChatSP");
    }


    /**
     * Entry point for every delivered message. Meta replies are answered with flags and
     * reconnection steps, data messages go to handleDataMessage, and any other meta channel is
     * dispatched raw. Exceptions are logged and swallowed, so one bad message does not stop the
     * listener. Afterwards the message's mid is saved, except for /meta/connect replies and failed
     * visitor-event replies, which return earlier.
     */
    @Override
    public void onMessage(ClientSessionChannel channel, Message message) {
        // CometD 4 hands a (un)subscription's reply to the callback with the subscribed channel: it is the meta reply.
        if (message.getChannel() != null && message.getChannel().startsWith("/meta/") && !channel.getChannelId().isMeta()) {
            // After this swap the channel id is the meta channel the reply belongs to, so the
            // string comparisons below take the subscribe or unsubscribe branch.
            channel = channel.getSession().getChannel(message.getChannel());
        }
        // Heartbeat replies are handled before the general log line below, so only their failures
        // are logged.
        if (channel.getChannelId().toString().equals("/meta/connect")) {
            EChatCore.getInstance().setVisitorOnline(message.isSuccessful());
            // "updating" follows whether the session reports itself connected, regardless of
            // whether this reply succeeded.
            EChatCore.getInstance().setUpdating(channel.getSession().isConnected());
            // Only consecutive failures trigger a restart. Fail (count 1), success (count 0), fail
            // (count 1) does nothing, while fail then fail reaches 2, resets the count,
            // disconnects and posts a rehandshake 500 ms later.
            if (message.isSuccessful()) {
                heartbeatFailCount = 0;
            } else {
                LogUtils.iTag("EChat_ChatGetmsg", String.format("heartbeat fail count: %d", heartbeatFailCount + 1));
                heartbeatFailCount++;
                if (heartbeatFailCount >= 2) {
                    heartbeatFailCount = 0;
                    LogUtils.iTag("EChat_ChatGetmsg", "heartbeat fail 2 count, disconnect, and rehankshake 500ms delay");
                    connection.disconnect();
                    connection.postRehandshake(500L, true);
                }
            }
            return;
        }
        LogUtils.iTag(TAG, "onMessage Callback: " + message.getJSON());
        try {
            // The handshake reply can carry data of its own. Only on success is the handshake
            // timeout cancelled and the connection state reset, and then handleDataMessage
            // processes that data.
            if (channel.getChannelId().toString().equals("/meta/handshake")) {
                LogUtils.iTag(TAG, " Step 0. get handshaked msg (11001): ");
                if (message.isSuccessful()) {
                    EChatCore.getInstance().setUpdating(true);
                    ConnectionErrorManagerUtils.getInstance().cancelHandshakeTimeout().resetConnectionState();
                    handleDataMessage(message);
                } else {
                    LogUtils.iTag(TAG, "handshake failed, try again");
                    EChatCore.getInstance().setUpdating(false);
                    connection.disconnect();
                    ConnectionErrorManagerUtils.getInstance().markServiceFailed();
                }
            } else if (channel.getChannelId().toString().equals("/meta/subscribe")) {
                // During a resubscribe only successes are counted, and the second one ends the
                // resubscribe; failures leave the flag set. The two expected acks match the two
                // channels re-subscribed by the unsubscribe branch below.
                if (resubscribing) {
                    if (message.isSuccessful()) {
                        if (++subscribeCount == 2) {
                            subscribeCount = 0;
                            resubscribing = false;
                        }
                    }
                } else {
                    handleSubscribe(message);
                }
            } else if (channel.getChannelId().toString().equals("/meta/unsubscribe")) {
                if (message.isSuccessful() && resubscribing) {
                    if (message.containsKey("subscription")) {
                        String subscription = String.valueOf(message.get("subscription"));
                        if (subscription.contains("/visitor/chat")) {
                            connection.subscribeVisitorChatChannel(EChatCore.getInstance().getVisitorId());
                        } else if (subscription.contains("/visitor/session")) {
                            connection.subscribeSessionChannel(EChatCore.getInstance().getVisitorId());
                        }

                    }
                }
            } else if (channel.getChannelId().toString().equals("/meta/disconnect")) {
                LogUtils.iTag(TAG, "confirm disconnect");
            } else if (!channel.getChannelId().isMeta()) {
                if (channel.getChannelId().toString().equals("/service/visitor/event")) {
                    // A failed publish. Its failure object carries the original message, whose
                    // data fields "et" and "clientFileId" decide what gets updated.
                    if (!message.isSuccessful()) {
                        JSONObject root = JsonUtil.fromJson(message.getJSON());
                        JSONObject failure = root.optJSONObject("failure");
                        JSONObject msg = null;
                        JSONObject data = null;
                        String et = null;
                        if (failure != null) {
                            failure.optString("exception");
                            msg = failure.optJSONObject("message");
                            data = msg.optJSONObject("data");
                            et = data.optString("et");
                        }
                        // The reply id matches the id recorded with putBridgeMsgId. For a tracked
                        // id, the first stored message in the current message group with that
                        // bridge id gets send status 2. The UI is told through sendServerMessage
                        // with successful false, and the mapping is dropped.
                        String id = root.optString("id");
                        if (bridgeMsgIds.containsKey(id)) {
                            if ("105".equals(et)) {
                                JSONObject j = new JSONObject();
                                String bridgeMsgId = bridgeMsgIds.get(id);
                                j.put("bridgeMsgId", bridgeMsgId);
                                j.put("successful", false);
                                j.put("id", id);
                                List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySync(null, Arrays.asList(EChatCore.getInstance().getMessageGroupId()), bridgeMsgId, null, null);
                                if (!messages.isEmpty()) {
                                    WebSocketMessage webSocketMessage = messages.get(0);
                                    webSocketMessage.setSendstatus(2);
                                    EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(webSocketMessage);
                                }
                                ChatHandler.getInstance().sendServerMessage(j.toString(), null);
                                bridgeMsgIds.remove(id);
                            } else {
                                JSONObject j = new JSONObject();
                                String bridgeMsgId = bridgeMsgIds.get(id);
                                j.put("bridgeMsgId", bridgeMsgId);
                                j.put("successful", false);
                                j.put("id", id);
                                List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySync(null, Arrays.asList(EChatCore.getInstance().getMessageGroupId()), bridgeMsgId, null, null);
                                if (!messages.isEmpty()) {
                                    WebSocketMessage webSocketMessage = messages.get(0);
                                    webSocketMessage.setSendstatus(2);
                                    EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(webSocketMessage);
                                }
                                ChatHandler.getInstance().sendServerMessage(j.toString(), null);
                                bridgeMsgIds.remove(id);
                            }
                        }
                        // For et "123", the file message with this clientFileId leaves the upload
                        // state: send status 3, uploading false, token JSON cleared. Once the save
                        // reports back, the UI receives an "uploadProgress" notice with the
                        // updated message.
                        if ("123".equals(et)) {

                            String clientFileId = data.optString("clientFileId");
                            List<WebSocketMessage> localMsgBySync = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySyncInClientFileId(clientFileId);
                            if (!localMsgBySync.isEmpty()) {
                                WebSocketMessage webSocketMessage = localMsgBySync.get(0);
                                LocalMsg origin = MessageDispatcher.toLocalMessage(webSocketMessage);
                                LocalMsg localMsg = origin;
                                localMsg.sendStatus = 3;
                                localMsg.originMediaTokenMsgJson = null;
                                localMsg.isUploading = false;
                                webSocketMessage.setData(JsonUtil.toJSON(localMsg));
                                EChatCore.getInstance().getWebSocketMessageRepo().save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                                    @Override
                                    public void onLoaded(Long messageId) {
                                        MessageDispatcher.revokeMessage("uploadProgress", JsonUtil.toJSON(localMsg));
                                    }
                                });
                            }
                        }
                        // Returning here ends onMessage from inside the try, so handleDataMessage
                        // and saveMidFromMessage are skipped for failed event replies.
                        return;
                    } else {
                        // A successful publish. The bridge id is put on the reply itself before it
                        // goes through handleDataMessage, and every stored message with that
                        // bridge id, in any message group, gets send status 1.
                        String id = message.getId();
                        String bridgeMsgId = bridgeMsgIds.get(id);
                        if (!TextUtils.isEmpty(bridgeMsgId)) {

                            message.put("bridgeMsgId", bridgeMsgId);
                            List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySync(null, null, bridgeMsgId, null, null);
                            if (!messages.isEmpty()) {
                                for (int i = 0; i < messages.size(); i++) {
                                    WebSocketMessage webSocketMessage = messages.get(i);
                                    webSocketMessage.setSendstatus(1);
                                    EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(webSocketMessage);
                                }
                            }
                            bridgeMsgIds.remove(id);
                        }
                    }
                }
                handleDataMessage(message);
            } else {
                // Any other meta channel is dispatched as raw JSON with the current message group
                // id and 0 as the last argument.
                MessageDispatcher.dispatchMessage(message.getJSON(), null, EChatCore.getInstance().getMessageGroupId(), null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eTag(TAG, e);
        }
        // Runs after every message that gets this far, including messages whose handling threw.
        saveMidFromMessage(message);
    }

    /**
     * Replacing the client also clears statusCenterReady, so a non-normal "10009" close on the new
     * connection reports status 13 until a "649" arrives again.
     */
    public void setConnection(CometdChatClient connection) {
        this.statusCenterReady = false;
        this.connection = connection;
    }

    /**
     * Only messages whose mt is one of the listed codes update the saved last mid; other codes and
     * empty values change nothing. Each qualifying message overwrites the previous value, so the
     * stored mid is the last one processed, not the largest.
     */
    private void saveMid(String mid, String mt) {
        if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(mt)) {
            return;
        }
        switch (mt) {
            case "943":
            case "621":
            case "640":
            case "641":
            case "642":
            case "647":
            case "648":
                LogUtils.iTag(TAG, " save mid : " + mid);
                SDKGlobeData globeData = SdkConfig.getGlobeData();
                globeData.mid = mid;
                SdkConfig.saveGlobeData(globeData);
                break;
        }
    }

    /**
     * Must be called with the publish id before that publish's reply arrives. Otherwise the reply
     * finds no mapping and the stored message keeps its send status.
     */
    public void putBridgeMsgId(String id, String msgId) {
        bridgeMsgIds.put(id, msgId);
    }

    /**
     * Handles subscribe acks outside resubscription. An ack for the department channel built from
     * the saved department id is only logged and never counted. Every other success is counted;
     * when the count reaches the number of subscriptions the connection made, the counter resets
     * and the chat is either registered or, with a route entrance, set to status 6. Any failure
     * restarts: updating false, disconnect, rehandshake after 500 ms.
     */
    private void handleSubscribe(Message message) {
        LogUtils.iTag(TAG, " receive Subscribe channel message:  " + message.getJSON());

        if (message.containsKey("subscription")) {
            SDKGlobeData mColor = SdkConfig.getGlobeData();
            if (VisitorChannel.getDepartmentChannel(EChatCore.getInstance().getContext(), mColor.departmentId).equals(message.get("subscription"))) {
                if (message.isSuccessful()) {
                    LogUtils.iTag(TAG, " 649 Subscribe depatment: successful");
                } else {
                    LogUtils.iTag(TAG, " 649 Subscribe depatment: failed");
                }
                return;
            }
        }

        // Example: if getSubscriptionCount() returns 3, the third successful ack brings the count
        // to 3, resets it to 0 and triggers the registration step once.
        if (message.isSuccessful()) {
            LogUtils.iTag(TAG, " Step 3.2. Subscribe channel: ");
            subscribeCount += 1;
            LogUtils.iTag(TAG, " Subscribe channel count:" + subscribeCount);
            if (subscribeCount == connection.getSubscriptionCount()) {
                subscribeCount = 0;
                if (!hasRouteEntrance) {
                    connection.sendRegistChat();
                } else {
                    EChatCore.getInstance().setChatStatusAndSave(6);
                }
            }
        } else {
            LogUtils.iTag(TAG, " Step 3.2. Subscribe channel failed, and try again");
            EChatCore.getInstance().setUpdating(false);
            connection.disconnect();
            connection.scheduleRehandshake(500L);
        }
    }

    /**
     * Replays the "874" full list the same way as the unread list. Entries without their own "mt"
     * are skipped instead of inheriting a code, and the talk id and device id are left untouched.
     */
    private void handleFullChatList(String data, String defaultMt) {
        try {
            JSONObject obj = JsonUtil.fromJson(data).getJSONObject("data");
            JSONArray list = obj.getJSONArray("chatDetailList");
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    Map<String, String> map = JsonUtil.toMap(list.getJSONObject(i));

                    Map<String, Object> temp = new HashMap<>();
                    for (Map.Entry<String, String> _map : map.entrySet()) {
                        temp.put(_map.getKey(), _map.getValue());
                    }
                    String mt = null;
                    if (map.containsKey("mt")) {
                        mt = map.get("mt");
                    }
                    if (!TextUtils.isEmpty(mt)) {
                        handleServerMessage(temp, mt, null);
                        saveMid(String.valueOf(map.get("mid")), String.valueOf(map.get("mt")));
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.eTag(TAG, e);
        }
    }

    /**
     * Sends the native "close_dialog_handle_chat_success" event through ChatHandler. Called when a
     * chat starts, resumes, or gets a talk id through updateChatStatus.
     */
    private void sendCloseDialogEvent() {
        ChatHandler.getInstance().sendNativeMessage("close_dialog_handle_chat_success", null);
    }


    /**
     * Asks the UI through ChatHandler to refresh its title; called after many of the status
     * changes below.
     */
    private void sendUpdateTitleEvent() {
        ChatHandler.getInstance().sendNativeMessage("update_title", null);
    }


    /**
     * Applies one server message according to its "mt" code. msgMap is the message's data map;
     * msgData is the full JSON when the message came straight from a channel, and null when it is
     * replayed from a list. Branches that return either dispatch on their own or not at all; the
     * rest fall through to the common MessageDispatcher call at the end, which uses the parsed
     * mid.
     */
    private void handleServerMessage(Map<String, Object> msgMap, String mt, String msgData) {
        // mid stays null when absent. A non-numeric value throws NumberFormatException, which
        // aborts this message (and, for replayed lists, the rest of the list) and is logged by
        // onMessage.
        Integer mid = null;
        if (msgMap != null && msgMap.containsKey("mid")) {
            mid = Integer.parseInt(String.valueOf(msgMap.get("mid")));
        }
        // Close notice, as its log names it. The data's "msg" is kept as the client token, the
        // session is torn down, and the chat status is derived from "type" and "isNormal".
        if (mt.equals("10009")) {
            LogUtils.iTag(TAG, "receive (10009) msg, close: " + msgData);
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            int type = data.optInt("type");
            String msg = data.optString("msg");
            EChatCore.getInstance().setClientToken(msg);
            // Status rule: type 4 gives 9, type 9 keeps the current status, type 11 gives 15, and
            // any other type gives 5. If isNormal is 0, the status is then overridden with 12 or
            // 13 depending on statusCenterReady. Example: type 11 with isNormal 1 gives 15; type 4
            // with isNormal 0 and the status center ready gives 12.
            int chatStatus = type == 4 ? 9 : 5;
            if (type == 9) {
                chatStatus = EChatCore.getInstance().getChatStatus();
            }
            if (type == 11) {
                chatStatus = 15;
            }
            int isNormal = data.optInt("isNormal");

            if (isNormal == 0) {
                chatStatus = statusCenterReady ? 12 : 13;
            }

            // With no current talk id, and unless type is 11, the newest stored talk id and type
            // are written onto the current group's record. If a cast fails, values read before the
            // failure are kept, and saveTalkIdType skips an empty id or a type of 0.
            if (type != 11 && TextUtils.isEmpty(EChatCore.getInstance().getDeviceId())) {
                Object[] talkIdAndType = getLastTalkIdAndType();
                if (talkIdAndType != null) {
                    LogUtils.iTag(TAG, "receive (10009) msg, set last talkid and type to this msgs");
                    String talkid = null;
                    int talkType = 0;
                    try {
                        talkid = (String) talkIdAndType[0];
                        talkType = (int) talkIdAndType[1];
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, e);
                    }
                    saveTalkIdType(talkid, talkType);
                }
            }
            // resetChatState must run before the new status is saved, because it checks the old
            // status (2) to decide whether to mark the chat unread.
            resetChatState();
            EChatCore.getInstance().setLoggedIn(false);
            connection.unsubscribeAll();
            connection.disconnect();
            EChatCore.getInstance().setChatStatusAndSave(chatStatus);
            EChatCore.getInstance().getCacheMemoryUtils().clear();
            sendUpdateTitleEvent();
        } else if (mt.equals("11002")) {
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            String sdkHtmlVersion = data.optString("sdkHtmlVersion");
            int sdkHtmlForceUpdate = data.optInt("sdkHtmlForceUpdate");
            long sdkHtmlUpdateInterval = data.optLong("sdkHtmlUpdateInterval");
            H5ResourceManager.getInstance(EChatCore.getInstance().getApplication()).setUpdateInterval(sdkHtmlUpdateInterval);
            if (sdkHtmlForceUpdate == 1) {
                if (H5ResourceManager.isNewerThanCurrent(sdkHtmlVersion) && !H5ResourceManager.getInstance(EChatCore.getInstance().getApplication()).isUpdating()) {
                    H5ResourceManager.getInstance(EChatCore.getInstance().getApplication()).checkUpdate(new H5ResourceManager.UpdateListener() {
                        @Override
                        public void onSuccess() {
                            LogUtils.iTag(TAG, "mt = 11002, update h5 res successful");
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.iTag(TAG, "mt = 11002, no update/failed");
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.iTag(TAG, "mt = 11002 , no update");
                        }

                        @Override
                        public void onBusy() {

                        }
                    });
                }
            }
        } else if (mt.equals("605")) {
            LogUtils.iTag(TAG, "mt = 605, chat end: " + msgData);
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            int changeRoute = data.has("changeRoute") ? data.optInt("changeRoute") : 0;
            EChatCore.getInstance().setLoggedIn(false);
            if (changeRoute == 0) {
                resetChatState();
                connection.unsubscribeAll();
                connection.disconnect();
                // resetChatState may just have set the last-end-no-view flag and updated the
                // unread state. When that flag is set and the unread state is 1, the status
                // becomes 9; otherwise it becomes 5, unless it is already 11.
                if (EChatCore.isLastEndChatNoView() && EChatCore.getInstance().getUnreadState() == 1) {
                    EChatCore.getInstance().setChatStatusAndSave(9);
                } else if (EChatCore.getInstance().getChatStatus() != 11) {
                    EChatCore.getInstance().setChatStatusAndSave(5);
                }
                EChatCore.getInstance().getCacheMemoryUtils().clear();
                sendUpdateTitleEvent();
            }
        } else if (mt.equals("600")) {
            LogUtils.iTag(TAG, " mt = 600 handshake receipt ->  " + msgData);
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            HandshakedMsg handshakedMsg = JsonUtil.toBean(data.toString(), HandshakedMsg.class);
            // A null conversion result skips all of the setup below, including subscribing.
            if (handshakedMsg instanceof HandshakedMsg) {
                HandshakedMsg msg = handshakedMsg;
                connection.setHandshakedMsg(msg);
                LogUtils.iTag(TAG, " Step 2.3. mt = 600 handshaked successful: 600 companyid： " + msg.companyId);
                if (!TextUtils.isEmpty(msg.encryptVID)) {
                    EChatCore.getInstance().setEncryptVid(msg.encryptVID);
                }
                EChatCore.getInstance().updateApiHost(msg.apiServerDomain);
                SDKGlobeData globeData = SdkConfig.getGlobeData();
                // A company id of 0 is treated as missing and leaves the saved one unchanged.
                if (msg.companyId != 0) {
                    globeData.companyId = String.valueOf(msg.companyId);
                    EChatCore.getInstance().setCompanyId(msg.companyId);
                    SdkConfig.saveGlobeData(globeData);
                }
                EChatCore.getInstance().setVisitorId(msg.visitorId);
                // Only the oldest talk record of the current message group gets the new visitor
                // id; if there is no record, nothing is written.
                if (!TextUtils.isEmpty(msg.visitorId)) {

                    List<TalkIDJionMsgGroupID> currentTalkIdLists = EChatCore.getInstance().getTalkIdMsgGroupRepo().getTalkIDJionMsgGroupIDsBySync(null, null, null,
                            Arrays.asList(EChatCore.getInstance().getMessageGroupId()),
                            TalkIDJionMsgGroupIDDao.Properties.Time, "ASC", 1, null);
                    if (currentTalkIdLists.size() == 1) {
                        TalkIDJionMsgGroupID talkIDJionMsgGroupID = currentTalkIdLists.get(0);
                        talkIDJionMsgGroupID.setVisitorId(msg.visitorId);
                        EChatCore.getInstance().getTalkIdMsgGroupRepo().saveBySync(talkIDJionMsgGroupID);
                    }
                }
                // Read again after the earlier save, so this write of the session id and upload
                // limits starts from the stored state.
                globeData = SdkConfig.getGlobeData();
                globeData.sessionId = msg.sessionId;
                globeData.uploadFileSize = msg.uploadFileSize;
                globeData.uploadFileType = msg.uploadFileType;
                SdkConfig.saveGlobeData(globeData);


                String uid = EChatCore.getInstance().getChatParamConfig().getUid();
                String metaData = EChatCore.getInstance().getChatParamConfig().getMetaData();

                // Metadata from the chat parameters is applied only when present. A visitorType of
                // 1 stores it for the uid, any other type clears it, and the helper is saved
                // either way.
                if (!TextUtils.isEmpty(metaData)) {
                    if (msg.visitorType == 1) {
                        EChatCore.getInstance().getPrivacyHelper().switchUser(uid).setMetaData(metaData);
                        LogUtils.iTag(TAG, "user vip info - uid: " + uid + " -> set metaData: " + metaData);
                    } else {
                        EChatCore.getInstance().getPrivacyHelper().switchUser(uid).clearMetaData();
                        LogUtils.iTag(TAG, "user vip info - uid: " + uid + " -> clear metaData, mistake/not vip");
                    }
                    EChatCore.getInstance().getPrivacyHelper().save();
                }

                UploadServiceData uploadServiceData = new UploadServiceData();
                // Upload services are keyed by uploadServiceType, so if two entries share a type
                // only the later one is kept. An empty or missing list still saves an
                // UploadServiceData, just without datas.
                HashMap<Integer, HandshakedMsg.FileUploadInfoBean> saveBeans = new HashMap<>();
                List<HandshakedMsg.FileUploadInfoBean> fileUploadInfos = msg.fileUploadInfos;
                if (fileUploadInfos != null) {
                    for (HandshakedMsg.FileUploadInfoBean fileUploadInfo : fileUploadInfos) {
                        saveBeans.put(fileUploadInfo.uploadServiceType, fileUploadInfo);
                    }
                }
                if (saveBeans.isEmpty()) {
                    LogUtils.wTag(TAG, " mt = 600 upload server is empty, ozr");
                } else {
                    uploadServiceData.datas = saveBeans;
                }
                SdkConfig.saveUploadServiceData(uploadServiceData);
                try {
                    // A failing rule update is logged as a warning and does not stop the setup.
                    I18nRulesUtils.getInstance(ApplicationProvider.getInstance().getApplicationContext()).updateRes(msg.localPushRule);
                    LogUtils.iTag(TAG, "mt = 600 update I18nRules successful", msg.localPushRule);
                } catch (Exception e) {
                    LogUtils.wTag(TAG, "mt = 600 update I18nRules failed", msg.localPushRule);
                }
                // A route entrance sets hasRouteEntrance, which makes handleSubscribe skip
                // registration, and clears the stored last-chat flag.
                if (msgMap.containsKey("routeEntranceInfoString")) {//有路由
                    hasRouteEntrance = true;
                    EChatCore.getInstance().updateLastHaveChatStatus(false);
                }

                // Same forced-update rule as the "11002" branch, using the values carried by the
                // handshake.
                H5ResourceManager.getInstance(ApplicationProvider.getInstance()).setUpdateInterval(msg.sdkHtmlUpdateInterval);
                if (msg.sdkHtmlForceUpdate == 1) {
                    if (H5ResourceManager.isNewerThanCurrent(msg.sdkHtmlVersion) && !H5ResourceManager.getInstance(EChatCore.getInstance().getApplication()).isUpdating()) {
                        H5ResourceManager.getInstance(EChatCore.getInstance().getApplication()).checkUpdate(new H5ResourceManager.UpdateListener() {
                            @Override
                            public void onSuccess() {
                                LogUtils.iTag(TAG, "mt = 600, update h5 res successful");
                            }

                            @Override
                            public void onFailure() {
                                LogUtils.iTag(TAG, "mt = 600, no update/failed");
                            }

                            @Override
                            public void onCancel() {
                                LogUtils.iTag(TAG, "mt = 600, no update");
                            }

                            @Override
                            public void onBusy() {

                            }
                        });
                    }
                }
                // Subscribing comes last, so hasRouteEntrance and the visitor id are already set
                // when the acks counted in handleSubscribe arrive.
                connection.subscribeChannels();

            }
            // Dispatched here with a null mid, then returns, so the common dispatch at the end is
            // not reached for this code.
            MessageDispatcher.dispatchMessage(JsonUtil.toJSON(msgMap), mt, EChatCore.getInstance().getMessageGroupId(), null, 0);
            return;
        } else if (mt.equals("604")) {
            LogUtils.iTag(TAG, " mt = 604 chat start: " + msgData);
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            int staffId = data.optInt("staffId");
            String staffNickName = data.optString("staffNickName");
            JSONObject staffDetailInfo = data.optJSONObject("staffDetailInfo");
            String staffHeadUrl = staffDetailInfo.optString("staffHead");
            SDKGlobeData globeData = SdkConfig.getGlobeData();
            globeData.staffId = staffId;
            globeData.staffHeadUrl = staffHeadUrl;
            globeData.staffNickName = staffNickName;
            SdkConfig.saveGlobeData(globeData);
            // Runs on the disk IO executor. When the URL is valid, a cached StaffInfo with the
            // same URL and a stored image is reused; otherwise the image is downloaded and a new
            // StaffInfo is saved. The resulting path is written to global data, while an invalid
            // URL leaves the stored path untouched.
            EChatCore.getTaskExecutorsInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    String staffHeadPath = null;
                    if (!TextUtils.isEmpty(staffHeadUrl) && RegexUtils.isURL(staffHeadUrl)) {
                        List<StaffInfo> staffInfos = StaffUtils.getInstance().get(staffId);
                        boolean isDown = true;
                        if (staffInfos.size() > 0) {
                            StaffInfo staffInfo = staffInfos.get(0);
                            // Example: a cached record with URL A and a saved image, plus a new
                            // message with URL A, skips the download; URL B, or an empty cached
                            // image path, forces it.
                            if (!staffHeadUrl.equals(staffInfo.getStaffHeadUrl()) || TextUtils.isEmpty(staffInfo.getStaffHeadImg())) {
                                isDown = true;
                            } else {
                                isDown = false;
                                staffHeadPath = staffInfo.getStaffHeadImg();
                            }
                        }
                        if (isDown) {
                            staffHeadPath = EChatHttpClient.getInstance(EChatCore.getInstance().getApplication().getApplicationContext())
                                    .setContext(EChatCore.getInstance().getApplication().getApplicationContext())
                                    .downloadBitmap(staffHeadUrl, "EChat", false);

                            LogUtils.iTag(TAG, " mt = 604 download head file: " + staffHeadPath);
                            StaffInfo staffInfo = new StaffInfo();
                            staffInfo.setStaffId(staffId);
                            staffInfo.setStaffHeadUrl(staffHeadUrl);
                            staffInfo.setStaffHeadImg(staffHeadPath);
                            staffInfo.setStaffNickName(staffNickName);
                            StaffUtils.getInstance().save(staffInfo);
                        }
                        SDKGlobeData globeData = SdkConfig.getGlobeData();
                        globeData.staffHeadPath = staffHeadPath;
                        SdkConfig.saveGlobeData(globeData);
                    }
                }
            });
            // The talk id comes from the data map; if it is missing, only talk type 1 is written.
            String talkId = msgMap.containsKey("talkId") ? String.valueOf(msgMap.get("talkId")) : null;
            EChatCore.getInstance().setChatStatusAndSave(2);
            saveTalkIdType(talkId, 1);
            sendCloseDialogEvent();
            sendUpdateTitleEvent();
        } else if ("10001".equals(mt)) {
            LogUtils.iTag(TAG, " mt = 10001 chat transfer: " + msgData);
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            int staffId = data.optInt("toStaffId");
            String staffNickName = data.optString("toStaffNickName");
            JSONObject toStaffDetailInfo = data.optJSONObject("toStaffDetailInfo");
            String staffHeadUrl = toStaffDetailInfo.optString("staffHead");
            SDKGlobeData globeData = SdkConfig.getGlobeData();
            globeData.staffId = staffId;
            globeData.staffHeadUrl = staffHeadUrl;
            globeData.staffNickName = staffNickName;
            globeData.toStaffNickName = staffNickName;
            SdkConfig.saveGlobeData(globeData);
            EChatCore.getTaskExecutorsInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    String staffHeadPath = null;
                    if (!TextUtils.isEmpty(staffHeadUrl) && RegexUtils.isURL(staffHeadUrl)) {
                        List<StaffInfo> staffInfos = StaffUtils.getInstance().get(staffId);
                        boolean isDown = true;
                        if (staffInfos.size() > 0) {
                            StaffInfo staffInfo = staffInfos.get(0);
                            if (!staffHeadUrl.equals(staffInfo.getStaffHeadUrl()) || TextUtils.isEmpty(staffInfo.getStaffHeadImg())) {
                                isDown = true;
                            } else {
                                isDown = false;
                                staffHeadPath = staffInfo.getStaffHeadImg();
                            }
                        }
                        if (isDown) {
                            staffHeadPath = EChatHttpClient.getInstance(EChatCore.getInstance().getApplication().getApplicationContext())
                                    .setContext(EChatCore.getInstance().getApplication().getApplicationContext())
                                    .downloadBitmap(staffHeadUrl, "EChat", false);

                            LogUtils.iTag(TAG, " mt = 10001 downloaded head: " + staffHeadPath);
                            StaffInfo staffInfo = new StaffInfo();
                            staffInfo.setStaffId(staffId);
                            staffInfo.setStaffHeadUrl(staffHeadUrl);
                            staffInfo.setStaffHeadImg(staffHeadPath);
                            staffInfo.setStaffNickName(staffNickName);
                            StaffUtils.getInstance().save(staffInfo);
                        }
                        SDKGlobeData globeData = SdkConfig.getGlobeData();
                        globeData.staffHeadPath = staffHeadPath;
                        SdkConfig.saveGlobeData(globeData);
                    }
                }
            });

        } else if ("642".equals(mt)) {
            LogUtils.iTag(TAG, " mt = 642 chat msg file: " + msgData);
            ReceiveFileMsg receiveFileMsg = JsonUtil.toBean(msgMap, ReceiveFileMsg.class);
            int fileType = receiveFileMsg.fileType;
            if (fileType == 0) {
                FileLocalMsg localMsg = new FileLocalMsg();
                localMsg.mt = "642";
                localMsg.fileName = receiveFileMsg.fileName;
                localMsg.remoteFileUrl = receiveFileMsg.fileUrl;
                localMsg.identityKey = receiveFileMsg.fileIdentity;
                localMsg.fileIdentity = receiveFileMsg.fileIdentity;
                localMsg.msgType = 2;
                localMsg.fileSize = receiveFileMsg.fileSize;
                localMsg.setClientFileId(receiveFileMsg.fileIdentity);
                localMsg.tm = receiveFileMsg.getTm();
                localMsg.mid = receiveFileMsg.getMid();
                localMsg.staffId = receiveFileMsg.staffId;
                localMsg.staffNickName = receiveFileMsg.staffNickName;
                MessageDispatcher.processMessage(JsonUtil.toJSON(localMsg), "file_local", EChatCore.getInstance().getMessageGroupId(), null, null, mid, null, 5);
            } else {
                if (fileType == 2) {
                    VideoLocalMsg videoLocalMsg = new VideoLocalMsg();
                    videoLocalMsg.mt = "642";
                    videoLocalMsg.fileName = receiveFileMsg.fileName;
                    videoLocalMsg.remoteVideoPath = receiveFileMsg.fileUrl;
                    videoLocalMsg.identityKey = receiveFileMsg.fileIdentity;
                    videoLocalMsg.fileSize = receiveFileMsg.fileSize;
                    videoLocalMsg.mid = receiveFileMsg.getMid();
                    videoLocalMsg.tm = receiveFileMsg.getTm();
                    videoLocalMsg.staffId = receiveFileMsg.staffId;
                    videoLocalMsg.staffNickName = receiveFileMsg.staffNickName;
                    videoLocalMsg.msgType = 2;
                    MessageDispatcher.processMessage(JsonUtil.toJSON(videoLocalMsg), "file_local", EChatCore.getInstance().getMessageGroupId(), null, null, mid, null, 5);
                } else if (fileType == 1) {
                    VoiceLocalMsg voiceLocalMsg = new VoiceLocalMsg();
                    voiceLocalMsg.mt = "642";
                    voiceLocalMsg.fileName = voiceLocalMsg.fileName = receiveFileMsg.fileName;
                    voiceLocalMsg.fileSize = receiveFileMsg.fileSize;
                    voiceLocalMsg.remoteFileUrl = receiveFileMsg.fileUrl;
                    voiceLocalMsg.mid = receiveFileMsg.getMid();
                    voiceLocalMsg.tm = receiveFileMsg.getTm();
                    voiceLocalMsg.staffId = receiveFileMsg.staffId;
                    voiceLocalMsg.staffNickName = receiveFileMsg.staffNickName;
                    voiceLocalMsg.msgType = 2;
                    MessageDispatcher.processMessage(JsonUtil.toJSON(voiceLocalMsg), "file_local", EChatCore.getInstance().getMessageGroupId(), null, null, mid, null, 5);
                }
            }
            return;
        } else if ("678".equals(mt)) {
            LogUtils.iTag(TAG, " mt = 678 leave chat continue : " + msgData);
            // Status 8 with talk type 2, the same pair as "677" below; the message then falls
            // through to the common dispatch.
            int chatStatus = 8;
            updateChatStatus(msgMap, chatStatus, 2);

        } else if (mt.equals("679")) {//继续聊天
            LogUtils.iTag(TAG, " mt = 679 continue chat: " + msgData);
            int chatStatus = Integer.parseInt(String.valueOf(msgMap.get("chatStatus")));
            if (chatStatus == 1) {
                EChatCore.getInstance().setChatStatusAndSave(4);
                saveTalkIdType(null, 1);

            } else if (chatStatus == 2) {
                EChatCore.getInstance().setChatStatusAndSave(2);
                saveTalkIdType(null, 1);
            }
            sendCloseDialogEvent();
        } else if (mt.equals("647") || mt.equals("10010")) {
            LogUtils.iTag(TAG, "mt = 647 system chat msg" + msgData);
            TextUtils.isEmpty(String.valueOf(msgMap.get("type")));
        } else if ("677".equals(mt)) {
            LogUtils.iTag(TAG, "mt = 677 leave chat start：" + msgData);
            int chatStatus = 8;
            updateChatStatus(msgMap, chatStatus, 2);
        } else if ("687".equals(mt)) {
            // "687" and "691" both set status 7 with talk type 3 and then fall through to
            // dispatch.
            LogUtils.iTag(TAG, "mt = 687 robot chat start：" + msgData);
            int robotChating = 7;
            int talkType = 3;
            updateChatStatus(msgMap, robotChating, talkType);
        } else if ("691".equals(mt)) {
            LogUtils.iTag(TAG, "mt = 691 robot chat continue：" + msgData);
            int robotChating = 7;
            int talkType = 3;
            updateChatStatus(msgMap, robotChating, talkType);
        } else if (mt.equals("648")) {
            // Waiting position. A "position" value, if present, is stored as the server status;
            // then status 4 with talk type 1 is applied.
            LogUtils.iTag(TAG, "mt = 648 visitor wait postion msg: " + msgData);
            SdkConfig.getGlobeData();
            if (msgMap.containsKey("position")) {
                int position = Integer.parseInt(String.valueOf(msgMap.get("position")));
                EChatCore.getInstance().setServerStatus(position);
            }
            int chatStatus = 4;
            int talkType = 1;
            updateChatStatus(msgMap, chatStatus, talkType);
        } else if (mt.equals("651") || mt.equals("682")) {
            LogUtils.iTag(TAG, "mt = " + mt + "receive token: " + msgData);

            CustomTabLauncher.reset();

            WebSocketMessageRepostiory webSocketMessageRepo = EChatCore.getInstance().getWebSocketMessageRepo();
            List<WebSocketMessage> webSocketMessagesBySync = webSocketMessageRepo.getWebSocketMessagesBySync(
                    EChatCore.getInstance().getVisitorId(),
                    null,
                    null,
                    null,
                    Arrays.asList("local", "file_local", "video_local", "voice_local", "image_local"),
                    null,
                    null
            );
            if (mt.equals("651")) {
                MediaFileTokenMsg mediaFileTokenMsg = JsonUtil.toBean(msgMap, MediaFileTokenMsg.class);
                for (WebSocketMessage webSocketMessage : webSocketMessagesBySync) {
                    LocalMsg origin = MessageDispatcher.toLocalMessage(webSocketMessage);
                    LocalMsg localMsg = origin;
                    // For the matching message, the token JSON and file identity go into the
                    // stored data and isUploading becomes true, which also keeps a repeated token
                    // from starting a second upload.
                    if (localMsg.getClientFileId().equals(mediaFileTokenMsg.clientFileId) && localMsg.sendStatus == 1 && !localMsg.isUploading) {
                        localMsg.originMediaTokenMsgJson = JsonUtil.toJSON(mediaFileTokenMsg);
                        localMsg.identityKey = mediaFileTokenMsg.fileIdentity;
                        localMsg.isUploading = true;
                        webSocketMessage.setData(JsonUtil.toJSON(localMsg));
                        // The stored record keeps the token JSON for the upload. Only the
                        // in-memory copy is cleared before it is broadcast as "uploadStart", and
                        // UploadService starts for this clientFileId once the save has returned.
                        webSocketMessageRepo.save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                            @Override
                            public void onLoaded(Long messageId) {
                                localMsg.originMediaTokenMsgJson = null;
                                MessageDispatcher.revokeMessage("uploadStart", JsonUtil.toJSON(localMsg));
                                UploadService.start(EChatCore.getInstance().getApplication(), mediaFileTokenMsg.clientFileId);
                            }
                        });
                    }
                }
            } else if (mt.equals("682")) {
                for (WebSocketMessage webSocketMessage : webSocketMessagesBySync) {
                    LocalMsg origin = MessageDispatcher.toLocalMessage(webSocketMessage);
                    LocalMsg localMsg = origin;
                    // "682" applies the same flow only to messages with fileType 4, taking the
                    // token from the raw data map and the file identity when present.
                    if (localMsg.fileType == 4 && localMsg.getClientFileId().equals(msgMap.get("clientFileId")) && localMsg.sendStatus == 1 && !localMsg.isUploading) {
                        localMsg.originMediaTokenMsgJson = JsonUtil.toJSON(msgMap);
                        if (msgMap.containsKey("fileIdentity")) {
                            try {
                                localMsg.identityKey = String.valueOf(msgMap.get("fileIdentity"));
                            } catch (Exception e) {
                            }
                        }
                        localMsg.isUploading = true;
                        webSocketMessage.setData(JsonUtil.toJSON(localMsg));
                        webSocketMessageRepo.save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                            @Override
                            public void onLoaded(Long messageId) {
                                localMsg.originMediaTokenMsgJson = null;
                                MessageDispatcher.revokeMessage("uploadStart", JsonUtil.toJSON(localMsg));
                                UploadService.start(EChatCore.getInstance().getApplication(), localMsg.getClientFileId());
                            }
                        });
                    }
                }
            }
            // Both token codes return without reaching the common dispatch.
            return;
        } else if ("655".equals(mt)) {
            LogUtils.iTag(TAG, "mt = " + mt + " leave reply msg: " + msgData);
            LogUtils.iTag(TAG, "mt = " + mt + " leave reply msg: current talkId: " + EChatCore.getInstance().getDeviceId());
            if (TextUtils.isEmpty(EChatCore.getInstance().getDeviceId())) {
                Object[] talkIdAndType = getLastTalkIdAndType();
                if (talkIdAndType != null) {
                    LogUtils.iTag(TAG, String.format("mt = 655 , set last talkid: %s and type: %d to this msgs", talkIdAndType[0], talkIdAndType[1]));
                    String talkid = null;
                    int talkType = 0;
                    try {
                        talkid = (String) talkIdAndType[0];
                        talkType = (int) talkIdAndType[1];
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, e);
                    }
                    saveTalkIdType(talkid, talkType);
                    EChatCore.getInstance().setDeviceId(talkid);
                } else {
                    JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
                    String talkId = data.optString("talkId");
                    int talkType = 2;
                    LogUtils.iTag(TAG, String.format("mt = 655 , no select result, set last talkid: %s and type: %d to this msgs", talkId, talkType));
                    saveTalkIdType(talkId, talkType);
                    EChatCore.getInstance().setDeviceId(talkId);
                }

            }
        } else if ("658".equals(mt)) {
            LogUtils.iTag(TAG, "mt = 658 current talkid: " + EChatCore.getInstance().getDeviceId());
            if (TextUtils.isEmpty(EChatCore.getInstance().getDeviceId())) {
                Object[] talkIdAndType = getLastTalkIdAndType();
                if (talkIdAndType != null) {
                    LogUtils.iTag(TAG, String.format("mt = 658 , set last talkid: %s and type: %d to this msgs", talkIdAndType[0], talkIdAndType[1]));
                    String talkid = null;
                    int talkType = 0;
                    try {
                        talkid = (String) talkIdAndType[0];
                        talkType = (int) talkIdAndType[1];
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, e);
                    }
                    saveTalkIdType(talkid, talkType);
                    EChatCore.getInstance().setDeviceId(talkid);
                } else {
                    Object talkIdValue = msgMap.get("talkId");
                    String talkidByWorkOrder = talkIdValue != null ? talkIdValue.toString() : null;
                    if (null != talkidByWorkOrder) {
                        LogUtils.iTag(TAG, "mt = 658 talkidByWorkOrder: " + talkidByWorkOrder + ", and save");
                        EChatCore.getInstance().setDeviceId(talkidByWorkOrder);
                        saveTalkIdType(talkidByWorkOrder, 4);
                    }
                }

            }
        } else if ("865".equals(mt)) {
            LogUtils.iTag(TAG, "mt = " + mt + "  server confirm uploaded: " + msgData);
            ImageUploadSucceedMsg imageUploadSucceedMsg = JsonUtil.toBean(msgMap, ImageUploadSucceedMsg.class);
            if (TextUtils.isEmpty(imageUploadSucceedMsg.clientFileId)) {//异常情况
                LogUtils.wTag(TAG, " mt = 865 no clientFileId");
                return;
            }
            LogUtils.dTag(TAG, " mt = 865 clientFileId：" + imageUploadSucceedMsg.clientFileId);
            removeClientFileId(imageUploadSucceedMsg.clientFileId);
            WebSocketMessageRepostiory webSocketMessageRepo = EChatCore.getInstance().getWebSocketMessageRepo();
            List<WebSocketMessage> webSocketMessageList = webSocketMessageRepo.getLocalMsgBySync(
                    EChatCore.getInstance().getVisitorId(),
                    null,
                    Arrays.asList(
                            "local", "image_local"
                    ),
                    Arrays.asList(imageUploadSucceedMsg.clientFileId),
                    null, null);
            if (webSocketMessageList.size() > 0) {
                for (WebSocketMessage webSocketMessage : webSocketMessageList) {
                    // Rows are checked again for an exact clientFileId match, and the return after
                    // the first match means at most one message is updated.
                    if (!imageUploadSucceedMsg.clientFileId.equals(webSocketMessage.getClientFileId())) {
                        continue;
                    }
                    ImageLocalMsg imageLocalMsg = JsonUtil.toBean(webSocketMessage.getData(), ImageLocalMsg.class);
                    imageLocalMsg.identityKey = imageUploadSucceedMsg.fileIdentity;
                    imageLocalMsg.bigImg = imageUploadSucceedMsg.bigImg;
                    imageLocalMsg.sourceImg = imageUploadSucceedMsg.sourceImg;
                    imageLocalMsg.bigLenth = imageUploadSucceedMsg.bigLenth;
                    imageLocalMsg.sourceLenth = imageUploadSucceedMsg.sourceLenth;
                    imageLocalMsg.fileName = imageUploadSucceedMsg.fileName;
                    imageLocalMsg.smallImg = imageUploadSucceedMsg.smallImg;
                    imageLocalMsg.smallLenth = imageUploadSucceedMsg.smallLenth;
                    imageLocalMsg.mid = imageUploadSucceedMsg.getMid();
                    imageLocalMsg.tm = imageUploadSucceedMsg.getTm();
                    imageLocalMsg.staffId = imageUploadSucceedMsg.staffId;
                    imageLocalMsg.staffNickName = imageUploadSucceedMsg.staffNickName;
                    imageLocalMsg.sendStatus = 4;
                    imageLocalMsg.mt = mt;
                    imageLocalMsg.originMediaTokenMsgJson = null;
                    webSocketMessage.setData(JsonUtil.toJSON(imageLocalMsg));
                    webSocketMessage.setMt(mt);
                    webSocketMessage.setIsForward(true);
                    webSocketMessage.setTime(TimeUtils.getNowMills());
                    ChatHandler.getInstance().sendServerMessage(JsonUtil.toJSON(imageLocalMsg), mt);
                    webSocketMessageRepo.updateBySync(webSocketMessage);
                    return;
                }
            } else {
                LogUtils.iTag(TAG, "mt = 865, new 865");
                ImageLocalMsg localMsg865 = new ImageLocalMsg();
                localMsg865.identityKey = imageUploadSucceedMsg.fileIdentity;
                localMsg865.bigImg = imageUploadSucceedMsg.bigImg;
                localMsg865.sourceImg = imageUploadSucceedMsg.sourceImg;
                localMsg865.bigLenth = imageUploadSucceedMsg.bigLenth;
                localMsg865.sourceLenth = imageUploadSucceedMsg.sourceLenth;
                localMsg865.fileName = imageUploadSucceedMsg.fileName;
                localMsg865.smallImg = imageUploadSucceedMsg.smallImg;
                localMsg865.smallLenth = imageUploadSucceedMsg.smallLenth;
                localMsg865.mid = imageUploadSucceedMsg.getMid();
                localMsg865.tm = imageUploadSucceedMsg.getTm();
                localMsg865.staffId = imageUploadSucceedMsg.staffId;
                localMsg865.staffNickName = imageUploadSucceedMsg.staffNickName;
                localMsg865.sendStatus = 4;
                localMsg865.mt = mt;
                MessageDispatcher.dispatchMessage(JsonUtil.toJSON(localMsg865), mt, EChatCore.getInstance().getMessageGroupId(), null, 0);
            }
            return;
        } else if ("866".equals(mt)) {
            FileUploadSucceedMsg fileUploadSucceedMsg = JsonUtil.toBean(msgMap, FileUploadSucceedMsg.class);
            if (TextUtils.isEmpty(fileUploadSucceedMsg.clientFileId)) {//异常情况
                LogUtils.wTag(TAG, " mt = 866 no clientFileId");
                return;
            }
            LogUtils.dTag(TAG, " mt = 866 clientFileId：" + fileUploadSucceedMsg.clientFileId);
            removeClientFileId(fileUploadSucceedMsg.clientFileId);
            WebSocketMessageRepostiory webSocketMessageRepo = EChatCore.getInstance().getWebSocketMessageRepo();
            List<WebSocketMessage> webSocketMessageList = webSocketMessageRepo.getLocalMsgBySync(
                    EChatCore.getInstance().getVisitorId(),
                    null,
                    Arrays.asList("local", "file_local", "video_local", "voice_local"),
                    Arrays.asList(fileUploadSucceedMsg.clientFileId),
                    null, null);

            if (webSocketMessageList.size() > 0) {
                for (WebSocketMessage webSocketMessage : webSocketMessageList) {
                    if (TextUtils.isEmpty(fileUploadSucceedMsg.clientFileId) || !fileUploadSucceedMsg.clientFileId.equals(webSocketMessage.getClientFileId())) {
                        continue;
                    }
                    LocalMsg localMsg = MessageDispatcher.toLocalMessage(webSocketMessage);
                    // fileType 1 expects the stored message to convert to a VoiceLocalMsg, and 2
                    // to a VideoLocalMsg. A different class makes the cast throw, which aborts the
                    // message.
                    if (fileUploadSucceedMsg.fileType == 1) {//VOICE
                        VoiceLocalMsg voiceLocalMsg = (VoiceLocalMsg) localMsg;
                        voiceLocalMsg.identityKey = fileUploadSucceedMsg.fileIdentity;
                        voiceLocalMsg.fileName = fileUploadSucceedMsg.fileName;
                        voiceLocalMsg.fileSize = fileUploadSucceedMsg.fileSize;
                        voiceLocalMsg.remoteFileUrl = fileUploadSucceedMsg.fileUrl;
                        voiceLocalMsg.sendStatus = 4;
                        voiceLocalMsg.mt = mt;
                        voiceLocalMsg.originMediaTokenMsgJson = null;
                        voiceLocalMsg.mid = fileUploadSucceedMsg.getMid();
                        voiceLocalMsg.tm = fileUploadSucceedMsg.getTm();
                        voiceLocalMsg.staffId = fileUploadSucceedMsg.staffId;
                        voiceLocalMsg.staffNickName = fileUploadSucceedMsg.staffNickName;
                        webSocketMessage.setData(JsonUtil.toJSON(voiceLocalMsg));
                        webSocketMessage.setMt(mt);
                        webSocketMessage.setIsForward(true);
                    } else if (fileUploadSucceedMsg.fileType == 2) {
                        VideoLocalMsg videoLocalMsg = (VideoLocalMsg) localMsg;
                        videoLocalMsg.identityKey = fileUploadSucceedMsg.fileIdentity;
                        videoLocalMsg.fileName = fileUploadSucceedMsg.fileName;
                        videoLocalMsg.fileSize = fileUploadSucceedMsg.fileSize;
                        videoLocalMsg.remoteVideoPath = fileUploadSucceedMsg.fileUrl;
                        videoLocalMsg.remoteThumbnailPath = fileUploadSucceedMsg.videoThumbUrl;
                        videoLocalMsg.sendStatus = 4;
                        videoLocalMsg.mt = mt;
                        videoLocalMsg.originMediaTokenMsgJson = null;
                        videoLocalMsg.mid = fileUploadSucceedMsg.getMid();
                        videoLocalMsg.tm = fileUploadSucceedMsg.getTm();
                        videoLocalMsg.staffId = fileUploadSucceedMsg.staffId;
                        videoLocalMsg.staffNickName = fileUploadSucceedMsg.staffNickName;
                        webSocketMessage.setData(JsonUtil.toJSON(videoLocalMsg));
                        webSocketMessage.setMt(mt);
                        webSocketMessage.setIsForward(true);
                    } else {
                        return;
                    }
                    // Each completed message gets the current time before it is sent to the UI and
                    // saved; the save's callback does nothing.
                    webSocketMessage.setTime(TimeUtils.getNowMills());
                    ChatHandler.getInstance().sendServerMessage(webSocketMessage.getData(), mt);
                    webSocketMessageRepo.save(webSocketMessage, new WebSocketMessageDataSource.GetMessageIdCallback() {
                        @Override
                        public void onLoaded(Long messageId) {

                        }
                    });


                }

            } else {
                LocalMsg localMsg866 = null;
                Log.i(TAG, " mt = 866 no find, create new one");
                if (fileUploadSucceedMsg.fileType == 1) {//VOICE
                    VoiceLocalMsg msg866 = new VoiceLocalMsg();
                    localMsg866 = msg866;
                    msg866.identityKey = fileUploadSucceedMsg.fileIdentity;
                    localMsg866.setClientFileId(fileUploadSucceedMsg.clientFileId);
                    msg866.fileName = fileUploadSucceedMsg.fileName;
                    msg866.fileSize = fileUploadSucceedMsg.fileSize;
                    msg866.remoteFileUrl = fileUploadSucceedMsg.fileUrl;
                    localMsg866.sendStatus = 4;
                    localMsg866.mt = mt;
                    localMsg866.originMediaTokenMsgJson = null;
                    localMsg866.mid = fileUploadSucceedMsg.getMid();
                    localMsg866.tm = fileUploadSucceedMsg.getTm();
                    localMsg866.staffId = fileUploadSucceedMsg.staffId;
                    localMsg866.staffNickName = fileUploadSucceedMsg.staffNickName;
                    msg866.duration = fileUploadSucceedMsg.voiceDuration;
                } else if (fileUploadSucceedMsg.fileType == 2) {
                    VideoLocalMsg msg866 = new VideoLocalMsg();
                    localMsg866 = msg866;
                    msg866.identityKey = fileUploadSucceedMsg.fileIdentity;
                    localMsg866.setClientFileId(fileUploadSucceedMsg.clientFileId);
                    msg866.fileName = fileUploadSucceedMsg.fileName;
                    msg866.fileSize = fileUploadSucceedMsg.fileSize;
                    msg866.remoteVideoPath = fileUploadSucceedMsg.fileUrl;
                    msg866.remoteThumbnailPath = fileUploadSucceedMsg.videoThumbUrl;
                    localMsg866.sendStatus = 4;
                    localMsg866.mt = mt;
                    localMsg866.originMediaTokenMsgJson = null;
                    localMsg866.mid = fileUploadSucceedMsg.getMid();
                    localMsg866.tm = fileUploadSucceedMsg.getTm();
                    localMsg866.staffId = fileUploadSucceedMsg.staffId;
                    localMsg866.staffNickName = fileUploadSucceedMsg.staffNickName;
                } else if (fileUploadSucceedMsg.fileType == 0) {
                    FileLocalMsg fileLocalMsg = new FileLocalMsg();
                    fileLocalMsg.identityKey = fileUploadSucceedMsg.fileIdentity;
                    fileLocalMsg.setClientFileId(fileUploadSucceedMsg.clientFileId);
                    fileLocalMsg.fileName = fileUploadSucceedMsg.fileName;
                    fileLocalMsg.fileSize = fileUploadSucceedMsg.fileSize;
                    fileLocalMsg.remoteFileUrl = fileUploadSucceedMsg.fileUrl;
                    fileLocalMsg.sendStatus = 4;
                    fileLocalMsg.msgType = 2;
                    fileLocalMsg.mt = mt;
                    fileLocalMsg.mid = fileUploadSucceedMsg.getMid();
                    fileLocalMsg.tm = fileUploadSucceedMsg.getTm();
                    fileLocalMsg.staffId = fileUploadSucceedMsg.staffId;
                    fileLocalMsg.staffNickName = fileUploadSucceedMsg.staffNickName;
                    // A plain file is dispatched with its clientFileId through dispatchFileMessage
                    // and then returns, skipping the dispatch below.
                    MessageDispatcher.dispatchFileMessage(JsonUtil.toJSON(fileLocalMsg), "file_local", EChatCore.getInstance().getMessageGroupId(), mid, fileUploadSucceedMsg.clientFileId, 0);
                    return;
                }
                MessageDispatcher.dispatchMessage(JsonUtil.toJSON(localMsg866), mt, EChatCore.getInstance().getMessageGroupId(), mid, 0);
            }
            return;
        } else if (mt.equals("671")) {
            LogUtils.iTag(TAG, " mt = 671 init message : " + msgData);
        } else if (mt.equals("672")) {
            LogUtils.iTag(TAG, "mt = 672 restart params: " + msgData);
            String talkId = msgMap.get("talkId") != null ? String.valueOf(msgMap.get("talkId")) : null;
            String nonce = msgMap.get("nonce") != null ? String.valueOf(msgMap.get("nonce")) : null;
            String reChatTag = msgMap.get("reChatTag") != null ? String.valueOf(msgMap.get("reChatTag")) : null;

            if (!TextUtils.isEmpty(talkId)) {
                SDKGlobeData globeData = SdkConfig.getGlobeData();
                globeData.talkId = talkId;
                EChatCore.getInstance().setDeviceId(talkId);
                saveTalkIdType(talkId, 0);
                SdkConfig.saveGlobeData(globeData);
            }

            if (!TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(reChatTag)) {
                SDKGlobeData globeData = SdkConfig.getGlobeData();
                globeData.nonce = nonce;
                globeData.reChatTag = reChatTag;
                SdkConfig.saveGlobeData(globeData);
            }

        } else if (mt.equals("649")) {
            MessageDispatcher.dispatchMessage(JsonUtil.toJSON(msgMap), mt, EChatCore.getInstance().getMessageGroupId(), mid, 0);
            LogUtils.iTag(TAG, "mt = 649 configuration status center: " + msgData);
            statusCenterReady = true;
            JSONObject data = JsonUtil.fromJson(msgData).optJSONObject("data");
            String departmentId = String.valueOf(msgMap.get("departmentId"));
            // String.valueOf turns a missing departmentId into "null", so that text counts as
            // absent. A real id is saved and the department channel is subscribed; handleSubscribe
            // recognises that ack and does not count it.
            if ("null".equals(departmentId)) {
                departmentId = null;
            }
            if (!TextUtils.isEmpty(departmentId)) {
                SDKGlobeData s = SdkConfig.getGlobeData();
                s.departmentId = departmentId;
                SdkConfig.saveGlobeData(s);
                connection.subscribeDepartmentChannel();
            }

            try {
                int status = data.optInt("status");
                // Status 4 stores the work-order token and nonce and sets chat status 15; the
                // later steps can still change it.
                if (status == 4) { // 工单窗口
                    LogUtils.iTag(TAG, "mt = 649 work order ");
                    JSONObject jobWindowInfo = data.getJSONObject("jobWindowInfo");
                    String token = jobWindowInfo.optString("token");
                    String nonce = jobWindowInfo.optString("nonce");
                    WorkOrderToken workOrderToken = new WorkOrderToken(token, nonce);
                    EChatCore.getInstance().setWorkOrderToken(workOrderToken);
                    LogUtils.iTag(TAG, "mt = 649 work order: token set");
                    EChatCore.getInstance().setChatStatusAndSave(15);
                }

                int canChatNow = data.optInt("canChatNow");
                int chatStatus = data.optInt("chatStatus");
                int unreadMsgNumber = data.optInt("unreadMsgNumber");
                // When chatting is not possible right away and there is either no unread message
                // or a non-zero chatStatus, status 6 is set, the last-chat flag is cleared, and
                // the visitor-operation and title events are sent. Example: canChatNow 0,
                // unreadMsgNumber 3 and chatStatus 0 skip this block.
                if (canChatNow == 0) {
                    if (unreadMsgNumber <= 0 || chatStatus != 0) {
                        LogUtils.iTag(TAG, "mt = 649 wait visitor operation ");
                        EChatCore.getInstance().setChatStatusAndSave(6);
                        if (EChatCore.getInstance().isLastHaveChatStatus()) {
                            LogUtils.iTag(TAG, "mt = 649 last chat have chat, remove this record");
                            EChatCore.getInstance().updateLastHaveChatStatus(false);
                        }
                        sendVisitorOperationEvent();
                        sendUpdateTitleEvent();
                    }
                }
                // With robot config present, the robot nickname from robotExtInfo is stored in
                // preferences under "sp_robot_nickname" and the title is refreshed.
                if (data.has("robotConfigInfo")) {
                    data.optJSONObject("robotConfigInfo");
                    JSONObject robotExtInfo = data.optJSONObject("robotExtInfo");
                    String nickName = robotExtInfo.optString("nickName");
                    getSpUtils().put("sp_robot_nickname", nickName, true);
                    sendUpdateTitleEvent();
                }

                // Unless status is 1, the offline box setting decides: enable 0 gives status 11,
                // enable 2 gives 10, and anything else leaves the status as it is.
                if (status != 1) {
                    if (data.has("sdkOfflineBoxInfo")) {
                        JSONObject sdkOfflineBoxInfo = data.optJSONObject("sdkOfflineBoxInfo");
                        int enable = sdkOfflineBoxInfo.optInt("enable");
                        if (enable == 0) {
                            EChatCore.getInstance().setChatStatusAndSave(11);
                            sendUpdateTitleEvent();
                        } else if (enable == 2) {
                            EChatCore.getInstance().setChatStatusAndSave(10);
                            sendUpdateTitleEvent();
                        }
                    }
                }


                // Final rule: when the status set so far is not 8, 4, 10, 11 or 6, and EChatCore's
                // service mode is 4, the status becomes 4. Example: with the work-order step
                // having set 15 and service mode 4, it ends as 4; if an offline box set 11, it
                // stays 11.
                int serviceMode = EChatCore.getInstance().getChatStatus();
                LogUtils.iTag(TAG, String.format("mt = 649 current chat status：%d, last：%d", serviceMode, EChatCore.getInstance().getServiceMode()));
                if (serviceMode != 8 && serviceMode != 4 &&
                        serviceMode != 10 && serviceMode != 11 &&
                        serviceMode != 6 &&
                        EChatCore.getInstance().getServiceMode() == 4) {
                    EChatCore.getInstance().setChatStatusAndSave(4);
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, e);
            }
            return;
        } else if (mt.equals("874")) {
            LogUtils.iTag(TAG, "mt = 874 full chat list: " + msgData);
            handleFullChatList(msgData, mt);
            return;
        } else if (mt.equals("923")) {
            if (msgMap.containsKey("newVisitorId") && msgMap.containsKey("oldVisitorId")) {
                String newVisitorId = String.valueOf(msgMap.get("newVisitorId"));
                String oldVisitorId = String.valueOf(msgMap.get("oldVisitorId"));
                if (!TextUtils.isEmpty(newVisitorId) && !newVisitorId.equals(oldVisitorId)) {
                    if (!TextUtils.isEmpty(EChatCore.getInstance().getDeviceId())) {
                        // 1. update talk records with the new visitor id
                        List<TalkIDJionMsgGroupID> webSocketMessages = EChatCore.getInstance().getTalkIdMsgGroupRepo().getTalkIDJionMsgGroupIDsBySync(
                                null,
                                EChatCore.getInstance().getDeviceId(),
                                null, null, null, null, null, null
                        );
                        // The message groups to rewrite are those of every talk record with the
                        // current talk id, plus the current group even when no record names it.
                        List<String> group = new ArrayList<>();
                        if (!webSocketMessages.isEmpty()) {
                            for (TalkIDJionMsgGroupID webSocketMessage : webSocketMessages) {
                                group.add(webSocketMessage.getMessageGroupId());
                            }
                        }

                        if (!group.contains(EChatCore.getInstance().getMessageGroupId())) {
                            group.add(EChatCore.getInstance().getMessageGroupId());
                        }

                        for (int i = 0; i < webSocketMessages.size(); i++) {
                            TalkIDJionMsgGroupID webSocketMessage = webSocketMessages.get(i);
                            webSocketMessage.setVisitorId(newVisitorId);
                            EChatCore.getInstance().getTalkIdMsgGroupRepo().saveBySync(webSocketMessage);
                        }

                        // 2. update stored messages with the new visitor id
                        List<WebSocketMessage> messages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySync(group);
                        LogUtils.iTag(TAG, "mt = 923: use new visitorid");
                        for (int i = 0; i < messages.size(); i++) {
                            WebSocketMessage webSocketMessage = messages.get(i);
                            webSocketMessage.setVisitorId(newVisitorId);
                        }
                        EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(messages.toArray(new WebSocketMessage[]{}));
                        // The new id is set on EChatCore before unsubscribing, because the
                        // unsubscribe acks in onMessage re-subscribe using EChatCore's visitor id.
                        EChatCore.getInstance().setVisitorId(newVisitorId);

                        // 3. resubscribe
                        LogUtils.iTag(TAG, "mt = 923: resubscribe");
                        // The flag must be set before the unsubscribe requests go out, so their
                        // acks take the resubscribe path and the subscribe acks that follow are
                        // counted there rather than in handleSubscribe.
                        resubscribing = true;
                        connection.unsubscribeMainChannels();
                    } else {
                        LogUtils.iTag(TAG, "mt = 923: error, no talkId");
                    }
                }
            } else {
                LogUtils.iTag(TAG, "mt = 923: data error" + JsonUtil.toJSON(msgMap));
            }
        } else if (mt.equals("928")) {
            LogUtils.iTag(TAG, "mt = 928 visitor unread list: " + msgData);
            handleUnreadList(msgData, mt);
            return;
        }

        // Common exit for codes that did not return, including codes not matched above.
        MessageDispatcher.dispatchMessage(JsonUtil.toJSON(msgMap), mt, EChatCore.getInstance().getMessageGroupId(), mid, 0);
    }

    /**
     * Native event sent by the "649" branch when it sets status 6.
     */
    private void sendVisitorOperationEvent() {
        ChatHandler.getInstance().sendNativeMessage("close_dialog_handle_chat_visitor_operation", null);
    }


    /**
     * Sets and saves the status and refreshes the title. If the data has a talk id, it is saved
     * globally and as the device id; if that id is also non-empty, the close-dialog event is sent.
     * The talk type is always written to the current group's record, so without a talk id only the
     * type changes.
     */
    private void updateChatStatus(Map<String, Object> msgMap, int serverStatus, int talkType) {
        EChatCore.getInstance().setChatStatusAndSave(serverStatus);
        sendUpdateTitleEvent();
        String talkId = null;
        if (msgMap.containsKey("talkId")) {
            talkId = String.valueOf(msgMap.get("talkId"));
            SDKGlobeData globeData = SdkConfig.getGlobeData();
            globeData.talkId = talkId;
            SdkConfig.saveGlobeData(globeData);
        }
        if (!TextUtils.isEmpty(talkId)) {
            EChatCore.getInstance().setDeviceId(talkId);
            sendCloseDialogEvent();
        }
        saveTalkIdType(talkId, talkType);
    }


    /**
     * The upload cache keeps one entry per clientFileId plus a "clientFileIds" list. The list is
     * trimmed and put back only when the per-id entry existed, so an unknown id changes nothing.
     */
    private void removeClientFileId(String clientFileId) {
        if (EChatCore.getInstance().getCacheMemoryUtils().get(clientFileId) != null) {
            EChatCore.getInstance().getCacheMemoryUtils().remove(clientFileId);
            ArrayList<String> clientFileIds = ((ArrayList<String>) EChatCore.getInstance().getCacheMemoryUtils().get("clientFileIds"));
            if (clientFileIds != null) {
                clientFileIds.remove(clientFileId);
                EChatCore.getInstance().getCacheMemoryUtils().put("clientFileIds", clientFileIds);
            }
        }
    }

    /**
     * Updates the oldest talk record of the current message group (ordered by Time ascending,
     * limit 1). An empty talkId keeps the stored id, type 0 keeps the stored type, and a non-zero
     * type is also copied into global data as text. The record's time is refreshed and the record
     * saved; without a record nothing is written, not even the global type.
     */
    private void saveTalkIdType(String talkId, int talkIdTye) {
        TalkIdMsgGroupIdRepostiory talkIdMsgGroupRepo = EChatCore.getInstance().getTalkIdMsgGroupRepo();
        List<TalkIDJionMsgGroupID> currentTalkIdAndTypeList = talkIdMsgGroupRepo.getTalkIDJionMsgGroupIDsBySync(
                null, null, null,
                Arrays.asList(EChatCore.getInstance().getMessageGroupId()),
                TalkIDJionMsgGroupIDDao.Properties.Time, "ASC", 1, null);
        if (currentTalkIdAndTypeList.size() > 0) {
            TalkIDJionMsgGroupID talkIDJionMsgGroupID = currentTalkIdAndTypeList.get(0);
            if (!TextUtils.isEmpty(talkId)) {
                talkIDJionMsgGroupID.setTalkId(talkId);
            }
            if (talkIdTye != 0) {
                talkIDJionMsgGroupID.setTalkIdType(talkIdTye);
                SDKGlobeData globeData = SdkConfig.getGlobeData();
                globeData.talkType = String.valueOf(talkIdTye);
                SdkConfig.saveGlobeData(globeData);
            }
            // The time is stored through ConvertUtils.millis2TimeSpan with unit 1000, not as raw
            // milliseconds.
            talkIDJionMsgGroupID.setTime(ConvertUtils.millis2TimeSpan(TimeUtils.getNowMills(), 1000));
            talkIdMsgGroupRepo.saveBySync(talkIDJionMsgGroupID);
        }
    }

    /**
     * Clears the per-chat state after a close or an end: the window and event flags, the listed
     * global fields, the device id, and pending HTTP requests when a location SDK is present.
     * Callers change the status only afterwards, which the unread check below depends on.
     */
    private void resetChatState() {
        EChatCore.getInstance().setChatWindowOpen(false);
        EChatCore.getInstance().setEvtSent(false);
        SDKGlobeData data = SdkConfig.getGlobeData();
        data.mid = null;
        data.talkId = null;
        data.talkType = null;

        data.metaData = null;

        data.lastHaveChatStatus = null;

        data.routeEntranceTheme = null;
        data.routeId = null;

        data.nativeStatus = null;

        SdkConfig.saveGlobeData(data);

        EChatCore.getInstance().setDeviceId(null);

        if (EChatCore.getInstance().hasLocationSdk()) {
            EChatHttpClient.getInstance(EChatCore.getInstance().getApplication()).cancelAll();
        }

        // If the chat ended while in status 2 with the chat screen closed, the unread state is
        // updated and the static last-end-no-view flag is set; the "605" branch reads both right
        // after this call.
        if (!EChatCore.getInstance().isChatActivityOpen() && EChatCore.getInstance().getChatStatus() == 2) {
            EChatCore.getInstance().updateUnreadState();
            EChatCore.setLastEndChatNoView(true);
        }

        // Clears the talk id that was taken from the unread list.
        talkId = "";
    }


}
