/*
 * Holds string constants used to talk to a data-sharing content provider: method names, bundle
 * keys, a cursor column and value names, along with the provider authority and its content URI.
 * Only AUTHORITY is computed, and it is built from the host application's package name.
 */
package com.landaria.echatsdk.utils.provider.datashare;

import com.landaria.echatsdk.core.EChatCore;

public class DataSharedConstant {
    public final static String PRIVATE_NAME = "ECHAT";
    public final static String SEPARATOR = "/";

    public final static String VALUE = "value";
    public static final String CONTENT = "content://";
    public static final String BUNDLE_CLOSE_TAG = "closetag_bundle";
    public static final String BUNDLE_GOTO_OHTER_ROUTE = "goto_other_bundle";
    public static final String BUNDLE_MST_TYPE = "msgtype_bundle";
    public static final String METHOD_CHECK_ACTIVITY = "check_activity_status";
    public static final String METHOD_CHECK_WEBSOCKET = "check_websocket_status";
    public static final String METHOD_CLOSE_CHAT = "method_close_chat";
    public static final String METHOD_DISCONNECT = "method_disconnect";
    public static final String METHOD_LOGOUT = "method_logout";
    public static final String METHOD_GOTO_OHTER_ROUTE = "goto_other";
    public static final String GOTO_OHTER_ROUTE_NAME = "GOTO_OTHER";

    public static final String CURSOR_COLUMN_UNREAD_COUNT = "cursor_unread_count";
    public static final String FUN_UN_READ_COUNT = "unreadcount";
    public static final String TYPE_CLEAN_ALL = "cleanall";

    /**
     * Computed once, when the class is first initialised, through EChatCore's application.
     * EChatCore must already hold an application by then, or this initialiser fails. The field is
     * not final, so assigning it later changes what getContentUri returns.
     */
    public static String AUTHORITY = getApplicationId() + ".DataSharedProvider";

    public static String getContentUri() {
        return CONTENT + AUTHORITY;
    }

    public static String getApplicationId(){
        return EChatCore.getInstance().getApplication().getPackageName();
    }

    public final static String NAME_VISITOR_ID = "visitorId";
	public final static String NAME_TALK_ID = "talkId";

    public final static String NAME_UPLOAD_SIZE = "uploadSize";
    public final static String NAME_UPLOAD_FILE_TYPE = "uploadFileType";
    public final static String NAME_UPLOAD_SERVICES = "uploadServices";
    public final static String NAME_LOG_DIR_FILE = "logDir";

    public final static String NAME_SERVER_URL = "serverUrl";
    public final static String NAME_COMPANY_ID = "companyId";
    public final static String NAME_ENCRYPT_VID = "encryptVID";
    public final static String NAME_APPID = "appId";
    public final static String NAME_APPSECRET = "appSecret";
    public final static String NAME_METADATA = "metaData";
    public final static String NAME_MYDATA = "myData";
    public final static String NAME_ORIENTATION = "orientation";

    public final static String NAME_CHAT_PARAM = "ChatParam";
}
