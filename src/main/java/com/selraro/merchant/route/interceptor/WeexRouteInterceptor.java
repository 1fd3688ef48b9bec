/*
 * Interceptor that reads a weex page path from the request's path query parameter and rewrites it
 * into a navigation URL through WeexNav. When the request's own URI path starts with /weex and the
 * source is a Context, it opens that URL with SpiderWeexManager and returns true. Any other
 * request returns false, so routing continues unchanged.
 */
package com.selraro.merchant.route.interceptor;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * url拦截器
 */

public class WeexRouteInterceptor implements DRouteInterceptor {
    @Override
    public boolean intercept(@Nullable Object source, DRouteRequest request) {
        MethodBeat.i(1007);
        Uri uri = request.getUri();
        if (uri == null) {
            MethodBeat.o(1007);
            return false;
        }
        // Uri decodes the value, so ?path=%2Fpage%3Fa%3D1 yields /page?a=1.
        String path = uri.getQueryParameter("path");
        if (StringUtil.isEmpty(path)) {
            MethodBeat.o(1007);
            return false;
        }
        // Adds a leading slash, so "order/list" becomes "/order/list".
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // Matches a JSON object passed as data, either bare or wrapped in single or double quotes,
        // for example /page?data={"id":1}.
        if ((path.contains("?data={") && path.endsWith("}")) || (path.contains("?data='{") && path
                .endsWith("}'")) || (path.contains("?data=\"{") && path.endsWith("}\""))) {
            int index = path.indexOf("data=");
            if (index > 0) {
                // For "/page?data={...}" the index is 6, so url is "/page" with the ? dropped.
                // Data is everything after data=, with any wrapping quotes kept for WeexNav to
                // handle.
                String url = path.substring(0, index - 1);
                String data = path.substring(index + 5, path.length());
                if (!StringUtil.isEmpty(data)) {
                    path = WeexNav.buildUrlWithData(data, url);
                } else {
                    path = url;
                }
            }
        } else {
            // Other paths have their query parameters collected into a map and rebuilt on the bare
            // path. For example, /page?a=1&b=2 gives {a=1, b=2} on /page. A path with no query is
            // kept as it is.
            Uri dataUri = Uri.parse(path);
            Map<String, Object> params = new HashMap<String, Object>();
            for (String key : dataUri.getQueryParameterNames()) {
                params.put(key, dataUri.getQueryParameter(key));
            }
            if (!params.isEmpty()) {
                path = WeexNav.buildUrl(params, dataUri.getPath());
            }
        }
        // The /weex test is on the request URI, not on the rewritten path, so the rewriting above
        // runs even for requests that then return false.
        if (source instanceof Context && uri.getPath().startsWith("/weex")) { //weex 页面跳转
            SpiderWeexManager.getInstance().startActivityFromWeex((Context) source, path);
            MethodBeat.o(1007);
            return true;
        }
        MethodBeat.o(1007);
        return false;
    }
}
