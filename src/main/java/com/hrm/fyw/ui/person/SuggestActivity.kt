/*
 * Collects a feedback report: the user picks one of three problem categories, types a description
 * and may attach images, then taps commit. The category listeners write 0, 1 or 2 into suggest and
 * show the matching marker, and CommitClickListener checks suggest and the text before commit
 * starts commitCoroutine. Picked images come back through onActivityResult under GALLERY and are
 * downscaled, rotated and saved as temp copies whose paths go into dataTemp, the list the grid
 * adapter shows. A SUCCESS result either closes the screen or resets the form, and onDestroy
 * removes the temp copies.
 */
package com.hrm.fyw.ui.person

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.clockin.calendar.ScrollOnLayoutListener
import suggest.PickImageConsumer
import app.suggest.commitCoroutine
import app.task2.DispatchTask
import app.ui.adapter.ImageGridAdapter
import app.util.CommonUtils

import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.PathUtils
import com.hrm.fyw.R
import com.hrm.fyw.http.BaseViewModel
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Utils

import kotlinx.coroutines.launch

import java.io.File

/**
 * 反馈
 */
class SuggestActivity : BaseVMActivity<BaseViewModel>() {
    /**
     * Paths of attached images, in pick order; this list object is the one handed to
     * ImageGridAdapter, so each add or clear below is followed by notifyDataSetChanged to refresh
     * the grid.
     */
    var dataTemp: MutableList<String> = mutableListOf()
    /**
     * Request codes matched in onActivityResult: GALLERY for an image pick, SUCCESS for a result
     * whose code 1 closes this screen and 2 resets the form.
     */
    val GALLERY = 101
    val SUCCESS = 102
    private lateinit var adapter: ImageGridAdapter
    /**
     * Chosen category: -1 means none and blocks commit; 0, 1 and 2 are set by OneClickListener,
     * TwoClickListener and ThreeClickListener, and a SUCCESS result with code 2 puts it back to
     * -1.
     */
    var suggest: Int = -1
    var first: Boolean = true
    var changePosition: Int = 0

    override fun initView() {
        super.initView()
        findViewById<FywTextView>(R.id.tv_title).text = "我要反馈"
        findViewById<FrameLayout>(R.id.back).setOnClickListener(BackClickListener(300, findViewById<FrameLayout>(R.id.back), this))
        findViewById<FywTextView>(R.id.tv_one).setOnClickListener(OneClickListener(300, findViewById<FywTextView>(R.id.tv_one), this))
        findViewById<FywTextView>(R.id.tv_two).setOnClickListener(TwoClickListener(300, findViewById<FywTextView>(R.id.tv_two), this))
        findViewById<FywTextView>(R.id.tv_three).setOnClickListener(ThreeClickListener(300, findViewById<FywTextView>(R.id.tv_three), this))
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        adapter = ImageGridAdapter(dataTemp)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setImageItemClickListner(object : ImageGridAdapter.OnImageClickListener {
            override fun watch(position: Int) {}
            override fun add(position: Int) {
                // Both storage permissions are requested first; the permission outcome goes to
                // PickImageConsumer together with the tapped grid position.
                rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(PickImageConsumer(this@SuggestActivity,position))
            }
        })

        findViewById<NestedScrollView>(R.id.scroll_view_suggest).post(DispatchTask(this))
        findViewById<NestedScrollView>(R.id.scroll_view_suggest).viewTreeObserver.addOnGlobalLayoutListener(ScrollOnLayoutListener(this))
        findViewById<Button>(R.id.btn_commit).setOnClickListener(CommitClickListener(300, findViewById<Button>(R.id.btn_commit), this))
    }

    /**
     * Shows the loading indicator before starting commitCoroutine in a coroutine; it is only
     * reached after CommitClickListener has checked the category and description.
     */
    private fun commit() {
        showLoading()
        launch {
            commitCoroutine()
        }
    }

    /**
     * Validates the form before submitting, checking the category first, so an empty form reports
     * the missing category rather than the missing text.
     */
    class CommitClickListener(targetClickDelayTime: Long, target: View, private val activity: SuggestActivity) : View.OnClickListener {

        private val delayTime: Long = targetClickDelayTime
        private val target: View = target

        override fun onClick(v: View) {
            val doClickTime = System.currentTimeMillis()
            // Debounce gate shared in form by all five listeners: a tap counts only if more than
            // delayTime ms have passed since the time read from CommonUtils, or if the target is
            // Checkable. With delay 300 and a stored time of 1000, a tap at 1200 is dropped, while
            // one at 1301 passes and stores 1301.
            if (doClickTime - CommonUtils.getLastClickTime() > delayTime || target is Checkable) {
                CommonUtils.setLastClickTime(doClickTime)
                val commit: Button? = target as Button
                if (activity.suggest == -1) {
                    activity.showToast("请选择遇到问题的分类")
                } else {
                    // isBlank treats whitespace-only text as empty, so a description of only
                    // spaces or newlines gets the toast below.
                    val content = activity.findViewById<EditText>(R.id.et_suggest).text.toString()
                    if (content.isBlank()) {
                        activity.showToast("请描述您遇到的问题")
                    } else {
                        activity.commit()
                    }
                }
            }
        }
    }

