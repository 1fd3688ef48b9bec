/*
 * Click handler that first closes the shared dialog and then dials one of two stored numbers
 * through PhoneUtils, chosen by useFirstNumber. It has no constructor, so its package-private
 * fields are assigned directly before it is attached as a listener.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 *  拨打电话点击事件
 */
final class CustomDialogCallClickListener implements View.OnClickListener {

    Context context;
    String firstNumber; //第一个号码
    String secondNumber; //第二个号码
    boolean useFirstNumber;  // 是否拨打第一个号码

    @Override
    public void onClick(View v) {
        MethodBeat.i(5356);
        // The dialog is closed before dialing so it is not left open behind the call.
        CustomDialog.dismissDialog();
        if(useFirstNumber) {
            PhoneUtils.callPhone(context, firstNumber);
        }
        else {
            PhoneUtils.callPhone(context, secondNumber);
        }
        MethodBeat.o(5356);
    }
}
