/*
 * Shows a list of image paths as swipeable, zoomable pages. onCreate reads the paths, start
 * position and delete flag from the intent. addPage then builds one PhotoDraweeView per path into
 * pageViews, which ScanPagerAdapter hands to the ViewPager. The back, delete and page-change
 * listeners reach back into this activity's public imagePaths, pageViews and views, so the delete
 * listener can clear and rebuild the pages after a removal. start opens the activity without the
 * delete flag, so that path always shows the counter title.
 */
package com.hrm.fyw.ui.social

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.ck.baseresoure.StatusBarUtil
import com.ck.baseresoure.view.photodraweeview.PhotoDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import kotlinx.android.synthetic.main.activity_scan_photo.*
import app.listener.EventRouter
import java.io.File

class ScanPhotoActivity : BaseVMActivity<BaseViewModel>() {

    /**
     * Index of the page shown first; it must fall inside imagePaths, or the title lookup throws.
     */
    private var currentPosition = 0

    override fun getLayoutResId() = R.layout.activity_scan_photo

    override fun providerVMClass() = BaseViewModel::class.java

    val pageViews = ArrayList<View>()

    override fun isFullTransparent() = true

    override fun canSwipe() = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarFullTransparent(this)
        // The status bar is made fully transparent, so view_offset is sized to the status bar
        // height to push the content below it.
        view_offset.layoutParams = (view_offset.layoutParams as RelativeLayout.LayoutParams).apply {
            height = StatusBarUtil.getStatusBarHeight(this@ScanPhotoActivity)
        }

        back_detail.setOnClickListener(ScanBackClickListener(300, back_detail, this))

        // The !! throws if the intent carries no data list.
        imagePaths = intent.getStringArrayListExtra("data")!!
        currentPosition = intent.getIntExtra("position", 0)
        val delete = intent.getBooleanExtra("delete", false)
        if (delete) {
            tv_right.visibility = View.VISIBLE
            tv_right.text = "删除"
            title_detail.text = File(imagePaths[currentPosition]).name
        } else {
            tv_right.visibility = View.GONE
            title_detail.text = "${currentPosition + 1}/${imagePaths.size}"
        }
        tv_right.setOnClickListener(ScanDeleteClickListener(300, tv_right, this))

        viewpager.addOnPageChangeListener(ScanPageChangeListener(delete, this))
        for (i in imagePaths.indices) {
            addPage(i)
        }
        viewpager.adapter = ScanPagerAdapter(pageViews)

        // Set after the adapter, so the pager can jump straight to the requested page.
        viewpager.currentItem = currentPosition
    }

    var imagePaths = ArrayList<String>()

    /**
     * Appends rather than inserts, so callers build the pages in path order, starting from an
     * empty pageViews.
     */
    fun addPage(index: Int) {
        val photoView = PhotoDraweeView(this)
        val builder = GenericDraweeHierarchyBuilder.newInstance(resources)
        builder.setPlaceholderImage(
            R.mipmap.icon_default_rect,
            ScalingUtils.ScaleType.CENTER_CROP
        ).setFailureImage(R.mipmap.icon_default_rect, ScalingUtils.ScaleType.CENTER_CROP).build()

        photoView.hierarchy.setPlaceholderImage(
            R.mipmap.icon_default_square,
            ScalingUtils.ScaleType.FIT_CENTER
        )
        photoView.hierarchy.setFailureImage(R.mipmap.icon_default_square, ScalingUtils.ScaleType.FIT_CENTER)

        photoView.setOnPhotoTapListener(EventRouter(this))
        if (File(imagePaths[index]).exists())
            photoView.setPhotoUri(Uri.parse("file://" + imagePaths[index]))
        else photoView.setPhotoUri(Uri.parse(imagePaths[index]))

        photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        pageViews.add(photoView)
    }

    inner class ScanPagerAdapter(private var views: ArrayList<View>) :
        PagerAdapter() {
        /**
         * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged
         * instead of keeping stale views.
         */
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun finishUpdate(container: ViewGroup) {
            try {
                super.finishUpdate(container)
            } catch (nullPointException: NullPointerException) {
                //直接 catch
            }
        }

        override fun finishUpdate(view: View) {}

        /**
         * The pages are built in advance, so instantiation only attaches the stored view and
         * returns that view as its own key, which matches the identity check in isViewFromObject.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }
    }

    companion object {
        fun start(context: Context, imgs: ArrayList<String>, index: Int) {
            context.startActivity(Intent(context, ScanPhotoActivity::class.java).apply {
                putStringArrayListExtra("data", imgs)
                putExtra("position", index)
            })
        }
    }
}
