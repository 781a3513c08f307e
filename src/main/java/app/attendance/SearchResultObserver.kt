/*
 * Handles the two LiveData streams of the person-search screen, and the constructor's type decides
 * which one each instance serves. With type 0 it takes a CommonUiBean search result and replaces
 * the activity's datas list with it. It then either shows the empty tip with the confirm button
 * disabled, or hides the tip and enables the button, and hands the list to the adapter. On an
 * error message it switches the loading layout to ERROR instead. With any other type it takes a
 * list of nodes, clears their selection in the adapter rows and refreshes the selected-text
 * summary.
 */
package app.attendance

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import util.ViewIds
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.NodeBean
import com.hrm.fyw.ui.dk.HolidayPersonSearchActivity
import com.hrm.fyw.ui.view.FywTextView

/**
 * type is fixed for the instance, so every onChanged call on it runs the same branch: 0 for search
 * results, any other value for deselection lists.
 */
class SearchResultObserver(
    private val activity: HolidayPersonSearchActivity,
    private val type: Int,
) :
    Observer<Any> {

    override fun onChanged(t: Any?) {
        when (type) {
            // 搜索结果
            0 -> {
                val bean = t as CommonUiBean<List<NodeBean>>
                // SUCCESS is set before errorMsg is checked, and the error branch below overrides
                // it with ERROR.
                activity.findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.SUCCESS)
                if (bean.errorMsg.isNullOrBlank()) {
                    // Clearing first makes datas hold only this result, and orEmpty turns a null
                    // data into an empty list.
                    activity.datas.clear()
                    activity.datas.addAll(bean.data.orEmpty())
                    if (bean.data.isNullOrEmpty()) {
                        activity.setConfirmEnabled(false)
                        // The tip quotes whatever is currently typed in the search field, not a
                        // value carried by the bean.
                        activity.findViewById<FywTextView>(ViewIds.tv_empty_tip)
                            .text =
                            "找不到关于“${activity.findViewById<EditText>(ViewIds.et).text}”的联系人"
                        activity.findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<LinearLayout>(ViewIds.ll_empty).visibility = View.GONE
                        activity.setConfirmEnabled(true)
                    }
                    // 刷新数据
                    activity.adapter.setNewData(activity.datas)
                } else {
                    activity.findViewById<LoadingLayout>(ViewIds.loadLayout).setStatus(LoadingLayout.ERROR)
                    activity.showToast(bean.errorMsg)
                }
            }
            // 取消列表中节点的选中状态
            else -> {
                val data = t as List<NodeBean>
                if (data.isNotEmpty()) {
                    // For each node, the inner loop scans the adapter rows for the first matching
                    // id, clears isSelected, redraws only that row and breaks. For example, ids
                    // [3,7] against rows [1,3,5] deselect row 1, and 7 matches nothing.
                    data.indices.forEach { index ->
                        for (index1 in activity.adapter.data.indices) {
                            if (data[index].id == activity.adapter.data[index1].id) {
                                activity.adapter.data[index1].isSelected = false
                                activity.adapter.notifyItemChanged(index1)
                                break
                            }
                        }
                    }
                    // Runs only for a non-empty list, so an empty list changes nothing.
                    activity.updateSelectedText()
                }
            }
        }
    }
}
