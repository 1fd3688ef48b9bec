/*
 * Shows a static tip page with a title bar. Its left button and the closePage path both end the
 * activity with finish.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class FloatWindowTipActivity extends ActivityDwd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4619);
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the title bar lookup would return
        // null.
        setContentView(2131427383);
        ((TitleBar)findViewById(R.id.title_bar)).setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4699);
                finish();
                MethodBeat.o(4699);
            }
        });
        MethodBeat.o(4619);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4620);
        super.closePage();
        finish();
        MethodBeat.o(4620);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus change is recorded only after the framework has handled it.
        MethodBeat.at(this, hasFocus);
    }
}
