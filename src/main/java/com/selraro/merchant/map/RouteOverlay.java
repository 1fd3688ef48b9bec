/*
 * Base class for route overlays on an AMap map. It holds the map, the start and end points, and
 * every marker and polyline a subclass adds, so removeFromMap can take them all off again.
 * Subclasses set aMap and the points, then call addPolyline to draw. They may override
 * getLatLngBounds to change what zoomToSpan fits the camera to. It also offers two fixed, partly
 * transparent route colors.
 */
package com.selraro.merchant.map;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RouteOverlay
 * @Description: 路线图层基类
 */
public class RouteOverlay {
    private Context context;
    protected AMap aMap;

    private AssetManager assetManager;

    protected Marker startMarker;
    protected Marker endMarker;

    /**
     * Markers and polylines registered by subclasses; removeFromMap walks both lists.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();

    public RouteOverlay(Context c) {
        MethodBeat.i(5674);
        this.context = c;
        // Requires a non-null context; the asset manager is taken once here.
        assetManager = context.getResources().getAssets();
        MethodBeat.o(5674);
    }

    protected LatLng startPoint;
    public LatLng endPoint;

    /**
     * 删除线和点
     */
    public void removeFromMap() {
        MethodBeat.i(5675);
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        // Bitmaps are recycled after their markers are gone, and nulled so a later call skips
        // them.
        recycleBitmaps();

        MethodBeat.o(5675);
    }

    private Bitmap iconBitmap1;
    private Bitmap iconBitmap2;
    private Bitmap iconBitmap3;
    private Bitmap iconBitmap4;
    private Bitmap iconBitmap5;

    private void recycleBitmaps() {
        MethodBeat.i(5676);

        if (iconBitmap1 != null) {
            iconBitmap1.recycle();
            iconBitmap1 = null;
        }

        if (iconBitmap2 != null) {
            iconBitmap2.recycle();
            iconBitmap2 = null;
        }

        if (iconBitmap3 != null) {
            iconBitmap3.recycle();
            iconBitmap3 = null;
        }

        if (iconBitmap4 != null) {
            iconBitmap4.recycle();
            iconBitmap4 = null;
        }

        if (iconBitmap5 != null) {
            iconBitmap5.recycle();
            iconBitmap5 = null;
        }
        MethodBeat.o(5676);
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpan() {
        MethodBeat.i(5684);
        // Without a start point the camera does not move. A null endPoint makes getLatLngBounds
        // throw, which the catch below absorbs.
        if (startPoint != null) {
            if (aMap == null) {
                MethodBeat.o(5684);
                return;
            }
            try {
                LatLngBounds bounds = getLatLngBounds();
                // 50 is the padding passed to newLatLngBounds around the bounds.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(5684);
    }

    protected LatLngBounds getLatLngBounds() {
        MethodBeat.i(5685);
        LatLngBounds.Builder b = LatLngBounds.builder();
        // The bounds span only the start and end points; subclasses override this to include more.
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        LatLngBounds latLngBounds = b.build();
        MethodBeat.o(5685);
        return latLngBounds;
    }

    protected void addPolyline(PolylineOptions options) {
        MethodBeat.i(5686);
        // Null options are ignored; aMap must already be set, because it is dereferenced below.
        if (options == null) {
            MethodBeat.o(5686);
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        // Only lines the SDK actually returned are tracked for removal.
        if (polyline != null) {
            polylines.add(polyline);
        }
        MethodBeat.o(5686);
    }

    public int getOrangeColor() {
        MethodBeat.i(5688);
        // The string is in #AARRGGBB form: alpha CC is 204 of 255, so the orange line is partly
        // transparent.
        int orangeColor = Color.parseColor("#CCfe751a");
        MethodBeat.o(5688);
        return orangeColor;
    }

    public int getBlueColor() {
        MethodBeat.i(5689);
        // Uses the same CC alpha as the orange color.
        int blueColor = Color.parseColor("#CC2573ed");
        MethodBeat.o(5689);
        return blueColor;
    }


}
