package app.social

import androidx.lifecycle.Observer
import com.ck.baseresoure.view.LoadingLayout
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.SocialDateBean
import com.hrm.fyw.ui.social.SocialHistoryActivity
import com.hrm.fyw.ui.view.FywTextView
import util.ViewIds

/**
 * Observer of SocialHistoryActivity: mode 0 the ledger months (picks the shown type and its latest
 * month, fills the year and month pickers, then loads that month), 1 the end of a request, 2 a
 * failed request.
 */
class SocialObserver(val activity: SocialHistoryActivity, val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        activity.run {
            when (mode) {
                0 -> {
                    val list = t as List<SocialDateBean>?
                    dataAll = list
                    val item = list?.firstOrNull { it.type == type } ?: list?.firstOrNull()
                    if (item == null || item.months.isEmpty()) {
                        finishRefreshAndLoadMore()
                        statusLayout.setStatus(LoadingLayout.EMPTY)
                        return
                    }
                    type = item.type
                    findViewById<FywTextView>(ViewIds.tv_status)?.text = type
                    years.clear()
                    dateData.clear()
                    // Months come as "2023-05": filed under "2023年" as "05月".
                    for (month in item.months) {
                        val split = month.split("-")
                        if (split.size <= 1) continue
                        val year = "${split[0]}年"
                        years.add(year)
                        val months = dateData.getOrPut(year) { ArrayList<String>() } as MutableList<String>
                        months.add("${split[1]}月")
                    }
                    // The latest month is shown first.
                    val latest = item.months[item.months.size - 1].split("-")
                    if (latest.size > 1) {
                        currentYear = "${latest[0]}年"
                        currentMonth = "${latest[1]}月"
                        findViewById<FywTextView>(ViewIds.tv_year)?.text = "$currentYear$currentMonth"
                        date = "${latest[0]}-${latest[1]}"
                    }
                    // The first refresh only fetched the months; this one fetches that month.
                    onRefresh()
                }
                1 -> finishRefreshAndLoadMore()
                else -> {
                    finishRefreshAndLoadMore()
                    showToast(getString(R.string.social_empty))
                    statusLayout.setStatus(LoadingLayout.ERROR)
                }
            }
        }
    }
}
