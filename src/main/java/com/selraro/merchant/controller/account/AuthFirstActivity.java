/*
 * Collects shop name, phone and address for the first verification step, and finds coordinates for
 * the address before opening SelectAddressActivity. Typing an address runs a PoI search in the
 * city stored under "cityName" in ServerShared. The results fill a popup list, and picking an
 * entry sets lat/lng from micro-degree ints. The popup title opens the map picker, and its result
 * also sets lat/lng. All listeners share the name, phone, address, lat and lng fields. Next is
 * enabled only when all three texts pass StringUtil.isNull and both coordinates are non-zero, and
 * isSelected stops a programmatic text change from starting a new search.
 */
package com.selraro.merchant.controller.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.view.OnPositionClick;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.adapter.HistoryAddressAdapter;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证第一步
 */
public class AuthFirstActivity extends ActivityDwd implements View.OnClickListener, TextWatcher,
		GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
	private Button bBack; // 返回
	private Button bNext; // 下一步
	private EditText eName; // 商家名称
	private EditText ePhone; // 商家电话
	private EditText eAddress; // 商户地址
	private TextView tTitle; // 标题
	private GeocodeSearch geocodeSearch;

	private double lat;
	private double lng;
	private String name;
	private String phone;
	private String address;

	/**
	 * Request code for every SelectAddressActivity launch; onActivityResult only handles this
	 * code.
	 */
	private final static int SELECT_ADDRESS = 2020;

	private final static int SELECT_ADDRESS2 = 2021;

	/**
	 * One list reused for all searches: it is cleared on each PoI reply, and every adapter is
	 * built over this same instance.
	 */
	private ArrayList<ShopAddress> historyList = new ArrayList<ShopAddress>();
	private HistoryAddressAdapter adapter;

	private RelativeLayout layoutPopup;
	private TextView popupTitle;
	private ListView popupList;

	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	private PoiResult poiResult;
	/**
	 * Set to true just before a pick writes the address text, so afterTextChanged skips the search
	 * once; it is reset after every afterTextChanged.
	 */
	private boolean isSelected = false;
	/**
	 * Location of the first PoI with a point in the latest results; it is nulled whenever a new
	 * search starts.
	 */
	private LatLng poiLatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDwd(R.layout.activity_auth_first);

		// 初始化界面
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		bBack = (Button) findViewById(R.id.back);
		bNext = (Button) findViewById(R.id.next);
		tTitle = (TextView) findViewById(R.id.title);
		eName = (EditText) findViewById(R.id.name);
		ePhone = (EditText) findViewById(R.id.phone);
		eAddress = (EditText) findViewById(R.id.address);

		initHistoryAddress();

		// 设置监听
		bBack.setOnClickListener(this);
		bNext.setOnClickListener(this);
		// The three fields share this activity's watcher, which recomputes the Next button.
		// eAddress also gets its own watcher below, which drives the search.
		eName.addTextChangedListener(this);
		ePhone.addTextChangedListener(this);
		eAddress.addTextChangedListener(this);
		eAddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// 获取新填充的地址
				address = eAddress.getText().toString();
				if (StringUtil.isNull(address)) {
					layoutPopup.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitView();

				if (StringUtil.isNull(address)) {
					layoutPopup.setVisibility(View.GONE);
				}
				else {
					// Only user edits search. A pick sets isSelected first, so writing the chosen
					// name back into the field does not query again.
					if (!isSelected) {
						// 开始进行检索
						doSearchQuery(address);
					}
				}

				isSelected = false;
			}
		});

		eAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// 获取新填充的地址
					address = eAddress.getText().toString();

					// When the popup and its title are both showing and the address is not empty,
					// the IME search key acts like tapping the title and opens the map picker.
					// Returning true consumes the key; in every other case false leaves the
					// default handling.
					if (layoutPopup.getVisibility() == View.VISIBLE && popupTitle.getVisibility() == View.VISIBLE) {
						if (!StringUtil.isNull(address)) {
							// 触发首个位置
							popupTitle.performClick();
							return true;
						}
					}
				}
				return false;

			}
		});
		eAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// 获取新填充的地址
				address = eAddress.getText().toString();
				if (!hasFocus) {
					// Leaving the field without coordinates wipes it, so a typed address survives
					// only after a place has been picked. The setText("") runs the watchers, which
					// hide the popup and disable Next. A real coordinate of exactly 0 is treated
					// as unset.
					if (lat == 0 || lng == 0) {
						address = null;
						eAddress.setText("");
						layoutPopup.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

		// 设置标题
		tTitle.setText("商户认证");
		// Clearing first runs the watchers on empty text, which hides the popup. When verified is
		// 9, the saved values are then filled in. Because isSelected is false and lat/lng are 0,
		// that prefill starts a PoI search and Next stays disabled until a place is picked.
		eName.setText("");
		ePhone.setText("");
		eAddress.setText("");

		// 设置认证信息
		Shop shop = AccountEngine.getShop(mThis);
		if (shop != null) {
			int verifeed = shop.getVerified();
			if (9 == verifeed) {
				String name = shop.getShopName();
				String phone = shop.getPhone();
				String address = shop.getAddress();
				eName.setText(name);
				ePhone.setText(phone);
				eAddress.setText(address);
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view handles drops the address focus, which applies the focus rule
		// above, and hides the popup.
		eAddress.clearFocus();
		layoutPopup.setVisibility(View.GONE);
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			back();
			break;
		case R.id.next:
			goNext();
			break;
		default:
			break;
		}
	}

	/**
	 * 地理位置解码
	 */
	private void geocodeSearch() {
		ProgressDialogDwd.show(mThis);
		String cityName = ServerShared.getSharedPreferences(mThis).getString("cityName", "");
		GeocodeQuery query = new GeocodeQuery(address, cityName);
		geocodeSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * 下一步
	 */
	private void goNext() {
		// Builds the same bundle as goNext(boolean), but IsNext comes from the coordinates. Since
		// Next is enabled only with non-zero lat and lng, this path normally sends true.
		Intent intent = new Intent();
		intent.setClass(mThis, SelectAddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ShopName", name);
		bundle.putString("ShopTel", phone);
		bundle.putString("ShopAddress", address);
		bundle.putDouble("ShopLat", lat);
		bundle.putDouble("ShopLng", lng);
		// 打开认证第二步，已有坐标时传入true
		if (lat != 0 && lng != 0) {
			bundle.putBoolean("IsNext", true);
		}
		else {
			bundle.putBoolean("IsNext", false);
		}
		intent.putExtra("ShopInfo", bundle);
		startActivityForResult(intent, SELECT_ADDRESS); // 选择地址回调
	}

	/**
	 * 下一步
	 */
	private void goNext(boolean next) {
		Intent intent = new Intent();
		intent.setClass(mThis, SelectAddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ShopName", name);
		bundle.putString("ShopTel", phone);
		bundle.putString("ShopAddress", address);
		bundle.putDouble("ShopLat", lat);
		bundle.putDouble("ShopLng", lng);
		// 打开认证第二步 如果通过从高德获取坐标传入next
		bundle.putBoolean("IsNext", next);
		intent.putExtra("ShopInfo", bundle);
		startActivityForResult(intent, SELECT_ADDRESS); // 选择地址回调
	}

	@Override
	protected void back() {
		super.back();
		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSubmitView();
	}

	/**
	 * 更新提交按钮
	 */
	private void updateSubmitView() {
		// 获取新填充的内容
		name = eName.getText().toString();
		phone = ePhone.getText().toString();
		address = eAddress.getText().toString();
		// The fields are re-read on every call, so name, phone and address always reflect the
		// current text before the check.
		if (!StringUtil.isNull(name) && !StringUtil.isNull(phone) && !StringUtil.isNull(address) && lat != 0 && lng != 0) {
			bNext.setEnabled(true);
		}
		else {
			bNext.setEnabled(false);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geoResult, int rCode) {
		// 关闭对话框
		ProgressDialogDwd.close();
		if (rCode == 0) {
			if (geoResult != null && geoResult.getGeocodeAddressList() != null
					&& geoResult.getGeocodeAddressList().size() > 0) {
				// 取第一个地址
				GeocodeAddress address = geoResult.getGeocodeAddressList().get(0);
				lat = address.getLatLonPoint().getLatitude();
				lng = address.getLatLonPoint().getLongitude();
				SingleToast.ShowToast(mThis, "" + address.getFormatAddress());
				// 打开认证第二步 传入地理编码成功true
				goNext(true);
			}
			else {
				// 获取经纬度失败 将获取坐标设置为0
				lat = 0;
				lng = 0;
				// 打开认证第二步 传入地理编码不成功false，手动拾取坐标
				goNext(false);
			}
		}
		else {
			lat = 0;
			lng = 0;
			// 打开认证第二步 传入地理编码不成功false，手动拾取坐标
			goNext(false);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

	/**
	 * 获取返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful SELECT_ADDRESS result with data is used. A missing extra gives 0,
		// which keeps Next disabled. The field is rewritten with the current address, and
		// isSelected is set first so that rewrite does not search.
		if (SELECT_ADDRESS == requestCode && RESULT_OK == resultCode) {
			if (data != null) {
				lat = data.getDoubleExtra("ShopLat", 0);
				lng = data.getDoubleExtra("ShopLng", 0);
				isSelected = true;
				eAddress.setText(address);
				// Moves the cursor to the end of the text.
				int end = eAddress.getText().toString().length();
				eAddress.setSelection(end);
				layoutPopup.setVisibility(View.GONE);
				updateSubmitView();
			}
		}
	}

	/**
	 * 历史地址初始化
	 * 
	 */
	private void initHistoryAddress() {
		layoutPopup = (RelativeLayout) findViewById(R.id.layout_popup);
		popupTitle = (TextView) findViewById(R.id.popup_title);
		popupList = (ListView) findViewById(R.id.list);

		popupTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = eName.getText().toString();
				phone = ePhone.getText().toString();
				if (StringUtil.isNull(name) || StringUtil.isNull(phone)) {
					SingleToast.ShowToast(mThis, "请先完善商户信息");
				}
				else {
					Intent intent = new Intent();
					intent.setClass(mThis, SelectAddressActivity.class);
					Bundle bundle = new Bundle();

					// When the latest search found a located PoI, the picker starts from it with
					// IsNext true; otherwise it opens with IsNext false and no coordinates.
					if (poiLatLng != null) {
						bundle.putDouble("ShopLat", poiLatLng.latitude);
						bundle.putDouble("ShopLng", poiLatLng.longitude);
						bundle.putBoolean("IsNext", true);
					}
					else {
						bundle.putBoolean("IsNext", false);
					}
					bundle.putString("ShopName", name);
					bundle.putString("ShopTel", phone);
					bundle.putString("ShopAddress", address);
					bundle.putBoolean("isSelect", false);
					intent.putExtra("ShopInfo", bundle);
					startActivityForResult(intent, SELECT_ADDRESS); // 选择地址回调
				}
			}
		});

		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored coordinates are int micro-degrees, so dividing by 1E6 restores degrees.
				// For example, 39904200 becomes 39.9042.
				final ShopAddress shopAddress = (ShopAddress) adapter.getItem(position);
				isSelected = true;
				address = shopAddress.getAddrNm();
				eAddress.setText(address);
				int end = eAddress.getText().toString().length();
				eAddress.setSelection(end);
				layoutPopup.setVisibility(View.GONE);
				// 获取坐标
				int iLat = shopAddress.getAddrLat();
				int iLng = shopAddress.getAddrLng();
				lat = iLat / 1E6;
				lng = iLng / 1E6;
				updateSubmitView();
			}
		});
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery(String address) {
		// Each new search clears the coordinates and the first-PoI location, so Next stays
		// disabled until a result is picked again.
		lat = 0;
		lng = 0;
		poiLatLng = null;
		updateSubmitView();
		String cityName = ServerShared.getSharedPreferences(mThis).getString("cityName", "");
		query = new PoiSearch.Query(address, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		// Only the first page is requested, holding at most 10 items.
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查询页码
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Every reply clears the list and shows the popup, with a title naming the current
		// address. Results are used only when their query equals the latest one. A reply to an
		// older search, for example after more typing, shows just the title with the list hidden.
		historyList.clear();
		popupTitle.setText("去地图上标注“" + address + "”");

		popupList.setVisibility(View.VISIBLE);
		popupTitle.setVisibility(View.VISIBLE);
		layoutPopup.setVisibility(View.VISIBLE);

		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					initHistoryAddressData(result);
				}
				else {
					adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
					popupList.setAdapter(adapter);
					popupList.setVisibility(View.GONE);
				}
			}
			else {
				adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
				popupList.setAdapter(adapter);
				popupList.setVisibility(View.GONE);
			}
		}
		else {
			adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
			popupList.setAdapter(adapter);
			popupList.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化搜索列表
	 * 
	 * @param result
	 */
	private void initHistoryAddressData(PoiResult result) {
		poiResult = result;
		List<PoiItem> poiItems = poiResult.getPois();

		if (poiItems != null && poiItems.size() > 0) {
			int size = poiItems.size();
			boolean isPoi = true;
			for (int i = 0; i < size; i++) {
				PoiItem poiItem = poiItems.get(i);
				ShopAddress shopAddress = new ShopAddress();
				shopAddress.setAddrNm(poiItem.getTitle());

				LatLonPoint latLng = poiItem.getLatLonPoint();
				if (latLng != null) {
					// Degrees are scaled by 1E6 and truncated toward zero to int. For example,
					// 31.2304 gives 31230400, which the item-click handler divides back.
					int lat = (int) (latLng.getLatitude() * 1E6);
					int lng = (int) (latLng.getLongitude() * 1E6);
					shopAddress.setAddrLat(lat);
					shopAddress.setAddrLng(lng);
					// Only the first PoI that has a point sets poiLatLng; later ones only fill
					// their list rows.
					if (isPoi) {
						poiLatLng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
						isPoi = false;
					}
				}
				// PoIs without a point are still listed, but without their coordinates being set.
				historyList.add(shopAddress);
			}

			// If the field was emptied while the search ran, the list is filled but the popup is
			// hidden.
			if (StringUtil.isNull(address)) {
				popupTitle.setVisibility(View.GONE);
				layoutPopup.setVisibility(View.GONE);
			}
			else {
				adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
				popupList.setAdapter(adapter);
			}
		}
		else {
			// When no PoIs come back, the list is bound empty and hidden, and only the title
			// remains visible.
			adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
			popupList.setAdapter(adapter);
			popupList.setVisibility(View.GONE);
		}
	}

	class OnAddressListener implements OnPositionClick {
		@Override
		public void onClick(int position) {
		}
	}

}
