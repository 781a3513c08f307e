/*
 * Drives the attendance clock-in screen: five observers receive LiveData values and write the
 * results into an AlarmClockActivity's views and fields, and ClockStatusObserver picks one of them
 * by an integer key. The fence observer parses the server time into currentTime, replaces
 * circleDatas, draws the circles and then asks for today's records, which the records observer
 * turns into the morning and night cards. The clock-result observer stores a local record, shows
 * the success dialog and, when nothing came back, puts a retry message on one of the cards. The
 * observers share currentTime, circleDatas, morningList, dkCircleInfo, centerMarker and the
 * handler's myRunnable through the activity.
 */
package app.attendance

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.util.DaoUtilsKt.addClockToday
import app.util.CommonUtils.fillZero
import app.util.DaoUtilsKt.getClockLocationDB
import app.util.DaoUtilsKt.getClockTodayDB
import app.util.DaoUtilsKt.getUserBean
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.ck.baseresoure.view.dialog.BaseDialog
import com.ck.baseresoure.view.shape.SuperTextView
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.Address
import com.hrm.fyw.model.bean.ClockTodayDB
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.DKCircleInfo
import com.hrm.fyw.model.bean.PostPositionBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.model.bean.TodayClockBean
import com.hrm.fyw.ui.dk.AlarmClockActivity
import com.hrm.fyw.ui.view.FywTextView
import com.hrm.fyw.util.Constants
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import kotlin.jvm.internal.Ref
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Takes the new time in milliseconds, where 0L means "use the device clock", and restarts the
 * activity's ticking runnable.
 */
class observe(val activity: AlarmClockActivity) : Observer<Long> {
    override fun onChanged(any: Long?) {
        if (any == 0L) {
            activity.currentTime = System.currentTimeMillis()
        } else {
            // A null value fails the 0L check and reaches any!!, which throws
            // NullPointerException.
            activity.currentTime = any!!
        }
        // Removing pending posts of myRunnable before posting it again leaves at most one queued
        // copy from this path, so repeated time updates do not stack up.
        activity.handler.removeCallbacks(activity.myRunnable)
        activity.handler.post(activity.myRunnable)
    }

}


/**
 * Rebuilds the morning and night cards from today's list of records.
 */
