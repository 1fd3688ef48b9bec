package com.selraro.merchant.route.interceptor;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.selraro.merchant.app.BaseApplication;
import com.weldaro.drouter.annotation.Interceptor;
import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.matrix.trace.core.MethodBeat;

@Interceptor("errandLogin")
public class ErrandLoginInterceptor implements DRouteInterceptor {

    @Override
    public boolean intercept(@Nullable Object source, DRouteRequest request) {
        MethodBeat.i(1002);
        boolean bRet = false;
        // A source that is not a Context skips the login check and lets the route through even
        // when logged out.
        if ((source instanceof Context) && !BaseApplication.getInstance().isLogin()) {
            DRouter.with((Context) source).load(
                    Uri.parse("dwd://view/errandLogin"))
                    .extra("routerUrl", request.getUri().toString())
                    .launch();
            // True marks the request as taken over by the login page.
            bRet = true;
        }
        MethodBeat.o(1002);
        return bRet;
    }
}
