/*
 * ViewPager that swallows any exception thrown by the standard touch-interception logic and
 * reports the event as not intercepted, so a failing gesture goes on to the child photo view.
 */
package com.selraro.lib.dui.widget.takephoto;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.MethodBeat;

public class ScrollPhotoViewPager extends ViewPager {

    public ScrollPhotoViewPager(Context context) {
        super(context);
    }

    public ScrollPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean result = false;
        MethodBeat.i(51259);
        try {
            boolean intercepted = super.onInterceptTouchEvent(event);
            MethodBeat.o(51259);
            return intercepted;
        } catch (Exception e) {
            MethodBeat.o(51259);
        }

        return result;
    }
}
