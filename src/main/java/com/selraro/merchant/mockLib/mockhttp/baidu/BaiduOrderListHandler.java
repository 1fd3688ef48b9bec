/*
 * Turns a Baidu order-list response into two lists built side by side from each order. One is
 * OrderDetail entries for display; the other is CaptureOrder entries with converted coordinates.
 * Both lists go to FastOrderListActivity_ in an Intent, together with the paging state. setParams
 * must run before a response arrives, because handle reads the BaiduHttp, activity, page index and
 * day interval it stores. Both handle overloads first close the progress dialog and post
 * DISMISS_PROGRESS_BAR. After that, an error code, a non-empty page and an empty page each take a
 * different path.
 */
package com.selraro.merchant.mockLib.mockhttp.baidu;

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
import com.weldaro.phone.android.mobilesdk.common_model.LatLngAddr;
import com.weldaro.phone.android.mobilesdk.common_util.LocationConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Header;
import retrofit.client.Response;

public class BaiduOrderListHandler extends AsyncHttpResponseHandler {
    private static final String Tag = "BaiduOrderListHandler";

    public BaiduHttp mBaiduHttp;

    private int pageIndex;
    private int dayInterval;
    private Activity mActivity;
    private boolean isRefresh;
    /**
     * Cleared at the start of every successful parse, so its contents come from the current
     * response only before it is put into the Intent.
     */
    private ArrayList<CaptureOrder> captureOrders = new ArrayList<>();
    /**
     * Set when a page produced a list. The final empty branch reads it to decide on the toast and
     * then resets it.
     */
    private boolean isOrderListExist;

    BaiduOrderListHandler() {
    }


    /**
     * Stores the context that handle needs. currentPage becomes pageIndex, which drives hasMore
     * and is passed on to the list screen.
     */
    void setParams(BaiduHttp baiduHttp, Activity activity, boolean isRefresh, int currentPage, int dayInterval) {
        this.mBaiduHttp = baiduHttp;
        this.mActivity = activity;
        this.isRefresh = isRefresh;
        this.dayInterval = dayInterval;
        this.pageIndex = currentPage;
    }

