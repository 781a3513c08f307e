package app.api;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * The one setting that points every HTTP client of the app at another server (e.g. a local
 * stand-in): the system property {@value #PROPERTY}, a base such as "http://127.0.0.1:8080".
 * When it is set, each request keeps its path and query but goes to that scheme, host and port;
 * when it is unset, requests go to the hosts written in the code.
 */
public final class ApiHostOverride implements Interceptor {

    public static final String PROPERTY = "fyw.api.override";

    public static final ApiHostOverride INSTANCE = new ApiHostOverride();

    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        String base = System.getProperty(PROPERTY);
        HttpUrl target = (base == null || base.isEmpty()) ? null : HttpUrl.parse(base);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
