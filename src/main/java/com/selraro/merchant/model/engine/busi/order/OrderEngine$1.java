package com.selraro.merchant.model.engine.busi.order;

import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.view.ConfirmDialog;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Closes the dialog and then passes the button choice on to the listener.
 */
class OrderEngine$1 implements ConfirmDialog.OnDialogButtonClick {
    final /* synthetic */ ConfirmDialog val$dialog;
    final /* synthetic */ OrderDetailActivity.OrderContinueListener val$listener;

    OrderEngine$1(ConfirmDialog confirmDialog, OrderDetailActivity.OrderContinueListener orderContinueListener) {
        this.val$dialog = confirmDialog;
        this.val$listener = orderContinueListener;
    }

    @Override
    public void onConfirm() {
        MethodBeat.i(5800);
        // The dialog is dismissed before the listener runs, and also when no listener was given.
        this.val$dialog.dismiss();
        // A null listener is allowed; the click then only closes the dialog.
        if (this.val$listener != null) {
            this.val$listener.onConfirm();
        }
        MethodBeat.o(5800);
    }

    @Override
    public void onCancel() {
        MethodBeat.i(5801);
        this.val$dialog.dismiss();
        if (this.val$listener != null) {
            this.val$listener.onCancel();
        }
        MethodBeat.o(5801);
    }
}
