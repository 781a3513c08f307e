// Stand-in for the Tencent Map SDK (com.tencent.map:tencent-map-vector-sdk, package com.tencent.tencentmap.mapsdk.maps).
// The only version Maven Central serves (4.3.9.9) lacks TencentMapInitializer, and its MapView needs the native
// engine libtxmapengine.so (an Android build), which cannot load here. Only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps.model;

/** How the map shows the device's own position. */
public final class MyLocationStyle {
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private BitmapDescriptor icon;

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

}
