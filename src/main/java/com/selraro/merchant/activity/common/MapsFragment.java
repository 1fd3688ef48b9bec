/*
 * Drives a home screen of shop order tabs: a ViewPager of released, waiting, dispatching and
 * exception order lists, a tab indicator with count badges, a fast-order menu or express button,
 * and banner, weather, ban and account-state bars. setupView wires views and RPC executors, then
 * initViews fires the first released-order query. Every list query goes through orderListRpc with
 * a type code (1, 2, 3 or 6), and updateOrderList routes the response to the matching list and to
 * the shared tabCounts map. One Handler runs an hourly route-config reload and a per-minute aging
 * pass over releaseOrders, while a second Handler refreshes the banner every five minutes. Order
 * creation funnels through gotoOrderEnter, which checks the ban flag, the stored verification
 * state and the platform type before opening an order-entry screen, and EventBus events and
 * monitor results from the host activity drive refreshes, tab switches and dialogs.
 */
package com.selraro.merchant.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.AuthFirstActivity;
import com.selraro.merchant.activity.app.AdImageActivity;
import com.selraro.merchant.activity.app.NotificationActivity;
import com.selraro.merchant.activity.order.ExpressOrderEnterActivity;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.adapter.ExceptionOrderAdapter;
import com.selraro.merchant.adapter.HaveInHandOrderAdapter;
import com.selraro.merchant.adapter.ReleaseOrderAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CouponAndLevelDialog;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.dialog.NewPassShopBag;
import com.selraro.merchant.dialog.SelectPlatformDialog;
import com.selraro.merchant.dialog.SelectRiderDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.manager.H5UrlManager;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.spec.beans.JudgeSupplementResult;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.SupplementedRiderListResult;
import com.selraro.merchant.model.base.spec.beans.WeatherInfo;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.mob.OneClickOrderLog;
import com.selraro.merchant.model.base.spec.net.receivepack.RoutesListResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.model.result.OrderItem;
import com.selraro.merchant.model.result.OrderListResult;
import com.selraro.merchant.model.result.ReachToolResult;
import com.selraro.merchant.model.result.SupplementedOrderInfo;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.util.UrlConfigManager;
import com.selraro.merchant.view.adapter.ViewPagerAdapter;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.selraro.merchant.widget.AccountDisableView;
import com.selraro.merchant.widget.FastOrderMenuView;
import com.selraro.merchant.widget.RedBar;
import com.selraro.merchant.widget.YellowBar;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.MyCommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The host activity must be a HomePageActivity, since onAttach casts to it. The click listener
 * serves refresh_button and the verify button wired in updateVerifyState; onTouch returns false,
 * so registered views never consume touches through it.
 */
