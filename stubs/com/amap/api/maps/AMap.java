// Stand-in for AMap 3D map SDK's com.amap.api.maps.AMap, the map a MapView/TextureMapView shows (the SDK's renderer
// is native). It keeps the camera (a Web Mercator view centred in the host view, first at the stand-in device's
// place), the markers, lines and circles, and the listeners, and calls them as the SDK does: onMapLoaded once the
// view has a size, then a camera-change finish; onCameraChange / onCameraChangeFinish for each camera move (the
// finish on the next frame); animations end after their duration, and a newer move cancels them. A drag pans the
// map (when scroll gestures are on) and reports to the gesture listener; a tap reports a map click. It draws a
// plain background with its overlays.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.StandInGeo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 3f;
    private static final double WORLD = 256.0;
    private static final int BACKGROUND = 0xfff2efe9;
    private static final long ANIMATION_MS = 250;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<BaseOverlay> overlays = new ArrayList<BaseOverlay>();
    private final Host host = new Host();
    private LatLng target = new LatLng(StandInGeo.latitude(), StandInGeo.longitude());
    private float zoom = 10f;
    private float maxZoom = 19f;
    private boolean loaded;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private AMapGestureListener gestureListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    private Runnable animation;
    private CancelableCallback animationCallback;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    AMap(View view) {
        this.view = view;
        BitmapDescriptorFactory.setContext(view.getContext());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
        zoom = clampZoom(zoom);
    }

    /**
     * Ignored, as are the two custom style calls below. The map always draws its plain background,
     * where the SDK would switch to satellite, night or a custom style.
     */
    public final void setMapType(int type) {
    }

    public void setCustomMapStylePath(String path) {
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final Marker addMarker(MarkerOptions options) {
        return add(new Marker(host, options));
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(host, options));
    }

    public final Circle addCircle(CircleOptions options) {
        return add(new Circle(host, options));
    }

    private <T extends BaseOverlay> T add(T overlay) {
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public final void clear() {
        overlays.clear();
        infoWindowMarker = null;
        view.invalidate();
    }

    public final void moveCamera(CameraUpdate update) {
        cancelAnimation();
        apply(update);
        cameraChanged();
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraFinished();
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_MS, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, ANIMATION_MS, callback);
    }

    /**
     * The camera jumps to its new position once the duration has passed, with no in-between frames
     * and a single onCameraChange. The SDK moves the camera step by step and reports
     * onCameraChange along the way.
     */
    public final void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                animation = null;
                animationCallback = null;
                apply(update);
                cameraChanged();
                cameraFinished();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(animation, Math.max(0, durationMs));
    }

    private void cancelAnimation() {
        if (animation == null) {
            return;
        }
        handler.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            double west = worldX(b.southwest.longitude), east = worldX(b.northeast.longitude);
            double north = worldY(b.northeast.latitude), south = worldY(b.southwest.latitude);
            target = new LatLng(latitudeAt((north + south) / 2), longitudeAt((west + east) / 2));
            int w = view.getWidth() - 2 * update.padding > 0 ? view.getWidth() - 2 * update.padding : view.getWidth();
            int h = view.getHeight() - 2 * update.padding > 0 ? view.getHeight() - 2 * update.padding : view.getHeight();
            double scale = Math.min(w / Math.max(east - west, 1e-9), h / Math.max(south - north, 1e-9));
            zoom = w > 0 && h > 0 ? clampZoom((float) (Math.log(scale) / Math.log(2))) : maxZoom;
        } else {
            if (update.target != null) {
                target = update.target;
            }
            zoom = clampZoom(Float.isNaN(update.zoom) ? zoom + update.zoomBy : update.zoom);
        }
        view.invalidate();
    }

    private float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(maxZoom, z));
    }

    private void cameraChanged() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
        }
    }

    private void cameraFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    // Web Mercator: the world is WORLD units wide at zoom 0 and twice as wide at each next zoom level.
    private static double worldX(double lng) {
        return (lng + 180.0) / 360.0 * WORLD;
    }

    private static double worldY(double lat) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD;
    }

    private static double longitudeAt(double x) {
        return x / WORLD * 360.0 - 180.0;
    }

    private static double latitudeAt(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / WORLD))));
    }

    Point toScreen(LatLng point) {
        double scale = Math.pow(2, zoom);
        return new Point((int) Math.round((worldX(point.longitude) - worldX(target.longitude)) * scale + view.getWidth() / 2.0),
                (int) Math.round((worldY(point.latitude) - worldY(target.latitude)) * scale + view.getHeight() / 2.0));
    }

    LatLng fromScreen(int x, int y) {
        double scale = Math.pow(2, zoom);
        return new LatLng(latitudeAt(worldY(target.latitude) + (y - view.getHeight() / 2.0) / scale),
                longitudeAt(worldX(target.longitude) + (x - view.getWidth() / 2.0) / scale));
    }

    /** From the host view: the first size it gets is when the SDK's map would have loaded. */
    void onSizeChanged(int width, int height) {
        if (loaded || width <= 0 || height <= 0) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
                cameraFinished();
            }
        });
    }

    void draw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        List<BaseOverlay> ordered = new ArrayList<BaseOverlay>(overlays);
        Collections.sort(ordered, new Comparator<BaseOverlay>() {
            @Override
            public int compare(BaseOverlay a, BaseOverlay b) {
                // Markers lie above lines and circles, as in the SDK; then by z-index.
                int layer = Boolean.compare(a instanceof Marker, b instanceof Marker);
                return layer != 0 ? layer : Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (BaseOverlay overlay : ordered) {
            overlay.draw(canvas);
        }
    }

    /**
     * Only the first pointer is followed. A pinch, which zooms the SDK's map, pans it here by the
     * first finger's moves. A double tap gives two map clicks instead of zooming in, and rotation
     * does nothing.
     */
    boolean onTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                if (gestureListener != null) {
                    gestureListener.onDown(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    return true;
                }
                dragging = true;
                float dx = lastX - x, dy = lastY - y;
                lastX = x;
                lastY = y;
                if (uiSettings.scrollGestures) {
                    target = fromScreen(Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy));
                    view.invalidate();
                    cameraChanged();
                }
                if (gestureListener != null) {
                    gestureListener.onScroll(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onUp(x, y);
                }
                if (dragging) {
                    if (uiSettings.scrollGestures) {
                        cameraFinished();
                    }
                    if (gestureListener != null) {
                        gestureListener.onMapStable();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (gestureListener != null) {
                        gestureListener.onSingleTap(x, y);
                    }
                    // Taps are never matched to markers. A tap on a marker reports a map click
                    // here, where the SDK would report a marker click instead.
                    if (mapClickListener != null) {
                        mapClickListener.onMapClick(fromScreen(Math.round(x), Math.round(y)));
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    void destroy() {
        cancelAnimation();
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
        mapLoadedListener = null;
        cameraChangeListener = null;
        mapClickListener = null;
        gestureListener = null;
    }

    private final class Host implements OverlayHost {
        @Override
        public Point toScreen(LatLng point) {
            return AMap.this.toScreen(point);
        }

        @Override
        public LatLng fromScreen(int x, int y) {
            return AMap.this.fromScreen(x, y);
        }

        @Override
        public void remove(BaseOverlay overlay) {
            overlays.remove(overlay);
            if (overlay == infoWindowMarker) {
                infoWindowMarker = null;
            }
            view.invalidate();
        }

        @Override
        public View infoWindowFor(Marker marker) {
            if (infoWindowMarker != null && infoWindowMarker != marker) {
                infoWindowMarker.hideInfoWindow();
            }
            infoWindowMarker = marker;
            // With no adapter set, no window is returned, whereas the SDK shows its default info
            // window with the marker's title and snippet.
            if (infoWindowAdapter == null) {
                return null;
            }
            View window = infoWindowAdapter.getInfoWindow(marker);
            return window != null ? window : infoWindowAdapter.getInfoContents(marker);
        }

        @Override
        public void redraw() {
            view.invalidate();
        }
    }
}
