/*
 * Owns one CometdChatClient and turns SDK-level calls into calls on it: building and storing the
 * handshake, starting the chat, sending messages, registering or routing chats, and tearing the
 * connection down. init runs sendHandshake first so the client holds the handshake parameters
 * before startChat. Teardown methods cancel a pending rehandshake, may clear the device id in
 * EChatCore, mark the visitor logged out and then disconnect, either inline or on an IO thread
 * through ThreadUtils. Message sends check isConnected first and report failure through
 * OnMessageSendCallback with status "failed" when the client is not connected.
 */
package com.landaria.echatsdk.core;

import android.text.TextUtils;

import com.landaria.echatsdk.callback.OnMessageSendCallback;
import com.landaria.echatsdk.model.BaseMessage;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.msg.send.HandshakeMsg;
import com.landaria.echatsdk.model.msg.send.SendMessage;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.privacy.I18PublicUtils;
import com.landaria.echatsdk.utils.privacy.I18nRulesUtils;

/**
 * 聊天连接管理类
 */

public class ChatManager {

    /**
     * Holder idiom: the JVM creates the instance on first access to SingletonHolder, so
     * construction is lazy and happens once without explicit locking.
     */
    public static class SingletonHolder {
        public static ChatManager instance = new ChatManager();
    }

    /**
     * Static accessor the anonymous tasks use to read the connection field when they run rather
     * than when they are created.
     */
    public static CometdChatClient connectionOf(ChatManager manager) {
        return manager.connection;
    }

    /**
     * Assigned once in the constructor; volatile so background tasks see it.
     */
    private volatile CometdChatClient connection;

    /**
     * Supplies the executor that runs sendMessage off the caller's thread.
     */
    private ExecutorProvider executors;

    private static final String TAG = "ECManager";

    private ChatManager() {
        executors = new ExecutorProvider();
        connection = new CometdChatClient();
    }

    public static ChatManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 重置清理资源
     *
     * @param delay 延迟
     */
    public void resetConnection(long delay) {
        // Always clears the device id, because it passes isNeedReset as true.
        this.resetConnectionAsync(true, delay);
    }

