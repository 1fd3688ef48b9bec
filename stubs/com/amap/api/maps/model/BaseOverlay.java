// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.BaseOverlay: something the stand-in map draws over itself.
package com.amap.api.maps.model;

import android.graphics.Canvas;

public abstract class BaseOverlay {
    protected final OverlayHost host;

    protected BaseOverlay(OverlayHost host) {
        this.host = host;
    }

    public void remove() {
        host.remove(this);
    }

    public abstract float getZIndex();

    public abstract void draw(Canvas canvas);
}
