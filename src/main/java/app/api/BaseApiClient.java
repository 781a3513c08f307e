/*
 * Builds a Retrofit service over a fresh OkHttp client. It sets direct connections, logging and a
 * 10 second connect timeout, and lets the subclass add interceptors through configureClient. It
 * then appends the host override and a Gson converter. Each getService call builds a new client
 * and service, so callers that want one shared instance must cache the result.
 */
package app.api;

import com.hrm.fyw.http.GsonConverterFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public abstract class BaseApiClient {

    public static final Companion Companion = new Companion(null);

    /**
     * 获取Service
     */
    public final <S> S getService(Class<S> serviceClass, String baseUrl) {
        boolean equals;

        Intrinsics.checkNotNullParameter(serviceClass, "serviceClass");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();

        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(HttpLogger.INSTANCE);

        String substring = "https";
        String substring2 = "https";
        // Both operands are the same literal, so the comparison is always true and every client
        // uses Proxy.NO_PROXY, bypassing any system proxy.
        equals = StringsKt.equals(substring, substring2, true);

        if (equals) {
                okhttpBuilder.proxy(Proxy.NO_PROXY);
        }

        okhttpBuilder.addInterceptor(logging);
        okhttpBuilder.connectTimeout(10L, TimeUnit.SECONDS);

        // The subclass hook runs after logging is added, so interceptors it adds sit between
        // logging and the host override in the chain.
        configureClient(okhttpBuilder);
        // Added last, so the interceptors above still see the URL as written in the code.
        okhttpBuilder.addInterceptor(ApiHostOverride.INSTANCE);
        Retrofit mRetrofit = retrofitBuilder
                .client(okhttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();

        return mRetrofit.create(serviceClass);
    }

    public abstract void configureClient(OkHttpClient.Builder builder);

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
