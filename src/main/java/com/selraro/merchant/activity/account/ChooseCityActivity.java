/*
 * Lets the user pick a city, either from a server-supplied list grouped by initial letters or from
 * the device's current location, and returns the chosen name to the caller. onCreate sets up a
 * one-shot AMap location request, wires the views, then starts the city-list RPC and the location
 * request together. The RPC result builds sortModels, the adapter and the side-bar letters; typing
 * in the search box then filters that same list and rebuilds the letters. Tapping a list row or
 * the located-city row stores the name under "choose_city_name" with RESULT_OK and finishes.
 */
package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.SortAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.CityItemResult;
import com.selraro.merchant.model.result.CityListResult;
import com.selraro.merchant.model.result.SortModel;
import com.selraro.merchant.model.result.WordCityList;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.util.PinYinStrComparator;
import com.selraro.merchant.util.PinyinComparator;
import com.selraro.merchant.widget.SideBar;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 城市列表
 */
public class ChooseCityActivity extends ActivityDwd implements View.OnClickListener {

    private ImageView clearSearchButton;

    private ListView cityListView;
    private SortAdapter sortAdapter;
    /**
     * Full, unfiltered city list built by showCities; filterCities reads it as its source and
     * hands it straight back to the adapter when the search text is empty.
     */
    private List<SortModel> sortModels;
    private PinyinComparator pinyinComparator;
    private PinYinStrComparator pinYinStrComparator;
    private SideBar sideBar;
    private TextView sideBarOverlayText;
    private LinearLayout emptyView;
    private RpcExcutor<CityListResult> cityListRpc;

    /**
     * Sorted initials from the server response, kept so the side bar can be reset to them when a
     * search matches nothing.
     */
    private String[] cityNames = null;

    private TextView locatedCityText;
    private TextView backButton;
    private RelativeLayout locatingLayout;
    private RelativeLayout locatedLayout;
    private TextView relocateButton;

