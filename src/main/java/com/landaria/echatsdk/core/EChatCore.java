/*
 * Holds the chat SDK's state for one process as a lazily created singleton. The constructor
 * restores the app id, secret, visitor ids and chat status from preferences, while the other
 * fields start empty and live only in memory; setters for persisted values write through. Host,
 * socket URL and transport settings are read from preferences on every call rather than cached.
 * Message stores are built on first use, under the instance lock, from the database session for
 * EChatSDK.USERID. The server calls share one path: they build a map of the non-empty credentials,
 * post it form-encoded to the API host, and report only success or the error text.
 */
package com.landaria.echatsdk.core;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.landaria.echatsdk.data.source.FilesDataRepostiory;
import com.landaria.echatsdk.data.source.TalkIdMsgGroupIdRepostiory;
import com.landaria.echatsdk.data.source.WebSocketMessageRepostiory;
import com.landaria.echatsdk.data.source.local.FilesDataLocalDataSource;
import com.landaria.echatsdk.data.source.local.TalkIdMsgGroupIdLocalDataSource;
import com.landaria.echatsdk.data.source.local.WebSocketMessageLocalDataSource;
import com.landaria.echatsdk.db.DBManager;
import com.landaria.echatsdk.db.DaoSession;
import com.landaria.echatsdk.model.ChatParamConfig;
import com.landaria.echatsdk.model.ExtraParamConfig;
import com.landaria.echatsdk.model.TalkIDJionMsgGroupID;
import com.landaria.echatsdk.model.VisEvt;
import com.landaria.echatsdk.model.WorkOrderToken;
import com.landaria.echatsdk.service.EChatService;
import com.landaria.echatsdk.ui.activity.EChatChatActivity;
import com.landaria.echatsdk.utils.ApplicationProvider;
import com.landaria.echatsdk.utils.EChatConstants;
import com.landaria.echatsdk.utils.ExecutorProvider;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.SPUtils;
import com.landaria.echatsdk.utils.privacy.EChatHttpClient;
import com.landaria.echatsdk.utils.privacy.H5ResourceManager;
import com.landaria.echatsdk.utils.privacy.VipUserCache;
import com.landaria.echatsdk.utils.provider.datashare.DataShareHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * State of the chat in this process: the app's credentials and chat parameters, the visitor and the
 * current talk, the chat's status flags, the hosts in use, and the message stores. Values that must
 * outlive the process are kept in the "EChatSP" preferences.
 */
public class EChatCore {

    private static final String TAG = "EChatCore";
    private static final String SP_APP_ID = "sp_app_id";
    private static final String SP_APP_SECRET = "sp_app_secret";
    private static final String SP_VISITOR_ID = "sp_visitor_id";
    private static final String SP_ENCRYPT_VID = "sp_encrypt_vid";
    private static final String SP_CHAT_STATUS = "sp_chat_status";
    private static final String SP_H5_RES_URL = "sp_h5_res_url";
    private static final String SP_LAST_HAVE_CHAT = "sp_last_have_chat";
    private static final String SP_UNREAD_STATE = "sp_unread_state";
    /**
     * Package name that isGaodeMapExist looks up to decide whether that map app is installed.
     */
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    /**
     * volatile so that the unlocked check in init and getInstance sees a fully built object.
     */
    private static volatile EChatCore instance;

    /** A chat page URL to load in place of the local one (set through EChatSDK.setTempOnlineUrl). */
    public String pushToken;
    /**
     * These static flags are shared by the whole process, independent of the instance.
     */
    private static volatile boolean logEnabled;
    private static volatile boolean enabled = true;
    private static volatile boolean lastEndChatNoView;
    /**
     * Created lazily by the static synchronized getter; all three message stores share this one
     * instance.
     */
    private static ExecutorProvider taskExecutors;

    private final Application application;
    /**
     * Synchronized for single operations; iterating over it still needs a lock on the map itself.
     */
    private final Map<String, Object> cacheMemory = Collections.synchronizedMap(new HashMap<String, Object>());
    private WebSocketMessageRepostiory webSocketMessageRepo;
    private TalkIdMsgGroupIdRepostiory talkIdMsgGroupRepo;
    private FilesDataRepostiory filesDataRepo;

