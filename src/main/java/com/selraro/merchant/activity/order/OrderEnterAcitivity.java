/*
 * Runs a delivery-order entry screen where the merchant fills in the customer phone, address,
 * goods price, source platform and serial number, may add a tip and coupons, and submits the order
 * through placeOrderRpc. Setting an address from the search screen, the phone-history lookup or a
 * captured order in the intent stores customer coordinates and calls requestDistance. The
 * chargeRpc reply to that call sets distance and fees, and in turn starts the coupon-count query.
 * The fee label is recomputed by computeFee and recalcFee from the shared fields distributionFee
 * and serviceCharge, the tip text and the selected coupons. In fast-order mode the form is
 * prefilled from a CaptureOrder and closing the page posts a FastOrderEvent; otherwise a
 * successful plain submit goes to the home page and a next-order submit clears the form.
 */
package com.selraro.merchant.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.activity.financial.SelectCouponActivity;
import com.selraro.merchant.activity.setting.CommonQuestionWebActivity;
import com.selraro.merchant.adapter.CustomerPhoneAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.GoodsWeightDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.FastOrderEvent;
import com.selraro.merchant.event.OrderEnterEvent;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.mockLib.mockhttp.CaptureOrder;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.CustomerDbInfo;
import com.selraro.merchant.model.base.spec.beans.SelectedCouponItem;
import com.selraro.merchant.model.base.spec.db.CustomerDbHelper;
import com.selraro.merchant.model.base.spec.db.dao.CustomerDbInfoDao;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.mob.OneClickOrderLog;
import com.selraro.merchant.model.base.spec.mob.OrderEnterAddrClickLog;
import com.selraro.merchant.model.base.spec.net.receivepack.DistributionDetailItem;
import com.selraro.merchant.model.base.spec.net.receivepack.HistoricalAddress;
import com.selraro.merchant.model.base.spec.net.receivepack.LocationInfo;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderInfoResult;
import com.selraro.merchant.model.base.spec.net.receivepack.QueryDistributionChargeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.base.spec.net.receivepack.UserAddressInfo;
import com.selraro.merchant.model.result.CouponCountResult;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.model.result.RemarkItem;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.selraro.merchant.widget.PlatformSelectionView;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 运单添加页
 *
 */
