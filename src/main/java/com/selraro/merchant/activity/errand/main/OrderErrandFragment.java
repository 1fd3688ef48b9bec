/*
 * Runs the errand home screen: a map whose center picks a pickup or delivery address, plus a
 * banner, an invite entry and address bars. Map gestures and camera events trigger a delayed
 * nearby POI search, and onPoiSearched fills the address view and tells the presenter where the
 * map center now is. Address pages opened in web or Weex screens report back through EventBus
 * messages; those set the from/to coordinate fields and, once both sides are complete, open the
 * order confirm page. A main-thread Handler drives a five-minute banner refresh and the search
 * delay. onViewCreated must create the presenter and map before any callback fires.
 */
package com.selraro.merchant.activity.errand.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.activity.errand.main.model.data.HistoryAddress;
import com.selraro.merchant.activity.errand.main.model.source.OrderErrandRepository;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.mob.CityLog;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.model.result.ReachToolItem;
import com.selraro.merchant.model.result.ReachToolResult;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives three kinds of callbacks: POI search results from the map helper, user actions from the
 * address view, and display requests from the presenter.
 */
public class OrderErrandFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener,
        ErrandMapAddressView.OnErrandMapAddressListener,
        OrderErrandContract.View {

    /**
     * Assigned through setPresenter. onViewCreated creates the presenter before initMap, and
     * initMap can already read it through getDefaultPosition.
     */
    @NonNull
    private OrderErrandContract.Presenter presenter;

    /**
     * Invite entry image. loadInviteEntrance shows or hides it, and resetAddress hides it until a
     * new load finishes.
     */
    @BindView(R.id.im_header)
    ImageView ivInviteNewUser;

    @BindView(R.id.map_view)
    TextureMapView mMapView;
    /**
     * Created in initMap. Every later map operation goes through it, so no map callback may run
     * before initMap.
     */
    private AMapHelper mapHelper;
    private ErrandMapInfoWindow mapInfoWindow;
    /**
     * Default position chosen once in initMap: the device fix, else the city center, else null. It
     * is reused when the map loads and when the located city is picked again.
     */
    private LatLng currentLocation;

    @BindView(R.id.view_map_address)
    ErrandMapAddressView mAddressView;
    /**
     * Built on first use in clearAddressFields and kept for later calls. dismissCityDialog hides
     * it when a city is chosen.
     */
    private DwdAlertDialog cityDialog;
    @BindView(R.id.im_home_point)
    View pointMsg;

    /**
     * Posts both the banner refresh loop and the delayed search. onDestroyView clears and nulls
     * it.
     */
    private Handler handler = new Handler();
    /**
     * True while the address follows the map center. It turns false once a web address with
     * positive coordinates arrives, and onModeChanged and resetAddress set it back to true.
     */
    private boolean followLocation = true;
    private boolean cameraMovedByUser = false; // 是否是由手指滑动触发的camera change事件
    private LatLng lastDownLocation;           // 发生camera down事件时的视图中心实际地理位置
    /**
     * Starts at 0, so the first throttle check in onPoiSearched always passes the one-minute test.
     */
    private long lastSearchTime;
    /**
     * Last camera target recorded while following; searchTask searches around it.
     */
    private LatLng cameraTarget;
    /**
     * Screen pixel of the first settled camera target. It stays null until the first
     * onCameraChangeFinish, and getScreenCenterLatLng converts it back to a map position.
     */
    private Point screenCenter;
    private boolean addressEnabled;

    public void setAddressEnabled(boolean enabled) {
        addressEnabled = enabled;
    }

    /**
     * setPresenter wraps the presenter in Preconditions.checkNotNull before storing it.
     */
    public void setPresenter(OrderErrandContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.order_errand_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, so WXNotifyEvent messages
        // reach the fragment only while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        // The map view needs its saved state before initMap calls getMap. The other lifecycle
        // calls are forwarded in onStart, onStop, onDestroyView and onLowMemory.
        mMapView.onCreate(savedInstanceState);
        OrderErrandPresenter.create(OrderErrandRepository.getInstance(getActivity()),
                this);
        // initMap runs after the presenter is created, because getDefaultPosition and the
        // map-loaded callback both call it.
        initMap();

        // Logs a homepage exposure event under a different event id for logged-in and logged-out
        // users, tagged with the errand city id.
        if (BaseApplication.getInstance().isLogin()) {
            SpiderLogAgent.reportLogEventWithLog(LogEvent.CLOGIN_HOMEPAGE_EXPO,
                    new CityLog(LogEvent.CLOGIN_HOMEPAGE_EXPO, BaseApplication.getInstance()
                            .getErrandCityId()));
        } else {
            SpiderLogAgent.reportLogEventWithLog(LogEvent.UNLOGIN_HOMEPAGE_EXPO,
                    new CityLog(LogEvent.UNLOGIN_HOMEPAGE_EXPO, BaseApplication.getInstance()
                            .getErrandCityId()));
        }
    }

    //广告栏
    @BindView(R.id.banner_view)
    Banner bannerView;

    /**
     * Position 1 of ReachToolManager.showBanner fills the banner view. refreshTask calls this
     * every five minutes, and a city change calls it again.
     */
    private void loadBanner() {
        ReachToolManager.showBanner(1,bannerView);
    }

    /**
     * 加载首页邀请新客入口
     */
    private void loadInviteEntrance() {
        ReachToolManager reachToolManager = new ReachToolManager(getBaseActivity());
        // The result arrives asynchronously, so both callbacks check that the activity is still
        // usable before touching views.
        reachToolManager.loadDefaultReachTool(new ReachToolManager.OnReachToolListener() {
            @Override
            public void onResult(ReachToolResult result) {
                if (getBaseActivity() == null || getBaseActivity().isFinishing()) {
                    return;
                }

                // A null result or an empty banner list hides the entry, the same as onEmpty.
                if (result == null || CollectionUtil.isEmpty(result.bannerList)) {
                    ivInviteNewUser.setVisibility(View.GONE);
                    return;
                }

                ivInviteNewUser.setVisibility(View.VISIBLE);
                // Only the first banner item is used. Its url is saved under the shared key even
                // when it has no image.
                final ReachToolItem item = result.bannerList.get(0);
                // 保存首页邀新入口地址
                ShareStoreHelper.putString(getBaseActivity(), "key_url_errand_invite_prize_entrance",item.url);
                // The image and the click handler are set only when an image URL exists. Otherwise
                // the entry is visible but shows no new image and gets no new click handler.
                if (!StringUtil.isEmpty(item.imageUrl)) {
                    Glide.with(getBaseActivity()).load(item.imageUrl).into(ivInviteNewUser);
                    ivInviteNewUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isActivityAlive()) {
                                return;
                            }

                            // A click with an empty url does nothing. Otherwise the url opens in
                            // WebviewActivity.
                            if (StringUtil.isEmpty(item.url)) {
                                return;
                            }
                            Intent intent = new Intent(getBaseActivity(), WebviewActivity.class);
                            intent.putExtra("URL", item.url);
                            getBaseActivity().startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onEmpty() {
                if (!isActivityAlive()) {
                    return;
                }
                ivInviteNewUser.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取发起地址默认的用户位置
     */
    private LatLng getDefaultPosition() {
        // 有实际定位信息，显示用户位置
        if (BaseApplication.lat > 0 && BaseApplication.lng > 0) {
            // The stored coordinates are in millionths of a degree. For example, a lat of 31230416
            // becomes 31.230416. A zero or negative value on either axis counts as no fix.
            return new LatLng(BaseApplication.lat / 1e6,
                    BaseApplication.lng / 1e6);
        }

        // 无任何定位信息，显示城市中心
        LatLng latLng = presenter.getCenterLatLng();
        // Falls back to the presenter's city center. If that is also null, the method returns null
        // and the map skips its initial zoom.
        if (latLng != null) {
            return latLng;
        }

        return null;
    }

    private String getDefaultTagContent() {
        // The address view's hint doubles as the info window title.
        return mAddressView.getHint();
    }

    private void initMap() {
        // Chosen before the map loads, so onMapLoaded can zoom to it. It may be null.
        currentLocation = getDefaultPosition();
        // Starts the banner refresh at once. refreshTask then reposts itself every five minutes.
        handler.post(refreshTask);

        // 加载首页邀请新客入口
        loadInviteEntrance();

        // Map and info window
        mapInfoWindow = new ErrandMapInfoWindow(getContext(), getDefaultTagContent());

        // Errand input address view
        mAddressView.setOnErrandMapAddressListener(this);

        // Map operator
        mapHelper = new AMapHelper(getContext(), mMapView.getMap());
        // POI results come back to onPoiSearched. The info window adapter draws the title set in
        // showRoute.
        mapHelper.setPoiSearchListener(this);
        mapHelper.setInfoWindowAdapter(mapInfoWindow);
        mapHelper.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Riders are refreshed only after the map has loaded. The presenter answers
                // through showRoute and showNearRiders.
                presenter.refreshNearRiders();
                if (currentLocation != null) {
                    mapHelper.zoomToBounds(currentLocation);
                }
            }
        });
        mapHelper.setGestureListener(new AMapGestureListener() {
            @Override
            public void onDown(float x, float y) {
                // Each touch clears the drag flag and records the current center. onPoiSearched
                // later measures how far the map moved from this point.
                cameraMovedByUser = false;
                lastDownLocation = getScreenCenterLatLng();
            }

            @Override
            public void onUp(float x, float y) {

            }

            @Override
            public void onScroll(float distanceX, float distanceY) {
                // A scroll or fling marks the next camera change as user-made, and the address bar
                // shows the searching text while following.
                cameraMovedByUser = true;
                if (followLocation) {
                    mAddressView.setAddressSearchStatus(getString(R.string.errand_address_search));
                }
            }

            @Override
            public void onFling(float velocityX, float velocityY) {
                cameraMovedByUser = true;
                if (followLocation) {
                    mAddressView.setAddressSearchStatus(getString(R.string.errand_address_search));
                }
            }

            @Override
            public void onSingleTap(float x, float y) {

            }

            @Override
            public void onDoubleTap(float x, float y) {

            }

            @Override
            public void onLongPress(float x, float y) {

            }

            @Override
            public void onMapStable() {

            }
        });
        mapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.d(OrderErrandFragment.class.getSimpleName(), "onCameraChangeFinish()");
                // The center pixel is captured only on the first settled camera, and the center
                // marker is added there once.
                if (screenCenter == null) {
                    screenCenter = mapHelper.getMap().getProjection()
                            .toScreenLocation(cameraPosition.target);
                    updateCenterMarker();
                }

                // When the address is pinned to a web-chosen place, camera moves neither record a
                // target nor start a search.
                if (!followLocation) {
                    return;
                }

                cameraTarget = cameraPosition.target;
                // Only user-made moves are searched, with a 500 ms delay. For example, if one drag
                // settles at t=0 and another at t=300, the first search is cancelled and a single
                // search runs at t=800.
                if (cameraMovedByUser) {
                    handler.removeCallbacks(searchTask);
                    handler.postDelayed(searchTask, 500);
                    cameraMovedByUser = false;
                }
            }
        });
    }

    /**
     * Searches near the last recorded camera target and shows the searching status. Results arrive
     * in onPoiSearched.
     */
    private Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            mAddressView.setAddressSearchStatus(getString(R.string.errand_address_search));
            mapHelper.searchNearby(cameraTarget);
        }
    };

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // 每5分钟刷新一次广告栏
            loadBanner();
            // 5 * 60 * 1000 = 300000 ms, so the banner reloads every five minutes until the
            // callback is removed.
            handler.postDelayed(this, 5 * 60 * 1000);
        }
    };

    private Marker locationMarker;

    /**
     * Does nothing until screenCenter is known. Otherwise it replaces locationMarker with a new
     * marker at that pixel, using the icon the address view chooses for its mode.
     */
    private void updateCenterMarker() {
        if (screenCenter == null) {
            return;
        }

        locationMarker = mapHelper.addMarkerAtPixel(screenCenter, mAddressView.getMarkerRes());
    }

    /**
     * Called by the presenter and by onBackClick. It zooms to the point and starts a nearby search
     * whose result fills the address through onPoiSearched.
     */
    @Override
    public void showMarkerAt(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        mAddressView.setAddressSearchStatus(getString(R.string.errand_address_search));
        mapHelper.zoomToBounds(latLng);
        mapHelper.searchNearby(latLng);
    }

    /**
     * Asks PersonalErrandActivity to start login unless the activity reports a restart. Other
     * hosts are ignored.
     */
    @Override
    public void resetMapView() {
        Activity activity = getBaseActivity();
        if (activity instanceof PersonalErrandActivity) {
            if (!((PersonalErrandActivity) activity).isRestart()) {
                ((PersonalErrandActivity) getBaseActivity()).onLoginClick();
            }
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // The presenter's submit flag only toggles the usual-address entry in the address view.
        mAddressView.setUsualAddressVisible(enabled);
    }

    /**
     * Coordinates of the from and to addresses. A value of 0 means unknown, and the confirm
     * callbacks then fall back to the marker position.
     */
    private double fromLat = 0.0d, fromLng = 0.0d, toLat = 0.0d, toLng = 0.0d;

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // Every POI result first clears the side being edited. In mode 2 that is the send info and
        // the to coordinates; in any other mode it is the fetch info and the from coordinates.
        if (mAddressView.getMode() != 2) {
            fromLat = fromLng = 0.0d;
            mAddressView.clearFetchInfo();
        } else {
            toLat = toLng = 0.0d;
            mAddressView.clearSendInfo();
        }

        // The error code is checked first, so getPois is only read on a successful search. The
        // first POI gives both the city searched and the address text.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS &&
                !CollectionUtil.isEmpty(poiResult.getPois())) {
            presenter.searchAddress(poiResult.getPois().get(0).getCityName());
            mAddressView.setAddress(poiResult.getPois().get(0).toString());
            // After a drag, the presenter hears of the new center only if the map moved more than
            // 500 from the touch-down point, or more than 60000 ms have passed since the last
            // report. For example, a move of 200 twenty seconds after the last report sends
            // nothing. Without a touch-down, the center is always reported.
            if (lastDownLocation != null) {
                float distance = mapHelper.calculateDistance(lastDownLocation,
                        getScreenCenterLatLng());
                long elapsedTime = System.currentTimeMillis() - lastSearchTime;
                if (distance > 500 || elapsedTime > 60000) {
                    presenter.onMapCenterChanged(getScreenCenterLatLng());
                    lastSearchTime = System.currentTimeMillis();
                }
            } else {
                presenter.onMapCenterChanged(getScreenCenterLatLng());
            }

            // Clearing the touch-down point makes the next programmatic search report its center
            // unconditionally.
            lastDownLocation = null;
        } else {
            // A failed or empty search leaves the cleared side empty and shows the failure text.
            mAddressView.setAddressSearchStatus(getString(R.string.errand_address_failed));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int errorCode) {

    }

    /**
     * Switching mode resumes following, cancels any pending search and recenters on the
     * presenter's fetch position.
     */
    @Override
    public void onModeChanged() {
        followLocation = true;
        cameraMovedByUser = false;
        handler.removeCallbacks(searchTask);
        moveMapTo(presenter.getFetchLatLng());
        presenter.setFetchLatLng(presenter.getFetchLatLng());
    }

    @Override
    public void onBackClick() {
        SpiderLogAgent.reportBaseLog("home_click_location",
                "首页-点击当前定位icon");
        // When pinned to a chosen address, this returns to the marker position. When following, it
        // shows and searches around the presenter's send position.
        if (!followLocation) {
            if (locationMarker != null) {
                moveMapTo(locationMarker.getPosition());
            }
        } else {
            showMarkerAt(presenter.getSendLatLng());
            presenter.setSendLatLng(presenter.getSendLatLng());
        }
    }

    @Override
    public void onFetchInfoConfirmed(String address, String floor, String name, String phone) {
        // Mode 2 with incomplete fetch info only adds a log entry; the flow continues the same
        // way.
        if (mAddressView.getMode() == 2
            && !mAddressView.isFetchComplete()) {
            SpiderLogAgent.reportBaseLog("home_take_click_destination_incompleteInfo",
                    "首页-帮我取-收货人信息不完善状态下点击【去哪里取货】栏");
        }
        LatLng latLng = null;
        // The marker position is the fallback coordinate for both branches below.
        if (locationMarker != null) {
            latLng = locationMarker.getPosition();
        }

        // 网页地址
        if (!mAddressView.hasFetchInfo()) {
            String addressUrl = UrlShared.getUrl(getActivity(), "raytheonAddressSend");

            // These locals hide the fields of the same name, so the web URL always carries the
            // marker position.
            double fromLat = latLng == null ? 0.0d : latLng.latitude;
            double fromLng = latLng == null ? 0.0d : latLng.longitude;
            // The URL gets lat and lng, then type=send in mode 1 and receive otherwise, with the
            // shop id as userId and the errand city id.
            addressUrl += "?lat=" + fromLat;
            addressUrl += "&lng=" + fromLng;
            addressUrl += String.format("&webfrom=home&current=1&type=%s&page=from&pre=home&userId=%s&cityId=%s",
                            mAddressView.getMode()
                                    == 1 ? "send" : "receive",
                            BaseApplication.getInstance().getShopId(),
                            BaseApplication.getInstance().getErrandCityId());

            Intent intent = new Intent(getContext(), WebviewActivity.class);
            intent.putExtra("URL", addressUrl);
            startActivity(intent);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("fromAddressText", address);
            // A stored from coordinate wins. If it is 0, the marker's is used, and with no marker
            // "0.0" is sent. For example, fromLat 0 with the marker at 30.5 sends "30.5".
            params.put("fromLat", fromLat == 0 ? (latLng == null
                    ? 0.0d : latLng.latitude) + "" : fromLat + "");
            params.put("fromLng",
                    fromLng == 0 ? (latLng == null ? 0.0d : latLng.longitude) + "" : fromLng + "");
            params.put("fromFloorText", floor);
            params.put("fromNameText", name);
            params.put("fromPhoneText", phone);
            params.put("type", "send");
            SpiderWeexManager.getInstance().startActivityFromWeex(getActivity(),
                    WeexNav.buildUrl(params, "/shopRaytheon/orderInputFromAddress.js"));
        }
    }

    @Override
    public void onSendInfoConfirmed(String address, String floor, String name, String phone) {
        // Mirror of onFetchInfoConfirmed for the to side: page=to on the web, the to-address Weex
        // page, and the to fields with the same marker fallback.
        if (mAddressView.getMode() == 1
            && !mAddressView.isSendComplete()) {
            SpiderLogAgent.reportBaseLog("home_send_click_destination_incompleteInfo",
                    "首页-帮我送-寄货人信息不完善状态下点击【送到哪里去】栏");
        }

        LatLng latLng = null;
        if (locationMarker != null) {
            latLng = locationMarker.getPosition();
        }

        // 网页地址
        if (!mAddressView.hasSendInfo()) {
            String addressUrl = UrlShared.getUrl(getActivity(), "raytheonAddressSend");

            double fromLat = latLng == null ? 0.0d : latLng.latitude;
            double fromLng = latLng == null ? 0.0d : latLng.longitude;
            addressUrl += "?lat=" + fromLat;
            addressUrl += "&lng=" + fromLng;
            addressUrl += String.format("&webfrom=home&current=1&type=%s&page=to&pre=home&userId=%s&cityId=%s",
                    mAddressView.getMode()
                            == 1 ? "send" : "receive",
                    BaseApplication.getInstance().getShopId(),
                    BaseApplication.getInstance().getErrandCityId());

            Intent intent = new Intent(getContext(), WebviewActivity.class);
            intent.putExtra("URL", addressUrl);
            startActivity(intent);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("toAddressText", address);
            // toLat of 0 means unknown, so the marker latitude is sent instead, or "0.0" if there
            // is no marker.
            params.put("toLat", toLat == 0 ? (latLng == null ? 0.0d : latLng.latitude) + "" :
                    toLat + "");
            params.put("toLng", toLng == 0 ? (latLng == null ? 0.0d : latLng.longitude) + "" :
                    toLng + "");
            params.put("toFloorText", floor);
            params.put("toNameText", name);
            params.put("toPhoneText", phone);
            params.put("type", "receive");
            SpiderWeexManager.getInstance().startActivityFromWeex(getActivity(),
                    WeexNav.buildUrl(params, "/shopRaytheon/orderInputToAddress.js"));
        }
    }

    @Override
    public void onCityClick() {
        String selectCityUrl = UrlShared.getUrl(getActivity(), "raytheonCityList");
        Intent intent = new Intent(getContext(), WebviewActivity.class);
        // The city list page reports the chosen city back on the cityLocation channel in
        // onMessageEvent.
        intent.putExtra("URL", selectCityUrl + "?pre=home");
        startActivity(intent);
    }

    @Override
    public void onNearRidersClick() {
        String orderListUrl = UrlShared.getUrl(getBaseActivity(), "raytheonOrder");
        // The configured URL is a format template filled with the errand city id and then the shop
        // id, in that order.
        orderListUrl = String.format(orderListUrl, BaseApplication.getInstance().getErrandCityId(),
                BaseApplication.getInstance().getShopId());
        Intent intent = new Intent(getBaseActivity(), WebviewActivity.class);
        intent.putExtra("URL", orderListUrl);
        // Request code 2 is the one onActivityResult handles by pushing the screen center to the
        // presenter as the fetch position.
        getBaseActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onOrderDetailClick(String orderId) {
        SpiderLogAgent.reportBaseLog("home_click_ongoing",
                "首页-点击进行中订单黄条");
        String orderDetailUrl = UrlShared.getUrl(getBaseActivity(), "raytheonOrderDetail");
        // Adds the query string for city, shop and order to the detail URL.
        orderDetailUrl += String.format("?cityId=%s&shopId=%s&orderId=%s&entry=appHome",
                BaseApplication.getInstance().getErrandCityId(),
                BaseApplication.getInstance().getShopId(),
                orderId);
        Intent intent = new Intent(getBaseActivity(), WebviewActivity.class);
        intent.putExtra("URL", orderDetailUrl);
        getBaseActivity().startActivity(intent);
    }

    @Override
    public void onHelpClick(String type) {
        openCommonAddress(type);
    }

    /**
     * For type "send", opens the usual-address web page for the to side, sending the from address
     * when it is complete; for any other type, it does the reverse. Mode 1 maps to type=send,
     * anything else to receive.
     */
    private void openCommonAddress(String type) {
        // 网页地址
        StringBuilder addressUrl = new StringBuilder();
        addressUrl.append(UrlShared.getUrl(getActivity(), "raytheonAddressSend"));

        JSONObject addrData = new JSONObject();

        //1寄件/2收件
        if ("send".equals(type)) {
            addressUrl.append("?page=to");
            if (mAddressView.getMode() == 1) {
                SpiderLogAgent.reportBaseLog("home_common2",
                        "首页-帮我送-送到哪里去栏-点击【常用】");
                addressUrl.append("&type=send");
            } else {
                SpiderLogAgent.reportBaseLog("home_common4",
                        "首页-帮我取-收货人信息栏-点击【常用】");
                addressUrl.append("&type=receive");
            }
            // The opposite side's data is added only when that side is complete. Free text is
            // URI-encoded, and the JSON is appended to the URL as is.
            if (mAddressView.isFetchComplete()) {
                try {
                    addrData.put("businessType", mAddressView.getMode()
                            == 1 ? "102" : "103");
                    addrData.put("fromAddr", Uri.encode(mAddressView.getFetchAddress()));
                    addrData.put("fromAddrDetail", Uri.encode(mAddressView.getFetchFloor()));
                    // This refers to the from field, since the local fromLat is declared only
                    // further down.
                    addrData.put("fromLat", "" + fromLat);
                    addrData.put("fromLng", "" + fromLng);
                    addrData.put("fromName", Uri.encode(mAddressView.getFetchUserName()));
                    addrData.put("fromMobile", mAddressView.getFetchUserPhone());
                    addressUrl.append("&addrData=" + addrData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            addressUrl.append("?page=from");
            if (mAddressView.getMode() == 1) {
                SpiderLogAgent.reportBaseLog("home_common1",
                        "首页-帮我送-寄货人信息栏-点击【常用】");
                addressUrl.append("&type=send");
            } else {
                SpiderLogAgent.reportBaseLog("home_common3",
                        "首页-帮我取-去哪里取货栏-点击【常用】");
                addressUrl.append("&type=receive");
            }
            if (mAddressView.isSendComplete()) {
                try {
                    addrData.put("businessType", mAddressView.getMode()
                            == 1 ? "102" : "103");
                    addrData.put("toAddr", Uri.encode(mAddressView.getSendAddress()));
                    addrData.put("toAddrDetail", Uri.encode(mAddressView.getSendFloor()));
                    addrData.put("toLat", "" + toLat);
                    addrData.put("toLng", "" + toLng);
                    addrData.put("toMobile", mAddressView.getSendUserPhone());
                    addrData.put("toName", Uri.encode(mAddressView.getSendUserName()));
                    addressUrl.append("&addrData=" + addrData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 常用按钮
        addressUrl.append("&isUsualBtn=1");

        LatLng latLng = null;
        if (locationMarker != null) {
            latLng = locationMarker.getPosition();
        }

        // These locals take effect only from here on, so the lat and lng parameters are the marker
        // position or 0.0.
        double fromLat = latLng == null ? 0.0d : latLng.latitude;

        double fromLng = latLng == null ? 0.0d : latLng.longitude;
        addressUrl.append("&lat=" + fromLat);
        addressUrl.append("&lng=" + fromLng);
        addressUrl.append(
                String.format("&webfrom=home&pre=home&current=1&userId=%s&cityId=%s",
                        BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getErrandCityId()));
        Intent intent = new Intent(getContext(), WebviewActivity.class);
        intent.putExtra("URL", addressUrl.toString());
        startActivity(intent);
    }

    /**
     * ButterKnife binds this handler to the place-message and city-list views. The switch acts
     * only on the ids it lists, and other ids fall to default.
     */
    @OnClick({ R.id.btn_place_message, R.id.im_city_list })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_consignment:
                String notifyUrl = UrlShared.getUrl(getActivity(), "raytheonNotify");
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("URL", notifyUrl);
                startActivity(intent);
                break;
            case R.id.iv_location:
                if (getActivity() instanceof PersonalErrandActivity) {
                    ((PersonalErrandActivity) getActivity()).openLeftDrawer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog saying the city has no service. The positive button opens the
     * city list, and the negative button starts the business-user login.
     */
    @Override
    public void clearAddressFields() {
        dismissCityDialog();
        // Built only once. Because auto-dismiss is off, the buttons leave it open until
        // dismissCityDialog hides it.
        if (cityDialog == null) {
            cityDialog = new DwdAlertDialog.Builder(getBaseActivity())
                    .setTitle("温馨提示")
                    .setMessage("您当前所在城市未开通服务，敬请期待！商家用户请选择企业用户入口")
                    .setMessageGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .setAutoDismiss(false)
                    .setPositiveButton("选择已开通城市", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onCityClick();
                        }
                    })
                    .setNegativeButton("企业用户", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getBaseActivity() instanceof PersonalErrandActivity) {
                                ((PersonalErrandActivity) getBaseActivity()).onLoginClick();
                            }
                        }
                    })
                    .build();
        }

        // The dialog is shown only while the host activity reports itself active.
        if (getBaseActivity().isActive()) {
            cityDialog.show();
        }
    }

    @Override
    public void showCity(String city) {
        mAddressView.setCityName(city);
    }

    @Override
    public void moveMapTo(LatLng latLng) {
        mapHelper.zoomToBounds(latLng);
    }

    @Override
    public void showRoute(LatLng orderLocation, List<LatLng> nearRiders) {
        // Clears all markers, so locationMarker must be recreated below.
        mapHelper.clearMap();

        // Adds one plain marker per nearby rider. An empty list adds none.
        for (LatLng each : nearRiders) {
            mapHelper.addMarker(each, R.drawable.ic_errand_mark_unimportant);
        }

        // While following, the marker goes back to the screen-center pixel. When pinned, it goes
        // at the order location.
        if (followLocation) {
            updateCenterMarker();
        } else {
            locationMarker = mapHelper.addMarker(orderLocation, mAddressView.getMarkerRes());
        }

        mapInfoWindow.setTitleText(mAddressView.getHint());
        // Shows the info window on the location marker, raised by 13 dp converted to pixels.
        mapHelper.showInfoWindow(locationMarker, 0, DisplayUtil.dip2px(getContext(), 13));
    }

    @Override
    public void showHistoryAddress(HistoryAddress address) {
        // A null address is ignored. Coordinates are stored only when both are positive: the from
        // side in any mode but 2, the to side in mode 2.
        if (address == null) {
            return;
        }

        if (address.lat > 0 && address.lng > 0) {
            if (mAddressView.getMode() != 2) {
                fromLat = address.lat;
                fromLng = address.lng;
            } else {
                toLat = address.lat;
                toLng = address.lng;
            }
        }

        // Each text field is set only when it is non-empty. Name and mobile are set together only
        // when both are non-empty.
        if (!StringUtil.isEmpty(address.addr)) {
            mAddressView.setAddress(address.addr);
        }

        if (!StringUtil.isEmpty(address.addrDetail)) {
            mAddressView.setFloor(address.addrDetail);
        }

        if (!StringUtil.isEmpty(address.name) && !StringUtil.isEmpty(address.mobile)) {
            mAddressView.setUserInfo(address.name, address.mobile);
        }
    }

    @Override
    public void showNearRiders(int nearby, int orders, String orderId) {
        mAddressView.updateNearRiders(nearby, orders, orderId);
    }

    /**
     * Returns the screen to its starting state: reloads the invite entry, restarts the banner
     * loop, resumes following, clears both address sides and recenters on the fetch position.
     */
    public void resetAddress() {
        // 清除首页邀请新客入口
        ivInviteNewUser.setVisibility(View.GONE);

        // 加载首页邀请新客入口
        loadInviteEntrance();

        // Removing before posting keeps a single refresh chain, since refreshTask reposts itself.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
        followLocation = true;
        mAddressView.clearFetchInfo();
        mAddressView.clearSendInfo();
        mAddressView.cancelAnimations();
        moveMapTo(presenter.getFetchLatLng());
        presenter.setFetchLatLng(presenter.getFetchLatLng());
    }

    public void updateMessagePoint(MonitorResult result) {
        // A message dot is shown only when the monitor result flags new messages.
        pointMsg.setVisibility(result.hasNewMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles messages from the Weex and web pages on the main thread. orderInputAddress fills an
     * address side, cityLocation switches city, and cleanAddressInfoChannelName resets the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXNotifyEvent event) {
        if ("orderInputAddress".equals(event.channel)) {
            if (event.message != null) {
                String wxResult = (String) event.message;
                try {
                    JSONObject jsonObject = new JSONObject(wxResult);
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // The payload may wrap its fields in "data" or carry them at the top level.
                    jsonData = jsonData != null ? jsonData : jsonObject;

                    // A comefromMain value of "0" means the message is ignored entirely, including
                    // the completeness check below.
                    if ("0".equals(jsonData.optString("comefromMain"))) {
                        return;
                    }

                    if ("from".equals(jsonData.optString("addressType"))) {
                        mAddressView.setFetchAll(jsonData.optString("addressText"),
                                jsonData.optString("floorText"),
                                jsonData.optString("nameText"),
                                jsonData.optString("phoneText"));
                        // A missing "lat" reads as 0.0, the unknown value, which fails the "> 0"
                        // test, so the map does not move. getDouble throws for a missing "lng", which skips
                        // the rest of this branch but not the check after the catch.
                        fromLat = jsonData.optDouble("lat", 0.0d);
                        fromLng = jsonData.getDouble("lng");

                        // The map moves only in a mode other than 2, and only for positive
                        // coordinates. It then stops following, so later camera moves do not
                        // overwrite the chosen address.
                        if (mAddressView.getMode() != 2) {
                            LatLng latLng = new LatLng(fromLat, fromLng);

                            if (fromLat > 0 && fromLng > 0) {
                                followLocation = false;
                                mapHelper.zoomToBounds(latLng);
                                presenter.onMapCenterChanged(latLng);
                            }
                        }
                    } else if ("to".equals(jsonData.optString("addressType"))) {
                        mAddressView.setSendAll(jsonData.optString("addressText"),
                                jsonData.optString("floorText"),
                                jsonData.optString("nameText"),
                                jsonData.optString("phoneText"));
                        toLat = jsonData.optDouble("lat", 0.0d);
                        toLng = jsonData.getDouble("lng");

                        // Same for the to side, but the map moves only in a mode other than 1.
                        if (mAddressView.getMode() != 1) {
                            LatLng latLng = new LatLng(toLat, toLng);

                            if (toLat > 0 && toLng > 0) {
                                followLocation = false;
                                mapHelper.zoomToBounds(latLng);
                                presenter.onMapCenterChanged(latLng);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This runs even with a null message. Once both sides are complete it opens the
            // confirm page with request code 1, and onActivityResult then calls resetAddress.
            if (mAddressView.isFetchComplete() && mAddressView.isSendComplete()) {
                Map<String, Object> params = new HashMap<>();
                // businessType is "102" in mode 1 and "103" otherwise, the same mapping
                // openCommonAddress uses.
                params.put("businessType", mAddressView.getMode()
                        == 1 ? "102" : "103");
                params.put("fromAddr", mAddressView.getFetchAddress());
                params.put("fromAddrDetail", mAddressView.getFetchFloor());
                params.put("fromLat", "" + fromLat);
                params.put("fromLng", "" + fromLng);
                params.put("fromName", mAddressView.getFetchUserName());
                params.put("fromMobile", mAddressView.getFetchUserPhone());
                params.put("toAddr", mAddressView.getSendAddress());
                params.put("toAddrDetail", mAddressView.getSendFloor());
                params.put("toLat", "" + toLat);
                params.put("toLng", "" + toLng);
                params.put("toMobile", mAddressView.getSendUserPhone());
                params.put("toName", mAddressView.getSendUserName());

                SpiderWeexManager.getInstance().startActivityForResultFromWeex(getActivity(),
                        WeexNav.buildUrl(params, "/shopRaytheon/orderConfirmView.js"), 1);
            }
        } else if ("cityLocation".equals(event.channel)) {
            if (event.message == null) {
                return;
            }
            // The city dialog is hidden before parsing, so it closes even if the JSON is
            // malformed.
            String wxResult = String.valueOf(event.message);
            dismissCityDialog();
            try {
                JSONObject jsonObject = new JSONObject(wxResult);
                // optInt gives 0 when cityId is missing, and that 0 is stored as the errand city.
                BaseApplication.getInstance().setErrandCityId(jsonObject.optInt("cityId"));

                String cityName = jsonObject.optString("cityName");
                String cityId = jsonObject.optString("cityId");
                // Choosing the city where the device is located searches at currentLocation and
                // recenters as the location button does. Any other city uses the coordinates in
                // the message and updates the city label.
                if (cityName.equals(BaseApplication.city)) {
                    presenter.searchAddressAt(currentLocation, cityName, cityId);
                    onBackClick();
                } else {
                    LatLng latLng = new LatLng(jsonObject.optDouble("lat"),
                            jsonObject.optDouble("lng"));
                    presenter.searchAddressAt(latLng, cityName, cityId);
                    showCity(cityName);
                    showMarkerAt(latLng);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Banner and invite entry reload for the new city even when parsing failed.
            loadBanner();
            loadInviteEntrance();
        } else if ("cleanAddressInfoChannelName".equals(event.channel)) {
            resetAddress();
        }
    }

    public LatLng getScreenCenterLatLng() {
        // screenCenter is set only by the first onCameraChangeFinish, so this must not be called
        // before the camera has settled once.
        return mapHelper.getMap().getProjection().fromScreenLocation(screenCenter);
    }

    public void dismissCityDialog() {
        // Hides the dialog only while the activity is active and the dialog exists and is showing.
        if (getBaseActivity().isActive() && cityDialog != null && cityDialog.isShowing()) {
            cityDialog.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from the order confirm page launched in onMessageEvent. Code 2 matches the
        // launch in onNearRidersClick.
        if (requestCode == 1) {
            resetAddress();
        } else if (requestCode == 2) {
            presenter.setFetchLatLng(getScreenCenterLatLng());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map view is resumed and paused with the fragment's start and stop, not with its
        // resume and pause.
        mMapView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in onViewCreated.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        if (handler != null) {
            // Removes the refresh loop, the pending search and any other queued messages before
            // dropping the handler.
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory events are forwarded to the map view.
        mMapView.onLowMemory();
    }
}
