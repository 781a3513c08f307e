package com.hrm.fyw.util

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.hrm.fyw.model.bean.PostPositionBean
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.Executors

/**
 * 打卡定位：高德定位SDK的每次定位结果以 PostPositionBean 发到 "post_out_position"，打卡页面据此判断内勤/外勤。
 * A clock-in screen starts it when it turns location on; it stops when that screen is destroyed. The address and
 * city come with AMap's fix when AMap's servers give them, else from the platform Geocoder.
 */
class LocationUtil private constructor(context: Context) : AMapLocationListener, LifecycleEventObserver {
    private val client = AMapLocationClient(context)

    override fun onLocationChanged(location: AMapLocation) {
        if (location.errorCode != AMapLocation.LOCATION_SUCCESS) {
            Log.w("LocationUtil", "定位失败 ${location.errorCode}: ${location.errorInfo}")
            if (location.errorCode == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION)
                LiveEventBus.get("post_out_position").post(PostPositionBean(location.latitude, location.longitude, false, "", null))
            return
        }
        if (!location.address.isNullOrEmpty()) {
            post(location.latitude, location.longitude, location.address, location.city)
            return
        }
        geocoding.execute {
            val found = try {
                geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
            main.post { post(location.latitude, location.longitude, found?.getAddressLine(0) ?: "", found?.locality) }
        }
    }

    private fun post(latitude: Double, longitude: Double, address: String, city: String?) {
        LiveEventBus.get("post_out_position").post(PostPositionBean(latitude, longitude, true, address, city))
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        client.stopLocation()
        client.onDestroy()
        started.remove(owner)
    }

    companion object {
        private val started = HashMap<LifecycleOwner, LocationUtil>()
        private val geocoding = Executors.newSingleThreadExecutor()
        private val main = Handler(Looper.getMainLooper())

        /** The device's geocoder that turns a fix into its address when AMap gives none. */
        private lateinit var geocoder: Geocoder

        /** Starts locating for [owner] (once, however often it turns location on) until it is destroyed. */
        @JvmStatic
        fun start(context: Context, owner: LifecycleOwner) {
            if (started.containsKey(owner)) return
            if (!::geocoder.isInitialized) geocoder = Geocoder(context.applicationContext)
            val util = try {
                LocationUtil(context.applicationContext)
            } catch (e: Exception) {
                // AMap refuses to start before the user's privacy consent (WelcomeActivity gives it).
                Log.w("LocationUtil", "定位未启动", e)
                return
            }
            started[owner] = util
            util.client.setLocationListener(util)
            owner.lifecycle.addObserver(util)
            util.client.startLocation()
        }
    }
}
