/*
 * Handles the two LiveData streams of the organisation-tree picker, chosen by the constructor's
 * type. With type 0, a successful non-empty result replaces datas and expendData, flattens the
 * nodes at the activity's level and gives both lists to the adapter. If the intent says hasData,
 * it then replays the preselected nodes through syncSelection. An empty result shows EMPTY, and an
 * error message shows ERROR with a toast. Any other type replays a node list through syncSelection
 * with defaultSelected cleared.
 */
package app.attendance

import androidx.lifecycle.Observer
import util.ViewIds
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.ui.dk.HolidayPersonTreeActivity

class TreeDataObserver(
    private val activity: HolidayPersonTreeActivity,
    private val type: Int,
) :
    Observer<Any> {

    override fun onChanged(t: Any?) {
        when (type) {
            // 树形数据
            0 -> {
                val bean = t as CommonUiBean<List<NodeBean>>
                if (bean.errorMsg.isNullOrBlank()) {
                    // A null data with a blank errorMsg throws here, while an empty list goes to
                    // the EMPTY state.
                    if (bean.data!!.isNotEmpty()) {
                        activity.datas.clear()
                        // Both lists are cleared together so neither keeps nodes from an earlier
                        // load.
                        activity.expendData.clear()
                        activity.datas.addAll(bean.data!!)
                        activity.flattenNodes(activity.datas, HolidayPersonTreeActivity.level)
                        activity.adapter.setNewData(activity.datas)
                        activity.adapter.setExpendDatas(activity.expendData)
                        // Preselection runs only after setNewData, because syncSelection is given
                        // adapter.data, which must already hold the new rows.
                        if (activity.intent.getBooleanExtra("hasData", false)) {
                            val list = activity.intent.getParcelableArrayListExtra<NodeBean>("selected")
                            // Set true for this intent-driven pass, and the else branch sets it
                            // false for later syncs.
                            activity.defaultSelected = true
                            if (list != null && list.isNotEmpty()) {
                                list.indices.forEach {
                                    activity.syncSelection(list[it], activity.adapter.data)
                                }
                            }
                        }
                        // SUCCESS is shown only after the adapter and preselection are set up.
                        activity.findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.SUCCESS)
                    } else {
                        activity.findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.EMPTY)
                    }
                } else {
                    activity.findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.ERROR)
                    activity.showToast(bean.errorMsg)
                }
            }
            // 同步选中的节点
            else -> {
                activity.defaultSelected = false
                val data = t as List<NodeBean>
                if (data.isNotEmpty()) {
                    data.indices.forEach {
                        activity.syncSelection(data[it], activity.adapter.data)
                    }
                }
            }
        }
    }
}
