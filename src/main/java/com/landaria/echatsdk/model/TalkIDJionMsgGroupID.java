/*
 * Links a talk id to a message group id for one visitor, together with a conversation status, a
 * talk id type and a time. It is a plain holder. The full constructor sets every field, the
 * three-argument constructor stamps the time from the clock and leaves the rest at their defaults,
 * and setters can change each field after construction.
 */
package com.landaria.echatsdk.model;

import com.landaria.echatsdk.utils.ConvertUtils;
import com.landaria.echatsdk.utils.TimeUtils;

public class TalkIDJionMsgGroupID  {
    /**
     * Boxed Long, so it is null until assigned; both the three-argument and the no-argument
     * constructors leave it null.
     */
    private Long id;
    private String talkId;
    private String messageGroupId;
    private String visitorId;
    private int conversationStatus;
    private int talkIdType;
    /**
     * Boxed, so the full constructor can store null here, while the three-argument constructor
     * fills it from the current time.
     */
    private Long time;

    public TalkIDJionMsgGroupID(Long id, String talkId, String messageGroupId, String visitorId, int conversationStatus, int talkIdType, Long time) {
        this.id = id;
        this.talkId = talkId;
        this.messageGroupId = messageGroupId;
        this.visitorId = visitorId;
        this.conversationStatus = conversationStatus;
        this.talkIdType = talkIdType;
        this.time = time;
    }

    public int getConversationStatus() {
        return this.conversationStatus;
    }

    public Long getId() {
        return this.id;
    }

    public String getMessageGroupId() {
        return this.messageGroupId;
    }

    public String getTalkId() {
        return this.talkId;
    }

    public int getTalkIdType() {
        return this.talkIdType;
    }

    public Long getTime() {
        return this.time;
    }

    public String getVisitorId() {
        return this.visitorId;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessageGroupId(String messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setTalkIdType(int talkIdType) {
        this.talkIdType = talkIdType;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    @Override
    public String toString() {
        return "TalkIDJionMsgGroupID{" +
                "id=" + id +
                ", talkId='" + talkId + '\'' +
                ", messageGroupId='" + messageGroupId + '\'' +
                ", visitorId='" + visitorId + '\'' +
                ", conversationStatus=" + conversationStatus +
                ", talkIdType=" + talkIdType +
                ", time=" + time +
                '}';
    }

    public TalkIDJionMsgGroupID(String talkId, String messageGroupId, int conversationStatus) {
        // Here id and visitorId stay null and talkIdType stays 0; callers that need them must use
        // the setters.
        this.talkId = talkId;
        this.messageGroupId = messageGroupId;
        this.conversationStatus = conversationStatus;
        // current time in seconds
        this.time = ConvertUtils.millis2TimeSpan(TimeUtils.getNowMills(), 1000);
    }

    /**
     * Leaves every reference field null and both int fields at 0.
     */
    public TalkIDJionMsgGroupID() {
    }
}
