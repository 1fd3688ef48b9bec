/*
 * Fills a CommonQuestionWebActivity's web view, progress bar and title bar with views looked up
 * under source. It also fills the activity's title from a string resource read through source's
 * context. unbind nulls all four fields and the target, and a second call throws
 * IllegalStateException.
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

public class CommonQuestionWebActivity_ViewBinding implements Unbinder {
    private CommonQuestionWebActivity target;

    @UiThread
    public CommonQuestionWebActivity_ViewBinding(CommonQuestionWebActivity target, View source) {
        MethodBeat.i(4852);
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, 2131297138, "field 'webView'", AcrossDomainWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, 2131297140, "field 'progressBar'", ProgressBar.class);
        // Unlike the other two lookups, this id comes from R.id.action_bar rather than a raw
        // number.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'titleBar'", TitleBar.class);
        // title is a plain string, not a view, so it is read from resources instead of found in
        // the layout. unbind still clears it.
        target.title = source.getContext().getResources().getString(2131690372);
        MethodBeat.o(4852);
    }

    @Override
    public void unbind() {
        CommonQuestionWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.progressBar = null;
        target.titleBar = null;
        target.title = null;
    }
}
