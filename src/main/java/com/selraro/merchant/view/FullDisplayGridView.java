/*
 * GridView that measures itself tall enough to show every row rather than scrolling within a
 * limited height.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.tencent.matrix.trace.core.MethodBeat;

public class FullDisplayGridView extends GridView {
    public FullDisplayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDisplayGridView(Context context) {
        super(context);
    }

    public FullDisplayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(6493);
        // 高度取最大值，完整显示所有行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30 size bits. With
        // AT_MOST, the grid takes its full content height for the given width.
        super.onMeasure(widthMeasureSpec, expandSpec);
        MethodBeat.o(6493);
    }
}
