/*
 * Fetches a map of H5 route keys to URLs from the server and caches it in a SharedKv store
 * together with the version it was fetched at. loadUrl answers from the cache when the stored
 * version is at least the one requested. Otherwise it starts the RPC, whose result handler caches
 * every returned route and hands the requested one to the callback. requestRoutes refreshes the
 * cache using the stored version and passes no key.
 */
package com.selraro.merchant.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.sp.SharedKv;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 从服务器拿到对应的H5跳转链接并缓存
 */
public class H5UrlManager {
    /**
     * Set only by loadUrl and read by the async handlers, so a requestRoutes run after loadUrl
     * reports errors to that earlier callback.
     */
    private ResultCallback resultCallback;
    /**
     * Carries the version actually requested from excute to onRpcFinish, where it is stored as the
     * cached version.
     */
    private int urlVersion;
    private RpcExcutorV2<String> rpcExecutor;
    /**
     * Holds "api_version" plus one string entry for each cached route key.
     */
    private SharedKv sharedKv;

    public interface ResultCallback {
        void onResult(String url);
    }

    @NonNull
    public static H5UrlManager newInstance() {
        MethodBeat.i(5634);
        H5UrlManager manager = new H5UrlManager();
        MethodBeat.o(5634);
        return manager;
    }

    private H5UrlManager() {
        MethodBeat.i(5635);
        initRpcExecutor();
        sharedKv = SharedKv.withId("h5_url_hybrid_cookies");
        MethodBeat.o(5635);
    }

    private void initRpcExecutor() {
        MethodBeat.i(5636);
        rpcExecutor = new RpcExcutorV2<String>((ContextUtil.get())) {
            @Override
            public Call<String> excute(Object... o) {
                MethodBeat.i(5619);
                // A missing or non-positive version falls back to 15; for example requestRoutes on
                // a fresh install passes 0 and so requests urlVersion 15.
                urlVersion = o[0] != null && (int) o[0] > 0 ? (int) o[0] : Integer.parseInt("15");
                Call<String> routeListCall = ApiClientV2.createH5Api(H5UrlListApi.class).fetchRouteList(BaseApplication.getInstance().getCityId(), "shop", PhoneUtils.getAppVersionName(ContextUtil.get()), urlVersion);
                MethodBeat.o(5619);
                return routeListCall;
            }

            @Override
            public void onRpcFinish(String result, Object... o) {
                MethodBeat.i(5620);
                // requestRoutes passes one argument, so the key is null; the callback then fires
                // only on an empty or unparsable body.
                String key = o.length > 1 ? (String) o[1] : null;
                parseAndCacheRoutes(urlVersion, result, key, resultCallback);
                MethodBeat.o(5620);
            }

            @Override
            public void onRpcException(int eCode, String eMsg, String requestURL, Object... os) {
                MethodBeat.i(5621);
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                }
                MethodBeat.o(5621);
            }
        };
        MethodBeat.o(5636);
    }

    /**
     * 解析返回的链地址列表并缓存
     */
    private void parseAndCacheRoutes(int version, String result, String neededRouteTag, ResultCallback callback) {
        MethodBeat.i(5637);
        if (StringUtil.isEmpty(result)) {
            if (callback != null) {
                callback.onResult(null);
            }
            MethodBeat.o(5637);
            return;
        }
        // The version is saved before parsing, so a non-empty body that fails to parse still marks
        // this version as cached.
        sharedKv.putInt("api_version", version);
        JSONObject jsonObject = JsonUtils.parseJsonObject(result);
        if (jsonObject == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            MethodBeat.o(5637);
            return;
        }
        // Every returned key is cached. Empty values are not written, so an older cached value
        // survives. The callback still receives the empty value. If the needed key is absent, the
        // callback receives null.
        for (String key : jsonObject.keySet()) {
            String value = jsonObject.getString(key);
            if (key.equals(neededRouteTag) && callback != null) {
                callback.onResult(value);
            }
            if (!StringUtil.isEmpty(value)) {
                sharedKv.putString(key, value);
            }
        }
        // A containsKey check rather than a flag, so a key present with an empty value still
        // receives only the single empty-value call from the loop.
        if (neededRouteTag != null && !jsonObject.containsKey(neededRouteTag) && callback != null) {
            callback.onResult(null);
        }
        MethodBeat.o(5637);
    }

    /**
     * 发起拉取H5地址列表的请求
     */
    public void requestRoutes() {
        MethodBeat.i(5638);
        // Starts the RPC with only the stored version, 0 if none, so the results are cached
        // without naming a needed key.
        rpcExecutor.start(sharedKv.getInt("api_version", 0));
        MethodBeat.o(5638);
    }

    /**
     * 获取H5地址，本地缓存版本不低于所需版本时直接使用缓存
     *
     * @param key 要跳转的H5页面的标识
     * @param version 版本
     * @param callback 回调
     */
    public void loadUrl(String key, int version, ResultCallback callback) {
        MethodBeat.i(5639);
        resultCallback = callback;
        // Example: with stored version 15, a request for version 12 is served from the cache, and
        // a key never cached yields null without any network call.
        if (version <= sharedKv.getInt("api_version", 0)) {
            if (callback != null) {
                callback.onResult(sharedKv.getStringOrNull(key));
            }
            MethodBeat.o(5639);
        } else {
            // Passes the key as the second argument so onRpcFinish can pick out this route.
            rpcExecutor.start(version, key);
            MethodBeat.o(5639);
        }
    }

    /**
     * Retrofit GET definition; the response body is taken as a raw String and parsed as JSON in
     * parseAndCacheRoutes.
     */
    private interface H5UrlListApi {
        @GET(value = "/api/external/routes/list")
        Call<String> fetchRouteList(@Query(value = "cityId") String cityId,
                                    @Query(value = "type") String type,
                                    @Query(value = "version") String version,
                                    @Query(value = "urlVersion") int urlVersion);
    }
}
