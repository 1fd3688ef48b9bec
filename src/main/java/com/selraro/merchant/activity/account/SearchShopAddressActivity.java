/*
 * Lets the user pick a shop address: it opens with places near a coordinate passed in the
 * launching intent, searches places by keyword within a city, and returns the tapped address to
 * the caller. On create, a reverse-geocode of that coordinate sets the city label and builds an
 * initial list, which is also kept as the list to restore when the search box is emptied. Typing
 * queues a keyword search through SearchHandler 500 ms after the last change, while the keyboard's
 * search action runs one at once. Results arrive in onPoiSearched, are checked against the latest
 * query and replace the shared shopAddresses list shown by the adapter. Choosing a city in
 * ChooseCityActivity changes the city that later searches are limited to.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.selraro.merchant.adapter.MarkAddressAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchShopAddressActivity extends ActivityDwd implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.backView)
    TextView backView;
    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.clearView)
    ImageView clearView;
    @BindView(R.id.search_result_view)
    ListView searchResultView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.choose_city)
    TextView mChooseCity;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.img_loading)
    ImageView mLoadingView;
    /**
     * Last keyword passed to searchPoi; it is given to the adapter on each updateAdapter call.
     */
    private String keyword;
    private GeocodeSearch geocodeSearch;
    /**
     * Rows currently shown; cleared and refilled by the reverse-geocode, by each search result and
     * by each reset, then pushed to the list through updateAdapter.
     */
    private ArrayList<ShopAddress> shopAddresses;
    private MarkAddressAdapter adapter;
    private PoiResult poiResult;
    /**
     * Latest POI query; handlePoiResult shows a result only when its query equals this one, so a
     * reply to an older query is dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    /**
     * Time of the previous text change, used to decide whether a still-queued search message must
     * be cancelled.
     */
    private long lastSearchTime;
    private SearchHandler handler;
    /**
     * Launch coordinate in degrees from the intent, 0 when the extra is absent; a zero value
     * suppresses the launch-address row.
     */
    private double lat;
    private double lng;
    private boolean pendingRefresh;
    private String mainTitle;
    private String subTitle;
    /**
     * City that searches are limited to; empty until reverse geocoding or the city picker sets it.
     */
    private String cityName;
    private int shopTypeId;
    /**
     * Copy of the initial nearby list, restored whenever the search box is emptied; it is filled
     * only when the reverse-geocode returns POIs.
     */
    private ArrayList<ShopAddress> allShopAddresses;

    /**
     * Lists, handler and city name are created here so they exist before onCreate registers any
     * listener that uses them.
     */
    public SearchShopAddressActivity() {
        MethodBeat.i(3969);
        shopAddresses = new ArrayList<>();
        handler = new SearchHandler(this);
        pendingRefresh = false;
        cityName = "";
        allShopAddresses = new ArrayList<>();
        MethodBeat.o(3969);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3970);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_search_address_arrivepoint_activity);
        ButterKnife.bind(this);
        // initViews dereferences searchView and the other bound views, so it has to run after
        // ButterKnife.bind.
        initViews();
        MethodBeat.o(3970);
    }

    protected void initViews() {
        MethodBeat.i(3971);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        Intent intent = getIntent();
        // Missing extras give 0 for the coordinate and 0 for the shop type.
        lat = intent.getDoubleExtra("lat", 0f);
        lng = intent.getDoubleExtra("lng", 0f);
        mainTitle = intent.getStringExtra("location_main_title");
        subTitle = intent.getStringExtra("location_sub_title");
        shopTypeId = intent.getIntExtra("chooseShopTypeId", 0);
        // Types 2 and 3 each get their own hint; any other value keeps the layout's default hint.
        if (shopTypeId == 2) {
            searchView.setHint(getString(R.string.marked_shop_address_editInputHint_quote));
        } else if (shopTypeId == 3) {
            searchView.setHint(R.string.marked_shop_address_editInputHint);
        }
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);

        // The spinner stays until onRegeocodeSearched calls updateResultVisibility.
        showLoading();
        reverseGeocode(latLonPoint);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(4197);
                String keyword = searchView.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    clearView.setVisibility(View.VISIBLE);
                    // Debounce: each change queues message 0 carrying the keyword 500 ms ahead. A
                    // change within 500 ms of the previous one cancels the still-queued message,
                    // so typing "a" then "ab" 300 ms apart searches only "ab", 500 ms after the
                    // second change; after a longer gap the earlier message has already run.
                    long now = System.currentTimeMillis();
                    if (now - lastSearchTime < 500) {
                        handler.removeMessages(0);
                    }
                    lastSearchTime = System.currentTimeMillis();
                    Message msg = handler.obtainMessage(0);
                    msg.obj = keyword;
                    handler.sendMessageDelayed(msg, 500);

                    showLoading();
                } else {
                    clearView.setVisibility(View.GONE);
                    handler.removeMessages(0);
                    shopAddresses.clear();
                    shopAddresses.addAll(allShopAddresses);
                    updateAdapter(false);
                    updateResultVisibility(shopAddresses.size());
                }
                MethodBeat.o(4197);
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                MethodBeat.i(4024);
                // The keyboard's search action searches at once, without the 500 ms delay; other
                // actions return false so they are not consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchView.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        clearView.setVisibility(View.VISIBLE);
                        searchPoi(keyword);
                        showLoading();
                    } else {
                        clearView.setVisibility(View.GONE);
                        handler.removeMessages(0);
                        shopAddresses.clear();
                        shopAddresses.addAll(allShopAddresses);
                        updateAdapter(false);
                        updateResultVisibility(shopAddresses.size());
                    }
                    MethodBeat.o(4024);
                    return true;
                }
                MethodBeat.o(4024);
                return false;
            }
        });
        backView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        mChooseCity.setOnClickListener(this);
        MethodBeat.o(3971);
    }

    /**
     * Hides list and empty view and spins the loading image until updateResultVisibility or
     * hideResults hides the layout.
     */
    private void showLoading() {
        MethodBeat.i(3972);
        searchResultView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                BaseApplication.getContext(), R.anim.loading_animation);
        mLoadingView.startAnimation(hyperspaceJumpAnimation);
        MethodBeat.o(3972);
    }

    /**
     * Always hides the loading layout and leaves exactly one of list or empty view showing; a
     * count of 0 or less shows the empty view.
     */
    private void updateResultVisibility(int count) {
        MethodBeat.i(3973);
        searchResultView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (count <= 0) {
            searchResultView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            searchResultView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        MethodBeat.o(3973);
    }


    @Override
    public void onTouchMove(MotionEvent ev) {
        MethodBeat.i(3974);
        super.onTouchMove(ev);
        KeyboardUtil.hideSoftInputSafely(this, searchView.getWindowToken());
        searchView.clearFocus();
        MethodBeat.o(3974);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3975);
        // Dropping queued messages stops a delayed search from running after the page is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        MethodBeat.o(3975);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3976);
        int id = v.getId();
        switch (id) {
            case R.id.backView:
                finish();
                break;
            case R.id.clearView:
                // Clearing the text triggers afterTextChanged, which resets the list to the
                // initial nearby addresses.
                searchView.setText("");
                break;
            case R.id.choose_city:
                openChooseCity();
                break;
        }
        MethodBeat.o(3976);
    }

    private void openChooseCity() {
        MethodBeat.i(3977);
        // The picked city comes back to onActivityResult under this same request code.
        Intent intent = new Intent(this, ChooseCityActivity.class);
        startActivityForResult(intent, 2018);
        MethodBeat.o(3977);
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        MethodBeat.i(3978);
        // The list is emptied before branching, so a failed search ends with the empty view.
        shopAddresses.clear();
        if (code == 1000) {
            handlePoiResult(result);
        } else {
            updateAdapter(false);
            updateResultVisibility(shopAddresses.size());
        }
        MethodBeat.o(3978);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Starts an asynchronous POI search for the keyword within cityName, first page of 20 results
     * only, over a fixed pipe-separated set of category names. Because query is replaced on each
     * call, a reply to an earlier call no longer matches it in handlePoiResult.
     */
    private void searchPoi(String keyword) {
        MethodBeat.i(3979);
        this.keyword = keyword;
        // An empty keyword clears the list without starting a search.
        if (TextUtils.isEmpty(keyword)) {
            shopAddresses.clear();
            updateAdapter(false);
            MethodBeat.o(3979);
            return;
        }
        query = new PoiSearch.Query(keyword, "汽车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|地名地址信息|汽车销售|汽车维修|摩托车服务|金融保险服务", cityName);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
        MethodBeat.o(3979);
    }

    /**
     * Asks the geocoder for the address around the point with a radius of 200; the answer arrives
     * in onRegeocodeSearched.
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        MethodBeat.i(3980);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        MethodBeat.o(3980);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        MethodBeat.i(3981);
        // 1000 is the code these callbacks treat as success.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null) {
                // The full city name is kept for searches; the label drops the last character when
                // the name contains 市.
                cityName = result.getRegeocodeAddress().getCity();
                String cityLabel = cityName;
                if (cityLabel.contains("市")) {
                    cityLabel = cityLabel.substring(0, cityLabel.length() - 1);
                }
                mChooseCity.setText(cityLabel);
                ArrayList<PoiItem> poiItems = (ArrayList<PoiItem>) result.getRegeocodeAddress().getPois();
                shopAddresses.clear();
                // The launch place from the intent goes first, but only with a non-zero coordinate
                // and a non-empty main title.
                if (lat != 0 && lng != 0 && !TextUtils.isEmpty(mainTitle)) {
                    ShopAddress launchAddress = new ShopAddress();
                    launchAddress.setAddrNm(mainTitle);
                    launchAddress.setAddress(subTitle);
                    // Coordinates are stored as integer micro-degrees: 30.5 becomes 30500000, and
                    // the cast truncates any remaining fraction.
                    int latInt = (int) (lat * 1E6);
                    int lngInt = (int) (lng * 1E6);
                    launchAddress.setAddrLat(latInt);
                    launchAddress.setAddrLng(lngInt);
                    shopAddresses.add(launchAddress);
                }
                if (poiItems != null && poiItems.size() > 0) {
                    int i = 0, size = poiItems.size();
                    boolean isFirst = true;
                    for (; i < size; ++i) {
                        PoiItem poiItem = poiItems.get(i);
                        // A nearby POI titled the same as the launch place is skipped so it is not
                        // listed twice.
                        if (TextUtils.equals(poiItem.getTitle(), mainTitle)) {
                            continue;
                        }
                        ShopAddress shopAddress = new ShopAddress();
                        shopAddress.setAddrNm(poiItem.getTitle());
                        shopAddress.setAddress(poiItem.getSnippet());
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        if (latLonPoint != null) {
                            if (0.0 == latLonPoint.getLatitude() || 0.0 == latLonPoint.getLongitude()) {
                                //param exception, go back
                                MethodBeat.o(3981);
                                return;
                            }
                            int latInt = (int) (latLonPoint.getLatitude() * 1E6);
                            int lngInt = (int) (latLonPoint.getLongitude() * 1E6);
                            shopAddress.setAddrLat(latInt);
                            shopAddress.setAddrLng(lngInt);
                            if (isFirst) {
                                isFirst = false;
                            }
                            // Caps the list at 20 rows, the launch row included; POIs beyond that
                            // are not added.
                            if (shopAddresses.size() < 20) {
                                shopAddresses.add(shopAddress);
                            }
                        }
                    }
                    // Saved as the list to restore when the search box is emptied.
                    allShopAddresses.addAll(shopAddresses);
                    // Passes showCurrent true for this nearby list, unlike the search-result
                    // paths.
                    updateAdapter(true);
                } else {
                    updateAdapter(true);
                }

            }
        } else {
            // fall back to the city name kept by the application
            cityName = BaseApplication.getInstance().getCityName();
            String cityLabel = cityName;
            if (cityLabel.contains("市")) {
                cityLabel = cityLabel.substring(0, cityLabel.length() - 1);
            }
            mChooseCity.setText(cityLabel);
            // On failure the list stays empty, so updateResultVisibility below shows the empty
            // view.
            shopAddresses.clear();
        }
        updateResultVisibility(shopAddresses.size());
        MethodBeat.o(3981);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Shows a result only if it belongs to the latest query; a null result, a null query or a
     * reply to an older query leaves the already-cleared list and refreshes the adapter.
     */
    private void handlePoiResult(PoiResult result) {
        MethodBeat.i(3982);
        if (result == null || result.getQuery() == null) {
            updateAdapter(false);
            MethodBeat.o(3982);
            return;
        }
        if (result.getQuery().equals(query)) {
            showPoiResults(result);
        } else {
            updateAdapter(false);
        }
        MethodBeat.o(3982);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3983);
        super.closePage();
        finish();
        MethodBeat.o(3983);
    }

    /**
     * Unlike the reverse-geocode path, search results are neither capped nor filtered by title
     * here; the query's page size of 20 bounds them.
     */
    private void showPoiResults(PoiResult result) {
        MethodBeat.i(3984);
        poiResult = result;
        List<PoiItem> poiItems = poiResult.getPois();
        shopAddresses.clear();
        if (poiItems != null && poiItems.size() > 0) {
            int i = 0, size = poiItems.size();
            boolean isFirst = true;
            for (; i < size; ++i) {
                PoiItem poiItem = poiItems.get(i);
                ShopAddress shopAddress = new ShopAddress();
                shopAddress.setAddrNm(poiItem.getTitle());
                shopAddress.setAddress(poiItem.getSnippet());
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                if (latLonPoint != null) {
                    if (0.0 == latLonPoint.getLatitude() || 0.0 == latLonPoint.getLongitude()) {
                        //param exception, go back
                        MethodBeat.o(3984);
                        return;
                    }
                    int latInt = (int) (latLonPoint.getLatitude() * 1E6);
                    int lngInt = (int) (latLonPoint.getLongitude() * 1E6);
                    shopAddress.setAddrLat(latInt);
                    shopAddress.setAddrLng(lngInt);
                    if (isFirst) {
                        isFirst = false;
                    }
                    shopAddresses.add(shopAddress);
                }
            }
            updateAdapter(false);

        } else {
            updateAdapter(false);
        }
        updateResultVisibility(shopAddresses.size());
        MethodBeat.o(3984);
    }

    /**
     * The first call creates the adapter and its click handling; later calls only update keyword
     * and showCurrent and tell the adapter that shopAddresses changed. The list view is shown
     * whenever there are rows.
     */
    private void updateAdapter(boolean isCurrentAddr) {
        MethodBeat.i(3985);
        if (shopAddresses != null && shopAddresses.size() > 0) {
            searchResultView.setVisibility(View.VISIBLE);
        } else {
            searchResultView.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new MarkAddressAdapter(self, shopAddresses, keyword);
            adapter.setItemClickListener(new MarkAddressAdapter.ItemClickListener() {
                @Override
                public void onClick(ShopAddress shopAddress) {
                    MethodBeat.i(4189);
                    if (shopAddress == null) {
                        MethodBeat.o(4189);
                        return;
                    }
                    // Tapping a row returns it to the caller under SHOP_ADDRESS with RESULT_OK and
                    // closes the page.
                    Intent intent = new Intent();
                    intent.putExtra("SHOP_ADDRESS", shopAddress);
                    setResult(RESULT_OK, intent);
                    finish();
                    MethodBeat.o(4189);
                }
            });
            // The adapter also serves as the list's item-click listener.
            searchResultView.setOnItemClickListener(adapter);
            adapter.setKeyword(keyword);
            adapter.setShowCurrent(isCurrentAddr);
            if (pendingRefresh) {
                pendingRefresh = false;
            }
            searchResultView.setAdapter(adapter);
        } else {
            adapter.setKeyword(keyword);
            adapter.setShowCurrent(isCurrentAddr);
            if (pendingRefresh) {
                pendingRefresh = false;
            }
            adapter.notifyDataSetChanged();
        }
        MethodBeat.o(3985);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3986);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's reply is handled; a city different from the label updates the
        // label, focuses the search box, toggles the keyboard and hides all result views without
        // running a new search.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            cityName = data.getStringExtra("choose_city_name");
            if (!TextUtils.equals(cityName, mChooseCity.getText().toString())) {
                mChooseCity.setText(cityName);
                searchView.requestFocus();
                KeyboardUtil.toggleKeyboard(this);
                hideResults();
            }
        }
        MethodBeat.o(3986);
    }

    private void hideResults() {
        MethodBeat.i(3987);
        searchResultView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        MethodBeat.o(3987);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    /**
     * Runs delayed searches; it holds the activity through a weak reference so a queued message
     * does not keep a finished activity in memory.
     */
    static class SearchHandler extends Handler {

        WeakReference<SearchShopAddressActivity> activityRef;

        SearchHandler(SearchShopAddressActivity activity) {
            MethodBeat.i(3993);
            activityRef = new WeakReference<>(activity);
            MethodBeat.o(3993);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(3994);
            final SearchShopAddressActivity activity = activityRef.get();
            // A collected activity or a message without a keyword is ignored.
            if (activity != null && msg != null && msg.obj != null) {
                activity.searchPoi((String) msg.obj);
            }
            MethodBeat.o(3994);
        }
    }
}
