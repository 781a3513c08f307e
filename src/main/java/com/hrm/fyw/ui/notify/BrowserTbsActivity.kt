/*
 * Shows a local document in an embedded TbsReaderView. start() launches it with the file path as
 * an extra. initView adds the reader to the content layout and opens the file only when preOpen
 * accepts its extension, using a temp folder under the external document directory. onDestroy
 * stops the reader, so tbsView must already be set by initView.
 */
package com.hrm.fyw.ui.notify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.util.CommonUtils
import util.ViewIds
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File

/**
 * 功能：用文档预览功能（X5浏览功能）
 */
class BrowserTbsActivity : BaseVMActivity<NotifyViewModel>(), TbsReaderView.ReaderCallback {

    companion object {
        /**
         * The path goes under the "path" key, which initView reads back.
         */
        fun start(path: String, ctx: Context) {
            val intent = Intent(ctx, BrowserTbsActivity::class.java)
            intent.putExtra("path", path)
            ctx.startActivity(intent)
        }
    }

    lateinit var tbsView: TbsReaderView

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(ViewIds.tv_title).text = "文件预览"
        findViewById<FywTextView>(ViewIds.tv_title).paint.isFakeBoldText = true
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener(BackClickListener(300, back, this))

        // This is null when the activity is started without that extra, and then the reader is
        // left empty.
        val path = intent.getStringExtra("path")
        //X5浏览功能
        tbsView = TbsReaderView(this, this)
        val rl = findViewById<RelativeLayout>(ViewIds.rl_content)
        rl.addView(tbsView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        if (path != null) {
            //获取扩展名
            val extension = path.substring(path.lastIndexOf(".") + 1)

            // If preOpen returns false, no file is opened and the screen stays blank.
            val bool = tbsView.preOpen(extension, false)
            if (bool) { //加载准备是否成功
                val dir = CommonUtils.getExternalDocDir(this)
                // When dir is null, File treats the child alone as the path, giving
                // "/TbsReaderTemp".
                val bsReaderTemp = File(dir?.absolutePath, "/TbsReaderTemp")
                if (!bsReaderTemp.exists()) {
                    bsReaderTemp.mkdirs()
                }
                //文件地址path，本地地址tempPath
                val bundle = Bundle()
                bundle.putString("filePath", path)
                bundle.putString("tempPath", bsReaderTemp.absolutePath)
                tbsView.openFile(bundle)
            }
        }
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader is stopped after the base class cleanup.
        tbsView.onStop()
    }

    override fun canSwipe(): Boolean {
        // Swipe-to-close is off for this screen.
        return false
    }

    override fun getLayoutResId() = R.layout.activity_notify_tbs_scan

    override fun providerVMClass() = NotifyViewModel::class.java



}
