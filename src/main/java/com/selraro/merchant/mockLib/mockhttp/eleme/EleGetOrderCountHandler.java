/*
 * Turns Eleme's total order count into a page count at 20 orders per page. The count is stored on
 * the EleHttp singleton, not on the instance held in the field. ELEME_GET_ORDER_LIST is then
 * posted so order fetching can start. A missing or empty total stores nothing and posts nothing. A
 * non-numeric total stores 0 and posts nothing.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.manager.ApiErrorReporter;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Header;
import retrofit.client.Response;

public class EleGetOrderCountHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "EleLoginHandler";
    private Activity mActivity;
    private EleHttp elemeHttp;

    EleGetOrderCountHandler(EleHttp elemeHttp, Activity activity) {
        this.mActivity = activity;
        this.elemeHttp = elemeHttp;
    }


    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            Log.e(Tag, "paramInt ==" + statusCode);
            try {

                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                // The parsed body is reported as an ordinary response before the total is read.
                ApiErrorReporter.reportResponse(false, 1, elemeHttp.getInvokeRequest(), response, responseBody);

                //得到订单总数后，算出页数并通知抓订单
                String total = jsonObject.getString("result");
                if (!TextUtils.isEmpty(total)) {
                    try {
                        // Rounds up. Example: a total of "45" gives 45 / 20.0 = 2.25, so 3 pages;
                        // "40" gives 2; "0" gives 0.
                        int pageCount = (int) Math.ceil(Integer.parseInt(total) / 20.0);
                        EleHttp.getInstance().setPageCount(pageCount);
                        System.out.println("pageCount:" + pageCount);
                        EventBus.getDefault().post(new HomeEvent(0, EventEnum.ELEME_GET_ORDER_LIST));
                    } catch (Exception e) {
                        // Reached when the total is not an integer. The page count becomes 0 and
                        // no list request is posted.
                        EleHttp.getInstance().setPageCount(0);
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
    }
}
