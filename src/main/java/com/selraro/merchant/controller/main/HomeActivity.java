/*
 * Runs the merchant's home screen: an AMap map with the shop's position, nearby riders of the
 * selected rider type, and a side menu for orders, account verification, support dialing, about
 * and logout. The shop position is loaded from preferences at start and later from the stored
 * Shop, in integer millionths of a degree. Two timers post to main-thread handlers: one asks for
 * nearby riders every 15 s, the other polls shop details every 60 s while verification is under
 * review (5). Network results come back through netSucess/netFail and redraw every marker via
 * addMarkersToMap, and isGoCenter decides when a redraw refits the camera around the shop and
 * riders.
 */
package com.selraro.merchant.controller.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.selraro.merchant.R;
import com.selraro.merchant.controller.account.AccountInfoActivity;
import com.selraro.merchant.controller.account.AuthFirstActivity;
import com.selraro.merchant.controller.app.AboutActivity;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.controller.base.MyApplication;
import com.selraro.merchant.controller.order.OrderActivity;
import com.selraro.merchant.controller.order.SendOrderActivity;
import com.selraro.merchant.model.base.pub.shared.AccountShared;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Knight;
import com.selraro.merchant.model.base.spec.beans.KnightType;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.NearbyKnightResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ShopDetailResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.app.StaticData;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.view.KnightSelectView;
import com.selraro.merchant.view.OnPositionClick;
import com.selraro.merchant.view.SingleToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName HomeActivity
 * @Description 程序主框架界面
 */
public class HomeActivity extends ActivityDwd implements AMap.OnMarkerClickListener, View.OnClickListener {

	private AMap aMap;
	private MapView mapView;
	private ImageView bMenu;
	private RelativeLayout layoutAuth;
	private TextView tLocation, tShopPhone, tShopVertify, tDial, tAbout, bExit;
	private TextView tTitle, tBg, tOrder;
	private LinearLayout layoutLeft;
	private RelativeLayout layoutBottom;
	private AccountEngine accountEngine;

	// 地图对象变量
	private LatLng merchantLatLng = null;
	/**
	 * Shop coordinates as integers in millionths of a degree; e.g. 39908000 becomes 39.908 when
	 * divided by 1000000 into merchantLatLng, and are sent as-is in requests and order extras.
	 */
	private int iLat = 0, iLng = 0;
	private String shopAddress;
	private MarkerOptions markerOption;

	private Marker knightBusy, knightFree, merchantGps;
	/**
	 * Set true while the shop's verification code is 5 (under review) and false for any other
	 * code.
	 */
	private boolean isRefreshInfo = false;
	private KnightType currentRider;
	/**
	 * Filled from ShopShared preferences in initBottomView; the position passed to OnRiderListener
	 * indexes into this list.
	 */
	private ArrayList<KnightType> riderTypeList = new ArrayList<>();
	private boolean canSendOrder = true;
	/**
	 * When true, the next drawKnight/drawMerchant pass rebuilds the bounds and moves the camera;
	 * drawMerchant clears it afterwards, so only the first redraw after it is set refits the view.
	 */
	private boolean isGoCenter = true;
	/**
	 * Cleared in onStop and set again in onResume, so the 15 s rider timer keeps firing but sends
	 * no request while the screen is stopped.
	 */
	private boolean isRequestRider = true;
	// 骑手定位
	private ArrayList<Knight> knights = new ArrayList<>();

	private SeekBar seekBar;
	private RelativeLayout layoutKnight;

	/**
	 * Recreated by drawKnight only when isGoCenter is true; drawMerchant then adds the shop point
	 * to it.
	 */
	private LatLngBounds.Builder boundBuilder;
	private LatLngBounds latLngBound;
	// 预计送达时间、时间文本
	private String fastTimeArrivalDisplay = "9+";
	/**
	 * Minutes from the last nearby-rider result; reset to 0 on failure.
	 */
	private int fastTimeArrival = 0;

	/**
	 * Created on the main thread, so messages posted from the Timer thread run the shop-detail
	 * request on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				accountEngine.requestShopDetail(mCommunicate, dwdHandler);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * A java.util.Timer cannot schedule again once cancelled, so restartTimer replaces both this
	 * and task before each new schedule.
	 */
	Timer timer = new Timer();