class clockTodayList(val activity: AlarmClockActivity) : Observer<CommonUiBean<*>> {
    override fun onChanged(any: CommonUiBean<*>?) {
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // The data is cast without a check, and a null bean throws at any!! before any view is
        // touched.
        val clockTodayBeans = any!!.data as List<TodayClockBean>
        // morningList is refilled only with clockType 1 records, and clockBack later treats an
        // empty morningList as "no morning record yet".
        activity.morningList.clear()
        // Both card titles are reset on every update, before either card is filled.
        activity.findViewById<FywTextView>(R.id.tv_morning).text = "上班打卡"
        activity.findViewById<FywTextView>(R.id.tv_night).text = "下班打卡"


        // An empty list resets both cards through the update*Card calls, and morningList stays
        // empty.
        if (clockTodayBeans.isEmpty()) {
            activity.updateMorningCard()
            activity.updateNightCard()
        } else {
            // Records whose clockType is neither 1 nor 2 fall into neither list and are not shown.
            val morning = clockTodayBeans.filter { it.clockType == 1 }
            //上班打卡（签到记录）
            val night = clockTodayBeans.filter { it.clockType == 2 }
            //下班打卡（签退记录）

            activity.morningList.addAll(morning)

            //上班卡
            if (morning.isEmpty()) {
                activity.updateMorningCard()
            } else {
                activity.showMorningCard()
                activity.findViewById<FywTextView>(R.id.tv_morning_time).setTextColor(activity.resources.getColor(R.color.color_5E789C))
                // The morning card shows the first morning record, while the night card shows the
                // last night record; with night records at 18:00 and 18:30, 18:30 is shown.
                activity.findViewById<FywTextView>(R.id.tv_morning_time).text = morning[0].clockTime
                // Any result text other than "正常" shows the badge with that text; the morning
                // badge also gets its fill and text colour set here.
                if ("正常" != morning[0].clockResult) {
                    activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status).visibility = View.VISIBLE
                    activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status).setSolid(activity.resources.getColor(R.color.color_ffdfba))
                    activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status).setTextColor(activity.resources.getColor(R.color.colorAccent))
                    activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status).text = morning[0].clockResult
                } else {
                    activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status).visibility = View.GONE
                }
                activity.findViewById<FywTextView>(R.id.tv_morning_address).text = morning[0].location
            }

            //下班卡
            if (night.isEmpty()) {
                activity.updateNightCard()
            } else {
                activity.showNightCard()
                activity.findViewById<FywTextView>(R.id.tv_night_time).setTextColor(activity.resources.getColor(R.color.color_5E789C))
                activity.findViewById<FywTextView>(R.id.tv_night_time).text = night[night.size - 1].clockTime
                // Unlike the morning badge, only the visibility and text are set here, so the
                // night badge keeps whatever colours it already has.
                if ("正常" != night[night.size - 1].clockResult) {
                    activity.findViewById<SuperTextView>(R.id.tv_night_dk_status).visibility = View.VISIBLE
                    activity.findViewById<SuperTextView>(R.id.tv_night_dk_status).text = night[night.size - 1].clockResult
                } else {
                    activity.findViewById<SuperTextView>(R.id.tv_night_dk_status).visibility = View.GONE
                }
                activity.findViewById<FywTextView>(R.id.tv_night_address).text = night[night.size - 1].location
            }

        }
    }
}

