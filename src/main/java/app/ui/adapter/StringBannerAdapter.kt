/*
 * Supplies pages for a looping RollPagerView from a plain list of image addresses. Each page
 * inflates the given layout and loads its address into a Fresco view.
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

class StringBannerAdapter(val context: Context, val datas: List<String>,
                          val resId: Int, rollPagerView: RollPagerView)
    : LoopPagerAdapter(rollPagerView) {


    override fun getRealCount(): Int {
        return datas.size
    }

    override fun getView(container: ViewGroup, position: Int): View {
        // Each call inflates a new page. The resId layout needs a SimpleDraweeView with id iv, and
        // each string is loaded at 770 by 770.
        val item = View.inflate(context, resId, null)
        val sdv = item.findViewById<SimpleDraweeView>(R.id.iv)
        ImageLoaderHelper.loadFrescoNetImg(sdv, datas[position], 770, 770)
        return item
    }
}
