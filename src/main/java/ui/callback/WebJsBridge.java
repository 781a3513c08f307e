/*
 * Exposes methods to JavaScript running in an X5FywWebView through @JavascriptInterface. Page
 * script can open an attachment screen, start a payment screen, return to MainActivity, or reload
 * the current page. Each call turns its string arguments into an Android-side call using the
 * context given at construction. Only localRefresh uses the web view.
 */
package ui.callback;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.util.CommonUtils;

import com.hrm.fyw.ui.home.MainActivity;
import com.hrm.fyw.ui.notify.NotifyFileActivity;
import com.hrm.fyw.ui.shop.pay.PayRemainScoreActivity;
import com.hrm.fyw.ui.view.X5FywWebView;
import com.hrm.fyw.util.Constants;

import kotlin.jvm.internal.Intrinsics;

public final class WebJsBridge {
    public final Context context;
    public final X5FywWebView webView;

    public WebJsBridge(X5FywWebView webView, Context context) {
        // A null argument throws here, so the bridge methods can use both fields without further
        // checks.
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public final void downloadAttachments(String title, String url) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        // The arguments are passed as url then title, the reverse of this method's parameter
        // order.
        NotifyFileActivity.Companion.start(url, title, this.context);
    }

    @JavascriptInterface
    public final void unionPay(String uid, String orderId, String orderAmt, String extra) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(orderAmt, "orderAmt");
        Intrinsics.checkNotNullParameter(extra, "extra");
        CommonUtils.MyLog(orderAmt);
        CommonUtils.MyLog(orderId);
        // orderAmt arrives as text. Double.parseDouble throws NumberFormatException on a
        // non-numeric value such as "", so in that case no screen opens.
        PayRemainScoreActivity.Companion.start(this.context, Double.parseDouble(orderAmt), Constants.Companion.getSUNING(), orderId);
    }


    @JavascriptInterface
    public final void goHomePage() {
        Intent toMainActivity = new Intent(this.context, MainActivity.class);
        this.context.startActivity(toMainActivity);
    }

    @JavascriptInterface
    public final void localRefresh() {
        if (null != this.webView) {
            String loadUrl = this.webView.getCurrentUrl();
            // Reloads only when the view reports a current URL. A null URL leaves the page as it
            // is.
            if (loadUrl != null) {
                this.webView.loadFywUrl(getContext(), loadUrl);
            }
        }
    }

    public final X5FywWebView getWebView() {
        return this.webView;
    }

    public final Context getContext() {
        return this.context;
    }
}