    /**
     * 重置清理资源(异步）
     *
     * @param isNeedReset 是否重置设备ID（访客id）
     * @param delay       延迟
     */
    public void resetConnectionAsync(boolean isNeedReset, long delay) {
        connection.cancelRehandshake();
        if (isNeedReset) EChatCore.getInstance().setDeviceId(null);
        if (connection ==null) {
            return;
        }
        // The logged-in flag and the timed disconnect run on an IO thread, so this method returns
        // before the connection is down; failures are only logged.
        ThreadUtils.executeByIo(new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() {
                EChatCore.getInstance().setLoggedIn(false);
                connectionOf(ChatManager.this).disconnectWithTimeout(delay);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag(TAG, t);
            }
        });
    }

    /**
     * 发送关闭会话请求
     * @param isServerNotify 是否为服务端通知
     * @return
     */
    public boolean connectSafely(boolean isServerNotify) {
        if (connection == null) return false;
        // Returns false when there is no connection, otherwise whatever sendCloseChat reports.
        return connection.sendCloseChat(isServerNotify);
    }


    /**
     * 重置清理资源(异步，可回调）
     *
     * @param delay
     * @param callback
     */
    public void resetConnectionWithCallback(long delay, ActionCallback callback) {
        // Unlike resetConnectionAsync, this always clears the device id; callback must not be
        // null, since both the success paths and onFail call it.
        connection.cancelRehandshake();
        EChatCore.getInstance().setDeviceId(null);
        if (connection == null) {
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.ThreadTask<Object>() {
            @Override
            public Object doInBackground() {
                EChatCore.getInstance().setLoggedIn(false);
                // callback.doIt runs on both paths; if the chat was not disconnected, a timed
                // disconnect is forced first. callback.error is called if this task fails.
                connectionOf(ChatManager.this).closeChatAndDisconnectAsync(true, new CometdChatClient.LogoutCallback() {
                    @Override
                    public void onNotDisconnected() {
                        connectionOf(ChatManager.this).disconnectWithTimeout(delay);
                        callback.doIt();
                    }

                    @Override
                    public void onDisconnected() {
                        callback.doIt();
                    }
                });
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag(TAG, t);
                callback.error();
            }
        });
    }

    /**
     * 断开连接资源
     *
     * @param isNeedReset 是否重置设备ID
     */
    public boolean disconnect(boolean isNeedReset) {
        // Runs on the caller's thread; returns false only when there is no connection, and true
        // even if disconnect threw, since that exception is logged here.
        connection.cancelRehandshake();

        if (isNeedReset) {
            EChatCore.getInstance().setDeviceId(null);
        }
        if (connection == null) {
            return false;
        }
        try {
            EChatCore.getInstance().setLoggedIn(false);
            connection.disconnect();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
        return true;
    }


    public boolean reconnect() {
        // Delegates to disconnect with the device id cleared; it does not open a new connection
        // itself.
        return disconnect(true);
    }

    /**
     * 以非服务端通知的方式关闭会话
     */
    public boolean tryConnect() {
        return connectSafely(false);
    }

    /**
     * 注册失败时重新注册会话
     */
    public boolean resume() {
        if (connection == null) {
            return false;
        }
        // Re-registers only when EChatCore reports chat status 6; any other status returns false
        // and nothing is sent.
        if (EChatCore.getInstance().getChatStatus() == 6) {
            connection.sendRegistChat();
            return true;
        }
        return false;
    }

    /**
     * 暂停连接
     */
    public void pauseChat() {
        // Disconnects without cancelling a rehandshake, clearing the device id or changing the
        // logged-in flag.
        if (connection != null)
            connection.disconnect();
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (connection == null) {
            return;
        }
        try {
            // Only drops subscriptions; the connection itself is left as it is, and errors are
            // logged.
            connection.unsubscribeAll();
        } catch (Exception e) {
            LogUtils.eTag(TAG, e);
        }
    }


    public boolean isConnected() {
        if (connection == null) {
            return false;
        }
        return connection.isConnected();
    }

    /**
     * Synchronized so concurrent calls do not build and store handshakes at the same time; it only
     * hands the finished message to the client through setHandshakeMsg.
     */
    public synchronized void sendHandshake() {
        HandshakeMsg handshake = new HandshakeMsg();
        String metaDataString = EChatCore.getInstance().getMetaData();
        // EChatCore's own metadata wins; when it is null or empty, the privacy helper's metadata
        // is used instead.
        handshake.metaData = TextUtils.isEmpty(metaDataString) ? EChatCore.getInstance().getPrivacyHelper().getMetaData() : metaDataString;
        handshake.myData = EChatCore.getInstance().getMyData();
        handshake.timestamp = System.currentTimeMillis();
        handshake.vip = 0;
        handshake.from = 3;
        handshake.media = 6;
        handshake.appId = EChatCore.getInstance().getAppId();
        handshake.appSecret = EChatCore.getInstance().getAppSecret();
        // 推送信息
        handshake.pushInfo = EChatCore.getInstance().getPushInfo();
        handshake.sdkVersion = "1.2.1.1x";
        handshake.localPushRuleVersion = I18nRulesUtils.getInstance(EChatCore.getInstance().getContext()).getVersion();
        handshake.encryptVId = EChatCore.getInstance().getEncryptVid();
        // checkUnread is set to 1 only after a visitor event has been sent.
        if (EChatCore.getInstance().isEvtSent()) {
            handshake.checkUnread = 1;
        }

        // Without a ChatParamConfig neither routeEntranceId nor lan is set; with one, a zero route
        // id is left unset and an empty lan falls back to the language from I18PublicUtils.
        if (EChatCore.getInstance().getChatParamConfig() != null) {
            ChatParamConfig chatParamConfig = EChatCore.getInstance().getChatParamConfig();
            if (chatParamConfig.getRouteEntranceId() != 0) {
                handshake.routeEntranceId = EChatCore.getInstance().getChatParamConfig().getRouteEntranceId();
            }
            if (!TextUtils.isEmpty(chatParamConfig.getLan())) {
                handshake.lan = chatParamConfig.getLan();
            } else {
                handshake.lan = I18PublicUtils.getInstance(EChatCore.getInstance().getApplication()).getLan();
            }
        }
        // 日志中不输出appSecret
        String appSecret = handshake.appSecret;
        // The secret is restored before setHandshakeMsg, so the stored handshake still carries it;
        // swapping these two steps would store a handshake without a secret.
        handshake.appSecret = null;
        LogUtils.iTag(TAG, "ECManager Step 0. init handshake params:" + handshake.toJson());
        handshake.appSecret = appSecret;
        connection.setHandshakeMsg(handshake);
    }

    public void init() {
        LogUtils.iTag(TAG, " init: ");
        // Runs first so the client already holds the handshake parameters when startChat(true) is
        // called.
        sendHandshake();
        // A new message group id is created only when the client is not connected, so a live chat
        // keeps its group.
        if (!connection.isConnected()) {
            EChatCore.getInstance().createMessageGroupId();
        }
        try {
            connection.startChat(true);
        } catch (Exception e) {
            // Exceptions from startChat are logged and not rethrown, so init gives callers no
            // failure signal.
            LogUtils.eTag(TAG, e, "handshake fail");
        }
    }

    /**
     * 发送消息
     *
     * @param message
     * @param callback
     */
    public void sendMessage(final SendMessage message, final OnMessageSendCallback callback) {
        // Without a connection the failure is reported synchronously on the caller's thread; a
        // null callback is allowed.
        if (connection == null) {

            message.setStatus("failed");
            if (callback != null) {
                callback.onFailure(message);
            }
            return;
        }
        if (connection.isConnected()) {
            // Connectivity is checked when the task is queued, not when it runs, and exceptions
            // inside the task are only logged, so this code does not report them to the callback.
            executors.getExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        connection.sendMessage(message, callback);
                    } catch (Exception e) {
                        LogUtils.eTag(TAG, e);
                    }
                }
            });
        } else {
            message.setStatus("failed");
            if (callback != null) {
                callback.onFailure(message);
            }
        }
    }

    /**
     * 发送接口命令字
     * @param messageJson
     * @param callback
     */
    public synchronized void sendRawMessage(final String messageJson,
                                            final OnMessageSendCallback callback) {
        // Unlike sendMessage, the send runs on the caller's thread while holding this object's
        // lock; failures are reported through an anonymous BaseMessage because raw JSON has no
        // message object.
        if (connection == null) {
            BaseMessage result = new BaseMessage() {};
            result.setStatus("failed");
            if (callback != null) {
                callback.onFailure(result);
            }
            return;
        }
        if (connection.isConnected()) {
            try {
                connection.sendJsonMessage(messageJson, callback);
            } catch (Exception e) {
                LogUtils.eTag(TAG, e);
            }
        } else {
            if (callback != null) {
                BaseMessage result = new BaseMessage() {};
                result.setStatus("failed");
                callback.onFailure(result);
            }
        }
    }


    /**
     * Returns true once the publish is queued on EChatCore's task executor, not when it completes;
     * evt goes in the first argument, the other credential arguments are null and the flag is
     * true.
     */
    public boolean routeToOtherChat(final String evt, final ChatParamConfig config) {
        if (connection == null || config == null) {
            return false;
        }
        LogUtils.iTag(TAG, String.format("goto other route et:%s,\nparam:%s", evt,
                JsonUtil.toJSON(config)));
        EChatCore.getTaskExecutorsInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                connection.publishRegistChat(evt, null, null, null, null, null,
                        config, true);
            }
        });
        return true;
    }


    /**
     * 发送登录注册信息
     *
     * @param visitorId 访客id
     * @return 连接不存在时返回false
     */
    public boolean loginVisitor(String appKey, String appSecret, String encryptVid, String visitorId, String metaData, String myData) {
        if (connection == null) {
            return false;
        }
        // Publishes on the caller's thread with no ChatParamConfig and the flag false, the reverse
        // of routeToOtherChat.
        connection.publishRegistChat(appKey, appSecret, encryptVid, visitorId, metaData, myData, null, false);
        return true;
    }

    /**
     * resetConnectionWithCallback calls doIt when the close and disconnect step has finished, and
     * error if its background task fails.
     */
    public interface ActionCallback {
        void doIt();

        void error();
    }
}