//绘制电子围栏
class circleDatas(val activity: AlarmClockActivity) : Observer<CommonUiBean<*>> {
    /**
     * Handles the fence reply: it sets the header and circles, stores the reply and then, if the
     * reply asks for it, starts a clock-in.
     */
    override fun onChanged(any: CommonUiBean<*>?) {
        // The refresh spinner stops whether or not data arrived.
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // A null data field skips all fence handling, but a null bean still reaches any!! further
        // down and throws there.
        if (any != null && any.data != null) {
            var circlelist = any.data as DKCircleInfo
            if (circlelist.isSuccess) {

                // On success the message carries the server time, and it must match "yyyy-MM-dd
                // HH:mm:ss" or parse throws ParseException.
                activity.currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(circlelist.message).time

                // circleDatas is replaced, not merged, so clickoutposition matches only against
                // the fences from the latest reply.
                activity.circleDatas.clear()
                activity.circleDatas.addAll(circlelist.jsonContent.address)//圆形定位

                //打卡页面上方的数据

                val address: List<Address>?
                val banci: String?
                val date: String?
                val clockDow: String?
                val week: String?
                val status: String?
                val suspectList: Int//是否漏卡

                address = circlelist.jsonContent.address
                banci = circlelist.jsonContent.shift
                date = circlelist.jsonContent.todayDate
                clockDow = circlelist.jsonContent.workedContent
                week = circlelist.jsonContent.week
                status = circlelist.jsonContent.workingContent
                suspectList = circlelist.jsonContent.isMissingCards
                // When the server sends fence addresses, the header and circles come from them;
                // otherwise the locally cached clock locations are used.
                if (address != null && !address.isEmpty()) {
                    activity.findViewById<FywTextView>(R.id.tv_week).text = week
                    activity.findViewById<FywTextView>(R.id.tv_date).text = date
                    activity.findViewById<FywTextView>(R.id.tv_banci).text = banci
                    activity.setWorked(clockDow)
                    activity.setWorking(status)
                    activity.setMissing(suspectList)

                    // Overlays are cleared and centerMarker dropped before drawing, so repeated
                    // refreshes do not pile up circles.
                    activity.tencentMap?.clearAllOverlays()
                    activity.centerMarker = null
                    for (stationary in address) {
                        // Each address's distance is used as the circle's radius.
                        activity.drawLocationCircle(LatLng(stationary.latitude, stationary.longitude), stationary.distance.toDouble(), stationary.clockName)
                    }
                } else {
                    if (getClockLocationDB().isNotEmpty()) {
                        // Only the first cached row's idNum is compared with the current user, and
                        // the cache is used only when it matches.
                        if (getClockLocationDB().get(0).idNum == getUserBean()?.idNumber) {
                            activity.tencentMap?.clearAllOverlays()
                            activity.centerMarker = null
                            for (clockLocationDB in getClockLocationDB()) {
                                // These views are rewritten on each pass of the loop, so the last
                                // cached row decides the worked, working and missing values.
                                if (banci != null) {
                                    activity.findViewById<FywTextView>(R.id.tv_week).text = week
                                    activity.findViewById<FywTextView>(R.id.tv_date).text = date
                                    activity.findViewById<FywTextView>(R.id.tv_banci).text = banci
                                } else {
                                    activity.findViewById<FywTextView>(R.id.tv_week).text = clockLocationDB.weekCompany
                                    activity.findViewById<FywTextView>(R.id.tv_date).text = clockLocationDB.dateCompany
                                    activity.findViewById<FywTextView>(R.id.tv_banci).text = clockLocationDB.banciCompany
                                }
                                activity.setWorked(clockLocationDB.workedContent)
                                activity.setWorking(clockLocationDB.workingContent)
                                activity.setMissing(clockLocationDB.isMissingCards.toInt())
                                // The cached distance goes through toInt() before becoming a
                                // Double, so the drawn radius is a whole number.
                                activity.drawLocationCircle(LatLng(clockLocationDB.latitudeCompany.toDouble(), clockLocationDB.longitudeCompany.toDouble()), clockLocationDB.distance.toInt().toDouble(), clockLocationDB.clockName)
                            }

                        }
                    }
                }

                // dkCircleInfo is kept for clockBack, which reads its upEndClockTime and
                // downStartClockTime to choose a card for the retry message.
                activity.canClockOut = true
                activity.dkCircleInfo = circlelist
                activity.mViewModel.getTodayBean()

            } else {
                // On failure the server message is only toasted, and currentTime keeps its
                // previous value.
                activity.canClockOut = false
                activity.showToast(circlelist.message)
            }

        }
        // Runs only for replies flagged isShowDialog, and it runs even when the fence reply
        // failed.
        if (any!!.isShowDialog) {
            // isFreeClock is null when data or jsonContent is missing, and only the string "1"
            // opens the choice dialog.
            var isFreeClock = if (any != null && any.data != null && (any.data as DKCircleInfo).jsonContent != null) (any.data as DKCircleInfo).jsonContent.isFreeClock else null

            // The IntRef starts at 0, so the non-free path calls clockIn(0); in the free path the
            // two listeners receive this holder and can change it.
            val type = Ref.IntRef()
            if ("1" == isFreeClock) {
                val view = View.inflate(activity, R.layout.layout_choice_dk, null)
                val ll_up = view.findViewById<View>(R.id.ll_up)
                val ll_down = view.findViewById<View>(R.id.ll_down)
                // The dialog goes into an ObjectRef so the click listeners can reach the dialog
                // once it has been created and shown.
                val mDialog = Ref.ObjectRef<BaseDialog>()
                mDialog.element = BaseDialog.with(activity)
                        .setView(view).create().show()

                ll_up.setOnClickListener(AlarmOnceClickListener(300L, ll_up, type, activity, mDialog))

                ll_down.setOnClickListener(AlarmDailyClickListener(300L, ll_down, type, activity, mDialog))
            } else {
                activity.clockIn(type.element)
            }

        }
        // A currentTime of 0 means neither the server parse nor an earlier update has set a time,
        // so a time fetch is requested instead of starting the ticker.
        if (0L == activity.currentTime) {
            activity.mViewModel.getAliTime()
        } else {
            activity.handler.removeCallbacks(activity.myRunnable)
            activity.handler.post(activity.myRunnable)
        }
    }
}

