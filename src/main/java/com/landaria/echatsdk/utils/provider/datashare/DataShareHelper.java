/*
 * Reads and writes SDK settings and state kept by a content provider, going through a
 * ContentResolver for each operation. Single values are read by passing a URI of the form content
 * URI + "/ECHAT/" + key to getType, whose returned string the code treats as the stored value.
 * They are written with update, carrying the new value under the "value" column. Status checks and
 * commands go through callForBoolean, which invokes ContentResolver.call and reads back a boolean
 * stored under the method name. The unread count is read with a cursor query and clearAll issues a
 * delete. Before the resolver is used, checkInitialized runs and throws IllegalStateException when
 * EChatCore has no application.
 */
package com.landaria.echatsdk.utils.provider.datashare;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.core.EChatSDK;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.JsonUtil;

public class DataShareHelper {

    /**
     * 获取上传大小限制
     */
    public static Long getUploadSize() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        // The key "uploadSize" gives the URI content URI + "/ECHAT/uploadSize"; every getter below
        // builds its URI the same way with its own key.
        String str = resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "uploadSize"));
        // Long.valueOf throws NumberFormatException when the provider returns null or a
        // non-numeric string; unlike getCompanyId there is no fallback to zero.
        return Long.valueOf(str);
    }

    /**
     * 获取上传文件类型限制
     */
    public static String getUploadFileType() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "uploadFileType"));
    }

    /**
     * 获取talkId
     */
    public static String getTalkId() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "talkId"));
    }


    /**
     * 获取当前设置的上传文件地址
     *
     * @return 上传文件地址
     */
    public static String getUploadServices() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "uploadServices"));
    }

    /**
     * 获取当前设置的服务器地址
     *
     * @return 服务器地址
     */
    public static String getServerUrl() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "serverUrl"));
    }

    /**
     * 获取公司ID
     *
     * @return 公司ID, 为空时返回0
     */
    public static Long getCompanyId() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        String str = resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "companyId"));
        // TextUtils.isEmpty covers both null and "", so either becomes "0" and yields 0L; a
        // non-numeric string still throws NumberFormatException.
        if (TextUtils.isEmpty(str)) str = "0";
        return Long.valueOf(str);
    }

    /**
     * 获取加密后的访客ID
     */
    public static String getEncryptVid() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "encryptVID"));
    }

    /**
     * 获取访客ID
     *
     * @return 访客ID
     */
    public static String getVisitorId() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "visitorId"));
    }

    /**
     * 获取metaData
     */
    public static String getMetaData() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "metaData"));
    }

    public static String getMyData() {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        return resolver.getType(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "myData"));
    }

    /**
     * 获取当前聊天页面窗口是否在显示
     */
    public static boolean isActivityOnline() {
        // The provider answers under the key "check_activity_status"; a missing key reads as
        // false.
        return callForBoolean("check_activity_status", new Bundle());
    }

    /**
     * 获取UI当前方向
     *
     * @return 当前UI方向
     */
    public static int getOrientation() {
        // Integer.parseInt throws NumberFormatException if the provider returns null or a
        // non-numeric string, so the provider must always supply a number for this key.
        return Integer.parseInt(ContentResolverProvider.getResolver().getType(
                DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "orientation")
        ));
    }

    /**
     * 获取是否长连接建立完成
     */
    public static boolean isWebSocketOnline() {
        return callForBoolean("check_websocket_status", new Bundle());
    }

    public static boolean requestDisconnect() {
        // Returns whatever boolean the provider puts under "method_disconnect"; what true means is
        // decided by the provider.
        return callForBoolean("method_disconnect", new Bundle());
    }

    public static boolean requestLogout() {
        return callForBoolean("method_logout", new Bundle());
    }

    public static void clearAll() {
        // checkInitialized tests EChatCore's application, while the resolver below comes from
        // EChatSDK's application instance, so both must be set up before this call.
        checkInitialized();
        Context ctx = EChatSDK.getInstance().getApplicationInstance().getApplicationContext();
        ContentResolver resolver = ctx.getContentResolver();
        // Deletes with no selection or arguments, so the "cleanall" key alone tells the provider
        // what to clear; the returned row count is ignored.
        resolver.delete(DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "cleanall"),
                null,
                null);
    }

    /**
     * 设置上传文件类型限制
     */
    public static void setUploadFileType(String type) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "uploadFileType");
        ContentValues values = new ContentValues();
        // Every setter puts its new value in a one-entry ContentValues under "value" and passes no
        // selection, so the key at the end of the URI alone picks which setting changes.
        values.put("value", type);
        resolver.update(uri, values, null, null);
    }

    /**
     * 设置talkId
     */
    public static void setTalkId(String talkId) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "talkId");
        ContentValues values = new ContentValues();
        values.put("value", talkId);
        resolver.update(uri, values, null, null);
    }

    /**
     * 设置上传文件服务器
     */
    public static void setUploadServices(String uploadServices) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "uploadServices");
        ContentValues values = new ContentValues();
        values.put("value", uploadServices);
        resolver.update(uri, values, null, null);
    }

    /**
     * 设置日志保存目录
     */
    public static void setLogDir(String dir) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "logDir");
        ContentValues values = new ContentValues();
        values.put("value", dir);
        resolver.update(uri, values, null, null);
    }

    /**
     * 设置服务器地址
     */
    public static void setServerUrl(String serverUrl) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "serverUrl");
        ContentValues values = new ContentValues();
        values.put("value", serverUrl);
        resolver.update(uri, values, null, null);
    }

    /**
     * 设置appid
     */
    public static void setAppId(String appId) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "appId");
        ContentValues values = new ContentValues();
        values.put("value", appId);
        resolver.update(uri, values, null, null);
    }

    /**
     * 设置appSecret
     */
    public static void setAppSecret(String appSecret) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "appSecret");
        ContentValues values = new ContentValues();
        values.put("value", appSecret);
        resolver.update(uri, values, null, null);
    }

    /**
     * 获取未读消息数
     *
     * @param targetVisitorId 如果不为空, 取该访客未读消息, 如果为空, 默认取当前访客未读消息
     * @return 未读消息数, 出错时为0
     */
    public static Long getUnreadCount(String targetVisitorId) {
        // This check sits outside the try below, so an uninitialized SDK still throws
        // IllegalStateException instead of returning 0.
        checkInitialized();
        Long countVal = null;
        Context ctx = EChatSDK.getInstance().getApplicationInstance().getApplicationContext();
        ContentResolver resolver = ctx.getContentResolver();

        Uri uri;
        // A target of "v1" gives content URI + "/ECHAT/unreadcount/v1"; null or "" falls back to
        // the same path with no visitor suffix.
        if (!TextUtils.isEmpty(targetVisitorId)) {
            uri = Uri.parse(DataSharedConstant.getContentUri() + "/ECHAT/unreadcount/" + targetVisitorId);
        } else {
            uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "unreadcount");
        }

        try {
            Cursor cursor = resolver.query(uri,
                    null,
                    null,
                    null,
                    null);
            try {
                // A null cursor, or one with no rows, leaves countVal null.
                if (cursor != null && cursor.moveToFirst()) {
                    // If the "cursor_unread_count" column is absent, getColumnIndex returns -1 and
                    // getLong throws; the catch below then turns that into 0.
                    countVal = cursor.getLong(cursor.getColumnIndex("cursor_unread_count"));
                }
            } finally {
                // The finally closes the cursor even when reading the count throws.
                if (cursor != null) cursor.close();
            }
            // Maps the no-row case to 0, so the caller never receives null.
            if (null == countVal) countVal = 0L;
            return countVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 设置自定义页面信息
     */
    public static void setChatParam(ChatParamConfig response) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "ChatParam");
        ContentValues values = new ContentValues();
        // The config object is stored as a single JSON string produced by JsonUtil.
        values.put("value", JsonUtil.toJSON(response));
        resolver.update(uri, values, null, null);
    }

    /**
     * 通知更新上传大小
     */
    public static void setUploadSize(Long uploadSize) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        Uri uri = DataShareUriBuilder.buildUri(new StringBuilder(), "/", "ECHAT", "/", "uploadSize");
        ContentValues values = new ContentValues();
        // ContentValues.put(String, Long) stores the boxed value as is, so a null uploadSize is
        // written as a null value.
        values.put("value", uploadSize);
        resolver.update(uri, values, null, null);
    }

    /**
     * 调用provider方法, 从返回的Bundle中按方法名读取结果
     */
    public static boolean callForBoolean(String method,
                                         Bundle args) {
        ContentResolver resolver = ContentResolverProvider.getResolver();
        // The call targets the bare content URI with no string argument; everything the provider
        // needs travels in the method name and the args bundle.
        Bundle bundle = resolver.call(Uri.parse(DataSharedConstant.getContentUri()),
                method,
                null,
                args);
        // The result is logged before it is read, so the provider must return a non-null Bundle
        // for each method used here.
        Log.i("EChat_DHelper", bundle.toString());
        // Bundle.getBoolean returns false when the key is absent, so the provider must report its
        // result under a key equal to the method name.
        return bundle.getBoolean(method);
    }

    public static boolean gotoOther(String msgId,
                                    ChatParamConfig config) {
        // A null config returns false before any provider call or initialization check.
        if (null == config) return false;
        Bundle bundle = new Bundle();
        // The message id and the JSON form of the config travel under the keys "msgtype_bundle"
        // and "goto_other_bundle".
        bundle.putString("msgtype_bundle", msgId);
        bundle.putString("goto_other_bundle", JsonUtil.toJSON(config));
        return callForBoolean("goto_other", bundle);
    }

    public static boolean closeChat(boolean closeWindow) {
        Bundle bundle = new Bundle();
        // The closeWindow flag reaches the provider under "closetag_bundle".
        bundle.putBoolean("closetag_bundle", closeWindow);
        return callForBoolean("method_close_chat", bundle);
    }


    public static void checkInitialized() {
        // Only EChatCore's application is tested here; getContext below reads the context from
        // ApplicationProvider instead.
        if (EChatCore.getInstance().getApplication() == null) {
            throw new IllegalStateException("context has not been initialed");
        }
    }

    public static Context getContext() {
        // ContentResolverProvider calls this right after checkInitialized to get the context whose
        // resolver it returns.
        return ApplicationProvider.getApplication().getApplicationContext();
    }

}
