/*
 * Home tab: a RecyclerView of home components under one inflated header holding the banner pager,
 * the app grid, the score and order cards and the latest messages. onFragmentFirstVisible builds
 * these views, registers a HomeObserver with its own kind number for each LiveData or LiveEventBus
 * key, plus LiveDataObserver for the score, fills the app grid from the local database, then
 * starts an automatic refresh. onRefresh fires every network request at once, and the results come
 * back through those observer objects, which receive this fragment. Header views live in nullable
 * fields because they exist only after the header is inflated.
 */
package app.clockin.calendar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.ClickRouter
import app.ui.adapter.BannerAdapter
import app.ui.adapter.HomeCategoryAdapter
import app.ui.adapter.MsgAdapter
import app.ui.adapter.ShopHomeComponentAdapter
import app.util.CommonUtils
import app.util.DaoUtilsKt
import util.ViewIds
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.rollviewpager.RollPagerView
import com.ck.baseresoure.view.rollviewpager.hintview.ColorPointHintView
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.ChildHomeBean
import com.hrm.fyw.model.bean.HomeClassifyBean
import com.hrm.fyw.model.bean.MsgBean
import com.hrm.fyw.model.bean.PopHomeBean
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.ui.home.HomeViewModel
import com.hrm.fyw.ui.home.MainActivity
import com.hrm.fyw.ui.shop.OrderListActivity
import com.hrm.fyw.ui.web.WebActivity
import com.hrm.fyw.util.Constants
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Calendar

/**
 * 首页：轮播图、首页应用、积分与订单、最新消息、首页组件。
 * Pull-to-refresh reloads everything; the shared HomeObserver/LiveDataObserver apply the results.
 */
