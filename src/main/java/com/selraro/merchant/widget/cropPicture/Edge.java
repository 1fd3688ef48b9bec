/*
 * Holds the crop window as four enum constants, each with one coordinate. Because enum constants
 * are single shared instances, these coordinates are global: getWidth, getHeight and each edge's
 * clamp read the other edges directly. For that reason, initCoordinate must set all four edges
 * before any update.
 */
package com.selraro.merchant.widget.cropPicture;

import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * The four edges of the crop window, each holding its own coordinate (x for LEFT and RIGHT, y for TOP and
 * BOTTOM). An edge moved by a touch stays inside the image and keeps the window at least MIN_CROP_LENGTH wide.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    public static final int MIN_CROP_LENGTH = 40;

    private float coordinate;

    public void initCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /** Moves this edge to the touch point, within the image and no closer to its opposite edge than the minimum. */
    public void updateCoordinate(float x, float y, @NonNull RectF imageRect) {
        switch (this) {
            case LEFT:
                // The opposite-edge limit is applied last, so it wins over the image bound. With
                // the image starting at 20 and RIGHT at 200, a touch at x = 180 sets LEFT to
                // min(180, 160) = 160, and a touch at 10 gives 20.
                coordinate = Math.min(Math.max(x, imageRect.left), RIGHT.coordinate - MIN_CROP_LENGTH);
                break;
            case TOP:
                coordinate = Math.min(Math.max(y, imageRect.top), BOTTOM.coordinate - MIN_CROP_LENGTH);
                break;
            case RIGHT:
                coordinate = Math.max(Math.min(x, imageRect.right), LEFT.coordinate + MIN_CROP_LENGTH);
                break;
            case BOTTOM:
                coordinate = Math.max(Math.min(y, imageRect.bottom), TOP.coordinate + MIN_CROP_LENGTH);
                break;
        }
    }

    public boolean isOutsideMargin(@NonNull RectF rect) {
        switch (this) {
            case LEFT:
                return coordinate < rect.left;
            case TOP:
                return coordinate < rect.top;
            case RIGHT:
                return coordinate > rect.right;
            // default covers BOTTOM; for every edge, a coordinate lying exactly on the rectangle's
            // border counts as inside.
            default:
                return coordinate > rect.bottom;
        }
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }
}
