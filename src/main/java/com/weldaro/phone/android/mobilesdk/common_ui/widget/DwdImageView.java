/*
 * An ImageView that logs on every draw and catches any exception thrown by the normal image
 * drawing. The exception is logged instead of propagating, so a failure only ends that one draw
 * call.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 自建"图片"控件，提供快捷使用
 *
 */
public class DwdImageView extends ImageView {

    private static final String TAG = DwdImageView.class.getSimpleName();

    public DwdImageView(Context context) {
        super(context);
    }

    public DwdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(53698);
        Log.e(TAG, "图片绘制");
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "图片绘制异常");
        }
        MethodBeat.o(53698);
    }
}
