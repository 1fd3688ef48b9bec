/*
 * Rewrites each outgoing OkHttp request so that its host and port follow the server address held
 * by the application, and refreshes any non-empty cityId query parameter with the application's
 * current city id. Paths containing "apis/common/shop/" keep their host and port. intercept passes
 * the rebuilt request down the chain, and rewriteRequest copies the headers, method and body
 * unchanged.
 */
package com.selraro.merchant.rpc.intercept;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;

import java.io.IOException;
import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重设置网络
 */
public class ResetNetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(rewriteRequest(chain.request()));
    }

    private Request rewriteRequest(Request request) {
        HttpUrl url = request.url();
        HttpUrl.Builder urlBuilder = url.newBuilder();

        String settingUrl = BaseApplication.getInstance().getUrl();
        // shop 公共接口不替换 host/port
        if (!StringUtil.isEmpty(settingUrl) && !url.encodedPath().contains("apis/common/shop/")) {
            URI uri = null;
            try {
                // URI.create throws on a malformed string; the exception is printed and uri stays
                // null, so host and port stay as they were.
                uri = URI.create(settingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null && !StringUtil.isEmpty(uri.getHost())) {
                urlBuilder.host(uri.getHost());
            }
            if (uri != null && uri.getPort() > 0) {
                urlBuilder.port(uri.getPort());
            } else if (uri != null && !StringUtil.isEmpty(uri.getScheme())) {
                int portValue = HttpUrl.defaultPort(uri.getScheme());
                if (portValue > 0) {
                    urlBuilder.port(portValue);
                }
            }
        }

        // cityId参数不为空值才设置
        if (!StringUtil.isEmpty(url.queryParameter("cityId"))) {
            // Only an existing non-empty cityId is replaced; a request without one gains no
            // parameter.
            urlBuilder.setQueryParameter("cityId", BaseApplication.getInstance().getCityId());
        }

        Request newRequest = request.newBuilder()
                .headers(request.headers())
                .method(request.method(), request.body())
                .url(urlBuilder.build())
                .build();
        return newRequest;
    }

}
