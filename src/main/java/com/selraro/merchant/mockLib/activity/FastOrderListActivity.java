/*
 * Shows one platform's captured orders in a pull-to-refresh list, filters them by serial id, and
 * opens a chosen order in the order entry screen. Orders arrive in intent extras: the first intent
 * sets the static lists, and later intents delivered to onNewIntent either replace the lists
 * (refresh) or add to them (load more). Each intent also works out the next page and day interval.
 * Refresh and load-more do not fetch anything here; they post an UPDATE_FAST_ORDER_LIST HomeEvent
 * carrying updatePattern, and isLoading blocks further requests until the response ends. Platform
 * 1 orders without coordinates first request the customer position and open once a LocationEvent
 * returns it.
 */
package com.selraro.merchant.mockLib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.OrderEnterAcitivity;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.LocationEvent;
import com.selraro.merchant.event.ProgressBarEvent;
import com.selraro.merchant.mockLib.UpdatePattern;
import com.selraro.merchant.mockLib.adapter.OrderListAdapter;
import com.selraro.merchant.mockLib.mockhttp.CaptureOrder;
import com.selraro.merchant.mockLib.mockhttp.OrderDetail;
import com.selraro.merchant.mockLib.mockhttp.eleme.EleHttp;
import com.selraro.merchant.view.XListView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 * 1：从订单录入页面过来
 * 2：从下拉刷新和上拉加载跳转过来
 */
public class FastOrderListActivity extends BaseActivity {
    EditText searchEditText;
    View removeSearchContentView;
    TitleBar titleBar;
    XListView xListView;
    View noSearchResultView;
    //下一步要拉取的页码
    int currentPage;
    //天数间隔，从第0天开始
    int dayInterval;
    /**
     * True when the last delivered page said more pages exist for the current day interval; read
     * only in getIntentData.
     */
    private boolean hasMore;
    /**
     * Read from the intent: true means the delivered lists replace the held orders, false means
     * they are appended.
     */
    private boolean isRefresh;
    /**
     * Values 1, 2 and 3 choose the list title; the value is also copied into each request and into
     * each opened order's intent.
     */
    int platformType;
    OrderListAdapter adapter;
    /**
     * Static, so the held orders outlive this instance; entry i here pairs with entry i of
     * mOrderDetailList, so both lists must always change together.
     */
    static ArrayList<CaptureOrder> mCaptureOrderList = new ArrayList<CaptureOrder>();
    static ArrayList<OrderDetail> mOrderDetailList = new ArrayList<OrderDetail>();
    /**
     * One request object reused for every post; each post overwrites its four fields before
     * sending.
     */
    UpdatePattern updatePattern = new UpdatePattern();
    /**
     * Set when a refresh or load-more request is posted, and cleared in onNewIntent or when the
     * progress bar is dismissed. The list posts at most one request until the current one ends.
     */
    boolean isLoading = false;
    /**
     * Whether pull-to-load-more is offered; computed at the end of getIntentData and applied again
     * when the search box is cleared.
     */
    boolean isLoadEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive and unregistered in onDestroy; both onEvent
        // handlers depend on it.
        EventBus.getDefault().register(this);
        // Runs before the views are bound, so only data fields are set here; the list is drawn
        // later, when initViews calls refreshListView.
        getIntentData(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent means the pending request has ended, so the flag that blocks pull actions
        // is cleared.
        isLoading = false;
        dismissProgressDialog();
        getIntentData(intent, true);
        refreshListView();
    }


