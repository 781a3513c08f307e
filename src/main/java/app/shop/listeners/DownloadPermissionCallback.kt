package app.shop.listeners

import androidx.lifecycle.Observer
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.model.bean.BannerBean
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.ShopFloorBean
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import com.hrm.fyw.ui.shop.ShopHomeFragment

/**
 * Observer of ShopHomeFragment's lists: mode 0 the product floors (paged), 1 the banners,
 * 2 the ad list.
 */
class DownloadPermissionCallback(val fragment: ShopHomeFragment, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        fragment.run {
            when (mode) {
                0 -> {
                    stopLoading()
                    val bean = t as CommonUiBean<List<ShopFloorBean>>?
                    val list = bean?.data
                    if (!list.isNullOrEmpty()) {
                        statusLayout.setStatus(LoadingLayout.SUCCESS)
                        if (page == 1) {
                            adapter.setNewData(list)
                        } else {
                            adapter.addData(list)
                        }
                        page++
                    } else if (page == 1) {
                        // An empty first page shows the error if there is a message, otherwise
                        // the empty state.
                        adapter.setNewData(null)
                        if (bean?.errorMsg.isNullOrEmpty()) {
                            statusLayout.setStatus(LoadingLayout.EMPTY)
                        } else {
                            showToast(bean?.errorMsg)
                            statusLayout.setStatus(LoadingLayout.ERROR)
                        }
                    } else {
                        // An empty later page is the last one.
                        hasNoMoreData = true
                        adapter.loadMoreEnd()
                    }
                }
                1 -> {
                    val list = t as List<BannerBean>?
                    // A null or empty result keeps the banners already shown.
                    if (!list.isNullOrEmpty()) {
                        datasBanner.clear()
                        datasBanner.addAll(list)
                        bannerAdapter.notifyDataSetChanged()
                    }
                    // With zero or one banner there is nothing to roll.
                    if (datasBanner.size <= 1) {
                        rollPager.pause()
                    }
                }
                else -> {
                    adapterAd.setNewData(t as List<ShopHomeComponentBean>?)
                }
            }
        }
    }
}
