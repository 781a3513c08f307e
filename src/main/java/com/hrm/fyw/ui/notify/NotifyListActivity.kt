/*
 * Shows notices in swipeable pages under a row of category titles. A ViewPager takes its pages
 * from FragmentPagerListAdapter over fragments, and a MagicIndicator's CommonNavigator draws one
 * title per entry of datas. initView must run first: it sets the lateinit adapters, links pager
 * swipes to the indicator and title taps to the pager, and attaches the observer to
 * mNotifyClassify. Only then does it call loadData, whose result reaches the screen through that
 * observer.
 */
package com.hrm.fyw.ui.notify

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.clockin.calendar.NotifyFragment
import app.listener.ActivityObserver
import app.listener.EventRouter
import app.ui.adapter.FragmentPagerListAdapter
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.NotifyItemBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.util.Utils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 通知公告：one tab per notice category ("全部" first), each a NotifyFragment of that category.
 * The categories are loaded here; ActivityObserver(10) rebuilds the tabs from them.
 */
class NotifyListActivity : BaseVMActivity<NotifyViewModel>() {

    /** Categories shown as tabs; index i pairs with fragments[i]. */
    var datas: MutableList<NotifyItemBean> = mutableListOf()

    /**
     * Pages of the pager, passed to FragmentPagerListAdapter in initView; no code in this class
     * adds to it.
     */
    var fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Set in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentListAdapter: FragmentPagerListAdapter

    lateinit var commonNavigator: CommonNavigator

    override fun getLayoutResId(): Int = R.layout.activity_notify_list

    override fun providerVMClass(): Class<NotifyViewModel> = NotifyViewModel::class.java

    override fun initView() {
        super.initView()
        findViewById<TextView>(ViewIds.tv_title).text = "通知公告"
        val back = findViewById<FrameLayout>(ViewIds.back)
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce on the app-wide CommonUtils.lastClickTime: a tap counts only if more than
            // 300 ms have passed since the last tap accepted through that field. Taps at 1000 and
            // 1300 ms are 300 ms apart, so the second is dropped, while one at 1301 ms closes the
            // screen; a Checkable view skips the check.
            if (currentTimeMillis - CommonUtils.lastClickTime > 300L || back is Checkable) {
                CommonUtils.lastClickTime = currentTimeMillis
                finish()
            }
        }

        val viewPager = findViewById<ViewPager>(ViewIds.mViewPager)
        val magic = findViewById<MagicIndicator>(ViewIds.magic)
        fragmentListAdapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        viewPager.adapter = fragmentListAdapter
        commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The title count follows datas, so an empty list draws no titles.
            override fun getCount(): Int = datas.size

            override fun getIndicator(context: Context?): IPagerIndicator {
                // The underline is 2 dp high with a 1 dp corner radius, half its height, so both
                // ends are fully round; colorAccent matches a selected title.
                val indicator = LinePagerIndicator(this@NotifyListActivity)
                indicator.setLineHeight(Utils.dp2px(this@NotifyListActivity, 2).toFloat())
                indicator.mode = 1
                indicator.roundRadius = Utils.dp2px(this@NotifyListActivity, 1).toFloat()
                indicator.setColors(resources.getColor(R.color.colorAccent))
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(this@NotifyListActivity)
                titleView.normalColor = resources.getColor(R.color.color_666666)
                titleView.selectedColor = resources.getColor(R.color.colorAccent)
                titleView.text = datas[index].name
                titleView.textSize = 14.0f
                titleView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Same 300 ms gate on the same shared timestamp as the back button; an
                    // accepted tap moves the pager to this index, and the page listener below then
                    // moves the indicator.
                    if (currentTimeMillis - CommonUtils.lastClickTime > 300L || titleView is Checkable) {
                        CommonUtils.lastClickTime = currentTimeMillis
                        viewPager.currentItem = index
                    }
                }
                return titleView
            }
        }
        magic.navigator = commonNavigator
        // Forwards every pager callback to the indicator, so the underline and title colors follow
        // both finger swipes and title taps.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magic.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magic.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magic.onPageSelected(position)
            }
        })

        findViewById<LoadingLayout>(ViewIds.statusLayout).setOnReloadListener(EventRouter(this))
        mViewModel.mNotifyClassify.observe(this, ActivityObserver(this))
        loadData()
    }

    /** Loads the categories; offline the status layout shows the no-network state. */
    fun loadData() {
        // Offline, no request is made, so mNotifyClassify gets no new value and NO_NETWORK stays
        // up until loadData runs again; online, LOADING is set before the request starts.
        if (CommonUtils.isNetworkAvailable(this)) {
            findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.LOADING)
            mViewModel.getNotifyClassify()
        } else {
            findViewById<LoadingLayout>(ViewIds.statusLayout).setStatus(LoadingLayout.NO_NETWORK)
            showToast(R.string.network_error)
        }
    }
}
