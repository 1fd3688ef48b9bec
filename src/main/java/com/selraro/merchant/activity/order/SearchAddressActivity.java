/*
 * Lets the merchant pick a delivery address for an order and returns it to the calling screen as
 * an "Address" bundle of latitude, longitude and name. On creation it reads the shop position,
 * radius and phone from the "Order" bundle, then fetches the shop's past addresses over RPC. Each
 * edit of the search box starts an asynchronous AMap POI search near the shop, and results replace
 * the list. Any list type is resized by updateListLayout from its row count. Tapping an in-range
 * row, or coming back from the map picker with a result, ends the activity with RESULT_OK.
 */
package com.selraro.merchant.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selraro.merchant.R;
import com.selraro.merchant.adapter.HistoryAddressAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.selraro.merchant.model.base.spec.net.receivepack.HistoricalAddress;
import com.selraro.merchant.model.base.spec.net.receivepack.UserAddressInfo;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索界面
 * */
public class SearchAddressActivity extends BaseActivity implements OnClickListener,
        PoiSearch.OnPoiSearchListener {

    /**
     * Shop position; initData builds it from integer coordinates, and every adapter gets it with
     * shopRadius through setLocation.
     */
    private LatLng shopLatLng;
    private SearchAddressActivity activity = this;
    private RpcExcutor<HistoricalAddress> rpcExecutor;

    private EditText searchInput;
    private TextView backView, mapLocateButton, noHistoryText, hintText;
    private RelativeLayout emptyLayout, historyLayout;
    private View emptyFooter;
    private ListView addressListView;
    private ImageView clearButton;
    private View dividerView;

    private String shopPhone;
    private ArrayList<ShopAddress> historyList = new ArrayList<>();

    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Latest search-box text; its emptiness decides between the history and search layouts, row
     * heights and the list's top margin.
     */
    private String keyword;
    /**
     * Last result whose query matched the current one; set only by showPoiResults.
     */
    private PoiResult poiResult; 
    private PoiSearch.SearchBound searchBound;

    private PopupWindow guidePopup;
    private SearchAddressTipPopup tipPopup;

    private HistoryAddressAdapter adapter;
    private Bundle orderInfo;
    LinearLayout contentLayout;

    private LatLng firstPoiLatLng;
    /**
     * Reused list of POI rows; showPoiResults clears and refills it, and other outcomes rebind a
     * new adapter to its previous contents.
     */
    private ArrayList<ShopAddress> searchResults = new ArrayList<>();

    /**
     * These pixel defaults are replaced by dp-based values in initData before any list layout
     * runs.
     */
    private int bottomMargin = 200;
    private int itemHeight = 90;
    private int searchItemHeight = 110;
    private int listMargin = 20;
    private Drawable iconDrawable = null;
    private int maxListHeight = 200;
    private int shopRadius = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initViews builds rpcExecutor through initRpc
        // and initData starts it.
        setContentView(R.layout.activity_search_address);
        initViews();
        initData();
    }

    protected void initViews() {
        backView = (TextView) findViewById(R.id.back);
        searchInput = (EditText) findViewById(R.id.search_input);
        noHistoryText = (TextView) findViewById(R.id.empty_history_tip);
        mapLocateButton = (TextView) findViewById(R.id.map_locate);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        historyLayout = (RelativeLayout) findViewById(R.id.history_header_layout);
        hintText = (TextView) findViewById(R.id.hint_text);
        emptyFooter = findViewById(R.id.empty_elastic_layout);
        dividerView = findViewById(R.id.divider_view);

        clearButton = (ImageView) findViewById(R.id.clear_address_button);
        addressListView = (ListView) findViewById(R.id.history_address_list);

        contentLayout = (LinearLayout)findViewById(R.id.contentLayout);

        // spaceFilter is inherited from BaseActivity.
        spaceFilter(searchInput);
        // With no rows the ListView hides itself and shows emptyLayout instead.
        addressListView.setEmptyView(emptyLayout);

        iconDrawable = getResources().getDrawable(R.drawable.index_map_8);
        // Bounds must be set on a Drawable fetched this way before it can be drawn as a compound
        // drawable.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(),
                iconDrawable.getMinimumHeight());

         boolean isNeedShowPopupWindow =
         ShareStoreHelper.getBoolean(this, "isNeedShowPopupWindow");
         // The guide shows while the stored flag is false; its close button stores true, so it
         // stops appearing on later launches.
         if (!isNeedShowPopupWindow) {
                showGuidePopup();
            }


        initRpc();
        setListeners();
    }

    /**
     * 布局完成后显示引导弹框
     * */
    private void showGuidePopup() {
        // The popup needs the measured width and height of the search box and header, which are
        // zero until the first layout pass.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                View guideView = LayoutInflater.from(SearchAddressActivity.this).inflate(
                        R.layout.view_popup_guide, null);
                View closeView = guideView.findViewById(R.id.iv_guide);
                // Width is six sevenths of the search box, e.g. a 700 px box gives a 600 px popup;
                // the last argument makes it focusable at creation.
                guidePopup = new PopupWindow(guideView,
                        findViewById(R.id.search_input).getWidth() * 6 / 7,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Anchored at the top right, 30 px in from the edge, just below the status bar
                // plus the header height.
                guidePopup.showAtLocation((View) findViewById(R.id.search_input), Gravity.TOP
                        | Gravity.RIGHT, 30, PhoneUtils.getStatusBarHeight(SearchAddressActivity.this)
                        + findViewById(R.id.head).getHeight());
                // A background drawable is set so that outside touches can dismiss the popup.
                guidePopup.setBackgroundDrawable(new BitmapDrawable());
                guidePopup.setFocusable(false);
                guidePopup.setOutsideTouchable(true);
                guidePopup.update();
                // Removed after the first callback so later layout passes do not stack more
                // popups.
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                closeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePopup.dismiss();
                        ShareStoreHelper.putBoolean(SearchAddressActivity.this, "isNeedShowPopupWindow",
                                true);
                    }
                });
            }
        });
    }

    protected void initData() {
        orderInfo = getIntent().getBundleExtra("Order");
        // Coordinates arrive as integers in millionths of a degree, e.g. 31230416 / 1E6 =
        // 31.230416.
        shopRadius = orderInfo.getInt("ShopRadius");
        int latitude = orderInfo.getInt("ShopLat");
        int longitude = orderInfo.getInt("ShopLng");
        shopLatLng = new LatLng(latitude / 1E6, longitude / 1E6);
        shopPhone = orderInfo.getString("Phone");
        itemHeight = DisplayUtil.dpToPx(activity, 46);
        searchItemHeight = DisplayUtil.dpToPx(activity, 56);
        listMargin = DisplayUtil.dpToPx(activity, 10);
        bottomMargin = DisplayUtil.dpToPx(activity, 140);
        // The list may fill the screen except a 140 dp band, e.g. 1920 px screen minus 420 px at
        // 3x density leaves 1500 px.
        maxListHeight = BaseApplication.screenHeight - bottomMargin;
        try {
            // On devices with a smart bar its height is also taken off; any failure here is
            // swallowed and leaves the height unchanged.
            boolean statusBarFlag = AppEngine.hasSmartBar();
            if (statusBarFlag) {
                int statusHeight = AppEngine.getActionButtonMinHeight(this);
                maxListHeight -= statusHeight;
            }
        } catch (Exception e) {
        }
        // The cast in excute expects params[0] to be a String, and the shop phone is passed first.
        rpcExecutor.start(shopPhone, latitude, longitude);
    }

    private void initRpc() {
        rpcExecutor = new RpcExcutor<HistoricalAddress>(this) {

            @Override
            public void excute(Object... params) {
                // Asks for at most 20 past addresses for the current city, shop and phone.
                rpcApi.getAddressList(BaseApplication.getInstance().getCityId(), BaseApplication
                                .getInstance().getShopId(), (String) params[0],
                        20, this);
            }

            @Override
            public void onRpcFinish(HistoricalAddress response, Object... params) {
                // The response goes to showHistory, which appends to historyList.
                showHistory(response);
            }

        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The tip is offered each time the window gains focus, as well as on restart.
            showTip();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showTip();
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        mapLocateButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a fresh POI search; clearing the text returns to the history
                // view without searching.
                keyword = searchInput.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchPoi(keyword);
                } else {
                    clearButton.setVisibility(View.GONE);
                    showEmptyHistory();
                }

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key opens the map picker rather than running another
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mapLocateButton.performClick();
                    return true;
                }
                return false;
            }
        });
        addressListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopAddress address = (ShopAddress)adapter.getItem(position);
                // Rows marked out of the delivery distance do nothing when tapped.
                if(address.isOutDistance()){
                    return;
                }
                int latitude = address.getAddrLat();
                int longitude = address.getAddrLng();

                // Converts the stored millionths of a degree back to degrees for the caller.
                double userLat = latitude / 1e6;
                double userLng = longitude / 1e6;
                Intent data = new Intent();
                Bundle extras = new Bundle();
                extras.putDouble("UserLat", userLat);
                extras.putDouble("UserLng", userLng);
                extras.putString("UserAddress", address.getAddrNm());

                data.putExtra("Address", extras);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 未输入时显示全部历史地址
     * */
    private void showEmptyHistory() {
        historyLayout.setVisibility(View.GONE);
        noHistoryText.setVisibility(View.VISIBLE);
        // One-pixel-high divider with 10 dp side margins, narrower insets than the 28 dp used for
        // search results.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, 1));
        params.leftMargin = DisplayUtil.dpToPx(activity, 10);;
        params.rightMargin =  DisplayUtil.dpToPx(activity, 10);;
        dividerView.setLayoutParams(params);
        hintText.setText("没有历史地址，请在输入框中搜索");
        hintText.setBackgroundColor(Color.WHITE);
        // A null keyword is passed because no search text is active here.
        adapter = new HistoryAddressAdapter(activity, historyList, new OnAddressListener(), null);
        adapter.setLocation(shopRadius, shopLatLng);
        addressListView.setAdapter(adapter);
        updateListLayout();
    }

    /**
     * 显示历史地址匹配列表
     * 
     * @param historicalAddress
     * */
    private void showHistory(HistoricalAddress historicalAddress) {
        List<UserAddressInfo> addrList = historicalAddress.addressList;
        ArrayList<ShopAddress> newList = new ArrayList<ShopAddress>();
        // An empty or missing list returns early and leaves the current list and layout unchanged.
        if (addrList == null || addrList.size() <= 0) {
            return;
        }

        for (UserAddressInfo info : addrList) {
            ShopAddress address = new ShopAddress();
            address.setAddrNm(info.addr);
            // Both the name and the address field take the same text.
            address.setAddress(info.addr);
            address.setAddrLat(info.lat);
            address.setAddrLng(info.lng);
            address.setOutDistance(info.outOfRange);
            address.matchType = info.matchType;
            newList.add(address);
        }

        if (historyList == null) {
            historyList = new ArrayList<ShopAddress>();
        }
        // New entries are appended; nothing already in historyList is removed.
        for (ShopAddress addr : newList) {
            historyList.add(addr);
        }

        // An adapter is built only when none exists; an existing one is just notified, so it keeps
        // whatever list it was bound to.
        if (adapter == null) {
            adapter = new HistoryAddressAdapter(activity, historyList, new OnAddressListener(),
                    keyword);
            adapter.setLocation(shopRadius, shopLatLng);
            addressListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        updateListLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_address_button:
                searchInput.setText("");
                break;
            case R.id.map_locate:
                gotoMapPick();
            break;
        }
    }

    private void gotoMapPick() {
        Intent intent = new Intent();
        intent.setClass(activity, OrderAddressActivity.class);
        // If a search has produced a first valid POI, the map picker is given its position to
        // start from.
        if(firstPoiLatLng != null) {
            orderInfo.putDouble("UserLat", firstPoiLatLng.latitude);
            orderInfo.putDouble("UserLng", firstPoiLatLng.longitude);
        }
        intent.putExtra("ShopInfo", orderInfo);
        // Request code 2020 is matched in onActivityResult.
        startActivityForResult(intent, 2020);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the map screen is handled; the address bundle is passed to
        // this screen's caller unchanged.
        if (2020 == requestCode && RESULT_OK == resultCode) {
            if (null != data) {
                Bundle bundle = data.getBundleExtra("Address");
                Intent intent = new Intent();
                intent.putExtra("Address", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    protected void searchPoi(String keyword) {
        hintText.setText("");
        hintText.setBackgroundResource(R.drawable.location_animation);
        // Empty text shows history and skips the search entirely.
        if (TextUtils.isEmpty(keyword)) {
            showEmptyHistory();
            return;
        }
        // cityName holds the city name, which is what the query is given.
        String cityName = BaseApplication.getInstance().getCityName();
        // The pipe-separated second argument limits results to the listed POI types.
        query = new PoiSearch.Query(keyword,"汽车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|地名地址信息|汽车销售|汽车维修|摩托车服务|金融保险服务",cityName);
        // Only the first page of up to ten results is requested.
        query.setPageSize(10);
        query.setPageNum(0);

        int longitude = orderInfo.getInt("ShopLng");
        int latitude = orderInfo.getInt("ShopLat");
        LatLonPoint latLng = new LatLonPoint(latitude/1E6, longitude/1E6);
        // Results are limited to a 5000 m circle around the shop, regardless of shopRadius.
        searchBound = new PoiSearch.SearchBound(latLng, 5000, false);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(searchBound);
        // Results arrive asynchronously in onPoiSearched; query is kept in a field so that handler
        // can tell the current search from older ones.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The text may have been cleared while the search was running; the history view wins in
        // that case.
        if (TextUtils.isEmpty(keyword)) {
            showEmptyHistory();
            return;
        }
        noHistoryText.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, 1));
        params.leftMargin = DisplayUtil.dpToPx(activity, 28);
        params.rightMargin = DisplayUtil.dpToPx(activity, 28);
        // The negative top margin pulls the divider up by one pixel.
        params.topMargin = -DisplayUtil.dpToPx(activity, 1);
        dividerView.setLayoutParams(params);

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Only a result for the latest query replaces the rows; a stale, missing or failed
                // result rebinds the previous searchResults so the list still reflects the current
                // keyword.
                if (result.getQuery().equals(query)) {
                    showPoiResults(result);
                } else {
                    adapter = new HistoryAddressAdapter(activity, searchResults, new OnAddressListener(), keyword);
                    adapter.setLocation(shopRadius, shopLatLng);
                    addressListView.setAdapter(adapter);
                    updateListLayout();
                }
            } else {
                adapter = new HistoryAddressAdapter(activity, searchResults, new OnAddressListener(), keyword);
                adapter.setLocation(shopRadius, shopLatLng);
                addressListView.setAdapter(adapter);
                updateListLayout();
            }
        } else {
            adapter = new HistoryAddressAdapter(activity, searchResults, new OnAddressListener(), keyword);
            adapter.setLocation(shopRadius, shopLatLng);
            addressListView.setAdapter(adapter);
            updateListLayout();
        }
    }

    private void showPoiResults(PoiResult result) {
        poiResult = result;
        List<PoiItem> poiItems = poiResult.getPois();
        // An empty result keeps the previous searchResults instead of clearing them.
        if (poiItems != null && poiItems.size() > 0) {
            int size = poiItems.size();
            searchResults.clear();
            boolean isFirst = true;
            for (int i = 0; i < size; i++) {
                PoiItem poiItem = poiItems.get(i);
                ShopAddress item = new ShopAddress();
                item.setAddrNm(poiItem.getTitle());
                item.setAddress(poiItem.getAdName() + poiItem.getSnippet());

                LatLonPoint point = poiItem.getLatLonPoint();
                // Items with no position, or with a zero latitude or longitude, are left out of
                // the list.
                if (point != null) {
                    // A zero latitude or longitude skips only that item.
                    if (0D == point.getLatitude() || 0D == point.getLongitude()) {
                        continue;
                    }

                    // Stored as millionths of a degree, e.g. 31.230416 becomes 31230416; the cast
                    // truncates further decimals.
                    int latitude = (int)(point.getLatitude() * 1E6);
                    int longitude = (int)(point.getLongitude() * 1E6);
                    item.setAddrLat(latitude);
                    item.setAddrLng(longitude);
                    // firstPoiLatLng records the first item that passes the position checks, not
                    // necessarily the first POI returned.
                    if (isFirst) {
                        firstPoiLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                        isFirst = false;
                    }
                    searchResults.add(item);
                }
            }
            adapter = new HistoryAddressAdapter(activity, searchResults, new OnAddressListener(), keyword);
            adapter.setLocation(shopRadius, shopLatLng);
            addressListView.setAdapter(adapter);
            updateListLayout();
        } else {
            adapter = new HistoryAddressAdapter(activity, searchResults, new OnAddressListener(), keyword);
            adapter.setLocation(shopRadius, shopLatLng);
            addressListView.setAdapter(adapter);
            updateListLayout();
        }
    }

    /**
     * 根据列表条目数量更新列表布局
     * */
    private void updateListLayout() {
        // Heights: no rows gives 200 dp; history rows use 46 dp each and search rows 56 dp, e.g. 3
        // search rows give 168 dp.
        int listCount = adapter == null ? 0 : adapter.getCount();
        int listHeight = DisplayUtil.dpToPx(activity, 200);

        // With no rows the elastic footer shows and the map button is centred with the short
        // label.
        if (listCount == 0) {
            emptyFooter.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(activity, 45));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mapLocateButton.setLayoutParams(params);
            mapLocateButton.setText("去地图上定位");

        }
        else {
            // With rows the map button moves left with the longer label and the footer is hidden.
            mapLocateButton.setText("如无匹配地址，可选择去地图上定位");

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(activity, 45));
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mapLocateButton.setLayoutParams(params);

            emptyFooter.setVisibility(View.GONE);
            if (TextUtils.isEmpty(keyword)) {
                listHeight = itemHeight * listCount;
            } else {
                listHeight = searchItemHeight * listCount;
            }
        }

        // Caps the height at maxListHeight, e.g. 20 rows at 168 px = 3360 px is cut to 1500 px.
        if (listHeight > maxListHeight) {
            listHeight = maxListHeight;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
        params.leftMargin = listMargin;
        params.rightMargin = listMargin;
        if (TextUtils.isEmpty(keyword)) {
            params.topMargin = 0;
        } else {
            // The search layout adds an 11 dp gap above the list.
            params.topMargin = DisplayUtil.dpToPx(activity, 11);
        }
        addressListView.setLayoutParams(params);
    }

    public void showTip() {
        // The tip is shown only when the stored flag is true.
        if (!ShareStoreHelper.getBoolean(activity, "SEARCH_ADDRESS_TIP_KEY")) {
            return;
        }
        // Created lazily on first use and reused afterwards; toggleDropDown anchors it on the
        // header.
        if (tipPopup == null) {
            tipPopup = new SearchAddressTipPopup(activity);
        }
        RelativeLayout head = (RelativeLayout)findViewById(R.id.head);
        tipPopup.toggleDropDown(head);
    }

    /**
     * Clicks routed through this callback do nothing; selection is handled by the list's item
     * click listener.
     */
    static class OnAddressListener implements HistoryAddressAdapter.OnPositionClick {

        @Override
        public void onClick(int position) {

        }

    }

}