//打卡返回
class clockBack(val activity: AlarmClockActivity) : Observer<CommonUiBean<*>> {
    /**
     * Records the clock-in result locally, shows the success dialog, and either refreshes the page
     * or marks a card with a retry message.
     */
    override fun onChanged(any: CommonUiBean<*>?) {
        activity.successTime = System.currentTimeMillis()

        // Hour and minute come from currentTime, the time kept by the page, not from the device
        // clock stored in successTime.
        activity.calendar.timeInMillis = activity.currentTime
        val hour = activity.calendar.get(Calendar.HOUR_OF_DAY)
        val minute = activity.calendar.get(Calendar.MINUTE)

        val clockTodayDB = ClockTodayDB()
        clockTodayDB.idNum = getUserBean()?.idNumber

        clockTodayDB.location = activity.addressLocationName
        clockTodayDB.latitudeCompany = activity.latitude
        clockTodayDB.longitudeCompany = activity.longitude
        clockTodayDB.findSuspect = Constants.findSuspect

        // Null data marks the record as not sent; data that is present but not successful leaves
        // isSendServer at ClockTodayDB's default.
        if (any!!.data == null) {
            clockTodayDB.isSendServer = java.lang.Boolean.FALSE
        } else {
            if ((any!!.data as StatusDKBean).isSuccess) {
                clockTodayDB.isSendServer = java.lang.Boolean.TRUE
            }
        }
        clockTodayDB.isInRange = java.lang.Boolean.TRUE
        clockTodayDB.clockTime = activity.currentTime
        // The clock type is carried in the bean's errorCode field.
        clockTodayDB.clockType = any!!.errorCode

        // The record is saved before the dialog opens, so the day filter below also sees it and
        // has to exclude it by clockTime.
        addClockToday(clockTodayDB)


        activity.progressBar?.visibility = View.INVISIBLE
        activity.loadingDialog?.dismissNoNull()
        val view = View.inflate(activity, R.layout.layout_dk_success, null)
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        // The hour is not padded and only the minute goes through fillZero; 9:05 is built as "9" +
        // ":" + fillZero(5).
        tv_time.text = hour.toString() + ":" + fillZero(minute)


        val mDialog = Ref.ObjectRef<BaseDialog>()
        mDialog.element = BaseDialog.with(activity)
                .setView(view).create().show()
        val iv_cha = view.findViewById<View>(R.id.iv_cha)
        iv_cha.setOnClickListener(DismissOnClickListener(300L, iv_cha, mDialog))

        // Null data means the clock-in was not confirmed, so a retry message goes to the morning
        // or night card; otherwise the page refreshes itself.
        if (any!!.data == null) {
            activity.calendar.timeInMillis = activity.currentTime
            val yearnow = activity.calendar.get(Calendar.YEAR)
            val monthnow = activity.calendar.get(Calendar.MONTH) + 1
            val daynow = activity.calendar.get(Calendar.DAY_OF_MONTH)
            // With fence times known, the card is chosen from other records of the same day and
            // from the downStartClockTime boundary.
            if (activity.dkCircleInfo?.jsonContent?.upEndClockTime != null) {
                // Only this user's earlier local records whose clockTime falls on the serverTime
                // calendar day count. Any such record sends the retry message to the night card.
                val clockTodayDBS = getClockTodayDB().filter { it.idNum == getUserBean()?.idNumber }
                val clockTodayDBS1 = clockTodayDBS.filter {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = it.clockTime
                    (it.clockTime != clockTodayDB.clockTime)
                            && (yearnow == calendar.get(Calendar.YEAR))
                            && (monthnow == calendar.get(Calendar.MONTH) + 1)
                            && (daynow == calendar.get(Calendar.DAY_OF_MONTH))
                }
                // The boundary compared against currentTime is read from downStartClockTime.
                // It is parsed as "yyyy-MM-dd HH:mm:ss", and a mismatch throws ParseException.
                val downStartClockTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.dkCircleInfo?.jsonContent?.downStartClockTime).time
                // Any other record from the same day, morning or night, puts the message on the
                // night card.
                if (clockTodayDBS1.isNotEmpty()) {
                    activity.findViewById<FywTextView>(R.id.tv_night_time)?.setTextColor(activity.resources.getColor(R.color.red_bk))
                    activity.findViewById<FywTextView>(R.id.tv_night_time)?.text = "(网络状况不佳，请重试)"
                    activity.showNightCard()
                    activity.findViewById<SuperTextView>(R.id.tv_night_dk_status)?.visibility = View.GONE

                } else {
                    // Before the boundary the morning card gets the message and after it the night
                    // card; a time equal to the boundary changes neither card.
                    if (activity.currentTime < downStartClockTime) {
                        activity.findViewById<FywTextView>(R.id.tv_morning_time)?.setTextColor(activity.resources.getColor(R.color.red_bk))
                        activity.findViewById<FywTextView>(R.id.tv_morning_time)?.text = "(网络状况不佳，请重试)"
                        activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status)?.visibility = View.GONE
                        activity.findViewById<FywTextView>(R.id.tv_morning_time)?.visibility = View.VISIBLE
                    } else if (activity.currentTime > downStartClockTime) {
                        activity.findViewById<FywTextView>(R.id.tv_night_time)?.setTextColor(activity.resources.getColor(R.color.red_bk))
                        activity.findViewById<FywTextView>(R.id.tv_night_time)?.text = "(网络状况不佳，请重试)"
                        activity.showNightCard()
                        activity.findViewById<SuperTextView>(R.id.tv_night_dk_status)?.visibility = View.GONE
                    }
                }
            } else {
                // Without fence times the hour decides: 12:59 gives hour 12 and counts as morning,
                // and 13:00 goes to the night card.
                if (activity.calendar.get(Calendar.HOUR_OF_DAY) <= 12) {
                    // In the morning the message appears only if no morning record was loaded, so
                    // an existing morning card is left alone.
                    if (activity.morningList.isNullOrEmpty()) {
                        activity.findViewById<FywTextView>(R.id.tv_morning_time)?.setTextColor(activity.resources.getColor(R.color.red_bk))
                        activity.findViewById<FywTextView>(R.id.tv_morning_time)?.text = "(网络状况不佳，请重试)"
                        activity.showMorningCard()
                        activity.findViewById<SuperTextView>(R.id.tv_morning_dk_status)?.visibility = View.GONE
                    }
                } else {
                    activity.findViewById<FywTextView>(R.id.tv_night_time)?.setTextColor(activity.resources.getColor(R.color.red_bk))
                    activity.findViewById<FywTextView>(R.id.tv_night_time)?.text = "(网络状况不佳，请重试)"
                    activity.showNightCard()
                    activity.findViewById<SuperTextView>(R.id.tv_night_dk_status)?.visibility = View.GONE
                }
            }
        } else activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

        // Other listeners receive true when the server returned data and false when it did not.
        LiveEventBus.get("post_out_position_success").post(any!!.data != null)


    }
}


