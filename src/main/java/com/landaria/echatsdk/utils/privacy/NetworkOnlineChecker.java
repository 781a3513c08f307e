/*
 * Decides whether the device can really reach the internet by sending GET requests to six probe
 * URLs that answer 204, and reports one of three status codes to registered listeners. startCheck
 * first asks NetworkUtils for link state, then sets the checking flag, arms a 1300 ms timeout on a
 * dedicated HandlerThread and submits one task per URL to a private executor. The first 204
 * reports online; six failures or non-204 codes, or the timeout firing first, report a failed
 * check. Ending a round cancels the executor's work, resets the fail count and clears the flag.
 * prefetchDns separately schedules delayed lookups of the probe hosts.
 */
package com.landaria.echatsdk.utils.privacy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.NetworkUtils;
import com.landaria.echatsdk.utils.RegexUtils;
import com.landaria.echatsdk.utils.ThreadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 判断是否有网络
 */
public class NetworkOnlineChecker {
    /**
     * 网络未连接
     */
    public static final int STATUS_NO_NETWORK = 1;

    /**
     * 检测请求未返回204或全部失败，视为不能联网处理
     */
    public static final int STATUS_CHECK_FAILED = 2;


    /**
     * 可以正常联网
     */
    public static final int STATUS_ONLINE = 4;

    private static final String LOG_TAG = "EChat_NOnline";
    /**
     * Message code for the round timeout; only CheckHandler acts on it, and the success and
     * failure paths remove any pending one when they end the round.
     */
    private static final int CHECK_TIMEOUT_WHAT = 1024;

    /**
     * 测试链接
     */
    private static final String[] CHECK_URLS = new String[]{
            "https://www.qualcomm.cn/generate_204",
            "https://gstatic.com/generate_204",
            "https://connect.rom.miui.com/generate_204",
            "https://connectivitycheck.platform.hicloud.com/generate_204",
            "https://cp.cloudflare.com/generate_204",
            "http://www.qualcomm.cn/generate_204",
    };

    /**
     * Failure threshold: a round fails once this many requests (six) have thrown or returned a
     * code other than 204.
     */
    private static final int URL_COUNT = CHECK_URLS.length;

    public interface StatusListener {
        void onNetworkStatus(int status);
    }


    /**
     * Failures in the current round; written only through the synchronized helpers, and reset when
     * a round starts or ends.
     */
    private volatile int failCount = 0;

    /**
     * 检测进行中的标识，防止重复检测
     */
    private volatile boolean checking = false;

    /**
     * Runs the probe requests; cancelChecks hands it to ThreadUtils.cancel to stop the rest of a
     * round once its outcome is known.
     */
    private final ExecutorService executor;

    /**
     * Delivers the round timeout on its own HandlerThread, so the timer keeps running while the
     * executor is busy with requests.
     */
    private final CheckHandler timeoutHandler;

    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and notification iterates
     * a snapshot, so a listener may remove itself inside its callback.
     */
    private Set<StatusListener> listeners = new CopyOnWriteArraySet<>();

    public NetworkOnlineChecker addListener(StatusListener listener) {
        // Null is ignored, so notification never calls through a null reference.
        if (listener == null) return this;
        listeners.add(listener);
        return this;
    }

    public NetworkOnlineChecker removeListener(StatusListener listener) {
        if (listener == null) return this;
        listeners.remove(listener);
        return this;
    }

    /**
     * Calls each listener on the thread that reported the outcome; a listener that throws stops
     * the rest from being called.
     */
    private void notifyListeners(int status) {
        for (StatusListener listener : listeners) {
            listener.onNetworkStatus(status);
        }
    }

    private NetworkOnlineChecker() {
        HandlerThread thread = new HandlerThread("Time handler thread");
        thread.start();
        this.timeoutHandler = new CheckHandler(thread.getLooper());

        this.executor = ThreadUtils.getCpuPool(1);
    }

