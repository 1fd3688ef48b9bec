/*
 * RecyclerView decoration that puts a gap above every item except the one at adapter position 0,
 * converting spacing with DisplayUtil.dip2px on each offset pass.
 */
package com.selraro.merchant.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 *
 * 垂直Item间距
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public VerticalSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodBeat.i(936);
        // A view with no adapter position gets -1 here and so also receives the gap.
        if (parent.getChildAdapterPosition(view) != 0){
            outRect.top = DisplayUtil.dip2px(view.getContext(),spacing);
        }
        MethodBeat.o(936);
    }
}