    /**
     * Copies paging state and order lists from the intent. With isNewIntent false the lists are
     * taken as they are; with true they are merged into the held lists and the adapter. It then
     * works out the page and day interval for the next request.
     */
    private void getIntentData(Intent intent, boolean isNewIntent) {
        if (intent != null) {
            boolean isFromOrderEnter = intent.getBooleanExtra("is_from_order_enter", false);
            if (isFromOrderEnter) {
                // Returning from order entry carries no lists, so the rows are only redrawn.
                adapter.notifyDataSetChanged();
            } else {
                ArrayList<CaptureOrder> list = intent.getParcelableArrayListExtra("capture_orders");
                ArrayList<OrderDetail> detailList = intent.getParcelableArrayListExtra("order_detail_list");
                platformType = intent.getIntExtra("platform_type", 0);
                currentPage = intent.getIntExtra("current_page_index", 0);
                hasMore = intent.getBooleanExtra("has_more", false);
                dayInterval = intent.getIntExtra("day_interval", 0);
                isRefresh = intent.getBooleanExtra("is_refresh", false);
                // First delivery adopts the intent's lists directly; they are null when the extras
                // are absent.
                if (!isNewIntent) {
                    mCaptureOrderList = list;
                    mOrderDetailList = detailList;
                } else {
                    // Refresh empties both lists and the adapter before refilling, so no earlier
                    // rows remain.
                    if (isRefresh) {
                        mCaptureOrderList.clear();
                        mOrderDetailList.clear();
                        mCaptureOrderList.addAll(list);
                        mOrderDetailList.addAll(detailList);
                        adapter.clearDataSet();
                        adapter.addDataSet(mOrderDetailList);
                    } else {
                        // Load more appends to both lists in the same order to keep them parallel,
                        // and gives the adapter only the new rows.
                        mCaptureOrderList.addAll(list);
                        mOrderDetailList.addAll(detailList);
                        adapter.addDataSet(detailList);
                    }
                }
                isLoadEnable = false;
                // Worked example: hasMore true with currentPage 1 asks for page 2 next. hasMore
                // false with dayInterval 0 moves on to dayInterval 1, page 1. hasMore false with
                // any other dayInterval turns load more off.
                if (hasMore) {
                    isLoadEnable = true;
                    currentPage++;
                } else {
                    if (dayInterval >= 0 && dayInterval <= 0) {
                        isLoadEnable = true;
                        dayInterval++;
                        currentPage = 1;
                    } else {
                        isLoadEnable = false;
                    }
                }
            }
        }
    }

