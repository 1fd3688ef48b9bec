/*
 * Lets the merchant mark the shop's position by panning a 2D AMap map, where the map's centre is
 * the chosen point. The map opens at the bundle's coordinates, or at coordinates stored in
 * ServerShared when either one is zero. After the opening animation finishes, a camera listener
 * copies each new centre into lat and lng and starts a reverse-geocode lookup. onRegeocodeSearched
 * keeps the formatted address and shows it in a toast. goNext either returns the point to the
 * caller or passes it on to AuthThirdActivity.
 */
package com.selraro.merchant.controller.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.view.SingleToast;

/**
 * 地址地图选择界面
 */
public class SelectAddressActivity extends ActivityDwd implements View.OnClickListener,
		GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Request code for starting AuthThirdActivity; no result handler for it is defined here.
	 */
	private static final int SUBMIT = 2021;

	private Button bBack;
	private Button bNext;
	private TextView tTitle;
	private TextView tTip;

	private AMap aMap;
	private MapView mapView;

	private Bundle bundle;

	/**
	 * The starting position; the camera listener compares against it to detect that the map has
	 * moved.
	 */
	private LatLng merchantLatLng = null;
	private boolean isSelect = false;
	private double lat;
	private double lng;
	private String address;

	// 用于逆地理编码查询
	private GeocodeSearch geocodeSearch;
	private Marker gpsMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDwd(R.layout.activity_select_address);

		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

		bundle = this.getIntent().getBundleExtra("ShopInfo");
		// The bundle must be present. A missing "isSelect" reads as false, which sends goNext down
		// the AuthThirdActivity path.
		isSelect = bundle.getBoolean("isSelect");

		mapView = (MapView) findViewById(R.id.map);
		// The MapView lifecycle is forwarded here and again in onPause, onResume and onDestroy.
		mapView.onCreate(savedInstanceState);

		initView();
		init();
		initData();
	}

	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(false);

			lat = bundle.getDouble("ShopLat", 0);
			lng = bundle.getDouble("ShopLng", 0);
			// Either coordinate being zero counts as unset. The stored fallbacks are ints in
			// micro-degrees, so 31500000 becomes 31.5. If nothing is stored, the map opens at 0,
			// 0.
			if (lat == 0 || lng == 0) {
				SharedPreferences serverShared = ServerShared.getSharedPreferences(mThis);
				int ilat = serverShared.getInt("lat", 0);
				int ilng = serverShared.getInt("lng", 0);
				lat = ilat / 1E6d;
				lng = ilng / 1E6d;
			}
			merchantLatLng = new LatLng(lat, lng);
			// The camera listener is attached only once this zoom-18 animation finishes, so the
			// opening move neither geocodes nor enables next. If the animation is cancelled, the
			// listener is never attached.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(merchantLatLng, 18),
					new AMap.CancelableCallback() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onFinish() {
							// "IsNext" sets the initial state of the next button; a missing value
							// leaves it disabled until the map is moved.
							boolean isNext = bundle.getBoolean("IsNext");
							bNext.setEnabled(isNext);
							aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
								@Override
								public void onCameraChangeFinish(CameraPosition position) {
								}

								@Override
								public void onCameraChange(CameraPosition position) {
									LatLng location = position.target;
									// This is an exact double comparison, so any movement from the
									// start enables next. Nothing here disables it again.
									if (merchantLatLng.latitude != location.latitude
											|| merchantLatLng.longitude != location.longitude) {
										bNext.setEnabled(true);
									}
									// lat and lng follow every camera change, including
									// mid-gesture, and each change starts an asynchronous lookup.
									lat = location.latitude;
									lng = location.longitude;
									LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
									getAddress(latLonPoint);
								}
							});
						}
					});
		}
	}

	@Override
	protected void initView() {
		super.initView();
		bBack = (Button) findViewById(R.id.back);
		bNext = (Button) findViewById(R.id.next);
		tTitle = (TextView) findViewById(R.id.title);
		tTip = (TextView) findViewById(R.id.tip);

		tTitle.setText("标记坐标");
		tTip.getBackground().setAlpha(180);
		bBack.setOnClickListener(this);
		bNext.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.next:
			goNext();
			break;
		case R.id.back:
			back();
			break;
		default:
			break;
		}
	}

	private void goNext() {
		if (isSelect) {
			Intent data = new Intent();
			// Returns raw degrees. address is still null if no lookup has succeeded yet.
			data.putExtra("ShopLat", lat);
			data.putExtra("ShopLng", lng);
			data.putExtra("ShopAddress", address);
			setResult(RESULT_OK, data);
			this.finish();
		}
		else {
			final Intent intent = new Intent();
			intent.setClass(mThis, AuthThirdActivity.class);
			// Writes into the same bundle that came in; AuthThirdActivity reads these keys and
			// converts them to micro-degrees.
			bundle.putDouble("ShopLat", lat);
			bundle.putDouble("ShopLng", lng);
			bundle.putString("ShopAddress", address);
			intent.putExtra("ShopInfo", bundle);
			startActivityForResult(intent, SUBMIT);
		}
	}

	@Override
	protected void back() {
		super.back();
		finish();
	}

	// 发起逆地理编码查询
	public void getAddress(LatLonPoint latLonPoint) {
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int arg1) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult res, int resCode) {
		// Only result code 0 is handled. Other codes, or a missing address, leave the previous
		// address in place.
		if (resCode == 0) {
			if (res != null && res.getRegeocodeAddress() != null
					&& res.getRegeocodeAddress().getFormatAddress() != null) {
				address = res.getRegeocodeAddress().getFormatAddress();
				String addressName = address + "附近";
				// The toast is shown with minus 60dp, converted to pixels, as its offset.
				int y = DisplayUtil.dip2px(mThis, 60);
				SingleToast.ShowToast(mThis, addressName, Toast.LENGTH_SHORT, -y);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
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
}
