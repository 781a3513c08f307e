/*
 * Central holder of the SDK's shared string keys, endpoint paths, intent extras, broadcast actions
 * and numeric codes, all declared as compile-time constants so other classes read them directly
 * without creating an instance. Plain constants live on the outer class, while related groups are
 * split into nested interfaces whose fields are implicitly public, static and final. Values that
 * travel between components, such as broadcast actions, extra keys and store names, must match on
 * the sending and the receiving side. Changing a string here changes it for every reader and
 * writer at once, and data already saved under the old string would no longer be found.
 */
package com.landaria.echatsdk.utils;

public class EChatConstants {
    /**
     * Being a compile-time constant, this value is inlined into every class that reads it, so
     * those classes only see a new value after they are recompiled as well.
     */
    public final static String SDK_VERSION = "1.2.1.1x";

    /**
     * The websocket default and the download server are full URLs with a scheme, while the API
     * default is a bare host name, so any URL built from the host needs a scheme added.
     */
    public static final String DEFAULT_WEBSOCKET_URL = "https://ws.vendor.example";
    public static final String DEFAULT_API_SERVER_HOST = "api.vendor.example";
    /**
     * This is a key naming where an API host is stored, not a host itself, unlike
     * DEFAULT_API_SERVER_HOST just above, which holds the value directly.
     */
    public static final String KV_API_SERVER_HOST = "kv_api_server_host";
    /**
     * This and the request paths below begin with a slash and carry no host, so each becomes a
     * usable address only once it is joined to a server base. Some end in a version segment such
     * as /1.2 or /1.1, which is part of the path itself.
     */
    public static final String DEFAULT_LOWANDROID_WEB_URL = "/visitor/sdk/chat.html";
    public static final String DEFAULT_DOWNLOAD_SERVER = "https://h5.vendor.example";
    public static final String GET_COUNT_UNREAD = "/getVisitorUnReadMsgCount/1.2";
    public static final String GET_SDK_LOG_UP_TOKEN = "/upload/token/sdkLog";
    public static final String SEND_VISEVT = "/pushVisitorEvent/1.1";
    public static final String VISITOR_VIP_BIND_PUSHINFO = "/chatapi/sdkLogin";//会话级别绑定推送信息
    public static final String VISITOR_VIP_UNBIND_PUSHINFO = "/chatapi/sdkLogout"; //会话级别解绑推送信息
    /**
     * The CamelCase values here (SP_NAME, SP_VERSION, SP_NAME_USER and the SP_OBJECT_ names below)
     * differ in style from the lower-case sp_ keys. Renaming any of them leaves data saved under
     * the old name unreachable.
     */
    public static final String SP_NAME = "EChatSP";
    public static final String SP_VERSION = "EChatSPVersion";
    public static final int SP_VERSION_CODE = 1;
    public static final String SP_NAME_USER = "EChat";
    public static final String SP_UPLOAD_FILE_TPYE = "sp_upload_file_tpye";
    public static final String SP_UPLOAD_SIZE = "sp_upload_size";
    public static final String EXTRA_DEBUG_CONSOLE = "extra_h5_console";
    public static final String SP_H5_LAST_UPDATE_TIME = "sp_h5_last_update_time";
    public static final String SP_H5_UPDATEINTERVAL = "sp_h5_updateinterval";
    /**
     * 8 * 3600 = 28800, which is eight hours when counted in seconds. The product is computed in
     * int and widened to long, which is fine at this size.
     */
    public static final long DEFAULT_UPDATE_INTERVAL = 8 * 3600;
    /**
     * 5 * 1024 * 1024L = 5,242,880, which is 5 MiB when counted in bytes. The trailing L makes
     * only the last multiplication long, though the product would also fit in an int.
     */
    public static final long DEFAULT_UPLOAD_SIZE = 5 * 1024 * 1024L;
    /**
     * Named in seconds, so 60 here is one minute.
     */
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 60;
    public static final String SP_UPLOAD_SERVICE_PARAMS = "sp_upload_service_params";
    /**
     * Unlike the single paths above, this groups two paths in one array, so any code reading it by
     * index depends on the order of the two entries.
     */
    public static final String[] HTTP_MEIDA_TOEKN = {"/chatapi/jobh/gqt", "/chatapi/jobh/gat"};
    public static final String SP_ROBOT_NICKNAME = "sp_robot_nickname";
    public static final String SP_TRANSPORT_MODE = "sp_transport_mode";
    public static final String SP_OBJECT_NAME = "EChatObjectSP";
    public static final String SP_OBJECT_NAME_UNREAD = "EChatObjectSPUnread";
    /**
     * A fixed integer id. Any other job registered by the same app has to use a different number,
     * or one would replace the other.
     */
    public static final int ECHAT_JOB_SERVICE_ID = 1700;