    private String appId;
    private String appSecret;
    /**
     * Starts as an empty config, so getMetaData and the related getters work before any config is
     * set.
     */
    private ChatParamConfig chatParamConfig = new ChatParamConfig();
    private ExtraParamConfig extraParamConfig;
    private String visitorId;
    private String encryptVid;
    private String deviceId;
    private long companyId;
    private String clientToken;
    private String messageGroupId;
    private WorkOrderToken workOrderToken;
    private VisEvt visEvt;

    /**
     * Held as an int in memory but persisted as a long.
     */
    private int chatStatus;
    private int chatMode = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int loginType = 1;
    private int serverStatus;
    private int sessionFrom;
    private int uploadFailCount;
    private int uploadChannel = 1;
    private volatile boolean updating;
    private volatile boolean chatWindowOpen;
    private volatile boolean chatActive;
    private volatile boolean loggedIn;
    private volatile boolean chatting;
    private volatile boolean evtSent;
    /**
     * Starts true, so the network counts as ready until something reports otherwise.
     */
    private volatile boolean networkReady = true;
    private volatile boolean visitorOnline;
    private volatile boolean visitorLoaded;

    /**
     * Persisted values are read once here. Later writes from another process to the same
     * preferences do not update these fields.
     */
    private EChatCore(Application application) {
        this.application = application;
        appId = sp().getString(SP_APP_ID, null);
        appSecret = sp().getString(SP_APP_SECRET, null);
        visitorId = sp().getString(SP_VISITOR_ID, null);
        encryptVid = sp().getString(SP_ENCRYPT_VID, null);
        // Stored as a long by setChatStatus and cast back to int.
        chatStatus = (int) sp().getLong(SP_CHAT_STATUS, 0);
    }

    /** Creates the state for this process; later calls keep the first one. */
    public static void init(Application application) {
        // Double-checked locking: the second check under the class lock stops two racing threads
        // from building two instances.
        if (instance == null) {
            synchronized (EChatCore.class) {
                if (instance == null) {
                    instance = new EChatCore(application);
                }
            }
        }
    }

    /** The state of this process, created from the process's Application on first use. */
    public static EChatCore getInstance() {
        // A race here is harmless, because init checks again under the lock.
        if (instance == null) {
            init(ApplicationProvider.getApplication());
        }
        return instance;
    }

