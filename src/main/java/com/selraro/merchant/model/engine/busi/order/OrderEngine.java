/*
 * Holds a lazily created shared OrderEngine and a dialog button handler that closes a
 * ConfirmDialog and then passes the choice on to an order-continue listener.
 */
package com.selraro.merchant.model.engine.busi.order;

import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.view.ConfirmDialog;
import com.tencent.matrix.trace.core.MethodBeat;

public class OrderEngine {
    public static OrderEngine instance;

    /**
     * Creates the instance on the first call without locking and returns the stored one
     * afterwards.
     */
    public static OrderEngine getInstance() {
        MethodBeat.i(5796);
        if (instance == null) {
            instance = new OrderEngine();
        }
        OrderEngine orderEngine = instance;
        MethodBeat.o(5796);
        return orderEngine;
    }

    /**
     * Each button first dismisses the dialog and then forwards the same choice to the listener; a
     * null listener just closes the dialog.
     */
    static class DismissThenForwardClick implements ConfirmDialog.OnDialogButtonClick {
        final /* synthetic */ ConfirmDialog dialog;
        final /* synthetic */ OrderDetailActivity.OrderContinueListener listener;

        DismissThenForwardClick(ConfirmDialog confirmDialog, OrderDetailActivity.OrderContinueListener orderContinueListener) {
            this.dialog = confirmDialog;
            this.listener = orderContinueListener;
        }

        @Override
        public void onConfirm() {
            MethodBeat.i(5800);
            this.dialog.dismiss();
            if (this.listener != null) {
                this.listener.onConfirm();
            }
            MethodBeat.o(5800);
        }

        @Override
        public void onCancel() {
            MethodBeat.i(5801);
            this.dialog.dismiss();
            if (this.listener != null) {
                this.listener.onCancel();
            }
            MethodBeat.o(5801);
        }
    }
}
