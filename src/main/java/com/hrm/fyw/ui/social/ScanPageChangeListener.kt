/*
 * Keeps the viewer title in step with the selected page. In delete mode it shows the file name;
 * otherwise it shows a one-based counter, such as 3/5 for position 2 of five paths.
 */
package com.hrm.fyw.ui.social

import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_scan_photo.*
import java.io.File

class ScanPageChangeListener internal constructor(
    private val delete: Boolean,
    private val activity: ScanPhotoActivity,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        if (delete) {
            activity.title_detail.text = File(activity.imagePaths[position]).name
        } else activity.title_detail.text = "${position + 1}/${activity.imagePaths.size}"
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