    public static boolean isChatInitialized() {
        // False until init or getInstance has run in this process.
        return instance != null;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** HTTP bodies are logged while logging is on. */
    public static boolean isForeground() {
        return logEnabled;
    }

    public static boolean isPendingRestart() {
        return logEnabled;
    }

    /** Whether the chat may connect; switched off while a chat is restarted. */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLastEndChatNoView() {
        return lastEndChatNoView;
    }

    public static void setLastEndChatNoView(boolean value) {
        lastEndChatNoView = value;
    }

    public static synchronized ExecutorProvider getTaskExecutorsInstance() {
        // The static synchronized method locks on the class, so concurrent first calls still
        // create only one provider.
        if (taskExecutors == null) {
            taskExecutors = new ExecutorProvider();
        }
        return taskExecutors;
    }

    /** Starts the chat service ahead of the chat screen. */
    public static void preloadService(Context context) {
        try {
            // Android 8.0 and later throw IllegalStateException when a background app starts a
            // service; the preload is then dropped and logged.
            context.startService(new Intent(context, EChatService.class));
        } catch (IllegalStateException e) {
            LogUtils.eTag(TAG, "preload service failed", e);
        }
    }

    /** Moves an open chat to the route in config, or opens the chat with it. */
    public static void startChatWithConfig(Context context, ChatParamConfig config) {
        // If the chat screen is already open, it is redirected with the new config instead of a
        // second screen being started.
        if (DataShareHelper.isActivityOnline()) {
            DataShareHelper.gotoOther(null, config);
        } else {
            EChatChatActivity.startChat(context, config, true);
        }
    }

    private SPUtils sp() {
        return SPUtils.getInstance(EChatConstants.SP_NAME);
    }

    private synchronized DaoSession daoSession() {
        // Reached from the synchronized store getters. The session is requested for the user id
        // that EChatSDK.USERID holds at the time of the call.
        return DBManager.getInstance().getDaoSession(application, EChatSDK.USERID);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public Map<String, Object> getCacheMemoryUtils() {
        return cacheMemory;
    }

    public VipUserCache getPrivacyHelper() {
        return VipUserCache.getInstance();
    }

    // ---- message stores

    public synchronized WebSocketMessageRepostiory getWebSocketMessageRepo() {
        // Built once and reused. The local data source gets the shared executor provider and the
        // session's message DAO.
        if (webSocketMessageRepo == null) {
            webSocketMessageRepo = WebSocketMessageRepostiory.getInstance(WebSocketMessageLocalDataSource
                    .getInstance(getTaskExecutorsInstance(), daoSession().getWebSocketMessageDao()));
        }
        return webSocketMessageRepo;
    }

    /**
     * getMessageRepository, getMessageDao and getWebSocketMessageStore all return the same
     * repository.
     */
    public WebSocketMessageRepostiory getMessageRepository() {
        return getWebSocketMessageRepo();
    }

    public WebSocketMessageRepostiory getMessageDao() {
        return getWebSocketMessageRepo();
    }

    public WebSocketMessageRepostiory getWebSocketMessageStore() {
        return getWebSocketMessageRepo();
    }

    public synchronized TalkIdMsgGroupIdRepostiory getTalkIdMsgGroupRepo() {
        if (talkIdMsgGroupRepo == null) {
            talkIdMsgGroupRepo = TalkIdMsgGroupIdRepostiory.getInstance(TalkIdMsgGroupIdLocalDataSource
                    .getInstance(getTaskExecutorsInstance(), daoSession().getTalkIDJionMsgGroupIDDao()));
        }
        return talkIdMsgGroupRepo;
    }

    public TalkIdMsgGroupIdRepostiory getLocalDataStore() {
        return getTalkIdMsgGroupRepo();
    }

    public synchronized FilesDataRepostiory getFilesDataRepo() {
        if (filesDataRepo == null) {
            // This data source takes the DAO first and the executor second, unlike the other two.
            filesDataRepo = FilesDataRepostiory.getInstance(FilesDataLocalDataSource
                    .getInstance(daoSession().getFilesDataDao(), getTaskExecutorsInstance()));
        }
        return filesDataRepo;
    }

    // ---- credentials and parameters

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        // Written through so that the constructor restores it in the next process; the secret and
        // visitor ids below work the same way.
        sp().put(SP_APP_ID, appId);
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        sp().put(SP_APP_SECRET, appSecret);
    }

    public ChatParamConfig getChatParamConfig() {
        return chatParamConfig;
    }

    public void setChatParamConfig(ChatParamConfig chatParamConfig) {
        // The config must not be null; the updateChatParamConfig overload filters null first. A
        // config without a visitor event keeps the current visEvt.
        this.chatParamConfig = chatParamConfig;
        if (chatParamConfig.getVisEvt() != null) {
            visEvt = chatParamConfig.getVisEvt();
        }
    }

    public void updateChatParamConfig(ChatParamConfig config) {
        if (config != null) {
            setChatParamConfig(config);
        }
    }

    public ExtraParamConfig getExtraParamConfig() {
        return extraParamConfig;
    }

    /**
     * Despite sharing the name with the overload above, this one replaces only the extra config,
     * and null is accepted.
     */
    public void updateChatParamConfig(ExtraParamConfig config) {
        extraParamConfig = config;
    }

    /**
     * Takes over the metadata, custom data and push info of config. Returns whether the metadata or
     * custom data changed, so they must be sent to the server again.
     */
    public boolean mergeChatParamConfig(ChatParamConfig config) {
        if (config == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so going from null to null is no change,
        // while going from null to "" counts as a change.
        boolean changed = !TextUtils.equals(config.getMetaData(), chatParamConfig.getMetaData())
                || !TextUtils.equals(config.getMyData(), chatParamConfig.getMyData());
        chatParamConfig.setMetaData(config.getMetaData());
        chatParamConfig.setMyData(config.getMyData());
        // Push info is copied as well but does not affect the returned flag.
        chatParamConfig.setPushInfo(config.getPushInfo());
        return changed;
    }

    public String getMetaData() {
        return chatParamConfig.getMetaData();
    }

    public String getMyData() {
        return chatParamConfig.getMyData();
    }

    public String getPushInfo() {
        return chatParamConfig.getPushInfo();
    }

    public VisEvt getVisEvt() {
        return visEvt;
    }

    public void setVisEvt(VisEvt visEvt) {
        this.visEvt = visEvt;
    }

    /** Takes a new visitor event; it counts as not sent until it is. */
    public void syncVisEvt(VisEvt evt) {
        // Compared with the event's equals; an equal event leaves both visEvt and evtSent as they
        // were.
        if (evt != null && !evt.equals(visEvt)) {
            visEvt = evt;
            evtSent = false;
        }
    }

    public boolean isEvtSent() {
        return evtSent;
    }

    public void setEvtSent(boolean evtSent) {
        this.evtSent = evtSent;
    }

    /** Pushes a visitor event (shown to the agent) to the server. */
    public void sendVisEvt(VisEvt evt, final EChatSDK.SendVisEvtCallback callback) {
        if (evt == null) {
            if (callback != null) {
                callback.onStatus(false, "visEvt is null");
            }
            return;
        }
        // Only non-empty ids are added to the form; the event is sent as JSON under "visEvt".
        HashMap<String, String> params = credentials();
        params.put("visEvt", JsonUtil.toJSON(evt));
        post(EChatConstants.SEND_VISEVT, params, new EChatSDK.VisitorBindStatusCallback() {
            @Override
            public void onStatus(boolean isSuccess, String error) {
                if (isSuccess) {
                    // Only on success is evt recorded as the current, sent event; a failure
                    // changes neither field.
                    visEvt = evt;
                    evtSent = true;
                }
                if (callback != null) {
                    callback.onStatus(isSuccess, error);
                }
            }
        });
    }

    // ---- visitor

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
        sp().put(SP_VISITOR_ID, visitorId);
    }

    public String getEncryptVid() {
        return encryptVid;
    }

    public void setEncryptVid(String encryptVid) {
        this.encryptVid = encryptVid;
        sp().put(SP_ENCRYPT_VID, encryptVid);
    }

    /** The id of the current talk. */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public WorkOrderToken getWorkOrderToken() {
        return workOrderToken;
    }

    public void setWorkOrderToken(WorkOrderToken workOrderToken) {
        this.workOrderToken = workOrderToken;
    }

    public String getMessageGroupId() {
        return messageGroupId;
    }

    /** Starts a new group for the messages of the next talk, with its row (the talk id it gets is stored there). */
    public void createMessageGroupId() {
        // A fresh random UUID replaces any current group id before its row is saved.
        messageGroupId = UUID.randomUUID().toString();
        getTalkIdMsgGroupRepo().saveBySync(new TalkIDJionMsgGroupID(null, messageGroupId, 0));
    }

    public void clearMessageGroupId() {
        messageGroupId = null;
    }

    public boolean isVisitorOnline() {
        return visitorOnline;
    }

    public void setVisitorOnline(boolean visitorOnline) {
        this.visitorOnline = visitorOnline;
    }

    public boolean isVisitorLoaded() {
        return visitorLoaded;
    }

    public void setVisitorLoaded(boolean visitorLoaded) {
        this.visitorLoaded = visitorLoaded;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /** Binds the signed-in user's metadata and push info to the visitor on the server. */
    public void bindVisitor(String metaData, String myData, String token, EChatSDK.VisitorBindStatusCallback callback) {
        HashMap<String, String> params = credentials();
        // Null or empty values are left out of the form instead of being sent empty.
        putIfSet(params, "metaData", metaData);
        putIfSet(params, "myData", myData);
        putIfSet(params, "token", token);
        // Push info comes from the current chat parameters, not from an argument.
        putIfSet(params, "pushInfo", getPushInfo());
        post(EChatConstants.VISITOR_VIP_BIND_PUSHINFO, params, callback);
    }

    public void unbindVisitor(String metaData, String myData, EChatSDK.VisitorBindStatusCallback callback) {
        HashMap<String, String> params = credentials();
        putIfSet(params, "metaData", metaData);
        putIfSet(params, "myData", myData);
        post(EChatConstants.VISITOR_VIP_UNBIND_PUSHINFO, params, callback);
    }

    /** Ends the visitor's session: the chat process drops it, then the server unbinds it. */
    public void logoutVisitor(final EChatSDK.VisitorLogoutStatusCallback callback) {
        // The local logout runs first, and its result reaches onStatus before the server unbind
        // starts; onRemoteStatus follows later from the HTTP callback.
        boolean local = DataShareHelper.requestLogout();
        if (callback != null) {
            callback.onStatus(local, local ? null : "chat process not reachable");
        }
        // Unbinds using the metadata and custom data held now, read before the request is built.
        unbindVisitor(getMetaData(), getMyData(), new EChatSDK.VisitorBindStatusCallback() {
            @Override
            public void onStatus(boolean isSuccess, String error) {
                if (callback != null) {
                    callback.onRemoteStatus(isSuccess, error);
                }
            }
        });
    }

    private HashMap<String, String> credentials() {
        HashMap<String, String> params = new HashMap<>();
        putIfSet(params, "appId", appId);
        putIfSet(params, "appSecret", appSecret);
        // Keys are the form field names the server receives; this one is spelled "encryptVID".
        putIfSet(params, "encryptVID", encryptVid);
        putIfSet(params, "visitorId", visitorId);
        return params;
    }

    private static void putIfSet(HashMap<String, String> params, String key, String value) {
        // isEmpty covers both null and "", so neither is ever put into the map.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private void post(String path, HashMap<String, String> params, final EChatSDK.VisitorBindStatusCallback callback) {
        EChatHttpClient.getInstance(getContext()).request("https://" + getApiHost() + path,
                EChatHttpClient.MODE_POST_ENCODED, params, new EChatHttpClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (callback != null) {
                            callback.onStatus(true, null);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            callback.onStatus(false, error);
                        }
                    }
                });
    }

