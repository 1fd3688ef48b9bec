/*
 * Binds the account-deletion screen's views into a LogoutAccountActivity, with no listeners
 * attached. The constructor fills the title, the back view, the three check-group layouts and the
 * submit view from the source view. unbind nulls those same six fields and can run only once.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class LogoutAccountActivity_ViewBinding implements Unbinder {
    private LogoutAccountActivity target;

    @UiThread
    public LogoutAccountActivity_ViewBinding(LogoutAccountActivity target, View source) {
        MethodBeat.i(4739);
        this.target = target;

        // Every lookup is required, so a missing id or a wrong view type throws during binding.
        target.tTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tTitle'", TextView.class);
        target.bBack = Utils.findRequiredViewAsType(source, R.id.bBack, "field 'bBack'", TextView.class);
        target.safeCheckLayout = Utils.findRequiredViewAsType(source, R.id.safeCheckLayout, "field 'safeCheckLayout'", LinearLayout.class);
        target.moneyCheckLayout = Utils.findRequiredViewAsType(source, R.id.moneyCheckLayout, "field 'moneyCheckLayout'", LinearLayout.class);
        target.workOrderCheckLayout = Utils.findRequiredViewAsType(source, R.id.workOrderCheckLayout, "field 'workOrderCheckLayout'", LinearLayout.class);
        // The submit field is a plain View, so no cast is needed and any view type fits.
        target.logoutAccSubmitView = Utils.findRequiredView(source, R.id.logoutAccSubmit, "field 'logoutAccSubmitView'");
        MethodBeat.o(4739);
    }

    @Override
    public void unbind() {
        MethodBeat.i(4740);
        LogoutAccountActivity target = this.target;
        // A second call finds target already null and throws after closing its trace.
        if (target == null) {
            MethodBeat.o(4740);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes that repeated call fail.
        this.target = null;

        // The activity keeps no listeners from this binding, so clearing its fields is all the
        // cleanup needed.
        target.tTitle = null;
        target.bBack = null;
        target.safeCheckLayout = null;
        target.moneyCheckLayout = null;
        target.workOrderCheckLayout = null;
        target.logoutAccSubmitView = null;

        MethodBeat.o(4740);
    }
}
