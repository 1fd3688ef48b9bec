/*
 * Click handler that closes the tracked dialog and then dials one of two numbers through
 * PhoneUtils: the first when useFirstNumber is true, the second otherwise. The context and both
 * numbers must be set before a click.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.tencent.matrix.trace.core.MethodBeat;

final class PhoneCallClickListener implements View.OnClickListener {
    Context context;
    String firstNumber;
    String secondNumber;
    boolean useFirstNumber;

    @Override
    public void onClick(View v) {
        MethodBeat.i(46620);

        CustomDiaog.dismiss();
        if(useFirstNumber){
            PhoneUtils.callPhone(context, firstNumber);
        } else {
            PhoneUtils.callPhone(context, secondNumber);
        }

        MethodBeat.o(46620);
    }
}
