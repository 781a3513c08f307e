/*
 * Routes each emission by the constructor's type: 0 is a field clock-in result, 1 is the check for
 * clock points within range, and any other type is a location update. Results flow back into
 * OutClockActivity through its methods and its shared fields latitude, longitude, marker and
 * unusedFlag. With isShowDialog set and free clocking enabled, type 1 shows a two-option dialog.
 * Its listeners share an IntRef index and a dialog holder; otherwise the clock is submitted
 * directly with the index's starting value.
 */
package app.attendance

import android.view.View
import androidx.lifecycle.Observer
import com.ck.baseresoure.view.dialog.BaseDialog
import com.hrm.fyw.R
import com.hrm.fyw.model.bean.CommonUiBean
import com.hrm.fyw.model.bean.DKCircleInfo
import com.hrm.fyw.model.bean.PostPositionBean
import com.hrm.fyw.model.bean.StatusDKBean
import com.hrm.fyw.ui.dk.OutClockActivity
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import kotlin.jvm.internal.Ref

class OutClockObserver(val activity: OutClockActivity, val type: Int) : Observer<Any> {
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> { // 外勤打卡
                val bean = o as CommonUiBean<*>
                // Null data counts as a failure and shows no toast.
                if (bean.data != null) {
                    if ((bean.data as StatusDKBean).isSuccess) {
                        activity.showOutSuccess()
                    } else {
                        activity.showToast((bean.data as StatusDKBean).message)
                        activity.outClockFail()
                    }
                } else {
                    activity.outClockFail()
                }
            }
            1 -> { // 获取可接受定位范围内打卡点
                val bean = o as CommonUiBean<*>
                if (bean != null) {
                    val info = bean?.data as DKCircleInfo?
                    if (info != null) {
                        if (info.isSuccess) {
                        } else {
                            activity.showToast(info.message)
                        }
                    }
                }
                // isShowDialog gates any submission; when it is false, nothing is submitted.
                if (bean.isShowDialog) {
                    val info = bean?.data as DKCircleInfo?
                    val freeClock: String? = info?.jsonContent?.isFreeClock
                    // shared with the option listeners below
                    val index = Ref.IntRef()
                    // Only the string "1" enables the choice. Null or any other value submits with
                    // index.element, which an IntRef starts at 0.
                    if ("1" == freeClock) {
                        val view = View.inflate(activity, R.layout.layout_choice_dk, null)
                        val rlUp: View = view.findViewById(R.id.ll_up)
                        val rlTwo: View = view.findViewById(R.id.ll_down)
                        // The dialog is held in an ObjectRef and both listeners receive this same
                        // holder and the same index.
                        val alertDialog = Ref.ObjectRef<BaseDialog>()
                        alertDialog.element = BaseDialog.with(activity).setView(view).create().show()
                        rlUp.setOnClickListener(OptionOneClickListener(300L, rlUp, index, activity, alertDialog))
                        rlTwo.setOnClickListener(OptionTwoClickListener(300L, rlTwo, index, activity, alertDialog))
                    } else {
                        activity.submitClock(index.element)
                    }
                }
            }
            else -> {
                // Types other than 0 and 1 expect a PostPositionBean, and any other emission makes
                // this cast throw.
                val bean = o as PostPositionBean
                activity.setLocationResult(bean.success)
                activity.latitude = bean.latitude
                activity.longitude = bean.longitude
                activity.setAddressName(bean.address)
                // The marker is created only on the first fix; later fixes just move it further
                // down.
                if (activity.marker == null) {
                    activity.marker = activity.tencentMap.addMarker(
                        MarkerOptions(
                            LatLng(
                                bean.latitude, bean.longitude
                            )
                        )
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_out_location_current))
                            .draggable(false)
                    )
                }
                // Once unusedFlag is set, the camera is animated only on the first fix after the
                // flag was false, and later updates leave the camera where it is.
                if (!activity.unusedFlag) {
                    activity.unusedFlag = true
                    val center1 =
                        LatLng(bean.latitude , bean.longitude)
                    activity.tencentMap.animateCamera(CameraUpdateFactory.newLatLng(center1))
                }
                // The position is set on every update, including the one that created the marker.
                activity.marker?.position =
                    LatLng(bean.latitude , bean.longitude )//定义Marker坐标点
            }
        }
    }
}
