/*
 * ViewPager with a switch that, when off, makes it ignore touches and report itself unfocused.
 * Each override calls the ViewPager version only while the switch is on and turns any exception
 * from it into false.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * ViewPager whose scrolling can be switched off
 */
public class ScrollCutViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager behaves as a plain ViewPager until setScanScroll(false) is
     * called.
     */
    private boolean scanScrollEnabled = true;

    public ScrollCutViewPager(Context context) {
        super(context);
    }

    public ScrollCutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setScanScroll(boolean isCanScroll) {
        scanScrollEnabled = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MethodBeat.i(6245);
        boolean onInterceptTouchEvent = false;
        try {
            // The && short-circuits: while disabled, super is never called and the event is not
            // intercepted, so children still receive it.
            onInterceptTouchEvent = scanScrollEnabled
                    && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // An exception from the ViewPager handling is swallowed and the event treated as not
            // intercepted. The finally block still closes the trace bracket on this early return.
            e.printStackTrace();
            return false;
        } finally {
            MethodBeat.o(6245);
        }
        return onInterceptTouchEvent;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MethodBeat.i(6246);
        boolean onTouchEvent = false;
        try {
            // Returning false while disabled leaves the event unconsumed, so it goes back up to
            // the parent.
            onTouchEvent = scanScrollEnabled && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            MethodBeat.o(6246);
        }
        return onTouchEvent;

    }
    @Override
    public boolean isFocused() {
        MethodBeat.i(6247);
        boolean isFocused = false;
        try {
            // While disabled, the pager reports itself unfocused whatever its real focus state.
            isFocused = scanScrollEnabled && super.isFocused();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            MethodBeat.o(6247);
        }
        return isFocused;
    }
}
