/*
 * Feeds a looping RollPagerView with banner pages. Each page inflates the given layout and loads
 * one BannerBean's image from the network through Fresco.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.view.rollviewpager.RollPagerView
import com.ck.baseresoure.view.rollviewpager.adapter.LoopPagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.BannerBean

class BannerAdapter(val context: Context, val datas: List<BannerBean>,
                    val resId: Int, rollPagerView: RollPagerView)
    : LoopPagerAdapter(rollPagerView) {


    /**
     * This is the number of real banners, taken straight from datas. An empty list gives zero
     * pages.
     */
    override fun getRealCount(): Int {
        return datas.size
    }

    override fun getView(container: ViewGroup, position: Int): View {
        // A new view is inflated, with no parent, on every call. The resId layout must hold a
        // SimpleDraweeView with id iv, and the image is requested at 770 by 770.
        val item = View.inflate(context, resId, null)
        val sdv = item.findViewById<SimpleDraweeView>(R.id.iv)
        ImageLoaderHelper.loadFrescoNetImg(sdv, datas[position].imgPath, 770, 770)
        return item
    }
}
