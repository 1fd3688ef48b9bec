/*
 * Shows one day's trade records as a paged list with summary totals, and lets the user filter them
 * by trade type. Two RpcExcutor instances share the runningStates flag and the adapter's page
 * counter. The refresh executor reloads page 1 on open, on pull-down and on a filter choice. The
 * load-more executor is handed to DayTradeAdapter and fetches the page after the current one. Both
 * route results through showResult, which fills either the overall totals or the filtered total,
 * appends rows and sets hasMore; the date from the launching Intent and the chosen type go out
 * with every request.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.DayTradeAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.DayTradeScreenPopup;
import com.selraro.merchant.model.result.DayTradeItem;
import com.selraro.merchant.model.result.DayTradeListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.RpcApi;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 日流水列表页
 */
public class DayTradeActivity extends ActivityDwd implements View.OnClickListener{

    @BindView
    View titleLayout;
    @BindView
    TextView backView;
    //筛选
    @BindView
    TextView screenView;


    @BindView
    SwipeRefreshLayout tradeListPullRefreshView;
    @BindView
    ListView listView;

    @BindView
    TextView tradeDateView;
    @BindView
    LinearLayout screenStatisticsView;
    @BindView
    TextView tradeTypeView;
    @BindView
    TextView tradeMoneyView;
    @BindView
    LinearLayout statisticsView;
    @BindView
    TextView expendView;
    @BindView
    TextView refundView;
    @BindView
    TextView rechargeView;

    private DayTradeAdapter adapter;
    private int redColor, blackColor, greenColor;

    /**
     * Busy flag shared by both executors under one key: either excute returns at once while the
     * key maps to true. Removing the key clears it just as setting false does.
     */
    private Map<String, Boolean> runningStates = new HashMap<>();
    /* executors */
    private RpcExcutor<DayTradeListResult> refreshExecutor;
    private RpcExcutor<DayTradeListResult> loadMoreExecutor;
    private View footerView;

    //筛选popup
    private DayTradeScreenPopup screenPopup;

