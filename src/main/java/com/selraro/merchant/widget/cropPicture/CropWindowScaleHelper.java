/*
 * Updates the crop window through up to two Edge objects, one horizontal and one vertical, each
 * given the touch point and the bounds.
 */
package com.selraro.merchant.widget.cropPicture;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 按一对边更新截取框位置的辅助类
 */
class CropWindowScaleHelper {

    private Edge horizontalEdge;
    private Edge verticalEdge;

    CropWindowScaleHelper(Edge horizontalEdge, Edge verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    // 更新非空的两条边的坐标
    void updateEdges(float x, float y, @NonNull RectF imageRect) {
        MethodBeat.i(848);

        // A null edge is skipped, so a helper built with one edge moves only that edge.
        if (horizontalEdge != null){
            horizontalEdge.updateCoordinate(x,y, imageRect);
        }
        if (verticalEdge != null){
            verticalEdge.updateCoordinate(x,y, imageRect);
        }
        MethodBeat.o(848);
    }

}
