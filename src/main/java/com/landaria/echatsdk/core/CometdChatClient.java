/*
 * Keeps one CometD (Bayeux) session for visitor chat: it builds the client over a chosen
 * transport, handshakes, subscribes to the visitor channels and publishes chat events. startChat
 * needs handshakeMsg to be set first; it drops the old connection, builds a new BayeuxClient and
 * handshakes, with the EChatMessageListener handling replies. The channel subscribe methods and
 * publishRegistChat read handshakedMsg and handshakeMsg, so they need the handshake to have
 * happened and the listener to exist. Each event published on /service/visitor/event passes
 * through an outgoing extension that forwards it to MessageDispatcher or updates the stored
 * message. Delayed re-handshakes run on a private HandlerThread and are gated by
 * rehandshakeStopped.
 */
package com.landaria.echatsdk.core;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.callback.OnMessageSendCallback;
import com.landaria.echatsdk.model.BaseMessage;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.VisEvt;
import com.landaria.echatsdk.model.VisitorChannel;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;
import com.landaria.echatsdk.model.msg.send.HandshakeMsg;
import com.landaria.echatsdk.model.msg.send.RegistChatMsg;
import com.landaria.echatsdk.model.msg.send.SendMessage;
import com.landaria.echatsdk.service.EChatMessageListener;
import com.landaria.echatsdk.utils.BeanToMapUtil;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.TimeUtils;
import com.landaria.echatsdk.utils.privacy.ConnectionErrorManagerUtils;
import com.landaria.echatsdk.utils.privacy.MessageDispatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

import org.cometd.bayeux.Message;
import org.cometd.bayeux.client.ClientSession;
import org.cometd.bayeux.client.ClientSessionChannel;
import org.cometd.client.BayeuxClient;
import org.cometd.client.ext.AckExtension;
import org.cometd.client.transport.ClientTransport;
import org.cometd.client.transport.LongPollingTransport;
import org.cometd.client.transport.OkHttpLongPollingTransport;
import org.cometd.common.JettyJSONContextClient;
import org.cometd.websocket.client.JettyWebSocketTransport;
import org.cometd.websocket.client.okhttp.OkHttpWebSocketTransport;
import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.json.JSONObject;

/**
 * 该类持有一条cometd的连接
 * 聊天核心类
 * 负责cometd的配置、握手、订阅和消息发送
 */
public class CometdChatClient {
    private static final String LOG_TAG = "EChat_ChatSendmsg";
    /**
     * Appended to the current server URL to form the CometD endpoint the BayeuxClient connects to.
     */
    private static final String visitorPath = "/mychat/visitor";

    //连接超时msg what
    private static final int timeoutMsgWhat = 100;
    /**
     * Static fields initialise in textual order, so this starts at 100 and the pre-increment below
     * makes reHandshakeMsgWhat 101, keeping the two Handler codes distinct.
     */
    private static int msgCounter = timeoutMsgWhat;
    //重连msg what
    private static final int reHandshakeMsgWhat = ++msgCounter;

    /**
     * Refreshed on every getServerUrl call; initClient logs this cached value right after building
     * the client.
     */
    private String serverUrl;            //服务器地址
    /**
     * Replaced by a new instance on every startChat; methods that use it directly need startChat
     * to have run at least once.
     */
    private BayeuxClient client;
    /**
     * Created on the first handshake and then reused across later startChat calls, where it is
     * re-attached to this object; it serves as subscription, publish and handshake callback.
     */
    private EChatMessageListener messageListener;
    private HandshakeMsg handshakeMsg;
    private HandshakedMsg handshakedMsg;

    //cometd 订阅的通道
    private ClientSessionChannel visitorChatChannel;
    /**
     * Kept so that unsubscribeAll and unsubscribeMainChannels can detach the listener from the
     * exact channels subscribed earlier; they stay null until subscribed.
     */
    private ClientSessionChannel sessionChannel;
    private ClientSessionChannel selfMsgChannel;
    private ClientSessionChannel companyChannel;



    /**
     * Transport-level clients owned here; the create methods stop and drop the previous instance
     * before starting a new one.
     */
    private WebSocketClient webSocketClient = null;
    private HttpClient httpClient = null;
    /**
     * Counts the subscribe requests issued by the last subscribe call; subscribeChannels leaves it
     * at 4.
     */
    private int subscriptionCount = 0;
    /**
     * Set only through setTransportMode; initClient builds its transport from the mode held by
     * EChatCore instead.
     */
    public int transportMode = 0;

    /**
     * Holds the visitor event taken from the chat config so that a later robot-to-human
     * registration can send it again; it is cleared once used.
     */
    private VisEvt visEvt;
    private final ChatHandler handler;

