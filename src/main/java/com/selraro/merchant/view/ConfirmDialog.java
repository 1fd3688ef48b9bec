/*
 * Dialog with two buttons. Confirm and cancel clicks go to an OnDialogButtonClick listener, or
 * close the dialog when no listener is set.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.view.View;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.DialogDwd;
import com.tencent.matrix.trace.core.MethodBeat;

public class ConfirmDialog extends DialogDwd implements View.OnClickListener{
    /**
     * One listener receives both the confirm and the cancel events. When it is null, either button
     * simply dismisses the dialog.
     */
    private OnDialogButtonClick buttonListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Implementers decide whether to dismiss, because the dialog does not close itself when a
     * listener exists.
     */
    public interface OnDialogButtonClick {
        void onConfirm();
        void onCancel();
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(6548);
        switch (view.getId()) {
            case R.id.tv_confirm:
                if(buttonListener != null) {
                    buttonListener.onConfirm();
                }else {
                    super.dismiss();
                }
                break;
            case R.id.tv_cancel:
                if(buttonListener != null) {
                    buttonListener.onCancel();
                }else {
                    super.dismiss();
                }
                break;
        }
        MethodBeat.o(6548);
    }
}