//点击外勤打卡返回
class clickoutposition(val activity: AlarmClockActivity) : Observer<Any?> {
    /**
     * Handles a chosen outside position: it moves the map and marker there and checks the position
     * against the loaded fences.
     */
    override fun onChanged(any: Any?) {
        //调出地图
        val postPositionBean = any as PostPositionBean
        // isLoading lets only the first result animate the camera; while it stays true, later
        // results move the marker but not the view.
        if (!activity.isLoading){
            activity.isLoading = true
            activity.tencentMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(postPositionBean.latitude, postPositionBean.longitude)))
        }
        activity.addressOutSideName = postPositionBean.address
        activity.locationResult = true
        activity.latitude = postPositionBean.latitude
        activity.longitude = postPositionBean.longitude

        activity.findViewById<SuperTextView>(R.id.tv_tip).visibility = View.GONE

        // centerMarker is null after circleDatas redraws, and then these two updates are skipped.
        activity.centerMarker?.position = LatLng(activity.latitude, activity.longitude)
        activity.centerMarker?.title = activity.addressOutSideName
        // A null or blank city skips the whole range check, so no updateWithData call is made.
        if (!postPositionBean.city.isNullOrBlank()) {
            val city = postPositionBean.city!!
            if (activity.circleDatas.isNotEmpty()) {
                // contains is called with ignoreCase false, so the city must match the letter case
                // of siteName or clockName.
                val datas= activity.circleDatas.filter {
                    it.siteName.contains(city, false)
                            ||
                            it.clockName.contains(city, false)
                }
                // When no fence matches, commonOutside runs, and the loop below then has nothing
                // to iterate.
                if (datas.isEmpty()){
                    activity.commonOutside()
                }
                // The index passed to updateWithData is the position in this sorted list, not in
                // circleDatas.
                val sortedWith = datas.sortedWith(AddressDistanceComparator<Address>(activity))
                for ((index, clockLocationDB) in sortedWith.withIndex()) {

                    val dPoint = DPoint(clockLocationDB.latitude, clockLocationDB.longitude)
                    val clockDestancePoi = DPoint(activity.latitude, activity.longitude)

                    val dis = CoordinateConverter.calculateLineDistance(dPoint, clockDestancePoi)//距离计算

                    // A distance exactly equal to the limit counts as inside; 200 against a 200
                    // limit gives true.
                    if (dis <= clockLocationDB.distance) {
                        activity.updateWithData(index, true, clockLocationDB.clockName,
                                clockLocationDB.latitude, clockLocationDB.longitude)

                    } else {
                        activity.updateWithData(index, false, clockLocationDB.clockName,
                                clockLocationDB.latitude, clockLocationDB.longitude)
                    }

                }
            }else{
                // With no fences loaded, a single out-of-range update is sent with index 0, an
                // empty name and the current coordinates.
                activity.updateWithData(0,false,"",activity.latitude,activity.longitude)
            }
        }
    }
}

