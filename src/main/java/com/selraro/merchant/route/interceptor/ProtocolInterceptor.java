/*
 * Router interceptor registered as forceProtocol. Every request it sees is replaced by a
 * WebviewActivity showing the URL that UrlShared stores under shopProtocolUrl, passed in the URL
 * extra. The request's own URI is not used, and it always returns true, so the requested route
 * does not open.
 */
package com.selraro.merchant.route.interceptor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.weldaro.drouter.annotation.Interceptor;
import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.tencent.matrix.trace.core.MethodBeat;

@Interceptor("forceProtocol")
public class ProtocolInterceptor implements DRouteInterceptor {

    @Override
    public boolean intercept(@Nullable Object source, DRouteRequest request) {
        MethodBeat.i(1006);
        Context context = (Context) source;
        String url = UrlShared.getUrl(context, "shopProtocolUrl");
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("URL", url);
        // The web view is started from the source context, the same context used to look up the
        // stored URL.
        context.startActivity(intent);
        MethodBeat.o(1006);
        return true;
    }
}
