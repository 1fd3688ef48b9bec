/*
 * Receives the dialog's negative and positive button views after display and casts the negative
 * one to a TextView when non-null.
 */
package com.selraro.merchant.dialog;

import android.view.View;
import android.widget.TextView;

final class CustomDialogButtonsBinder implements CustomDialog.OnDialogListener {

    @Override
    public void onButtonsBound(View first, View second) {
        if (first != null) {
            TextView _btn = (TextView) first;
        }
    }

}
