/*
 * Shows the detail screen for one delivery order. It loads the order by id and group id, fills
 * every section of the layout from the returned Order, draws the shop, the customer and the rider
 * on an embedded map with a riding route, and offers actions such as cancel, complain, add a fee,
 * add a rider, re-dispatch and message the customer. Data flows from orderDetailExecutor into the
 * order field and then into bindOrderDetail, which hands off to the timeline, status-icon and map
 * helpers. A daemon timer posts a refresh event every 15 seconds, and the EventBus subscriber
 * turns it into a rider-location request that either rebinds the whole order or only moves the
 * rider.
 */
package com.selraro.merchant.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.app.NotificationActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.activity.setting.ComplaintProgressActivity;
import com.selraro.merchant.adapter.ExpressGridAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.dialog.SelectPlatformDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.OrderEvent;
import com.selraro.merchant.manager.OnlineServiceManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.map.RideRouteOverlay;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.selraro.merchant.model.base.spec.beans.JudgeSupplementResult;
import com.selraro.merchant.model.base.spec.beans.LocationEntity;
import com.selraro.merchant.model.base.spec.beans.Order;
import com.selraro.merchant.model.base.spec.beans.OrderState;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.order.OrderEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.EnableComplaintResult;
import com.selraro.merchant.model.result.RiderLocationResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.CircleGroup;
import com.selraro.merchant.view.FullDisplayGridView;
import com.selraro.merchant.view.adapter.DialogClickListenerDWD;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click listener, the map-loaded callback and the route-calculation callback, so
 * one instance receives every event the screen handles, and onClick tells the views apart by id.
 */
