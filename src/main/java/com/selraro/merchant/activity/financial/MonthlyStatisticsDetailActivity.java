/*
 * Shows a paged list of one month's trades of one type, with a title and total taken from the
 * server. Month and type come from the intent. Every request goes through statisticsRpc.startSync
 * with a tag first, 1 to replace the list and 2 to append, and both callbacks read that tag back.
 * loading blocks overlapping requests and is cleared in both callbacks, while currentPage moves
 * ahead before a load-more and is rolled back if it fails. updateList runs on the UI thread and
 * rebuilds the list, the adapter and the load-more switch from each result.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.MonthlyStatisticsDetailAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.TradeMonthListDetail;
import com.selraro.merchant.model.base.spec.beans.TradeMonthListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.ShopTitleBar;
import com.selraro.merchant.view.XListView;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * Info:月度统计详细页面
 */
public class MonthlyStatisticsDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    ShopTitleBar titleBar;
    @BindView(R.id.feelayout)
    View feelayout;
    @BindView(R.id.statisticsNameView)
    TextView statisticsNameView;
    @BindView(R.id.dateView)
    TextView dateView;
    @BindView(R.id.xListView)
    XListView xListView;

    private RpcExcutor<TradeMonthListResult> statisticsRpc;
    /**
     * Page sent with the next request; after each success it is replaced by the server's
     * currentPage.
     */
    private int currentPage = 1;
    private MonthlyStatisticsDetailAdapter adapter;
    /**
     * A single list instance shared with the adapter, so changes only need notifyDataSetChanged.
     */
    private ArrayList<TradeMonthListDetail> tradeList = new ArrayList<>();
    private String tradeType;
    private String date;
    /**
     * True while a page request is outstanding; refresh and load-more return at once while it is
     * set.
     */
    private boolean loading = false;
    private String money;

    public MonthlyStatisticsDetailActivity() {
        MethodBeat.i(2983);
        MethodBeat.o(2983);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2984);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_statistics_detail);
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(2984);
    }

    private void initViews() {
        MethodBeat.i(2985);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3073);
                finish();
                MethodBeat.o(3073);
            }
        });
        readIntent();
        initRpc();
        initListView();
        dateView.setText(date);
        // First page with tag 1; readIntent must run before this because the query reads date and
        // tradeType.
        statisticsRpc.startSync(1,currentPage);
        MethodBeat.o(2985);
    }

    private void initListView() {
        MethodBeat.i(2986);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(3491);
                if(loading){
                    MethodBeat.o(3491);
                    return;
                }
                currentPage = 1;
                statisticsRpc.startSync(1,currentPage);
                loading = true;
                MethodBeat.o(3491);
            }

            @Override
            public void onLoadMore() {
                MethodBeat.i(3492);
                if(loading){
                    MethodBeat.o(3492);
                    return;
                }
                // Advanced before the request because queryDataFromRemote reads currentPage;
                // onRpcException undoes it when the request had tag 2.
                currentPage = currentPage + 1;
                statisticsRpc.startSync(2,currentPage);
                loading = true;
                MethodBeat.o(3492);
            }
        });
        MethodBeat.o(2986);
    }

    private void readIntent() {
        MethodBeat.i(2987);
        Intent intent = getIntent();
        // Without an intent, date and tradeType stay null and are passed to the query as null.
        if (intent == null) {
            MethodBeat.o(2987);
            return;
        }
        date = intent.getStringExtra("date");
        tradeType = intent.getStringExtra("trade_type");
        money = intent.getStringExtra("money");
        MethodBeat.o(2987);
    }

    private void initRpc() {
        MethodBeat.i(2988);
        statisticsRpc = new RpcExcutor<TradeMonthListResult>(this, 0) {

            @Override
            public void excute(Object... args) {
            }

            @Override
            public TradeMonthListResult excuteSync(Object[] args) {
                MethodBeat.i(3050);
                TradeMonthListResult response = queryDataFromRemote(args);
                MethodBeat.o(3050);
                return response;
            }

            @Override
            public void onRpcFinish(TradeMonthListResult response, Object... args) {
                MethodBeat.i(3051);
                handleResult(response, args);
                MethodBeat.o(3051);
            }

            // The page sent is the currentPage field, not args[1], so the field must be set before
            // startSync is called.
            private TradeMonthListResult queryDataFromRemote(Object... args) {
                MethodBeat.i(3047);
                TradeMonthListResult response = rpcApi.getMonthlyStatisticsDetail(BaseApplication.getInstance().getShopId()
                        , BaseApplication.getInstance().getCityId(), date, tradeType, currentPage);
                MethodBeat.o(3047);
                return response;
            }

            // Clears loading, then posts updateList to the UI thread with the tag from args[0];
            // for example, a load-more started as startSync(2, 3) appends page 3.
            private void handleResult(final TradeMonthListResult response, final Object... args) {
                MethodBeat.i(3048);
                super.onRpcFinish(response, args);
                loading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(3508);
                        updateList((int) args[0], response);
                        MethodBeat.o(3508);
                    }
                });
                MethodBeat.o(3048);
            }

            @Override
            public void onRpcException(int code, String message, Object... args) {
                MethodBeat.i(3049);
                super.onRpcException(code, message, args);
                // The spinners are stopped on the UI thread, because list views must only be
                // touched there.
                loading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(3357);
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        MethodBeat.o(3357);
                    }
                });
                // Only a failed load-more rolls the page back, so the next attempt asks for the
                // same page; a failed refresh leaves it at 1.
                if ((int) args[0] == 2) {
                    currentPage = currentPage - 1;
                }

                toast(message);
                MethodBeat.o(3049);
            }
        };
        MethodBeat.o(2988);
    }

    void updateList(final int tag, final TradeMonthListResult result) {
        MethodBeat.i(2989);
        // Spinners stop even for a null result, which leaves the list and headers as they were.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        if (result == null) {
            MethodBeat.o(2989);
            return;
        }
        titleBar.setTitleText(result.queryTitle);
        feelayout.setVisibility(View.VISIBLE);
        // The total is taken only from a first-page response.
        if(result.currentPage == 1){
            statisticsNameView.setText(result.queryAmount);
        }
        if (tag == 1) {
            tradeList.clear();
        }
        // result.list must not be null, since addAll would throw.
        tradeList.addAll(result.list);
        if (adapter == null) {
            adapter = new MonthlyStatisticsDetailAdapter(this, tradeList);
            xListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        currentPage = result.currentPage;
        // Load-more stays on only while pages remain: with a pageCount of 3, reaching page 3 turns
        // it off, and a later first-page result turns it back on.
        if (currentPage >= result.pageCount) {
            xListView.setPullLoadEnable(false);
        } else {
            xListView.setPullLoadEnable(true);
        }
        MethodBeat.o(2989);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
