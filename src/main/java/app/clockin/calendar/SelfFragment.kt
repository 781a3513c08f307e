/*
 * Runs the personal center screen. Pull-to-refresh fires four view model requests, and one
 * observer class is registered at seven sources, told apart by an index from 0 to 6.
 * `onFragmentFirstVisible` starts an auto refresh and attaches a click listener to each tappable
 * area. It also fills a one-row icon grid from `datas`, sizes the status-bar spacer and registers
 * the observers. `scoreDetail` and `permissionCode` decide where `go2OrderList` sends the user.
 * `totalDy` sets how visible the top bar is in `updateStatusBar`. `onResume` fills in the name and
 * avatar from the stored user each time the fragment resumes.
 */
package app.clockin.calendar

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attendance.ClickRouter
import app.ui.adapter.SelfIconAdapter
import app.util.CommonUtils
import util.ViewIds
import app.util.DaoUtilsKt.getUserBean
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.AutoSwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.ScoreDetailBean
import com.hrm.fyw.model.bean.SelfIconBean
import com.hrm.fyw.ui.person.SelfViewModel
import com.hrm.fyw.ui.shop.OrderListActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.ui.web.WebActivity
import com.hrm.fyw.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Calendar

class SelfFragment : BaseVmFragment<SelfViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    override fun layoutRes() = R.layout.fragment_self

    /**
     * Null until set from outside this class. `go2OrderList` opens the order list only when it is
     * non-null.
     */
    @JvmField var scoreDetail: ScoreDetailBean? = null

    @JvmField var title = ""

    /**
     * Filled in `init`, so the icon grid's items, and their positions 0, 1 and 2, follow the order
     * of the `add` calls.
     */
    var datas = mutableListOf<SelfIconBean>()

    init {
        datas.add(SelfIconBean("我的社保", R.mipmap.home_sb))
        datas.add(SelfIconBean("工资条", R.mipmap.icon_home_salary))
        datas.add(SelfIconBean("社保资料", R.mipmap.icon_self_sb_doc))

    }

    /**
     * Starts at 0. `go2OrderList` compares it with 5000 to choose between opening the web page and
     * showing the timeout toast.
     */
    @JvmField var permissionCode = 0

    /**
     * `updateStatusBar` reads this value: 0 hides the offset bar, and any other value shows it.
     */
    var totalDy = 0

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 跳转订单列表，没有积分信息时给出提示
     */
    fun go2OrderList(index: Int) {
        // Checks run in order. First, a non-null `scoreDetail` opens `OrderListActivity` with
        // `index`. Next, any `permissionCode` other than 5000 opens a web page and shows the
        // no-permission toast. Example: with `scoreDetail` null and `permissionCode` 0, the web
        // page opens. Exactly 5000 shows the retry toast.
        if (scoreDetail != null) {
            val intent = Intent(mContext, OrderListActivity::class.java)
            intent.putExtra("index", index)
            startActivity(intent)
        } else if (permissionCode != 5000) {
            WebActivity.start(mContext, resources.getString(R.string.web_score),
                    "https://www.portal.example/NewMessage/publicity")
            showToast(R.string.no_score_permission)
        } else {
            showToast(R.string.time_out_retry)
        }
    }

    fun updateStatusBar() {
        StatusBarUtil.setLightMode(activity)
        // Returns early when there is no view, though `setLightMode` above has already run.
        val ll = view?.findViewById<LinearLayout>(ViewIds.ll_offset) ?: return
        // Only two alpha values are possible: `totalDy` 0 gives 0f (fully transparent), and
        // anything else gives 1f (fully opaque).
        if (totalDy == 0) {
            ll.alpha = 0f
        } else {
            ll.alpha = 1f
        }
    }

    /**
     * 手动停止刷新状态
     */
    fun stopRefreshing() {
        // Clears the refresh spinner only if the view exists and a refresh is running. `onRefresh`
        // calls it on the offline path.
        if (view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null) {
            if (view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing == true) {
                view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing = false
            }
        }

    }

    /**
     * fragment第一次可见时调用
     */
    override fun onFragmentFirstVisible() {
        // Starts an auto refresh unless one is already running. The refresh listener itself is
        // attached further down.
        if (view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout) != null) {
            if (view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)?.isRefreshing != true) {
                view?.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
            }
        }

        val year = Calendar.getInstance().get(Calendar.YEAR)
        val month = Calendar.getInstance().get(Calendar.MONTH)

        val llInfo = view!!.findViewById<LinearLayout>(ViewIds.ll_personal)
        // Every click listener here gets the same 300L value, its own view (where one is passed)
        // and this fragment.
        llInfo.setOnClickListener(PersonalInfoClickListener(300L, llInfo, this))


        val ivWaitSend = view!!.findViewById<ImageView>(ViewIds.iv_wait_send)
        ivWaitSend.setOnClickListener(OrderListFirstClickListener(300L, ivWaitSend, this))
        val ivScoreGet = view!!.findViewById<ImageView>(ViewIds.iv_score_get)
        ivScoreGet.setOnClickListener(OrderListSecondClickListener(300L, ivScoreGet, this))
        val ivFinish = view!!.findViewById<ImageView>(ViewIds.iv_finish)
        ivFinish.setOnClickListener(OrderListThirdClickListener(300L, ivFinish, this))


        // The scroll listener receives this fragment.
        view!!.findViewById<NestedScrollView>(ViewIds.nestScrollView).setOnScrollChangeListener(NestedScrollListener(this))

        // Uses a safe call, so the eye button is optional in the layout, unlike the `!!` lookups
        // around it.
        view?.findViewById<FrameLayout>(ViewIds.fl_eye)?.setOnClickListener(ClickRouter(this))

        val clAddress = view!!.findViewById<ConstraintLayout>(ViewIds.cl_address)
        clAddress.setOnClickListener(AddressListClickListener(300L, clAddress, this))

        val clKf = view!!.findViewById<ConstraintLayout>(ViewIds.cl_kf)
        clKf.setOnClickListener(KfLoginClickListener(300L, clKf, this))

        val ivSet = view!!.findViewById<ImageView>(ViewIds.iv_set)
        ivSet.setOnClickListener(SettingClickListener(300L, ivSet, this))

        val ivMsg = view!!.findViewById<ImageView>(ViewIds.iv_msg)
        ivMsg.setOnClickListener(MsgClickListener(300L, ivMsg, this))

        val clDevice = view!!.findViewById<ConstraintLayout>(ViewIds.cl_device)
        clDevice.setOnClickListener(DeviceClickListener(300L, clDevice, this))

        // 我的社保, 工资条, 社保资料 in one row.
        val rvIcon = view!!.findViewById<RecyclerView>(ViewIds.rv)
        // Span count equals `datas.size` (3 items), so each icon takes one column.
        rvIcon.layoutManager = GridLayoutManager(mContext, datas.size)
        val iconAdapter = SelfIconAdapter(datas)
        iconAdapter.bindToRecyclerView(rvIcon)
        // Unlike the listeners above, this one receives no view, only 300L and this fragment.
        iconAdapter.setOnItemClickListener(SelfIconClickListener(300L, this))


        // The spacer's height is set to the status bar height. The params object is assigned back
        // so the new height is applied to the view.
        val lp = view!!.findViewById<View>(ViewIds.view_offset).layoutParams as LinearLayout.LayoutParams
        lp.height = StatusBarUtil.getStatusBarHeight(mContext)
        view!!.findViewById<View>(ViewIds.view_offset).layoutParams = lp

        // `tv_score` may be missing from the layout. The listener is attached only when it is
        // found.
        val scoreTv = view?.findViewById<FywTextView>(ViewIds.tv_score)
        if (null != scoreTv) {
            scoreTv.setOnClickListener(ScoreClickListener(300L, scoreTv, this))
        }
        // Sets the light status bar and the offset bar's alpha from the current `totalDy` as soon
        // as the view is set up.
        updateStatusBar()

        view!!.findViewById<AutoSwipeRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this)


        // Each observer's index (0 to 5 for the view model streams, 6 for the event bus) tells it
        // which source it is handling.
        mViewModel.mScoreDetailBean.observe(this, PersonCenterObserver(this, 0))
        mViewModel.mOrderStatisticList.observe(this, PersonCenterObserver(this, 1))
        mViewModel.mShouldShowDialog.observe(this, PersonCenterObserver(this, 2))
        mViewModel.mPersonalDataBean.observe(this, PersonCenterObserver(this, 3))
        mViewModel.mUnReadCount.observe(this, PersonCenterObserver(this, 4))
        mViewModel.mIsNeedMaterial.observe(this, PersonCenterObserver(this, 5))
        // Observes the app-wide "CHANGESTATUS" event with this fragment's lifecycle, so delivery
        // stops once the fragment's lifecycle is destroyed.
        LiveEventBus
                .get("CHANGESTATUS")
                .observe(this , PersonCenterObserver(this, 6))

    }

    override fun onRefresh() {
        // All four requests start together when online. Offline, the spinner is stopped here
        // because no response will come back to end it.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            mViewModel.getScoreDetail()
            mViewModel.getOrderStatistic()
            mViewModel.getPersonalData()// 刷新用户信息
            mViewModel.getUnReadCount()
        } else {
            showToast(R.string.network_error)
            stopRefreshing()
        }
    }

    override fun onResume() {
        super.onResume()
        // If there is no stored user, the name and avatar keep their current contents. The avatar
        // is loaded at 80dp by 80dp, converted to pixels.
        getUserBean()?.let {
            view!!.findViewById<FywTextView>(ViewIds.tv_name).setText(it.realName)
            ImageLoaderHelper.loadFrescoNetImg(view!!.findViewById<SimpleDraweeView>(ViewIds.iv_avater), it.avatarURL, Utils.dp2px(mContext, 80), Utils.dp2px(mContext, 80))
        }
    }

    override fun providerVMClass(): Class<SelfViewModel>? = SelfViewModel::class.java

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reapplies the status bar style each time the fragment becomes the visible page.
        // `updateStatusBar` skips the offset bar when the view does not exist yet.
        if (isVisibleToUser) {
            updateStatusBar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
