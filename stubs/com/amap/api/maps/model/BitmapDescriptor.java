// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor: a marker's picture.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** May be null when the source gave no picture. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