    public static NetworkOnlineChecker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, and class
     * initialization runs once, so only one timer thread is ever started.
     */
    public static class SingletonHolder {
        private static final NetworkOnlineChecker INSTANCE = new NetworkOnlineChecker();

        private SingletonHolder() {
        }

        public static NetworkOnlineChecker getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public void prefetchDns() {
        // 预先解析检测地址的域名
        try {
            // The try wraps the whole loop, so a parse error on one URL skips lookups for all URLs
            // after it.
            for (String url : CHECK_URLS) {
                List<List<String>> result = RegexUtils.getMatcheAllGroups("^(.*:)//([A-Za-z0-9\\-\\.]+)(:[0-9]+)?(.*)$", url);
                String host = result.get(0).get(2);
                ThreadUtils.ThreadTask callback = createDnsCallback(host);
                // Each lookup runs after a 3 second delay on the cached pool; its result is only
                // logged.
                ThreadUtils.executeByCachedWithDelay(callback, 3, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, e);
        }
    }

    public NetworkOnlineChecker startCheck() {
        // With no listener to tell, no probe is sent and no state changes.
        if (listeners.isEmpty()) {
            return this;
        }
        if (!checking) {
            //重置失败计数
            resetFailCount();

            boolean networkConnected = NetworkUtils.isConnected();

            LogUtils.iTag(LOG_TAG, String.format("network connected = %B", networkConnected));

            // Without a link, listeners get STATUS_NO_NETWORK at once and no round starts, so
            // checking stays false.
            if (!networkConnected) {
                notifyListeners(STATUS_NO_NETWORK);
            } else {
                LogUtils.iTag(LOG_TAG, String.format("to check 204 "));
                synchronized (this) {
                    setChecking(true);
                }
                // Armed before the requests are submitted, so even the fastest answer finds a
                // message to remove; it caps the whole round at 1300 ms however the requests fare.
                timeoutHandler.sendEmptyMessageDelayed(CHECK_TIMEOUT_WHAT, 1300);
                for (String checkUrl : CHECK_URLS) {
                    ThreadUtils.ThreadTask callback = createHttpCallback(checkUrl);
                    ThreadUtils.executeByCustom(executor, callback);
                }
            }
        } else {
            LogUtils.iTag(LOG_TAG, String.format(" check 204 is running, not to check again"));
        }
        return this;
    }

    private ThreadUtils.ThreadTask createHttpCallback(String checkUrl) {

        return new ThreadUtils.ThreadTask() {
            // Set in doInBackground and read in onSuccess for the log; 250,000,000 ns logs as
            // 250.0 ms.
            public long startTime = 0;

            @Override
            public Object doInBackground() throws IOException {
                startTime = System.nanoTime();
                LogUtils.iTag(LOG_TAG, String.format("request is doInBackground: %s", checkUrl));
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(checkUrl).openConnection();
                try {
                    // A dead endpoint gives up after 500 ms to connect or to read and ends in
                    // onFail.
                    urlConnection.setConnectTimeout(500);
                    urlConnection.setReadTimeout(500);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("GET");
                    // Any status code is returned; onSuccess treats everything but 204, including
                    // 200, as a failure.
                    return urlConnection.getResponseCode();
                } finally {
                    // Runs in finally so the connection is released whether or not a code was
                    // read.
                    urlConnection.disconnect();
                }
            }


            @Override
            public void onCancel() {
                LogUtils.iTag(LOG_TAG, String.format("%s request is onCancel", checkUrl));
            }

            @Override
            public void onSuccess(Object result) {
                long time = System.nanoTime() - startTime;
                LogUtils.iTag(LOG_TAG, String.format("%s request is onSuccess: %d, time: %f", checkUrl, result, time / 1000000f));
                // The result is the Integer boxed from getResponseCode.
                int code = (int) result;

                if (code == 204) {
                    // Only a 204 that arrives while checking is set ends the round; a later 204
                    // finds the flag cleared and is ignored.
                    if (isChecking()) {
                        cancelChecks();
                        notifyStatus(STATUS_ONLINE);
                        getTimeoutHandler().removeMessages(CHECK_TIMEOUT_WHAT);
                        synchronized (NetworkOnlineChecker.class) {
                            setChecking(false);
                        }
                    }
                } else if (incrementAndCheckFailures()) {
                    notifyStatus(STATUS_CHECK_FAILED);
                    resetFailCount();
                    cancelChecks();
                    getTimeoutHandler().removeMessages(CHECK_TIMEOUT_WHAT);
                    synchronized (NetworkOnlineChecker.class) {
                        setChecking(false);
                    }
                }

            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag(LOG_TAG, String.format("%s request is onFail", checkUrl), t);

                if (incrementAndCheckFailures()) {
                    notifyStatus(STATUS_CHECK_FAILED);
                    resetFailCount();
                    cancelChecks();
                    getTimeoutHandler().removeMessages(CHECK_TIMEOUT_WHAT);
                    synchronized (NetworkOnlineChecker.class) {
                        setChecking(false);
                    }
                }
            }
        };
    }

    private ThreadUtils.ThreadTask createDnsCallback(String host) {
        return new ThreadUtils.ThreadTask() {
            public long startTime = 0;

            @Override
            public Object doInBackground() throws UnknownHostException {
                startTime = System.nanoTime();
                LogUtils.iTag(LOG_TAG, String.format("[DNS] request is doInBackground: %s", host));
                // Resolves every address of the host; the list is passed to onSuccess, which only
                // logs the elapsed time.
                List<InetAddress> response = Arrays.asList(InetAddress.getAllByName(host));
                return response;
            }

            @Override
            public void onCancel() {
                LogUtils.iTag(LOG_TAG, String.format("[DNS]%s request is onCancel", host));
            }

            @Override
            public void onSuccess(Object result) {
                long time = System.nanoTime() - startTime;
                LogUtils.iTag(LOG_TAG, String.format("[DNS]%s request is onSuccess time: %f", host, time / 1000000f));
            }

            @Override
            public void onFail(Throwable t) {

                LogUtils.eTag(LOG_TAG, String.format("[DNS]%s request is onFail", host), t);
            }
        };
    }

    private void notifyStatus(int status) {
        notifyListeners(status);
    }


    private synchronized void setFailCount(int count) {
        this.failCount = count;
    }

    private synchronized void resetFailCount() {
        setFailCount(0);
    }

    /**
     * Pre-increments, then compares: with six URLs calls one to five return false and the sixth
     * returns true; synchronized so concurrent callbacks never lose an increment.
     */
    private synchronized boolean incrementAndCheckFailures() {
        setFailCount(++failCount);
        return failCount >= URL_COUNT;
    }

    private boolean setChecking(boolean checking) {
        return this.checking = checking;
    }

    private boolean isChecking() {
        return checking;
    }

    private CheckHandler getTimeoutHandler() {
        return timeoutHandler;
    }

    /**
     * Locks on the executor so two round endings do not cancel it at the same moment.
     */
    private void cancelChecks() {
        synchronized (executor) {
            ThreadUtils.cancel(executor);
        }
    }

    public class CheckHandler extends Handler {
        public CheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_TIMEOUT_WHAT) {
                // Drops any duplicate timeout message still queued.
                removeMessages(CHECK_TIMEOUT_WHAT);
                // The cancel runs on the CPU pool rather than the timer thread; the status is
                // decided afterwards in onSuccess.
                ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        cancelChecks();
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // If a 204 or the sixth failure already ended the round, checking is false
                        // and nothing is reported.
                        if (isChecking()) {
                            notifyStatus(STATUS_CHECK_FAILED);
                            resetFailCount();
                            synchronized (NetworkOnlineChecker.class) {
                                setChecking(false);
                            }
                        }
                    }
                }, 10);
            }
        }
    }


}
