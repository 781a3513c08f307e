// Stand-in for the Tencent Map SDK (com.tencent.map:tencent-map-vector-sdk, package com.tencent.tencentmap.mapsdk.maps).
// The only version Maven Central serves (4.3.9.9) lacks TencentMapInitializer, and its MapView needs the native
// engine libtxmapengine.so (an Android build), which cannot load here. Only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {
    private static volatile boolean agreePrivacy;

    /** The user accepted the privacy terms; the SDK may start. */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

}
