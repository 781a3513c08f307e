package com.landaria.echatsdk.model.msg.send;

import com.landaria.echatsdk.model.BaseMessage;
import com.landaria.echatsdk.utils.GsonUtils;

import java.util.Map;

import org.eclipse.jetty.util.ajax.JSON;

/** An event the visitor publishes on /service/visitor/event; et names the event. */
public class SendMessage extends BaseMessage implements JSON.Convertible {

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

    /** Written as a JSON object on the Bayeux connection (Jetty's JSON would write toString()). */
    @Override
    public void toJSON(JSON.Output out) {
        for (Map.Entry<?, ?> e : ((Map<?, ?>) JSON.parse(toJson())).entrySet()) {
            out.add(String.valueOf(e.getKey()), e.getValue());
        }
    }

    @Override
    public void fromJSON(Map map) {
    }
}
