/*
 * Connects CouponAndLevelDialog's five annotated fields to views found in the given source view
 * and clears them on unbind. Every lookup is required, so a missing id or a view of a different
 * type stops the binding with an exception naming the field from its description string. Each
 * assignment is independent, so their order does not matter. unbind nulls its own target reference
 * before the fields, so a repeated call returns early without touching the dialog.
 */
package com.selraro.merchant.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class CouponAndLevelDialog_ViewBinding implements Unbinder {
    private CouponAndLevelDialog target;

    @UiThread
    public CouponAndLevelDialog_ViewBinding(CouponAndLevelDialog target, View source) {
        MethodBeat.i(5298);
        this.target = target;

        target.iReceivePagerView = Utils.findRequiredViewAsType(source, R.id.receive_pager, "field 'iReceivePagerView'", ImageView.class);
        target.iCloseCouponDialog = Utils.findRequiredViewAsType(source, R.id.close_coupon_dialog, "field 'iCloseCouponDialog'", ImageView.class);
        target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
        MethodBeat.o(5298);
    }

    @Override
    public void unbind() {
        CouponAndLevelDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.iReceivePagerView = null;
        target.iCloseCouponDialog = null;
        target.dialogImg = null;
        target.dialogTitle = null;
        target.dialogContent = null;
    }
}