    /**
     * Intent extra keys. Sender and receiver must use the same constant, since an extra put under
     * one key is not found under another.
     */
    public static final String EXTRA_BROWER_URL = "extra_brower_url";
    public static final String EXTRA_BROWER_JS_PARAMS = "extra_brower_js_params";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_NOTIFY = "extra_notify";
    public static final String EXTRA_NOTIFY_ID = "extra_notify_id";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_MAP_POI = "extra_map_poi";
    public static final String EXTRA_MESSAGE_TYPE = "extra_message_type";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_LOW_VERSION_HTML5_URL = "extra_low_version_html5_url";
    /**
     * The value here is extra_load_url, which does not follow the constant's name, so when tracing
     * it search by value as well as by name.
     */
    public static final String EXTRA_HTML5_LOAD_URL = "extra_load_url";
    public static final String EXTRA_WEBSOCKET_URL = "extra_websocket_load_url";
    public static final String EXTRA_VIDEO_URL = "extra_video_url";


    /**
     * On Android, a process name starting with a colon in the manifest's android:process attribute
     * declares a process private to the app. These strings must match the manifest exactly for any
     * comparison with the running process name to succeed.
     */
    public static final String CHAT_PROCESS_NAME = ":chat";
    public static final String ECHAT_WEBVIEW_PROCESS_NAME = ":echatwebview";

    /**
     * A literal package name, so it matches only devices that ship exactly that package.
     */
    public static final String HUAWEIGalleryPackageName = "com.android.gallery3d";

    /**
     * A request code comes back unchanged with the activity result, so each must be unique. They
     * run 17001 to 17009 and then 17021 to 17022, all below 65536, which fits the 16-bit range
     * androidx activities accept. Each source has a paired _NOT_MESSAGE code so one result handler
     * can branch on which of the two flows started it.
     */
    public static final int REQUEST_CODE_FROM_MATISSE = 17001;
    public static final int REQUEST_CODE_FROM_MATISSE_NOT_MESSAGE = 17002;
    public static final int REQUEST_CODE_FROM_MAP_LOCATION = 17003;
    public static final int REQUEST_CODE_FROM_CUSTOM_GALLARY = 17004;
    public static final int REQUEST_CODE_FROM_CUSTOM_CAMERA = 17005;
    public static final int REQUEST_CODE_FROM_HUAWEI_GALARY = 17006;
    public static final int REQUEST_CODE_FROM_HUAWEI_GALARY_NOT_MESSAGE = 17007;
    public static final int REQUEST_CODE_FROM_SYSTEM_DOCUMENT = 17008;
    public static final int REQUEST_CODE_FROM_SYSTEM_DOCUMENT_NOT_MESSAGE = 17009;
    public static final int REQUEST_CODE_FROM_CAMERA = 17021;
    public static final int REQUEST_CODE_FROM_CAMERA_NOT_MESSAGE = 17022;

    public static final long INTERVAL_TIME = 500;

