/*
 * Wraps OkHttp for the SDK's network traffic: form, url-encoded and JSON requests, multipart and
 * raw file uploads with progress, and file downloads that are either cached by URL or resumed with
 * an HTTP Range header. One process-wide instance owns two clients, a long-timeout one that the
 * upload and download paths use and a five-second one for API calls, plus a Handler on the main
 * looper. Every onSuccess, onError and onProgress call is posted through that Handler, so callback
 * code runs on the main thread even when the work ran on the caller's thread or on an OkHttp
 * dispatcher thread. Two shared registries support cancellation: activeCalls holds blocking form
 * uploads for cancelAll, and downloadingCalls maps a URL to its resumable download so duplicates
 * are refused and cancelDownload can stop it. setContext supplies the Context that content-URI
 * uploads and bitmap saving read through getContext().
 */
package com.landaria.echatsdk.utils.privacy;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.echat.cameralibrary.util.FileUtils;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.utils.EChatUtils;
import com.landaria.echatsdk.utils.EncryptUtils;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.dns.TimedDns;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class EChatHttpClient {
    /**
     * Selectors for both request overloads; any other value makes the blocking overload do nothing
     * and the async overload return null without ever calling the callback.
     */
    public static final int MODE_GET = 0;
    public static final int MODE_POST_ENCODED = 1;
    public static final int MODE_POST_FORM = 2;

    private final static String LOG_TAG = "EChat_HTTP";
    /**
     * Prefix joined with "/" only in postForm, postUrlEncoded and uploadFileBody; every other path
     * takes the caller's URL whole.
     */
    private final static String BASE_URL = "http://xxx.com/openapi";
    private final static MediaType JSON_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    private final static MediaType MARKDOWN_TYPE
            = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Used for the progress-reporting file parts and for the raw body of uploadFileBody.
     */
    private final static MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private final static MediaType MULTIPART_TYPE = MediaType.parse("multipart/form-data");
    /**
     * Content type for the hand-built key=value bodies of the two url-encoded paths.
     */
    private final static MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Long-timeout client (60 s connect and write, 10 s read); the upload and download methods,
     * apart from the static uploadFile, run on it or on copies from newBuilder, which keep its
     * interceptors and DNS and share its connection pool and dispatcher.
     */
    private OkHttpClient client;
    /**
     * Five-second client for API requests and for the length probe of resumeDownload; its body
     * logging is decided by EChatCore.isPendingRestart() at construction.
     */
    private OkHttpClient shortClient;

    /**
     * Held weakly, so the Context given to setContext can still be collected; getContext then
     * returns null, as it does before setContext is called.
     */
    private WeakReference<Context> contextRef;

    /**
     * Bound to the main looper; it carries every result, error and progress call this class makes,
     * in the order they were posted.
     */
    private Handler mainHandler;
    /**
     * Calls in flight from uploadFormSync, the only method that adds to it; every access
     * synchronizes on the list itself.
     */
    private ArrayList<Call> activeCalls;
    /**
     * URL to resumable download call; resumeDownload, its callbacks and cancelDownload all lock on
     * this map. A null value marks a URL reserved while its length probe runs, so presence of the
     * key, not the value, means the URL is busy.
     */
    private WeakHashMap<String, Call> downloadingCalls;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile EChatHttpClient instance;

    /**
     * Lazily builds the one instance; the context given on later calls is ignored, and a null
     * context on the very first call throws from getApplicationContext().
     */
    public static EChatHttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (EChatHttpClient.class) {
                if (instance == null) {
                    // The constructor uses the context only to reach the main looper.
                    instance = new EChatHttpClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private EChatHttpClient(Context context) {
        // Logging level is fixed here: the value of EChatCore.isForeground() at construction
        // decides BODY logging for this client for the life of the process.
        client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(createLoggingInterceptor(EChatCore.isForeground()))
                .dns(new TimedDns(5000L))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        shortClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(createLoggingInterceptor(EChatCore.isPendingRestart()))
                .dns(new TimedDns(500L))
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        mainHandler = new Handler(context.getMainLooper());
        activeCalls = new ArrayList<>();
        downloadingCalls = new WeakHashMap<>();
    }

    /**
     * HttpLoggingInterceptor starts at Level.NONE, so a false flag still adds an interceptor, but
     * one that logs nothing; true logs headers and full bodies.
     */
    private HttpLoggingInterceptor createLoggingInterceptor(boolean verbose) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if (verbose) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    public EChatHttpClient setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        return this;
    }

    private Context getContext() {
        if (contextRef == null) {
            return null;
        }
        return this.contextRef.get();
    }

    /**
     * Default headers for the API paths, that is the request overloads and postJson; upload,
     * download and bitmap requests build a plain Request.Builder and go out without them.
     */
    private Request.Builder newRequestBuilder() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("osName", "android")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("osVersion", Build.VERSION.RELEASE)
                .addHeader("sdkVersion", "1.2.1.1x");
    }

    //
    // 阻塞请求
    //

    /**
     * request data with the given mode (blocking)
     *
     * @param subUrl  based url
     * @param param   params
     * @param requestMode eg: GET, POST_FORM, POST_ENCODED
     */
    public void request(String subUrl, int requestMode, HashMap<String, String> param) {
        switch (requestMode) {
            case MODE_GET:
                executeGet(subUrl, param);
                break;
            case MODE_POST_ENCODED:
                postUrlEncoded(subUrl, param);
                break;
            case MODE_POST_FORM:
                postForm(subUrl, param);
                break;
        }
    }

    /**
     * Fire-and-forget GET: subUrl is used as given with no BASE_URL prefix, params are added by
     * UrlParamUtils.appendParams, and the body is read to a string and dropped, which also
     * releases the connection. Failures are only logged.
     */
    private void executeGet(String subUrl, HashMap<String, String> param) {
        try {
            String url = UrlParamUtils.appendParams(subUrl, param);
            Request request = newRequestBuilder()
                    .url(url)
                    .build();
            Call call = shortClient.newCall(request);
            Response response = call.execute();
            response.body().string();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * post requeset with body(Form)
     */
    private void postForm(String subUrl, HashMap<String, String> param) {

        // Blocking form POST to BASE_URL/subUrl; a success body is only logged, a failure response
        // is closed, and nothing reaches the caller either way.
        try {
            FormBody.Builder multipartBuilder = new FormBody.Builder();
            // HashMap iteration order is unspecified, so field order on the wire can differ
            // between runs; FormBody does the percent-encoding of names and values.
            for (String key : param.keySet()) {
                multipartBuilder.add(key, param.get(key));
            }
            FormBody formBody = multipartBuilder.build();
            String url = String.format("%s/%s", BASE_URL, subUrl);

            Request request = newRequestBuilder()
                    .url(url)
                    .post(formBody)
                    .build();
            Response response = shortClient.newCall(request).execute();
            if (response.isSuccessful()) {
                Log.e(LOG_TAG, "response ----->" + response.body().string());
            } else {
                response.close();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * post requeset with body(queryString)
     */
    private void postUrlEncoded(String subUrl, HashMap<String, String> param) {

        try {
            StringBuilder postData = new StringBuilder();

            // Builds the pairs by hand and URL-encodes only the values, so keys must already be
            // safe to send. Example: {q: "a b&c"} becomes q=a+b%26c, since URLEncoder turns a
            // space into + and & into %26.
            for (String key : param.keySet()) {
                if (postData.length() > 0) {
                    postData.append('&');
                }
                postData.append(String.format("%s=%s", key, URLEncoder.encode(param.get(key), "utf-8")));
            }

            String url = String.format("%s/%s", BASE_URL, subUrl);
            String content = postData.toString();
            RequestBody body = RequestBody.create(FORM_TYPE, content);

            Request request = newRequestBuilder()
                    .url(url)
                    .post(body)
                    .build();
            Response response = shortClient.newCall(request).execute();
            if (response.isSuccessful()) {
                Log.e(LOG_TAG, "response ----->" + response.body().string());
            } else {
                response.close();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Async form POST; url is used whole, with no BASE_URL prefix. Returns the enqueued Call so
     * the caller can cancel it, or null when building the request threw, in which case the
     * callback is never called.
     */
    private <T> Call enqueuePostForm(final String url, HashMap<String, String> param, final ResultCallback<T> callback) {
        try {
            FormBody.Builder multipartBuilder = new FormBody.Builder();
            for (String key : param.keySet()) {
                multipartBuilder.add(key, param.get(key));
            }
            FormBody formBody = multipartBuilder.build();

            Request request = newRequestBuilder()
                    .url(url)
                    .post(formBody)
                    .build();
            Call call = shortClient.newCall(request);
            // Both methods run on an OkHttp dispatcher thread; notifyError and notifySuccess move
            // the outcome onto the main looper.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(EChatHttpClient.this, "访问失败", callback);
                    Log.e(LOG_TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this branch needs no
                        // separate close.
                        String data = response.body().string();
                        Log.e(LOG_TAG, "response ----->" + data);
                        notifySuccess(EChatHttpClient.this, data, callback);
                    } else {
                        response.close();
                        notifyError(EChatHttpClient.this, "服务器错误", callback);
                    }
                }
            });
            return call;

        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
        return null;
    }

    /**
     * Same flow as enqueuePostForm, with the hand-built url-encoded body used by postUrlEncoded;
     * url is again the full address.
     */
    private <T> Call enqueuePostUrlEncoded(final String url, HashMap<String, String> param, final ResultCallback<T> callback) {
        try {
            StringBuilder postData = new StringBuilder();
            for (String key : param.keySet()) {
                if (postData.length() > 0) {
                    postData.append('&');
                }
                postData.append(String.format("%s=%s", key, URLEncoder.encode(param.get(key), "utf-8")));
            }

            String content = postData.toString();
            RequestBody body = RequestBody.create(FORM_TYPE, content);

            Request request = newRequestBuilder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = shortClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(EChatHttpClient.this, "访问失败", callback);
                    Log.e(LOG_TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.e(LOG_TAG, "response ----->" + data);
                        notifySuccess(EChatHttpClient.this, data, callback);
                    } else {
                        response.close();
                        notifyError(EChatHttpClient.this, "服务器错误", callback);
                    }
                }
            });
            return call;

        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
        return null;
    }

    /**
     * Async GET on the short client. On a non-2xx status the server's body text is appended to the
     * error message, whereas the POST variants send a fixed message and discard the body.
     */
    private <T> Call enqueueGet(String subUrl, HashMap<String, String> param, final ResultCallback<T> callback) {
        try {
            final String url = UrlParamUtils.appendParams(subUrl, param);
            Request request = newRequestBuilder()
                    .url(url)
                    .build();
            Call call = shortClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(EChatHttpClient.this, "访问失败", callback);
                    Log.e(LOG_TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.e(LOG_TAG, "response ----->" + data);
                        notifySuccess(EChatHttpClient.this, data, callback);
                    } else {
                        notifyError(EChatHttpClient.this, "服务器错误:" + response.body().string(), callback);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
        return null;
    }

    /**
     * upload files with progress callback(non-blocking)
     *
     * @param absUrl absolute url
     * @param param  params
     * @param callback  eg: upload progress, error msg
     */
    public <T> void uploadFiles(String absUrl, HashMap<String, Object> param, final ProgressCallback<T> callback) {
        // Multipart upload with per-file progress: File values become streamed parts and any other
        // value is sent as its toString(). A null value throws inside the loop; the exception is
        // logged and the method ends with no callback.
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            for (String key : param.keySet()) {
                Object object = param.get(key);
                if (!(object instanceof File)) {
                    multipartBuilder.addFormDataPart(key, object.toString());
                } else {
                    File file = (File) object;
                    // The part's file name is the current time in milliseconds followed by the
                    // URI-encoded file name, read separately for each file. Example: at
                    // 1700000000000 ms, "a b.jpg" is sent as 1700000000000a%20b.jpg.
                    multipartBuilder.addFormDataPart(key,
                            System.currentTimeMillis() + Uri.encode(file.getName()),
                            createProgressRequestBody(OCTET_STREAM_TYPE, file, callback));
                }
            }

            MultipartBody requestBody = multipartBuilder.build();
            // Built without newRequestBuilder, so the default SDK headers are not sent.
            Request request = new Request.Builder()
                    .url(absUrl)
                    .post(requestBody)
                    .build();
            // Copy of the long client with a 50 s write timeout; connect and read stay at 60 s and
            // 10 s.
            OkHttpClient uploadClient = client.newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();
            uploadClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(LOG_TAG, e.toString());
                    notifyError(EChatHttpClient.this, "上传失败", callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.e(LOG_TAG, "response ----->" + data);
                        notifySuccess(EChatHttpClient.this, data, callback);
                    } else {
                        response.close();
                        notifyError(EChatHttpClient.this, "上传失败", callback);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    /**
     * request data with the given mode (non-blocking)
     *
     * @param subUrl    based url
     * @param param     params
     * @param callback  callback
     * @param <T>       callback data type
     */
    public <T> Call request(String subUrl, int requestMode, HashMap<String, String> param, final ResultCallback<T> callback) {
        // Each mode delegates to its enqueue method and returns that Call. Unlike the blocking
        // overload, the POST modes here treat subUrl as a complete URL.
        switch (requestMode) {
            case MODE_GET:
                return enqueueGet(subUrl, param, callback);
            case MODE_POST_ENCODED:
                return enqueuePostUrlEncoded(subUrl, param, callback);
            case MODE_POST_FORM:
                return enqueuePostForm(subUrl, param, callback);
        }
        return null;
    }

    /**
     * upload json data through post (non-blocking)
     *
     * @param subUrl    based url
     * @param param     params appended to url
     * @param json      data in json format
     * @param callback  callback
     * @param <T>       callback data type
     */
    public <T> Call postJson(String subUrl, HashMap<String, String> param, String json, final ResultCallback<T> callback) {
        try {
            // JSON POST with the params appended to the URL. On a non-2xx status the server's body
            // is logged and the callback gets a fixed error message.
            String url = UrlParamUtils.appendParams(subUrl, param);
            RequestBody body = RequestBody.create(JSON_TYPE, json);

            Log.e(LOG_TAG, "url: " + url);

            Request request = newRequestBuilder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = shortClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(EChatHttpClient.this, "访问失败", callback);
                    Log.e(LOG_TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.e(LOG_TAG, "response ----->" + data);
                        notifySuccess(EChatHttpClient.this, data, callback);
                    } else {
                        Log.e(LOG_TAG, response.body().string());
                        notifyError(EChatHttpClient.this, "服务器错误", callback);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
        return null;
    }

    /**
     * Blocking multipart upload with file, token and key parts; each call builds its own
     * OkHttpClient with full body logging. The response is closed unread, its status is not
     * inspected, and only IOException is caught, so any other exception reaches the caller.
     */
    public static void uploadFile(File file, String url, String token, String key) {
        try {
            Log.i(LOG_TAG, "uploadFile: Url -> " + url);
            Log.i(LOG_TAG, "uploadFile: key -> " + key);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), fileBody)
                    .addFormDataPart("token", token)
                    .addFormDataPart("key", key)
                    .build();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            client.newCall(request).execute().close();
        } catch (IOException e) {
            LogUtils.eTag(LOG_TAG, "upload fail, " + e.toString());
        }
    }

    /**
     * Blocking GET, not HEAD, to learn the size. It returns Content-Length when that is positive
     * and -1 otherwise, which covers a zero length, a missing length and a non-2xx status. The
     * body is closed unread, and network failures propagate as IOException.
     */
    private long fetchContentLength(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = shortClient.newCall(request);
        Response response = call.execute();
        if (response != null && response.isSuccessful()) {
            long length = response.body().contentLength();
            response.close();
            if (length > 0) {
                return length;
            }
        } else if (response != null) {
            response.close();
        }
        return -1L;
    }


    /**
     * Runs the blocking length probe on the caller's thread before the target file is chosen.
     */
    private DownloadInfo createDownloadInfo(String url, String fileName, String dir) throws IOException {
        DownloadInfo info = new DownloadInfo(url, fileName, dir);
        info.totalLength = fetchContentLength(url);
        return resolveDownloadTarget(info);
    }

    /**
     * Picks the file to resume into and how much of it already exists, where a file absent on disk
     * counts as length 0. If the server length is known and the existing file is longer, the name
     * is taken as used by a different file, and numbered variants are tried until one is no longer
     * than the server length. With an unknown length no renaming happens.
     */
    private DownloadInfo resolveDownloadTarget(DownloadInfo info) {
        String fileName = info.fileName;
        long totalLength = info.totalLength;

        File destFile = new File(info.directory, info.fileName);

        /*
         * 这里对文件进行判重
         */
        long downloadedLength;
        if (destFile.exists()) {
            downloadedLength = destFile.length();
        } else {
            downloadedLength = 0;
        }
        if (totalLength > 0 && downloadedLength > totalLength) {
            // 重名了
            int i = 1;
            // Each try numbers the original name before its last dot. Example: report.pdf with a
            // known length of 100 and a 150-byte file on disk tries report(1).pdf; if that file
            // does not exist, File.length() gives 0 and the loop stops with downloadedLength 0. A
            // name with no dot, such as data, becomes data(1).
            while (downloadedLength > totalLength) {
                int dotIndex = fileName.lastIndexOf(".");
                String newName;
                if (dotIndex == -1) {
                    newName = fileName + "(" + i + ")";
                } else {
                    newName = fileName.substring(0, dotIndex) + "(" + i + ")"
                            + fileName.substring(dotIndex);
                }
                destFile = new File(info.directory, newName);
                downloadedLength = destFile.length();
                i++;
            }
        }
        // From here on, downloadedLength never exceeds a known totalLength, which keeps
        // resumeDownload's Range start inside the file.
        info.downloadedLength = downloadedLength;
        info.fileName = destFile.getName();
        return info;
    }

    /**
     * Static entry point for the anonymous callbacks. The raw ResultCallback lets a String or a
     * File reach onSuccess whatever T the caller declared, so the caller's T must match what the
     * path delivers.
     */
    public static void notifySuccess(EChatHttpClient client, Object object, ResultCallback callback) {
        client.deliverResult(object, callback);
    }

    private <T> void deliverResult(final T data, final ResultCallback<T> callback) {
        // Handler posts run in order, so progress posted before a result on the same thread is
        // seen first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed and simply drops the result.
                if (callback != null)
                    callback.onSuccess(data);
            }
        });
    }

    /**
     * Errors are passed on as plain message strings only; no exception or status code goes with
     * them.
     */
    public static void notifyError(EChatHttpClient client, String error, ResultCallback callback) {
        client.deliverError(error, callback);
    }

    private <T> void deliverError(final String message, final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onError(message);
            }
        });
    }

    /**
     * upload files with progress callback(blocking)
     *
     * @param absUrl        absolute url
     * @param param         params
     * @param callback      callback
     */
    @SuppressWarnings("unchecked")
    public <T> boolean uploadFormSync(String absUrl, Map<String, Object> param, final ProgressCallback<T> callback) {
        // One timestamp prefixes every file name in this request, unlike uploadFiles, which takes
        // the time per file. The upload runs on the calling thread and is reported both through
        // the return value and through the callback.
        final long timeMillis = System.currentTimeMillis();
        // The descriptors must stay open until execute() has written the body, so they are
        // collected here and closed in finally, after the request ends or fails.
        final List<ParcelFileDescriptor> openedDescriptors = new ArrayList<>();
        Call call = null;
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            for (String key : param.keySet()) {
                Object object = param.get(key);
                if (object instanceof File) {
                    File file = (File) object;
                    multipartBuilder.addFormDataPart(key,
                            timeMillis + Uri.encode(file.getName()),
                            createProgressRequestBody(OCTET_STREAM_TYPE, file, callback));
                } else if (object instanceof Uri) {
                    // Content URIs need setContext first: without it getContext() returns null,
                    // and the resulting NullPointerException is reported as an upload failure by
                    // the catch below.
                    Uri uri = (Uri) object;

                    Cursor query = getContext().getContentResolver().query(uri, null, null, null,
                            null);
                    // A missing row ends the upload before any network use; descriptors already
                    // opened for earlier keys are still closed by finally.
                    if (query == null || !query.moveToFirst()) {
                        if (query != null) {
                            query.close();
                        }
                        deliverError("没有这个文件", callback);
                        return false;
                    }

                    String fileName;
                    try {
                        // If the provider has no DISPLAY_NAME column, getColumnIndex gives -1 and
                        // getString throws; the inner finally closes the cursor and the outer
                        // catch reports the failure.
                        fileName = timeMillis + query.getString(query.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    } finally {
                        query.close();
                    }
                    // Opened read-only; the part's length comes from getStatSize in the
                    // ParcelFileDescriptor overload of createProgressRequestBody.
                    ParcelFileDescriptor openFileDescriptor = getContext().getContentResolver().openFileDescriptor(
                            uri, "r"
                    );
                    openedDescriptors.add(openFileDescriptor);
                    multipartBuilder.addFormDataPart(key,
                            fileName,
                            createProgressRequestBody(
                                    OCTET_STREAM_TYPE,
                                    openFileDescriptor,
                                    callback));
                } else {
                    multipartBuilder.addFormDataPart(key, object.toString());
                }

            }

            MultipartBody requestBody = multipartBuilder.build();
            Request request = new Request.Builder()
                    .url(absUrl)
                    .post(requestBody)
                    .build();

            // Copy of the long client with a 5 s connect timeout and 60 s read and write timeouts.
            OkHttpClient uploadClient = client.newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            call = uploadClient.newCall(request);
            // Registered before execute() so cancelAll can reach it. A cancel makes execute()
            // throw, and the catch turns that into the upload-failed error and a false return.
            synchronized (activeCalls) {
                activeCalls.add(call);
            }
            Response response = call.execute();
            synchronized (activeCalls) {
                activeCalls.remove(call);
            }

            if (response.isSuccessful()) {
                // The unchecked cast only satisfies the compiler; onSuccess receives the response
                // body as a String.
                deliverResult((T) response.body().string(), callback);
                return true;
            } else {
                LogUtils.eTag(LOG_TAG, "uploadFile: fail" + response.body().string());
                deliverError("上传失败", callback);
                return false;
            }
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, e.toString());
            deliverError("上传失败", callback);
            // call is still null if the failure came before newCall; removing null from the list
            // then changes nothing.
            synchronized (activeCalls) {
                activeCalls.remove(call);
            }
            return false;
        } finally {
            for (ParcelFileDescriptor descriptor : openedDescriptors) {
                try {
                    if (descriptor != null) descriptor.close();
                } catch (IOException e) {
                    LogUtils.eTag(LOG_TAG, e.toString());
                }
            }
        }
    }

    /**
     * Cancels the uploadFormSync calls in flight without removing them, because each
     * uploadFormSync removes its own call once execute() returns or throws. Async requests and
     * downloads are not tracked here.
     */
    public void cancelAll() {
        synchronized (activeCalls) {
            if (!activeCalls.isEmpty()) {
                for (int i = 0; i < activeCalls.size(); i++) {
                    activeCalls.get(i).cancel();
                }
            }
        }
    }

    /**
     * post requeset with body(Form)
     */
    public <T> void uploadForm(String subUrl, HashMap<String, Object> param, final ResultCallback<T> callback) {

        // Async multipart upload without progress. File parts keep their plain names and carry no
        // media type, and subUrl is used as the full URL.
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            for (String key : param.keySet()) {
                Object object = param.get(key);
                if (!(object instanceof File)) {
                    multipartBuilder.addFormDataPart(key, object.toString());
                } else {
                    File file = (File) object;
                    multipartBuilder.addFormDataPart(key,
                            file.getName(),
                            RequestBody.create(null, file));
                }
            }

            MultipartBody requestBody = multipartBuilder.build();
            Request request = new Request.Builder()
                    .url(subUrl)
                    .post(requestBody)
                    .build();

            OkHttpClient uploadClient = client.newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();
            uploadClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(LOG_TAG, e.toString());
                    notifyError(EChatHttpClient.this, "上传失败", callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Log.e(LOG_TAG, "response ----->" + data);
                        notifySuccess(EChatHttpClient.this, data, callback);
                    } else {
                        response.close();
                        notifyError(EChatHttpClient.this, "上传失败", callback);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    public <T> void uploadFileBody(String subUrl, final String filePath, final ResultCallback<T> callback) {
        // Sends the whole file as the raw octet-stream body to BASE_URL/subUrl, with no multipart
        // wrapping and no progress. The file is read only when OkHttp writes the body, so a
        // missing file shows up through onFailure.
        String url = String.format("%s/%s", BASE_URL, subUrl);
        File file = new File(filePath);
        RequestBody body = RequestBody.create(OCTET_STREAM_TYPE, file);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpClient uploadClient = client
                .newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
        uploadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, e.toString());
                notifyError(EChatHttpClient.this, "上传失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    Log.e(LOG_TAG, "response ----->" + data);
                    notifySuccess(EChatHttpClient.this, data, callback);
                } else {
                    response.close();
                    notifyError(EChatHttpClient.this, "上传失败", callback);
                }
            }
        });
    }

    /**
     * Streams the file into the request in reads of up to 2048 bytes and posts the running total
     * after each read, with file.length() as the total. Example: a 5000-byte file read in full
     * chunks reports 2048, 4096 and then 5000 of 5000. Exceptions that are not IOException are
     * wrapped in one, so OkHttp fails the call in the usual way.
     */
    public <T> RequestBody createProgressRequestBody(final MediaType contentType, final File file, final ProgressCallback<T> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // OkHttp uses this as the part's length, so it has to equal the number of bytes
                // writeTo writes; it is read from the file each time it is asked for.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long remaining = contentLength();
                    long current = 0;
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        notifyProgress(EChatHttpClient.this, remaining, current, callback);
                    }
                } catch (Exception e) {
                    LogUtils.eTag(LOG_TAG, e);
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                    throw new IOException(e);
                } finally {
                    // The file source is closed even when a write fails.
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * Same streaming as the File overload, but read through a FileInputStream over the descriptor.
     * The descriptor belongs to uploadFormSync, which closes it; this body closes nothing.
     */
    public <T> RequestBody createProgressRequestBody(
            final MediaType contentType,
            final ParcelFileDescriptor file,
            final ProgressCallback<T> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // getStatSize returns -1 when the descriptor is not a regular file, and OkHttp
                // then treats the length as unknown.
                return file.getStatSize();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(new FileInputStream(file.getFileDescriptor()));
                    Buffer buf = new Buffer();
                    long remaining = contentLength();
                    long current = 0;
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        notifyProgress(EChatHttpClient.this, remaining, current, callback);
                    }
                } catch (Exception e) {
                    LogUtils.eTag(LOG_TAG, e);
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                    throw new IOException(e);
                }
            }
        };
    }

    /**
     * Static entry point for the anonymous bodies and callbacks; it takes a raw ProgressCallback,
     * so the generic type plays no part here.
     */
    public static void notifyProgress(EChatHttpClient client, long total, long current, ProgressCallback callback) {
        client.deliverProgress(total, current, callback);
    }

    /**
     * One main-thread post per read: a 10485760-byte file at up to 2048 bytes per read produces at
     * least 5120 progress posts.
     */
    private <T> void deliverProgress(final long total, final long current, final ProgressCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onProgress(total, current);
            }
        });
    }

    /**
     * cache files to local (non-blocking)
     *
     * @param absUrl    absolute url
     * @param target    target directory
     * @param callback  callback, receives the cached file
     * @param <T>       callback data type
     */
    public <T> void downloadCached(String absUrl, final String target, final ResultCallback<T> callback) {
        // The local name is EncryptUtils.encryptMD5ToString(absUrl) inside target. Any existing
        // file under that name counts as a cache hit and is delivered at once, with no request.
        final String fileName = EncryptUtils.encryptMD5ToString(absUrl);
        final File file = new File(target, fileName);
        // If the directory cannot be created, opening the FileOutputStream later throws, and the
        // IOException branch reports the failure.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (file.exists()) {
            // The cast is unchecked; onSuccess receives the File.
            deliverResult((T)file, callback);
            return;
        }
        Request request = new Request.Builder().url(absUrl).build();
        // Uses the long client. The whole body is copied to the file on the dispatcher thread
        // before success is posted.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, e.toString());
                notifyError(EChatHttpClient.this, "下载失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        notifyError(EChatHttpClient.this, "下载失败", callback);
                        return;
                    }
                    byte[] buf = new byte[2048];
                    int len = 0;
                    Log.e(LOG_TAG, "total------>" + response.body().contentLength());
                    inputStream = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    notifySuccess(EChatHttpClient.this, file, callback);
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                    // A failed copy deletes the partial file, so the existence check above cannot
                    // later mistake it for a finished cache entry.
                    file.delete();
                    notifyError(EChatHttpClient.this, "下载失败", callback);
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
            }
        });
    }

    /**
     * cache files to local with progress callback (non-blocking)
     *
     * @param absUrl    absolute url
     * @param target    target directory
     * @param callback 回调
     * @param <T>       callback data type
     */
    public <T> void downloadCachedWithProgress(String absUrl, final String target, final ProgressCallback<T> callback) {
        // This method never adds to downloadingCalls, so the check turns a URL away only while
        // resumeDownload is handling it.
        if (downloadingCalls.containsKey(absUrl)) {
            deliverError("文件正在下载中", callback);
            return;
        }
        final String fileName = EncryptUtils.encryptMD5ToString(absUrl);
        final File file = new File(target, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (file.exists()) {
            deliverResult((T)file, callback);
            return;
        }
        Request request = new Request.Builder().url(absUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, e.toString());
                notifyError(EChatHttpClient.this, "下载失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        notifyError(EChatHttpClient.this, "下载失败", callback);
                        return;
                    }
                    byte[] buf = new byte[2048];
                    int len = 0;
                    // contentLength() is -1 when the server sends no length, and that -1 is passed
                    // to onProgress as the total.
                    long total = response.body().contentLength();
                    Log.e(LOG_TAG, "total------>" + total);
                    long current = 0;
                    inputStream = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        notifyProgress(EChatHttpClient.this, total, current, callback);
                    }
                    fos.flush();
                    notifySuccess(EChatHttpClient.this, file, callback);
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                    file.delete();
                    notifyError(EChatHttpClient.this, "下载失败", callback);
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
            }
        });
    }

    /**
     * Resumable download into dir/fileName. It reserves the URL, probes the length on the calling
     * thread and asks only for the missing bytes, appending them to the file. Example: a total of
     * 1000 with 400 bytes on disk sends bytes=400-, and a 206 reply adds 600 bytes while progress
     * runs from 400 to 1000. A failed download keeps its partial file for the next call.
     */
    public <T> void resumeDownload(final String url, final String fileName, final String dir, final ProgressCallback<T> callback) {
        synchronized (downloadingCalls) {
            if (downloadingCalls.containsKey(url)) {
                deliverError("文件正在下载中", callback);
                return;
            }
            // Reserved with no call yet, so a concurrent call for the same url is turned away
            // while the length probe runs.
            downloadingCalls.put(url, null);
        }

        final DownloadInfo info;
        try {
            // Any failure in the probe frees the reservation before the error is posted, so the
            // URL can be tried again.
            info = createDownloadInfo(url, fileName, dir);
        } catch (Exception e) {
            synchronized (downloadingCalls) {
                downloadingCalls.remove(url);
            }
            deliverError("下载失败", callback);
            return;
        }

        // resolveDownloadTarget may have swapped in a numbered name, so the file is built from
        // info rather than from the fileName argument.
        final File file = new File(info.directory, info.fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A file already as long as the server's length is finished: no range is left to ask for.
        if (info.totalLength > 0 && info.downloadedLength == info.totalLength) {
            synchronized (downloadingCalls) {
                downloadingCalls.remove(url);
            }
            deliverResult((T) file, callback);
            return;
        }

        Request.Builder requestBuilder = new Request.Builder();
        // Range is sent only for a known length. Because the probe yields a positive length or -1,
        // the else branch always sees UNKNOWN_LENGTH and starts again from an empty file.
        if (info.totalLength > 0) {
            requestBuilder.addHeader("RANGE", "bytes=" + info.downloadedLength + "-");
        } else {
            if (info.totalLength == DownloadInfo.UNKNOWN_LENGTH && file.exists()) {
                info.downloadedLength = 0;
                file.delete();
            }
        }

        Request request = requestBuilder.url(url).build();
        // Plain Request.Builder on the long client, so the SDK headers from newRequestBuilder are
        // not sent.
        Call call = client.newCall(request);
        // Replaces the null reservation with the live call so that cancelDownload can cancel it.
        synchronized (downloadingCalls) {
            downloadingCalls.put(url, call);
        }

        call.enqueue(new Callback() {
            // Per-call copies that onResponse advances as bytes arrive; the total shown in
            // progress comes from the probe, not from this response.
            public long downloadedLength = info.downloadedLength;
            public long totalLength = info.totalLength;

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, e.toString());
                // Clears the entry and posts the download-failed message in every case, including
                // a cancel that arrives before any response.
                synchronized (getDownloadCalls(EChatHttpClient.this)) {
                    getDownloadCalls(EChatHttpClient.this).remove(url);
                }
                notifyError(EChatHttpClient.this, "下载失败", callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    byte[] buf = new byte[2048];
                    int len = 0;
                    // A non-2xx status is sent through the catch so that map cleanup and the error
                    // post happen in one place.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // Any success status other than 206 carries the whole body from the start.
                    if (response.code() != 206) {
                        downloadedLength = 0;
                    }
                    inputStream = response.body().byteStream();
                    // A 206 response is appended so the bytes of the Range response land
                    // after the bytes already on disk. When the length was unknown, the file was
                    // deleted above, so this writes from the start.
                    fos = new FileOutputStream(file, response.code() == 206);
                    while ((len = inputStream.read(buf)) != -1) {
                        downloadedLength += len;
                        fos.write(buf, 0, len);
                        // The total passed here is the probe's length, so with an unknown length
                        // onProgress receives -1 as the total.
                        notifyProgress(EChatHttpClient.this, totalLength, downloadedLength, callback);
                    }
                    fos.flush();
                    // The entry is removed before success is posted, so a new resumeDownload for
                    // this URL is accepted from then on.
                    synchronized (getDownloadCalls(EChatHttpClient.this)) {
                        getDownloadCalls(EChatHttpClient.this).remove(url);
                    }
                    notifySuccess(EChatHttpClient.this, file, callback);
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                    synchronized (getDownloadCalls(EChatHttpClient.this)) {
                        // cancelDownload removes the entry before it cancels, so a missing entry
                        // here means the read failed because of a cancel, and the cancel message
                        // is posted instead of the failure one.
                        if (getDownloadCalls(EChatHttpClient.this).containsKey(url)) {
                            getDownloadCalls(EChatHttpClient.this).remove(url);
                            notifyError(EChatHttpClient.this, "下载失败", callback);
                        } else {
                            notifyError(EChatHttpClient.this, "取消下载", callback);
                        }
                    }
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, e.toString());
                    }
                }
            }
        });
    }

    public String downloadBitmap(String url, String targetFolderPath) {
        return downloadBitmap(url, targetFolderPath, true);
    }

    /**
     * Blocking fetch that decodes the body into a Bitmap and saves it through FileUtils.saveBitmap
     * with the folder name "EChat", or through EChatUtils.saveImage2AppDir, depending on
     * privatePath. Returns the saved path, or null on a non-2xx status or any exception. Both
     * savers receive getContext(), which is null until setContext is called.
     */
    public String downloadBitmap(String url, String targetFolderPath, boolean privatePath) {
        String filePath = null;
        try {
            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            TextUtils.isEmpty(targetFolderPath);

            Response response = call.execute();
            if (response.isSuccessful()) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                if (privatePath) {
                    filePath = FileUtils.saveBitmap(getContext(), "EChat", bitmap);
                } else {
                    filePath = EChatUtils.saveImage2AppDir(getContext(), bitmap);
                }
            }
            // Closed after decoding, or straight away when the status is not 2xx.
            response.close();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return filePath;
    }

    /**
     * Removes the entry under the lock and then cancels outside it; the missing entry is what lets
     * resumeDownload's callback report a cancel rather than a failure. During the length probe the
     * stored value is null, so only the reservation is dropped.
     */
    public void cancelDownload(String url) {
        Call call;
        synchronized (downloadingCalls) {
            call = downloadingCalls.get(url);
            downloadingCalls.remove(url);
        }
        if (call != null) call.cancel();
    }

    /**
     * 从Content-Disposition中获取文件名
     */
    private static String parseFileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(disposition)) {
            disposition.replace("attachment;filename=", "");
            disposition.replace("filename*=utf-8", "");
            // Splits the header on "; " and takes the second piece without its filename= prefix
            // and quotes. Example: attachment; filename="report.pdf" gives report.pdf. An empty or
            // missing header, or one without "; ", gives an empty string.
            String[] strings = disposition.split("; ");
            if (strings.length > 1) {
                String fileName = strings[1].replace("filename=", "").replace("\"", "");
                return fileName;
            }
        }
        return "";
    }
    /**
     * Times each exchange and logs the request, its POST parameters and the full response text as
     * one block. Reading the body with string() consumes it, so the response is rebuilt around the
     * saved text and media type for the caller to read again.
     */
    public class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.currentTimeMillis();
            // The request is passed on unchanged; sdkTime covers the exchange and any interceptors
            // after this one, in milliseconds.
            Response response = chain.proceed(chain.request());
            long t2 = System.currentTimeMillis();
            long sdkTime = t2 - t1;
            MediaType mediaType = response.body().contentType();

            String content = response.body().string();
            StringBuilder sb = new StringBuilder();
            sb.append("\n").append("----------Start----------------").append("\n").append("| " + request.toString()).append("\n");
            if ("POST".equals(request.method())) {
                StringBuilder sb1 = new StringBuilder();
                // Form fields are logged still encoded, joined by commas, with the trailing comma
                // removed; for example fields a=1 and b=2 log as {a=1,b=2}.
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        sb1.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    }
                    if (sb1.length() > 0) {
                        sb1.delete(sb1.length() - 1, sb1.length());
                    }
                    sb.append("| RequestParams:{" + sb1.toString() + "}").append("\n");
                } else if (request.body() instanceof MultipartBody) {
                    sb.append("| RequestParams:{").append("\n");
                    List<MultipartBody.Part> parts = ((MultipartBody) request.body()).parts();
                    // For each part, each header value, such as the Content-Disposition, is
                    // printed with the part's body rendered by bodyToString. Bodies that are empty
                    // or 2000 characters or longer are replaced by a fixed placeholder. Rendering
                    // calls writeTo on the part body, which for the progress bodies reads the file
                    // and posts progress.
                    for (MultipartBody.Part part : parts) {
                        Headers headers = part.headers();
                        LogUtils.iTag(LOG_TAG, headers.toString());
                        for (int i = 0; i < headers.names().size(); i++) {
                            String key = headers.value(i);
                            String valueStr = bodyToString(part.body());
                            sb.append("|      ").append(key).append(" ---- ");
                            if (!TextUtils.isEmpty(valueStr) && valueStr.length() < 2000) {
                                sb.append(valueStr);
                            } else {
                                sb.append("文件流 省略");
                            }
                            if (headers.values("Content-Type").size() > 0) {
                                for (String contentType : headers.values("Content-Type")) {
                                    sb.append(",").append(contentType).append(",");
                                }
                            }
                            if (i < headers.names().size() - 1) {
                                sb.append(",");
                            }

                            sb.append("\n");
                        }
                    }
                    sb.append("| }");
                }
            }
            LogUtils.iTag(LOG_TAG, sb.append("\n").append("| Response:" + content)
                    .append("| \n").append("----------End:" + sdkTime + "毫秒----------")
                    .toString());

            // Wraps the already-read text in a new body so code downstream still reads the same
            // content.
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }

        /**
         * Writes the request body into an in-memory Buffer and decodes it as UTF-8; an IOException
         * gives a fixed marker string instead.
         */
        private String bodyToString(final RequestBody request) {
            try {
                final RequestBody copy = request;
                final Buffer buffer = new Buffer();
                copy.writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                return "did not work";
            }
        }
    }

    /**
     * Mutable record passed from createDownloadInfo through resolveDownloadTarget to
     * resumeDownload. totalLength is the probed length or UNKNOWN_LENGTH, downloadedLength is the
     * number of bytes already on disk, and fileName may be replaced by a numbered variant. As an
     * inner class, each instance holds its EChatHttpClient.
     */
    public class DownloadInfo {
        /**
         * Equals the -1 that fetchContentLength returns for any length it cannot use.
         */
        public final static long UNKNOWN_LENGTH = -1L;

        public String url;
        public String fileName;
        public String directory;
        public long downloadedLength;
        public long totalLength;

        public DownloadInfo(String url, String fileName, String directory) {
            this.url = url;
            this.fileName = fileName;
            this.directory = directory;
        }
    }

    /**
     * Raw-typed accessor to downloadingCalls used by resumeDownload's callback; callers lock on
     * the returned map, the same object that resumeDownload and cancelDownload lock on.
     */
    public static WeakHashMap getDownloadCalls(EChatHttpClient client) {
        return client.downloadingCalls;
    }

    /**
     * Called only on the main thread, because this class posts every call through mainHandler.
     * onSuccess receives the response String for requests and uploads and a File for downloads,
     * whatever T is declared.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onError(String error);
    }

    /**
     * onProgress counts bytes and is also called on the main thread. For uploads, total is the
     * body's contentLength; for downloads, it is -1 when the length is unknown.
     */
    public interface ProgressCallback<T> extends ResultCallback<T> {
        void onProgress(long total, long current);
    }
}
