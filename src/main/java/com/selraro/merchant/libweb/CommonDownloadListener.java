/*
 * Answers a WebView download request by handing the URL to SchemeUtil as an ACTION_VIEW intent
 * rather than downloading it in-app. The user agent, content disposition, MIME type and length are
 * all ignored.
 */
package com.selraro.merchant.libweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.tencent.matrix.trace.core.MethodBeat;

public class CommonDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        MethodBeat.i(556);

        // Only hand the download off when an activity is in the foreground
        if (ActivityStack.getInstance().getCurrentActivity() == null) {
            // The exit marker is recorded before the early return so every MethodBeat entry stays
            // paired with an exit.
            MethodBeat.o(556);
            return;
        }

        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // The intent goes out through the application context from ContextUtil, not the current
        // activity, which was only checked for presence.
        SchemeUtil.open(ContextUtil.get(), intent);

        MethodBeat.o(556);
    }

}
