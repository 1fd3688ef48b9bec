/*
 * Base for fluent dialog builders typed by the dialog class and the concrete builder class, so
 * setters inherited from here return the subclass type. It holds shared options such as context,
 * cancelable, listeners, view and theme, and show() creates the dialog through build() and shows
 * it.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class DlgBuilder<Dlg extends Dialog, Builder extends DlgBuilder<Dlg, Builder>> implements IDlgBuilder<Dlg, Builder> {
    @NonNull
    Context context;
    boolean cancelable = true;
    DialogInterface.OnCancelListener onCancelListener;
    DialogInterface.OnDismissListener onDismissListener;
    DialogInterface.OnKeyListener onKeyListener;
    DialogInterface.OnShowListener onShowListener;
    View view = null;
    int themeResId = 0;

    public DlgBuilder(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public  Builder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public Dlg show() {
        Dlg dialog = build();
        dialog.show();
        return dialog;
    }

    /**
     * 返回builder的子类构造模板
     * java 泛型T<? extends T<?,?>>的妙用
     * @return
     */
    @SuppressWarnings("unchecked")
    protected Builder self() {
        // This unchecked cast holds only while each subclass names itself as the Builder type
        // argument.
        return (Builder) this;
    }
}
