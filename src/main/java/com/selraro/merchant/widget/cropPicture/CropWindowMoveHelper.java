/*
 * Drags the whole crop window so its center follows the given point, then pushes it back inside
 * the bounds without changing its size. The work happens on the shared static Edge objects, so the
 * new position is what the view draws and crops next.
 */
package com.selraro.merchant.widget.cropPicture;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 *  改变截取区域的四条边的位置的辅助类
 */
class CropWindowMoveHelper extends CropWindowScaleHelper{
    
    /**
     * Passes no edges to the base class, whose updateEdges would then do nothing; this class
     * replaces that method.
     */
    CropWindowMoveHelper() {
        super(null, null);
    }

    // 更新Edge的坐标：同时移动上下左右四条边，
    @Override
    void updateEdges(float x, float y,@NonNull RectF imageRect) {
        MethodBeat.i(874);
        //原始的x,y坐标
        float oldX = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
        float oldY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;

        //移动距离
        float distanceX = x - oldX;
        float distanceY = y - oldY;

        Edge.LEFT.offset(distanceX);
        Edge.TOP.offset(distanceY);
        Edge.RIGHT.offset(distanceX);
        Edge.BOTTOM.offset(distanceY);

        // A side reported outside imageRect is set onto the bound and its opposite side moved by
        // the same amount; only one side per axis is corrected. Example: if LEFT ends at -30
        // against bounds starting at 0, it is set to 0 and RIGHT moves by +30.
        if (Edge.LEFT.isOutsideMargin(imageRect)) {
            float oldLeft = Edge.LEFT.getCoordinate();
            Edge.LEFT.initCoordinate(imageRect.left);
            float newLeft = Edge.LEFT.getCoordinate() ;
            Edge.RIGHT.offset(newLeft - oldLeft );
        } else if (Edge.RIGHT.isOutsideMargin(imageRect)) {
            float oldRight = Edge.RIGHT.getCoordinate();
            Edge.RIGHT.initCoordinate(imageRect.right);
            float newRight = Edge.RIGHT.getCoordinate();
            Edge.LEFT.offset( newRight -oldRight);
        }

        if (Edge.TOP.isOutsideMargin(imageRect)) {
            float oldTop = Edge.TOP.getCoordinate();
            Edge.TOP.initCoordinate(imageRect.top);
            float newTop = Edge.TOP.getCoordinate();
            Edge.BOTTOM.offset(newTop - oldTop );
        } else if (Edge.BOTTOM.isOutsideMargin(imageRect)) {
            float oldBottom = Edge.BOTTOM.getCoordinate();
            Edge.BOTTOM.initCoordinate(imageRect.bottom);
            float newBottom = Edge.BOTTOM.getCoordinate();
            Edge.TOP.offset(newBottom - oldBottom );
        }
        MethodBeat.o(874);
    }

}
