/*
 * Shows a complaint screen with the time passed in the Intent extra "complain_time". initData
 * reads that extra through parseIntent. Only when it is non-empty does it fill the time and title
 * texts and make submit respond; otherwise the screen keeps its layout text and submit does
 * nothing. Submit and the back key both finish the activity.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 投诉原因
 *
 */
public class ComplainReasonActivity extends ActivityDwd implements View.OnClickListener {
	private String complainTime;

	private TextView timeView;
	private TextView titleView;
	private View submitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MethodBeat.i(1797);
		super.onCreate(savedInstanceState);

		// The layout is set before initViews, so the lookups there find their views.
		setContentView(R.layout.activity_complain_reason);

		initViews();
		initData();
		MethodBeat.o(1797);
	}

	@Override
	protected void initViews() {
		MethodBeat.i(1798);
		super.initViews();

		timeView = (TextView)findViewById(R.id.time);
		titleView = (TextView)findViewById(R.id.title);
		submitView = findViewById(R.id.submit);
		MethodBeat.o(1798);
	}

	@Override
	protected void initData() {
		MethodBeat.i(1799);
		super.initData();

		parseIntent();
		// An empty or missing time ends setup here and leaves submit without a listener.
		if (StringUtil.isEmpty(complainTime)) {
            MethodBeat.o(1799);
            return;
        }

		// The time is appended to a fixed label.
		timeView.setText("\u6295\u8bc9\u65f6\u95f4:" + complainTime);
		titleView.setText("\u6295\u8bc9");
		submitView.setOnClickListener(this);
		MethodBeat.o(1799);
	}

	private void parseIntent() {
		MethodBeat.i(1801);
		Intent intent = getIntent();
		if (intent == null) {
            MethodBeat.o(1801);
            return;
        }

		complainTime = intent.getStringExtra("complain_time");
		MethodBeat.o(1801);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MethodBeat.i(1802);
		// Back finishes the activity directly, and the key is still passed to the base class
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}

		boolean result = super.onKeyDown(keyCode, event);
		MethodBeat.o(1802);
		return result;
	}

	@Override
	public void onClick(View v) {
		MethodBeat.i(1803);
		if(v.getId() == R.id.submit){
			this.finish();
		}
		MethodBeat.o(1803);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MethodBeat.at(this, hasFocus);
	}
}