    /**
     * Selects category 0 and shows only the first marker; TwoClickListener and ThreeClickListener
     * differ only in the value (1 or 2) and the marker made visible, so exactly one marker shows
     * after any category tap.
     */
    class OneClickListener(targetClickDelayTime: Long, target: View, private val activity: SuggestActivity) : View.OnClickListener {

        private val delayTime: Long = targetClickDelayTime
        private val target: View = target

        override fun onClick(v: View) {
            val doClickTime = System.currentTimeMillis()
            if (doClickTime - CommonUtils.getLastClickTime() > delayTime || target is Checkable) {
                CommonUtils.setLastClickTime(doClickTime)
                val one: FywTextView? = target as FywTextView
                activity.findViewById<ImageView>(R.id.iv_one).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_three).visibility = View.GONE
                activity.suggest = 0
            }
        }
    }

    class TwoClickListener(targetClickDelayTime: Long, target: View, private val activity: SuggestActivity) : View.OnClickListener {

        private val delayTime: Long = targetClickDelayTime
        private val target: View = target

        override fun onClick(v: View) {
            val doClickTime = System.currentTimeMillis()
            if (doClickTime - CommonUtils.getLastClickTime() > delayTime || target is Checkable) {
                CommonUtils.setLastClickTime(doClickTime)
                val one: FywTextView? = target as FywTextView
                activity.findViewById<ImageView>(R.id.iv_one).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_two).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_three).visibility = View.GONE
                activity.suggest = 1
            }
        }
    }

    class ThreeClickListener(targetClickDelayTime: Long, target: View, private val activity: SuggestActivity) : View.OnClickListener {

        private val delayTime: Long = targetClickDelayTime
        private val target: View = target

        override fun onClick(v: View) {
            val doClickTime = System.currentTimeMillis()
            if (doClickTime - CommonUtils.getLastClickTime() > delayTime || target is Checkable) {
                CommonUtils.setLastClickTime(doClickTime)
                val one: FywTextView? = target as FywTextView
                activity.findViewById<ImageView>(R.id.iv_one).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_three).visibility = View.VISIBLE
                activity.suggest = 2
            }
        }
    }

    /**
     * Closes the screen through the same debounce gate, so a back tap within delayTime of the last
     * stored click time is ignored.
     */
    class BackClickListener(targetClickDelayTime: Long, target: View, private val activity: SuggestActivity) : View.OnClickListener {

        private val delayTime: Long = targetClickDelayTime
        private val target: View = target

        override fun onClick(v: View) {
            val doClickTime = System.currentTimeMillis()
            if (doClickTime - CommonUtils.getLastClickTime() > delayTime || target is Checkable) {
                CommonUtils.setLastClickTime(doClickTime)
                val viewBack: FrameLayout? = target as FrameLayout
                activity.finish()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_suggest

    override fun providerVMClass(): Class<BaseViewModel>? = BaseViewModel::class.java

    /**
     * Handles two request codes; any other code, a GALLERY result that is not RESULT_OK, or one
     * with null data leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // The returned Uri is resolved to a file path; a null or empty path, or a file failing
            // the picture-format check, ends handling with a toast and nothing attached.
            val path = PathUtils.getPath(this, data.data)
            if (path.isNullOrEmpty()) {
                showToast("文件错误")
                return
            } else if (!CommonUtils.isValidPictureFile(path)) {
                showToast("请选择图片格式")
                return
            }
            val srcFile = File(path)
            // The picture at path is loaded downscaled and then rotated if needed.
            val reBmp = Utils.rotateBitmapInNeeded(path, Utils.getSmallBitmap(path))
            // Written as a new jpg in the external picture directory; the millisecond timestamp
            // keeps names of separate picks apart, and the Temp_Pick_Suggest_ prefix is what
            // onDestroy matches.
            val clipped = Utils.saveBitmapToImgFile(reBmp, File(CommonUtils.getExternalPicDir(this), "Temp_Pick_Suggest_" + System.currentTimeMillis() + ".jpg"))
            // If saving returned null, the picked file's own path is attached instead.
            dataTemp.add((clipped ?: srcFile).absolutePath)
            adapter.notifyDataSetChanged()
        } else if (requestCode == SUCCESS) {
            // Result code 1 closes this screen; 2 clears category, markers, text and images so a
            // new report can be written; any other code leaves the form as it is.
            when (resultCode) {
                1 -> finish()
                2 -> {
                    suggest = -1
                    findViewById<ImageView>(R.id.iv_one).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_three).visibility = View.GONE
                    findViewById<EditText>(R.id.et_suggest).setText("")
                    // Clearing drops these paths from the list, so onDestroy no longer iterates
                    // over the temp copies made for this report.
                    dataTemp.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        // Each temp copy path in dataTemp is passed to deleteTempFile before the activity is torn down.
        // Picked source files that were stored directly are kept.
        dataTemp.forEach {
            if (File(it).name.startsWith("Temp_Pick_Suggest_")) ImageLoaderHelper.deleteTempFile(it)
        }
        super.onDestroy()
    }
}
