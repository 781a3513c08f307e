/*
 * Shows shop item lists for product classifications, one list per page of a ViewPager, with a sort
 * bar that applies to whichever page is visible. The intent extras choose the mode: "home" gives a
 * single page with the tab strip hidden, otherwise one page per FirstClassifyBean with a tab strip
 * tied to the pager. The activity-level sort string is the shared state: the sort buttons change
 * it and refresh the current fragment, and a page change refreshes a loaded fragment whose own
 * sort differs. All click handlers share one debounce timestamp held by ClickUtils.
 */
package com.hrm.fyw.ui.shop

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Checkable

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ck.baseresoure.view.CustomInterceptMagicIndicator
import app.util.CommonUtils as ClickUtils
import com.hrm.fyw.R
import app.ui.adapter.FragmentPagerListAdapter as ClassifyPagerAdapter
import com.hrm.fyw.model.bean.FirstClassifyBean
import com.hrm.fyw.ui.base.BaseVMActivity
import app.clockin.calendar.ShopClassifyListFragment
import com.hrm.fyw.util.Utils

import kotlinx.android.synthetic.main.activity_classify_detail.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ClassifyListActivity : BaseVMActivity<ScoreViewModel>() {
    override fun providerVMClass(): Class<ScoreViewModel> {
        return ScoreViewModel::class.java
    }

    /**
     * Index-aligned with the pager pages; the handlers below cast fragments[index] to
     * ShopClassifyListFragment, so every entry must be of that type.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Empty means default order; otherwise it holds a SortType constant name produced by
     * toString() on the enum. It is not reset when pages change, so one sort choice follows the
     * user across tabs.
     */
    var sort = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_classify_detail
    }

    override fun initView() {
        super.initView()

        // Defaults to false, so an intent without "home" takes the tabbed branch.
        val isHome = intent.getBooleanExtra("home", false)
        if (isHome) {
            tv_title.text = intent.getStringExtra("title")
            (magic as CustomInterceptMagicIndicator).visibility = View.GONE
            fragments.add(ShopClassifyListFragment(intent.getStringExtra("guid"), true))

            viewPager.adapter = ClassifyPagerAdapter(supportFragmentManager, fragments)
        } else {
            tv_title.text = intent.getStringExtra("title")
            // -1 marks a missing extra; the activity closes before any page is built.
            val position = intent.getIntExtra("position", -1)
            if (position == -1) {
                finish()
                return
            }
            val data = intent.getParcelableArrayListExtra<FirstClassifyBean>("data")
            // A missing or empty list also closes the activity, and the return skips every
            // listener set up below, including the back button.
            if (data.isNullOrEmpty()) {
                finish()
                return
            }
            // One fragment per bean in list order, so page i shows data[i] and its tab title is
            // data[i].name.
            data.forEach {
                fragments.add(ShopClassifyListFragment(it.guid, false))
            }
            viewPager.adapter = ClassifyPagerAdapter(supportFragmentManager, fragments)
            // Set after the adapter so the requested page opens first; for example position 2 with
            // five beans opens the third tab.
            viewPager.currentItem = position

            val commonNavigator = CommonNavigator(this)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    // Same count as fragments, since both come from data.
                    return data.size
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView =
                        ColorTransitionPagerTitleView(this@ClassifyListActivity)
                    colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.color_262626)
                    colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.colorAccent)
                    colorTransitionPagerTitleView.text = data[index].name
                    colorTransitionPagerTitleView.textSize = 14f
                    colorTransitionPagerTitleView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // A click passes only if more than 300 ms have gone by since the last
                        // recorded click, or if the view is Checkable. Because the timestamp is
                        // shared through ClickUtils, a click at t=1000 makes a click on any
                        // debounced control at t=1200 be ignored (200 ≤ 300), while one at t=1301
                        // is accepted.
                        if (currentTimeMillis - ClickUtils.getLastClickTime() > 300L || it is Checkable) {
                            ClickUtils.setLastClickTime(currentTimeMillis)
                            viewPager.currentItem = index
                        }
                    }
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    val indicator = LinePagerIndicator(this@ClassifyListActivity)
                    // The line is 2 dp high and its corner radius is 1 dp, half the height, which
                    // gives round ends.
                    indicator.setLineHeight(Utils.dp2px(this@ClassifyListActivity, 2).toFloat())
                    // The line width follows the width of the title text.
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.roundRadius = Utils.dp2px(this@ClassifyListActivity, 1).toFloat()
                    indicator.setColors(resources.getColor(R.color.colorAccent))
                    return indicator
                }
            }

            (magic as CustomInterceptMagicIndicator).navigator = commonNavigator

            (magic as CustomInterceptMagicIndicator).onPageSelected(position)

            // The indicator is not bound to the pager automatically; each scroll event is
            // forwarded so the tab strip follows swipes.
            viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    (magic as CustomInterceptMagicIndicator).onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageSelected(position: Int) {
                    (magic as CustomInterceptMagicIndicator).onPageSelected(position)
                    // position here is the page just selected, not the start position from the
                    // intent.
                    val shopClassifyListFragment = fragments[position] as ShopClassifyListFragment
                    // A fragment is refreshed only if it already has non-empty data loaded under a
                    // different sort. Pages that are not loaded yet are left alone, so a tab
                    // switch triggers no extra load there.
                    if ((shopClassifyListFragment.adapter != null && !shopClassifyListFragment.adapter?.data?.isEmpty()!!)
                        && shopClassifyListFragment.sort != sort
                    ) {
                        shopClassifyListFragment.onRefresh(sort)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    (magic as CustomInterceptMagicIndicator).onPageScrollStateChanged(state)
                }
            })
        }

        // Set in both modes, so back works on the single home page too.
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickUtils.getLastClickTime() > 300L || view is Checkable) {
                    ClickUtils.setLastClickTime(currentTimeMillis)
                    finish()
                }
            }
        })

        ll_default.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickUtils.getLastClickTime() > 300L || view is Checkable) {
                    ClickUtils.setLastClickTime(currentTimeMillis)
                    // Acts only when a sort is active; tapping default again while already in
                    // default order leaves both colours and the list as they are.
                    if (sort.isNotBlank()) {
                        sort = ""
                        tv_default.setTextColor(resources.getColor(R.color.colorAccent))
                        tv_new.setTextColor(resources.getColor(R.color.color_666666))
                        tv_price.setTextColor(resources.getColor(R.color.color_666666))
                        iv_new.setImageResource(R.mipmap.icon_sort_default)
                        iv_price.setImageResource(R.mipmap.icon_sort_default)
                        val shopClassifyListFragment =
                            fragments[viewPager.currentItem] as ShopClassifyListFragment
                        shopClassifyListFragment.onRefresh(sort)
                    }
                }
            }
        })

        ll_new.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickUtils.getLastClickTime() > 300L || view is Checkable) {
                    ClickUtils.setLastClickTime(currentTimeMillis)
                    tv_default.setTextColor(resources.getColor(R.color.color_666666))
                    tv_new.setTextColor(resources.getColor(R.color.colorAccent))
                    tv_price.setTextColor(resources.getColor(R.color.color_666666))

                    iv_price.setImageResource(R.mipmap.icon_sort_default)

                    // Toggles newest order: the first tap, or a tap coming from the price sort,
                    // gives 上新减序 with the down icon, and a repeat tap switches to 上新增序 with the up
                    // icon. For example "" → 上新减序 → 上新增序 → 上新减序.
                    if (sort.isNotBlank() && SortType.上新减序.toString() == sort) {
                        sort = SortType.上新增序.toString()
                        iv_new.setImageResource(R.mipmap.icon_sort_up)
                    } else {
                        sort = SortType.上新减序.toString()
                        iv_new.setImageResource(R.mipmap.icon_sort_down)
                    }
                    // Only the visible fragment reloads now; the others catch up through
                    // onPageSelected when shown, if they already hold data.
                    val shopClassifyListFragment =
                        fragments[viewPager.currentItem] as ShopClassifyListFragment
                    shopClassifyListFragment.onRefresh(sort)
                }
            }
        })

        ll_price.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickUtils.getLastClickTime() > 300L || view is Checkable) {
                    ClickUtils.setLastClickTime(currentTimeMillis)
                    tv_default.setTextColor(resources.getColor(R.color.color_666666))
                    tv_new.setTextColor(resources.getColor(R.color.color_666666))
                    iv_new.setImageResource(R.mipmap.icon_sort_default)

                    tv_price.setTextColor(resources.getColor(R.color.colorAccent))
                    // Same toggle for price: a first tap, or a tap coming from another sort, gives
                    // 积分减序, and a repeat tap gives 积分增序.
                    if (sort.isNotBlank() && SortType.积分减序.toString() == sort) {
                        sort = SortType.积分增序.toString()
                        iv_price.setImageResource(R.mipmap.icon_sort_up)
                    } else {
                        sort = SortType.积分减序.toString()
                        iv_price.setImageResource(R.mipmap.icon_sort_down)
                    }
                    val shopClassifyListFragment =
                        fragments[viewPager.currentItem] as ShopClassifyListFragment
                    shopClassifyListFragment.onRefresh(sort)
                }
            }
        })
    }

    // Does not call super, so no instance state is saved
    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * The constant names themselves are sent as the sort string through toString(), so renaming a
     * constant changes the value passed to onRefresh and compared with a fragment's sort.
     */
    enum class SortType {
        上新增序,
        上新减序,
        积分增序,
        积分减序
    }

}
