/*
 * Binds the fast-order web page's views into a FastOrderWebActivity. The constructor fills two web
 * views, a progress bar and a title bar from the source view, and reads the page title from a
 * string resource. unbind clears only the view fields, and it can run only once.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.AcrossDomainWebView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class FastOrderWebActivity_ViewBinding implements Unbinder {
    private FastOrderWebActivity target;

    @UiThread
    public FastOrderWebActivity_ViewBinding(FastOrderWebActivity target, View source) {
        MethodBeat.i(4742);
        this.target = target;

        // Both web views are required, so if either id is missing from the layout, binding throws.
        target.webView = Utils.findRequiredViewAsType(source, R.id.tmall_web, "field 'webView'", AcrossDomainWebView.class);
        target.hiddenWebView = Utils.findRequiredViewAsType(source, R.id.tmall_web_hidden, "field 'hiddenWebView'", AcrossDomainWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'titleBar'", TitleBar.class);
        // The title comes from a string resource through the source view's context, not from a
        // view, so unbind leaves it in place.
        target.title = source.getContext().getResources().getString(2131690372);
        MethodBeat.o(4742);
    }

    @Override
    public void unbind() {
        MethodBeat.i(4743);
        FastOrderWebActivity target = this.target;
        if (target == null) {
            MethodBeat.o(4743);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes a repeated unbind throw above.
        this.target = null;

        target.webView = null;
        target.hiddenWebView = null;
        target.progressBar = null;
        target.titleBar = null;

        MethodBeat.o(4743);
    }
}
