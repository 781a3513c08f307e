/*
 * Shows a vertical list of ProvinceBean items and marks the one whose ext_Name equals the selected
 * name. It scrolls the list to that item and routes item clicks to an EventRouter built on the
 * adapter. The list and the selection come from the constructors, and the no-argument constructor
 * supplies an empty list. All setup runs once, when the fragment first becomes visible.
 */
package app.clockin.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ActionDispatcher
import app.listener.EventRouter
import app.ui.adapter.ProvinceAdapter
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.model.bean.ProvinceBean
import kotlinx.android.synthetic.main.fragment_provice.*

class ProvinceListFragment(var datas: List<ProvinceBean>) : BaseVmFragment<BaseViewModel>() {
    companion object { const val DEFAULT_VALUE = 0 }
    lateinit var adapter: ProvinceAdapter
    var selected = ""
    var page = 1;
    // The primary constructor runs first, so selected is set after datas.
    constructor(selected: String, data: List<ProvinceBean>) : this(data) {
        this.selected = selected
    }

    constructor() : this(emptyList())

    override fun onFragmentFirstVisible() {
        // A blank selected clears every flag; otherwise only items whose ext_Name matches exactly
        // are flagged.
        for (data in datas) {
            data.selected = selected.isNotBlank() && selected == data.ext_Name
        }
        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter = ProvinceAdapter()
        adapter.bindToRecyclerView(rv)
        // The empty view is attached to rv's parent, and its status layout gets a reload listener.
        adapter.setEmptyView(R.layout.list_status_layout, rv.parent as ViewGroup)
        val statusLayout: LoadingLayout = adapter.emptyView.findViewById(R.id.status)
        statusLayout.setOnReloadListener(ActionDispatcher.KIND_4)
        adapter.setNewData(datas)
        // Each match triggers a full refresh and a scroll. If two items match, the later index
        // decides the final scroll position.
        if (selected.length>0) {
            for ((index, bean) in datas.withIndex()) {
                if (selected == bean.ext_Name) {
                    datas[index].selected = true
                    adapter.notifyDataSetChanged()
                    rv.scrollToPosition(index)
                }
            }
        }
        // The click listener is set only after the data and the empty view are in place.
        adapter.setOnItemClickListener(EventRouter(adapter))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providerVMClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }
    override fun layoutRes(): Int {
        return R.layout.fragment_provice
    }
}
