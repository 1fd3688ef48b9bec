/*
 * Map screen where the user drags the map to choose a point inside a delivery circle, then returns
 * that point to the caller. onCreate reads the ShopInfo bundle, and init centres the camera on the
 * shop, marks the base point and draws a circle of radius RiderDis around it. After the first
 * camera animation ends, every camera change does three things: it checks the distance from the
 * base point to enable or disable the next button, stores the map centre, and starts an
 * asynchronous reverse geocode that fills address. goNext returns the last coordinates and address
 * as the Address bundle with RESULT_OK.
 */
package com.selraro.merchant.controller.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selraro.merchant.R;
import com.selraro.merchant.controller.account.AuthThirdActivity;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.engine.busi.order.OrderEngine;
import com.selraro.merchant.view.SingleToast;

public class OrderAddressActivity extends ActivityDwd implements View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener{
	
	private Button bBack,bNext;
	private TextView tTitle,tTip;
	private AMap aMap;
	private MapView mapView;
	/**
	 * The chosen point in degrees. It starts at the shop position and then follows the map centre.
	 */
	private double lat,lng;
	private Marker gpsMarker;
	private Bundle bundle;
	/**
	 * Address from the last successful reverse geocode. It stays null until one arrives and may
	 * describe an earlier map position than lat and lng.
	 */
	private String address;
	private GeocodeSearch geocodeSearch;
	private LatLngBounds.Builder boundBuilder;
	private LatLngBounds latLngBound;
	
	private LatLng merchantLatLng = null;
	private LatLng baseLatLng = null;
	
	/**
	 * Limit of the allowed area, used both as the circle's radius and as the bound for
	 * OrderEngine.getDistance. init replaces it with RiderDis from the bundle, which yields 0 when
	 * the key is absent.
	 */
	private int mapDis = 1000;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDwd(R.layout.activity_order_address);
		
	    geocodeSearch = new GeocodeSearch(this);
	    geocodeSearch.setOnGeocodeSearchListener(this);	
	    
	    // init reads ShopLat, ShopLng, Lat, Lng and RiderDis from this bundle.
	    bundle = this.getIntent().getBundleExtra("ShopInfo");
		
