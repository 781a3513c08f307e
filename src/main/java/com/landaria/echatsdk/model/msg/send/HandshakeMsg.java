package com.landaria.echatsdk.model.msg.send;

import com.landaria.echatsdk.model.Model;
import com.landaria.echatsdk.utils.GsonUtils;

import java.util.Map;

import org.eclipse.jetty.util.ajax.JSON;

/** The data of the Bayeux handshake: the app's credentials, the visitor and the client. */
public class HandshakeMsg extends Model implements JSON.Convertible {

    public String appId;
    public String appSecret;
    public String encryptVId;
    public String metaData;
    public String myData;
    public String pushInfo;
    public String lan;
    public String sdkVersion;
    public String localPushRuleVersion;
    public int routeEntranceId;
    public int from;
    public int media;
    public int vip;
    public int checkUnread;
    public long timestamp;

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