public class OrderEnterAcitivity extends ActivityDwd implements
    View.OnClickListener {

  /**
   * Request code for the address search screen; onActivityResult matches it to read back the
   * chosen address and its coordinates.
   */
  private static final int ADDRESS_SELECT = 2019;
  /**
   * Request code for the remark screen; onActivityResult reads the tag list and free text back
   * under it.
   */
  private static final int REMARK_SELECT = 10034;

  /**
   * Taken from the filled order info and carried through saved instance state under the key
   * RADIUS.
   */
  private int radius;
  @BindView(R.id.platform_selection_view)
  PlatformSelectionView platformSelectionView;
  @BindView(R.id.order_input_next_order_button)
  TextView orderInputNextOrderButton;
  @BindView(R.id.order_input_submit_button)
  TextView orderInputSubmitButton;
  @BindView(R.id.guest_address_text_view)
  TextView guestAddressTextView;
  /**
   * Autocomplete field backed by phoneAdapter; its watcher from setupPhoneWatcher starts the
   * address-history lookup once the text is a valid mobile number.
   */
  @BindView(R.id.guest_phone_et)
  AutoCompleteTextView guestPhoneEditText;
  @BindView(R.id.guest_phone_turn_et)
  AutoCompleteTextView guestPhoneTurnEditText;
  @BindView(R.id.guest_price_et)
  EditText guestPriceEditText;
  @BindView(R.id.house_number_et)
  EditText houseNumberView;
  @BindView(R.id.fee_tv)
  TextView feeView;

  @BindView(R.id.price_unit_tv)
  TextView priceUnitTextView;

  @BindView(R.id.distance_to_shop)
  TextView distanceToShopView;

  @BindView(R.id.action_back)
  TextView backView;

  @BindView(R.id.action_change_platform)
  TextView changePlatformView;

  @BindView(R.id.enter_result_tv)
  TextView enterResultView;

  @BindView(R.id.fee_unit_tv)
  TextView feeUnitView;

  @BindView(R.id.fee_tip_tv)
  TextView addFeeTipView;

  /**
   * Last view passed to submitOrder, kept so the resubmit prompt in handleSubmitError can repeat
   * the same kind of submit.
   */
  private View submitView;

  @BindView(R.id.fee_tip_layout)
  View feeTipLayout;

  @BindView(R.id.ticket_layout)
  View ticketLayout;

  @BindView(R.id.tip_ticket)
  TextView tipTicketView;
  @BindView(R.id.carriage_ticket)
  TextView carriageTicketView;

  @BindView(R.id.discount_layout)
  View discountLayout;

  @BindView(R.id.extra_fee_tv)
  TextView extraFeeView;

  @BindView(R.id.total)
  TextView totalMoneyView;

  @BindView(R.id.notify_list_view)
  View notifyView;

  @BindView(R.id.close_fee_tip_view)
  ImageView closeFeeTipView;

  @BindView(R.id.add_extra_fee_tv)
  TextView addExtraFeeView;

  @BindView(R.id.reduce_extra_fee_tv)
  TextView reduceExtraFeeView;

  @BindView(R.id.remark_view)
  TextView remarkView;

  @BindView(R.id.weight_view)
  TextView weightView;

  @BindView(R.id.customer_remove_phone_number)
  View removePhoneView;

  @BindView(R.id.tv_order_apply_select_coupon)
  TextView discountTicketDescView;

  @BindView(R.id.platform_order_serial_et)
  EditText serialView;

  @BindView(R.id.platform_order_serial_layout)
  RelativeLayout serialLayout;

  @BindView(R.id.customer_phone_head_total)
  TextView changePhoneView;

  @BindView(R.id.customer_phone_collapse)
  View familyPhoneLayout;

  @BindView(R.id.area_code_et)
  EditText areaCodeEdit;

  @BindView(R.id.customer_family_phone)
  AutoCompleteTextView familyPhoneEdit;

  @BindView(R.id.tv_tip_activity_hint)
  TextView tvActivityHint;

  @BindView(R.id.iv_tip_reselect_distribute_address)
  ImageView ivTipReSelectAddress;

  private String customerAddress;

  /**
   * Customer coordinates in degrees; the RPCs and the address search bundle send them as integer
   * microdegrees by multiplying by 1e6, so 31.2304 becomes 31230400.
   */
  private double customerLng = 0;
  private double customerLat = 0;
  /**
   * Set from the charge reply and zeroed by requestDistance while a query is pending; zero blocks
   * refreshCoupons and the re-price after a weight change.
   */
  private int distance;// 米
  /**
   * Ride distance from the last charge reply, zero after a charge error; sent as the last
   * placeOrder argument.
   */
  private int rideDistance;// 骑行距离

  /**
   * Built in the constructor and installed on both the tip field and the price field in
   * setupViews.
   */
  private InputFilter decimalFilter;

  /**
   * The bundle passed to onCreate, read later by restoreFromBundle inside setupViews.
   */
  private Bundle savedState;

  /**
   * Delivery fee from the charge reply, in hundredths: computeFee divides it by 100 before
   * comparing it with serviceCharge, which is kept in whole units.
   */
  private double distributionFee;
  private double activityFee;
  private double serviceCharge;
  /**
   * Set by restoreFromBundle when the saved bundle held form data; setupViews then skips resetForm
   * so the restored text survives.
   */
  private boolean restoredFromState;
  /**
   * Goods weight in grams, from the weight dialog's kilogram value times 1000; sent to chargeRpc
   * and with the order.
   */
  private int weightGrams;
  /**
   * Mirrors OrderInfoResult.editable == 1; when false, submitOrder skips every field check and
   * only parses the price if it is numeric.
   */
  private boolean editable;
  /**
   * Set only when the intent carries a CaptureOrder; isOrderChanged compares the submitted fields
   * with it in fast-order mode.
   */
  private CaptureOrder captureOrder;
  private boolean fromFastOrder;

  /**
   * Price at or above which the tip prompt and the shaking add-tip button are shown; 0 turns this
   * rule off.
   */
  private float priceForTips;
  private String orderId;
  private int phoneType;
  /**
   * Queries how many coupons fit the current distance and fees; started only through
   * refreshCoupons.
   */
  private RpcExcutor<CouponCountResult> couponCountRpc;
  /**
   * Blocks a second placeOrder while one is in flight: submitOrder clears it before starting, and
   * both the finish and the error callback set it back to true.
   */
  private boolean canSubmit;
  /**
   * Becomes true after a successful placeOrder; finishWithResult posts the fast-order event only
   * when it is set.
   */
  private boolean orderSubmitted;
  private ArrayList<RemarkItem> remarkTags;
  private String remarkText;
  /**
   * Once the user closes or acts on the tip prompt, later checks keep the prompt hidden.
   */
  private boolean feeTipDismissed = false;
  /**
   * Nonzero means submitOrder enforces the repeat-tap interval; the constructor sets 1 and only
   * the resubmit prompt drops it to 0 for one call.
   */
  private int throttleSubmit;
  /**
   * Time of the last submit that passed the throttle; starts at 0, so the first tap always passes.
   */
  private long lastSubmitTime;
  /**
   * True while the price meets priceForTips; formatDistance then does not replace the prompt text
   * with the distance version.
   */
  private boolean priceOverThreshold = false;

  @BindString(R.string.delivery_already_pay)
  String alreadyPayText;
  @BindString(R.string.delivery_not_pay)
  String notPayText;
  @BindString(R.string.order_enter_title)
  String title;

  /**
   * Written by the fee-detail click and read nowhere else in this class.
   */
  private String tipFeeText = "";
  private String deliveryFeeText = "";
  /**
   * Detail entries added to chargeResult by the fee-detail click; kept so the next click can
   * remove them before adding fresh ones.
   */
  DistributionDetailItem extraFeeItem;
  DistributionDetailItem tipFeeItem;
  DistributionDetailItem deliveryFeeItem;
  /**
   * Distance in meters at or above which the tip prompt and the shaking add-tip button appear; 0
   * turns this rule off.
   */
  private int distanceForTips;
  /**
   * 1 changes the submit button labels and the success toasts; sent with the order and passed to
   * the home page.
   */
  private int isSupplementOrder;
  private int riderId;
  private String addressNumber;
  /**
   * Only saved and restored with the instance state; nothing in this class sets it.
   */
  private boolean refreshRequested;
  /**
   * Gates the phone-history lookup; fillOrderInfo sets it false for fast orders and the phone
   * watcher sets it back to true when the text stops being a mobile number.
   */
  private boolean shouldQueryCustomer = true;

  /**
   * Chosen source platform: -1 means none and blocks submit, 0 to 2 are platforms with a required
   * serial number, 3 needs no serial.
   */
  private int platformSource;
  private String cityId;

  /**
   * Suggested tip amount as text from shared storage; empty disables every tip prompt and the
   * suggested-tip click.
   */
  private String addPriceForTips;

  /**
   * 0 or 1, picks BIND_TAG or CLOSE_TAG in finishWithResult and is reset to 0 there.
   */
  private int fastOrderResult;
  CustomerPhoneAdapter phoneAdapter;
  /**
   * Last successful charge reply, or null after an error; the fee-detail page uses its detail list
   * when present.
   */
  private QueryDistributionChargeResult chargeResult;
  private CouponItem deliveryCouponItem;
  private CouponItem tipCouponItem;

  /**
   * Holds the reduction amounts; getTipReduction and getDeliveryReduction read it only while the
   * matching coupon item below is non-null.
   */
  private SelectedCouponItem selectedCoupon;

  private String savedOrderId;

  /**
   * Read once from shared storage; when true the prompt shows the capacity text and price or
   * distance checks do not replace it.
   */
  private boolean capacityNervous;

  /**
   * One-shot flag for onExtraFeeChanged: false keeps the applied tip coupon through the next tip
   * text change, after which it is set back to true.
   */
  private boolean clearTipOnChange;

  private GoodsWeightDialog weightDialog;

  /**
   * Queries distance and fees for the current customer coordinates; its only argument is the
   * weight in grams.
   */
  private RpcExcutorV2<QueryDistributionChargeResult> chargeRpc;
  private RpcExcutor<HistoricalAddress> addressHistoryRpc;

  private RpcExcutorV2<SuccessResult> placeOrderRpc;

  /**
   * 第三方平台类型，0-正常，1-饿了么，2-美团外卖
   */
  public int platformType = 0;

  /**
   * Sets the layout, registers for EventBus (undone in onDestroy) and binds the views, then reads
   * the tip thresholds from shared storage before setupViews, because setupViews and applyIntent
   * compare against them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_order_enter);
    EventBus.getDefault().register(this);

    ButterKnife.bind(this);

    this.savedState = savedInstanceState;
    cityId = BaseApplication.getInstance().getCityId();
    orderSubmitted = false;
    canSubmit = true;
    priceForTips = ShareStoreHelper.getFloat(this, "price_for_tips");
    distanceForTips = ShareStoreHelper.getInt(this, "distance_for_tips");
    addPriceForTips = ShareStoreHelper.getString(this, "add_price_fro_tips");
    capacityNervous = ShareStoreHelper.getBoolean(this,
        "IS_CAPACITY_NERVOUS");

    // fromFastOrder is read only here, so an activity reused through onNewIntent keeps the mode of
    // its first launch.
    Intent extraIntent = getIntent();
    if (null != extraIntent) {
      isSupplementOrder = extraIntent.getIntExtra("is_supplement_order", 0);
      riderId = extraIntent.getIntExtra("riderId", 0);
      fromFastOrder = extraIntent.getBooleanExtra("from_fast_order", false);
    }

    setupViews();
  }

  /**
   * Reuses this instance for a new order: reopens submitting, hides the tip prompt and zeroes fees
   * and coupons before applyIntent loads any captured order.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    orderSubmitted = false;
    canSubmit = true;
    this.feeTipLayout.setVisibility(View.GONE);
    resetFee();
    if (null != intent) {
      applyIntent(intent);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Reads platform type, supplement flag and rider from the intent and, when the extra bundle
   * carries a CaptureOrder, prefills the form from it; without one only the keyboard mode changes.
   */
  private void applyIntent(Intent intent) {
    if (null != intent) {
      Bundle bundle = intent.getBundleExtra("extra_data");
      platformType = intent.getIntExtra("platform_type", 0);
      isSupplementOrder = intent.getIntExtra("is_supplement_order", 0);
      riderId = intent.getIntExtra("riderId", 0);
      // In fast-order mode the keyboard starts hidden; otherwise the phone field takes focus and
      // the keyboard is shown.
      if (fromFastOrder) {
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      } else {
        guestPhoneEditText.requestFocus();
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      }
      if (bundle != null) {
        Parcelable parcelable = bundle.getParcelable("CaptureOrder");
        if (parcelable != null) {
          captureOrder = (CaptureOrder) parcelable;
          // Builds an OrderInfoResult from the captured order so fillOrderInfo fills the form the
          // same way resetForm does with a blank one.
          OrderInfoResult orderInfoResult = new OrderInfoResult();
          orderId = captureOrder.getOrderId();

          orderInfoResult.editable = 1;
          orderInfoResult.customerAddress = captureOrder.getAddress();
          orderInfoResult.customerMobile = captureOrder.getPhone();
          orderInfoResult.customerTurnNum = captureOrder.getTurnNum();
          // Captured coordinates are treated as microdegrees: the cast drops any fraction and the
          // division below turns 31230400 into 31.2304 degrees.
          orderInfoResult.customerLat = (int) captureOrder.getOriginLat();
          orderInfoResult.customerLng = (int) captureOrder.getOriginLng();

          orderInfoResult.price = captureOrder.getPrice();
          orderInfoResult.addressNumber = captureOrder.getAddressNumber();

          customerLng = orderInfoResult.customerLng / 1e6;
          customerLat = orderInfoResult.customerLat / 1e6;

          // Starts the asynchronous charge query with the coordinates just set; the distance and
          // fees arrive later in handleChargeResult.
          requestDistance();
          fillOrderInfo(orderInfoResult);

          // Maps platform type to source: type 1 gives source 0, type 2 gives 1, type 3 gives 2;
          // any other type leaves platformSource as it was.
          if (platformType == 1) {
            platformSource = 0;
            platformSelectionView.setDefaultIcon(R.mipmap.icon_elm);
          } else if (platformType == 2) {
            platformSource = 1;
            platformSelectionView.setDefaultIcon(R.mipmap.icon_meituan);
          } else if (platformType == 3) {
            platformSource = 2;
            platformSelectionView.setDefaultIcon(R.mipmap.icon_baidu);
          }
          serialView.setText(captureOrder.getSerialId());
          String serialId = captureOrder.getSerialId();
          // Places the cursor after the serial number; a null serial gives position 0.
          int serialLength = 0;
          if (serialId != null) {
            serialLength = serialId.length();
          }
          serialView.setSelection(serialLength);
          // Shows the price-based tip prompt when the captured price meets the threshold, unless
          // the user already dismissed it; with capacityNervous the capacity text set in
          // setupViews stays.
          if (priceForTips > 0 && orderInfoResult.price >= priceForTips
              && !TextUtils.isEmpty(addPriceForTips)) {
            feeTipLayout.setVisibility(feeTipDismissed ? View.GONE : View.VISIBLE);
            priceOverThreshold = true;
            if (!capacityNervous) {
              addFeeTipView.setText(KeywordUtil.highlightKeyword(
                  getResources().getColor(R.color.tab_report_red),
                  getString(R.string.add_distribute_fee_tips,
                      "\u00A5" + addPriceForTips), "\u00A5"
                      + addPriceForTips));
            }
          } else {
            priceOverThreshold = false;
          }
          updateExtraFeeAnimation();
        }
      }
    }
  }

  /**
   * Shakes the add-tip button when either the typed price or the current distance meets its
   * threshold, and stops the shake otherwise; an unparsable price counts as 0.
   */
  private void updateExtraFeeAnimation() {
    float price = 0;
    String priceStr = this.guestPriceEditText.getText().toString();
    if (!TextUtils.isEmpty(priceStr)) {
      try {
        price = Float.parseFloat(priceStr);
      } catch (Exception e) {
        price = 0;
      }
    }
    boolean shouldAnimateAddTips = false;
    // && binds tighter than ||, so this reads (price rule) or (distance rule), and a zero
    // threshold turns its own rule off.
    if (priceForTips > 0 && price >= priceForTips
        || distanceForTips > 0 && distance >= distanceForTips) {
      shouldAnimateAddTips = true;
    }
    if (shouldAnimateAddTips) {
      Animation animation = AnimationUtils.loadAnimation(OrderEnterAcitivity.this,
          R.anim.tremble);
      // With REVERSE mode and a repeat count of 2 the 500 ms shake plays three times, going back
      // and forth.
      animation.setDuration(500);
      animation.setRepeatMode(Animation.REVERSE);
      animation.setRepeatCount(2);
      addExtraFeeView.startAnimation(animation);
    } else {
      addExtraFeeView.clearAnimation();
    }
  }

  /**
   * Wires every view and listener, restores or resets the form, then applies the launch intent;
   * the order matters because later steps rely on objects and listeners set up by earlier ones.
   */
  @SuppressLint("NewApi")
  private void setupViews() {
    spaceFilter(guestPhoneEditText, guestPhoneTurnEditText, guestPriceEditText,
        extraFeeView, areaCodeEdit, familyPhoneEdit);
    // The capacity prompt is shown at start only when capacity is flagged, the prompt was not
    // dismissed and a suggested amount exists.
    if (capacityNervous && !feeTipDismissed && !TextUtils.isEmpty(addPriceForTips)) {
      feeTipLayout.setVisibility(View.VISIBLE);
      addFeeTipView.setText(KeywordUtil.highlightKeyword(
          getResources().getColor(R.color.tab_report_red),
          getString(R.string.capacity_nervous_add_tips,
              "\u00A5" + addPriceForTips), "\u00A5"
              + addPriceForTips));
    } else {
      feeTipLayout.setVisibility(View.GONE);
    }
    // The clear-phone button appears only while the field has focus and holds text.
    guestPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          if (!TextUtils.isEmpty(guestPhoneEditText.getText()) && guestPhoneEditText.getText().length() > 0) {
            removePhoneView.setVisibility(View.VISIBLE);
          }
        } else {
          removePhoneView.setVisibility(View.GONE);
        }
      }
    });
    if (isSupplementOrder == 1) {
      orderInputSubmitButton.setText(getString(R.string.add_supplement_order));
      orderInputNextOrderButton
          .setText(getString(R.string.add_supplement_order_check_btn));
    }

    bindListeners();

    // Phone suggestions come from phoneAdapter; the dropdown opens after seven typed characters.
    phoneAdapter = new CustomerPhoneAdapter(getApplicationContext());
    guestPhoneEditText.setAdapter(phoneAdapter);
    guestPhoneEditText.setThreshold(7);

    guestPhoneEditText.setDropDownHorizontalOffset(DisplayUtil.dpToPx(this, -20));
    guestPhoneEditText.setVisibility(View.VISIBLE);
    // Caps the dropdown at 176 dp when the adapter reports many numbers and lets it wrap its
    // content otherwise.
    phoneAdapter.setChangeListener(new CustomerPhoneAdapter.EditViewChangeTypeListener() {

      @Override
      public void onManyPhones() {
        guestPhoneEditText.setDropDownHeight(DisplayUtil.dpToPx(OrderEnterAcitivity.this, 176));
      }

      @Override
      public void onFewPhones() {
        guestPhoneEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    });

    // The RPC objects must exist before applyIntent, which can start chargeRpc through
    // requestDistance.
    initRpcs();


    // Runs before setupPhoneWatcher, so putting back a saved phone number does not start a history
    // lookup.
    restoreFromBundle();
    setupPhoneWatcher();
    spaceFilter(guestPriceEditText, houseNumberView, houseNumberView);
    // resetForm runs only when nothing was restored, and before the tip watcher below is attached.
    if (!restoredFromState) {
      resetForm();
    }

    // 平台选择页面监听
    changePlatformView.setOnClickListener(this);
    addExtraFeeView.setOnClickListener(this);
    reduceExtraFeeView.setOnClickListener(this);
    remarkView.setOnClickListener(this);
    weightView.setOnClickListener(this);
    closeFeeTipView.setOnClickListener(this);
    addFeeTipView.setOnClickListener(this);
    feeView.setOnClickListener(this);
    discountLayout.setOnClickListener(this);
    // Reacts to each tip edit: decides whether the tip coupon survives, enables or disables the
    // plus and minus buttons, caps the value and recomputes the fee label.
    extraFeeView.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {

        // Runs first so a tip coupon the change invalidates is dropped before recalcFee uses it.
        onExtraFeeChanged();

        String tipfee = extraFeeView.getText().toString().trim();
        // Empty, ".0" and "." all mean no tip, so the minus button is disabled.
        if (TextUtils.isEmpty(tipfee) || TextUtils.equals(tipfee, ".0") || TextUtils.equals(tipfee, ".")) {
          recalcFee();
          reduceExtraFeeView.setBackgroundResource(R.mipmap.delivery_method_information_cutprice_usedisabled);
          reduceExtraFeeView.setClickable(false);
        } else {
          reduceExtraFeeView.setBackgroundResource(R.mipmap.delivery_method_information_cutprice_use);
          reduceExtraFeeView.setClickable(true);

          // A tip of 100 or more is replaced by 99.0; that setText runs this watcher again with
          // the capped value, and at 99 or more the plus button is disabled.
          if (Double.valueOf(extraFeeView.getText().toString().trim()) >= 100.0) {
            extraFeeView.setText("99.0");
          }
          if (Double.valueOf(extraFeeView.getText().toString().trim()) >= 99.0) {
            addExtraFeeView.setBackgroundResource(R.mipmap.delivery_method_information_increase_ban);
            addExtraFeeView.setClickable(false);
          } else {
            addExtraFeeView
                .setBackgroundResource(R.mipmap.delivery_method_information_increase_add);
            addExtraFeeView.setClickable(true);
          }
          recalcFee();
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The struck-through total depends on the tip, so it is refreshed after every change.
        updateTotalMoney();
      }
    });

    extraFeeView.setFilters(new InputFilter[]{decimalFilter});
    guestPriceEditText.setFilters(new InputFilter[]{decimalFilter});

    setupPlatformSelection();

    // Runs last so a captured order overrides whatever restoreFromBundle or resetForm put in the
    // form.
    applyIntent(getIntent());
    // Without a captured order or restored source, platformSource is still -1 and the tap below is
    // handled by onClick with the change-platform view's id.
    if (platformSource == 0) {
      platformSelectionView.setDefaultIcon(R.mipmap.icon_elm);
    } else if (platformSource == 1) {
      platformSelectionView.setDefaultIcon(R.mipmap.icon_meituan);
    } else if (platformSource == 2) {
      platformSelectionView.setDefaultIcon(R.mipmap.icon_baidu);
    } else {
      changePlatformView.performClick();
    }
  }

  /**
   * Fills the platform selector and turns the picked icon into platformSource; the mapping follows
   * the icon resource, not the list position, so the second icon maps to 2 and the third to 1.
   */
  private void setupPlatformSelection() {
    ArrayList<Integer> dataList = new ArrayList<>();
    dataList.add(R.mipmap.icon_elm);
    dataList.add(R.mipmap.icon_baidu);
    dataList.add(R.mipmap.icon_meituan);
    dataList.add(R.mipmap.icon_dianhua);

    platformSelectionView.setImageResouces(dataList, new PlatformSelectionView.OnItemClickListener() {
      @Override
      public void onItemClick(int icon) {
        if (icon == R.mipmap.icon_elm) {
          platformSource = 0;
        } else if (icon == R.mipmap.icon_meituan) {
          platformSource = 1;
        } else if (icon == R.mipmap.icon_baidu) {
          platformSource = 2;
        } else {
          // Any icon other than the first three, such as the fourth in the list, maps to source 3,
          // which needs no serial number.
          platformSource = 3;
        }
        // After a pick, focus moves to the serial field with the keyboard shown, except in
        // fast-order mode.
        if (!fromFastOrder) {
          serialView.requestFocus();
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(serialView, 0);
        }
      }

      // The serial row is hidden while the selector is expanded and shown again when it collapses.
      @Override
      public void onExpanded() {
        serialLayout.setVisibility(View.GONE);
      }

      @Override
      public void onCollapsed() {
        serialLayout.setVisibility(View.VISIBLE);
      }
    });

  }

  /**
   * Keeps the clear button in step with the phone text and starts the address-history lookup when
   * the text forms a valid mobile number.
   */
  private void setupPhoneWatcher() {
    guestPhoneEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        if (s.length() > 0) {
          removePhoneView.setVisibility(View.VISIBLE);
        } else {
          removePhoneView.setVisibility(View.GONE);
        }

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start,
          int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // A lookup starts every time the text forms a valid mobile number, except in fast-order
        // mode; any non-mobile text turns shouldQueryCustomer back on.
        if (PhoneUtils.isMobileNumber(s.toString())) {
          if (shouldQueryCustomer && !fromFastOrder) {
            addressHistoryRpc.start(s.toString());
          }
        } else {
          shouldQueryCustomer = true;
        }

      }
    });
  }

  /**
   * Returns fee / 100 minus the delivery reduction, floored at serviceCharge, plus the tip and
   * minus the tip reduction. With fee 1000, serviceCharge 2 and reduction 3: 10 - 2 = 8 > 3, so
   * the base is 7; with reduction 9, 8 <= 9 and the base becomes serviceCharge, 2.
   */
  private double computeFee(double fee, double reduction,
      double extraFee, double tipReduction) {
    double result = 0;

    // 运费(分)减去运费券优惠，减免后不足服务费时按服务费计
    if (fee / 100 - serviceCharge <= reduction) {
      reduction = serviceCharge;
    } else {
      reduction = fee / 100 - reduction;
    }
    result = reduction + extraFee - tipReduction;

    return result;
  }

  /**
   * Wires back, clear-phone, address and price-field listeners; called once from setupViews.
   */
  void bindListeners() {

    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBackPress();
      }
    });

    removePhoneView.setOnClickListener(this);

    guestAddressTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The log records whether this is a fast order and whether a house number was recognized,
        // 1 when addressNumber is non-empty.
        SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDER_ENTRY_GUEST_ADDR_CLICK,
            new OrderEnterAddrClickLog(LogEvent.SHOP_ORDER_ENTRY_GUEST_ADDR_CLICK,
                fromFastOrder ? 1 : 0, StringUtil.isEmpty(addressNumber) ? 0 : 1));
        openAddressSearch();
      }
    });

    guestPriceEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start,
          int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // Turns ".5" into "0.5"; the setText runs this watcher again with the new text.
        if (s.toString().startsWith(".")) {
          s = "0" + s;
          guestPriceEditText.setText(s);
          guestPriceEditText.setSelection(s.length());
        }
        // Cuts the price to two decimals: for "12.345", n = 6 - 1 - 2 = 3, so the text becomes
        // "12.34".
        if (s.toString().contains(".")) {
          int n = s.length() - 1 - s.toString().indexOf(".");
          if (n > 2) {
            s = s.toString().subSequence(0,
                s.toString().indexOf(".") + 3);

            guestPriceEditText.setText(s);
            guestPriceEditText.setSelection(s.length());
          }
        }
        // At or above the price threshold the price turns red and the tip prompt is shown unless
        // dismissed; below it the normal color returns.
        if (!TextUtils.isEmpty(s.toString())) {
          float price = 0;
          try {
            price = Float.parseFloat(s.toString());
          } catch (Exception e) {
            price = 0;
          }
          if (priceForTips > 0 && price >= priceForTips) {
            guestPriceEditText.setTextColor(getResources().getColor(
                R.color.tab_report_red));
            priceUnitTextView.setTextColor(getResources().getColor(
                R.color.tab_report_red));
            priceOverThreshold = true;
            if (!capacityNervous) {
              if (!TextUtils.isEmpty(addPriceForTips) && !feeTipDismissed) {
                feeTipLayout.setVisibility(View.VISIBLE);
              } else {
                feeTipLayout.setVisibility(View.GONE);
              }

              addFeeTipView.setText(KeywordUtil.highlightKeyword(
                  getResources().getColor(
                      R.color.tab_report_red), getString(
                      R.string.add_distribute_fee_tips,
                      "\u00A5" + addPriceForTips), "\u00A5"
                      + addPriceForTips));
            }
          } else {
            priceOverThreshold = false;
            guestPriceEditText.setTextColor(getResources().getColor(
                R.color.tab_content_url));
            priceUnitTextView.setTextColor(getResources().getColor(
                R.color.tab_content_url));
          }
        }

        // Re-evaluates the shake after every price change, including the rewrites above.
        updateExtraFeeAnimation();
      }
    });
  }

  /**
   * Creates the four RPC helpers whose callbacks update this activity's fee, distance, coupon and
   * submit state.
   */
  void initRpcs() {
    chargeRpc = new RpcExcutorV2<QueryDistributionChargeResult>(this, 0) {
      @Override
      public void onRpcFinish(QueryDistributionChargeResult result, Object[] args) {
        handleChargeResult(result, args);
      }

      @Override
      public Call<QueryDistributionChargeResult> excute(Object... args) {
        // Customer coordinates go out as integer microdegrees next to the shop coordinates;
        // args[0] is the goods weight in grams.
        return rpcApiV2.getDistributionCharge(BaseApplication.getInstance().getCityId(),
            BaseApplication.getInstance().getShopId(),
            (int) (customerLng * 1E6), (int) (customerLat * 1E6),
            (Integer) args[0], BaseApplication.getInstance().getShopLat(), BaseApplication.getInstance().getShopLng());
      }

      // A null reply is ignored and leaves the previous distance and fees in place.
      public void handleChargeResult(QueryDistributionChargeResult result, Object... args) {
        if (result == null) {
          return;
        }
        // Kept for the fee-detail page; distance is set before the fees so refreshCoupons, reached
        // through applyDistributionCharge, sees the new value.
        chargeResult = result;
        updateDistance(result.distance);
        applyDistributionCharge(result);
        rideDistance = result.rideDistance;
      }

      // On failure distance goes to 0, which shows the location-not-found text, and the fees are
      // zeroed through onDistributionFeeError.
      @Override
      public void onRpcException(int code, String msg, String jsonStr, Object... args) {
        chargeResult = null;
        updateDistance(0);
        onDistributionFeeError(msg);
        rideDistance = 0;
      }
    };
    chargeRpc.setShowProgressDialog(true);
    placeOrderRpc = new RpcExcutorV2<SuccessResult>(this, 0) {
      @Override
      public void onRpcFinish(SuccessResult result, Object[] args) {
        handleOrderResult(result, args);
      }

      // Argument order from submitOrder: 0 address with house number, 1 and 2 longitude and
      // latitude in microdegrees, 3 phone, 4 price and 5 fee in hundredths, 6 weight, 7 next-order
      // flag, 8 serial, 9 remark, 10 tip in hundredths, 11 throttle flag, 12 turn number, 13 phone
      // type.
      @Override
      public Call<SuccessResult> excute(Object... arg) {
        // A coupon that is not selected is sent as id 0.
        int deliveryCouponId = deliveryCouponItem != null ? deliveryCouponItem.id : 0;
        int tipCouponId = tipCouponItem != null ? tipCouponItem.id : 0;
        // Uses the time stored under server_time, falling back to the device clock in milliseconds
        // when nothing is stored.
        String serverTime = ShareStoreHelper.getString(OrderEnterAcitivity.this, "server_time");
        if (TextUtils.isEmpty(serverTime)) {
          serverTime = String.valueOf(System.currentTimeMillis());
        }
        return rpcApiV2.placeOrder(
            BaseApplication.getInstance().getCityId(),
            BaseApplication.getInstance().getShopId(), (String) arg[0],
            (Integer) arg[1], (Integer) arg[2],
            BaseApplication.lat > 0 ? BaseApplication.lat : BaseApplication.getInstance().getShopLat(),
            BaseApplication.lng > 0 ? BaseApplication.lng : BaseApplication.getInstance().getShopLng(),
            (String) arg[3], (Integer) arg[4], (Integer) arg[5], (Integer) arg[6], distance, platformSource,
            (String) arg[8], (String) arg[9],
            (Integer) arg[10], deliveryCouponId, tipCouponId, (Integer) arg[11], isSupplementOrder,
            riderId, fromFastOrder ? 1 : 0, serverTime, orderId,
            isOrderChanged(arg) ? 1 : 0,
            (String) arg[12], (Integer) arg[13], rideDistance);
      }

      // orderSubmitted is set before the success handler so a finishWithResult call from it can
      // post the fast-order event.
      public void handleOrderResult(SuccessResult result, Object... args) {
        orderSubmitted = true;
        canSubmit = true;
        handleSubmitSuccess(result, args);
      }

      @Override
      public void onRpcException(int code, String msg, String jsonStr, Object... args) {
        // canSubmit is restored after the error handler, so a resubmit started from inside it is
        // refused as a repeat.
        handleSubmitError(code, msg, args);
        canSubmit = true;
      }
    };

    addressHistoryRpc = new RpcExcutor<HistoricalAddress>(this) {

      @Override
      public void onRpcFinish(HistoricalAddress result, Object[] args) {
        handleAddressResult(result, args);
      }

      @Override
      public void excute(Object... args) {
        rpcApi.getAddressList(BaseApplication.getInstance().getCityId(),
            BaseApplication.getInstance().getShopId(), (String) args[0], 10, this);
      }

      // Only the first returned address is applied; an empty or missing list leaves the form
      // unchanged.
      public void handleAddressResult(HistoricalAddress result, Object... args) {
        ArrayList<UserAddressInfo> dataSource = result.addressList;

        if (dataSource != null && dataSource.size() > 0) {
          UserAddressInfo info = dataSource.get(0);

          customerAddress = info.addr;
          // History coordinates come as microdegrees and are stored in degrees before
          // requestDistance starts the charge query.
          customerLat = info.lat / 1E6;
          customerLng = info.lng / 1E6;
          requestDistance();
          guestAddressTextView.setText(customerAddress);
        }
      }

      @Override
      public void onRpcException(int code, String msg, Object... args) {
        super.onRpcException(code, msg, args);
      }
    };
    addressHistoryRpc.setShowProgressDialog(false);

    couponCountRpc = new RpcExcutor<CouponCountResult>(this, 0) {
      @Override
      public void onRpcFinish(CouponCountResult result,
          Object[] args) {
        handleCouponCount(result, args);
      }

      @Override
      public void excute(Object... args) {
        // Sends the distance and the tip in hundredths; a tip of 2.5 goes out as 250.
        rpcApi.getCouponCount(BaseApplication.getInstance().getCityId(), BaseApplication
                .getInstance().getShopId(), 4, distance,
            (int) Math.round(distributionFee - serviceCharge * 100), (int) Math.round(getExtraFee() * 100), 0,
            this);
      }

      // Replaces any coupon choice with a fresh state: clears the selection and hides the coupon
      // rows, shows how many coupons fit, recomputes the fee and then applies the best coupon the
      // reply suggests.
      public void handleCouponCount(CouponCountResult result,
          Object... args) {
        super.onRpcFinish(result, args);
        if (result == null) {
          return;
        }
        selectedCoupon = null;
        tipCouponItem = null;
        deliveryCouponItem = null;
        totalMoneyView.setVisibility(View.GONE);
        ticketLayout.setVisibility(View.GONE);
        discountTicketDescView.setVisibility(View.VISIBLE);
        // A positive count is shown in red as the number of usable coupons; zero shows the empty
        // text in grey.
        if (result.totalCount > 0) {
          discountTicketDescView.setTextColor(getResources().getColor(
              R.color.tab_report_red));
          discountTicketDescView.setText(getString(
              R.string.ticket_usage_desc_1, result.totalCount));
        } else {
          discountTicketDescView.setTextColor(Color.parseColor("#bbbbbb"));
          discountTicketDescView
              .setText(getString(R.string.ticket_usage_desc_empty));
        }
        recalcFee();
        // The suggested coupon is applied only when its id is positive.
        if (result.bestCouponInfo != null && result.bestCouponInfo.id > 0) {
          applyCoupon(CouponCountResult.convertDelivery(result.bestCouponInfo,
              (int) Math.round(distributionFee - serviceCharge * 100)));
        }
      }

      // On failure the message is shown, every coupon choice is dropped and the label switches to
      // the invalid text before the fee is recomputed.
      @Override
      public void onRpcException(int code, String msg,
          Object... args) {
        super.onRpcException(code, msg, args);
        OrderEnterAcitivity.this.toast(msg);
        selectedCoupon = null;
        tipCouponItem = null;
        deliveryCouponItem = null;
        totalMoneyView.setVisibility(View.GONE);
        ticketLayout.setVisibility(View.GONE);
        discountTicketDescView.setVisibility(View.VISIBLE);
        discountTicketDescView
            .setText(getString(R.string.ticket_usage_desc_invalid));
        discountTicketDescView.setTextColor(Color.parseColor("#bbbbbb"));
        recalcFee();
      }
    };
    couponCountRpc.setShowProgressDialog(false);
  }

  /**
   * Tells the server whether a fast order differs from the captured one; outside fast-order mode
   * it always returns false.
   */
  private boolean isOrderChanged(Object... args) {
    if (!fromFastOrder) {
      return false;
    }
    // Compares phone (args[3]), turn number (args[12]) and address (args[0]) with the captured
    // values; the first difference returns true.
    if (!TextUtils.equals(captureOrder.getPhone(), (String) args[3])) {
      return true;
    }
    if (!TextUtils.equals(captureOrder.getTurnNum(), (String) args[12])) {
      return true;
    }
    if (!TextUtils.equals(captureOrder.getAddress(), (String) args[0])) {
      return true;
    }

    // Any house number counts as a change, because args[0] already has it appended to the address.
    if (!TextUtils.isEmpty(houseNumberView.getText().toString())) {
      return true;
    }
    // A source different from the one applyIntent derived from the platform type also counts as a
    // change.
    if (platformType == 1 && platformSource != 0) {
      return true;
    }
    if (platformType == 2 && platformSource != 1) {
      return true;
    }
    if (platformType == 3 && platformSource != 2) {
      return true;
    }
    if (!TextUtils.equals(captureOrder.getSerialId(), (String) args[8])) {
      return true;
    }
    // The captured price is compared in hundredths, so 25.5 must match 2550 in args[4].
    if (Math.round(captureOrder.getPrice() * 100) != (Integer) args[4]) {
      return true;
    }
    return false;
  }

  /**
   * Posts to the UI thread: shows the message, zeroes all fees and the weather text, updates the
   * fee label and drops the delivery coupon.
   */
  private void onDistributionFeeError(final String msg) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        toast(msg, Toast.LENGTH_SHORT);
        distributionFee = 0;
        serviceCharge = 0;
        activityFee = 0;
        weatherChargeStr = "";
        updateFee(distributionFee);
        resetCarriageCoupon();
      }
    });
  }

  /**
   * Starts the coupon-count query only when both distance and delivery fee are positive.
   */
  private void refreshCoupons() {
    // 计算优惠券
    System.out.println("distance:" + distance + "  distributionFee:"
        + distributionFee);
    if (distance > 0 && distributionFee > 0) {
      couponCountRpc.setShowProgressDialog(false);
      couponCountRpc.start();
    }
  }

  /**
   * Copies the charge reply into the fee fields on the UI thread; resetCarriageCoupon then drops a
   * delivery coupon chosen for the previous fee.
   */
  private void applyDistributionCharge(QueryDistributionChargeResult result) {
    final QueryDistributionChargeResult chargeResult = result;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        distributionFee = chargeResult.distributionFee;
        activityFee = chargeResult.activityFee;
        serviceCharge = chargeResult.serviceCharge;
        weatherChargeStr = chargeResult.weatherChargeStr;
        updateFee(distributionFee);
        resetCarriageCoupon();
      }
    });
  }

  /**
   * Logs the submit failure with its code, then reacts by code: a reset prompt, a recharge prompt,
   * closing with a refresh result, a resubmit prompt, or a toast; exceptions thrown while doing so
   * are swallowed.
   */
  private void handleSubmitError(int code, String msg, Object[] args) {
    if (!nextOrderSubmit) {
      logOrderEvent(LogEvent.SHOP_ORDERENTRY_FINISH_CLICK, code);
    } else {
      logOrderEvent(LogEvent.SHOP_ORDERENTRY_NEXT_ORDER_CLICK, code);
    }
    try {

      // Confirming the prompt hides the tip prompt unless capacity is flagged and clears the form.
      if (code == 9006) {
        customAlert(getString(R.string.data_error1_1), getString(R.string.order_enter1_1), getString(R.string.order_enter_yes_1), new View.OnClickListener() {
          public void onClick(View v) {
            dismissAlertDialog();
            if (!capacityNervous) {
              feeTipLayout.setVisibility(View.GONE);
            }
            resetForm();
          }
        }, getString(R.string.order_enter_no), new View.OnClickListener() {
          public void onClick(View v) {
            dismissAlertDialog();
          }
        }, true);
      } else if (code == 3012) {
        // Shows the server message, or a default text when it is empty, with a button that opens
        // RechargeActivity.
        customAlert(getString(R.string.platform_balance_tips),
            TextUtils.isEmpty(msg) ? getString(R.string.published_orders_not_valid)
                : msg,
            getString(R.string.dismiss_tips_check_none), new View.OnClickListener() {
              public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderEnterAcitivity.this, RechargeActivity.class);
                startActivity(intent);
              }
            }, getString(R.string.dismiss_tips_cancel), new View.OnClickListener() {
              public void onClick(View v) {
                dismissAlertDialog();
              }
            }, true);
      } else if (code == 8002) {
        // Shows a long toast and closes with RESULT_OK, passing a refresh flag and the server
        // message to the caller.
        toast(getString(R.string.distance_exceed_10km), Toast.LENGTH_LONG);
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        intent.putExtra("forbidden_msg", msg);
        setResult(Activity.RESULT_OK,
            intent);
        finish();
      } else if (code == 3015) {
        // The resubmit prompt repeats submitOrder with the last submit view.
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_REPUBLISH_POPUP);
        customAlert(getString(R.string.order_republish_title), getString(R.string.order_republish_msg), getString(R.string.order_republish_ok), new View.OnClickListener() {
          public void onClick(View v) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_REPUBLISH_POPUP_SURE_CLICK);
            // throttleSubmit 0 skips the repeat-tap check and reaches the server as args[11],
            // where handleSubmitSuccess shows a different toast; it goes back to 1 right after,
            // because the call has already captured its arguments.
            throttleSubmit = 0;
            submitOrder(submitView);
            throttleSubmit = 1;
          }
        }, getString(R.string.order_republish_cancel), new View.OnClickListener() {
          public void onClick(View v) {
            dismissAlertDialog();
            // On cancel a fast order is closed through finishWithResult; a normal order just
            // dismisses the prompt.
            if (nextOrderSubmit) {
              if (fromFastOrder) {
                finishWithResult();
              }
            } else {
              if (fromFastOrder) {
                finishWithResult();
              }
            }
          }
        }, true);
      } else {
        // Stores the device time under server_time, which placeOrderRpc sends with the next
        // submit.
        if (code == 3014) {
          ShareStoreHelper.putString(this, "server_time", String.valueOf(System.currentTimeMillis()));
        }
        toast(msg, Toast.LENGTH_SHORT);
      }
    } catch (Exception e) {
    }
  }

  private void finishActivity() {
    finish();
  }

  /**
   * Logs the success with result 1000 and shows a toast whose text depends on the next-order flag,
   * on resubmission and on the supplement flag; then it shows the server's success text if any,
   * closes or navigates, and clears the form.
   */
  private void handleSubmitSuccess(SuccessResult result, Object[] args) {
    try {
      if (args != null && args.length > 0) {
        // args[7] is the next-order flag from submitOrder.
        if (((Boolean) args[7])) {
          logOrderEvent(LogEvent.SHOP_ORDERENTRY_NEXT_ORDER_CLICK, 1000);
          // args[11] is 0 only for a submit repeated from the resubmit prompt.
          if (((Integer) args[11]) == 0) {
            toastWithImage(getString(R.string.pay_carriage_certainly), Toast.LENGTH_LONG);
          } else {
            if (1 == isSupplementOrder) {
              toastWithImage(getString(R.string.app_add_supplement_order_success_tips), Toast.LENGTH_LONG);
            } else {
              toastWithImage(getString(R.string.delivery_publish_success_tips), Toast.LENGTH_LONG);
            }

          }
          // For a next-order submit, a fast order closes after the success text is dismissed, or
          // at once when there is none; a normal order stays open.
          if (!TextUtils.isEmpty(result.successText)) {
            customAlert(result.successText, getString(R.string.common_bottom_dismiss), new View.OnClickListener() {
              public void onClick(View v) {
                dismissAlertDialog();
                if (fromFastOrder) {
                  finishWithResult();
                }
              }
            }, "", null, true);
          } else if (fromFastOrder) {
            finishWithResult();

          }
        } else {
          logOrderEvent(LogEvent.SHOP_ORDERENTRY_FINISH_CLICK, 1000);
          if (((Integer) args[11]) == 0) {
            toastWithImage(getString(R.string.pay_carriage_certainly), Toast.LENGTH_LONG);
          } else {
            if (1 == isSupplementOrder) {
              toastWithImage(getString(R.string.app_add_supplement_order_success_tips_1), Toast.LENGTH_LONG);
            } else {
              toastWithImage(getString(R.string.delivery_publish_finish_tips), Toast.LENGTH_LONG);
            }

          }
          // For a plain submit, a fast order sets fastOrderResult to 1 before closing, and a
          // normal order goes to the home page.
          if (!TextUtils.isEmpty(result.successText)) {
            customAlert(result.successText, getString(R.string.common_bottom_dismiss), new View.OnClickListener() {
              public void onClick(View v) {
                dismissAlertDialog();
                if (fromFastOrder) {
                  fastOrderResult = 1;
                  finishWithResult();
                } else {
                  goHome();
                }
              }
            }, "", null, true);
          } else {
            if (fromFastOrder) {
              fastOrderResult = 1;
              finishWithResult();
            } else {
              goHome();
            }
          }
        }
      }
      // Clears the form after both paths, also when the page is about to close.
      resetForm();
    } catch (Exception e) {
    }
  }

  /**
   * Logs the event with a platform label chosen from platformType, a manual-entry label for any
   * other value, plus the fast-order flag and the result code, where 1000 means success.
   */
  private void logOrderEvent(LogEvent logEvent, int publishResult) {
    if (platformType == 1) {
      SpiderLogAgent.reportLogEventWithLog(logEvent,
          new OneClickOrderLog(logEvent, "eleme",
              fromFastOrder ? 1 : 0, publishResult));
    } else if (platformType == 2) {
      SpiderLogAgent.reportLogEventWithLog(logEvent,
          new OneClickOrderLog(logEvent, "meituan",
              fromFastOrder ? 1 : 0, publishResult));
    } else if (platformType == 3) {
      SpiderLogAgent.reportLogEventWithLog(logEvent,
          new OneClickOrderLog(logEvent, "baidu",
              fromFastOrder ? 1 : 0, publishResult));
    } else {
      SpiderLogAgent.reportLogEventWithLog(
          logEvent,
          new OneClickOrderLog(logEvent, "hand",
              fromFastOrder ? 1 : 0, publishResult));
    }
  }

  /**
   * Opens the home page with a refresh flag and the supplement flag, then closes this page.
   */
  private void goHome() {
    Intent intent = new Intent(OrderEnterAcitivity.this, HomePageActivity.class);
    intent.putExtra("refresh", true);
    intent.putExtra("isSupplementedOrder", isSupplementOrder);
    startActivity(intent);
    finish();
  }

  /**
   * Set on each submitOrder from the clicked view; read by the success and error handlers and by
   * resetForm to hide the keyboard.
   */
  private boolean nextOrderSubmit = false;

  /**
   * 通知一键发单结果并关闭页面
   */
  private void finishWithResult() {
    // The key is a platform prefix plus orderId; platformType 0 leaves it empty, and then no event
    // is posted.
    String fastOrderKey = "";
    if (platformType == 1) {
      SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_BACK,
          new OneClickOrderLog(LogEvent.SHOP_ORDERENTRY_BACK,
              "eleme", 1));
      fastOrderKey = "ele_" + orderId;
    } else if (platformType == 2) {
      SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_BACK,
          new OneClickOrderLog(LogEvent.SHOP_ORDERENTRY_BACK,
              "meituan", 1));
      fastOrderKey = "mt_" + orderId;
    } else if (platformType == 3) {
      SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_BACK,
          new OneClickOrderLog(LogEvent.SHOP_ORDERENTRY_BACK,
              "baidu", 1));
      fastOrderKey = "bd_" + orderId;
    }

    // An event is posted only after a successful submit: CLOSE_TAG when fastOrderResult is 1,
    // which only a plain fast-order submit sets, BIND_TAG otherwise.
    if ((orderSubmitted) && (!TextUtils.isEmpty(fastOrderKey))) {
      if (fastOrderResult == 0) {
        EventBus.getDefault().post(
            new FastOrderEvent(fastOrderKey, EventEnum.BIND_TAG));
      } else {
        EventBus.getDefault().post(
            new FastOrderEvent(fastOrderKey, EventEnum.CLOSE_TAG));
      }
    }
    // Reset before finishing so a later call starts from 0.
    fastOrderResult = 0;

    finish();
  }

  /**
   * Clears the form by filling it from a blank editable OrderInfoResult, then resets distance
   * text, platform, weight, serial, remarks, prompt and fees.
   */
  private void resetForm() {
    OrderInfoResult orderInfo = new OrderInfoResult();
    orderInfo.editable = 1;
    fillOrderInfo(orderInfo);
    distanceToShopView.setVisibility(View.GONE);
    distanceToShopView.setText(getString(R.string.publish_form_distance_location, 0));
    // The simulated tap runs onClick first, then platformSource is forced to -1 so a source must
    // be picked again.
    changePlatformView.performClick();
    weightView.setText("");
    serialView.setText("");
    weightGrams = 0;
    remarkView.setText("");
    remarkTags = new ArrayList<RemarkItem>();
    remarkText = "";
    platformSource = -1;
    if (!fromFastOrder) {
      guestPhoneEditText.requestFocus();
    }
    // After a next-order submit the keyboard is toggled with HIDE_NOT_ALWAYS.
    if (nextOrderSubmit) {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
    if (capacityNervous && !feeTipDismissed && !TextUtils.isEmpty(addPriceForTips)) {
      feeTipLayout.setVisibility(View.VISIBLE);
    } else {
      feeTipLayout.setVisibility(View.GONE);
    }
    // Runs last, so the fee label shows the zeroed fee.
    resetFee();
  }

  /**
   * Zeroes fees and coupon items before clearing the tip text, so the tip watcher finds no coupon
   * to drop.
   */
  private void resetFee() {
    distributionFee = 0;
    serviceCharge = 0;
    clearTipOnChange = true;
    tipCouponItem = null;
    deliveryCouponItem = null;
    extraFeeView.setText("");
    updateFee(distributionFee);
  }

  /**
   * Copies an order info into the form fields and state; fastOrder-dependent steps decide the
   * history lookup flag and the address re-select tip.
   */
  private void fillOrderInfo(OrderInfoResult result) {
    distance = result.distance;
    radius = result.radius;

    phoneType = result.phoneType;
    // phoneType 0 shows the single mobile field; any other type shows the area-code and number
    // pair.
    changePhoneView.setText(phoneType == 0 ? getString(R.string.order_enter_phone_number) : getString(R.string.order_enter_zhi_fu));
    guestPhoneEditText.setVisibility(phoneType == 0 ? View.VISIBLE : View.GONE);
    familyPhoneLayout.setVisibility(phoneType == 0 ? View.GONE : View.VISIBLE);
    String customerMobile = result.customerMobile;
    if (phoneType == 0) {
      if (fromFastOrder) {
        shouldQueryCustomer = false;
      } else {
        shouldQueryCustomer = true;
      }
      guestPhoneEditText.setText(customerMobile);
      guestPhoneEditText.setSelection(guestPhoneEditText.getText().toString().length());
    } else {
      // A landline is split on "-": the first part goes to the area code, the second to the
      // number; text without "-" leaves both fields unchanged.
      if (!TextUtils.isEmpty(customerMobile) && customerMobile.contains("-")) {
        String[] split = customerMobile.split("-");
        areaCodeEdit.setText(split[0]);
        familyPhoneEdit.setText(split[1]);
        familyPhoneEdit.requestFocus();
        familyPhoneEdit.setSelection(TextUtils.isEmpty(split[1]) ? 0 : split[1].length());
      }
    }
    guestPhoneTurnEditText.setText(result.customerTurnNum);

    editable = result.editable == 1;
    guestPhoneEditText.setEnabled(editable);
    guestPriceEditText.setEnabled(editable);
    guestAddressTextView.setClickable(editable);
    changePhoneView.setEnabled(editable);
    guestAddressTextView.setText(result.customerAddress);

    String priceStr;
    // A locked order or one that has a phone shows the price even when it is 0.0; a blank editable
    // form shows an empty field for a price of 0 or less.
    if (!editable || !TextUtils.isEmpty(result.customerMobile)) {
      priceStr = String.valueOf(result.price);
    } else {
      priceStr = result.price > 0 ? String.valueOf(result.price) : "";
    }
    guestPriceEditText.setText(priceStr);
    houseNumberView.setText(result.addressNumber);
    addressNumber = result.addressNumber;
    feeView.setText(TextUtils.isEmpty(result.fee) ? "0.0" : result.fee);

    // Coordinates are taken only when both are positive; otherwise fast orders log the event and
    // show the tip to re-select the address.
    if (result.customerLat > 0 && result.customerLng > 0) {
      customerLng = result.customerLng / 1E6;
      customerLat = result.customerLat / 1E6;
      ivTipReSelectAddress.setVisibility(View.GONE);
    } else {
      if (fromFastOrder) {
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_SELECT_ADDR_TIPS);
      }
      ivTipReSelectAddress.setVisibility(fromFastOrder ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Shows the fee with no delivery reduction, so a fee of 1000 with serviceCharge 2 and no tip
   * shows 10 (formatted to two decimals).
   */
  private void updateFee(double fee) {
    double tipReduction = getTipReduction();

    double total = computeFee(fee, 0, getExtraFee(), tipReduction);

    feeView.setText(DecimalUtils.formatTwoDecimals(total));
  }

  /**
   * 立即发单,继续下单发单
   */
  public void submitOrder(View submitView) {
    // nextOrderSubmit is true only for the view whose id equals this constant; any other view
    // submits as a plain publish.
    nextOrderSubmit = submitView.getId() == 2131296688;

    // Records one of four analytics events, picked from fast-order mode and the next-order flag.
    if (fromFastOrder) {
      if (nextOrderSubmit) {
        MobclickAgent.onEvent(this,
            "fastorder_enter_next_submit");
      } else {
        MobclickAgent.onEvent(this, "fastorder_enter_submit");
      }
    } else {
      if (nextOrderSubmit) {
        MobclickAgent.onEvent(this, "order_enter_next_submit");
      } else {
        MobclickAgent.onEvent(this, "order_enter_submit");
      }
    }
    // The check uses whole seconds: 2999 ms since the last submit gives 2, which is <= 2 and
    // refused, while 3000 ms gives 3 and passes.
    if (throttleSubmit != 0) {
      if ((System.currentTimeMillis() - lastSubmitTime) / 1000 <= 2) {
        toast(getString(R.string.delivery_publish_too_frequent_tips), Toast.LENGTH_SHORT);
        return;
      }
      lastSubmitTime = System.currentTimeMillis();
    }

    // Kept so the resubmit prompt can call submitOrder again with the same view.
    this.submitView = submitView;

    String address = guestAddressTextView.getText().toString().trim();

    String prices = guestPriceEditText.getText().toString().trim();
    String serialText = serialView.getText().toString();
    StringBuilder mobileBuff = new StringBuilder();

    // Mobile mode sends the typed number; landline mode sends area code and number joined by "-",
    // such as "010-1234567".
    if (phoneType == 0) {
      mobileBuff.append(guestPhoneEditText.getText().toString().trim());
    } else {
      mobileBuff.append(areaCodeEdit.getText().toString().trim());
      mobileBuff.append("-");
      mobileBuff.append(familyPhoneEdit.getText().toString().trim());
    }

    Double priceDoubleValue = 0D;

    // 手机号码或者parntel必须输入其中一个
    if (editable) {
      if (TextUtils.isEmpty(mobileBuff.toString())) {
        toast(getString(R.string.guest_mobile_cannot_be_empty), Toast.LENGTH_SHORT);
        return;
      }

      if (TextUtils.isEmpty(address)) {
        toast(getString(R.string.guest_address_cannot_be_empty), Toast.LENGTH_SHORT);
        return;
      }
      if (platformSource == -1) {
        toast("请选择订单来源并输入流水号", Toast.LENGTH_SHORT);
        return;
      }
      // Source 3 is the only one that may be submitted without a serial number.
      if (platformSource != 3 && TextUtils.isEmpty(serialText)) {
        toast("请选择订单来源并输入流水号", Toast.LENGTH_SHORT);
        return;
      }

      if (TextUtils.isEmpty(prices)) {
        toast(getString(R.string.guest_price_cannot_be_empty), Toast.LENGTH_SHORT);
        return;
      }
      if (!StringUtils.isNumeric(prices)) {
        toast(getString(R.string.guest_pric_is_invalid), Toast.LENGTH_SHORT);
        return;
      }
      priceDoubleValue = Double.valueOf(prices);
      if (priceDoubleValue < 0) {
        toast(getString(R.string.price_less_then_zero), Toast.LENGTH_SHORT);
        return;
      }
    } else {
      if (StringUtils.isNumeric(prices)) {
        priceDoubleValue = Double.valueOf(prices);
      }
    }

    // The fee shown in the label is parsed and sent as the fee argument.
    String feeStr = feeView.getText().toString().trim();
    Double feeDoubleValue = 0D;
    if (!TextUtils.isEmpty(feeStr) && StringUtils.isNumeric(prices)) {
      feeDoubleValue = Double.valueOf(feeStr);
    }

    String houseNumber = houseNumberView.getText().toString();
    if (TextUtils.isEmpty(houseNumber)) {
      houseNumber = "";
    }

    String remark = remarkView.getText().toString();
    if (remark == null) {
      remark = "";
    }

    Double tipFeeDouble = 0D;
    String tipFeeStr = extraFeeView.getText().toString();
    if (!TextUtils.isEmpty(tipFeeStr)) {
      tipFeeDouble = Double.valueOf(tipFeeStr);
      // A tip above 99.9 is refused before the RPC starts.
      if (tipFeeDouble > 99.9) {
        toast(getString(R.string.long_than_max_value), Toast.LENGTH_SHORT);
        return;
      }
    }

    if (canSubmit) {
      canSubmit = false;

      // Money goes out in rounded hundredths, so a price of 12.34 becomes 1234 and a tip of 2.5
      // becomes 250.
      placeOrderRpc.start(address + houseNumber, (int) (customerLng * 1E6), (int) (customerLat * 1E6),
          mobileBuff.toString(), (int) Math.round(priceDoubleValue * 100), (int) Math.round(feeDoubleValue * 100),
          weightGrams, this.nextOrderSubmit, serialText, remark, (int) Math.round(tipFeeDouble * 100),
          throttleSubmit, guestPhoneTurnEditText.getText().toString(), phoneType
      );

      // The phone is counted in the local customer table as soon as the RPC starts, whatever its
      // outcome.
      saveCustomer(this, mobileBuff.toString());
    } else {
      toast(getString(R.string.delivery_publish_forbid_repeat_tips),
          Toast.LENGTH_SHORT);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The address screen returns coordinates as doubles in degrees, unlike the integer
    // microdegrees openAddressSearch sends to it.
    if (ADDRESS_SELECT == requestCode && Activity.RESULT_OK == resultCode) {
      if (data != null) {
        ivTipReSelectAddress.setVisibility(View.GONE);
        Bundle bundle = data.getBundleExtra("ADDRESS");
        customerAddress = bundle.getString("CUSTOMER_ADDRESS");
        customerLat = bundle.getDouble("CUSTOMER_LAT");
        customerLng = bundle.getDouble("CUSTOMER_LNG");
        requestDistance();
        guestAddressTextView.setText(customerAddress);
        // Focus moves to the house number once the address is set.
        houseNumberView.requestFocus();
      }
    } else if (REMARK_SELECT == requestCode && Activity.RESULT_OK == resultCode) {
      if (null != data) {
        // The tag list and text are kept so openRemarkPage can reopen the screen with them.
        this.remarkTags = data.getParcelableArrayListExtra("REMERK_TAG_LIST");
        this.remarkText = data.getStringExtra("REMERK_TEXT");
        this.remarkView.setText(this.remarkText);
      }
    }
  }


  /**
   * Runs on the posting thread (EventBus default mode): a coupon selection is applied, and a
   * monitor refresh updates the activity hint.
   */
  @Subscribe
  public void onMessageEvent(OrderEnterEvent event) {
    if (event == null)
      return;
    switch (event.type) {
      case SELECT_COUPON_ITEM:
        if (event.message != null && event.message instanceof SelectedCouponItem) {
          SelectedCouponItem couponItem = (SelectedCouponItem) event.message;
          applyCoupon(couponItem);
        }
        break;
      case REFRESH_MONITOR:
        if (event.type == EventEnum.REFRESH_MONITOR && event.message instanceof MonitorResult) {
          final MonitorResult monitorResult = (MonitorResult) event.message;
          // A non-empty activity message is shown as HTML; an empty one hides the hint.
          if (!StringUtil.isEmpty(monitorResult.placeActivityMsg)) {
            tvActivityHint.setVisibility(View.VISIBLE);
            tvActivityHint.setText(Html.fromHtml(monitorResult.placeActivityMsg));
          } else {
            tvActivityHint.setVisibility(View.GONE);
          }
          // setCompoundDrawables needs explicit bounds, so each icon is sized to its minimum width
          // and height.
          Drawable drawableLeft = ContextCompat.getDrawable(this, R.mipmap.ic_tip_activity_notice_left);
          drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
              drawableLeft.getMinimumHeight());

          Drawable drawableRight = ContextCompat.getDrawable(this,
              R.mipmap.ic_tip_activity_notice_right);
          drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
              drawableRight.getMinimumHeight());
          // With an event id the hint gets a right icon and opens the activity detail page;
          // without one it gets only the left icon and is not clickable.
          if (!StringUtil.isEmpty(monitorResult.activityEventId)) {
            tvActivityHint.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            tvActivityHint.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("eventId", monitorResult.activityEventId);
                SpiderWeexManager.getInstance().startActivityFromWeex(OrderEnterAcitivity.this,
                    WeexNav.buildUrl(map, "shopActivityCenter/shopActivityDetailView.js"));
              }
            });
          } else {
            tvActivityHint.setCompoundDrawables(drawableLeft, null, null, null);
            tvActivityHint.setOnClickListener(null);
          }
        }
        break;
      default:

        break;
    }

  }

  /**
   * Stores the chosen coupon pair, raises the tip if the tip coupon needs it, recomputes the fee
   * and shows a row for each applied coupon.
   */
  private void applyCoupon(SelectedCouponItem couponItem) {
    selectedCoupon = couponItem;

    if (couponItem.tipCouponItem != null) {
      tipCouponItem = couponItem.tipCouponItem;

      // clearTipOnChange is set false so the setText below keeps the coupon; a reduction of 3.0
      // with a tip of 1.0 raises the tip text to "3.0".
      clearTipOnChange = false;
      double tipReduced = getTipReduction();
      double extraFee = getExtraFee();
      if (tipReduced > extraFee) {
        extraFeeView.setText(String.valueOf(tipReduced));
      }
    } else {
      tipCouponItem = null;
    }
    if (couponItem.deliveryCouponItem != null) {
      deliveryCouponItem = couponItem.deliveryCouponItem;
    } else {
      deliveryCouponItem = null;
    }

    // The fee is recomputed before the coupon rows change so the label matches the new reductions.
    recalcFee();

    if (tipCouponItem == null && deliveryCouponItem == null) {
      ticketLayout.setVisibility(View.GONE);
      tipTicketView.setText("");
      carriageTicketView.setText("");
    } else {
      ticketLayout.setVisibility(View.VISIBLE);
      if (tipCouponItem != null) {
        tipTicketView.setVisibility(View.VISIBLE);
        tipTicketView.setText("小费-" + couponItem.tipReduced);
      } else {
        tipTicketView.setVisibility(View.GONE);
      }
      if (deliveryCouponItem != null) {
        carriageTicketView.setVisibility(View.VISIBLE);
        carriageTicketView.setText("运费-"
            + couponItem.distributonFeeReduced);
      } else {
        carriageTicketView.setVisibility(View.GONE);
      }
      // The struck-through original total is refreshed only when at least one coupon applies.
      updateTotalMoney();
    }
  }

  /**
   * Puts the fee after both coupon reductions and the tip into the fee label, through computeFee.
   */
  private void recalcFee() {
    double tipFee = getTipReduction();
    double extraFee = getExtraFee();
    double deliveryFee = getDeliveryReduction();

    // 计算运费
    double fee = computeFee(distributionFee, deliveryFee, extraFee, tipFee);

    feeView.setText(DecimalUtils.formatTwoDecimals(fee));
  }

  /**
   * Shows the undiscounted total struck through: floor(distributionFee + tip * 100) / 100 +
   * activityFee / 100, so 850 with a tip of 2 gives floor(1050) / 100 = 10.5 plus the activity
   * part.
   */
  private void updateTotalMoney() {
    // The total is shown when a coupon is applied or activityFee is 0, and hidden otherwise.
    if (tipCouponItem != null || deliveryCouponItem != null || activityFee == 0) {
      totalMoneyView.setVisibility(View.VISIBLE);
      String totalText = "￥"
          + DecimalUtils
          .formatTwoDecimals(Math.floor(distributionFee
              + getExtraFee()
              * 100)
              / 100
              + activityFee / 100);
      SpannableString ss = new SpannableString(totalText);
      ss.setSpan(new StrikethroughSpan(), 0, totalText.length(),
          0);
      totalMoneyView.setText(ss);
    } else {
      totalMoneyView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate so no events reach a destroyed page.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void closePage() {
    // The base class close action follows the same path as the back button.
    handleBackPress();
  }

  /**
   * Saves the form text and state under fixed keys; restoreFromBundle and onRestoreInstanceState
   * read the same keys, so renaming one means changing the others.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean("ISREFRESH", refreshRequested);

    outState.putInt("RADIUS", radius);

    outState.putDouble("TOLONG", customerLng);
    outState.putDouble("TOLAT", customerLat);

    outState.putString("MOBILE", guestPhoneEditText.getText()
        .toString().trim());
    outState.putString("AREA_CODE", areaCodeEdit.getText().toString().trim());
    outState
        .putString("FAMILY_PHONE", familyPhoneEdit.getText().toString().trim());
    outState.putString("ADDRESS", guestAddressTextView.getText().toString().trim());
    outState.putString("PRICES", guestPriceEditText.getText().toString().trim());
    outState.putString("HOUSE_NUMBER", houseNumberView.getText().toString().trim());
    outState.putString("FEESTR", feeView.getText().toString().trim());
    outState.putInt("PHONE_TYPE", phoneType);
    outState.putString("ORDER_ID", savedOrderId);
    outState.putString("TIP_FEE", extraFeeView.getText()
        .toString().trim());

    outState.putBoolean("has_recycle", true);

    outState.putInt("DISTANCE", distance);
    outState.putString("REMARK", remarkView.getText().toString().trim());
    outState.putInt("ORDER_SOURCE", platformSource);
    outState.putString("SERIAL", serialView.getText()
        .toString().trim());

    // tipCouponItem is stored under DISTRIBUTE_COUPON and deliveryCouponItem under TIP_COUPON, and
    // onRestoreInstanceState reads them back the same way.
    outState.putParcelable("DISTRIBUTE_COUPON", tipCouponItem);
    outState.putParcelable("TIP_COUPON", deliveryCouponItem);
    outState.putString("WEATHER_SERVICE", weatherChargeStr);
    outState.putInt("THIRD_PLATFORM_TYPE", platformType);
  }

  /**
   * Android calls this after onCreate, so these values overwrite any set during setupViews, such
   * as platformSource.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    refreshRequested = savedInstanceState.getBoolean("ISREFRESH");

    radius = savedInstanceState.getInt("RADIUS");

    customerLng = savedInstanceState.getDouble("TOLONG");
    customerLat = savedInstanceState.getDouble("TOLAT");

    phoneType = savedInstanceState.getInt("PHONE_TYPE");
    savedOrderId = savedInstanceState.getString("ORDER_ID");

    distance = savedInstanceState.getInt("DISTANCE");
    platformSource = savedInstanceState.getInt("ORDER_SOURCE");

    tipCouponItem = savedInstanceState.getParcelable("DISTRIBUTE_COUPON");
    deliveryCouponItem = savedInstanceState.getParcelable("TIP_COUPON");
    platformType = savedInstanceState.getInt("THIRD_PLATFORM_TYPE");
  }

  /**
   * A fast order logs a back event for its platform and closes through finishWithResult; a normal
   * order closes at once when the form is empty and asks for confirmation otherwise.
   */
  private void handleBackPress() {
    if (fromFastOrder) {
      if (platformType == 1) {
        SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_BACK,
            new OneClickOrderLog(LogEvent.SHOP_ORDERENTRY_BACK,
                "eleme", 1));
      } else if (platformType == 2) {
        SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_BACK,
            new OneClickOrderLog(LogEvent.SHOP_ORDERENTRY_BACK,
                "meituan", 1));
      } else if (platformType == 3) {
        SpiderLogAgent.reportLogEventWithLog(LogEvent.SHOP_ORDERENTRY_BACK,
            new OneClickOrderLog(LogEvent.SHOP_ORDERENTRY_BACK,
                "baidu", 1));
      }
      finishWithResult();
    } else {
      if (isFormEmpty()) {
        finishActivity();
      } else {
        customAlert(
            getString(R.string.common_warning),
            getString(R.string.are_you_sure_to_leave_order_enter),
            getString(R.string.are_you_sure_to_leave),
            new View.OnClickListener() {
              public void onClick(View v) {
                SpiderLogAgent
                    .reportLogEvent(LogEvent.SHOP_ORDERENTRY_BACK_POPUP_SURE_CLICK);
                finishActivity();
              }
            },
            getString(R.string.alert_cancel),
            new View.OnClickListener() {
              public void onClick(View v) {
                dismissAlertDialog();
              }
            }, true);
        // The prompt-shown event is logged right after the dialog is opened.
        SpiderLogAgent
            .reportLogEvent(LogEvent.SHOP_ORDERENTRY_BACK_POPUP);
      }
    }
  }

  /**
   * Any filled field, chosen source, applied coupon, weight text, nonzero weight or remark makes
   * the form count as not empty.
   */
  private boolean isFormEmpty() {
    String guestAddress = guestAddressTextView.getText().toString().trim();
    String addressNumber = houseNumberView.getText().toString();
    String prices = guestPriceEditText.getText().toString().trim();
    String extraFeeStr = extraFeeView.getText().toString().trim();
    String serialText = serialView.getText().toString();
    String weightStr = weightView.getText().toString().trim();
    String remark = remarkView.getText().toString();

    StringBuilder mobileBuff = new StringBuilder();

    if (phoneType == 0) {
      mobileBuff.append(guestPhoneEditText.getText().toString().trim());
    } else {
      mobileBuff.append(areaCodeEdit.getText().toString().trim());
      mobileBuff.append("-");
      mobileBuff.append(familyPhoneEdit.getText().toString().trim());
    }

    if (!TextUtils.isEmpty(mobileBuff.toString())
        || !TextUtils.isEmpty(guestAddress)
        || !TextUtils.isEmpty(addressNumber)
        || !TextUtils.isEmpty(prices) || !TextUtils.isEmpty(extraFeeStr)
        || !TextUtils.isEmpty(serialText) || platformSource != -1
        || tipCouponItem != null || deliveryCouponItem != null
        || !TextUtils.isEmpty(weightStr) || weightGrams != 0 || !TextUtils.isEmpty(remark)) {
      return false;
    }

    return true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // 清空电话号码
      case 2131296942:
        // Clearing the text hides the clear button through the phone watcher.
        guestPhoneEditText.getText().clear();
        break;
      // 计算运费:
      case 2131296652:
        // Builds a JSON payload with location and fee details and opens a web page with it; the
        // payload holds shop and customer coordinates in degrees, distance, the shown fee and a
        // detail list.
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDERENTRY_FEE_CLICK);
        try {
          String tipfee = "";
          tipfee = "" + getTipReduction();
          tipFeeText = tipfee;
          String deliveryFee = "";
          deliveryFee = "" + getDeliveryReduction();
          deliveryFeeText = deliveryFee;

          LocationInfo locationInfo = new LocationInfo();
          locationInfo
              .setShopLng((BaseApplication.getInstance().getShopLng() / 1E6) + "");
          locationInfo
              .setShopLat((BaseApplication.getInstance().getShopLat() / 1E6) + "");
          locationInfo.setCustomerLng(customerLng + "");
          locationInfo.setCustomerLat(customerLat + "");
          locationInfo.setDistance(distance + "");

          locationInfo.setTotalFee(feeView.getText().toString());

          JSONObject jsonObject = new JSONObject();
          // Without a charge reply the detail list holds only the tip, tip-reduction and
          // delivery-reduction entries.
          if (chargeResult == null) {
            List<DistributionDetailItem> detailItems = new ArrayList<DistributionDetailItem>();
            if (!detailItems.isEmpty()) {
              detailItems.clear();
            }
            detailItems.add(new DistributionDetailItem(getString(R.string.order_tip),
                extraFeeView.getText().toString()));
            detailItems
                .add(new DistributionDetailItem(getString(R.string.order_tip1), tipfee));

            detailItems.add(new DistributionDetailItem(getString(R.string.order_unpublished), deliveryFee));
            jsonObject.put("distributionInfo", detailItems);
          } else {

            // The entries added by the previous click are removed first, so repeated clicks do not
            // stack duplicate rows.
            if (null != extraFeeItem) {
              chargeResult.removeDetailItem(extraFeeItem);
              chargeResult.removeDetailItem(tipFeeItem);
              chargeResult.removeDetailItem(deliveryFeeItem);
            }

            extraFeeItem = new DistributionDetailItem(getString(R.string.order_tip), extraFeeView.getText().toString());
            tipFeeItem = new DistributionDetailItem(getString(R.string.order_tip1), tipfee);
            deliveryFeeItem = new DistributionDetailItem(getString(R.string.order_unpublished), deliveryFee);

            chargeResult.addDetailItem(extraFeeItem);
            chargeResult.addDetailItem(tipFeeItem);
            chargeResult.addDetailItem(deliveryFeeItem);

            jsonObject.put("distributionInfo", chargeResult.getchargeDetailList());
          }
          jsonObject.put("locationInfo", locationInfo);
          String jsonStr = jsonObject.toJSONString();
          Intent intent = new Intent(this, CommonQuestionWebActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("json_info", jsonStr);
          intent.putExtra("WEBVIEW_URL", UrlShared.getUrl(this, "shopFeeUrl"));
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        MobclickAgent.onEvent(this, "ele_unpublished_orders_only");
        break;
      // 跳转到优惠券页面
      case 2131296681:
        // Coupons need a known delivery fee, so a fee of 0 or less shows the check-address toast
        // instead.
        if (distributionFee <= 0) {
          toast(getString(R.string.check_again_address), Toast.LENGTH_SHORT);
          break;
        }
        Intent selectCouponIntent = new Intent(this,
            SelectCouponActivity.class);
        selectCouponIntent.putExtra("distance", distance);
        selectCouponIntent.putExtra("delivery_fee",
            (int) Math.round(distributionFee - serviceCharge * 100));
        selectCouponIntent.putExtra("extra_fee",
            (int) Math.round(getExtraFee() * 100));
        selectCouponIntent.putExtra("tip_coupon_item", tipCouponItem);
        selectCouponIntent.putExtra("delivery_coupon_item",
            deliveryCouponItem);
        this.startActivity(selectCouponIntent);
        break;
      // 建议小费
      case 2131296740:
        // Applies the suggested tip and hides the prompt for good; an applied tip coupon survives
        // the change only when the suggestion is larger than its reduction.
        if (!TextUtils.isEmpty(addPriceForTips)) {
          if (tipCouponItem != null && Double.valueOf(addPriceForTips) > getTipReduction()) {
            clearTipOnChange = false;
          } else {
            clearTipOnChange = true;
          }
          extraFeeView.setText(addPriceForTips);
          feeTipLayout.setVisibility(View.GONE);
          feeTipDismissed = true;
        }
        break;
      // 关闭弹窗
      case 2131296454:
        // Hides the prompt and records the dismissal so later price or distance checks keep it
        // hidden.
        feeTipDismissed = true;
        feeTipLayout.setVisibility(View.GONE);
        break;
      // 添加小费加按钮
      case 2131297187:
        // Tapping plus also dismisses the tip prompt before adding 1 to the tip.
        MobclickAgent.onEvent(this, "order_enter_add_extra_fee");
        feeTipLayout.setVisibility(View.GONE);
        feeTipDismissed = true;

        increaseExtraFee();
        break;
      // 添加小费减按钮
      case 2131297189:
        decreaseExtraFee();
        break;
      case 2131297882:
        MobclickAgent.onEvent(this, "order_enter_remark");
        openRemarkPage();
        break;
      // The dialog is created once and reused; each opening shows the current weight and sets the
      // listener again.
      case 2131297144:
        if (weightDialog == null) {
          weightDialog = new GoodsWeightDialog(this);
        }
        weightDialog.setWeight(weightGrams);
        weightDialog.show();
        weightDialog
            .setDialogListener(new GoodsWeightDialog.DialogListener() {

              @Override
              public void onWeightSelected(int weight) {
                // The dialog reports whole kilograms, stored as grams; 0 clears the weight label.
                weightGrams = weight * 1000;
                if (weight == 0) {
                  weightView.setText("");
                } else {
                  weightView.setText(getString(R.string.order_enter_kg,
                      String.valueOf(weight)));
                }
                // Fees are re-queried for the new weight only when a distance is already known.
                if (distance != 0) {
                  chargeRpc.start(weightGrams);
                }
              }
            });
        break;
      // Hides the keyboard, clears the source and expands the selector so a platform can be picked
      // again.
      case 2131297593:
        KeyboardUtil.hideSoftInput(this, serialView.getWindowToken());
        platformSource = -1;
        serialLayout.setVisibility(View.GONE);
        platformSelectionView.expand();
        break;
      default:
        break;
    }
  }

  /**
   * Opens the remark screen with the current tags and text and waits for its result under
   * REMARK_SELECT.
   */
  private void openRemarkPage() {
    Intent intent = new Intent(OrderEnterAcitivity.this, OrderRemarkActivity.class);
    intent.putParcelableArrayListExtra("REMERK_TAG_LIST", remarkTags);
    intent.putExtra("REMERK_TEXT", remarkText);
    startActivityForResult(intent,
        REMARK_SELECT);
  }

  /**
   * An empty or non-positive tip becomes 1.0; a tip below 99.9 grows by 1, so 2.5 becomes 3.5
   * before formatting; a tip of 99.9 or more stays.
   */
  private void increaseExtraFee() {
    // 添加小费加按钮
    clearTipOnChange = false;
    String extraStr = extraFeeView.getText().toString();
    double extraFee = 0;
    if (TextUtils.isEmpty(extraStr)
        || Double.valueOf(extraStr) <= 0) {
      extraFeeView.setText(String.valueOf("1.0"));
    } else if (Double.valueOf(extraStr) < 99.9) {
      extraFee = Double.valueOf(extraStr) + 1.0;
      extraFeeView.setText(DecimalUtils
          .formatTwoDecimals(extraFee));
    }
    recalcFee();
  }

  /**
   * Lowers the tip by 1 and clears the text when the result is 0 or less; the tip coupon is
   * dropped when the new tip falls below its reduction, so 1.0 becomes 0.0 and an empty field.
   */
  private void decreaseExtraFee() {
    String extraStr = extraFeeView.getText().toString();
    double extraFee = 0;
    if (TextUtils.isEmpty(extraStr)
        || Double.valueOf(extraStr) <= 0) {
      clearTipOnChange = false;
    } else {
      extraFee = Double.valueOf(extraStr);
      extraFee = Double
          .parseDouble(DecimalUtils
              .formatTwoDecimals(extraFee - 1.0));
      if (extraFee < getTipReduction()) {
        clearTipOnChange = true;
      } else {
        clearTipOnChange = false;
      }
      if (extraFee > 0) {
        extraFeeView.setText(String.valueOf(extraFee));
      } else {
        extraFeeView.setText("");
      }
    }
    recalcFee();
  }

  /**
   * Sets the source, shows the serial row and updates the selector icon for sources 0 to 2; source
   * 3 keeps the current icon.
   */
  private void setPlatform(int source, String sourceName) {
    platformSource = source;
    serialLayout.setVisibility(View.VISIBLE);
    if (platformSource == 0) {
      platformSelectionView.setDefaultIcon(R.mipmap.icon_elm);
    } else if (platformSource == 1) {
      platformSelectionView.setDefaultIcon(R.mipmap.icon_meituan);
    } else if (platformSource == 2) {
      platformSelectionView.setDefaultIcon(R.mipmap.icon_baidu);
    }
    // Outside fast-order mode focus goes to the serial field with the keyboard shown.
    if (!fromFastOrder) {
      serialView.requestFocus();
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(serialView, 0);
    }
  }

  /**
   * The delivery reduction counts only while a delivery coupon is applied; otherwise it is 0.
   */
  private double getDeliveryReduction() {
    if (selectedCoupon == null || deliveryCouponItem == null) {
      return 0;
    }
    return selectedCoupon.distributonFeeReduced;
  }

  /**
   * The tip reduction counts only while a tip coupon is applied; otherwise it is 0.
   */
  private double getTipReduction() {
    if (selectedCoupon == null || tipCouponItem == null) {
      return 0;
    }
    return selectedCoupon.tipReduced;

  }

  /**
   * Parses the tip text; empty text or a lone "." gives 0.
   */
  private double getExtraFee() {

    String extraFeeStr = extraFeeView.getText().toString();

    double extraFee = 0;
    if (!TextUtils.isEmpty(extraFeeStr) && !TextUtils.equals(extraFeeStr.trim(), ".")) {
      extraFee = Double.valueOf(extraFeeStr);
      return extraFee;
    }
    return 0;
  }

  /**
   * Weather surcharge text from the charge reply, cleared on charge errors and saved with the
   * instance state.
   */
  private String weatherChargeStr = "";


  /**
   * Opens the address search with the current phone and, when an address is already set, its
   * microdegree coordinates and whether a house number was recognized.
   */
  private void openAddressSearch() {
    StringBuffer mobileBuff = new StringBuffer();

    if (phoneType == 0) {
      mobileBuff.append(guestPhoneEditText.getText().toString().trim());
    } else {
      mobileBuff.append(areaCodeEdit.getText().toString().trim());
      mobileBuff.append("-");
      mobileBuff.append(familyPhoneEdit.getText().toString().trim());
    }

    Intent intent = new Intent();
    intent.setClass(this, AddressSearchActivity.class);
    Bundle bundle = new Bundle();

    bundle.putString("CUSTOMER_PHONE",
        mobileBuff.toString());
    customerAddress = guestAddressTextView.getText().toString();
    // The current address is passed only when it is non-empty and differs from the placeholder
    // text resource.
    if (!TextUtils.isEmpty(customerAddress)
        && !TextUtils.equals(customerAddress, getString(R.string.dwd_go))) {
      bundle.putInt("CUSTOMER_LAT", (int) (customerLat * 1E6));
      bundle.putInt("CUSTOMER_LNG", (int) (customerLng * 1E6));
      bundle.putString("CUSTOMER_ADDRESS", customerAddress);
      bundle.putInt("isAddrRecognize", StringUtil.isEmpty(addressNumber) ? 0 : 1);
    }

    intent.putExtra("SEARCH_ADDRESS_BUNDLE", bundle);
    startActivityForResult(intent, ADDRESS_SELECT);
  }

  /**
   * Turns meters into a kilometer label with one decimal and, when the distance threshold is met,
   * switches the tip prompt to the distance text.
   */
  private String formatDistance(int distanceParam) {
    // Distances below 100 m are shown as 100 m, so the smallest label is "0.1km".
    if (distanceParam < 100) {
      distanceParam = 100;
    }
    if (distanceParam <= 0) {
      updateExtraFeeAnimation();
      return "0km";
    }

    // 1250 m becomes 1.25 and rounds half-up to one decimal, giving "1.3km".
    double distance = Double.parseDouble(Double.toString(distanceParam / 1000.0));
    BigDecimal b1 = new BigDecimal(Double.toString(distance));

    BigDecimal b2 = new BigDecimal("1");
    double result = b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP)
        .doubleValue();

    // The distance prompt text replaces the current text only when the price rule is not already
    // active and capacity is not flagged.
    if (distanceForTips > 0 && distanceParam >= distanceForTips && !TextUtils.isEmpty(addPriceForTips)) {
      if (!priceOverThreshold && !capacityNervous) {
        feeTipLayout.setVisibility(feeTipDismissed ? View.GONE : View.VISIBLE);
        addFeeTipView.setText(KeywordUtil.highlightKeyword(
            getResources().getColor(R.color.tab_report_red),
            getString(R.string.add_distribute_fee_tips_from_distance_exceed,
                "\u00A5" + addPriceForTips), "\u00A5"
                + addPriceForTips));
      }

      distanceToShopView.setTextColor(getResources().getColor(R.color.location_text_color));
    } else {
      distanceToShopView.setTextColor(getResources().getColor(R.color.location_text_color));
    }

    updateExtraFeeAnimation();
    return String.valueOf(result) + "km";
  }

  /**
   * Distance is zeroed until the charge reply arrives, so refreshCoupons and the weight re-price
   * wait for the new value.
   */
  private void requestDistance() {
    distance = 0;

    chargeRpc.start(weightGrams);
  }

  /**
   * Stores the distance and shows it; 0 or less shows the not-found text.
   */
  private void updateDistance(int distanceValue) {
    distanceToShopView.setVisibility(View.VISIBLE);
    distance = distanceValue;
    if (distanceValue <= 0) {
      distanceToShopView.setText(getString(R.string.publish_form_location_not_found));
      distanceToShopView.setTextColor(getResources().getColor(R.color.location_text_color));
    } else {
      // Distances above distanceForTips are highlighted in red; with a threshold of 0 every
      // positive distance is red.
      if (distanceValue > distanceForTips) {
        distanceToShopView.setText(KeywordUtil.highlightKeyword(getResources().getColor(R.color.tab_report_red),
            getString(R.string.publish_form_distance_location,
                formatDistance(distanceValue)), formatDistance(distanceValue)));
      } else {
        distanceToShopView.setText(KeywordUtil.highlightKeyword(getResources().getColor(R.color.location_text_color),
            getString(R.string.publish_form_distance_location,
                formatDistance(distanceValue)), formatDistance(distanceValue)));
      }
    }
  }

  /**
   * Runs only when the saved bundle holds the MOBILE key, and fills each field only while it is
   * still empty, so values already in the form win.
   */
  private void restoreFromBundle() {
    if (savedState != null && savedState.containsKey("MOBILE")) {
      restoredFromState = true;
      if (TextUtils.isEmpty(guestPhoneEditText.getText().toString())) {
        guestPhoneEditText.setText(savedState.getString("MOBILE"));
      }
      if (TextUtils.isEmpty(areaCodeEdit.getText().toString())) {
        areaCodeEdit.setText(savedState.getString("AREA_CODE"));
      }
      if (TextUtils.isEmpty(familyPhoneEdit.getText().toString())) {
        familyPhoneEdit.setText(savedState.getString("FAMILY_PHONE"));
      }
      if (TextUtils.isEmpty(guestAddressTextView.getText().toString())) {
        guestAddressTextView.setText(savedState.getString("ADDRESS"));
      }
      if (TextUtils.isEmpty(guestPriceEditText.getText()
          .toString())) {
        guestPriceEditText.setText(savedState.getString("PRICES"));
      }

      if (TextUtils.isEmpty(houseNumberView
          .getText().toString())) {
        houseNumberView.setText(savedState
            .getString("HOUSE_NUMBER"));
      }

      if (TextUtils.isEmpty(extraFeeView.getText()
          .toString())) {
        extraFeeView.setText(savedState
            .getString("TIP_FEE"));
      }

      // A saved source of 0 to 3 goes through setPlatform; -1 matches no branch and leaves the
      // source unset.
      int source = savedState.getInt("ORDER_SOURCE");
      if (source == 0) {
        setPlatform(source, this.getResources().getString(R.string.source_hand));
      } else if (source == 1) {
        setPlatform(source, this.getResources().getString(R.string.source_meituan));
      } else if (source == 2) {
        setPlatform(source, this.getResources().getString(R.string.source_elm));
      } else if (source == 3) {
        setPlatform(source, this.getResources().getString(R.string.source_baidu));
      }

      if (TextUtils.isEmpty(serialView.getText()
          .toString())) {
        serialView
            .setText(savedState.getString("SERIAL"));
      }

      if (TextUtils.isEmpty(feeView.getText().toString())) {
        feeView.setText(savedState.getString("FEESTR"));
      }

      if (TextUtils.isEmpty(remarkView.getText().toString())) {
        remarkView.setText(savedState.getString("REMARK"));
      }
    }
  }


  /**
   * Toggles between mobile and landline entry, clearing the number being switched to; landline
   * mode starts with the cached area code for the city.
   */
  public void changePhoneType(View view) {
    removePhoneView.setVisibility(View.GONE);
    if (phoneType == 0) {
      changePhoneView.setText(getString(R.string.order_enter_zhi_fu));
      phoneType = 1;
      String cachedCode = getCachedAreaCode();
      areaCodeEdit.setText(cachedCode);
      guestPhoneEditText.setVisibility(View.GONE);
      familyPhoneLayout.setVisibility(View.VISIBLE);
      areaCodeEdit.setText(cachedCode);
      familyPhoneEdit.setText("");
      familyPhoneEdit.requestFocus();
    } else {
      familyPhoneLayout.setVisibility(View.GONE);
      guestPhoneEditText.setVisibility(View.VISIBLE);
      changePhoneView.setText(getString(R.string.order_enter_phone_number));
      phoneType = 0;
      guestPhoneEditText.setText("");
      guestPhoneEditText.requestFocus();
    }
  }

  /**
   * Looks up the area code stored for the current city, returning an empty string when none is
   * stored.
   */
  private String getCachedAreaCode() {
    String code = ShareStoreHelper.getString(this, "CITY_ID" + getCityId());
    if (!TextUtils.isEmpty(code)) {
      return code;
    }
    return "";
  }

  /**
   * Loads the city id from the application on first use and caches it.
   */
  private String getCityId() {
    if (TextUtils.isEmpty(cityId)) {
      cityId = BaseApplication.getInstance().getCityId();
    }
    return cityId;
  }


  /**
   * Counts how often each phone is used in the local customer table: a new phone is inserted with
   * count 1 and a known one has its count raised by 1.
   */
  public void saveCustomer(Context context, String phoneParam) {
    if (TextUtils.isEmpty(phoneParam)) {
      return;
    }
    String cityId = BaseApplication.getInstance().getCityId();
    CustomerDbInfo info = new CustomerDbInfo();

    info.phone = phoneParam;
    // A non-numeric shop or city id stops the save without writing anything.
    try {
      info.shopId = Integer.parseInt(BaseApplication.getInstance().getShopId());
      info.cityId = Integer.parseInt(cityId);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return;
    }
    info.count = 1;

    try {
      Dao<CustomerDbInfo, Integer> dao = CustomerDbHelper.getHelper(context)
          .getCustomerDao();

      CustomerDbInfoDao infoDao = new CustomerDbInfoDao();
      // Matching is by phone only; a database error is printed and the count is left unchanged.
      CustomerDbInfo compared = infoDao.findByPhone(dao, info.phone);
      if (compared == null) {
        infoDao.insert(dao, info);
      } else {
        compared.count += 1;
        infoDao.update(dao, compared);
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Drops the applied tip coupon when a tip edit was not marked to keep it, and re-queries coupons
   * when no delivery coupon remains either.
   */
  public void onExtraFeeChanged() {
    if (tipCouponItem != null && clearTipOnChange) {
      tipCouponItem = null;
      tipTicketView.setVisibility(View.GONE);
      if (deliveryCouponItem == null) {
        refreshCoupons();
      }
    }
    // Reset every time, so a false flag protects only the one change that follows it.
    clearTipOnChange = true;
  }

  /**
   * Drops the delivery coupon after the fee changes and re-queries coupons when no tip coupon
   * remains.
   */
  private void resetCarriageCoupon() {
    if (deliveryCouponItem != null) {
      deliveryCouponItem = null;
      carriageTicketView.setVisibility(View.GONE);
    }
    if (tipCouponItem == null) {
      refreshCoupons();
    }
  }

  /**
   * A touch outside the listed input views hides the keyboard; touches on them keep it open.
   */
  @Override
  public void onTouchDown(MotionEvent event) {
    super.onTouchDown(event);
    List<View> exclusiveViews = new ArrayList<View>();
    exclusiveViews.add(guestPhoneEditText);
    exclusiveViews.add(changePhoneView);
    exclusiveViews.add(houseNumberView);
    exclusiveViews.add(guestPriceEditText);
    exclusiveViews.add(serialView);
    exclusiveViews.add(platformSelectionView);
    KeyboardUtil.hideKeyboardOnTouch(this, event, exclusiveViews);
  }

  @Override
  public void onTouchMove(MotionEvent event) {
    super.onTouchMove(event);
    // Any move gesture hides the keyboard.
    KeyboardUtil.hideSoftInputSafely(this, guestPhoneEditText.getWindowToken());
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * Sets field defaults before onCreate, so decimalFilter exists when setupViews installs it and
   * submits start with throttling on.
   */
  public OrderEnterAcitivity() {
    super();

    customerLng = 0;
    customerLat = 0;
    editable = true;

    nextOrderSubmit = false;
    platformType = 0;
    platformSource = -1;
    weightGrams = 0;
    fastOrderResult = 0;
    throttleSubmit = 1;
    feeTipDismissed = false;
    priceOverThreshold = false;
    tipFeeText = "";
    deliveryFeeText = "";
    chargeResult = null;
    shouldQueryCustomer = true;
    // Input filter shared by the tip and price fields: a "." typed into an empty field becomes
    // "0.", and nothing more is accepted once one decimal digit exists.
    decimalFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        Log.i("", "source=" + source + ",start=" + start + ",end=" + end + ",dest="
            + dest.toString() + ",dstart=" + dstart + ",dend=" + dend);
// 限制小数位数为1位
        if (dest.length() == 0 && source.equals(".")) {
          return "0.";
        }
        // "3.5" splits into "3" and "5"; a one-digit fraction rejects every further insertion,
        // including one before the point such as "13.5", while "3." splits to just "3" and still
        // takes a digit.
        String[] strings = dest.toString().split("\\.");
        if (strings.length > 1) {
          if (strings[1].length() == 1) {
            return "";
          }
        }
        // Returning null keeps the typed text unchanged.
        return null;
      }
    };
  }

}