    /**
     * Success callback. Any exception during parsing, including missing fields or bad numbers, is
     * caught at the end and reported under platform code 3.
     */
    @Override
    public void handle(Response response, int statusCode, Header[] headers, byte[] responseBody) {
        // The progress UI is dismissed before parsing, so it closes whatever the outcome,
        // including a non-200 status, which is otherwise ignored.
        if (this.mActivity instanceof HomePageActivity) {
            ((HomePageActivity) this.mActivity).dismissProgressDialog();
        }
        EventBus.getDefault().post(new ProgressBarEvent(EventEnum.DISMISS_PROGRESS_BAR));
        try {

            if (statusCode == 200 && responseBody != null) {

                // A body that parses to something other than a JSON object fails this cast, and
                // the failure lands in the catch block.
                JSONObject jsonObject = (JSONObject)JSON.parse(responseBody, Feature.IgnoreNotMatch);
                final int errno = jsonObject.getIntValue("errno");
                // A non-zero errno is posted as a FastOrderException carrying the platform code,
                // errno and errmsg. The response is also reported with the error flag set.
                if (errno != 0) {
                    String errmsg = jsonObject.getString("errmsg");
                    EventBus.getDefault().post(new HomeEvent(new FastOrderException(3, errno, errmsg),EventEnum.FAST_ORDER_EXCEPTION));
                    ApiErrorReporter.reportResponse(true,3 , mBaiduHttp.getInvokeRequest(), response, responseBody);
                }
                else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    int orderCount = data.getIntValue("order_count");
                    // Assumes 20 orders per page. Example: order_count 45 at pageIndex 2 gives 45
                    // - 40 = 5 > 0, so hasMore is true; at pageIndex 3 it gives -15, so false.
                    boolean hasMore = orderCount - pageIndex * 20 > 0;
                    JSONArray order_list = data.getJSONArray("order_list");

                    ArrayList<OrderDetail> orderList = new ArrayList<>();
                    // Cleared before the null check, so a missing order_list leaves it empty and
                    // returns with no navigation and no event.
                    captureOrders.clear();
                    if (order_list == null) {
                        return;
                    }
                    int size = order_list.size();
                    if (order_list != null && size > 0) {
                        JSONObject o;
                        OrderDetail order;
                        for (int i = 0; i < size; i++) {
                            o = order_list.getJSONObject(i);

                            if(o != null) {
                                //喂给列表
                                order = new OrderDetail();
                                order.orderId = o.getString("order_id");
                                order.thirdPlatformId = 3;
                                order.payStatusDesc = o.getString("pay_status");
                                order.customerPhone = o.getString("user_phone");
                                order.customerAddress = o.getString("user_address");
                                order.serialId = o.getString("order_index");
                                order.customerName = o.getString("user_real_name");
                                order.price = o.getString("total_price");
                                // create_time is in seconds and Date expects milliseconds.
                                // Example: 1600000000 becomes 1600000000000. A missing value fails
                                // when it is unboxed.
                                Long timeStamp = o.getLong("create_time") * 1000;   //外面是秒，这里需要转成毫秒
                                // Formatted in the device's default time zone.
                                String placeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp));
                                order.placeTime = placeTime;

                                //喂给快抓
                                CaptureOrder captureOrder = new CaptureOrder();
                                captureOrder.setSerialId(order.serialId);
                                captureOrder.setOrderId(o.getString("order_id"));
                                captureOrder.setAddress(o.getString("user_address"));
                                JSONObject ext = o.getJSONObject("ext");
                                if(ext != null) {
                                    // Longitude is passed first and latitude second. A missing or
                                    // non-numeric coordinate in ext throws, and that aborts the
                                    // whole response, not just this order.
                                    LatLngAddr dwdLatLngAddr = LocationConverter.toLatLngAddr(LocationConverter.convert(Double.parseDouble(ext.getString("user_address_lng")),Double.parseDouble(ext.getString("user_address_lat"))));
                                    // Stored scaled by one million. Example: a latitude of 39.9 is
                                    // stored as 39900000.0.
                                    captureOrder.setOriginLat(dwdLatLngAddr.getLat() * 1e06);
                                    captureOrder.setOriginLng(dwdLatLngAddr.getLng() * 1e06);
                                }

                                orderList.add(order);
                                captureOrder.setPhone(o.getString("user_phone"));
                                // A missing or non-numeric total_price throws here, so a single
                                // bad order stops the whole list from being shown.
                                captureOrder.setPrice(Float.parseFloat(o.getString("total_price")));
                                // Online payment is true only when pay_status exactly matches this
                                // literal. A missing pay_status throws.
                                if (o.getString("pay_status").equals("已支付")) { //是否在线支付
                                    captureOrder.setOnlinePay(true);
                                }
                                else {
                                    captureOrder.setOnlinePay(false);
                                }

                                captureOrders.add(captureOrder);

                            }
                        }
                    }
                    // The list screen opens only when at least one order was parsed. Both lists
                    // and the paging context go along so that screen can request further pages.
                    if (orderList.size() > 0) {
                        this.isOrderListExist = true;
                        Intent intent = new Intent(mActivity, FastOrderListActivity_.class);
                        intent.putExtra("platform_type", 3);
                        intent.putExtra("order_detail_list", orderList);
                        intent.putExtra("capture_orders", captureOrders);
                        intent.putExtra("current_page_index", pageIndex);
                        intent.putExtra("has_more", hasMore);
                        intent.putExtra("day_interval", this.dayInterval);
                        intent.putExtra("is_refresh", isRefresh);
                        this.mActivity.startActivity(intent);
                    }
                    else if (this.dayInterval >= 0 && this.dayInterval <= 0) {
                        UpdatePattern updatePattern = new UpdatePattern();
                        updatePattern.isRefresh = isRefresh;
                        updatePattern.currentPage = 1;
                        updatePattern.dayInterval = this.dayInterval + 1;
                        updatePattern.platformId = 3;
                        EventBus.getDefault().post(new HomeEvent(updatePattern, EventEnum.UPDATE_FAST_ORDER_LIST));
                    }
                    else{
                        // An empty page at any other interval shows the toast unless the previous
                        // page on this handler produced a list.
                        if (this.isOrderListExist == false) {
                            Toast.makeText(this.mActivity, "当前无订单", Toast.LENGTH_SHORT).show();
                        }
                        this.isOrderListExist = false;
                    }

                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Reports the exception message together with the request that was sent.
            ApiErrorReporter.reportException(3, mBaiduHttp.getInvokeRequest(), e.getMessage());
        }
    }

    /**
     * Transport failures close the progress UI and are reported under platform code 3 together
     * with the request that was sent.
     */
    @Override
    public void handle(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.mActivity instanceof HomePageActivity) {
            ((HomePageActivity) this.mActivity).dismissProgressDialog();
        }
        EventBus.getDefault().post(new ProgressBarEvent(EventEnum.DISMISS_PROGRESS_BAR));
        error.printStackTrace();
        ApiErrorReporter.reportException(3, mBaiduHttp.getInvokeRequest(), error.getMessage());
    }
}
