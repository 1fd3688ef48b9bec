// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Circle: a circle of a radius in metres on the stand-in map.
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.services.core.StandInGeo;

public final class Circle extends BaseOverlay {
    private final CircleOptions options;

    public Circle(OverlayHost host, CircleOptions options) {
        super(host);
        this.options = options;
    }

    @Override
    public float getZIndex() {
        // Always 0 in this stub, unlike the SDK, where a circle's z-index can be set through its
        // options.
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        LatLng c = options.getCenter();
        if (c == null) {
            return;
        }
        Point centre = host.toScreen(c);
        double[] east = StandInGeo.offset(c.latitude, c.longitude, options.getRadius(), 90);
        float r = Math.abs(host.toScreen(new LatLng(east[0], east[1])).x - centre.x);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(options.getFillColor());
        canvas.drawCircle(centre.x, centre.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.getStrokeColor());
        paint.setStrokeWidth(options.getStrokeWidth());
        canvas.drawCircle(centre.x, centre.y, r, paint);
    }
}
