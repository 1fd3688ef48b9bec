/*
 * Callback contract with two no-argument hooks: one to confirm, one to cancel.
 */
package com.selraro.merchant.view.adapter;

public interface DialogClickListenerDWD {
    void onConfirm();
    void onCancel();
}
