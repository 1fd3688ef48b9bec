/*
 * Shows the shop's earlier orders in a paged list so one can be picked for an express complaint,
 * then opens that order's express list. init wires the views, registers on the event bus and
 * requests the first page. The RPC executor loads the page for pageNum, and its callbacks post UI
 * work that calls showOrders, which replaces or appends rows depending on the mode passed to
 * startSync. pageNum, isLoading and orders are shared between pull-to-refresh, load-more and those
 * callbacks, and refresh or load-more does nothing while isLoading is set.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.ExpressComplaintEvent;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.result.EarlierOrderListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.XListView;
import com.selraro.merchant.view.adapter.OrderAdapter;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Finishes itself when an ExpressComplaintEvent arrives, and also closes on the back view.
 */
public class ExpressComplaintSelectOrderActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(R.id.back_view)
    ImageView backView;

    @BindView(R.id.xlist_order)
    XListView xListView;

    @BindView(R.id.refreshLayout_main)
    SwipeRefreshLayout refreshView;

    @BindView(R.id.llayout_order_empty)
    View emptyView;

    private OrderAdapter orderAdapter;

    /**
     * Passed once to OrderAdapter; later pages are cleared or added in this same list and the
     * adapter is only notified, so the list instance is kept for the activity's lifetime.
     */
    private ArrayList<OrderStatus> orders;

    /**
     * Set in loadOrders when a fetch starts and cleared in both the result and the exception
     * callbacks; refresh and load-more return early while it is true.
     */
    private boolean isLoading;
    /**
     * Page number read by loadOrders when it builds the call: load-more increments it before
     * requesting, refresh resets it to 1, and a failed append decrements it again.
     */
    private int pageNum;
    private RpcExcutor<EarlierOrderListResult> orderListRpc;

    public ExpressComplaintSelectOrderActivity() {
        MethodBeat.i(2122);
        orders = new ArrayList<>();
        isLoading = false;
        pageNum = 1;
        MethodBeat.o(2122);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2123);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_complaint_select_order);
        // Binding must follow setContentView so the annotated view fields are set before init uses
        // them.
        ButterKnife.bind(this);
        init();
        MethodBeat.o(2123);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(2124);
        super.onDestroy();
        // Removes the subscription made in init, so a destroyed activity no longer receives
        // ExpressComplaintEvent.
        EventBus.getDefault().unregister(this);
        MethodBeat.o(2124);
    }

    private void init() {
        MethodBeat.i(2125);
        EventBus.getDefault().register(this);
        backView.setOnClickListener(this);
        initRpcExecutor();
        initRefreshView();
        // The XListView only drives load-more; its own pull-to-refresh is off, and the surrounding
        // SwipeRefreshLayout handles refresh instead.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        xListView.setPullRefreshHeaderRemove(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                MethodBeat.i(2050);
                if (isLoading) {
                    MethodBeat.o(2050);
                    return;
                }
                // Raised before the request because loadOrders reads the field; if the append
                // fails, onRpcException lowers it again, so a failed page 2 leaves pageNum at 1.
                pageNum++;
                // 2 = append the next page
                orderListRpc.startSync(2);
                MethodBeat.o(2050);
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MethodBeat.i(1704);
                // Click positions count header rows, so those are subtracted; with one header,
                // position 1 maps to orders index 0. Headers and positions past the last order are
                // ignored.
                int mPostion = position - xListView.getHeaderViewsCount();
                if (mPostion < 0 || orders.size() <= 0
                        || mPostion >= orders.size()) {
                    MethodBeat.o(1704);
                    return;
                }
                Intent intent = new Intent(ExpressComplaintSelectOrderActivity.this, ExpressListInDetailActivity.class);
                // The group id goes as a string extra, and is_for_complaint = 1 marks this entry
                // path for the detail screen.
                intent.putExtra("order_group_id", "" + orders.get(mPostion).groupId);
                intent.putExtra("is_for_complaint", 1);
                startActivity(intent);
                MethodBeat.o(1704);
            }
        });
        // 1 = replace the list with the first page
        orderListRpc.startSync(1);
        MethodBeat.o(2125);
    }

    /**
     * The first startSync argument (1 replace, 2 append) reaches the result and exception
     * callbacks as params[0], where it picks between clearing and appending, or decides whether to
     * roll back pageNum.
     */
    private void initRpcExecutor() {
        MethodBeat.i(2126);
        orderListRpc = new RpcExcutor<EarlierOrderListResult>(this, 0) {
            @Override
            public EarlierOrderListResult excuteSync(Object... params) {
                MethodBeat.i(1962);
                EarlierOrderListResult earlierOrderListResult = loadOrders(params);
                MethodBeat.o(1962);
                return earlierOrderListResult;
            }

            @Override
            public void onRpcFinish(EarlierOrderListResult result, Object... params) {
                MethodBeat.i(1963);
                handleResult(result, params);
                MethodBeat.o(1963);
            }

            public EarlierOrderListResult loadOrders(Object... params) {
                MethodBeat.i(1959);
                isLoading = true;
                // Asks for page pageNum for the current shop and city; the other arguments are
                // fixed for this screen.
                EarlierOrderListResult earlierOrderListResult = rpcApi.getEarlierOrderList(BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId(), 5, "", "", pageNum, 0);
                MethodBeat.o(1959);
                return earlierOrderListResult;
            }

            public void handleResult(final EarlierOrderListResult result, final Object... params) {
                MethodBeat.i(1960);
                // Base finish handling runs first and isLoading is cleared, then the view updates
                // are posted with runOnUiThread because they touch views.
                super.onRpcFinish(result, params);
                System.out.println("params:" + params[0]);
                isLoading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1181);
                        // Both loading indicators are stopped before the null check, so a null
                        // result ends the spinners and leaves the list unchanged.
                        xListView.stopLoad();
                        refreshView.setRefreshing(false);
                        if (result == null) {
                            MethodBeat.o(1181);
                            return;
                        }
                        showOrders(result, (Integer) params[0]);
                        MethodBeat.o(1181);
                    }
                });
                MethodBeat.o(1960);
            }

            @Override
            public void onRpcException(final int code, final String message, Object... params) {
                MethodBeat.i(1961);
                System.out.println("params:" + params[0]);
                super.onRpcException(code, message, params);
                // Only an append (mode 2) rolls pageNum back, so the next load-more asks for the
                // same page again; a failed replace keeps pageNum as it was.
                if ((Integer) params[0] == 2) {
                    pageNum--;
                }
                isLoading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1291);
                        ExpressComplaintSelectOrderActivity.this.toast(message);
                        xListView.stopLoad();
                        refreshView.setRefreshing(false);
                        MethodBeat.o(1291);
                    }
                });
                MethodBeat.o(1961);
            }

            @Override
            public void excute(Object... params) {
            }
        };
        MethodBeat.o(2126);
    }

    /**
     * params is the startSync mode: 1 clears the list before adding, and any other value appends.
     * A null orderList returns before any change, leaving the rows, load-more and the empty view
     * as they were.
     */
    private void showOrders(EarlierOrderListResult result, int params) {
        MethodBeat.i(2127);
        if (result.orderList == null) {
            MethodBeat.o(2127);
            return;
        }
        if (params == 1) {
            orders.clear();
        }
        orders.addAll(result.orderList);
        // The adapter is created on the first non-null page and reused after that.
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(BaseApplication.getContext(), orders);
            xListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
        // Load-more stays enabled only while dateIntervalNum exceeds the rows held so far: 25
        // against 20 loaded keeps it on, and 20 against 20 turns it off.
        if (result.dateIntervalNum > orders.size()) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
        // The empty view reflects the whole list after the merge, not just the latest page.
        if (orders.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        MethodBeat.o(2127);
    }

    private void initRefreshView() {
        MethodBeat.i(2128);
        // All four scheme colors use the same resource, so the spinner shows one color throughout.
        refreshView.setColorSchemeColors(
                BaseApplication.getContext().getResources()
                        .getColor(R.color.progress_circle_color),
                BaseApplication.getContext().getResources()
                        .getColor(R.color.progress_circle_color),
                BaseApplication.getContext().getResources()
                        .getColor(R.color.progress_circle_color),
                BaseApplication.getContext().getResources()
                        .getColor(R.color.progress_circle_color));
        refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshView.setSize(SwipeRefreshLayout.DEFAULT);
        refreshView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        MethodBeat.i(1911);
                        if (isLoading) {
                            MethodBeat.o(1911);
                            return;
                        }
                        // A refresh starts over at page 1 in replace mode, and the executor's
                        // progress dialog is turned off before the request because the swipe
                        // spinner is already showing.
                        pageNum = 1;
                        orderListRpc.setShowProgressDialog(false);
                        orderListRpc.startSync(1);
                        MethodBeat.o(1911);
                    }
                });
        MethodBeat.o(2128);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2129);
        int i = v.getId();
        if (i == R.id.back_view) {
            closePage();
        }
        MethodBeat.o(2129);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2130);
        super.closePage();
        finish();
        MethodBeat.o(2130);
    }

    /**
     * Any posted ExpressComplaintEvent finishes this screen, delivered on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ExpressComplaintEvent event) {
        MethodBeat.i(2131);
        finish();
        MethodBeat.o(2131);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change, with this activity, to the method tracer.
        MethodBeat.at(this, hasFocus);
    }
}
