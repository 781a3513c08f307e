package com.landaria.echatsdk.model.msg.send;

import com.landaria.echatsdk.model.BaseMessage;
import com.landaria.echatsdk.utils.GsonUtils;

/** An event the visitor publishes on /service/visitor/event; et names the event. */
public class SendMessage extends BaseMessage {

    private String et;

    public SendMessage() {
    }

    public SendMessage(String et) {
        this.et = et;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
