/*
 * Configures a WebView and forwards its progress, title and file-picker events to an
 * X5HandlerCallbacks listener. It also routes link clicks and loads pages with user cookies
 * attached. Either loadFywUrl records currentUrl and calls init to install the settings, the JS
 * bridge and both clients. It then enables cookies, writes the user's fields as cookies and
 * finally loads the URL. currentUrl is shared with shouldOverrideUrlLoading, which compares link
 * hosts against it to decide whether navigation stays in this view.
 */
package com.hrm.fyw.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import app.util.DaoUtilsKt.getUserBean
import ui.callback.WebJsBridge
import com.hrm.fyw.ui.shop.ProductDetailActivity
import com.hrm.fyw.util.LoginUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLEncoder

@SuppressLint("SetJavaScriptEnabled")
class X5FywWebView : WebView {
    /**
     * The last URL loaded in this view. Its host decides whether a clicked link opens here or in
     * another app.
     */
    var currentUrl: String? = null
    /**
     * When this is null, each forwarded event is dropped through the safe call.
     */
    var x5HandlerInterface: X5HandlerCallbacks? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, privateBrowsing: Boolean) : super(context,privateBrowsing)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * Each call re-adds the bridge and replaces both clients, and both loadFywUrl variants call
     * it, so repeated loads repeat the setup.
     */
    fun init(){
        val settings = settings
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(false)
        settings.blockNetworkImage = false
        // mixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setGeolocationEnabled(true)
        // Page scripts reach the WebJsBridge under the global name "fyw".
        addJavascriptInterface(WebJsBridge(this, context), "fyw")
        // A scale of 1 percent is below the minimum, so the page opens at the smallest zoom the
        // view allows.
        setInitialScale(1)
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
                x5HandlerInterface?.onProgress(i)
            }

            override fun onReceivedTitle(webView: WebView?, s: String?) {
                super.onReceivedTitle(webView, s)
                x5HandlerInterface?.getTitle(s)
            }

            override fun onShowFileChooser(
                view: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>?>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                x5HandlerInterface?.getFiles(filePathCallback)
                // Returning true tells the engine the chooser is handled, which leaves invoking
                // the callback to the listener.
                return true
            }

            @SuppressLint("MissingPermission")
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                // This older single-file entry point hands the listener a callback that takes one
                // Uri, unlike the array form above.
                x5HandlerInterface?.getFile(uploadMsg)
            }
        })
        setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
            }

            override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                // Only a failed main-frame load is replaced by the bundled error page. Failed
                // images or scripts leave the current page shown.
                if (webResourceRequest?.isForMainFrame == true) {
                    webView?.loadUrl("file:///android_asset/h5_error.html");
                }
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                // Any certificate error stops the load, and the request never proceeds.
                sslErrorHandler?.cancel()
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                if(s != null  && !s.startsWith("tel:",true)){
                    // This check runs first, so inside ProductDetailActivity even same-host links
                    // leave the view.
                    if(context is ProductDetailActivity){
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(s)
                        context.startActivity(intent)
                    } else if(s.contains("https://www.landaria.com/visitor/mobile/chat.html?companyId=<COMPANY_ID>&echatTag=qiye")){
                        // The support chat link is not loaded. It starts the loginKf flow with the
                        // "welfare" tag instead.
                        LoginUtils.loginKf(context,"welfare")
                    } else if (Uri.parse(s).host != Uri.parse(currentUrl ?: s).host) {
                        // A link to another host opens in the system browser, away from the page's bridge and files.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(s)))
                    }else {
                        currentUrl = s
                        webView?.loadUrl(s)
                    }
                } else if (s != null) {
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(s)))
                }
                return true
            }
        })
    }

    fun syncCookies(url: String?, context: Context, cookieManager: CookieManager) {
        // Cookies are written only when a user bean exists. Empty fields are skipped, but openId
        // is always set for a present user.
        getUserBean()?.run {
            if (!customerName.isNullOrEmpty()) {
                setCookie(url, customerName, "CustomerName", cookieManager)
            }
            if (!realName.isNullOrEmpty()) {
                setCookie(url, realName, "RealName", cookieManager)
            }
            if (!idNumber.isNullOrEmpty()) {
                setCookie(url, idNumber, "IdNumber", cookieManager)
            }
            if (!customerId.isNullOrEmpty()) {
                setCookie(url, customerId, "CustomerId", cookieManager)
            }
            if (!employeeID.isNullOrEmpty()) {
                setCookie(url, employeeID, "UserId", cookieManager)
            }
            setCookie(url, "fyw", "openId", cookieManager)
        }
        // The sync runs even when no user exists, pushing stored cookies to the engine.
        CookieSyncManager.createInstance(context).sync()
    }

    fun setCookie(url:String?, value: String, name: String, cookieManager: CookieManager){
        val sb = StringBuilder()
        // The value is URL-encoded as UTF-8, so RealName "a b" becomes
        // "RealName=a+b;Domain=...;Path=/".
        sb.append(name).append("=").append(URLEncoder.encode(value,"UTF-8")).append(";").append("Domain=.webapp.example").append(";").append("Path=/")
        cookieManager.setCookie(url, sb.toString())
    }

    /**
     * This variant keeps any listener set earlier. currentUrl is set before init so the first link
     * click has a host to compare, and cookies are written before loadUrl so the first request
     * carries them.
     */
    fun loadFywUrl(context: Context, url: String) {
        currentUrl = url
        init()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        syncCookies(url, context, cookieManager)
        loadUrl(url)
    }

    fun loadFywUrl(context: Context, url: String?, x5HandlerInterface: X5HandlerCallbacks) {
        currentUrl = url
        // The listener is stored before init so the clients installed there forward to it from the
        // first event.
        this.x5HandlerInterface = x5HandlerInterface
        init()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        syncCookies(url, context, cookieManager)
        loadUrl(url)
    }

    interface X5HandlerCallbacks {
        fun onProgress(progress: Int)
        fun getTitle(title: String?)
        /**
         * Receives the multi-file callback from onShowFileChooser.
         */
        fun getFiles(mUploadCallbackAboveL: ValueCallback<Array<Uri?>?>?)
        /**
         * Receives the single-Uri callback from openFileChooser.
         */
        fun getFile(mUploadMessage: ValueCallback<Uri>?)
    }
}
