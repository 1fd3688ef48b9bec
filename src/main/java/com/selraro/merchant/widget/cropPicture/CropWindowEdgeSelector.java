/*
 * Binds each touch region of the crop window to a helper that does the moving. updateCropWindow
 * passes the touch point and the image bounds straight to that helper's updateEdges.
 */
package com.selraro.merchant.widget.cropPicture;

import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * The part of the crop window a touch has caught: a corner moves its two edges, a side its one edge, the
 * centre moves the whole window.
 */
public enum CropWindowEdgeSelector {
    TOP_LEFT(new CropWindowScaleHelper(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CropWindowScaleHelper(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CropWindowScaleHelper(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CropWindowScaleHelper(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new CropWindowScaleHelper(null, Edge.LEFT)),
    TOP(new CropWindowScaleHelper(Edge.TOP, null)),
    RIGHT(new CropWindowScaleHelper(null, Edge.RIGHT)),
    BOTTOM(new CropWindowScaleHelper(Edge.BOTTOM, null)),
    /**
     * CENTER passes a CropWindowMoveHelper through the same helper slot and constructor as the
     * other regions.
     */
    CENTER(new CropWindowMoveHelper());

    private final CropWindowScaleHelper helper;

    CropWindowEdgeSelector(CropWindowScaleHelper helper) {
        this.helper = helper;
    }

    public void updateCropWindow(float x, float y, @NonNull RectF imageRect) {
        helper.updateEdges(x, y, imageRect);
    }
}