    private FrameLayout sortListLayout;
    private RelativeLayout sideBarLayout;
    private EditText searchEdit;
    /**
     * Time in milliseconds of the last accepted relocate tap; it starts at 0, so the first tap
     * always passes the 3000 ms throttle.
     */
    private long lastLocateTime;

    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    /**
     * Set only by a successful location callback, already stripped of a trailing "市"; the located
     * row that returns it stays hidden until that callback has run.
     */
    private String currentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_city);
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        locationOption.setOnceLocation(true);
        //设置是否单次定位最新
        locationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        // The option is applied before startLocation; with single-shot location each startLocation
        // call yields one fix, which is why relocate calls it again.
        locationClient.setLocationOption(locationOption);

        // setupViews must run before the RPC starts, because showCities uses the list view,
        // overlay text and comparators that it creates.
        setupViews();

        initRpc();
        cityListRpc.start();

        // Hides the located row so a stale or missing city cannot be tapped while the fix is
        // pending.
        showLocating();

        //启动定位
        locationClient.startLocation();

    }


    private void initRpc() {
        // start() runs excute, which asks for the list for the shop and city ids held by
        // BaseApplication; success goes to showCities, failure only shows the server message as a
        // toast.
        cityListRpc = new RpcExcutor<CityListResult>(this, 0) {
            @Override
            public void excute(Object... args) {
                rpcApi.getCityList(BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId(), this);
            }

            @Override
            public void onRpcFinish(CityListResult result, Object... objects) {
                super.onRpcFinish(result, objects);
                showCities(result);
            }

            @Override
            public void onRpcException(int code, String msg, Object... objects) {
                super.onRpcException(code, msg, objects);
                ChooseCityActivity.this.toast(msg);
            }
        };
    }

    private void showCities(CityListResult result) {
        // With no list the adapter is never created, so filterCities returns early and search does
        // nothing.
        if (null == result.list) return;
        List<WordCityList> list = result.list;
        int wordCount = list.size();
        String[] heads = new String[wordCount];

        sortModels = new ArrayList<SortModel>();

        // Each group adds its initial to heads in server order and turns each city into a
        // SortModel; for example "杭州市" with pinyin "hangzhou" becomes name "杭州" and sortLetters
        // "H", while a pinyin starting with a non-letter gets "#".
        for (int i = 0; i < wordCount; i++) {
            heads[i] = list.get(i).initial;

            List<CityItemResult> cityList = list.get(i).cityList;
            if (cityList != null) {
                int cityCount = cityList.size();
                for (int j = 0; j < cityCount; j++) {

                    SortModel sortModel = new SortModel();
                    sortModel.name = stripCitySuffix(cityList.get(j).cityName.toString());
                    sortModel.pinyin = cityList.get(j).pinyin;
                    String sortVal = sortModel.pinyin.substring(0, 1).toUpperCase();
                    if (sortVal.matches("[A-Z]")) {
                        sortModel.sortLetters = sortVal.toUpperCase();
                    } else {
                        sortModel.sortLetters = "#";
                    }
                    sortModels.add(sortModel);
                }
            }

        }

        sideBar = (SideBar) findViewById(R.id.sideBar);
        // Arrays.asList gives a fixed-size view over heads, which Collections.sort can still
        // reorder in place; the side bar shows the server's initials, not letters derived from the
        // cities.
        List<String> listKeys = Arrays.asList(heads);
        Collections.sort(listKeys, pinYinStrComparator);
        cityNames = listKeys.toArray(new String[0]);
        sideBar.setSourceDataSet(cityNames);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // "热门" jumps to the top; the lookup by the letter's first character still runs
                // afterwards, and only a position other than -1 moves the list again.
                if (letter.equals("热门"))
                    cityListView.setSelection(0);
                int position = sortAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });
        sideBar.setTextView(sideBarOverlayText);

        // 根据a-z进行排序源数据
        Collections.sort(sortModels, pinyinComparator);
        sortAdapter = new SortAdapter(this, sortModels);
        cityListView.setAdapter(sortAdapter);
    }

    /**
     * Removes the last character whenever "市" appears anywhere in the name, e.g. "杭州市" gives "杭州".
     */
    private String stripCitySuffix(String name) {
        if (name.contains("市")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    private void setupViews() {
        pinyinComparator = new PinyinComparator();
        pinYinStrComparator = new PinYinStrComparator();

        sideBarOverlayText = (TextView) findViewById(R.id.lv_city_dialog);
        locatedCityText = (TextView) findViewById(R.id.located_city_name);
        backButton = (TextView) findViewById(R.id.back);
        relocateButton = (TextView) findViewById(R.id.relocate);
        locatingLayout = (RelativeLayout) findViewById(R.id.locating_layout);
        locatedLayout = (RelativeLayout) findViewById(R.id.layout_located);
        emptyView = (LinearLayout) findViewById(R.id.empty_cities);
        sortListLayout = (FrameLayout) findViewById(R.id.sort_list_layout);
        sideBarLayout = (RelativeLayout) findViewById(R.id.layout_sidetool);

        clearSearchButton = (ImageView) findViewById(R.id.btn_clear_search);
        searchEdit = (EditText) findViewById(R.id.et_search);

        locatedLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        relocateButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);

        cityListView = (ListView) findViewById(R.id.lv_citys);
        // The list view switches to emptyView on its own while the adapter has no rows.
        cityListView.setEmptyView(emptyView);

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyboard is hidden before finishing; the returned name is the one already
                // stripped of "市".
                hideKeyboard(searchEdit.getWindowToken());
                SortModel item = (SortModel) sortAdapter.getItem(position);
                setResultCity(item.name);
                finish();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; clearing the field through the clear button also comes
                // through here and restores the full list.
                filterCities(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    clearSearchButton.setVisibility(View.GONE);
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A city matches if its name contains the raw text or its pinyin starts with the lowercased
     * text: "hang" matches "hangzhou" but "hz" does not.
     */
    private void filterCities(String searchText) {
        if (sortAdapter == null) return;
        List<SortModel> filteredCities = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(searchText)) {
            filteredCities = sortModels;
        } else {

            for (int i = 0; i < sortModels.size(); i++) {
                if (sortModels.get(i).name.contains(searchText)) {
                    filteredCities.add(sortModels.get(i));
                } else if (sortModels.get(i).pinyin.startsWith(searchText.toString().toLowerCase())) {
                    filteredCities.add(sortModels.get(i));
                }
            }
        }

        // With no match the list and side bar are hidden and the side bar is reset to the server
        // initials, so it is correct when results come back.
        if (filteredCities.size() == 0) {
            sortListLayout.setVisibility(View.GONE);
            sideBarLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            sideBar.setSourceDataSet(cityNames);
            sideBar.invalidate();

        } else {
            sortListLayout.setVisibility(View.VISIBLE);
            sideBarLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // 根据a-z进行排序
            Collections.sort(filteredCities, pinyinComparator);
            sortAdapter.updateData(filteredCities);

            // The side bar then offers only letters that occur in the filtered results.
            List<String> listKeys = Arrays.asList(collectInitials(filteredCities));
            Collections.sort(listKeys, pinYinStrComparator);

            sideBar.setSourceDataSet(listKeys.toArray(new String[0]));
            sideBar.invalidate();
        }
    }

    /**
     * Converts each name to toneless pinyin with jpinyin, keeps the uppercase first letter if it
     * is A–Z, and drops duplicates through a HashSet whose order the caller fixes by sorting.
     */
    private String[] collectInitials(List<SortModel> list) {
        Set<String> headSet = new HashSet<String>();

        int count = list.size();
        for (int i = 0; i < count; i++) {
            String initial = "";
            try {
                // Letters come from the display name, not the stored pinyin, so they can differ
                // from a row's sortLetters.
                initial = PinyinHelper.convertToPinyinString(list.get(i).name.toString(), "", PinyinFormat.WITHOUT_TONE);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
            String sortVal = initial.substring(0, 1).toUpperCase();
            if (sortVal.matches("[A-Z]")) {
                headSet.add(sortVal);
            }
        }

        return headSet.toArray(new String[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        super.onTouchMove(event);
        KeyboardUtil.hideSoftInputSafely(this, searchEdit.getWindowToken());
        searchEdit.clearFocus();
    }

    /**
     * A null token means the field is not attached to a window, so nothing is hidden;
     * HIDE_NOT_ALWAYS skips keyboards the user opened explicitly.
     */
    protected void hideKeyboard(IBinder windowToken) {
        if (null != windowToken) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            closePage();
        } else if (id == R.id.relocate) {
            // Taps at 10000 ms and 12000 ms differ by 2000 ms, so the second only shows a toast;
            // lastLocateTime changes only on accepted taps, so a tap at 13500 ms goes through.
            if (System.currentTimeMillis() - lastLocateTime < 3000) {
                toast(getString(R.string.msg_locate_too_fast));
                return;
            }

            lastLocateTime = System.currentTimeMillis();
            showLocating();
            locationClient.startLocation();

        } else if (id == R.id.layout_located) {
            // The located row is visible only after a successful fix, so currentCity holds the
            // latest located city here.
            setResultCity(currentCity);
            finish();

        } else if (id == R.id.btn_clear_search) {
            searchEdit.setText("");

        }
    }

    @Override
    protected void closePage() {
        super.closePage();

        finish();
    }

    /**
     * Only sets the result; each caller finishes the activity itself afterwards.
     */
    private void setResultCity(String cityName) {
        Intent intent = new Intent();
        intent.putExtra("choose_city_name", cityName);

        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 显示定位中
     */
    private void showLocating() {
        locatingLayout.setVisibility(View.VISIBLE);
        locatedLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps the pending indicator for the tappable row showing the city name.
     */
    private void showLocatedCity(String locatedCity) {
        locatingLayout.setVisibility(View.GONE);
        locatedLayout.setVisibility(View.VISIBLE);
        locatedCityText.setText(locatedCity);
    }

    /**
     * 定位监听
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                if (location.getErrorCode() == 0) {
                    currentCity = location.getCity();
                    // Both branches show the city; only a name containing "市" loses its last
                    // character first.
                    if (currentCity.contains("市")) {
                        currentCity = currentCity.substring(0, currentCity.length() - 1);

                        showLocatedCity(currentCity);
                    }else {
                        showLocatedCity(currentCity);
                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                }
            }
        }
    };

}
