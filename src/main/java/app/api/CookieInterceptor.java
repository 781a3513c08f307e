/*
 * Attaches the signed-in user's identity to each outgoing request as a Cookie header. It reads the
 * stored user on every call, URL-encodes the non-empty name and id fields, and adds the access
 * token and fixed app fields. It then joins them as name=value pairs separated by "; ". With no
 * stored user the request goes out unchanged.
 */
package app.api;

import app.util.DaoUtilsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.hrm.fyw.model.bean.UserBean;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
* 为请求添加 Cookie 请求头
*/
public final class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request.Builder requestBuilder = chain.request().newBuilder();
        HashMap map = new HashMap();
        // Read per request, so a login or logout takes effect on the next call without rebuilding
        // the client.
        UserBean userBean = DaoUtilsKt.getUserBean();

        if (userBean != null) {
            CharSequence userName = userBean.getCustomerName();
            boolean isEmpty = (userName == null || userName.length() == 0);
            if (!isEmpty) {
                // UTF-8 URL encoding keeps spaces, semicolons and non-ASCII names from breaking
                // the header; URLEncoder turns a space into a plus sign.
                map.put("CustomerName", URLEncoder.encode(userBean.getCustomerName(), "UTF-8"));
            }
            CharSequence realName = userBean.getRealName();
            isEmpty = (realName == null || realName.length() == 0);
            if (!isEmpty) {
                map.put("RealName", URLEncoder.encode(userBean.getRealName(), "UTF-8"));
            }
            CharSequence idNumber = userBean.getIdNumber();
            isEmpty = (idNumber == null || idNumber.length() == 0);
            if (!isEmpty) {
                map.put("IdNumber", URLEncoder.encode(userBean.getIdNumber(), "UTF-8"));
            }
            CharSequence customerId = userBean.getCustomerId();
            isEmpty = (customerId == null || customerId.length() == 0);
            if (!isEmpty) {
                map.put("CustomerId", URLEncoder.encode(userBean.getCustomerId(), "UTF-8"));
            }
            // Added even when the token is null, in which case String.valueOf yields the text
            // "null".
            map.put(". AspNetCore.FyHomeMobile_Login", String.valueOf(userBean.getAccess_token()));
            map.put("openId", "fyw");
            map.put("versionName", "2.16.5");
            map.put("versionCode", "48");
            final StringBuilder cookieHeader = new StringBuilder();
            int indexCount = 0;
            // HashMap gives no fixed order, so the pairs can come out in any order; for example,
            // entries A=1 and B=2 give either "A=1; B=2" or "B=2; A=1".
            final Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                int index = indexCount++;
                // Only true after the counter wraps past Integer.MAX_VALUE, where
                // throwIndexOverflow throws instead of writing a bad separator.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                Map.Entry it = entry;
                if (index > 0) {
                    cookieHeader.append("; ");
                }
                cookieHeader.append(it.getKey()).append('=').append(it.getValue());
            }

            String cookies = cookieHeader.toString();
            Intrinsics.checkNotNullExpressionValue(cookies, "cookieHeader.toString()");
            // addHeader appends, so any Cookie header already on the request stays alongside this
            // one.
            requestBuilder.addHeader("Cookie", cookies);
        }

        return chain.proceed(requestBuilder.build());
    }
}
