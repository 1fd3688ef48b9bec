/*
 * Dialog with one handled button. A click on it calls the OnDialogButtonClick confirm callback, or
 * closes the dialog when no callback is set.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.view.View;

import com.selraro.merchant.activity.base.DialogDwd;
import com.tencent.matrix.trace.core.MethodBeat;

public class AccountBindingDialog extends DialogDwd implements View.OnClickListener {
    /**
     * While this is null, the handled click dismisses the dialog itself. Otherwise dismissing is
     * up to the listener.
     */
    private OnDialogButtonClick buttonListener;

    public AccountBindingDialog(Context context) {
        super(context);
    }

    public interface OnDialogButtonClick {
        void onConfirm();
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(6492);
        switch (view.getId()) {
            // Clicks from any other view id match no case and do nothing.
            case 2131296472:
                if (buttonListener != null) {
                    buttonListener.onConfirm();
                } else {
                    super.dismiss();
                }
                break;
        }
        MethodBeat.o(6492);
    }
}
