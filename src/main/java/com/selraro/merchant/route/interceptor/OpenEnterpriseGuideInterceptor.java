/*
 * Router interceptor registered as openEnterpriseGuide. Any request whose source is a Context is
 * replaced by a launch of the enterpriseGuide view, with the original URI in the routerUrl extra,
 * and it returns true. With any other source it does nothing and returns false.
 */
package com.selraro.merchant.route.interceptor;

import android.content.Context;
import android.support.annotation.Nullable;

import com.selraro.merchant.route.RoutePath;
import com.weldaro.drouter.annotation.Interceptor;
import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 企业认证引导拦截器
 */

@Interceptor("openEnterpriseGuide")
public class OpenEnterpriseGuideInterceptor implements DRouteInterceptor {

    @Override
    public boolean intercept(@Nullable Object source, DRouteRequest request) {
        MethodBeat.i(1005);
        boolean bRet = false;
        // No condition beyond the source type is checked, so while the source is a Context the
        // requested page is never opened through this interceptor.
        if (source instanceof Context) {
            //跳转到企业认证引导页
            DRouter.with((Context) source).load(
                    RoutePath.buildViewUri(("enterpriseGuide")))
                    .extra("routerUrl", request.getUri().toString())
                    .launch();
            bRet = true;
        }
        MethodBeat.o(1005);
        return bRet;
    }
}
