/*
 * Lets the user pick a shop or station location by panning an AMap view under a center marker
 * pinned to the screen, then returns that location to the caller. Route params and an optional
 * ShopInfo bundle seed the start point, the shop type and any preset titles, so onCreate must
 * inject params and find views before initMap reads them. A finished camera move normally reads
 * the marker's position into lat/lng and starts an async reverse geocode, whose callback fills the
 * title views and enables confirm. A search screen can instead supply an address, which moves the
 * camera while shouldGeocode suppresses one lookup. Confirm sets the point as the intent result
 * and may also push it to a notify channel.
 */
package com.selraro.merchant.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@DRoute(path = "common/selectMapAddress")
public class SelectAddressActivity extends ActivityDwd implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private TextView backView;
    private TextView titleView;
    private TextView tipView;
    private TextView confirmButton;
    private TextView locateButton;
    private RelativeLayout searchContainer;
    private RelativeLayout loadingLayout;
    private RelativeLayout resultLayout;
    private ImageView searchIcon;
    private EditText houseNumberInput;
    private TextView mainTitleView;
    private TextView subTitleView;

    /**
     * Filled by the generated param injector. In initMap a lat or lng of exactly 0 counts as
     * missing, and both are then replaced from stored preferences.
     */
    @Param(key = "lat")
    double lat;
    @Param(key = "lng")
    double lng;
    @Param(key = "address")
    String address;
    @Param(key = "channelName")
    String channelName;
    /**
     * When 1, initMap forces shopTypeId to 3, which switches the title, the hint and the exit
     * dialog text.
     */
    @Param(key = "fromRiderStation")
    int fromRiderStation;

    private GeocodeSearch geocodeSearch;
    private MapView mapView;
    private AMap aMap;
    /**
     * The chosen POI name and detail. These are what confirmAddress returns.
     */
    private String mainTitle;
    private String subTitle;
    private String houseNumber;
    /**
     * Non-empty together with mainTitle, it marks a preset ShopInfo address that is shown once
     * instead of being geocoded.
     */
    private String pageJump;
    private int shopTypeId;
    //用于展示高德返回的地址
    @BindView(R.id.tv_search_address_result)
    TextView tvSearchAddressResult;

    //用于标记地图中心位置，通过其位置变化获得地址
    private Marker centerMarker;

    private Bundle shopInfoBundle;

    private LatLng initialLatLng = null;
    /**
     * Point read from preferences as integer micro-degrees; the locate button animates back to it.
     */
    private LatLng savedLatLng = null;

    /**
     * Cleared before a programmatic camera move so that the next camera-change finish skips one
     * reverse geocode; it is reset to true there.
     */
    private boolean shouldGeocode = true;
    /**
     * Pixel y at which the center marker is pinned. It is computed in initViews before
     * addCenterMarker reads it.
     */
    private int markerOffsetY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4075);
        super.onCreate(savedInstanceState);

        setLayoutRes(2131427418);
        ButterKnife.bind(this);
        // Must run before initMap, which reads lat, lng and fromRiderStation.
        DRouter.injectParams(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        shopInfoBundle = getIntent().getBundleExtra("ShopInfo");
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);

        // Order matters: initViews sets markerOffsetY and the views that initMap writes to,
        // initMap settles shopTypeId, and updateHint in initData reads that type.
        initViews();
        initMap();
        initData();
        MethodBeat.o(4075);
    }

    private void initMap() {
        MethodBeat.i(4076);
        if (shopInfoBundle != null) {
            // getInt returns 0 for an absent key, so shopTypeId stays 0 unless a later rule sets
            // it.
            shopTypeId = shopInfoBundle.getInt("chooseShopTypeId");
        }
        if (fromRiderStation == 1) {
            shopTypeId = 3;
        }

        if (shopTypeId == 2 ){
            titleView.setText(getString(2131690221));
            tipView.setText(getString(2131690057));
        }

        // A non-null aMap skips all map setup and listener registration.
        if (aMap == null) {
            aMap = mapView.getMap();
            applyMapStyle();
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);

            if (shopInfoBundle != null) {
                mainTitle = shopInfoBundle.getString("mainTitle");
                subTitle = shopInfoBundle.getString("subTitle");
                houseNumber = shopInfoBundle.getString("houseNumber");
                pageJump = shopInfoBundle.getString("pageJump");
            }
            // Preferences hold micro-degrees, so a stored 31230000 becomes 31.23. If nothing is
            // stored, both coordinates end up 0.
            if (lat == 0 || lng == 0) {
                SharedPreferences sp = ServerShared.getPreferences(self);
                int lat_i = sp.getInt("lat", 0);
                int lng_i = sp.getInt("lng", 0);
                lat = lat_i / 1e6;
                lng = lng_i / 1e6;
            }
            // Added before the camera moves, so the first camera-change finish already has a
            // marker position to read. Its icon depends on shopTypeId, which is set above.
            addCenterMarker();
            initialLatLng = new LatLng(lat, lng);

            // Reads the same preference pair again for the locate button, whether or not lat/lng
            // came from the route.
            loadSavedLocation();

            // The first view uses a fixed zoom of 18. When the animation ends, a reverse geocode
            // runs for the start point unless a preset ShopInfo title with pageJump is waiting to
            // be shown.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                    (initialLatLng, 18), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    MethodBeat.i(4207);
                    if (!TextUtils.isEmpty(mainTitle) && !TextUtils.isEmpty(pageJump)) {
                        MethodBeat.o(4207);
                        return;
                    }
                    lat = initialLatLng.latitude;
                    lng = initialLatLng.longitude;
                    LatLonPoint point = new LatLonPoint(lat, lng);
                    reverseGeocode(point);
                    MethodBeat.o(4207);
                }

                @Override
                public void onCancel() {

                }
            });

            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    MethodBeat.i(4003);
                    tvSearchAddressResult.setText(getString(2131690125));
                    MethodBeat.o(4003);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    MethodBeat.i(4004);
                    // The preset address is shown only once: clearing pageJump makes every later
                    // camera stop fall through to geocoding.
                    if (!TextUtils.isEmpty(pageJump) && !TextUtils.isEmpty(mainTitle)) {
                        pageJump = "";
                        loadingLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        mainTitleView.setText(mainTitle);
                        subTitleView.setText(subTitle);
                        houseNumberInput.setText(houseNumber);
                        houseNumberInput.setSelection(houseNumber.length());
                        MethodBeat.o(4004);
                        return;
                    }
                    if (centerMarker != null) {
                        // The marker stays at a fixed screen pixel, so after a pan its position is
                        // the map point now under that pixel.
                        LatLng location = centerMarker.getPosition();
                        lat = location.latitude;
                        lng = location.longitude;
                        // Skips one lookup after a programmatic move whose titles are already
                        // known, then rearms for user pans.
                        if (shouldGeocode) {
                            LatLonPoint point = new LatLonPoint(lat, lng);
                            reverseGeocode(point);
                        }
                        shouldGeocode = true;
                    }
                    MethodBeat.o(4004);
                }
            });
        }
        MethodBeat.o(4076);
    }

    /**
     * With nothing stored, savedLatLng becomes 0,0.
     */
    private void loadSavedLocation() {
        MethodBeat.i(4077);
        SharedPreferences sp = ServerShared.getPreferences(self);
        int lat_i = sp.getInt("lat", 0);
        int lng_i = sp.getInt("lng", 0);

        savedLatLng = new LatLng(lat_i / 1e6, lng_i / 1e6);
        MethodBeat.o(4077);
    }

    /**
     * Applies a style file only if one exists. It looks in app-specific external storage when that
     * is mounted and in internal storage otherwise; with no file, the default style stays.
     */
    private void applyMapStyle() {
        MethodBeat.i(4078);
        File style;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            style = new File(getExternalFilesDir(null), "gaodeMapStyle.data");
        } else {
            style = new File(getFilesDir(), "gaodeMapStyle.data");
        }
        if (style.exists()) {
            aMap.setCustomMapStylePath(style.getAbsolutePath());
            aMap.setMapCustomEnable(true);
        }
        MethodBeat.o(4078);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(4079);
        super.initViews();
        // Example: if the status bar is 72 px and dip2px gives 168 for 56 and 654 for 218, then h
        // = 240, and on a 1920 px screen markerOffsetY = (1920 - 240 - 654) / 2 = 513.
        int h = getStatusBarHeight() + DisplayUtil.dip2px(this, 56);
        markerOffsetY = (BaseApplication.screenHeight - h - DisplayUtil.dip2px(this, 218)) / 2;
        titleView = findViewById(R.id.title);
        backView = findViewById(R.id.back_icon);
        confirmButton = findViewById(R.id.confirm_location);
        locateButton = findViewById(R.id.location_tip);
        searchIcon = findViewById(R.id.search_icon);
        resultLayout = findViewById(R.id.result_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        mainTitleView = findViewById(R.id.location_main_title);
        subTitleView = findViewById(R.id.location_sub_title);
        houseNumberInput = findViewById(R.id.house_number_info);
        searchContainer = findViewById(R.id.list_item_search);
        tipView = findViewById(R.id.tip_text);

        searchIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        MethodBeat.o(4079);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4080);
        super.initData();
        tvSearchAddressResult.setText(address);

        updateHint();

        MethodBeat.o(4080);
    }

    /**
     * The station text overrides the type-2 text set in initMap, so this must run after initMap
     * has set the type.
     */
    private void updateHint() {
        MethodBeat.i(4081);
        if (shopTypeId == 3) {
            titleView.setText("修改驿站地址");
            tipView.setText("请尽可能准确填写驿站地址，方便骑手能准确找到驿站");
        }
        MethodBeat.o(4081);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4082);
        switch (v.getId()) {
            case R.id.back_icon:
                closePage();
                break;
            case R.id.list_item_search:
                // Search is blocked while the loading view shows, which is while a reverse geocode
                // is pending or after one returned nothing.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    MethodBeat.o(4082);
                    return;
                }
                openSearch();
                break;
            case R.id.search_icon:
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    MethodBeat.o(4082);
                    return;
                }
                openSearch();
                break;
            case R.id.confirm_location:
                KeyboardUtil.hideSoftInputSafely(this, searchIcon.getWindowToken());
                confirmAddress();
                break;
            case R.id.location_tip:
                // Returns to the stored point at zoom 18. This move is geocoded like a user pan
                // because shouldGeocode is left untouched.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                        (savedLatLng, 18));
                break;
            default:
                break;
        }
        MethodBeat.o(4082);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(4083);
        super.onActivityResult(requestCode, resultCode, data);
        // 10040 is the request code that openSearch uses. Only a non-null SHOP_ADDRESS from an OK
        // result is applied.
        if (requestCode == 10040
                && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("SHOP_ADDRESS") != null) {
            ShopAddress address = data.getParcelableExtra("SHOP_ADDRESS");
            // The titles come from the search result, so the camera-change finish for this move
            // must not reverse geocode over them.
            shouldGeocode = false;
            // Micro-degree integers, so 121470000 becomes 121.47.
            LatLng latLng = new LatLng(address.addrLat / 1e6, address.addrLng / 1e6);
            moveCamera(latLng);
            mainTitle = address.addrNm;
            subTitle = address.address;
            // With an empty name, the views and the confirm button keep their previous state.
            if (!TextUtils.isEmpty(mainTitle)) {
                confirmButton.setEnabled(true);
                mainTitleView.setText(mainTitle);
                subTitleView.setText(subTitle);
            }
        }
        MethodBeat.o(4083);
    }

    /**
     * The search screen gets the shown titles, the current point and the shop type; its answer
     * comes back through onActivityResult.
     */
    private void openSearch() {
        MethodBeat.i(4084);
        Intent intent = new Intent();
        intent.setClass(this, SearchShopAddressActivity.class);
        intent.putExtra("location_main_title", mainTitleView.getText().toString());
        intent.putExtra("location_sub_title", subTitleView.getText().toString());
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("chooseShopTypeId", shopTypeId);
        startActivityForResult(intent, 10040);
        MethodBeat.o(4084);
    }

    private void confirmAddress() {
        MethodBeat.i(4085);
        // Read at confirm time because the user can still edit the field.
        houseNumber = houseNumberInput.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("ShopLat", lat);
        intent.putExtra("ShopLng", lng);
        intent.putExtra("mainTitle", mainTitle);
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("houseNumber", houseNumber);
        // When a channelName param was given, the address is also published on that channel, with
        // the name built as subtitle + title + house number.
        if (!StringUtil.isEmpty(channelName)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("addrName", subTitle + mainTitle + houseNumber);
            data.put("addrLat", lat);
            data.put("addrLng", lng);
            NotifyDataManager.getInstance().notifyData(channelName, data, true);
        }
        setResult(RESULT_OK, intent);
        finish();
        MethodBeat.o(4085);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4086);
        super.closePage();
        //输入门牌号或者选择了地址，退出时提示选中了地址无需再输入门牌号
        if (resultLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mainTitleView.getText().toString())) {
            showExitConfirm();
        } else {
            finish();
        }
        MethodBeat.o(4086);
    }

    private void addCenterMarker() {
        MethodBeat.i(4087);
        if (aMap == null) {
            MethodBeat.o(4087);
            return;
        }
        MarkerOptions options = new MarkerOptions();
        // Anchoring at bottom center puts the icon's tip on the marked point.
        options.anchor(0.5f, 1.0f);
        options.zIndex(3.f);
        options.draggable(false);
        if (shopTypeId == 2 ) {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), 2131231016)));
        } else {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), 2131231313)));
        }

        centerMarker = aMap.addMarker(options);
        // Pinning by pixels keeps the marker at a fixed screen spot while the map pans beneath it.
        centerMarker.setPositionByPixels(BaseApplication.screenWidth / 2, markerOffsetY);

        MethodBeat.o(4087);
    }

    /**
     * Starts an async AMap lookup within 200 of the point. It switches the panel to loading with
     * confirm disabled until onRegeocodeSearched answers.
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        MethodBeat.i(4088);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        MethodBeat.o(4088);
    }


    /**
     * This class only requests reverse geocodes, so this callback is left empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        MethodBeat.i(4089);
        // 1000 is the code treated as success. Any other code or a null result clears the titles
        // and leaves the loading view up with confirm disabled.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            ArrayList<PoiItem> list = (ArrayList<PoiItem>) result.getRegeocodeAddress().getPois();
            // The first POI becomes the chosen title and detail. An empty or null POI list is
            // handled like a failure.
            if (list != null && list.size() > 0) {
                mainTitle = list.get(0).getTitle();
                subTitle = list.get(0).getSnippet();
                mainTitleView.setText(mainTitle);
                subTitleView.setText(subTitle);
                loadingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                MethodBeat.o(4089);
                return;
            } else {
                mainTitle = "";
                subTitle = "";
                resultLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
                MethodBeat.o(4089);
                return;
            }
        }
        mainTitle = "";
        subTitle = "";
        loadingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        MethodBeat.o(4089);
    }

    /**
     * Each of these lifecycle overrides forwards the call to the MapView after the activity's own
     * handling.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MethodBeat.i(4090);
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        MethodBeat.o(4090);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4091);
        super.onDestroy();
        mapView.onDestroy();
        MethodBeat.o(4091);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(4092);
        super.onPause();
        mapView.onPause();
        MethodBeat.o(4092);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(4093);
        super.onResume();
        mapView.onResume();
        MethodBeat.o(4093);
    }

    /**
     * The first action confirms and returns the current address with a toast; the second finishes
     * without setting a result. Type 3 uses a different message.
     */
    public void showExitConfirm() {
        MethodBeat.i(4094);
        String subtext = getString(2131689705);
        if (shopTypeId == 3) {
            subtext = getString(2131689569);
        }
        alert(getString(2131690072), subtext, getString(2131690119), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MethodBeat.i(4173);
                dismissAlertDialog();
                confirmAddress();
                toast(getString(2131690120));
                MethodBeat.o(4173);
            }
        }, getString(2131689955), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MethodBeat.i(3910);
                dismissAlertDialog();
                finish();
                MethodBeat.o(3910);
            }
        });
        MethodBeat.o(4094);
    }

    private void moveCamera(LatLng latLng) {
        MethodBeat.i(4095);
        if (aMap == null) {
            MethodBeat.o(4095);
            return;
        }
        // Keeps the current zoom, and clearing the flag stops this move from being geocoded.
        shouldGeocode = false;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                (latLng, aMap.getCameraPosition().zoom));
        MethodBeat.o(4095);
    }

    /**
     * Returns 0 when the platform dimension is missing, which makes markerOffsetY larger.
     */
    public int getStatusBarHeight() {
        MethodBeat.i(4096);
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        MethodBeat.o(4096);
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
