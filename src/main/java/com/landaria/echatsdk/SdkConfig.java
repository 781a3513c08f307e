/*
 * Static getters and setters over one multi-process preferences file named by
 * EChatConstants.SP_OBJECT_NAME. Three model objects are stored as JSON strings under fixed keys;
 * the upload size, allowed file type and service parameters are stored as plain values under keys
 * from EChatConstants. Reads parse the JSON back with JsonUtil, and the object getters fall back
 * to a fresh object when nothing is stored, so they never return null. Each write commits
 * synchronously before returning. Some methods are aliases, so one stored value can be reached
 * under several names.
 */
package com.landaria.echatsdk;

import com.landaria.echatsdk.model.MessageRules;
import com.landaria.echatsdk.model.SDKGlobeData;
import com.landaria.echatsdk.model.UploadServiceData;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.provider.sp.MultiProcessSharedPreferences;

/**
 * The session's settings shared by the SDK's processes: the global chat data, the message rules
 * and the upload limits and services the server gave, kept as JSON in the "EChatObjectSP"
 * preferences.
 */
public final class SdkConfig {

    private static final String KEY_GLOBE_DATA = "sdk_globe_data";
    private static final String KEY_MESSAGE_RULES = "sdk_message_rules";
    private static final String KEY_UPLOAD_SERVICE_DATA = "sdk_upload_service_data";

    private SdkConfig() {
    }

    /**
     * Looked up again on every call instead of being cached in a field.
     */
    private static MultiProcessSharedPreferences sp() {
        return MultiProcessSharedPreferences.getInstance(EChatConstants.SP_OBJECT_NAME);
    }

    private static <T> T read(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        // A missing key gives null without calling the parser; the getters below turn that null
        // into a new object.
        return json == null ? null : JsonUtil.toBean(json, clazz, false);
    }

    private static void write(String key, Object value) {
        // commit writes synchronously; its boolean result is not checked. A null value is passed
        // on as a null string.
        sp().edit().putString(key, value == null ? null : JsonUtil.toJSON(value)).commit();
    }

    /** The stored global data, or a fresh one when none is stored. */
    public static SDKGlobeData getGlobeData() {
        SDKGlobeData data = read(KEY_GLOBE_DATA, SDKGlobeData.class);
        // The fresh object is not written back, so each call without stored data creates another
        // default, and edits to it are lost until saveGlobeData.
        return data == null ? new SDKGlobeData() : data;
    }

    public static SDKGlobeData getConfig() {
        // getConfig and getInstance both re-read and re-parse the preferences on each call, so
        // they are not a shared instance.
        return getGlobeData();
    }

    public static SDKGlobeData getInstance() {
        return getGlobeData();
    }

    public static void saveGlobeData(SDKGlobeData data) {
        // Serializes the whole object and replaces the previous JSON; a field left unset is stored
        // that way too.
        write(KEY_GLOBE_DATA, data);
    }

    public static void setGlobeData(SDKGlobeData data) {
        saveGlobeData(data);
    }

    /** The stored message rules, or empty ones when none are stored. */
    public static MessageRules getMessageRules() {
        MessageRules rules = read(KEY_MESSAGE_RULES, MessageRules.class);
        return rules == null ? new MessageRules() : rules;
    }

    public static void setMessageRules(MessageRules rules) {
        write(KEY_MESSAGE_RULES, rules);
    }

    public static UploadServiceData getUploadServiceData() {
        UploadServiceData data = read(KEY_UPLOAD_SERVICE_DATA, UploadServiceData.class);
        // Same fallback as the other object getters: nothing stored gives an empty
        // UploadServiceData.
        return data == null ? new UploadServiceData() : data;
    }

    public static void saveUploadServiceData(UploadServiceData data) {
        write(KEY_UPLOAD_SERVICE_DATA, data);
    }

    /** Largest upload in bytes; the default is 5 MiB. */
    public static Long getUploadSize() {
        return sp().getLong(EChatConstants.SP_UPLOAD_SIZE, EChatConstants.DEFAULT_UPLOAD_SIZE);
    }

    public static void setUploadSize(Long size) {
        // A null size resets the value to the default instead of storing nothing; getUploadSize
        // reads the same key with the same default.
        sp().edit().putLong(EChatConstants.SP_UPLOAD_SIZE, size == null ? EChatConstants.DEFAULT_UPLOAD_SIZE : size).commit();
    }

    public static String getUploadFileType() {
        // Null until a type has been stored.
        return sp().getString(EChatConstants.SP_UPLOAD_FILE_TPYE, null);
    }

    public static void setUploadFileType(String type) {
        sp().edit().putString(EChatConstants.SP_UPLOAD_FILE_TPYE, type).commit();
    }

    public static String getUploadServices() {
        // Kept as a raw string, unlike the JSON-encoded UploadServiceData above.
        return sp().getString(EChatConstants.SP_UPLOAD_SERVICE_PARAMS, null);
    }

    public static void setUploadServices(String services) {
        sp().edit().putString(EChatConstants.SP_UPLOAD_SERVICE_PARAMS, services).commit();
    }
}
