package com.landaria.echatsdk.model;

import android.content.Context;

/** Names of the Bayeux channels a visitor subscribes to. */
public final class VisitorChannel {

    private VisitorChannel() {
    }

    /** The visitor's own chat channel. */
    public static String getVisitorChatChannel(long companyId, String visitorId) {
        return "/visitor/chat/" + companyId + "/" + visitorId;
    }

    /** The channel of one session of the visitor. */
    public static String getVisitorSessionChannel(long companyId, String visitorId, String sessionId) {
        return "/visitor/session/" + companyId + "/" + visitorId + "/" + sessionId;
    }

    /** Messages of the company to all its visitors. */
    public static String getVisitorChatCompanyChannel(long companyId) {
        return "/visitor/company/" + companyId;
    }

    /** Messages of a department to its visitors. */
    public static String getDepartmentChannel(long companyId, String departmentId) {
        return "/visitor/department/" + companyId + "/" + departmentId;
    }

    public static String getDepartmentChannel(Context context, String departmentId) {
        return getDepartmentChannel(com.landaria.echatsdk.core.EChatCore.getInstance().getCompanyId(), departmentId);
    }
}
