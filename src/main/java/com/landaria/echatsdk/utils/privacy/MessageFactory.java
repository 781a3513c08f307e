package com.landaria.echatsdk.utils.privacy;

import com.landaria.echatsdk.model.WebSocketMessage;

/** Stored messages for local media messages. */
public final class MessageFactory {

    private MessageFactory() {
    }

    public static WebSocketMessage create(String data, String mt, String messageGroupId, String clientFileId) {
        return ChatHandler.buildMessage(data, mt, messageGroupId, clientFileId);
    }
}
