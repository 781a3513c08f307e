/*
 * Supplies the lazy factory for ApiClient's service, building it with ApiClient's interceptors
 * against a fixed base URL.
 */
package app.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * 懒加载创建 FywApiService
 */
public final class ServiceInitializer extends Lambda<FywApiService> implements Function0<FywApiService> {

    public final static ServiceInitializer INSTANCE = new ServiceInitializer();

    @Override
    public final FywApiService invoke() {
        return ApiClient.INSTANCE.getService(FywApiService.class, "https://api.service.example/");
    }

    public ServiceInitializer() {
        // Arity 0, matching the no-argument invoke of Function0.
        super(0);
    }
}
