/*
 * Interceptor that opens http and https request URIs in WebviewActivity and returns true to claim
 * them. The full URI string is passed as the URL extra. Each guard in turn returns false and
 * leaves routing untouched: a source that is not a Context, a null request, a null URI, an empty
 * scheme or any other scheme.
 */
package com.selraro.merchant.route.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * url拦截器
 */

public class WebViewRouteInterceptor implements DRouteInterceptor {

    @Override
    public boolean intercept(@Nullable Object source, DRouteRequest request) {
        MethodBeat.i(1004);
        // Every early return calls MethodBeat.o before leaving, keeping the trace enter and exit
        // paired.
        if (!(source instanceof Context) || request == null) {
            MethodBeat.o(1004);
            return false;
        }
        Uri uri = request.getUri();
        if (uri == null) {
            MethodBeat.o(1004);
            return false;
        }
        String scheme = uri.getScheme();
        if (StringUtil.isEmpty(scheme)) {
            MethodBeat.o(1004);
            return false;
        }
        //只处理 http/https 链接
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            MethodBeat.o(1004);
            return false;
        }
        Context context = (Context) source;
        Intent intent = new Intent(context, WebviewActivity.class);
        // The whole URI, query included, goes to the web view unchanged.
        intent.putExtra("URL", uri.toString());
        context.startActivity(intent);
        MethodBeat.o(1004);
        return true;
    }
}
