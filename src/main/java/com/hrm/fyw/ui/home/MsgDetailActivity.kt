/*
 * Shows one message in one of three layouts chosen from its title: a points-trade layout, a
 * recharge layout, or a general layout. The general layout is also used whenever filling a
 * structured layout throws. initView hides all three containers, then either renders the message
 * from the "data" extra at once or, when "notify" is true, asks the view model for it by the "id"
 * extra. The general layout can add a welfare-page link, an attachment download with progress in
 * tvDown, and a picture list. Every click handler shares CommonUtils.lastClickTime as a 300 ms
 * debounce.
 */
package com.hrm.fyw.ui.home

import android.Manifest
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.api.FileDownloader
import app.clockin.calendar.LiveDataObserver
import listeners.ItemSelectionHandler
import app.msg.ActivityMsgDetailBinding
import app.util.CommonUtils
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.listener.DownLoadPicListener
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.social.SocialDocViewModel
import com.hrm.fyw.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shizhefei.view.largeimage.LargeImageView
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import java.io.File
import kotlinx.android.synthetic.main.activity_msg_detail.*
import org.json.JSONObject

/**
 * Keeps the rendered message in msgBean and the download target in file; providerVMClass tells the
 * base class which view model to create.
 */
class MsgDetailActivity : BaseVMActivity<SocialDocViewModel>() {

    companion object {

        /**
         * Passed to the ItemSelectionHandler that observes mShouldShowDialog; the mIsNeedMaterial
         * observer is given 1 instead.
         */
        const val NONE = 0
    }

    /**
     * Null until initView reads it from the intent; showMessageDetail does nothing while it is
     * null, and onDestroy checks it before posting the read-status event.
     */
    var msgBean: MsgBean? = null
    /**
     * Assigned only in the permission-granted callback before the download starts; the progress
     * callback reads it to open the finished file.
     */
    lateinit var file: File