    /**
     * Each instance starts its own foreground-priority HandlerThread, and the ChatHandler
     * processes its timeout and re-handshake messages on that thread.
     */
    public CometdChatClient() {
        HandlerThread thread = new HandlerThread("EChat Cometd", android.os.Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();
        handler = new ChatHandler(thread.getLooper()); //新建及处理cometd handler
    }

    /**
     * Volatile because cancelRehandshake and startChat can write it on the caller's thread while
     * another thread reads it in postRehandshake.
     */
    private volatile boolean rehandshakeStopped = false;

    /**
     * Must run after the old connection is dropped, because createTransport may still disconnect
     * and stop the previous client's transport.
     */
    private void initClient() throws Exception {

        // createTransport is evaluated before the assignment, so inside it the field client still
        // refers to the previous BayeuxClient, and the create methods shut that one down.
        client = new BayeuxClient(getServerUrl() + visitorPath, createTransport(EChatCore.getInstance().getTransportMode()));
        // CometD option that caps the wait between reconnect attempts at 5000 ms.
        client.setOption("maxBackoff", 5000L);
        // The CometD acknowledgement extension lets the server keep track of which of its messages
        // this client has received.
        client.addExtension(new AckExtension());
        // Outgoing extension: send is called for each message before it leaves, and returning true
        // lets the message through unchanged.
        client.addExtension(new ClientSession.Extension.Adapter() {
            @Override
            public boolean send(ClientSession session, Message.Mutable message) {
                // Only visitor events are inspected; handshake, connect and subscribe messages
                // pass straight through.
                if ("/service/visitor/event".equals(message.getChannel())) {
                    String bridgeMsgId = null;
                    Map dataMap = null;
                    Object data = message.getData();
                    // A RegistChatMsg is only reported as an event (type 2); dataMap stays null,
                    // so the bridge, resend and et handling below is skipped for it.
                    if (data instanceof RegistChatMsg) {
                        LogUtils.iTag(LOG_TAG, " will send message, 109 handle");
                        MessageDispatcher.dispatchEvent(JsonUtil.toJSON(data), null, EChatCore.getInstance().getMessageGroupId(), null, 2);
                    } else if (data instanceof Map) {
                        // Map payloads, such as the ones from sendMap and sendJsonMessage, are
                        // read as a map directly; other objects like SendMessage go through
                        // bean-to-map conversion.
                        dataMap = message.getDataAsMap(true);
                    } else {
                        try {
                            // If conversion fails the error is logged, dataMap stays null and the
                            // message is still sent without being dispatched.
                            dataMap = BeanToMapUtil.convertBean(data);
                        } catch (Exception e) {
                            LogUtils.eTag(LOG_TAG, e);
                        }
                    }
                    if (dataMap != null) {
                        // Links the CometD message id to the bridgeMsgId on the listener, so the
                        // server's reply to this id can be matched to the local message.
                        if (dataMap.containsKey("bridgeMsgId")) {
                            bridgeMsgId = String.valueOf(dataMap.get("bridgeMsgId"));
                            getMessageListener(CometdChatClient.this).putBridgeMsgId(message.getId(), bridgeMsgId);
                        }

                        //isResend 为 1 表示重发的消息；默认为0
                        int isResend = 0;
                        if (dataMap.containsKey("isResend")) {
                            // Both flags arrive as strings or numbers and are normalised through
                            // String.valueOf; a value that is not an integer makes Integer.valueOf
                            // throw out of this method.
                            isResend = Integer.valueOf(String.valueOf(dataMap.get("isResend")));
                        }

                        int et = 0;
                        if (dataMap.containsKey("et")) {
                            et = Integer.valueOf(String.valueOf(dataMap.get("et")));
                        }

                        // Example: a payload with isResend 0 and et 107 is dispatched to
                        // observers, while isResend 0 with et 104 is not dispatched; any isResend
                        // other than 0 or 1 does nothing.
                        if (isResend == 0) {  //重发的消息不分发给观察者
                            if(et != 104) {  //104事件不回调观察者
                                MessageDispatcher.dispatchMessage(JsonUtil.toJSON(dataMap), null, EChatCore.getInstance().getMessageGroupId(), bridgeMsgId, 0, null, null, 2);
                            }
                        } else if (isResend == 1) {
                            // For a resend, the observers are not notified again; only the stored
                            // copy's time is moved to now.
                            LogUtils.iTag(LOG_TAG, "will send message, resend msg： " + JsonUtil.toJSON(dataMap));
                            //isResend为1时不触发观察者方法，只更新已存消息的时间
                            List webSocketMessages = EChatCore.getInstance().getWebSocketMessageRepo().getWebSocketMessagesBySync(EChatCore.getInstance().getVisitorId(), null, bridgeMsgId, null, null);
                            // The repository lookup is keyed by visitor id and bridgeMsgId; when
                            // nothing matches, no stored message is changed.
                            if (!webSocketMessages.isEmpty()) {
                                WebSocketMessage oldDB = (WebSocketMessage) webSocketMessages.get(0);
                                oldDB.setTime(TimeUtils.getNowMills());
                                EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(oldDB);
                            }
                        }
                    }
                }

                if (message.getChannelId().toString().equals("/meta/handshake")) {
                } else {
                }

                // The message is never vetoed, whatever happened in the dispatch or repository
                // steps.
                return true;
            }
        });
        LogUtils.iTag(LOG_TAG, " Step 1. init Client");
        LogUtils.iTag(LOG_TAG, " Setp 1. server url: " + serverUrl + visitorPath);
    }

    /**
     * Options for the WebSocket transports only; the long-polling transports are built without
     * them.
     */
    private Map<String, Object> buildClientOptions() {
        Map<String, Object> options = new HashMap<>();
        JettyJSONContextClient gsonJSONContextClient = new JettyJSONContextClient();
        // Sets the JSON library the CometD transport uses to serialise and parse messages.
        options.put("jsonContext", gsonJSONContextClient);
        return options;
    }

    public int getSubscriptionCount() {
        return subscriptionCount;
    }

    public int getTransportMode() {
        return transportMode;
    }

    public HandshakedMsg getHandshakedMsg() {
        return handshakedMsg;
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        LogUtils.iTag(LOG_TAG, "End. disconnect");
        // Failures are logged and not rethrown, so startChat can always continue into initClient
        // after calling this.
        try {
            if (client != null) {
                client.disconnect();
                EChatCore.getInstance().setUpdating(false);
                LogUtils.iTag(LOG_TAG, " disconnect success");
            }
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, e, "disconnect fail");
        }
    }

