/*
 * Lets the user pick a customer address, either from the customer's past addresses, nearby places,
 * or a keyword place search, and hands the chosen address back to the caller. onCreate merges the
 * launch bundle "SEARCH_ADDRESS_BUNDLE" with router-injected params, then initViews prepares the
 * shop location, the history request and the listeners before startInitialSearch runs. The first
 * search either looks up places around the customer address while fetching that customer's history
 * by phone, or reverse-geocodes the shop and then searches from the resulting address. Typing is
 * debounced through SearchHandler into searchPoi, and AMap answers in onPoiSearched, which fills
 * nearbyAddresses or searchResults depending on isKeywordEmpty. All stored coordinates are ints in
 * micro-degrees (degrees × 1e6), converted to degrees only when talking to AMap or returning a
 * result.
 */
package com.selraro.merchant.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.selraro.merchant.adapter.CustomerHisAddressAdapter;
import com.selraro.merchant.adapter.SearchAddressAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.mob.OrderSearchAddrClickLog;
import com.selraro.merchant.model.base.spec.net.receivepack.HistoricalAddress;
import com.selraro.merchant.model.base.spec.net.receivepack.UserAddressInfo;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.XListView;
import com.selraro.merchant.weex.model.data.SelectAddrNotifyResult;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this router path; the activity itself receives the AMap geocode and
 * place-search callbacks, so only one query of each kind is tracked, through the geocodeSearch and
 * poiQuery fields.
 */
