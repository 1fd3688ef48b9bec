package com.selraro.merchant.widget;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

final class SelectPlatformUtils$5 implements View.OnKeyListener {

		// 返回键关闭弹窗
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
				MethodBeat.i(986);
				switch (keyCode) {
				// Back arrives as both a down and an up event. The popupShowing guard makes the
				// second dismiss do nothing.
				case KeyEvent.KEYCODE_BACK:
		            SelectPlatformUtils.dismissPopup();
		            MethodBeat.o(986);
		            return true;
		        }
		        MethodBeat.o(986);
		        return false;
		}
	}
