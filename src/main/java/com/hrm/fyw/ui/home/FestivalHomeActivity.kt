/*
 * Festival greeting screen with a header and a benefit list, opened through start. In normal mode
 * initView shows titleName, and loadData asks the view model for the header and the list of the
 * festival in name; the two FestivalHomeObserver instances registered in initData receive the
 * results. In message mode name holds a JSON object instead. initView parses it to fill the header
 * and the score directly, then posts titleName on the CHANGESTATUS bus; no requests are made and
 * onResume never reloads. showHeader applies colors only when they are seven characters long.
 */
package com.hrm.fyw.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ActionDispatcher
import app.home.listeners.FestivalHomeObserver
import app.listener.EventRouter
import app.ui.adapter.FestivalListAdapter
import app.util.CommonUtils
import util.ViewIds
import app.util.DaoUtilsKt.getUserBean
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.shape.SuperTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.FestivalListBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.ui.web.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

class FestivalHomeActivity : BaseVMActivity<HomeViewModel>() {
    /**
     * In normal mode this is the festival key sent to the view model; in message mode it is JSON
     * text of header fields. It is also appended to the history URL.
     */
    private lateinit var name: String
    private lateinit var titleName: String
    lateinit var adapter: FestivalListAdapter
    /**
     * Set from the isMsgFrom extra in initView; it selects message mode.
     */
    private var isMsgFrom = false
    var datas = mutableListOf<FestivalListBean>()
    /**
     * Starts true so the first onResume does not call loadData() again after initView(). After any
     * onPause, the next onResume reloads, except in message mode.
     */
    private var resumed = true