@SuppressLint({"NewApi"})
public class MapsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    // Static, so it is shared by every instance. setupView measures the time since this value to
    // decide whether the route reload runs at once or waits out the rest of the hour; at 0 it
    // always runs at once.
    public static long lastRoutesRequestTime;
    private AccountDisableView accountDisableView;
    ViewPager viewPager;
    private Banner banner;
    private Handler bannerHandler;
    private FastOrderMenuView orderMenuView;
    private RedBar bannedBar;
    private MagicIndicator tabIndicator;
    private YellowBar yellowBar;
    private ListView exceptionListView;
    private SwipeRefreshLayout exceptionRefresh;
    private View exceptionEmptyView;
    private View exceptionFooterView;
    private View exceptionHeaderView;
    private ArrayList<OrderItem> exceptionOrders;
    private ExceptionOrderAdapter exceptionAdapter;
    private View exceptionTabView;
    private RpcExcutorV2<OrderListResult> orderListRpc;
    private RpcExcutor<JudgeSupplementResult> supplementJudgeRpc;
    private RpcExcutor<SupplementedRiderListResult> riderListRpc;
    private RpcExcutor<SuccessResult> sendMessageRpc;
    private RpcExcutorV2<RoutesListResult> routesRpc;
    private boolean bannedOrder;
    private String bannedOrderMsg;
    private ArrayList<View> pageViews;
    // Starts at -2 and is replaced with monitorResult.hasResident each time handleMonitorResult
    // gets past its early returns.
    private int residentFlag;
    private ArrayList<OrderItem> releaseOrders;
    private ArrayList<OrderItem> waitOrders;
    private ArrayList<OrderItem> dispatchOrders;
    // Per-tab timestamps for onTabExposed; a tab re-queries only when at least 10 000 ms have
    // passed since its own last exposure query, so the four throttles are independent of each
    // other.
    private long lastPublishingExpoTime;
    private long lastWaitExpoTime;
    private long lastDispatchExpoTime;
    private long lastExceptionExpoTime;
    // One hour in milliseconds (3 600 000); routesRefreshRunnable reschedules itself with the same
    // literal rather than this field.
    private final long routesRefreshInterval;
    // Created in setupView and shared by routesRefreshRunnable, refreshRunnable and the delayed
    // menu reveal in onMessageEvent; it is null until setupView runs.
    private Handler handler;
    // Pattern read from orderMenuView or set by events; with one-click mode on, gotoOrderEnter
    // sends pattern 1 to gotoPlaceOrder and any other pattern to the web fast-order page.
    private int selectedOrderPattern;
    // Time of the last accepted action click in the order menu; later taps within 3000 ms of it
    // are rejected with a toast.
    private long lastAppendClickTime;
    // Set just before riderListRpc starts and cleared in both its finish and exception callbacks,
    // so a second tap while a rider list is loading only toasts.
    private boolean riderListLoading;
    // Time of the last accepted rider selection; another selection within 1000 ms only shows a
    // toast.
    private long lastRiderClickTime;
    private Runnable routesRefreshRunnable;
    private Runnable refreshRunnable;
    private ImageView releaseWeatherIcon;
    private ImageView releaseEmptyIcon;
    private ImageView waitWeatherIcon;
    private ImageView waitEmptyIcon;
    private ImageView dispatchWeatherIcon;
    private ImageView dispatchEmptyIcon;
    private ImageView exceptionWeatherIcon;
    private ImageView exceptionEmptyIcon;
    private ReachToolManager reachToolManager;
    // Set through setOneClickOpen; when true, supplement results open a SelectPlatformDialog and
    // gotoOrderEnter may open the web fast-order page instead of gotoPlaceOrder.
    private boolean oneClickOpen;
    private CommonNavigator navigator;
    // Raised by selectLastTab when the exception tab does not exist yet; updateOrderList clears it
    // and jumps to page 3 once the fourth title is present.
    private boolean pendingTabSwitch;
    private Shop shop;
    private Runnable bannerRunnable;
    // Badge counts keyed by tab index 0 to 3. initTabs seeds all four keys with 0, which
    // getTitleView and updateOrderList rely on because they unbox the stored value directly.
    HashMap<Integer, Integer> tabCounts;
    private HaveInHandOrderAdapter.SupplementListener supplementListener;
    // Starts with four titles; updateOrderList removes or re-adds the exception title according to
    // result.exceptionNum, and the navigator's tab count follows this list's size.
    ArrayList<String> tabTitles;
    private View bannerContainer;
    ListView releaseListView;
    SwipeRefreshLayout releaseRefresh;
    View releaseEmptyView;
    View releaseFooterView;
    View releaseHeaderView;
    ReleaseOrderAdapter releaseAdapter;
    ListView waitListView;
    SwipeRefreshLayout waitRefresh;
    View waitEmptyView;
    View waitFooterView;
    View waitHeaderView;
    HaveInHandOrderAdapter waitAdapter;
    ListView dispatchListView;
    SwipeRefreshLayout dispatchRefresh;
    View dispatchEmptyView;
    View dispatchFooterView;
    View dispatchHeaderView;
    HaveInHandOrderAdapter dispatchAdapter;
    SharedPreferences prefs;
    WeatherInfo weather;
    // Copied from the saved shop's shopPlatformType in setupView and onResume and stays 0 if no
    // shop is saved. Value 2 changes the second tab title, the logged events, menu-versus-button
    // visibility and the order-entry route.
    int platformType;
    // Always replaced in onAttach, while the value behind getHomePageActivity is only set there if
    // it was still empty; some methods use this field and others the getter.
    private HomePageActivity homeActivity;
    private TextView expressOrderButton;

    // Builds the Runnables and the supplement listener before any view exists; they only touch
    // views and handlers when they later run.
    public MapsFragment() {
        MethodBeat.i(3681);
        this.pageViews = new ArrayList<>();
        this.residentFlag = -2;
        this.routesRefreshInterval = 3600000L;
        // Reloads the route configuration once an hour
        this.routesRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3775);
                // Reposts itself after each reload, so once started the cycle keeps running until
                // onDestroy removes it from handler; onDestroyView leaves it scheduled.
                MapsFragment.this.routesRpc.start();
                MapsFragment.this.handler.postDelayed(MapsFragment.this.routesRefreshRunnable, 3600000L);
                MethodBeat.o(3775);
            }
        };
        this.tabCounts = new HashMap<>();
        this.pendingTabSwitch = false;
        this.bannerRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3806);
                // Each run refreshes the banner and reposts itself 300 000 ms (five minutes) later
                // on bannerHandler; onDestroy removes it and nulls that handler.
                MapsFragment.this.refreshBanner();
                MapsFragment.this.bannerHandler.postDelayed(this, 300000L);
                MethodBeat.o(3806);
            }
        };
        this.supplementListener = new HaveInHandOrderAdapter.SupplementListener() {
            @Override
            public void onSupplement(int position) {
                MethodBeat.i(3797);
                // A banned shop gets a dialog with the stored ban message whose positive button
                // opens NotificationActivity, and no supplement check is made.
                if (MapsFragment.this.bannedOrder) {
                    new DwdAlertDialog.Builder(MapsFragment.this.getContext())
                            .setTitle("无法使用")
                            .setMessage(MapsFragment.this.bannedOrderMsg)
                            .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(3763);
                                    dialog.dismiss();
                                    startNotificationActivity();
                                    MethodBeat.o(3763);
                                }
                            }).show();
                    MethodBeat.o(3797);
                    return;
                }

                // Params are (position, false, null): the false reaches onRpcFinish as
                // canSendMessage and the null means no rider dialog is passed on to
                // SelectPlatformDialog.
                MapsFragment.this.supplementJudgeRpc.startSync(position, false, null);

                MethodBeat.o(3797);
            }

            @Override
            public void onSendMessage(final String orderId, String failReason) {
                MethodBeat.i(3798);
                // With no fail reason the prompt's first format argument is a fixed word and the
                // second is empty; with a reason the first is empty and the second is the reason
                // followed by a full-width comma.
                String message = TextUtils.isEmpty(failReason) ? MapsFragment.this.getString(R.string.prompt_sendmsg_default, "免费", "") : MapsFragment.this.getString(R.string.prompt_sendmsg_default, "", failReason + "，");
                MapsFragment.this.getHomePageActivity().customAlert(MapsFragment.this.getHomePageActivity().getString(R.string.tip_sendmsg), message,
                        MapsFragment.this.getHomePageActivity().getString(R.string.tip_sendmsg_continue), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodBeat.i(3549);
                                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_MESSAGE_SURE_CLICK);
                                MapsFragment.this.getHomePageActivity().dismissAlertDialog();
                                // Only the confirm button sends; sendMessageRpc then refreshes the
                                // current tab and toasts the server's success text, while cancel
                                // just closes the alert.
                                MapsFragment.this.sendMessageRpc.start(orderId);
                                MethodBeat.o(3549);
                            }
                        }, MapsFragment.this.getHomePageActivity().getString(R.string.tip_sendmsg_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodBeat.i(3765);
                                MapsFragment.this.getHomePageActivity().dismissAlertDialog();
                                MethodBeat.o(3765);
                            }
                        }, true);
                MethodBeat.o(3798);
            }
        };
        // Ages the released orders every minute and moves those that just reached the tip time to the top
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3675);
                // Example with EXTRA_FEE_TIP_TIME 600: orders [A 100, B 560, C 590] become [A 160,
                // B 620, C 650]. C and then B cross 600, are collected in that order and removed,
                // and inserting each at index 0 gives [B, C, A], so crossed orders reach the top
                // in their previous relative order.
                if (MapsFragment.this.releaseOrders != null) {
                    int tempTime;
                    int since = ShareStoreHelper.getInt(MapsFragment.this.getHomePageActivity(), "EXTRA_FEE_TIP_TIME");
                    System.out.println("runnable...");
                    ArrayList<OrderItem> tempOrders = new ArrayList<OrderItem>();
                    // Walking from the end lets remove(i) run without shifting the indices still
                    // to be visited.
                    for (int i = MapsFragment.this.releaseOrders.size() - 1; i >= 0; i--) {
                        tempTime = MapsFragment.this.releaseOrders.get(i).sinceOrdered;
                        MapsFragment.this.releaseOrders.get(i).sinceOrdered += 60;
                        // Only the tick in which an order moves from below the threshold to at or
                        // above it counts, so within the same list an order plays notification 2
                        // once and later ticks leave it where it is.
                        if (tempTime < since && MapsFragment.this.releaseOrders.get(i).sinceOrdered >= since) {
                            OrderItem item = MapsFragment.this.releaseOrders.get(i);
                            System.out.println("runnable:" + item.toString());
                            tempOrders.add(item);
                            MapsFragment.this.releaseOrders.remove(i);
                            NotifyManager.getInstance().playNotify(MapsFragment.this.getHomePageActivity(), 2);
                        }
                    }
                    for (int i = 0; i < tempOrders.size(); i++) {
                        MapsFragment.this.releaseOrders.add(0, tempOrders.get(i));
                    }
                }

                // The adapter redraws the aged and reordered items, and the runnable re-arms
                // itself for another 60 000 ms whether or not releaseOrders exists.
                if (MapsFragment.this.releaseAdapter != null) {
                    MapsFragment.this.releaseAdapter.notifyDataSetChanged();
                }
                MapsFragment.this.handler.postDelayed(MapsFragment.this.refreshRunnable, 60000L);
                MethodBeat.o(3675);
            }
        };
        MethodBeat.o(3681);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3682);
        super.onCreate(savedInstanceState);
        MethodBeat.o(3682);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        MethodBeat.i(3683);
        super.onActivityCreated(bundle);
        MethodBeat.o(3683);
    }

    @Override
    public void onAttach(Activity activity) {
        MethodBeat.i(3684);
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity.
        if (getHomePageActivity() == null) {
            setHomePageActivity((HomePageActivity) activity);
        }
        this.homeActivity = (HomePageActivity) activity;
        MethodBeat.o(3684);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MethodBeat.i(3685);
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container. setupView must run before initViews because initViews starts orderListRpc,
        // which setupView creates.
        View view = inflater.inflate(R.layout.activity_maps, (ViewGroup) null);
        setupView(view);
        initViews();
        // Registered here and unregistered in onDestroyView, so MapsEvent messages are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        MethodBeat.o(3685);
        return view;
    }

    @Override
    protected void setupView(View view) {
        MethodBeat.i(3686);
        super.setupView(view);
        // initRpcs runs first because the refresh listeners, initViews and routesRefreshRunnable
        // all use the executors it creates.
        initRpcs();
        this.viewPager = view.findViewById(R.id.order_viewpager);
        this.tabIndicator = view.findViewById(R.id.tab_indicator);
        this.expressOrderButton = view.findViewById(R.id.refresh_button);
        this.orderMenuView = view.findViewById(R.id.order_menu_view);
        this.yellowBar = view.findViewById(R.id.yellow_bar);
        this.bannedBar = view.findViewById(R.id.banned_bar);
        this.accountDisableView = view.findViewById(R.id.account_locked_tips);
        this.shop = AccountEngine.getSavedShop(getHomePageActivity());
        if (this.shop != null) {
            this.platformType = this.shop.shopPlatformType;
        }
        // Needs orderMenuView and expressOrderButton looked up just above and platformType from
        // the saved shop.
        updateOrderMenuVisibility();
        refreshReachTool();
        // initLists builds the pages and gives viewPager its adapter before initTabs binds the
        // indicator to the same pager.
        initLists();
        initTabs();
        initOrderMenu();
        this.handler = new Handler();
        this.expressOrderButton.setOnClickListener(this);
        AccountEngine.cleanExpiredReleaseOrders(getHomePageActivity());
        long now = System.currentTimeMillis();
        long delay = now - lastRoutesRequestTime;
        // Example: 20 minutes after lastRoutesRequestTime, delay is 1 200 000 ms and the reload
        // waits 2 400 000 ms. A zero timestamp, a future one (delay at or below 0) or one at least
        // an hour old posts it at once.
        if (delay <= 0 || delay >= this.routesRefreshInterval || lastRoutesRequestTime == 0) {
            this.handler.post(this.routesRefreshRunnable);
        } else {
            this.handler.postDelayed(this.routesRefreshRunnable, this.routesRefreshInterval - delay);
        }
        MethodBeat.o(3686);
    }

    public void selectTab(int position) {
        MethodBeat.i(3687);
        // Compares against the pager's attached child views rather than the adapter's page count,
        // and skips a switch to the page already shown.
        if (this.viewPager != null && this.viewPager.getChildCount() > position && this.viewPager.getCurrentItem() != position) {
            this.viewPager.setCurrentItem(position);
        }
        MethodBeat.o(3687);
    }

    private void initBanner() {
        MethodBeat.i(3688);
        this.bannerHandler = new Handler();
        // post only queues the first run, so banner is assigned below before refreshBanner reads
        // it. bannerContainer is inflated against releaseListView for its layout params but not
        // attached to it here.
        this.bannerHandler.post(this.bannerRunnable);
        this.bannerContainer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner_header, this.releaseListView, false);
        this.banner = this.bannerContainer.findViewById(R.id.banner);
        this.banner.setIndicatorGravity(7);
        MethodBeat.o(3688);
    }

    protected void refreshBanner() {
        MethodBeat.i(3689);
        // When ReachToolManager reports a result and the fragment is still added, the four weather
        // headers come off and bannerContainer is placed at the head of the release list; the
        // isAdded check skips this if the callback arrives after the fragment left its activity.
        ReachToolManager.showBannerWithListener(1, this.banner, new ReachToolManager.OnReachToolViewListener() {
            @Override
            protected void onResultReceived(ReachToolResult result) {
                MethodBeat.i(3783);
                if (MapsFragment.this.isAdded()) {
                    MapsFragment.this.removeHeaders();
                    MapsFragment.this.refreshReleaseHeader(MapsFragment.this.bannerContainer);
                }
                MethodBeat.o(3783);
            }
        });
        MethodBeat.o(3689);
    }

    private void updateOrderMenuVisibility() {
        MethodBeat.i(3690);
        // Type 2 shops use the express button in place of the fast-order menu.
        if (2 == this.platformType) {
            this.orderMenuView.setVisibility(View.GONE);
            this.expressOrderButton.setVisibility(View.VISIBLE);
        } else {
            this.orderMenuView.setVisibility(View.VISIBLE);
            this.expressOrderButton.setVisibility(View.GONE);
        }
        MethodBeat.o(3690);
    }

    private void initTabs() {
        MethodBeat.i(3691);
        this.tabTitles = new ArrayList<>();
        this.tabTitles.add(getHomePageActivity().getString(R.string.tab_release_order));
        // Titles always start as four entries while initLists adds only three pages;
        // updateOrderList reconciles both with exceptionNum after the first successful response.
        if (this.platformType == 2) {
            this.tabTitles.add(getHomePageActivity().getString(R.string.tab_express_wait_send_order));
        } else {
            this.tabTitles.add(getHomePageActivity().getString(R.string.tab_wait_send_order));
        }
        this.tabTitles.add(getHomePageActivity().getString(R.string.tab_dispatching_order));
        this.tabTitles.add(getHomePageActivity().getString(R.string.tab_exception_order));
        // All four keys must exist before the navigator requests title views, since getTitleView
        // unboxes tabCounts.get(position).
        this.tabCounts.put(0, 0);
        this.tabCounts.put(1, 0);
        this.tabCounts.put(2, 0);
        this.tabCounts.put(3, 0);
        this.navigator = new CommonNavigator(getHomePageActivity());
        this.navigator.setScrollPivotX(0.25f);
        this.navigator.setAdjustMode(true);
        this.navigator.setAdapter(new CommonNavigatorAdapter() {
            // Index last reported through onSelected, starting at 0; getTitleView uses it to style
            // title views rebuilt after notifyDataSetChanged, so the selected tab keeps its bold
            // title and red badge.
            int currentIndex;

            @Override
            public int getCount() {
                MethodBeat.i(3842);
                int size = MapsFragment.this.tabTitles == null ? 0 : MapsFragment.this.tabTitles.size();
                MethodBeat.o(3842);
                return size;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                MethodBeat.i(3843);
                MyCommonPagerTitleView commonPagerTitleView = new MyCommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_tab_indicator);
                final TextView title = (TextView) commonPagerTitleView.findViewById(R.id.title);
                final TextView badge = (TextView) commonPagerTitleView.findViewById(R.id.badge);
                title.setText(MapsFragment.this.tabTitles.get(position));
                // A count of 0 hides the badge and any positive count shows it as text.
                int count = MapsFragment.this.tabCounts.get(position).intValue();
                if (count > 0) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setText(String.valueOf(count));
                } else {
                    badge.setVisibility(View.GONE);
                }

                if (currentIndex == position) {
                    title.setTextColor(MapsFragment.this.getHomePageActivity().getResources().getColor(R.color.text_color_title));
                    title.getPaint().setFakeBoldText(true);
                    badge.setBackgroundResource(R.drawable.shape_tip_red_bg);
                } else {
                    title.setTextColor(MapsFragment.this.getHomePageActivity().getResources().getColor(R.color.text_color_disabled));
                    title.getPaint().setFakeBoldText(false);
                    badge.setBackgroundResource(R.drawable.shape_tip_red_bg_disabled);
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new MyCommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        MethodBeat.i(3668);
                        currentIndex = index;
                        title.setTextColor(MapsFragment.this.getHomePageActivity().getResources().getColor(R.color.text_color_title));
                        title.getPaint().setFakeBoldText(true);
                        badge.setBackgroundResource(R.drawable.shape_tip_red_bg);
                        MethodBeat.o(3668);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        MethodBeat.i(3669);
                        title.setTextColor(MapsFragment.this.getHomePageActivity().getResources().getColor(R.color.text_color_disabled));
                        title.getPaint().setFakeBoldText(false);
                        badge.setBackgroundResource(R.drawable.shape_tip_red_bg_disabled);
                        MethodBeat.o(3669);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float offsetPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float offsetPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodBeat.i(3766);
                        // While AccountCookies.isAccountEnabled() returns true the tap is ignored;
                        // refreshAccountState hides the pager in that same state.
                        if (AccountCookies.isAccountEnabled()) {
                            MethodBeat.o(3766);
                            return;
                        }

                        MapsFragment.this.viewPager.setCurrentItem(position);
                        MethodBeat.o(3766);
                    }
                });
                MethodBeat.o(3843);
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MethodBeat.i(3844);
                ImagePagerIndicator imagePagerIndicator = new ImagePagerIndicator(context);
                imagePagerIndicator.setMode(2);
                imagePagerIndicator.setStartInterpolator(new LinearOutSlowInInterpolator());
                imagePagerIndicator.setEndInterpolator(new LinearOutSlowInInterpolator());
                imagePagerIndicator.setType(1);
                MethodBeat.o(3844);
                return imagePagerIndicator;
            }
        });
        this.tabIndicator.setNavigator(this.navigator);
        ViewPagerHelper.bind(this.tabIndicator, this.viewPager);
        MethodBeat.o(3691);
    }

    public void refreshReachTool() {
        MethodBeat.i(3692);
        if (this.reachToolManager == null) {
            this.reachToolManager = new ReachToolManager(getHomePageActivity());
        }
        // The manager is created once and reused, while the yellow bar is rebound on every call.
        this.reachToolManager.bindYellowBar(3, this.yellowBar);
        MethodBeat.o(3692);
    }

    private void initOrderMenu() {
        MethodBeat.i(3693);
        // Seeds the pattern from the menu's current state so gotoOrderEnter has a value before the
        // user changes it.
        this.selectedOrderPattern = this.orderMenuView.getOrderPattern();
        this.orderMenuView.setOrderMenuListener(new FastOrderMenuView.OrderMenuListener() {
            @Override
            public void onOrderPatternChanged(int newPattern) {
                MethodBeat.i(3801);
                // A pattern change both stores the pattern and starts order entry at once, as a
                // non-supplement order with rider 0.
                MapsFragment.this.selectedOrderPattern = newPattern;
                MobclickAgent.onEvent(MapsFragment.this.getHomePageActivity(), "send_order_click");
                MapsFragment.this.gotoOrderEnter(0, 0);
                MethodBeat.o(3801);
            }

            @Override
            public void onActionClicked() {
                MethodBeat.i(3802);
                // Only platform type 0 logs the append click; the throttle and checks below apply
                // to every type.
                if (MapsFragment.this.platformType == 0) {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_APPEND_CLICK);
                }
                long now = System.currentTimeMillis();
                // Example: a tap 2500 ms after the last accepted one is rejected; at 3000 ms or
                // more it goes on to the ban check.
                if (now - MapsFragment.this.lastAppendClickTime < 3000) {
                    MapsFragment.this.getHomePageActivity().toast(MapsFragment.this.getString(R.string.operation_too_fast), 0);
                    MethodBeat.o(3802);
                    return;
                }
                if (MapsFragment.this.bannedOrder) {
                    new DwdAlertDialog.Builder(MapsFragment.this.getContext())
                            .setTitle("无法使用")
                            .setMessage(MapsFragment.this.bannedOrderMsg)
                            .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(3543);
                                    dialog.dismiss();
                                    MapsFragment.this.startNotificationActivity();
                                    MethodBeat.o(3543);
                                }
                            }).show();
                    MethodBeat.o(3802);
                    return;
                }

                // The click time is recorded only after the ban check passes, so taps that just
                // show the ban dialog do not start the 3-second window.
                MapsFragment.this.lastAppendClickTime = now;
                SharedPreferences preferences = ShopShared.getPreferences(MapsFragment.this.homeActivity);
                // verified defaults to 0 when absent, which shows the identity-verification
                // dialog; 5, 8 and 9 each show their own message, 7 and 10 load the rider list,
                // and any other value does nothing.
                int verified = preferences.getInt("verified", 0);
                boolean signRemindSevenDay = preferences.getBoolean("signRemindSevenDay", false);

                // The seven-day sign reminder takes priority over verification and shows the
                // logout dialog instead.
                if (signRemindSevenDay) {
                    AccountEngine.showLogoutDialog(MapsFragment.this.homeActivity);
                    MethodBeat.o(3802);

                    return;
                }
                if (verified == 0) {
                    AccountEngine.showIdentityVerifyDialog(MapsFragment.this.homeActivity);
                } else if (5 == verified) {
                    AccountEngine.showMessageDialog(MapsFragment.this.homeActivity, MapsFragment.this.getString(R.string.MMC_T100));
                } else if (8 == verified) {
                    MapsFragment.this.homeActivity.toast(MapsFragment.this.getString(R.string.MMC_T81), 0);
                } else if (9 == verified) {
                    MapsFragment.this.homeActivity.toast(MapsFragment.this.getString(R.string.MMC_T48), 0);
                } else if (10 == verified || 7 == verified) {
                    if (!MapsFragment.this.riderListLoading) {
                        MapsFragment.this.riderListLoading = true;
                        MapsFragment.this.riderListRpc.start();
                    } else {
                        MapsFragment.this.getHomePageActivity().toast(MapsFragment.this.getString(R.string.operation_too_fast), 0);
                    }
                }
                MethodBeat.o(3802);
            }
        });
        MethodBeat.o(3693);
    }

    private void initLists() {
        MethodBeat.i(3694);
        // Each tab page is a separate inflation; the wait, dispatch and exception pages share one
        // layout, which is why their lookups use the same ids.
        View releaseTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_release, (ViewGroup) null);
        View waitTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_ready, (ViewGroup) null);
        View dispatchTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_ready, (ViewGroup) null);

        // Kept in a field because updateOrderList adds or removes this page later; it is not part
        // of pageViews at first.
        this.exceptionTabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_ready, (ViewGroup) null);

        initReleaseTab(releaseTabView);
        initWaitTab(waitTabView);
        initDispatchTab(dispatchTabView);
        initExceptionTab(this.exceptionTabView);

        this.releaseOrders = new ArrayList<>();
        int since = ShareStoreHelper.getInt(getHomePageActivity(), "EXTRA_FEE_TIP_TIME");
        // The adapter receives the tip threshold at construction; updateReleaseList builds a new
        // adapter with a fresh read each time.
        this.releaseAdapter = new ReleaseOrderAdapter(getHomePageActivity(), this.releaseOrders, since);
        // Footers are added before setAdapter, and the false argument makes them non-selectable.
        this.releaseListView.addFooterView(this.releaseFooterView, null, false);

        this.waitOrders = new ArrayList<>();
        this.waitAdapter = new HaveInHandOrderAdapter(getHomePageActivity(), this.waitOrders);
        this.waitAdapter.setSupplementListener(this.supplementListener);
        this.waitListView.addFooterView(this.waitFooterView, null, false);

        this.dispatchOrders = new ArrayList<>();
        this.dispatchAdapter = new HaveInHandOrderAdapter(getHomePageActivity(), this.dispatchOrders);
        this.dispatchAdapter.setSupplementListener(this.supplementListener);
        this.dispatchListView.addFooterView(this.dispatchFooterView, null, false);

        this.exceptionOrders = new ArrayList<>();
        this.exceptionAdapter = new ExceptionOrderAdapter(getHomePageActivity(), this.exceptionOrders);
        this.exceptionListView.addFooterView(this.exceptionFooterView, null, false);

        // Headers are added before the adapters are set, then refreshWeatherHeaders removes them
        // again unless weather data exists and the banner is not visible.
        addHeaders();

        refreshWeatherHeaders();

        this.releaseListView.setAdapter(this.releaseAdapter);
        this.waitListView.setAdapter(this.waitAdapter);
        this.dispatchListView.setAdapter(this.dispatchAdapter);
        this.exceptionListView.setAdapter(this.exceptionAdapter);
        // Cleared first so pages from an earlier view of this fragment are not kept alongside the
        // new ones.
        this.pageViews.clear();
        this.pageViews.add(releaseTabView);
        this.pageViews.add(waitTabView);
        this.pageViews.add(dispatchTabView);
        this.viewPager.setAdapter(new ViewPagerAdapter(this.pageViews));
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(3860);
                if (AccountCookies.isAccountEnabled()) {
                    MethodBeat.o(3860);
                    return;
                }

                MapsFragment.this.onTabExposed(position);
                MethodBeat.o(3860);
            }
        });
        MethodBeat.o(3694);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(3695);
        super.initViews();
        this.prefs = ShopShared.getPreferences(this.homeActivity);
        // The first query asks for type 1, the released-order list, and is skipped while
        // isAccountEnabled() returns true.
        if (!AccountCookies.isAccountEnabled()) {
            this.orderListRpc.start(1);
        }

        // Restores the ban state persisted by setBannedOrder so the banned bar shows before the
        // next monitor result arrives.
        setBannedOrder(ShareStoreHelper.getBoolean(getContext(), "key_is_banned_order"), ShareStoreHelper.getString(getContext(), "key_banned_order_msg"));

        refreshAccountState();
        MethodBeat.o(3695);
    }

    public void refreshWeatherHeaders() {
        MethodBeat.i(3696);
        removeHeaders();
        // Headers are taken off first, so repeated calls never stack them. They stay off when
        // there is no weather data or while the banner is visible.
        if (this.weather == null || this.banner.getVisibility() == View.VISIBLE) {
            MethodBeat.o(3696);
            return;
        }
        addHeaders();

        // Types 1, 2 and 3 each pick one icon for all four headers. Any other type shows the
        // rainstorm icon only when pressured is 1 and otherwise removes the headers again; only
        // this default path hides the four empty-list icons.
        switch (this.weather.weatherType) {
            case 1:
                setWeatherIcon(R.drawable.icon_weather_rain);
                break;
            case 2:
                setWeatherIcon(R.drawable.icon_weather_thunderstorm);
                break;
            case 3:
                setWeatherIcon(R.drawable.icon_weather_traffic_shutdown);
                break;
            default:
                if (this.weather.pressured == 1) {
                    setWeatherIcon(R.drawable.icon_weather_rainstorm);
                } else {
                    removeHeaders();
                }

                this.releaseEmptyIcon.setVisibility(View.GONE);
                this.waitEmptyIcon.setVisibility(View.GONE);
                this.dispatchEmptyIcon.setVisibility(View.GONE);
                this.exceptionEmptyIcon.setVisibility(View.GONE);
                break;
        }

        MethodBeat.o(3696);
    }

    // One drawable is applied to all four header icons, so every tab shows the same weather.
    private void setWeatherIcon(int iconResId) {
        MethodBeat.i(3697);
        this.releaseWeatherIcon.setImageResource(iconResId);
        this.waitWeatherIcon.setImageResource(iconResId);
        this.dispatchWeatherIcon.setImageResource(iconResId);
        this.exceptionWeatherIcon.setImageResource(iconResId);
        MethodBeat.o(3697);
    }

    // ListView.removeHeaderView returns false for a view it does not hold, which lets
    // refreshWeatherHeaders call this unconditionally.
    private void removeHeaders() {
        MethodBeat.i(3698);
        this.releaseListView.removeHeaderView(this.releaseHeaderView);
        this.waitListView.removeHeaderView(this.waitHeaderView);
        this.dispatchListView.removeHeaderView(this.dispatchHeaderView);
        this.exceptionListView.removeHeaderView(this.exceptionHeaderView);
        MethodBeat.o(3698);
    }

    // Callers remove the headers first so each list holds one copy of its header; the false
    // argument makes them non-selectable.
    private void addHeaders() {
        MethodBeat.i(3699);
        this.releaseListView.addHeaderView(this.releaseHeaderView, null, false);
        this.waitListView.addHeaderView(this.waitHeaderView, null, false);
        this.dispatchListView.addHeaderView(this.dispatchHeaderView, null, false);
        this.exceptionListView.addHeaderView(this.exceptionHeaderView, null, false);
        MethodBeat.o(3699);
    }

    private void refreshReleaseHeader(View header) {
        MethodBeat.i(3700);
        // Removing before adding keeps at most one copy of the banner header; this add uses the
        // selectable default.
        this.releaseListView.removeHeaderView(header);
        this.releaseListView.addHeaderView(header);
        MethodBeat.o(3700);
    }

    @Override
    public void onDestroyView() {
        MethodBeat.i(3701);
        super.onDestroyView();
        // Only the aging runnable is cancelled here; the route reload keeps its hourly schedule
        // until onDestroy.
        try {
            if (!(this.handler == null || this.refreshRunnable == null)) {
                this.handler.removeCallbacks(this.refreshRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        MethodBeat.o(3701);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(3702);
        super.onDestroy();
        // Both the route reload and the aging runnable live on handler; bannerHandler is nulled
        // once its callback has been removed.
        if (this.handler != null) {
            if (this.routesRefreshRunnable != null) {
                this.handler.removeCallbacks(this.routesRefreshRunnable);
            }
            if (this.refreshRunnable != null) {
                this.handler.removeCallbacks(this.refreshRunnable);
            }
        }
        if (this.bannerHandler != null) {
            this.bannerHandler.removeCallbacks(this.bannerRunnable);
            this.bannerHandler = null;
        }
        MethodBeat.o(3702);
    }

    @Override
    public void onResume() {
        MethodBeat.i(3703);
        super.onResume();
        // The shop is re-read on each resume so platformType follows changes to the saved shop.
        this.shop = AccountEngine.getSavedShop(getHomePageActivity());
        if (this.shop != null) {
            this.platformType = this.shop.shopPlatformType;
        }
        refreshShopVerification();
        refreshWeatherHeaders();
        MethodBeat.o(3703);
    }

    public void refreshShopVerification() {
        MethodBeat.i(3704);
        Shop savedShop = AccountEngine.getSavedShop(this.homeActivity);
        // verified 0 hides both the pager and the order menu; any other value shows the pager and
        // leaves the menu's visibility as it was. Without a saved shop nothing changes.
        if (savedShop != null) {
            if (savedShop.getVerified() == 0) {
                this.viewPager.setVisibility(View.GONE);
                this.orderMenuView.setVisibility(View.GONE);
            } else {
                this.viewPager.setVisibility(View.VISIBLE);
            }
        }
        MethodBeat.o(3704);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(3705);
        // 2131297126 is the same id updateVerifyState looks up for its verify button, so that
        // button opens AuthFirstActivity; refresh_button is the express-order button shown for
        // platform type 2.
        switch (view.getId()) {
            case 2131297126:
                Intent intent = new Intent();
                intent.setClass(this.homeActivity, AuthFirstActivity.class);
                this.homeActivity.startActivity(intent);
                break;
            case R.id.refresh_button /*2131297003*/:
                MobclickAgent.onEvent(getHomePageActivity(), "send_order_click_express");
                gotoOrderEnter(0, 0);
                break;
        }
        MethodBeat.o(3705);
    }

    private void setResidentFlag(int residentFlag) {
        this.residentFlag = residentFlag;
    }

    private void gotoOrderEnter(int isSupplementOrder, int riderId) {
        MethodBeat.i(3706);
        // Checks run in a fixed order: ban dialog, seven-day sign reminder, then verification
        // state. Only verified 7 or 10 reaches an order-entry screen; isSupplementOrder and
        // riderId are only forwarded as extras or URL parameters.
        if (this.bannedOrder) {
            new DwdAlertDialog.Builder(getContext())
                    .setTitle("无法使用")
                    .setMessage(this.bannedOrderMsg)
                    .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(3545);
                            dialog.dismiss();
                            MapsFragment.this.startNotificationActivity();
                            MethodBeat.o(3545);
                        }
                    }).show();
            MethodBeat.o(3706);
            return;
        }

        SharedPreferences preferences = ShopShared.getPreferences(this.homeActivity);
        boolean signRemindSevenDay = preferences.getBoolean("signRemindSevenDay", false);
        int verified = preferences.getInt("verified", 0);

        if (signRemindSevenDay) {
            AccountEngine.showLogoutDialog(this.homeActivity);
            MethodBeat.o(3706);

            return;
        }
        if (verified == 0) {
            AccountEngine.showIdentityVerifyDialog(this.homeActivity);
        } else if (5 == verified) {
            AccountEngine.showMessageDialog(this.homeActivity, getString(R.string.MMC_T100));
        } else if (8 == verified) {
            this.homeActivity.toast(this.homeActivity.getResources().getString(R.string.MMC_T81), 0);
        } else if (9 == verified) {
            this.homeActivity.toast(this.homeActivity.getResources().getString(R.string.MMC_T48), 0);
        } else if (10 == verified || 7 == verified) {
            // Type 2 shops always go to ExpressOrderEnterActivity regardless of one-click mode or
            // pattern; each entry screen is started for result on the host activity with request
            // code 2020.
            if (2 == this.platformType) {
                Intent intent = new Intent(getActivity(), ExpressOrderEnterActivity.class);
                getHomePageActivity().startActivityForResult(intent, 2020);
                MethodBeat.o(3706);

                return;
            } else if (this.oneClickOpen) {
                Log.e("hand_enter", "gotoOrderEnterAct: selectedOrderPattern " + this.selectedOrderPattern);
                // With one-click mode on, pattern 1 takes the manual placement path and every
                // other pattern opens the web fast-order page.
                if (this.selectedOrderPattern != 1) {
                    Log.e("hand_enter", "gotoOrderEnterAct: 一键发单 ");
                    FastOrderWebActivity.setBackMode(2);
                    SpiderLogAgent.reportLogEventWithLog(LogEvent.ONEKEYORDER_CLICKONEKEYORDER, new OneClickOrderLog(LogEvent.ONEKEYORDER_CLICKONEKEYORDER, "eleme"));
                    Intent intent = new Intent(getHomePageActivity(), FastOrderWebActivity.class);
                    intent.putExtra("is_supplement_order", isSupplementOrder);
                    intent.putExtra("riderId", riderId);
                    // The fragment URL has 11 placeholders filled in order from the argument
                    // array, with the shop id appearing twice; latitude and longitude go in as
                    // Integer values, and placeOrderUrl is the base URL with "v43/" appended.
                    intent.putExtra("WEBVIEW_URL", String.format(
                            "#orderList?appType=1&os=1&shopId=%s&isFloatWindowEnable=%s&isNotificationEnable=%s&shopLat=%s&shopLng=%s&shopId=%s&cityId=%s&supplemented=%s&riderId=%s&token=%s&placeOrderUrl=%s",
                            new Object[]{BaseApplication.getInstance().getShopId(),
                                    BaseApplication.getInstance().isPopupWindowEnabled() ? "1" : "0",
                                    BaseApplication.getInstance().isNotificationEnabled() ? "1" : "0",
                                    Integer.valueOf(BaseApplication.getInstance().getShopLat()),
                                    Integer.valueOf(BaseApplication.getInstance().getShopLng()),
                                    BaseApplication.getInstance().getShopId(),
                                    BaseApplication.getInstance().getCityId(),
                                    Integer.valueOf(isSupplementOrder),
                                    Integer.valueOf(riderId),
                                    BaseApplication.getInstance().getToken(),
                                    DwdApplication.getInstance().getUrl().concat("v43/")}));
                    getHomePageActivity().startActivityForResult(intent, 2020);
                } else {
                    Log.e("hand_enter", "gotoOrderEnterAct: 手动发单 ");
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_MANNUAL_ORDER_CLICK);
                    gotoPlaceOrder(isSupplementOrder, riderId);
                }
            } else {
                gotoPlaceOrder(isSupplementOrder, riderId);
            }
        }
        MethodBeat.o(3706);
    }

    public void gotoPlaceOrder(int isSupplementOrder, int riderId) {
        MethodBeat.i(3707);
        // The Weex page URL is built from a map holding placeOrderType 0 and the rider id, and the
        // same rider id plus the supplement marker also travel as Intent extras. A null Intent
        // from SpiderWeexManager opens nothing.
        HashMap<String, Object> flag = new HashMap<>();
        flag.put("placeOrderType", Integer.valueOf(0));
        flag.put("riderId", Integer.valueOf(riderId));
        Intent intent = SpiderWeexManager.getInstance().getIntentByUrl(getHomePageActivity(), WeexNav.buildUrl(flag, "order/shopPlaceOrderView.js"));
        if (intent == null) {
            MethodBeat.o(3707);
            return;
        }
        intent.putExtra("is_supplement_order", isSupplementOrder);
        intent.putExtra("riderId", riderId);
        getHomePageActivity().startActivityForResult(intent, 2020);
        MethodBeat.o(3707);
    }

    @Override
    public Object getEnterTransition() {
        MethodBeat.i(3708);
        Object enterTransition = super.getEnterTransition();
        MethodBeat.o(3708);
        return enterTransition;
    }

    public void refreshCurrentTab() {
        MethodBeat.i(3709);
        // Maps the page index to a query type: 0 to 1, 1 to 2, 2 to 3 and 3 to 6. The query runs
        // without a progress dialog, and that setting stays on the shared executor until another
        // caller changes it.
        if (AccountCookies.isAccountEnabled()) {
            MethodBeat.o(3709);
            return;
        }

        if (this.viewPager != null) {
            this.orderListRpc.setShowProgressDialog(false);
            if (this.viewPager.getCurrentItem() == 0) {
                this.orderListRpc.start(1);
            } else if (this.viewPager.getCurrentItem() == 1) {
                this.orderListRpc.start(2);
            } else if (this.viewPager.getCurrentItem() == 2) {
                this.orderListRpc.start(3);
            } else if (this.viewPager.getCurrentItem() == 3) {
                this.orderListRpc.start(6);
            }
        }
        MethodBeat.o(3709);
    }

    public void selectReleaseTab() {
        MethodBeat.i(3710);
        if (AccountCookies.isAccountEnabled()) {
            MethodBeat.o(3710);
            return;
        }

        if (this.viewPager != null) {
            // Both branches query type 1 without a progress dialog; they differ only in whether
            // the pager is first moved to page 0.
            if (this.viewPager.getCurrentItem() != 0) {
                this.viewPager.setCurrentItem(0);
                this.orderListRpc.setShowProgressDialog(false);
                this.orderListRpc.start(1);
            } else {
                this.orderListRpc.setShowProgressDialog(false);
                this.orderListRpc.start(1);
            }
        }
        MethodBeat.o(3710);
    }

    public void selectWaitTab() {
        MethodBeat.i(3711);
        if (AccountCookies.isAccountEnabled()) {
            MethodBeat.o(3711);
            return;
        }

        if (this.viewPager != null) {
            if (this.viewPager.getCurrentItem() != 1) {
                this.viewPager.setCurrentItem(1);
                this.orderListRpc.setShowProgressDialog(false);
                this.orderListRpc.start(2);
            } else {
                this.orderListRpc.setShowProgressDialog(false);
                this.orderListRpc.start(2);
            }
        }
        MethodBeat.o(3711);
    }

    public void selectLastTab() {
        MethodBeat.i(3712);
        if (AccountCookies.isAccountEnabled()) {
            MethodBeat.o(3712);
            return;
        }

        if (this.viewPager != null) {
            // Four titles mean the exception page exists and can be selected directly; otherwise
            // the current tab is re-queried and pendingTabSwitch lets updateOrderList jump to page
            // 3 if the response brings the exception tab in.
            if (this.tabTitles.size() == 4) {
                this.viewPager.setCurrentItem(3);
            } else {
                this.pendingTabSwitch = true;
                refreshCurrentTab();
            }
        }
        MethodBeat.o(3712);
    }

    private void onTabExposed(int position) {
        MethodBeat.i(3713);
        if (AccountCookies.isAccountEnabled()) {
            MethodBeat.o(3713);
            return;
        }

        // The exposure event is logged on every call, in its express variant for platform type 2,
        // but the list is queried only after 10 000 ms since that tab's last exposure query, and
        // these queries show the progress dialog. Example: returning to tab 1 after 4 s logs again
        // without re-querying.
        if (position == 0) {
            if (this.platformType == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_PUBLISHING_EXPO);
            } else {
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_PUBLISHING_EXPO);
            }
            if (System.currentTimeMillis() - this.lastPublishingExpoTime >= 10000) {
                this.lastPublishingExpoTime = System.currentTimeMillis();
                this.orderListRpc.setShowProgressDialog(true);
                this.orderListRpc.start(1);
            }
        } else if (position == 1) {
            if (this.platformType == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_WAIT_EXPO);
            } else {
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_WAIT_EXPO);
            }
            if (System.currentTimeMillis() - this.lastWaitExpoTime >= 10000) {
                this.lastWaitExpoTime = System.currentTimeMillis();
                this.orderListRpc.setShowProgressDialog(true);
                this.orderListRpc.start(2);
            }
        } else if (position == 2) {
            if (this.platformType == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_DISPATCHING_EXPO);
            } else {
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_EXPO);
            }
            if (System.currentTimeMillis() - this.lastDispatchExpoTime >= 10000) {
                this.lastDispatchExpoTime = System.currentTimeMillis();
                this.orderListRpc.setShowProgressDialog(true);
                this.orderListRpc.start(3);
            }
        } else if (position == 3) {
            if (this.platformType == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_ABNORMAL_EXPO);
            } else {
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_ABNORMAL_EXPO);
            }
            if (System.currentTimeMillis() - this.lastExceptionExpoTime >= 10000) {
                this.lastExceptionExpoTime = System.currentTimeMillis();
                this.orderListRpc.setShowProgressDialog(true);
                this.orderListRpc.start(6);
            }
        }
        MethodBeat.o(3713);
    }

    private void initReleaseTab(View releaseTabView) {
        MethodBeat.i(3714);
        this.releaseListView = releaseTabView.findViewById(R.id.order_release_list);
        this.releaseRefresh = releaseTabView.findViewById(2131297874);
        styleRefreshLayout(this.releaseRefresh);
        this.releaseEmptyView = releaseTabView.findViewById(R.id.layout_message_empty);
        this.releaseEmptyIcon = this.releaseEmptyView.findViewById(R.id.icon_empty);
        // Footer and header views are inflated separately for each tab, because one view can be
        // attached to only one list.
        this.releaseFooterView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_foot, null);
        this.releaseHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_header, null);
        this.releaseWeatherIcon = this.releaseHeaderView.findViewById(R.id.weather_icon);
        this.releaseRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(3857);
                // The swipe spinner stops at once and the type 1 query runs without a progress
                // dialog; updateOrderList stops the same spinner again when the response arrives.
                MapsFragment.this.stopRefreshing(MapsFragment.this.releaseRefresh);
                MapsFragment.this.orderListRpc.setShowProgressDialog(false);
                MapsFragment.this.orderListRpc.start(1);
                MethodBeat.o(3857);
            }
        });
        // On first creation releaseOrders is still null here, so the empty view starts visible.
        updateReleaseEmpty();
        updateVerifyState(this.releaseEmptyView, this.releaseRefresh);
        // initBanner comes last because it inflates its header against releaseListView, assigned
        // at the top of this method.
        initBanner();
        MethodBeat.o(3714);
    }

    private void updateReleaseEmpty() {
        MethodBeat.i(3715);
        if (this.releaseOrders == null || this.releaseOrders.size() == 0) {
            this.releaseEmptyView.setVisibility(View.VISIBLE);
        } else {
            this.releaseEmptyView.setVisibility(View.GONE);
        }
        MethodBeat.o(3715);
    }

    private void initWaitTab(View waitTabView) {
        MethodBeat.i(3716);
        this.waitListView = waitTabView.findViewById(R.id.order_ready_list);
        this.waitRefresh = waitTabView.findViewById(2131297308);
        styleRefreshLayout(this.waitRefresh);
        this.waitEmptyView = waitTabView.findViewById(R.id.layout_message_empty);
        this.waitEmptyIcon = waitTabView.findViewById(R.id.icon_empty);
        this.waitFooterView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_foot, null);
        this.waitHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_header, null);
        this.waitWeatherIcon = this.waitHeaderView.findViewById(R.id.weather_icon);
        updateWaitEmpty();
        updateVerifyState(this.waitEmptyView, this.waitRefresh);
        this.waitRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(3794);
                MapsFragment.this.stopRefreshing(MapsFragment.this.waitRefresh);
                MapsFragment.this.orderListRpc.setShowProgressDialog(false);
                MapsFragment.this.orderListRpc.start(2);
                MethodBeat.o(3794);
            }
        });
        MethodBeat.o(3716);
    }

    private void updateWaitEmpty() {
        MethodBeat.i(3717);
        if (this.waitOrders == null || this.waitOrders.size() == 0) {
            this.waitEmptyView.setVisibility(View.VISIBLE);
        } else {
            this.waitEmptyView.setVisibility(View.GONE);
        }
        MethodBeat.o(3717);
    }

    private void initDispatchTab(View dispatchTabView) {
        MethodBeat.i(3718);
        this.dispatchListView = dispatchTabView.findViewById(R.id.order_ready_list);
        this.dispatchRefresh = dispatchTabView.findViewById(2131297308);
        styleRefreshLayout(this.dispatchRefresh);
        this.dispatchEmptyView = dispatchTabView.findViewById(R.id.layout_message_empty);
        this.dispatchEmptyIcon = dispatchTabView.findViewById(R.id.icon_empty);
        this.dispatchFooterView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_foot, null);
        this.dispatchHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_header, null);
        this.dispatchWeatherIcon = this.dispatchHeaderView.findViewById(R.id.weather_icon);
        updateDispatchEmpty();
        updateVerifyState(this.dispatchEmptyView, this.dispatchRefresh);
        this.dispatchRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(3846);
                MapsFragment.this.stopRefreshing(MapsFragment.this.dispatchRefresh);
                MapsFragment.this.orderListRpc.setShowProgressDialog(false);
                MapsFragment.this.orderListRpc.start(3);
                MethodBeat.o(3846);
            }
        });
        MethodBeat.o(3718);
    }

    private void initExceptionTab(View exceptionTabView) {
        MethodBeat.i(3719);
        this.exceptionListView = exceptionTabView.findViewById(R.id.order_ready_list);
        this.exceptionRefresh = exceptionTabView.findViewById(2131297308);
        styleRefreshLayout(this.exceptionRefresh);
        this.exceptionEmptyView = exceptionTabView.findViewById(R.id.layout_message_empty);
        this.exceptionEmptyIcon = exceptionTabView.findViewById(R.id.icon_empty);
        this.exceptionFooterView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_foot, null);
        this.exceptionHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(R.layout.layout_list_header, null);
        this.exceptionWeatherIcon = this.exceptionHeaderView.findViewById(R.id.weather_icon);
        updateDispatchEmpty();
        updateVerifyState(this.exceptionEmptyView, this.exceptionRefresh);
        this.exceptionRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(3804);
                MapsFragment.this.stopRefreshing(MapsFragment.this.exceptionRefresh);
                MapsFragment.this.orderListRpc.setShowProgressDialog(false);
                MapsFragment.this.orderListRpc.start(6);
                MethodBeat.o(3804);
            }
        });
        MethodBeat.o(3719);
    }

    private void updateDispatchEmpty() {
        MethodBeat.i(3720);
        if (this.dispatchOrders == null || this.dispatchOrders.size() == 0) {
            this.dispatchEmptyView.setVisibility(View.VISIBLE);
        } else {
            this.dispatchEmptyView.setVisibility(View.GONE);
        }
        MethodBeat.o(3720);
    }

    private void styleRefreshLayout(SwipeRefreshLayout refreshLayout) {
        MethodBeat.i(3721);
        // All four scheme entries use the same color, so the spinner does not cycle through
        // colors.
        refreshLayout.setColorSchemeColors(new int[]{getHomePageActivity().getResources().getColor(R.color.color_tiao),
                getHomePageActivity().getResources().getColor(R.color.color_tiao),
                getHomePageActivity().getResources().getColor(R.color.color_tiao),
                getHomePageActivity().getResources().getColor(R.color.color_tiao)});
        refreshLayout.setProgressBackgroundColorSchemeColor(-1);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        MethodBeat.o(3721);
    }

    public void stopRefreshing(SwipeRefreshLayout refreshLayout) {
        MethodBeat.i(3722);
        refreshLayout.setRefreshing(false);
        MethodBeat.o(3722);
    }

    private void updateVerifyState(View parent, SwipeRefreshLayout refreshLayout) {
        // Shop verified 5 hides the list and shows the third tip; 8 hides the list, shows the
        // second tip with the mapped reasons after a fixed label and wires the verify button to
        // onClick; any other value shows the list and the first tip. Without a saved shop nothing
        // changes.
        MethodBeat.i(3723);
        View notVerify = parent.findViewById(R.id.layout_tips_1);
        View verifyFailed = parent.findViewById(R.id.layout_tips_2);
        View verifyExcetion = parent.findViewById(R.id.layout_tips_3);
        TextView verifyButton = parent.findViewById(2131297126);
        TextView verifyFailedText = parent.findViewById(R.id.list_verify_state_4);
        Shop s_shop = AccountEngine.getSavedShop(this.homeActivity);
        if (s_shop != null) {
            int shopVerified = s_shop.getVerified();
            if (shopVerified == 5) {
                refreshLayout.setVisibility(View.GONE);
                notVerify.setVisibility(View.GONE);
                verifyFailed.setVisibility(View.GONE);
                verifyExcetion.setVisibility(View.VISIBLE);
            } else if (shopVerified == 8) {
                refreshLayout.setVisibility(View.GONE);
                notVerify.setVisibility(View.GONE);
                verifyFailed.setVisibility(View.VISIBLE);
                verifyExcetion.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mapFailedReasons(s_shop.failedReason, s_shop.failedReasonCn))) {
                    verifyFailedText.setText("原因:" + mapFailedReasons(s_shop.failedReason, s_shop.failedReasonCn));
                }
                verifyButton.setOnClickListener(this);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                notVerify.setVisibility(View.VISIBLE);
                verifyFailed.setVisibility(View.GONE);
                verifyExcetion.setVisibility(View.GONE);
            }
        }
        MethodBeat.o(3723);
    }

    private String mapFailedReasons(String failedReason, String failedReasonCn) {
        MethodBeat.i(3724);
        // Both strings are split on "|"; the number of pieces in failedReason sets how many
        // entries are joined, but the joined text comes from failedReasonCn at the same index, or
        // empty once it runs out. Example: "a|b|c" with "X|Y" gives "X，Y，", as the empty third
        // piece is last and adds no comma. An empty failedReason yields an empty string.
        StringBuilder resultBuilder = new StringBuilder();
        if (TextUtils.isEmpty(failedReasonCn)) {
            failedReasonCn = "";
        }
        if (!TextUtils.isEmpty(failedReason)) {
            String[] reasonsArray = failedReason.split("\\|");
            String[] cnReasonsArray = failedReasonCn.split("\\|");
            if (reasonsArray != null && reasonsArray.length > 0) {
                int length = reasonsArray.length;
                int arrary_length = cnReasonsArray.length;
                for (int i = 0; i < length; i++) {
                    String reason = reasonsArray[i];
                    String cn_reason = "";
                    if (i < arrary_length) {
                        cn_reason = cnReasonsArray[i];
                    }
                    if (i == length - 1) {
                        resultBuilder.append(cn_reason);
                    } else {
                        resultBuilder.append(cn_reason + "，");
                    }
                }
            }
        }
        String reasons = resultBuilder.toString();
        MethodBeat.o(3724);
        return reasons;
    }

    // Creates the five executors: orderListRpc and routesRpc return retrofit Calls, riderListRpc
    // and sendMessageRpc pass themselves as callbacks, and supplementJudgeRpc is used
    // synchronously.
    private void initRpcs() {
        MethodBeat.i(3725);
        this.orderListRpc = new RpcExcutorV2<OrderListResult>(getHomePageActivity(), 0) {
            @Override
            public Call<OrderListResult> excute(Object... params) {
                MethodBeat.i(3815);
                // params[0] is the list type (1, 2, 3 or 6) and is read back in both callbacks to
                // route the result.
                Call<OrderListResult> queryOrder = this.rpcApiV2.queryOrder(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), ((Integer) params[0]).intValue());
                MethodBeat.o(3815);
                return queryOrder;
            }

            @Override
            public void onRpcFinish(OrderListResult response, Object... params) {
                MethodBeat.i(3816);
                MapsFragment.this.updateOrderList(true, ((Integer) params[0]).intValue(), response);
                MethodBeat.o(3816);
            }

            @Override
            public void onRpcException(int errorCode, String msg, String bizMsg, Object... params) {
                MethodBeat.i(3817);
                MapsFragment.this.getHomePageActivity().toast(msg, 0);
                // A failure toasts the message and still calls updateOrderList with success false,
                // so the matching spinner stops and any pending tab jump is checked.
                MapsFragment.this.updateOrderList(false, ((Integer) params[0]).intValue(), null);
                MethodBeat.o(3817);
            }
        };
        // This executor is shared by every tab, so each caller sets the progress-dialog flag right
        // before start.
        this.orderListRpc.setShowNetworkErrorView(false);
        this.orderListRpc.setShowProgressDialog(true);
        this.supplementJudgeRpc = new RpcExcutor<JudgeSupplementResult>(getHomePageActivity(), 0) {
            // excute is empty, so this executor is only driven through startSync; params are
            // (index, canSendMessage, rider dialog or null).
            @Override
            public void excute(Object... params) {
            }

            @Override
            public JudgeSupplementResult excuteSync(Object... params) {
                MethodBeat.i(3789);
                JudgeSupplementResult data = this.rpcApi.JudgeIsSupplementOpened(BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId(), ((Integer) params[0]).intValue());
                MethodBeat.o(3789);
                return data;
            }

            @Override
            public void onRpcFinish(JudgeSupplementResult response, final Object... params) {
                MethodBeat.i(3790);
                super.onRpcFinish(response, params);
                // The handling is posted to the UI thread because it shows a dialog or starts an
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(3676);
                        boolean canSendMessage = ((Boolean) params[1]).booleanValue();
                        if (MapsFragment.this.oneClickOpen) {
                            SelectPlatformDialog dialog;
                            // The two constructions differ only in the resource id chosen by
                            // canSendMessage; the rider dialog is passed along when present.
                            if (canSendMessage) {
                                dialog = new SelectPlatformDialog(MapsFragment.this.getHomePageActivity(), ((Integer) params[0]).intValue(), 2131755204, canSendMessage, params[2] == null ? null : (SelectRiderDialog) params[2]);
                            } else {
                                dialog = new SelectPlatformDialog(MapsFragment.this.getHomePageActivity(), ((Integer) params[0]).intValue(), 2131755203, canSendMessage, params[2] == null ? null : (SelectRiderDialog) params[2]);
                            }
                            dialog.show();
                        } else {
                            // Without one-click mode the supplement goes straight to
                            // gotoPlaceOrder with the supplement marker 1 and params[0] as the
                            // rider id.
                            MapsFragment.this.gotoPlaceOrder(1, ((Integer) params[0]).intValue());
                        }
                        MethodBeat.o(3676);
                    }
                });
                MethodBeat.o(3790);
            }

            @Override
            public void onRpcException(int exceptionCode, String msg, Object... params) {
                MethodBeat.i(3791);
                super.onRpcException(exceptionCode, msg, params);
                MapsFragment.this.getHomePageActivity().toast(msg, 0);
                MethodBeat.o(3791);
            }
        };
        this.riderListRpc = new RpcExcutor<SupplementedRiderListResult>(getHomePageActivity()) {
            // Kept so the rider-selection listener can pass the open dialog as params[2] to
            // supplementJudgeRpc.
            private SelectRiderDialog riderDialog;

            @Override
            public void excute(Object... params) {
                MethodBeat.i(3833);
                // This executor is passed as the callback, so the result comes back through
                // onRpcFinish or onRpcException below.
                this.rpcApi.getSupplementedRiderList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), this);
                MethodBeat.o(3833);
            }

            @Override
            public void onRpcFinish(SupplementedRiderListResult response, Object... params) {
                MethodBeat.i(3834);
                super.onRpcFinish(response, params);
                MapsFragment.this.riderListLoading = false;
                // A null response or rider list shows no dialog, though riderListLoading is
                // already cleared.
                if (!(response == null || response.riderList == null)) {
                    this.riderDialog = new SelectRiderDialog(MapsFragment.this.getHomePageActivity(), response.riderList, new SelectRiderDialog.OnItemClickListener() {
                        @Override
                        public void onRiderSelected(int position) {
                            MethodBeat.i(3546);

                            if (System.currentTimeMillis() - MapsFragment.this.lastRiderClickTime < 1000) {
                                MapsFragment.this.getHomePageActivity().toast(MapsFragment.this.getString(R.string.operation_too_fast), 0);
                                MethodBeat.o(3546);

                                return;
                            }

                            MapsFragment.this.lastRiderClickTime = System.currentTimeMillis();
                            // canSendMessage is true on this path, which picks the other
                            // SelectPlatformDialog variant in supplementJudgeRpc.
                            MapsFragment.this.supplementJudgeRpc.startSync(Integer.valueOf(position), true, riderDialog);
                            MethodBeat.o(3546);
                        }
                    });
                    this.riderDialog.show();
                }
                MethodBeat.o(3834);
            }

            @Override
            public void onRpcException(int exceptionCode, String msg, Object... params) {
                MethodBeat.i(3835);
                super.onRpcException(exceptionCode, msg, params);
                MapsFragment.this.riderListLoading = false;
                MapsFragment.this.getHomePageActivity().toast(msg, 0);
                MethodBeat.o(3835);
            }
        };
        this.riderListRpc.setShowProgressDialog(true);
        this.riderListRpc.setShowNetworkErrorView(false);
        this.sendMessageRpc = new RpcExcutor<SuccessResult>(getHomePageActivity()) {
            @Override
            public void excute(Object... params) {
                MethodBeat.i(3770);
                this.rpcApi.sendMessageToCustomer(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (String) params[0], this);
                MethodBeat.o(3770);
            }

            @Override
            public void onRpcFinish(SuccessResult response, Object... params) {
                MethodBeat.i(3771);
                super.onRpcFinish(response, params);
                // A sent message refreshes the visible tab without a progress dialog, then toasts
                // response.successText.
                MapsFragment.this.refreshCurrentTab();
                MapsFragment.this.getHomePageActivity().toast(response.successText, 0);
                MethodBeat.o(3771);
            }

            @Override
            public void onRpcException(int exceptionCode, String msg, Object... params) {
                MethodBeat.i(3772);
                super.onRpcException(exceptionCode, msg, params);
                MapsFragment.this.getHomePageActivity().toast(msg, 0);
                MethodBeat.o(3772);
            }
        };
        this.sendMessageRpc.setShowProgressDialog(true);
        this.sendMessageRpc.setShowNetworkErrorView(false);
        this.routesRpc = new RpcExcutorV2<RoutesListResult>(getHomePageActivity(), 0, false) {
            @Override
            public Call<RoutesListResult> excute(Object... params) {
                MethodBeat.i(3604);
                // Fetched through the H5 API client with the city id, a fixed client kind, the app
                // version name and a fixed "15" argument.
                Call<RoutesListResult> routesList = ApiClientV2.createH5Api(RpcApiV2.class).getRoutesList(BaseApplication.getInstance().getCityId(), "shop", PhoneUtils.getAppVersionName(MapsFragment.this.getHomePageActivity()), "15");
                MethodBeat.o(3604);
                return routesList;
            }

            @Override
            public void onRpcFinish(RoutesListResult response, Object... params) {
                MethodBeat.i(3605);
                super.onRpcFinish(response, params);
                // Routes are stored first, then H5UrlManager is asked to request routes.
                UrlConfigManager.saveRouteUrls(response);
                H5UrlManager.newInstance().requestRoutes();
                MethodBeat.o(3605);
            }

            @Override
            public void onRpcException(int exceptionCode, String msg, String bizMsg, Object... params) {
                MethodBeat.i(3606);
                super.onRpcException(exceptionCode, msg, bizMsg, params);
                MethodBeat.o(3606);
            }
        };
        this.routesRpc.setShowProgressDialog(false);
        this.routesRpc.setShowNetworkErrorView(false);
        MethodBeat.o(3725);
    }

    private void updateOrderList(final boolean success, final int type, final OrderListResult result) {
        MethodBeat.i(3726);
        System.out.println("getOrderExcutor.type:" + type);
        // Called from RPC callbacks, so all work is posted to the UI thread. The list update and
        // tab reconciliation happen only on success, while the pending-tab jump and the spinner
        // stop run either way.
        getHomePageActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3757);
                if (success) {
                    // Type codes map to lists as 1 release, 2 wait, 3 dispatch and 6 exception;
                    // any other type updates no list but still refreshes the counts.
                    if (type == 1) {
                        MapsFragment.this.updateReleaseList(result);
                    } else if (type == 2) {
                        MapsFragment.this.updateWaitList(result);
                    } else if (type == 3) {
                        MapsFragment.this.updateDispatchList(result);
                    } else if (type == 6) {
                        MapsFragment.this.updateExceptionList(result);
                    }

                    boolean tabCountChanged = false;
                    // The response's four totals are compared with every badge, whichever list was
                    // queried, and the navigator is rebuilt only when one changed. Example:
                    // publishingNum 3 against a stored 2 updates key 0 and causes one
                    // notifyDataSetChanged.
                    if (MapsFragment.this.tabCounts.get(0).intValue() != result.publishingNum) {
                        MapsFragment.this.tabCounts.put(0, result.publishingNum);
                        tabCountChanged = true;
                    }
                    if (MapsFragment.this.tabCounts.get(1).intValue() != result.waitForSendNum) {
                        MapsFragment.this.tabCounts.put(1, result.waitForSendNum);
                        tabCountChanged = true;
                    }
                    if (MapsFragment.this.tabCounts.get(2).intValue() != result.sendingNum) {
                        MapsFragment.this.tabCounts.put(2, result.sendingNum);
                        tabCountChanged = true;
                    }
                    if (MapsFragment.this.tabCounts.get(3).intValue() != result.exceptionNum) {
                        MapsFragment.this.tabCounts.put(3, result.exceptionNum);
                        tabCountChanged = true;
                    }

                    if (tabCountChanged) {
                        MapsFragment.this.navigator.notifyDataSetChanged();
                    }

                    // The exception tab exists only while exceptionNum is positive; the title list
                    // and page list are checked separately so both end up in step. Example:
                    // exceptionNum falling from 2 to 0 removes the fourth title and
                    // exceptionTabView and notifies both adapters.
                    if (result.exceptionNum > 0) {
                        if (!MapsFragment.this.tabTitles.contains(MapsFragment.this.getHomePageActivity().getString(R.string.tab_exception_order))) {
                            MapsFragment.this.tabTitles.add(MapsFragment.this.getHomePageActivity().getString(R.string.tab_exception_order));
                            MapsFragment.this.navigator.notifyDataSetChanged();
                        }
                        if (!MapsFragment.this.pageViews.contains(MapsFragment.this.exceptionTabView)) {
                            MapsFragment.this.pageViews.add(MapsFragment.this.exceptionTabView);
                            MapsFragment.this.viewPager.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        if (MapsFragment.this.tabTitles.contains(MapsFragment.this.getHomePageActivity().getString(R.string.tab_exception_order))) {
                            MapsFragment.this.tabTitles.remove(MapsFragment.this.getHomePageActivity().getString(R.string.tab_exception_order));
                            MapsFragment.this.navigator.notifyDataSetChanged();
                        }
                        if (MapsFragment.this.pageViews.contains(MapsFragment.this.exceptionTabView)) {
                            MapsFragment.this.pageViews.remove(MapsFragment.this.exceptionTabView);
                            MapsFragment.this.viewPager.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                // Runs after failures too, so a pending jump completes as soon as four titles
                // exist.
                if (MapsFragment.this.tabTitles.size() == 4 && MapsFragment.this.pendingTabSwitch) {
                    MapsFragment.this.pendingTabSwitch = false;
                    MapsFragment.this.viewPager.setCurrentItem(3);
                }

                // Stops only the spinner of the tab whose type was queried.
                if (type == 1) {
                    MapsFragment.this.stopRefreshing(MapsFragment.this.releaseRefresh);
                } else if (type == 2) {
                    MapsFragment.this.stopRefreshing(MapsFragment.this.waitRefresh);
                } else if (type == 3) {
                    MapsFragment.this.stopRefreshing(MapsFragment.this.dispatchRefresh);
                } else if (type == 6) {
                    MapsFragment.this.stopRefreshing(MapsFragment.this.exceptionRefresh);
                }
                MethodBeat.o(3757);
            }
        });
        MethodBeat.o(3726);
    }

    public void refreshAccountState() {
        MethodBeat.i(3727);
        // When isAccountEnabled() returns true the pager, express button and order menu are
        // hidden; otherwise the pager returns and updateOrderMenuVisibility chooses between menu
        // and button by platform type.
        accountDisableView.setAccountDisable(AccountCookies.isAccountEnabled(), AccountCookies.getAccountStatusReason());
        if (AccountCookies.isAccountEnabled()) {
            viewPager.setVisibility(View.GONE);
            expressOrderButton.setVisibility(View.GONE);
            orderMenuView.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            updateOrderMenuVisibility();
        }
        MethodBeat.o(3727);
    }

    private void setBannedOrder(boolean banned, String bannedOrderMsg) {
        MethodBeat.i(3728);
        // The flag and message are kept in fields read by gotoOrderEnter, the menu action and the
        // supplement listener, and persisted below so initViews restores them on the next view.
        this.bannedOrder = banned;
        this.bannedOrderMsg = bannedOrderMsg;
        if (banned) {
            this.bannedBar.setVisibility(View.VISIBLE);
            this.bannedBar.setWarningMsg(bannedOrderMsg, true);
            this.bannedBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(3756);
                    MapsFragment.this.startNotificationActivity();
                    MethodBeat.o(3756);
                }
            });
        } else {
            this.bannedBar.setVisibility(View.GONE);
        }
        ShareStoreHelper.putBoolean(getContext(), "key_is_banned_order", banned);
        ShareStoreHelper.putString(getContext(), "key_banned_order_msg", bannedOrderMsg);
        MethodBeat.o(3728);
    }

    private void startNotificationActivity() {
        MethodBeat.i(3729);
        startActivity(new Intent(getContext(), NotificationActivity.class));
        MethodBeat.o(3729);
    }

    public void handleMonitorResult(MonitorResult monitorResult) {
        MethodBeat.i(3730);
        // A null result changes nothing. Otherwise account state is refreshed first, and if
        // isAccountEnabled() returns true nothing else happens; then come ban state, a tab refresh
        // when orderNotify is 1, notification 4 for a timeout cancel and the resident flag.
        if (monitorResult == null) {
            MethodBeat.o(3730);
            return;
        }

        refreshAccountState();
        if (AccountCookies.isAccountEnabled()) {
            MethodBeat.o(3730);
            return;
        }

        setBannedOrder(monitorResult.isBannedOrder(), monitorResult.bannedOrderMsg);
        if (monitorResult.orderNotify == 1) {
            refreshCurrentTab();
        }
        if (monitorResult.orderTimeOutCancel) {
            NotifyManager.getInstance().playNotify(getHomePageActivity(), 4);
        }
        setResidentFlag(monitorResult.hasResident);
        // Level and coupon handling is skipped entirely while AdImageActivity is open.
        if (!BaseApplication.getInstance().isActivityOpen(AdImageActivity.class.getName())) {
            // When the host is resumed the level and coupon data are saved and the dialog activity
            // opened; otherwise only the data is saved. With both flags set, couponOrLevel ends as
            // COUPON because the coupon write commits last.
            if (getHomePageActivity().resumed) {
                if (monitorResult.levelUpgrade) {
                    SharedPreferences.Editor editor = ShopShared.getEditor(getHomePageActivity());
                    editor.putInt("shopLevel", monitorResult.shopLevel);
                    editor.putString("shopLevelName", monitorResult.shopLevelName);
                    editor.putString("couponOrLevel", "LEVEL");
                    editor.commit();
                    Intent intent = new Intent(getHomePageActivity(), CouponAndLevelDialog.class);
                    intent.putExtra("dialog_type", "LEVEL");
                    intent.putExtra("SHOP_LEVEL_NAME", monitorResult.shopLevelName);
                    intent.putExtra("SHOP_LEVEL", monitorResult.shopLevel);
                    getHomePageActivity().startActivity(intent);
                }
                if (monitorResult.couponBag) {
                    SharedPreferences.Editor editor = ShopShared.getEditor(getHomePageActivity());
                    editor.putInt("shopLevel", monitorResult.shopLevel);
                    editor.putString("shopLevelName", monitorResult.shopLevelName);
                    editor.putString("couponOrLevel", "COUPON");
                    editor.commit();
                    Intent intent = new Intent(getHomePageActivity(), CouponAndLevelDialog.class);
                    intent.putExtra("dialog_type", "COUPON");
                    intent.putExtra("SHOP_LEVEL_NAME", monitorResult.shopLevelName);
                    intent.putExtra("SHOP_LEVEL", monitorResult.shopLevel);
                    getHomePageActivity().startActivity(intent);
                }
            } else {
                if (monitorResult.levelUpgrade) {
                    SharedPreferences.Editor editor = ShopShared.getEditor(getHomePageActivity());
                    editor.putInt("shopLevel", monitorResult.shopLevel);
                    editor.putString("shopLevelName", monitorResult.shopLevelName);
                    editor.putString("couponOrLevel", "LEVEL");
                    editor.commit();
                }
                if (monitorResult.couponBag) {
                    SharedPreferences.Editor editor = ShopShared.getEditor(getHomePageActivity());
                    editor.putInt("shopLevel", monitorResult.shopLevel);
                    editor.putString("shopLevelName", monitorResult.shopLevelName);
                    editor.putString("couponOrLevel", "COUPON");
                    editor.commit();
                }
            }
        }
        // Independent of the AdImageActivity check: the new-shop bag opens only when the host is
        // resumed, the result asks for it and is_get_new_bag is false or absent.
        if (getHomePageActivity().resumed && monitorResult.reviewPassCouponBag && !ShareStoreHelper.getBooleanOrDefault(this.homeActivity, "is_get_new_bag", false)) {
            Intent intent = new Intent(getHomePageActivity(), NewPassShopBag.class);
            getHomePageActivity().startActivity(intent);
        }
        MethodBeat.o(3730);
    }

    private void updateReleaseList(OrderListResult result) {
        MethodBeat.i(3731);
        this.releaseOrders = new ArrayList<>();
        int since = ShareStoreHelper.getInt(getHomePageActivity(), "EXTRA_FEE_TIP_TIME");
        // Orders at or past the tip threshold come first and the rest after, each group keeping
        // server order. Example with threshold 600: [A 300, B 700, C 650] becomes [B, C, A].
        // closeShow is set on every item from AccountEngine.hasReleaseOrder.
        if (result == null || result.orderList == null) {
            this.releaseOrders = new ArrayList<>();
        } else {
            ArrayList<OrderItem> tempOrders = new ArrayList<>();
            for (int i = 0; i < result.orderList.size(); i++) {
                boolean closeShow = AccountEngine.hasReleaseOrder(getHomePageActivity(), result.orderList.get(i).orderId);
                result.orderList.get(i).closeShow = closeShow;
                if (result.orderList.get(i).sinceOrdered >= since) {
                    this.releaseOrders.add(result.orderList.get(i));
                } else {
                    tempOrders.add(result.orderList.get(i));
                }
            }
            for (int i = 0; i < tempOrders.size(); i++) {
                this.releaseOrders.add(tempOrders.get(i));
            }
        }
        // The adapter is rebuilt around the new list with the freshly read threshold instead of
        // notifying the old one.
        this.releaseAdapter = new ReleaseOrderAdapter(getHomePageActivity(), this.releaseOrders, since);

        updateReleaseEmpty();

        refreshWeatherHeaders();
        this.releaseListView.setAdapter(this.releaseAdapter);
        // The aging timer is restarted so its first 60-second tick comes one full minute after
        // this data arrived.
        if (this.handler != null && this.refreshRunnable != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
        }
        this.handler.postDelayed(this.refreshRunnable, 60000);
        MethodBeat.o(3731);
    }

    private void updateWaitList(OrderListResult result) {
        MethodBeat.i(3732);
        this.waitOrders = new ArrayList<>();
        // A null result or order list empties the wait tab; otherwise the response's list itself
        // becomes waitOrders.
        if (result == null || result.orderList == null) {
            this.waitOrders = new ArrayList<>();
        } else {
            this.waitOrders = result.orderList;
        }
        this.waitAdapter = new HaveInHandOrderAdapter(getHomePageActivity(), this.waitOrders);
        this.waitAdapter.setSupplementListener(this.supplementListener);

        updateWaitEmpty();

        refreshWeatherHeaders();
        this.waitListView.setAdapter(this.waitAdapter);
        MethodBeat.o(3732);
    }

    private void updateDispatchList(OrderListResult result) {
        MethodBeat.i(3733);
        // Unlike updateWaitList, a null result keeps the previous dispatch orders instead of
        // clearing them.
        if (this.dispatchOrders == null) {
            this.dispatchOrders = new ArrayList<>();
        }
        if (result != null && result.orderList != null) {
            this.dispatchOrders = result.orderList;
        }
        this.dispatchAdapter = new HaveInHandOrderAdapter(getHomePageActivity(), this.dispatchOrders);
        this.dispatchAdapter.setSupplementListener(this.supplementListener);
        this.dispatchListView.setAdapter(this.dispatchAdapter);

        updateDispatchEmpty();

        refreshWeatherHeaders();
        MethodBeat.o(3733);
    }

    private void updateExceptionList(OrderListResult result) {
        MethodBeat.i(3734);
        if (this.exceptionOrders == null) {
            this.exceptionOrders = new ArrayList<>();
        }
        if (result != null && result.orderList != null) {
            this.exceptionOrders = result.orderList;
        }
        this.exceptionAdapter = new ExceptionOrderAdapter(getHomePageActivity(), this.exceptionOrders);
        this.exceptionListView.setAdapter(this.exceptionAdapter);

        // The exception empty view is toggled inline from the new list's size.
        if (this.exceptionOrders.size() <= 0) {
            this.exceptionEmptyView.setVisibility(View.VISIBLE);
        } else {
            this.exceptionEmptyView.setVisibility(View.GONE);
        }

        refreshWeatherHeaders();
        MethodBeat.o(3734);
    }

    // EventBus delivers on the main thread here, so view work needs no posting.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MapsEvent event) {
        MethodBeat.i(3735);
        switch (event.type) {
            case ADD_TIPS_FOR_ORDER_MULTI_TRANSFER:
                // A String message is taken as an order id whose status key is set to 1 before the
                // release tab is refreshed; other message types are ignored and any exception is
                // swallowed.
                if (event.message != null && (event.message instanceof String)) {
                    try {
                        String orderId = (String) event.message;
                        ShareStoreHelper.putInt(getHomePageActivity(), orderId + "_status", 1);
                        selectReleaseTab();
                    } catch (Exception e) {
                    }
                }
                break;
            case SUPPLEMENT_ORDER_PATTERN:
                if (event.message != null) {
                    // The event's platform id becomes the selected pattern and is pushed to the
                    // menu before gotoOrderEnter runs as a supplement order for the event's rider.
                    SupplementedOrderInfo info = (SupplementedOrderInfo) event.message;
                    this.selectedOrderPattern = info.platformId;
                    this.orderMenuView.setOrderPattern(this.selectedOrderPattern);
                    gotoOrderEnter(1, info.riderId);
                }
                break;
            case REFRESH_ORDER_LIST:
                selectReleaseTab();
                break;
            case REFRESH_CURRENT_TAB:
                refreshCurrentTab();
                break;
            case GO_TO_HOME_SEND_ORDER:
                selectReleaseTab();
                // Only pattern 0 re-shows the order menu, 500 ms later on handler.
                if (this.selectedOrderPattern == 0) {
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(3539);
                            MapsFragment.this.orderMenuView.setVisibility(View.VISIBLE);
                            MapsFragment.this.handler.removeCallbacks(this);
                            MethodBeat.o(3539);
                        }
                    }, 500);
                }
                break;
            case REFRESH_MONITOR:
                // The message must be a MonitorResult; its activityMsg restyles the order menu.
                if (event.type == EventEnum.REFRESH_MONITOR && (event.message instanceof MonitorResult)) {
                    this.orderMenuView.setUITheme(((MonitorResult) event.message).activityMsg);
                }
                break;
            default:
                break;
        }
        MethodBeat.o(3735);
    }

    public void updateEmptyStates() {
        MethodBeat.i(3736);
        // Re-applies the saved shop's verification state to all four tab pages.
        updateVerifyState(this.releaseEmptyView, this.releaseRefresh);
        updateVerifyState(this.waitEmptyView, this.waitRefresh);
        updateVerifyState(this.dispatchEmptyView, this.dispatchRefresh);
        updateVerifyState(this.exceptionEmptyView, this.exceptionRefresh);
        MethodBeat.o(3736);
    }

    public void setOneClickOpen(boolean isOneClickOpen) {
        MethodBeat.i(3737);
        this.oneClickOpen = isOneClickOpen;
        // Stored under is_one_click_open as well as kept in the field.
        ShareStoreHelper.putBoolean(getHomePageActivity(), "is_one_click_open", isOneClickOpen);
        MethodBeat.o(3737);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
