/*
 * Lets the user pick a point on a map around a shop and returns it to the caller. The ShopInfo
 * bundle supplies the shop centre, the service radius and an optional user point. The map draws a
 * shop marker and a radius circle, then animates to the user point, or to the shop when there is
 * none. After that animation, each camera stop reverse-geocodes the map centre and shows the
 * address, and confirm returns the last coordinates and address with RESULT_OK. The MapView
 * lifecycle is forwarded from the activity callbacks, and a dismissible tip follows a stored flag.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class OrderAddressActivity extends BaseActivity implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private MapView mapView;
    private TextView titleView, backButton, addressView;
    private TextView tipBar;
    private RelativeLayout tipLayout;
    private Button tipCloseButton, confirmButton;

    /**
     * Coordinates returned on confirm. They are set from the extras, then overwritten with the
     * animation target and with each later camera centre.
     */
    private double userLat, userLng;
    /**
     * Address from the last successful lookup, with a suffix appended. It stays null until the
     * first lookup succeeds.
     */
    private String userAddress;
    private LatLng userLatLng = null;
    private LatLng shopLatLng = null;

    /**
     * Radius of the shop circle in metres. setupMapCamera replaces it with the ShopRadius value.
     */
    private int radius = 1000;
    private GeocodeSearch geocodeSearch;
    private LatLngBounds bounds;
    private LatLngBounds.Builder boundsBuilder;
    private OrderAddressActivity self = this;

    /**
     * Bundle from the ShopInfo extra. setupMapCamera reads it with no null check, so the caller
     * must supply it.
     */
    private Bundle shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1867);
        super.onCreate(savedInstanceState);
        setContentView(2131427400);
        geocodeSearch = new GeocodeSearch(this);
        // Lookup results come back to this activity's onRegeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(this);

        shopInfo = getIntent().getBundleExtra("ShopInfo");
        mapView = (MapView) findViewById(R.id.order_map_view);
        // The MapView must receive onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        // initViews runs before initMap because the animation callback enables confirmButton.
        initViews();
        initMap();
        updateTipVisibility();
        MethodBeat.o(1867);
    }

    private void initMap() {
        MethodBeat.i(1868);
        // Setup runs only while aMap is unset, so a repeat call does not add a second marker or
        // circle.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            setupMapCamera();
        }
        MethodBeat.o(1868);
    }

    private void setupMapCamera() {
        MethodBeat.i(1869);
        // A value of 0 here means no user point was passed.
        userLat = shopInfo.getDouble("UserLat", 0);
        userLng = shopInfo.getDouble("UserLng", 0);

        int _shopLat = shopInfo.getInt("ShopLat");
        int _shopLng = shopInfo.getInt("ShopLng");

        // Shop coordinates arrive as integers scaled by a million. For example, 31230416 becomes
        // 31.230416.
        double shopLat = _shopLat / 1e6;
        double shopLng = _shopLng / 1e6;

        // The user point is used only when both its latitude and its longitude are non-zero;
        // otherwise the camera starts at the shop.
        if ((0 != userLat) && (0 != userLng)) {
            userLatLng = new LatLng(userLat, userLng);
        } else {
            userLatLng = new LatLng(shopLat, shopLng);
        }

        radius = shopInfo.getInt("ShopRadius");
        shopLatLng = new LatLng(shopLat, shopLng);

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(shopLatLng);
        circleOptions.radius(radius);
        circleOptions.strokeWidth(2.0f);
        circleOptions.strokeColor(Color.parseColor("#382c96bb"));
        circleOptions.fillColor(Color.parseColor("#1938b2dc"));

        addShopMarker();

        double fRadius = radius;
        bounds = new LatLngBounds(shopLatLng, shopLatLng);

        // The latitude margin grows with the radius. For example, a radius of 1000 gives (1.0 +
        // 0.01) × 0.008993214 ≈ 0.00908, while the longitude margin stays fixed.
        double latPerPixel = ((float) (fRadius / 1000.0) + 0.01f) * 0.008993214;
        double lngPerPixel = 8.993213999999999e-06;

        LatLng northeastL = new LatLng(shopLat + latPerPixel, shopLng + lngPerPixel);
        LatLng southwestL = new LatLng(shopLat - latPerPixel, shopLng - lngPerPixel);

        boundsBuilder = LatLngBounds.builder();

        // The builder keeps every point it includes, so the second build spans from the southwest
        // corner to the northeast corner.
        bounds = boundsBuilder.include(southwestL).build();
        bounds = boundsBuilder.include(northeastL).build();

        // Zooms to level 14 around the start point chosen above.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(userLatLng, 14);
        aMap.addCircle(circleOptions);
        // Confirm is enabled only when the animation finishes or is cancelled. The camera-change
        // listener is attached only then too, so the first lookup uses the start point and later
        // lookups use the map centre after each move.
        aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {

            @Override
            public void onFinish() {
                MethodBeat.i(1336);
                confirmButton.setEnabled(true);

                if (null != userLatLng) {
                    LatLonPoint point = new LatLonPoint(userLatLng.latitude, userLatLng.longitude);
                    userLat = userLatLng.latitude;
                    userLng = userLatLng.longitude;
                    requestAddress(point);
                }
                aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        MethodBeat.i(1691);
                        LatLng target = cameraPosition.target;
                        userLat = target.latitude;
                        userLng = target.longitude;
                        LatLonPoint point = new LatLonPoint(userLat, userLng);
                        requestAddress(point);
                        MethodBeat.o(1691);
                    }
                });
                MethodBeat.o(1336);
            }

            @Override
            public void onCancel() {
                // A cancelled animation takes the same path as a finished one, so confirm is
                // enabled and the camera listener is attached either way.
                onFinish();
            }
        });

        MethodBeat.o(1869);
    }

    protected void initViews() {
        MethodBeat.i(1870);
        backButton = (TextView) findViewById(R.id.activity_common_back_textview);
        confirmButton = (Button) findViewById(R.id.order_btn_confirm);
        titleView = (TextView) findViewById(R.id.title);
        tipBar = (TextView) findViewById(R.id.order_tip_text);

        titleView.setText(getString(2131689903));
        tipBar.getBackground().setAlpha(180);

        addressView = (TextView) findViewById(R.id.order_address_text);
        tipLayout = (RelativeLayout) findViewById(R.id.order_tip_layout);
        tipCloseButton = (Button) findViewById(R.id.order_tip_close_btn);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tipCloseButton.setOnClickListener(this);

        MethodBeat.o(1870);
    }

    /**
     * Shows the tip only while the stored SEARCH_ADDRESS_TIP_KEY flag is true. Closing the tip
     * writes false, so it stays hidden on later visits.
     */
    protected void updateTipVisibility() {
        MethodBeat.i(1871);
        if (ShareStoreHelper.getBoolean(self, "SEARCH_ADDRESS_TIP_KEY")) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        MethodBeat.o(1871);
    }

    /**
     * Places a centred icon at the shop position. The marker cannot be dragged, so only moving the
     * camera centre changes the chosen point.
     */
    public void addShopMarker() {
        MethodBeat.i(1872);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(shopLatLng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(2131231428));
        markerOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(markerOptions);
        MethodBeat.o(1872);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1873);
        int id = v.getId();
        if (id == R.id.activity_common_back_textview) {
            handleBack();
        } else if (id == R.id.order_btn_confirm) {
            //确定
            returnResult();
        } else if (id == R.id.order_tip_close_btn) {
            //关闭提示信息
            ShareStoreHelper.putBoolean(self, "SEARCH_ADDRESS_TIP_KEY", false);
            tipLayout.setVisibility(View.GONE);
        }
        MethodBeat.o(1873);
    }

    /**
     * Packs the current coordinates and address into a bundle under the Address extra. The address
     * can be null if no lookup had succeeded when confirm was pressed.
     */
    private void returnResult() {
        MethodBeat.i(1874);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putDouble("UserLat", userLat);
        b.putDouble("UserLng", userLng);
        b.putString("UserAddress", userAddress);
        intent.putExtra("Address", b);
        setResult(RESULT_OK, intent);
        finish();
        MethodBeat.o(1874);
    }

    /**
     * The back button closes the screen only while the tip is hidden; with the tip visible it does
     * nothing.
     */
    protected void handleBack() {
        MethodBeat.i(1875);
        if (tipLayout.getVisibility() == View.VISIBLE) {
        } else {
            finish();
        }
        MethodBeat.o(1875);
    }

    public void requestAddress(LatLonPoint point) {
        MethodBeat.i(1876);
        // The lookup covers 200 around the point, and the result arrives asynchronously in
        // onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        MethodBeat.o(1876);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        MethodBeat.i(1877);
        // A failed lookup disables confirm and hides the address. A successful lookup that has no
        // formatted address leaves both unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                userAddress = result.getRegeocodeAddress().getFormatAddress();

                // An empty address disables confirm. Otherwise a resource string is appended
                // before the address is displayed and later returned.
                if (TextUtils.isEmpty(userAddress)) {
                    confirmButton.setEnabled(false);
                    addressView.setVisibility(View.GONE);
                } else {
                    userAddress += getString(2131689511);
                    confirmButton.setEnabled(true);
                    addressView.setVisibility(View.VISIBLE);
                    addressView.setText(userAddress);
                }
            }
        } else {
            confirmButton.setEnabled(false);
            addressView.setVisibility(View.GONE);
        }
        MethodBeat.o(1877);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MethodBeat.i(1878);
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state, so this and the following lifecycle callbacks forward
        // to it.
        mapView.onSaveInstanceState(outState);
        MethodBeat.o(1878);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1879);
        super.onDestroy();
        mapView.onDestroy();
        MethodBeat.o(1879);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(1880);
        super.onPause();
        mapView.onPause();
        MethodBeat.o(1880);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(1881);
        super.onResume();
        mapView.onResume();
        MethodBeat.o(1881);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