    /**
     * Expects bean.content to be a JSON object; a JSONException from the constructor reaches
     * showMessageDetail, which then switches to the general layout.
     */
    private fun showRechargeDetail(bean: MsgBean) {
        tv_title_recharge.text = bean.title
        tv_time_recharge.text = CommonUtils.formatTtime(bean.sendTime)
        val json = JSONObject(bean.content)
        // optString gives an empty string for a missing key, so an amount of "50" shows as "50.00"
        // and a missing one as ".00".
        tv_score_value_recharge.text = json.optString("RechargeAmount") + ".00"
        tv_score_recharge_account_value.text = json.optString("RechargeAccount")
        tv_score_name_value_recharge.text = json.optString("RechargeProduct")
        tv_score_order_value_recharge.text = json.optString("MerchantOrderNo")
        // Only titles containing "成功" get a clickable remark that downloads and shows PictureUrl;
        // other titles show the remark with a prefix and no click action.
        if (bean.title.contains("成功")) {
            tv_extra_recharge.text = json.optString("Remark")
            tv_extra_recharge.setTextColor(resources.getColor(R.color.color_3c85ed))
            tv_extra_recharge.setOnClickListener {
                // ignore repeated clicks within 300 ms
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is updated only when a click passes, so a second click 200 ms
                // after the first is dropped; a view that implements Checkable skips the time
                // check.
                if (currentTimeMillis - CommonUtils.lastClickTime > 300L || tv_extra_recharge is Checkable) {
                    CommonUtils.lastClickTime = currentTimeMillis
                    showLoading()
                    // Loading is dismissed in both callbacks; a successful call with a null file
                    // shows nothing further.
                    ImageLoaderHelper.downloadPic(this, json.optString("PictureUrl"), object : DownLoadPicListener{
                        override fun fail() {
                            dismissLoading()
                        }

                        override fun success(file: File?) {
                            dismissLoading()
                            file?.let {
                                val loadView: View = View.inflate(this@MsgDetailActivity, R.layout.layout_recharge_succress, null)
                                val iv = loadView.findViewById<LargeImageView>(R.id.iv)
                                val tvKnow = loadView.findViewById<TextView>(R.id.tv_know)
                                iv.setImage(FileBitmapDecoderFactory(it))
                                // The dialog is the screen width minus 30 dp; on a 1080 px screen
                                // where dp2px returns 90, it is 990 px wide.
                                val dialog = BaseDialog.with(this@MsgDetailActivity)
                                    .setView(loadView)
                                    .setWidth(CommonUtils.getScreenWidth(this@MsgDetailActivity) - CommonUtils.dp2px(this@MsgDetailActivity, 30).toInt())
                                    .create().show()
                                // Uses the same shared debounce time as every other click handler
                                // in this screen.
                                tvKnow.setOnClickListener {
                                    val clickTime = System.currentTimeMillis()
                                    if (clickTime - CommonUtils.lastClickTime > 300L || tvKnow is Checkable) {
                                        CommonUtils.lastClickTime = clickTime
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                    })
                }
            }
        } else {
            tv_extra_recharge.text = "备注：" + json.optString("Remark")
        }
    }

    /**
     * sendTime and TradeTime are expected as date, "T", then time with an optional fraction, so
     * "<date>T10:20:30.500" shows as "<date>  10:20:30".
     */
    private fun showShopDetail(bean: MsgBean) {
        // A sendTime without a T leaves tv_time_shop unchanged, while a TradeTime without a T
        // makes split[1] throw, which the caller catches.
        if (bean.sendTime.contains("T", true)) {
            val split = bean.sendTime.split("T", ignoreCase = true)
            tv_time_shop.text = split[0] + "  " + split[1].split(".")[0]
        }
        tv_title_shop.text = bean.title
        val json = JSONObject(bean.content)
        val tradeTime = json.optString("TradeTime")
        val split = tradeTime.split("T", ignoreCase = true)
        tv_score_time_value.text = split[0] + "  " + split[1].split(".")[0]
        tv_score_other_value.text = json.optString("CustomerName")
        tv_score_type_value.text = json.optString("TradeType")
        tv_extra.text = "备注：" + json.optString("Remark")
        tv_score_remain_value.text = CommonUtils.thousand(json.optString("BlancePoints").toDouble())+"积分"
        // Only an exact title match is shown as a deduction with a minus sign; every other points
        // title is shown as an addition.
        if (bean.title == "泛员积分消费通知") {
            tv_score_change.text = "-" + CommonUtils.thousand(json.optString("TradeAmount").toDouble())
            tv_score_change.setTextColor(resources.getColor(R.color.color_07c160))
        } else {
            tv_score_change.text = "+" + CommonUtils.thousand(json.optString("TradeAmount").toDouble())
            tv_score_change.setTextColor(resources.getColor(R.color.colorAccent))
        }
    }

    /**
     * Set true by the first progress callback that is not done, and cleared on completion or
     * failure; while it is true, a click on llDown only shows a toast.
     */
    private var isDownloading = false

    /**
     * Checks the points keyword before the recharge keyword, so a title containing both uses the
     * points layout.
     */
    fun showMessageDetail() {
        msgBean?.let {
            if (it.title.contains("泛员积分")) {
                shop.visibility = View.VISIBLE
                // Any exception while filling the points layout hides it and shows the title, raw
                // content and time in the general layout instead.
                try {
                    showShopDetail(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    shop.visibility = View.GONE
                    social.visibility = View.VISIBLE
                    tv_title_msg.text = it.title
                    tv_content.text = it.content
                    tv_time.text = CommonUtils.formatTtime(it.sendTime)
                }
            } else if (it.title.contains("充值")) {
                recharge.visibility = View.VISIBLE
                try {
                    showRechargeDetail(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    recharge.visibility = View.GONE
                    social.visibility = View.VISIBLE
                    tv_title_msg.text = it.title
                    tv_content.text = it.content
                    tv_time.text = CommonUtils.formatTtime(it.sendTime)
                }
            } else {
                social.visibility = View.VISIBLE
                tv_title_msg.text = it.title
                tv_content.text = it.content
                tv_time.text = CommonUtils.formatTtime(it.sendTime)
                //福利领取通知
                if (it.title.contains("福利领取通知")) {
                    view.visibility = View.VISIBLE
                    tv_enter.visibility = View.VISIBLE
                    tv_enter.text = "点击进入领取页面"
                    tv_enter.setOnClickListener { _ ->
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - CommonUtils.lastClickTime > 300L || tv_enter is Checkable) {
                            CommonUtils.lastClickTime = currentTimeMillis
                            // The text before the first "福利领取通知" is passed as both arguments, so a
                            // title "X福利领取通知" opens the page with "X" twice.
                            val split = it.title.split("福利领取通知")
                            if (split.isNotEmpty()) {
                                FestivalHomeActivity.start(
                                    this@MsgDetailActivity,
                                    split[0],
                                    split[0]
                                )
                            }
                        }
                    }
                }
                // extParameters is parsed here and again below for PicUrls; a missing extData
                // object or key gives null or an empty string, which hides llDown.
                val atatchMentFileUrl =
                    JSONObject(it.extParameters).optJSONObject("extData")?.optString("AtatchMentFileUrl")
                if (!atatchMentFileUrl.isNullOrEmpty()) {
                    llDown.visibility = View.VISIBLE
                    llDown.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - CommonUtils.lastClickTime > 300L || llDown is Checkable) {
                            CommonUtils.lastClickTime = currentTimeMillis
                            if (isDownloading) {
                                showToast("正在下载请稍候")
                                return@setOnClickListener
                            }
                            // Both storage permissions are requested; the first lambda runs once
                            // they are granted and the second runs on denial.
                            requestPermissionWithTip(
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                "下载文件需要存储权限",
                                {
                                    if (!CommonUtils.isSDCardAvailable()) {
                                        showToast("存储空间异常")
                                        return@requestPermissionWithTip
                                    }
                                    // On Android 10 and above the file goes under
                                    // getExternalDownDir, otherwise under getAppStorageInSDCard,
                                    // named by getFileNameWithExt of the URL; a null directory
                                    // makes java.io.File use the name alone.
                                    file = if (CommonUtils.isAndroid10Above()) {
                                        File(
                                            CommonUtils.getExternalDownDir(this@MsgDetailActivity)?.absolutePath,
                                            CommonUtils.getFileNameWithExt(atatchMentFileUrl)
                                        )
                                    } else {
                                        File(
                                            CommonUtils.getAppStorageInSDCard(this@MsgDetailActivity)?.absolutePath,
                                            CommonUtils.getFileNameWithExt(atatchMentFileUrl)
                                        )
                                    }
                                    // Callbacks move to the UI thread through runOnUiThread
                                    // because they change views and isDownloading.
                                    FileDownloader().download(
                                        contentResolver, atatchMentFileUrl, file, object :
                                            FileDownloader.ProgressListener {

                                            override fun failed(errMsg: String?) {
                                                runOnUiThread {
                                                    isDownloading = false
                                                    tvDown.text = "下载失败"
                                                    showToast("下载失败")

                                                }
                                            }

                                            override fun onProgress(
                                                writeSize: Long,
                                                contentLength: Long,
                                                isDone: Boolean
                                            ) {
                                                // The percent is writeSize over contentLength as
                                                // floats, truncated: 512 of 2048 bytes shows "25%".
                                                // A contentLength of 0 gives NaN or Infinity, which
                                                // toInt turns into 0 or Int.MAX_VALUE.
                                                runOnUiThread {
                                                    if (isDone) {
                                                        isDownloading = false
                                                        tvDown.text = "下载成功"
                                                        showToast("下载成功")
                                                        // Opens the downloaded file as soon as the final
                                                        // callback reports done.
                                                        CommonUtils.openFileScanViewer(this@MsgDetailActivity,file)
                                                    } else {
                                                        isDownloading = true
                                                        tvDown.text =
                                                            "${(writeSize.toFloat() / contentLength.toFloat() * 100).toInt()}%"
                                                    }
                                                }
                                            }
                                        }
                                    )

                                },
                                {
                                    showToast("权限被拒绝无法下载")
                                })
                        }
                    }
                } else {
                    llDown.visibility = View.GONE
                }
                // PicUrls is parsed as a list of strings and bound to rv_pic, with one
                // layout_msg_detail_pic row per URL.
                val listInHolder = GsonUtils.parseJsonToList<String>(
                    JSONObject(
                        it.extParameters
                    ).optJSONObject("extData")?.optString("PicUrls"),
                    String::class.java
                )

                rv_pic.linear().setup {
                    addType<String>(R.layout.layout_msg_detail_pic)
                }.setModels(listInHolder)
            }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_msg_detail
    }

    override fun initView() {
        super.initView()
        // The generated binding supplies the state layout that shows the loading, content and
        // error states.
        val stateLayout = bindVDB<ActivityMsgDetailBinding>().state
        // All three containers start hidden, so showMessageDetail ends with exactly one of them
        // visible.
        social.visibility = View.GONE
        shop.visibility = View.GONE
        recharge.visibility = View.GONE

        // Without the "notify" flag the whole message arrives as a Parcelable extra; with it, only
        // an id is given and the message is fetched.
        if (!intent.getBooleanExtra("notify", false)) {
            msgBean = intent.getParcelableExtra("data")
            stateLayout.showContent()
            showMessageDetail()
        } else {
            stateLayout.onRefresh {
                if (CommonUtils.isNetworkAvailable(this@MsgDetailActivity)) {
                    // The "id" extra must be present in the notify case, because !! throws
                    // otherwise.
                    val id = intent.getStringExtra("id")!!
                    //获取消息对象
                    mViewModel.getMsgById(id)
                } else {
                    showToast(R.string.network_error)
                    stateLayout.showError()
                }
            }.showLoading()
        }

        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - CommonUtils.lastClickTime > 300L || back is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                finish()
            }
        }
        CommonUtils.setTitle(tv_title, "消息详情")

        // LiveData delivers its latest value to an observer added later, so registering these
        // after the fetch has started still receives its result.
        mViewModel.mShouldShowDialog.observe(
            this, ItemSelectionHandler(
                this, NONE
            )
        )
        // The fetched message reaches LiveDataObserver together with the state layout and this
        // activity.
        mViewModel.mMsgSingle.observe(this, LiveDataObserver(stateLayout, this))
        mViewModel.mIsNeedMaterial.observe(this, ItemSelectionHandler(this, 1))

    }

    override fun onDestroy() {
        // Only an unread message posts its guid on "CHANGESTATUS", and this happens before the
        // base class's onDestroy runs.
        if (msgBean != null && !msgBean!!.isRead) {
            LiveEventBus.get<String>("CHANGESTATUS").post(msgBean?.guid)
        }
        super.onDestroy()
    }

    override fun providerVMClass(): Class<SocialDocViewModel> = SocialDocViewModel::class.java

}
