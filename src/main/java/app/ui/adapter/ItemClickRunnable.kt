/*
 * Runs a deferred row click. Each of the four constructors stores a view, a target, an extra
 * object and a position, and sets a fixed mode. run() uses that mode to cast target and extra back
 * to the constructor's types. Every branch re-enables the view, then acts on the row at position:
 * it opens a product detail, requests a notice through the fragment's view model, opens a category
 * list or the more-categories screen, or opens an ad page gated by pay permission. The position
 * must still index the lists read when run() executes, or the lookup throws.
 */
package app.ui.adapter

import android.content.Intent
import android.view.View
import app.clockin.calendar.NotifyFragment
import app.util.CommonUtils.lastJumpActivityTime
import app.util.DaoUtilsKt.getPayPermission
import app.util.DaoUtilsKt.getUserBean
import com.hrm.fyw.ui.shop.ClassifySortListActivity
import com.hrm.fyw.ui.shop.MoreClassifyActivity
import com.hrm.fyw.ui.shop.ProductDetailActivity
import com.hrm.fyw.ui.shop.ShopHomeFragment
import com.hrm.fyw.ui.shop.pay.PayPermissionActivity
import com.hrm.fyw.ui.web.WebActivity

class ItemClickRunnable : Runnable {
    private var target: Any? = null
    private var view: View? = null
    private var extra: Any? = null
    private var position = 0
    /**
     * Picks the branch in run(). Each constructor sets one value from 0 to 3, so the casts in that
     * branch match the stored types.
     */
    private var mode = 0

    constructor(
        view: View,
        target: ShopFloorAdapter,
        extra: ProductListAdapter,
        position: Int
    ) {
        this.mode = 0
        this.view = view
        this.target = target
        this.extra = extra
        this.position = position
    }

    constructor(
        view: View,
        target: NotifyFragment,
        extra: NotifyListAdapter,
        position: Int
    ) {
        this.mode = 1
        this.view = view
        this.target = target
        this.extra = extra
        this.position = position
    }

    /**
     * Here position comes second, ahead of target and extra. The fourth constructor places it
     * between them, and these orders keep each overload distinct.
     */
    constructor(view: View, position: Int, target: HomeTopEightAdapter, extra: ShopHomeFragment) {
        this.mode = 2
        this.view = view
        this.target = target
        this.extra = extra
        this.position = position
    }

    constructor(
        view: View,
        target: ShopHomeFragment,
        position: Int,
        extra: ComponentAdAdapter
    ) {
        this.mode = 3
        this.view = view
        this.target = target
        this.extra = extra
        this.position = position
    }

    override fun run() {
        when (mode) {
            0 -> {
                val adapter = target as ShopFloorAdapter
                val productAdapter = extra as ProductListAdapter
                // Each branch turns the view back on first, before whatever it goes on to start.
                view?.isEnabled = true
                ShopFloorAdapter.getMContext(adapter).startActivity(
                    Intent(
                        ShopFloorAdapter.getMContext(adapter),
                        ProductDetailActivity::class.java
                    ).apply {
                        // The product code from the ProductListAdapter row at position goes in as
                        // "guid". The ShopFloorAdapter's context both builds and starts the
                        // intent.
                        putExtra("guid", productAdapter.data[position].productCode)
                    })
            }
            1 -> {
                val floggerFragment = target as NotifyFragment
                val notifyListAdapter = extra as NotifyListAdapter
                view?.isEnabled = true
                floggerFragment.showLoading()
                // The row's coverPicText is stored on the fragment before getNotifyH5 is called
                // with the same row's guid, after the loading state is shown.
                floggerFragment.pendingTag = notifyListAdapter.data[position].coverPicText
                floggerFragment.mViewModel.getNotifyH5(notifyListAdapter.data[position].guid)
            }
            2 -> {
                val topEightAdapter = target as HomeTopEightAdapter
                val floggerFragment = extra as ShopHomeFragment
                view?.isEnabled = true
                // Only the last slot opens MoreClassifyActivity; with 8 items that is position 7.
                // Other positions read code and title from the fragment's adapterEight rather than
                // from topEightAdapter, using the same position.
                if (position == topEightAdapter.data.size - 1) {
                    val mContext = floggerFragment.mContext
                    val currentTimeMillis = System.currentTimeMillis()
                    // lastJumpActivityTime is shared, so a jump within 300 ms of the last is
                    // dropped. With a last jump at 1000, a click at 1200 is skipped. A click at
                    // 1301 opens the screen and records 1301.
                    if (currentTimeMillis - lastJumpActivityTime > 300) {
                        mContext.startActivity(
                            Intent(
                                mContext,
                                MoreClassifyActivity::class.java
                            )
                        )
                        lastJumpActivityTime = currentTimeMillis
                    }
                } else {
                    val intent = Intent(floggerFragment.mContext, ClassifySortListActivity::class.java)
                    intent.putExtra("guid", floggerFragment.adapterEight.data[position].code)
                    intent.putExtra("home", true)
                    intent.putExtra("title", floggerFragment.adapterEight.data[position].title)
                    floggerFragment.startActivity(intent)
                }
            }
            3 -> {
                val floggerFragment = target as ShopHomeFragment
                val componentAdAdapter = extra as ComponentAdAdapter
                view?.isEnabled = true
                // With no pay-permission entries at all, the ad's logo, title, link and
                // applicationInfo always go to PayPermissionActivity.
                if (getPayPermission().isEmpty()) {
                    PayPermissionActivity.start(
                        floggerFragment.mContext, floggerFragment.adapterAd.data[position].logo,
                        floggerFragment.adapterAd.data[position].title,
                        floggerFragment.adapterAd.data[position].linkUrl,
                        floggerFragment.adapterAd.data[position].applicationInfo
                    )
                } else {
                    // Every entry whose realName equals the current user's sets isMine. Such an
                    // entry opens WebActivity if its ads contain the ad title, and
                    // PayPermissionActivity otherwise, so several matching entries each start a
                    // screen. The title check reads adapterAd, while WebActivity gets
                    // componentAdAdapter's title and link.
                    var isMine = false
                    for (permissionItemBean in getPayPermission()) {
                        getUserBean()?.let {
                            if (permissionItemBean.realName == it.realName) {
                                val ads = permissionItemBean.ads
                                isMine = true
                                if (ads.contains(
                                        floggerFragment.adapterAd.data[position].title
                                    )
                                ) {
                                    WebActivity.start(
                                        floggerFragment.mContext,
                                        componentAdAdapter.data[position].title,
                                        componentAdAdapter.data[position].linkUrl
                                    )
                                } else {
                                    PayPermissionActivity.start(
                                        floggerFragment.mContext, floggerFragment.adapterAd.data[position].logo,
                                        floggerFragment.adapterAd.data[position].title,
                                        floggerFragment.adapterAd.data[position].linkUrl,
                                        floggerFragment.adapterAd.data[position].applicationInfo
                                    )
                                }
                            }
                        }
                    }
                    // When no entry matched the user, or getUserBean returned null, the permission
                    // screen opens instead.
                    if (!isMine) {
                        PayPermissionActivity.start(
                            floggerFragment.mContext, floggerFragment.adapterAd.data[position].logo,
                            floggerFragment.adapterAd.data[position].title,
                            floggerFragment.adapterAd.data[position].linkUrl,
                            floggerFragment.adapterAd.data[position].applicationInfo
                        )
                    }
                }
            }
        }
    }
}
