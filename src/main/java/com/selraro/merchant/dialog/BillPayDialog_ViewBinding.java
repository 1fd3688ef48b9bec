/*
 * Wires BillPayDialog's four annotated fields to views in the given source view and clears them
 * again on unbind. Each lookup in the constructor is required: a missing id or a view of another
 * type fails with an exception naming the field from its description string. unbind drops its own
 * target reference first, so a second call returns at the null check.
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

public class BillPayDialog_ViewBinding implements Unbinder {
    private BillPayDialog target;

    @UiThread
    public BillPayDialog_ViewBinding(BillPayDialog target, View source) {
        MethodBeat.i(5480);
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        MethodBeat.o(5480);
    }

    @Override
    public void unbind() {
        BillPayDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.tvBtn = null;
        target.ivClose = null;
    }
}
