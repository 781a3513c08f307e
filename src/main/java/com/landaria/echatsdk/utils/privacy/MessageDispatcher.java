package com.landaria.echatsdk.utils.privacy;

import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.model.msg.local.LocalMsg;

/**
 * Entry points of the chat service for messages: each is forwarded to the chat page when it is
 * open and stored (see ChatHandler.processMessage for the arguments and the message types).
 */
public final class MessageDispatcher {

    private MessageDispatcher() {
    }

    /** A server message: data, its mt, the message group, its mid and the message type. */
    public static void dispatchMessage(String data, String mt, String messageGroupId, Integer mid, int type) {
        ChatHandler.processMessage(data, mt, messageGroupId, mid, type);
    }

    /** A message the visitor sent, with the bridge id the page gave it. */
    public static void dispatchMessage(String data, String mt, String messageGroupId, String bridgeMsgId,
                                       Integer failedCode, Integer mid, String clientFileId, int type) {
        ChatHandler.processMessage(data, mt, messageGroupId, bridgeMsgId, failedCode, mid, clientFileId, type);
    }

    /** A connection event (handshake, subscription) for the page. */
    public static void dispatchEvent(String data, String mt, String messageGroupId, Integer mid, int type) {
        ChatHandler.processMessage(data, mt, messageGroupId, mid, type);
    }

    public static void processMessage(String data, String mt, String messageGroupId, String bridgeMsgId,
                                      Integer failedCode, Integer mid, String clientFileId, int type) {
        ChatHandler.processMessage(data, mt, messageGroupId, bridgeMsgId, failedCode, mid, clientFileId, type);
    }

    /** A file message, stored with its client file id. */
    public static void dispatchFileMessage(String data, String mt, String messageGroupId, Integer mid,
                                           String clientFileId, int type) {
        ChatHandler.processMessage(data, mt, messageGroupId, mid, clientFileId, type);
    }

    public static LocalMsg toLocalMessage(WebSocketMessage message) {
        return ChatHandler.toLocalMessage(message);
    }

    /** Calls the page's function name with message (upload and download progress). */
    public static void revokeMessage(String name, String message) {
        ChatHandler.revokeMessage(name, message);
    }
}
