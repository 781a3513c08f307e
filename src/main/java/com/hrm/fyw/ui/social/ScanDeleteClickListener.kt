/*
 * Deletes the image on the current page of ScanPhotoActivity, rebuilds every page from the
 * remaining paths and posts the removed index on the holiday_del_pic event. Deleting the only
 * remaining image posts -1 and closes the viewer. Clicks within interval milliseconds of the
 * shared lastClickTime are dropped unless the target is Checkable.
 */
package com.hrm.fyw.ui.social

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_scan_photo.*
import app.util.CommonUtils.lastClickTime
import java.io.File

class ScanDeleteClickListener internal constructor(
    private val interval: Long,
    private val target: TextView,
    private val activity: ScanPhotoActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > interval || target is Checkable
        ) {
            lastClickTime = currentTimeMillis
        } else return

        if (activity.imagePaths.size > 1) {
            // pageViews must be emptied first because addPage only appends.
            activity.pageViews.clear()
            // currentItem is read before the adapter changes, so it still names the removed page.
            // With paths a, b, c on page 1, b is removed and 1 is posted.
            activity.imagePaths.removeAt(activity.viewpager.currentItem)
            LiveEventBus.get<Any>("holiday_del_pic").post(activity.viewpager.currentItem)
            for (i in activity.imagePaths.indices) {
                activity.addPage(i)
            }
            activity.viewpager.adapter = activity.ScanPagerAdapter(activity.pageViews)
            activity.viewpager.currentItem = 0
            activity.title_detail.text = File(activity.imagePaths[0]).name
        } else {
            LiveEventBus.get<Any>("holiday_del_pic").post(-1)
            activity.finish()
        }
    }
}