    // Log标志
    public static final String LOG = "EChatSDK";
    /**
     * Log tags, one per area, so logcat output can be filtered by tag. Most carry an EChat_
     * prefix, but LOG and LOG_CHAT_MANAGER do not, so a filter on that prefix misses them.
     */
    public static final String LOG_18nRulesUtils = "EChat_I18nRulesUtils";
    public static final String LOG_18nUtils = "EChat_I18nUtils";
    public static final String LOG_AUDIO_RECORD = "EChat_Audio";
    public static final String LOG_CHAT_GETMSG = "EChat_ChatGetmsg";
    public static final String LOG_CHAT_MANAGER = "ECManager";
    public static final String LOG_CHAT_SENDMSG = "EChat_ChatSendmsg";
    public static final String LOG_CHAT_SERVICE = "EChat_ChatService";
    public static final String LOG_COMETD = "EChat_Cometd";
    public static final String LOG_CORE = "EChat_Core";
    public static final String LOG_DATA_SP = "EChat_DataSP";
    public static final String LOG_DOWNLOAD_SERVER = "EChat_DownloadService";
    public static final String LOG_DOWNLOAD_SYSTEM = "EChat_DownloadSYS";
    public static final String LOG_H5_RES = "EChat_H5res";
    public static final String LOG_HTTP = "EChat_HTTP";
    public static final String LOG_JSONUtils = "EChat_JSONUtils";
    public static final String LOG_MESSAGE_RECEIVE = "EChat_Msg_Receive";
    public static final String LOG_MSG_HANDLER = "EChat_ChatHandler";
    public static final String LOG_UI = "EChat_UI";
    public static final String LOG_UPLOAD_SERVER = "EChat_UploadService";
    public static final String LOG_UTILS = "EChat_Utils";
    public static final String LOG_WEBACTIVITY = "EChat_WebviewActivity";

    public static final String RESULT_MSG = "result_msg";
    public static final int MSG_MAINTENANCE_SERVICE = 90001;
    public static final int MSG_START_SERVICE = 90002;
    public static final String ACTIVITY_EXTRA_CHATPARAM = "activity_extra_chatparam";
    public static final String ACTIVITY_EXTRA_EXTRA_PARAM = "activity_extra_extraparam";
    public static final String ACTIVITY_EXTRA_CHANGEROUTE = "activity_extra_changeroute";
    /**
     * "success" and "fail" (SDK_VALUE_DEFAULT_FAIL further down) are plain strings, so they have
     * to be compared with equals and not with ==.
     */
    public static final String SDK_VALUE_DEFAULT_SUCCESS = "success";
    /**
     * Values do not always follow the constant names; for example, SDK_FUN_NAME_UPLOAD_END is
     * updateLocalMessage, so trace these by value. Whatever receives them must use the identical
     * spelling.
     */
    public static final String SDK_FUN_NAME_NEWORK_CONNECT = "isNetworkConnected";
    public static final String SDK_FUN_NAME_UPLOAD_START = "uploadStart";
    public static final String SDK_FUN_NAME_UPLOAD_PROGRESS = "uploadProgress";
    public static final String SDK_FUN_NAME_UPLOAD_END = "updateLocalMessage";
    public static final String SDK_FUN_NAMEVAULE_SETTITLE = "setTitle";
    public static final String SDK_FUN_NAMEVAULE_CHANGE_CLOSE_BTNSTATUS = "changeCloseBtnStatus";
    public static final String SDK_FUN_NAMEVALUE_VOICE = "voice";
    public static final String SDK_FUN_NAMEVALUE_PREPAREUPLOAD = "prepareUpload";
    public static final String SDK_FUN_NAMEVALUE_MSG_FROM_SERVER = "msgFromServer";
    public static final String SDK_FUN_NAME_DOWNLOAD_FILE = "downloadFile";
    public static final String SDK_FUN_NAME_CANCEL_DOWNLOAD_FILE = "cancelDownloadFile";
    public static final String SDK_FUN_NAME_RESEND_FILE = "resendFile";
    public static final String SDK_FUN_NAME_DOWNLOAD_PROGRESS = "downloadProgress";
    /**
     * Generic keys: "functionName" and "value" are the fixed field names paired with the
     * function-name strings around them.
     */
    public static final String SDK_FUNNAME = "functionName";
    public static final String SDK_FUNVALUE = "value";
    public static final String SDK_FUN_VALUE_VOICE_INIT_STATUS = "init";
    public static final String SDK_FUN_VALUE_VOICE_TIMEOUT = "timeout";
    public static final String SDK_FUN_VALUE_VOICE_TYPE = "type";
    public static final String SDK_FUN_VALUE_VOICE_DURATION = "duration";
    public static final String SDK_FUN_VALUE_VOICE_DB = "db";
    public static final String SDK_FUN_VALUE_VISITORID = "getVisitorId";
    public static final String SDK_FUN_VALUE_SET_VISITORID = "setVisitorId";
    public static final String SDK_FUN_VALUE_CLOSE_URL_VIEW = "closeUrlView";
    public static final String SDK_FUN_VALUE_IS_SDK_WEB = "isSDKWebview";
    public static final String SDK_VALUE_DEFAULT_FAIL = "fail";
    /**
     * These strings are case-sensitive, so the bridge name and callEchatJs/callEchatJsConnect must
     * match the JavaScript side character for character.
     */
    public static final String WEBVIEW_BRIDGE_NAME = "EchatJsBridge";
    public static final String JAVASCRIPT_FUNCTION_NAME_CALLECHATJS = "callEchatJs";
    public static final String JAVASCRIPT_FUNCTION_NAME_CALLECHATJSCONNECT = "callEchatJsConnect";
    /**
     * This is a separate literal from SDK_VERSION, and the two versions change independently.
     */
    public static final String SDK_H5_VERSION = "1.0.0.0";
    public static final String SERVICE_START_TIME = "service_start_time";

