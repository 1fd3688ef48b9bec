// Stand-in helper (not an SDK class): what the stand-in map (com.amap.api.maps.AMap) does for the overlays it holds.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

public interface OverlayHost {
    Point toScreen(LatLng point);

    LatLng fromScreen(int x, int y);

    void remove(BaseOverlay overlay);

    /** The view the map's info window adapter gives for the marker (null: none), the marker now showing it. */
    View infoWindowFor(Marker marker);

    void redraw();
}
