/*
 * Dispatches many UI and network callbacks through one class: each typed constructor pairs a
 * target object with a fixed integer kind, and every callback casts the target to the type that
 * kind implies and calls back into it. onActivityResult, onItemClick and onReload switch on kind,
 * and their else branches catch every kind not listed, so an instance used with a callback that
 * does not match its kind fails with a ClassCastException. onPhotoTap, onRefresh and create cast
 * without checking kind at all. The class keeps no mutable state of its own, but its handlers
 * change state held by the target, such as photo files, selection flags and pending web callbacks.
 */
package app.listener

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import app.attendance.ItemClickRunnable
import app.clockin.calendar.BaseFragment
import app.clockin.calendar.ClockCalendarFragment
import app.clockin.calendar.HolidayListFragment
import app.clockin.calendar.NotifyFragment
import app.clockin.calendar.RechargeListFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import app.ui.adapter.ProvinceAdapter
import app.util.CommonUtils
import util.ViewIds
import com.ck.baseresoure.ImageLoaderHelper
import com.ck.baseresoure.PathUtils
import com.ck.baseresoure.view.LoadingLayout
import com.ck.baseresoure.view.photodraweeview.OnPhotoTapListener
import com.facebook.drawee.view.SimpleDraweeView
import com.hrm.fyw.ui.base.BaseVMActivity
import com.hrm.fyw.ui.dk.AlarmClockActivity
import com.hrm.fyw.ui.dk.ClockStatisticActivity
import com.hrm.fyw.ui.dk.HolidayPersonSearchActivity
import com.hrm.fyw.ui.dk.HolidayPersonTreeActivity
import com.hrm.fyw.ui.dk.OutClockActivity
import com.hrm.fyw.ui.home.FestivalAllActivity
import com.hrm.fyw.ui.home.FestivalHomeActivity
import com.hrm.fyw.ui.login.LoginCompanyActivity
import com.hrm.fyw.ui.notify.NotifyListActivity
import com.hrm.fyw.ui.person.DeviceActivity
import com.hrm.fyw.ui.person.HistoryInfoActivity
import com.hrm.fyw.ui.salary.SalaryContentListActivity
import com.hrm.fyw.ui.shop.OrderDetailActivity
import com.hrm.fyw.ui.shop.ScoreActivity
import com.hrm.fyw.ui.shop.ShopRechargeHistoryActivity
import com.hrm.fyw.ui.social.ScanPhotoActivity
import com.hrm.fyw.ui.social.SocialDetailActivity
import com.hrm.fyw.ui.social.SocialDocAddActivity
import com.hrm.fyw.ui.social.SocialDocSeeActivity
import com.hrm.fyw.ui.social.SocialHistoryActivity
import com.hrm.fyw.ui.web.WebActivity
import com.hrm.fyw.util.Utils
import java.io.File

/**
 * Shared listener; [kind] selects which target the callback is for.
 */
