/*
 * Shows a web page from the extra_brower_url intent extra in an AgentWeb view, exposing a
 * JavaScript bridge and handling download events. onCreate finishes at once when the URL is empty.
 * Otherwise it builds the web view and registers the bridge as "EchatJsBridge". The bridge also
 * receives activity results relayed by onActivityResult. A video-download receiver and a
 * new-message receiver live from onCreate to onDestroy, while the download-complete receiver is
 * registered in each onResume and unregistered in the matching onPause. jsParams is kept across
 * recreation through the saved-state bundle, and message ids reported by downloads are tracked in
 * a list.
 */
package com.landaria.echatsdk.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.echat.jzvd.JZVideoPlayer;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.core.EChatCore;
import com.landaria.echatsdk.receiver.DownloadCompleteReceiver;
import com.landaria.echatsdk.receiver.DownloadVideoReceiver;
import com.landaria.echatsdk.ui.base.BaseWebActivity;
import com.landaria.echatsdk.ui.common.CustomSettings;
import com.landaria.echatsdk.ui.common.DownloadManagerCallback;
import com.landaria.echatsdk.ui.common.EChatNoChatForwardMessageReceiver;
import com.landaria.echatsdk.ui.common.JavaScriptModeCallback;
import com.landaria.echatsdk.ui.common.NotChatJavaScriptBridge;
import com.landaria.echatsdk.ui.common.OnActivityResultCallback;
import com.landaria.echatsdk.ui.webview.AgentWeb;
import com.landaria.echatsdk.ui.webview.AgentWebConfig;
import com.landaria.echatsdk.ui.webview.DefaultWebClient;
import com.landaria.echatsdk.ui.webview.WebChromeClient;
import com.landaria.echatsdk.utils.LogUtils;

import java.util.ArrayList;

public class BrowserActivity extends BaseWebActivity implements DownloadManagerCallback, JavaScriptModeCallback {

    private static final String LOG_TAG = "EChatWeb";

    public AgentWeb agentWeb;

    private OnActivityResultCallback activityResultCallback;

    private Toolbar toolbar;

    /**
     * Comes from the intent extra in onCreate and is restored in onRestoreInstanceState. It is 0
     * when neither provides it.
     */
    private int jsParams = 0;

    private LinearLayout container;

    private DownloadVideoReceiver downloadVideoReceiver;

    private EChatNoChatForwardMessageReceiver forwardMessageReceiver;

    private DownloadCompleteReceiver downloadCompleteReceiver;

    /**
     * Page titles reach the toolbar here, and web console output is logged with its line and
     * source.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.iTag("DEBUG", consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is taken from the SDK core, so every browser page follows the configured
        // setting.
        setRequestedOrientation(EChatCore.getInstance().getScreenOrientation());
        setContentView(R.layout.echat_activity_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        container = (LinearLayout) findViewById(R.id.container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        downloadVideoReceiver = new DownloadVideoReceiver(this);
        // This receiver is registered through LocalBroadcastManager, so it only sees broadcasts
        // sent within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadVideoReceiver, new IntentFilter("com.echat.chat.action.DOWNLOAD_VIDEO"));

        String url = getIntent().getStringExtra("extra_brower_url");

        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            jsParams = getIntent().getIntExtra("extra_brower_js_params", 0);
            LogUtils.iTag(LOG_TAG, "Browser onCreate, url:" + url);
            // The chain receives the container with full-size layout params, the custom settings,
            // the chrome client above, the error page layout, strict security, ask mode for other
            // pages and finally the URL.
            agentWeb = AgentWeb.a(this)
                    .a(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .a()
                    .a(new CustomSettings(this))
                    .a(chromeClient)
                    .a(R.layout.echat_web_error_page, -1)
                    .a(AgentWeb.SecurityType.STRICT_CHECK)
                    .a(DefaultWebClient.OpenOtherPageWays.ASK)
                    .c()
                    .b()
                    .a()
                    .a(url);

            // The same object serves as the JavaScript bridge and as the activity-result callback,
            // so results of activities it starts come back to it.
            activityResultCallback = new NotChatJavaScriptBridge(this, agentWeb);
            agentWeb.j().a("EchatJsBridge", activityResultCallback);
            if (EChatCore.isLogEnabled()) {
                AgentWebConfig.a();
            }
            // The new-message receiver goes through the context and is paired with
            // unregisterReceiver in onDestroy.
            forwardMessageReceiver = new EChatNoChatForwardMessageReceiver(agentWeb);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.landaria.echatsdk.action.new_msg_received");
            registerReceiver(forwardMessageReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (downloadVideoReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadVideoReceiver);
                downloadVideoReceiver = null;
            }
            if (forwardMessageReceiver != null) {
                unregisterReceiver(forwardMessageReceiver);
                forwardMessageReceiver = null;
            }
            // The download-complete receiver was already unregistered in onPause, so only the
            // reference is dropped here.
            downloadCompleteReceiver = null;
        } catch (Exception e) {
        }

        // no web view is created when onCreate finished early without a url
        if (agentWeb != null) {
            agentWeb.b().c();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes first to the video player. If it does not consume the key, agentWeb gets it,
        // and only then does the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && JZVideoPlayer.backPress()) {
            return true;
        }
        if (agentWeb.a(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        agentWeb.b().b();
        // The catch lets pausing continue when the video player class cannot be loaded at runtime.
        try {
            JZVideoPlayer.releaseAllVideos();
        } catch (NoClassDefFoundError error) {
        }

        if (downloadCompleteReceiver != null) {
            unregisterReceiver(downloadCompleteReceiver);
        }

        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        jsParams = savedInstanceState.getInt("extra_brower_js_params");
    }

    @Override
    public void onResume() {
        agentWeb.b().a();

        // The receiver is created once and re-registered on every resume, matching the unregister
        // in each onPause.
        if (downloadCompleteReceiver == null) {
            downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadCompleteReceiver, intentFilter);

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("extra_brower_js_params", jsParams);
        super.onSaveInstanceState(outState);
    }

    /**
     * Duplicates are allowed. Passing a long to remove boxes it to a Long, so untrack removes one
     * matching id rather than using it as an index.
     */
    private final ArrayList<Long> messageIds = new ArrayList<>();

    @Override
    public boolean isTracked(long messageId) {
        return messageIds.contains(messageId);
    }

    @Override
    public void track(long messageId) {
        messageIds.add(messageId);
    }

    @Override
    public void untrack(long messageId) {
        messageIds.remove(messageId);
    }

    public static void launch(Context context, String url, int jsParams) {
        // A null context makes this a no-op.
        if (context != null) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("extra_brower_url", url);
            intent.putExtra("extra_brower_js_params", jsParams);
            context.startActivity(intent);
        }
    }

    @Override
    public int getJsMode() {
        return 1;
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    public int getJsParams() {
        return jsParams;
    }

}
