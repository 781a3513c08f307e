// Stand-in for the Tencent Map SDK (com.tencent.map:tencent-map-vector-sdk, package com.tencent.tencentmap.mapsdk.maps).
// The only version Maven Central serves (4.3.9.9) lacks TencentMapInitializer, and its MapView needs the native
// engine libtxmapengine.so (an Android build), which cannot load here. Only the members this app calls.
// Plain version: a view that draws the map's circles and markers around the camera centre (Web-Mercator scale
// for the zoom level) on a blank background, shows a marker's title when its info window is open, and passes
// taps on markers to TencentMap. The lifecycle calls are accepted (there is no engine to start or stop).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final TencentMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return destroyed ? null : map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** World width in pixels at the current zoom (256 dp tiles). */
    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.getZoomLevel());
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Screen position of a point, the camera centre being the middle of the view. */
    private PointF toScreen(LatLng point, LatLng center) {
        double world = worldSize();
        double dx = (point.longitude - center.longitude) / 360.0 * world;
        double dy = (mercatorY(point.latitude) - mercatorY(center.latitude)) * world;
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    private float metersToPixels(double meters, double latitude) {
        double metersPerPixel = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / worldSize();
        return (float) (meters / metersPerPixel);
    }

    private RectF markerBounds(Marker marker, LatLng center) {
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        float density = getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : 16 * density;
        float h = icon != null ? icon.getHeight() : 16 * density;
        PointF p = toScreen(marker.getPosition(), center);
        float left = p.x - w * marker.getAnchorU();
        float top = p.y - h * marker.getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng center = map.getCameraTarget();
        if (center == null) {
            return;
        }
        for (Circle circle : map.getCircles()) {
            CircleOptions o = circle.getOptions();
            if (o.getCenter() == null) {
                continue;
            }
            PointF p = toScreen(o.getCenter(), center);
            float r = metersToPixels(o.getRadius(), o.getCenter().latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(o.getFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            if (o.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(o.getStrokeWidth());
                paint.setColor(o.getStrokeColor());
                canvas.drawCircle(p.x, p.y, r, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            RectF bounds = markerBounds(marker, center);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, bounds.left, bounds.top, null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawOval(bounds, paint);
            }
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(14 * density);
                float textWidth = paint.measureText(marker.getTitle());
                canvas.drawText(marker.getTitle(), bounds.centerX() - textWidth / 2, bounds.top - 4 * density, paint);
            }
        }
    }

    /**
     * Only taps are handled here. A down is claimed, and an up is tested against the markers
     * however far the finger moved, so a drag that ends on a marker counts as a click. There is no
     * pan or pinch, unlike the SDK's map, which moves and zooms the camera under gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            LatLng center = map.getCameraTarget();
            Marker hit = null;
            if (center != null) {
                List<Marker> markers = map.getMarkers();
                for (int i = markers.size() - 1; i >= 0 && hit == null; i--) {
                    Marker marker = markers.get(i);
                    if (marker.getPosition() != null && markerBounds(marker, center).contains(event.getX(), event.getY())) {
                        hit = marker;
                    }
                }
            }
            map.onTap(hit);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