    // ---- chat state

    public int getChatStatus() {
        return chatStatus;
    }

    /** Sets the chat status; persists it when save is set. */
    public void setChatStatus(int status, boolean save) {
        chatStatus = status;
        if (save) {
            // Stored as a long, which the constructor reads back with getLong.
            sp().put(SP_CHAT_STATUS, (long) status);
        }
    }

    public void setState(int status, boolean save) {
        // Alias kept alongside setChatStatusAndSave; all of them end in setChatStatus.
        setChatStatus(status, save);
    }

    public void setChatStatusAndSave(int status) {
        setChatStatus(status, true);
    }

    /** The chat status as the service reports it (4: waiting in the queue). */
    public int getServiceMode() {
        return chatStatus;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    /** The visitor's place in the queue. */
    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isChatActivityOpen() {
        return chatWindowOpen;
    }

    public void setChatWindowOpen(boolean open) {
        chatWindowOpen = open;
    }

    public boolean isChatActive() {
        return chatActive;
    }

    public void setChatActive(boolean chatActive) {
        this.chatActive = chatActive;
    }

    public boolean isChatting() {
        return chatting;
    }

    public void setChatting(boolean chatting) {
        this.chatting = chatting;
    }

    public boolean isNetworkReady() {
        return networkReady;
    }

    public void setNetworkReady(boolean networkReady) {
        this.networkReady = networkReady;
    }

    public boolean isLastHaveChatStatus() {
        return sp().getBoolean(SP_LAST_HAVE_CHAT, false);
    }

    public void updateLastHaveChatStatus(boolean haveChat) {
        sp().put(SP_LAST_HAVE_CHAT, haveChat);
    }

    /** 1 while a chat ended unseen has unread messages, else 0. */
    public int getUnreadState() {
        return (int) sp().getLong(SP_UNREAD_STATE, 0);
    }

    public void updateUnreadState() {
        // An open chat window clears the flag to 0, and a closed one sets it to 1.
        sp().put(SP_UNREAD_STATE, chatWindowOpen ? 0L : 1L);
    }

    /** Retries of the current connection attempt. */
    public int getRetryCount() {
        // Reads the same field that setSessionFrom writes; getRotateCounter returns it too.
        return sessionFrom;
    }

    public int getRotateCounter() {
        return sessionFrom;
    }

    public void setSessionFrom(int sessionFrom) {
        this.sessionFrom = sessionFrom;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    /** 1: upload through the server's form URL; 2 and up: through the media token service. */
    public int getUploadChannel() {
        return uploadChannel;
    }

    public void setUploadChannel(int uploadChannel) {
        this.uploadChannel = uploadChannel;
    }

    public int getUploadServiceType() {
        return uploadChannel;
    }

    /** Asks the chat process to close the talk; 1 when a connected chat was asked, 0 when there was none. */
    public int startChatRoute(boolean isClosedByVisitor) {
        if (!DataShareHelper.isWebSocketOnline()) {
            return 0;
        }
        DataShareHelper.closeChat(isClosedByVisitor);
        return 1;
    }

    // ---- screen

    public int getChatMode() {
        return chatMode;
    }

    public int getScreenOrientation() {
        return chatMode;
    }

    /** Accepts the unspecified, portrait and landscape orientations. */
    public boolean trySetChatMode(int orientation) {
        // Any other value, such as a sensor or reverse orientation, is refused and the current
        // mode is kept.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return false;
        }
        chatMode = orientation;
        return true;
    }

    // ---- hosts

    public String getApiHost() {
        // With no host stored the default applies; resetApiHost removes the key so the default
        // comes back.
        return sp().getString(EChatConstants.KV_API_SERVER_HOST, EChatConstants.DEFAULT_API_SERVER_HOST);
    }

    public void updateApiHost(String host) {
        // An empty or null host is ignored, and the stored host stays.
        if (!TextUtils.isEmpty(host)) {
            sp().put(EChatConstants.KV_API_SERVER_HOST, host);
        }
    }

    /** Takes the host of url (e.g. "https://a.b.c/x" gives "a.b.c") as the API host. */
    public void updateApiHostFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Uri.getHost gives null for a URL without an authority part, and updateApiHost then
            // leaves the stored host alone.
            updateApiHost(Uri.parse(url).getHost());
        }
    }

    public void resetApiHost() {
        sp().remove(EChatConstants.KV_API_SERVER_HOST);
    }

    public String getWebSocketUrl() {
        return sp().getString(EChatConstants.EXTRA_WEBSOCKET_URL, EChatConstants.DEFAULT_WEBSOCKET_URL);
    }

    public void setWebSocketUrl(String url) {
        sp().put(EChatConstants.EXTRA_WEBSOCKET_URL, url);
    }

    /** 1 Jetty WebSocket, 2 OkHttp WebSocket, 4 Jetty long polling, 8 OkHttp long polling. */
    public int getTransportMode() {
        // Gives 2 when nothing has been stored; it is stored as a long and cast to int.
        return (int) sp().getLong(EChatConstants.SP_TRANSPORT_MODE, 2);
    }

    public String getCachedH5ResUrl() {
        return sp().getString(SP_H5_RES_URL, null);
    }

    public void cacheH5ResUrl(String url) {
        sp().put(SP_H5_RES_URL, url);
    }

    public String getChatPageUrl() {
        // Not cached here; each call asks H5ResourceManager again.
        return H5ResourceManager.getInstance(getContext()).getChatPageUrl();
    }

    // ---- device

    public boolean hasWritePermission() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasReadPermission() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Shared storage can be used without asking (Android 10 and later) or the app may write it. */
    public boolean isStorageAccessEnabled() {
        // Below API 29 only the write permission counts; holding the read permission alone gives
        // false.
        return Build.VERSION.SDK_INT >= 29 || hasWritePermission();
    }

    private boolean granted(String permission) {
        // Checked against the Application, so the answer applies to the whole app rather than to
        // one screen.
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGaodeMapExist() {
        try {
            // A NameNotFoundException means the package is not visible. From Android 11, package
            // visibility rules can hide an installed app unless the manifest declares the query.
            application.getPackageManager().getPackageInfo(GAODE_MAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean hasAmapSdk() {
        return hasClass("com.amap.api.maps.MapView");
    }

    public boolean hasLocationSdk() {
        return hasClass("com.amap.api.location.AMapLocationClient");
    }

    private static boolean hasClass(String name) {
        try {
            // forName also initializes the class. Catching LinkageError covers a class that is
            // present but fails to link or initialize, which then counts as absent.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
