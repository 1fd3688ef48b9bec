/*
 * A GridView that, unless touchMoveEnabled is set, drops ACTION_MOVE in onTouchEvent before
 * GridView sees it, so a drag does not scroll the grid while taps and item clicks still work.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.tencent.matrix.trace.core.MethodBeat;

public class CustomGridView extends GridView {

	/**
	 * Public switch, false by default; set it to true to get normal scrolling back.
	 */
	public boolean touchMoveEnabled = false;

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MethodBeat.i(953);
		// 滑动事件
		if (!touchMoveEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
			MethodBeat.o(953);
			return false;
		}
		boolean isTouch = super.onTouchEvent(event);
		MethodBeat.o(953);
		return isTouch;
	}
}