	    mapView =(MapView)findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);//此方法必须重写
		
		// initView runs before init because the camera callback set up in init uses bNext.
		initView();
		init();
		initData();
	}

	private void init() {
		// aMap is null only on the first call, so the map setup runs once.
		if (aMap == null) {
			aMap=mapView.getMap();
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			lat =bundle.getDouble("ShopLat",0);
			lng =bundle.getDouble("ShopLng",0);
			
			// A zero shop coordinate falls back to the server-stored position, which is kept as
			// integers in millionths of a degree. For example, 31230000 becomes 31.23.
			if(lat == 0 || lng ==0){
				SharedPreferences serverShared = ServerShared.getSharedPreferences(mThis);
				int iLat = serverShared.getInt("lat", 0);
				int iLng = serverShared.getInt("lng", 0);
		        lat = iLat/1e6;
		        lng = iLng/1e6;
			}
			merchantLatLng = new LatLng(lat, lng);
			
			// Lat and Lng are also in millionths of a degree. They give the centre of the allowed
			// circle and the position of the merchant marker, which can differ from the shop
			// position the camera starts on.
			int iLat  = bundle.getInt("Lat");
			int iLng = bundle.getInt("Lng");
			mapDis = bundle.getInt("RiderDis");
			
			LogOut.e("mapDis:"+mapDis);
			
			double dLat = iLat/1e6;
			double dLng = iLng/1e6;
			
			baseLatLng = new LatLng(dLat, dLng);
			
			CircleOptions circleOption = new CircleOptions();
			circleOption.center(baseLatLng);
			circleOption.radius(mapDis);
			circleOption.strokeWidth(2);
			circleOption.strokeColor(Color.parseColor("#007EFF"));
			circleOption.fillColor(Color.parseColor("#3f007EFF"));
			
			drawMerchant();
			
			// The camera listener is attached only when this animation finishes, so moving to the
			// start point triggers no geocode. A cancelled animation attaches it as well.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(merchantLatLng,14f),
					new com.amap.api.maps2d.AMap.CancelableCallback() {
				
				@Override
				public void onCancel() {
					onFinish();
					
				}
				
				@Override
				public void onFinish() {
					// Next stays disabled until the user moves the map to a point inside the
					// circle.
					bNext.setEnabled(false);
					aMap.setOnCameraChangeListener(
							new AMap.OnCameraChangeListener() {
								@Override
								public void onCameraChange(CameraPosition position) {
									LatLng latLng = position.target;
									double dis = OrderEngine.getDistance(baseLatLng.longitude, baseLatLng.latitude, latLng.longitude, latLng.latitude); 
									LogOut.e("dis:"+dis);
									// A centre exactly mapDis away still counts as inside. With
									// mapDis 1000, a distance of 1000 enables next, while 1000.5
									// disables it.
									if(dis > mapDis){
										bNext.setEnabled(false);
									}else{
										bNext.setEnabled(true);
									}
									// The point is stored and geocoded even when it lies outside
									// the circle; only the next button reflects the limit.
									lat = latLng.latitude;
									lng = latLng.longitude;
									LatLonPoint latLonPoint = new LatLonPoint(lat,lng);
									getAddress(latLonPoint);
								}
				
								@Override
								public void onCameraChangeFinish(CameraPosition arg0) {
								
								}
					});
				}
			});
			
			
		   aMap.addCircle(circleOption);
		}
	}
	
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

	protected void initData() {
		super.initData();

	}
	
	/**
	 * 商家标记
	 */
	public void drawMerchant(){
		MarkerOptions merchantOption=new MarkerOptions();
		merchantOption.position(baseLatLng);
		merchantOption.draggable(false);
		merchantOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.merchant_gps));
		merchantOption.anchor(0.5f, 0.5f);
		aMap.addMarker(merchantOption);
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
	 * Sends lat, lng and address back in a bundle under the Address extra. The caller receives it
	 * in onActivityResult with RESULT_OK.
	 */
	private void goNext(){
		Intent intent = new Intent();
		intent.setClass(mThis, AuthThirdActivity.class); 
		Bundle bundle = new Bundle();
		bundle.putDouble("ShopLat", lat);
		bundle.putDouble("ShopLng", lng);
		bundle.putString("ShopAddress", address);
		intent.putExtra("Address", bundle);
		setResult(RESULT_OK,intent);
		finish();
	}
	
    protected void back(){
		super.back();
		finish();
    }
	
    /**
	 * 根据经纬度返回地址
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		 // Searches with radius 200 around the point using the autonavi coordinate type. The
		 // result arrives later in onRegeocodeSearched.
		 RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,"autonavi");
		 geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}
	
	/**
	 * 经纬度返回Address
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 is treated as success. Other codes and empty results leave address
		// unchanged.
		if(rCode == 0){
			if(result!=null&&result.getRegeocodeAddress()!=null
					&&result.getRegeocodeAddress().getFormatAddress()!=null){
				address = result.getRegeocodeAddress().getFormatAddress();
				String	address1 = address;
				// The toast is shown with offsets 0 and minus 60 dp, converted to pixels for this
				// screen's density.
				int y = DisplayUtil.dip2px(mThis, 60);
				SingleToast.ShowToast(mThis, address1, 0, -y);
			}
		}
	}
	
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// These MapView calls mirror the activity's lifecycle so the map can resume, pause and
			// release its resources along with the screen.
			mapView.onDestroy();
		}
	 
	 @Override
	protected void onResume() {
		    super.onResume();
			mapView.onResume();
	}
	
	 @Override
	protected void onPause() {
		    super.onPause();
			mapView.onPause();
	}
}
