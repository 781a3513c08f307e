// Stand-in for the Tencent Map SDK (com.tencent.map:tencent-map-vector-sdk, package com.tencent.tencentmap.mapsdk.maps).
// The only version Maven Central serves (4.3.9.9) lacks TencentMapInitializer, and its MapView needs the native
// engine libtxmapengine.so (an Android build), which cannot load here. Only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A camera move: a new centre. */
public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
