/*
 * Turns an order-list JSON response into two parallel lists, one OrderDetail and one CaptureOrder
 * per order object, and opens FastOrderListActivity_ with both. The owner must call setParams
 * before a response arrives, since both handle methods read the client and activity set there.
 * Each handle method first closes the progress UI: the dialog on HomePageActivity and a
 * DISMISS_PROGRESS_BAR event. A body without "result" posts a FAST_ORDER_EXCEPTION event. An empty
 * list at day interval 0 posts UPDATE_FAST_ORDER_LIST for interval 1; any other empty list shows a
 * toast. Paging state comes from the EleHttp singleton, not from this handler.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import android.app.Activity;
import android.content.Intent;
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

public class ElemeOrderListHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "ElemeOrderListHandler";
    public EleHttp elemeHttp;
    private Activity mActivity;
    /**
     * Set to true whenever a response opens the list screen, and kept across later responses on
     * the same instance. It suppresses the "no orders" toast once, then is reset to false.
     */
    private boolean isOrderListExist;
    private boolean isRefresh;
    private int dayInterval;
    /**
     * The same list instance is cleared for each parsed "orders" array and then put into the
     * intent, so a later response on this handler refills it.
     */
    private ArrayList<CaptureOrder> captureOrders = new ArrayList<>();

    /**
     * Package-private; every field stays null, false or 0 until setParams is called.
     */
    ElemeOrderListHandler() {
    }

    /**
     * Only dayInterval 0 leads to the automatic retry with the next interval when the list is
     * empty; any other value ends in the toast branch.
     */
    void setParams(EleHttp elemeHttp, Activity activity, boolean isRefresh, int dayInterval) {
        this.elemeHttp = elemeHttp;
        mActivity = activity;
        this.isRefresh = isRefresh;
        this.dayInterval = dayInterval;
    }

    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        // The progress UI is closed before the status check, so a non-200 status or a null body
        // still closes it and then does nothing more.
        if (mActivity instanceof HomePageActivity) {
            ((HomePageActivity) mActivity).dismissProgressDialog();
        }
        EventBus.getDefault().post(new ProgressBarEvent(EventEnum.DISMISS_PROGRESS_BAR));
        if (statusCode == 200 && responseBody != null) {
            try {

                // The cast assumes a top-level object; a top-level array throws
                // ClassCastException, which the catch below reports.
                JSONObject jsonObject = (JSONObject) JSON.parse(responseBody, Feature.IgnoreNotMatch);
                if (jsonObject != null) {
                    // A missing "result" counts as failure. The server's error.message is shown
                    // when present; otherwise a fixed message asks the user to log in again and
                    // retry.
                    JSONObject resultJsonObj = jsonObject.getJSONObject("result");
                    if (resultJsonObj == null) {
                        JSONObject errorJson = jsonObject.getJSONObject("error");
                        if (errorJson != null) {
                            String errorMsg = errorJson.getString("message");
                            EventBus.getDefault().post(new HomeEvent(new FastOrderException(1, 0, errorMsg), EventEnum.FAST_ORDER_EXCEPTION));
                        } else {
                            EventBus.getDefault().post(new HomeEvent(new FastOrderException(1, 0, "请求失败,请重新登录并重试"), EventEnum.FAST_ORDER_EXCEPTION));
                        }
                        // The first argument 1 is the same value stored as thirdPlatformId for
                        // these orders.
                        ApiErrorReporter.report(1, elemeHttp.getInvokeRequest(), response, responseBody);
                        return;
                    }

                    JSONArray ordersJsonArr = resultJsonObj.getJSONArray("orders");
                    // If "orders" is absent, nothing is shown or posted, so the user gets no
                    // feedback.
                    if (ordersJsonArr != null) {
                        int len = ordersJsonArr.size();
                        ArrayList<OrderDetail> orderDatas = new ArrayList<>();
                        captureOrders.clear();
                        if (ordersJsonArr != null && len > 0) {

                            for (int i = 0; i < len; i++) {
                                JSONObject orderJson = ordersJsonArr.getJSONObject(i);
                                if (orderJson != null) {
                                    OrderDetail orderDetail = new OrderDetail();
                                    orderDetail.orderId = orderJson.getString("id");
                                    orderDetail.thirdPlatformId = 1;
                                    String status = orderJson.getString("paymentStatus");
                                    // A missing paymentStatus leaves status null and throws. The
                                    // catch then reports it, and no order from this page is shown.
                                    if (status.equals("success")) {
                                        orderDetail.payStatusDesc = "已支付";
                                    } else {
                                        orderDetail.payStatusDesc = "未支付";
                                    }
                                    orderDetail.customerAddress = orderJson.getString("consigneeAddress");
                                    JSONArray customerPhoneJsonArr = orderJson.getJSONArray("consigneePhones");
                                    if (customerPhoneJsonArr != null && customerPhoneJsonArr.size() > 0) {
                                        // Only the first phone number is kept; any others are
                                        // dropped.
                                        orderDetail.customerPhone = customerPhoneJsonArr.get(0).toString();
                                    }
                                    // activeTime is in seconds and Date needs milliseconds, e.g.
                                    // 90 becomes 90000. A missing value unboxes null and throws.
                                    // The pattern is formatted in the device's default time zone.
                                    Long activeTime = orderJson.getLong("activeTime") * 1000;
                                    orderDetail.placeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(activeTime));
                                    orderDetail.customerName = orderJson.getString("consigneeName");
                                    orderDetail.serialId = orderJson.getString("daySn");
                                    orderDetail.price = orderJson.getString("payAmount");
                                    orderDatas.add(orderDetail);

                                    CaptureOrder captureOrder = new CaptureOrder();
                                    captureOrder.setSerialId(orderDetail.serialId);
                                    captureOrder.setOrderId(orderJson.getString("id"));
                                    captureOrder.setAddress(orderJson.getString("consigneeAddress"));
                                    // Latitude and longitude are scaled by 1,000,000, e.g. 31.2
                                    // becomes 31200000.0. Without a geo object the CaptureOrder
                                    // keeps its default coordinates.
                                    JSONObject geoObject = orderJson.getJSONObject("consigneeGeoLocation");
                                    if (geoObject != null) {
                                        captureOrder.setOriginLat(geoObject.getDoubleValue("latitude") * 1000000);
                                        captureOrder.setOriginLng(geoObject.getDoubleValue("longitude") * 1000000);
                                    }
                                    JSONArray phonesObject = orderJson.getJSONArray("consigneePhones");
                                    // The phone is taken from the same first entry used for
                                    // OrderDetail.
                                    if (customerPhoneJsonArr != null && customerPhoneJsonArr.size() > 0) {
                                        captureOrder.setPhone(customerPhoneJsonArr.get(0).toString());
                                    }
                                    // CaptureOrder gets the amount as a float, while OrderDetail
                                    // keeps the raw string; a missing amount gives 0.0.
                                    captureOrder.setPrice(orderJson.getFloatValue("payAmount"));
                                    if (status.equals("success")) {
                                        captureOrder.setOnlinePay(true);
                                    } else {
                                        captureOrder.setOnlinePay(false);
                                    }
                                    captureOrders.add(captureOrder);
                                }
                            }
                        }

                        // hasMore compares the singleton's paging counters, e.g. page 2 of 3 gives
                        // true, and page 3 of 3 gives false.
                        int currentPage = EleHttp.getInstance().getCurrentPage();
                        int totalpage = EleHttp.getInstance().getTotalPageCount();
                        boolean hasMore = false;
                        if (currentPage < totalpage) {
                            hasMore = true;
                        }
                        if (orderDatas.size() > 0) {
                            isOrderListExist = true;
                            Intent intent = new Intent(mActivity, FastOrderListActivity_.class);
                            intent.putExtra("platform_type", 1);
                            intent.putExtra("order_detail_list", orderDatas);
                            intent.putExtra("capture_orders", captureOrders);
                            // The page index is read from the singleton again, not taken from the
                            // local currentPage.
                            intent.putExtra("current_page_index", EleHttp.getInstance().getCurrentPage());
                            intent.putExtra("has_more", hasMore);
                            intent.putExtra("day_interval", dayInterval);
                            intent.putExtra("is_refresh", isRefresh);
                            mActivity.startActivity(intent);
                        } else {
                            // This holds only when dayInterval is exactly 0. An empty result at 0
                            // asks for page 1 at interval 1. An empty result at 1 then falls to
                            // the toast branch, so the retry happens once.
                            if (dayInterval >= 0 && dayInterval <= 0) {
                                UpdatePattern updatePattern = new UpdatePattern();
                                updatePattern.isRefresh = isRefresh;
                                updatePattern.currentPage = 1;
                                updatePattern.dayInterval = dayInterval + 1;
                                updatePattern.platformId = 1;
                                EventBus.getDefault().post(new HomeEvent(updatePattern, EventEnum.UPDATE_FAST_ORDER_LIST));
                            } else {
                                // If the previous response on this handler opened the list, the
                                // toast is skipped this once.
                                if (!isOrderListExist) {
                                    Toast.makeText(mActivity, "当前无订单", Toast.LENGTH_SHORT).show();
                                }
                                isOrderListExist = false;
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse, cast or null-field error in the block above ends here. The full
                // response body is reported, and nothing is shown to the user.
                ApiErrorReporter.report(1, elemeHttp.getInvokeRequest(), response, responseBody);
            }
        }
    }

    /**
     * Transport failure: the progress UI is closed and only the error message is reported.
     */
    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (mActivity instanceof HomePageActivity) {
            ((HomePageActivity) mActivity).dismissProgressDialog();
        }
        EventBus.getDefault().post(new ProgressBarEvent(EventEnum.DISMISS_PROGRESS_BAR));
        error.printStackTrace();
        ApiErrorReporter.report(1, elemeHttp.getInvokeRequest(), error.getMessage());
    }

}
