/*
 * Configures the chat WebView's settings and routes its downloads to an external browser. The host
 * Activity must implement JavaScriptModeCallback, and getJsMode forwards to it. The Activity is
 * held through a weak reference, so once it is collected the mode reads as 0 and every flag test
 * fails. toSetting runs the base setup first and then enables file-URL access only when bit 8 of
 * that mode is set. Every download is logged and its URL passed to openBrowser, which starts a
 * chooser limited to browsable activities.
 */
package com.landaria.echatsdk.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Browser;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.landaria.echatsdk.ui.webview.AbsAgentWebSettings;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.ui.webview.IAgentWebSettings;
import com.landaria.echatsdk.ui.webview.WebListenerManager;
import com.landaria.echatsdk.utils.LogUtils;
import com.landaria.echatsdk.utils.ToastUtils;
import com.landaria.echatsdk.utils.privacy.I18nUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * Serves both as the WebView settings object and as its own JavaScriptModeCallback, answering
 * getJsMode on behalf of the Activity.
 */
public class CustomSettings extends AbsAgentWebSettings implements JavaScriptModeCallback {

    private static final String logTag = "EChatWeb";
    public static final Pattern URI_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|chrome|javascript):)(.*)");
    private WebSettings webSettings;
    /**
     * Weak, so these settings do not keep the Activity alive; getActivity returns null once it is
     * gone.
     */
    private WeakReference<Activity> activityRef = null;

    public CustomSettings(Activity activity) {
        super();
        // Rejects Activities that cannot supply a JS mode, because getJsMode casts the Activity to
        // JavaScriptModeCallback.
        if (!(activity instanceof JavaScriptModeCallback)) {
            throw new UnsupportedOperationException("must implements JavaScriptModeCallback");
        }
        activityRef = new WeakReference<>(activity);
    }

    private Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    @Override
    public void bindAgentWebSupport(AgentWeb agentWeb) {
        // Stores the AgentWeb in the inherited mAgentWeb field.
        this.mAgentWeb = agentWeb;
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // The base configuration must run before the flag check, so these two settings are applied
        // on top of it.
        super.toSetting(webView);
        webSettings = webView.getSettings();
        // Tests a single bit, e.g. mode 9 (8|1) turns both file-URL permissions on, while mode 4
        // leaves them at their defaults.
        if (hasFlag(8)) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        return this;
    }

    @Override
    public int getJsMode() {
        // Returns 0 once the Activity is collected, which clears every flag.
        if (getActivity() != null)
            return ((JavaScriptModeCallback) getActivity()).getJsMode();
        else
            return 0;
    }

    private boolean hasFlag(int flag) {
        return (flag & getJsMode()) != 0;
    }

    @Override
    public int getJsParams() {
        return 0;
    }


    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        // Registers a listener that logs each download request and opens its URL through
        // openBrowser with the current Activity.
        return super.setDownloader(webView, new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.iTag(logTag,String.format("%s - %s - %s - %s -%s ", url, userAgent, contentDisposition, mimetype, contentLength));
                openBrowser(getActivity(),url);
            }
        });
    }

    /**
     * 第三方浏览器打开
     */
    public void openBrowser(Context context, final String url) {
        try {
            // URI_INTENT_SCHEME accepts both "intent:" URIs and plain URLs, and a malformed one
            // throws into the catch below.
            Intent intent = Intent.parseUri(url
                    , Intent.URI_INTENT_SCHEME);

            // The browsable category and the cleared component keep the parsed intent from naming
            // a specific app component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(null);

            // The selector, when present, gets the same restriction because it decides which
            // activities can match.
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(Intent.CATEGORY_BROWSABLE);
                selector.setComponent(null);
            }
            // Tells the browser which app launched the URL.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            // If no activity can handle the intent, a toast asks for a browser to be installed and
            // nothing is launched.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, I18nUtils.getInstance(context).getString("choose_browser")));
            } else {
                ToastUtils.showShort(I18nUtils.getInstance(context).getString("please_install_browser"));
                LogUtils.e("not install browser");
            }
        } catch (Exception e) {
            // A null context also ends here, since getPackageName throws, so failures are only
            // logged.
            LogUtils.eTag(logTag, "Open Browser url: " + url, e);
        }
    }

}
