/*
 * Runs the recharge screen: quick-choice amounts, or a custom amount of at least 20, lead to
 * RechargeDialogHelper's confirm dialog, whose pay and coupon callbacks forward to the presenter.
 * onCreate injects route params, builds the repository, presenter and dialog helper, and registers
 * on EventBus, then calls initViews and initData, which both read the injected rechargeAmount. The
 * presenter answers through the RechargeContract.View methods, for example by opening the
 * unpaid-order page or by asking whether to resume an unfinished payment. Leaving goes through
 * exitPage, which either reopens FinancialActivity or sets result 800, then finishes a second
 * later.
 */
package com.selraro.merchant.activity.financial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.recharge.RechargeContract;
import com.selraro.merchant.activity.financial.recharge.RechargeDialogHelper;
import com.selraro.merchant.activity.financial.recharge.RechargePresenter;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.activity.financial.recharge.model.source.RechargeRepository;
import com.selraro.merchant.adapter.QuickChoiceRvAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.dialog.EditDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.RechargeEvent;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.KeyboardUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.model.result.QuickChoiceItem;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.widget.YellowBar;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.itemDecoration.GridDividerItemDecoration;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Either listed path routes to this activity, with the errandLogin interceptor attached to the
 * route.
 */
@DRoute(
        path = {"raytheonFinance/recharge", "finance/rechargeView"},
        interceptor = "errandLogin"
)
public class RechargeActivity extends ActivityDwd implements View.OnClickListener,
        RechargeContract.View, RechargeDialogHelper.RechargeDialogListener,
        QuickChoiceRvAdapter.ItemClickListener {

    // Filled by the generated param injector from the "amount" extra during onCreate; any value
    // above zero counts as a preset amount, which opens the edit dialog and chooses pay type 2.
    @Param(key = "amount")
    long rechargeAmount;

    private TextView balanceText;
    private TextView amountText;
    private RecyclerView quickChoiceList;
    private YellowBar yellowBar;

    private String inputAmount = "";

    private QuickChoiceRvAdapter quickChoiceAdapter;
    // Created lazily by showEditDialog and reused afterwards; showRechargeItem needs it to exist
    // already.
    private EditDialog editDialog;
    // Position of the chosen quick-choice item, -1 while none is chosen; the previous value is
    // cleared in the adapter before each new selection.
    private int selectedPosition = -1;


    // Read from the "is_jump_to_wallet" extra in onCreate; in exitPage it decides whether to
    // reopen FinancialActivity or just set a result.
    private boolean jumpToWallet;


    // Marked non-null but assigned only through setPresenter after construction, so it cannot be
    // used before onCreate runs.
    @NonNull
    private RechargeContract.Presenter presenter;

    @NonNull
    private RechargeDialogHelper dialogHelper;


    @Override
    public void setPresenter(@NonNull RechargeContract.Presenter presenter) {
        MethodBeat.i(3404);
        this.presenter = Preconditions.checkNotNull(presenter);
        MethodBeat.o(3404);
    }

    // Builds a plain intent with no extras, so the opened screen has no preset amount and
    // jumpToWallet stays false.
    public static Intent createIntent(Context ctx) {
        MethodBeat.i(3403);
        Intent intent = new Intent(ctx, RechargeActivity.class);
        MethodBeat.o(3403);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3405);
        super.onCreate(savedInstanceState);

        setLayoutRes(2131427411);
        // Must run before initViews and initData, because hasPresetAmount in both reads the
        // injected rechargeAmount.
        DRouter.injectParams(this);

        RechargeRepository repository = new RechargeRepository(this);
        // The new presenter is not stored here; the presenter field is set only through
        // setPresenter, and initData below calls it, so it must be set by this point.
        new RechargePresenter(repository, this);
        dialogHelper = new RechargeDialogHelper(this, this);
        this.jumpToWallet = getIntent().getBooleanExtra("is_jump_to_wallet", false);

        EventBus.getDefault().register(this);
        initViews();
        initData();

        presenter.cancelRecharge();
        MethodBeat.o(3405);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3406);
        super.onResume();

        // Runs on every resume, including the return from payment or coupon pages, not only on
        // first display.
        presenter.start();
        MethodBeat.o(3406);
    }

    @Override
    public void showCouponCount(int totalAmount) {
        MethodBeat.i(3407);
        // totalAmount is taken as cents and converted by centsToYuan; the converted text is then
        // highlighted inside the formatted tip.
        String total = DecimalUtils.centsToYuan(totalAmount);
        String tip = getString(2131689597, total);
        int color = ContextCompat.getColor(this, 2131099847);
        amountText.setText(KeywordUtil.highlightKeyword(color, tip, total));
        MethodBeat.o(3407);
    }

    @Override
    public void showTradeNo(String tradeNo) {
        MethodBeat.i(3408);
        // The trade number is appended after a space and highlighted in the label's colour, and
        // the result goes into balanceText.
        String text = getString(2131689595) + " " + tradeNo;
        int color = ContextCompat.getColor(this, 2131099755);
        balanceText.setText(KeywordUtil.highlightKeyword(color, text, tradeNo));
        MethodBeat.o(3408);
    }

    @Override
    public void showQuickChoices(List<QuickChoiceItem> items) {
        MethodBeat.i(3409);
        quickChoiceList.setVisibility(View.VISIBLE);
        quickChoiceAdapter.setData(items);
        MethodBeat.o(3409);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(3410);
        super.initViews();
        TextView back = (TextView) findViewById(R.id.back_img);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("充值");

        balanceText = (TextView) findViewById(R.id.txv_listing_code);
        amountText = (TextView) findViewById(R.id.txv_coupon);
        quickChoiceList = (RecyclerView) findViewById(R.id.rvw_quick_choice);
        yellowBar = (YellowBar) findViewById(R.id.yellow_bar);

        quickChoiceAdapter = new QuickChoiceRvAdapter();
        // These default items stay visible until showQuickChoices replaces them with the
        // presenter's list.
        quickChoiceAdapter.setData(QuickChoiceItem.defaultItems());
        quickChoiceAdapter.setItemClickListener(this);

        quickChoiceList.setNestedScrollingEnabled(false);
        quickChoiceList.setLayoutManager(new GridLayoutManager(this, 2));

        // Two columns, matching the span count given to the divider decoration, with 10dp dividers
        // converted to pixels.
        quickChoiceList.addItemDecoration(new GridDividerItemDecoration(this, 2,
                DisplayUtil.dip2px(this, 10.0F), 2131099960, false));

        quickChoiceList.setAdapter(quickChoiceAdapter);
        back.setOnClickListener(this);

        // showEditDialog creates editDialog when it is null, so the following setAmount always has
        // a dialog to write into.
        if (hasPresetAmount()) {
            showEditDialog();
            editDialog.setAmount(rechargeAmount);
        }
        MethodBeat.o(3410);
    }

    @Override
    protected void initData() {
        MethodBeat.i(3411);
        super.initData();
        // Stored in a static on BaseApplication, so it outlives this screen and is overwritten by
        // each launch; an absent extra gives false.
        BaseApplication.rechargeFromFinancial = getIntent().getBooleanExtra("FROM_FINANCIAL", false);

        // A preset amount, for example 500 from the "amount" extra, selects pay type 2; otherwise
        // 0 is selected.
        int payType = hasPresetAmount() ? 2 : 0;
        presenter.onPayTypeSelected(payType);
        presenter.refreshBalance();
        presenter.loadData();

        showReachTip();
        MethodBeat.o(3411);
    }

    private boolean hasPresetAmount() {
        // Zero, the field default when no "amount" extra arrived, and negative values both mean no
        // preset.
        return this.rechargeAmount > 0;
    }

    @Override
    public void onItemClick(QuickChoiceItem item, int position) {
        MethodBeat.i(3412);
        // Clears the previously chosen item, passing -1 on the first click, before recording the
        // new position.
        quickChoiceAdapter.clearChoice(selectedPosition);
        selectedPosition = position;

        // When the activity is no longer active, the selection is still recorded but no recharge
        // dialog opens.
        if (!isActive()) {
            MethodBeat.o(3412);
            return;
        }

        // The quick item's money, activity id, gift amount and texts go straight to the confirm
        // dialog, without the minimum of 20 that custom input must pass.
        dialogHelper.showRechargeInfo(item.money, item.actId,
                item.giftAmount, item.actDesc, item.actTip);
        MethodBeat.o(3412);
    }

    @Override
    public void onItemSelected(int position) {
        MethodBeat.i(3413);
        // Same selection bookkeeping as onItemClick, but opens the custom amount dialog instead.
        quickChoiceAdapter.clearChoice(selectedPosition);
        selectedPosition = position;
        showEditDialog();
        MethodBeat.o(3413);
    }

    private void showEditDialog() {
        MethodBeat.i(3414);
        if (editDialog == null) {
            editDialog = new EditDialog(this, "");
            editDialog.setCanceledOnTouchOutside(false);
            editDialog.setClickListener(new EditDialog.EditDialogClickListener() {
                @Override
                public void onConfirm() {
                    MethodBeat.i(3510);
                    inputAmount = editDialog.getInputText();
                    double amount;
                    try {
                        // Text that is not a number, such as "abc", shows the same error toast as
                        // a too-small amount and keeps the dialog open.
                        amount = Double.parseDouble(inputAmount);
                    } catch (NumberFormatException e) {
                        toast(getString(2131689916));
                        MethodBeat.o(3510);
                        return;
                    }
                    // Amounts below 20 are refused: "15" toasts and stays open, while "20" or more
                    // passes on.
                    if (amount < 20) {
                        toast(getString(2131689916));
                        MethodBeat.o(3510);
                        return;
                    }

                    editDialog.dismiss();
                    // When the presenter has supplied no RechargeItem, the info dialog gets zero
                    // ids and amounts and null texts.
                    RechargeItem item = editDialog.getRechargeItem();
                    dialogHelper.showRechargeInfo(Double.parseDouble(inputAmount),
                            item != null ? item.eventId : 0, item != null ? item.giftAmount : 0,
                            item != null ? item.specialOffers : null,
                            item != null ? item.rechargeTip : null);
                    MethodBeat.o(3510);
                }

                @Override
                public void onCancel() {
                    MethodBeat.i(3511);
                    editDialog.dismiss();
                    MethodBeat.o(3511);
                }

                @Override
                public void onInputChanged(String inputText) {
                    MethodBeat.i(3512);
                    // Every text change is forwarded to the presenter as the raw, unvalidated
                    // string.
                    presenter.onInputChanged(inputText);
                    MethodBeat.o(3512);
                }
            });
        }

        // Dismissing first means a reused dialog is closed before show is called on it again.
        editDialog.dismiss();
        editDialog.show();
        MethodBeat.o(3414);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        MethodBeat.i(3415);
        // The presenter's enabled flag controls the visibility of the other-pay option in the
        // recharge dialog.
        dialogHelper.setOtherPayVisible(enabled);
        MethodBeat.o(3415);
    }

    private void showReachTip() {
        MethodBeat.i(3416);
        new ReachToolManager(this).bindYellowBar(4, yellowBar);
        MethodBeat.o(3416);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3417);
        if (v.getId() == R.id.back_img) {
            closePage();
        }
        MethodBeat.o(3417);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3418);
        super.closePage();
        finish();
        MethodBeat.o(3418);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(3419);
        // A touch that no child view consumed hides the focused view's soft keyboard before normal
        // handling.
        if (self.getCurrentFocus() != null) {
            KeyboardUtil.hideKeyboard(self, self.getCurrentFocus().getWindowToken());
        }
        boolean result = super.onTouchEvent(event);
        MethodBeat.o(3419);
        return result;
    }

    @Override
    public void onAlipaySubmit(double amount, int couponId, long eventId, double event) {
        MethodBeat.i(3420);
        // Each submit path logs its own click event, closes the pay dialog, then passes the same
        // four values plus null to the matching presenter call.
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_COMFIRM_ZHIFUBAO_CLICK);

        dialogHelper.dismiss();
        presenter.submitAlipayRecharge(amount, couponId, eventId, event, null);
        MethodBeat.o(3420);
    }

    @Override
    public void onWechatSubmit(double amount, int couponId, long eventId, double event) {
        MethodBeat.i(3421);
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_COMFIRM_WEIXIN_CLICK);

        dialogHelper.dismiss();
        presenter.submitWechatRecharge(amount, couponId, eventId, event, null);
        MethodBeat.o(3421);
    }

    @Override
    public void onBankSubmit(double amount, int couponId, long eventId, double event) {
        MethodBeat.i(3422);
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_COMFIRM_CRAD_CLICK);

        dialogHelper.dismiss();
        presenter.submitBankRecharge(amount, couponId, eventId, event, null);
        MethodBeat.o(3422);
    }

    @Override
    public void hideProgress() {
        MethodBeat.i(3423);
        // Expired means the presenter's last recharge time is zero or below; a timeout toast then
        // shows and the recharge route reopens with CLEAR_TOP instead of leaving.
        if (isPaymentExpired()) {
            toast("支付超时，支付金额将立即为您退还");
            DRouter.with(this).load(RoutePath.buildViewUri("raytheonFinance/recharge"))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
            MethodBeat.o(3423);
            return;
        }

        // Otherwise an image toast is shown and exitPage closes the screen after its delay.
        toastWithImage(getString(2131690450), 0);
        exitPage();
        MethodBeat.o(3423);
    }

    @Override
    public void showPaymentResult(String couponValue, boolean hasCoupon, boolean bestChoice) {
        MethodBeat.i(3424);
        // The colour depends on whether a coupon exists; the drawable is set only for the best
        // choice and is cleared with null otherwise.
        dialogHelper.setCouponButton(couponValue, hasCoupon ? 2131099960 : 2131099722,
                bestChoice ? ContextCompat.getDrawable(this, 2131230851) : null);
        MethodBeat.o(3424);
    }

    @Override
    public void onCouponClick(double amount, CouponItem selected) {
        MethodBeat.i(3425);
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_COMFIRM_COUPON_CLICK);
        // Enabled accounts pick coupons in a web page: amount 50.0 with no selection appends
        // "?type=recharge&price=50.0&selectedCouponId=0" to the URL from UrlShared.
        if (AccountCookies.isAccountEnabled()) {
            String url = UrlShared.getUrl(this, "raytheonCouponSelect");
            url += String.format("?type=recharge&price=%s&selectedCouponId=%s", amount,
                    selected != null ? selected.id : 0
            );
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
            MethodBeat.o(3425);
            return;
        }

        // Otherwise CouponTypeActivity gets the amount via scaleByHundred, truncated to int, and
        // answers on request code 10039.
        Intent intent = CouponTypeActivity.createIntent(this, 3, 2,
                (int) DecimalUtils.scaleByHundred(amount), selected);
        startActivityForResult(intent, 10039);
        MethodBeat.o(3425);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3426);
        super.onActivityResult(requestCode, resultCode, data);

        // The coupon result needs RESULT_OK and a data intent; request code 1 comes from the
        // unpaid page opened in showRechargingData.
        if (requestCode == 10039 && resultCode == RESULT_OK
                && data != null) {
            CouponItem coupon = data.getParcelableExtra("COUPON_DATA");
            // A missing coupon extra becomes an empty CouponItem, so the helper always receives an
            // object.
            coupon = coupon == null ? new CouponItem() : coupon;
            dialogHelper.setSelectedCoupon(coupon);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // 待支付页面返回成功后，同时关闭当前充值页面
            setResult(800);
            finish();
        }
        MethodBeat.o(3426);
    }

    @Override
    public void onAmountChanged(double amount) {
        MethodBeat.i(3427);
        presenter.onAmountChanged(amount);
        MethodBeat.o(3427);
    }

    @Override
    public void showRechargingData(RechargingData data) {
        MethodBeat.i(3428);
        // Opened with request code 1 so onActivityResult can close this screen with result 800
        // once the unpaid page returns OK; every order field travels as an extra.
        DRouter.with(this)
                .load(Uri.parse("dwd://view/rechargeUnpaid"))
                .requestCode(1)
                .extra("timeStamp", data.createTimeStamp)
                .extra("amount", data.amount)
                .extra("actId", data.eventId)
                .extra("actDes", data.specialOffers)
                .extra("actTip", data.rechargeTip)
                .extra("giftAmount", data.giftAmount)
                .extra("couponId", data.couponId)
                .extra("couponValue", data.couponValue)
                .extra("tradeNo", data.tradeNo)
                .launch();
        MethodBeat.o(3428);
    }

    @Override
    public void showErrorMessage(String url) {
        MethodBeat.i(3429);
        // The error path opens AboutActivity with a fixed payment title, the given URL and index
        // 1.
        Intent intent = new Intent(self, AboutActivity.class);
        intent.putExtra("TITLE", "银联支付");
        intent.putExtra("URL", url);
        intent.putExtra("INDEX", 1);
        startActivity(intent);
        MethodBeat.o(3429);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponMessageEvent(WXNotifyEvent messageEvent) {
        MethodBeat.i(3430);
        // Only the "rechargeCoupon" channel is handled; events on other WXNotifyEvent channels are
        // left untouched.
        if ("rechargeCoupon".equals(messageEvent.channel)) {
            try {
                CouponItem coupon = new CouponItem();
                // The message is turned into text with String.valueOf and parsed as a JSON object;
                // missing keys give 0 for couponId and NaN for the two doubles.
                JSONObject json = new JSONObject(String.valueOf(messageEvent.message));
                coupon.id = json.optInt("couponId");
                coupon.value = json.optDouble("couponValue");
                coupon.threshold = json.optDouble("threshold");

                dialogHelper.setSelectedCoupon(coupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(3430);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent messageEvent) {
        MethodBeat.i(3431);
        // Only an UPDATE_RECHARGING_NO event whose message is a non-empty string releases the
        // presenter.
        if (messageEvent.type == EventEnum.UPDATE_RECHARGING_NO
                && !StringUtil.isEmpty((String) messageEvent.message)) {
            presenter.release();
        }
        MethodBeat.o(3431);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(3432);
        super.onNewIntent(intent);

        int result = intent.getIntExtra("result", 0);
        // The extra defaults to 0, which differs from RESULT_OK (-1), so an intent without
        // "result" does not close the page.
        if (result == RESULT_OK) {
            exitPage();
        }
        MethodBeat.o(3432);
    }

    public void exitPage() {
        MethodBeat.i(3433);
        // With jumpToWallet, FinancialActivity is brought back to the top carrying
        // is_jump_to_home; otherwise the caller gets result code 800.
        if (jumpToWallet) {
            Intent intent = new Intent(this, FinancialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_jump_to_home", jumpToWallet);
            startActivity(intent);
        } else {
            setResult(800);
        }

        // Both branches finish one second later through a Handler on the calling thread's looper
        // rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3345);
                finish();
                MethodBeat.o(3345);
            }
        }, 1000);
        MethodBeat.o(3433);
    }

    @Override
    public void showRechargeItem(RechargeItem item) {
        MethodBeat.i(3434);
        editDialog.setRechargeItem(item);
        MethodBeat.o(3434);
    }

    @Override
    public void updateRechargingData(final RechargingData data) {
        MethodBeat.i(3435);
        // A non-cancelable prompt asks whether to complete an unpaid recharge and shows
        // data.amount in its message.
        new DwdAlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(String.format("您有一笔充值支付未完成，充值金额为¥%s，是否去完成支付", data.amount))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(3052);
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_WAIT_POPUP_CANCEL_CLICK);

                        presenter.handleResult(data.tradeNo);
                        dialog.dismiss();
                        MethodBeat.o(3052);
                    }
                })
                .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(3537);
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_WAIT_POPUP_PAY_CLICK);

                        // Unlike showRechargingData, this launch has no request code, so returning
                        // from it does not reach the code-1 branch in onActivityResult.
                        DRouter.with(RechargeActivity.this)
                                .load(Uri.parse("dwd://view/rechargeUnpaid"))
                                .extra("timeStamp", data.createTimeStamp)
                                .extra("amount", data.amount)
                                .extra("actId", data.eventId)
                                .extra("actDes", data.specialOffers)
                                .extra("actTip", data.rechargeTip)
                                .extra("giftAmount", data.giftAmount)
                                .extra("couponId", data.couponId)
                                .extra("couponValue", data.couponValue)
                                .extra("tradeNo", data.tradeNo)
                                .launch();
                        MethodBeat.o(3537);
                    }
                })
                .show();

        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_WAIT_POPUP);
        MethodBeat.o(3435);
    }

    @Override
    public void finishPage() {
        MethodBeat.i(3436);
        // Reopens this same route with CLEAR_TOP, the same launch hideProgress uses on timeout.
        DRouter.with(this).load(RoutePath.buildViewUri("raytheonFinance/recharge"))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
        MethodBeat.o(3436);
    }

    @Override
    public int getRechargeType() {
        MethodBeat.i(3437);
        int rechargeType = dialogHelper.getPayType();
        MethodBeat.o(3437);
        return rechargeType;
    }

    private boolean isPaymentExpired() {
        MethodBeat.i(3438);
        // A last recharge time of 0 or below counts as expired; any positive time does not.
        boolean isExpired = presenter.getLastRechargeTime() <= 0L;
        MethodBeat.o(3438);
        return isExpired;
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3439);
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        MethodBeat.o(3439);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
