package com.landaria.echatsdk.utils.privacy;

import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.LocalMsg;

/** Between stored messages and the local media messages they hold. */
public final class MessageConverter {

    private MessageConverter() {
    }

    public static LocalMsg toLocalMessage(WebSocketMessage message) {
        return ChatHandler.toLocalMessage(message);
    }

    /** A stored message for a local media message (mt e.g. "video_local"). */
    public static WebSocketMessage buildMessage(String data, String mt, String messageGroupId, String clientFileId) {
        return ChatHandler.buildMessage(data, mt, messageGroupId, clientFileId);
    }
}
