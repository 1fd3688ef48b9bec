/*
 * Lets a merchant add a tip to an order or an order group, optionally discounted by a tip coupon,
 * and submit it through addFeeRpc. The amount text view holds the state: presets, the plus and
 * minus buttons and the coupon result all write to it, and its TextWatcher reacts synchronously by
 * recolouring controls, clearing presets, capping at 99.0 and possibly dropping the coupon.
 * Handlers that change the amount set needsCouponRefresh before calling setText, so the watcher
 * knows whether the chosen coupon still fits. Amounts are kept in yuan with one decimal and sent
 * to the server as integer cents.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.CouponTypeActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.CouponCountResult;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.progress.ProgressDialogDwd;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 加小费
 */
public class AddExtraFeeActivity extends ActivityDwd implements View.OnClickListener {
    @BindView(R.id.add_fee_title)
    TextView titleView;
    @BindView(R.id.cancel)
    Button cancelView;
    @BindView(R.id.confirm)
    Button confirmView;

    @BindView(R.id.amount_preset_two)
    TextView amountTwoView;

    @BindView(R.id.amount_preset_three)
    TextView amountThreeView;

    @BindView(R.id.amount_preset_five)
    TextView amountFiveView;

    /**
     * At most one of these three flags is true at a time, because every writer sets exactly one or
     * none of them. The watcher only ever clears them.
     */
    private boolean amountTwoSelected = false;
    private boolean amountThreeSelected = false;
    private boolean amountFiveSelected = false;

    @BindView(R.id.yuan)
    TextView deliveryYuanView;

    @BindView(R.id.add_more_fee)
    ImageView addFeeView;

    @BindView(R.id.subtract_fee)
    ImageView subtractFeeView;

    /**
     * Holds the tip in yuan as text. Empty means no tip, and every amount check reads it back from
     * here.
     */
    @BindView(R.id.delivery_fee)
    TextView addExtraFeeView;

    @BindView(R.id.coupon_layout)
    View couponLayout;

    @BindView(R.id.coupon_value)
    TextView couponView;

    @BindView(R.id.had_add_extra_fee)
    TextView hadAddExtraFeeView;

    /**
     * Shown only for group orders with a positive amount, where it states the per-order tip and
     * the tip total.
     */
    @BindView(R.id.express_add_fee_tip)
    TextView expressAddFeeTip;

    /**
     * Set only from the picker result in onActivityResult and cleared by resetCouponIfNeeded. Its
     * id goes with the add-fee request and its value is the minimum amount it needs.
     */
    private CouponItem selectedCoupon;

    /**
     * Tells the next text change whether it should drop selectedCoupon. Handlers set it just
     * before setText, and resetCouponIfNeeded sets it back to true afterwards.
     */
    private boolean needsCouponRefresh;

    private String orderId;
    private boolean hasUsedTipCoupon;
    private String orderGroupId;
    private int groupOrderCount;
    private Shop shop;

    private RpcExcutor<SuccessResult> addFeeRpc;
    private double hadAddExtraFee;
    /**
     * The fee already on the order, parsed from the intent string. initView divides it by 100 into
     * hadAddExtraFee, so "350" is shown as ¥3.5.
     */
    private double hadAddExtraFeeRaw;
    private RpcExcutor<CouponCountResult> couponCountRpc;
    private int fromSource; // 入口来源，用于埋点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1804);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_fee);

        ButterKnife.bind(this);
        // ORDER_ID and order_group_id pick the target. submit needs at least one of them, and a
        // non-empty group id switches the screen to group mode.
        orderId = getIntent().getStringExtra("ORDER_ID");
        hasUsedTipCoupon = getIntent().getBooleanExtra("ORDER_USED_TIP_COUPON", false);
        orderGroupId = getIntent().getStringExtra("order_group_id");
        // Defaults to 0, which makes the group tip total shown by the watcher 0.
        groupOrderCount = getIntent().getIntExtra("group_order_count", 0);
        fromSource = getIntent().getIntExtra("add_extra_fee_from", 0);

