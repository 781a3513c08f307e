/*
 * Wraps each network response body in a ProgressResponseBody, so reading the body reports bytes to
 * the download listener and, at the end, has the file scanned.
 */
package app.api;

import okhttp3.Interceptor;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;

/**
 * 自定义响应体，处理文件下载
 */
public final class ProgressInterceptor implements Interceptor {

    public final FileDownloader.ProgressListener listener;
    public final File file;

    public ProgressInterceptor(FileDownloader.ProgressListener progressListener, File downloadFile) {
        this.listener = progressListener;
        this.file = downloadFile;
    }

    @Override
    public final Response intercept(@NotNull Chain chain) throws IOException {
        final FileDownloader.ProgressListener progressListener = listener;
        final File downloadFile = file;

        // Throws before the request is sent if the listener or file given to the constructor was
        // null.
        Intrinsics.checkNotNullParameter(progressListener, "$progressListener");
        Intrinsics.checkNotNullParameter(downloadFile, "$file");
        Intrinsics.checkNotNullParameter(chain, "chain");

        // The body is wrapped rather than copied: the wrapper reads lazily from the original, so
        // nothing is buffered here.
        final Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new FileDownloader.ProgressResponseBody(response.body(),
                        progressListener, downloadFile))
                .build();
    }
}
