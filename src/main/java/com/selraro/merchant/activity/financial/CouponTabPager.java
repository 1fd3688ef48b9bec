/*
 * Shows one coupon category as a paged, pull-to-refresh list inside a tab, and acts on the buttons
 * its rows expose. createView must run first: it inflates the layout, creates the adapter and
 * creates the RPC executor, and the refresh listeners, load-more and reload all use these. It
 * starts no request by itself, so the list stays empty until reload, a pull or load-more fires.
 * Each request sends the current page and startCount. bindResult appends the returned items,
 * advances both values and switches between the list and the empty view; for type 1 it also
 * rewrites the tab titles it shares with the navigator. A loading flag is set when a request is
 * built and cleared on finish or error, and it only gates pull-to-refresh.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.adapter.CouponListAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.CouponListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CouponTabPager {

    /**
     * Context for inflation, strings, toasts and every navigation started from a coupon action.
     */
    private ActivityDwd activity;

    /**
     * Coupon category sent with every request; types 1, 2 and 3 choose the empty-list message, and
     * type 1 also rebuilds the tab titles.
     */
    private int couponType = 0;
    private ListView listView;
    private ScrollView noDataView;
    private TextView emptyText;
    private SwipeRefreshLayout pullRefreshView, emptyPullRefreshView;
    private CouponListAdapter adapter;
    private RpcExcutorV2<CouponListResult> rpcExecutor;
    /**
     * Offset returned by the server and sent back with the next request; it is reset to 0 together
     * with page on refresh and reload, and page == 1 with startCount == 0 marks a first load.
     */
    private int startCount;
    /**
     * Page to request next; while more data remains it becomes the returned page plus one, so a
     * result for page 2 of 5 makes the next load ask for page 3.
     */
    private int page = 1;
    /**
     * True from the moment a request is built until it finishes or fails.
     */
    private boolean loading = false;
    private LayoutInflater inflater;

    /**
     * The navigator and the title list come from the owner; bindResult edits the list in place and
     * then tells the navigator to redraw.
     */
    private CommonNavigator tabNavigator;
    private ArrayList<String> tabTitles;
    private View rootView;

    public CouponTabPager(@Nullable ActivityDwd activity, int couponType, CommonNavigator tabNavigator,
                          ArrayList<String> tabTitles) {
        this.activity = activity;
        this.couponType = couponType;
        this.tabNavigator = tabNavigator;
        this.tabTitles = tabTitles;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Inflates a new root on each call and points every view field at it. The listeners installed
     * in initAdapter touch rpcExecutor only when they fire, so creating the executor afterwards in
     * initRpc is enough.
     */
    public View createView() {
        rootView = inflater.inflate(R.layout.fragment_coupon_new, null);
        pullRefreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.pull_refresh_view);
        emptyPullRefreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.empty_pull_refresh_view);
        listView = (ListView) rootView.findViewById(R.id.coupon_view);
        noDataView = (ScrollView) rootView.findViewById(R.id.order_no_data_view);
        // Message text inside the empty view, filled by bindResult according to the coupon type.
        emptyText = (TextView) rootView.findViewById(2131296657);

        initAdapter();
        initRpc();

        return rootView;
    }

    private void initAdapter() {
        setupRefresh(pullRefreshView);
        setupRefresh(emptyPullRefreshView);
        adapter = new CouponListAdapter(activity, listView, couponType);

        // The footer stays hidden until the first page of results has been bound.
        setFooterVisible(false);
        listView.setAdapter(adapter);
        adapter.setMoreDataListener(new CouponListAdapter.MoreDataListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page and startCount left by the last bindResult; unlike a pull,
                // this does not check the loading flag.
                rpcExecutor.start();
            }


            @Override
            public void onCouponUse(int action) {
                // Actions 1 and 2 post the same event to both home and map listeners, open the
                // home page and close this activity. Actions other than 1, 2, 3 and 5 do nothing.
                if (action == 1 || action == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_COUPON_SEND_CLICK);
                    EventBus.getDefault().post(new HomeEvent(null, EventEnum.GO_TO_HOME_SEND_ORDER));
                    EventBus.getDefault().post(new MapsEvent(null, EventEnum.GO_TO_HOME_SEND_ORDER));
                    Intent intent = new Intent(activity, HomePageActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (action == 3) {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_COUPON_RECHARGE_CLICK);
                    // Opens the recharge screen with a flag, and unlike actions 1 and 2 this
                    // activity stays open.
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    // 选中充值钱包tab
                    intent.putExtra("is_jump_to_wallet", true);
                    activity.startActivity(intent);
                } else if (action == 5) {
                    // The platform check applies only when a saved shop exists; with no saved shop
                    // the flow goes on to the web page.
                    Shop shop = AccountEngine.getSavedShop(activity);
                    if (shop != null) {
                        // 平台类型不为2的商户不支持使用该优惠券
                        if (shop.shopPlatformType != 2) {
                            Toast.makeText(activity, "当前用户不支持使用该优惠券", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_COUPON_TOUSE);
                    Intent intent = new Intent(activity, WebviewActivity.class);
                    String url = UrlShared.getUrl(activity, "expressCapacityBills");
                    // The web page receives the stored URL with a query string appended, so the
                    // stored value must not already carry one.
                    intent.putExtra("URL", url + "?type=unpaid");
                    activity.startActivity(intent);

                }
            }
        });
        adapter.setLoadMoreVisibility(View.GONE);
    }


    /**
     * Both refresh layouts get identical styling and the same listener, because either of them can
     * be visible depending on whether the list is empty.
     */
    private void setupRefresh(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89),
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89),
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89),
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89)
        );

        layout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        layout.setSize(SwipeRefreshLayout.DEFAULT);

        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running request only stops the spinner, so no second request
                // overlaps the first.
                if (loading) {
                    stopRefreshing(layout);
                    return;
                }
                // The spinner already shows progress, so the dialog is turned off for this
                // request.
                rpcExecutor.setShowProgressDialog(false);

                // Old rows stay on screen until the reply arrives; bindResult then clears them
                // because page is 1 and startCount is 0.
                page = 1;
                startCount = 0;

                rpcExecutor.start();
            }
        });
    }


    /**
     * excute reads page and startCount when the call is built, so both must hold their intended
     * values before start() is called.
     */
    public void initRpc() {
        rpcExecutor = new RpcExcutorV2<CouponListResult>(activity, 0) {
            @Override
            public Call<CouponListResult> excute(Object... args) {
                loading = true;
                return rpcApiV2.showCouponList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        couponType, page, startCount);
            }

            @Override
            public void onRpcFinish(CouponListResult pResult, Object... args) {
                super.onRpcFinish(pResult, args);
                loading = false;

                // Both spinners are stopped because either one may have started this request.
                stopRefreshing(pullRefreshView);
                stopRefreshing(emptyPullRefreshView);

                // A null result stops here without touching the list or the tabs.
                bindResult(pResult);
            }

            @Override
            public void onRpcException(int exceptionType, String exceptionTitle, String exceptionMessage,
                                       Object... args) {
                super.onRpcException(exceptionType, exceptionTitle, exceptionMessage, args);

                // page and startCount are left unchanged, so the next attempt asks for the same
                // page again.
                loading = false;

                stopRefreshing(pullRefreshView);
                stopRefreshing(emptyPullRefreshView);
                activity.toast(exceptionTitle, 0);

                setFooterVisible(false);
            }
        };

        rpcExecutor.setShowNetworkErrorView(true);
        rpcExecutor.setShowProgressDialog(true);
    }

    /**
     * Besides stopping the spinner, this also hides the adapter's load-more row.
     */
    void stopRefreshing(SwipeRefreshLayout layout) {
        layout.setRefreshing(false);
        adapter.setLoadMoreVisibility(View.GONE);
    }

    void setFooterVisible(boolean on) {
        adapter.onLoadComplete(on);
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Unlike a pull, this clears the rows at once and shows the progress dialog until the
        // reply arrives.
        page = 1;
        startCount = 0;
        adapter.clearItems();
        adapter.notifyDataSetChanged();

        setFooterVisible(false);

        rpcExecutor.setShowProgressDialog(true);
        rpcExecutor.start();
    }

    private void bindResult(CouponListResult pResult) {
        if (pResult == null) {
            return;
        }

        // For the unused tab, the three titles are rebuilt from the result; a totalCount of 7
        // gives a first title of "未使用(7)", and 0 falls back to the plain string resource.
        if (couponType == 1) {
            if (tabTitles != null) {
                tabTitles.clear();
            } else {
                tabTitles = new ArrayList<>();
            }
            if (pResult.totalCount > 0) {
                tabTitles.add(String.format("未使用(%s)", String.valueOf(pResult.totalCount)));
            } else {
                tabTitles.add(activity.getString(R.string.coupon_un_used));
            }
            tabTitles.add(activity.getString(R.string.coupon_used));
            tabTitles.add(activity.getString(R.string.coupon_out_data));
            tabNavigator.notifyDataSetChanged();
        }

        // 第一次加载的时候,清空适配器列表
        if (page == 1 && startCount == 0) {
            // Clears the rows right before the new ones are appended, so rows from before a
            // refresh are replaced, not duplicated.
            adapter.clearItems();
        }

        // An empty page leaves page and startCount unchanged and shows the type's message in the
        // empty view.
        if (pResult.list.size() <= 0) {
            listView.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.GONE);
            emptyPullRefreshView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            if (couponType == 1) {
                emptyText.setText(activity.getString(R.string.coupon_empty_text_unuse));
            } else if (couponType == 2) {
                emptyText.setText(activity.getString(R.string.coupon_empty_text_used));
            } else if (couponType == 3) {
                emptyText.setText(activity.getString(R.string.coupon_empty_text_expired));
            }

        } else {
            startCount = pResult.startCount;

            listView.setVisibility(View.VISIBLE);
            pullRefreshView.setVisibility(View.VISIBLE);
            emptyPullRefreshView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.appendItems(pResult.list);

                // 没有更多数据时，关掉加载更多按钮
                if (!pResult.hasMore && pResult.page >= pResult.pageCount) {
                    adapter.loadingMode = false;
                    adapter.setLoadMoreVisibility(View.GONE);
                } else { // 还有加载更多
                    adapter.loadingMode = true;
                    page = pResult.page + 1;
                    // 上滑设置
                    adapter.showSwipeUpHint();
                }

                adapter.notifyDataSetChanged();

                // Shown only after a non-empty page; the adapter decides what the footer displays.
                setFooterVisible(true);
            }
        }
    }
}
