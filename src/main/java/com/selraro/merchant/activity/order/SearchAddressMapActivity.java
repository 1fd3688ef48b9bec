/*
 * Lets the user pick a customer address on a map and returns it to the caller. It starts from
 * coordinates and text passed in the launching intent, or from the shop's position if no address
 * was given. Each time the user finishes dragging the map, the new center is stored in customerLat
 * and customerLng and reverse-geocoded. The address text that comes back drives a POI search
 * around that point, and the hits fill addressList. Tapping a row sends that row's coordinates and
 * address back as the result. The ignoreCameraChange flag makes the camera listener skip the event
 * that the initial programmatic move to the customer produces, so the passed-in address is not
 * overwritten.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.CustomerHisAddressAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.UserAddressInfo;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchAddressMapActivity extends ActivityDwd implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    ImageView backButton;
    TextureMapView mapView;
    TextView locateShopButton;
    ListView addressListView;
    TextView emptyView;
    /*
     *平台
     * */
    TextView platformIcon;
    private GeocodeSearch geocodeSearch;

    AMap aMap;
    private Shop shop;

    private View mapContainer;

    private ImageView expandButton;

    /**
     * Shop coordinates are kept as degrees multiplied by 1e6, for example 39908823 for 39.908823.
     */
    private int shopLng;
    private int shopLat;

    private LatLng shopLatLng;

    /**
     * Customer coordinates use the same scaled integer form. Both the search center and the
     * synthetic current-address row read them, and they are replaced by the map center after every
     * counted drag.
     */
    private int customerLng;
    private int customerLat;

    /**
     * An empty value makes search results clear the list. Each successful reverse geocode replaces
     * it.
     */
    private String customerAddress;
    private LatLng customerLatLng;

    //  地址列表数据
    private CustomerHisAddressAdapter addressAdapter;

    private PoiSearch.SearchBound searchBound;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private LatLng firstPoiLatLng;

    /**
     * Backs the list adapter. It is cleared and refilled for each result rather than appended to.
     */
    private ArrayList<UserAddressInfo> addressList = new ArrayList<>();

    /**
     * When true, the next onCameraChangeFinish is consumed once and the flag resets. It starts
     * true so the move to the customer position does not trigger a lookup.
     */
    private boolean ignoreCameraChange = true;
    /**
     * True means the next tap on the expand button grows the map container to 380dp.
     */
    private boolean expanded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setLayoutRes(R.layout.activity_search_address_map);
        // getInt returns 0 for absent keys, and initData treats a 0 coordinate as having no
        // customer position.
        Bundle bundle = getIntent().getBundleExtra("SEARCH_ADDRESS_BUNDLE");
        customerLat = bundle.getInt("CUSTOMER_LAT");
        customerLng = bundle.getInt("CUSTOMER_LNG");
        customerAddress = bundle.getString("CUSTOMER_ADDRESS");
        mapView = (TextureMapView) findViewById(R.id.map_view);
        // The map view has to receive the saved state here before getMap is used and before any
        // camera move.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        shop = AccountEngine.getSavedShop(this);
        // The views must exist before initData runs, because the search callbacks write into
        // addressListView and expandButton.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        backButton = (ImageView) findViewById(R.id.back);
        locateShopButton = (TextView) findViewById(R.id.locate);

        mapContainer = findViewById(R.id.map_container);

        expandButton = (ImageView) findViewById(R.id.expand);

        addressListView = (ListView) findViewById(R.id.address_list_view);


        emptyView = (TextView) findViewById(R.id.no_address);
        /*
         * 平台图标
         * */
        platformIcon = (TextView) findViewById(R.id.platformIcon);

        addressListView.setEmptyView(emptyView);

        adjustMapHeight();

        expandButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        locateShopButton.setOnClickListener(this);

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores clicks that land on the empty view or arrive before any result.
                if (addressList == null || addressList.size() == 0) return;
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_DRAGADDR_SEARCHADDR_CLICK);
                returnSelectedAddress(position);
            }
        });
        /*
         * 平台
         * */
        if (shop != null && shop.shopPlatformType == 2) {
            platformIcon.setBackgroundResource(R.drawable.ic_shunfeng);
        } else {
            platformIcon.setBackgroundResource(R.drawable.ic_biancheng);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        shopLat = BaseApplication.getInstance().getShopLat();
        shopLng = BaseApplication.getInstance().getShopLng();
        // Converts micro-degrees back to degrees, so 31230416 becomes 31.230416.
        shopLatLng = new LatLng(shopLat / 1e6, shopLng / 1e6);
        // customerLatLng stays null unless there is an address and both coordinates are nonzero.
        // In that case moveToCustomerLocation leaves the camera where it is.
        if (!TextUtils.isEmpty(customerAddress) && customerLat != 0 && customerLng != 0) {
            customerLatLng = new LatLng(customerLat / 1e6, customerLng / 1e6);
        }
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The search uses the scaled customer coordinates as its center. The address string only
        // decides whether a search runs at all.
        if (!TextUtils.isEmpty(customerAddress)) {
            searchPois(customerAddress);
        }
        initMap();
    }


    private void returnSelectedAddress(int position) {
        // An out-of-range position is dropped without returning a result.
        if (position < addressList.size()) {
            UserAddressInfo addressInfo = addressList.get(position);
            int lat = addressInfo.lat;
            int lng = addressInfo.lng;
            double latitude = lat / 1e6;
            double longitude = lng / 1e6;
            String fullAddress;
            // When name equals addr, or both are null, only addr is used. Otherwise a non-null
            // name is appended with no separator, so "North Rd 5" plus "Park Tower" gives "North
            // Rd 5Park Tower". A null name falls back to addr alone.
            if (TextUtils.equals(addressInfo.addr, addressInfo.name)) {
                fullAddress = addressInfo.addr;
            } else if (addressInfo.name != null) {
                fullAddress = addressInfo.addr + addressInfo.name;
            } else {
                fullAddress = addressInfo.addr;
            }


            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result carries degrees as doubles, unlike the scaled ints this screen receives,
            // so the caller must read them with getDouble.
            bundle.putDouble("CUSTOMER_LAT", latitude);
            bundle.putDouble("CUSTOMER_LNG", longitude);
            bundle.putString("name", addressInfo.name);
            bundle.putString("addr", addressInfo.addr);
            bundle.putString("CUSTOMER_ADDRESS", fullAddress);
            intent.putExtra("ADDRESS", bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        loadCustomMapStyle();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // With no address the flag is cleared, so camera events from the shop move and from later
        // drags all reach the reverse geocoder.
        if (TextUtils.isEmpty(customerAddress)) {
            ignoreCameraChange = false;
            moveToShopLocation();
        } else {
            ignoreCameraChange = true;
            moveToCustomerLocation();
        }
        // The listener is attached only after the initial camera move has been issued.
        setCameraListener();
    }

    private void loadCustomMapStyle() {
        File gaoDeFile;
        // The style file is looked for in the app's external files directory when storage is
        // mounted, and in internal files otherwise. If the file is absent the default map style
        // remains.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            gaoDeFile = new File(getExternalFilesDir(null), "gaodeMapStyle.data");
        } else {
            gaoDeFile = new File(getFilesDir(), "gaodeMapStyle.data");
        }

        if (gaoDeFile.exists()) {
            aMap.setCustomMapStylePath(gaoDeFile.getAbsolutePath());
            aMap.setMapCustomEnable(true);
        }

    }

    private void setCameraListener() {
        if (aMap == null) return;
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //忽略因移动摄像头到顾客位置引起的camera change finish事件
                if (ignoreCameraChange) {
                    ignoreCameraChange = false;

                    return;
                }
                // Starts the chain onRegeocodeSearched, then searchPois, then onPoiSearched, which
                // refills the list.
                LatLng newCenter = cameraPosition.target;
                // The cast truncates toward zero, so 116.3974289 degrees becomes 116397428.
                customerLng = (int) (newCenter.longitude * 1e6);
                customerLat = (int) (newCenter.latitude * 1e6);

                LatLonPoint latLonPoint = new LatLonPoint(newCenter.latitude, newCenter.longitude);
                regeocodePoint(latLonPoint);
                // 开始解码坐标　－> 地址

                emptyView.setText(R.string.wait_for_location);

            }
        });
    }

    private void moveToShopLocation() {
        if (aMap == null) return;
        // A zero coordinate is treated as unknown, and the camera is not moved.
        if (shopLng != 0 && shopLat != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLatLng, 17));
        }
    }

    private void moveToCustomerLocation() {
        if (aMap == null) return;
        if (customerLatLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(customerLatLng, 17));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.locate:
                // Clears the flag so the camera event from jumping back to the shop triggers a new
                // address lookup.
                ignoreCameraChange = false;
                moveToShopLocation();
                break;
            case R.id.expand:
                changePosition(expandButton);
                break;
            default:

                break;
        }
    }

    @Override
    protected void closePage() {
        super.closePage();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 10033 passes a successful child result straight through to this
                // screen's caller and closes this screen.
                case 10033:
                    setResult(RESULT_OK, data);
                    SearchAddressMapActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * 开始进行poi搜索
     *
     * @param title 当前地址，为空时清空列表
     */
    protected void searchPois(String title) {
        // An empty title clears the list instead of searching.
        if (TextUtils.isEmpty(title)) {
            addressList.clear();
            refreshAddressList();
            return;
        }
        // The keyword is empty, so hits are limited only by the category filter and the bound.
        // Only the first page of up to 10 items is requested.
        poiQuery = new PoiSearch.Query("", "汽车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|地名地址信息|汽车销售|汽车维修|摩托车服务|金融保险服务");
        //设置每页最多返回多少条数据
        poiQuery.setPageSize(10);
        //设置查询页码
        poiQuery.setPageNum(0);
        LatLonPoint llPoint = new LatLonPoint(customerLat / 1e6, customerLng / 1e6);
        // The search covers a 50000 m radius around the current customer coordinates.
        searchBound = new PoiSearch.SearchBound(llPoint, 50000, false);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Once the address has become empty, any late result only clears the list.
        if (TextUtils.isEmpty(customerAddress)) {
            addressList.clear();
            refreshAddressList();
            return;
        }
        addressList.clear();
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Only a result whose query equals the latest poiQuery is shown. Any other result
                // falls back to the single current-address row.
                if (poiResult.getQuery().equals(this.poiQuery)) {// 是否是同一条
                    showPoiResults(poiResult);
                } else {
                    addCurrentAddressItem();
                    refreshAddressList();
                }
            } else {
                addCurrentAddressItem();
                refreshAddressList();
            }
        } else {
            addCurrentAddressItem();
            refreshAddressList();
        }


    }


    /**
     * The text is used as both name and addr, so returnSelectedAddress returns it unchanged rather
     * than doubled.
     */
    private void addCurrentAddressItem() {
        UserAddressInfo currentAddress = new UserAddressInfo();
        currentAddress.lat = customerLat;
        currentAddress.lng = customerLng;
        currentAddress.addr = customerAddress;
        currentAddress.name = customerAddress;
        currentAddress.isCurrentAddr = true;

        addressList.add(currentAddress);
    }

    private void showPoiResults(PoiResult poiResult) {
        this.poiResult = poiResult;
        List<PoiItem> pois = poiResult.getPois();   //返回第一页的poi数据
        if (pois != null && pois.size() > 0) {
            int size = pois.size();
            addressList.clear();
            boolean getFirst = true;
            for (int i = 0; i < size; i++) {
                PoiItem poiItem = pois.get(i);

                // A current-address row is placed first unless the first POI title equals the
                // address, or is at least 4 characters long and ends the address. For example, the
                // title "Tower A" under the address "Central Park Tower A" adds no row, while a
                // 3-character title always adds one.
                if (i == 0) {
                    if (!TextUtils.equals(poiItem.getTitle(), customerAddress)) {
                        if (poiItem.getTitle().length() < 4) {
                            addCurrentAddressItem();
                        } else {
                            if (!customerAddress.endsWith(poiItem.getTitle())) {
                                addCurrentAddressItem();
                            }
                        }

                    }
                }

                UserAddressInfo userAddressInfo = new UserAddressInfo();
                userAddressInfo.name = poiItem.getTitle();
                userAddressInfo.addr = poiItem.getSnippet();
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                if (latLonPoint != null) {
                    // POIs with a null point, or with a zero latitude or longitude, are skipped
                    // and never added.
                    if (0.0 == latLonPoint.getLatitude() || 0.0 == latLonPoint.getLongitude()) {
                        continue;
                    }
                    int lat = (int) (latLonPoint.getLatitude() * 1e6);
                    int lng = (int) (latLonPoint.getLongitude() * 1e6);
                    userAddressInfo.lat = lat;
                    userAddressInfo.lng = lng;
                    // isCurrentAddr is true only for the first POI added when no current-address
                    // row was placed before it.
                    userAddressInfo.isCurrentAddr = addressList.size() > 0 ? false : true;
                    if (getFirst) {
                        firstPoiLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        getFirst = false;
                    }
                    addressList.add(userAddressInfo);
                }
            }

            refreshAddressList();

        } else {
            addCurrentAddressItem();
            refreshAddressList();

        }
    }

    public void regeocodePoint(LatLonPoint point) {

        // Looks up addresses within 200 m of the point, using AMap coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);// 设置异步逆地理编码请求

    }

    /**
     * 逆地理编码成功时按新地址搜索poi，查询失败时清空地址列表
     *
     * @param regeocodeResult 逆地理编码结果
     * @param resultCode      返回码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A failed lookup clears the list. A success with no formatted address leaves the list as
        // it is.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                customerAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                if (TextUtils.isEmpty(customerAddress)) {
                    addressList.clear();
                    refreshAddressList();
                    return;
                }
                searchPois(customerAddress);
            }
        } else {
            addressList.clear();
            refreshAddressList();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

    }

    private void refreshAddressList() {
        // The expand button is shown only when there are rows to reveal.
        if (addressList.size() > 0 && addressList != null) {
            expandButton.setVisibility(View.VISIBLE);
        } else {
            expandButton.setVisibility(View.GONE);
        }
        // A new adapter is built on each refresh with the current address, instead of notifying
        // the old one.
        addressAdapter = new CustomerHisAddressAdapter(this, addressList, customerAddress);
        addressListView.setAdapter(addressAdapter);


    }


    /**
     * 展开/收起地图
     */
    public void changePosition(View view) {
        try {
            int newHeight;
            // Toggles between 380dp and the 315dp starting height, and switches the icon to match.
            if (expanded) {
                newHeight = DisplayUtil.dip2px(this, 380f);
                expandButton.setImageResource(R.drawable.ic_order_site_shouqi);
            } else {
                newHeight = DisplayUtil.dip2px(this, 315);
                expandButton.setImageResource(R.drawable.ic_order_site_expand);
            }
            // The cast requires the container's parent to be a RelativeLayout. Any exception is
            // logged, and both the height and the flag stay unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapContainer.getLayoutParams();
            layoutParams.height = newHeight;
            mapContainer.setLayoutParams(layoutParams);
            expanded = !expanded;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void adjustMapHeight() {
        // The starting height matches the collapsed height, which fits expanded starting true.
        int newHeight = DisplayUtil.dip2px(this, 315f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapContainer.getLayoutParams();
        layoutParams.height = newHeight;
        mapContainer.setLayoutParams(layoutParams);
    }
}
