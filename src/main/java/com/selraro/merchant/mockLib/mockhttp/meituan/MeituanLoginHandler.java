/*
 * Parses a login response, stores the access token and the account, city and shop ids on the
 * MeituanHttp passed in, and tells the listener the outcome. Success calls onLogin(true, "", data
 * JSON); codes 1002 or 1020 and transport failures call onLogin(false, ""). A missing data object
 * or a parse exception is only reported, and the listener gets no callback. A non-200 status does
 * nothing, not even a callback.
 */
package com.selraro.merchant.mockLib.mockhttp.meituan;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selraro.merchant.manager.ApiErrorReporter;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;
import com.selraro.merchant.mockLib.mockhttp.GhostHttp;

import retrofit.client.Header;
import retrofit.client.Response;

public class MeituanLoginHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "MeituanLoginHandler";
    public MeituanHttp meituanHttp;
    public Activity mActivity;
    private GhostHttp.OnLoginListener onLoginListener;

    MeituanLoginHandler(MeituanHttp meituanHttp, Activity activity, GhostHttp.OnLoginListener onLoginListener) {
        this.mActivity = activity;
        this.meituanHttp = meituanHttp;
        this.onLoginListener = onLoginListener;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            Log.e(Tag, "paramInt ==" + statusCode);
            try {
                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                // Every 200 response is reported with false first, before any outcome check. The
                // failure paths below then report again in the two-argument-plus form.
                ApiErrorReporter.report(false, 2, meituanHttp.getInvokeRequest(), response, responseBody);
                // Either code counts as a failed login and ends handling before the data object is
                // read.
                if (jsonObject.getIntValue("code") == 1002 || jsonObject.getIntValue("code") == 1020) {
                    if (onLoginListener != null) {
                        onLoginListener.onLogin(false, "");
                    }
                    ApiErrorReporter.report(2, meituanHttp.getInvokeRequest(), response, responseBody);
                    return;
                }

                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject == null) {
                    ApiErrorReporter.report(2, meituanHttp.getInvokeRequest(), response, responseBody);
                    return;
                }

                dataObject = jsonObject.getJSONObject("data");
                // The account id from the body may be overwritten by the header loop below.
                meituanHttp.setAccessToken(dataObject.getString("accessToken"));
                meituanHttp.setAcctId(dataObject.getString("acctId"));

                dataObject.getJSONArray("poiLists");
                // cookie values in the headers override the ids from the response body
                for (Header item : headers) {
                    // Each matching header value is split on ";", and only its first segment is
                    // used after the name prefix is stripped. For example "cityId=10; Path=/"
                    // gives "10". A value containing several of these names updates each of them.
                    if (item.getValue().contains("cityId")) {
                        String[] items = item.getValue().split(";");
                        meituanHttp.setCityId(items[0].replace("cityId=", ""));
                    }
                    if (item.getValue().contains("acctId")) {
                        String[] items = item.getValue().split(";");
                        meituanHttp.setAcctId(items[0].replace("acctId=", ""));
                    }
                    if (item.getValue().contains("wmPoiId")) {
                        String[] items = item.getValue().split(";");
                        meituanHttp.setPoiId(items[0].replace("wmPoiId=", ""));
                    }
                }

                if (onLoginListener != null) {
                    // Success uses the three-argument onLogin, passing the whole data object as a
                    // JSON string.
                    onLoginListener.onLogin(true, "", dataObject.toJSONString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApiErrorReporter.report(2, meituanHttp.getInvokeRequest(), response, responseBody);
            }
        }
    }

    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Unlike the order handlers, no progress UI is closed here. The listener is always told
        // the login failed.
        error.printStackTrace();
        ApiErrorReporter.report(2, meituanHttp.getInvokeRequest(), error.getMessage());
        if (onLoginListener != null) {
            onLoginListener.onLogin(false, "");
        }
    }
}
