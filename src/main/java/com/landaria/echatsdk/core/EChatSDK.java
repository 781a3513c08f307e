/*
 * Static public entry point of the SDK: apps initialise it with an Application and credentials,
 * open the chat screen, and set loaders and flags. Nearly all of the work is passed on to
 * EChatCore, DataShareHelper or EChatChatActivity. init creates the EChatSDK object if none exists
 * yet, and getInstance throws until it has run. Several setters pick their target by process,
 * writing to EChatCore in the chat process and to DataShareHelper elsewhere. The deprecated server
 * URL setters derive an H5 resource host by inserting "sdkh5" before the first dot of the parsed
 * host.
 */
package com.landaria.echatsdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.landaria.echatsdk.callback.MapCustomLoader;
import com.landaria.echatsdk.callback.MeidaLoader;
import com.landaria.echatsdk.callback.OpenUrlLoader;
import com.landaria.echatsdk.callback.VideoPlayerLoader;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.VisEvt;
import com.landaria.echatsdk.ui.activity.EChatChatActivity;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.imageloader.EChatImageLoader;
import com.landaria.echatsdk.utils.imageloader.EChatImageLoaderProvider;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.provider.datashare.DataShareHelper;

import java.util.List;

import com.landaria.echatsdk.model.StringBuffers;

@Keep
public class EChatSDK {

    private static EChatSDK instance = null;
    public static String USERID = "EChat";

    public static final String LOGTAG = "EChatSDK";

    /**
     * Optional loaders kept on the SDK object; each getter returns null until its setter has been
     * called.
     */
    private MeidaLoader meidaLoader;
    private MapCustomLoader mapLoader;
    private OpenUrlLoader openUrlLoader;
    private VideoPlayerLoader playerLoader;

    @Deprecated
    public static Long getUnReadCount() {
        // Passes null, which reads the general unread count rather than a vip-specific one.
        return getUnReadCount(null);
    }

