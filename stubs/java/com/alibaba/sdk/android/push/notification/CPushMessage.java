// Stand-in for Alibaba Cloud mobile push (com.aliyun.ams:alicloud-android-push, com.alibaba.sdk.android.push),
// which Maven Central does not serve (Aliyun's own repository only), and whose delivery needs Aliyun's servers.
// Only the members this app calls, written from its callers.
package com.alibaba.sdk.android.push.notification;

/** A pass-through (non-notification) push message. */
public class CPushMessage {
    private String messageId;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
