/*
 * Builds the chat screen's web view lazily on the first getWebView call, turns JavaScript on, and
 * routes its WebViewClient and WebChromeClient events to overridable methods of the activity.
 * Those methods do nothing by default or let the web view load the url itself. Calls into the page
 * go through callJs, which runs a script string on that web view; loadJSFun, loadJSConnectionFun
 * and exceJSFunction first wrap their JSON text into a call expression. The view joins the
 * webviewLayout frame only if that frame exists when getWebView first runs, so setContentView has
 * to come before that call. onDestroy destroys the view and clears the field, so a later
 * getWebView builds a new one.
 */
package com.landaria.echatsdk.ui.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landaria.echatsdk.R;

/**
 * Base of the chat screen: the web view in the layout's "webviewLayout" frame, the page events it
 * hands to the screen (the overridable on... methods), and the calls into the chat page
 * (callEchatJs / callEchatJsConnect).
 */
public class EWebviewActivity extends WebViewActivity {

    /**
     * Built by getWebView and released in onDestroy; every other method reaches it through
     * getWebView, so it is never used while still null.
     */
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView() {
        if (webView == null) {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            // Each client callback forwards to the activity's method of the same name, so a
            // subclass handles page events by overriding those methods rather than by replacing
            // the client.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return EWebviewActivity.this.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return EWebviewActivity.this.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    EWebviewActivity.this.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    EWebviewActivity.this.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    EWebviewActivity.this.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    EWebviewActivity.this.onReceivedTitle(view, title);
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                    return EWebviewActivity.this.onShowFileChooser(view, filePathCallback, params);
                }

                // Has no @Override because the public WebChromeClient class declares no such
                // method; it forwards to the activity's openFileChooser like the other callbacks.
                public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                    EWebviewActivity.this.openFileChooser(callback, acceptType, capture);
                }
            });
            // If the layout has no webviewLayout frame, or the content is not set yet, the view is
            // created but never attached to the screen.
            ViewGroup frame = findViewById(R.id.webviewLayout);
            if (frame != null) {
                frame.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return webView;
    }

    public void loadUrl(String url) {
        getWebView().loadUrl(url);
    }

    /** Hands a JSON message to the page's callEchatJs. */
    public void loadJSFun(String json) {
        // The JSON is pasted in unquoted as the call's argument text, so it must be a valid
        // JavaScript expression; for example {"a":1} becomes callEchatJs({"a":1}).
        callJs("callEchatJs(" + json + ")", null);
    }

    /** Hands a JSON message to the page's callEchatJsConnect. */
    public void loadJSConnectionFun(String json) {
        callJs("callEchatJsConnect(" + json + ")", null);
    }

    /** Calls the page's function with the given JSON argument. */
    public void exceJSFunction(String functionName, String params) {
        // params goes in verbatim, so several arguments can be passed as "1,2", and an empty
        // params gives functionName().
        callJs(functionName + "(" + params + ")", null);
    }

    /** Runs a script (a bare function name is called without arguments) in the page. */
    public void callJs(String script, ValueCallback<String> callback) {
        // Adds () only when the script does not already end in a parenthesis: "refresh" runs as
        // "refresh()", while "f(1)" stays as it is. A null script throws here.
        String js = script.endsWith(")") ? script : script + "()";
        // WebView expects this call on the main thread; the callback receives the script's result
        // as a JSON string, and null means the result is ignored.
        getWebView().evaluateJavascript(js, callback);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every url itself; a subclass returns true to take
        // a url over.
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form, used by newer web views, falls back to the string form, so a subclass
        // overrides just one of them.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * false tells the web view that no chooser was shown; an override that returns true must call
     * filePathCallback once, with null when the user cancels.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        return false;
    }

    /** The file chooser of old web views (before Android 5). */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before WebViewActivity.onDestroy dismisses the dialogs;
        // clearing the field keeps a later getWebView from handing out a destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
