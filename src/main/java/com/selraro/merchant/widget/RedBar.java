/*
 * A red warning strip that inflates its own layout, holds the message text, an optional icon and a
 * right-hand button, and forwards clicks on that button to a RedBarListener given through
 * setRightBtn. The button's click listener is the bar itself, and onClick only calls back when a
 * listener has been set.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 公共的红色警告条控件
 */
public class RedBar extends RelativeLayout implements View.OnClickListener {
	private TextView warningText;
	private TextView rightButton;
	private ImageView warningIcon;
	private RedBarListener listener;

	public RedBar(Context context) {
		super(context);
		MethodBeat.i(671);
		initView();
		MethodBeat.o(671);
	}

	public RedBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		MethodBeat.i(672);
		initView();
		MethodBeat.o(672);
	}

	public RedBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MethodBeat.i(673);
		initView();
		MethodBeat.o(673);
	}

	private void initView() {
		MethodBeat.i(674);
		// With attachToRoot true, inflate returns this bar itself, so the findViewById lookups
		// below search the newly inflated children.
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_red_bar, this, true);
		setBackgroundColor(Color.parseColor("#FF4D44"));
		setMinimumHeight(DisplayUtil.dip2px(getContext(), 36.0f));
		// A clickable view consumes touches, so taps on the bar do not fall through to views
		// behind it.
		setClickable(true);
		warningText = (TextView) rootView.findViewById(R.id.warning_text);
		rightButton = (TextView) rootView.findViewById(R.id.right_button);
		warningIcon = (ImageView) rootView.findViewById(R.id.warning_icon);

		rightButton.setOnClickListener(this);
		MethodBeat.o(674);
	}

	/**
	 * 用来设置警告信息
	 */
	public void setWarningMsg(CharSequence msg) {
		MethodBeat.i(675);
		// This overload leaves the icon's visibility as it was.
		warningText.setText(msg);
		MethodBeat.o(675);
	}

	/**
	 * 用来设置警告信息
	 * 
	 * @param showIcon
	 *            是否显示icon
	 */
	public void setWarningMsg(CharSequence msg, boolean showIcon) {
		MethodBeat.i(676);
		warningText.setText(msg);
		// GONE rather than INVISIBLE, so a hidden icon takes up no space in the bar.
		warningIcon.setVisibility(showIcon ? VISIBLE : GONE);
		MethodBeat.o(676);
	}

	/**
	 * 用来设置显示右边按钮
	 * 
	 * @param btnText
	 *            按钮文本内容
	 * @param listener
	 *            按钮回调监听
	 */
	public void setRightBtn(CharSequence btnText, RedBarListener listener) {
		MethodBeat.i(677);
		rightButton.setVisibility(VISIBLE);
		rightButton.setText(btnText);
		// Replaces any earlier listener; passing null leaves the button visible but without
		// effect.
		this.listener = listener;
		MethodBeat.o(677);
	}

	@Override
	public void onClick(View v) {
		MethodBeat.i(678);
		if (v.getId() == R.id.right_button && listener != null) {
			listener.onRightButtonClick();
		}
		MethodBeat.o(678);
	}

	public interface RedBarListener {
		/**
		 * 按钮被点击
		 */
		void onRightButtonClick();
	}
}
