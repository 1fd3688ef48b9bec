/*
 * Written-out ButterKnife binding for CommonWebFragment that looks up the four views in the
 * inflated layout and assigns them to the fragment's fields. unbind clears them again.
 */
package com.selraro.merchant.libweb;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selraro.merchant.R;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class CommonWebFragment_ViewBinding implements Unbinder {
    private CommonWebFragment target;

    @UiThread
    public CommonWebFragment_ViewBinding(CommonWebFragment target, View source) {
        MethodBeat.i(557);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        MethodBeat.o(557);
    }

    @Override
    public void unbind() {
        CommonWebFragment target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.webView = null;
        target.progressBar = null;
        target.tvError = null;
    }
}