@DRoute(path = "orderInput/orderInputAddrSearch")
public class AddressSearchActivity extends BaseActivity implements
        View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Set in handlePoiItems to the coordinates of the first place in a result list that has a
     * location.
     */
    private LatLng firstResultLatLng;
    /**
     * Last text handled by the TextWatcher; a change event whose text equals it is ignored, and it
     * is passed to SearchAddressAdapter when keyword results are shown.
     */
    private String keyword;
    /**
     * Header row of commonListView, so list positions there are shifted by one; its label switches
     * between the plain search-list title and the history title.
     */
    private View headerView;
    private TextView headerTextView;
    @BindView(R.id.ib_back)
    TextView backView;
    @BindView(R.id.ib_goto_map)
    TextView gotoMapView;

    @BindView(R.id.et_address)
    EditText eAddress;
    @BindView(R.id.iv_clear_address)
    ImageView ivAddressClear;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Shows keyword search results (searchResults); it has no header, so click positions map
     * straight to adapter items.
     */
    @BindView(R.id.main_lv)
    ListView lView;
    /**
     * Shows history or nearby places (nearbyAddresses) below headerView.
     */
    @BindView(R.id.lv_address)
    ListView commonListView;
    @BindView(R.id.hint)
    TextView hintView;
    /**
     * Shown when the active list has no rows; it is also the empty view of lView.
     */
    @BindView(R.id.keywords_error)
    LinearLayout errorKeyView;

    @BindView(R.id.layout_loading)
    RelativeLayout loadingLayout;
    @BindView(R.id.tv_loading_tip)
    TextView mLoadingTip;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;

    /**
     * Customer coordinates in micro-degrees, taken from the launch bundle or, when that gives zero
     * or less, from the router params; used as the search center only for empty-keyword searches
     * when a customer address is known.
     */
    private int customerLat;
    private int customerLng;
    private String customerPhone;
    private String customerAddress;

    /**
     * Filled by DRouter.injectParams from intent extras; the numeric params also accept string
     * extras, which are parsed as base-10 ints.
     */
    @Param(key = "channelName")
    String channelName;
    @Param(key = "userPhone")
    String userPhone;
    @Param(key = "userAddr")
    String userAddr;
    @Param(key = "userLat")
    int userLat;
    @Param(key = "userLng")
    int userLng;
    /**
     * Only forwarded to the click log when a keyword result is chosen.
     */
    @Param(key = "isAddrRecognize")
    int isAddrRecognize;

    /**
     * Handed unchanged to the map screen; built from the router params when the caller did not
     * supply one, so the map screen always receives the same four keys.
     */
    private Bundle searchBundle;

    //地址匹配
    private ImageView popupCloseView;
    /**
     * Guide bubble under the search bar, shown until its close button stores the
     * "isNeedShowPopupWindow" flag.
     */
    private PopupWindow guidePopup;

    /**
     * Defers building the guide bubble to the first global layout pass, because its width and
     * position depend on the measured size of the search bar; before layout those sizes would read
     * as zero.
     */
    private void showGuidePopup() {
        MethodBeat.i(1116);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                MethodBeat.i(1271);
                View popupView = LayoutInflater.from(AddressSearchActivity.this).inflate(R.layout.layout_address_recognize_popup, null);
                popupCloseView = (ImageView) popupView.findViewById(R.id.ib_know_gone);
                // Bubble width is 17/20 of the search bar width, e.g. a 400 px bar gives a 340 px
                // bubble; the last argument makes it focusable on creation, which is then turned
                // off below.
                guidePopup = new PopupWindow(popupView, findViewById(R.id.search_combined).getWidth() * 17 / 20, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Placed 24 dp from the left and at status bar height plus search bar height minus
                // 10 dp from the top, so it overlaps the bottom edge of the search bar by 10 dp.
                guidePopup.showAtLocation((View) findViewById(R.id.account), Gravity.LEFT | Gravity.TOP, DisplayUtil.dip2px(AddressSearchActivity.this, 24f), PhoneUtils.getStatusBarHeight(AddressSearchActivity.this) + findViewById(R.id.search_combined).getHeight() - DisplayUtil.dip2px(AddressSearchActivity.this, 10f));
                guidePopup.setBackgroundDrawable(new BitmapDrawable());
                guidePopup.setFocusable(false);
                guidePopup.setOutsideTouchable(false);
                guidePopup.update();

                // Removed after the first pass so later layout passes do not create and show
                // another bubble.
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                popupCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(1707);
                        guidePopup.dismiss();
                        // Persisting true here makes initViews skip showGuidePopup on every later
                        // launch.
                        ShareStoreHelper.putBoolean(AddressSearchActivity.this, "isNeedShowPopupWindow", true);
                        MethodBeat.o(1707);
                    }
                });
                MethodBeat.o(1271);
            }
        });
        MethodBeat.o(1116);
    }

    /**
     * Accumulates history addresses from the RPC; once non-empty, nearbyAddresses refers to this
     * same list object, so clearing one clears the other.
     */
    private ArrayList<UserAddressInfo> commonAddresses = new ArrayList<UserAddressInfo>();
    private AddressSearchActivity self = this;
    /**
     * Rows for lView, refilled by handlePoiItems whenever isKeywordEmpty is false.
     */
    private ArrayList<UserAddressInfo> searchResults = new ArrayList<UserAddressInfo>();
    /**
     * Rows for commonListView: either the history list itself or places from an empty-keyword
     * search.
     */
    private ArrayList<UserAddressInfo> nearbyAddresses = new ArrayList<UserAddressInfo>();
    /**
     * Copy of the nearby rows from the first handled place result, taken once while
     * needCacheNearby is true; used only to decide whether commonListView is visible when the box
     * is cleared.
     */
    private ArrayList<UserAddressInfo> cachedNearby = new ArrayList<>();
    /**
     * Debounces typed text into searchPoi; set to null in onDestroy, which is why the text watcher
     * checks it before posting.
     */
    private SearchHandler searchHandler = new SearchHandler(this);
    /**
     * Chooses the search mode: when true the place query text is empty and results go to
     * nearbyAddresses, otherwise the typed keyword is used and results go to searchResults.
     */
    private boolean isKeywordEmpty = true;
    /**
     * Starts as the customer address and is replaced by the reverse-geocoded shop address;
     * compared with the first place title in handlePoiItems.
     */
    private String formattedAddress;
    /**
     * True only while a list is flinging; during that time every scroll event clears focus and
     * hides the keyboard.
     */
    private boolean isScrolling = false;
    private boolean needCacheNearby = true;
    /**
     * Once history has loaded, clearing the search box no longer starts an empty-keyword search,
     * so the history list stays as shown.
     */
    private boolean hasHistory = false;

    /**
     * Time of the last posted search, used to decide whether a still-pending debounced message
     * must be cancelled.
     */
    private long lastSearchTime;

    private GeocodeSearch geocodeSearch;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private PoiSearch.SearchBound searchBound;
    private SearchAddressAdapter searchAdapter;
    private CustomerHisAddressAdapter historyAdapter;
    /**
     * Shop location as an AMap point in degrees, derived from the micro-degree shopLat/shopLng
     * below.
     */
    private LatLonPoint shopPoint;
    private LatLng shopLatLng;
    private int shopLat;
    private int shopLng;

    //历史地址请求
    private RpcExcutor<HistoricalAddress> mHisRpc;

    //搜索提示
    private SearchAddressTipPopup tipPopup;

    /**
     * Order matters: views are bound before anything touches them, and params are injected before
     * the fallbacks below read userLat, userPhone and the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1110);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search2);
        ButterKnife.bind(this);
        DRouter.injectParams(this);

        Intent intent = getIntent();
        if (intent != null) {
            searchBundle = intent.getBundleExtra("SEARCH_ADDRESS_BUNDLE");
            if (searchBundle != null) {
                customerLat = searchBundle.getInt("CUSTOMER_LAT");
                customerLng = searchBundle.getInt("CUSTOMER_LNG");
                customerPhone = searchBundle.getString("CUSTOMER_PHONE");
                customerAddress = searchBundle.getString("CUSTOMER_ADDRESS");
            }
        }
        // Values from the launch bundle win; a missing bundle leaves the defaults 0 or null, so
        // e.g. customerLat 0 falls back to the injected userLat.
        if (customerLat <= 0) {
            customerLat = userLat;
        }
        if (customerLng <= 0) {
            customerLng = userLng;
        }
        if (StringUtil.isEmpty(customerPhone)) {
            customerPhone = userPhone;
        }
        if (StringUtil.isEmpty(customerAddress)) {
            customerAddress = userAddr;
        }
        // Without a launch bundle customerLat already equals userLat here, so this rebuilds the
        // same data the map screen would otherwise receive.
        if (searchBundle == null) {
            searchBundle = new Bundle();
            searchBundle.putInt("CUSTOMER_LAT", userLat);
            searchBundle.putInt("CUSTOMER_LNG", userLng);
            searchBundle.putString("CUSTOMER_PHONE", customerPhone);
            searchBundle.putString("CUSTOMER_ADDRESS", customerAddress);
        }

        //初始化views
        initViews();
        MethodBeat.o(1110);
    }

    /**
     * Shop location and the history request must exist before startInitialSearch uses shopPoint
     * and mHisRpc, and listeners are set first so the text that startInitialSearch puts into the
     * box already goes through the watcher.
     */
    private void initViews() {
        MethodBeat.i(1111);
        initShopLocation();
        initHistoryRpc();
        headerView = LayoutInflater.from(this).inflate(R.layout.header_search_address_his, null);
        headerTextView = (TextView) headerView.findViewById(R.id.tv_his_address);
        commonListView.addHeaderView(headerView);

        lView.setEmptyView(errorKeyView);
        errorKeyView.setVisibility(View.GONE);

        spaceFilter(eAddress);

        // The stored flag defaults to false, so the guide bubble appears until its close button
        // has been tapped once.
        if (!ShareStoreHelper.getBoolean(this, "isNeedShowPopupWindow")) {
            showGuidePopup();
        }
        eAddress.requestFocus();

        setListeners();
        startInitialSearch();
        MethodBeat.o(1111);
    }

    /**
     * 初始化店铺
     */
    protected void initShopLocation() {
        // Shop coordinates come from the application as micro-degrees; e.g. 39906000 becomes
        // 39.906 degrees for the LatLng and LatLonPoint.
        MethodBeat.i(1112);
        formattedAddress = customerAddress;
        shopLat = BaseApplication.getInstance().getShopLat();
        shopLng = BaseApplication.getInstance().getShopLng();
        shopLatLng = new LatLng(shopLat / 1e6, shopLng / 1e6);
        shopPoint = new LatLonPoint(shopLatLng.latitude, shopLatLng.longitude);
        MethodBeat.o(1112);
    }

    /**
     * The geocoder is created here, before either branch can call reverseGeocode; the history RPC
     * callbacks that also call reverseGeocode only run after mHisRpc.start below.
     */
    private void startInitialSearch() {
        MethodBeat.i(1113);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        if (!TextUtils.isEmpty(customerAddress)) {
            headerTextView.setText(getString(R.string.address_search_list));
            // isKeywordEmpty is still true at this point, so this searches with an empty query
            // centered on the customer coordinates, filling nearbyAddresses.
            searchPoi(customerAddress);
            // Setting the text fires the watcher, which marks the keyword as non-empty and
            // schedules a keyword search of the same text 500 ms later; results of the earlier
            // query are then treated as stale if they arrive after it.
            eAddress.setText(customerAddress);

            // History is fetched only for a valid phone number; otherwise the nearby places from
            // the empty-query search fill commonListView.
            if (PhoneUtils.isPhoneNumber(customerPhone)) {
                showLoading();
                mHisRpc.start(customerPhone);
            }
        } else {
            headerTextView.setText(getString(R.string.address_search_list));
            // With no customer address, the shop's own address is looked up first and used to
            // start the place search in onRegeocodeSearched.
            reverseGeocode(shopPoint);
        }
        MethodBeat.o(1113);
    }

    /**
     * 逆地理编码，将店铺坐标输出为所在位置的文字描述
     */
    public void reverseGeocode(LatLonPoint shopPoint) {
        MethodBeat.i(1114);
        RegeocodeQuery query = new RegeocodeQuery(shopPoint, 200, GeocodeSearch.AMAP);
        showLoading();
        geocodeSearch.getFromLocationAsyn(query);
        MethodBeat.o(1114);
    }

    /**
     * Requests up to 10 past addresses for the current city and shop, with the customer phone
     * passed as the first start argument; the progress dialog is off because showLoading already
     * shows a spinner.
     */
    private void initHistoryRpc() {
        MethodBeat.i(1115);
        mHisRpc = new RpcExcutor<HistoricalAddress>(this) {

            @Override
            public void excute(Object... params) {
                MethodBeat.i(1144);
                rpcApi.getAddressList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (String) params[0], 10, this);
                MethodBeat.o(1144);
            }

            @Override
            public void onRpcFinish(HistoricalAddress ret, Object... qData) {
                MethodBeat.i(1147);
                handleHistoryResult(ret, qData);
                MethodBeat.o(1147);
            }

            public void handleHistoryResult(HistoricalAddress ret, Object... qData) {
                MethodBeat.i(1145);
                // Results are appended, so a second completed request adds its entries after those
                // already held.
                commonAddresses.addAll(ret.addressList);

                if (commonAddresses != null && commonAddresses.size() > 0) {
                    // From here the two fields share one list, so the history entries are what
                    // commonListView shows and what its click handler indexes.
                    nearbyAddresses = commonAddresses;

                    if (!TextUtils.isEmpty(customerAddress)) {
                        // Marks only the first entry whose addr equals the customer address;
                        // entries before it are set false and entries after it keep their previous
                        // flag.
                        for (int ii = 0; ii < nearbyAddresses.size(); ii++) {
                            UserAddressInfo addressInfo = nearbyAddresses.get(ii);
                            if (addressInfo.addr != null && TextUtils.equals(customerAddress, addressInfo.addr)) {
                                addressInfo.isCurrentAddr = true;
                                break;
                            } else {
                                addressInfo.isCurrentAddr = false;
                            }
                        }
                    }

                    hasHistory = true;
                    headerTextView.setText(getString(R.string.home_historical_address_str));
                    showHistoryResults();
                } else {
                    // No history: fall back to a search from the customer address, or from the
                    // shop address when none is known.
                    headerTextView.setText(getString(R.string.address_search_list));

                    if (!TextUtils.isEmpty(customerAddress)) {
                        eAddress.setText(customerAddress);
                    } else {
                        reverseGeocode(shopPoint);
                    }
                }
                MethodBeat.o(1145);
            }

            @Override
            public void onRpcException(int code, String msg, Object... qData) {
                // On a failed request the same fallback as an empty history is used.
                MethodBeat.i(1146);
                super.onRpcException(code, msg, qData);
                headerTextView.setText(getString(R.string.address_search_list));

                if (!TextUtils.isEmpty(customerAddress)) {
                    eAddress.setText(customerAddress);
                } else {
                    reverseGeocode(shopPoint);
                }
                MethodBeat.o(1146);
            }
        };
        mHisRpc.setShowProgressDialog(false);
        MethodBeat.o(1115);
    }

    /**
     * 加载动画
     */
    private void showLoading() {
        // Hides both lists and the empty view and starts the spinner; the tip text differs
        // depending on whether the search box holds text.
        MethodBeat.i(1117);
        if (!TextUtils.isEmpty(eAddress.getText().toString())) {
            commonListView.setVisibility(View.GONE);
            lView.setVisibility(View.GONE);
            errorKeyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            mLoadingTip.setText(getString(R.string.search_loading));
        } else {
            lView.setVisibility(View.GONE);
            commonListView.setVisibility(View.GONE);
            errorKeyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            mLoadingTip.setText(getString(R.string.search_loading1));
        }
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.loading_animation);
        mLoadingView.startAnimation(animation);
        MethodBeat.o(1117);
    }

    /**
     * Empty box means commonListView is the active list, otherwise lView; a size of zero or less
     * shows errorKeyView instead, e.g. text "abc" with 0 results hides lView and shows the empty
     * view.
     */
    private void updateListVisibility(int resultsSize) {
        MethodBeat.i(1118);
        if (TextUtils.isEmpty(eAddress.getText().toString())) {
            commonListView.setVisibility(View.GONE);
            errorKeyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            if (resultsSize <= 0) {
                commonListView.setVisibility(View.GONE);
                errorKeyView.setVisibility(View.VISIBLE);
            } else {
                commonListView.setVisibility(View.VISIBLE);
                errorKeyView.setVisibility(View.GONE);
            }
        } else {
            lView.setVisibility(View.GONE);
            errorKeyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            if (resultsSize <= 0) {
                lView.setVisibility(View.GONE);
                errorKeyView.setVisibility(View.VISIBLE);
            } else {
                lView.setVisibility(View.VISIBLE);
                errorKeyView.setVisibility(View.GONE);
            }
        }
        MethodBeat.o(1118);
    }

    /**
     * 联立所有监听事件
     */
    private void setListeners() {
        MethodBeat.i(1119);
        backView.setOnClickListener(this);
        ivAddressClear.setOnClickListener(this);
        gotoMapView.setOnClickListener(this);
        //输入事件监听
        eAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end, including after programmatic setText calls.
                MethodBeat.i(1156);
                eAddress.setSelection(eAddress.getText().toString().length());

                // setText with unchanged content and repeated callbacks both end here, so the same
                // text never schedules two searches in a row.
                if (TextUtils.equals(keyword, eAddress.getText().toString())) {
                    MethodBeat.o(1156);
                    return;
                }
                keyword = eAddress.getText().toString();

                if (!TextUtils.isEmpty(keyword)) {
                    ivAddressClear.setVisibility(View.VISIBLE);
                    hintView.setText(getString(R.string.onclick_to_map));
                    //请求输入提示词条接口
                    isKeywordEmpty = false;
                    if (searchHandler == null) {
                        MethodBeat.o(1156);
                        return;
                    }
                    // A search posted less than 500 ms ago is still pending, so it is dropped and
                    // only the newest text is searched; e.g. keystrokes 200 ms apart search once,
                    // 500 ms after the last.
                    if (System.currentTimeMillis() - lastSearchTime < 500) {
                        searchHandler.removeMessages(0);
                    }
                    lastSearchTime = System.currentTimeMillis();
                    Message msg = searchHandler.obtainMessage(0);
                    msg.obj = keyword;
                    searchHandler.sendMessageDelayed(msg, 500);
                } else {
                    // Clearing the box cancels any pending keyword search so stale results are not
                    // requested.
                    if (searchHandler != null) {
                        searchHandler.removeCallbacksAndMessages(null);
                    }
                    // commonListView is shown only if there is history or a cached nearby list to
                    // display.
                    if (commonAddresses.size() <= 0 && cachedNearby.size() <= 0) {
                        commonListView.setVisibility(View.GONE);
                    } else {
                        commonListView.setVisibility(View.VISIBLE);
                    }

                    errorKeyView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    lView.setVisibility(View.GONE);
                    ivAddressClear.setVisibility(View.GONE);
                    hintView.setText(getString(R.string.address_desc));

                    // Without history, an empty-query search is scheduled, which centers on the
                    // customer coordinates when a customer address is known and on the shop
                    // otherwise.
                    if (!hasHistory) {
                        isKeywordEmpty = true;
                        lastSearchTime = System.currentTimeMillis();
                        Message msg = searchHandler.obtainMessage(0);
                        msg.obj = "";
                        searchHandler.sendMessageDelayed(msg, 500);
                    }
                }
                MethodBeat.o(1156);
            }
        });

        eAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                MethodBeat.i(1407);
                // The keyboard search action searches immediately without debouncing, and
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = eAddress.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        ivAddressClear.setVisibility(View.VISIBLE);
                        searchPoi(keyword);

                    } else {
                        ivAddressClear.setVisibility(View.GONE);
                    }
                    MethodBeat.o(1407);
                    return true;
                }
                MethodBeat.o(1407);
                return false;
            }
        });

        //监听列表条目选择事件
        lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(1247);
                // Ignores taps when there are no keyword results.
                if (searchResults == null || searchResults.size() == 0) {
                    MethodBeat.o(1247);
                    return;
                }

                SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_SEARCHADDR_CLICK, new OrderSearchAddrClickLog(LogEvent.SHOP_ORDERENTRY_SEARCHADDR_CLICK, isAddrRecognize));

                UserAddressInfo selectedAddress = (UserAddressInfo) searchAdapter.getItem(position);
                returnSelectedAddress(selectedAddress);
                MethodBeat.o(1247);
            }
        });

        commonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(1636);
                // Position 0 is the header row, so position 3 selects nearbyAddresses.get(2).
                if (position > 0 && nearbyAddresses != null) {
                    if (nearbyAddresses.size() == 0) {
                        MethodBeat.o(1636);
                        return;
                    }
                    // Logged as a history pick when history exists, otherwise as a nearby-place
                    // pick.
                    if (commonAddresses != null && commonAddresses.size() > 0) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_SEARCHADDR_COMMONADDR_CLICK);
                    } else {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_SEARCHADDR_NEARBYADDR_CLICK);
                    }

                    UserAddressInfo selectedAddress;

                    selectedAddress = nearbyAddresses.get(position - 1);
                    returnSelectedAddress(selectedAddress);
                }
                MethodBeat.o(1636);
            }
        });

        // Both lists use the same rule: only a fling hides the keyboard, while a touch drag or
        // idle state leaves it alone.
        commonListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                MethodBeat.i(1195);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //可弹出键盘
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //不可以主动弹出键盘
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = true;
                        //不可以主动弹出键盘
                        break;
                }
                MethodBeat.o(1195);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MethodBeat.i(1196);
                if (isScrolling) {
                    eAddress.clearFocus();
                    KeyboardUtil.hideSoftInputSafely(AddressSearchActivity.this, eAddress.getWindowToken());
                }
                MethodBeat.o(1196);
            }

            @Override
            public void onXScrolling(View view) {

            }
        });

        lView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                MethodBeat.i(1827);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //可弹出键盘
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //不可以主动弹出键盘
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = true;
                        //不可以主动弹出键盘
                        break;
                }
                MethodBeat.o(1827);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MethodBeat.i(1828);
                if (isScrolling) {
                    eAddress.clearFocus();
                    KeyboardUtil.hideSoftInputSafely(AddressSearchActivity.this, eAddress.getWindowToken());
                }
                MethodBeat.o(1828);
            }

            @Override
            public void onXScrolling(View view) {

            }
        });
        MethodBeat.o(1119);
    }

    /**
     * 返回选择结果
     */
    private void returnSelectedAddress(UserAddressInfo selectedAddress) {
        // Converts the stored micro-degrees to degrees, e.g. 31230416 becomes 31.230416, and
        // builds the display text from addr and name.
        MethodBeat.i(1120);
        int lat = selectedAddress.lat;
        int lng = selectedAddress.lng;

        double latitude = (double) lat / 1e6;
        double longitude = (double) lng / 1e6;

        String customerAddressStr;
        // Uses addr alone when it equals name or name is null, otherwise concatenates without a
        // separator, e.g. addr "Road 1" and name "Tower" give "Road 1Tower".
        if (TextUtils.equals(selectedAddress.addr, selectedAddress.name)) {
            customerAddressStr = selectedAddress.addr;
        } else if (selectedAddress.name != null) {
            customerAddressStr = selectedAddress.addr + selectedAddress.name;
        } else {
            customerAddressStr = selectedAddress.addr;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("CUSTOMER_LAT", latitude);
        bundle.putDouble("CUSTOMER_LNG", longitude);
        bundle.putString("CUSTOMER_ADDRESS", customerAddressStr);
        // Callers read the result from the "ADDRESS" bundle with coordinates in degrees.
        intent.putExtra("ADDRESS", bundle);

        if (!StringUtil.isEmpty(channelName)) {
            // the notify result carries coordinates in micro-degrees
            SelectAddrNotifyResult result = new SelectAddrNotifyResult((double) lat, (double) lng, selectedAddress.addr, selectedAddress.name);
            NotifyDataManager.getInstance().notifyData(channelName, result.getJson(), true);
        }

        setResult(RESULT_OK, intent);
        finish();
        MethodBeat.o(1120);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(1121);
        switch (view.getId()) {
            case R.id.iv_address:
                eAddress.setText("");
                break;
            case R.id.back:
                finish();
                break;
            // Opens the map picker with the same customer data this screen received; its result
            // comes back in onActivityResult.
            case R.id.goto_map:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_SEARCHADDR_DRAG_CLICK);
                Intent intent = new Intent(this, SearchAddressMapActivity.class);
                intent.putExtra("SEARCH_ADDRESS_BUNDLE", searchBundle);
                startActivityForResult(intent, 10033);
                break;
        }
        MethodBeat.o(1121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful map pick becomes this screen's result unchanged, and the screen closes;
        // cancelled or empty results leave it open.
        MethodBeat.i(1122);
        super.onActivityResult(requestCode, resultCode, data);
        if (10033 == requestCode && RESULT_OK == resultCode && data != null) {
            setResult(RESULT_OK, data);
            Bundle adInfoBundle = data.getBundleExtra("ADDRESS");
            if (!StringUtil.isEmpty(channelName) && adInfoBundle != null) {
                // The map result carries degrees, so they are multiplied by 1e6 to send
                // micro-degrees, matching what returnSelectedAddress sends.
                SelectAddrNotifyResult result = new SelectAddrNotifyResult(adInfoBundle.getDouble("CUSTOMER_LAT") * 1e6, adInfoBundle.getDouble("CUSTOMER_LNG") * 1e6, adInfoBundle.getString("addr"), adInfoBundle.getString("name"));
                NotifyDataManager.getInstance().notifyData(channelName, result, true);
            }
            finish();
        }
        MethodBeat.o(1122);
    }

    /**
     * 重载poi搜索
     *
     * @param keyword (包含具体在商家客户地址的搜索)
     */
    protected void searchPoi(String keyword) {
        // Each call creates a new query and replaces poiQuery, so onPoiSearched can tell results
        // of earlier queries apart from the latest one.
        MethodBeat.i(1123);
        showLoading();
        //边查边显示数据
        if (isKeywordEmpty) {
            // In empty-keyword mode the passed text is ignored and an empty query lists places
            // around the center point.
            poiQuery = new PoiSearch.Query("", "");
        } else {
            poiQuery = new PoiSearch.Query(keyword, "");
        }
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);

        int centerLat;
        int centerLng;
        // The customer coordinates are the center only for empty-keyword searches with a known
        // customer address; keyword searches always center on the shop.
        if (isKeywordEmpty && !TextUtils.isEmpty(customerAddress)) {
            centerLat = customerLat;
            centerLng = customerLng;
        } else {
            centerLat = shopLat;
            centerLng = shopLng;
        }

        LatLonPoint centerPoint = new LatLonPoint((double) centerLat / 1e6, (double) centerLng / 1e6);
        // Limits results to 50 km around the center, first page of 20.
        searchBound = new PoiSearch.SearchBound(centerPoint, 50000, false);

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
        MethodBeat.o(1123);
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only a successful result for the latest query is turned into rows; any other case just
        // redraws the current rows of the active mode.
        MethodBeat.i(1124);
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {

            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiQuery)) {
                    handlePoiItems(result.getPois());
                } else {
                    if (isKeywordEmpty) {
                        resetState();
                        showHistoryResults();
                    } else {
                        showSearchResults();
                    }
                }
            } else {
                if (isKeywordEmpty) {
                    resetState();
                    showHistoryResults();
                } else {
                    showSearchResults();
                }
            }
        } else {
            if (isKeywordEmpty) {
                resetState();
                showHistoryResults();
            } else {
                showSearchResults();
            }
        }
        MethodBeat.o(1124);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Reached after reverseGeocode on the shop point; a usable address starts a place search
        // from it, while an empty address or a failed lookup clears the nearby rows so the empty
        // view appears.
        MethodBeat.i(1125);
        //高德根据商家所在经纬度回调关键字
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                formattedAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                if (TextUtils.isEmpty(formattedAddress)) {
                    nearbyAddresses.clear();
                    showHistoryResults();
                    MethodBeat.o(1125);
                    return;
                }
                searchPoi(formattedAddress);
                eAddress.setText(customerAddress);
            }
        } else {
            nearbyAddresses.clear();
            showHistoryResults();
        }
        MethodBeat.o(1125);
    }

    /**
     * Clears the target list of the current mode and converts each place to a UserAddressInfo with
     * name from the title, addr from the snippet and coordinates in micro-degrees.
     */
    private void handlePoiItems(List<PoiItem> list) {
        MethodBeat.i(1126);
        if (CollectionUtil.isNotEmpty(list)) {
            int listSize = list.size();
            if (isKeywordEmpty) {
                nearbyAddresses.clear();
            } else {
                searchResults.clear();
            }
            boolean isFirstResult = true;
            for (int ii = 0; ii < listSize; ii++) {
                PoiItem poiItem = list.get(ii);
                if (isKeywordEmpty && formattedAddress != null && ii == 0 && !TextUtils.equals(poiItem.getTitle(), formattedAddress)) {
                    if (poiItem.getTitle().length() < 4) {
                        resetState();
                    } else {
                        if (!formattedAddress.endsWith(poiItem.getTitle())) {
                            resetState();
                        }
                    }
                }

                UserAddressInfo userAddressInfo = new UserAddressInfo();
                userAddressInfo.name = poiItem.getTitle();
                userAddressInfo.addr = poiItem.getSnippet();
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                if (latLonPoint != null) {
                    // A place with a zero latitude or longitude ends the method at once, leaving
                    // the rows added so far in the list without redrawing it.
                    if (latLonPoint.getLatitude() == 0.0 || latLonPoint.getLongitude() == 0.0) {
                        MethodBeat.o(1126);
                        return;
                    }
                    // Truncates rather than rounds, e.g. 39.9087654 becomes 39908765.
                    int latitude = (int) (latLonPoint.getLatitude() * 1e6);
                    int longitude = (int) (latLonPoint.getLongitude() * 1e6);
                    userAddressInfo.lat = latitude;
                    userAddressInfo.lng = longitude;
                } else {
                    // Places without a location are skipped without ending the loop.
                    continue;
                }
                if (isFirstResult) {
                    firstResultLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    isFirstResult = false;
                }

                // True only while nearbyAddresses is empty, so in empty-keyword mode just the
                // first kept place is flagged as current.
                userAddressInfo.isCurrentAddr = !(nearbyAddresses.size() > 0);

                if (isKeywordEmpty) {
                    nearbyAddresses.add(userAddressInfo);
                } else {
                    searchResults.add(userAddressInfo);
                }
            }

            // Only the first handled result fills the cache; later searches never change it.
            if (needCacheNearby) {
                cachedNearby.addAll(nearbyAddresses);
                needCacheNearby = false;
            }

            if (isKeywordEmpty) {
                showHistoryResults();
            } else {
                showSearchResults();
            }
        } else {
            if (isKeywordEmpty) {
                nearbyAddresses.clear();
                showHistoryResults();
            } else {
                searchResults.clear();
                showSearchResults();
            }
        }
        MethodBeat.o(1126);
    }

    /**
     * The tip appears only after something has stored true under "SEARCH_ADDRESS_TIP_KEY"; the
     * popup is created once and toggled below the search bar on each window focus gain or restart.
     */
    public void showSearchTip() {
        MethodBeat.i(1127);
        boolean showTip = ShareStoreHelper.getBoolean(self, "SEARCH_ADDRESS_TIP_KEY");
        if (!showTip) {
            MethodBeat.o(1127);
            return;
        }
        if (tipPopup == null) {
            tipPopup = new SearchAddressTipPopup(self);
        }
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.search_combined);
        tipPopup.toggleDropDown(searchLayout);
        MethodBeat.o(1127);
    }

    private void resetState() {
        // does nothing
    }

    /**
     * A new adapter is built each time so the rows and the highlighted keyword reflect the current
     * searchResults.
     */
    private void showSearchResults() {
        MethodBeat.i(1128);
        searchAdapter = new SearchAddressAdapter(self, searchResults, keyword);
        lView.setAdapter(searchAdapter);
        updateListVisibility(searchResults.size());
        MethodBeat.o(1128);
    }

    /**
     * The adapter receives the customer address, alongside the isCurrentAddr flags set on the
     * rows.
     */
    private void showHistoryResults() {
        MethodBeat.i(1129);
        historyAdapter = new CustomerHisAddressAdapter(self, nearbyAddresses, customerAddress);
        commonListView.setAdapter(historyAdapter);
        updateListVisibility(nearbyAddresses.size());
        MethodBeat.o(1129);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MethodBeat.i(1130);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showSearchTip();
        }
        MethodBeat.at(this, hasFocus);
        MethodBeat.o(1130);
    }

    @Override
    protected void onRestart() {
        MethodBeat.i(1131);
        super.onRestart();
        showSearchTip();
        MethodBeat.o(1131);
    }

    @Override
    protected void onDestroy() {
        // Pending debounced searches are dropped before the activity goes away, and the null field
        // stops the text watcher from posting new ones.
        MethodBeat.i(1132);
        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
        super.onDestroy();
        MethodBeat.o(1132);
    }

    /**
     * Holds the activity only weakly so a queued search does not keep a destroyed activity alive;
     * message what 0 carries the search text in obj and ends in searchPoi.
     */
    static class SearchHandler extends Handler {
        WeakReference<AddressSearchActivity> activityRef;

        SearchHandler(AddressSearchActivity activity) {
            MethodBeat.i(1341);
            this.activityRef = new WeakReference<AddressSearchActivity>(activity);
            MethodBeat.o(1341);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(1342);
            AddressSearchActivity activity = activityRef.get();
            // A message arriving after the activity was collected, or without text, is ignored.
            if (activity != null) {
                if (msg != null && msg.obj != null) {
                    activity.searchPoi((String) msg.obj);
                }
            }
            MethodBeat.o(1342);
        }
    }
}
