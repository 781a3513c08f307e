package app.shop.listeners

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.hrm.fyw.model.bean.ShopHomeComponentBean
import com.hrm.fyw.ui.shop.ShopHomeFragment

/**
 * Observer of the header lists of ShopHomeFragment: mode 0 the picture components, 1 the
 * four-column grid. The list's RecyclerView is hidden while it has nothing to show.
 */
class DownloadFragment(val fragment: ShopHomeFragment, val rv: RecyclerView, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val list = t as List<ShopHomeComponentBean>?
        when (mode) {
            0 -> fragment.adapterComponent.setNewData(list)
            else -> fragment.adapterEight.setNewData(list)
        }
        rv.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
