/*
 * Runs the recharge center screen: a list of recharge items, a fragment pager, a history shortcut
 * and guide pictures. initView builds the views and ends by calling loadData, which asks
 * ScoreViewModel.getRechargeList for data; initData attaches an ActivityObserver to mRechargeList.
 * State is held in public fields: datas, currentTipPage and popupWindow. loadGuidePicture reads
 * datas and the pager's current item, and onBackPressed and onPause both check popupWindow.
 */
package com.hrm.fyw.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ck.baseresoure.AndroidBug5497Workaround
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.listener.DownLoadPicListener
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.NoScrollViewPager
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.RechargeDataBean
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.shizhefei.view.largeimage.LargeImageView
import app.shop.listeners.RechargeTipClickListener
import app.shop.listeners.ShopRechargeItemListener
import app.listener.ActivityObserver
import app.ui.adapter.FragmentPagerListAdapter
import app.ui.adapter.RechargeListAdapter
import app.util.CommonUtils.isNetworkAvailable
import app.util.CommonUtils.lastClickTime
import app.util.CommonUtils.setTitle
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory
import java.io.File

/**
 * onRefresh is implemented but has an empty body. Reloading goes through loadData instead.
 */
class ShopRechargeActivity : BaseVMActivity<ScoreViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    override fun providerVMClass() = ScoreViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_recharge

    /**
     * Assigned in initView before loadData runs. loadData calls loadMoreComplete on it, so an
     * earlier call would throw UninitializedPropertyAccessException.
     */
    lateinit var adapter: RechargeListAdapter

    lateinit var fragmentListAdapter: FragmentPagerListAdapter

    /**
     * Null until something outside the code shown here assigns it. When non-null, back presses and
     * onPause act on it.
     */
    @JvmField var popupWindow: PopupWindow?=null

    @JvmField var popupWindowHeight = 0

    /**
     * Handed to FragmentPagerListAdapter in initViewTab and emptied in onDestroy.
     */
    var fragments = mutableListOf<Fragment>()

    /**
     * Indexed by the pager's current item in loadGuidePicture. It therefore needs at least
     * currentItem + 1 entries.
     */
    @JvmField var datas = mutableListOf<RechargeDataBean>()

    var page = 1

    /**
     * -1 means no guide page has been shown yet. It changes only after a download succeeds with a
     * non-null file, so a failed page can be requested again.
     */
    @JvmField var currentTipPage = -1

    override fun initView() {
        super.initView()
        setTitle(findViewById<FywTextView>(R.id.tv_title), "充值中心")
        findViewById<FrameLayout>(R.id.back).setOnClickListener(RechargeTipClickListener(this , 0))
        with(findViewById<ImageView>(R.id.iv_right)) {
            setImageResource(R.mipmap.icon_recharge_history)
            visibility = View.VISIBLE
            setOnClickListener(
                object : View.OnClickListener {
                    // Ignores repeated clicks within 300 ms
                    override fun onClick(v: View?) {
                        val currentLastClickTime = System.currentTimeMillis()
                        // The gap must exceed 300 ms strictly. A rejected click does not update
                        // the shared lastClickTime: with a last click at 800 ms, a click at 1000
                        // ms is ignored and 800 is kept. Views that implement Checkable skip the
                        // check.
                        if ((currentLastClickTime - lastClickTime > 300L) || v is Checkable) {
                            lastClickTime = currentLastClickTime
                            startActivity(Intent(this@ShopRechargeActivity, ShopRechargeHistoryActivity::class.java))
                        }
                    }
                }
            )
        }
        findViewById<LinearLayout>(R.id.ll_explain).setOnClickListener(RechargeTipClickListener(this , 1))
        initViewTab()
        with(findViewById<RecyclerView>(R.id.rv)) {
            layoutManager = LinearLayoutManager(this@ShopRechargeActivity, RecyclerView.VERTICAL, false)
            // The qualifier is needed because inside with(RecyclerView) a bare adapter would mean
            // RecyclerView.adapter. findViewById here runs on the RecyclerView, which returns
            // itself for its own id.
            this@ShopRechargeActivity.adapter = RechargeListAdapter().also {
                it.bindToRecyclerView(findViewById(R.id.rv))
            }
        }
        findViewById<LoadingLayout>(R.id.statusLayout).apply {
            // Reload on the status layout uses ShopRechargeItemListener with 0, and item clicks
            // use it with 1.
            setOnReloadListener(
                ShopRechargeItemListener(this@ShopRechargeActivity , 0)
            )
            setEmptyText("暂无数据")
            setEmptyImage(R.mipmap.icon_order_confirm_fail)
        }
        with(adapter){
            setOnItemClickListener(ShopRechargeItemListener(this@ShopRechargeActivity , 1))
        }
        // Called last so that adapter already exists for loadData.
        loadData()
    }

    override fun initData() {
        super.initData()
        AndroidBug5497Workaround.assistActivity(this , isSwipe())
        with(mViewModel) {
            mRechargeList.observe(this@ShopRechargeActivity , ActivityObserver(this@ShopRechargeActivity))
        }
    }

    override fun onRefresh() {

    }

    /**
     * 加载数据
     */
    fun loadData() {
        // When offline, it shows a toast, ends any load-more and sets the status to NO_NETWORK.
        // When online, it sets LOADING and requests the list.
        if (isNetworkAvailable(this)) {
            findViewById<LoadingLayout>(R.id.statusLayout).setStatus(LoadingLayout.LOADING)
            with(mViewModel) {
                getRechargeList()
            }
        } else {
            showToast(R.string.network_error)
            adapter.loadMoreComplete()
            findViewById<LoadingLayout>(R.id.statusLayout).setStatus(LoadingLayout.NO_NETWORK)
        }
    }


    override fun onBackPressed() {
        // While the popup is showing, back only dismisses it. Otherwise the normal back handling
        // runs.
        if (popupWindow==null){
            super.onBackPressed()
        }else{
            if (popupWindow?.isShowing!!){
                popupWindow?.dismiss()
            }else{
                super.onBackPressed()
            }
        }
    }

    fun initViewTab() {
        fragmentListAdapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        with(findViewById<NoScrollViewPager>(R.id.viewpager)) {
            adapter = fragmentListAdapter
            // Keeps up to five pages on each side of the current one alive instead of destroying
            // them.
            offscreenPageLimit = 5
        }
    }

    /**
     * 加载教程图片
     */
    fun loadGuidePicture(pageIndex: Int , iconActiveSvg1: TextView , iconActiveSvg2: TextView , iconActiveSvg3: TextView , mapView: LargeImageView , statusLayout: LoadingLayout) {
        // Requesting the page already shown does nothing: no loading dialog and no download.
        if (currentTipPage != pageIndex) {
            showLoading()
            // Example: with pager item 1 and pageIndex 2, the URL is
            // datas[1].rechargeGuidePictureUrl[2].
            ImageLoaderHelper.downloadPic(this , datas[findViewById<NoScrollViewPager>(R.id.viewpager).currentItem].rechargeGuidePictureUrl[pageIndex],
                object : DownLoadPicListener {
                    override fun fail() {
                        // currentTipPage is left unchanged here, so the same page can be retried.
                        statusLayout.setStatus(LoadingLayout.ERROR)
                        dismissLoading()
                    }

                    override fun success(t: File?) {
                        statusLayout.setStatus(LoadingLayout.SUCCESS)
                        dismissLoading()
                        // With a null file, the status becomes SUCCESS and loading is dismissed,
                        // but the labels, image and currentTipPage stay unchanged.
                        t?.let {
                            // All three labels are reset first and then the selected one is
                            // highlighted. A pageIndex outside 0..2 leaves all three plain, yet
                            // still sets the image and currentTipPage.
                            iconActiveSvg1.setBackgroundColor(resources.getColor(R.color.transparent))
                            iconActiveSvg1.setTextColor(resources.getColor(R.color.color_262626))
                            iconActiveSvg2.setBackgroundColor(resources.getColor(R.color.transparent))
                            iconActiveSvg2.setTextColor(resources.getColor(R.color.color_262626))
                            iconActiveSvg3.setBackgroundColor(resources.getColor(R.color.transparent))
                            iconActiveSvg3.setTextColor(resources.getColor(R.color.color_262626))
                            when (pageIndex) {
                                0 -> {
                                    iconActiveSvg1.background = resources.getDrawable(R.drawable.common_button_status_rect)
                                    iconActiveSvg1.setTextColor(resources.getColor(R.color.white))
                                }
                                1 -> {
                                    iconActiveSvg2.background = resources.getDrawable(R.drawable.common_button_status_rect)
                                    iconActiveSvg2.setTextColor(resources.getColor(R.color.white))
                                }
                                2 -> {
                                    iconActiveSvg3.background = resources.getDrawable(R.drawable.common_button_status_rect)
                                    iconActiveSvg3.setTextColor(resources.getColor(R.color.white))
                                }
                            }
                            mapView.setImage(FileBitmapDecoderFactory(it))
                            this@ShopRechargeActivity.currentTipPage = pageIndex
                        }
                    }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fragments.clear()
    }

    override fun onPause() {
        super.onPause()
        // The popup is dismissed whenever it is non-null, whether or not it is showing.
        if (popupWindow!=null){
            when {
                popupWindow!=null -> {
                    popupWindow!!.dismiss()
                }
            }
        }
    }

    /**
     * Does not call super, so nothing is written to outState, not even the default view or
     * fragment state.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
