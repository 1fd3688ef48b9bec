/*
 * Lets the user publish a delivery order for a shop: recipient phone, destination address, goods
 * price, a paid flag and a delivery fee worked out by the server. Address text drives a chain:
 * hand-typed text starts an AMap POI search around the shop, and the search results or the saved
 * address history fill a popup list. Picking an entry, or a point returned by
 * OrderAddressActivity, sets the destination coordinates and fetches the fee through OrderEngine.
 * A valid phone number triggers a lookup that can pre-fill the address. All network replies arrive
 * in netSucess, keyed by method name, and update the shared fields that submit later sends.
 */
package com.selraro.merchant.controller.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.selraro.merchant.controller.app.AboutActivity;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderChargeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ShopAddressResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SubmitOrderResult;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.app.StaticData;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.model.engine.busi.order.OrderEngine;
import com.selraro.merchant.view.OnPositionClick;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.adapter.HistoryAddressAdapter;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布订单
 */
public class SendOrderActivity extends ActivityDwd implements View.OnClickListener,
		TextWatcher, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

	/**
	 * Shop data passed in as the ShopInfo extra: Address, RiderType, and Lng, Lat and RiderDis as
	 * ints. The popup title handler also writes ShopLat and ShopLng into it before passing it on.
	 */
	private Bundle bundle;

	private Button bBack;
	private Button bSubmit;

	private TextView tTitle;
	private EditText ePhone;
	private EditText eAddress;
	private EditText ePrice;
	private TextView tPay;
	private CheckBox cbPay;
	private TextView tThron;
	private TextView tAddressTip;
	private TextView tHelp;
	private TextView tHelpTip;

	private OrderEngine orderEngine;
	/**
	 * Goods price in cents, worked out by updateSubmitView; zero keeps submit disabled.
	 */
	private int iPrice = 0;
	/**
	 * Sent with the order: "1" while the paid checkbox is checked, "0" otherwise.
	 */
	private String payStatus = "0";
	private String phone;
	private String address;
	private String price;
	/**
	 * Delivery fee as the decimal text of an int, "0" until a fee is known; it is sent unchanged
	 * by submit.
	 */
	private String charge;
	/**
	 * Destination in degrees; 0 means no point is known yet, and each new search or fresh history
	 * reset puts it back to 0.
	 */
	private double toLng;
	private double toLat;
	private GeocodeSearch geocodeSearch;
	/**
	 * Saved addresses from the shop address request, shown when the address field is empty.
	 */
	private ArrayList<ShopAddress> addressList = new ArrayList<ShopAddress>();
	/**
	 * POI results of the latest search, cleared on each new result.
	 */
	private ArrayList<ShopAddress> historyList = new ArrayList<ShopAddress>();
	private RelativeLayout layoutPopup;
	private TextView popupTitle;
	private ListView popupList;
	private HistoryAddressAdapter adapter;
	/**
	 * Set just before the address text is filled from a phone match, so the next address change
	 * shows the tip instead of searching; the address watcher resets it after one change.
	 */
	private boolean isShowTip;
	/**
	 * True when the last address change was typed by hand; losing focus then wipes the field, so
	 * only picked or matched addresses survive.
	 */
	private boolean isClear;
	/**
	 * Set just before the address text is filled from a list or map pick, so the next address
	 * change neither searches nor shows the tip.
	 */
	private boolean isSelected;
	private boolean isFirstShop = true;

	/**
	 * Request code that ties the OrderAddressActivity result back to onActivityResult.
	 */
	private static final int SELECT_ADDRESS = 2018;

	/**
	 * Views are bound before initData, because the replies to the requests it starts update those
	 * views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isShowTip = false;
		isClear = false;
		isSelected = false;
		toLng = 0;
		toLat = 0;
		setContentViewDwd(R.layout.activity_send_order);
		bundle = getIntent().getBundleExtra("ShopInfo");
		initView();
		initData();
	}

	protected void initView() {
		super.initView();
		bBack = (Button) findViewById(R.id.back);
		bSubmit = (Button) findViewById(R.id.submit);
		tTitle = (TextView) findViewById(R.id.title);
		tTitle.setText("我要发单");

		ePhone = (EditText) findViewById(R.id.phone);
		eAddress = (EditText) findViewById(R.id.address);
		ePrice = (EditText) findViewById(R.id.price);
		tPay = (TextView) findViewById(R.id.pay_text);
		tThron = (TextView) findViewById(R.id.thron);
		cbPay = (CheckBox) findViewById(R.id.pay_switch);
		tAddressTip = (TextView) findViewById(R.id.address_tip);
		tHelp = (TextView) findViewById(R.id.help);
		tHelpTip = (TextView) findViewById(R.id.help_tip);

		bBack.setOnClickListener(this);
		bSubmit.setOnClickListener(this);
		// The activity itself also watches phone and price, so any edit to either re-checks
		// whether submit may be enabled.
		ePhone.addTextChangedListener(this);
		tHelp.setOnClickListener(this);
		tHelpTip.setOnClickListener(this);
		ePrice.addTextChangedListener(this);

		initHistoryAddress();
		// Address watcher: the isShowTip and isSelected flags decide whether a change came from a
		// match, a pick or typing.
		eAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			@Override
			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {

			}

			@Override
			public void afterTextChanged(Editable paramEditable) {
				updateSubmitView();
				// An empty field drops the fee and shows the saved history instead of searching.
				if (StringUtil.isNull(address)) {
					charge = "0";
					tThron.setText("0");
					tAddressTip.setVisibility(View.GONE);
					showHistoryAddress();
				} else {
					// A phone match shows the tip; a hand-typed change hides it and starts a POI
					// search for the new text.
					if (isShowTip && !isSelected) {
						tAddressTip.setVisibility(View.VISIBLE);
					} else {
						tAddressTip.setVisibility(View.GONE);
						if (!isShowTip && !isSelected) {
							doSearchQuery(address);
						}
					}
				}
				// Only text that was typed by hand is marked for clearing on focus loss.
				if (isShowTip || isSelected) {
					isClear = false;
				} else {
					isClear = true;
				}
				// Both flags describe a single change, so they are reset here; the next keystroke
				// counts as typing.
				isShowTip = false;
				isSelected = false;
			}
		});
		// Pressing search on the keyboard acts like tapping the "mark on map" title, but only
		// while that title is showing in the popup.
		eAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean bol = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (layoutPopup.getVisibility() == View.VISIBLE
							&& popupTitle.getVisibility() == View.VISIBLE) {
						popupTitle.performClick();
						bol = true;
					}
				}
				return bol;
			}
		});

		// Second phone watcher: a number that passes AppEngine.checkPhone asks the server for
		// addresses tied to it.
		ePhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				final String phone = ePhone.getText().toString();
				if (AppEngine.checkPhone(phone)) {
					matchAddress(phone);
				}
			}
		});

		ePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

		// Reads the field first so that address matches the text even when nothing else refreshed
		// it.
		eAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            	address = eAddress.getText().toString();
				// On leaving the field, hand-typed text that was never picked is discarded along
				// with the popup.
				if (!hasFocus) {
					if (isClear) {
						address = null;
						eAddress.setText("");
						tAddressTip.setVisibility(View.GONE);
						layoutPopup.setVisibility(View.GONE);
					}
				} else{
					if (StringUtil.isNull(address)) {
						showHistoryAddress();
					}
				}
				
				// Cleared after each focus change, so one typed edit wipes the field at most once.
				isClear = false;
            }
        });

		// Keeps the label and payStatus in step with the checkbox.
		cbPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
				if (isChecked) {
					tPay.setText("已付款");
					payStatus = "1";
				} else {
					tPay.setText("未付款");
					payStatus = "0";
				}
			}
		});
	}

	/**
	 * The first shop address request passes a null phone; its reply fills addressList for the
	 * history popup.
	 */
	protected void initData() {
		super.initData();
		orderEngine = OrderEngine.getInstance();

		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

		orderEngine.requestShopAddress(mCommunicate, dwdHandler, null);
	}

	/**
	 * Asynchronous geocode of the current address within the saved city name; the result arrives
	 * in onGeocodeSearched.
	 */
	private void geocodeSearch() {
		String cityName = ServerShared.getSharedPreferences(mThis).getString("cityName", "");
		GeocodeQuery query = new GeocodeQuery(address, cityName);
		geocodeSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * A touch the views do not handle takes focus off the address field, which may wipe typed
	 * text, and hides the popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		eAddress.clearFocus();
		layoutPopup.setVisibility(View.GONE);
		View rootview = getWindow().getDecorView();
		View viewinput = rootview.findFocus();
		if (viewinput != null) {
			viewinput.getId();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			back();
			break;
		case R.id.submit:
			submit();
			break;
		// Toggles the help tip, but only shows it when a fee or match reply has given it text.
		case R.id.help:
			if (tHelpTip.getVisibility() == View.VISIBLE) {
				tHelpTip.setVisibility(View.GONE);
			} else {
				String thron = tHelpTip.getText().toString();
				if (!StringUtil.isNull(thron)) {
					tHelpTip.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs the ShopInfo bundle; the shop point is already an int there, and the destination is
	 * converted to the same form.
	 */
	private void submit() {
		// Degrees to microdegrees by truncation, for example 30.2740856 gives 30274085.
		int iLat = (int) (toLat * 1E6);
		int iLng = (int) (toLng * 1E6);
		String shopAddress = bundle.getString("Address");
		String riderType = bundle.getString("RiderType");
		int fromLng = bundle.getInt("Lng");
		int fromLat = bundle.getInt("Lat");

		orderEngine.requestSubmitOrder(mThis, mCommunicate, dwdHandler, shopAddress, ""
				+ fromLng, "" + fromLat, address, "" + iLng, "" + iLat, phone, "" + iPrice, charge, payStatus,
				riderType);
	}

	protected void back() {
		super.back();
		this.finish();
	}

	private void matchAddress(String phone) {
		
		if (!StringUtil.isNull(phone) && AppEngine.checkPhone(phone)) {
			orderEngine.requestShopAddress(mCommunicate, dwdHandler, phone);
		}
	}

	/**
	 * Each reply is dispatched by its method name; the cases below share the charge, coordinate
	 * and address fields.
	 */
	public void netSucess(String method, IServiceData data) {
		super.netSucess(method, data);
		if (TransMethods.FUN_SHOP_ADDRESS.equals(method)) {
			ShopAddressResult resultData = (ShopAddressResult) data;
			// A null list becomes empty so later size checks in showHistoryAddress and
			// initHistoryAddressData do not fail.
			addressList = resultData.getAddressList();
			if (addressList == null) {
				addressList = new ArrayList<ShopAddress>();
			}
		} else if (TransMethods.FUN_PHONE_ADDRESS.equals(method)) {
			ShopAddressResult resultData = (ShopAddressResult) data;
			ArrayList<ShopAddress> tempAddress = resultData.getAddressList();
			if (tempAddress != null && !tempAddress.isEmpty()) {
				address = eAddress.getText().toString();
				// A phone match only fills the address while the field is empty, so text the user
				// already entered is never overwritten.
				if (StringUtil.isNull(address)) {
					// isShowTip set before setText makes the address watcher show the tip rather
					// than start a search.
					isShowTip = true;
					isSelected = false;
					ShopAddress shopAddress = tempAddress.get(0);
					tHelpTip.setText(shopAddress.getDesc());
					eAddress.setText(shopAddress.getAddrNm());
					int end = eAddress.getText().toString().length();
					eAddress.setSelection(end);
					isClear = false;
					isFirstShop = false;
					// Stored microdegrees back to degrees, for example 30274085 gives 30.274085.
					toLat = shopAddress.getAddrLat() / 1E6;
					toLng = shopAddress.getAddrLng() / 1E6;
					int iCharge = shopAddress.getPrice();
					charge = "" + iCharge;
					tThron.setText(AppEngine.priceToString(iCharge));
					tAddressTip.setVisibility(View.VISIBLE);
					layoutPopup.setVisibility(View.GONE);
				}
			}
		} else if (TransMethods.FUN_ORDER_CHARGE.equals(method)) {
			// Fee reply: the fee comes back as an int, is kept as text for submit, and is shown
			// through AppEngine.priceToString.
			OrderChargeResult resultData = (OrderChargeResult) data;
			charge = "" + resultData.getDistributeFee();
			int iCharge = Integer.valueOf(charge);
			tThron.setText(AppEngine.priceToString(iCharge));

			String desc = resultData.getDesc();
			tHelpTip.setText(desc);
		} else if (TransMethods.FUN_SUBMIT_ORDER.equals(method)) {
			// Closes the progress dialog, confirms, and leaves the screen.
			ProgressDialogDwd.close();
			SubmitOrderResult resultData = (SubmitOrderResult) data;
			resultData.getOrderId();
			SingleToast.ShowToast(mThis, "发布成功");
			back();
		}
	}

	/**
	 * Only a failed submit reaches the base handling; failures of the address and fee requests are
	 * not reported.
	 */
	public void netFail(String method, IServiceData data) {
		if (TransMethods.FUN_SUBMIT_ORDER.equals(method)) {
			super.netFail(method, data);
		}
	}

	/**
	 * Same rule for network errors: only the submit request is passed to the base class.
	 */
	public void netError(String method) {
		if (TransMethods.FUN_SUBMIT_ORDER.equals(method)) {
			super.netError(method);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Each edit of phone or price re-evaluates the submit button.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSubmitView();
	}

	/**
	 * Keeps address current after phone or price edits.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		address = eAddress.getText().toString();
	}

	/**
	 * Re-reads all three fields, so phone, address and price always match what submit will send.
	 */
	private void updateSubmitView() {
		phone = ePhone.getText().toString();
		address = eAddress.getText().toString();
		price = ePrice.getText().toString();
		// Price is held in cents: "12.5" gives 1250. The value is rounded to the nearest cent, and text
		// that does not parse counts as 0, which keeps submit disabled.
		iPrice = 0;
		if (!StringUtil.isNull(price)) {
			try {
				double dPrice = Double.valueOf(price);
				iPrice = (int) Math.round(dPrice * 100);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				iPrice = 0;
			}
		}

		// Submit needs a phone, an address and a price that parses to a non-zero number of cents.
		if (!StringUtil.isNull(phone) && !StringUtil.isNull(address)
				&& !StringUtil.isNull(price) && iPrice != 0) {
			bSubmit.setEnabled(true);
		} else {
			bSubmit.setEnabled(false);
		}
		
		if (toLat != 0 ) {
		}
	}

	/**
	 * A successful geocode takes the first match, converts it to microdegrees and asks for the fee
	 * from the shop to that point; a successful empty result resets the destination to 0; any
	 * other rCode changes nothing.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				toLat = address.getLatLonPoint().getLatitude();
				toLng = address.getLatLonPoint().getLongitude();

				int iLat = (int) (toLat * 1E6);
				int iLng = (int) (toLng * 1E6);
				String riderType = bundle.getString("RiderType");
				int fromLng = bundle.getInt("Lng");
				int fromLat = bundle.getInt("Lat");

				orderEngine.requestOrderCharge(mCommunicate, dwdHandler, ""
						+ fromLng, "" + fromLat, "" + iLng, "" + iLat,
						riderType);
			} else {
				 toLat = 0;
				 toLng = 0;
			}
		}
	}
	
	private PoiSearch.Query query;
	private PoiSearch.SearchBound searchBound;
	private PoiResult poiResult;
	private PoiSearch poiSearch;
	private LatLng poiLatLng;
	
	/**
	 * Starts with no destination and no fee, then wires the popup used for both history and POI
	 * results.
	 */
	private void initHistoryAddress() {
		toLat = 0;
		toLng = 0;
		charge = "0";
		tThron.setText("0");
		tAddressTip.setVisibility(View.GONE);
		
		layoutPopup = (RelativeLayout) findViewById(R.id.layout_popup);
		popupTitle = (TextView) findViewById(R.id.popup_title);
		popupList = (ListView) findViewById(R.id.list);
		// Opens the map picker with the shop data; once a search has run, its first POI is passed
		// as the starting point.
		popupTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mThis, OrderAddressActivity.class);
				if(poiLatLng != null){
					bundle.putDouble("ShopLat", poiLatLng.latitude);
					bundle.putDouble("ShopLng", poiLatLng.longitude);	
				}
				intent.putExtra("ShopInfo", bundle);
				startActivityForResult(intent, SELECT_ADDRESS);
			}
		});
		// A list pick is taken as the destination: isSelected is set before setText so the watcher
		// skips the search.
		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	isShowTip = false;
            	ShopAddress shopAddress= (ShopAddress) adapter.getItem(position);
            	isSelected = true;
            	eAddress.setText(shopAddress.getAddrNm());
            	int end = eAddress.getText().toString().length();
            	eAddress.setSelection(end);
            	isClear = false;
            	layoutPopup.setVisibility(View.GONE);
            	int iCharge = shopAddress.getPrice();
				int iLat = shopAddress.getAddrLat();
				int iLng = shopAddress.getAddrLng();
				toLat = iLat / 1E6;
				toLng = iLng / 1E6;
            	// A stored price is used as is; zero or less asks the server for the fee from the
            	// shop to the picked point.
            	if (iCharge > 0) {
            		charge = "" + iCharge;
					tThron.setText(AppEngine.priceToString(iCharge));
					tAddressTip.setVisibility(View.GONE);
            	} else {
            		String riderType = bundle.getString("RiderType");
    				int fromLng = bundle.getInt("Lng");
    				int fromLat = bundle.getInt("Lat");
    				
    				orderEngine.requestOrderCharge(mCommunicate, dwdHandler,
    						"" + fromLng, "" + fromLat, "" + iLng, "" + iLat, riderType);
            	}
            }
        });
	}
	
	/**
	 * A point chosen on the map becomes the destination; the returned bundle shadows the field, so
	 * the shop data is read through this.bundle.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == SELECT_ADDRESS){
			if(resultCode == RESULT_OK && data != null){
				isClear = false;
				layoutPopup.setVisibility(View.GONE);
				Bundle bundle = data.getBundleExtra("Address");
				isSelected = true;
				eAddress.setText(bundle.getString("ShopAddress"));
				eAddress.setSelection(eAddress.getText().toString().length());
				address = eAddress.getText().toString();
				toLat = bundle.getDouble("ShopLat");
				toLng = bundle.getDouble("ShopLng");
				// The fee starts at 0 here, so the server is asked for it and tThron shows 0 until
				// the fee reply arrives.
				int iCharge = 0;
				charge = "" + iCharge;
				tThron.setText(charge);
				
				if (iCharge > 0) {
					charge = "" + iCharge;
					tThron.setText(AppEngine.priceToString(iCharge));
					tAddressTip.setVisibility(View.VISIBLE);
            	} else {
		            String riderType = this.bundle.getString("RiderType");
					int fromLng = this.bundle.getInt("Lng");
					int fromLat = this.bundle.getInt("Lat");
					int iLat = (int) (toLat * 1E6);
					int iLng = (int) (toLng * 1E6);
					
					orderEngine.requestOrderCharge(mCommunicate, dwdHandler,
							"" + fromLng, "" + fromLat, "" + iLng, "" + iLat, riderType);
            	}
			}
		}
	}
	
	/**
	 * Shows the saved history as a list without the title; with no history the popup stays hidden.
	 */
	private void showHistoryAddress() {
    	layoutPopup.setVisibility(View.VISIBLE);
    	popupList.setVisibility(View.VISIBLE);
    	popupTitle.setVisibility(View.GONE);
    	if (addressList == null || addressList.size() == 0) {
    		layoutPopup.setVisibility(View.GONE);
    		popupList.setVisibility(View.GONE);
    		return;
    	}
    	
		address = eAddress.getText().toString();
		if (StringUtil.isNull(address)) {
	    	if (addressList == null) {
				addressList = new ArrayList<ShopAddress>();
			}
			int size = addressList.size();
			if (size == 0) {
				layoutPopup.setVisibility(View.GONE);
				popupList.setVisibility(View.GONE);
			}
		} else {
			// With text in the field the "mark on map" title is shown as well, so the user can go
			// to the map picker.
			popupTitle.setVisibility(View.VISIBLE);
		}
    	adapter = new HistoryAddressAdapter(mThis, addressList, new OnAddressListener(), address);
		popupList.setAdapter(adapter);
	}
	
	class OnAddressListener implements OnPositionClick{
		@Override
		public void onClick(int position) {
    	}
	}
	
	/**
	 * Drops any earlier destination and fee, so an old point is never sent with new text.
	 */
	protected void doSearchQuery(String keyWord) {
		toLat = 0;
		toLng = 0;
		charge = "0";
		tThron.setText("0");
		tAddressTip.setVisibility(View.GONE);
		
		String cityName = ServerShared.getSharedPreferences(mThis).getString("cityName", "");
		query = new PoiSearch.Query(keyWord, "", cityName);
		// Only the first page of at most 10 results is requested.
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页

		int fromLng = bundle.getInt("Lng");
		int fromLat = bundle.getInt("Lat");
		// Search radius around the shop is RiderDis, raised to at least 1000: 800 becomes 1000,
		// 3000 stays.
		int mapDis = bundle.getInt("RiderDis");
		if(mapDis < 1000){
			mapDis = 1000;
		}
		// The shop point is stored in microdegrees and converted to degrees for the search centre.
		LatLonPoint latLng = new LatLonPoint(fromLat/(1E6),fromLng/(1E6));
		searchBound = new PoiSearch.SearchBound(latLng, mapDis, false);

		poiSearch = new PoiSearch(this, query);
		poiSearch.setBound(searchBound);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	/**
	 * POI查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
        // Every result, even a failed one, opens the popup with the "mark on map" title for the
        // text that was searched.
        historyList.clear();
        
        popupTitle.setText("去地图上标注“" + address + "”");
        popupList.setVisibility(View.VISIBLE);
      	popupTitle.setVisibility(View.VISIBLE);
      	layoutPopup.setVisibility(View.VISIBLE);
      	charge = "0";
		tThron.setText("0");
		toLat = 0;
		toLng = 0;

		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Each keystroke replaces query, so only the reply to the newest search fills the
				// list; replies to older searches leave it empty and hidden.
				if (result.getQuery().equals(query)) {// 是否是同一条
					initHistoryAddressData(result);
				} else {
					adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
					popupList.setAdapter(adapter);
					popupList.setVisibility(View.GONE);
				}
			} else {
				adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
				popupList.setAdapter(adapter);
				popupList.setVisibility(View.GONE);
			}
		} else {
			adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
			popupList.setAdapter(adapter);
			popupList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Turns POI items into ShopAddress rows with microdegree coordinates.
	 */
	private void initHistoryAddressData(PoiResult result) {
		poiResult = result;
		List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
		if (poiItems != null && poiItems.size() > 0) {
			int size = poiItems.size();
			boolean isPoi = true;
			for (int i = 0; i < size; i++) {
				PoiItem poiItem = poiItems.get(i);
				ShopAddress shopAddress = new ShopAddress();
				shopAddress.setAddrNm(poiItem.getTitle());
				LatLonPoint latLng = poiItem.getLatLonPoint();
				// An item without a point is still listed, but its coordinates are left unset.
				if (latLng != null) {
					int lat = (int) (latLng.getLatitude() * 1E6);
					int lng = (int) (latLng.getLongitude() * 1E6);
					shopAddress.setAddrLat(lat);
					shopAddress.setAddrLng(lng);
					// Only the first item that has a point seeds poiLatLng for the map picker.
					if(isPoi){
						poiLatLng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
						isPoi = false;
					}
				}
				historyList.add(shopAddress);
			}
			
			// If the field was emptied while the search ran, the saved history is shown instead of
			// the results.
			if (StringUtil.isNull(address)) {
				popupTitle.setVisibility(View.GONE);
				if (addressList == null) {
					addressList = new ArrayList<ShopAddress>();
				}
				int size2 = addressList.size();
				adapter = new HistoryAddressAdapter(mThis, addressList, new OnAddressListener(), address);
				popupList.setAdapter(adapter);
				if (size2 == 0) {
					layoutPopup.setVisibility(View.GONE);
				}
			} else {
				adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
				popupList.setAdapter(adapter);
			}
		} else {
			// No results: the list is hidden but the title stays visible, so the map picker can
			// still be reached.
			adapter = new HistoryAddressAdapter(mThis, historyList, new OnAddressListener(), address);
			popupList.setAdapter(adapter);
			popupList.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
	}
	
	/**
	 * Colours the manual title orange and the text before and after it gray; the checks skip empty
	 * ranges when the title is at either end.
	 */
	private void sethelpTip() {
		int orange = Color.parseColor("#fe751a");
		int gray = Color.parseColor("#666666");
		String thron = "注：配送费＝上门费＋配送距离费，详见《点我达手册》";
		String word = "点我达手册";
		int start = thron.indexOf(word);
		int end = start + word.length();
		Spannable WordtoSpan = new SpannableString(thron);

		if(start != 0){
			WordtoSpan.setSpan(new ForegroundColorSpan(gray), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		WordtoSpan.setSpan(new ForegroundColorSpan(orange), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int length = thron.length();
		if(length != end){
			WordtoSpan.setSpan(new ForegroundColorSpan(gray), end, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tHelpTip.setText(WordtoSpan);
	}

	/**
	 * Opens AboutActivity with the manual title and StaticData.agreementUrl.
	 */
	private void goAreegment() {
		Intent intent = new Intent();
		intent.setClass(mThis, AboutActivity.class);
		intent.putExtra("TITLE", "点我达手册");
		intent.putExtra("URL", StaticData.agreementUrl);
		startActivity(intent);
	}

	/**
	 * After the base teardown, the root layout is passed to screenDestory.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		screenDestory(mThis, R.id.layout_main);
	}
}
