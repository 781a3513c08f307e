/*
 * Tracks failures of a chat connection and picks which server to connect to next. A lazily built
 * singleton owns a HandlerThread whose EventHandler processes four event codes: handshake timeouts
 * start a network check, CDN retries download the server list again, and service failures advance
 * counters that rotate through that list. The list is JSON fetched with OkHttp on an IO thread,
 * parsed into ServiceCDN and stored in a CacheStore with an expiry time. A NetworkOnlineChecker
 * listener reads serviceStatus, which the handler or markServiceFailed sets, to decide which
 * callback to fire. getCurrentServerUrl reads the resulting flag and index.
 */
package com.landaria.echatsdk.utils.privacy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import okhttp3.Request;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.utils.JsonUtil;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ThreadUtils;
import com.landaria.echatsdk.utils.dns.TimedDns;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectionErrorManagerUtils {

    private static final String LOG_TAG = "SDK_CEM";

    /**
     * Static initialisers run in order, so the four codes below are 1, 2, 3 and 4. They serve both
     * as Message.what values and as serviceStatus values, where 0 means no state.
     */
    private static int eventIdSeq;
    public static final int HANDSHAKE_TIMEOUT_WHAT = ++eventIdSeq;
    public static final int HANDSHAKE_END_TIMEOUT_WHAT = ++eventIdSeq;
    public static final int CDN_RETRY_WHAT = ++eventIdSeq;
    public static final int SERVICE_FAILED_WHAT = ++eventIdSeq;

    private static final byte MAX_CDN_DOWNLOADS = 2;
    private static final String CACHE_KEY_SERVICE_CDN = "cache_service_cdn_name";
    private static final String CACHE_KEY_SERVICE_CDN_TIMEOUT = "cache_service_cdn_timeout_name";
    /**
     * 7,200,000 ms is two hours. It is added to the current time to get cdnExpireTime when a list
     * is downloaded.
     */
    private static final long CACHE_TTL_MS = 7200000L;

    /**
     * Holds an event code, or 0 after resetConnectionState. The listener acts only while it equals
     * HANDSHAKE_TIMEOUT_WHAT or SERVICE_FAILED_WHAT.
     */
    private int serviceStatus;
    private final EventHandler eventHandler;
    /**
     * Counts downloads started by CDN_RETRY_WHAT. The handler resets it to 0 once it reaches 2.
     */
    private byte cdnDownloadCount = 0;
    private ServiceCDN serviceCdn;
    private long cdnExpireTime;
    private ServiceFailureCallback failureCallback;
    /**
     * When true, getCurrentServerUrl uses echatServers at serverIndex. failCount counts failures
     * on the default URL, and reconnectCount counts failures on the current list entry.
     */
    private boolean useBackupServer = false;
    private int reconnectCount = 0;
    private int serverIndex = 0;
    private int failCount = 0;
    private NetworkStateCallback statusCallback;
    private final OkHttpClient httpClient;

    /**
     * Maps network status codes to actions, depending on which wait is active. Codes 1, 2 and 4
     * are acted on here; any other code does nothing.
     */
    private final NetworkOnlineChecker.StatusListener networkStatusListener = new NetworkOnlineChecker.StatusListener() {

        @Override
        public void onNetworkStatus(int status) {
            // During a handshake timeout, code 1 reports onNetworkLost. Codes 2 and 4 refresh an
            // expired list and then report onNetworkRestored.
            if (getServiceStatus(ConnectionErrorManagerUtils.this) == HANDSHAKE_TIMEOUT_WHAT) {
                LogUtils.iTag("SDK_CEM", "Network status callback handshakeTimeout");
                if (status == 1 && getStatusCallback(ConnectionErrorManagerUtils.this) != null) {
                    getStatusCallback(ConnectionErrorManagerUtils.this).onNetworkLost();
                }
                if (status == 4 || status == 2) {
                    if (shouldRefreshCdn(ConnectionErrorManagerUtils.this)) {
                        LogUtils.iTag("SDK_CEM", "need download servicecdn ");
                        triggerCdnDownload(ConnectionErrorManagerUtils.this);
                    }
                    if (getStatusCallback(ConnectionErrorManagerUtils.this) != null) {
                        getStatusCallback(ConnectionErrorManagerUtils.this).onNetworkRestored();
                    }
                }
            }

            if (getServiceStatus(ConnectionErrorManagerUtils.this) == SERVICE_FAILED_WHAT) {
                LogUtils.iTag("SDK_CEM", "Network status callback serviceFailed");
                if (status == 1) {
                    LogUtils.iTag("SDK_CEM", "serviceFailed: no network ");
                    if (getFailureCallback(ConnectionErrorManagerUtils.this) != null) {
                        getFailureCallback(ConnectionErrorManagerUtils.this).onNoNetwork();
                    }
                }
                if (status == 2) {
                    LogUtils.iTag("SDK_CEM", "network connect but no online callback serviceFailed");
                    if (getFailureCallback(ConnectionErrorManagerUtils.this) != null) {
                        getFailureCallback(ConnectionErrorManagerUtils.this).onReconnect();
                    }
                }
                // Zeroing the expiry makes isCdnExpired true, so a fresh list is requested. The
                // failure event is posted at once, so the handler advances the rotation on the
                // list it holds now; the download finishes later on another thread.
                if (status == 4) {
                    setCdnExpireTime(ConnectionErrorManagerUtils.this, 0L);
                    triggerCdnDownload(ConnectionErrorManagerUtils.this);
                    dispatchEventNow(ConnectionErrorManagerUtils.this, SERVICE_FAILED_WHAT);
                }
            }
        }
    };

    /**
     * Guard set in downloadServiceCdn and cleared by the task's cancel, success and fail paths, so
     * only one fetch runs at a time.
     */
    private volatile boolean downloading = false;

    /**
     * Reads the cached list before anything else can query it, then starts the event thread and
     * registers the listener for the singleton's lifetime. The client is given a TimedDns built
     * with 500, a 1.5 s connect timeout and a 4 s read timeout.
     */
    private ConnectionErrorManagerUtils() {
        loadCdnCache();
        HandlerThread handlerThread = new HandlerThread("Time handler thread");
        handlerThread.start();
        eventHandler = new EventHandler(handlerThread.getLooper());
        NetworkOnlineChecker.getInstance().addListener(this.networkStatusListener);
        this.httpClient = (new OkHttpClient()).newBuilder()
                .dns(new TimedDns(500L))
                .connectTimeout(1500, TimeUnit.MILLISECONDS)
                .readTimeout(4000L, TimeUnit.MILLISECONDS)
                .build();
    }

    @Keep
    public class ServiceCDN {
        private int c;
        private String cipher;
        private List<String> echatServers;
        private int priority;
        private int transport;

        public int getC() {
            return this.c;
        }

        public String getCipher() {
            return this.cipher;
        }

        public List<String> getEchatServers() {
            return this.echatServers;
        }

        public int getPriority() {
            return this.priority;
        }

        public int getTransport() {
            return this.transport;
        }

        public void setC(int c) {
            this.c = c;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public void setEchatServers(List<String> echatServers) {
            this.echatServers = echatServers;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setTransport(int transport) {
            this.transport = transport;
        }
    }

    /**
     * Runs on the background HandlerThread. Each branch first removes pending copies of its own
     * code, so a burst of posts collapses into one run.
     */
    public class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Records the handshake timeout and starts a network check. The listener then receives
            // the result while serviceStatus still matches this branch.
            if (HANDSHAKE_TIMEOUT_WHAT == message.what) {
                this.removeMessages(HANDSHAKE_TIMEOUT_WHAT);
                LogUtils.iTag("SDK_CEM", "handshake timeout to check network");
                setServiceStatus(ConnectionErrorManagerUtils.this, HANDSHAKE_TIMEOUT_WHAT);
                NetworkOnlineChecker.getInstance().startCheck();
            }

            // Only records the status. No check is started, and the listener ignores this value.
            if (HANDSHAKE_END_TIMEOUT_WHAT == message.what) {
                this.removeMessages(HANDSHAKE_END_TIMEOUT_WHAT);
                LogUtils.iTag("SDK_CEM", "handshake end timeout, and retry");
                setServiceStatus(ConnectionErrorManagerUtils.this, HANDSHAKE_END_TIMEOUT_WHAT);
            }

            // Caps retry downloads. Trace from 0: the first event downloads and sets the count to
            // 1, the second downloads and sets it to 2, and the third resets it to 0 without
            // downloading. A fresh list skips the download and leaves the count unchanged.
            if (CDN_RETRY_WHAT == message.what) {
                this.removeMessages(CDN_RETRY_WHAT);
                if (getCdnDownloadCount(ConnectionErrorManagerUtils.this) >= 2) {
                    setCdnDownloadCount(ConnectionErrorManagerUtils.this, (byte) 0);
                    LogUtils.iTag("SDK_CEM", "getServerCDN download cdn json count >=5, don't get");
                } else if (shouldRefreshCdn(ConnectionErrorManagerUtils.this)) {
                    addCdnDownloadCount(ConnectionErrorManagerUtils.this, 1);
                    LogUtils.iTag("SDK_CEM", "getServerCDN download cdn json");
                    triggerCdnDownload(ConnectionErrorManagerUtils.this);
                } else {
                    LogUtils.iTag("SDK_CEM", "getServerCDN don't download cdn json");
                }
            }

            // Advances the failover state one step for each failure, then asks the owner to
            // reconnect.
            if (SERVICE_FAILED_WHAT == message.what) {
                this.removeMessages(SERVICE_FAILED_WHAT);

                try {
                    if (!isUseBackupServer(ConnectionErrorManagerUtils.this)) {
                        LogUtils.iTag("SDK_CEM", "connection fail , in main service");
                        incrementFailCount(ConnectionErrorManagerUtils.this);
                        // The || short-circuits: once failCount reaches 2, priority is not read.
                        // On the default URL, the first failure sets failCount to 1 and the second
                        // switches to the list, resetting failCount to 0. With priority 1 the
                        // switch happens on the first failure.
                        if (getFailCount(ConnectionErrorManagerUtils.this) >= 2 || getServiceCdn(ConnectionErrorManagerUtils.this).priority == 1) {
                            setUseBackupServer(ConnectionErrorManagerUtils.this, true);
                            setFailCount(ConnectionErrorManagerUtils.this, 0);
                        }
                    } else {
                        // With no list to rotate through, the code reconnects and returns early.
                        // This skips the shared callback below, so onReconnect fires once.
                        if (getServiceCdn(ConnectionErrorManagerUtils.this) == null) {
                            if (getFailureCallback(ConnectionErrorManagerUtils.this) != null) {
                                LogUtils.iTag("SDK_CEM", "serviceFailed reconnect callback, because mServiceCDN == null");
                                getFailureCallback(ConnectionErrorManagerUtils.this).onReconnect();
                            }

                            return;
                        }

                        try {
                            // The log lookup is wrapped so that a null list or an out-of-range
                            // index cannot stop the state update.
                            LogUtils.iTag("SDK_CEM", String.format("connection fail, in %s service and count: %d", getServiceCdn(ConnectionErrorManagerUtils.this).echatServers.get(getServerIndex(ConnectionErrorManagerUtils.this)), getReconnectCount(ConnectionErrorManagerUtils.this)));
                        } catch (Exception ignored) {
                            ;
                        }

                        // Example with c = 3 and entries [h1, h2]: failures one and two stay on
                        // h1, the third resets the count and moves to h2, and the third on h2
                        // wraps to index 0. If priority is 0, the wrap also turns off the list so
                        // the default URL is used next. A c of 1 or less moves on after every
                        // failure.
                        incrementReconnectCount(ConnectionErrorManagerUtils.this);
                        if (getReconnectCount(ConnectionErrorManagerUtils.this) < getServiceCdn(ConnectionErrorManagerUtils.this).getC()) {
                            try {
                                LogUtils.iTag("SDK_CEM", String.format("connection fail, keep %s service ", getServiceCdn(ConnectionErrorManagerUtils.this).echatServers.get(getServerIndex(ConnectionErrorManagerUtils.this))));
                            } catch (Exception ignored) {
                                ;
                            }
                        } else {
                            setReconnectCount(ConnectionErrorManagerUtils.this, 0);
                            if (getServiceCdn(ConnectionErrorManagerUtils.this).echatServers != null && getServiceCdn(ConnectionErrorManagerUtils.this).echatServers.size() > 0) {
                                incrementServerIndex(ConnectionErrorManagerUtils.this);
                                if (getServerIndex(ConnectionErrorManagerUtils.this) >= getServiceCdn(ConnectionErrorManagerUtils.this).echatServers.size()) {
                                    setServerIndex(ConnectionErrorManagerUtils.this, 0);
                                    LogUtils.iTag("SDK_CEM", String.format("connection fail, change over, need callback to ui to do something"));
                                    if (getServiceCdn(ConnectionErrorManagerUtils.this).priority == 0) {
                                        setUseBackupServer(ConnectionErrorManagerUtils.this, false);
                                    }
                                } else {
                                    LogUtils.iTag("SDK_CEM", String.format("connection fail, change to %s service", getServiceCdn(ConnectionErrorManagerUtils.this).echatServers.get(getServerIndex(ConnectionErrorManagerUtils.this))));
                                }
                            } else {
                                // A null or empty list leaves nothing to rotate, so the index is
                                // parked at 0.
                                setServerIndex(ConnectionErrorManagerUtils.this, 0);
                            }
                        }
                    }

                    // Called after the state changes, so a reconnect made from the callback
                    // already sees the new choice in getCurrentServerUrl.
                    if (getFailureCallback(ConnectionErrorManagerUtils.this) != null) {
                        LogUtils.iTag("SDK_CEM", "serviceFailed reconnect callback");
                        getFailureCallback(ConnectionErrorManagerUtils.this).onReconnect();
                    }
                } catch (Exception e) {
                    if (getFailureCallback(ConnectionErrorManagerUtils.this) != null) {
                        LogUtils.iTag("SDK_CEM", "serviceFailed reconnect by try catch");
                        getFailureCallback(ConnectionErrorManagerUtils.this).onReconnect();
                    }

                    LogUtils.eTag("SDK_CEM", "serviceFailed error", e);
                }
            }
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation ensures it is built only once.
     */
    public static class SingletonHolder {
        private static final ConnectionErrorManagerUtils INSTANCE = new ConnectionErrorManagerUtils();

        private SingletonHolder() {
        }

        public static ConnectionErrorManagerUtils getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ConnectionErrorManagerUtils getInstance() {
        return ConnectionErrorManagerUtils.SingletonHolder.getInstance();
    }

    public ConnectionErrorManagerUtils setFailureCallback(ServiceFailureCallback failureCallback) {
        LogUtils.iTag("SDK_CEM", "serviceFailed to do it");
        this.failureCallback = failureCallback;
        return this;
    }

    /**
     * Stores the callback and schedules both timers. Because postEvent skips codes already
     * pending, calling this again does not restart running timers. A delay of 0 fires at once.
     */
    public ConnectionErrorManagerUtils startHandshakeTimeout(long timeout, long timeoutEnd, NetworkStateCallback callback) {
        LogUtils.iTag("SDK_CEM", "checkHandshakeTimeout");
        this.statusCallback = callback;
        postEvent(HANDSHAKE_TIMEOUT_WHAT, timeout);
        postEvent(HANDSHAKE_END_TIMEOUT_WHAT, timeoutEnd);
        return this;
    }

    /**
     * hasMessages makes each code act as a single pending timer. A delay of 0 is sent without
     * delay, and anything else is sent as a delayed message.
     */
    private void postEvent(int what, long delay) {
        if (!this.eventHandler.hasMessages(what)) {
            if (delay == 0L) {
                this.eventHandler.sendEmptyMessage(what);
            } else {
                this.eventHandler.sendEmptyMessageDelayed(what, delay);
            }
        } else {
            LogUtils.iTag("SDK_CEM", "this event is running  -  " + what);
        }
    }

    private void postEventImmediately(int what) {
        postEvent(what, 0);
    }

    /**
     * Without cached JSON, the list is null and cdnExpireTime keeps its default of 0, so the list
     * counts as expired. An unparsable expiry string also becomes 0.
     */
    private void loadCdnCache() {
        String json = this.getCacheStore().getString(CACHE_KEY_SERVICE_CDN, null);
        String timeoutStr = this.getCacheStore().getString(CACHE_KEY_SERVICE_CDN_TIMEOUT, "0");
        if (TextUtils.isEmpty(json)) {
            this.serviceCdn = null;
        } else {
            this.serviceCdn = JsonUtil.toBean(json, ServiceCDN.class);

            try {
                this.cdnExpireTime = Long.parseLong(timeoutStr);
            } catch (Exception e) {
                this.cdnExpireTime = 0L;
            }
        }
    }

    /**
     * True when there is no list, or when the expiry time has passed. An expiry of 0 is always in
     * the past.
     */
    private boolean isCdnExpired() {
        return this.serviceCdn == null || this.cdnExpireTime < System.currentTimeMillis();
    }

    /**
     * Uses the core's cached resource base URL plus a fixed path when that base is set, and
     * otherwise a fixed default address.
     */
    private String buildCdnUrl() {
        return TextUtils.isEmpty(EChatCore.getInstance().getCachedH5ResUrl()) ? "https://sdk-h5.example/sdk/standard/servicecdns.json" : EChatCore.getInstance().getCachedH5ResUrl() + "/sdk/standard/servicecdns.json";
    }

    private void downloadServiceCdn() {
        // Check-and-set under the lock, so a second caller returns immediately while a fetch is in
        // flight.
        synchronized (this) {
            if (this.downloading) return;
            this.downloading = true;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {

            @Override
            public Object doInBackground() throws IOException {
                return fetchJson();
            }

            @Override
            public void onCancel() {
                setDownloading(false);
            }

            // Reads the body whatever the HTTP status. An IOException propagates out of
            // doInBackground.
            public String fetchJson() throws IOException {
                LogUtils.iTag("SDK_CEM", String.format("Res url: %s", getCdnUrl(ConnectionErrorManagerUtils.this)));
                // The no-cache, no-store control makes every fetch go to the network rather than
                // reuse a stored response.
                Request request = new Request.Builder().url(getCdnUrl(ConnectionErrorManagerUtils.this)).cacheControl(getCacheControl(ConnectionErrorManagerUtils.this)).get().build();
                return getHttpClient(ConnectionErrorManagerUtils.this).newCall(request).execute().body().string();
            }

            @Override
            public void onSuccess(Object result) {
                handleJson((String) result);
            }

            // A parsed list replaces the current one, with an expiry two hours ahead, and both are
            // persisted. The expiry is stored separately so loadCdnCache can rebuild
            // cdnExpireTime. If parsing yields null, another attempt is scheduled in 3 s.
            public void handleJson(String result) {
                LogUtils.iTag("SDK_CEM", String.format("[result] get service cdn json: %s", result));
                ServiceCDN serviceCDN = JsonUtil.toBean(result, ServiceCDN.class);
                if (serviceCDN != null) {
                    setServiceCdn(ConnectionErrorManagerUtils.this, serviceCDN);
                    setCdnExpireTime(ConnectionErrorManagerUtils.this, System.currentTimeMillis() + CACHE_TTL_MS);
                    getCacheStore().put(CACHE_KEY_SERVICE_CDN, JsonUtil.toJSON(getServiceCdn(ConnectionErrorManagerUtils.this)), 7200);
                    getCacheStore().put(CACHE_KEY_SERVICE_CDN_TIMEOUT, String.valueOf(getCdnExpireTime(ConnectionErrorManagerUtils.this)));
                    // Priority 1 switches to the list at once and tells the status callback, if
                    // one is set, to move to another server.
                    if (getServiceCdn(ConnectionErrorManagerUtils.this).priority == 1) {
                        ConnectionErrorManagerUtils.setUseBackupServer(ConnectionErrorManagerUtils.this, true);
                        LogUtils.iTag("SDK_CEM", "download cdn json, need switch other server now");
                        if (getStatusCallback(ConnectionErrorManagerUtils.this) != null) {
                            getStatusCallback(ConnectionErrorManagerUtils.this).onServerSwitchNeeded();
                        }
                    }
                } else {
                    LogUtils.iTag("SDK_CEM", "download cdn json is null , 3s to continue download");
                    scheduleEvent(ConnectionErrorManagerUtils.this, ConnectionErrorManagerUtils.CDN_RETRY_WHAT, 3000L);
                }
                // Cleared last, so a retry scheduled above cannot start while this run is still
                // writing state.
                setDownloading(false);
            }

            @Override
            public void onFail(Throwable t) {
                // The guard is cleared before scheduling the retry, so the retry's download is not
                // blocked. Retries stay bounded by cdnDownloadCount.
                setDownloading(false);
                LogUtils.eTag("SDK_CEM", t, "download cdn json error, 3s to continue download");
                scheduleEvent(ConnectionErrorManagerUtils.this, ConnectionErrorManagerUtils.CDN_RETRY_WHAT, 3000L);
            }
        });
    }

    private CacheControl buildNoCacheControl() {
        return new CacheControl.Builder().noCache().noStore().build();
    }

    /**
     * Looks up the named store on each call; nothing is held in a field.
     */
    public CacheStore getCacheStore() {
        return CacheStore.forName("echat_service_cdn");
    }

    /**
     * Sets the failure state and starts a network check. Code 1 then reports onNoNetwork and code
     * 2 reports onReconnect. Only code 4 posts SERVICE_FAILED_WHAT to advance the rotation.
     */
    public ConnectionErrorManagerUtils markServiceFailed() {
        LogUtils.iTag(LOG_TAG, "service cdn json:", JsonUtil.toJSON(serviceCdn));
        this.serviceStatus = SERVICE_FAILED_WHAT;
        NetworkOnlineChecker.getInstance().startCheck();
        return this;
    }

    /**
     * Status 0 makes the listener ignore later reports. failCount, serverIndex and useBackupServer
     * are left as they are, so the current server choice persists.
     */
    public ConnectionErrorManagerUtils resetConnectionState() {
        LogUtils.iTag(LOG_TAG, "reset fail try");
        this.serviceStatus = 0;
        this.reconnectCount = 0;
        return this;
    }

    public String getCurrentServerUrl() {
        if (useBackupServer) {
            try {
                if (serviceCdn != null && serviceCdn.echatServers != null && serviceCdn.echatServers.size() > 0) {
                    String server = serviceCdn.echatServers.get(serverIndex);
                    if (!TextUtils.isEmpty(server)) {
                        return "https://" + server;
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(LOG_TAG, String.format("get backup service url error, pos: %d", serverIndex), e);
            }
        }
        return EChatCore.getInstance().getWebSocketUrl();
    }

    /**
     * Makes the next isCdnExpired return true. While the list is null, getCurrentServerUrl returns
     * the core's URL even if useBackupServer is still set.
     */
    public void clearCdnCache() {
        this.serviceCdn = null;
        this.cdnExpireTime = 0;
        getCacheStore().remove(CACHE_KEY_SERVICE_CDN);
        getCacheStore().remove(CACHE_KEY_SERVICE_CDN_TIMEOUT);
    }

    /**
     * Clears the callback and both pending timers. serviceStatus is left unchanged; the listener
     * null-checks the callback before using it.
     */
    public ConnectionErrorManagerUtils cancelHandshakeTimeout() {
        LogUtils.iTag(LOG_TAG, "cancelHandshakeTimeout");
        this.statusCallback = null;
        eventHandler.removeMessages(HANDSHAKE_TIMEOUT_WHAT);
        eventHandler.removeMessages(HANDSHAKE_END_TIMEOUT_WHAT);
        return this;
    }

    // Static accessors used by the handler and the anonymous listener/task classes
    public static byte getCdnDownloadCount(ConnectionErrorManagerUtils utils) {
        return utils.cdnDownloadCount;
    }

    public static byte addCdnDownloadCount(ConnectionErrorManagerUtils utils, int count) {
        // The compound assignment narrows the sum back to byte.
        return utils.cdnDownloadCount += count;
    }

    public static byte setCdnDownloadCount(ConnectionErrorManagerUtils utils, byte count) {
        utils.cdnDownloadCount = count;
        return count;
    }

    public static int setFailCount(ConnectionErrorManagerUtils utils, int failCount) {
        utils.failCount = failCount;
        return failCount;
    }

    public static int setReconnectCount(ConnectionErrorManagerUtils utils, int reconnectCount) {
        utils.reconnectCount = reconnectCount;
        return reconnectCount;
    }

    public static int setServerIndex(ConnectionErrorManagerUtils utils, int serverIndex) {
        utils.serverIndex = serverIndex;
        return serverIndex;
    }

    public static int incrementFailCount(ConnectionErrorManagerUtils utils) {
        // Post-increment returns the old value. The callers ignore it and read the field again.
        return utils.failCount++;
    }

    public static int getFailCount(ConnectionErrorManagerUtils utils) {
        return utils.failCount;
    }

    public static ServiceCDN getServiceCdn(ConnectionErrorManagerUtils utils) {
        return utils.serviceCdn;
    }

    public static ServiceCDN setServiceCdn(ConnectionErrorManagerUtils utils, ServiceCDN serviceCdn) {
        utils.serviceCdn = serviceCdn;
        return serviceCdn;
    }

    public static ServiceFailureCallback getFailureCallback(ConnectionErrorManagerUtils utils) {
        return utils.failureCallback;
    }

    public static int getServerIndex(ConnectionErrorManagerUtils utils) {
        return utils.serverIndex;
    }

    public static int getReconnectCount(ConnectionErrorManagerUtils utils) {
        return utils.reconnectCount;
    }

    public static int incrementReconnectCount(ConnectionErrorManagerUtils utils) {
        // Returns the count before the increment.
        return utils.reconnectCount++;
    }

    public static int incrementServerIndex(ConnectionErrorManagerUtils utils) {
        // Returns the index before the increment. The handler checks the new value against the
        // list size.
        return utils.serverIndex++;
    }

    public static int getServiceStatus(ConnectionErrorManagerUtils utils) {
        return utils.serviceStatus;
    }

    public static int setServiceStatus(ConnectionErrorManagerUtils utils, int serviceStatus) {
        utils.serviceStatus = serviceStatus;
        return serviceStatus;
    }

    public static NetworkStateCallback getStatusCallback(ConnectionErrorManagerUtils utils) {
        return utils.statusCallback;
    }

    public static String getCdnUrl(ConnectionErrorManagerUtils utils) {
        return utils.buildCdnUrl();
    }

    public static CacheControl getCacheControl(ConnectionErrorManagerUtils utils) {
        return utils.buildNoCacheControl();
    }

    public static OkHttpClient getHttpClient(ConnectionErrorManagerUtils utils) {
        return utils.httpClient;
    }

    public static long getCdnExpireTime(ConnectionErrorManagerUtils utils) {
        return utils.cdnExpireTime;
    }

    public static long setCdnExpireTime(ConnectionErrorManagerUtils utils, long cdnExpireTime) {
        utils.cdnExpireTime = cdnExpireTime;
        return cdnExpireTime;
    }

    public static boolean shouldRefreshCdn(ConnectionErrorManagerUtils utils) {
        return utils.isCdnExpired();
    }

    public static void triggerCdnDownload(ConnectionErrorManagerUtils utils) {
        utils.downloadServiceCdn();
    }

    public static boolean isUseBackupServer(ConnectionErrorManagerUtils utils) {
        return utils.useBackupServer;
    }

    public static boolean setUseBackupServer(ConnectionErrorManagerUtils utils, boolean useBackupServer) {
        utils.useBackupServer = useBackupServer;
        return useBackupServer;
    }

    public static void dispatchEventNow(ConnectionErrorManagerUtils utils, int what) {
        utils.postEventImmediately(what);
    }

    public static void scheduleEvent(ConnectionErrorManagerUtils utils, int what, long delay) {
        utils.postEvent(what, delay);
    }

    // ========== 回调接口 ==========
    public interface ServiceFailureCallback {
        /**
         * Fired when a failure check reports status 1.
         */
        void onNoNetwork();
        /**
         * Fired for status 2 during failure checks and after each step of the handler's failure
         * handling.
         */
        void onReconnect();
    }

    /**
     * Set by startHandshakeTimeout and cleared by cancelHandshakeTimeout. The listener and
     * handleJson null-check it before each call.
     */
    public interface NetworkStateCallback {
        void onHandshakeFailed();
        void onNetworkLost();
        void onNetworkRestored();
        void onServerSwitchNeeded();
    }

    public interface HandshakeTimeoutListener {
        void onTimeout();
    }

    /**
     * Called from the download task's callbacks to release the in-flight guard.
     */
    public void setDownloading(boolean v) {
        synchronized (ConnectionErrorManagerUtils.class) {
            this.downloading = v;
        }
    }
}
