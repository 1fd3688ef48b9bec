/*
 * A three-dot loading indicator that lays out three tiny image views in a centred horizontal row
 * and drives them with a Handler that reposts itself every 300 ms. Each message's what value
 * selects a frame, cycling -1, 0, 1, 2 and back to -1, so the row goes from no dots to one, two
 * and three yellow dots and then starts over, a full cycle taking 1.2 s. The loop starts as soon
 * as the view is constructed and runs until setDestroyCallBack clears the queue or the view is
 * detached from its window.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

/**
 * 公共的类：加载条
 */
public class PointWaitBar extends LinearLayout {
	private Context context;
	private String tag = PointWaitBar.class.getSimpleName();
	private UpdateHandler handler;

	public PointWaitBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MethodBeat.i(761);
		this.context = context;
		initView();
		MethodBeat.o(761);
	}

	public PointWaitBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		MethodBeat.i(762);
		this.context = context;
		initView();
		MethodBeat.o(762);
	}

	public PointWaitBar(Context context) {
		super(context);
		MethodBeat.i(763);
		this.context = context;
		initView();
		MethodBeat.o(763);
	}

	private void initView() {
		MethodBeat.i(764);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		handler = new UpdateHandler(context);
		LinearLayout.LayoutParams params;
		// The same LayoutParams instance is given to all three dots: each is 2 dp square, with 10
		// raw pixels (not dp) of margin on each side.
		params = new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(context, 2 * 1.0f),
				DisplayUtil.dip2px(context, 2 * 1.0f));
		params.leftMargin = 10;
		params.rightMargin = 10;
		for (int index = 0; index < 3; index++) {
			ImageView img = new ImageView(context);
			img.setLayoutParams(params);
			this.addView(img);
		}
		// loop update
		handler.sendEmptyMessage(0);
		MethodBeat.o(764);
	}

	/**
	 * Inner rather than static so handleMessage can reach getChildAt on the enclosing bar; the
	 * implicit no-argument Handler constructor binds it to the Looper of the constructing thread,
	 * which therefore must have one.
	 */
	class UpdateHandler extends Handler {

		WeakReference<Context> contextRef;

		public UpdateHandler(Context context) {
			MethodBeat.i(812);
			contextRef = new WeakReference<Context>(context);
			MethodBeat.o(812);
		}

		@Override
		public void handleMessage(Message msg) {
			MethodBeat.i(813);
			super.handleMessage(msg);
			int startIndex = -1;
			int count = 3;
			int index = msg.what;
			// -1 hides all points, 0..2 shows that many points plus one
			for (int viewId = startIndex; viewId < count; viewId++) {
				if (index == viewId) {
					if (viewId == startIndex) {
						// For -1, index+1 to index+3 are children 0, 1 and 2, so all three are
						// hidden.
						ImageView img = (ImageView) getChildAt(index + 1);
						img.setVisibility(INVISIBLE);

						img = (ImageView) getChildAt(index + 2);
						img.setVisibility(INVISIBLE);

						img = (ImageView) getChildAt(index + 3);
						img.setVisibility(INVISIBLE);
					} else if (viewId == 0) {
						ImageView img = (ImageView) getChildAt(index);
						img.setBackgroundResource(R.drawable.item_round_yellow_point);
						img.setVisibility(VISIBLE);

						img = (ImageView) getChildAt(index + 1);
						img.setVisibility(INVISIBLE);

						img = (ImageView) getChildAt(index + 2);
						img.setVisibility(INVISIBLE);
					} else if (viewId == 1) {
						// For 1, children 0 and 1 are shown yellow and child 2 is hidden; for 2,
						// all three are shown.
						ImageView img = (ImageView) getChildAt(index - 1);
						img.setBackgroundResource(R.drawable.item_round_yellow_point);
						img.setVisibility(VISIBLE);

						img = (ImageView) getChildAt(index);
						img.setBackgroundResource(R.drawable.item_round_yellow_point);
						img.setVisibility(VISIBLE);

						img = (ImageView) getChildAt(index + 1);
						img.setVisibility(INVISIBLE);
					} else if (viewId == 2) {
						ImageView img = (ImageView) getChildAt(index - 2);
						img.setBackgroundResource(R.drawable.item_round_yellow_point);
						img.setVisibility(VISIBLE);

						img = (ImageView) getChildAt(index - 1);
						img.setBackgroundResource(R.drawable.item_round_yellow_point);
						img.setVisibility(VISIBLE);

						img = (ImageView) getChildAt(index);
						img.setBackgroundResource(R.drawable.item_round_yellow_point);
						img.setVisibility(VISIBLE);
					}
				}
			}

			// Advance to the next frame and wrap: from 2 the value becomes 3, equal to count, so
			// it restarts at -1.
			index += 1;
			index = index == count ? startIndex : index;
			sendEmptyMessageDelayed(index, 300);
			MethodBeat.o(813);
		}
	}

	public void setDestroyCallBack() {
		MethodBeat.i(765);
		if (handler != null) {
			// A null token removes every pending message of this handler, which ends the 300 ms
			// chain; the dots keep whatever frame was last shown.
			handler.removeCallbacksAndMessages(null);
		}
		MethodBeat.o(765);
	}

	@Override
	protected void onDetachedFromWindow() {
		MethodBeat.i(766);
		setDestroyCallBack();
		handler = null;
		super.onDetachedFromWindow();
		MethodBeat.o(766);
	}
}
