/*
 * Hit-testing for a crop rectangle. getEdgeSelector maps a touch point to the corner, side edge,
 * interior or nothing that the touch grabs. getSelectorOffset then records the vector from the
 * touch to that feature. Corners take priority over edges, and edges over the interior, all judged
 * against one touch radius. Both methods are static and keep no state; the second expects the
 * selector the first returned for the same point and rectangle.
 */
package com.selraro.merchant.widget.cropPicture;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 捕获边线的类
 */
public class CatchEdgeUtil {

    /**
     * Finds the nearest corner by straight-line distance; on a tie the corner checked first wins,
     * in the order top-left, top-right, bottom-left, bottom-right. With rectangle 0,0,100,100 and
     * radius 10, touch 95,3 is 5.83 from the top-right corner, so the result is TOP_RIGHT. Touch
     * 50,5 is over 50 from every corner but lies within 10 of y=0, so the result is TOP.
     */
    public static CropWindowEdgeSelector getEdgeSelector(float x, float y, float left, float top, float right,
                                                         float bottom, float targetRadius) {
        MethodBeat.i(853);
        float distanceToTopLeft = distance(x, y, left, top);
        float distanceToTopRight = distance(x, y, right, top);
        float distanceToBottomLeft = distance(x, y, left, bottom);
        float distanceToBottomRight = distance(x, y, right, bottom);
        CropWindowEdgeSelector edge = null;

        // Starting at infinity means the first corner always sets edge, so edge is non-null by the
        // radius check.
        float closestDistance = Float.POSITIVE_INFINITY;

        if (distanceToTopLeft < closestDistance) {
            closestDistance = distanceToTopLeft;
            edge = CropWindowEdgeSelector.TOP_LEFT;
        }

        if (distanceToTopRight < closestDistance) {
            closestDistance = distanceToTopRight;
            edge = CropWindowEdgeSelector.TOP_RIGHT;
        }

        if (distanceToBottomLeft < closestDistance) {
            closestDistance = distanceToBottomLeft;
            edge = CropWindowEdgeSelector.BOTTOM_LEFT;
        }

        if (distanceToBottomRight < closestDistance) {
            closestDistance = distanceToBottomRight;
            edge = CropWindowEdgeSelector.BOTTOM_RIGHT;
        }

        if (closestDistance <= targetRadius) {
            MethodBeat.o(853);
            return edge;
        }

        // Reached only when no corner is in range. Top and bottom are tested before left and
        // right, so with radius 10, touch 9,9 (12.7 from the corner) returns TOP rather than LEFT.
        if (isOnHorizontalEdge(x, y, left, right, top, targetRadius)) {
            MethodBeat.o(853);
            return CropWindowEdgeSelector.TOP;
        }

        if (isOnHorizontalEdge(x, y, left, right, bottom, targetRadius)) {
            MethodBeat.o(853);
            return CropWindowEdgeSelector.BOTTOM;
        }

        if (isOnVerticalEdge(x, y, left, top, bottom, targetRadius)) {
            MethodBeat.o(853);
            return CropWindowEdgeSelector.LEFT;
        }

        if (isOnVerticalEdge(x, y, right, top, bottom, targetRadius)) {
            MethodBeat.o(853);
            return CropWindowEdgeSelector.RIGHT;
        }

        // This test includes the border, unlike the strict band tests; a point outside all bands
        // and outside the rectangle returns null, meaning the touch grabs nothing.
        if (isInsideWindow(x, y, left, top, right, bottom)) {
            MethodBeat.o(853);
            return CropWindowEdgeSelector.CENTER;
        }

        MethodBeat.o(853);
        return null;
    }

    /**
     * Writes into the caller's PointF. A corner sets both components, a side edge sets only the
     * axis it moves along, and CENTER gives the vector to the middle. TOP_RIGHT on 0,0,100,100
     * touched at 95,3 gives 5,-3. A null selector throws NullPointerException at the switch.
     */
    public static void getSelectorOffset(@NonNull CropWindowEdgeSelector selector, float x, float y, float left,
                                         float top, float right, float bottom, @NonNull PointF touchOffsetOutput) {
        MethodBeat.i(854);
        float offsetX = 0f;
        float offsetY = 0f;

        switch (selector) {
            case TOP_LEFT:
                offsetX = left - x;
                offsetY = top - y;
                break;
            case TOP_RIGHT:
                offsetX = right - x;
                offsetY = top - y;
                break;
            case BOTTOM_LEFT:
                offsetX = left - x;
                offsetY = bottom - y;
                break;
            case BOTTOM_RIGHT:
                offsetX = right - x;
                offsetY = bottom - y;
                break;
            case LEFT:
                offsetX = left - x;
                offsetY = 0;
                break;
            case RIGHT:
                offsetX = right - x;
                offsetY = 0;
                break;
            case TOP:
                offsetX = 0;
                offsetY = top - y;
                break;
            case BOTTOM:
                offsetX = 0;
                offsetY = bottom - y;
                break;
            case CENTER:
                float centerX = (right + left) / 2;
                float centerY = (top + bottom) / 2;
                offsetX = centerX - x;
                offsetY = centerY - y;
                break;
        }

        touchOffsetOutput.x = offsetX;
        touchOffsetOutput.y = offsetY;
        MethodBeat.o(854);
    }

    private static boolean isOnHorizontalEdge(float x, float y, float left, float right, float edgeY, float targetRadius) {
        MethodBeat.i(855);
        // x must lie strictly between the corners, while the distance to the edge line may equal
        // the radius.
        boolean onEdge = x > left && x < right && Math.abs(y - edgeY) <= targetRadius;
        MethodBeat.o(855);
        return onEdge;
    }

    private static boolean isOnVerticalEdge(float x, float y, float edgeX, float top, float bottom,
                                            float targetRadius) {
        MethodBeat.i(856);
        boolean onEdge = Math.abs(x - edgeX) <= targetRadius && y > top && y < bottom;
        MethodBeat.o(856);
        return onEdge;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        MethodBeat.i(857);
        float x = x2 - x1;
        float y = y2 - y1;
        float result = (float) Math.sqrt(x * x + y * y);
        MethodBeat.o(857);
        return result;
    }

    private static boolean isInsideWindow(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

}
