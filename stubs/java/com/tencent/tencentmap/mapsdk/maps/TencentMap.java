// Stand-in for the Tencent Map SDK (com.tencent.map:tencent-map-vector-sdk, package com.tencent.tencentmap.mapsdk.maps).
// The only version Maven Central serves (4.3.9.9) lacks TencentMapInitializer, and its MapView needs the native
// engine libtxmapengine.so (an Android build), which cannot load here. Only the members this app calls.
// Plain version: the map keeps its overlays (markers, circles), camera centre and zoom limits, and its MapView
// draws them on a blank background (no map tiles); a tap on a marker goes to the OnMarkerClickListener.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentMap {

    public interface OnMarkerClickListener {
        /** @return true when the click was handled */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean tapHidesInfoWindow;
    private LatLng cameraTarget;
    private float zoom = 16f;
    private float minZoom = 3f;
    private float maxZoom = 20f;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Whether a tap on the map (not on a marker) hides open info windows. */
    public void setOnTapMapViewInfoWindowHidden(boolean hidden) {
        tapHidesInfoWindow = hidden;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setMaxZoomLevel(int level) {
        maxZoom = level;
        zoom = Math.min(zoom, maxZoom);
        mapView.invalidate();
    }

    public void setMinZoomLevel(int level) {
        minZoom = level;
        zoom = Math.max(zoom, minZoom);
        mapView.invalidate();
    }

    public float getZoomLevel() {
        return zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                mapView.invalidate();
            }
        });
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    /** Removes every marker and circle. */
    public void clearAllOverlays() {
        markers.clear();
        circles.clear();
        mapView.invalidate();
    }

    /** Moves the camera centre (at once; there is no animation). */
    public void animateCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        mapView.invalidate();
    }

    /** Camera centre: the last camera move, else the first overlay, else null. */
    public LatLng getCameraTarget() {
        if (cameraTarget != null) {
            return cameraTarget;
        }
        if (!circles.isEmpty()) {
            return circles.get(0).getCenter();
        }
        if (!markers.isEmpty()) {
            return markers.get(0).getPosition();
        }
        return null;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    /** Called by MapView for a tap; the topmost marker hit gets the click. */
    void onTap(Marker hit) {
        if (hit != null) {
            if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit)) {
                return;
            }
            hit.showInfoWindow();
        } else if (tapHidesInfoWindow) {
            for (Marker marker : markers) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        }
    }
}