    /**
     * 订阅访客聊天、会话、自身消息和公司通道
     */
    public void subscribeChannels() {
        LogUtils.iTag(LOG_TAG, " Step 3." + 1 + ". subscribe about channel: ");
        // Reset before counting so that repeated calls after a re-handshake do not accumulate.
        subscriptionCount = 0; // 重置订阅计数
        // In a batch the four subscribe requests are held back and sent together when endBatch
        // runs, so all four ids must be derivable from handshakedMsg before any request goes out.
        client.startBatch();

        subscriptionCount++;
        // Channel names are built from the company, visitor and session ids in the handshake
        // reply; the same listener receives both channel messages and the subscribe reply.
        visitorChatChannel = client.getChannel(VisitorChannel.getVisitorChatChannel(handshakedMsg.companyId, handshakedMsg.visitorId));
        visitorChatChannel.subscribe(messageListener, messageListener);

        subscriptionCount++;
        sessionChannel = client.getChannel(VisitorChannel.getVisitorSessionChannel(handshakedMsg.companyId, handshakedMsg.visitorId, handshakedMsg.sessionId));
        sessionChannel.subscribe(messageListener, messageListener);

        subscriptionCount++;
        selfMsgChannel = client.getChannel("/visitor/selfmsg");
        selfMsgChannel.subscribe(messageListener, messageListener);

        subscriptionCount++;
        companyChannel = client.getChannel(VisitorChannel.getVisitorChatCompanyChannel(handshakedMsg.companyId));
        companyChannel.subscribe(messageListener, messageListener);



        LogUtils.iTag(LOG_TAG, subscriptionCount);
        // Closing the batch is what actually sends the queued subscriptions.
        client.endBatch();
    }

    /**
     * 发送109注册会话事件
     */
    public void sendRegistChat() {
        // The chatting flag is passed as isChanged, so a registration sent while a chat is active
        // omits the old talkId and sets changeRoute to 1; the flag is then cleared for the next
        // call.
        boolean isChatting = EChatCore.getInstance().isChatting();
        publishRegistChat("109", null, null, null, null, null, null, isChatting);
        EChatCore.getInstance().setChatting(false);
    }

    public void subscribeDepartmentChannel() {
        LogUtils.iTag(LOG_TAG, "  649 subscribe depatment channel: ");
        SDKGlobeData globeData = SdkConfig.getGlobeData();
        // Returns without subscribing when no department is configured.
        if (TextUtils.isEmpty(globeData.departmentId)) return;
        client.startBatch();
        subscriptionCount = 1;
        ClientSessionChannel departmentChannel = client.getChannel(VisitorChannel.getDepartmentChannel(handshakedMsg.companyId, globeData.departmentId));
        departmentChannel.subscribe(messageListener, messageListener);
        client.endBatch();
    }