    /**
     * Stored-value keys. KV_SERVER_COUNT and KV_LOCAL_COUNT drop the kv_ prefix the others share,
     * so a lookup or cleanup by prefix would miss them.
     */
    public static final String KV_COMPANYID = "kv_companyid";
    public static final String KV_VISITORID = "kv_visitorid";
    public static final String KV_ENCRYPTVID = "kv_encryptvid";
    public static final String KV_CHATPARAMCONFIG = "kv_chatparamconfig";
    public static final String KV_SERVER_COUNT = "server_count";
    public static final String KV_LOCAL_COUNT = "local_count";
    public static final String KV_CHAT_START_TIME = "kv_chat_start_time";

    /**
     * Unlike its neighbours, this key ends in an underscore, so any text appended to it stays
     * separated from the prefix.
     */
    public static final String KV_METADATA_PUSHINFO_VIP_INFO = "kv_metadata_pushinfo_vip_info_";
    public static final String KV_METADATA_PUSHINFO_VIP_CURRENT_USER = "kv_metadata_pushinfo_vip_current_user";

    /**
     * The transport modes are powers of two (1, 2, 4, 8), so each sits in its own bit and several
     * can be combined with | and tested with &. For example, 2 | 8 = 10, and 10 & 4 = 0 shows
     * JETTY_MODE is absent.
     */
    public static final int WEBSOCKET_MODE = 1;
    public static final int OKHTTP_WEBSOCKET_MODE = 2;
    public static final int JETTY_MODE = 4;
    public static final int OKHTTP_MODE = 8;
    //正则表达式
    public final static String REGEX_LOCAL_MESSAGE = "\\$\\{?(\\w+),?(\\d+?)?,?(\\d+?)?,?(\\d+?)?\\}";

    // Broadcast Actions
    public interface BroadcastActions {
        /**
         * Actions are namespaced with the SDK package, and a filter matches only an intent
         * carrying the exact full string. EChatMessageSubscription both sends and listens for
         * SUBSCRIPTION_MESSAGE.
         */
        String SDK_LOCAL_MSG_NEW_MSG = "com.landaria.echatsdk.action.SDK_LOCAL_MSG_NEW_MSG";
        String SDK_UNREAD_CHANGE = "com.landaria.echatsdk.action.SDK_UNREAD_CHANGE";
        String CLEAR_UNREAD_COUNT = "com.landaria.echatsdk.action.CLEAR_UNREAD_COUNT";
        String UPDATE_LAST_MESSAGE = "com.landaria.echatsdk.action.UPDATE_LAST_MESSAGE";

