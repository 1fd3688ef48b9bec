/*
 * Camera identifier holding a numeric id and a name, plus a lookup of the device's cameras.
 */
package com.selraro.lib.camera;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.List;

public class CameraObj {

    /**
     * Picks the lister by SDK level: Ice Cream Sandwich and up uses CameraHolder_14, Honeycomb
     * uses CameraHolder_11, and anything older gets the empty list from CameraHolder_MOCK.
     */
    @NonNull
    public static List<CameraObj> listCameras(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return CameraHolder_14.listCameras();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return CameraHolder_11.listCameras();
        } else {
            return CameraHolder_MOCK.listCameras();
        }
    }

    private int id;
    private String name;

    public CameraObj(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
