/*
 * Runs the merchant home screen: a pager with a call-people page first for platform-type-2 shops
 * plus a maps page, a side drawer with shop status, balance, coupons and menu entries, and lock or
 * no-service views chosen from the shop's verified code. onCreate binds views, injects the routed
 * tab index, builds RPC executors and fragments, then selects the tab. Each resume fetches the
 * shop again, and onShopLoaded applies the platform layout, lock state and drawer text. EventBus
 * events, activity results and a notification-click broadcast switch tabs, close the drawer and
 * show or retire the stale-coupon tip, with flags kept in ShareStoreHelper and ShopShared
 * preferences.
 */
package com.selraro.merchant.activity.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.AccountInfoActivity;
import com.selraro.merchant.activity.account.AuthCompleteActivity;
import com.selraro.merchant.activity.account.AuthFirstActivity;
import com.selraro.merchant.activity.account.PrivilegeActivity;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.app.NotificationActivity;
import com.selraro.merchant.activity.app.SetActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.FragmentActivityDwd;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.activity.financial.FinancialActivity;
import com.selraro.merchant.activity.financial.IntegralActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.SearchExpressOrderActivity;
import com.selraro.merchant.activity.order.SearchOrderActivity;
import com.selraro.merchant.activity.order.wrapOrder.OrderWrapActivity;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.activity.setting.ServiceCenterActivity;
import com.selraro.merchant.adapter.MainViewPagerAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.BillPayDialog;
import com.selraro.merchant.dialog.CouponAndLevelDialog;
import com.selraro.merchant.dialog.ErrandCouponDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.FastOrderEvent;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.PushEvent;
import com.selraro.merchant.manager.AccountSyncManager;
import com.selraro.merchant.manager.OnlineServiceManager;
import com.selraro.merchant.manager.PermissionManager;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.JsonUtils;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.BannerItem;
import com.selraro.merchant.model.base.spec.beans.PushInfo;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.WeatherInfo;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.notify.NotifyEngine;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.BillPayGuideInfo;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.model.result.PushCouponWrapper;
import com.selraro.merchant.model.result.ReachToolResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.service.FastOrderService;
import com.selraro.merchant.view.ScrollCutViewPager;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.selraro.merchant.widget.PlatformUnbindUtils;
import com.selraro.merchant.widget.SelectPlatformUtils;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.LinkTextView;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@DRoute(path = "main/shopMainView")
public class HomePageActivity extends FragmentActivityDwd implements android.view.View.OnClickListener {

    /**
     * Static, so once one device serial upload succeeds, later instances in the same process skip
     * it; it is set only in deviceSerialRpc's onRpcFinish.
     */
    private static boolean deviceSerialUploaded = false;
    private TextView balanceText;
    private TextView couponCountText, billsText;
    private TextView scoreText;
    private ImageView menuButton, mapsTabIcon, bannerImage;
    private ImageView notifyDot;
    private DrawerLayout drawerLayout;
    private RelativeLayout drawerMenu,  couponLayout, scoreLayout ,callPeopleLayout;
    private ScrollCutViewPager viewPager;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private BannerItem banner;
    private Handler handler;
    private MainViewPagerAdapter pagerAdapter;
    public BaseApplication app2 = null;
    /**
     * Page order decides pager indexes: with a call-people page it sits at index 0 and maps at
     * index 1; without it the maps page is alone at index 0. selectTab, setPagerItem and
     * SWITCH_TAB all rely on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private CallPeopleFragment callPeopleFragment;
    /**
     * Request code handed to PermissionManager.checkOverlayPermission in showStartupPrompts.
     */
    private int permissionRequestCode = 24;
    private RpcExcutor<BalanceResult> balanceRpc;
    private RpcExcutor<String> deviceSerialRpc;
    private RpcExcutorV2<Shop> shopRpc;
    private RpcExcutor<WeatherInfo> weatherRpc;
    /**
     * Wall-clock time of the previous back press, used by onBackAction to time the double-press
     * exit.
     */
    private long lastBackPressTime;
    private FragmentManager fragmentManager;
    private ImageView levelBadge;
    private RelativeLayout shopCenterLayout;
    private TextView  shopNameText,gradeText, helpText;
    private TextView verifyStatusText, myWalletText, myOrderText,couponBubbleText;
    private TextView serviceCenterText, logoutText, identityVerifyText;
    private TextView onlineServiceText,couponStaleTipText;
    private RelativeLayout secondTabLayout, firstTabLayout, lockedBannerLayout;
    RelativeLayout noServiceLayout;
    private View lockedView, searchView, lockedOverlayView;
    private View  notificationView, couponStaleTipHolder;
    private TextView logoutButton;
    private View passwordTipView;
    private View moreView;
    //底部tab
    private TextView firstTabText, secondTabText;
    private RelativeLayout balanceLayout;
    private MapsFragment mapsFragment;
    private final Context context = this;
    @BindView
    View pointActCenter;
    @BindView
    View rlShopActCenter;

    /**
     * Compared with PermissionManager.getType(): the overlay-permission prompt runs only when the
     * type equals permissionStatusOk, and the type is reset to permissionStatusNone afterwards.
     */
    private int permissionStatusNone = 0;
    private int permissionStatusOk = 1;
    /**
     * Counts back presses toward the exit pair and is reset to 0 whenever it reaches 2.
     */
    private int backPressCount = 0;
    /**
     * Number of automatic shopRpc retries after a failure; it is capped at 3 and reset on success
     * in onShopLoaded or after the cap is reached.
     */
    private int retryCount = 0;
    /**
     * Copied from the loaded shop in onShopLoaded. Until the first shop load it is 0, so click
     * logging uses the shop events rather than the express ones.
     */
    private int platformType;
    // 路由传入的首页标签类型
    @Param(key = "type")
    int viewPageIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which resolves pointActCenter and
        // rlShopActCenter, used later by refreshActivityEntrance.
        setContentView(R.layout.activity_main_ke);
        ButterKnife.bind(this);
        // Injects viewPageIndex so that selectTab at the end of onCreate sees the routed value.
        DRouter.injectParams(this);

