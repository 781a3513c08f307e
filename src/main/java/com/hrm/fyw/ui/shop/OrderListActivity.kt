/*
 * Shows the user's orders as six swipeable tabs, each one an OrderListFragment, under a tab strip
 * that is kept in step with the ViewPager. Clicking a tab title sets the pager page, and the
 * pager's page-change callbacks are passed to the strip so its indicator follows swipes. The
 * "index" extra picks the tab that opens first.
 */
package com.hrm.fyw.ui.shop

import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.adapter.FragmentPagerListAdapter
import app.clockin.calendar.OrderListFragment
import com.hrm.fyw.R
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.util.Utils
import kotlinx.android.synthetic.main.activity_order_list.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle

class OrderListActivity : BaseVMActivity<ScoreViewModel>() {
    override fun getLayoutResId()= R.layout.activity_order_list
    override fun providerVMClass(): Class<ScoreViewModel>? = ScoreViewModel::class.java
    override fun onSaveInstanceState(outState: Bundle) {
    }
    /**
     * Titles are matched to fragments by position, so this list and fragments must keep the same
     * length and order, since getTitleView indexes it with the navigator's index.
     */
    private var tabTitles :MutableList<String> = mutableListOf("全部","待确认","待收货","已完成","待取消","已取消")

    private var fragments:MutableList<Fragment> = mutableListOf()


    override fun initView() {
        super.initView()
        setTitle(tv_title,"我的订单")
        // Clicks within 300 ms of the previous one are ignored
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 300L || back is Checkable) {
                lastClickTime = currentTimeMillis
                finish()
            }
        }

        // The first fragment gets no argument and backs the first tab; the others get the codes
        // "0" to "4" in the same order as the remaining titles.
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment("0"))
        fragments.add(OrderListFragment("1"))
        fragments.add(OrderListFragment("2"))
        fragments.add(OrderListFragment("3"))
        fragments.add(OrderListFragment("4"))
        // The adapter is built from the filled list, so all fragments must be added before this
        // line.
        val adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        mViewPager.adapter = adapter
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows fragments, giving 6 here.
                return if (fragments.isNotEmpty()) fragments.size else 0
            }

            // A single accent-colored line indicator, 2 dp high with 1 dp rounded ends, is drawn
            // under the selected tab.
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(this@OrderListActivity)
                indicator.setLineHeight(Utils.dp2px(this@OrderListActivity, 2).toFloat())
                indicator.mode = 1
                indicator.roundRadius = Utils.dp2px(this@OrderListActivity, 1).toFloat()
                indicator.setColors(resources.getColor(R.color.colorAccent))
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(this@OrderListActivity)
                simplePagerTitleView.normalColor = resources.getColor(R.color.color_666666)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.colorAccent)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.textSize = 14.0f
                simplePagerTitleView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A title click only moves the pager; the strip then updates through the
                    // page-change listener below.
                    if (currentTimeMillis - lastClickTime > 300L || simplePagerTitleView is Checkable) {
                        lastClickTime = currentTimeMillis
                        mViewPager.currentItem = index
                    }
                }
                return simplePagerTitleView
            }
        }
        magic.navigator = commonNavigator
        // The strip is told the starting tab directly, because the listener below is not yet
        // attached at this point.
        magic.onPageSelected(intent.getIntExtra("index",0))
        // This single listener passes every scroll, state and selection callback to the strip, so
        // its indicator moves with swipes.
        mViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magic.onPageScrollStateChanged(state);
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magic.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            override fun onPageSelected(position: Int) {
                magic.onPageSelected(position);
            }
        })
        // A missing "index" extra opens the first tab, and ViewPager clamps values outside 0 to 5.
        mViewPager.currentItem = intent.getIntExtra("index",0)
    }
}
