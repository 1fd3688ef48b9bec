// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Marker: a picture on the stand-in map, pinned to a point,
// or to a screen pixel (setPositionByPixels), where its position is the point under that pixel.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public final class Marker extends BaseOverlay {
    private MarkerOptions options;
    private Point pixel;
    private boolean infoWindowEnable = true;
    private View infoWindow;

    public Marker(OverlayHost host, MarkerOptions options) {
        super(host);
        this.options = options;
    }

    public LatLng getPosition() {
        return pixel != null ? host.fromScreen(pixel.x, pixel.y) : options.getPosition();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        host.redraw();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        host.redraw();
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        if (infoWindowEnable) {
            infoWindow = host.infoWindowFor(this);
            host.redraw();
        }
    }

    public void hideInfoWindow() {
        infoWindow = null;
        host.redraw();
    }

    @Override
    public float getZIndex() {
        return options.getZIndex();
    }

    @Override
    public void draw(Canvas canvas) {
        Point at = pixel != null ? pixel : options.getPosition() != null ? host.toScreen(options.getPosition()) : null;
        if (at == null) {
            return;
        }
        Bitmap bitmap = options.getIcon() != null ? options.getIcon().getBitmap() : null;
        int w = bitmap != null ? bitmap.getWidth() : 0, h = bitmap != null ? bitmap.getHeight() : 0;
        float left = at.x - w * options.getAnchorU(), top = at.y - h * options.getAnchorV();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, top, null);
        }
        if (infoWindow != null) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            infoWindow.measure(unspecified, unspecified);
            int iw = infoWindow.getMeasuredWidth(), ih = infoWindow.getMeasuredHeight();
            infoWindow.layout(0, 0, iw, ih);
            canvas.save();
            canvas.translate(left + w / 2f - iw / 2f + options.getInfoWindowOffsetX(),
                    top - ih - options.getInfoWindowOffsetY());
            infoWindow.draw(canvas);
            canvas.restore();
        }
    }
}
