/*
 * Carries one message as a mutable bean: a text payload in data plus identifiers, status numbers
 * and a timestamp. The fields are set either all at once through the full constructor or one by
 * one through setters. Most fields use boxed types so they can stay null, while isForward is a
 * primitive boolean that starts false. toString prints every field.
 */
package com.landaria.echatsdk.model;

public class WebSocketMessage {
    /**
     * Boxed fields stay null after the no-argument constructor. A caller that unboxes getId,
     * getSendstatus, getProgress, getMid or getTime into a primitive gets a NullPointerException
     * when that value was never set.
     */
    private Long id;
    private String data;
    private String mt;
    private String messageGroupId;
    private String bridgeMsgId;
    private String visitorId;
    private Integer sendstatus;
    private boolean isForward;
    private String clientFileId;
    private Integer progress;
    private Integer mid;
    private Long time;


    /**
     * Parameters follow the field declaration order exactly. Several neighbouring parameters share
     * a type, such as the five Strings from data to visitorId, so a swapped argument still
     * compiles.
     */
    public WebSocketMessage(Long id, String data, String mt, String messageGroupId, String bridgeMsgId, String visitorId, Integer sendstatus, boolean isForward, String clientFileId, Integer progress, Integer mid, Long time) {
        this.id = id;
        this.data = data;
        this.mt = mt;
        this.messageGroupId = messageGroupId;
        this.bridgeMsgId = bridgeMsgId;
        this.visitorId = visitorId;
        this.sendstatus = sendstatus;
        this.isForward = isForward;
        this.clientFileId = clientFileId;
        this.progress = progress;
        this.mid = mid;
        this.time = time;
    }

    public WebSocketMessage() {
    }

    public String getBridgeMsgId() {
        return this.bridgeMsgId;
    }

    public String getClientFileId() {
        return this.clientFileId;
    }

    public String getData() {
        return this.data;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The accessors are named getIsForward and setIsForward rather than isForward, so bean
     * introspection reports the property as isForward.
     */
    public boolean getIsForward() {
        return this.isForward;
    }

    public String getMessageGroupId() {
        return this.messageGroupId;
    }

    public Integer getMid() {
        return this.mid;
    }

    public String getMt() {
        return this.mt;
    }

    public Integer getProgress() {
        return this.progress;
    }

    public Integer getSendstatus() {
        return this.sendstatus;
    }

    public Long getTime() {
        return this.time;
    }

    public String getVisitorId() {
        return this.visitorId;
    }

    public void setBridgeMsgId(String bridgeMsgId) {
        this.bridgeMsgId = bridgeMsgId;
    }

    public void setClientFileId(String clientFileId) {
        this.clientFileId = clientFileId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsForward(boolean isForward) {
        this.isForward = isForward;
    }

    public void setMessageGroupId(String messageGroupId) {
        this.messageGroupId = messageGroupId;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setSendstatus(Integer sendstatus) {
        this.sendstatus = sendstatus;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    /**
     * Unset boxed fields print as null, and strings are wrapped in single quotes, so an empty
     * string shows as '' and a null string as 'null'.
     */
    @Override
    public String toString() {
        return "WebSocketMessage{" +
                "id=" + id +
                ", data='" + data + '\'' +
                ", mt='" + mt + '\'' +
                ", messageGroupId='" + messageGroupId + '\'' +
                ", bridgeMsgId='" + bridgeMsgId + '\'' +
                ", visitorId='" + visitorId + '\'' +
                ", sendstatus=" + sendstatus +
                ", isForward=" + isForward +
                ", clientFileId='" + clientFileId + '\'' +
                ", progress=" + progress +
                ", mid=" + mid + 
                ", time=" + time +
                '}';
    }
}
