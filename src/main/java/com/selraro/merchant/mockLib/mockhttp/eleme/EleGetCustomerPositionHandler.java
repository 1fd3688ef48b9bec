/*
 * Reads a customer's latitude and longitude from an Eleme response and posts them as a
 * CUSTOMER_LOCATION LocationEvent. Only status 200 is processed. Each parsed body is first
 * reported as an ordinary response. A missing result or customerLocation object, or any parsing
 * exception, is then reported as a failure and nothing is posted. Transport errors are reported
 * under platform code 1 with the request that was sent.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.LocationEvent;
import com.selraro.merchant.manager.ApiErrorReporter;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Header;
import retrofit.client.Response;

public class EleGetCustomerPositionHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "EleLoginHandler";
    private Activity mActivity;
    private EleHttp elemeHttp;


    EleGetCustomerPositionHandler(EleHttp elemeHttp, Activity activity) {
        this.mActivity = activity;
        this.elemeHttp = elemeHttp;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        // Non-200 responses are dropped without any report or event.
        if (statusCode == 200) {
            Log.e(Tag, "paramInt ==" + statusCode);
            try {
                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                // Reported before the contents are checked, so responses that later count as
                // failures are logged here too.
                ApiErrorReporter.reportResponse(false, 1, elemeHttp.getInvokeRequest(), response, responseBody);

                JSONObject result = jsonObject.getJSONObject("result");
                if (result == null) {
                    ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
                    return;
                }

                JSONObject customerLocation = result.getJSONObject("customerLocation");
                if (customerLocation == null) {
                    ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
                    return;
                }

                // A missing coordinate fails when it is unboxed to double, and the catch block
                // reports it as a failure.
                double latitude = customerLocation.getDouble("latitude");
                double longitude = customerLocation.getDouble("longitude");
                // AMap's LatLng takes latitude first.
                LatLng latLng = new LatLng(latitude, longitude);
                EventBus.getDefault().post(new LocationEvent(latLng, EventEnum.CUSTOMER_LOCATION));

            } catch (Exception e) {
                e.printStackTrace();
                ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
            }
        }
    }

    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        ApiErrorReporter.reportException(1, elemeHttp.getInvokeRequest(), error.getMessage());
    }
}
