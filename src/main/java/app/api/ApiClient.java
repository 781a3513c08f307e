/*
 * Exposes one shared API service: the singleton adds response and cookie interceptors to each
 * client it builds, and a lazy value creates that service only once.
 */
package app.api;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApiClient extends BaseApiClient {

    public final static ApiClient INSTANCE = new ApiClient();

    /**
     * Declared after INSTANCE and before service on purpose: static fields start in order, and
     * service's initializer forces this lazy, which calls back into INSTANCE.
     */
    public final static Lazy serviceLazy = LazyKt.lazy(ServiceInitializer.INSTANCE);

    /** Kotlin callers write ApiClient.service. */
    public final static FywApiService service = getService();

    @Override
    public final void configureClient(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");

        //添加interceptor
        builder.addInterceptor(new ResponseInterceptor());
        builder.addInterceptor(new CookieInterceptor());
    }

    public static FywApiService getService() {
        return (FywApiService) serviceLazy.getValue();
    }
}
