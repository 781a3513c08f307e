/*
 * Chooses, for each URL the web view is about to open, whether the web view loads it or another
 * app gets it, and shows or hides an error view. shouldOverrideUrlLoading lets http, https and
 * file URLs through, sends any other scheme down the path chosen by the OpenOtherPageWays value,
 * and falls back to interceptUnknownUrl when no app takes the link. onPageStarted hides errorView
 * and onReceivedError shows it, so each new load starts with the error view hidden; errorView may
 * be null.
 */
package com.landaria.echatsdk.ui.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) pages in the web view; other links (tel:, mailto:, app schemes) go to other apps
 * unless that is disallowed. A failed main page shows the error view.
 */
public class DefaultWebClient extends WebViewClient {

    /**
     * DERECT starts the other app at once, ASK first shows a dialog with the URL, and DISALLOW
     * never starts another app.
     */
    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }

    private final Activity activity;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownUrl;
    private final View errorView;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownUrl, View errorView) {
        this.activity = activity;
        this.ways = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.errorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load these URLs itself.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        // Returns true straight away, so the web view does not load the URL; the app is started
        // only if OK is pressed, and a missing handler is ignored.
        if (ways == OpenOtherPageWays.ASK) {
            final Uri target = Uri.parse(url);
            new AlertDialog.Builder(activity)
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        // Reached only for DERECT here.
        if (ways != OpenOtherPageWays.DISALLOW) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException e) {
                // No app handles the scheme: true drops the URL, false lets the web view try to
                // load it.
                return interceptUnknownUrl;
            }
        }
        // DISALLOW ends here.
        return interceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        // Hiding on every page start clears the error from an earlier failed load when a retry
        // begins.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only an error whose failing URL matches the web view's current URL shows the error view;
        // errors for any other URL are ignored.
        if (errorView != null && failingUrl != null && failingUrl.equals(view.getUrl())) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
