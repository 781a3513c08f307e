package com.landaria.echatsdk.utils.privacy;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.landaria.echatsdk.SdkConfig;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.MessageDispatcher;
import com.landaria.echatsdk.model.MessageRules;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.SDKMessage;
import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.FileLocalMsg;
import com.landaria.echatsdk.model.msg.local.ImageLocalMsg;
import com.landaria.echatsdk.model.msg.local.LocalMsg;
import com.landaria.echatsdk.model.msg.local.VideoLocalMsg;
import com.landaria.echatsdk.model.msg.local.VoiceLocalMsg;
import com.landaria.echatsdk.utils.EChatMessageSubscription;
import com.landaria.echatsdk.utils.EChatNotification2Utils;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.ImageUtils;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.provider.sp.MultiProcessSharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatHandler {
    private static final String LOG_TAG = "EChat_ChatHandler";

    public interface MessageType {
        int TYPE_LOCAL = 0;
        int TYPE_UPDATE = 1;
        int TYPE_CHAT = 2;
        int TYPE_CHAT_ALT = 3;
        int TYPE_READ_SYNC = 4;
        int TYPE_FORWARD = 5;
    }

    /**
     * 派发消息，并按类型保存到消息库
     */
    public static synchronized void processMessage(final String message, final String needPkg, final String lastMsgMt, final String title, final Integer channel, final Integer mid, final String clientFileId, final int type) {
        WebSocketMessage m = null;
        boolean isForward = false;
        if (EChatCore.getInstance().isChatActivityOpen() && EChatCore.getInstance().isChatActive()) {
            switch (type) {
                case MessageType.TYPE_LOCAL:
                    MessageDispatcher.getInstance().sendServerMessage(message, needPkg);
                    isForward = true;
                    if (TextUtils.isEmpty(title)) {
                        if (mid != null) {
                            if (EChatCore.getInstance().getWebSocketMessageRepo().getMsgBySync(EChatCore.getInstance().getVisitorId(), null, mid).size() > 0) {
                                // 收到相同的mid，不再重复处理和加载
                                LogUtils.iTag(LOG_TAG, "find same mid");
                                return;
                            }
                        }
                    }
                    break;
                case MessageType.TYPE_UPDATE:
                    MessageDispatcher.getInstance().dispatchServerMessage(message, needPkg);
                    isForward = true;
                    break;
                case MessageType.TYPE_READ_SYNC:
                case MessageType.TYPE_CHAT_ALT:
                case MessageType.TYPE_FORWARD:
                    MessageDispatcher.getInstance().sendServerMessage(message, needPkg);
                    isForward = true;
                    break;
                default:
                    break;
            }
        } else {
            isForward = false;
        }


        // 提示新消息及各种过滤处理操作
        notifyNewMessage(message, needPkg, type);

        if (type == MessageType.TYPE_CHAT || type == MessageType.TYPE_CHAT_ALT || type == MessageType.TYPE_LOCAL) {
            if (TextUtils.isEmpty(title)) {
                m = WebSocketMessageFactory.createMessage(
                        message,
                        needPkg,
                        lastMsgMt,
                        EChatCore.getInstance().getVisitorId(),
                        isForward,
                        mid);
                if (!TextUtils.isEmpty(clientFileId)) {
                    m.setClientFileId(clientFileId);
                }
                EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(m);
            } else {
                m = WebSocketMessageFactory.createBridgeMessage(
                        message,
                        needPkg,
                        lastMsgMt,
                        EChatCore.getInstance().getVisitorId(),
                        title,
                        channel,
                        isForward
                );
                EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(m);
            }
        }
        if (type == MessageType.TYPE_FORWARD) {
            WebSocketMessage msg1 = buildMessage(message, needPkg, lastMsgMt, JsonUtil.fromJson(message)
                    .optString("clientFileId"));
            msg1.setIsForward(isForward);
            EChatCore.getInstance().getWebSocketMessageRepo().saveBySync(msg1);
        }
    }

    public static synchronized void processMessage(final String message, final String needPkg, final String type, final Integer mid, final int messageType) {
        processMessage(message, needPkg, type, null, 1, mid, null, messageType);
    }

    public static synchronized void processMessage(final String message, final String needPkg, final String type, final Integer mid, final String clientFileId, final int messageType) {
        processMessage(message, needPkg, type, null, 1, mid, clientFileId, messageType);
    }

    /**
     * 处理消息
     */
    public static synchronized void processMessage(final String message, final String needPkg) {
        MessageDispatcher.getInstance().processMessage(message, needPkg);
    }

    public static synchronized void handleMessage(final String message, final String needPkg) {
        MessageDispatcher.getInstance().handleMessage(message, needPkg);
    }

    /** Calls the chat page's function name with message (e.g. uploadProgress). */
    public static void revokeMessage(String name, String message) {
        com.landaria.echatsdk.core.ChatHandler.getInstance().sendSdkMessage(name, message);
    }

    /** Hands message to the chat page of this process. */
    public static void forwardToChat(String name, String message) {
        com.landaria.echatsdk.core.ChatHandler.getInstance().sendSdkMessage(name, message);
    }

    /** Hands message to the SDK's other web pages, which may run in another process. */
    public static void forwardToNoChat(String name, String message) {
        com.landaria.echatsdk.core.ChatHandler.getInstance().sendSdkMessageToPackage(name, message);
    }

    public static void resetCounts() {
        getSharedPrefs().put("server_count", 0, true);
        getSharedPrefs().put("local_count", 0, true);
    }

    /**
     * 聊天消息新消息
     */
    private static void notifyNewMessage(final String message, final String needPkg, int type) {
        List<MessageRules.DataRule> dataRules = I18nRulesUtils.getInstance(EChatCore.getInstance().getContext()).getRules();
        if (dataRules == null || dataRules.size() == 0) {
            throw new NullPointerException("消息处理规则为空");
        }

        JSONObject jsonObject = JsonUtil.fromJson(message);
        if (jsonObject == null || !jsonObject.has("mt")) {
            return;
        }
        int onlineStatus = jsonObject.optInt("rph");
        if (type == MessageType.TYPE_UPDATE) {
            return;
        }
        String mt = jsonObject.optString("mt");
        localCount = getSharedPrefs().getInt("local_count", 0);

        boolean showNotification = false;
        boolean notifyNewMessage = true;
        Map<String, String> dataPool = new HashMap<>();
        dataPool.put("content", jsonObject.optString("content", ""));
        dataPool.put("title", jsonObject.optString("title", ""));
        SDKGlobeData sdkGlobeData = SdkConfig.getGlobeData();
        dataPool.put("staffNickName", sdkGlobeData.staffNickName);
        dataPool.put("position", String.valueOf(EChatCore.getInstance().getServerStatus()));
        String title = "";
        if (TextUtils.isEmpty(title)) {
            title = sdkGlobeData.staffNickName;
        }
        int msgType = 0;
        boolean hasCount = false;
        MessageRules.DataRule matchRule = null;
        String content = "";
        int interval = 0;
        long time = jsonObject.optLong("tm");
        for (MessageRules.DataRule rule : dataRules) {
            if (rule.mt.equals(mt)) {
                if (!TextUtils.isEmpty(rule.type)) {
                    if (rule.type.contains(",")) {
                        String[] types = rule.type.split(",");
                        if (types != null) {
                            int messageType = jsonObject.optInt("type");
                            for (String s : types) {
                                try {
                                    if (Integer.parseInt(s) == messageType) {
                                        showNotification = true;
                                    }
                                } catch (NumberFormatException e) {
                                }
                            }
                        }
                    } else {
                        try {
                            int messageType = Integer.parseInt(rule.type);
                            if (messageType == 0 || messageType == jsonObject.optInt("type")) {
                                showNotification = true;
                            }
                        } catch (NumberFormatException e) {
                            //messageType 兼容匹配所有类型的消息
                            showNotification = true;
                        }
                    }
                } else {
                    showNotification = true;
                }
                if (showNotification) {
                    msgType = rule.mst == null ? 0 : rule.mst;
                }
                if (showNotification && rule.unreadCount > 0
                        && !EChatCore.getInstance().isChatActivityOpen()) {
                    saveLocalCount(++localCount);
                    broadcastUnreadChange(localCount, time);
                    hasCount = true;
                }
                // 拦截通知
                if (onlineStatus == 1) {
                    showNotification = false;
                }

                title = fillTemplate(rule.title.value, dataPool);
                content = fillTemplate(rule.content.value, dataPool);
                if (rule.interval > 0) {
                    interval = rule.interval;
                    if (lastNotifyTimes.containsKey(rule.mt)) {
                        Long time1 = lastNotifyTimes.get(rule.mt);
                        //大于设置的时间，则通知栏显示新消息
                        if (System.currentTimeMillis() - time1 > rule.interval) {
                            lastNotifyTimes.put(rule.mt, System.currentTimeMillis());
                        } else {
                            //小于设定时间，则不通知栏显示
                            notifyNewMessage = false;
                        }
                        showNotification = true;
                    } else {
                        lastNotifyTimes.put(rule.mt, System.currentTimeMillis());
                    }
                }
            }

            if ("0".equals(rule.mt)) {
                matchRule = rule;
            }
        }
        if (TextUtils.isEmpty(title)) {
            if (matchRule != null) {
                title = fillTemplate(matchRule.title.value, dataPool);
            }
            if (TextUtils.isEmpty(title)) {
                title = I18nUtils.getInstance(EChatCore.getInstance().getContext()).getString("title_have_new_msg");
            }
        }
        if (TextUtils.isEmpty(content)) {
            if (matchRule != null) {
                content = fillTemplate(matchRule.content.value, dataPool);
            }
            if (TextUtils.isEmpty(content)) {
                content = I18nUtils.getInstance(EChatCore.getInstance().getContext()).getString("content_have_new_msg");
            }
        }

        if (!EChatCore.getInstance().isNetworkReady()) {
            if (!showNotification || !notifyNewMessage ||
                    EChatCore.getInstance().isChatActivityOpen()) {

                sendUpdateMessage(content, msgType, time, showNotification);
            } else {
                try {
                    EChatNotification2Utils notificationUtils = EChatNotification2Utils
                            .getInstance(EChatCore
                                    .getInstance()
                                    .getApplication()
                                    .getBaseContext());
                    String staffHeadPath = SdkConfig.getGlobeData().staffHeadPath;
                    notificationUtils.setBigIcon((EChatUtils.isContent(staffHeadPath)) ? ImageUtils.getBitmap(EChatUtils.getUri2Fd(EChatCore.getInstance().getContext(), Uri.parse(staffHeadPath))) : (!TextUtils.isEmpty(staffHeadPath) ? ImageUtils.getBitmap(staffHeadPath) : null));
                    notificationUtils.setCount(localCount);
                    notificationUtils.showNotification(title, content);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.eTag(LOG_TAG, e);
                }
            }
        } else {

            if (!EChatCore.getInstance().isChatActivityOpen()) {
                if (showNotification) {
                    SDKMessage sdkMessage = new SDKMessage();
                    sdkMessage.setTitle(title);
                    sdkMessage.setContent(content);
                    sdkMessage.setNeedNotification(notifyNewMessage);
                    sdkMessage.setInterval(interval);
                    sdkMessage.setCurrentCount(localCount);
                    sdkMessage.setTimestamp(time);
                    sdkMessage.setNeedRecordCount(hasCount);
                    sdkMessage.setMsgType(msgType);
                    sdkMessage.setBigIconPath(SdkConfig.getGlobeData().staffHeadPath);

                    Intent intent = new Intent();
                    intent.setAction("com.landaria.echatsdk.action.SDK_LOCAL_MSG_NEW_MSG");//action的内容自定义
                    intent.putExtra("extra_new_message", sdkMessage);
                    intent.putExtra("extra_sdk_package_name", EChatCore.getInstance().getApplication().getPackageName());
                    intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
                    EChatCore.getInstance().getApplication().sendBroadcast(intent);
                }
            } else {

                sendUpdateMessage(content, msgType, time, showNotification);
            }
        }
        if ("648".equals(mt)) {
            EChatMessageSubscription.sendBroadcastSubscribeMsg(title, content, EChatCore.getInstance().getServerStatus(), 1, time);
        } else if ("640".equals(mt)) {
            EChatMessageSubscription.sendBroadcastSubscribeMsg(title, content, EChatCore.getInstance().getServerStatus(), 2, time);
        }
    }

    private static void sendUpdateMessage(String content, int msgType, long time, boolean showNotification) {
        if (showNotification) {
            SDKMessage sdkMessage = new SDKMessage();
            sdkMessage.setContent(content);
            sdkMessage.setMsgType(msgType);
            sdkMessage.setTimestamp(time);
            Intent intent = new Intent();
            intent.setAction("com.landaria.echatsdk.action.UPDATE_LAST_MESSAGE");//action的内容自定义
            intent.putExtra("extra_update_message", sdkMessage);
            intent.putExtra("extra_sdk_package_name", EChatCore.getInstance().getApplication().getPackageName());
            intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
            EChatCore.getInstance().getApplication().sendBroadcast(intent);

        }
    }

    public static void updateLastMessage(String content, int msgType) {
        SDKMessage sdkMessage = new SDKMessage();
        sdkMessage.setContent(content);
        sdkMessage.setMsgType(msgType);
        sdkMessage.setTimestamp(0);
        Intent intent = new Intent();
        intent.setAction("com.landaria.echatsdk.action.UPDATE_LAST_MESSAGE");//action的内容自定义
        intent.putExtra("extra_update_message", sdkMessage);
        intent.putExtra("extra_sdk_package_name", EChatCore.getInstance().getApplication().getPackageName());
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        EChatCore.getInstance().getApplication().sendBroadcast(intent);
    }

    //发送未读数变化通知
    public static void broadcastUnreadChange(int count, long time) {
        Intent intent = new Intent();
        intent.setAction("com.landaria.echatsdk.action.SDK_UNREAD_CHANGE");//action的内容自定义
        intent.putExtra("extra_unread_change", count);
        intent.putExtra("extra_unread_time", time);
        intent.putExtra("extra_sdk_package_name", EChatCore.getInstance().getApplication().getPackageName());
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        EChatCore.getInstance().getApplication().sendBroadcast(intent);
    }

    public static void clearUnreadCount() {
        Intent intent = new Intent();
        intent.setAction("com.landaria.echatsdk.action.CLEAR_UNREAD_COUNT");//action的内容自定义
        intent.putExtra("extra_sdk_package_name", EChatCore.getInstance().getApplication().getPackageName());
        intent.setPackage(EChatCore.getInstance().getApplication().getPackageName());
        EChatCore.getInstance().getApplication().sendBroadcast(intent);
    }

    public static String fillTemplate(String s, Map<String, String> params) {
        List<List<String>> matcheAllGroups = RegexUtils.getMatcheAllGroups("\\$\\{?(\\w+),?(\\d+?)?,?(\\d+?)?,?(\\d+?)?\\}", s);
        if (!matcheAllGroups.isEmpty()) {
            for (List<String> strings : matcheAllGroups) {
                if (strings.size() >= 4) {
                    String path = strings.get(0);
                    String key = strings.get(1);
                    String startIndex = strings.get(2);
                    String endIndex = strings.get(3);
                    String isText = strings.get(4);
                    int flag = 0;
                    try {
                        flag = Integer.parseInt(isText);
                    } catch (NumberFormatException e) {
                    }
                    if (params.containsKey(key)) {
                        String value = params.get(key);
                        if (flag == 1) {
                            value = CustomTabLauncher.toPlainText(value);
                        }
                        value = value.replaceAll("\\[#[a-z0-9A-Z]+(_[a-z0-9A-Z]+)?#\\]", I18nUtils.getInstance(EChatCore.getInstance().getContext()).getString("emoji"));
                        if (!TextUtils.isEmpty(startIndex) && !TextUtils.isEmpty(endIndex) && value.length() > Integer.parseInt(endIndex)) {
                            value = value.substring(Integer.parseInt(startIndex), Integer.parseInt(endIndex));
                        }
                        s = s.replace(path, value);
                    } else {
                        s = s.replace(path, "");
                    }
                }
            }
        } else {
            s = TextUtils.isEmpty(s) ? "" : s;
        }
        return s;
    }

    private static int localCount;
    private static final Map<String, Long> lastNotifyTimes = new HashMap<>();

    public static int getLocalCount() {
        if (localCount == 0) {
            localCount = getMultiProcessPrefs().getInt("local_count", 0);
        }
        return localCount;
    }

    private static SPUtils getSharedPrefs() {
        return SPUtils.getInstance("EChatSP");
    }

    private static MultiProcessSharedPreferences getMultiProcessPrefs() {
        return MultiProcessSharedPreferences.getInstance("EChatSP");
    }

    public static void saveLocalCount(int count) {
        getSharedPrefs().put("local_count", count, true);
    }

    public static LocalMsg toLocalMessage(WebSocketMessage wsm) {
        LocalMsg channel = null;
        if (wsm == null) {
            return null;
        }
        String mt = wsm.getMt();
        if ("video_local".equals(mt)) {
            channel = JsonUtil.toBean(wsm.getData(), VideoLocalMsg.class);
        } else if ("image_local".equals(mt)) {
            channel = JsonUtil.toBean(wsm.getData(), ImageLocalMsg.class);
        } else if ("voice_local".equals(mt)) {
            channel = JsonUtil.toBean(wsm.getData(), VoiceLocalMsg.class);
        } else if ("file_local".equals(mt)) {
            channel = JsonUtil.toBean(wsm.getData(), FileLocalMsg.class);
        }
        return channel;
    }

    public static WebSocketMessage buildMessage(String message, String packageName, String lastMsgMt, String clientFileId) {
        WebSocketMessage m = WebSocketMessageFactory.createFileMessage(
                message,
                packageName,
                lastMsgMt,
                EChatCore.getInstance().getVisitorId(),
                true, clientFileId

        );
        return m;
    }
}
