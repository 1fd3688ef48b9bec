// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Polyline: a line drawn on the stand-in map.
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class Polyline extends BaseOverlay {
    private final PolylineOptions options;

    public Polyline(OverlayHost host, PolylineOptions options) {
        super(host);
        this.options = options;
    }

    @Override
    public float getZIndex() {
        return options.getZIndex();
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        boolean first = true;
        for (LatLng p : options.getPoints()) {
            Point s = host.toScreen(p);
            if (first) {
                path.moveTo(s.x, s.y);
            } else {
                path.lineTo(s.x, s.y);
            }
            first = false;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.getColor());
        paint.setStrokeWidth(options.getWidth());
        canvas.drawPath(path, paint);
    }
}
