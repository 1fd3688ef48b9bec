/*
 * Binds AuthCompleteActivity's view fields by id from the given source view. It uses butterknife
 * helpers that throw when a required view is missing or has the wrong type. No listeners are set
 * here; the activity wires its own clicks. unbind only drops the binding's reference to the
 * activity, so the activity's fields keep their views, and a second call throws
 * IllegalStateException.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class AuthCompleteActivity_ViewBinding implements Unbinder {
    private AuthCompleteActivity target;

    @UiThread
    public AuthCompleteActivity_ViewBinding(AuthCompleteActivity target, View source) {
        MethodBeat.i(4492);
        this.target = target;

        // The string names the field in the error raised when the view is absent or not a
        // TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.ownerInfoTipView = Utils.findRequiredViewAsType(source, R.id.ownerInfoTipView, "field 'ownerInfoTipView'", TextView.class);
        target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.ownerNameView, "field 'ownerNameView'", TextView.class);
        target.idNumberView = Utils.findRequiredViewAsType(source, R.id.idNumberView, "field 'idNumberView'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", TextView.class);
        target.shopInfoTipView = Utils.findRequiredViewAsType(source, R.id.shopInfoTipView, "field 'shopInfoTipView'", TextView.class);
        target.stateNumberView = Utils.findRequiredViewAsType(source, R.id.stateNumberView, "field 'stateNumberView'", TextView.class);
        // stateNumberViewLine is declared as a plain View, so findRequiredView is used without a
        // type check.
        target.stateNumberViewLine = Utils.findRequiredView(source, R.id.stateNumberViewLine, "field 'stateNumberViewLine'");
        target.shopNameView = Utils.findRequiredViewAsType(source, R.id.shopNameView, "field 'shopNameView'", TextView.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", TextView.class);
        target.bdNameView = Utils.findRequiredViewAsType(source, R.id.bdNameView, "field 'bdNameView'", TextView.class);
        target.imageTip1 = Utils.findRequiredViewAsType(source, R.id.imageTip1, "field 'imageTip1'", TextView.class);
        target.imageTip2 = Utils.findRequiredViewAsType(source, R.id.imageTip2, "field 'imageTip2'", TextView.class);
        target.layoutImg1 = Utils.findRequiredViewAsType(source, R.id.layoutImg1, "field 'layoutImg1'", RelativeLayout.class);
        target.layoutImg2 = Utils.findRequiredViewAsType(source, R.id.layoutImg2, "field 'layoutImg2'", RelativeLayout.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        MethodBeat.o(4492);
    }

    @Override
    public void unbind() {
        AuthCompleteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only this reference is cleared; the activity's view fields stay set.
        this.target = null;
    }
}
