/*
 * Starts one asynchronous file download and lets it be cancelled. Each download builds its own
 * OkHttp client whose network interceptors ask for a closed connection and wrap the body in
 * ProgressResponseBody. DownloadCallback then reads that body, which drives the progress
 * callbacks, and writes it out. The latest call is kept so cancelDownload can stop it.
 */
package app.api;

import android.content.ContentResolver;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSource;
import okio.Okio;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class FileDownloader {

    /**
     * Holds only the most recent call; starting a second download replaces it, so cancelDownload
     * then stops only the newer one.
     */
    public Call call;

    /**
     * 取消下载
     */
    public final void cancelDownload() {
        if (call != null) {
            call.cancel();
        }
    }

    public final void download(ContentResolver contentResolver, String url, File file, ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(
                contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(
                progressListener, "progressListener");

        Request request = new Request.Builder().url(url).build();
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().connectTimeout(20L, TimeUnit.SECONDS);
        // Added as an application interceptor, so it runs once per call, ahead of the network
        // interceptors below.
        builder.addInterceptor(ApiHostOverride.INSTANCE);
        // Network interceptors see each request actually sent, so the header and the progress
        // wrapper also apply after redirects.
        builder.addNetworkInterceptor(new ConnectionCloseInterceptor());
        builder.addNetworkInterceptor(new ProgressInterceptor(progressListener, file));
        builder.retryOnConnectionFailure(true);
        Call call = builder.build().newCall(request);
        this.call = call;
        if (call != null) {
            // enqueue returns at once; the callback, and so every listener method, runs on an
            // OkHttp worker thread rather than the caller's.
            call.enqueue(new DownloadCallback(progressListener, file, contentResolver));
        }
    }

    public final Call getCall() {
        return this.call;
    }

    public final void setCall(Call call) {
        this.call = call;
    }

    /**
     * Adds Connection: close so the server drops the socket after the response instead of keeping
     * it pooled.
     */
    public static final class ConnectionCloseInterceptor implements Interceptor {

        public Response intercept(@NotNull Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Request request = chain.request();
            request = request.newBuilder().addHeader("Connection", "close").build();
            return chain.proceed(request);
        }
    }

    public interface ProgressListener {

        void failed(String message);

        /**
         * done is true once the body reaches its end; contentLength is -1 when the server sends no
         * length.
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    public static final class ProgressResponseBody extends ResponseBody {
        public BufferedSource bufferedSource;
        public final ResponseBody responseBody;
        public final FileDownloader.ProgressListener listener;
        public final File file;

        public ProgressResponseBody(@NotNull  ResponseBody body, @NotNull  FileDownloader.ProgressListener listener, @NotNull  File file) {
            this.responseBody = body;
            this.listener = listener;
            this.file = file;
        }

        public long contentLength() {
            return this.responseBody.contentLength();
        }

        public MediaType contentType() {
            return this.responseBody.contentType();
        }

        @NotNull
        public BufferedSource source() {
            // Created once and cached, so every read goes through the same ProgressSource and its
            // byte count keeps growing across calls.
            if (this.bufferedSource == null) {
                BufferedSource source = this.responseBody.source();
                this.bufferedSource = Okio.buffer(new ProgressSource(source, this));
            }

            BufferedSource bufferedSource = this.bufferedSource;

            return bufferedSource;
        }
    }
}
