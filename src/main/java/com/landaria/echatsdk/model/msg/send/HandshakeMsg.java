package com.landaria.echatsdk.model.msg.send;

import com.landaria.echatsdk.model.Model;
import com.landaria.echatsdk.utils.GsonUtils;

/** The data of the Bayeux handshake: the app's credentials, the visitor and the client. */
public class HandshakeMsg extends Model {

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
}