class HomeFragment : BaseFragment<HomeViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val DEFAULT_VALUE = 0

        /** The static form the Java listeners call. */
        @JvmStatic
        fun go2OrderList(fragment: HomeFragment, index: Int) {
            // Delegates to the instance method, so Java listener classes can call it with the
            // fragment they hold.
            fragment.go2OrderList(index)
        }
    }

    /** Banners shown by [vp_roll]; the adapter reads this list. */
    @JvmField
    var datasBanner: MutableList<BannerBean> = mutableListOf()
    lateinit var homeBannerAdapter: BannerAdapter
    /**
     * Set in initBanner during first visibility; onResume and onPause check isInitialized because
     * they can run before that.
     */
    lateinit var vp_roll: RollPagerView

    /** Apps shown on the home page (every group's entries with inHome). */
    lateinit var adapterHomeCategory: HomeCategoryAdapter

    /** At most two latest messages. */
    var datas: MutableList<MsgBean> = mutableListOf()
    /**
     * Adapter of the message list inside the header, not of the main component list.
     */
    lateinit var adapterInner: MsgAdapter

    /** The home components list; the header views sit above it. */
    lateinit var adapterComponent: ShopHomeComponentAdapter

    /** Null until the score request succeeds; then the order statistics are requested too. */
    @JvmField
    var scoreDetailBean: ScoreDetailBean? = null

    /** Error code of the last failed score request (5000 = timed out). */
    @JvmField
    var serverCode = 0

    /**
     * These header views are null until initCategoryAndCards looks them up, so code reading them
     * has to null-check.
     */
    var tvScoreRemain: TextView? = null
    var ivEye: ImageView? = null
    var tvGetNum: TextView? = null
    var tvFinishNum: TextView? = null
    var tvMsgNum: TextView? = null
    var tvRead: TextView? = null
    var tvNoMsg: TextView? = null

    /** The popup with popupRules 0 shows once per fragment instance. */
    var hasGetPop = false
    /**
     * Today's date taken once at first visibility; the month is one-based, so March is 3 where
     * Calendar.MONTH gives 2.
     */
    var currentYear = 0
    var currentMonth = 0
    var currentDay = 0

    /**
     * Private LiveData handed to getPop so the popup result arrives here and is applied by
     * HomeObserver kind 3.
     */
    private val popHomeBean = MutableLiveData<PopHomeBean>()

    override fun layoutRes(): Int = R.layout.fragment_home

    override fun providerVMClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun onFragmentFirstVisible() {
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        // The spacer takes the status bar height so content starts below it.
        val offSet = requireView().findViewById<View>(ViewIds.view_offset)
        val layoutParams = offSet.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext)
        offSet.layoutParams = layoutParams

        // Inflated without a parent; it becomes the component adapter's header, so the whole page
        // scrolls as one list.
        val headView = View.inflate(mContext, R.layout.layout_home_header, null)
        initBanner(headView)
        initCategoryAndCards(headView)

        val rv = requireView().findViewById<RecyclerView>(ViewIds.rv)
        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapterComponent = ShopHomeComponentAdapter(true)
        adapterComponent.setOnItemClickListener(RouteClickListener(this))
        adapterComponent.bindToRecyclerView(rv)
        // Header and empty view are shown together, so the header stays visible when there are no
        // components.
        adapterComponent.setHeaderAndEmpty(true)
        adapterComponent.addHeaderView(headView)
        adapterComponent.setEmptyView(R.layout.list_status_layout, rv.parent as ViewGroup)
        // The empty view gets zero height so an empty component list adds no space under the
        // header.
        adapterComponent.emptyView.layoutParams.height = 0

        requireView().findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)

        // The kind number picks what each HomeObserver does with its value; kinds 0, 2 and 4 to 7
        // follow view model data, 3 the popup, and 1 and 8 to 10 events posted by other screens.
        mViewModel.mBannerList.observe(this, HomeObserver(this, 0))
        mViewModel.mBindDevice.observe(this, HomeObserver(this, 2))
        popHomeBean.observe(this, HomeObserver(this, 3))
        mViewModel.mMsgList.observe(this, HomeObserver(this, 4))
        mViewModel.mOrderStatisticList.observe(this, HomeObserver(this, 5))
        mViewModel.mHomeComponent.observe(this, HomeObserver(this, 6))
        mViewModel.mUnReadCount.observe(this, HomeObserver(this, 7))
        mViewModel.mScoreDetailBean.observe(this, LiveDataObserver(this, mViewModel))
        LiveEventBus.get("list_category_to_activity").observe(this, HomeObserver(this, 1))
        LiveEventBus.get("core_onrefresh").observe(this, HomeObserver(this, 8))
        LiveEventBus.get("CHANGESTATUS").observe(this, HomeObserver(this, 9))
        LiveEventBus.get("home_category_onrefresh").observe(this, HomeObserver(this, 10))

        // The app grid comes from the local database and does not wait for the network;
        // autoRefreshLayout then starts the spinner, which calls onRefresh.
        initHomeCategories()
        autoRefreshLayout()
    }

    private fun initBanner(headView: View) {
        vp_roll = headView.findViewById(ViewIds.vp_roll)
        vp_roll.setHintView(
            ColorPointHintView(
                mContext, mContext.resources.getColor(R.color.white),
                mContext.resources.getColor(R.color.color_e2e2e2)
            )
        )
        // BannerClickListener serves three sources by kind: 0 for banners, 1 for the app grid, 2
        // for the message list.
        vp_roll.setOnItemClickListener(BannerClickListener(this, 0))
        homeBannerAdapter = BannerAdapter(mContext, datasBanner, R.layout.banner_shop_item, vp_roll)
        vp_roll.setAdapter(homeBannerAdapter)
    }

    private fun initCategoryAndCards(headView: View) {
        val rvHome = headView.findViewById<RecyclerView>(ViewIds.rv_home)
        // Four columns; nested scrolling is off because the grid sits inside the scrolling header.
        rvHome.layoutManager = GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        rvHome.isNestedScrollingEnabled = false
        adapterHomeCategory = HomeCategoryAdapter()
        adapterHomeCategory.bindToRecyclerView(rvHome)
        adapterHomeCategory.setOnItemClickListener(BannerClickListener(this, 1))

        // 积分与订单
        tvScoreRemain = headView.findViewById(ViewIds.tv_score_remain)
        ivEye = headView.findViewById(ViewIds.iv_eye)
        tvGetNum = headView.findViewById(ViewIds.tv_get_num)
        tvFinishNum = headView.findViewById(ViewIds.tv_finish_num)
        val flEye = headView.findViewById<FrameLayout>(ViewIds.fl_eye)
        flEye.setOnClickListener(ClickRouter(this))
        val tvScore = headView.findViewById<TextView>(ViewIds.tv_score)
        tvScore.setOnClickListener(ScoreClickListener2(300L, tvScore, this, headView))
        val ivWait = headView.findViewById<ImageView>(ViewIds.iv_wait)
        ivWait.setOnClickListener(OrderListClickListener(300L, ivWait, this))
        val ivWaitGet = headView.findViewById<ImageView>(ViewIds.iv_wait_get)
        ivWaitGet.setOnClickListener(PendingOrderClickListener(300L, ivWaitGet, this))
        val ivFinish = headView.findViewById<ImageView>(ViewIds.iv_finish)
        ivFinish.setOnClickListener(DebouncedClickListener(300L, ivFinish, this))

        // 最新消息
        tvMsgNum = headView.findViewById(ViewIds.tv_msg_num)
        tvRead = headView.findViewById(ViewIds.tv_read)
        tvNoMsg = headView.findViewById(ViewIds.tv_no_msg)
        val clMsg = headView.findViewById<ConstraintLayout>(ViewIds.cl_msg)
        clMsg.setOnClickListener(MsgActivityClickListener(300L, clMsg, this))
        val tvMore = headView.findViewById<TextView>(ViewIds.tv_more)
        tvMore.setOnClickListener(MsgEntryClickListener(300L, tvMore, this))
        val rvMsg = headView.findViewById<RecyclerView>(ViewIds.rv_msg)
        rvMsg.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvMsg.isNestedScrollingEnabled = false
        adapterInner = MsgAdapter(R.layout.item_msg_list)
        adapterInner.bindToRecyclerView(rvMsg)
        adapterInner.setOnItemClickListener(BannerClickListener(this, 2))
    }

    /**
     * Shows the apps of the home group (the first of Constants.HOME_CATEGORY_ID), in stored order,
     * then 全部. With nothing stored yet the default groups are written first.
     */
    fun initHomeCategories() {
        // With no stored groups the defaults are written one by one and read back, so the grid
        // always shows what the database holds.
        var groups = DaoUtilsKt.getHomeClassifyListDB()
        if (groups.isNullOrEmpty()) {
            for (group in defaultCategories()) {
                DaoUtilsKt.addHomeClassify(group)
            }
            groups = DaoUtilsKt.getHomeClassifyListDB()
        }
        val inHome = mutableListOf<ChildHomeBean>()
        // Only the group whose id is the first HOME_CATEGORY_ID is shown; if it is missing or has
        // no apps, the grid holds just the 全部 cell.
        groups?.firstOrNull { it.groupId == Constants.HOME_CATEGORY_ID[0] }?.categoryArray?.let { inHome.addAll(it) }
        // A last cell (not stored, like the list's 编辑) opens the full list, CategoryListActivity.
        inHome.add(ChildHomeBean().also { it.categoryName = "全部"; it.picName = "icon_more_classify"; it.inHome = false })
        adapterHomeCategory.setNewData(inHome)
    }

    /**
     * The groups of Constants.HOME_CATEGORY_ID / HOME_CATEGORY_NAME: the home group holds the apps
     * the home shows; the other groups hold every app, each marked inHome when the home group has
     * it (the category editor keeps the two in step).
     */
    private fun defaultCategories(): List<HomeClassifyBean> {
        // The six apps the home group holds; membership in this list also sets inHome for the same
        // app in the other groups.
        val home = listOf(R.string.home_notify, R.string.home_shop, R.string.home_festival,
            R.string.home_birthday, R.string.home_tijian, R.string.home_business_safe)
        // Picture names keyed by string resource; every app in the three lists below has an entry.
        val pics = mapOf(
            R.string.home_notify to "icon_home_notify", R.string.home_salary to "icon_home_salary",
            R.string.home_dk to "icon_home_dk", R.string.home_paiban to "icon_home_paiban",
            R.string.home_tj to "icon_home_tj", R.string.home_go_holiday to "icon_home_go_holiday",
            R.string.home_center_holiday to "icon_home_center_holiday", R.string.home_shop to "icon_home_shop",
            R.string.home_festival to "icon_home_festival", R.string.home_birthday to "icon_home_birthday",
            R.string.home_tijian to "icon_home_tijian", R.string.home_business_safe to "icon_home_safe",
            R.string.home_social to "home_sb", R.string.home_social_history to "icon_self_sb_doc"
        )
        // Builds one app entry; home_shop is in the home list, so its entry in the welfare group
        // is marked inHome too, while home_dk is not.
        fun child(name: Int) = ChildHomeBean().apply {
            categoryName = getString(name)
            picName = pics[name]
            inHome = name in home
        }
        val dk = listOf(R.string.home_dk, R.string.home_paiban, R.string.home_tj, R.string.home_go_holiday,
            R.string.home_center_holiday, R.string.home_notify, R.string.home_salary)
        val welfare = listOf(R.string.home_shop, R.string.home_festival, R.string.home_birthday, R.string.home_tijian,
            R.string.home_business_safe, R.string.home_social, R.string.home_social_history)
        val lists = listOf(home, dk, welfare)
        // Groups are matched to the constants by index (0 home, 1 dk, 2 welfare), so
        // HOME_CATEGORY_ID and HOME_CATEGORY_NAME need at least three entries each.
        return lists.indices.map { i ->
            HomeClassifyBean(null, Constants.HOME_CATEGORY_ID[i], Constants.HOME_CATEGORY_NAME[i],
                lists[i].map { child(it) }.toMutableList())
        }
    }

    /**
     * Without a network nothing is requested: a toast shows and the spinner is stopped here, since
     * no result will arrive to stop it.
     */
    override fun onRefresh() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mViewModel.getBanner()
            mViewModel.getScoreDetail()
            mViewModel.getUnReadCount()
            mViewModel.getHomeComponent(1)
            // A missing logged-in user sends a null customerId.
            mViewModel.getPop(DaoUtilsKt.getUserBean()?.customerId, popHomeBean)
            loadMessages()
        } else {
            showToast(R.string.network_error)
            stopRefreshing()
        }
    }

    /** Latest messages of the logged-in user, first page. */
    fun loadMessages() {
        val user = DaoUtilsKt.getUserBean()
        // Always asks for the first page of ten messages.
        mViewModel.getMsgList(false, false, user?.realName, user?.idNumber, 1, 10)
    }

    fun autoRefreshLayout() {
        // After the view is destroyed view is null and nothing happens.
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        // Skipped while a refresh runs, so the requests are not sent twice.
        if (refreshLayout != null && !refreshLayout.isRefreshing) {
            refreshLayout.autoRefresh()
        }
    }

    fun stopRefreshing() {
        val refreshLayout = view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)
        // Only an active refresh is stopped, so calling this more than once is harmless.
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
    }

    /** Switches the main screen to the shop tab. */
    fun go2Shop() {
        (activity as? MainActivity)?.setTabSelected(1)
    }

    fun openWebPage(title: String, url: String) {
        WebActivity.start(mContext, title, url)
    }

    /**
     * 跳转订单列表，没有积分信息时给出提示
     */
    fun go2OrderList(index: Int) {
        // Three cases: with score data the order list opens at the given tab; with no score data
        // and a code other than 5000, including 0 when no request has failed, the publicity page
        // opens and a no-permission toast shows; with code 5000 only a retry toast shows.
        if (scoreDetailBean != null) {
            val intent = Intent(mContext, OrderListActivity::class.java)
            intent.putExtra("index", index)
            startActivity(intent)
        } else if (serverCode != 5000) {
            WebActivity.start(
                mContext, resources.getString(R.string.web_score),
                "https://www.portal.example/NewMessage/publicity"
            )
            showToast(R.string.no_score_permission)
        } else {
            showToast(R.string.time_out_retry)
        }
    }

    /** The home popup: its picture, a tap on it opens jumpUrl, the close mark dismisses it. */
    fun showPopDialog(picsUrl: String?, jumpUrl: String?) {
        val popView = View.inflate(mContext, R.layout.layout_home_pop, null)
        // Touches outside do not close the popup; only the close mark or a tap on a picture that
        // has a link does.
        val dialog = BaseDialog.with(mContext)
            .setView(popView)
            .setCanceledOnTouchOutside(false)
            .create()
        val iv = popView.findViewById<SimpleDraweeView>(ViewIds.iv)
        // The picture is requested at 600 by 800.
        ImageLoaderHelper.loadFrescoNetImg(iv, picsUrl, 600, 800)
        iv.setOnClickListener {
            // With a null or empty jumpUrl a tap does nothing and the popup stays open.
            if (!jumpUrl.isNullOrEmpty()) {
                dialog.dismiss()
                openWebPage("", jumpUrl)
            }
        }
        popView.findViewById<View>(ViewIds.iv_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Auto-play resumes only with more than one banner; a single banner stays still.
        if (::vp_roll.isInitialized && datasBanner.size > 1) {
            vp_roll.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paused whenever the pager exists, whatever the number of banners.
        if (::vp_roll.isInitialized) {
            vp_roll.pause()
        }
    }
}
