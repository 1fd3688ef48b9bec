/*
 * Runnable that copies the "styles" asset tree into the files root; set context before run.
 */
package com.selraro.merchant.map;

import android.content.Context;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 地图样式文件拷贝
 */
final class MapStyleCopier implements Runnable {
	Context context;

	@Override
	public void run() {
		MethodBeat.i(5665);
		AMapUtil.copyAssets(context, "styles", "");
		MethodBeat.o(5665);
	}
}
