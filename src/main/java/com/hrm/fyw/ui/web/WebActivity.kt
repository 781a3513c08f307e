/*
 * Hosts a web page and answers its file-chooser requests with photos. A caller passes "title" and
 * "url" extras through start, and initView reads them and registers this activity as the web
 * view's callback. When the page asks for files, the pending callback is stored and a
 * camera/gallery dialog appears. Each option first asks for permissions. A cancel answers the
 * stored callbacks with null through resetCallbacks. Back navigates inside the page history before
 * leaving, and destroying the activity destroys the web view.
 */
package com.hrm.fyw.ui.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.listener.EventRouter
import app.web.actions.CameraLaunchAction
import app.web.actions.CameraPermissionDeniedAction
import app.web.actions.GalleryLaunchAction
import app.web.actions.StoragePermissionDeniedAction
import util.ViewIds
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.X5FywWebView
import com.tencent.smtt.sdk.ValueCallback

/**
 * Shows a web page (extras "title" and "url") in the app's X5 web view. Pages that ask for a file
 * get the camera / gallery dialog; the chosen picture goes back to the page's callback.
 */
class WebActivity : BaseVMActivity<BaseViewModel>(), X5FywWebView.X5HandlerCallbacks {

    companion object {
        @JvmStatic
        fun start(context: Context?, title: String?, url: String?) {
            // The extra keys must match the ones initView reads.
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context?.startActivity(intent)
        }
    }

    /** Pending single-file chooser of the page (openFileChooser). */
    var callBack: ValueCallback<Uri>? = null

    /** Pending multi-file chooser of the page (onShowFileChooser). */
    var callBacks: ValueCallback<Array<Uri?>?>? = null

    /** Camera capture into cameraUri; the result (taken or not) goes to EventRouter. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val pickLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        EventRouter(this) as ActivityResultCallback<Boolean>
    )

    private lateinit var webView: X5FywWebView

    override fun initView() {
        super.initView()
        val title = intent.getStringExtra("title")
        findViewById<TextView>(ViewIds.tv_title).text = title
        findViewById<FrameLayout>(ViewIds.back).setOnClickListener { onBackPressed() }
        webView = findViewById(ViewIds.mWebView)
        // This activity is passed as the handler, so progress, title and chooser events come back
        // to the overrides below.
        webView.loadFywUrl(this, intent.getStringExtra("url"), this)
    }

    override fun onProgress(progress: Int) {
        val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.progress = progress
        // The bar stays visible below 100 and disappears once loading reports 100.
        progressBar.visibility = if (progress >= 100) View.GONE else View.VISIBLE
    }

    override fun getTitle(title: String?) {
        // The title given by the caller stays when there is one.
        val tvTitle = findViewById<TextView>(ViewIds.tv_title)
        if (tvTitle.text.isNullOrEmpty() && !title.isNullOrEmpty()) {
            tvTitle.text = title
        }
    }

    override fun getFiles(mUploadCallbackAboveL: ValueCallback<Array<Uri?>?>?) {
        // Stores the pending callback, which must be answered once, either with a picture or with
        // null through resetCallbacks.
        callBacks = mUploadCallbackAboveL
        chooseFile()
    }

    override fun getFile(mUploadMessage: ValueCallback<Uri>?) {
        callBack = mUploadMessage
        chooseFile()
    }

    private fun chooseFile() {
        // The three lambdas handle cancel, camera and gallery. Camera asks for camera and storage
        // permissions, gallery only for storage, and each passes its own granted and denied
        // actions.
        showCameraAndGalleryDialog(
            { onChooseCanceled() },
            {
                requestPermissionWithTip(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    "拍照需要获得相机和存储权限",
                    CameraLaunchAction(this),
                    CameraPermissionDeniedAction(this)
                )
            },
            {
                requestPermissionWithTip(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    "浏览相册需要获得存储权限",
                    GalleryLaunchAction(this),
                    StoragePermissionDeniedAction(this)
                )
            }
        )
    }

    /**
     * Answers the page's pending choosers with nothing, so the page can ask again.
     */
    fun resetCallbacks() {
        // Both kinds are answered and nulled, since a request sets only one of them. Nulling
        // prevents a second answer to the same callback.
        callBack?.onReceiveValue(null)
        callBack = null
        callBacks?.onReceiveValue(null)
        callBacks = null
    }

    fun onChooseCanceled() {
        resetCallbacks()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Guards against back being pressed before initView assigned the web view.
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            // The web view is destroyed only if initView created it.
            webView.destroy()
        }
        super.onDestroy()
    }

    override fun canSwipe(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.activity_web

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java
}
