/*
 * Shows one order on an AMap view, with shop, customer and rider markers, an optional riding route
 * from shop to customer, and a camera framed on all of them. onCreate reads coordinates from the
 * intent as integer microdegrees, where 0 means unknown. initView then sets up the map, the
 * rider-location RPC and the RouteTask listener, and calls calculateRoute. calculateRoute draws
 * markers and, for some order statuses, asks RouteTask for a route; the answer returns through
 * onRouteCalculate into drawRideRoute. Rider position is fetched on resume, on the refresh button
 * and on REFRESH_ORDER_MAP events, and each result overwrites the rider fields and reruns
 * calculateRoute.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.OrderEvent;
import com.selraro.merchant.map.RideRouteOverlay;
import com.selraro.merchant.model.base.spec.beans.LocationEntity;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.RiderLocationResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.CircleGroup;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click handler for its buttons, the map-loaded listener and the RouteTask callback
 * target, so all map drawing runs through this one object.
 */
public class OrderMapActivity extends ActivityDwd implements View.OnClickListener,
        AMap.OnMapLoadedListener, RouteTask.OnRouteCalculateListener {
    @BindView(R.id.back)
    TextView backView;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.refresh)
    TextView refreshView;
    @BindView(R.id.zoomOut)
    TextView zoomOutView;
    @BindView(R.id.zoomIn)
    TextView zoomInView;
    @BindView(R.id.location)
    TextView locationView;
    @BindView(R.id.close)
    TextView closeView;
    @BindView(R.id.cricrle_group)
    CircleGroup CircleGroupView;

    private String orderId;
    private String orderGroupId;
    /**
     * Every coordinate field holds degrees times 1e6 as an int (31230416 means 31.230416). A value
     * of 0 on either axis is treated as "position unknown" throughout.
     */
    private int shopLat;
    private int shopLng;
    private int customerLat;
    private int customerLng;
    private int riderLng;
    private int riderLat;
    private int orderStatus;
    private String riderStatusText;
    private AMap map;
    private Shop shop;
    /**
     * Kept so initView can hand the saved state to mMapView.onCreate after the views are bound.
     */
    private Bundle savedState;
    /**
     * Every point the camera must fit. It is reset to null at the start of calculateRoute and
     * drawRideRoute, and fitRoutePoints reads it.
     */
    private ArrayList<LatLng> routePoints;
    private RouteTask routeTask;
    private RpcExcutor<RiderLocationResult> riderLocationRpc;
    /**
     * Set by onResume and onPause, so event-driven rider refreshes run only while the page is in
     * the foreground.
     */
    private boolean visible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1308);
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map);
        // Binding must come before initView, which touches every bound view and the map view.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // 订单
        orderId = intent.getStringExtra("ORDER_ID");
        // 关联订单
        orderGroupId = intent.getStringExtra("order_group_id");
        // 商家位置
        shopLat = intent.getIntExtra("SHOP_LAT", 0);
        shopLng = intent.getIntExtra("SHOP_LNG", 0);
        // 客户位置
        customerLat = intent.getIntExtra("CUSTOMER_LAT", 0);
        customerLng = intent.getIntExtra("CUSTOMER_LNG", 0);
        // 骑手位置
        riderLat = intent.getIntExtra("RIDER_LAT", 0);
        riderLng = intent.getIntExtra("RIDER_LNG", 0);

        // The order status decides whether a route is requested (2, 3, 4, 5, 7) and whether the
        // status bubble may show (1). Rider-location results replace it later.
        orderStatus = intent.getIntExtra("ORDER_STATUS", 0);
        // 骑手状态文本
        riderStatusText = intent.getStringExtra("RIDER_STATUS_TEXT");

        // A saved shop with shopPlatformType 2 switches every shop and customer marker to the
        // alternate layouts.
        shop = AccountEngine.getSavedShop(this);

        initView();
        MethodBeat.o(1308);
    }

    private void initView() {
        MethodBeat.i(1309);
        // The RPC object is built here so it already exists when onResume calls
        // requestRiderLocation.
        initRiderLocationRpc();

        // The map view's lifecycle forwarding has to start with onCreate before getMap is used.
        mMapView.onCreate(savedState);
        // map is null only on the first pass, so the style and UI settings are applied once.
        if (map == null) {
            map = mMapView.getMap();
            loadMapStyle();
            setupUiSettings();
        }

        // The listener is added before calculateRoute so that a route started by setLocations is
        // delivered to onRouteCalculate. onDestroy removes it again.
        routeTask = RouteTask.getInstance(this);
        routeTask.addListener(this);
        calculateRoute();

        // Paired with unregister in onDestroy. Without it, onMessageEvent never receives refresh
        // events.
        EventBus.getDefault().register(this);

        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        refreshView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        zoomInView.setOnClickListener(this);
        zoomOutView.setOnClickListener(this);
        MethodBeat.o(1309);
    }

    /**
     * If no style file exists in the chosen directory, the map keeps its default style.
     */
    private void loadMapStyle() {
        MethodBeat.i(1310);
        File stylefile = null;
        // 外部存储可用时从外部目录读取样式文件，否则从内部目录读取
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            stylefile = new File(this.getExternalFilesDir(null),
                    "gaodeMapStyle.data");
        } else {
            stylefile = new File(this.getFilesDir(), "gaodeMapStyle.data");
        }

        if (stylefile.exists()) {
            map.setCustomMapStylePath(stylefile.getAbsolutePath());
            map.setMapCustomEnable(true);
        }
        MethodBeat.o(1310);
    }

    /**
     * The built-in zoom controls are off because the zoomIn and zoomOut buttons do the zooming.
     * Rotation and tilt are off, which keeps the view north-up and flat. onMapLoaded is registered
     * but does nothing.
     */
    private void setupUiSettings() {
        MethodBeat.i(1311);
        map.setOnMapLoadedListener(this);
        UiSettings settings = map.getUiSettings();
        settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        settings.setZoomControlsEnabled(false);
        settings.setZoomGesturesEnabled(true);
        settings.setScrollGesturesEnabled(true);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        MethodBeat.o(1311);
    }

    /**
     * Redraws all markers, which also refits the camera, and then may start an asynchronous route.
     * Any exception is printed and swallowed, which leaves the marker-only map in place.
     */
    void calculateRoute() {
        MethodBeat.i(1312);
        try {
            routePoints = null;
            drawOrderMarkers(riderStatusText);
            // Markers have already been drawn, but a route needs both shop and customer; any zero
            // coordinate stops here. MethodBeat.o is called before every early return so each i/o
            // pair stays matched.
            if (customerLat == 0 || customerLng == 0 || shopLat == 0 || shopLng == 0) {
                MethodBeat.o(1312);
                return;
            }

            if (orderStatus == 2 || orderStatus == 3 || orderStatus == 4 || orderStatus == 5 || orderStatus == 7) {
                LocationEntity from = new LocationEntity();
                // The route API takes degrees, so for example 31230416 / 1e6 gives 31.230416.
                from.lat = shopLat / 1e6;
                from.lng = shopLng / 1e6;
                LocationEntity to = new LocationEntity();
                to.lat = customerLat / 1e6;
                to.lng = customerLng / 1e6;
                routeTask.setLocations(from, to);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(1312);
    }

    /**
     * Clears the whole map first, so an earlier route overlay is removed too. It then rebuilds
     * markers and the list of points to fit.
     */
    private void drawOrderMarkers(String riderStatusText) {
        MethodBeat.i(1313);
        if (map == null) {
            MethodBeat.o(1313);
            return;
        }
        map.clear();

        final ArrayList<LatLng> newPoints = new ArrayList<>();

        if (shopLat != 0 && shopLng != 0) {
            if (shop != null && shop.shopPlatformType == 2) {
                addMarker(new LatLng(shopLat / 1e6, shopLng / 1e6),
                        R.layout.marker_xinxiang_view);
            } else {
                addMarker(new LatLng(shopLat / 1e6, shopLng / 1e6),
                        R.layout.marker_shop_view);
            }
            newPoints.add(new LatLng(shopLat / 1e6, shopLng / 1e6));
            // A second point 10 microdegrees north-east of the shop (and of the customer below)
            // keeps the bounds from collapsing to a single point when only one marker exists.
            newPoints.add(new LatLng((shopLat + 10) / 1e6, (shopLng + 10) / 1e6));
        }

        if (customerLat != 0 && customerLng != 0) {
            // If the customer sits exactly on the shop, the customer is moved 20 microdegrees
            // (31230416 becomes 31230436) so the two markers don't overlap. The fields themselves
            // change, so the shift happens only once.
            if (shopLat == customerLat && shopLng == customerLng) {
                customerLat += 20;
                customerLng += 20;
            }

            if (shop != null && shop.shopPlatformType == 2) {
                addMarker(new LatLng(customerLat / 1e6, customerLng / 1e6),
                        R.layout.marker_xinxiang_customer_view);
            } else {
                addMarker(new LatLng(customerLat / 1e6, customerLng / 1e6),
                        R.layout.marker_customer_view);
            }

            newPoints.add(new LatLng(customerLat / 1e6, customerLng / 1e6));
            newPoints.add(new LatLng((customerLat + 10) / 1e6, (customerLng + 10) / 1e6));
        }

        // With no rider position, the CircleGroup bubble shows the HTML status text only for
        // status 1 with non-empty text. With a rider position, the bubble hides and the text goes
        // on the rider marker instead.
        if (riderLat == 0 || riderLng == 0) {
            if (!TextUtils.isEmpty(riderStatusText) && orderStatus == 1) {
                // 补充状态文本的样式
                CircleGroupView.setOrderStatusText(Html.fromHtml(riderStatusText));
                CircleGroupView.setVisibility(View.VISIBLE);
            } else {
                CircleGroupView.setVisibility(View.GONE);
            }
        } else {
            CircleGroupView.setVisibility(View.GONE);
            addTextMarker(new LatLng(riderLat / 1e6, riderLng / 1e6), riderStatusText);
            newPoints.add(new LatLng(riderLat / 1e6, riderLng / 1e6));
        }

        // calculateRoute has just reset the list to null, so on that path the new points replace
        // it.
        if (routePoints == null) {
            routePoints = newPoints;
        } else {
            routePoints.addAll(newPoints);
        }

        fitRoutePoints();
        MethodBeat.o(1313);
    }

    /**
     * Renders the inflated layout into a bitmap icon. The anchor (0.5, 1) puts the icon's bottom
     * centre on the point.
     */
    void addMarker(LatLng point, int resId) {
        MethodBeat.i(1314);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromView(LayoutInflater.from(this).inflate(resId, null));
        MarkerOptions optionShop = new MarkerOptions();
        optionShop.position(point);
        optionShop.draggable(false);
        optionShop.icon(bitmapDescriptor);
        optionShop.anchor(0.5f, 1f);
        map.addMarker(optionShop);
        MethodBeat.o(1314);
    }

    /**
     * Empty text gives the plain rider icon. Otherwise the text is rendered as HTML inside the
     * text layout before that layout becomes the icon.
     */
    void addTextMarker(LatLng point, String infoText) {
        MethodBeat.i(1315);
        MarkerOptions optionShop = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor;
        if (TextUtils.isEmpty(infoText)) {
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromView(LayoutInflater.from(this).inflate(
                            R.layout.marker_rider_info_view, null));
        } else {
            View riderInfoView = LayoutInflater.from(this).inflate(
                    R.layout.marker_rider_info_text_view, null);
            TextView riderInfoTextView = (TextView) riderInfoView
                    .findViewById(R.id.rider_info_text);
            riderInfoTextView.setText(android.text.Html
                    .fromHtml(infoText));
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromView(riderInfoView);
        }

        optionShop.position(point);
        optionShop.draggable(false);
        optionShop.icon(bitmapDescriptor);
        optionShop.anchor(0.5f, 1f);
        map.addMarker(optionShop);
        MethodBeat.o(1315);
    }

    /**
     * Builds the smallest bounds that hold every collected point. When the list is null the camera
     * is left alone.
     */
    private void fitRoutePoints() {
        MethodBeat.i(1316);
        if (routePoints != null) {
            final LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng point : routePoints) {
                builder.include(point);
            }
            moveCameraToBounds(builder.build());
        }
        MethodBeat.o(1316);
    }

    private void moveCameraToBounds(LatLngBounds bounds) {
        MethodBeat.i(1317);
        try {
            if (map != null) {
                // The value 180 is the padding, in pixels, kept between the bounds and the map
                // edges.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 180));
            }
        } catch (Exception e) {
            // 地图尚未完成布局时移动镜头可能失败，忽略
        }
        MethodBeat.o(1317);
    }

    /**
     * Each resume marks the page visible and fetches the rider position without a progress dialog.
     */
    @Override
    protected void onResume() {
        MethodBeat.i(1318);
        super.onResume();
        mMapView.onResume();

        visible = true;
        requestRiderLocation(false);
        MethodBeat.o(1318);
    }

    @Override
    public void onPause() {
        MethodBeat.i(1319);
        super.onPause();
        // Once the page is hidden, REFRESH_ORDER_MAP events are ignored until the next onResume.
        visible = false;
        mMapView.onPause();
        MethodBeat.o(1319);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MethodBeat.i(1320);
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        MethodBeat.o(1320);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1321);
        super.onDestroy();
        // Both registrations made in initView are undone here, so the bus and RouteTask stop
        // calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (routeTask != null) {
            routeTask.removeListener(this);
        }

        mMapView.onDestroy();
        MethodBeat.o(1321);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1322);
        switch (v.getId()) {
            case R.id.back:
            case R.id.close:
                this.closePage();
                break;
            // Refresh fetches from the server with a progress dialog. The location button only
            // redraws and refits from the current fields, without a network call.
            case R.id.refresh:
                requestRiderLocation(true);
                break;
            case R.id.zoomIn:
                zoomIn();
                break;
            case R.id.zoomOut:
                zoomOut();
                break;
            case R.id.location:
                calculateRoute();
                break;
        }
        MethodBeat.o(1322);
    }

    private void zoomIn() {
        MethodBeat.i(1323);
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomIn());
        }
        MethodBeat.o(1323);
    }

    private void zoomOut() {
        MethodBeat.i(1324);
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomOut());
        }
        MethodBeat.o(1324);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1325);
        super.closePage();
        this.finish();
        MethodBeat.o(1325);
    }

    @Override
    public void onRouteCalculate(RideRouteResult result, int errorCode) {
        MethodBeat.i(1326);
        // The current riderStatusText is passed in, so the newest rider text is used even for a
        // route requested earlier.
        drawRideRoute(result, errorCode, riderStatusText);
        MethodBeat.o(1326);
    }

    /**
     * Acts only on success with at least one path. Otherwise the marker-only map from
     * calculateRoute stays. The first path is drawn, replacing everything on the map.
     */
    void drawRideRoute(RideRouteResult result, int errorCode, String riderStatusText) {
        MethodBeat.i(1327);
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null
                && result.getPaths() != null
                && result.getPaths().size() > 0) {
            map.clear();
            routePoints = null;
            RidePath path = result.getPaths().get(0);
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, map,
                    path, result.getStartPos(), result.getTargetPos());
            rideRouteOverlay.removeFromMap();
            double latitude = rideRouteOverlay.endPoint.latitude;
            double longitude = rideRouteOverlay.endPoint.longitude;
            int color = rideRouteOverlay.getOrangeColor();
            // The route starts orange and turns blue when the end point's microdegrees minus the
            // shop's are below 10 on both axes. For example, an end latitude of 31.230420 against
            // shop 31230416 gives 4.
            if (latitude * 1e6 - shopLat < 10 && longitude * 1e6 - shopLng < 10) {
                color = rideRouteOverlay.getBlueColor();
            }
            rideRouteOverlay.drawRoute(color);

            // drawOrderMarkers has normally shifted an overlapping customer already, so this check
            // matters only if the coordinates were equal again.
            if (shopLat == customerLat && shopLng == customerLng) {
                customerLat += 20;
                customerLng += 20;
            }

            if (shop != null && shop.shopPlatformType == 2) {
                addMarker(new LatLng(shopLat / 1e6, shopLng / 1e6),
                        R.layout.marker_xinxiang_view);
                addMarker(new LatLng(customerLat / 1e6, customerLng / 1e6),
                        R.layout.marker_xinxiang_customer_view);
            } else {
                addMarker(new LatLng(shopLat / 1e6, shopLng / 1e6),
                        R.layout.marker_shop_view);
                addMarker(new LatLng(customerLat / 1e6, customerLng / 1e6),
                        R.layout.marker_customer_view);
            }


            // Uses the same bubble-or-rider-marker rule as drawOrderMarkers, because map.clear
            // removed the rider marker.
            if (riderLat == 0 || riderLng == 0) {
                if (!TextUtils.isEmpty(riderStatusText) && orderStatus == 1) {
                    // 补充状态文本的样式
                    CircleGroupView.setOrderStatusText(Html.fromHtml(riderStatusText));
                    CircleGroupView.setVisibility(View.VISIBLE);
                } else {
                    CircleGroupView.setVisibility(View.GONE);
                }
            } else {
                CircleGroupView.setVisibility(View.GONE);
                addTextMarker(new LatLng(riderLat / 1e6, riderLng / 1e6), riderStatusText);
            }

            // The final framing comes from fitRoutePoints at the end of this method, which also
            // covers the markers.
            rideRouteOverlay.zoomToSpan();
            ArrayList<LatLng> newPoints = rideRouteOverlay.getRoutePoints();
            // routePoints was set to null above, so the overlay's route points start the list, and
            // then shop, customer and, if known, rider are appended.
            if (routePoints == null) {
                routePoints = newPoints;
            } else {
                routePoints.addAll(newPoints);
            }

            if (shopLat == customerLat && shopLng == customerLng) {
                customerLat += 20;
                customerLng += 20;
            }

            if (routePoints != null) {
                routePoints.add(new LatLng(shopLat / 1e6, shopLng / 1e6));
                routePoints.add(new LatLng(customerLat / 1e6, customerLng / 1e6));
            }

            if (riderLat != 0 && riderLng != 0) {
                routePoints.add(new LatLng(riderLat / 1e6, riderLng / 1e6));
            }

            fitRoutePoints();
        }
        MethodBeat.o(1327);
    }

    /**
     * excute receives orderId and orderGroupId, in that order, from requestRiderLocation's start
     * call. City and shop ids come from BaseApplication. Failures are ignored, and by default
     * neither an error view nor a progress dialog is shown.
     */
    private void initRiderLocationRpc() {
        MethodBeat.i(1328);
        riderLocationRpc = new RpcExcutor<RiderLocationResult>(this, 0) {
            @Override
            public void excute(Object... argvs) {
                MethodBeat.i(2067);
                rpcApi.getRiderLocation(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (String) argvs[0], (String) argvs[1], this);
                MethodBeat.o(2067);
            }

            @Override
            public void onRpcFinish(RiderLocationResult result, Object... argvs) {
                MethodBeat.i(2068);
                onRiderLocationResult(result);
                MethodBeat.o(2068);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, Object... argvs) {
            }
        };
        riderLocationRpc.setShowNetworkErrorView(false);
        riderLocationRpc.setShowProgressDialog(false);
        MethodBeat.o(1328);
    }

    /**
     * Statuses 5, 6 and 7 post STOP_REFRESH_ORDER_MAP. The result then replaces the rider
     * position, text and order status, and calculateRoute redraws with these values.
     */
    void onRiderLocationResult(RiderLocationResult result) {
        MethodBeat.i(1329);
        if (result.currentStatusSort == 5 || result.currentStatusSort == 6 || result.currentStatusSort == 7) {
            // 停止地图刷新
            EventBus.getDefault().post(new OrderEvent(null, EventEnum.STOP_REFRESH_ORDER_MAP));
        }

        riderLng = result.riderLng;
        riderLat = result.riderLat;
        riderStatusText = result.riderText;
        orderStatus = result.currentStatusSort;

        calculateRoute();
        MethodBeat.o(1329);
    }

    /**
     * The dialog setting is applied on each call, so the refresh button can show a spinner while
     * automatic refreshes stay silent.
     */
    private void requestRiderLocation(boolean showDlg) {
        MethodBeat.i(1330);
        if (riderLocationRpc != null) {
            riderLocationRpc.setShowProgressDialog(showDlg);
            riderLocationRpc.start(orderId, orderGroupId);
        }
        MethodBeat.o(1330);
    }

    /**
     * Runs on the main thread. Only REFRESH_ORDER_MAP triggers a fetch, and only while the page is
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        MethodBeat.i(1331);
        if (null != event
                && event.type == EventEnum.REFRESH_ORDER_MAP) {
            if (visible) {
                requestRiderLocation(false);
            }
        }
        MethodBeat.o(1331);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
