/*
 * Parses an order-list JSON response into parallel OrderDetail and CaptureOrder lists and opens
 * FastOrderListActivity_ with them. setParams must run first; it supplies the client, the
 * activity, the page index passed to the screen, the day interval and the refresh flag. Both
 * handle methods close the progress UI first. A missing "data" is only reported; a nonzero "code"
 * also posts a FAST_ORDER_EXCEPTION event. An empty list triggers the same interval-0 retry or
 * toast logic as the Eleme handler, while "hasMore" comes from the response itself.
 */
package com.selraro.merchant.mockLib.mockhttp.meituan;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.ProgressBarEvent;
import com.selraro.merchant.manager.ApiErrorReporter;
import com.selraro.merchant.mockLib.FastOrderException;
import com.selraro.merchant.mockLib.UpdatePattern;
import com.selraro.merchant.mockLib.activity.FastOrderListActivity_;
import com.selraro.merchant.mockLib.mockhttp.AsyncHttpResponseHandler;
import com.selraro.merchant.mockLib.mockhttp.CaptureOrder;
import com.selraro.merchant.mockLib.mockhttp.OrderDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Header;
import retrofit.client.Response;

public class MeituanOrderListHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "MeituanOrderListHandler";
    public MeituanHttp meituanHttp;
    private Activity mActivity;
    /**
     * Passed through unchanged as the intent's page index; this handler never changes it.
     */
    private int currentPage;
    /**
     * Set when a response opens the list screen. It suppresses the "no orders" toast for the next
     * empty response on this instance, then is reset.
     */
    private boolean isOrderListExist;
    private int dayInterval;
    private boolean isRefresh;
    private ArrayList<CaptureOrder> captureOrders = new ArrayList<>();

    MeituanOrderListHandler() {
    }

    void setParams(MeituanHttp meituanHttp, Activity activity, boolean isRefresh, int currentPage, int dayInterval) {
        this.meituanHttp = meituanHttp;
        mActivity = activity;
        this.currentPage = currentPage;
        this.dayInterval = dayInterval;
        this.isRefresh = isRefresh;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        if (mActivity instanceof HomePageActivity) {
            ((HomePageActivity) mActivity).dismissProgressDialog();
        }
        EventBus.getDefault().post(new ProgressBarEvent(EventEnum.DISMISS_PROGRESS_BAR));
        if (statusCode == 200 && responseBody != null) {
            try {
                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                // "data" is checked before "code", so an error response without "data" is only
                // reported and posts no FAST_ORDER_EXCEPTION event.
                JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                if (dataJsonObj == null) {
                    ApiErrorReporter.report(true, 2, meituanHttp.getInvokeRequest(), response, responseBody);
                    return;
                }
                // Any nonzero code becomes an exception event carrying this platform id 2, the
                // server code and its "msg".
                int code = jsonObject.getIntValue("code");
                if (code != 0) {
                    String errorMsg = jsonObject.getString("msg");
                    EventBus.getDefault().post(new HomeEvent(new FastOrderException(2, code, errorMsg), EventEnum.FAST_ORDER_EXCEPTION));
                    ApiErrorReporter.report(true, 2, meituanHttp.getInvokeRequest(), response, responseBody);
                    return;
                }
                Log.e(Tag, "handle sucess!!");
                JSONObject getOrdersResultObj = jsonObject.getJSONObject("data");
                JSONArray orderListJsonArr = getOrdersResultObj.getJSONArray("orders");
                boolean hasMore = getOrdersResultObj.getBooleanValue("hasMore");
                JSONArray orderStatusArr = getOrdersResultObj.getJSONArray("changes");
                ArrayList<OrderDetail> orderDatas = new ArrayList<>();
                captureOrders.clear();
                // captureOrders has already been cleared here, so a response without "orders"
                // empties the previous list and returns without feedback.
                if (orderListJsonArr == null) {
                    return;
                }
                int len = orderListJsonArr.size();
                if (orderListJsonArr != null && len > 0) {

                    for (int i = 0; i < len; i++) {
                        JSONObject orderJson = orderListJsonArr.getJSONObject(i);
                        if (orderJson != null) {
                            OrderDetail orderDetail = new OrderDetail();
                            orderDetail.orderId = orderJson.getString("id");
                            orderDetail.thirdPlatformId = 2;
                            // The payment description is taken as sent, unlike Eleme, where it is
                            // derived from a status string.
                            orderDetail.payStatusDesc = orderJson.getString("pay_status_desc");
                            orderDetail.customerAddress = orderJson.getString("recipient_address");
                            orderDetail.customerPhone = orderJson.getString("recipient_phone");
                            orderDetail.serialId = orderJson.getString("wm_poi_order_dayseq");
                            // order_time is in seconds and is turned into milliseconds, e.g. 90
                            // becomes 90000. A missing value unboxes null, throws, and is reported
                            // by the catch.
                            Long activeTime = orderJson.getLong("order_time") * 1000;
                            orderDetail.placeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(activeTime));
                            // The price string is built from the float, e.g. 25.5 gives "25.5"; a
                            // missing value gives "0.0".
                            orderDetail.price = String.valueOf(orderJson.getFloatValue("total_after"));
                            orderDetail.customerName = orderJson.getString("recipient_name");
                            orderDatas.add(orderDetail);

                            CaptureOrder captureOrder = new CaptureOrder();
                            captureOrder.setSerialId(orderDetail.serialId);
                            captureOrder.setOrderId(orderJson.getString("id"));
                            captureOrder.setAddress(orderJson.getString("recipient_address"));
                            // The coordinates are stored as received, without the 1,000,000
                            // scaling used for Eleme; missing fields give 0.0.
                            captureOrder.setOriginLat(orderJson.getDoubleValue("addressLatitude"));
                            captureOrder.setOriginLng(orderJson.getDoubleValue("addressLongitude"));
                            captureOrder.setPhone(orderJson.getString("recipient_phone"));
                            captureOrder.setPrice(orderJson.getFloatValue("total_after"));
                            // Only pay_status 3 marks the order as paid online; any other value,
                            // including a missing one, counts as not online.
                            if (orderJson.getIntValue("pay_status") == 3) {
                                captureOrder.setOnlinePay(true);
                            } else {
                                captureOrder.setOnlinePay(false);
                            }
                            captureOrders.add(captureOrder);
                        }
                    }
                }

                if (orderDatas.size() > 0) {
                    isOrderListExist = true;
                    Intent intent = new Intent(mActivity, FastOrderListActivity_.class);
                    intent.putExtra("platform_type", 2);
                    intent.putExtra("order_detail_list", orderDatas);
                    intent.putExtra("capture_orders", captureOrders);
                    // The page index comes from setParams, not from the response.
                    intent.putExtra("current_page_index", currentPage);
                    intent.putExtra("has_more", hasMore);
                    intent.putExtra("day_interval", dayInterval);
                    intent.putExtra("is_refresh", isRefresh);
                    mActivity.startActivity(intent);

                } else {
                    // This is true only for dayInterval 0. The empty result is retried once, on
                    // page 1 at interval 1, through UPDATE_FAST_ORDER_LIST.
                    if (dayInterval >= 0 && dayInterval <= 0) {
                        UpdatePattern updatePattern = new UpdatePattern();
                        updatePattern.isRefresh = isRefresh;
                        updatePattern.currentPage = 1;
                        updatePattern.dayInterval = dayInterval + 1;
                        updatePattern.platformId = 2;
                        EventBus.getDefault().post(new HomeEvent(updatePattern, EventEnum.UPDATE_FAST_ORDER_LIST));
                    } else {
                        if (!isOrderListExist) {
                            Toast.makeText(mActivity, "当前无订单", Toast.LENGTH_SHORT).show();
                        }
                        isOrderListExist = false;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Parse, cast and null-unboxing errors from the block above are reported with the
                // full body, without any user feedback.
                ApiErrorReporter.report(2, meituanHttp.getInvokeRequest(), response, responseBody);
            }
        }
    }

    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A transport failure closes the progress UI and reports only the error message; no event
        // or toast tells the user.
        if (mActivity instanceof HomePageActivity) {
            ((HomePageActivity) mActivity).dismissProgressDialog();
        }
        EventBus.getDefault().post(new ProgressBarEvent(EventEnum.DISMISS_PROGRESS_BAR));
        error.printStackTrace();
        ApiErrorReporter.report(2, meituanHttp.getInvokeRequest(), error.getMessage());
    }

}
