/*
 * Lets a merchant enter an express delivery order. The merchant picks a customer address, scans
 * waybill numbers, sets an optional per-waybill extra fee and a remark, then submits. Choosing an
 * address starts an AMap walking-route search from the shop. When it returns a distance, a charge
 * request runs that sets the distribution fee. Waybill lists arrive through EventBus, and each one
 * re-triggers the charge request once a location is known. The displayed total is always the extra
 * fee times the waybill count, plus the distribution fee. Submitting is guarded by a time throttle
 * and the canSubmit flag, which the order RPC callbacks reset.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.activity.setting.CommonQuestionWebActivity;
import com.selraro.merchant.adapter.ExpressGridAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.ExpressOrderEnterEvent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.net.receivepack.LocationInfo;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.result.ChargeListItem;
import com.selraro.merchant.model.result.ExpressChargeResult;
import com.selraro.merchant.model.result.RemarkItem;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递订单录入页面
 */
public class ExpressOrderEnterActivity extends ActivityDwd implements OnClickListener {
    /**
     * Fetches the distribution charge for the current waybill count and customer location; its
     * callbacks store the result and refresh the total.
     */
    private RpcExcutor<ExpressChargeResult> feeChargeRpc;
    /**
     * Places the order through its synchronous path; success and failure are both handled on the
     * UI thread and re-enable submitting.
     */
    private RpcExcutor<SuccessResult> submitOrderRpc;
    private ExpressGridAdapter expressGridAdapter;
    /**
     * Walking distance in meters from the shop to the customer. It is reset to 0 at the start of
     * every route search, and 0 means no distance is known yet. It is sent with the order as is.
     */
    private int walkDistance;
    /**
     * Customer longitude in degrees; 0 together with a zero latitude means no address has been
     * chosen, and the charge request is skipped in that case.
     */
    private double customerLng = 0;
    private double customerLat = 0;
    private String customerAddress;
    /**
     * Distance in meters from preferences; at or above it, the add-fee button shakes and the
     * far-distance fee tip may appear.
     */
    private int distanceTipThreshold;
    /**
     * Suggested extra fee shown in the tip; the tip is hidden whenever it is empty.
     */
    private String addPriceForTips;
    private boolean capacityNervous;
    /**
     * Set once the merchant closes or uses the fee tip, or taps the add button while the tip is
     * shown; later checks keep the tip hidden from then on.
     */
    private boolean feeTipDismissed = false;
    /**
     * Remark tags and text last returned by the remark page, passed back to it so it can restore
     * them.
     */
    private ArrayList<RemarkItem> remarkTags;
    private String remarkText;
    /**
     * Distribution fee from the charge result in hundredths of the currency unit; refreshTotalFee
     * divides it by 100.
     */
    private double distributionFee;
    private ExpressChargeResult expressChargeResult;
    /**
     * Time of the last submit attempt in milliseconds; starting at 0 lets the first tap through
     * the throttle.
     */
    private long lastSubmitTime;
    /**
     * Scanned waybill numbers; the EventBus handler replaces the whole list, and its size is the
     * multiplier for the extra fee.
     */
    private ArrayList<String> expressAccountList = new ArrayList<>();
    private int maxWaybillCount;
    /**
     * False while an order request is in flight, so a second tap cannot send a duplicate order.
     */
    private boolean canSubmit;

