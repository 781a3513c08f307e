package com.landaria.echatsdk.core;

/**
 * Hands server messages to the chat page of this process: queued while the page is not ready
 * (sendServerMessage, processMessage) or at once (dispatchServerMessage, handleMessage).
 */
public final class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void sendServerMessage(String message, String type) {
        ChatHandler.getInstance().sendServerMessage(message, type);
    }

    public void dispatchServerMessage(String message, String type) {
        ChatHandler.getInstance().dispatchServerMessage(message, type);
    }

    public void processMessage(String message, String type) {
        ChatHandler.getInstance().sendServerMessage(message, type);
    }

    public void handleMessage(String message, String type) {
        ChatHandler.getInstance().dispatchServerMessage(message, type);
    }
}
