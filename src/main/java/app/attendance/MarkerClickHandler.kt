package app.attendance

import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker

/**
 * 打卡地图上的标记点击：信息窗未显示时显示，始终消费点击
 */
object MarkerClickHandler : TencentMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        if (!marker.isInfoWindowShown) {
            marker.showInfoWindow()
        }
        return true
    }
}
