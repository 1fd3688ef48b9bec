/*
 * Shows a shop's trade records as a paged list, with trades grouped under month header rows,
 * fetched through the RpcApi trade-list query for the current city and shop ids. Two RpcExcutor
 * instances share one runningStates entry as a busy flag: refreshExcutor requests page 1, both on
 * open and on pull-to-refresh, and loadMoreExcutor, which is handed to TradeAdapter, requests the
 * page after adapter.pageNo. Both send their results into bindTradeList, which replaces or extends
 * the adapter's rows, records whether more pages exist and switches between the list and an
 * empty-state tip. Tapping a month row opens monthly statistics, and tapping a trade row opens
 * that day's trades.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.TradeAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.MonthTradeItem;
import com.selraro.merchant.model.result.TradeItem;
import com.selraro.merchant.model.result.TradeListItem;
import com.selraro.merchant.model.result.TradeListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.RpcApi;
import com.selraro.merchant.widget.PinnedSectionListView;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.ApiClient;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@DRoute(path = "finance/tradeListView")
public class RecordActivity extends ActivityDwd implements View.OnClickListener
{

  /**
   * These fields are filled by RecordActivity_ViewBinding when ButterKnife.bind runs in onCreate,
   * so they are null before that and again after unbind.
   */
  @BindView
  TextView backView;
  @BindView
  TextView titleView;
  @BindView
  SwipeRefreshLayout tradeListPullRefreshView;
  @BindView
  PinnedSectionListView listView;
  @BindView
  View tradeTipView;
  /**
   * Holds the rows and the paging state (pageNo, hasMore) that the request and bind methods read
   * and update.
   */
  private TradeAdapter adapter;
  private RpcExcutor<TradeListResult> refreshExcutor;
  private RpcExcutor<TradeListResult> loadMoreExcutor;
  /**
   * Both executors use this map as a busy flag under the single key RUNNING_STATE_KEY. An absent
   * key counts as idle, and pull-to-refresh and both error callbacks remove the key.
   */
  private Map<String, Boolean> runningStates;
  /**
   * Month of the last group bound so far, compared against the next page's first group to decide
   * whether it needs a header. It is reset to null when page 1 is bound.
   */
  private String lastMonth;

  public RecordActivity()
  {
    MethodBeat.i(3053);
    runningStates = new HashMap<>();
    MethodBeat.o(3053);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    MethodBeat.i(3054);
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up the bound views inside it.
    setContentView(2131427413);
    ButterKnife.bind(this);
    initView();
    MethodBeat.o(3054);
  }

  private void initView()
  {
    MethodBeat.i(3055);
    // Executors are created first because the adapter constructor below receives loadMoreExcutor
    // and the refresh listener calls refreshExcutor.
    initExcutors();
    titleView.setText(getString(2131690255));
    listView.setShadowVisible(false);
    initRefreshView();

    backView.setOnClickListener(this);

    adapter = new TradeAdapter(this, listView, loadMoreExcutor);
    listView.setAdapter(adapter);
    adapter.refreshLayout = tradeListPullRefreshView;
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id)
      {
        MethodBeat.i(3536);
        // Rows of type 1 open monthly statistics for their month. Any other row opens its trade's
        // day, and a row without a tradeItem does nothing when tapped.
        TradeListItem item = (TradeListItem) adapter.getItem(position);
        if (item.type == 1)
        {
          startMonthlyStatisticsActivity(item.month, item.monthCN);
        }
        else
        {
          if (item.tradeItem != null)
          {
            startDayTradeActivity(item.tradeItem.day);
          }
        }
        MethodBeat.o(3536);
      }
    });

    // Starts the page-1 request as soon as the adapter and the listeners are in place.
    loadFirstPage();
    MethodBeat.o(3055);
  }

  private void initRefreshView()
  {
    MethodBeat.i(3056);
    // All four spinner colours are the same resource, so the refresh indicator keeps one colour.
    tradeListPullRefreshView.setColorSchemeColors(
        BaseApplication.getContext().getResources().getColor(2131099713),
        BaseApplication.getContext().getResources().getColor(2131099713),
        BaseApplication.getContext().getResources().getColor(2131099713),
        BaseApplication.getContext().getResources().getColor(2131099713)
    );
    tradeListPullRefreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
    tradeListPullRefreshView.setSize(SwipeRefreshLayout.DEFAULT);

    tradeListPullRefreshView
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
          @Override
          public void onRefresh()
          {
            MethodBeat.i(3358);
            refreshExcutor.setShowProgressDialog(false);
            // Removing the busy key before start means excute's guard cannot skip a refresh the
            // user pulled for, even if the flag was left set.
            runningStates.remove("RUNNING_STATE_KEY");
            refreshExcutor.start();
            MethodBeat.o(3358);
          }
        });
    MethodBeat.o(3056);
  }

  private void loadFirstPage()
  {
    MethodBeat.i(3057);
    // Unlike pull-to-refresh, the first load asks for a progress dialog.
    refreshExcutor.setShowProgressDialog(true);
    refreshExcutor.start();
    MethodBeat.o(3057);
  }

  @Override
  public void onClick(View v)
  {
    MethodBeat.i(3058);
    switch (v.getId())
    {
      // Only the back view is registered with this listener. Its id is the one
      // RecordActivity_ViewBinding binds to backView.
      case 2131296345:
        closePage();
        break;
    }
    MethodBeat.o(3058);
  }

  @Override
  protected void closePage()
  {
    MethodBeat.i(3059);
    super.closePage();
    finish();
    MethodBeat.o(3059);
  }

  void initExcutors()
  {
    MethodBeat.i(3060);
    // Refresh executor: each run resets paging and requests page 1, so the bind that follows
    // replaces all rows.
    refreshExcutor = new RpcExcutor<TradeListResult>(this, 0)
    {
      @Override
      public void excute(Object... args)
      {
        MethodBeat.i(3513);
        // skip while another request is in progress
        if (runningStates.containsKey("RUNNING_STATE_KEY") && runningStates
            .get(String.valueOf("RUNNING_STATE_KEY")))
        {
          MethodBeat.o(3513);
          return;
        }
        // The flag is set before refreshPage and set back to false as soon as refreshPage returns.
        runningStates.put("RUNNING_STATE_KEY", true);
        setShowProgressDialog(false);
        refreshPage(this, args);
        runningStates.put("RUNNING_STATE_KEY", false);
        MethodBeat.o(3513);
      }

      @Override
      public void onRpcFinish(TradeListResult tradeListResult, Object... args)
      {
        MethodBeat.i(3514);
        // On success the rows are bound first, then the spinner is stopped and the adapter's
        // onLoadComplete is given true. The error path passes false instead.
        bindTradeList(tradeListResult);
        tradeListPullRefreshView.setRefreshing(false);
        setLoadingState(true);
        MethodBeat.o(3514);
      }

      @Override
      public void onRpcException(int i, String error, Object... args)
      {
        MethodBeat.i(3515);
        // On error the current rows stay in place: the error text is shown as a short toast, the
        // busy key is removed and the spinner is stopped.
        RecordActivity.this.toast(error, Toast.LENGTH_SHORT);

        runningStates.remove("RUNNING_STATE_KEY");
        tradeListPullRefreshView.setRefreshing(false);
        setLoadingState(false);
        MethodBeat.o(3515);
      }
    };
    // The network error view is switched off for both executors, so failures appear only as the
    // toast.
    refreshExcutor.setShowNetworkErrorView(false);
    refreshExcutor.setShowProgressDialog(true);

    // Load-more executor: it has the same guard and callbacks as refreshExcutor but asks for the
    // page after adapter.pageNo. Because both share one busy key, neither starts while the other
    // has the flag set.
    loadMoreExcutor = new RpcExcutor<TradeListResult>(this, 0)
    {
      @Override
      public void excute(Object... args)
      {
        MethodBeat.i(3075);
        if (runningStates.containsKey("RUNNING_STATE_KEY") && runningStates
            .get(String.valueOf("RUNNING_STATE_KEY")))
        {
          MethodBeat.o(3075);
          return;
        }
        runningStates.put("RUNNING_STATE_KEY", true);
        setShowProgressDialog(false);
        loadNextPage(this);
        runningStates.put("RUNNING_STATE_KEY", false);
        MethodBeat.o(3075);
      }

      @Override
      public void onRpcFinish(TradeListResult tradeListResult, Object... args)
      {
        MethodBeat.i(3076);
        bindTradeList(tradeListResult);
        tradeListPullRefreshView.setRefreshing(false);
        setLoadingState(true);
        MethodBeat.o(3076);
      }

      @Override
      public void onRpcException(int i, String error, Object... args)
      {
        MethodBeat.i(3077);
        RecordActivity.this.toast(error, Toast.LENGTH_SHORT);

        runningStates.remove("RUNNING_STATE_KEY");
        tradeListPullRefreshView.setRefreshing(false);
        setLoadingState(false);
        MethodBeat.o(3077);
      }
    };
    loadMoreExcutor.setShowNetworkErrorView(false);
    loadMoreExcutor.setShowProgressDialog(true);
    MethodBeat.o(3060);
  }

  /**
   * Forwards the outcome of a request to the adapter: true after a bind, false after an error.
   */
  void setLoadingState(boolean on)
  {
    MethodBeat.i(3061);
    adapter.onLoadComplete(on);
    MethodBeat.o(3061);
  }

  /**
   * Requests pageNo + 1 without changing pageNo. bindTradeList advances pageNo when that response
   * arrives, so with pageNo 2 this asks for page 3, and pageNo becomes 3 after binding.
   */
  private void loadNextPage(RpcExcutor<TradeListResult> excutor)
  {
    MethodBeat.i(3062);
    requestTradeList(excutor, adapter.pageNo + 1);
    MethodBeat.o(3062);
  }

  /**
   * Resets pageNo to 1 before requesting, so a load-more after a refresh asks for page 2.
   */
  private void refreshPage(RpcExcutor<TradeListResult> excutor, Object... args)
  {
    MethodBeat.i(3063);
    adapter.pageNo = 1;
    requestTradeList(excutor, adapter.pageNo);
    MethodBeat.o(3063);
  }

  /**
   * Builds the RpcApi client and queries one page for the app's current city and shop ids, passing
   * the executor in so the result reaches its callbacks.
   */
  private void requestTradeList(RpcExcutor<TradeListResult> excutor,
      int pageNo, Object... args)
  {
    MethodBeat.i(3064);
    ApiClient.createService(this, RpcApi.class).queryTradeList(
        BaseApplication.getInstance().getCityId(),
        BaseApplication.getInstance().getShopId(),
        pageNo,
        excutor);
    MethodBeat.o(3064);
  }

  /**
   * Flattens the response's month groups into adapter rows: a header row for each month, followed
   * by one row for each trade in it.
   */
  void bindTradeList(TradeListResult tradeList)
  {
    MethodBeat.i(3065);
    // Page 1 clears all rows and forgets lastMonth. Any other page is appended and raises pageNo
    // by one, which keeps it equal to the page just loaded.
    if (tradeList.currentPage == 1)
    {
      adapter.clearItems();
      lastMonth = null;
    }
    else
    {
      adapter.pageNo++;
    }
    ArrayList<TradeListItem> items = new ArrayList<>();
    if (tradeList.list != null && tradeList.list.size() > 0)
    {
      for (int i = 0; i < tradeList.list.size(); i++)
      {
        MonthTradeItem monthTradeItem = tradeList.list.get(i);
        // Only a page's first group can continue the previous page's month, so later groups on the
        // same page always get a header row.
        if (i == 0)
        {
          // the month header is already shown when the previous page ended in the same month
          if (TextUtils.isEmpty(lastMonth) || !TextUtils.equals(lastMonth, monthTradeItem.month))
          {
            items.add(new TradeListItem(monthTradeItem.month, monthTradeItem.monthCN));
          }
        }
        else
        {
          items.add(new TradeListItem(monthTradeItem.month, monthTradeItem.monthCN));
        }
        if (monthTradeItem.monthlyTradeList != null && monthTradeItem.monthlyTradeList.size() > 0)
        {
          for (TradeItem tradeItem : monthTradeItem.monthlyTradeList)
          {
            items.add(new TradeListItem(tradeItem));
          }
        }
        // lastMonth is taken from the page's last group. A null or empty list leaves it unchanged.
        if (i == tradeList.list.size() - 1)
        {
          lastMonth = monthTradeItem.month;
        }
      }
    }
    adapter.addItems(items);
    // hasMore turns false once currentPage reaches pageCount, for example on page 3 of 3. A
    // pageCount of 0 also gives false.
    adapter.hasMore = tradeList.currentPage >= tradeList.pageCount ? false : true;
    adapter.notifyDataSetChanged();
    // Runs after every bind, so the tip replaces the list whenever the adapter has no rows.
    updateTipVisibility();
    MethodBeat.o(3065);
  }

  void updateTipVisibility()
  {
    MethodBeat.i(3066);
    // A null adapter counts as empty, so the tip shows.
    if (adapter == null || adapter.getCount() == 0)
    {
      tradeTipView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
    else
    {
      tradeTipView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
    MethodBeat.o(3066);
  }

  private void startDayTradeActivity(String dateStr)
  {
    MethodBeat.i(3067);
    Intent intent = new Intent();
    intent.setClass(this, DayTradeActivity.class);
    intent.putExtra("QUERY_DAY_TRADE_DATE", dateStr);
    startActivity(intent);
    MethodBeat.o(3067);
  }

  private void startMonthlyStatisticsActivity(String dateStr, String monthCN)
  {
    MethodBeat.i(3068);
    // Logs an analytics event, then opens monthly statistics with both the month value and its
    // display text.
    MobclickAgent.onEvent(this, "trade_month_statistics");
    Intent intent = new Intent();
    intent.setClass(this, MonthlyStatisticsActivity.class);
    intent.putExtra("statistics_date", dateStr);
    intent.putExtra("statistics_date_cn", monthCN);
    startActivity(intent);
    MethodBeat.o(3068);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reports the focus change to MethodBeat after the normal handling.
    MethodBeat.at(this, hasFocus);
  }
}