	/**
	 * Not scheduled here; the shop-detail poll starts only through restartTimer.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			android.os.Message message = new android.os.Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	/**
	 * Main-thread receiver for the rider timer; the request needs a selected rider type and a
	 * screen that has not been stopped.
	 */
	Handler handlerRider = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (currentRider != null && isRequestRider) {
					// 发起骑手定位接口，并定时更新
					accountEngine.requestNearbyKnight(mCommunicate, dwdHandler, String.valueOf(iLat), String.valueOf(iLng),
							currentRider.getCode());
				}
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Started once in initData (100 ms delay, then every 15000 ms) and never restarted.
	 */
	Timer timerRider = new Timer();

	TimerTask taskRider = new TimerTask() {
		@Override
		public void run() {
			android.os.Message message = new android.os.Message();
			message.what = 1;
			handlerRider.sendMessage(message);

		}
	};

	/**
	 * Calls run in a fixed order: MapView needs onCreate before getMap in init, the views must
	 * exist before initData fills them, and initBottomView fills riderTypeList before initData
	 * picks the first rider type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDwd(R.layout.activity_home);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		init();
		initView();
		initData();
	}

	private void init() {
		if (aMap == null) {
			// 获取商家经纬度
			aMap = mapView.getMap();
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			SharedPreferences server = ServerShared.getSharedPreferences(mThis);
			// 配送点经纬度信息
			iLat = server.getInt("lat", 0);
			iLng = server.getInt("lng", 0);

			// 商家地址信息
			shopAddress = server.getString("address", null);
			// 初始化图标等
			merchantLatLng = new LatLng((double) iLat / 1000000, (double) iLng / 1000000);
			// Centers at zoom 16 on the shop position read from ServerShared; with no stored
			// values the point is 0,0.
			goCenter(16);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
				@Override
				public void onCameraChange(CameraPosition arg0) {
				}

				@Override
				public void onCameraChangeFinish(CameraPosition arg0) {
				}
			});
		}
	}

	/**
	 * Binds views and click handlers, then builds the rider-type selector at the bottom.
	 */
	@Override
	protected void initView() {
		super.initView();
		bMenu = (ImageView) findViewById(R.id.menu);
		tBg = (TextView) findViewById(R.id.black_bg);
		tTitle = (TextView) findViewById(R.id.title);
		tOrder = (TextView) findViewById(R.id.order);
		tLocation = (TextView) findViewById(R.id.location);
		tShopPhone = (TextView) findViewById(R.id.shop_phone);
		tShopVertify = (TextView) findViewById(R.id.shop_vertify);
		tDial = (TextView) findViewById(R.id.dail);
		tAbout = (TextView) findViewById(R.id.about);
		bExit = (TextView) findViewById(R.id.exit);
		layoutAuth = (RelativeLayout) findViewById(R.id.layout_auth);
		layoutLeft = (LinearLayout) findViewById(R.id.layout_left);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		seekBar = (SeekBar) findViewById(R.id.knight_type);
		layoutKnight = (RelativeLayout) findViewById(R.id.layout_knight_bg);

		// Drawable alpha runs 0 to 255, so 60 leaves the dim background about a quarter opaque.
		tBg.getBackground().setAlpha(60);

		// 绑定事件
		bMenu.setOnClickListener(this);
		tOrder.setOnClickListener(this);
		tDial.setOnClickListener(this);
		tAbout.setOnClickListener(this);
		bExit.setOnClickListener(this);
		tLocation.setOnClickListener(this);
		layoutAuth.setOnClickListener(this);
		// The dim background toggles the menu like the menu button, so tapping outside the open
		// menu closes it.
		tBg.setOnClickListener(this);

		initBottomView();
	}

	@Override
	protected void initData() {
		super.initData();
		accountEngine = AccountEngine.getInstance();
		// Fills header, phone and verification badge from the stored Shop; update=true starts the
		// 60 s poll if the shop is under review, isFirst=true recenters.
		updateView(true, true);
		// First draw has no riders, so only the shop marker and time bubble appear and the camera
		// fits the shop.
		addMarkersToMap(null, 0, null);
		accountEngine.requestUploadDeviceSerail(mCommunicate, dwdHandler);
		// 设置第一个骑手
		if (riderTypeList != null && !riderTypeList.isEmpty()) {
			currentRider = riderTypeList.get(0);
		}
		// drawMerchant just cleared the flag; setting it again makes the first rider response
		// refit the camera.
		isGoCenter = true;
		// accountEngine is already set above, so the first tick 100 ms later can call
		// requestNearbyKnight.
		timerRider.schedule(taskRider, 100, 15000);
		AppEngine.checkUpdate(mThis, "发现新版本啦，快去更新吧");
	}