    fun loadData() {
        //设置状态
        findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.LOADING)
        if (CommonUtils.isNetworkAvailable(this)) {
            mViewModel.getFestivalHeader(name)
            mViewModel.getFestivalList(name)
        } else {
            showToast(R.string.network_error)
            findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.NO_NETWORK)
        }
    }


    override fun initData() {
        super.initData()
        // Header and list each get their own observer, told apart by the second argument: 0 for
        // the header, 1 for the list.
        mViewModel.mFestivalHeader.observe(this, FestivalHomeObserver(this, 0))
        mViewModel.mFestivalList.observe(this, FestivalHomeObserver(this, 1))
    }

    override fun initView() {
        super.initView()
        isMsgFrom = intent.getBooleanExtra("isMsgFrom", false)
        findViewById<FywTextView>(ViewIds.tv_name).text = "亲爱的" + getUserBean()?.realName
        // Both extras must be present, as start always puts them; a launch without them throws
        // here.
        name = intent.getStringExtra("name")!!
        titleName = intent.getStringExtra("titleName")!!
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(this)
        adapter = FestivalListAdapter(intent.getStringExtra("titleName")!!)
        adapter.bindToRecyclerView(findViewById(ViewIds.rv))
        adapter.onItemClickListener =
            ActionDispatcher.KIND_5
        if (!isMsgFrom) {
            findViewById<FywTextView>(ViewIds.tv_title).text = titleName
            //加载列表数据
            loadData()
        } else {
            findViewById<FywTextView>(ViewIds.tv_title).text = "消息详情"
            findViewById<SuperTextView>(ViewIds.tv_score).visibility = View.VISIBLE
            findViewById<SuperTextView>(ViewIds.tv_history).visibility = View.GONE
            try {
                // Missing keys give empty strings from optString, so showHeader then skips both
                // colors; a name that is not valid JSON is caught below and leaves the header
                // unfilled.
                val jsonObject = JSONObject(name)
                val customerBlessing =
                    jsonObject.optString("customerBlessing")
                val backgroundColor =
                    jsonObject.optString("backgroundColor")
                val fontColor = jsonObject.optString("fontColor")
                val headPicUrl = jsonObject.optString("headPicUrl")     //头像URL
                val tradeAmount = jsonObject.optString("tradeAmount")
                showHeader(
                    customerBlessing, headPicUrl, fontColor, backgroundColor
                )
                findViewById<SuperTextView>(ViewIds.tv_score).text = "积分+" + tradeAmount
                // Posted only after the header is shown; any failure above skips this post.
                LiveEventBus.get<Any>("CHANGESTATUS").post(titleName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<FrameLayout>(ViewIds.back).setOnClickListener(
            BackClickListener(300, findViewById<FrameLayout>(ViewIds.back), this)
        )
        findViewById<SuperTextView>(ViewIds.tv_history).setOnClickListener(
            HistoryClickListener(
                300,
                findViewById<SuperTextView>(ViewIds.tv_history), this
            )
        )

        //设置点击超链接回调
        findViewById<LoadingLayout>(ViewIds.statusLayout).apply {
            setOnReloadListener(EventRouter(this@FestivalHomeActivity))
            setErrorText("请求数据失败")
        }
    }

    fun showHeader(
        customerBlessing: String,
        headPicUrl: String,
        fontColor: String,
        backgroundColor: String
    ) {
        // Marks the status layout SUCCESS, which also happens in message mode where loadData never
        // ran.
        findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.SUCCESS)
        //加载（改变）标题数据
        findViewById<SuperTextView>(ViewIds.tv_bless)
            .setText("$customerBlessing\n\n" + getUserBean()?.customerName)
        ImageLoaderHelper.loadFrescoNetImg(
            findViewById<SimpleDraweeView>(ViewIds.iv_header), headPicUrl, 980, 980
        )
        // A color is applied only for a seven-character value such as #3195FA, the #RRGGBB form
        // Color.parseColor reads; a short value like #FFF, or an empty one, is skipped.
        if (fontColor.length == 7) {
            findViewById<SuperTextView>(ViewIds.tv_bless).setTextColor(Color.parseColor(fontColor))
            findViewById<FywTextView>(ViewIds.tv_name).setTextColor(Color.parseColor(fontColor))
            // The list items take the font color only in message mode.
            if (isMsgFrom) adapter.setColor(fontColor)
        }
        if (backgroundColor.length == 7) {
            findViewById<LoadingLayout>(ViewIds.statusLayout).setBackgroundColor(
                Color.parseColor(
                    backgroundColor
                )
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_festival_home

    override fun providerVMClass(): Class<HomeViewModel> = HomeViewModel::class.java

    companion object {

        fun start(
            context: Context?,
            name: String,
            title: String,
            isMsgFrom: Boolean = false,
            isRead: Boolean = false
        ) {
            val intent = Intent(context, FestivalHomeActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("isMsgFrom", isMsgFrom)
            intent.putExtra("isRead", isRead)
            intent.putExtra("titleName", title)
            // With a null context no activity is started.
            context?.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause arms the next onResume to reload.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // Each reload resets the status layout to LOADING when the screen comes back.
        if (!resumed && !isMsgFrom)
            loadData()
    }

    /**
     * 返回键
     */
    class BackClickListener(
        private val interval: Long, //最少间隔
        private val clickedView: View, //被点击的View
        private val activity: FestivalHomeActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Same 300 ms debounce as the back button of the festival list screen, keyed on the
            // last-click time shared through CommonUtils.
            if ((currentTime - CommonUtils.getLastClickTime() > interval) || clickedView is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                activity.finish()
            }
        }
    }

    /**
     * 历史记录
     */
    class HistoryClickListener(
        private val interval: Long, //最少间隔
        private val clickedView: View, //被点击的View
        private val activity: FestivalHomeActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - CommonUtils.getLastClickTime() > interval) || clickedView is Checkable) {
                CommonUtils.setLastClickTime(currentTime)
                // The history button is hidden in message mode, so name here is the festival key
                // rather than JSON.
                WebActivity.start(
                    activity,
                    "历史记录",
                    "https://fg.company.example/wx/index.html#/myorder?source=app&type=" + activity.name
                )
            }
        }
    }
}
