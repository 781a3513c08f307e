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

import nullcheck.NullChecks;

public final class WebJsBridge {
    public final Context context;
    public final X5FywWebView webView;

    public WebJsBridge(X5FywWebView webView, Context context) {
        NullChecks.checkNotNullParameter(webView, "webView");
        NullChecks.checkNotNullParameter(context, "context");
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public final void downloadAttachments(String title, String url) {
        NullChecks.checkNotNullParameter(title, "title");
        NullChecks.checkNotNullParameter(url, "url");
        NotifyFileActivity.Companion.start(url, title, this.context);
    }

    @JavascriptInterface
    public final void unionPay(String uid, String orderId, String orderAmt, String extra) {
        NullChecks.checkNotNullParameter(uid, "uid");
        NullChecks.checkNotNullParameter(orderId, "orderId");
        NullChecks.checkNotNullParameter(orderAmt, "orderAmt");
        NullChecks.checkNotNullParameter(extra, "extra");
        CommonUtils.MyLog(orderAmt);
        CommonUtils.MyLog(orderId);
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