        String SUBSCRIPTION_MESSAGE = "com.landaria.echatsdk.action.SUBSCRIPTION_MESSAGE";
    }

    /**
     * Three of these actions share the SDK prefix, but ACTION_CONNECTION_STATS is the bare string
     * connection_status with no prefix.
     */
    public static final String ACTION_SERVICE_MESSAGE_RECEIVED = "com.landaria.echatsdk.action.new_service_received";
    public static final String ACTION_ECHATSDK_NATIVE_RECEIVED = "com.landaria.echatsdk.action.sdknative";
    public static final String ACTION_MESSAGE_RECEIVED = "com.landaria.echatsdk.action.new_msg_received";
    public static final String ACTION_CONNECTION_STATS = "connection_status";

    /**
     * EChatMessageSubscription uses EXTRA_SDK_PACKAGE_NAME to carry the sending app's package, and
     * compares it with the receiving context's package before handling a broadcast.
     */
    public static final String EXTRA_SDK_MESSGE = "extra_sdk_messge";
    public static final String EXTRA_SDK_PACKAGE_NAME = "extra_sdk_package_name";
    public static final String EXTRA_SDK_NATIVE_MESSAGE = "extra_sdk_native_message";
    public static final String EXTRA_SDK_NATIVE_NAME = "extra_sdk_native_name";
    public static final String EXTRA_SDK_SERVICE_MODE = "extra_sdk_service_mode";
    public static final String EXTRA_SDK_SERVICE_DEBUG_LOW_ANDROID = "extra_sdk_service_debug_low_android";
    public static final String EXTRA_SDK_SERVICE_NOUI_NOCHAT_COUNT = "extra_sdk_service_noui_nochat_count";
    public static final String EXTRA_SDK_NATIVE_MESSAGE_SERIALIZABLE = "extra_sdk_native_message_serializable";
    public static final String EXTRA_SDK_NAME = "extra_sdk_name";
    public static final String C_H5_RES_URL = "c_h5_res_url";

    /**
     * Each constant name in these numbered groups only repeats its value, so what a code means
     * comes from the code that reads it.
     */
    public interface RequestStepCodes {
        int STEP_1 = 1;
        int STEP_2 = 2;
        int STEP_3 = 3;
        int STEP_4 = 4;
    }

    /**
     * Sixteen consecutive codes, 0 through 15.
     */
    public interface StatusCodes {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_14 = 14;
        int CODE_15 = 15;
    }

