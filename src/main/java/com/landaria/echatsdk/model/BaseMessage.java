package com.landaria.echatsdk.model;

/**
 * Base of the messages exchanged with the chat server: the message id (mid), its server time (tm)
 * and the local send status ("success", "failed" ...).
 */
public abstract class BaseMessage extends Model {

    protected Integer mid;
    protected Long tm;
    private transient String status;

    public Integer getMid() {
        return mid;
    }

    public Long getTm() {
        return tm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
