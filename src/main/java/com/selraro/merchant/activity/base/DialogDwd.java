package com.selraro.merchant.activity.base;

import android.app.Dialog;

import com.tencent.matrix.trace.core.MethodBeat;

public class DialogDwd extends Dialog {

    protected DialogDwd() {
        super(null);
    }

    @Override
    public void onDetachedFromWindow() {
        MethodBeat.i(4862);
        super.onDetachedFromWindow();
        MethodBeat.o(4862);
    }
}
