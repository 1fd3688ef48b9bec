/*
 * Shows a paged list of the shop's work orders: complaints by default, or cancellations when the
 * launching Intent sets work_order_type to 3. Two RpcExcutorV2 instances use the adapter's status
 * field as a page counter. refreshRpc resets it to 1 and fetches the first page, while
 * loadMoreRpc, handed to ComplainListAdapter, fetches page status + 1. Both feed showResult, which
 * replaces or appends items and uses currentPage and pageCount to decide whether more pages
 * remain. The loading flag is set when a request starts and cleared when it finishes or fails, and
 * it blocks swipe refreshes while a request is running.
 */
package com.selraro.merchant.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.ComplainListAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

/**
 * 我的投诉列表
 */
public class ComplainListActivity extends ActivityDwd {
    @BindView(R.id.action_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.lv)
    ListView listView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private ComplainListAdapter adapter;
    /**
     * Fetches page 1 and replaces the list; used for the first load and for swipe-to-refresh.
     */
    private RpcExcutorV2<ComplainListResult> refreshRpc;
    /**
     * Fetches the next page and appends it; this class never starts it itself but hands it to the
     * adapter.
     */
    private RpcExcutorV2<ComplainListResult> loadMoreRpc;
    /**
     * True from the moment either executor builds its call until that request finishes or fails;
     * onRefresh reads it.
     */
    private boolean loading = false;
    /**
     * 3 selects the cancellation list; any other value, including the default 0, shows complaints.
     * It is also sent as the first request parameter.
     */
    private int workOrderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1992);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_list);
        // Views must be bound before setupViews touches titleBar and the list.
        ButterKnife.bind(this);
        setupViews();
        MethodBeat.o(1992);
    }

    private void setupViews() {
        MethodBeat.i(1993);
        // The executors are created first because the adapter below takes loadMoreRpc in its
        // constructor.
        initRpcExecutors();
        workOrderType = getIntent().getIntExtra("work_order_type", 0);
        if (workOrderType == 3) {
            titleBar.setTitleText(getString(R.string.title_my_cancel_orders));
            // Only the cancellation list changes the empty-state text; complaints keep the
            // layout's text.
            emptyView.setText(R.string.empty_title_my_cancel_orders);
        } else {
            titleBar.setTitleText(getString(R.string.title_my_complains));
        }

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(2098);
                ComplainListActivity.this.closePage();
                MethodBeat.o(2098);
            }
        });
        setupRefreshView();

        adapter = new ComplainListAdapter(this, listView, loadMoreRpc, workOrderType);
        // Reports a failed load to the adapter until the first response arrives.
        setAdapterLoading(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        // The first load shows a progress dialog; swipe refreshes turn it off below.
        refreshRpc.setShowProgressDialog(true);
        refreshRpc.start(workOrderType);
        MethodBeat.o(1993);
    }

    private void setupRefreshView() {
        MethodBeat.i(1994);
        refreshView.setColorSchemeColors(BaseApplication.getContext().getResources().getColor(R.color.foo_orange),
                BaseApplication.getContext().getResources().getColor(R.color.foo_orange),
                BaseApplication.getContext().getResources().getColor(R.color.foo_orange),
                BaseApplication.getContext().getResources().getColor(R.color.foo_orange));
        refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshView.setSize(SwipeRefreshLayout.DEFAULT);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(1944);
                // A swipe while a request is running only stops the spinner; no second request
                // starts.
                if (loading) {
                    refreshView.setRefreshing(false);
                    MethodBeat.o(1944);
                    return;
                }
                refreshRpc.setShowProgressDialog(false);
                refreshRpc.start(workOrderType);
                MethodBeat.o(1944);
            }
        });
        MethodBeat.o(1994);

    }

    private void initRpcExecutors() {
        MethodBeat.i(1995);
        refreshRpc = new RpcExcutorV2<ComplainListResult>(this) {
            @Override
            public Call<ComplainListResult> excute(Object... params) {
                MethodBeat.i(2088);
                loading = true;
                if (adapter != null)
                    adapter.status = 1;
                Call<ComplainListResult> result = rpcApiV2.getComplainList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (Integer) params[0],
                        "", adapter.status, "", 0);
                MethodBeat.o(2088);
                return result;
            }

            @Override
            public void onRpcFinish(ComplainListResult result, Object... params) {
                MethodBeat.i(2091);
                handleResult(result, params);
                MethodBeat.o(2091);
            }

            // Clears the loading and spinner state, then shows the result in replace mode (0).
            public void handleResult(ComplainListResult result, Object... params) {
                MethodBeat.i(2089);
                super.onRpcFinish(result, params);
                loading = false;
                refreshView.setRefreshing(false);
                setAdapterLoading(true);
                showResult(result, 0);
                MethodBeat.o(2089);
            }

            @Override
            public void onRpcException(int status, String msg, String apiErrorCode, Object... params) {
                MethodBeat.i(2090);
                super.onRpcException(status, msg, apiErrorCode, params);
                loading = false;
                refreshView.setRefreshing(false);
                setAdapterLoading(false);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(2090);
            }
        };
        refreshRpc.setShowProgressDialog(true);

        loadMoreRpc = new RpcExcutorV2<ComplainListResult>(this) {
            @Override
            public Call<ComplainListResult> excute(Object... params) {
                MethodBeat.i(1785);
                loading = true;
                if (adapter != null) {
                    Call<ComplainListResult> result = rpcApiV2.getComplainList(BaseApplication.getInstance().getCityId(),
                            BaseApplication.getInstance().getShopId(), (Integer) params[0],
                            "", adapter.status + 1, "", 0);
                    MethodBeat.o(1785);
                    return result;
                }
                MethodBeat.o(1785);
                return null;
            }

            @Override
            public void onRpcFinish(ComplainListResult result, Object... params) {
                MethodBeat.i(1788);
                handleResult(result, params);
                MethodBeat.o(1788);
            }

            // Append mode (1), so the new page is added after the existing items.
            public void handleResult(ComplainListResult result, Object... params) {
                MethodBeat.i(1786);
                super.onRpcFinish(result, params);
                refreshView.setRefreshing(false);
                loading = false;
                setAdapterLoading(true);
                showResult(result, 1);
                MethodBeat.o(1786);
            }

            @Override
            public void onRpcException(int status, String msg, String apiErrorCode, Object... params) {
                MethodBeat.i(1787);
                super.onRpcException(status, msg, apiErrorCode, params);
                refreshView.setRefreshing(false);
                loading = false;
                setAdapterLoading(false);
                // Clearing loadingMode, which showResult otherwise sets to whether more pages
                // remain, stops further paging after a failed page.
                adapter.loadingMode = false;
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(1787);
            }
        };
        // Paging loads run quietly, with no progress dialog and no network error view.
        loadMoreRpc.setShowProgressDialog(false);
        loadMoreRpc.setShowNetworkErrorView(false);
        MethodBeat.o(1995);
    }


    /**
     * 处理结果
     *
     * @param result     返回结果
     * @param scrollMode 滚动方式: 0=下拉,1=上拉
     */
    void showResult(ComplainListResult result, int scrollMode) {
        MethodBeat.i(1996);
        // A null result, a null list and an empty list all count as empty: the list and refresh
        // container are hidden, the empty text is shown and the items are cleared. This also
        // happens for a load-more reply, so an empty next page empties the screen.
        if (result == null || result.list == null || result.list.size() <= 0) {
            listView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.clearItems();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter != null) {
                // Mode 0 replaces the items; mode 1 advances the page counter to match the page
                // just appended.
                if (scrollMode == 0) {
                    adapter.clearItems();
                } else {
                    adapter.status = adapter.status + 1;
                }
                adapter.appendItems(result.list);
                adapter.notifyDataSetChanged();
                // More pages remain only while currentPage is below pageCount; for example, page 2
                // of 2 gives false.
                adapter.loadingMode = result.currentPage < result.pageCount;
                setAdapterLoading(true);
            }
        }
        MethodBeat.o(1996);
    }

    /**
     * Passes the outcome of the last request to the adapter; setupViews creates the adapter before
     * the first call here.
     */
    void setAdapterLoading(boolean requestSuccessful) {
        MethodBeat.i(1997);
        adapter.onLoadComplete(requestSuccessful);
        MethodBeat.o(1997);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1998);
        super.closePage();
        finish();
        MethodBeat.o(1998);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
