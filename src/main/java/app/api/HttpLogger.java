/*
 * Routes OkHttp's request and response log lines into the app's own log through CommonUtils.MyLog.
 */
package app.api;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * 网络日志
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {

    /**
     * Shared by every client that BaseApiClient builds.
     */
    public static final HttpLogger INSTANCE = new HttpLogger();

    @Override
    public final void log(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        CommonUtils.MyLog(message);
    }
}