        String feeStr = getIntent().getStringExtra("ORDER_HAD_ADD_EXTRA_FEE");
        if (TextUtils.isEmpty(feeStr)) {
            hadAddExtraFeeRaw = 0;
        } else {
            hadAddExtraFeeRaw = Double.valueOf(feeStr);
        }
        // The shop may be null. initView then treats it like any shop whose type is not 2 and
        // shows the coupon section.
        shop = AccountEngine.getSavedShop(this);

        initView();
        MethodBeat.o(1804);
    }

    private void initView() {
        MethodBeat.i(1805);
        // Must run first, because couponCountRpc is started further down in initView and from
        // resetCouponIfNeeded on the first text change.
        initRpc();
        initTextWatcher();
        // Converts the raw value to yuan, e.g. 350 / 100.0 = 3.5, rounded to one decimal.
        hadAddExtraFee = roundToOneDecimal(hadAddExtraFeeRaw / 100.0);
        hadAddExtraFeeView.setText("¥" + hadAddExtraFee);

        // Platform type 2 never offers coupons. For group orders it also relabels the three
        // presets and the title.
        if (shop != null && shop.shopPlatformType == 2) {
            couponLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderGroupId)) {
                amountTwoView.setText(getString(R.string.add_fee_xp_2));
                amountThreeView.setText(getString(R.string.add_fee_xp_3));
                amountFiveView.setText(getString(R.string.add_fee_xp_5));

                titleView.setText(getString(R.string.add_tip));
            }
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            // Once a tip coupon has been used, the coupon row shows fixed text, loses its arrow
            // drawable and is disabled. The count is still fetched, but its callbacks leave this
            // text alone.
            if (hasUsedTipCoupon) {
                couponView.setCompoundDrawables(null, null, null, null);
                couponView.setText(getString(R.string.tip_already_use_coupon));
                couponView.setTextColor(getResources().getColor(R.color.black_3));
                couponView.setEnabled(false);
            }
            couponCountRpc.start();
        }

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        amountTwoView.setOnClickListener(this);
        amountThreeView.setOnClickListener(this);
        amountFiveView.setOnClickListener(this);
        addFeeView.setOnClickListener(this);
        subtractFeeView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        MethodBeat.o(1805);
    }

    private void initTextWatcher() {
        MethodBeat.i(1806);
        addExtraFeeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                MethodBeat.i(1665);
                // Runs before anything else on every change, so whether a held coupon survives
                // depends only on the flag the caller set.
                resetCouponIfNeeded();

                String amount = addExtraFeeView.getText().toString().trim();
                // A positive amount enables minus and confirm. Empty or non-positive text takes
                // the else branch, which greys them out and hides the group tip line.
                if (!TextUtils.isEmpty(amount) && !((Double.valueOf(amount) <= 0))) {
                    if (!TextUtils.isEmpty(orderGroupId)) {
                        expressAddFeeTip.setVisibility(View.VISIBLE);
                        // Total across the group, e.g. 0.5 per order × 3 orders = 1.5. Both
                        // figures are highlighted in red inside the tip string.
                        double totalAmount = Double.valueOf(amount) * groupOrderCount;
                        totalAmount = roundToOneDecimal(totalAmount);
                        expressAddFeeTip.setText(KeywordUtil.highlightKeywords(
                                getResources().getColor(R.color.red_text),
                                getString(R.string.deliver_fee_tip, "¥" + amount, "¥" + totalAmount),
                                new String[]{"¥" + amount, "¥" + totalAmount}
                        ));
                    }

                    deliveryYuanView.setTextColor(getResources().getColor(R.color.black_1));
                    subtractFeeView.setImageResource(R.drawable.iv_reduce_fee);
                    subtractFeeView.setClickable(true);
                    confirmView.setTextColor(getResources().getColor(R.color.red_text));

                    // 取消
                    if (amountTwoSelected && Double.valueOf(amount) > 2) {
                        // Raising the amount above the value of the selected preset deselects that
                        // preset. Only one flag can be true, so at most one branch applies.
                        amountTwoSelected = false;
                        setPresetUnselected(amountTwoView);
                    } else if (amountThreeSelected && Double.valueOf(amount) > 3) {
                        amountThreeSelected = false;
                        setPresetUnselected(amountThreeView);
                    } else if (amountFiveSelected && Double.valueOf(amount) > 5) {
                        amountFiveSelected = false;
                        setPresetUnselected(amountFiveView);
                    }

                    // Caps the amount at 99.0. The setText re-enters this listener before the code
                    // below runs. That nested pass sees needsCouponRefresh already true, so it
                    // drops any held coupon.
                    if (Double.valueOf(amount) >= 100) {
                        addExtraFeeView.setText("99.0");
                    }

                    // 控制+按钮状态
                    if (Double.valueOf(addExtraFeeView.getText().toString().trim()) >= 99.0) {
                        // Reads the text again instead of using amount, because the cap may have
                        // replaced it. At 99.0 or above, plus is disabled.
                        addFeeView.setImageResource(R.drawable.add_more_fee_disabled);
                        addFeeView.setClickable(false);
                    } else {
                        addFeeView.setImageResource(R.drawable.add_more_fee);
                        addFeeView.setClickable(true);
                    }
                } else {
                    // Empty or zero amount: unit label and confirm go grey, and minus becomes
                    // unclickable.
                    deliveryYuanView.setTextColor(getResources().getColor(R.color.black_3));
                    confirmView.setTextColor(getResources().getColor(R.color.gray_11));

                    subtractFeeView.setImageResource(R.drawable.iv_reduce_fee_disable);
                    subtractFeeView.setClickable(false);

                    expressAddFeeTip.setVisibility(View.GONE);
                }
                MethodBeat.o(1665);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        MethodBeat.o(1806);
    }

    /**
     * Drops the coupon and refetches the count only when a coupon is held and the caller left the
     * flag true. It then re-arms the flag, so the next change that no handler announced will drop
     * the coupon.
     */
    private void resetCouponIfNeeded() {
        MethodBeat.i(1807);
        if (selectedCoupon != null && needsCouponRefresh) {
            selectedCoupon = null;
            couponCountRpc.start();
        }
        needsCouponRefresh = true;
        MethodBeat.o(1807);
    }

    private void initRpc() {
        MethodBeat.i(1808);
        // Expects params in the order: fee in cents as int, order id, group id. submit passes an
        // empty order id for groups.
        addFeeRpc = new RpcExcutor<SuccessResult>(this, 0) {

            @Override
            public void excute(Object... params) {
                MethodBeat.i(1988);
                int amount = (int) params[0];

                int id;
                // Id 0 is sent when no coupon is selected.
                if (selectedCoupon != null) {
                    id = selectedCoupon.id;
                } else {
                    id = 0;
                }
                rpcApi.addExtraFee(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) params[1],
                        amount, id, (String) params[2], this);
                MethodBeat.o(1988);
            }

            @Override
            public void onRpcFinish(SuccessResult successResult, Object... params) {
                MethodBeat.i(1989);
                // On success the screen closes with a refresh result, and the progress dialog
                // shown by submit is dismissed here.
                toastWithImage(getResources().getString(R.string.tip_success_add_more_fee), 0);
                finishWithRefresh();
                ProgressDialogDwd.dismiss();
                MethodBeat.o(1989);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, Object... params) {
                MethodBeat.i(1990);
                ProgressDialogDwd.dismiss();
                // Error code 3012 opens a dialog with the server message, or a default text when
                // that is empty. Its confirm button opens RechargeActivity and its other button
                // only closes the dialog. Any other error is toasted.
                if (errorCode == 3012) {
                    customAlert(getString(R.string.alert_title_not_enough_recharge_fix), TextUtils
                                    .isEmpty(errorMessage) ? getString(R.string.alert_recharge_fix) : errorMessage,
                            getString(R.string.alert_action_go_to_recharge_fix), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(1337);
                                    Intent intent = new Intent();
                                    intent.setClass(AddExtraFeeActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                    MethodBeat.o(1337);
                                }
                            }, getString(R.string.text_cancel).toString(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(1153);
                                    dismissAlertDialog();
                                    MethodBeat.o(1153);
                                }
                            }, true
                    );
                } else {
                    toast(errorMessage, Toast.LENGTH_SHORT);
                }
                MethodBeat.o(1990);
            }
        };
        addFeeRpc.setShowNetworkErrorView(false);
        // submit shows ProgressDialogDwd itself, and both callbacks dismiss it.
        addFeeRpc.setShowProgressDialog(false);

        // Fetches the number of usable coupons for the current amount in cents. It is rerun
        // whenever the selected coupon is dropped, so the row label shows the count again.
        couponCountRpc = new RpcExcutor<CouponCountResult>(this, 0) {

            @Override
            public void excute(Object... params) {
                MethodBeat.i(1709);
                // Passes the current amount in cents, e.g. 2.5 becomes 250. An empty amount sends
                // 0.
                rpcApi.getCouponCount(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        1,
                        0,
                        0,
                        (int) Math.round(getInputAmount() * 100),
                        0, this);
                MethodBeat.o(1709);
            }

            @Override
            public void onRpcFinish(CouponCountResult baseResult, Object... objects) {
                MethodBeat.i(1710);
                super.onRpcFinish(baseResult, objects);
                // Skips the label update when a tip coupon has been used, keeping the fixed text
                // set in initView. A count of zero or less shows the no-coupon text in grey.
                if (!hasUsedTipCoupon) {
                    if (baseResult.totalCount <= 0) {
                        couponView.setText(getString(R.string.coupon_count_fix));
                        couponView.setTextColor(getResources().getColor(R.color.black_3));
                    } else {
                        couponView.setText(getString(R.string.coupon_exit, String.valueOf(baseResult.totalCount)));
                        couponView.setTextColor(getResources().getColor(R.color.red_text));
                    }
                }
                MethodBeat.o(1710);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, String uCode, Object... params) {
                MethodBeat.i(1711);
                super.onRpcException(errorCode, errorMessage, uCode, params);
                toast(errorMessage);
                // On failure the error is toasted and the label falls back to the failure text,
                // unless a tip coupon has been used.
                if (!hasUsedTipCoupon) {
                    couponView.setText(getString(R.string.fail_get_coupon_count));
                    couponView.setTextColor(getResources().getColor(R.color.black_3));
                }
                MethodBeat.o(1711);
            }
        };
        couponCountRpc.setShowProgressDialog(false);
        MethodBeat.o(1808);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1809);
        // Dispatches by view id to the cancel, preset, step, confirm and coupon actions. Ids that
        // match no case are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.amount_2:
                onAmountPresetClick(amountTwoView);
                break;

            case R.id.amount_3:
                onAmountPresetClick(amountThreeView);
                break;

            case R.id.amount_5:
                onAmountPresetClick(amountFiveView);
                break;

            case R.id.add_fee:
                increaseFee();
                break;

            case R.id.subtract_fee:
                decreaseFee();
                break;

            case R.id.confirm:
                submit();
                break;
            // 优惠券
            case R.id.coupon:
                openCouponPicker();
                break;
        }
        MethodBeat.o(1809);
    }

    private void openCouponPicker() {
        MethodBeat.i(1810);
        Intent intent = new Intent();
        intent.setClass(this, CouponTypeActivity.class);
        // Passes the current coupon and the amount in cents so the picker can preselect and
        // filter. Request code 10039 is matched in onActivityResult.
        intent.putExtra("COUPON_TYPE", 1);
        intent.putExtra("COUPON_SORT_TYPE", 2);
        intent.putExtra("tip_coupon_item", selectedCoupon);
        intent.putExtra("USE_COUPON_MONEY_VALUE", (int) Math.round(getInputAmount() * 100));
        startActivityForResult(intent, 10039);
        MethodBeat.o(1810);
    }

    private void finishWithRefresh() {
        MethodBeat.i(1811);
        Intent data = new Intent();
        data.putExtra("refresh", true);
        // The refresh flag in the RESULT_OK data lets the caller reload after a successful add.
        setResult(RESULT_OK, data);
        finish();
        MethodBeat.o(1811);
    }

    /**
     * Steps down by 1 yuan for single orders and 0.1 for groups. Any preset highlight is cleared
     * first because the amount no longer matches it.
     */
    private void decreaseFee() {
        MethodBeat.i(1812);
        clearAmountSelection();

        String amount = addExtraFeeView.getText().toString();
        if (!TextUtils.isEmpty(amount) && !((Double.valueOf(amount) <= 0))) {
            double deliveryFee;
            // 组单按 0.1 元步进，其余按 1 元
            if (TextUtils.isEmpty(orderGroupId)) {
                deliveryFee = Double.valueOf(amount) - 1;
            } else {
                deliveryFee = Double.valueOf(amount) - 0.1;
            }
            // Rounding removes float drift, e.g. 0.3 - 0.1 = 0.19999999999999998 becomes 0.2.
            deliveryFee = roundToOneDecimal(deliveryFee);
            // The coupon is kept only if the lowered fee still covers its value. With coupon 3.0,
            // lowering 4.0 to 3.0 keeps it, but 3.0 to 2.0 drops it.
            if (deliveryFee >= getCouponValue()) {
                needsCouponRefresh = false;
            } else {
                needsCouponRefresh = true;
            }

            // A result at or below zero clears the field, e.g. 0.5 - 1 = -0.5 shows as empty, not
            // negative.
            if (deliveryFee <= 0) {
                addExtraFeeView.setText("");
            } else {
                addExtraFeeView.setText(String.valueOf(deliveryFee));
            }
        } else {
            // Nothing changes, so nothing should be dropped.
            needsCouponRefresh = false;
        }
        MethodBeat.o(1812);
    }

    /**
     * Recolours only when some preset was selected, and then resets all three.
     */
    private void clearAmountSelection() {
        MethodBeat.i(1813);
        if (amountTwoSelected || amountThreeSelected || amountFiveSelected) {
            amountTwoSelected = false;
            amountThreeSelected = false;
            amountFiveSelected = false;

            setPresetUnselected(amountTwoView);
            setPresetUnselected(amountThreeView);
            setPresetUnselected(amountFiveView);
        }
        MethodBeat.o(1813);
    }

    /**
     * Raising the fee can never make a coupon unusable, so the flag is cleared before any text
     * change.
     */
    private void increaseFee() {
        MethodBeat.i(1814);
        clearAmountSelection();
        needsCouponRefresh = false;
        String deliveryFeeStr = addExtraFeeView.getText().toString();
        if (!TextUtils.isEmpty(deliveryFeeStr) && !(Double.valueOf(deliveryFeeStr) <= 0)) {

            // No step from 99.9 or more. Smaller values may overshoot, e.g. 99.5 + 1 = 100.5,
            // which the watcher caps to 99.0.
            if (Double.valueOf(deliveryFeeStr) < 99.9) {
                double deliveryFee;
                // 组单按 0.1 元步进，其余按 1 元
                if (TextUtils.isEmpty(orderGroupId)) {
                    deliveryFee = Double.valueOf(deliveryFeeStr) + 1;
                } else {
                    deliveryFee = Double.valueOf(deliveryFeeStr) + 0.1;
                }

                deliveryFee = roundToOneDecimal(deliveryFee);
                addExtraFeeView.setText(String.valueOf(deliveryFee));
            }
        } else {
            // From empty or zero, the first step is 0.1 for groups and 1.0 otherwise.
            if (!TextUtils.isEmpty(orderGroupId)) {
                addExtraFeeView.setText(String.valueOf(0.1));
            } else {
                addExtraFeeView.setText(String.valueOf(1.0));
            }
        }
        MethodBeat.o(1814);
    }

    /**
     * Returns 0 with no coupon, so any non-negative fee counts as covering it.
     */
    private double getCouponValue() {
        if (selectedCoupon == null) {
            return 0;
        } else {
            return selectedCoupon.value;
        }
    }

    private void submit() {
        MethodBeat.i(1815);
        // Logs the confirm tap for the entry point that opened the screen. Sources 3 and 4 log the
        // same event and other values log nothing.
        if (fromSource == 1) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_FEE_POPUP_SURE_CLICK);
        } else if (fromSource == 2) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_WAIT_ORDER_FEE_POPUP_SURE_CLICK);
        } else if (fromSource == 3) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_FEE_CLICK);
        } else if (fromSource == 4) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_ORDER_FEE_CLICK);
        }

        String extraFee = addExtraFeeView.getText().toString();
        // Each early return closes the MethodBeat bracket opened at entry.
        if (TextUtils.isEmpty(extraFee) || Double.valueOf(extraFee) <= 0) {
            MethodBeat.o(1815);
            return;
        }

        // 已加小费与本次小费之和不能超过99元
        if (hadAddExtraFee + Double.valueOf(extraFee) > 99) {
            // For example, 95.0 already added plus 5.0 gives 100 and is refused, while 94.0 plus
            // 5.0 is accepted.
            toast(getString(R.string.tip_can_not_bigger_then_99));
            MethodBeat.o(1815);
            return;
        }

        if (TextUtils.isEmpty(orderGroupId) && TextUtils.isEmpty(orderId)) {
            toast(getString(R.string.loss_order_to_add_fee));
            MethodBeat.o(1815);
            return;
        }
        // Rounding instead of casting keeps a product such as 56.99999999999999 from truncating to
        // 56 cents.
        int fee = (int) Math.round(Double.valueOf(extraFee) * 100);
        ProgressDialogDwd.show(this);
        // A group order is sent with an empty order id and the group id. A single order is sent
        // with its id and whatever group value is held.
        if (!TextUtils.isEmpty(orderGroupId)) {
            addFeeRpc.start(fee, "", orderGroupId);
        } else {
            addFeeRpc.start(fee, orderId, orderGroupId);
        }
        MethodBeat.o(1815);
    }

    public void onAmountPresetClick(TextView selectedView) {
        MethodBeat.i(1816);
        // Drops the first character of the preset label before parsing. The amount stays 0 when
        // StringUtils.isNumber rejects the rest.
        String selectedValue = selectedView.getText().toString().trim().substring(1);

        double selectedAmount = 0;
        if (StringUtils.isNumber(selectedValue)) {
            selectedAmount = Double.valueOf(selectedValue);
        }

        // A coupon survives only if its value is at most the preset amount. With no coupon the
        // flag has no effect, because resetCouponIfNeeded checks for a coupon.
        if (selectedCoupon != null) {
            if (selectedCoupon.value <= selectedAmount) {
                needsCouponRefresh = false;
            } else {
                needsCouponRefresh = true;
            }
        } else {
            needsCouponRefresh = true;
        }

        // Each preset toggles: tapping an unselected one fills its amount and highlights it alone,
        // and tapping the selected one clears the field.
        if (selectedView == amountTwoView) {
            if (!amountTwoSelected) {
                setPresetSelected(amountTwoView);
                setPresetUnselected(amountThreeView);
                setPresetUnselected(amountFiveView);

                // setText fires the watcher before the flags below are updated, so the watcher
                // still sees the previous selection. Switching from the 2 preset to 5.0 therefore
                // deselects the 2 preset inside the watcher first.
                addExtraFeeView.setText(String.valueOf(selectedAmount));

                amountFiveSelected = false;
                amountThreeSelected = false;
                amountTwoSelected = true;
            } else {
                setPresetUnselected(amountTwoView);
                addExtraFeeView.setText("");

                amountFiveSelected = false;
                amountThreeSelected = false;
                amountTwoSelected = false;
            }
        } else if (selectedView == amountThreeView) {
            if (!amountThreeSelected) {
                setPresetSelected(amountThreeView);
                setPresetUnselected(amountTwoView);
                setPresetUnselected(amountFiveView);

                addExtraFeeView.setText(String.valueOf(selectedAmount));

                amountFiveSelected = false;
                amountThreeSelected = true;
                amountTwoSelected = false;
            } else {
                setPresetUnselected(amountThreeView);
                addExtraFeeView.setText("");

                amountFiveSelected = false;
                amountThreeSelected = false;
                amountTwoSelected = false;
            }
        } else if (selectedView == amountFiveView) {
            if (!amountFiveSelected) {
                setPresetSelected(amountFiveView);
                setPresetUnselected(amountThreeView);
                setPresetUnselected(amountTwoView);

                addExtraFeeView.setText(String.valueOf(selectedAmount));

                amountFiveSelected = true;
                amountThreeSelected = false;
                amountTwoSelected = false;
            } else {
                setPresetUnselected(amountFiveView);
                addExtraFeeView.setText("");

                amountFiveSelected = false;
                amountThreeSelected = false;
                amountTwoSelected = false;
            }
        }
        MethodBeat.o(1816);
    }

    private double roundToOneDecimal(double number) {
        MethodBeat.i(1817);
        // Uses a Locale.US symbol set so the formatted text always uses a dot and parses back with
        // Double.valueOf. The pattern "#.0" with default half-even rounding turns 2.25 into "2.2"
        // and 0.5 into ".5", which parses as 0.5.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        double result = Double.valueOf(df.format(number));
        MethodBeat.o(1817);
        return result;
    }

    private void setPresetUnselected(TextView view) {
        MethodBeat.i(1818);
        view.setTextColor(getResources().getColor(R.color.black_1));
        view.setBackgroundResource(R.drawable.btn_add_more_fee_amount_preset_item);
        MethodBeat.o(1818);
    }

    private void setPresetSelected(TextView view) {
        MethodBeat.i(1819);
        view.setTextColor(getResources().getColor(R.color.red_text));
        view.setBackgroundResource(R.drawable.btn_add_more_fee_amount_preset_item_pressed);
        MethodBeat.o(1819);
    }

    /**
     * Empty text counts as 0. Used for the cents value sent to the picker and the coupon count.
     */
    private double getInputAmount() {
        MethodBeat.i(1820);
        String amount = addExtraFeeView.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            MethodBeat.o(1820);
            return 0;
        }
        double addExtraFee = Double.valueOf(amount);
        MethodBeat.o(1820);
        return addExtraFee;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(1821);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Handles the coupon picker opened with request code 10039. A cancelled result or null
            // data changes nothing.
            case 10039:
                if (resultCode == RESULT_OK && data != null) {
                    selectedCoupon = data.getParcelableExtra("COUPON_DATA");
                    if (selectedCoupon != null) {
                        // The flag is cleared first, so raising the amount below does not drop the
                        // coupon just chosen.
                        needsCouponRefresh = false;
                        double couponValue = selectedCoupon.value;
                        couponView.setText("-¥" + String.valueOf(couponValue));
                        couponView.setTextColor(getResources().getColor(R.color.red_text));
                        String addExtraFeeStr = addExtraFeeView.getText().toString();
                        // Raises the amount to the coupon value when it is empty, zero or smaller.
                        // For example, with a 3.0 coupon an amount of 2.0 becomes 3.0, while 5.0
                        // is left as it is.
                        if (TextUtils.isEmpty(addExtraFeeStr) || Double.valueOf(addExtraFeeStr) <= 0 || Double
                                .valueOf(addExtraFeeStr) < couponValue) {
                            addExtraFeeView.setText(String.valueOf(couponValue));
                        }
                    } else {
                        // An OK result without a coupon refetches the count so the row shows it
                        // again in place of a discount.
                        couponCountRpc.start();
                    }
                }
                break;
        }
        MethodBeat.o(1821);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to MethodBeat together with this activity.
        MethodBeat.at(AddExtraFeeActivity.this, hasFocus);
    }
}
