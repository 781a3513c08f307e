/*
 * Both branches run inside activity.run, so refresh, adapter, status-layout and toast calls go to
 * the AddressListActivity given at construction; the mode fixed at construction picks the branch,
 * so one instance handles one LiveData's payload type.
 */
package listeners

import androidx.lifecycle.Observer
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.GoodAddressBean
import com.hrm.fyw.ui.shop.AddressListActivity

/**
 * Observer of AddressListActivity: mode 0 the address list, mode 1 the result of a delete ("" when
 * the address was deleted, otherwise a message to show).
 */
class ClockInConfirmListener(val activity: AddressListActivity, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        activity.run {
            when (mode) {
                0 -> {
                    stopRefreshAndLoadMore()
                    // A null emission passes the cast and reaches the empty branch with no
                    // message, so it shows EMPTY.
                    val bean = t as CommonUiBean<List<GoodAddressBean>>?
                    val list = bean?.data
                    if (!list.isNullOrEmpty()) {
                        statusLayout.setStatus(LoadingLayout.SUCCESS)
                        adapter.setNewData(list)
                    } else {
                        // The adapter is cleared first so a failed or empty load never leaves old
                        // addresses behind the EMPTY or ERROR status.
                        adapter.setNewData(null)
                        if (bean?.errorMsg.isNullOrEmpty()) {
                            statusLayout.setStatus(LoadingLayout.EMPTY)
                        } else {
                            // For data = [] with errorMsg "timeout" the toast shows and the status
                            // becomes ERROR; data = [] with no message gives EMPTY.
                            showToast(bean?.errorMsg)
                            statusLayout.setStatus(LoadingLayout.ERROR)
                        }
                    }
                }
                else -> {
                    dismissLoading()
                    val msg = t as String?
                    if (msg.isNullOrEmpty()) {
                        // Deleted: reload the list.
                        scrollToTopAndAutoRefresh()
                    } else {
                        showToast(msg)
                    }
                }
            }
        }
    }
}
