/*
 * Sends a tap on a home shop component to a screen, but only once the fragment's score data has
 * loaded. An external-link route opens a web page. Any other route opens the category list when
 * the link contains "PBQ" and the product detail page otherwise, passing the link as the guid
 * extra. Without score data, a toast is shown instead, and unless the server code is 5000 the
 * score publicity web page is opened first.
 */
package app.clockin.calendar

import android.content.Intent
import com.hrm.fyw.R
import com.hrm.fyw.ui.shop.ClassifySortListActivity
import com.hrm.fyw.ui.shop.ProductDetailActivity
import com.hrm.fyw.ui.web.WebActivity
import app.ui.adapter.ShopHomeComponentAdapter

class RouteClickListener(@JvmField val fragment: HomeFragment) : ShopHomeComponentAdapter.ComponentClickListener {
    override fun onClick(routeType: String, linkUrl: String, picTitle: String) {
        //判断请求的数据是否为空
        if (fragment.scoreDetailBean != null) {
            when (routeType) {
                "站外链接" ->
                    //h5
                    WebActivity.start(fragment.mContext, picTitle, linkUrl)
                else ->
                    //跳转原生页面
                    if (linkUrl.contains("PBQ")) {
                        val intent = Intent(fragment.mContext, ClassifySortListActivity::class.java)
                        intent.putExtra("guid", linkUrl)
                        intent.putExtra("home", true)
                        intent.putExtra("title", picTitle)
                        fragment.mContext.startActivity(intent)
                    } else {
                        val intent = Intent(fragment.mContext, ProductDetailActivity::class.java)
                        intent.putExtra("guid", linkUrl)
                        fragment.mContext.startActivity(intent)
                    }
            }
        } else {
            // A code of 5000 only shows the timeout-and-retry toast.
            if (fragment.serverCode != 5000) {
                WebActivity.start(fragment.mContext, fragment.resources.getString(R.string.web_score), "https://www.scoreportal.example/NewMessage/publicity")
                fragment.showToast(R.string.no_score_permission)
            } else {
                fragment.showToast(R.string.time_out_retry)
            }
        }
    }
}