    /**
     * Receives clicks from the listeners attached in onViewChanged: the title bar's left button
     * closes the screen, and the clear button empties the search box, which restores the full list
     * through the text watcher.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_ui_V:
                finish();
                break;
            case R.id.dwd_remove_search_content:
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Sets the title for known platforms, and any other value keeps the current title. It wires
     * the refresh button and creates or redraws the adapter; the list is left alone while
     * mOrderDetailList is null.
     */
    private void refreshListView() {
        if (platformType == 1) {
            titleBar.setTitleText("饿了么订单列表");
        } else if (platformType == 2) {
            titleBar.setTitleText("美团订单列表");
        } else if (platformType == 3) {
            titleBar.setTitleText("百度外卖订单列表");
        }
        titleBar.setGenericButtonVisiable(true);
        titleBar.setGenericButtonText("刷新");
        titleBar.setGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for page 1 of day interval 0, the same request as a pull to refresh;
                // clearing the search text restores the unfiltered list.
                updatePattern.isRefresh = true;
                updatePattern.currentPage = 1;
                updatePattern.dayInterval = 0;
                updatePattern.platformId = platformType;
                EventBus.getDefault().post(new HomeEvent(updatePattern, EventEnum.UPDATE_FAST_ORDER_LIST));
                searchEditText.setText("");
                showProgressDialog("");
            }
        });
        if (mOrderDetailList != null) {
            if (adapter == null) {
                // The adapter is built once over the shared list; later calls only redraw it.
                adapter = new OrderListAdapter(this, mOrderDetailList);
                xListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Ends any running pull animation, because fresh data has just been applied.
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullLoadEnable(isLoadEnable);
        }
    }

    void initViews() {
        refreshListView();
        xListView.setOnRefreshLoadListener(new XListView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                System.out.println("isLoading:" + (isLoading ? "true" : "false"));
                // Skipped while a request is pending, so repeated pulls do not post duplicate
                // requests.
                if (!isLoading) {
                    updatePattern.isRefresh = true;
                    updatePattern.currentPage = 1;
                    updatePattern.dayInterval = 0;
                    updatePattern.platformId = platformType;
                    EventBus.getDefault().post(new HomeEvent(updatePattern, EventEnum.UPDATE_FAST_ORDER_LIST));
                    isLoading = true;
                    System.out.println("isLoading:" + (isLoading ? "true" : "false"));
                }
            }

            @Override
            public void onLoadMore() {
                System.out.println("isLoading:" + (isLoading ? "true" : "false"));
                if (!isLoading) {
                    updatePattern.isRefresh = false;
                    // Sends the page and day interval that the last getIntentData computed.
                    updatePattern.currentPage = currentPage;
                    updatePattern.dayInterval = dayInterval;
                    updatePattern.platformId = platformType;
                    EventBus.getDefault().post(new HomeEvent(updatePattern, EventEnum.UPDATE_FAST_ORDER_LIST));
                    isLoading = true;
                    System.out.println("isLoading:" + (isLoading ? "true" : "false"));
                }
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of the adapter's rows; position 0 maps to no order.
                // A row's order is found by its place in mOrderDetailList, which runs parallel to
                // mCaptureOrderList, so a filtered list opens the order it shows.
                if (position - 1 >= 0) {
                    // Kept in a field because the LocationEvent handler opens this same order once
                    // its position arrives.
                    captureOrder = mCaptureOrderList.get(mOrderDetailList.indexOf(adapter.getItem(position - 1)));
                    if (captureOrder != null) {
                        // For platform 1, a latitude or longitude at or below zero counts as
                        // missing, so the customer position is fetched first instead of opening
                        // the order.
                        if (platformType == 1 &&
                                (captureOrder.getOriginLat() <= 0.0d || captureOrder.getOriginLng() <= 0.0d)) {
                            EleHttp.getInstance().getCustomerPosition(FastOrderListActivity.this, captureOrder.getOrderId());
                        } else {
                            // SINGLE_TOP with REORDER_TO_FRONT brings an existing order entry
                            // screen in the task forward instead of stacking another one.
                            Intent intent = new Intent(getApplicationContext(), OrderEnterAcitivity.class);
                            intent.putExtra("platform_type", platformType);
                            intent.putExtra("from_fast_order", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CaptureOrder", captureOrder);
                            intent.putExtra("extra_data", bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores every held order. Otherwise only rows whose serialId
                // contains the trimmed text are kept: typing " 12 " keeps a serial id such as
                // "A1203".
                if (TextUtils.isEmpty(s)) { //清除搜索框
                    adapter.clearDataSet();
                    adapter.addDataSet(mOrderDetailList);
                    removeSearchContentView.setVisibility(View.GONE);
                } else {
                    removeSearchContentView.setVisibility(View.VISIBLE);
                    adapter.clearDataSet();
                    for (OrderDetail orderDetail : mOrderDetailList) {
                        if (orderDetail.serialId.contains(s.toString().trim())) {
                            adapter.addData(orderDetail);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Shows the no-result view whenever the adapter has no rows, including when no
                // orders are held at all.
                if (adapter.getDataSet() != null && adapter.getDataSet().size() > 0) {
                    noSearchResultView.setVisibility(View.GONE);
                } else {
                    noSearchResultView.setVisibility(View.VISIBLE);
                }
                // Pulling is off while a filter is shown, so new pages are not merged into a
                // filtered view. Clearing the text turns load more back on only if isLoadEnable
                // allows it.
                if (TextUtils.isEmpty(s)) {
                    xListView.setPullLoadEnable(isLoadEnable);
                    xListView.setPullRefreshEnable(true);
                }else{
                    xListView.setPullLoadEnable(false);
                    xListView.setPullRefreshEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    CaptureOrder captureOrder;

    @Subscribe
    public void onEvent(ProgressBarEvent event) {
        switch (event.type) {
            case DISMISS_PROGRESS_BAR:
                // The request has ended, so new pulls are allowed and the pull animations stop;
                // xListView is null until the views are bound.
                isLoading = false;
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(LocationEvent locationEvent) {
        switch (locationEvent.type) {
            case CUSTOMER_LOCATION:
                Object data = locationEvent.message;
                if (data != null && data instanceof LatLng) {
                    LatLng customerLatLng = (LatLng) data;
                    System.out.println("customerLatLng:" + customerLatLng.toString());
                    // Uses the order saved by the last item click; if none was clicked, nothing
                    // opens.
                    if (captureOrder != null) {
                        // Coordinates are stored multiplied by one million: latitude 31.23 is
                        // stored as 31230000.0.
                        captureOrder.setOriginLat(customerLatLng.latitude * 1000000d);
                        captureOrder.setOriginLng(customerLatLng.longitude * 1000000d);
                        Intent intent = new Intent(getApplicationContext(), OrderEnterAcitivity.class);
                        intent.putExtra("platform_type", platformType);
                        intent.putExtra("from_fast_order", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CaptureOrder", captureOrder);
                        intent.putExtra("extra_data", bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Tells HomeEvent subscribers, with no payload, that the order list should be refreshed as
        // this screen closes.
        EventBus.getDefault().post(new HomeEvent(null, EventEnum.REFERSH_ORDER_LIST));
    }
}