    //查询参数
    private String tradeDate;
    /**
     * Filter type sent with each request; 0 until the popup sets it to the position of the chosen
     * item, and showResult colours the filtered total by it.
     */
    private int tradeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_trade);
        ButterKnife.bind(this);
        // A missing extra becomes an empty string, so neither tradeDateView nor the request gets
        // null.
        tradeDate = getIntent().getStringExtra("QUERY_DAY_TRADE_DATE");
        if (tradeDate == null) {
            tradeDate = "";
        }
        initViews();

    }

    /**
     * Order matters: the executors must exist before the adapter receives loadMoreExecutor and
     * before startRefresh runs at the end.
     */
    protected void initViews() {
        initExecutors();
        redColor = Color.parseColor("#fc352b");
        greenColor = Color.parseColor("#13be23");
        blackColor = Color.parseColor("#212121");

        tradeDateView.setText(tradeDate);
        // 返回
        backView.setOnClickListener(this);

        //筛选
        screenView.setOnClickListener(this);

        // 下拉刷新
        initRefresh();

        // The footer is added before setAdapter and removed right after, so the ListView wraps the
        // adapter in a form that accepts footers later, which updateFooter relies on.
        footerView = LayoutInflater.from(this).inflate(R.layout.fragment_footer, null);
        listView.addFooterView(footerView, null, false);

        adapter = new DayTradeAdapter(this, listView, loadMoreExecutor);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);

        adapter.swipeRefresh = tradeListPullRefreshView;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Guards taps on an empty list; the footer is added with isSelectable false, so it
                // yields no item click.
                if (position >= 0 && adapter != null && adapter.getCount() >= 1) {
                    DayTradeItem dayTradeItem = (DayTradeItem) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(self, TradeDetailsActivity.class);
                    // Only the tradeId is passed on to TradeDetailsActivity, under the TRADE_ID
                    // extra.
                    intent.putExtra("TRADE_ID", dayTradeItem.tradeId);
                    startActivity(intent);
                }
            }
        });
        startRefresh();
    }

    /*
     * 初始化下拉刷新控件
     */
    private void initRefresh() {
        tradeListPullRefreshView.setColorSchemeColors(BaseApplication.getContext().getResources()
                        .getColor(R.color.main_red),
                BaseApplication.getContext().getResources().getColor(R.color.main_red),
                BaseApplication.getContext().getResources().getColor(R.color.main_red),
                BaseApplication.getContext().getResources().getColor(R.color.main_red));
        tradeListPullRefreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
        tradeListPullRefreshView.setSize(SwipeRefreshLayout.DEFAULT);

        tradeListPullRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down already shows the spinner, so no dialog; removing the key first
                // keeps a leftover busy flag from making excute skip this refresh.
                refreshExecutor.setShowProgressDialog(false);
                runningStates.remove("RUNNING_STATE_KEY");
                refreshExecutor.start();
            }
        });
    }

    /**
     * First load only: shows a progress dialog, unlike a pull-down refresh.
     */
    private void startRefresh() {
        refreshExecutor.setShowProgressDialog(true);
        refreshExecutor.start();
    }

    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        switch (vid) {
            case R.id.screen:
                toggleScreenPopup();
                break;
            case R.id.back:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void closePage() {
        super.closePage();
        finish();
    }

    void initExecutors() {
        // Always reloads page 1. On both success and failure it stops the spinner and passes true
        // to setHasMore, so load-more stays enabled even after a failed refresh.
        refreshExecutor = new RpcExcutor<DayTradeListResult>(this, 0) {

            @Override
            public void onRpcFinish(DayTradeListResult result, Object... tag) {
                tradeListPullRefreshView.setRefreshing(false);
                showResult(result);
                setHasMore(true);
            }

            @Override
            public void excute(Object... tag) {
                // Skip while either executor has the shared key set to true.
                if (runningStates.containsKey("RUNNING_STATE_KEY")
                        && runningStates.get("RUNNING_STATE_KEY")) {
                    return;
                }

                runningStates.put("RUNNING_STATE_KEY", true);
                setShowProgressDialog(false);
                reloadFirstPage(this, tag);
                // The flag is reset as soon as the request call returns, so it covers only the
                // call itself.
                runningStates.put("RUNNING_STATE_KEY", false);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, Object... tag) {
                toast(errorMessage, Toast.LENGTH_SHORT);
                // Dropping the key leaves the next excute of either executor free to run.
                runningStates.remove("RUNNING_STATE_KEY");
                tradeListPullRefreshView.setRefreshing(false);
                setHasMore(true);
            }
        };

        refreshExecutor.setShowNetworkErrorView(false);
        refreshExecutor.setShowProgressDialog(true);

        // Same shape as the refresh executor, except it requests adapter.page + 1 and on failure
        // passes false to setHasMore, which stops further load-more attempts.
        loadMoreExecutor = new RpcExcutor<DayTradeListResult>(this, 0) {

            @Override
            public void onRpcFinish(DayTradeListResult result, Object... tag) {
                tradeListPullRefreshView.setRefreshing(false);
                showResult(result);
                setHasMore(true);
            }

            @Override
            public void excute(Object... tag) {
                if (runningStates.containsKey("RUNNING_STATE_KEY")
                        && runningStates.get("RUNNING_STATE_KEY")) {
                    return;
                }

                runningStates.put("RUNNING_STATE_KEY", true);
                setShowProgressDialog(false);
                requestNextPage(this);
                runningStates.put("RUNNING_STATE_KEY", false);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, Object... tag) {
                toast(errorMessage, Toast.LENGTH_SHORT);
                runningStates.remove("RUNNING_STATE_KEY");
                tradeListPullRefreshView.setRefreshing(false);
                setHasMore(false);
            }
        };

        loadMoreExecutor.setShowNetworkErrorView(false);
        loadMoreExecutor.setShowProgressDialog(true);
    }
    void setHasMore(boolean hasMore) {
        adapter.onLoadComplete(hasMore);
    }
    /*
     * 加载下一页
     */
    private void requestNextPage(RpcExcutor<DayTradeListResult> excutor) {
        // page only advances in showResult once a later page arrives, so a failed load-more
        // retries the same number: with page 2 shown it asks for 3 until a response comes back.
        requestPage(excutor, adapter.page + 1);
    }
    /*
     * 加载第一页
     */
    private void reloadFirstPage(RpcExcutor<DayTradeListResult> excutor, Object... tag) {
        // The response to this call reports currentPage 1, which makes showResult clear the old
        // rows.
        adapter.page = 1;
        requestPage(excutor, adapter.page);
    }

    /*
     * 加载page页
     */
    private void requestPage(RpcExcutor<DayTradeListResult> executor, int page, Object... tag) {
        // Shop and city come from the application instance; tradeDate and tradeType are read at
        // call time, so a filter chosen just before start is the one sent.
        ApiClient.createService(this, RpcApi.class).getTradeDayList(BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getCityId(), page, tradeDate, tradeType, executor);
    }

    void showResult(DayTradeListResult result) {
        tradeDateView.setVisibility(View.VISIBLE);

        // Page 1 replaces everything: rows are cleared, and the header shows the expend, refund
        // and recharge totals when queryTitle is empty, otherwise the filtered title and amount.
        if (result.currentPage == 1) {
            adapter.clearItems();
            if (TextUtils.isEmpty(result.queryTitle)) {
                screenStatisticsView.setVisibility(View.GONE);
                statisticsView.setVisibility(View.VISIBLE);
                expendView.setText(result.expend);
                refundView.setText(result.refund);
                rechargeView.setText(result.recharge);
            } else {
                screenStatisticsView.setVisibility(View.VISIBLE);
                statisticsView.setVisibility(View.GONE);
                tradeTypeView.setText(result.queryTitle);
                tradeMoneyView.setText(result.queryAmount);

                int color = redColor;
                // Amount colour by type: 2 or 7 green, 4 black, any other value, including the
                // default 0, red.
                if (tradeType == 2 || tradeType == 7) {
                    color = greenColor;
                } else if (tradeType == 4) {
                    color = blackColor;
                }

                tradeMoneyView.setTextColor(color);
            }

        } else {
            // Later pages advance the counter that requestNextPage adds one to; e.g. page 2 plus a
            // reply for page 3 leaves page at 3.
            adapter.page++;
        }

        if (result.list != null) {
            adapter.addData(result.list);
        }

        // E.g. currentPage 3 of pageCount 3 gives false; 2 of 3 gives true.
        adapter.hasMore = result.currentPage < result.pageCount;
        adapter.notifyDataSetChanged();

        updateFooter();
    }

    /**
     * 更新footer状态，列表为空时显示footer
     */
    void updateFooter() {
        // Removing first means the footer is never added twice; it comes back only when the
        // adapter has no rows.
        listView.removeFooterView(footerView);
        if (adapter == null || adapter.getCount() == 0) {
            listView.addFooterView(footerView, null, false);
        }
    }

    /**
     * 展开或收起筛选popup
     */
    private void toggleScreenPopup() {
        // Logged on every toggle, whether the popup opens or closes.
        MobclickAgent.onEvent(this, "day_trade_screen");

        // Created once and reused; its listener is replaced each time it opens.
        if (screenPopup == null) {
            screenPopup = new DayTradeScreenPopup(this);
        }
        if (screenPopup.isShowing()) {
            screenPopup.dismiss();
            screenView.setText("筛选");
        } else {
            // Preselects the current tradeType so the popup matches the active filter.
            screenPopup.setSelectedType(tradeType);
            screenPopup.setItemClickListener(new DayTradeScreenPopup.OnItemClickListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // The item position becomes the filter type directly, and the list reloads
                    // from page 1 with a dialog, unless the busy flag makes excute skip it.
                    tradeType = position;
                    refreshExecutor.setShowProgressDialog(true);
                    refreshExecutor.start();
                }

                @Override
                public void onDismiss() {
                    // Resets the label however the popup closes, not only through this toggle.
                    screenView.setText("筛选");
                }
            });

            screenPopup.showAsDropDown(titleLayout);
            screenView.setText("收起");
        }
    }
}
