/*
 * Fetches a fresh captcha image from Eleme's result field and posts it as an ELEME_SHOW_CAPTCHA
 * CaptchaEvent, the same event the login handler uses. Only status 200 is processed. An empty
 * result is reported with the error flag set instead.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selraro.merchant.event.CaptchaEvent;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.manager.ApiErrorReporter;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Header;
import retrofit.client.Response;

public class EleRefreshCaptchaCodeHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "EleLoginHandler";
    private Activity mActivity;
    private EleHttp elemeHttp;


    EleRefreshCaptchaCodeHandler(EleHttp elemeHttp, Activity activity) {
        this.mActivity = activity;
        this.elemeHttp = elemeHttp;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            Log.e(Tag, "paramInt ==" + statusCode);
            try {
                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                // An empty body can parse to null. In that case the handler returns without
                // reporting anything.
                if (jsonObject == null) {
                    return;
                }
                // Reported as an ordinary response first. An empty result is then reported again
                // with the error flag, so such a response is logged twice.
                ApiErrorReporter.reportResponse(false, 1, elemeHttp.getInvokeRequest(), response, responseBody);
                String iamge = jsonObject.getString("result");
                if (TextUtils.isEmpty(iamge)) {
                    ApiErrorReporter.reportResponse(true, 1, elemeHttp.getInvokeRequest(), response, responseBody);
                    return;
                }
                String captchaImageB64 = jsonObject.getString("result");
                if (!TextUtils.isEmpty(captchaImageB64)) {
                    EventBus.getDefault().post(new CaptchaEvent(captchaImageB64, EventEnum.ELEME_SHOW_CAPTCHA));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Parsing exceptions are reported as failures with the full response.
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