	/**
	 * Rebuilds riderTypeList from indexed preference keys knightCode_i, knightName_i,
	 * knightEnable_i and knightDis_i for i below knightTypeSize; missing entries fall back to
	 * empty strings, 0 and a 1000 max distance.
	 */
	private void initBottomView() {
		SharedPreferences shop = ShopShared.getSharedPreferences(mThis);
		int size = shop.getInt("knightTypeSize", 0);
		riderTypeList = new ArrayList<>();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				KnightType type = new KnightType();
				type.setCode(shop.getString("knightCode_" + i, ""));
				type.setName(shop.getString("knightName_" + i, ""));
				type.setIsEnable(shop.getInt("knightEnable_" + i, 0));
				type.setMaxDistance(shop.getInt("knightDis_" + i, 1000));
				riderTypeList.add(type);
			}
		}

		int width = MyApplication.screenWidth;
		int height = MyApplication.screenHeight;
		// The selector gets the full screen size and reports taps by list position to
		// OnRiderListener.
		KnightSelectView riderView = new KnightSelectView(mThis, riderTypeList, width, height, new OnRiderListener());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutBottom.addView(riderView, params);
	}

	/**
	 * Sizes the seek bar and rider track from screen width minus 150, then places three gray dots
	 * half that width apart; e.g. width 1080 gives seekW 930 and dots at 0, 465 and 930 pixels.
	 */
	private void initBottom() {
		int kinghtSelectW = 63;
		int kinghtGray = 27;
		int seekW = MyApplication.screenWidth - 150;
		RelativeLayout.LayoutParams paramsSeek = new RelativeLayout.LayoutParams(seekW + kinghtSelectW, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsSeek.addRule(RelativeLayout.CENTER_IN_PARENT);
		seekBar.setLayoutParams(paramsSeek);

		RelativeLayout.LayoutParams paramsKnight = new RelativeLayout.LayoutParams(seekW + kinghtGray, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsKnight.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutKnight.setLayoutParams(paramsKnight);
		int knightSize = 3;
		ImageView[] imageViews = new ImageView[knightSize];
		int width = layoutKnight.getLayoutParams().width;
		int dw = seekW / 2;
		for (int i = 0; i < knightSize; i++) {
			imageViews[i] = new ImageView(mThis);
			imageViews[i].setImageResource(R.drawable.knight_point_gray);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = dw * i;
			layoutKnight.addView(imageViews[i], params);
		}
	}

	/**
	 * addMarkersToMap:描画骑手和商户,先清除，再描画
	 */
	private void addMarkersToMap(ArrayList<Knight> knights, int fast, String fastDisplay) {
		aMap.clear();// 清除掉图上所有的标注，在每次描画前必须调用
		// Riders are drawn first because drawKnight resets the bounds builder that drawMerchant
		// completes and uses for the camera.
		drawKnight(knights);
		// With no riders the arrival value passed on becomes 0, whatever fast was.
		if (knights == null || knights.size() == 0) {
			drawMerchant(0, fastDisplay);
		} else {
			drawMerchant(fast, fastDisplay);
		}
	}

	/**
	 * 绘制商户点
	 * 
	 * @param fast
	 *            ：最快到达时间,单位：分钟
	 */
	public void drawMerchant(int fast, String fastDisplay) {
		// 描画图标
		MarkerOptions merchantOption = new MarkerOptions();
		merchantOption.position(merchantLatLng);
		merchantOption.draggable(false);
		merchantOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.merchant_gps));
		merchantOption.anchor(0.5f, 0.5f);
		// Plain shop icon, centered on the point; the clickable bubble below is a second marker at
		// the same position.
		aMap.addMarker(merchantOption);

		String txt = "9+";
		View view = mThis.getLayoutInflater().inflate(R.layout.gps_order_send, null);
		RelativeLayout layoutSend = (RelativeLayout) view.findViewById(R.id.layout_order_send);
		RelativeLayout layoutTime = (RelativeLayout) view.findViewById(R.id.layout_time);
		TextView sendOrder = (TextView) view.findViewById(R.id.send_order);
		if (fast < 10 && fast > 0) {
			txt = fast + "";
		}
		// The bubble shows fastDisplay unless StringUtil.isNull reports it empty, in which case it
		// shows "9+".
		txt = StringUtil.isNull(fastDisplay) ? "9+" : fastDisplay;
		layoutTime.setVisibility(View.VISIBLE);
		sendOrder.setText("我要发单");
		canSendOrder = true;
		layoutSend.setBackgroundResource(R.drawable.order_send_bg);

		TextView tv = (TextView) view.findViewById(R.id.time);
		tv.setText(txt);

		MarkerOptions merchantOption2 = new MarkerOptions();
		merchantOption2.position(merchantLatLng);
		merchantOption2.draggable(false);
		merchantOption2.icon(BitmapDescriptorFactory.fromView(view));
		// Only this bubble marker is kept; onMarkerClick compares against it to start sending an
		// order.
		merchantGps = aMap.addMarker(merchantOption2);

		// 设置显示bound，保证在手机上可以看到所有的点
		if (isGoCenter) {
			// Needs boundBuilder from drawKnight in the same pass; the shop point is added so it
			// is always inside the bounds.
			latLngBound = boundBuilder.include(merchantLatLng).build();
		}
		// Takes the integer part of the current camera zoom, falling back to the map's maximum
		// zoom when reading the camera position throws or returns null.
		int zoom = (int) aMap.getMaxZoomLevel();
		if (aMap != null) {
			CameraPosition camera = null;
			try {
				camera = aMap.getCameraPosition();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (camera != null) {
				zoom = (int) camera.zoom;
			} else {
				zoom = (int) aMap.getMaxZoomLevel();
			}
		}

		LogOut.e("isGoCenter:" + isGoCenter);
		if (isGoCenter) {
			CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(latLngBound, zoom);
			aMap.moveCamera(camera);
			isGoCenter = false;
		}
		// Cleared on both paths so later timer-driven redraws keep the user's current view.
		isGoCenter = false;
	}

	/**
	 * drawKnight:描画骑手
	 */
	public void drawKnight(ArrayList<Knight> knights) {
		// Starts a fresh bounds builder only for a refitting pass; other passes just redraw
		// markers.
		if (isGoCenter) {
			latLngBound = new LatLngBounds(merchantLatLng, merchantLatLng);
			boundBuilder = LatLngBounds.builder();
		}
		if (knights != null) {
			int size = knights.size();
			String riderName = currentRider == null ? "" : currentRider.getName();
			int busy = R.drawable.knight_busy;
			int free = R.drawable.knight_free;
			LatLng maxLatLng = null;
			float maxDis = 0;
			// Rider type named "骑手" gets the rider icons; every other type uses the knight icons.
			if (StringUtil.isEqual("骑手", riderName)) {
				busy = R.drawable.rider_busy;
				free = R.drawable.rider_free;
			}
			for (int i = 0; i < size; i++) {
				Knight knight = knights.get(i);
				// Rider coordinates use the same millionths-of-a-degree integers as the shop.
				LatLng latLng = new LatLng((double) knight.getLat() / 1000000, (double) knight.getLng() / 1000000);
				if (isGoCenter) {
					// Tracks the rider farthest from the shop by straight-line distance in metres,
					// for the mirror point added after the loop.
					float tempDis = AMapUtils.calculateLineDistance(latLng, merchantLatLng);
					if (tempDis > maxDis) {
						maxDis = tempDis;
						maxLatLng = new LatLng(latLng.latitude, latLng.longitude);
					}
					latLngBound = boundBuilder.include(latLng).build();
				}

				markerOption = new MarkerOptions();
				markerOption.position(latLng);
				markerOption.draggable(false);
				// Only an isBusy value of 1 gives the busy icon; any other value shows as free.
				if (1 == knight.getIsBusy()) {
					markerOption.icon(BitmapDescriptorFactory.fromResource(busy));
				} else {
					markerOption.icon(BitmapDescriptorFactory.fromResource(free));
				}
				aMap.addMarker(markerOption);
			}
			// 以商户为中心，将最远骑手的对称点也纳入显示范围
			if (isGoCenter && maxLatLng != null) {
				// Mirroring keeps the shop at the center of the fitted area; shop 30.0,120.0 and
				// farthest rider 30.01,120.02 give the extra point 29.99,119.98.
				double minLng = 2 * merchantLatLng.longitude - maxLatLng.longitude;
				double minLat = 2 * merchantLatLng.latitude - maxLatLng.latitude;
				LatLng minLatLng = new LatLng(minLat, minLng);
				latLngBound = boundBuilder.include(minLatLng).build();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);// 此方法必须调用
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		try {
			// Cancels both tasks so no further messages reach the handlers after the map is
			// destroyed.
			if (taskRider != null) {
				taskRider.cancel();
			}
			if (task != null) {
				task.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		isRequestRider = true;
		// When the shared updateShop flag is set, the header is refreshed without recentering and
		// shop polling restarts; the flag is then cleared so one setting triggers one refresh.
		if (MyApplication.updateShop) {
			// 刷新信息,60s更新一次
			updateView(false, false);
			restartTimer();
		}
		MyApplication.updateShop = false;
	}

	/**
	 * Nulls both fields after cancelling so restartTimer knows to create new ones.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * Always stops first, so repeated calls never leave two polls running; the first poll comes 1
	 * s later, then every 60 s.
	 */
	private void restartTimer() {
		stopTimer();
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
		}
		if (timer != null && task != null) {
			timer.schedule(task, 1000, 60000);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onResume: rider requests pause while the activity is not visible.
		isRequestRider = false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		boolean isClick = false;
		if (marker.equals(merchantGps) && aMap != null) {
			order();
			isClick = true;
		}
		return isClick;
	}

	/**
	 * Animates the marker from 100 screen pixels above a fixed coordinate down to that coordinate
	 * over 1500 ms with a bounce, reposting itself every 16 ms until the interpolated fraction
	 * reaches 1.
	 */
	public void jumpPoint(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		LatLng markerLatlng = new LatLng(34.341568, 108.940174);
		Point markerPoint = proj.toScreenLocation(markerLatlng);
		markerPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				LatLng markerLatlng = new LatLng(34.341568, 108.940174);
				long elapsed = SystemClock.uptimeMillis() - start;
				// elapsed/1500 passes 1 after 1.5 s, and BounceInterpolator then returns 1, which
				// ends the reposting.
				float t = interpolator.getInterpolation((float) elapsed / 1500);
				double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
				double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				// 刷新地图
				aMap.invalidate();
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		SharedPreferences shop;
		int verifeed;
		// The menu button and the dim background share one toggle.
		switch (v.getId()) {
		case R.id.menu:
			showMenu();
			break;
		case R.id.black_bg:
			showMenu();
			break;
		case R.id.order:
			goOrder();
			break;
		case R.id.location:
			// Forces a camera refit by redrawing the last rider list and arrival values.
			isGoCenter = true;
			addMarkersToMap(knights, fastTimeArrival, fastTimeArrivalDisplay);
			break;
		case R.id.layout_auth:
			shop = ShopShared.getSharedPreferences(mThis);
			verifeed = shop.getInt("verified", 0);
			// Codes 0 (unverified) and 9 open the verification flow, 5 shows a wait message, 10
			// opens the account page; any other code does nothing.
			if (verifeed == 0) {
				// 未认证
				goAuth();
			} else if (5 == verifeed) {
				SingleToast.ShowToast(mThis, "资料审核中，请您稍后尝试");
			} else if (9 == verifeed) {
				goAuth();
			} else if (10 == verifeed) {
				// 审核通过
				goAccountInfo();
			}
			break;
		case R.id.dail:
			AppEngine.dialService(mThis);
			break;
		case R.id.about:
			goAbout();
			break;
		case R.id.exit:
			AppEngine.showLogout(mThis);
			break;
		default:
			break;
		}
	}

	/**
	 * Same verification codes as the auth row, but 0, 5 and 9 show dialogs and only 10 proceeds to
	 * sendOrder.
	 */
	private void order() {
		SharedPreferences shop = ShopShared.getSharedPreferences(mThis);
		int verifeed = shop.getInt("verified", 0);
		if (verifeed == 0) {
			// 未认证
			AccountEngine.showAuthNo(mThis);
		} else if (5 == verifeed) {
			AccountEngine.showAuthThrough(mThis);
		} else if (9 == verifeed) {
			// 审核不通过
			AccountEngine.showAuthFail(mThis);
		} else if (10 == verifeed) {
			sendOrder();
		}
	}

	/**
	 * Animates rather than jumps, centered on the current merchantLatLng.
	 */
	private void goCenter(float zoom) {
		CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(merchantLatLng, zoom);
		aMap.animateCamera(camera);
	}

	/**
	 * Opening the menu hides title, orders and locate buttons, shows the dim layer and stops map
	 * scrolling; closing reverses it.
	 */
	private void showMenu() {
		if (layoutLeft.getVisibility() == View.VISIBLE) {
			layoutLeft.setVisibility(View.GONE);
			tTitle.setVisibility(View.VISIBLE);
			tOrder.setVisibility(View.VISIBLE);
			tBg.setVisibility(View.GONE);
			tLocation.setVisibility(View.VISIBLE);
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(false);
		} else {
			layoutLeft.setVisibility(View.VISIBLE);
			tTitle.setVisibility(View.GONE);
			tOrder.setVisibility(View.GONE);
			tBg.setVisibility(View.VISIBLE);
			tLocation.setVisibility(View.GONE);
			aMap.getUiSettings().setScrollGesturesEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}
	}

	private void goAuth() {
		Intent intent = new Intent();
		intent.setClass(mThis, AuthFirstActivity.class);
		startActivity(intent);
	}

	private void goAccountInfo() {
		Intent intent = new Intent();
		intent.setClass(mThis, AccountInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * Reads the phone and the stored Shop from preferences; without a stored Shop only the masked
	 * phone is updated.
	 */
	private void updateView(boolean update, boolean isFirst) {
		SharedPreferences account = AccountShared.getSharedPreferences(mThis);
		String phoneNumber = account.getString("phoneNumber", "");
		tShopPhone.setText(AccountEngine.phoneHide(phoneNumber));

		Shop mShop = AccountEngine.getShop(mThis);

		if (mShop != null) {
			// 设置商户名称
			String name = mShop.getShopName();
			if (StringUtil.isNull(name)) {
				name = "";
			}
			tTitle.setText(name);

			// 设置标志、状态
			int verifeed = mShop.getVerified();
			tShopVertify.setVisibility(View.VISIBLE);
			isRefreshInfo = false;
			if (verifeed == 0) {
				// 未认证
				tShopVertify.setBackgroundResource(R.drawable.auth_no);
				tShopVertify.setText(R.string.no_auth);
			} else if (5 == verifeed) {
				isRefreshInfo = true;
				// Only a code-5 shop starts the 60 s poll, and only when the caller asks; onResume
				// passes false and restarts the timer itself.
				if (update) {
					// 刷新信息,60s更新一次
					restartTimer();
				}
				// 审核中
				tShopVertify.setBackgroundResource(R.drawable.auth_review);
				tShopVertify.setText(R.string.review_auth);
			} else if (9 == verifeed) {
				// 审核不通过
				tShopVertify.setBackgroundResource(R.drawable.auth_no);
				tShopVertify.setText(R.string.no_through_auth);
			} else if (10 == verifeed) {
				// 审核通过
				tShopVertify.setVisibility(View.GONE);
			}
			// 获取经纬度
			int tempLat = 0, tempLng = 0;
			try {
				tempLat = mShop.getLat();
				tempLng = mShop.getLng();
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			// A zero latitude or longitude keeps the previous position and address and skips
			// recentering.
			if (tempLat == 0 || tempLng == 0) {
				return;
			}
			iLat = tempLat;
			iLng = tempLng;
			merchantLatLng = new LatLng((double) iLat / 1000000, (double) iLng / 1000000);
			// 获取地址
			shopAddress = mShop.getAddress();
			if (isFirst) {
				goCenter(16);
			}
		}
	}

	private void goOrder() {
		Intent intent = new Intent();
		intent.setClass(mThis, OrderActivity.class);
		startActivity(intent);
	}

	/**
	 * Does nothing while currentRider is null. Coordinates are passed in their stored integer form.
	 */
	private void sendOrder() {
		if (currentRider == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(mThis, SendOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Address", shopAddress);// 商户地址
		bundle.putInt("Lat", iLat);// 商户纬度
		bundle.putInt("Lng", iLng);// 商户经度
		bundle.putString("RiderType", currentRider.getCode());// 骑手CODE
		// Max distance is 1000 when the preference had no knightDis entry.
		bundle.putInt("RiderDis", currentRider.getMaxDistance());// 骑手距离
		intent.putExtra("ShopInfo", bundle);
		startActivity(intent);
	}

	@Override
	public void netSucess(String method, IServiceData data) {
		super.netSucess(method, data);
		if (TransMethods.FUN_NEARBY_KNIGHT.equals(method)) {
			NearbyKnightResult resultData = (NearbyKnightResult) data;
			fastTimeArrival = resultData.getFastTimeArrival();
			fastTimeArrivalDisplay = resultData.getFastArrivalTimeDisplay();
			// The old list is cleared before being replaced by the result's list.
			if (knights != null) {
				knights.clear();
			}
			knights = resultData.getKnights();
			addMarkersToMap(knights, fastTimeArrival, fastTimeArrivalDisplay);
		} else if (TransMethods.FUN_SHOP_DETAIL.equals(method)) {
			ShopDetailResult resultData = (ShopDetailResult) data;
			Shop mShop = resultData.getShop();

			if (mShop != null) {
				int verifeed = mShop.getVerified();
				// Any code other than 5 ends polling; only 9 or 10 also store the new Shop,
				// refresh and recenter the header, and redraw with the shop alone.
				if (5 != verifeed) {
					isRefreshInfo = false;
					stopTimer();
					if (9 == verifeed || 10 == verifeed) {
						// 更新本地
						AccountEngine.updateShop(mThis, mShop);
						updateView(false, true);
						addMarkersToMap(null, 0, null);
					}
				} else {
					// Still under review, so the 60 s poll keeps running.
					isRefreshInfo = true;
				}
			}
		}
	}

	@Override
	public void netFail(String method, IServiceData data) {
		if (TransMethods.FUN_SHOP_DETAIL.equals(method)) {

		} else if (TransMethods.FUN_NEARBY_KNIGHT.equals(method)) {
			if (knights != null) {
				knights.clear();
			}
			fastTimeArrival = 0;
			fastTimeArrivalDisplay = "9+";
			// With no riders addMarkersToMap ignores the 99 and passes 0, so the bubble shows the
			// default "9+".
			addMarkersToMap(null, 99, null);
		}
	}

	@Override
	public void netError(String method) {

	}

	private void goAbout() {
		Intent intent = new Intent();
		intent.setClass(mThis, AboutActivity.class);
		intent.putExtra("TITLE", "关于");
		intent.putExtra("URL", StaticData.aboutUrl);
		startActivity(intent);
	}

	@Override
	protected void back() {
		super.back();
		if (layoutLeft.getVisibility() == View.VISIBLE) {
			bMenu.performClick();
		} else {
			AppEngine.showExit(mThis);
		}
	}

	/**
	 * Receives taps from the rider-type selector and requests riders for the chosen type right
	 * away instead of waiting for the 15 s timer.
	 */
	class OnRiderListener implements OnPositionClick {

		@Override
		public void onClick(int position) {
			if (riderTypeList != null) {
				KnightType tempType = riderTypeList.get(position);
				isGoCenter = true;
				if (currentRider != null && StringUtil.isEqual(tempType.getCode(), currentRider.getCode())) {
					isGoCenter = false;
				} else {
					isGoCenter = true;
				}
				// Whatever the comparison above set, isGoCenter ends true, so every selection,
				// even of the current type, refits the camera on the response.
				isGoCenter = true;
				// Changes the type that the 15 s timer and sendOrder use from now on.
				currentRider = riderTypeList.get(position);
				// 发起骑手定位接口，并定时更新
				accountEngine.requestNearbyKnight(mCommunicate, dwdHandler, String.valueOf(iLat), String.valueOf(iLng), currentRider.getCode());
			}
		}

	}
}
