/*
 * Self-typed builder contract: setCancelable chains on the concrete builder, and build produces
 * the dialog.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

/**
 * 建造者
 */
public interface IDlgBuilder<Dialog, Builder extends IDlgBuilder<Dialog, Builder>> {
    Dialog build();

    Builder setCancelable(boolean cancelable);
}
