/*
 * Holds a single, eagerly created instance that keeps the login ksid and the page counters. Every
 * call goes through api(). The first time, api() builds the RestAdapter with the configured
 * endpoint, a RetrofitCallbackAdapter.BytesConverter, and an OkHttp client wrapped by recording so
 * the last request can be reported. call() builds every request body from the stored ksid, so
 * setKsid has to run first or the body's ksid entry is null. Each answer reaches the handler given
 * for that call, wrapped in a RetrofitCallbackAdapter.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import android.app.Activity;

import com.selraro.merchant.mockLib.BaseFastOrderHttp;
import com.selraro.merchant.mockLib.mockhttp.GhostHttp;
import com.selraro.merchant.mockLib.mockhttp.RetrofitCallbackAdapter;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The eleme merchant back end: the login's ksid, the paging of the order list (20 orders a page)
 * and the customer position of an order. A call goes as JSON {method, params, ksid} to the server
 * set under the config key eleme_server_url; its answer goes to the call's handler.
 */
public class EleHttp extends BaseFastOrderHttp implements GhostHttp {
    private static final String SERVER = "https://eleme.example";
    /**
     * Created when the class loads, and the constructor is private, so getInstance is the only way
     * to reach it.
     */
    private static EleHttp instance = new EleHttp();
    private EleService eleApi;
    private String ksid;
    private int pageCount;
    private int currentPage;

    public interface EleService {
        @POST("/invoke")
        void invoke(@Body Map<String, Object> body, RetrofitCallbackAdapter retrofitCallbackAdapter);
    }

    private EleHttp() {
    }

    public static EleHttp getInstance() {
        return instance;
    }

    private EleService api() {
        // Built once, at the first call. The endpoint is read from config only then, so a later
        // change to eleme_server_url is not picked up by this instance.
        if (eleApi == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setHostnameVerifier(new EleVerifier(this));
            eleApi = new RestAdapter.Builder()
                    .setEndpoint(serverUrl("eleme_server_url", SERVER))
                    .setConverter(new RetrofitCallbackAdapter.BytesConverter(false))
                    .setClient(recording(new OkClient(okHttpClient))).build().create(EleService.class);
        }
        return eleApi;
    }

    public void setKsid(String ksid) {
        this.ksid = ksid;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPageCount() {
        return pageCount;
    }

    /** Asks where the customer of an order is; the answer is posted as CUSTOMER_LOCATION. */
    public void getCustomerPosition(Activity activity, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        api().invoke(call("getCustomerLocation", params),
                new RetrofitCallbackAdapter(new EleGetCustomerPositionHandler(this, activity)));
    }

    /**
     * Wraps method and params in the body shape that every call uses. For example,
     * getCustomerPosition sends method getCustomerLocation, params holding the orderId, and the
     * current ksid.
     */
    private Map<String, Object> call(String method, Map<String, Object> params) {
        Map<String, Object> body = new HashMap<>();
        body.put("method", method);
        body.put("params", params);
        body.put("ksid", ksid);
        return body;
    }
}
