/*
 * Router interceptor registered as dwdRoute. For requests whose URI path contains
 * orderInput/orderFeeRuleWeb, it reads the URL stored by UrlShared under shopFeeUrl and puts it
 * into the request extras as url. It returns false on every path, so the request goes on to its
 * target with the added extra.
 */
package com.selraro.merchant.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.weldaro.drouter.annotation.Interceptor;
import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.tencent.matrix.trace.core.MethodBeat;

@Interceptor("dwdRoute")
public class DwdRouteInterceptor implements DRouteInterceptor {
    @Override
    public boolean intercept(@Nullable Object source, DRouteRequest request) {
        MethodBeat.i(1003);
        String path = request.getUri().getPath();
        // A Uri with no path gives null; the empty string lets the contains check run without a
        // null receiver.
        if (null == path) {
            path = "";
        }
        if (path.contains("orderInput/orderFeeRuleWeb")) {
            Bundle bundle = request.getExtras();
            String feeUrl = UrlShared.getUrl((Context) source, "shopFeeUrl");
            bundle.putString("url", feeUrl);
            // The extras are set back on the request after the url is added.
            request.setExtras(bundle);
        }
        MethodBeat.o(1003);
        // False leaves routing to continue, unlike the interceptors here that return true after
        // starting a page themselves.
        return false;
    }
}
