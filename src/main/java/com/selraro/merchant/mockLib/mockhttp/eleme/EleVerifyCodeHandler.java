/*
 * Handles Eleme's verify-code response only by checking that the body parses as JSON and reporting
 * it under platform code 1. Nothing is posted and no caller is notified. A body that fails to
 * parse is reported as a failure. Transport errors are only printed, with no report.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.selraro.merchant.manager.ApiErrorReporter;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;

import retrofit.client.Header;
import retrofit.client.Response;

public class EleVerifyCodeHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "EleLoginHandler";
    private Activity mActivity;
    private EleHttp elemeHttp;


    EleVerifyCodeHandler(EleHttp elemeHttp, Activity activity) {
        this.mActivity = activity;
        this.elemeHttp = elemeHttp;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            Log.e(Tag, "paramInt ==" + statusCode);
            try {
                // The parsed value is discarded. The call's only effect is to throw on a malformed
                // body, which sends control to the failure report.
                JSON.parse(responseBody, Feature.IgnoreNotMatch);
                ApiErrorReporter.reportResponse(false, 1, elemeHttp.getInvokeRequest(), response, responseBody);

            } catch (Exception e) {
                e.printStackTrace();
                ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
            }
        }
    }

    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody,
                       Throwable error) {
        // Unlike the other handlers, a transport error is only printed to the log and is not
        // reported.
        error.printStackTrace();
    }
}