public class OrderDetailActivity extends ActivityDwd implements View.OnClickListener,
        AMap.OnMapLoadedListener,
        RouteTask.OnRouteCalculateListener {
    private TextView serialIdText;//序号
    private TextView platformDescText;//平台描述
    private ImageView platformIcon;//平台标识
    private TextView phoneText;//联系人手机号
    private TextView callCustomerButton;//点击呼叫用户图标
    private TextView callRiderButton;//点击呼叫骑手图标
    private TextView replaceOrderText;//重新派单提示
    private TextView orderTypeText;//订单类型字样
    /**
     * Shows groupCode for grouped orders that have waybills, otherwise orderCode; a null or empty
     * code is written as an empty string rather than left stale.
     */
    private TextView groupCodeText;
    private TextView addressText;//收货人地址
    private TextView evaluateButton;//评价/修改评价
    private RelativeLayout remarkRow;//备注行
    private TextView remarkText;//备注信息
    private RelativeLayout secondaryRow;
    private RelativeLayout tertiaryRow;
    private TextView supplementButton;//加派骑手
    private TextView addExtraFeeButton;//添加费用
    private TextView extraFeeText;//额外费用
    private TextView payWayText;//支付方式
    private TextView feeText;//配送费
    private ImageView tipsExpandIcon;//小费明细的展开/收起图标
    private LinearLayout tipsExplainContainer;//小费明细容器
    private ImageView feeExpandIcon;//费用明细的展开/收起图标
    private LinearLayout feeExplainContainer;//费用明细容器
    private ImageView onlineServiceIcon;//在线客服
    /**
     * This row and complaintRow only get this activity as click listener inside bindOrderDetail,
     * once it decides the row is visible, so a hidden row never reacts to taps.
     */
    RelativeLayout appealRow;//申诉进度行
    RelativeLayout complaintRow;//投诉进度行
    /**
     * Filled from order.cancelTime only when the status sort is 6 or 7; for other statuses the
     * whole step block is hidden instead of cleared.
     */
    private TextView cancelTimeText;
    private TextView cancelLabelTwo;
    private TextView cancelReasonText;
    private TextView cancelLabelThree;
    /**
     * For status 6 the rules link and the punishment text/button pair are mutually exclusive: the
     * link may show only when cancelPunishment is empty, and the pair only when it is not.
     */
    private TextView punishRulesButton;
    private TextView punishmentText;
    private TextView punishmentButton;
    private TextView cancelLabelOne;
    private View replaceOrderView;//重新派单入口
    private ImageView messageIcon;//消息按钮
    private View waybillSection;
    private View expressSection;//运单列表
    private TextView groupCountText;//订单总数
    private TextView abnormalSummaryText;//运单异常，含取消和异常。
    private FullDisplayGridView expressGrid;//运单内容九宫格展示
    private ExpressGridAdapter expressAdapter;//运单内容九宫格展示的adapter
    private RelativeLayout stepOneRow;//取消记录第一步
    private RelativeLayout stepTwoRow;//取消记录第二步
    private RelativeLayout stepThreeRow;//取消记录第三步
    LinearLayout complaintContainer;//申诉/投诉进度行
    private RelativeLayout riderRow;//骑手信息展示行
    private TextView riderNameText;
    private TextView riderPhoneText;
    LinearLayout timelineContainer;
    /**
     * Its image and visibility change with the status sort in updateStatusIcons; onClick handles
     * taps on it under the id status_icon_1.
     */
    ImageView leftStatusIcon;//取消订单按钮
    /**
     * Its image changes in updateStatusIcons and again in the complaint-check result; onClick
     * handles taps on it under the id status_icon_2.
     */
    ImageView rightStatusIcon;//投诉按钮
    /**
     * Text bubble shown only when there is no rider position, the status sort is 1 and riderText
     * is non-empty; otherwise it is hidden so it never overlaps the rider marker.
     */
    private CircleGroup statusBubbleGroup;
    /**
     * Created as a daemon timer in initRefreshTimer, scheduled once in startRefreshTimer and
     * cancelled in stopRefreshTimer. A cancelled java.util.Timer cannot take new tasks, so once
     * polling stops it does not resume for this activity instance.
     */
    Timer refreshTimer;
    /**
     * Its only job is to post a REFRESH_ORDER_MAP event from the timer thread; the actual request
     * happens in the main-thread subscriber.
     */
    TimerTask refreshTask;

    /**
     * Gates the periodic rider refresh in onMessageEvent, so timer ticks while paused start no
     * request; it starts true and flips in onResume and onPause.
     */
    private boolean isResumed = true;//activity是否onResume了
    /**
     * Taken from order.statusList on each bind; updateStatusTimeline needs at least five entries
     * and reads a seventh entry for status 7.
     */
    public ArrayList<OrderState> statusList;//订单状态列表
    /**
     * Used as both the initial delay and the period, so the first refresh event comes 15 seconds
     * after initData and then one every 15 seconds.
     */
    private int refreshIntervalMs = 15000;//骑手位置刷新间隔（毫秒）
    private SwipeRefreshLayout swipeRefresh;//下拉刷新容器
    private TextView backButton;//返回键
    private ImageView refreshIcon;//刷新按钮
    private RpcExcutor<SuccessResult> replaceOrderExecutor;//重新派单请求器
    private RpcExcutor<JudgeSupplementResult> judgeSupplementExecutor;//判断是否可加派骑手的请求器
    private RpcExcutor<CommonResult> cancelOrderExecutor;//处理取消订单的异步请求器
    private RpcExcutor<SuccessResult> sendMessageExecutor;//给顾客发送消息的请求器
    private RpcExcutor<Order> orderDetailExecutor;//处理订单详情查询的异步请求器
    private RpcExcutor<RiderLocationResult> riderLocationExecutor;//骑手位置查询请求器
    private RpcExcutor<EnableComplaintResult> enableComplaintExecutor;//异步查询当前订单是否可以进行投诉的请求器。
    private OrderEngine orderEngine;
    /**
     * The saved shop is read once in onCreate and may be null; most shopPlatformType checks guard
     * against null, so a null shop then behaves like a shop whose type is not 2.
     */
    private Shop shop;
    /**
     * The latest detail response: null until the first successful detail call, and replaced as a
     * whole on each reload; many handlers read it directly.
     */
    private Order order;
    private OrderStatus orderStatus;//某条订单的订单状态对象,用于获取订单id
    /**
     * Comes from the OrderStatus extra or the ORDER_ID extra and may be null; request helpers send
     * an empty string in that case.
     */
    private String orderId;//订单id
    private String groupOrderId;
    private AMap map;
    private TextureMapView mapView;
    private RouteTask routeTask;
    /**
     * Coordinates are kept as integers scaled by one million and divided by 1E6 whenever a LatLng
     * is built: 31230416 becomes 31.230416 degrees. customerLat and customerLng may be nudged by
     * 20 units when they equal the shop's.
     */
    private int shopLat;
    private int shopLng;
    private int customerLat;
    private int customerLng;
    private int riderLat;
    private int riderLng;

    /**
     * Order matters here: the map view must get onCreate before initMap calls getMap, the ids and
     * saved shop must be set before initViews reads shop, and initData builds the executors that
     * onResume uses right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1723);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427402);
        mapView = findViewById(R.id.map_view);
        // The texture map view has to mirror the activity lifecycle; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward to it as well.
        mapView.onCreate(savedInstanceState);
        // An OrderStatus extra takes precedence. Otherwise the plain string extras are used, and
        // either id may end up null.
        orderStatus = (OrderStatus) getIntent().getSerializableExtra("OrderStatus");
        if (orderStatus != null) {
            orderId = orderStatus.orderId;
            groupOrderId = orderStatus.groupId;
        } else {
            orderId = getIntent().getStringExtra("ORDER_ID");
            groupOrderId = getIntent().getStringExtra("group_order_id_key");
        }
        // Reading the shop before initViews matters because the order-type caption there depends
        // on shopPlatformType.
        shop = AccountEngine.getSavedShop(this);
        initMap();
        initViews();
        initData();
        MethodBeat.o(1723);
    }

    /**
     * The map itself is fetched, styled and wired only once, guarded by the null check, but the
     * route listener is added on every call; onDestroy removes it again through the same
     * RouteTask.
     */
    void initMap() {
        MethodBeat.i(1724);
        if (map == null) {
            map = mapView.getMap();
            loadMapStyle();
            setupMapListeners();
        }
        routeTask = RouteTask.getInstance(this);
        routeTask.addListener(this);
        MethodBeat.o(1724);
    }

    /**
     * All gestures and zoom controls are turned off, so the embedded map is a static preview; a
     * tap anywhere on it opens the full map page through openOrderMap.
     */
    private void setupMapListeners() {
        MethodBeat.i(1725);
        map.setOnMapLoadedListener(this);
        UiSettings mUiSettings = map.getUiSettings();
        mUiSettings.setLogoPosition(2);
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                MethodBeat.i(2133);
                openOrderMap();
                MethodBeat.o(2133);
            }
        });
        MethodBeat.o(1725);
    }

    /**
     * Looks for a style file named gaodeMapStyle.data in external app storage when that storage is
     * mounted, and in internal storage otherwise. The custom style is applied only when the file
     * exists; a missing file keeps the default look without any error.
     */
    private void loadMapStyle() {
        MethodBeat.i(1726);
        File mapStyleFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mapStyleFile = new File(getExternalFilesDir(null), "gaodeMapStyle.data");
        } else {
            mapStyleFile = new File(getFilesDir(), "gaodeMapStyle.data");
        }
        if (mapStyleFile.exists()) {
            map.setCustomMapStylePath(mapStyleFile.getAbsolutePath());
            map.setMapCustomEnable(true);
        }
        MethodBeat.o(1726);
    }

    /**
     * Binds every view reference and registers this activity as click listener for the buttons
     * that always act the same way. Rows whose handling depends on the order (complaint, appeal,
     * punishment) get listeners later in bindOrderDetail.
     */
    @RequiresApi
    @Override
    protected void initViews() {
        MethodBeat.i(1727);
        super.initViews();
        //标题栏
        backButton = findViewById(R.id.button_back);
        serialIdText = findViewById(R.id.serial_id);
        platformDescText = findViewById(R.id.platform_description);
        platformIcon = (ImageView) findViewById(R.id.platform_icon);
        replaceOrderText = (TextView) findViewById(R.id.replace_order_tip);
        refreshIcon = findViewById(R.id.button_refresh);

        //订单状态
        complaintContainer = (LinearLayout) findViewById(R.id.complaint_container);
        complaintRow = (RelativeLayout) findViewById(R.id.complaint_row);
        appealRow = (RelativeLayout) findViewById(R.id.appeal_row);
        riderRow = (RelativeLayout) findViewById(R.id.rider_row);
        evaluateButton = findViewById(R.id.order_to_evaluate);
        secondaryRow = (RelativeLayout) findViewById(R.id.secondary_order_row);
        tertiaryRow = (RelativeLayout) findViewById(R.id.tertiary_order_row);
        supplementButton = findViewById(R.id.button_supplement);
        addExtraFeeButton = (TextView) findViewById(R.id.addExtraFeeButton);

        //订单详情-基本信息
        extraFeeText = (TextView) findViewById(R.id.price_extra_fee);
        payWayText = (TextView) findViewById(R.id.price_paid);
        remarkRow = (RelativeLayout) findViewById(R.id.remark_row);
        remarkText = (TextView) findViewById(R.id.remark);
        groupCodeText = (TextView) findViewById(R.id.group_code);
        addressText = (TextView) findViewById(R.id.address);
        //订单详情-取消详情
        cancelLabelOne = (TextView) findViewById(R.id.cancel_label_1);
        stepOneRow = (RelativeLayout) findViewById(R.id.cancel_step_1);
        stepTwoRow = (RelativeLayout) findViewById(R.id.cancel_step_2);
        stepThreeRow = (RelativeLayout) findViewById(R.id.cancel_step_3);
        cancelTimeText = (TextView) findViewById(R.id.cancel_time);
        cancelLabelTwo = (TextView) findViewById(R.id.cancel_time_label);
        cancelReasonText = (TextView) findViewById(R.id.cancel_reason);
        cancelLabelThree = (TextView) findViewById(R.id.cancel_reason_label);
        punishRulesButton = (TextView) findViewById(R.id.cancel_rules);
        punishmentText = (TextView) findViewById(R.id.direct_punishment);
        punishmentButton = (TextView) findViewById(R.id.begin_appeal);
        //订单详情-联系人详情
        phoneText = (TextView) findViewById(R.id.phone);
        callCustomerButton = (TextView) findViewById(R.id.call_customer);
        //订单详情-骑手详情
        riderNameText = (TextView) findViewById(R.id.rider_name);
        riderPhoneText = (TextView) findViewById(R.id.rider_phone);
        callRiderButton = (TextView) findViewById(R.id.call_rider);
        //订单详情-费用
        feeText = (TextView) findViewById(R.id.price_delivery_fee);
        feeExpandIcon = (ImageView) findViewById(R.id.icon_expand_fee);
        feeExplainContainer = (LinearLayout) findViewById(R.id.fee_explain_container);
        tipsExpandIcon = (ImageView) findViewById(R.id.icon_expand_tips);
        tipsExplainContainer = (LinearLayout) findViewById(R.id.tips_explain_container);

        //订单状态
        timelineContainer = (LinearLayout) findViewById(R.id.status_timeline);
        leftStatusIcon = (ImageView) findViewById(R.id.status_icon_1);
        rightStatusIcon = (ImageView) findViewById(R.id.status_icon_2);

        onlineServiceIcon = (ImageView) findViewById(R.id.icon_online_service);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        replaceOrderView = findViewById(R.id.replace_order_part);
        messageIcon = (ImageView) findViewById(R.id.button_message);

        waybillSection = findViewById(2131296488);
        expressSection = findViewById(R.id.express_section);
        expressGrid = (FullDisplayGridView) findViewById(R.id.express_grid);
        groupCountText = (TextView) findViewById(R.id.group_count);
        abnormalSummaryText = (TextView) findViewById(R.id.abnormal_summary);
        statusBubbleGroup = (CircleGroup) findViewById(R.id.status_group);
        orderTypeText = findViewById(R.id.order_type_tip);
        // The refresh callback reads orderDetailExecutor only when a pull happens; initData
        // creates that executor later in the same onCreate, before any user input can arrive.
        setupSwipeRefresh();
        // The caption depends only on shopPlatformType: type 2 gets the first string, and any
        // other type or a null shop gets the second.
        if (shop != null && shop.shopPlatformType == 2) {
            orderTypeText.setText(getString(2131689608));
        } else {
            orderTypeText.setText(getString(2131689975));
        }
        // The adapter starts empty; bindOrderDetail fills it with at most four waybills when the
        // order has any.
        expressAdapter = new ExpressGridAdapter(this);
        expressGrid.setAdapter(expressAdapter);

        backButton.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        feeExpandIcon.setOnClickListener(this);
        tipsExpandIcon.setOnClickListener(this);
        callCustomerButton.setOnClickListener(this);
        callRiderButton.setOnClickListener(this);
        addExtraFeeButton.setOnClickListener(this);
        supplementButton.setOnClickListener(this);
        onlineServiceIcon.setOnClickListener(this);
        replaceOrderView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        expressSection.setOnClickListener(this);
        MethodBeat.o(1727);
    }

    /**
     * All four spinner segments use the same colour, and -1 as an ARGB int is 0xFFFFFFFF, an
     * opaque white spinner background.
     */
    private void setupSwipeRefresh() {
        MethodBeat.i(1728);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(2131099713),
                getResources().getColor(2131099713),
                getResources().getColor(2131099713),
                getResources().getColor(2131099713));
        swipeRefresh.setProgressBackgroundColorSchemeColor(-1);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MethodBeat.i(1884);
                // The spinner is dismissed at once and the progress dialog switched off, so a pull
                // shows no loading UI. The flag stays false afterwards, so later reloads such as
                // the one in onResume also run without the dialog.
                swipeRefresh.setRefreshing(false);
                orderDetailExecutor.setShowProgressDialog(false);
                reloadOrderDetail();
                MethodBeat.o(1884);
            }
        });
        MethodBeat.o(1728);
    }

    /**
     * Registers with EventBus before the timer is scheduled, so the first tick's event already has
     * a subscriber; onDestroy unregisters. The executors must exist before startRefreshTimer
     * because tick events lead to riderLocationExecutor.
     */
    @Override
    protected void initData() {
        MethodBeat.i(1729);
        super.initData();
        EventBus.getDefault().register(this);

        orderEngine = OrderEngine.getInstance();
        initRpcExecutors();
        initRefreshTimer();
        startRefreshTimer();
        MethodBeat.o(1729);
    }

    /**
     * Reloads the order on every resume, the first one included. Returning from a sub-page such as
     * add-fee, complaint or cancel therefore shows fresh data without extra wiring.
     */
    @Override
    protected void onResume() {
        MethodBeat.i(1730);
        super.onResume();
        mapView.onResume();
        isResumed = true;
        reloadOrderDetail();
        MethodBeat.o(1730);
    }

    /**
     * Null or empty ids become empty strings, so excute always receives two String parameters that
     * it can cast from paras[0] and paras[1].
     */
    private void reloadOrderDetail() {
        MethodBeat.i(1731);
        orderDetailExecutor.start(
                TextUtils.isEmpty(orderId) ? "" : orderId,
                TextUtils.isEmpty(groupOrderId) ? "" : groupOrderId
        );
        MethodBeat.o(1731);
    }

    /**
     * showProgress is true only for the manual refresh button; timer-driven refreshes pass false
     * so polling stays silent. The null check covers events arriving before initRpcExecutors has
     * run.
     */
    private void refreshRiderLocation(boolean showProgress) {
        MethodBeat.i(1732);
        if (riderLocationExecutor != null) {
            riderLocationExecutor.setShowProgressDialog(showProgress);
            riderLocationExecutor.start(
                    TextUtils.isEmpty(orderId) ? "" : orderId,
                    TextUtils.isEmpty(groupOrderId) ? "" : groupOrderId
            );
        }
        MethodBeat.o(1732);
    }

    @Override
    public void onPause() {
        MethodBeat.i(1733);
        super.onPause();
        // Cleared here so timer events that arrive while the screen is in the background are
        // ignored by onMessageEvent.
        isResumed = false;
        mapView.onPause();
        MethodBeat.o(1733);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        MethodBeat.i(1734);
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
        MethodBeat.o(1734);
    }

    /**
     * Requires order to be non-null; it is only called from the detail success handler after the
     * field is set. It sets text and visibility for every section from order and shop, then hands
     * off to updateStatusTimeline, setStepRowsVisibility, updateStatusIcons and
     * updateRouteLocations. Views are reused across reloads, so most branches set both the shown
     * and the hidden state explicitly.
     */
    private void bindOrderDetail() {
        MethodBeat.i(1735);
        // Shops of platform type 2 hide the single-waybill section and use the grouped layout with
        // the waybill grid; every other shop, a null shop included, shows the platform badge
        // instead.
        if (shop != null && shop.shopPlatformType == 2) {
            waybillSection.setVisibility(View.GONE);
            // 多运单
            if (order.waybillNoList != null && order.waybillNoList.size() > 0) {
                // 订单总数
                groupCountText.setText(KeywordUtil.highlightKeyword(getResources().
                                        getColor(2131099713),
                                getString(2131689806,
                                        String.valueOf(order.groupOrderCount)),
                                 String.valueOf(order.groupOrderCount)
                        )
                );


                // 运单异常
                if (order.cancelCount != 0 && order.abnormalCount != 0) {
                    abnormalSummaryText.setText(KeywordUtil.highlightKeywords(
                            getResources().getColor(2131099713),
                            getString(2131689781, String.valueOf(order.cancelCount),
                                    String.valueOf(order.abnormalCount)),
                            new String[]{String.valueOf(order.cancelCount), String.valueOf(order.abnormalCount)}
                    ));
                } else if (order.cancelCount != 0) {
                    abnormalSummaryText.setText(KeywordUtil.highlightKeyword(
                            getResources().getColor(2131099713),
                            getString(2131689648, String.valueOf(order.cancelCount)),
                             String.valueOf(order.cancelCount)
                    ));
                } else if (order.abnormalCount != 0) {
                    abnormalSummaryText.setText(KeywordUtil.highlightKeyword(
                            getResources().getColor(2131099713),
                            getString(2131689591, String.valueOf(order.abnormalCount)),
                             String.valueOf(order.abnormalCount)
                    ));
                }

                //订单号
                groupCodeText.setText(TextUtils.isEmpty(order.groupCode)? "" : order.groupCode);

                // 运单
                expressSection.setVisibility(View.VISIBLE);
                expressGrid.setVisibility(View.VISIBLE);
                if (expressAdapter != null) {
                    // 最多展示4个运单
                    List showing = new ArrayList<>();
                    // At most four waybills go to the grid: a list of 6 yields its first 4, and a
                    // list of 3 is copied whole. The full list is reached through express_section.
                    if (order.waybillNoList.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            showing.add(order.waybillNoList.get(i));
                        }
                    } else {
                        showing.addAll(order.waybillNoList);
                    }
                    expressAdapter.setItems(showing);
                    expressAdapter.notifyDataSetChanged();
                }
            } else {

                expressSection.setVisibility(View.GONE);
                expressGrid.setVisibility(View.GONE);
                //订单号
                groupCodeText.setText(TextUtils.isEmpty(order.orderCode)? "" : order.orderCode);
            }
        } else {
            //订单号
            groupCodeText.setText(TextUtils.isEmpty(order.orderCode)? "" : order.orderCode);

            waybillSection.setVisibility(View.VISIBLE);
            // Platform id 3 shows the description text. Ids 0, 1 and 2 each pick an icon; any
            // other id leaves the icon visible with whatever image it had.
            if (order.platformId == 3) {
                platformDescText.setVisibility(View.VISIBLE);
                platformDescText.setText(order.platformDesc);
            } else {
                platformDescText.setVisibility(View.GONE);
                platformIcon.setVisibility(View.VISIBLE);
                if (order.platformId == 0) {
                    platformIcon.setImageResource(2131231122);
                } else if (order.platformId == 1) {
                    platformIcon.setImageResource(2131231126);
                } else if (order.platformId == 2) {
                    platformIcon.setImageResource(2131231116);
                }
            }

        }

        //序号
        if (TextUtils.isEmpty(order.serialId)) {
            serialIdText.setVisibility(View.GONE);
        } else {
            serialIdText.setVisibility(View.VISIBLE);
            serialIdText.setText(String.format(getString(2131689983), order.serialId));
        }

        //重新派送提示
        replaceOrderView.setVisibility(order.canRePlace?View.VISIBLE : View.GONE);
        if (order.rePlaceOrder) {
            replaceOrderText.setVisibility(View.VISIBLE);
        } else {
            replaceOrderText.setVisibility(View.GONE);
        }

        // Most visibility rules below are chosen by this value; per the code's own comment, 1 is
        // the pending-acceptance state, and 6 and 7 are the two states that show the cancellation
        // record.
        int statusSort = order.currentStatusSort;
        //添加费用
        if (statusSort == 1 || statusSort == 2 || statusSort == 3 ) {
            addExtraFeeButton.setVisibility(View.VISIBLE);
        } else {
            addExtraFeeButton.setVisibility(View.GONE);
        }
        //骑手信息展示行（待接单不展示）
        if (statusSort == 1) {
            setRiderRowVisibility(View.GONE);
        } else {
            setRiderRowVisibility(View.VISIBLE);
        }

        //加派骑手
        if (statusSort == 3 && ShareStoreHelper.getBoolean(OrderDetailActivity.this, "supplementedOpened")) {
            if (shop != null && shop.shopPlatformType == 2) {
                supplementButton.setVisibility(View.GONE);
            } else {
                supplementButton.setVisibility(View.VISIBLE);
            }
        } else {
            supplementButton.setVisibility(View.GONE);
        }
        //评价按钮
        if (!((statusSort == 4 || statusSort == 5
                || statusSort == 6 || statusSort == 7)
                && shop != null && shop.shopPlatformType != 2)) {
            evaluateButton.setVisibility(View.GONE);
        } else if (order.hasEvaluationed) {
            evaluateButton.setVisibility(View.VISIBLE);
            evaluateButton.setText(getString(2131690307));
        } else {
            evaluateButton.setVisibility(View.VISIBLE);
            evaluateButton.setText(getString(2131689777));
        }

        //消息按钮
        if (!(statusSort == 4 && order.sendMsgShowed)) {
            messageIcon.setVisibility(View.GONE);
        } else {
            messageIcon.setVisibility(View.VISIBLE);
            if (order.hasSendMsg) {
                messageIcon.setImageResource(2131230985);
            } else {
                messageIcon.setImageResource(2131231113);
            }
        }

        //联系人信息
        if (!(TextUtils.isEmpty(order.phone) || TextUtils.isEmpty(order.turnNum))) {
            phoneText.setText(String.format(getString(2131690341),
                    order.phone, order.turnNum));
        } else if (!TextUtils.isEmpty(order.phone)) {
            phoneText.setText(order.phone);
        }

        //订单费用
        extraFeeText.setText(Html.fromHtml(order.extraFeeDisplay));
        payWayText.setText(order.payWayCn);
        if(TextUtils.isEmpty(order.remark)){
            remarkRow.setVisibility(View.GONE);
        }else{
            remarkRow.setVisibility(View.VISIBLE);
            remarkText.setText(order.remark);
        }

        //配送地址
        addressText.setText(order.address);

        //骑手信息
        riderNameText.setText(order.riderName);
        if (TextUtils.isEmpty(order.riderPhone)) {
            riderPhoneText.setText("");
            callRiderButton.setVisibility(View.GONE);
        } else {
            riderPhoneText.setText(order.riderPhone);
            callRiderButton.setVisibility(View.VISIBLE);
        }
        //配送费
        feeText.setText(Html.fromHtml(order.feeDisplay));

        // 4 dp converted to pixels for the top padding of each explanation line; on a 3x-density
        // screen that is 12 px.
        int dp4 = DisplayUtil.dip2px(this, 4);
        // The details are collapsed on every bind, and removeAllViews before filling keeps
        // repeated reloads from stacking duplicate explanation lines.
        feeExplainContainer.setVisibility(View.GONE);//首先折叠批注
        if (order.feeExplainList != null && order.feeExplainList.size() > 0) {
            feeExpandIcon.setVisibility(View.VISIBLE);
            feeExplainContainer.removeAllViews();
            for (int i = 0; i < order.feeExplainList.size(); i++) {
                TextView t = new TextView(this);
                t.setTextSize(12);
                t.setTextColor(Color.parseColor("#929292"));
                t.setPadding(0, dp4, 0, 0);
                t.setText(order.feeExplainList.get(i).item);
                feeExplainContainer.addView(t);
            }
        } else {
            //批注数为0，则
            //隐藏批注展开图标
            feeExpandIcon.setVisibility(View.GONE);
        }

        //额外小费
        tipsExplainContainer.setVisibility(View.GONE);
        if (order.tipsExplainList != null && order.tipsExplainList.size() > 0) {
            tipsExpandIcon.setVisibility(View.VISIBLE);
            tipsExplainContainer.removeAllViews();
            for (int i = 0; i < order.tipsExplainList.size(); i++) {
                TextView t = new TextView(this);
                t.setTextSize(12);
                t.setTextColor(Color.parseColor("#929292"));
                t.setPadding(0, dp4, 0, 0);
                t.setText(order.tipsExplainList.get(i).item);
                tipsExplainContainer.addView(t);
            }
        } else {
            tipsExpandIcon.setVisibility(View.GONE);
        }
        // 投诉/申诉进度
        if (shop != null && shop.shopPlatformType == 2) {
            if (order != null) {
                if (order.groupComplainedCount + order.groupComplainingCount > 0) {
                    // 投诉中/已处理数大于0时，到进度页看进度。
                    complaintContainer.setVisibility(View.VISIBLE);
                    complaintRow.setOnClickListener(this);
                    // Zeroing the spacer's top margin tightens the gap above the progress block
                    // once it is visible.
                    View spaceTop = findViewById(R.id.complaint_rule_space);
                    LinearLayout.LayoutParams layoutParamsSpace =
                            (LinearLayout.LayoutParams) spaceTop.getLayoutParams();
                    layoutParamsSpace.topMargin = 0;
                    spaceTop.setLayoutParams(layoutParamsSpace);
                    TextView complaintStatus = (TextView) findViewById(R.id.complaint_status);
                    complaintStatus.setText(order.complaintStatusText);
                    complaintRow.setVisibility(View.VISIBLE);
                    appealRow.setVisibility(View.GONE);
                } else {
                    // 从未投诉的隐藏。
                    complaintContainer.setVisibility(View.GONE);
                }
            }
        }else{
            if (TextUtils.isEmpty(order.appealId) && TextUtils.isEmpty(order.complaintId)) {
                complaintContainer.setVisibility(View.GONE);//未申诉也未投诉时隐藏
            } else {
                complaintContainer.setVisibility(View.VISIBLE);
                complaintRow.setOnClickListener(this);
                appealRow.setOnClickListener(this);
                View spaceTop = findViewById(R.id.complaint_rule_space);
                LinearLayout.LayoutParams layoutParamsSpace =
                        (LinearLayout.LayoutParams) spaceTop.getLayoutParams();
                layoutParamsSpace.topMargin = 0;
                spaceTop.setLayoutParams(layoutParamsSpace);
                TextView complaintStatus = (TextView) findViewById(R.id.complaint_status);
                TextView appealStatus = (TextView) findViewById(R.id.appeal_status);

                // Each of the two rows shows independently, so an order may display complaint
                // progress, appeal progress or both.
                if (!TextUtils.isEmpty(order.complaintId)) {
                    complaintStatus.setText(order.complaintStatusText);
                    complaintRow.setVisibility(View.VISIBLE);
                } else {
                    complaintRow.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(order.appealId)) {
                    appealStatus.setText(order.appealStatusText);
                    appealRow.setVisibility(View.VISIBLE);
                } else {
                    appealRow.setVisibility(View.GONE);
                }
            }
        }


        //订单状态时间轴
        statusList = order.statusList;
        updateStatusTimeline(statusSort);

        // Status 6 shows the cancellation record with the first set of labels, and decides the
        // rider row again by whether a rider name exists.
        if (6 == statusSort) {
            setStepRowsVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(order.riderName)) {
                setRiderRowVisibility(View.GONE);
            }
            else {
                setRiderRowVisibility(View.VISIBLE);
            }
            cancelLabelOne.setText(getString(2131689979));
            cancelLabelTwo.setText(getString(2131689970));
            cancelLabelThree.setText(getString(2131689971));
            cancelTimeText.setText(order.cancelTime);
            cancelReasonText.setText(order.orderCancelReason);

            //组合处罚规则信息展示
            if (shop != null && shop.shopPlatformType == 2) {
                punishmentText.setVisibility(View.GONE);
                punishRulesButton.setVisibility(View.GONE);
                punishmentButton.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(order.cancelPunishment)) {
                punishmentText.setVisibility(View.GONE);
                punishmentButton.setVisibility(View.GONE);
                if (order.cancelUserType == 2) {
                    punishRulesButton.setVisibility(View.VISIBLE);
                    punishRulesButton.setOnClickListener(this);
                } else {
                    punishRulesButton.setVisibility(View.GONE);
                }
            } else {
                punishRulesButton.setVisibility(View.GONE);
                punishmentText.setText(order.cancelPunishment);
                punishmentText.setVisibility(View.VISIBLE);
                punishmentButton.setVisibility(View.VISIBLE);
                punishmentButton.setOnClickListener(this);
            }
        } else if (statusSort == 7) {
            setStepRowsVisibility(View.VISIBLE);
            punishmentText.setVisibility(View.GONE);
            punishRulesButton.setVisibility(View.GONE);
            punishmentButton.setVisibility(View.GONE);

            cancelLabelOne.setText(getString(2131689980));
            cancelLabelTwo.setText(getString(2131689987));
            cancelLabelThree.setText(getString(2131689988));
            cancelTimeText.setText(order.cancelTime);
            cancelReasonText.setText(order.orderCancelReason);
        } else {
            setStepRowsVisibility(View.GONE);
        }
        //绑定订单状态变化时左右icon变更
        updateStatusIcons(statusSort);
        //绘制地图/bubbleGroup
        updateRouteLocations(statusSort, order.riderText, order.customerLat,
                order.customerLng, order.shopLat, order.shopLng,order.riderLat, order.riderLng);
        MethodBeat.o(1735);
    }

    /**
     * Returns without touching the map when any of the four shop or customer coordinate strings is
     * empty. It parses them as scaled integers, stores the rider coordinates, draws markers at
     * once, and for statuses 2, 3, 4, 5 and 7 asks RouteTask for a riding route from shop to
     * customer, whose result comes back later in onRouteCalculate. A non-numeric value aborts the
     * rest; fields parsed before it keep their new values.
     */
    private void updateRouteLocations(int currentStatusSort, String riderText, String customerLatStr,
                                      String customerLngStr, String shopLatStr, String shopLngStr,
                                      int riderLatInt, int riderLngInt) {
        MethodBeat.i(1736);
        if (TextUtils.isEmpty(customerLatStr) || TextUtils.isEmpty(customerLngStr) ||
                TextUtils.isEmpty(shopLatStr) || TextUtils.isEmpty(shopLngStr)
                ) {
            MethodBeat.o(1736);
            return;
        }
        try {
            LocationEntity lastLocation = null;
            LocationEntity myLocation = null;
            // Cleared so drawRouteMarkers builds a fresh bounds list instead of appending to
            // points from the previous draw.
            routePoints = null;
            customerLat = Integer.parseInt(customerLatStr);
            customerLng = Integer.parseInt(customerLngStr);
            shopLat = Integer.parseInt(shopLatStr);
            shopLng = Integer.parseInt(shopLngStr);
            riderLat = riderLatInt;
            riderLng = riderLngInt;
            // Markers are drawn before any route request, so statuses without a route (1 and 6)
            // still show the shop, the customer and the rider.
            drawRouteMarkers(currentStatusSort,riderText);
            //规划骑行路径（商家到顾客）
            if (currentStatusSort == 2
                    || currentStatusSort == 3
                    || currentStatusSort == 4
                    || currentStatusSort == 5
                    ||currentStatusSort==7) {
                lastLocation = new LocationEntity();
                // Division by 1E6 turns the stored integers back into degrees for the route
                // request: 39915000 becomes 39.915.
                lastLocation.lat = shopLat / 1E6;
                lastLocation.lng = shopLng / 1E6;
                myLocation = new LocationEntity();
                myLocation.lat = customerLat / 1E6;
                myLocation.lng = customerLng / 1E6;
                routeTask.setLocations(lastLocation, myLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(1736);
    }


    /**
     * Always makes the timeline and its spacer visible, then picks the two icons by status sort: 1
     * shows only the left icon, 2 to 4 show both with a right image that depends on platform type,
     * and 5 to 7 show only the right icon. Any other value changes no icons.
     */
    private void updateStatusIcons(int currentStatusSort) {
        MethodBeat.i(1737);
        View space = findViewById(R.id.status_space);
        timelineContainer.setVisibility(View.VISIBLE);
        space.setVisibility(View.VISIBLE);
        if (1 == currentStatusSort) {
            leftStatusIcon.setVisibility(View.VISIBLE);
            leftStatusIcon.setImageDrawable(
                    getResources().getDrawable(2131231118));
            rightStatusIcon.setVisibility(View.GONE);
        } else if (2 == currentStatusSort || 3 == currentStatusSort) {
            leftStatusIcon.setVisibility(View.VISIBLE);
            leftStatusIcon.setImageDrawable(
                    getResources().getDrawable(2131231118));
            rightStatusIcon.setVisibility(View.VISIBLE);
            if(shop!=null&&shop.shopPlatformType==2){
                rightStatusIcon.setImageDrawable(
                        getResources().getDrawable(2131231120)
                );
            }else{
                rightStatusIcon.setImageDrawable(
                        getResources().getDrawable(2131231121)
                );
            }

        } else if (4 == currentStatusSort) {
            leftStatusIcon.setVisibility(View.VISIBLE);
            leftStatusIcon.setImageDrawable(
                    getResources().getDrawable(2131231119));
            rightStatusIcon.setVisibility(View.VISIBLE);
            if(shop!=null&&shop.shopPlatformType==2){
                rightStatusIcon.setImageDrawable(
                        getResources().getDrawable(2131231120)
                );
            }else{
                rightStatusIcon.setImageDrawable(getResources().getDrawable(2131231121));
            }

        } else if (5 == currentStatusSort || 6 == currentStatusSort ||
                7 == currentStatusSort) {
            leftStatusIcon.setVisibility(View.GONE);
            rightStatusIcon.setVisibility(View.VISIBLE);
            rightStatusIcon.setImageDrawable(
                    getResources().getDrawable(2131231120)
            );
        }
        MethodBeat.o(1737);
    }

    /**
     * Draws five steps from statusList. A step counts as reached when its time is non-empty: red
     * dot, red text and the time. It is the current step when the next step's time is empty, which
     * enlarges its text to 16 and starts a pulse. For example, times [t1, t2, "", "", ""] make
     * steps one and two red, with step two pulsing. Status 6 turns every step grey.
     */
    private void updateStatusTimeline(int currentStatusSort) {
        MethodBeat.i(1738);
        // Fewer than five entries, or a null list, leaves the timeline exactly as it was last
        // drawn.
        if (statusList == null || statusList.size() < 5) {
            MethodBeat.o(1738);
            return;
        }
        String timeOne = statusList.get(0).time;
        String timeTwo = statusList.get(1).time;
        String timeThree = statusList.get(2).time;
        String timeFour = statusList.get(3).time;
        String timeFive = statusList.get(4).time;
        // For status 7 with at least seven entries the fifth step uses entry 6 instead of entry 4;
        // with only five or six entries, entry 4 is used.
        if (currentStatusSort == 7 && statusList.size() > 6) {
            timeFive = statusList.get(6).time;
        }
        // Fades from alpha 0 to 0.5 over 500 ms and back, without end, so the current step's pulse
        // blinks once a second. The same animation object is shared by all four pulse views.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.5f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        //时间轴各节点：圆点、连线、状态文字、时间文字和跳动的小红点
        TextView nodeOne = (TextView) findViewById(2131298047);
        TextView lineOneRight = (TextView) findViewById(2131298058);
        TextView statusTextOne = (TextView) findViewById(2131298066);
        TextView timeTextOne = (TextView) findViewById(2131297622);
        ImageView pulseOne = (ImageView) findViewById(2131298052);
        // The first pulse is started before its branch runs; the branch below clears it again when
        // step one is not the current step.
        pulseOne.startAnimation(alphaAnimation);
        TextView nodeTwo = (TextView) findViewById(2131298048);
        TextView lineTwoLeft = (TextView) findViewById(2131298059);
        TextView lineTwoRight = (TextView) findViewById(2131298060);
        TextView statusTextTwo = (TextView) findViewById(2131298067);
        TextView timeTextTwo = (TextView) findViewById(2131297984);
        ImageView pulseTwo = (ImageView) findViewById(2131298053);
        TextView nodeThree = (TextView) findViewById(2131298049);
        TextView lineThreeLeft = (TextView) findViewById(2131298061);
        TextView lineThreeRight = (TextView) findViewById(2131298062);
        TextView statusTextThree = (TextView) findViewById(2131298068);
        TextView timeTextThree = (TextView) findViewById(2131296330);
        ImageView pulseThree = (ImageView) findViewById(2131298054);
        TextView nodeFour = (TextView) findViewById(2131298050);
        TextView lineFourLeft = (TextView) findViewById(2131298063);
        TextView lineFourRight = (TextView) findViewById(2131298064);
        TextView statusTextFour = (TextView) findViewById(2131298069);
        TextView timeTextFour = (TextView) findViewById(2131297620);
        ImageView pulseFour = (ImageView) findViewById(2131298055);
        TextView nodeFive = (TextView) findViewById(2131298051);
        TextView lineFiveLeft = (TextView) findViewById(2131298065);
        TextView statusTextFive = (TextView) findViewById(2131298070);
        ImageView finishMark = (ImageView) findViewById(2131298056);
        TextView timeTextFive = (TextView) findViewById(2131297206);

        // Red marks reached steps, timeTextColor greys out unreached text, and colorPrimary is the
        // colour of unreached connecting lines.
        int redTextColor = Color.parseColor("#ff5e22");
        int timeTextColor = self.getResources().getColor(2131099722);
        int colorPrimary = self.getResources().getColor(2131099724);

        if (!TextUtils.isEmpty(timeOne)) {
            nodeOne.setBackgroundResource(2131230884);
            statusTextOne.setTextColor(redTextColor);
            timeTextOne.setText(timeOne);
            timeTextOne.setTextColor(redTextColor);
            if (!TextUtils.isEmpty(timeTwo)) {
                statusTextOne.setTextSize(12.0f);
                pulseOne.clearAnimation();
                pulseOne.setVisibility(View.GONE);
            } else {
                statusTextOne.setTextSize(16.0f);
                pulseOne.setVisibility(View.VISIBLE);
                pulseOne.startAnimation(alphaAnimation);
            }
            // Status 6 overrides the reached styling: the dot goes grey, the pulse drawable
            // changes and the animation stops, so no step looks active.
            if (currentStatusSort == 6) {
                nodeOne.setBackgroundResource(2131230882);
                timeTextOne.setTextColor(timeTextColor);
                statusTextOne.setTextColor(timeTextColor);
                pulseOne.setBackgroundResource(2131230886);
                pulseOne.clearAnimation();
            }
        } else {
            nodeOne.setBackgroundResource(2131230882);
            statusTextOne.setTextColor(timeTextColor);
            timeTextOne.setText("");
            statusTextOne.setTextSize(12.0f);
            pulseOne.clearAnimation();
            pulseOne.setVisibility(View.GONE);
        }

        // Reaching a step also paints both halves of the connector between it and the previous
        // step: lineOneRight and lineTwoLeft for step two.
        if (!TextUtils.isEmpty(timeTwo)) {
            nodeTwo.setBackgroundResource(2131230884);
            lineTwoLeft.setBackgroundColor(redTextColor);
            lineOneRight.setBackgroundColor(redTextColor);
            statusTextTwo.setTextColor(redTextColor);
            timeTextTwo.setText(timeTwo);
            timeTextTwo.setTextColor(redTextColor);
            if (!TextUtils.isEmpty(timeThree)) {
                statusTextTwo.setTextSize(12.0f);
                pulseTwo.clearAnimation();
                pulseTwo.setVisibility(View.GONE);
            } else {
                statusTextTwo.setTextSize(16.0f);
                pulseTwo.setVisibility(View.VISIBLE);
                pulseTwo.startAnimation(alphaAnimation);
            }
            if (currentStatusSort == 6) {
                nodeTwo.setBackgroundResource(2131230882);
                timeTextTwo.setTextColor(timeTextColor);
                lineTwoLeft.setBackgroundColor(colorPrimary);
                lineOneRight.setBackgroundColor(colorPrimary);
                statusTextTwo.setTextColor(timeTextColor);
                pulseTwo.setBackgroundResource(2131230886);
                pulseTwo.clearAnimation();
            }
        } else {
            nodeTwo.setBackgroundResource(2131230882);
            lineTwoLeft.setBackgroundColor(colorPrimary);
            lineOneRight.setBackgroundColor(colorPrimary);
            statusTextTwo.setTextColor(timeTextColor);
            statusTextTwo.setTextSize(12.0f);
            timeTextTwo.setText("");
            pulseTwo.clearAnimation();
            pulseTwo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(timeThree)) {
            nodeThree.setBackgroundResource(2131230884);
            lineThreeLeft.setBackgroundColor(redTextColor);
            lineTwoRight.setBackgroundColor(redTextColor);
            statusTextThree.setTextColor(redTextColor);
            timeTextThree.setText(timeThree);
            timeTextThree.setTextColor(redTextColor);
            if (!TextUtils.isEmpty(timeFour)) {
                statusTextThree.setTextSize(12.0f);
                pulseThree.clearAnimation();
                pulseThree.setVisibility(View.GONE);
            } else {
                statusTextThree.setTextSize(16.0f);
                pulseThree.setVisibility(View.VISIBLE);
                pulseThree.startAnimation(alphaAnimation);
            }
            if (currentStatusSort == 6) {
                nodeThree.setBackgroundResource(2131230882);
                lineThreeLeft.setBackgroundColor(colorPrimary);
                lineTwoRight.setBackgroundColor(colorPrimary);
                statusTextThree.setTextColor(timeTextColor);
                timeTextThree.setTextColor(timeTextColor);
                pulseThree.clearAnimation();
                pulseThree.setBackgroundResource(2131230886);
            }
        } else {
            nodeThree.setBackgroundResource(2131230882);
            lineThreeLeft.setBackgroundColor(colorPrimary);
            lineTwoRight.setBackgroundColor(colorPrimary);
            statusTextThree.setTextColor(timeTextColor);
            statusTextThree.setTextSize(12.0f);
            timeTextThree.setText("");
            pulseThree.clearAnimation();
            pulseThree.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(timeFour)) {
            nodeFour.setBackgroundResource(2131230884);
            lineFourLeft.setBackgroundColor(redTextColor);
            lineThreeRight.setBackgroundColor(redTextColor);
            statusTextFour.setTextColor(redTextColor);
            timeTextFour.setTextColor(redTextColor);
            timeTextFour.setText(timeFour);
            if (!TextUtils.isEmpty(timeFive)) {
                statusTextFour.setTextSize(12.0f);
                pulseFour.clearAnimation();
                pulseFour.setVisibility(View.GONE);
            } else {
                statusTextFour.setTextSize(16.0f);
                pulseFour.setVisibility(View.VISIBLE);
                pulseFour.startAnimation(alphaAnimation);
            }
            if (currentStatusSort == 6) {
                nodeFour.setBackgroundResource(2131230882);
                lineFourLeft.setBackgroundColor(colorPrimary);
                lineThreeRight.setBackgroundColor(colorPrimary);
                statusTextFour.setTextColor(timeTextColor);
                timeTextFour.setTextColor(timeTextColor);
                pulseFour.clearAnimation();
                pulseFour.setBackgroundResource(2131230886);
            }
        } else {
            nodeFour.setBackgroundResource(2131230882);
            lineFourLeft.setBackgroundColor(colorPrimary);
            lineThreeRight.setBackgroundColor(colorPrimary);
            statusTextFour.setTextColor(timeTextColor);
            statusTextFour.setTextSize(12.0f);
            timeTextFour.setText("");
            pulseFour.clearAnimation();
            pulseFour.setVisibility(View.GONE);
        }

        // The last step has no pulse; a finish mark shows instead once its time is set. For status
        // 6 the mark is hidden and even the time text is cleared.
        if (!TextUtils.isEmpty(timeFive)) {
            timeTextFive.setText(timeFive);
            statusTextFive.setTextColor(redTextColor);
            statusTextFive.setTextSize(16.0f);
            timeTextFive.setTextColor(redTextColor);
            nodeFive.setBackgroundResource(2131230884);
            lineFiveLeft.setBackgroundColor(redTextColor);
            lineFourRight.setBackgroundColor(redTextColor);
            finishMark.setVisibility(View.VISIBLE);
            if (currentStatusSort == 6) {
                statusTextFive.setTextColor(timeTextColor);
                timeTextFive.setText("");
                nodeFive.setBackgroundResource(2131230882);
                lineFiveLeft.setBackgroundColor(colorPrimary);
                lineFourRight.setBackgroundColor(colorPrimary);
                finishMark.setVisibility(View.GONE);
            }
        } else {
            statusTextFive.setTextColor(timeTextColor);
            statusTextFive.setTextSize(12.0f);
            nodeFive.setBackgroundResource(2131230882);
            lineFiveLeft.setBackgroundColor(colorPrimary);
            lineFourRight.setBackgroundColor(colorPrimary);
            timeTextFive.setText("");
            finishMark.setVisibility(View.GONE);
        }

        // Labels come from getMean of the same entries used for the times, including the swap to
        // entry 6 for status 7, so each label always matches its time.
        ArrayList<OrderState> states = statusList;
        if (states != null && states.size() > 4) {
            OrderState firstState = states.get(0);
            OrderState secondState = states.get(1);
            OrderState thirdState = states.get(2);
            OrderState fourthState = states.get(3);
            OrderState fifthState = states.get(4);
            OrderState lastState = currentStatusSort == 7 && states.size() > 6 ? states.get(6) : fifthState;
            statusTextOne.setText(firstState.getMean());
            statusTextTwo.setText(secondState.getMean());
            statusTextThree.setText(thirdState.getMean());
            statusTextFour.setText(fourthState.getMean());
            statusTextFive.setText(lastState.getMean());
        }
        MethodBeat.o(1738);
    }

    /**
     * Dispatches by view id. Several cases read order directly, so they rely on a detail response
     * having arrived; express_section, replace_order_part and the call helpers return early when
     * order is null.
     */
    @Override
    public void onClick(android.view.View v) {
        MethodBeat.i(1739);
        switch (v.getId()) {
            case R.id.button_refresh://刷新
                refreshRiderLocation(true);
                break;
            case R.id.button_back://返回
                closePage();
                break;
            case R.id.button_message://消息按钮
                // An already-sent message only shows a toast. Otherwise a confirmation dialog
                // opens whose text carries msgCharge when present, or the free wording with an
                // empty second argument when it is empty.
                if (order.hasSendMsg) {
                    toast(getString(2131690240));
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_MESSAGE_CLICK);
                    String msgContent = TextUtils.isEmpty(order.msgCharge)?
                            getString(2131689906, "免费", "")
                        : getString(2131689906, "", order.msgCharge + "，");
                    customAlert(getString(2131689904),
                            msgContent,
                            getString(2131690170),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(2052);
                                    dismissAlertDialog();
                                    // Confirming sends the message; on success sendMessageExecutor
                                    // reloads the detail, and the reload changes the icon once
                                    // hasSendMsg comes back true.
                                    sendMessageExecutor.start(order.orderId);
                                    MethodBeat.o(2052);
                                }
                            }, getString(2131690115), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(1465);
                                    dismissAlertDialog();
                                    MethodBeat.o(1465);
                                }
                            }, true);
                }

                break;
            case R.id.order_to_evaluate://评价
                openEvaluation(order.orderId, order.riderId);
                break;
            case R.id.call_customer://呼叫用户
                callCustomer();
                break;
            case R.id.call_rider://呼叫骑手
                callRider();
                break;
            // Status 4 and statuses 5 to 7 only show a toast; 2 and 3 open the cancel web page; 1
            // cancels directly.
            case R.id.status_icon_1:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_CANCEL_CLICK);
                if (4 == order.currentStatusSort) {
                    toast(getString(2131689652), Toast.LENGTH_LONG);
                } else if (5 == order.currentStatusSort || 6 == order.currentStatusSort || 7 == order.currentStatusSort) {
                    toast(getString(2131689865), Toast.LENGTH_LONG);
                } else if (2 == order.currentStatusSort || 3 == order.currentStatusSort) {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_DISPATCH_LATER_CANCEL);
                    openCancelOrderPage();
                } else if (1 == order.currentStatusSort) {//待接单
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_DISPATCH_BEFORE_CANCEL);
                    // For status 1, platform type 0 cancels without force, and type 2 asks for
                    // confirmation first and then cancels with force true; any other type does
                    // nothing. This branch reads shop without a null check.
                    if(shop.shopPlatformType == 0){
                        cancelOrder(false);
                    }else if(shop.shopPlatformType == 2){
                        customAlert(getString(2131689650),
                                getString(2131689653),
                                getString(2131689701),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodBeat.i(2066);
                                        cancelOrder(true);
                                        CustomDialog.dismissDialog();
                                        MethodBeat.o(2066);
                                    }
                                },
                                getString(2131689956),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodBeat.i(1708);
                                        //关闭对话框
                                        CustomDialog.dismissDialog();
                                        MethodBeat.o(1708);
                                    }
                                },
                                true);
                    }
                }
                break;
            case R.id.status_icon_2:
                // Platform type 2 asks the server whether a complaint is allowed. Other shops get
                // a toast for statuses 1 to 4; from 5 on, they open a new complaint when
                // complaintId is empty, or its progress otherwise.
                if(shop!=null && shop.shopPlatformType == 2){
                    enableComplaintExecutor.start();
                }else{
                    if (1 == order.currentStatusSort || 2 == order.currentStatusSort ||
                            3 == order.currentStatusSort||4 == order.currentStatusSort) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_FINISH_BEFORE_CLICK_COMPLAIN);
                        toast(getString(2131690055), Toast.LENGTH_LONG);
                    } else {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_FINISH_LATER_CLICK_COMPLAIN);
                        if (TextUtils.isEmpty(order.complaintId)) {
                            openComplaint();
                        } else {
                            openComplaintProgress();
                        }
                    }

                }
                break;
            case R.id.cancel_rules:
                openAppealRules();
                break;
            case R.id.begin_appeal:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_QUESTION_CLICK);
                openCancelRules();
                break;
            case R.id.complaint_row:
                openComplaintProgress();
                break;
            case R.id.appeal_row:
                openAppealProgress();
                break;
            case R.id.button_supplement:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_APPEND_CLICK);
                // 先判断禁单状态
                boolean frozen = ShareStoreHelper.getBoolean(OrderDetailActivity.this, "key_is_banned_order");
                final String frozenDesc = ShareStoreHelper.getString(this, "key_banned_order_msg");
                // 禁单时提示禁单信息
                if (frozen) {
                    new DwdAlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle("无法使用")
                            .setMessage(frozenDesc)
                            .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(1953);
                                    dialog.dismiss();
                                    Intent intent = new Intent(OrderDetailActivity.this, NotificationActivity.class);
                                    startActivity(intent);
                                    MethodBeat.o(1953);
                                }
                            }).show();
                    // Early returns call MethodBeat.o themselves so every MethodBeat.i in this
                    // method stays paired with an exit mark.
                    MethodBeat.o(1739);
                    return;
                }
                // Uses startSync, so the request runs through the excuteSync override rather than
                // the empty excute. order.riderId is boxed into paras[0], and queryJudgeSupplement
                // casts it back to Integer.
                judgeSupplementExecutor.startSync(order.riderId);
                break;
            case R.id.icon_expand_fee://展开/收起费用明细
                // Toggles the fee explanations; the icon image follows the state so it can show
                // expand or collapse.
                if (feeExplainContainer.getVisibility() == View.VISIBLE) {
                    feeExplainContainer.setVisibility(View.GONE);
                    feeExpandIcon.setImageResource(2131231124);
                } else {
                    feeExplainContainer.setVisibility(View.VISIBLE);
                    feeExpandIcon.setImageResource(2131231125);
                }
                break;
            case R.id.icon_expand_tips://展开/收起小费明细
                if (tipsExplainContainer.getVisibility() == View.VISIBLE) {
                    tipsExplainContainer.setVisibility(View.GONE);
                    tipsExpandIcon.setImageResource(2131231124);
                } else {
                    tipsExplainContainer.setVisibility(View.VISIBLE);
                    tipsExpandIcon.setImageResource(2131231125);
                }
                break;
            case R.id.addExtraFeeButton://展示添加费用页
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_FEE_CLICK);
                openAddExtraFee(false);
                break;
            case R.id.icon_online_service://在线客服
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_SERVICE_CLICK);
                OnlineServiceManager serviceManager = new OnlineServiceManager(this);
                serviceManager.start();
                break;
            case R.id.replace_order_part:
                // The same ban check as for adding a rider guards re-dispatch, followed by a
                // null-order check. The group id goes out as an empty string when it is missing.
                boolean frozen1 = ShareStoreHelper.getBoolean(OrderDetailActivity.this, "key_is_banned_order");
                String frozenDesc1 = ShareStoreHelper.getString(this, "key_banned_order_msg");
                if (frozen1) {
                    new DwdAlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle("无法使用")
                            .setMessage(frozenDesc1)
                            .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(1699);
                                    dialog.dismiss();
                                    Intent intent = new Intent(OrderDetailActivity.this, NotificationActivity.class);
                                    startActivity(intent);
                                    MethodBeat.o(1699);
                                }
                            }).show();
                    MethodBeat.o(1739);
                    return;
                }
                if (order==null){
                    MethodBeat.o(1739);
                    return;
                }
                replaceOrderExecutor.start(order.orderId,TextUtils.isEmpty(order.groupId)? "" : order.groupId);
                break;
            case R.id.express_section:
                if(order == null){
                    MethodBeat.o(1739);
                    return;
                }
                // Opens the full waybill list for this group, which holds more than the four items
                // the grid shows.
                Intent intent = new Intent(OrderDetailActivity.this,ExpressListInDetailActivity.class);
                intent.putExtra("order_group_id",order.groupId);
                startActivity(intent);
                break;
            default:
                break;
        }
        MethodBeat.o(1739);
    }

    /**
     * Builds the rules page URL from the configured base plus userType 1, the shop id and the city
     * id; a shop 88 in city 1 gives base?userType=1&userId=88&cityId=1. APPEAL_STATUS is 0 without
     * a punishment, 1 with a punishment but no appeal, and 2 with an appeal, which also passes its
     * id and status text.
     */
    private void openAppealRules() {
        MethodBeat.i(1740);
        StringBuffer sb = new StringBuffer();
        String url;
        sb.append(UrlShared.getUrl(this, "shopDetailRulesUrl"));
        sb.append("?userType=").append("1").
                append("&userId=").append(BaseApplication.getInstance().getShopId()).
                append("&cityId=").append(BaseApplication.getInstance().getCityId());
        url = sb.toString();
        Intent intent = new Intent();
        intent.setClass(self, AboutActivity.class);
        intent.putExtra("TITLE", getString(2131689518));
        intent.putExtra("URL", url);

        if (TextUtils.isEmpty(order.cancelPunishment)) {
            intent.putExtra("APPEAL_STATUS", 0);
        } else {
            if (TextUtils.isEmpty(order.appealId)) {
                intent.putExtra("APPEAL_STATUS", 1);
                intent.putExtra("APPEAL_STATUS_TEXT", getString(2131689644));
            } else {
                intent.putExtra("APPEAL_ID", order.appealId);
                intent.putExtra("APPEAL_STATUS", 2);
                intent.putExtra("APPEAL_STATUS_TEXT", order.appealStatusText);
            }
        }
        intent.putExtra("PLATFORM_SHOP_ID", order.platformId);
        intent.putExtra("PUNISH_DATE", order.cancelTime);
        intent.putExtra("ORDER_ID", order.orderId);
        startActivity(intent);
        MethodBeat.o(1740);
    }

    /**
     * Appends orderId and riderId as query parameters to the configured evaluation URL and opens
     * it in the web view page.
     */
    private void openEvaluation(String orderId, int riderId) {
        MethodBeat.i(1741);
        StringBuffer sb = new StringBuffer();
        String url;
        sb.append(UrlShared.getUrl(this, "shopEvaluationRider"));
        sb.append("?orderId=").append(orderId)
                .append("&riderId=").append(riderId);
        url = sb.toString();
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("URL", url);
        intent.setClass(this, WebviewActivity.class);
        startActivity(intent);
        MethodBeat.o(1741);
    }

    /**
     * Passes the scaled integer coordinates unchanged, so the map page receives the same units
     * this screen stores, including any 20-unit nudge to the customer point. It reads
     * order.currentStatusSort, so it relies on a loaded order.
     */
    private void openOrderMap() {
        MethodBeat.i(1742);
        Intent intent = new Intent();
        intent.setClass(this, OrderMapActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("order_group_id",groupOrderId);
        intent.putExtra("SHOP_LAT", shopLat);
        intent.putExtra("SHOP_LNG", shopLng);
        intent.putExtra("CUSTOMER_LAT", customerLat);
        intent.putExtra("CUSTOMER_LNG", customerLng);
        intent.putExtra("RIDER_LAT", riderLat);
        intent.putExtra("RIDER_LNG", riderLng);
        intent.putExtra("ORDER_STATUS", order.currentStatusSort);
        intent.putExtra("RIDER_STATUS_TEXT", order.riderText);
        startActivity(intent);
        MethodBeat.o(1742);
    }

    /**
     * The complaint URL carries userType 1, shop id, order id, city id, orderType 1 and platformId
     * as platformShopId.
     */
    private void openComplaint() {
        MethodBeat.i(1743);
        StringBuffer sb = new StringBuffer();
        String url;
        sb.append(UrlShared.getUrl(this, "orderComplaint"));
        sb.append("?userType=").append("1")
                .append("&userId=").append(BaseApplication.getInstance().getShopId())
                .append("&orderId=").append(order.orderId)
                .append("&cityId=").append(BaseApplication.getInstance().getCityId())
                .append("&orderType=").append("1")
                .append("&platformShopId=").append(order.platformId);
        url = sb.toString();
        Intent intent = new Intent();
        intent.putExtra("TITLE", getString(2131690147));
        intent.putExtra("URL", url);
        intent.setClass(self, AboutActivity.class);
        startActivity(intent);
        MethodBeat.o(1743);
    }

    /**
     * The configured URL is a format string that takes the order id and the group id; an empty
     * value is sent as "0". The page is started for result 10036, which onActivityResult turns
     * into a reload.
     */
    private void openCancelOrderPage() {
        MethodBeat.i(1744);
        String url = String.format(UrlShared.getUrl(this,
                "shopOrderCancelV3Url"),
                TextUtils.isEmpty(order.orderId)? "0" : order.orderId,
                TextUtils.isEmpty(order.groupId)? "0" : order.groupId
                );
        Intent intent = new Intent();
        intent.putExtra("TITLE", getString(2131690146));
        intent.putExtra("URL", url);
        intent.putExtra("where_from", 1);
        intent.setClass(self, AboutActivity.class);
        startActivityForResult(intent, 10036);
        MethodBeat.o(1744);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(boolean force) {
        MethodBeat.i(1745);
        cancelOrderExecutor.start(order.orderId,order.groupId, force);
        MethodBeat.o(1745);
    }

    /**
     * Guarded against a missing order; the dialing itself goes through AppEngine.dialOrDefault.
     */
    private void callCustomer() {
        MethodBeat.i(1746);
        if (order == null) {
            MethodBeat.o(1746);
            return;
        }
        AppEngine.dialOrDefault(self, order.phone);
        MethodBeat.o(1746);
    }

    private void callRider() {
        MethodBeat.i(1747);
        if (order == null) {
            MethodBeat.o(1747);
            return;
        }
        AppEngine.dialOrDefault(self, order.riderPhone);
        MethodBeat.o(1747);
    }

    /**
     * Returns RESULT_OK with no data so the caller knows the screen was closed normally;
     * finishAfterDelay uses the same code but adds refresh flags.
     */
    @Override
    protected void closePage() {
        MethodBeat.i(1748);
        super.closePage();
        setResult(RESULT_OK);
        finish();
        MethodBeat.o(1748);
    }

    /**
     * Tears down in reverse: stops event delivery, cancels the polling timer and detaches from
     * RouteTask before destroying the map view, so late route results or ticks do not reach a
     * destroyed map.
     */
    @Override
    protected void onDestroy() {
        MethodBeat.i(1749);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopRefreshTimer();
        if (routeTask != null) {
            routeTask.removeListener(this);
        }
        mapView.onDestroy();
        clearBackground(self, R.id.order_left);
        MethodBeat.o(1749);
    }

    /**
     * The cancel time is parsed with the pattern yyyy-MM-dd HH:mm:ss and sent as epoch
     * milliseconds, or "0" when parsing yields null. A missing appeal id goes in as an empty
     * string. The configured URL takes four format arguments in this order.
     */
    private void openCancelRules() {
        MethodBeat.i(1750);
        if (order == null) {
            MethodBeat.o(1750);
            return;
        }
        Date cancelDate = DateUtil.parseDate(order.cancelTime, "yyyy-MM-dd HH:mm:ss");
        String orderId =  order.orderId;
        String appealId = order.appealId;
        String url = String.format(
                UrlShared.getUrl(this, "shopCancelRulesUrl"),
                orderId,
                order.platformId,
                ((cancelDate == null)?"0" : String.valueOf(cancelDate.getTime())),
                TextUtils.isEmpty(appealId)? "" : appealId
        );
        Intent intent = new Intent();
        intent.setClass(self, AboutActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
        MethodBeat.o(1750);
    }

    /**
     * Platform type 2 opens the group progress page and adds complain_type 1 when nothing is in
     * progress; other shops open the status page for complaintId.
     */
    private void openComplaintProgress() {
        MethodBeat.i(1751);
        if(shop != null&&shop.shopPlatformType == 2){
            Intent intent = new Intent(this, ComplaintProgressActivity.class);
            intent.putExtra("group_order_id_key", order.groupId);
            if (order!=null&&order.groupComplainingCount == 0) {
                intent.putExtra("complain_type", 1);
            }
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(self, OrderComplaintStatusActivity.class);
            intent.putExtra("work_order_id", order.complaintId);
            startActivity(intent);
        }
        MethodBeat.o(1751);
    }

    /**
     * Reuses the complaint status page, keyed by the appeal work order id instead.
     */
    private void openAppealProgress() {
        MethodBeat.i(1752);
        Intent intent = new Intent();
        intent.setClass(self, OrderComplaintStatusActivity.class);
        intent.putExtra("work_order_id", order.appealId);
        startActivity(intent);
        MethodBeat.o(1752);
    }

    /**
     * Route results may arrive after a reload or before any order; a null order is passed on as
     * empty text and status 0, which keeps the status bubble hidden.
     */
    @Override
    public void onRouteCalculate(RideRouteResult routeResult, int code) {
        MethodBeat.i(1753);
        drawRoute(routeResult, code, order == null ? "" : order.riderText, order == null ? 0 : order.currentStatusSort);
        MethodBeat.o(1753);
    }

    /**
     * The points the camera must frame; drawRouteMarkers and drawRoute rebuild it and
     * fitMapToRoute consumes it.
     */
    private ArrayList<LatLng> routePoints;

    /**
     * Acts only on a success code with at least one path, and uses the first path. It clears the
     * map, draws the route, re-adds the shop, customer and rider markers that clear removed, then
     * rebuilds routePoints from the route plus those points and refits the camera.
     */
    void drawRoute(RideRouteResult rideRouteResult, int code, String riderText, int currentStatus) {
        MethodBeat.i(1754);
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    map.clear();
                    routePoints = null;
                    final RidePath ridePath = rideRouteResult.getPaths().get(0);
                    LatLonPoint toPoint = rideRouteResult.getTargetPos();
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, map, ridePath,
                            rideRouteResult.getStartPos(), toPoint);
                    rideRouteOverlay.removeFromMap();
                    double targetLat = rideRouteOverlay.endPoint.latitude;
                    double targetLng = rideRouteOverlay.endPoint.longitude;
                    int r = rideRouteOverlay.getOrangeColor();
                    // Both differences, route end minus shop in scaled units, must be below 10 for
                    // blue; otherwise the route is orange. For an end at 31.2305 against a shop at
                    // 31230416 the latitude difference is 84, so orange.
                    if (targetLat * 1E6 - shopLat < 10 && targetLng * 1E6 - shopLng < 10) {
                        r = rideRouteOverlay.getBlueColor();
                    }
                    rideRouteOverlay.drawRoute(r);

                    // Identical shop and customer points are separated by 20 units (0.00002
                    // degrees) so both markers can be seen and the bounds have a non-zero size.
                    if (shopLat == customerLat && shopLng == customerLng) {
                        customerLat += 20;
                        customerLng += 20;
                    }
                    if (shop != null && shop.shopPlatformType == 2) {
                        addMarker(new LatLng(shopLat / 1E6, shopLng / 1E6), 2131427513);
                        addMarker(new LatLng(customerLat / 1E6, customerLng / 1E6), 2131427512);
                    } else {
                        addMarker(new LatLng(shopLat / 1E6, shopLng / 1E6), 2131427529);
                        addMarker(new LatLng(customerLat / 1E6, customerLng / 1E6), 2131427526);
                    }

                    // A rider position of 0,0 means none: then only the status 1 bubble may show,
                    // otherwise the labelled rider marker replaces the bubble.
                    if (riderLat != 0 && riderLng != 0) {
                        statusBubbleGroup.setVisibility(View.GONE);
                        addLabeledMarker(new LatLng(riderLat / 1E6, riderLng / 1E6), riderText);
                    } else {
                        if (!TextUtils.isEmpty(riderText) && currentStatus == 1) {
                            statusBubbleGroup.setVisibility(View.VISIBLE);
                            statusBubbleGroup.setOrderStatusText(Html.fromHtml(riderText));
                        } else {
                            statusBubbleGroup.setVisibility(View.GONE);
                        }
                    }
                    // zoomToSpan frames the route alone; the later fitMapToRoute moves the camera
                    // again to include the markers too.
                    rideRouteOverlay.zoomToSpan();
                    ArrayList<LatLng> points = rideRouteOverlay.getRoutePoints();
                    if (routePoints == null) {
                        routePoints = points;
                    } else {
                        routePoints.addAll(points);
                    }

                    // After the first nudge the points already differ, so this only applies if
                    // they still coincide.
                    if (shopLat == customerLat && shopLng == customerLng) {
                        customerLat += 20;
                        customerLng += 20;
                    }
                    if (routePoints != null) {
                        routePoints.add(new LatLng(shopLat / 1E6, shopLng / 1E6));
                        routePoints.add(new LatLng(customerLat / 1E6, customerLng / 1E6));
                    }
                    if (riderLat != 0 && riderLng != 0) {
                        routePoints.add(new LatLng(riderLat / 1E6, riderLng / 1E6));
                    }
                    fitMapToRoute();
                }
            }
        }
        MethodBeat.o(1754);
    }

    /**
     * Inflates the layout into a bitmap icon; the anchor (0.5, 1) puts the bottom centre of the
     * view on the point, so the pin's tip marks the location.
     */
    void addMarker(LatLng point, int resId) {
        MethodBeat.i(1755);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(resId, null));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(point);
        markerOption.draggable(false);
        markerOption.icon(descriptor);
        markerOption.anchor(0.5f, 1);
        map.addMarker(markerOption);
        MethodBeat.o(1755);
    }

    /**
     * Without text a plain rider layout is used; with text another layout gets the HTML-rendered
     * text in its status view before being turned into the icon.
     */
    void addLabeledMarker(LatLng point, String text) {
        MethodBeat.i(1756);
        MarkerOptions markerOption = new MarkerOptions();
        BitmapDescriptor descriptor;
        if (TextUtils.isEmpty(text)) {
            descriptor = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(2131427527, null));
        } else {
            View view = LayoutInflater.from(this).inflate(2131427528, null);
            TextView textView = (TextView) view.findViewById(R.id.status);
            textView.setText(Html.fromHtml(text));
            descriptor = BitmapDescriptorFactory.fromView(view);
        }
        markerOption.position(point);
        markerOption.draggable(false);
        markerOption.icon(descriptor);
        markerOption.anchor(0.5f, 1);
        map.addMarker(markerOption);
        MethodBeat.o(1756);
    }

    /**
     * Draws the shop, customer and rider markers without a route. Besides the real points it adds
     * copies shifted by 10 units, for example shop 31230416 also gives 31230426, so even a single
     * point yields bounds of non-zero size. The list becomes routePoints when that is null, as
     * updateRouteLocations leaves it.
     */
    private void drawRouteMarkers(int currentStatusSort, String riderText) {
        MethodBeat.i(1757);
        if (map == null) {
            MethodBeat.o(1757);
            return;
        }
        map.clear();
        ArrayList<LatLng> points = new ArrayList<>();
        if (shopLat == customerLat && shopLng == customerLng) {
            customerLat += 20;
            customerLng += 20;
        }
        if(shop!= null && shop.shopPlatformType == 2) {
            addMarker(new LatLng(shopLat / 1E6, shopLng / 1E6), 2131427513);
            addMarker(new LatLng(customerLat / 1E6, customerLng / 1E6), 2131427512);
        } else {
            addMarker(new LatLng(shopLat / 1E6, shopLng / 1E6), 2131427529);
            addMarker(new LatLng(customerLat / 1E6, customerLng / 1E6), 2131427526);
        }
        points.add(new LatLng(shopLat / 1E6, shopLng / 1E6));
        points.add(new LatLng(customerLat / 1E6, customerLng / 1E6));
        points.add(new LatLng((shopLat + 10) / 1E6, (shopLng + 10) / 1E6));
        points.add(new LatLng((customerLat + 10) / 1E6, (customerLng + 10) / 1E6));

        if (riderLat != 0 && riderLng != 0) {
            statusBubbleGroup.setVisibility(View.GONE);
            addLabeledMarker(new LatLng(riderLat / 1E6, riderLng / 1E6), riderText);
            points.add(new LatLng(riderLat / 1E6, riderLng / 1E6));
        } else {
            if (!TextUtils.isEmpty(riderText) && currentStatusSort == 1) {//待接单展示bubble
                statusBubbleGroup.setOrderStatusText(Html.fromHtml(riderText));
                statusBubbleGroup.setVisibility(View.VISIBLE);
            } else {
                statusBubbleGroup.setVisibility(View.GONE);
            }
        }
        if (routePoints == null) {
            routePoints = points;
        } else {
            routePoints.addAll(points);
        }
        fitMapToRoute();
        MethodBeat.o(1757);
    }

    /**
     * Builds bounds that enclose every stored point and moves the camera to them; nothing happens
     * when no points were collected.
     */
    private void fitMapToRoute() {
        MethodBeat.i(1758);
        if (routePoints != null) {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (LatLng latLng : routePoints) {
                boundsBuilder.include(latLng);
            }
            moveCameraToBounds(boundsBuilder.build());
        }
        MethodBeat.o(1758);
    }

    /**
     * Keeps 260 pixels of padding around the bounds. Any exception from the camera move is
     * swallowed, which leaves the camera where it was.
     */
    private void moveCameraToBounds(LatLngBounds bounds) {
        MethodBeat.i(1759);
        try {
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 260));
            }
        } catch (Exception e) {
        }
        MethodBeat.o(1759);
    }

    private void setRiderRowVisibility(int visibility) {
        MethodBeat.i(1760);
        riderRow.setVisibility(visibility);
        MethodBeat.o(1760);
    }

    /**
     * The three cancellation-record rows always switch together, so the record shows either whole
     * or not at all.
     */
    private void setStepRowsVisibility(int visibility) {
        MethodBeat.i(1762);
        stepOneRow.setVisibility(visibility);
        stepTwoRow.setVisibility(visibility);
        stepThreeRow.setVisibility(visibility);
        MethodBeat.o(1762);
    }

    /**
     * Passes the fee already added, the coupon flag, the group id and the count of usable orders:
     * groupOrderCount minus cancelled minus abnormal, so 10, 2 and 1 give 7. add_extra_fee_from is
     * 4 from the cancel-error dialog and 3 from the button. Request 10035 has no case in
     * onActivityResult; the reload in onResume refreshes the screen on return.
     */
    private void openAddExtraFee(boolean isWhereFrom) {
        MethodBeat.i(1763);
        if (order == null) {
            MethodBeat.o(1763);
            return;
        }
        Intent intent = new Intent(this, AddExtraFeeActivity.class);
        intent.putExtra("ORDER_ID", order.orderId);
        intent.putExtra("ORDER_HAD_ADD_EXTRA_FEE", String.valueOf(order.extraFee));
        intent.putExtra("ORDER_USED_TIP_COUPON", order.useTipCoupon);
        intent.putExtra("order_group_id", order.groupId);
        intent.putExtra("group_order_count",order.groupOrderCount - order.cancelCount - order.abnormalCount);
        if (isWhereFrom) {
            intent.putExtra("add_extra_fee_from", 4);
        } else {
            intent.putExtra("add_extra_fee_from", 3);
        }
        startActivityForResult(intent, 10035);
        MethodBeat.o(1763);
    }

    /**
     * Waits 200 ms on the main thread, then returns RESULT_OK with both refresh flags so the
     * caller can reload its lists after a cancellation.
     */
    private void finishAfterDelay() {
        MethodBeat.i(1764);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(1257);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("refresh", true);
                resultIntent.putExtra("refresh_exception_tab", true);
                setResult(RESULT_OK, resultIntent);
                finish();
                MethodBeat.o(1257);
            }
        }, 200);
        MethodBeat.o(1764);
    }

    /**
     * Only a successful return from the cancel page (10036) reloads here; any other request code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(1765);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10036:
                if (resultCode == RESULT_OK) {
                    reloadOrderDetail();
                }
                break;
            default:
                break;
        }
        MethodBeat.o(1765);
    }

    /**
     * Builds every request executor. In each one, excute issues the call with the city and shop
     * ids from BaseApplication and the given parameters, onRpcFinish casts the result and passes
     * it to a handle method, and onRpcException shows errors. Every executor except the
     * rider-location one is set to show a progress dialog.
     */
    private void initRpcExecutors() {
        MethodBeat.i(1766);
        // Parameters arrive as orderId, groupId and a boxed force flag, in the order cancelOrder
        // passes them.
        cancelOrderExecutor = new RpcExcutor(this, 0) {
            @Override
            public void onRpcFinish(Object r, Object[] paras) {
                MethodBeat.i(2022);
                handleCancelResult((CommonResult) r, paras);
                MethodBeat.o(2022);
            }

            @Override
            public void excute(Object... paras) {
                MethodBeat.i(2019);
                rpcApi.cancelOrder(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) paras[0],
                        (String) paras[1],
                        (Boolean) paras[2], this);
                MethodBeat.o(2019);
            }

            // A null result is ignored. Otherwise a toast with an image is shown and the screen
            // closes after 200 ms with the refresh flags.
            public void handleCancelResult(CommonResult result, Object... paras) {
                MethodBeat.i(2020);
                if (result == null) {
                    MethodBeat.o(2020);
                    return;
                }
                toastWithImage(getString(2131689865), Toast.LENGTH_LONG);
                finishAfterDelay();
                MethodBeat.o(2020);
            }

            @Override
            public void onRpcException(int code, String msg, Object... paras) {
                MethodBeat.i(2021);
                if(!TextUtils.isEmpty(msg)){
                    if (code == 3022) {
                        showRiderErrorDialog(getString(2131690072), msg,
                                getString(2131689551),
                                getString(2131689602), code,true);
                    } else if(code == 3023|| code == 3021){
                        showRiderErrorDialog(getString(2131690072), msg,
                                getString(2131689551),
                                getString(2131689715), code,false);
                    } else{
                        toast(msg, Toast.LENGTH_SHORT);
                    }
                }
                MethodBeat.o(2021);
            }
        };
        cancelOrderExecutor.setShowNetworkErrorView(false);
        cancelOrderExecutor.setShowProgressDialog(true);

        //订单详情请求器
        orderDetailExecutor = new RpcExcutor(this, 0) {
            @Override
            public void onRpcFinish(Object r, Object[] paras) {
                MethodBeat.i(1644);
                handleOrderDetail((Order) r, paras);
                MethodBeat.o(1644);
            }

            @Override
            public void excute(Object... paras) {
                MethodBeat.i(1641);
                rpcApi.getOrderDetail(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) paras[0], (String) paras[1], this);
                MethodBeat.o(1641);
            }

            // A null result keeps the current order and screen unchanged; otherwise the whole
            // screen is rebound from the new order.
            public void handleOrderDetail(Order result, Object... paras) {
                MethodBeat.i(1642);
                if (result == null) {
                    MethodBeat.o(1642);
                    return;
                }
                order = result;
                bindOrderDetail();
                MethodBeat.o(1642);
            }

            @Override
            public void onRpcException(int code, String msg, Object... paras) {
                MethodBeat.i(1643);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(1643);
            }
        };
        orderDetailExecutor.setShowNetworkErrorView(false);
        orderDetailExecutor.setShowProgressDialog(true);

        // No progress dialog and no error UI: polling failures are dropped silently and the next
        // tick simply tries again.
        riderLocationExecutor = new RpcExcutor(this, 0) {
            @Override
            public void onRpcFinish(Object r, Object[] paras) {
                MethodBeat.i(1982);
                handleRiderLocation((RiderLocationResult) r, paras);
                MethodBeat.o(1982);
            }

            @Override
            public void excute(Object... paras) {
                MethodBeat.i(1980);
                rpcApi.getRiderLocation(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) paras[0], (String) paras[1], this);
                MethodBeat.o(1980);
            }

            public void handleRiderLocation(RiderLocationResult result, Object... paras) {
                MethodBeat.i(1981);
                onRiderLocationResult(result);
                MethodBeat.o(1981);
            }

            @Override
            public void onRpcException(int code, String msg, Object... paras) {

            }
        };
        riderLocationExecutor.setShowNetworkErrorView(false);
        riderLocationExecutor.setShowProgressDialog(false);

        ///加派骑手判断请求器
        judgeSupplementExecutor = new RpcExcutor(this, 0) {

            @Override
            public void excute(Object... paras) {

            }

            @Override
            public Object excuteSync(Object[] paras) {
                MethodBeat.i(1792);
                JudgeSupplementResult js = queryJudgeSupplement(paras);
                MethodBeat.o(1792);
                return js;
            }

            @Override
            public void onRpcFinish(Object r, Object[] args) {
                MethodBeat.i(1793);
                handleSupplementResult((JudgeSupplementResult) r, args);
                MethodBeat.o(1793);
            }

            public JudgeSupplementResult queryJudgeSupplement(Object... paras) {
                MethodBeat.i(1789);
                JudgeSupplementResult js = rpcApi.JudgeIsSupplementOpened(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(), (Integer) paras[0]);
                MethodBeat.o(1789);
                return js;
            }

            // Calls the base onRpcFinish first, then does the UI work inside runOnUiThread. The
            // is_one_click_open preference picks between the platform dialog and the order page;
            // args[0] is the rider id.
            public void handleSupplementResult(JudgeSupplementResult r, final Object... args) {
                MethodBeat.i(1790);
                super.onRpcFinish(r, args);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1705);
                        boolean isOneClickOpen = ShareStoreHelper.getBoolean(OrderDetailActivity.this, "is_one_click_open");
                        if(isOneClickOpen){
                            SelectPlatformDialog selectPlatformDialog = new SelectPlatformDialog(OrderDetailActivity.this,(int)args[0],2131755203,false);
                            selectPlatformDialog.show();
                        }else{
                            HashMap<String, Object> supplementParams = new HashMap<>();
                            supplementParams.put("placeOrderType", 0);
                            supplementParams.put("riderId", args[0]);
                            Intent weexIntent = SpiderWeexManager.getInstance()
                                    .getIntentByUrl(OrderDetailActivity.this,
                                    WeexNav.buildUrl(supplementParams, "order/shopPlaceOrderView.js"));
                            weexIntent.putExtra("is_supplement_order",1);
                            weexIntent.putExtra("riderId",(Integer)args[0]);
                            startActivity(weexIntent);
                        }
                        MethodBeat.o(1705);
                    }
                });
                MethodBeat.o(1790);
            }

            @Override
            public void onRpcException(int code, String msg, Object... paras) {
                MethodBeat.i(1791);
                super.onRpcException(code, msg, paras);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(1791);
            }
        };
        judgeSupplementExecutor.setShowNetworkErrorView(false);
        judgeSupplementExecutor.setShowProgressDialog(true);
        ///初始化执行重新派单的请求器
        replaceOrderExecutor = new RpcExcutor(this, 0) {
            @Override
            public void onRpcFinish(Object r, Object[] paras) {
                MethodBeat.i(2087);
                handleReplaceResult((SuccessResult) r, paras);
                MethodBeat.o(2087);
            }

            @Override
            public void excute(Object... paras) {
                MethodBeat.i(2084);
                rpcApi.replaceOrder(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) paras[0],
                        (String)paras[1],this);
                MethodBeat.o(2084);
            }

            public void handleReplaceResult(SuccessResult result, Object... paras) {
                MethodBeat.i(2085);
                super.onRpcFinish(result,paras);
                toastWithImage(OrderDetailActivity.this.getResources().
                        getString(2131690172), Toast.LENGTH_LONG);
                Intent intent = new Intent(OrderDetailActivity.this,HomePageActivity.class);
                intent.putExtra("refresh",true);
                startActivity(intent);
                finish();
                MethodBeat.o(2085);
            }

            @Override
            public void onRpcException(int code, String msg, Object... paras) {
                MethodBeat.i(2086);
                super.onRpcException(code,msg,paras);
                if(code == 3012){
                    customAlert(getString(2131690105), TextUtils.isEmpty(msg) ? getString(2131689634) : msg,
                            getString(2131689846), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(1139);
                            Intent intent = new Intent();
                            intent.putExtra("is_jump_to_wallet", true);
                            intent.setClass(OrderDetailActivity.this, RechargeActivity.class);
                            startActivity(intent);
                            MethodBeat.o(1139);
                        }
                    }, getString(2131689956), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(1272);
                            dismissAlertDialog();
                            MethodBeat.o(1272);
                        }
                    }, true);
                }else{
                    toast(msg);
                }
                MethodBeat.o(2086);
            }
        };

        // Its error handler overrides the variant that also receives extraMsg, and only msg is
        // shown.
        sendMessageExecutor = new RpcExcutor(this) {
            @Override
            public void onRpcFinish(Object r, Object[] paras) {
                MethodBeat.i(1942);
                handleMessageResult((SuccessResult) r, paras);
                MethodBeat.o(1942);
            }

            @Override
            public void excute(Object... paras) {
                MethodBeat.i(1939);
                rpcApi.sendMessageToCustomer(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) paras[0], this);
                MethodBeat.o(1939);
            }

            public void handleMessageResult(SuccessResult msgResult, Object... paras) {
                MethodBeat.i(1940);
                super.onRpcFinish(msgResult, paras);
                // Reloads without a progress dialog so only the success toast is visible; the flag
                // stays off for later reloads as well.
                orderDetailExecutor.setShowProgressDialog(false);
                reloadOrderDetail();
                toast(msgResult.successText, Toast.LENGTH_SHORT);
                MethodBeat.o(1940);
            }

            @Override
            public void onRpcException(int code, String msg, String extraMsg, Object... paras) {
                MethodBeat.i(1941);
                super.onRpcException(code, msg, extraMsg, paras);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(1941);
            }
        };
        sendMessageExecutor.setShowProgressDialog(true);
        sendMessageExecutor.setShowNetworkErrorView(false);

        //订单是否可以发起投诉的请求器
        enableComplaintExecutor = new RpcExcutor(this, 0) {
            @Override
            public void onRpcFinish(Object r, Object[] args) {
                MethodBeat.i(2109);
                handleEnableComplaintResult((EnableComplaintResult) r, args);
                MethodBeat.o(2109);
            }

            @Override
            public void excute(Object... paras) {
                MethodBeat.i(2106);
                rpcApi.enableComplaint(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(), order.groupId, this);
                MethodBeat.o(2106);
            }

            public void handleEnableComplaintResult(EnableComplaintResult result, Object... args) {
                MethodBeat.i(2107);
                super.onRpcFinish(result, args);
                if (result != null) {
                    // When complaints are allowed, the waybill list opens in complaint mode;
                    // otherwise the right icon switches image and the server's reason is shown
                    // when present.
                    if (result.isCanComplaint) {
                        Intent intent = new Intent(OrderDetailActivity.this, ExpressListInDetailActivity.class);
                        intent.putExtra("order_group_id", order.groupId + "");
                        intent.putExtra("is_for_complaint", 1);
                        startActivity(intent);
                    } else {
                        rightStatusIcon.setImageDrawable(
                                getResources().getDrawable(2131231121)
                        );
                        if (!TextUtils.isEmpty(result.reason)) {
                            toast(result.reason, Toast.LENGTH_SHORT);
                        }
                    }
                }
                MethodBeat.o(2107);
            }

            @Override
            public void onRpcException(int code, String msg, Object... args) {
                MethodBeat.i(2108);
                super.onRpcException(code, msg, args);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(2108);
            }
        };
        MethodBeat.o(1766);
    }

    /**
     * The positive button always cancels with force true, whatever the code. The other button adds
     * a fee for 3022 and closes the dialog for 3021 and 3023. The cancelOrder flag is passed
     * through twice to CustomDialog.
     */
    private void showRiderErrorDialog(String title, String message,
                                      String positiveStr,
                                      String errorStr,
                                      final int code,boolean cancelOrder) {
        MethodBeat.i(1767);
        CustomDialog.showDialogWithListener(this, title,
                message,
                true,
                positiveStr,
                errorStr,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(1854);
                        cancelOrder(true);
                        MethodBeat.o(1854);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(1154);
                        if (code == 3022) {
                            openAddExtraFee(true);
                        }else if(code == 3023){
                            CustomDialog.dismissDialog();
                        }else if(code == 3021){
                            CustomDialog.dismissDialog();
                        }
                        MethodBeat.o(1154);
                    }
                },
                null,
                cancelOrder,
                cancelOrder);
        MethodBeat.o(1767);
    }

    /**
     * Statuses 5, 6 and 7 post a STOP event that cancels polling. If the status changed since the
     * last bind, the whole detail is reloaded; otherwise only the rider fields are updated and the
     * markers are redrawn with the new position and text.
     */
    private void onRiderLocationResult(RiderLocationResult result) {
        MethodBeat.i(1768);
        if (result.currentStatusSort == 5 || result.currentStatusSort == 6 || result.currentStatusSort == 7) {
            EventBus.getDefault().post(new OrderEvent(null, EventEnum.STOP_REFRESH_ORDER_MAP));
        }
        if (order == null) {
            MethodBeat.o(1768);
            return;
        }
        if (order.currentStatusSort != result.currentStatusSort) {
            reloadOrderDetail();
        } else {
            //Now status not change, just update Rider location on map
            order.currentStatusSort = result.currentStatusSort;
            order.riderLng = result.riderLng;
            order.riderLat = result.riderLat;
            order.riderText = result.riderText;
            updateRouteLocations(result.currentStatusSort, result.riderText, order.customerLat,
                    order.customerLng, order.shopLat, order.shopLng,result.riderLat, result.riderLng);
        }
        MethodBeat.o(1768);
    }

    /**
     * EventBus delivers on the main thread, so the timer's background post can touch views safely
     * here. Refresh events are skipped while paused; a stop event cancels the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        MethodBeat.i(1769);
        if (event == null) {
            MethodBeat.o(1769);
            return;
        }
        if (event.type == EventEnum.REFRESH_ORDER_MAP && isResumed) {
            refreshRiderLocation(false);
        } else if (event.type == EventEnum.STOP_REFRESH_ORDER_MAP) {
            stopRefreshTimer();
        }
        MethodBeat.o(1769);
    }

    /**
     * The timer is a daemon so it cannot keep the process alive; the task only posts an event,
     * leaving all UI work to the main-thread subscriber.
     */
    private void initRefreshTimer() {
        MethodBeat.i(1770);
        refreshTimer = new Timer(true);
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                MethodBeat.i(1273);
                EventBus.getDefault().post(new OrderEvent(null, EventEnum.REFRESH_ORDER_MAP));
                MethodBeat.o(1273);
            }
        };
        MethodBeat.o(1770);
    }

    /**
     * Scheduled once from initData; a second call would fail, since a TimerTask can be scheduled
     * only once.
     */
    private void startRefreshTimer() {
        MethodBeat.i(1771);
        if (refreshTimer != null && refreshTask != null) {
            refreshTimer.schedule(refreshTask, refreshIntervalMs, refreshIntervalMs);
        }
        MethodBeat.o(1771);
    }

    /**
     * Called from onDestroy and from the STOP event. Extra calls to Timer.cancel have no effect,
     * so both paths can run.
     */
    private void stopRefreshTimer() {
        MethodBeat.i(1772);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        MethodBeat.o(1772);
    }

    /**
     * A dialog callback: onCancel cancels through the activity field without force, and onConfirm
     * does nothing.
     */
    public class OrderContinueListener implements DialogClickListenerDWD {

        OrderDetailActivity activity;

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
            MethodBeat.i(1702);
            activity.cancelOrder(false);
            MethodBeat.o(1702);
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * MethodBeat.at records the focus change after the normal handling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
