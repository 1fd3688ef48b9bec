/*
 * Builds Retrofit service proxies for three backends, each base URL read once when the class loads
 * from the settings provider, with a built-in fallback. The shop, H5 and errand factories each
 * create one shared Retrofit on first use under a class-wide lock. The shop one uses the reset-net
 * OkHttp client, the other two use the signed client, and all decode with FastJson. createApi
 * instead builds a fresh Retrofit on every call for a URL the caller supplies.
 */
package com.selraro.merchant.rpc.api;

import android.text.TextUtils;

import com.selraro.merchant.rpc.OkHttpClientV2;
import com.weldaro.phone.android.mobilesdk.common_model.BaseUrl;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.FastJsonConverterFactory;
import com.weldaro.phone.android.mobilesdk.common_util.SettingsUtil;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;

import retrofit2.Retrofit;

public class ApiClientV2 {

    private static Retrofit shopRetrofit;
    private static Retrofit h5Retrofit;
    private static Retrofit errandRetrofit;

    /**
     * These are evaluated at class initialisation, which needs DwdApplication's instance already
     * in place. A settings change made afterwards is not picked up, and once a Retrofit is built
     * it keeps the URL it was built with.
     */
    private static String shopServerUrl = fetchServerUrl("shop_server_url");
    private static String shopH5ServerUrl = fetchServerUrl("shop_h5_server_url");
    private static String errandServerUrl = fetchServerUrl("errand_server_url");

    public static String getShopServerUrl() {
        return shopServerUrl;
    }

    public static String getShopH5ServerUrl() {
        return shopH5ServerUrl;
    }

    public static String getErrandServerUrl() {
        return errandServerUrl;
    }

    public static <T> T createShopApi(Class<T> tClass) {
        // Double-checked: the outer test skips the lock once the instance is built, and the inner
        // test stops two threads that both saw null from building it twice.
        if (shopRetrofit == null) {
            synchronized (ApiClientV2.class) {
                if (shopRetrofit == null) {
                    Retrofit.Builder shopBuilder = new Retrofit.Builder();
                    shopBuilder.baseUrl(shopServerUrl);
                    shopBuilder.client(OkHttpClientV2.getResetNetClient());
                    shopBuilder.addConverterFactory(FastJsonConverterFactory.create());
                    shopRetrofit = shopBuilder.build();
                }
            }
        }

        return shopRetrofit.create(tClass);
    }

    public static <T> T createApi(Class<T> tClass, String serverUrl){
        // An empty URL returns null instead of reaching Retrofit's baseUrl, which would throw, so
        // callers must null-check the result.
        if(TextUtils.isEmpty(serverUrl)){
            return null;
        }

        Retrofit.Builder shopBuilder = new Retrofit.Builder();
        shopBuilder.baseUrl(serverUrl);
        shopBuilder.client(OkHttpClientV2.getResetNetClient());
        shopBuilder.addConverterFactory(FastJsonConverterFactory.create());

        // Nothing is cached here, so each call pays for a new Retrofit and returns a proxy bound
        // to that URL.
        return shopBuilder.build().create(tClass);
    }


    public static <T> T createH5Api(Class<T> tClass) {
        if (h5Retrofit == null) {
            synchronized (ApiClientV2.class) {
                if (h5Retrofit == null) {
                    Retrofit.Builder h5Builder = new Retrofit.Builder();
                    h5Builder.baseUrl(shopH5ServerUrl);
                    h5Builder.client(OkHttpClientV2.getSignedClient());
                    h5Builder.addConverterFactory(FastJsonConverterFactory.create());
                    h5Retrofit = h5Builder.build();
                }
            }
        }
        return h5Retrofit.create(tClass);
    }

    public static <T> T createErrandApi(Class<T> tClass) {
        if (errandRetrofit == null) {
            synchronized (ApiClientV2.class) {
                if (errandRetrofit == null) {
                    Retrofit.Builder errandBuilder = new Retrofit.Builder();
                    errandBuilder.baseUrl(errandServerUrl);
                    errandBuilder.client(OkHttpClientV2.getSignedClient());
                    errandBuilder.addConverterFactory(FastJsonConverterFactory.create());
                    errandRetrofit = errandBuilder.build();
                }
            }
        }
        return errandRetrofit.create(tClass);
    }


    // Prefers a URL stored in the settings provider, else falls back to the built-in default.
    private static String fetchServerUrl(String key) {
        String url = SettingsUtil.getString(DwdApplication.getInstance().getContentResolver(), key,
                "url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        // A key other than the three checked here yields an empty string.
        if ("shop_server_url".equals(key)) {
            return BaseUrl.IP_SPIDER;
        }

        if ("shop_h5_server_url".equals(key)) {
            return BaseUrl.H5IP;
        }

        if ("errand_server_url".equals(key)) {
            return BaseUrl.raytheonH5IP;
        }

        return "";
    }
}