    /**
     * 初始化SDK
     *
     * @param application 应用
     */
    public static void init(Application application) {
        // Not synchronized, unlike the four-argument init; later calls keep the existing object.
        if (null == instance) {
            instance = new EChatSDK(application);
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * @param application 应用
     * @param appId       应用标识
     * @param appSecret   认证码
     */
    public static void init(Application application, String appId, String appSecret) {
        // Passes null as the image loader, which is then handed to
        // EChatImageLoaderProvider.setLoader.
        init(application, appId, appSecret, null);
    }

    /**
     * 拉起不携带其他参数的聊天界面
     * {@link EChatSDK#openEChatActivity(Context, ChatParamConfig)}
     */
    public static void openEChatActivity(Context context) {
        openEChatActivity(context, null);
    }

    /**
     * 获取SDK实例，需先调用init
     * {@link EChatSDK#init(Application, String, String)}
     */
    public static EChatSDK getInstance() {
        if (null == instance) {
            // Every instance method needs this object, so init must run before getInstance.
            throw new UnsupportedOperationException("未初始化");
        }
        return instance;
    }

    public static void openEChatActivity(Context context, ChatParamConfig chatParamConfig) {
        EChatChatActivity.startChat(context, chatParamConfig);
    }

    /**
     * @param appId       应用标识
     * @param appSecret   认证码
     * @param imageLoader 图片加载器
     */
    public static synchronized void init(Application application, String appId, String appSecret, EChatImageLoader imageLoader) {
        // Creates the object only once, but rewrites appId, appSecret and the image loader on
        // every call, so a later call replaces earlier credentials.
        if (null == instance) {
            instance = new EChatSDK(application);
        }
        EChatCore.getInstance().setAppId(appId);
        EChatCore.getInstance().setAppSecret(appSecret);
        EChatImageLoaderProvider.setLoader(imageLoader);
    }

    private EChatSDK(Application application) {
        instance = this;
        // EChatCore is initialised here, so every EChatCore.getInstance call in this class relies
        // on init having run first.
        EChatCore.init(application);
    }

    public static void preload(Context context) {
        EChatCore.preloadService(context);
    }

    public void visitorLogin(String metaData, String myData, String token, VisitorBindStatusCallback callback) {
        EChatCore.getInstance().bindVisitor(metaData, myData, token, callback);
    }

    public void visitorLogout(String metaData, String myData, VisitorBindStatusCallback callback) {
        EChatCore.getInstance().unbindVisitor(metaData, myData, callback);
    }

    public Application getApplicationInstance() {
        return EChatCore.getInstance().getApplication();
    }

    /**
     * 手动关闭会话
     */
    public int closeEChat() {
        return closeEChat(true);
    }

    /**
     * 手动关闭会话
     *
     * @param isClosedByVisitor true ,访客手动结束
     */
    public int closeEChat(boolean isClosedByVisitor) {
        // Returns the result of EChatCore.startChatRoute unchanged; the overload without arguments
        // passes true, marking the close as done by the visitor.
        return EChatCore.getInstance().startChatRoute(isClosedByVisitor);
    }

    public void logout(VisitorLogoutStatusCallback callback) {
        EChatCore.getInstance().logoutVisitor(callback);
    }

    public String getVId() {
        return EChatCore.getInstance().getEncryptVid();
    }

    public String getAppId() {
        return EChatCore.getInstance().getAppId();
    }

    public String getAppSecret() {
        return EChatCore.getInstance().getAppSecret();
    }

    public static void sendVisEvt(VisEvt evt, SendVisEvtCallback callback) {
        EChatCore.getInstance().sendVisEvt(evt, callback);
    }

    public void setAppId(String appId) {
        // In the chat process the value goes straight to EChatCore; in any other process it is
        // stored through DataShareHelper.
        if (EChatUtils.isChatProcess()) {
            EChatCore.getInstance().setAppId(appId);
        } else {
            DataShareHelper.setAppId(appId);
        }
    }

    public void setAppSecret(String appSecret) {
        if (EChatUtils.isChatProcess()) {
            EChatCore.getInstance().setAppSecret(appSecret);
        } else {
            DataShareHelper.setAppSecret(appSecret);
        }
    }

    public void setOrientation(int orientation) {
        // trySetChatMode decides which values are valid; any value it rejects surfaces as
        // IllegalArgumentException.
        if (!EChatCore.getInstance().trySetChatMode(orientation)) {
            throw new IllegalArgumentException("The param orientation is error");
        }
    }

    public void setMediaLoader(MeidaLoader loader) {
        this.meidaLoader = loader;
    }

    public void setImageLoader(EChatImageLoader loader) {
        EChatImageLoaderProvider.setLoader(loader);
    }

    public void setMapLoader(MapCustomLoader loader) {
        this.mapLoader = loader;
    }

    public void setVideoPlayerLoader(VideoPlayerLoader loader) {
        this.playerLoader = loader;
    }

    public void setOpenUrlLoader(OpenUrlLoader loader) {
        this.openUrlLoader = loader;
    }

    public MeidaLoader getMeidaLoader() {
        return meidaLoader;
    }

    public MapCustomLoader getMapLoader() {
        return mapLoader;
    }

    public OpenUrlLoader getOpenUrlLoader() {
        return openUrlLoader;
    }

    public VideoPlayerLoader getPlayerLoader() {
        return playerLoader;
    }

    /**
     * @param vipId 参数为离线留言id，获取后缀为vip{vipId}的未读消息数量，不传参数，默认为通用的未读数量
     * @return long
     */
    @Deprecated
    public static Long getUnReadCount(String vipId) {
        // A null or empty vipId reads the general count; otherwise the key is "vip" followed by
        // the id, for example "vip7" for vipId "7".
        return DataShareHelper.getUnreadCount(TextUtils.isEmpty(vipId) ? null : StringBuffers.concat("vip", vipId).toString());
    }

    @Keep
    public static void setDebug(boolean isDebug) {
        EChatCore.setLogEnabled(isDebug);
    }

    public static void clearAll() {
        DataShareHelper.clearAll();
    }

    /**
     * 禁用默认通知
     *
     * @param isDisabled
     */
    public void disableDefaultNotification(boolean isDisabled) {
        // The flag is stored through EChatCore.setNetworkReady, and isDisableDefaultNotification
        // reads it back through isNetworkReady.
        EChatCore.getInstance().setNetworkReady(isDisabled);
    }

    public boolean isDisableDefaultNotification() {
        return EChatCore.getInstance().isNetworkReady();
    }

    @Deprecated
    public void setTempOnlineUrl(String url) {
        // Writes the URL into EChatCore's pushToken field.
        EChatCore.getInstance().pushToken = url;
    }

    @Deprecated
    public void resetH5Res() {
        // Resets the H5 resources and reloads them from assets, using the ApplicationProvider
        // context rather than EChatCore's.
        H5ResourceManager.getInstance(ApplicationProvider.getInstance().getApplicationContext())
                .reset().initFromAssets();
    }

    public String getApiServerHost() {
        return EChatCore.getInstance().getApiHost();
    }


    @Deprecated
    public boolean setEChatServerURL(String url) {

        boolean result = RegexUtils.isURL(url);
        // The pattern matches an optional scheme, up to three slashes and a host made of digits,
        // letters, dots and hyphens; the first entry RegexUtils.getMatches returns is used as the
        // host.
        List<String> hosts = RegexUtils.getMatches("^(?:([A-Za-z]+):)?(\\/{0,3})([0-9.\\-A-Za-z]+)", url);
        // Outside the chat process nothing is updated and false is returned, even for a valid URL.
        if (EChatUtils.isChatProcess()) {
            // A valid URL with no match returns true without changing anything.
            if (result && !hosts.isEmpty()) {
                LogUtils.wTag(LOGTAG, StringBuffers.concat("Update Server url：", hosts.get(0)));
                EChatCore.getInstance().setWebSocketUrl(hosts.get(0));
                String finalHostUrl = hosts.get(0);
                // With a first entry of "ws.one.two" the H5 URL becomes "wssdkh5.one.two"; when
                // the entry has no dot, "sdkh5" is appended at its end.
                int firstPointIndex = finalHostUrl.indexOf(".");
                if (firstPointIndex < 0) {
                    firstPointIndex = finalHostUrl.length();
                }
                String h5Url = finalHostUrl.substring(0, firstPointIndex) + "sdkh5" + finalHostUrl.substring(firstPointIndex);
                EChatCore.getInstance().cacheH5ResUrl(h5Url);
                // The same host has already set the WebSocket URL above and also updates the API
                // host here.
                EChatCore.getInstance().updateApiHostFromUrl(finalHostUrl);
            }
            return result;
        } else {
            return false;
        }
    }

    @Deprecated
    public boolean setEChatH5ResServerURL(String url) {
        // Unlike setEChatServerURL, this works in any process and only caches the H5 resource URL,
        // built with the same sdkh5 insertion.
        boolean result = RegexUtils.isURL(url);
        if (result) {
            List<String> hosts = RegexUtils.getMatches("^(?:([A-Za-z]+):)?(\\/{0,3})([0-9.\\-A-Za-z]+)", url);
            if (!hosts.isEmpty()) {
                String finalHostUrl = hosts.get(0);
                LogUtils.wTag(LOGTAG, StringBuffers.concat("Update Server url[H5Res]：", finalHostUrl));
                int firstPointIndex = finalHostUrl.indexOf(".");
                if (firstPointIndex < 0) {
                    firstPointIndex = finalHostUrl.length();
                }
                EChatCore.getInstance().cacheH5ResUrl(finalHostUrl.substring(0, firstPointIndex) + "sdkh5" + finalHostUrl.substring(firstPointIndex));
            }
        }
        return result;
    }

    public static void openEChatActivity(Context context, ChatParamConfig chatParamConfig, ExtraParamConfig extraParamConfig) {
        EChatChatActivity.startChat(context, chatParamConfig, extraParamConfig);
    }

    /**
     * @param sessionKey 会话key（未使用）
     * @param visEvt     动作事件
     * @param callback   状态回调
     */
    public static void sendVisEvt(String sessionKey, VisEvt visEvt, SendVisEvtCallback callback) {
        // sessionKey is ignored, so this behaves like the two-argument sendVisEvt.
        EChatCore.getInstance().sendVisEvt(visEvt, callback);
    }

    public static void startOtherRouteChat(Context context, ChatParamConfig config) {
        EChatCore.startChatWithConfig(context, config);
    }


    /**
     * 修改metaData（基础数据） myData（自定义数据）
     * @param metaData
     * @param myData
     */
    public static void updateVisitorData(String metaData, String myData) {
        // The values travel as a Parcelable ChatParamConfig in an sdknative broadcast named
        // update_visitor_metadata_mydata, not as a direct EChatCore call, so whichever receiver
        // handles that name applies them.
        ChatParamConfig chatParamConfig = new ChatParamConfig();
        chatParamConfig.setMetaData(metaData);
        chatParamConfig.setMyData(myData);
        ChatHandler.getInstance().sendNativeSerializable("update_visitor_metadata_mydata", chatParamConfig);
    }

    /**
     * Passed to EChatCore's bind and unbind calls by visitorLogin and visitorLogout.
     */
    public interface VisitorBindStatusCallback {

        void onStatus(boolean isSuccess, String error);

    }

    public interface SendVisEvtCallback {

        void onStatus(boolean isSuccess, String error);

    }

    public interface UnReadCallback {

        void unReadRemoteCount(int remoteUnRead);

    }

    /**
     * Passed to EChatCore.logoutVisitor by logout.
     */
    public interface VisitorLogoutStatusCallback {

        void onStatus(boolean isSuccess, String error);

        void onRemoteStatus(boolean isSuccess, String error);

    }
}