/**
 * 打卡界面的五个观察者，按k分派：0 定位回传，1 电子围栏，2 服务器时间，3 今日打卡，4 打卡返回
 */
class ClockStatusObserver(val activity: AlarmClockActivity, val k: Int) : Observer<Any?> {
    /**
     * A fresh sub-observer is made on each value, so none of them keeps state between calls;
     * everything lasting lives on the activity.
     */
    override fun onChanged(any: Any?) {
        // Any key other than 0 to 3, negative ones included, is handled as a clock-in result.
        when (k) {
            // A location bean with success false shows the location error and skips the position
            // handling.
            0 -> if ((any as PostPositionBean).success) clickoutposition(activity).onChanged(any) else activity.showErrorLocation()
            1 -> circleDatas(activity).onChanged(any as CommonUiBean<*>?)
            2 -> observe(activity).onChanged(any as Long?)
            3 -> clockTodayList(activity).onChanged(any as CommonUiBean<*>?)
            else -> clockBack(activity).onChanged(any as CommonUiBean<*>?)
        }
    }
}

/**
 * 打卡地图上的标记点击：信息窗未显示时显示，始终消费点击
 */
object MarkerClickHandler : TencentMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // A tap on a marker whose window is already open leaves it open, so this handler never
        // hides an info window.
        if (!marker.isInfoWindowShown) {
            marker.showInfoWindow()
        }
        return true
    }
}
