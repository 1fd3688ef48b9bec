/*
 * An index strip that draws the strings of the static letters array evenly down its height and
 * maps a finger's vertical position to one of them. Each change of touched entry reports the
 * string to an OnTouchingLetterChangedListener, shows it in an optional TextView and highlights it
 * in blue; lifting the finger clears the highlight and hides the TextView.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class SideBar extends View{

	private OnTouchingLetterChangedListener listener;
	/**
	 * Static, so setSourceDataSet on any SideBar changes the entries of every instance; empty by
	 * default, which draws nothing and ignores touches.
	 */
	public static String[] letters = {};
	private int selectedIndex = -1;
	private TextView textView;
	private Paint paint;
	private Context context;

	public SideBar(Context context) {
		super(context);
		MethodBeat.i(933);
		paint = new Paint();
		this.context = context;
		MethodBeat.o(933);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MethodBeat.i(931);
		paint = new Paint();
		this.context = context;
		MethodBeat.o(931);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		MethodBeat.i(932);
		paint = new Paint();
		this.context = context;
		MethodBeat.o(932);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setSourceDataSet(String[] sourceDataSet) {
		letters = sourceDataSet;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		MethodBeat.i(934);
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int singleHeight = 0;
		try {
			// Integer division into length+1 slots: height 540 with 26 entries gives 20, and entry
			// i's baseline sits at 20*(i+1), from 20 to 520.
			singleHeight = height / (letters.length + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(DisplayUtil.dip2px(context, 10.0F));
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPosition = width / 2 - paint.measureText(letters[i]) / 2;
			float yPosition = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPosition, yPosition, paint);
			// Reset after each entry so the highlight colour and fake bold do not carry into the
			// next one, which is why every attribute is set again at the top of the loop.
			paint.reset();
		}
		MethodBeat.o(934);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		MethodBeat.i(935);
		int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		OnTouchingLetterChangedListener listener = this.listener;
		// Proportional mapping: y 100 in a 540-pixel bar with 26 entries gives 100/540*26 = 4.8,
		// truncated to 4; this local shadows the field.
		final int selectedIndex = (int) (y / getHeight() * letters.length);

		switch (action) {
			case MotionEvent.ACTION_UP :
				setBackgroundDrawable(new ColorDrawable(0x00000000));
				this.selectedIndex = -1;
				invalidate();
				if (textView != null) {
					textView.setVisibility(View.INVISIBLE);
				}
				break;
	
			default :
				if (oldSelected != selectedIndex) {
					// A touch above or below the bar yields an out-of-range index and is ignored,
					// keeping the last selection.
					if (selectedIndex >= 0 && selectedIndex < letters.length) {
						if (listener != null) {
							listener.onTouchingLetterChanged(letters[selectedIndex]);
						}
						if (textView != null) {
							textView.setText(letters[selectedIndex]);
							textView.setVisibility(View.VISIBLE);
						}
	
						this.selectedIndex = selectedIndex;
						invalidate();
					}
				}
				break;
		}

		MethodBeat.o(935);
		// Always true, so ACTION_DOWN is consumed and the following moves and the final ACTION_UP
		// keep coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