    public void unsubscribeAll() {
        LogUtils.iTag(LOG_TAG, "unsubcribe channel");
        // Each channel is checked because subscribeChannels may not have run; any exception from
        // the batch is logged and swallowed.
        try {
            client.startBatch();
            if (visitorChatChannel != null)
                visitorChatChannel.unsubscribe(messageListener, messageListener);
            if (sessionChannel != null)
                sessionChannel.unsubscribe(messageListener, messageListener);
            if (selfMsgChannel != null)
                selfMsgChannel.unsubscribe(messageListener, messageListener);
            if (companyChannel != null)
                companyChannel.unsubscribe(messageListener, messageListener);
            client.endBatch();
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, e);
        }
    }

    /**
     * 只取消访客聊天通道和会话通道的订阅
     */
    public void unsubscribeMainChannels() {
        // Unlike unsubscribeAll, these two requests are not batched and exceptions are not caught
        // here.
        if (visitorChatChannel != null)
            visitorChatChannel.unsubscribe(messageListener, messageListener);
        if (sessionChannel != null)
            sessionChannel.unsubscribe(messageListener, messageListener);
    }

    /**
     * 发消息
     *
     * @param jsonMsg json格式的消息
     */
    public synchronized void sendJsonMessage(String jsonMsg, OnMessageSendCallback onMessageSendCallback) {
        if (onMessageSendCallback != null) {
            onMessageSendCallback.onSuccess(new BaseMessage() {
            });
        }
        // The JSON text is turned into a Map so the outgoing extension takes its Map branch and
        // can read bridgeMsgId, isResend and et.
        Map sendMsgMap = JsonUtil.toMap(JsonUtil.fromJson(jsonMsg));
        client.getChannel("/service/visitor/event").publish(sendMsgMap, messageListener);
    }

    public synchronized void sendMap(Map<String, String> sendMsgMap) {
        // The reply to the publish goes to the shared messageListener, not to the caller.
        client.getChannel("/service/visitor/event").publish(sendMsgMap, messageListener);
    }


    public synchronized void sendMessage(SendMessage msg, OnMessageSendCallback onMessageSendCallback) {
        if (onMessageSendCallback != null) {
            onMessageSendCallback.onSuccess(new BaseMessage() {
            });
        }
        // A SendMessage object reaches the outgoing extension as a bean and is converted to a map
        // there.
        client.getChannel("/service/visitor/event").publish(msg, messageListener);
    }

    /**
     * 是否活跃
     *
     * @return 是否连接
     */
    public synchronized boolean isConnected() {
        // Returns false before the first startChat has built a client.
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }

    private ClientTransport createHttpTransport(int role) throws Exception {
        ClientTransport transport = null;
        // Bit 4 selects the Jetty HTTP client; for any other role this returns null without
        // touching the current client.
        if ((role & 4) > 0) {
            // Shuts down the previous session and its HTTP client so that two long-polling
            // connections do not run at once.
            if (client != null) {
                client.disconnect();
                EChatCore.getInstance().setUpdating(false);
                if (null != httpClient) {
                    httpClient.stop();
                    httpClient = null;
                }
                client = null;
            }
            // The false argument keeps Jetty from trusting every certificate; customize below is
            // applied to each SSL engine it creates.
            httpClient = new HttpClient(new SslContextFactory(false) {
                @Override
                public void customize(SSLEngine sslEngine) {
                    // Enable hostname verification.
                    SSLParameters sslParameters = sslEngine.getSSLParameters();
                    // With the endpoint identification algorithm set to HTTPS, the TLS handshake
                    // checks the server hostname against its certificate.
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                    sslEngine.setSSLParameters(sslParameters);
                    // Copies the factory's client-auth and cipher and protocol choices onto the
                    // engine, because setSSLParameters above replaced the engine's parameters.
                    if (getWantClientAuth()) {
                        sslEngine.setWantClientAuth(getWantClientAuth());
                    }
                    if (getNeedClientAuth()) {
                        sslEngine.setNeedClientAuth(getNeedClientAuth());
                    }
                    sslEngine.setEnabledCipherSuites(getSelectedCipherSuites());
                    sslEngine.setEnabledProtocols(getSelectedProtocols());
                }
            });
            // The HTTP client has to be started before the long-polling transport can use it.
            httpClient.start();
            // Null options mean the transport's defaults are used.
            transport = new LongPollingTransport(null, httpClient);
        }
        return transport;
    }

    private ClientTransport createOkHttpLongPollingTransport(int role) {

        ClientTransport transport = null;
        // Bit 8 selects the OkHttp long-polling transport, which brings its own HTTP client, so
        // nothing has to be shut down first.
        if ((role & 8) > 0) {

            transport = new OkHttpLongPollingTransport(null);
        }
        return transport;
    }

    private ClientTransport createWebSocketTransport(int role) throws Exception {
        ClientTransport transport = null;
        Map<String, Object> mapOptions = buildClientOptions();
        // Transport option: the time in milliseconds to wait for a server response before the
        // request is treated as failed.
        mapOptions.put("maxNetworkDelay", 7000L);
        // Bit 1 picks the Jetty WebSocket client and bit 2 the OkHttp one; for role 2, 2 & 1 is 0
        // and 2 & 2 is 2, so OkHttp is chosen.
        if ((role & 1) > 0) {
            if (client != null) {
                client.disconnect();
                if (null != webSocketClient) {
                    webSocketClient.stop();
                    webSocketClient = null;
                }
                client = null;
            }
            webSocketClient = new WebSocketClient(new SslContextFactory(false) {
                @Override
                public void customize(SSLEngine sslEngine) {
                    // Enable hostname verification.
                    SSLParameters sslParameters = sslEngine.getSSLParameters();
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                    sslEngine.setSSLParameters(sslParameters);
                    if (getWantClientAuth()) {
                        sslEngine.setWantClientAuth(getWantClientAuth());
                    }
                    if (getNeedClientAuth()) {
                        sslEngine.setNeedClientAuth(getNeedClientAuth());
                    }
                    sslEngine.setEnabledCipherSuites(getSelectedCipherSuites());
                    sslEngine.setEnabledProtocols(getSelectedProtocols());
                }
            });
            // Started before it is handed to the transport; the old instance was stopped above.
            webSocketClient.start();
            transport = new JettyWebSocketTransport(mapOptions, null, webSocketClient);
        } else if ((role & 2) > 0) {
            // A new OkHttpClient is created for each transport built this way.
            OkHttpClient provider = new OkHttpClient();
            transport = new OkHttpWebSocketTransport(mapOptions, provider);
        }
        return transport;
    }

    /**
     * 获取当前服务器地址并缓存
     *
     * @return 服务器地址
     */
    public String getServerUrl() {
        // Asks the connection manager each time, so a server switch it has made is picked up by
        // the next initClient.
        serverUrl = ConnectionErrorManagerUtils.getInstance().getCurrentServerUrl();
        return serverUrl;
    }

    public void cancelRehandshake() {
        // Pending re-handshakes are removed and future non-forced ones are refused until
        // startChat(true) resets the flag.
        rehandshakeStopped = true;
        if (handler != null) {
            // Only message code 101 is removed; a pending timeout message stays queued.
            handler.removeMessages(reHandshakeMsgWhat);
        }
    }

    public void scheduleRehandshake(long delaysMillis) {
        postRehandshake(delaysMillis, false);
    }

    public void postRehandshake(long delaysMillis, boolean force) {
        if (handler != null) {
            LogUtils.iTag(LOG_TAG, "reHandshake: " + delaysMillis + "ms");
            // force lets a caller schedule a re-handshake even after cancelRehandshake; the delay
            // is in milliseconds on the handler's thread.
            if (!rehandshakeStopped || force) {
                handler.sendEmptyMessageDelayed(reHandshakeMsgWhat, delaysMillis);
            } else {
                LogUtils.iTag(LOG_TAG, "stop rehandshake");
            }
        }
    }

    private ClientTransport createTransport(int role) throws Exception {
        ClientTransport transport = null;
        // Matches exact values: 1 or 2 give a WebSocket transport, 4 Jetty long polling and 8
        // OkHttp long polling; any other value leaves the transport null.
        if (role == 1 || role == 2) {
            transport = createWebSocketTransport(role);
        }

        if (role == 4) {
            transport = createHttpTransport(role);
        }

        if (role == 8) {
            transport = createOkHttpLongPollingTransport(role);
        }

        // The transport kind is only logged once chat has been initialised.
        if (EChatCore.isChatInitialized()) {
            if (transport instanceof JettyWebSocketTransport) {
                LogUtils.dTag(LOG_TAG, "Transport: Jetty Websocket");
            }

            if (transport instanceof LongPollingTransport) {
                LogUtils.dTag(LOG_TAG, "Transport: Jetty Long polling");
            }

            if (transport instanceof OkHttpLongPollingTransport) {
                LogUtils.dTag(LOG_TAG, "Transport: OKHttp Long polling");
            }

            if (transport instanceof OkHttpWebSocketTransport) {
                LogUtils.dTag(LOG_TAG, "Transport: OKHttp Websocket");
            }
        }

        return transport;
    }

    public void setTransportMode(int transportMode) {
        this.transportMode = transportMode;
    }

    public void setHandshakedMsg(HandshakedMsg handshakedMsg) {
        this.handshakedMsg = handshakedMsg;
    }

    public void setHandshakeMsg(HandshakeMsg handshakeMsg) {
        this.handshakeMsg = handshakeMsg;
    }

    /**
     * 开始聊天：先断开旧连接并重建客户端，未连接且未握手时发起握手
     *
     * @throws Exception 创建传输失败时抛出
     */
    public synchronized void startChat(boolean fromParent) throws Exception {
        // Only a caller-started chat re-enables automatic re-handshakes; the handler passes false,
        // so a cancelled schedule stays cancelled.
        if (fromParent) {
            rehandshakeStopped = false;
        }
        // The old session is closed before a new client is built, so only one client stays live.
        disconnect();
        // Builds a new BayeuxClient over the transport chosen by EChatCore.
        initClient();
        //如果已握手 则不发起请求
        if (!client.isConnected() && !client.isHandshook()) {
            // handshakeMsg, set by setHandshakeMsg, is required; without it a RuntimeException is
            // thrown after the old connection has already been closed.
            if (handshakeMsg != null) {
                EChatCore.getInstance().setChatStatus(1, false);
                // On later calls the existing listener is re-attached to this object and its
                // route-entrance flag is cleared, so state it holds carries over between
                // handshakes.
                if (this.messageListener == null) {
                    messageListener = new EChatMessageListener(CometdChatClient.this);
                } else {
                    messageListener.setConnection(this);
                    messageListener.hasRouteEntrance = false;
                }
                LogUtils.iTag(LOG_TAG, " Step 2.1. start handshake: " + handshakeMsg.toJson());

                Map<String, Object> handshakeFields = new HashMap<>();
                // The handshake payload travels as the data field of the /meta/handshake message.
                handshakeFields.put(Message.DATA_FIELD, handshakeMsg);

                // The callbacks read the field client when they run, so an abort acts on whichever
                // client is current at that time.
                ConnectionErrorManagerUtils.getInstance().startHandshakeTimeout(3000L, 8000L, new ConnectionErrorManagerUtils.NetworkStateCallback() {
                    @Override
                    public void onNetworkLost() {
                        LogUtils.iTag(LOG_TAG, "no network, to abort client");
                        // Aborting drops the connection at once without sending a disconnect
                        // message to the server.
                        client.abort();
                    }

                    @Override
                    public void onNetworkRestored() {
                        LogUtils.iTag(LOG_TAG, "handshake timeout");
                    }

                    @Override
                    public void onHandshakeFailed() {
                        LogUtils.iTag(LOG_TAG, "handshake end timeout");
                        client.abort();
                    }

                    @Override
                    public void onServerSwitchNeeded() {
                        LogUtils.iTag(LOG_TAG, "backup service enable, start new service now");
                        client.abort();
                    }
                });
                // The server's handshake reply is delivered to messageListener.
                client.handshake(handshakeFields, messageListener);

                // The handshake is reported as an event (type 3) right after the request is
                // issued, not when the reply arrives.
                MessageDispatcher.dispatchEvent(handshakeMsg.toJson(), null, EChatCore.getInstance().getMessageGroupId(), null, 3);
            } else {
                // Reached only after the previous connection has been closed and the new client
                // built.
                throw new RuntimeException("handshakeMsg must be inited befor start chat ");
            }
        } else {
            LogUtils.iTag(LOG_TAG, " handshaked, don't resend");
        }
    }

    public void subscribeSessionChannel(String visitorId) {
        // Overwrites the stored reference, so later unsubscribe calls act on this channel and no
        // longer on the previous session channel.
        sessionChannel = client.getChannel(VisitorChannel.getVisitorSessionChannel(handshakedMsg.companyId, visitorId, handshakedMsg.sessionId));
        sessionChannel.subscribe(messageListener, messageListener);
    }

    public void disconnectWithTimeout(long timeout) {
        LogUtils.iTag(LOG_TAG, "End. disconnect, timeout:" + timeout);
        try {
            if (client != null) {
                // CometD waits up to timeout milliseconds for the disconnect to complete.
                client.disconnect(timeout);
                EChatCore.getInstance().setUpdating(false);
                LogUtils.iTag(LOG_TAG, " disconnect success");
            }
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, e, "disconnect fail");
        }
    }

    public void subscribeVisitorChatChannel(String chatVisitorId) {
        // Replaces the stored chat channel the same way subscribeSessionChannel replaces the
        // session one.
        visitorChatChannel = client.getChannel(VisitorChannel.getVisitorChatChannel(handshakedMsg.companyId, chatVisitorId));
        visitorChatChannel.subscribe(messageListener, messageListener);
    }

    /**
     * @param clearBtn 为 true 时携带 closeTag
     * @return 已连接并发送107时返回 true
     */
    public boolean sendCloseChat(boolean clearBtn) {
        // Nothing is cleared or sent while disconnected, and false tells the caller so.
        if (isConnected()) {
            SDKGlobeData globeData = SdkConfig.getGlobeData();
            // Clears the continuation values so a later registration does not resume the closed
            // chat.
            globeData.nativeStatus = null;
            globeData.reChatTag = null;
            globeData.nonce = null;
            SdkConfig.setGlobeData(globeData);
            Map<String, String> propMap = new HashMap<>();
            propMap.put("et", "107");
            if (clearBtn) {
                // The flag is sent as the string "1", and only when clearBtn is true.
                propMap.put("closeTag", "1");
            }

            LogUtils.iTag(LOG_TAG, "send 107: " + JsonUtil.toJSON(propMap));
            // The map passes through the outgoing extension and, as et 107 is not 104, is
            // dispatched to observers.
            sendMap(propMap);
            return true;
        }
        return false;
    }

    /**
     * 手动发送自定义事件
     *
     * @param et 事件类型
     */

    public void sendEvent(String et) {
        // Sends a registration with no route, robot or event data and with isChanged false, so a
        // stored talkId can still be attached.
        publishRegistChat(et, null, null, null, null, null, null, false);
    }

    /**
     * 发送rgc
     */
    public void publishRegistChat(final String et, final String routeIndex, final String routeTheme, final String robotToHumanFlag, final String eventId, final String keyword, ChatParamConfig config, boolean isChanged) {


        final RegistChatMsg msg = new RegistChatMsg();
        msg.companyId = EChatCore.getInstance().getCompanyId();
        // Reads handshakeMsg, so it must be set before any registration is published.
        msg.media = handshakeMsg.media;
        msg.osName = "android";
        msg.osVersion = Build.VERSION.RELEASE;
        msg.setEt(msg.getEt());
        msg.browserName = "Webview";

        ChatParamConfig chatConfig;
        // An explicit config wins; otherwise the one stored in EChatCore is used.
        if (config != null) {
            chatConfig = config;
        } else {
            chatConfig = EChatCore.getInstance().getChatParamConfig();
        }

        // The tag comes from the keyword first, then the chosen config, then the stored config;
        // with a passed config that has an empty tag and a blank keyword, the stored config's tag
        // is used.
        if (!TextUtils.isEmpty(keyword)) {
            msg.echatTag = keyword;
        } else {
            if (TextUtils.isEmpty(chatConfig.getEchatTag())) {
                msg.echatTag = EChatCore.getInstance().getChatParamConfig().getEchatTag();
            } else {
                msg.echatTag = chatConfig.getEchatTag();
            }
        }

        //外部传入指定客服
        if (EChatCore.getInstance().getExtraParamConfig() != null) {//通过外部配置传入的指定客服Id
            // Each extra field is copied only when non-empty, so empty values never overwrite the
            // message's defaults.
            ExtraParamConfig extraParamConfig = EChatCore.getInstance().getExtraParamConfig();
            if (!TextUtils.isEmpty(extraParamConfig.getAcdStaffId())) {
                msg.acdStaffId = extraParamConfig.getAcdStaffId();
            }
            if (!TextUtils.isEmpty(extraParamConfig.getAcdType())) {
                msg.acdType = extraParamConfig.getAcdType();
            }
            if (!TextUtils.isEmpty(extraParamConfig.getFm())) {
                try {
                    // fm must be a JSON object string; each value is turned into a string, so
                    // {"a":1} becomes a→"1", and a parse error is logged and fm is left unset.
                    JSONObject jsonObject = new JSONObject(extraParamConfig.getFm());
                    HashMap<String, String> fm = new HashMap<>();
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        fm.put(key, jsonObject.optString(key));
                    }
                    msg.fm = fm;
                } catch (Exception jsonException) {
                    //skip exception while parsing fm json String
                    Log.e(LOG_TAG, "fm error");
                }
            }
        }
        SDKGlobeData globeData = SdkConfig.getGlobeData();
        //携带上次会话的talkId
        if (EChatCore.getInstance().isLastHaveChatStatus() || EChatCore.getInstance().isVisitorOnline()) {
            LogUtils.iTag(LOG_TAG, String.format(" Step.4 registChatAction: add last talkId: %s", globeData.talkId));
            // The talkId is reused only when it exists and the route is not being changed; the log
            // above prints it even when it is not added.
            if (!TextUtils.isEmpty(globeData.talkId) && !isChanged) {
                msg.talkId = globeData.talkId;
            }
        }
        //继续会话时携带nonce和reChatTag
        if (EChatCore.getInstance().isVisitorLoaded()) {
            // Continuation values are sent once and the loaded flag is cleared, so the next
            // registration goes out without them.
            LogUtils.iTag(LOG_TAG, String.format("Step.4 registChatAction: continue chat, add nonce: %s reChatTag: %s", globeData.nonce, globeData.reChatTag));
            msg.nonce = globeData.nonce;
            msg.reChatTag = globeData.reChatTag;
            //使用后清除该标记
            EChatCore.getInstance().setVisitorLoaded(false);
        }
        // A route is attached only when both the index and the theme are given.
        if (!TextUtils.isEmpty(routeIndex) && !TextUtils.isEmpty(routeTheme)) {
            msg.routeId = routeIndex;
            msg.routeEntranceTheme = routeTheme;
        }
        if (!TextUtils.isEmpty(robotToHumanFlag)) {
            // A robot-to-human switch re-sends the visitor event saved by an earlier registration
            // and then forgets it.
            msg.robotToHumanKey = robotToHumanFlag;
            //触发人工客服携带自定义消息
            msg.visEvt = visEvt;
            visEvt = null;
        }
        if (!TextUtils.isEmpty(eventId)) {
            msg.eventId = eventId;
        }
        // Applied after the robot-to-human step, so a config event overrides the re-sent one; it
        // is marked as customize type 2 with dedup 1.
        if (chatConfig.getVisEvt() != null) {
            msg.visEvt = chatConfig.getVisEvt();
            msg.visEvt.setCustomizeMsgType(2); //自定义消息发送
            msg.visEvt.setDedup(1);

            // The event is kept here and in EChatCore, then removed from the config so that it is
            // attached only once.
            visEvt = msg.visEvt;
            EChatCore.getInstance().setVisEvt(msg.visEvt);
            chatConfig.setVisEvt(null);
            EChatCore.getInstance().setChatParamConfig(chatConfig);
        }
        // Tells the server this registration changes the route of an ongoing chat.
        if (isChanged) {
            msg.changeRoute = 1;
        }
        if ("103".equals(et)) {
        } else if ("109".equals(et)) {
        }
        // The event type is set last, overriding anything set earlier on msg.
        msg.setEt(et);
        // Cleared before publishing so the listener starts with no route entrance.
        messageListener.hasRouteEntrance = false;
        LogUtils.iTag(LOG_TAG, " Step 4.1. (109) publish: " + msg.toJson());
        client.getChannel("/service/visitor/event").publish(msg, messageListener);

        // The listener is added to /meta/connect only when none is registered, so repeated
        // registrations do not add it twice.
        List<ClientSessionChannel.ClientSessionChannelListener> listeners = client.getChannel("/meta/connect").getListeners();
        if (listeners == null || listeners.size() == 0) {
            client.getChannel("/meta/connect").addListener(messageListener);
        }
    }

    /**
     * Reports whether the client reached the disconnected state within the wait in
     * closeChatAndDisconnectAsync.
     */
    public interface LogoutCallback {
        //登出未完成
        void onNotDisconnected();

        //登出成功
        void onDisconnected();
    }

    public void closeChatAndDisconnectAsync(boolean clearBtn, LogoutCallback logoutCallback) {
        // When no client exists nothing is sent and neither callback method is called; unlike
        // sendCloseChat, the connection state is not checked.
        if (client != null) {
            // Clears the same continuation values as sendCloseChat before sending event 107.
            SDKGlobeData globeData = SdkConfig.getGlobeData();
            globeData.nativeStatus = null;
            globeData.reChatTag = null;
            globeData.nonce = null;
            SdkConfig.setGlobeData(globeData);
            Map<String, String> propertyDataMap = new HashMap<>();
            propertyDataMap.put("et", "107");
            if (clearBtn) {
                propertyDataMap.put("closeTag", "1");
            }
            LogUtils.iTag(LOG_TAG, "send 107: " + JsonUtil.toJSON(propertyDataMap));
            sendMap(propertyDataMap);
            // Blocks the calling thread for up to 1000 ms waiting for the DISCONNECTED state, then
            // calls exactly one of the two callback methods, so logoutCallback must not be null
            // here.
            if (!client.waitFor(1000L, BayeuxClient.State.DISCONNECTED)) {
                logoutCallback.onNotDisconnected();
            } else {
                logoutCallback.onDisconnected();
            }
            LogUtils.iTag(LOG_TAG, "[logout] closeChatAndDisconnectAysnc end ");
        }
    }

    /**
     * 处理超时和重新握手消息
     */
    public class ChatHandler extends Handler {

        /**
         * Constructed on the looper of the HandlerThread started in the outer constructor, so
         * startChat runs off the caller's thread.
         */
        public ChatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // A timeout message only reads the current client and starts no further action.
            if (msg.what == getTimeoutMsgWhat()) {
                getClient(CometdChatClient.this);
            }

            if (msg.what == getReHandshakeMsgWhat()) {
                try {
                    // Passing false keeps a cancelled schedule cancelled; any failure to rebuild
                    // or handshake is logged and nothing else is scheduled here.
                    CometdChatClient.this.startChat(false);
                } catch (Exception e) {
                    LogUtils.eTag(LOG_TAG, e);
                }
            }
        }
    }

    /**
     * Static accessors give the inner handler and the extension access to the current client and
     * listener, which change with each startChat.
     */
    public static BayeuxClient getClient(CometdChatClient client) {
        return client.client;
    }

    public static EChatMessageListener getMessageListener(CometdChatClient client) {
        return client.messageListener;
    }

    public static int getTimeoutMsgWhat() {
        return timeoutMsgWhat;
    }

    public static int getReHandshakeMsgWhat() {
        return reHandshakeMsgWhat;
    }
}
