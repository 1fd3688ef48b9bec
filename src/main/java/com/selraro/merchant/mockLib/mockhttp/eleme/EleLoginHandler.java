/*
 * Interprets an Eleme login response and reports the outcome to GhostHttp.OnLoginListener. On
 * success, the ksid from successData is stored on EleHttp and successData is passed on as a JSON
 * string. On a rejected login, the listener gets the server's error message first. CaptchaEvent is
 * then posted if the server asks for a captcha and supplies an image. A missing result, parsing
 * exceptions and transport errors are reported under platform code 1. The listener is called with
 * an empty message when the result is missing or the transport fails.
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
import com.selraro.merchant.mockLib.mockhttp.GhostHttp;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Header;
import retrofit.client.Response;

public class EleLoginHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "EleLoginHandler";
    private GhostHttp.OnLoginListener onLoginListener;
    private Activity mActivity;
    private EleHttp elemeHttp;


    EleLoginHandler(EleHttp elemeHttp, Activity activity, GhostHttp.OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
        this.mActivity = activity;
        this.elemeHttp = elemeHttp;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            Log.e(Tag, "paramInt ==" + statusCode);
            try {
                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                ApiErrorReporter.reportResponse(false, 1, elemeHttp.getInvokeRequest(), response, responseBody);

                // A response without a result object counts as a failed login with no message.
                JSONObject result = jsonObject.getJSONObject("result");
                if (result == null) {
                    if (this.onLoginListener != null) {
                        this.onLoginListener.onLogin(false, "");
                    }
                    ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
                } else {
                    // result2 is the same object as result, read a second time.
                    JSONObject result2 = jsonObject.getJSONObject("result");
                    boolean succeed = result2.getBoolean("succeed");
                    //如果帐号密码等错误，走这里
                    if (!succeed) {
                        JSONObject failureData = result2.getJSONObject("failureData");
                        if (failureData != null) {
                            onLoginListener.onLogin(false, failureData.getString("errorMessage"));
                            boolean showCaptcha = failureData.getBoolean("showCaptcha");
                            String captchaImageB64 = failureData.getString("captchaImageB64");
                            // The captcha is shown only when the flag is set and the image string
                            // is non-empty.
                            if (showCaptcha && !TextUtils.isEmpty(captchaImageB64)) {
                                EventBus.getDefault().post(new CaptchaEvent(captchaImageB64, EventEnum.ELEME_SHOW_CAPTCHA));
                            }
                        }
                        ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
                        // Returning here keeps the rejected login away from the success path.
                        return;
                    }
                    if (result != null) {
                        Log.e(Tag, "result ==" + result.getJSONObject("successData").toJSONString());

                        // ksid is stored on EleHttp before the listener is told of success, so it
                        // is already set when the listener runs.
                        String ksid = result.getJSONObject("successData").getString("ksid");
                        elemeHttp.setKsid(ksid);

                        this.onLoginListener.onLogin(true, "", result.getJSONObject("successData").toJSONString());
                    } else {
                        if (this.onLoginListener != null) {
                            this.onLoginListener.onLogin(false, "");
                        }
                        ApiErrorReporter.reportFailure(1, elemeHttp.getInvokeRequest(), response, responseBody);
                    }
                }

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
        // A transport failure is also passed to the listener as a failed login with an empty
        // message.
        if (onLoginListener != null) {
            onLoginListener.onLogin(false, "");
        }
    }
}
