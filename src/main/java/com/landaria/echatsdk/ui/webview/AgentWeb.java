/*
 * Creates a WebView inside a new FrameLayout, adds that frame to a parent given by the caller, and
 * sets it up from a chain of small builder objects whose one-letter methods each take one step or
 * option. AgentBuilder takes the activity, IndicatorBuilder wraps the parent and layout params,
 * and CommonBuilder collects settings, chrome client, error layout and link handling.
 * CommonBuilder.b builds the AgentWeb, and PreAgentWeb.a(url) starts loading and returns it. The
 * built object hands out inner helpers that share its web view, one each for JavaScript
 * interfaces, lifecycle and page calls, and it uses the back key to go back through the page
 * history.
 */
package com.landaria.echatsdk.ui.webview;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A web view placed in a parent view, built step by step:
 * {@code AgentWeb.a(activity).a(parent, params).a().a(settings).a(chromeClient).a(errorLayout, id)
 * .a(securityType).a(openOtherPageWays).c().b().a().a(url)}.
 */
public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();

    /**
     * All views are built here, once, when CommonBuilder.b runs: the web view goes into the frame
     * first, then the hidden error view is added over it, and only then does the frame join the
     * parent.
     */
    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View errorView = null;
        // errorLayout 0, the value when it is never set, means no error view, and DefaultWebClient
        // then receives null.
        if (builder.errorLayout != 0) {
            // Inflated against the frame without attaching, so the layout's own params apply, and
            // then added to the frame explicitly.
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView);
            // reloadId -1, the default, makes the whole error layout the reload button; an id not
            // found in the layout gives null and no reload listener.
            final View reload = builder.reloadId == -1 ? errorView : errorView.findViewById(builder.reloadId);
            if (reload != null) {
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reloads the current page; this listener does not change the error
                        // view's visibility.
                        webView.reload();
                    }
                });
            }
        }
        // The frame joins the parent before settings apply and before any url loads.
        builder.parent.addView(frame, builder.layoutParams);
        // toSetting runs before bindAgentWebSupport, so the subclass receives an AgentWeb whose
        // web view is already configured.
        if (builder.settings != null) {
            builder.settings.toSetting(webView);
            // The downloader is set with a null listener, which leaves the web view with no
            // download listener.
            if (builder.settings instanceof WebListenerManager) {
                ((WebListenerManager) builder.settings).setDownloader(webView, null);
            }
            if (builder.settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) builder.settings).bindAgentWebSupport(this);
            }
        } else {
            // With no settings object, only JavaScript and DOM storage are turned on.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
        }
        // A chrome client is always set, a new default one when none was given.
        webView.setWebChromeClient(builder.chromeClient != null ? builder.chromeClient : new WebChromeClient());
        // DefaultWebClient receives the link-opening mode, the intercept flag and the error view,
        // or null when there is none.
        webView.setWebViewClient(new DefaultWebClient(activity, builder.openOtherPageWays,
                builder.interceptUnknownUrl, errorView));
    }

    /** Starts building an AgentWeb for the activity. */
    public static AgentBuilder a(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    /** The JavaScript interfaces of the page. */
    public JsInterfaceHolder j() {
        return jsInterfaceHolder;
    }

    /** Resume, pause and destroy of the web view, following the screen. */
    public WebLifeCycle b() {
        return webLifeCycle;
    }

    /** Calls into the page's JavaScript. */
    public JsAccessEntrace c() {
        return jsAccessEntrace;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    /** Back goes back in the page history while there is one; returns whether the key was used. */
    public boolean a(int keyCode, KeyEvent event) {
        // Only the back key with page history is consumed; otherwise false lets the activity
        // handle back itself, for example by finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The parent the web view is added to, with its layout params. */
        public IndicatorBuilder a(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            // Each step returns the next builder type, so the parent can only be given before the
            // other options.
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** Uses the default progress indicator. */
        public CommonBuilder a() {
            // Returns the shared CommonBuilder; no indicator option is stored.
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private WebChromeClient chromeClient;
        private int errorLayout;
        /**
         * -1 makes the whole error layout the reload target.
         */
        private int reloadId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder a(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder a(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        /** The layout shown when the main page fails, and the id of its reload view (-1: the whole layout). */
        public CommonBuilder a(int errorLayout, int reloadId) {
            // An errorLayout of 0 here turns the error view off even when a reloadId is given.
            this.errorLayout = errorLayout;
            this.reloadId = reloadId;
            return this;
        }

        public CommonBuilder a(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilder a(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Links the web view can't open are kept from it. */
        public CommonBuilder c() {
            // Can only be turned on; no method turns it back off.
            this.interceptUnknownUrl = true;
            return this;
        }

        /** Creates the web view. */
        public PreAgentWeb b() {
            // The AgentWeb is built at once, so the parent must be able to take a child at this
            // point.
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Returns itself and only continues the chain.
         */
        public PreAgentWeb a() {
            return this;
        }

        /** Loads the url. */
        public AgentWeb a(String url) {
            // Loading starts here, after the settings and both clients are in place.
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public class JsInterfaceHolder {
        /** Adds an object the page reaches under the name. */
        public JsInterfaceHolder a(String name, Object object) {
            // The platform's argument order is object first and name second, the reverse of this
            // method; pages usually see a newly added object only after the next page load.
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        /** Resume. */
        public void a() {
            // Timers are shared by all web views in the process, so resumeTimers and the
            // pauseTimers in b affect every web view, not just this one.
            webView.onResume();
            webView.resumeTimers();
        }

        /** Pause. */
        public void b() {
            webView.onPause();
            webView.pauseTimers();
        }

        /** Destroy. */
        public void c() {
            // The web view leaves its frame before destroy; the outer frame stays in the parent,
            // and the AgentWeb must not be used after this call.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    public class JsAccessEntrace {
        /**
         * Same as quickCallJs.
         */
        public void a(String function, String... params) {
            quickCallJs(function, params);
        }

        /** Calls function(params...) in the page; each param is passed as written (JSON). */
        public void quickCallJs(String function, String... params) {
            // Each param is pasted in as JavaScript text, so strings must arrive already quoted:
            // function show with params 1 and 'x' gives show(1,'x').
            StringBuilder js = new StringBuilder(function).append('(');
            // A null params array gives function().
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(params[i]);
            }
            // No result callback is passed, and the call has to run on the main thread like other
            // WebView calls.
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }
}
