package com.selraro.merchant.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

final class SelectPlatformUtils$4 implements View.OnTouchListener {
        View v;
        // 点击外部时关闭弹窗
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MethodBeat.i(952);
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            // Field v, not the parameter, gives the bounds, so it must be set before touches
            // arrive. Returning false lets the event continue to the view.
            this.v.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y)) {
            	SelectPlatformUtils.dismissPopup();
             }
            MethodBeat.o(952);
            return false;
        }
    }
