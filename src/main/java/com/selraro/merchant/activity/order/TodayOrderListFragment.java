/*
 * Shows today's orders for the current shop as a paged list, with a summary header of finished,
 * unfinished and exception counts and a row of matching radio-button filters. onAttach stores the
 * activity and the select-order flag, onViewCreated binds the views, and initViews wires swipe
 * refresh, load-more and item clicks, builds the RPC executor and starts the first fetch. Each
 * fetch reads the shared fields orderType, pageNo and selectOrderType. The RPC callbacks clear the
 * loading flag and update the views on the UI thread. Load-more passes mode 2 to startSync and the
 * other paths pass 1; the callbacks read param[0] as that mode, where 1 replaces the list and 2
 * appends a page.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.OrderListManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.TodayOrderListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.XListView;
import com.selraro.merchant.view.adapter.OrderAdapter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * 今日订单Fragment
 *
 */
public class TodayOrderListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Receives result.totalNum from showCounts after each fetch that returns a non-null result.
     */
    public interface RefreshTodayListener {
        void onTotalCount(int todayTotal);
    }

    @BindView
    XListView xListView;

    @BindView
    RelativeLayout emptyView;

    @BindView
    SwipeRefreshLayout refreshView;

    @BindView
    RadioGroup labelLayout;

    @BindView
    RadioButton finishedOrderView;

    @BindView
    RadioButton notFinishedOrderView;

    @BindView
    RadioButton exceptionOrderView;

    /**
     * Summary header inflated in initViews; it is attached above the list only while orderType is
     * 0, and its three TextViews mirror the radio buttons' text and selection.
     */
    private View headerView;
    private TextView headerFinishedView;
    private TextView headerUnfinishedView;
    private TextView headerExceptionView;

    private RefreshTodayListener refreshListener;

    /**
     * Can stay unset, since showCounts checks for null and then just skips the callback.
     */
    public void setRefreshListener(RefreshTodayListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    // 控制是否是选单页
    private int selectOrderType;

    // 当前页码
    private int pageNo = 1;

    // 订单状态
    private int orderType = 0;

    /**
     * Set in onAttach, which Android calls before onViewCreated, so initViews can inflate with it;
     * it is also the context for the RPC executor and order handling, and it posts RPC results to
     * the UI thread.
     */
    private Activity activity;

    // 列表数据
    private final ArrayList<OrderStatus> orderList = new ArrayList<>();
    /**
     * Created on the first non-null order list and reused afterwards; it wraps orderList itself,
     * so later changes only need notifyDataSetChanged.
     */
    private OrderAdapter orderAdapter;

    private RpcExcutor<TodayOrderListResult> orderListRpc;

    /**
     * Set true in fetchOrderList and false in either RPC callback; swipe refresh and load-more
     * return early while it is true, while reload and tab clicks don't check it.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(1596);
        View view = inflater.inflate(R.layout.fragment_today_list, container, false);
        MethodBeat.o(1596);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(1597);
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which uses the bound list, refresh layout and radio
        // buttons.
        ButterKnife.bind(this, view);

        initViews();
        MethodBeat.o(1597);
    }

    @Override
    public void onAttach(Activity activity) {
        MethodBeat.i(1598);
        super.onAttach(activity);
        this.activity = activity;

        Bundle args = getArguments();
        // Without arguments selectOrderType stays 0; fetchOrderList sends 0 for that and 1 for any
        // other value.
        if (args == null) {
            MethodBeat.o(1598);
            return;
        }

        selectOrderType = args.getInt("is_select_order");

        MethodBeat.o(1598);
    }

    private void initViews() {
        MethodBeat.i(1599);
        // Inflated with no parent; addHeaderView attaches it later, in showOrderList, and only for
        // orderType 0.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_today_order_brief, null);
        headerFinishedView = (TextView) headerView.findViewById(R.id.header_finished_order_view);
        headerUnfinishedView = (TextView) headerView.findViewById(R.id.header_unfinished_order_view);
        headerExceptionView = (TextView) headerView.findViewById(R.id.header_exception_order_view);
        // The header counts take clicks through the same onClick as the bound radio buttons, so
        // both rows act as the same tabs.
        headerFinishedView.setOnClickListener(this);
        headerUnfinishedView.setOnClickListener(this);
        headerExceptionView.setOnClickListener(this);

        initSwipeRefresh();

        // 上下拉刷新
        xListView.setPullLoadEnable(true);
        // Pull-down refresh is handled by the surrounding SwipeRefreshLayout, so only the list's
        // pull-up load-more stays enabled.
        xListView.setPullRefreshEnable(false);
        xListView.setPullRefreshHeaderRemove(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            // Left empty because the list's own pull refresh is disabled above.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                MethodBeat.i(1666);
                // Skipping while a fetch is running keeps pageNo from advancing twice for one
                // page.
                if (loading) {
                    MethodBeat.o(1666);
                    return;
                }
                // pageNo is advanced before the fetch so fetchOrderList asks for the next page;
                // onRpcException steps it back when mode 2 fails.
                ++pageNo;
                orderListRpc.startSync(2);
                MethodBeat.o(1666);
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(1987);
                // Positions count header rows as well, so these are subtracted; with one header,
                // position 3 is orderList index 2.
                int index = position - xListView.getHeaderViewsCount();
                // Taps on a header or on a position outside the current list are ignored.
                if (index < 0 || orderList.size() <= 0 || index >= orderList.size()) {
                    MethodBeat.o(1987);
                    return;
                } else {
                    OrderStatus item = orderList.get(index);
                    // Item handling is delegated with selectOrderType, so the same row can behave
                    // differently in the select-order mode.
                    OrderListManager.getInstance(activity).handleOrderStatus(selectOrderType, item);
                }
                MethodBeat.o(1987);
            }
        });

        // orderListRpc is null until initRpc runs, so this must come before the first startSync.
        initRpc();
        orderListRpc.startSync(1);
        MethodBeat.o(1599);
    }

    /**
     * 下拉刷新设置
     */
    private void initSwipeRefresh() {
        MethodBeat.i(1600);
        // All four spinner colors are the same blue, so the swipe spinner doesn't cycle through
        // colors.
        refreshView.setColorSchemeColors(
                BaseApplication.getContext().getResources().getColor(R.color.dwd_blue),
                BaseApplication.getContext().getResources().getColor(R.color.dwd_blue),
                BaseApplication.getContext().getResources().getColor(R.color.dwd_blue),
                BaseApplication.getContext().getResources().getColor(R.color.dwd_blue)
        );
        refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshView.setSize(SwipeRefreshLayout.DEFAULT);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down restarts from page 1 in mode 1, so the list is replaced.
                MethodBeat.i(1783);
                if (loading) {
                    MethodBeat.o(1783);
                    return;
                }
                pageNo = 1;
                // The swipe spinner already shows progress, so the executor is told not to show
                // its progress dialog.
                orderListRpc.setShowProgressDialog(false);
                orderListRpc.startSync(1);
                MethodBeat.o(1783);
            }
        });
        MethodBeat.o(1600);
    }

    /**
     * 强制重新刷新当前页面
     */
    public void reload() {
        // Returns to the unfiltered list: page 1, orderType 0 and all tabs cleared. selectTab with
        // performClick false only changes the tab visuals and leaves orderType alone.
        MethodBeat.i(1601);
        pageNo = 1;
        orderType = 0;
        selectTab(0, false);
        orderListRpc.startSync(1);
        MethodBeat.o(1601);
    }

    private void initRpc() {
        MethodBeat.i(1602);
        // excuteSync does the work through fetchOrderList; excute is left empty because this
        // fragment only starts fetches with startSync.
        orderListRpc = new RpcExcutor<TodayOrderListResult>(activity, 0) {
            @Override
            public TodayOrderListResult excuteSync(Object... param) {
                MethodBeat.i(2082);
                TodayOrderListResult result = fetchOrderList(param);
                MethodBeat.o(2082);
                return result;
            }

            @Override
            public void excute(Object... param) {
                // 此处空缺
            }

            // Marks a fetch as running, then requests one page for the shop and city with the
            // current filter and page number. A non-zero selectOrderType is sent as 1.
            public TodayOrderListResult fetchOrderList(Object... param) {
                MethodBeat.i(2079);

                loading = true;

                TodayOrderListResult todayOrderList = rpcApi.getTodayOrderList(
                        BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(),
                        orderType,
                        pageNo,
                        selectOrderType == 0 ? 0 : 1
                );

                MethodBeat.o(2079);
                return todayOrderList;
            }

            @Override
            public void onRpcFinish(final TodayOrderListResult result, final Object... param) {
                // Runs the base handling, then applies the result unless the hosting activity is
                // gone.
                MethodBeat.i(2080);
                super.onRpcFinish(result, param);
                System.out.println("params:" + param[0]);
                // If the activity is no longer alive, it returns before touching any view.
                if (!TodayOrderListFragment.this.isActivityAlive()) {
                    MethodBeat.o(2080);
                    return;
                }

                loading = false;

                // 关闭加载进度条
                TodayOrderListFragment.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1288);
                        // Both progress indicators are stopped before the null check, so a null
                        // result still ends the spinners.
                        xListView.stopLoadMore();
                        refreshView.setRefreshing(false);
                        if (result == null) {
                            MethodBeat.o(1288);
                            return;
                        }

                        // 更新数据
                        showOrderList(result, (Integer) param[0]);

                        // 更新订单显示数据
                        showCounts(result);
                        MethodBeat.o(1288);
                    }
                });

                MethodBeat.o(2080);
            }

            @Override
            public void onRpcException(int resultCode, final String message, Object... param) {
                // On failure it restores the page counter for load-more, clears loading, then
                // toasts the message and stops the spinners on the UI thread.
                MethodBeat.i(2081);
                System.out.println("params:" + param[0]);
                super.onRpcException(resultCode, message, param);
                if (!TodayOrderListFragment.this.isActivityAlive()) {
                    MethodBeat.o(2081);
                    return;
                }
                // A failed load-more gives back the page it advanced.
                if ((Integer) param[0] == 2 && pageNo > 1) {
                    // Example: load-more raised pageNo from 2 to 3 and failed, so pageNo goes back
                    // to 2 and the next load-more asks for page 3 again.
                    --pageNo;
                }
                loading = false;
                TodayOrderListFragment.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1057);
                        // The instanceof test also rules out null; the toast is shown only when
                        // the host is the SDK BaseActivity.
                        if (TodayOrderListFragment.this.activity != null
                                && TodayOrderListFragment.this.activity instanceof BaseActivity) {
                            ((BaseActivity) TodayOrderListFragment.this.activity).toast(message);
                        }
                        xListView.stopLoadMore();
                        refreshView.setRefreshing(false);
                        MethodBeat.o(1057);
                    }
                });
                MethodBeat.o(2081);
            }
        };
        MethodBeat.o(1602);
    }

    /**
     * 更新订单列表
     */
    private void showOrderList(TodayOrderListResult result, int isFresh) {
        // A null order list leaves everything unchanged, including the load-more state and the
        // empty view.
        MethodBeat.i(1603);
        if (result.orderList == null) {
            MethodBeat.o(1603);
            return;
        }

        // Mode 1 (first load, refresh, tab click, reload) replaces the list; mode 2 (load-more)
        // appends the new page.
        if (isFresh == 1) {
            orderList.clear();
        }
        orderList.addAll(result.orderList);

        if (orderAdapter == null) {
            // The adapter holds orderList itself, so the clear and addAll above show up once it is
            // notified.
            orderAdapter = new OrderAdapter(BaseApplication.getContext(), orderList);
            xListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }

        // 当前所有订单
        int currentTotal = 0;
        // Picks the server count that matches the filter: 0 total, 1 finished, 2 unfinished, 3
        // exception; any other value leaves it 0.
        if (orderType == 0) {
            currentTotal = result.totalNum;
        } else if (orderType == 1) {
            currentTotal = result.finishNum;
        } else if (orderType == 3) {
            currentTotal = result.exceptionNum;
        } else if (orderType == 2) {
            currentTotal = result.unfinishNum;
        }

        // 加载更多设置
        if (currentTotal > orderList.size()) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }

        // The header is removed first so repeated fetches never add it twice.
        xListView.removeHeaderView(headerView);
        if (orderType == 0) {
            labelLayout.setVisibility(View.GONE);
            // With no filter, the radio row is hidden and the header's counts act as tabs; the
            // header is added as a non-selectable row, so tapping it does not fire onItemClick.
            xListView.addHeaderView(headerView, null, false);
            if (orderList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // With a filter set, the radio row replaces the header.
            labelLayout.setVisibility(View.VISIBLE);
            xListView.removeHeaderView(headerView);
            if (orderList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        MethodBeat.o(1603);
    }


    /**
     * 更新订单数量
     */
    private void showCounts(TodayOrderListResult result) {
        // Passes totalNum to the listener and writes the same formatted counts into the radio
        // buttons and into the header, so the two rows stay in step.
        MethodBeat.i(1604);
        if (refreshListener != null) {
            refreshListener.onTotalCount(result.totalNum);
        }

        finishedOrderView.setText(BaseApplication.getContext().getString(
                R.string.today_order_complete, result.finishNum));
        notFinishedOrderView.setText(BaseApplication.getContext().getString(
                R.string.today_order_unfinished, result.unfinishNum));
        exceptionOrderView.setText(BaseApplication.getContext().getString(
                R.string.today_order_exception, result.exceptionNum));

        headerFinishedView.setText(BaseApplication.getContext().getString(
                R.string.today_order_complete, result.finishNum));
        headerUnfinishedView.setText(BaseApplication.getContext().getString(
                R.string.today_order_unfinished, result.unfinishNum));
        headerExceptionView.setText(BaseApplication.getContext().getString(
                R.string.today_order_exception, result.exceptionNum));

        MethodBeat.o(1604);
    }

    @OnClick
    @Override
    public void onClick(View view) {
        // Each radio button and its header counterpart map to the same tab. A tap logs an event,
        // lets selectTab toggle orderType, then reloads page 1 in mode 1. Any other id skips the
        // toggle but still reloads.
        MethodBeat.i(1605);
        switch (view.getId()) {
            case R.id.finished_order_view:
            case R.id.header_finished_order_view:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_TODAY_FINISH_CLICK);
                selectTab(1, true);
                break;
            case R.id.not_finished_order_view:
            case R.id.header_unfinished_order_view:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_TODAY_UNFINISH_CLICK);
                selectTab(2, true);
                break;
            case R.id.exception_order_view:
            case R.id.header_exception_order_view:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_TODAY_ABNORMAL_CLICK);
                selectTab(3, true);
                break;
            default:
                break;
        }
        // A new filter starts again from the first page.
        pageNo = 1;
        orderListRpc.startSync(1);
        MethodBeat.o(1605);
    }

    private void selectTab(int type, boolean performClick) {
        // Selection is computed from orderType before it toggles, so tapping the active tab clears
        // it and returns to all orders. Example: with orderType 2, tapping finished selects it (2
        // != 1) and sets orderType to 1; tapping it again deselects it and sets orderType to 0.
        MethodBeat.i(1606);
        switch (type) {
            // Clears every tab's selection without touching orderType.
            case 0:  // 全部订单
                finishedOrderView.setSelected(false);
                notFinishedOrderView.setSelected(false);
                exceptionOrderView.setSelected(false);

                headerFinishedView.setSelected(false);
                headerUnfinishedView.setSelected(false);
                headerExceptionView.setSelected(false);
                break;
            case 1:  // 已完成
                finishedOrderView.setSelected(orderType != 1);
                notFinishedOrderView.setSelected(false);
                exceptionOrderView.setSelected(false);

                headerFinishedView.setSelected(orderType != 1);
                headerUnfinishedView.setSelected(false);
                headerExceptionView.setSelected(false);
                if (performClick) {
                    orderType = (orderType == type) ? 0 : 1;
                }
                System.out.println("orderType:" + orderType);
                break;
            case 2:  // 未完成
                finishedOrderView.setSelected(false);
                notFinishedOrderView.setSelected(orderType != 2);
                exceptionOrderView.setSelected(false);

                headerFinishedView.setSelected(false);
                headerUnfinishedView.setSelected(orderType != 2);
                headerExceptionView.setSelected(false);
                if (performClick) {
                    orderType = (orderType == type) ? 0 : 2;
                }
                break;
            case 3:  // 异常订单
                finishedOrderView.setSelected(false);
                notFinishedOrderView.setSelected(false);
                exceptionOrderView.setSelected(orderType != 3);

                headerFinishedView.setSelected(false);
                headerUnfinishedView.setSelected(false);
                headerExceptionView.setSelected(orderType != 3);
                if (performClick) {
                    orderType = (orderType == type) ? 0 : 3;
                }
                break;
            default:
                break;
        }
        // Backgrounds follow the selection state: yellow when selected, gray otherwise, for both
        // the radio buttons and the header counts.
        finishedOrderView.setBackgroundResource(finishedOrderView.isSelected() ? R.drawable.shape_yellow_round : R.drawable.shape_gray_round);
        headerFinishedView.setBackgroundResource(headerFinishedView.isSelected() ? R.drawable.shape_yellow_round : R.drawable.shape_gray_round);
        notFinishedOrderView.setBackgroundResource(notFinishedOrderView.isSelected() ? R.drawable.shape_yellow_round : R.drawable.shape_gray_round);
        headerUnfinishedView.setBackgroundResource(headerUnfinishedView.isSelected() ? R.drawable.shape_yellow_round : R.drawable.shape_gray_round);
        exceptionOrderView.setBackgroundResource(exceptionOrderView.isSelected() ? R.drawable.shape_yellow_round : R.drawable.shape_gray_round);
        headerExceptionView.setBackgroundResource(headerExceptionView.isSelected() ? R.drawable.shape_yellow_round : R.drawable.shape_gray_round);
        MethodBeat.o(1606);
    }

}
