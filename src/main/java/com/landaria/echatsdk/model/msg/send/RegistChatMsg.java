/*
 * Carries a chat registration as public fields that the caller fills in. The constructor fixes the
 * event type through SendMessage, and the inherited toJson serializes the object.
 */
package com.landaria.echatsdk.model.msg.send;

import com.landaria.echatsdk.model.VisEvt;

import java.util.HashMap;

/** Event 109: register the visitor for a chat (route, entrance, device and parameters). */
public class RegistChatMsg extends SendMessage {

    public long companyId;
    public int media;
    public String osName;
    public String osVersion;
    public String browserName;
    public String echatTag;
    public String talkId;
    public String nonce;
    public String reChatTag;
    public String acdStaffId;
    public String acdType;
    public HashMap<String, String> fm;
    public String eventId;
    public String robotToHumanKey;
    public String routeId;
    public String routeEntranceTheme;
    public int changeRoute;
    public VisEvt visEvt;

    public RegistChatMsg() {
        // Passing "109" stores it as et, so a new instance names its event without a setEt call.
        super("109");
    }
}