    @BindView
    ImageView backView;
    @BindView
    TextView addExtraFeeView;
    @BindView
    TextView addFeePopView;
    @BindView
    ImageView closeFeeTipView;
    @BindView
    TextView addFeeExplainView;
    @BindView
    TextView extraFeeView;
    @BindView
    TextView reduceExtraFeeView;
    @BindView
    TextView expressAccountEnter;
    @BindView
    TextView distanceToShopView;
    @BindView
    TextView expressCountView;
    @BindView
    TextView maxWaybillCountView;
    @BindView
    EditText houseNumberView;
    @BindView
    TextView guestAddressTextView;
    @BindView
    TextView remarkView;
    @BindView
    TextView countFeeView;
    @BindView
    TextView orderInputSubmitButton;
    @BindView
    GridView expressGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_order_enter);
        ButterKnife.bind(this);
        canSubmit = true;
        // Thresholds and tip settings are read from preferences before initViews, because initData
        // uses them to decide whether the fee tip is shown.
        distanceTipThreshold = ShareStoreHelper.getInt(this, "distance_for_tips");
        addPriceForTips = ShareStoreHelper.getString(this, "add_price_fro_tips");
        capacityNervous = ShareStoreHelper.getBoolean(this, "IS_CAPACITY_NERVOUS");
        maxWaybillCount = ShareStoreHelper.getInt(this, "max_waybill_count");

        // Registered before any view work so waybill list events from the scanner are not missed;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
    }

    protected void initViews() {
        // RPC executors are built before initData so the text watcher can rely on them through
        // refreshTotalFee.
        initRpcExcutors();
        initData();
        maxWaybillCountView.setText(getString(R.string.max_waybill_count, String.valueOf(maxWaybillCount)));
        backView.setOnClickListener(this);
        guestAddressTextView.setOnClickListener(this);
        expressCountView.setOnClickListener(this);
        expressAccountEnter.setOnClickListener(this);
        addExtraFeeView.setOnClickListener(this);
        reduceExtraFeeView.setOnClickListener(this);
        addFeePopView.setOnClickListener(this);
        closeFeeTipView.setOnClickListener(this);
        remarkView.setOnClickListener(this);
        countFeeView.setOnClickListener(this);
        orderInputSubmitButton.setOnClickListener(this);
        expressGridAdapter = new ExpressGridAdapter(this);
        expressGridView.setAdapter(expressGridAdapter);
    }

    /**
     * 初始化
     */
    @Override
    protected void initData() {
        spaceFilter(extraFeeView);
        // On first load the tip appears only when capacity is flagged as tight, the tip was not
        // dismissed and a suggested price exists.
        if (capacityNervous && !feeTipDismissed && !TextUtils.isEmpty(addPriceForTips)) {
            addFeePopView.setVisibility(View.VISIBLE);
            closeFeeTipView.setVisibility(View.VISIBLE);
            addFeePopView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.add_fee_tips, "¥" + addPriceForTips),
                    new String[]{"¥" + addPriceForTips}));
        } else {
            addFeePopView.setVisibility(View.GONE);
            closeFeeTipView.setVisibility(View.GONE);
        }

        // 追加费用监听
        extraFeeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the fee explanation, the button states and the total on every edit,
                // including edits made by the add and reduce buttons.
                String feeText = extraFeeView.getText().toString().trim();
                if (TextUtils.isEmpty(feeText)) {
                    addFeeExplainView.setText(getString(R.string.default_add_fee_explain));
                    reduceExtraFeeView.setBackgroundResource(R.drawable.reduce_fee_gray);
                    reduceExtraFeeView.setClickable(false);
                } else {
                    // Example: fee 1.5 with 3 waybills gives a total extra of 4.50 for the
                    // explanation text.
                    String totalExtraFee = DecimalUtils.formatTwoDecimals(expressAccountList.size() * Double.valueOf(feeText));
                    if (expressAccountList != null && expressAccountList.size() > 0) {
                        addFeeExplainView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.add_fee_explain, "¥" + feeText, "¥" + totalExtraFee),
                                new String[]{"¥" + feeText, "¥" + totalExtraFee}));
                    } else {
                        addFeeExplainView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.single_explain, "¥" + feeText),
                                new String[]{"¥" + feeText}));
                    }
                    reduceExtraFeeView.setBackgroundResource(R.drawable.reduce_fee_selector);
                    reduceExtraFeeView.setClickable(true);

                    // Caps input at 99.0; setting the text fires this watcher again, and the
                    // second pass sees 99.0 and disables the add button.
                    if (Double.valueOf(feeText) >= 100) {
                        extraFeeView.setText("99.0");
                    }
                    // The add button is disabled from 99 upward, so the step buttons cannot push
                    // the value past the cap.
                    if (Double.valueOf(extraFeeView.getText().toString().trim()) >= 99) {
                        addExtraFeeView.setBackgroundResource(R.drawable.addd_fee_gray);
                        addExtraFeeView.setClickable(false);
                    } else {
                        addExtraFeeView.setBackgroundResource(R.drawable.add_fee_selector);
                        addExtraFeeView.setClickable(true);
                    }
                }
                refreshTotalFee();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRpcExcutors() {
        feeChargeRpc = new RpcExcutor<ExpressChargeResult>(this, 0) {
            @Override
            public void excute(Object... params) {
                // Coordinates are sent as integer micro-degrees, for example 116.397128 becomes
                // 116397128; params[0] is the waybill count given to start.
                rpcApi.getExpressCharge(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (int) params[0],
                        (int) (customerLng * 1000000), (int) (customerLat * 1000000), this);
            }

            @Override
            public void onRpcFinish(ExpressChargeResult result, Object... params) {
                handleChargeResult(result, params);
            }

            public void handleChargeResult(ExpressChargeResult result, Object... args) {
                // The whole result is kept so the fee detail page can list the charge details.
                expressChargeResult = result;
                distributionFee = result.distributionFee;
                refreshTotalFee();
            }

            @Override
            public void onRpcException(int errorCode, String msg, Object... perams) {
                // On failure the fee is cleared to 0, so the total falls back to the extra fee
                // alone and no stale charge details reach the fee page.
                expressChargeResult = null;
                toast(msg, Toast.LENGTH_SHORT);
                distributionFee = 0;
                refreshTotalFee();
            }
        };

        submitOrderRpc = new RpcExcutor<SuccessResult>(this, 0) {
            @Override
            public void excute(Object... params) {
            }

            @Override
            public SuccessResult excuteSync(Object... params) {
                return placeOrder(params);
            }

            @Override
            public void onRpcFinish(SuccessResult result, Object... params) {
                handleOrderResult(result, params);
            }

            public SuccessResult placeOrder(Object... params) {
                // The stored server time goes with the order; when none is stored, the device
                // clock is used. Error 3014 overwrites it with the device time.
                String serverTime = ShareStoreHelper.getString(ExpressOrderEnterActivity.this, "server_time");
                if (TextUtils.isEmpty(serverTime)) {
                    serverTime = String.valueOf(System.currentTimeMillis());
                }
                // params follow the order given in submitOrder: address, latitude, longitude,
                // waybill string, extra fee in hundredths, remark; longitude (params[2]) is passed
                // before latitude (params[1]).
                SuccessResult result =
                        rpcApi.placeExpressOrder(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (String) params[0],
                                (int) params[2], (int) params[1], (String) params[3], (int) params[4], (String) params[5], walkDistance, serverTime);
                return result;
            }

            public void handleOrderResult(final SuccessResult result, Object... params) {
                // The UI work is posted to the main thread; canSubmit is reset only after the
                // result is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrderSuccess(result);
                        canSubmit = true;
                    }
                });
            }

            @Override
            public void onRpcException(final int errorCode, final String msg, final Object... params) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSubmitError(errorCode, msg, params);
                        canSubmit = true;
                    }
                });
            }
        };
    }

    /**
     * Shows a success toast; when the server sends successText, the page waits for the merchant to
     * confirm the dialog before closing, and otherwise it closes at once.
     */
    void showOrderSuccess(SuccessResult result) {
        toastWithImage(getString(R.string.order_submit_success), 0);
        if (!TextUtils.isEmpty(result.successText)) {
            customAlert(result.successText, getString(R.string.i_know), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                    finishWithRefresh();
                }
            }, "", null, true);
        } else {
            finishWithRefresh();
        }
    }

    /**
     * Returns RESULT_OK with refresh=true so the calling page can reload its order list.
     */
    private void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps server error codes to actions. 3012 offers a jump to the recharge page. 8002 closes the
     * page and hands the server message back to the caller. Every other code shows its message as
     * a toast.
     */
    void handleSubmitError(int errorCode, String msg, Object[] params) {
        try {
            if (errorCode == 3012) {
                String mErrorMsg = TextUtils.isEmpty(msg) ? getString(R.string.service_error_msg) : msg; // 服务器请求异常结果提示
                customAlert(getString(R.string.hint), mErrorMsg, getString(R.string.direct_recharge), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(

                                ExpressOrderEnterActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }
                }, getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                    }
                }, true);

            } else if (errorCode == 8002) {
                // The caller receives refresh=true plus the forbidden message, so it can refresh
                // its list and show the reason.
                toast(getString(R.string.forbidden_msg), Toast.LENGTH_LONG);
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                intent.putExtra("forbidden_msg", msg);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (errorCode == 3014) {
                    // For 3014 the device time replaces the stored server time, so the next
                    // placeOrder sends a fresh value.
                    ShareStoreHelper.putString(this, "server_time", String.valueOf(System.currentTimeMillis()));
                }
                toast(msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {

        }
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.ic_add_extra_fee:
                // Tapping add while the tip is showing counts as dismissing the tip, so it is
                // hidden and stays hidden.
                if (addFeePopView.getVisibility() == View.VISIBLE) {
                    addFeePopView.setVisibility(View.GONE);
                    closeFeeTipView.setVisibility(View.GONE);
                    feeTipDismissed = true;
                }
                addExtraFee();
                break;
            case R.id.ic_reduce_extra_fee:
                reduceExtraFee();
                break;

            case R.id.add_fee_pop:
                // Copies the suggested price into the fee field; the text watcher then updates the
                // explanation, the buttons and the total.
                if (!TextUtils.isEmpty(addPriceForTips)) {
                    extraFeeView.setText(addPriceForTips);
                    addFeePopView.setVisibility(View.GONE);
                    closeFeeTipView.setVisibility(View.GONE);
                    feeTipDismissed = true;
                }
                break;

            case R.id.close_fee_tip:
                feeTipDismissed = true;
                addFeePopView.setVisibility(View.GONE);
                closeFeeTipView.setVisibility(View.GONE);
                break;

            case R.id.remark:
                openRemarkPage();
                break;

            case R.id.guest_address:
                openAddressSearch();
                break;

            case R.id.count_fee:
                // Shop coordinates are stored in micro-degrees and are divided by 1E6 here, so
                // both points are passed to the fee page in degrees.
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setShopLng(BaseApplication.getInstance().getShopLng() / 1E6 + "");
                locationInfo.setShopLat(BaseApplication.getInstance().getShopLat() / 1E6 + "");
                locationInfo.setCustomerLng(String.valueOf(customerLng));
                locationInfo.setCustomerLat(String.valueOf(customerLat));
                locationInfo.setDistance(String.valueOf(walkDistance));
                locationInfo.setTotalFee(countFeeView.getText().toString());

                ChargeListItem item = new ChargeListItem();
                // An empty fee field counts as 0, so the description reads e.g. "¥0.00*2件=".
                String feeStr = extraFeeView.getText().toString();
                double extraFee;
                if (TextUtils.isEmpty(feeStr)) {
                    extraFee = 0;
                } else {
                    extraFee = Double.valueOf(feeStr);
                }
                item.name = getString(2131690815);
                item.fee = String.valueOf(calculateExtraFee());
                // Example: fee 1.5 with 2 waybills gives desc "¥1.50*2件=" and fee "3.0" from
                // calculateExtraFee.
                item.desc = "¥" + DecimalUtils.formatTwoDecimals(extraFee) + "*" + expressAccountList.size() + "件=";
                ArrayList<ChargeListItem> chargeListItems = new ArrayList<>();
                // The extra-fee row always comes last, after the server's charge detail rows when
                // a charge result exists.
                if (expressChargeResult != null && expressChargeResult.chargeDetailList != null) {
                    chargeListItems.addAll(expressChargeResult.chargeDetailList);
                    chargeListItems.add(item);
                } else {
                    chargeListItems.add(item);
                }
                // Both objects are serialized with fastjson into one JSON string for the web page
                // to render.
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("distributionInfo", chargeListItems);
                mJsonObject.put("locationInfo", locationInfo);
                Intent intent = new Intent(this, CommonQuestionWebActivity.class);
                intent.putExtra("json_info", mJsonObject.toJSONString());
                intent.putExtra("WEBVIEW_URL", UrlShared.getUrl(this, "shopFeeUrl"));
                startActivity(intent);
                break;

            case R.id.express_account_enter:
                // Stops scanning once the list has reached the limit from preferences; with a
                // limit of 0 every tap is refused.
                if (expressAccountList != null && expressAccountList.size() >= maxWaybillCount) {
                    toast(getString(R.string.max_waybill_count_tip, String.valueOf(maxWaybillCount)), Toast.LENGTH_SHORT);
                    return;
                }
                // The intent variable declared in the count_fee case is in scope here because all
                // cases share one switch block; it is assigned fresh before use.
                intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("express_account_list", expressAccountList);
                intent.putExtra("is_from_order_enter", true);
                startActivity(intent);
                break;

            case R.id.order_input_submit:
                submitOrder();
                break;
            case R.id.express_count:
                intent = new Intent(this, ExpressListActivity.class);
                intent.putExtra("express_account_list", expressAccountList);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: throttle, address, waybills, in-flight flag. The flag is taken
     * last, so a submit rejected by validation leaves it untouched.
     */
    private void submitOrder() {
        long nowTime = System.currentTimeMillis();
        // Integer seconds: a gap of 2999 ms gives 2 and is refused, 3000 ms gives 3 and passes.
        // The timestamp is updated before validation, so a refused attempt also restarts the
        // window.
        if ((nowTime - lastSubmitTime) / 1000 <= 2) {
            toast(getString(R.string.submit_too_ofter), Toast.LENGTH_SHORT);
            return;
        }

        lastSubmitTime = nowTime;
        String addExtraFeeStr = extraFeeView.getText().toString().trim();
        double addExtraFee = 0;
        if (!TextUtils.isEmpty(addExtraFeeStr)) {
            addExtraFee = Double.valueOf(addExtraFeeStr);
        }

        String remarkStr = remarkView.getText().toString().trim();
        String houseNumberStr = houseNumberView.getText().toString();
        // The house number is optional and is appended straight after the address text.
        if (TextUtils.isEmpty(houseNumberStr)) {
            houseNumberStr = "";
        }
        String guestAddressStr = guestAddressTextView.getText().toString().trim();
        if (TextUtils.isEmpty(guestAddressStr)) {
            toast(getString(R.string.no_address), Toast.LENGTH_SHORT);
            return;
        }
        // A null or empty list blocks the submit before the in-flight flag is taken.
        if (expressAccountList == null || expressAccountList.size() <= 0) {
            toast(getString(R.string.express_account_empty), Toast.LENGTH_SHORT);
            return;
        }
        //在canSubmit为true时才可以提交订单
        if(canSubmit){
            canSubmit = false;
        } else {
            toast(getString(R.string.can_not_submit), Toast.LENGTH_SHORT);
            return;
        }
        // Waybills are joined with "|", for example ["A1","B2"] becomes "A1|B2".
        StringBuilder expressAccountList_str = new StringBuilder();
        for (int i = 0; i < expressAccountList.size(); i++) {
            expressAccountList_str.append(expressAccountList.get(i));
            if (i != expressAccountList.size() - 1) {
                expressAccountList_str.append("|");
            }
        }
        // The extra fee goes out as a whole number of hundredths: 1.5 becomes 150, and Math.round
        // absorbs float error such as 1.4999999.
        submitOrderRpc.startSync(guestAddressStr + houseNumberStr, (int) (customerLat * 1000000), (int) (customerLng * 1000000), expressAccountList_str.toString(),
                (int) Math.round(addExtraFee * 100), remarkStr);
    }

    private void openRemarkPage() {
        Intent intent = new Intent(this, OrderRemarkActivity.class);
        // Passing the previous tags and text lets the remark page open with the last choice;
        // request code 10034 is matched in onActivityResult.
        intent.putParcelableArrayListExtra("REMERK_TAG_LIST", remarkTags);
        intent.putExtra("REMERK_TEXT", remarkText);
        startActivityForResult(intent, 10034);
    }

    @Override
    protected void closePage() {
        // The base close runs first; after that the page closes at once if nothing was entered,
        // and otherwise it asks for confirmation.
        super.closePage();
        if (isFormEmpty()) {
            finish();
        } else {
            customAlert(getString(R.string.order_cancel_title), getString(R.string.order_cancel_subtitle), getString(R.string.order_cancel),
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, getString(R.string.order_continue), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAlertDialog();
                        }
                    }, true);
        }
    }

    /**
     * The form counts as empty only when all text fields are empty and the waybill grid is hidden;
     * the grid is hidden when the list is empty.
     */
    private boolean isFormEmpty() {
        String guestAdd = guestAddressTextView.getText().toString().trim();
        String houseNumber = houseNumberView.getText().toString();
        String extraFee = extraFeeView.getText().toString().trim();
        String remark = remarkView.getText().toString();
        if (TextUtils.isEmpty(guestAdd) && TextUtils.isEmpty(houseNumber) && TextUtils.isEmpty(extraFee) && TextUtils.isEmpty(remark)
                && expressGridView.getVisibility() == View.GONE) { // 添加字段之后注意修改
            return true;
        }
        return false;
    }

    private void openAddressSearch() {
        Intent intent = new Intent();
        intent.setClass(this, AddressSearchActivity.class);
        Bundle addressBundle = new Bundle();
        String guestAddressStr = guestAddressTextView.getText().toString();
        // The old coordinates are sent as micro-degrees only when an address is already shown, so
        // the search page can start from it.
        if (!TextUtils.isEmpty(guestAddressStr)) {
            addressBundle.putInt("CUSTOMER_LAT", (int) (customerLat * 1E6));
            addressBundle.putInt("CUSTOMER_LNG", (int) (customerLng * 1E6));
            addressBundle.putString("CUSTOMER_ADDRESS", (guestAddressStr));
        }
        intent.putExtra("SEARCH_ADDRESS_BUNDLE", addressBundle);
        startActivityForResult(intent, 2019);
    }

    /**
     * Steps down by 0.1, rounded to one decimal to avoid values like 0.30000000000000004. Reaching
     * 0 clears the field instead of showing 0.0; for example 0.1 gives an empty field.
     */
    private void reduceExtraFee() {
        String reduceFeeStr = extraFeeView.getText().toString();
        if (!TextUtils.isEmpty(reduceFeeStr)) {
            if (Double.valueOf(reduceFeeStr) > 0) {
                double fee = DecimalUtils.roundOneDecimal(Double.valueOf(reduceFeeStr) - 0.1);
                if (fee <= 0) {
                    extraFeeView.setText("");
                } else {
                    extraFeeView.setText(String.valueOf(fee));
                }
            }
        }
        refreshTotalFee();
    }

    /**
     * An empty, zero or negative value becomes 0.1. Below 99.9 it steps up by 0.1, for example
     * 98.9 to 99.0, after which the watcher disables the add button.
     */
    private void addExtraFee() {
        String addFeeStr = extraFeeView.getText().toString();
        if (TextUtils.isEmpty(addFeeStr) || Double.valueOf(addFeeStr) <= 0) {
            extraFeeView.setText(String.valueOf("0.1"));
        } else {
            if (Double.valueOf(addFeeStr) < 99.9) {
                double fee = DecimalUtils.roundOneDecimal(Double.valueOf(addFeeStr) + 0.1);
                extraFeeView.setText(String.valueOf(fee));
            }
        }
        refreshTotalFee();
    }

    private void refreshTotalFee() {
        // Example: extra 1.5 with 2 waybills gives 3.0, and distributionFee 650 gives 6.5, so the
        // total shown is 9.50.
        double distributionFee = calculateExtraFee() + this.distributionFee / 100;
        countFeeView.setText(DecimalUtils.formatTwoDecimals(distributionFee));
    }

    /**
     * 获取追加金额
     * @return double  追加费用 数字
     */
    public double calculateExtraFee() {
        // Returns the per-waybill fee times the waybill count, and 0.0 when the field is empty;
        // the distribution fee is not included.
        String extraFeeStr = extraFeeView.getText().toString();
        if (TextUtils.isEmpty(extraFeeStr)) {
            return 0.0;
        }
        double totalFee = 0.0;
        if (expressAccountList != null) {
            totalFee = DecimalUtils.multiply(Double.valueOf(extraFeeStr), expressAccountList.size());
        }
        return totalFee;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new address replaces the coordinates, and the route search then recomputes the
        // distance and, through it, the charge.
        if (2019 == requestCode && RESULT_OK == resultCode) { // 返回用户地址
            if (data != null) {
                Bundle bundle = data.getBundleExtra("ADDRESS");
                customerAddress = bundle.getString("CUSTOMER_ADDRESS");
                customerLat = bundle.getDouble("CUSTOMER_LAT");
                customerLng = bundle.getDouble("CUSTOMER_LNG");
                guestAddressTextView.setText(customerAddress);
                // 规划到用户地址的步行路线
                startWalkRouteSearch();
            }
        } else if (10034 == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                // Both stored values are replaced with whatever the remark page returned,
                // including null.
                remarkTags = data.getParcelableArrayListExtra("REMERK_TAG_LIST");
                remarkText = data.getStringExtra("REMERK_TEXT");
                // An empty remark returned from the remark page clears the text on screen, and
                // the stored tags and text are replaced.
                if (!TextUtils.isEmpty(remarkText)) {
                    remarkView.setText(remarkText);
                } else {
                    remarkView.setText("");
                }
            }
        }
    }
    /**************************** 步行路线规划开始 *****************************************/
    RouteSearch routeSearch;
    /**
     * Counts walk-search callbacks since the last success; a new search is started only while it
     * is below 3, and a success resets it to 0.
     */
    private int routeSearchRetries;

    private void startWalkRouteSearch() {
        // Cleared first so no distance from an earlier address is kept while the new search is
        // pending.
        walkDistance = 0;
        // LatLonPoint takes latitude then longitude in degrees, so the shop's micro-degree values
        // are divided by 1E6.
        LatLonPoint fromPoint =
                new LatLonPoint(BaseApplication.getInstance().getShopLat() / 1E6, BaseApplication.getInstance().getShopLng() / 1E6);
        LatLonPoint toPoint = new LatLonPoint(customerLat, customerLng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        if (routeSearch == null) {
            routeSearch = new RouteSearch(this);
        }
        // A new listener is set on every search, while one RouteSearch instance is reused.
        routeSearch.setRouteSearchListener(new MyRouteSearchListener());
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int resultCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode) {
            // Only the first path is used. A found distance of 0 becomes 10 so it is not read as a
            // failure, and any error or empty result gives 0 with a failure message.
            if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
                    WalkPath path = walkRouteResult.getPaths().get(0);
                    walkDistance = (int) path.getDistance();
                    if (walkDistance == 0) {
                        walkDistance = 10;
                    }
                } else {
                    walkDistance = 0;
                    distanceToShopView.setText(getString(R.string.estimate_distance_failed));
                    distanceToShopView.setTextColor(getResources().getColor(R.color.c_main_text));
                }
            } else {
                walkDistance = 0;
                distanceToShopView.setText(getString(R.string.estimate_distance_failed));
                distanceToShopView.setTextColor(getResources().getColor(R.color.c_main_text));
            }
            // Counted for every callback; the counter matters only in the failure branch below.
            routeSearchRetries++;
            distanceToShopView.setVisibility(View.VISIBLE);
            if (walkDistance != 0) {
                routeSearchRetries = 0;
                if (customerLat != 0 && customerLng != 0) {
                    // The charge is requested only after a distance exists, and only for a chosen
                    // location, passing the current waybill count.
                    feeChargeRpc.start(expressAccountList.size());
                }
                // Distances above the threshold highlight the value in the main color, the rest in
                // the regular text color.
                if (walkDistance > distanceTipThreshold) {
                    distanceToShopView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.distance_to_shop,
                            formatDistance(walkDistance)), new String[]{formatDistance(walkDistance)}));
                } else {
                    distanceToShopView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main_text), getString(R.string.distance_to_shop,
                            formatDistance(walkDistance)), new String[]{formatDistance(walkDistance)}));
                }
            } else {
                // With the counter at 1 and then 2 a new search starts; at 3 retrying stops and
                // the failure message stays.
                if (routeSearchRetries < 3) {
                    startWalkRouteSearch();
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int resultCode) {

        }
    }

    /**
     * Values under 100 m are shown as 100 m. The rest are converted to km and rounded half-up to
     * one decimal, so 1250 m gives "1.3km" and 50 m gives "0.1km".
     */
    private String formatDistance(int meters) {
        if (meters < 100) {
            meters = 100;
        }
        if (meters <= 0) {
            updateDistanceAnimation();
            return "0km";
        }
        String doubleString = Double.toString(meters / 1000.0);
        double doubleValue = new BigDecimal(doubleString).divide(new BigDecimal("1"), 1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // At or above the threshold, when capacity is not flagged tight, the far-distance tip is
        // shown unless it was dismissed. This is the other case from the tip set up in initData.
        if (distanceTipThreshold > 0 && meters >= distanceTipThreshold) {
            if (!TextUtils.isEmpty(addPriceForTips) && !capacityNervous) {
                addFeePopView.setVisibility(feeTipDismissed ? View.GONE : View.VISIBLE);
                closeFeeTipView.setVisibility(feeTipDismissed ? View.GONE : View.VISIBLE);
                addFeePopView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.gui_add_fee_tips, "¥" + addPriceForTips),
                        new String[]{"¥" + addPriceForTips}));
            }
            distanceToShopView.setTextColor(getResources().getColor(R.color.c_main_text));
        } else {
            distanceToShopView.setTextColor(getResources().getColor(R.color.c_main_text));
        }
        updateDistanceAnimation();
        return String.valueOf(doubleValue) + "km";
    }

    private void updateDistanceAnimation() {
        // Compares the stored walkDistance, not the argument, against the threshold; a threshold
        // of 0 or less never shakes the button.
        boolean alert = distanceTipThreshold > 0 && walkDistance >= distanceTipThreshold;
        if (alert) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
            shake.setDuration(500);
            // REVERSE with a repeat count of 2 plays the shake three times, back and forth, 500 ms
            // each.
            shake.setRepeatMode(Animation.REVERSE);
            shake.setRepeatCount(2);
            addExtraFeeView.startAnimation(shake);
        } else {
            addExtraFeeView.clearAnimation();
        }
    }
    /**************************** 步行路线规划结束 *****************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExpressOrderEnterEvent event) {
        if (null == event) {
            return;
        }
        // Only EXPRESS_ORDER_ENTER is handled. A null message leaves the list and the view
        // untouched.
        switch (event.type) {
            case EXPRESS_ORDER_ENTER:
                Object message = event.message;
                if (null != message) {
                    // The list from the event replaces the current one as a whole, so removals
                    // made on the list page are kept.
                    expressAccountList = (ArrayList<String>) message;
                    if (expressAccountList != null && expressAccountList.size() > 0) {
                        expressGridView.setVisibility(View.VISIBLE);
                        if (expressGridAdapter != null) {
                            // The explanation is rebuilt here because the watcher only runs on
                            // text edits, not when the count changes.
                            String extraFee = extraFeeView.getText().toString().trim();
                            if (!TextUtils.isEmpty(extraFee)) {
                                String totalExtraFee = DecimalUtils.formatTwoDecimals(expressAccountList.size() * Double.valueOf(extraFee));
                                addFeeExplainView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.add_fee_explain, "¥" + extraFee,
                                                "¥" + totalExtraFee),
                                        new String[]{"¥" + extraFee, "¥" + totalExtraFee}));
                            }
                            expressCountView.setText(getString(R.string.express_account_count, String.valueOf(expressAccountList.size())));
                            expressGridAdapter.setItems(expressAccountList);
                            expressGridAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty list hides the grid, which also lets isFormEmpty treat the
                        // waybills as empty.
                        expressGridView.setVisibility(View.GONE);
                        expressCountView.setText(getString(R.string.express_account_count, "0"));
                        String extraFee = extraFeeView.getText().toString().trim();
                        if (!TextUtils.isEmpty(extraFee)) {
                            addFeeExplainView.setText(KeywordUtil.highlightKeywords(getResources().getColor(R.color.c_main), getString(R.string.single_explain, "¥" + extraFee),
                                            "¥" + extraFee));
                        }
                    }
                    // The total is refreshed right away with the new count. The charge is then
                    // fetched again, since it depends on the count, but only when a customer
                    // location exists.
                    refreshTotalFee();
                    if (customerLat != 0 && customerLng != 0) {
                        feeChargeRpc.start(expressAccountList.size());
                    }
                }

                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no events are delivered to the destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTouchDown(MotionEvent ev) {
        super.onTouchDown(ev);
        List<View> views = new ArrayList<>();
        // The house-number field is passed to KeyboardUtil.hideKeyboardOnTouch together with the
        // touch event.
        views.add(houseNumberView);
        KeyboardUtil.hideKeyboardOnTouch(this, ev, views);
    }

    @Override
    public void onTouchMove(MotionEvent ev) {
        super.onTouchMove(ev);
        // Any drag hides the soft keyboard opened by the house-number field.
        KeyboardUtil.hideSoftInputSafely(this, houseNumberView.getWindowToken());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each window focus change to the Matrix trace MethodBeat along with the page.
        MethodBeat.at(this, hasFocus);
    }
}
