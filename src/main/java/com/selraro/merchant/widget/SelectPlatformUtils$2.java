package com.selraro.merchant.widget;

import android.content.Context;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

final class SelectPlatformUtils$2 implements View.OnClickListener {
        Context context;
		@Override
		public void onClick(View v) {
				MethodBeat.i(912);
				// openPlatform reads the static platformType, so it must be set first. context
				// must be assigned before any click.
				SelectPlatformUtils.platformType = 2;
				SelectPlatformUtils.openPlatform(context);
				MethodBeat.o(912);
		}
	}