class EventRouter private constructor(private val kind: Int, private val target: Any) :
    ActivityResultCallback<Any?>, OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener,
    LoadingLayout.OnReloadListener, OnPhotoTapListener, EventListener.Factory {

    /**
     * Kind 28 is the only kind whose target is an EventListener, so create() works only on an
     * instance built by this constructor.
     */
    constructor(listener: EventListener) : this(28, listener)

    /**
     * Kind 0 forwards an ActivityResult to the activity's gallery callback. If one of the activity
     * types below is also a BaseVMActivity, Kotlin's overload resolution picks its more specific
     * constructor and a different kind.
     */
    constructor(activity: BaseVMActivity<*>) : this(0, activity)

    /**
     * Kind 1 is served only by onRefresh, which reloads clock-in circle info from the view model.
     */
    constructor(activity: AlarmClockActivity) : this(1, activity)

    constructor(activity: ClockStatisticActivity) : this(2, activity)

    constructor(activity: HolidayPersonSearchActivity) : this(3, activity)

    constructor(activity: HolidayPersonTreeActivity) : this(4, activity)

    /**
     * Kind 5 handles a Boolean camera result by copying and previewing the photo.
     */
    constructor(activity: OutClockActivity) : this(5, activity)

    constructor(activity: FestivalAllActivity) : this(12, activity)

    constructor(activity: FestivalHomeActivity) : this(13, activity)

    /**
     * Kind 14 has no branch of its own and reaches the else branch of onItemClick.
     */
    constructor(activity: LoginCompanyActivity) : this(14, activity)

    constructor(activity: NotifyListActivity) : this(15, activity)

    constructor(activity: DeviceActivity) : this(16, activity)

    constructor(activity: HistoryInfoActivity) : this(17, activity)

    constructor(activity: SalaryContentListActivity) : this(18, activity)

    constructor(activity: OrderDetailActivity) : this(19, activity)

    constructor(activity: ScoreActivity) : this(20, activity)

    constructor(activity: ShopRechargeHistoryActivity) : this(21, activity)

    /**
     * Kind 22 exists for onPhotoTap, which casts to ScanPhotoActivity without checking kind.
     */
    constructor(activity: ScanPhotoActivity) : this(22, activity)

    constructor(activity: SocialDetailActivity) : this(23, activity)

    constructor(activity: SocialDocAddActivity) : this(24, activity)

    constructor(activity: SocialDocSeeActivity) : this(25, activity)

    /**
     * Kind 26 is handled by the else branch of onReload.
     */
    constructor(activity: SocialHistoryActivity) : this(26, activity)

    /**
     * Kind 27 has no branch of its own and reaches the else branch of onActivityResult.
     */
    constructor(activity: WebActivity) : this(27, activity)

    constructor(adapter: ProvinceAdapter) : this(10, adapter)

    constructor(fragment: HolidayListFragment) : this(7, fragment)

    constructor(fragment: ClockCalendarFragment) : this(6, fragment)

    constructor(fragment: BaseFragment<*>) : this(8, fragment)

    constructor(fragment: NotifyFragment) : this(9, fragment)

    constructor(fragment: RechargeListFragment) : this(11, fragment)

    /**
     * The type of result depends on kind: kinds 0 and 8 expect an ActivityResult, and every other
     * kind expects a Boolean. A mismatched pairing fails at the cast.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activity = target as BaseVMActivity<*>
                val activityResult = result as ActivityResult
                // If galleryCallback is null, the result is dropped silently.
                activity.galleryCallback?.invoke(activityResult)
            }
            5 -> {
                val activity = target as OutClockActivity
                val take = result as Boolean
                if (take) {
                    // The camera URI is resolved to a file path, and the original capture stays at
                    // that path.
                    val path = PathUtils.getPath(activity, activity.cameraUri)
                    val file = File(path)
                    // Scale down and fix orientation before saving a copy
                    val bitmap = Utils.rotateBitmapInNeeded(path, Utils.getSmallBitmap(path, 720, 1280))
                    // The copy keeps the capture's file name but lives in the app's external
                    // picture directory.
                    val targetFile = File(CommonUtils.getExternalPicDir(activity), file.name)
                    // An old file with the same name is removed first so the save writes a fresh
                    // image.
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    val savedFile = Utils.saveBitmapToImgFile(bitmap, targetFile)
                    // If saving returns null, the unscaled original file is used instead.
                    activity.photoFile = savedFile ?: file
                    val imageView = activity.findViewById<SimpleDraweeView>(ViewIds.iv_camera)
                    // The stored photo file is previewed in the camera image view at 60 dp on each
                    // side.
                    ImageLoaderHelper.loadFrescoLocal(
                        imageView,
                        activity.photoFile?.absolutePath,
                        Utils.dp2px(activity, 60),
                        Utils.dp2px(activity, 60),
                        true
                    )
                }
            }
            8 -> {
                val fragment = target as BaseFragment<*>
                val activityResult = result as ActivityResult
                fragment.galleryCallback?.invoke(activityResult)
            }
            else -> {
                // This branch covers kind 27 and any kind not listed above.
                val activity = target as WebActivity
                val take = result as Boolean
                if (take) {
                    val cameraUri = activity.cameraUri
                    if (cameraUri != null) {
                        // The single-value and multi-value callbacks are each fed the URI and then
                        // cleared, so a later result cannot reach the same callback twice.
                        if (activity.callBack != null) {
                            activity.callBack?.onReceiveValue(cameraUri)
                            activity.callBack = null
                        }
                        if (activity.callBacks != null) {
                            activity.callBacks?.onReceiveValue(arrayOf(cameraUri))
                            activity.callBacks = null
                        }
                    } else {
                        // A confirmed capture without a camera URI is treated as a cancel.
                        activity.onChooseCanceled()
                    }
                } else {
                    activity.onChooseCanceled()
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                val activity = target as ClockStatisticActivity
                // Disable the item briefly to ignore repeated taps
                view.isEnabled = false
                // The real click handling is deferred by 300 ms to ItemClickRunnable, which gets
                // the view, the target and the position.
                view.postDelayed(ItemClickRunnable(view, activity, position), 300L)
            }
            10 -> {
                val provinceAdapter = target as ProvinceAdapter
                view.isEnabled = false
                view.postDelayed(ItemClickRunnable(view, provinceAdapter, position), 300L)
            }
            11 -> {
                val fragment = target as RechargeListFragment
                // Single selection: with four items and item 1 selected, tapping item 3 makes the
                // loop set only index 3 to true. Tapping an already selected non-custom item does
                // nothing.
                if (!fragment.datas[position].selected) {
                    val size = fragment.datas.size
                    for (i in 0 until size) {
                        fragment.datas[i].selected = i == position
                    }
                    fragment.rechargeMoneyListAdapter?.notifyDataSetChanged()
                } else if (fragment.datas[position].isCustom) {
                    // Tapping the selected custom item brings the keyboard back
                    fragment.activity?.currentFocus?.requestFocus()
                    // If the fragment has no activity or no focused view, neither the focus
                    // request nor the keyboard happens.
                    fragment.activity?.currentFocus?.let { CommonUtils.showKeyBoard(it) }
                }
            }
            else -> {
                // This branch covers kind 14 and any other kind not listed above.
                val activity = target as LoginCompanyActivity
                val size = activity.datas.size
                // With three items and a tap on position 2, indexes 0 and 1 become false, index 2
                // becomes true and selected becomes 2. Unlike kind 11, tapping the current item
                // still refreshes the list.
                for (i in 0 until size) {
                    if (position == i) {
                        if (!activity.datas[position].selected) {
                            activity.datas[i].selected = true
                        }
                        activity.selected = position
                    } else {
                        activity.datas[i].selected = false
                    }
                }
                activity.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only a kind 22 target passes this cast.
     */
    override fun onPhotoTap(view: View, x: Float, y: Float) {
        (target as ScanPhotoActivity).finish()
    }

    /**
     * Only a kind 1 target passes this cast.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (target as AlarmClockActivity).mViewModel.getDKCircleInfo()
    }

    /**
     * Each listed kind maps to its target's own reload or refresh method. The else branch serves
     * kind 26 and any unlisted kind.
     */
    override fun onReload(v: View) {
        when (kind) {
            3 -> (target as HolidayPersonSearchActivity).autoSearch()
            4 -> (target as HolidayPersonTreeActivity).onRefresh()
            6 -> (target as ClockCalendarFragment).scrollToTopAndRefresh()
            7 -> (target as HolidayListFragment).autoRefresh()
            9 -> (target as NotifyFragment).scrollToTopAndRefresh()
            12 -> (target as FestivalAllActivity).autoRefreshList()
            13 -> (target as FestivalHomeActivity).loadData()
            15 -> (target as NotifyListActivity).loadData()
            16 -> (target as DeviceActivity).loadDeviceUsage()
            17 -> (target as HistoryInfoActivity).scrollToTopAndRefresh()
            18 -> (target as SalaryContentListActivity).resetAndRefresh()
            19 -> (target as OrderDetailActivity).onRefresh()
            20 -> (target as ScoreActivity).autoRefreshToTop()
            21 -> (target as ShopRechargeHistoryActivity).refreshFromTop()
            23 -> (target as SocialDetailActivity).startRefresh()
            24 -> (target as SocialDocAddActivity).loadData()
            25 -> (target as SocialDocSeeActivity).scrollToTopAndRefresh()
            else -> (target as SocialHistoryActivity).scrollToTopAndRefresh()
        }
    }

    /**
     * asFactory builds a new factory on each call, and that factory hands back the same listener
     * instance.
     */
    override fun create(call: Call): EventListener {
        // Every call gets the wrapped listener from kind 28. Any other kind fails the cast.
        return (target as EventListener).asFactory().create(call)
    }
}
