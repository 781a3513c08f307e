/*
 * Builds WebSocketMessage objects for three kinds of outgoing traffic: plain messages, file
 * messages and bridge messages. Each builder copies the route into mt, along with the forward
 * flag, group id, data and visitor id, and stamps the current time in milliseconds. The builders
 * differ only in their extra field: mid for plain messages, clientFileId for file messages, and
 * bridgeMsgId with sendstatus for bridge messages.
 */
package com.landaria.echatsdk.utils.privacy;

import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.utils.TimeUtils;

public class WebSocketMessageFactory {
    public static WebSocketMessage createMessage(String data, String eChatRoute,
	                                             String messageGroupId, String vid, Integer type) {
        // This overload always passes false for the forward flag.
        return createMessage(data, eChatRoute, messageGroupId, vid, false, type);
    }

    public static WebSocketMessage createMessage(String data, String eChatRoute,
	                                             String messageGroupId, String vid,
	                                             boolean isWarForward, Integer type) {
        WebSocketMessage message = new WebSocketMessage();
        message.setMt(eChatRoute);
        message.setIsForward(isWarForward);
        message.setMessageGroupId(messageGroupId);
        message.setData(data);
        message.setVisitorId(vid);
        // The time is taken when the object is built, not when it is sent.
        message.setTime(TimeUtils.getNowMills());
        // The type argument is stored through setMid.
        message.setMid(type);
        return message;
    }

    public static WebSocketMessage createFileMessage(String data, String eChatRoute,
	                                             String messageGroupId, String vid,
	                                             boolean isWarForward, String clientFileId) {
        // File messages set clientFileId but never call setMid.
        WebSocketMessage message = new WebSocketMessage();
        message.setMt(eChatRoute);
        message.setIsForward(isWarForward);
        message.setMessageGroupId(messageGroupId);
        message.setData(data);
        message.setVisitorId(vid);
        message.setTime(TimeUtils.getNowMills());
	    message.setClientFileId(clientFileId);
        return message;
    }

	public static WebSocketMessage createBridgeMessage(String data, String eChatRoute,
	                                                   String messageGroupId, String vid,
	                                                   String bridgeMsgId,
	                                                   Integer eChatFailedCode, boolean isWarForward) {
		WebSocketMessage message = new WebSocketMessage();
		message.setMt(eChatRoute);
		message.setIsForward(isWarForward);
		message.setMessageGroupId(messageGroupId);
		message.setData(data);
		message.setBridgeMsgId(bridgeMsgId);
		// The failure code is passed straight into sendstatus, and no mid is set on bridge
		// messages.
		message.setSendstatus(eChatFailedCode);
		message.setVisitorId(vid);
		message.setTime(TimeUtils.getNowMills());
		return message;
	}
}