    /**
     * Error codes start at 1 and then jump to 100 and 200, so zero is never one of them.
     */
    public interface ErrorCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_100 = 100;
        int CODE_200 = 200;
    }

    /**
     * Booleans encoded as ints, 1 for true and 0 for false, so they can sit in numeric fields or
     * payloads.
     */
    public interface BooleanFlags {
        int FLAG_TRUE = 1;
        int FLAG_FALSE = 0;
    }

    public interface LevelType {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
    }

    public interface ModeFlags {
        int FLAG_1 = 1;
        int FLAG_2 = 2;
    }

    /**
     * The groups typed byte widen to int automatically when compared with an int, so either type
     * can be tested against them.
     */
    public interface ViewModeType {
        byte VIEW_1 = 1;
        byte VIEW_2 = 2;
        byte VIEW_3 = 3;
    }

    /**
     * Runs from 0 to 8 but has no TYPE_4.
     */
    public interface MessageTypeCode {
        byte TYPE_0 = 0;
        byte TYPE_1 = 1;
        byte TYPE_2 = 2;
        byte TYPE_3 = 3;
        byte TYPE_5 = 5;
        byte TYPE_6 = 6;
        byte TYPE_7 = 7;
        byte TYPE_8 = 8;
    }

    // 事件名称
    public interface WebViewEventNames {
        /**
         * The values are lower-case snake case, and UPDATE_VISITOR_METADATA's value carries an
         * extra _mydata suffix beyond its constant name.
         */
        String SEND_VIS_EVT = "send_visevt";
        String UPDATE_VISITOR_METADATA = "update_visitor_metadata_mydata";
        String UPDATE_TITLE = "update_title";
        String CLOSE_CHAT = "close_chat";
        String CLOSE_DIALOG_CHAT_SUCCESS = "close_dialog_handle_chat_success";
        String CLOSE_DIALOG_CHAT_VISITOR_OPERATION = "close_dialog_handle_chat_visitor_operation";
        String INIT_WEBSOCKET = "init_websocket";
    }

    public interface ActionType {
        byte ACTION_1 = 1;
        byte ACTION_2 = 2;
        byte ACTION_3 = 3;
        byte ACTION_4 = 4;
        byte ACTION_5 = 5;
        byte ACTION_6 = 6;
    }

    public interface ChatStatusType {
        byte STATUS_0 = 0;
        byte STATUS_1 = 1;
        byte STATUS_2 = 2;
    }

    /**
     * Both this group and ChatStatusType run 0 to 2 as bytes, so a bare value cannot tell which
     * group it came from.
     */
    public interface MessageSourceType {
        byte SOURCE_0 = 0;
        byte SOURCE_1 = 1;
        byte SOURCE_2 = 2;
    }

    /**
     * This group starts at 2, with no state 0 or 1.
     */
    public interface ConnectionStateType {
        byte STATE_2 = 2;
        byte STATE_3 = 3;
        byte STATE_4 = 4;
    }

    // 广播 Extra Keys
    public interface BroadcastExtraKeys {
        /**
         * EChatMessageSubscription stores the SDKMessage under the SUBSCRIPTION_MESSAGE key here
         * and reads it back under the same key.
         */
        String NEW_MESSAGE = "extra_new_message";
        String UPDATE_MESSAGE = "extra_update_message";
        String SUBSCRIPTION_MESSAGE = "extra_subscription_message";
        String UNREAD_CHANGE = "extra_unread_change";
        String UNREAD_TIME = "extra_unread_time";
    }

    // 视频下载广播 Keys
    public interface VideoDownloadExtras {
        /**
         * Unlike BroadcastActions, this action uses a com.echat.chat prefix. EXTRA_VIDEO_URL has
         * the same value as the outer EChatConstants.EXTRA_VIDEO_URL, so either constant reads the
         * same extra.
         */
        String DOWNLOAD_VIDEO_ACTION = "com.echat.chat.action.DOWNLOAD_VIDEO";
        String EXTRA_VIDEO_URL = "extra_video_url";
        String EXTRA_VIDEO_FILE_NAME = "extra_video_file_name";
    }

    public interface SubTypeValues {
        /**
         * The sub-types are the strings "1" and "2", not ints, so compare them with equals.
         */
        String SUB_TYPE_1 = "1";
        String SUB_TYPE_2 = "2";
    }

    // 数据库消息 Keys
    public interface DbMessageKeys {
        /**
         * The DB, history and unread groups share the TALK_ID, TALK_TYPE and CHAT_DETAIL_LIST
         * values, and only MSG_FROM differs between the three.
         */
        String MSG_FROM = "msgFromDB";
        String TALK_ID = "talkId";
        String TALK_TYPE = "talkType";
        String CHAT_DETAIL_LIST = "chatDetailList";
        String IS_FORWARD = "isForward";
        String SEND_STATUS = "sendStatus";
    }

    // 历史消息 Keys
    public interface HistoryMessageKeys {
        String MSG_FROM = "msgFromHistory";
        String TALK_ID = "talkId";
        String TALK_TYPE = "talkType";
        String CHAT_DETAIL_LIST = "chatDetailList";
        /**
         * This is the four-letter string "null", not a Java null. A check against it needs equals,
         * and a real null reference would not match it.
         */
        String NULL_VALUE = "null";
        /**
         * Only the history group has this key.
         */
        String ALL_TALK_ID = "allTalkIdFromHistory";
    }

    // 未读消息 Keys
    public interface UnreadMessageKeys {
        String MSG_FROM = "msgFromUnRead";
        String TALK_ID = "talkId";
        String TALK_TYPE = "talkType";
        String CHAT_DETAIL_LIST = "chatDetailList";
        String NULL_VALUE = "null";
    }

}