        CrashReport.setUserId(this, BaseApplication.getInstance().getShopId());
        app2 = BaseApplication.getInstance();
        // Registers for HomeEvent and PushEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initViews must run before initData, which fills the pager looked up here and toggles
        // views found here.
        initViews();
        initData();
        // Needs deviceSerialRpc, which is created inside initData; called any earlier, the null
        // check would skip the upload.
        uploadDeviceSerialIfNeeded();
        registerClickReceiver();
        refreshFloatView();
        // A failure to start FastOrderService is only logged, so the home screen still opens.
        try {
            startService(new Intent(context, FastOrderService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showStartupDialogs();
        // Runs last because it needs the pager adapter and the fragments that initData creates.
        selectTab(viewPageIndex);
    }

    // 0-4 对应地图页标签，5-7 对应叫人页标签
    private void selectTab(int index) {
        // First moves the pager to the page that owns the index, then forwards a sub-tab. Indexes
        // 0 and 1 both go to maps sub-tab 0, 2 to 1, 3 to 2 and 4 to 3, while 5 to 7 go to
        // call-people sub-tabs 0 to 2. For example, index 6 selects page 0 and call-people sub-tab
        // 1. Other values, such as the default -1, change nothing.
        setPagerItem(index);
        switch (index) {
            case 0:
            case 1:
                dispatchToMaps(0);
                break;
            case 2:
                dispatchToMaps(1);
                break;
            case 3:
                dispatchToMaps(2);
                break;
            case 4:
                dispatchToMaps(3);
                break;
            case 5:
                dispatchToCallPeople(0);
                break;
            case 6:
                dispatchToCallPeople(1);
                break;
            case 7:
                dispatchToCallPeople(2);
            default:
                break;
        }
    }

    private void dispatchToMaps(int getType) {
        if (mapsFragment != null) {
            mapsFragment.selectTab(getType);
        }
    }

    /**
     * callPeopleFragment exists only for platform-type-2 shops, so for other shops the call-people
     * indexes are dropped here.
     */
    private void dispatchToCallPeople(int getType) {
        if (callPeopleFragment != null) {
            callPeopleFragment.selectTab(getType);
        }
    }

    private void setPagerItem(int pageType) {
        // Returns silently when called before initViews or initData have set the pager and the
        // adapter.
        if(viewPager == null || pagerAdapter == null){
            return;
        }
        switch (pageType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Maps indexes land on page 1 when the call-people page occupies page 0, and
                // otherwise on the single page 0. For example, a two-page platform-2 shop given
                // index 3 shows page 1.
                if (pagerAdapter.getCount() >= 2) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;
            case 5:
            case 6:
            case 7:
                // Page 0 is the call-people page when it exists; with only the maps page, these
                // indexes also land on maps.
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Shows the stored bill-pay guide dialog if its JSON parses, then asks ReachToolManager to
     * load reach tool 2. The remaining startup prompts are shown only from that load's callback,
     * whether it returns a result or is empty, so they always appear after the load completes.
     */
    private void showStartupDialogs() {
        String billPayGuideInfoJson = ShareStoreHelper.getString(this,
                "key_bill_pay_guide_info");
        // No stored JSON means no guide dialog, and JSON that yields no object is skipped as well.
        if (!StringUtil.isEmpty(billPayGuideInfoJson)) {
            BillPayGuideInfo info = JsonUtils.fromJson(billPayGuideInfoJson,
                    BillPayGuideInfo.class);
            if (info != null) {
                BillPayDialog dialog = new BillPayDialog(this, info);
                dialog.show();
            }
        }

        ReachToolManager toolManager = new ReachToolManager(this);
        toolManager.loadReachToolWithListener(2, new ReachToolManager.OnReachToolListener() {
            @Override
            public void onResult(ReachToolResult result) {
                showStartupPrompts();
            }

            @Override
            public void onEmpty() {
                showStartupPrompts();
            }
        });

    }

    private void showStartupPrompts() {
        SharedPreferences preferences = ShopShared.getPreferences(this);
        int verified = preferences.getInt("verified", 0);
        boolean signRemindSevenDay = preferences.getBoolean("signRemindSevenDay", false);

        // The overlay-permission prompt needs all four conditions: no seven-day sign reminder, a
        // verified code of 10 or 7, popups enabled in BaseApplication, and a permission type equal
        // to permissionStatusOk.
        if (!signRemindSevenDay && (10 == verified || 7 == verified)
                && BaseApplication.getInstance().isPopupWindowEnabled()
                && PermissionManager.getType() == permissionStatusOk) {
            try {
                if (!PermissionManager.checkOverlayPermission(this, permissionRequestCode)) {
                    PermissionManager.openPermissionDialog(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The reset sits in finally, so even a thrown exception leaves the type at
                // permissionStatusNone, and the condition above fails until the type is ok again.
                PermissionManager.setType(permissionStatusNone);
            }
        }

        NotifyEngine.getInstance().showForceReadNotify(this);

        // A stored push coupon list is shown as an ErrandCouponDialog only when it parses and its
        // list is non-empty; empty or missing JSON shows nothing.
        String pushCouponJson = ShareStoreHelper.getString(this, "key_push_coupon");
        if (!StringUtil.isEmpty(pushCouponJson)) {
            PushCouponWrapper wrapper = new Gson().fromJson(pushCouponJson, PushCouponWrapper.class);
            if (wrapper != null && CollectionUtil.isNotEmpty(wrapper.list)) {
                new ErrandCouponDialog(this, 1, wrapper.title, wrapper.list)
                        .show();
            }
        }
        NotifyEngine.showProtocolDialog(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before injectParams, because the injector reads
        // getIntent().getExtras(). If the new intent has no "type" extra, viewPageIndex keeps its
        // previous value and the selectTab call below re-applies the old tab.
        setIntent(intent);
        DRouter.injectParams(this);
        drawerLayout.closeDrawers();
        // A "refresh" extra acts only when the maps fragment is attached: an isSupplementedOrder
        // of 1 picks the wait tab, and anything else picks the release tab.
        if (intent != null && intent.hasExtra("refresh")
                && mapsFragment != null
                && mapsFragment instanceof MapsFragment && mapsFragment.isAdded()) {
            if (intent != null && intent.getIntExtra("isSupplementedOrder", 0) == 1) {
                mapsFragment.selectWaitTab();
            } else {
                mapsFragment.selectReleaseTab();
            }
        }
        selectTab(viewPageIndex);

        AccountSyncManager accountSyncManager = AccountSyncManager.getInstance(getApplicationContext());
        accountSyncManager.enableSync();
    }

    /**
     * Tracks the foreground state: set to true in onResume and to false in onPause.
     */
    public boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);

        // While AccountCookies.isAccountEnabled() is true, none of the refreshes below run;
        // initData and REFRESH_MONITOR keep the drawer locked closed in that state.
        if (AccountCookies.isAccountEnabled()) {
            return;
        }
        boolean hasClickSetPassword = ShareStoreHelper.getBooleanOrDefault(this,
                "has_click_set_password", false);
        // The password tip stays visible until the stored has_click_set_password flag is true.
        passwordTipView.setVisibility(hasClickSetPassword ? View.GONE : View.VISIBLE);

        SharedPreferences preferences = ShopShared.getPreferences(this);
        String couponOrLevel = preferences.getString("couponOrLevel", "");
        String shopLevelName = preferences.getString("shopLevelName", "");
        int shopLevel = preferences.getInt("shopLevel", 0);
        // A non-empty couponOrLevel preference opens CouponAndLevelDialog on every resume while it
        // stays set; nothing in this class clears it.
        if (!TextUtils.isEmpty(couponOrLevel)) {
            Intent intent = new Intent(this, CouponAndLevelDialog.class);
            intent.putExtra("dialog_type", couponOrLevel);
            intent.putExtra("SHOP_LEVEL_NAME", shopLevelName);
            intent.putExtra("SHOP_LEVEL", shopLevel);
            startActivity(intent);
        }

        // Balance is refreshed here only when the drawer is already open; otherwise, opening the
        // drawer triggers the fetch in onDrawerOpened.
        if (drawerLayout.isDrawerOpen(drawerMenu)) {
            balanceRpc.start();
        }

        // Applies the lock state from the cached shop at once, before shopRpc returns fresh data.
        Shop shop = AccountEngine.getSavedShop(this);
        if (shop != null) {
            applyVerifiedState(shop.getVerified());
        }

        // The shop detail is fetched again on every resume, and its result drives onShopLoaded.
        shopRpc.startSync();
        weatherRpc.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the floating view and posts a FastOrderEvent with a null payload before
        // unregistering, so this instance receives no events after destruction.
        FastOrderService.hideFloatView();
        EventBus.getDefault().post(new FastOrderEvent(null, EventEnum.NOTIFICATION_FAST_ORDER));
        EventBus.getDefault().unregister(this);
        unregisterClickReceiver();
        // Removing callbacks drops a pending GO_TO_HOME_SEND_ORDER runnable, which would otherwise
        // touch the drawer after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * super is not called, so the framework saves no fragment or view state into the bundle, and
     * onCreate builds fresh fragments every time.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // 不调用 super，不保存状态
    }

    @Override
    protected void initViews() {
        // The handler is created on the main thread, so runnables posted for GO_TO_HOME_SEND_ORDER
        // run on the UI thread.
        handler = new Handler();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerMenu = (RelativeLayout) findViewById(R.id.drawer);

        shopCenterLayout = (RelativeLayout) findViewById(R.id.shop_center_layout);
        verifyStatusText = (TextView) findViewById(R.id.verify_status_Text);
        myWalletText = (TextView) findViewById(R.id.my_wallet_text);
        shopNameText = (TextView) findViewById(R.id.shop_name_text);
        couponStaleTipText = (TextView) findViewById(R.id.coupon_stale_tip_text);
        balanceText = (TextView) findViewById(R.id.balance_text);
        gradeText = (TextView) findViewById(R.id.grade_text);
        helpText = (TextView) findViewById(R.id.help_textview);
        moreView = findViewById(R.id.more_layout);
        bannerImage = (ImageView) findViewById(R.id.banner_image);
        myOrderText = (TextView) findViewById(R.id.my_order_text);
        onlineServiceText = (TextView) findViewById(R.id.online_service_text);
        serviceCenterText = (TextView) findViewById(R.id.service_center_text);
        passwordTipView = findViewById(R.id.set_password_flag_view);
        couponCountText = (TextView) findViewById(R.id.coupon_count_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        balanceLayout = (RelativeLayout) findViewById(R.id.balance_layout);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        scoreLayout = (RelativeLayout) findViewById(R.id.score_layout);
        levelBadge = (ImageView) findViewById(R.id.level_badge);
        couponStaleTipHolder = findViewById(R.id.coupon_stale_tip_holder);
        billsText=(TextView)findViewById(R.id.express_bills_text);
        menuButton = (ImageView) findViewById(R.id.menu_button);
        notificationView = findViewById(R.id.notify_layout);
        searchView = findViewById(R.id.search_layout);
        notifyDot = (ImageView) findViewById(R.id.notify_dot);
        couponBubbleText = (TextView) findViewById(R.id.coupon_bubble_text);
        mapsTabIcon = (ImageView) findViewById(R.id.tab_map);

        callPeopleLayout = (RelativeLayout)findViewById(R.id.call_people_view);
        firstTabLayout = (RelativeLayout) findViewById(R.id.first_tab_layout);
        secondTabLayout = (RelativeLayout) findViewById(R.id.call_people_layout);
        firstTabText = (TextView) findViewById(R.id.first_tab_text);
        secondTabText = (TextView) findViewById(R.id.taking_orders_tab_text);
        viewPager = (ScrollCutViewPager) findViewById(R.id.view_pager);
        // The pager is set with setScanScroll(false). Page changes in this class go through
        // setCurrentItem from the tab clicks, selectTab and SWITCH_TAB.
        viewPager.setScanScroll(false);

        lockedBannerLayout = (RelativeLayout) findViewById(R.id.locked_banner_layout);
        identityVerifyText = (TextView) findViewById(R.id.identity_verify_text);
        logoutText = (TextView) findViewById(R.id.logout_text);
        lockedView = findViewById(R.id.locked_view);
        lockedOverlayView = findViewById(R.id.locked_overlay_view);

        noServiceLayout = (RelativeLayout) findViewById(R.id.no_service_layout);
        logoutButton = (TextView) findViewById(R.id.logout_btn);

        LinkTextView linkText = (LinkTextView)findViewById(R.id.no_service_text_view);
        // The text holds an HTML link. Clicks on the view reach onClick, which opens the same
        // sign-up form through openHelpLink.
        linkText.setText("当前城市暂未开通相关业务，" +
                "<a href='https://forms.example/f/signup'>请点此留下您的信息</a>，我们会尽快联系您。" +
                "  如有其他疑问，请致电客服0000-00000000");

        // Every clickable view is routed to the single onClick switch, which dispatches on the
        // view id.
        linkText.setOnClickListener(this);
        billsText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        identityVerifyText.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        notificationView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
        firstTabLayout.setOnClickListener(this);
        myWalletText.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        moreView.setOnClickListener(this);
        shopCenterLayout.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        drawerMenu.setOnClickListener(this);
        myOrderText.setOnClickListener(this);
        onlineServiceText.setOnClickListener(this);
        serviceCenterText.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            public void onDrawerStateChanged(int newState) {
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            public void onDrawerOpened(View drawerView) {
                // Drawer exposure is logged under the express event for platform type 2 and under
                // the shop event otherwise.
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_EXPO);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_EXPO);
                }
                // If the stale-coupon tip is on screen when the drawer opens, the home bubble is
                // hidden and both flags are stored, so updateCouponTip will not show the bubble
                // again.
                if (couponStaleTipText.getVisibility() == View.VISIBLE) {
                    couponBubbleText.setVisibility(View.GONE);
                    ShareStoreHelper.putBoolean(HomePageActivity.this, "is_coupon_showing", true);
                    ShareStoreHelper.putBoolean(HomePageActivity.this, "is_show_coupon_stale_tip", true);
                }
                // Each drawer opening fetches balance, score and coupon count for the drawer
                // header.
                balanceRpc.start();
            }

            public void onDrawerClosed(View drawerView) {

                // On close, a visible tip is retired: it moves back to the holder and the stored
                // tip is cleared. Otherwise, a tip that updateCouponTip stored while the drawer
                // was open is shown now.
                String couponStaleTip = ShareStoreHelper.getString(HomePageActivity.this, "coupon_stale_tip");
                if (couponStaleTipText.getVisibility() == View.VISIBLE) {

                    couponStaleTipHolder.setVisibility(View.VISIBLE);
                    couponStaleTipText.setVisibility(View.GONE);
                    ShareStoreHelper.putString(HomePageActivity.this, "coupon_stale_tip", "");
                } else if (!TextUtils.isEmpty(couponStaleTip)) {
                    couponStaleTipText.setText(couponStaleTip);
                    couponStaleTipText.setVisibility(View.VISIBLE);
                    couponStaleTipHolder.setVisibility(View.GONE);
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Page 0 gets the first-tab styling and hides search, while page 1 gets the
                // second-tab styling and shows search. No other position occurs, since the adapter
                // holds at most two fragments.
                if (position == 0) {
                    firstTabText.setTextColor(getResources().getColor(R.color.main_txt2_fc));
                    secondTabText.setTextColor(getResources().getColor(R.color.main_tabline_de));
                    firstTabText.setCompoundDrawables(loadTabIcon(R.drawable.empty_img), null, null, null);
                    secondTabText.setCompoundDrawables(null, null, null, null);
                    secondTabLayout.setBackgroundColor(0);
                    firstTabLayout.setBackgroundResource(R.drawable.left_tab_bg);
                    searchView.setVisibility(View.GONE);
                } else if (position == 1) {
                    firstTabText.setTextColor(getResources().getColor(R.color.main_tabline_de));
                    secondTabText.setTextColor(getResources().getColor(R.color.main_txt2_fc));
                    firstTabText.setCompoundDrawables(null, null, null, null);
                    secondTabText.setCompoundDrawables(loadTabIcon(R.drawable.left_tab_secondtext_icon), null, null, null);
                    firstTabLayout.setBackgroundColor(0);
                    secondTabLayout.setBackgroundResource(R.drawable.left_tab_bg);
                    searchView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // RPC executors are created first, because onResume, the drawer listener and the monitor
        // handler all call start on them.
        initRpcs();
        // The image loader must be ready before refreshShopInfo below displays the banner.
        initImageLoader();
        refreshActivityEntrance();
        fragmentManager = getSupportFragmentManager();

        Shop shop = AccountEngine.getSavedShop(this);
        // Platform type 2 puts the call-people fragment first, making it page 0 and maps page 1;
        // other shops get only the maps page at index 0. The decision uses the cached shop, and
        // refreshPlatformLayout repeats it once a fresh shop arrives.
        if (shop != null && shop.shopPlatformType == 2) {
            callPeopleLayout.setVisibility(View.VISIBLE);
            mapsTabIcon.setVisibility(View.GONE);
            callPeopleFragment = new CallPeopleFragment();
            fragments.add(callPeopleFragment);
        } else {
            callPeopleLayout.setVisibility(View.GONE);
            mapsTabIcon.setVisibility(View.VISIBLE);
        }
        mapsFragment = new MapsFragment();
        fragments.add(mapsFragment);
        pagerAdapter = new MainViewPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

        drawerLayout.closeDrawers();
        refreshShopInfo();

        // The drawer lock follows AccountCookies: it is locked closed while isAccountEnabled() is
        // true and unlocked otherwise. REFRESH_MONITOR re-applies the same rule.
        if (AccountCookies.isAccountEnabled()) {
            drawerLayout.closeDrawers();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void refreshActivityEntrance() {
        // The activity-center entry shows only when the stored show_activity_entrance value is
        // exactly 1. Its dot shows until a click on the entry stores the hide flag.
        int showActEntrance = ShareStoreHelper.getInt(this,
                "show_activity_entrance");
        rlShopActCenter.setVisibility(showActEntrance == 1 ? View.VISIBLE : View.GONE);
        boolean showActCenterPoint = !ShareStoreHelper.getBoolean(this,
                "is_hide_act_center_entrance_point");
        pointActCenter.setVisibility(showActCenterPoint ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换平台视图
     */
    private void refreshPlatformLayout() {
        Shop shop = AccountEngine.getSavedShop(this);
        if (shop != null) {
            // Only the change to two pages is handled. When the fresh shop is platform type 2 but
            // no call-people fragment exists yet, the list is rebuilt with call-people first and a
            // new maps fragment, and the pager gets a new adapter. A shop that leaves platform
            // type 2 keeps its current pages.
            if (shop.shopPlatformType == 2 && callPeopleFragment == null) {
                callPeopleLayout.setVisibility(View.VISIBLE);
                mapsTabIcon.setVisibility(View.GONE);
                fragments.clear();
                callPeopleFragment = new CallPeopleFragment();
                fragments.add(callPeopleFragment);
                mapsFragment.onDestroy();
                mapsFragment = new MapsFragment();
                fragments.add(mapsFragment);
                pagerAdapter = new MainViewPagerAdapter(fragmentManager, fragments);
                viewPager.setAdapter(pagerAdapter);
            }
        }
        // With two pages, search is hidden on page 0, the call-people page; with a single maps
        // page, search is always shown.
        if (fragments.size() == 2) {
            if (viewPager.getCurrentItem() == 0) {
                searchView.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.VISIBLE);
            }
        } else {
            searchView.setVisibility(View.VISIBLE);
        }

    }

    public void refreshShopInfo() {
        Shop shop = AccountEngine.getSavedShop(this);
        if (shop != null) {
            // The express bills entry is visible only for platform type 2.
            billsText.setVisibility(shop.shopPlatformType == 2 ? View.VISIBLE :View.GONE);
            int verified = shop.getVerified();
            verifyStatusText.setVisibility(View.VISIBLE);
            shopNameText.setText(shop.shopName);
            // Grade text and level badge start hidden, and only the verified cases below turn them
            // back on.
            gradeText.setVisibility(View.GONE);
            levelBadge.setVisibility(View.GONE);

            // Verified codes 5, 8, 7, 10, 0 and 9 each pick a status text and background. Codes 7,
            // 9 and 10 also show the grade text for shops other than platform 2, and 10 hides the
            // status label and shows the level badge instead. Any other code keeps the previous
            // text with the label visible.
            switch (verified) {
                case 5:
                    verifyStatusText.setText(R.string.verify_status_incomplete);
                    verifyStatusText.setBackgroundResource(R.drawable.signing_8751ea);
                    break;
                case 8:
                    verifyStatusText.setText(R.string.account_verify_hint);
                    verifyStatusText.setBackgroundResource(R.drawable.account_not_certification);
                    break;
                case 7:
                    verifyStatusText.setText(R.string.in_verfy);
                    setPlatformIndicator(shop.shopPlatformType);
                    verifyStatusText.setBackgroundResource(R.drawable.signing_8751ea);
                    break;
                case 10:
                    setPlatformIndicator(shop.shopPlatformType);
                    verifyStatusText.setVisibility(View.GONE);
                    setLevelBadge(shop.shopLevel, shop.shopPlatformType);
                    break;
                case 0:
                    verifyStatusText.setText(R.string.check_to_sign);
                    verifyStatusText.setBackgroundResource(R.drawable.account_not_certification);
                    break;
                case 9:
                    setPlatformIndicator(shop.shopPlatformType);
                    verifyStatusText.setBackgroundResource(R.drawable.account_not_certification);
                    verifyStatusText.setText(R.string.invalid);
                    break;
            }
        }

        // The banner shows only when its image URL is non-blank and starts with "http"; otherwise
        // the view is hidden.
        banner = AccountEngine.getBannerItem();
        if (banner != null
                && !TextUtils.isEmpty(banner.bannerImageUrl.trim())
                && banner.bannerImageUrl.startsWith("http")) {
            bannerImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(banner.bannerImageUrl, bannerImage, imageOptions);
        } else {
            bannerImage.setVisibility(View.GONE);
        }
    }

    //设置平台标识
    private void setPlatformIndicator(int platformType) {
        // Grade text is shown for every platform type except 2.
        if (platformType != 2) {
            gradeText.setVisibility(View.VISIBLE);
        } else {
            gradeText.setVisibility(View.GONE);
        }
    }

    private void setLevelBadge(int level, int basePlatform) {
        // Levels 1 to 5 each pick a badge drawable; any other level, or platform type 2, hides the
        // badge.
        if (basePlatform != 2) {
            levelBadge.setVisibility(View.VISIBLE);
            switch (level) {
                case 1:
                    levelBadge.setBackgroundResource(R.drawable.dradeer_1);
                    break;
                case 2:
                    levelBadge.setBackgroundResource(R.drawable.grade_2);
                    break;
                case 3:
                    levelBadge.setBackgroundResource(R.drawable.grade_3);
                    break;
                case 4:
                    levelBadge.setBackgroundResource(R.drawable.grade_4);
                    break;
                case 5:
                    levelBadge.setBackgroundResource(R.drawable.grade_5);
                    break;
                default:
                    levelBadge.setVisibility(View.GONE);
                    break;
            }
        } else {
            levelBadge.setVisibility(View.GONE);
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(drawerMenu);
    }

    /**
     * Handles every view registered in initViews plus the activity-center entry. Menu, search and
     * notification clicks are ignored while AccountCookies.isAccountEnabled() is true. Most drawer
     * items log an express or shop event, chosen by platformType, before acting.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // 账单
            case R.id.express_bills_text:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", UrlShared.getUrl(this, "expressCapacityBills"));
                 startActivity(intent);
                break;
            case R.id.first_tab_layout:
                // A tab click changes the page only when the other page is current, so clicking
                // the active tab does nothing.
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.call_people_layout:
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.no_service_text_view:
                openHelpLink();
                break;
            case R.id.identity_verify_text:
                openIdentityVerify();
                break;
            //侧栏退出
            case R.id.logout_text:
            case R.id.logout_btn:
                BaseApplication.getInstance().clearAndRestart(true);
                break;
            case R.id.menu_button:
                if (AccountCookies.isAccountEnabled()) {
                    return;
                }
                openDrawer();
                break;
            case R.id.search_layout: // 订单搜索

                if (AccountCookies.isAccountEnabled()) {
                    return;
                }
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_SEARCH_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_SEARCH_CLICK);
                }
                openSearch();
                break;
            case R.id.balance_layout: // 账户
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_BALANCE_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_BALANCE_CLICK);
                }
                openWallet();
                break;
            case R.id.my_wallet_text:
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_MYWALLET_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_MYWALLET_CLICK);
                }
                openWallet();
                break;
            case R.id.score_layout://评分
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_SCORE_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_SCORE_CLICK);
                }
                openScoreDetail();
                break;
            case R.id.grade_text:
                //店铺等级
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_GRADE_CLICK);
                openPrivilege();
                break;
            case R.id.coupon_layout: // 店铺优惠券
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_COUPON_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_COUPON_CLICK);
                }
                openCouponDetail();
                break;
            case R.id.help_textview:
                //侧栏常见问题
                openCommonProblem();
                break;
            case R.id.service_center_text:
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_SERVICE_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_SERVICE_CLICK);
                }

                // The service-center tip flag is stored on the first click; later clicks find it
                // set and skip the write.
                if (!ShareStoreHelper.getBoolean(this,
                        "is_service_center_tip_showed")) {
                    ShareStoreHelper.putBoolean(this,
                            "is_service_center_tip_showed", true);
                }
                openServiceCenter();
                break;
            case R.id.my_order_text:
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_MYORDER_CLICK);
                    openOrderWrap();
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_MYORDER_CLICK);
                    openOrderList();
                }
                break;
            case R.id.more_layout: //更多

                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_SIDEBAR_MORE_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_MORE_CLICK);
                }
                openSettings(false, 0);
                break;
            case R.id.notify_layout: //显示通知栏

                if (AccountCookies.isAccountEnabled()) {
                    return;
                }
                if (platformType == 2) {
                    SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_NOTIFICATION_CLICK);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_NOTIFICATION_CLICK);
                }
                Intent notificationIntent = new Intent();
                notificationIntent.setClass(HomePageActivity.this, NotificationActivity.class);
                // Opened for a result with request code 10086. onActivityResult handles it in the
                // generic RESULT_OK branch, which refreshes the current maps tab.
                startActivityForResult(notificationIntent, 10086);
                break;
            case R.id.shop_center_layout: // 店铺中心
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_SHOPCENTER);
                openShopCenter();
                break;
            case R.id.online_service_text: // 在线客服
                 new OnlineServiceManager(this).start();
                break;
            case R.id.banner_image: // 开通店铺banner
                openBannerLink();
                break;
            case R.id.rl_shop_act_center:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SIDEBAR_ACTIVITYCENTER_CLICK);
                // Clicking the entry stores the hide flag and hides the dot, so
                // refreshActivityEntrance keeps the dot hidden from then on.
                ShareStoreHelper.putBoolean(this, "is_hide_act_center_entrance_point", true);
                pointActCenter.setVisibility(View.GONE);
                SpiderWeexManager.getInstance().startActivityFromWeex(this, "/shopActivityCenter/shopActivityCenterView.js");
                break;
            default:
                break;
        }
    }

    public void openSearch() {
        // Platform type 2 opens the express order search with argument 2; every other type opens
        // the general order search.
        if (platformType == 2) {
            Intent intent = SearchExpressOrderActivity.createIntent(this, 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(HomePageActivity.this, SearchOrderActivity.class);
            startActivity(intent);
        }
    }

    private void openHelpLink() {
        Uri URI = Uri.parse("https://forms.example/f/signup");
        Intent intent = new Intent(Intent.ACTION_VIEW, URI);
        startActivity(intent);
    }

    private void openIdentityVerify() {
        DRouter.with(this).load(RoutePath.buildViewUri("identityVerify")).launch();
    }

    private Drawable loadTabIcon(int id) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike its
        // intrinsic-bounds variant, uses the drawable's own bounds as given.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    // 侧栏积分详情
    private void openScoreDetail() {
        // The stored verified code gates the page. Code 5 shows a not-audited toast, 8 asks for
        // verification, and 10, 7 and 9 open the page. Any other code, including the default 0,
        // does nothing.
        int verified = ShopShared.getPreferences(context).getInt("verified", 0);
        if (5 == verified) {
            toast(getString(R.string.not_via_audit), Toast.LENGTH_SHORT);
        } else if (8 == verified) {
            showAuthRequiredAlert();
        } else if (10 == verified ||
                7 == verified ||
                9 == verified) {
            Intent intent = new Intent();
            intent.setClass(HomePageActivity.this, IntegralActivity.class);
            startActivity(intent);
        }
    }

    // 优惠券
    private void openCouponDetail() {
        // Uses the same gating as openScoreDetail; for example, a cached code 8 shows the
        // verification alert instead of the coupon page.
        int verified = ShopShared.getPreferences(context).getInt("verified", 0);
        if (5 == verified) {
            toast(getString(R.string.not_via_audit), Toast.LENGTH_SHORT);
        } else if (8 == verified) {
            showAuthRequiredAlert();
        } else if (10 == verified ||
                7 == verified
                || 9 == verified) {
            Intent intent = new Intent();
            intent.setClass(HomePageActivity.this, CouponActivity.class);
            startActivity(intent);
            // Opening coupons retires the stale tip: the tip text hides and the holder returns.
            couponStaleTipText.setVisibility(View.GONE);
            couponStaleTipHolder.setVisibility(View.VISIBLE);
        }
    }

    // 常见问题
    private void openCommonProblem() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("URL", UrlShared.getUrl(this, "commonProblem"));
        intent.putExtra("TITLE", getResources().getString(R.string.common_problem));
        startActivity(intent);
    }

    // 客服中心
    private void openServiceCenter() {
        Intent intent;
        intent = new Intent(this, ServiceCenterActivity.class);
        startActivity(intent);
    }

    // 特权
    private void openPrivilege() {
        Intent intent = new Intent();
        intent.setClass(HomePageActivity.this, PrivilegeActivity.class);
        startActivity(intent);
    }

    // 我的订单(历史订单)
    private void openOrderList() {
        Intent intent = new Intent();
        intent.setClass(HomePageActivity.this, OrderActivity.class);
        startActivity(intent);
    }

    private void openOrderWrap() {
        Intent intent = new Intent(HomePageActivity.this, OrderWrapActivity.class);
        startActivity(intent);
    }

    // 店铺中心
    private void openShopCenter() {
        // Gated like the wallet and coupon pages, except that code 5 opens AuthCompleteActivity
        // instead of showing a toast.
        int verified = ShopShared.getPreferences(context).getInt("verified", 0);
        if (5 == verified) {
            openAuthComplete();
        } else if (8 == verified) {
            showAuthRequiredAlert();
        } else if (10 == verified ||
                7 == verified ||
                9 == verified) {
            openAccountInfo();
        }
    }

    private void openAuthComplete() {
        Intent intent = new Intent();
        intent.setClass(context, AuthCompleteActivity.class);
        startActivity(intent);
    }

    private void openAccountInfo() {
        Intent intent = new Intent();
        intent.setClass(context, AccountInfoActivity.class);
        startActivity(intent);
    }

    //我的财务（钱包）
    private void openWallet() {
        // Code 5 toasts, 8 shows the verification alert, and 10, 7 or 9 open FinancialActivity;
        // other codes do nothing.
        int verified = ShopShared.getPreferences(context).getInt("verified", 0);
        if (5 == verified) {
            toast(getString(R.string.not_via_audit), Toast.LENGTH_SHORT);
        } else if (8 == verified) {
            showAuthRequiredAlert();
        } else if (10 == verified ||
                7 == verified ||
                9 == verified) {
            Intent intent = new Intent();
            intent.setClass(context, FinancialActivity.class);
            startActivity(intent);
        }
    }

    // 店铺未认证
    private void showAuthRequiredAlert() {
        // The first button's listener opens AuthFirstActivity, and the second only dismisses the
        // alert.
        alert(getString(R.string.account_verify_hint),
                getString(R.string.cancel), getString(R.string.go_verify),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(HomePageActivity.this,
                                AuthFirstActivity.class);
                        startActivity(intent);
                    }
                },
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlertDialog();
                    }
                });
    }

    // 设置
    private void openSettings(boolean isShowPasswrodTip, int tip) {
        Intent intent;
        intent = new Intent();
        intent.setClass(context, SetActivity.class);
        startActivity(intent);
    }

    private void openBannerLink() {
        // A missing banner or a blank jump URL makes the click a no-op.
        if (banner == null || TextUtils.isEmpty(banner.bannerJumpUrl.trim())) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);

        intent.putExtra("TITLE", getString(R.string.open_shop));
        intent.putExtra("URL", banner.bannerJumpUrl);

        startActivity(intent);
    }

    @Override
    protected void onBackAction() {
        // Exits only on the second press of a pair and only when at most 2 whole seconds have
        // passed. Because the duration uses integer division, 2999 ms still counts as 2. For
        // example, presses at 0 s and 1.5 s exit. Presses at 0 s and 3.2 s show the toast twice
        // and reset the pair, so two more quick presses are needed.
        backPressCount++;
        long duration = (System.currentTimeMillis() - lastBackPressTime) / 1000;
        if (duration > 2 || backPressCount != 2) {
            toast(getString(R.string.click_two_times_to_exit), Toast.LENGTH_SHORT);
        } else {
            BaseApplication.getInstance().exit();
        }

        // The pair counter restarts after every second press, whether or not the app exited.
        if (backPressCount == 2) {
            backPressCount = 0;
        }

        lastBackPressTime = System.currentTimeMillis();
    }

    public void setDrawerEnabled(boolean state) {
        if (state) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void initImageLoader() {
        // Uses the process-wide ImageLoader singleton with the default configuration. Banner
        // images are cached in memory and on disk, with a placeholder while loading and a fallback
        // drawable for empty or failed URIs.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_placeholder)
                .showImageForEmptyUri(R.drawable.sharesdk_login_weixin)
                .showImageOnFail(R.drawable.sharesdk_login_weixin)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result for request 2020 returns the maps fragment to its release tab.
        if (requestCode == 2020 && resultCode != Activity.RESULT_OK) {
            mapsFragment.selectReleaseTab();
        }

        if (resultCode == Activity.RESULT_OK) {
            // An OK result for 2020 may carry forbidden_msg, which sets the account status to 1
            // with that message and refreshes the maps account state. The tab then goes to wait
            // when isSupplementedOrder is 1, and to release otherwise. The return skips the
            // refresh-extra handling below.
            if (requestCode == 2020) {
                if (mapsFragment != null && mapsFragment.isAdded()) {
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("forbidden_msg"))) {
                        AccountCookies.setAccountStatus(1,
                                data.getStringExtra("forbidden_msg"));
                        mapsFragment.refreshAccountState();
                    }
                    if (data != null &&
                            1 == data.getIntExtra("isSupplementedOrder", 0)) {
                        mapsFragment.selectWaitTab();
                    } else {
                        mapsFragment.selectReleaseTab();
                    }
                }
                return;
            } else if (requestCode == 10035) {
                if (mapsFragment != null && mapsFragment.isAdded()) {
                    mapsFragment.refreshCurrentTab();
                }
                return;
            }
            if (mapsFragment != null && mapsFragment.isAdded()) {
                mapsFragment.refreshCurrentTab();
            }
        }
        // A boolean refresh extra is honoured for non-OK results and for OK results other than
        // 2020 and 10035. refresh_exception_tab picks the last tab; otherwise the release tab is
        // picked.
        if (data != null && data.getBooleanExtra("refresh", false)) {
            if (mapsFragment != null && mapsFragment.isAdded()) {
                if (data.getBooleanExtra("refresh_exception_tab", false)) {
                    mapsFragment.selectLastTab();
                } else {
                    mapsFragment.selectReleaseTab();
                }
            }
        }
    }

    /**
     * The floating view follows BaseApplication's popup setting. onCreate calls this once, and
     * onDestroy always hides the view.
     */
    public void refreshFloatView() {
        if (BaseApplication.getInstance().isPopupWindowEnabled()) {
            FastOrderService.showFloatView();
        } else {
            FastOrderService.hideFloatView();
        }
    }

    /**
     * Runs on the main thread, so each case may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeEvent homeEvent) {
        switch (homeEvent.type) {
            case HOME_KEY:
                SelectPlatformUtils.dismissPopup();
                PlatformUnbindUtils.dismiss();
                break;
            case REFERSH_ORDER_LIST:
                if (mapsFragment != null && mapsFragment.isAdded()) {
                    mapsFragment.refreshCurrentTab();
                }
                break;
            case UPDATE_WEATHER_INFO:
                weatherRpc.start();
                break;
            case REFRESH_BANNER:
                if (mapsFragment != null && mapsFragment.isAdded()) {
                    mapsFragment.refreshBanner();
                }
                break;
            case REFRESH_MONITOR:
                // A monitor result fans out to both attached fragments and re-applies the drawer
                // lock. It may then fetch the shop again through updateShopStatus, shows the
                // notify dot only when hasNotify is 1, and updates the coupon tip.
                if (homeEvent.message != null
                        && (homeEvent.message instanceof MonitorResult)) {
                    if (mapsFragment != null && mapsFragment.isAdded()) {
                        mapsFragment.handleMonitorResult((MonitorResult) homeEvent.message);
                    }
                    if (callPeopleFragment != null && callPeopleFragment.isAdded()) {
                        callPeopleFragment.updateMonitor((MonitorResult) homeEvent.message);
                    }
                    if (AccountCookies.isAccountEnabled()) {
                        drawerLayout.closeDrawers();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                    updateShopStatus((MonitorResult) homeEvent.message);
                    if (((MonitorResult) homeEvent.message).hasNotify == 1) {
                        notifyDot.setVisibility(View.VISIBLE);
                    } else {
                        notifyDot.setVisibility(View.GONE);
                    }
                    // 监控优惠券过期检查
                    updateCouponTip((MonitorResult) homeEvent.message);
                }
                break;
            case PUSH_CLIENT_ID_RECEIVE:
                // A newly received push client id can now satisfy the non-empty cid check in
                // uploadDeviceSerialIfNeeded.
                uploadDeviceSerialIfNeeded();
                break;
            case COUPON_STALE_TIP:

                // The payload is cast to String, and only the exact text close_coupon_bubble_tip
                // hides the bubble and tip and restores the holder.
                if (homeEvent.message != null && ((String) homeEvent.message).equals("close_coupon_bubble_tip")) {
                    couponBubbleText.setVisibility(View.GONE);
                    couponStaleTipText.setVisibility(View.GONE);
                    couponStaleTipHolder.setVisibility(View.VISIBLE);
                }
                break;
            case GO_TO_HOME_SEND_ORDER:

                // Closing the drawer is delayed by 300 ms; onDestroy removes the pending runnable
                // along with the handler's other callbacks.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (drawerLayout.isDrawerOpen(drawerMenu)) {
                            drawerLayout.closeDrawers();
                        }

                        handler.removeCallbacks(this);
                    }

                }, 300);
                break;
            case SWITCH_TAB:
                if (homeEvent.message != null) {
                    // Acts only when there are two pages: types 5, 6 and 7 show page 0, and types
                    // 1 to 4 show page 1. Unlike setPagerItem, type 0 and other values leave the
                    // page as it is, and no sub-tab is selected here.
                    int tabType = (Integer) homeEvent.message;
                    if (fragments.size() > 1) {
                        if (tabType == 5 || tabType == 6 || tabType == 7) {
                            viewPager.setCurrentItem(0);
                        } else if (tabType == 1 || tabType == 2 || tabType == 3 || tabType == 4) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                }
                break;
            case FINISH_ACTIVITY:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {
        // Only a PUSH_RECEIVE whose PushInfo fto contains the activity-detail script path
        // refreshes the activity-center entry, which re-reads its stored flags.
        if (event == null) {
            return;
        }
        if (event.type == EventEnum.PUSH_RECEIVE) {
            if (event.message instanceof PushInfo) {
                PushInfo pushInfo = (PushInfo) event.message;
                if (pushInfo.fto != null
                        && pushInfo.fto.contains("shopActivityCenter/shopActivityDetailView.js")) {
                    refreshActivityEntrance();
                }
            }
        }
    }

    /**
     * 监控结果与本地店铺审核状态不一致时重新拉取店铺信息
     *
     * @param result 监控结果
     */
    private void updateShopStatus(MonitorResult result) {
        // An empty reviewStatus counts as 0. If it, or signRemindSevenDay, differs from the cached
        // shop, the shop is fetched again. For example, a cached verified 7 with reviewStatus "10"
        // triggers shopRpc, whose result saves the shop and ends the mismatch.
        boolean signRemindSevenDay = result.signRemindSevenDay;
        int verified = 0;
        if (!TextUtils.isEmpty(result.reviewStatus)) {
            verified = Integer.valueOf(result.reviewStatus);
        }
        Shop shop = AccountEngine.getSavedShop(this);
        if (shop != null && (verified != shop.getVerified()
                || signRemindSevenDay != shop.signRemindSevenDay)) {
            shopRpc.startSync();
        }
    }

    /**
     * 监控到优惠券到期时提醒 tip
     *
     * @param result 监控结果
     */
    private void updateCouponTip(MonitorResult result) {
        // A remind text is shown only until is_show_coupon_stale_tip is stored. The text is split
        // on '|': the first part goes to the home bubble and the second to the drawer tip, so
        // "A|B" shows A on the bubble and B in the drawer.
        if (!TextUtils.isEmpty(result.couponOverdueRemind)
                && !ShareStoreHelper.getBoolean(this,
                "is_show_coupon_stale_tip")) {
            MobclickAgent.onEvent(this, "coupon_expired_tip");

            String[] split = result.couponOverdueRemind.split("\\|");
            couponBubbleText.setVisibility(View.VISIBLE);
            couponBubbleText.setText(split[0]);
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_COUPON_OVERDUE);

            ShareStoreHelper.putBoolean(this, "is_coupon_showing", true);

            // While the drawer is open, the tip is only stored, and onDrawerClosed displays it
            // later; with the drawer closed, it is shown at once.
            if (drawerLayout.isDrawerOpen(drawerMenu)) {
                ShareStoreHelper.putString(this, "coupon_stale_tip", split[1]);
            } else {
                couponStaleTipText.setText(split[1]);
                couponStaleTipText.setVisibility(View.VISIBLE);
                couponStaleTipHolder.setVisibility(View.GONE);
            }


        } else if (ShareStoreHelper.getBoolean(this, "is_coupon_showing")) {
            // Once the remind text disappears after having been shown, the bubble hides and the
            // stop flag is stored, so later remind texts are ignored. The tip is then cleared or
            // retired depending on whether the drawer is open.
            couponBubbleText.setVisibility(View.GONE);
            // 关闭气泡提示，不再提示
            ShareStoreHelper.putBoolean(this, "is_show_coupon_stale_tip", true);

            if (drawerLayout.isDrawerOpen(drawerMenu)) {
                ShareStoreHelper.putString(this, "coupon_stale_tip", "");
            } else {
                couponStaleTipText.setVisibility(View.GONE);
                couponStaleTipHolder.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Handles the notification-click broadcast by opening the fast-order web page on top of a new
     * home screen.
     */
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.weldaro.spider.notication.click.action".equals(intent.getAction())) {
                Intent homeIntent = new Intent(context, HomePageActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent fastOrderIntent = new Intent(context, FastOrderWebActivity.class);
                fastOrderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Without a base URL from DwdApplication no page can be built, so the click is
                // ignored.
                if (TextUtils.isEmpty(DwdApplication.getInstance().getUrl())) {
                    return;
                }
                // The hash path takes eleven %s values in order. shopId appears twice,
                // supplemented and riderId are always 0, the two enable flags are "1" or "0", and
                // placeOrderUrl is the base URL with v43/ appended.
                String url = "#orderList"
                        + "?appType=1"
                        + "&os=1"
                        + "&shopId=%s"
                        + "&isFloatWindowEnable=%s"
                        + "&isNotificationEnable=%s"
                        + "&shopLat=%s"
                        + "&shopLng=%s"
                        + "&shopId=%s"
                        + "&cityId=%s"
                        + "&supplemented=%s"
                        + "&riderId=%s"
                        + "&token=%s"
                        + "&placeOrderUrl=%s";

                url = String.format(
                        url,
                        BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().isPopupWindowEnabled() ? "1"
                                : "0",
                        BaseApplication.getInstance().isNotificationEnabled() ? "1"
                                : "0",
                        BaseApplication.getInstance().getShopLat(),
                        BaseApplication.getInstance().getShopLng()
                        , BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(), 0,
                        0, BaseApplication
                                .getInstance().getToken(),
                        DwdApplication.getInstance().getUrl()
                                .concat("v43/"));
                FastOrderWebActivity
                        .setBackMode(2);
                fastOrderIntent.putExtra("WEBVIEW_URL", url);
                // startActivities stacks the two intents, so the fast-order page is on top and
                // going back leads to the home screen.
                context.startActivities(new Intent[]{homeIntent, fastOrderIntent});
            }
        }
    };

    private void registerClickReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                "com.weldaro.spider.notication.click.action");
        // Paired with unregisterClickReceiver in onDestroy, so the receiver is live only while
        // this activity exists.
        registerReceiver(clickReceiver, intentFilter);
    }

    private void unregisterClickReceiver() {
        if (clickReceiver != null) {
            // An unregister failure is only logged, so onDestroy still finishes its cleanup.
            try {
                unregisterReceiver(clickReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRpcs() {
        // Balance executor that fills score, coupon count and balance in the drawer header from
        // one query by city and shop id.
        this.balanceRpc = new RpcExcutor<BalanceResult>(this, 0) {

            @Override
            public void excute(Object... params) {
                rpcApi.queryBalance(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), this);
            }

            @Override
            public void onRpcFinish(BalanceResult balanceResult, Object... params) {
                // A null result leaves the drawer values as they were.
                if (balanceResult == null) {
                    return;
                }
                String balance = String.valueOf(balanceResult.balance);
                int score = balanceResult.score;
                scoreText.setText(score + "");
                int couponCount = balanceResult.couponCount;

                // The count string ends with a single unit character. The number keeps full size
                // and the last character is drawn at 70%; for couponCount 12 the text is "12张",
                // with 1.0 over [0,2) and 0.7 over [2,3).
                SpannableString spannableString = new SpannableString(couponCount + "张");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
                spannableString.setSpan(sizeSpan, 0, spannableString.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan2, spannableString.length() - 1,
                        spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                couponCountText.setText(spannableString);

                String icon = "¥";
                // A leading minus moves into the currency prefix, so styleAmount can shrink only
                // the symbol. For a balance of -250, the digits become "250" and the prefix
                // becomes "¥-".
                if (balance != null && balance.startsWith("-")) {
                    balance = balance.substring(1, balance.length());
                    icon = "¥-";
                }
                if (TextUtils.isEmpty(balance)) {
                    balanceText.setText(icon+"0.0");
                } else {
                    // A balance string that does not parse as an int is logged and treated as
                    // zero; the int is then formatted by DecimalUtils.centsToYuan before styling.
                    int amountIntValue = 0;
                    try {
                        amountIntValue = Integer.valueOf(balance);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String amount = DecimalUtils.centsToYuan(amountIntValue);
                    SpannableString spannableString2 = styleAmount(icon + amount);
                    balanceText.setText(spannableString2);
                }
            }

            @Override
            public void onRpcException(int exceptionCode,
                                       String exceptionMessage, Object... params) {
                // On failure, the message is toasted and score, coupon count and balance all show
                // zero, with the same size styling as a success.
                HomePageActivity.this.toast(exceptionMessage);
                scoreText.setText("0");

                SpannableString spannableString = new SpannableString("0张");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);

                spannableString.setSpan(sizeSpan, 0, spannableString.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan2, spannableString.length() - 1,
                        spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                couponCountText.setText(spannableString);

                String amount = "0.0";
                SpannableString spannableString3 = styleAmount("¥" + amount);
                balanceText.setText(spannableString3);
            }
        };
        // Balance fetches run silently, with no progress dialog and no network error view.
        balanceRpc.setShowProgressDialog(false);
        balanceRpc.setShowNetworkErrorView(false);

        // Device serial executor that sends the shop id (empty when null), city id, device id,
        // push cid and platform "android". Success sets the static flag, so no further uploads
        // happen in this process. Failures are ignored, so a later call may retry.
        deviceSerialRpc = new RpcExcutor<String>(this, 0) {
            @Override
            public void onRpcFinish(String result, Object... params) {
                deviceSerialUploaded = true;
            }

            @Override
            public void excute(Object... params) {
                String shopId = BaseApplication.getInstance().getShopId();
                String imei = AppEngine.getInstance()
                        .getUniqueDeviceId();
                String cid = BaseApplication.getInstance().getCid();
                rpcApi.uploadDeviceSerial(shopId == null ? ""
                                : shopId, BaseApplication.getInstance().getCityId()
                        , imei, cid,
                        "android", this);
            }

            @Override
            public void onRpcException(int exceptionCode,
                                       String exceptionMessage, Object... params) {
            }
        };
        deviceSerialRpc.setShowNetworkErrorView(false);
        deviceSerialRpc.setShowProgressDialog(false);

        // Shop executor whose Retrofit call fetches the shop details. Results are applied on the
        // UI thread, and failures may retry.
        shopRpc = new RpcExcutorV2<Shop>(this) {
            @Override
            public Call<Shop> excute(Object... params) {
                return rpcApiV2.getShopDetail(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId());
            }

            @Override
            public void onRpcFinish(final Shop shop, Object... params) {
                super.onRpcFinish(shop, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the signature and review status, updates the cached location and
                        // name, and saves the shop before onShopLoaded runs, so refreshShopInfo
                        // and refreshPlatformLayout read the new shop through
                        // AccountEngine.getSavedShop.
                        ShareStoreHelper.putString(HomePageActivity.this, "HTML_SIGNATURE", shop.htmlSignature);
                        ShareStoreHelper.putInt(HomePageActivity.this, "superior_review_status", shop.superiorReviewStatus);
                        BaseApplication.getInstance().setShopLatLng(shop.getLat(), shop.getLng());
                        BaseApplication.getInstance().setShopName(shop.getShopName());
                        AccountEngine.saveShop(shop);
                        // Fragments are refreshed only while attached; detached fragments skip
                        // these updates.
                        if (mapsFragment != null
                                && mapsFragment instanceof MapsFragment
                                && mapsFragment.isAdded()) {
                            mapsFragment.updateEmptyStates();
                            mapsFragment.setOneClickOpen(shop.oneClickOpen);
                            mapsFragment.refreshReachTool();
                        }

                        if (callPeopleFragment != null
                                && callPeopleFragment instanceof CallPeopleFragment
                                && callPeopleFragment.isAdded()) {
                            callPeopleFragment.refreshEmptyStates();
                            callPeopleFragment.updateHeaderHtml(shop.expressShopTimeDesc);
                        }
                        onShopLoaded(shop);
                    }
                });
            }

            @Override
            public void onRpcException(int exceptionCode,
                                       String exceptionMessage,
                                       String retry, final Object... params) {
                super.onRpcException(exceptionCode, exceptionMessage, retry, params);
                // Code 7000 clears the session and restarts the app. Other failures retry at once,
                // up to three times. A first failure followed by three failed retries moves
                // retryCount through 1, 2 and 3, then resets it to 0 and stops until the next
                // trigger.
                if (exceptionCode == 7000) {
                    BaseApplication.getInstance().clearAndRestart(true);
                } else if (retryCount < 3) {
                    retryCount++;
                    shopRpc.startSync();
                } else {
                    retryCount = 0;
                }
            }
        };

        shopRpc.setShowNetworkErrorView(false);
        shopRpc.setShowProgressDialog(false);

        // Weather executor that stores the weather type and pressure, derives the capacity flag,
        // and hands the result to both fragments.
        weatherRpc = new RpcExcutor<WeatherInfo>(this, 0) {

            @Override
            public void excute(Object... params) {
                rpcApi.getWeatherInfo(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getShopLat(),
                        BaseApplication.getInstance().getShopLng(), this);
            }

            @Override
            public void onRpcFinish(WeatherInfo weather, Object... params) {
                super.onRpcFinish(weather, params);

                ShareStoreHelper.putInt(HomePageActivity.this, "key_weather_type", weather.weatherType);
                ShareStoreHelper.putInt(HomePageActivity.this, "key_pressured", weather.pressured);

                // Capacity is marked nervous whenever weatherType or pressured is non-zero; only
                // when both are zero is the flag cleared.
                if (weather.weatherType == 0
                        && weather.pressured == 0) {
                    ShareStoreHelper.putBoolean(HomePageActivity.this, "IS_CAPACITY_NERVOUS", false);
                } else {
                    ShareStoreHelper.putBoolean(HomePageActivity.this, "IS_CAPACITY_NERVOUS", true);
                }


                // The weather is stored on each fragment even when the fragment is not attached,
                // but headers are redrawn only for attached fragments.
                if (mapsFragment != null && mapsFragment instanceof MapsFragment) {
                    mapsFragment.weather = weather;
                    if (mapsFragment.isAdded()) {
                        mapsFragment.refreshWeatherHeaders();
                    }
                }

                if (callPeopleFragment != null && callPeopleFragment instanceof CallPeopleFragment) {
                    callPeopleFragment.weatherInfo = weather;
                    if (callPeopleFragment.isAdded()) {
                        callPeopleFragment.refreshWeatherHeader();
                    }
                }
            }

            @Override
            public void onRpcException(int exceptionCode,
                                       String exceptionMessage,
                                       Object... params) {
                super.onRpcException(exceptionCode, exceptionMessage, params);
            }
        };
        weatherRpc.setShowProgressDialog(false);
        weatherRpc.setShowNetworkErrorView(false);
    }

    private void onShopLoaded(Shop shop) {
        // A successful load resets the shopRpc retry counter and records platformType, which click
        // logging, openSearch and my-order routing read.
        retryCount = 0;
        platformType = shop.shopPlatformType;
        // Verified codes other than 10 and 7 hide the floating view and the notification through
        // BaseApplication.
        if (10 != shop.verified &&
                7 != shop.verified) {
            BaseApplication.getInstance().hideFloatViewAndNotification();
        }
        SharedPreferences preferences = ServerShared
                .getPreferences(this);
        boolean shopOpen = preferences.getBoolean(
                "hasOpen", false);
        // A shop with verified 0 that the server preferences do not mark as open gets the
        // no-service state; otherwise the lock follows the code. The platform layout is refreshed
        // before the shop info, so a switch to two pages happens before the drawer text is
        // redrawn.
        if (shop.verified != 0 || shopOpen) {
            applyVerifiedState(shop.verified);
        } else {
            showUnverifiedState();
        }
        refreshPlatformLayout();
        refreshShopInfo();

    }

    /**
     * Only code 0 locks: the drawer is locked closed and the locked view, overlay and banner are
     * shown. Any other code unlocks the drawer and hides all three. onResume calls this with the
     * cached code before the fresh shop arrives.
     */
    private void applyVerifiedState(int verified) {
        if (verified == 0) {
            setDrawerEnabled(false);
            lockedView.setVisibility(View.VISIBLE);
            lockedOverlayView.setVisibility(View.VISIBLE);
            lockedBannerLayout.setVisibility(View.VISIBLE);
        } else {
            setDrawerEnabled(true);
            lockedView.setVisibility(View.GONE);
            lockedOverlayView.setVisibility(View.GONE);
            lockedBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-service layout, hides the pager and the lock views, and disables the menu,
     * notification and search entries. Nothing in this class shows the pager or re-enables these
     * entries afterwards.
     */
    private void showUnverifiedState() {
        noServiceLayout.setVisibility(View.VISIBLE);
        setDrawerEnabled(false);
        lockedView.setVisibility(View.GONE);
        lockedOverlayView.setVisibility(View.GONE);
        lockedBannerLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        menuButton.setEnabled(false);

        notificationView.setEnabled(false);
        searchView.setEnabled(false);
    }

    /**
     * The first character, the currency symbol, is drawn at 70%, and the full-size span runs from
     * index 1 to one before the end. For "¥12.50", the ¥ is small and "12.5" carries the 1.0 span.
     */
    public SpannableString styleAmount(String amount) {
        SpannableString spannableString = new SpannableString(amount);
        RelativeSizeSpan sizeSpan0 = new RelativeSizeSpan(0.7f);
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.0f);
        spannableString.setSpan(sizeSpan0, 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan1, 1, spannableString.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void uploadDeviceSerialIfNeeded() {
        // Uploads only when the executor exists, a push cid is known, and no upload has succeeded
        // yet. Both onCreate and PUSH_CLIENT_ID_RECEIVE call this.
        if (deviceSerialRpc != null && !TextUtils.isEmpty(BaseApplication.getInstance().getCid()) && !deviceSerialUploaded) {
            deviceSerialRpc.start();
        }
    }
}
