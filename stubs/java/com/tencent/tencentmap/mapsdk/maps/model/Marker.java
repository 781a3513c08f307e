// Stand-in for the Tencent Map SDK (com.tencent.map:tencent-map-vector-sdk, package com.tencent.tencentmap.mapsdk.maps).
// The only version Maven Central serves (4.3.9.9) lacks TencentMapInitializer, and its MapView needs the native
// engine libtxmapengine.so (an Android build), which cannot load here. Only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps.model;

/** A marker on the map; moving it or changing its title redraws the map. */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        onChange.run();
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
        onChange.run();
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Shows the title above the marker. */
    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }
}
