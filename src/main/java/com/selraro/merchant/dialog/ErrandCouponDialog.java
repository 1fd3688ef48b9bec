/*
 * Shows a coupon list in a dialog that the back key cannot close, using coupons passed in or
 * coupons fetched from one of two RPC endpoints. show() is overridden and never displays the
 * dialog itself. With coupons supplied it goes straight to showCoupons. Otherwise dialogType 0
 * runs commonCouponRpc with pushCouponArg, and any other type runs shopCouponRpc. showCoupons sets
 * couponListSize before calling super.show(), because the first show runs onCreate, and onCreate
 * sizes the header and layout from that count. An empty result or an RPC error calls
 * finishListener without ever showing the dialog, and every dismissal also calls it.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.errand.main.model.data.PushCouponResp;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.PushCouponNew;
import com.selraro.merchant.model.result.PushCouponWrapper;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RaytheonRpcApi;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.widget.VerticalSpaceItemDecoration;
import com.weldaro.phone.android.mobilesdk.common_ui.dialog.BaseDialog;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerViewHolder;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.SpannableStringUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ErrandCouponDialog extends BaseDialog {
    /**
     * 要弹框的优惠券列表的数量
     */
    private int couponListSize;
    /**
     * Saved account shop, read when the RPC executors are built; shopPlatformType 2 switches the
     * portrait log events from the shop set to the express set.
     */
    private Shop shop;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 优惠券列表
     */
    private RecyclerView couponList;

    /**
     * Optional callback; it is null-checked everywhere. It fires on dismiss, on an empty fetch
     * result and on an RPC exception.
     */
    private FinishListener finishListener;

    /**
     * dialogType values: 1 means portrait data, with a link to CouponActivity and its own log
     * events, and 0 means the common coupon flow.
     */
    private final static int TYPE_PORTRIAT = 1;
    private final static int TYPE_COMMON = 0;

    /**
     * Passed as the only start argument to commonCouponRpc and read back as params[0], which is
     * cast to Integer.
     */
    private int pushCouponArg;

    /**
     * Fetches through the errand API and converts each item before display.
     */
    private RpcExcutorV2<PushCouponResp> commonCouponRpc;
    /**
     * Fetches by the application's city and shop ids; its result list is already in display form.
     */
    private RpcExcutorV2<PushCouponWrapper> shopCouponRpc;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }
    /**
     * Leaves coupons null and dialogType at 0, so show() always fetches through commonCouponRpc.
     * initRpcExecutors running first is harmless, because pushCouponArg is only read when start is
     * called.
     */
    public ErrandCouponDialog(Context context, int pushCouponArg) {
        super(context, 2131755214);
        MethodBeat.i(5289);
        initRpcExecutors();
        this.pushCouponArg = pushCouponArg;
        MethodBeat.o(5289);
    }

    private int dialogType;
    private String title;
    private List<PushCouponNew> coupons;

    /**
     * A non-empty coupons list is shown directly. A null or empty one makes show() fall back to
     * fetching by type.
     */
    public ErrandCouponDialog(Context context, int type, String title, List<PushCouponNew> coupons) {
        super(context, 2131755214);
        MethodBeat.i(5290);
        initRpcExecutors();
        this.dialogType = type;
        this.title = title;
        this.coupons = coupons;
        MethodBeat.o(5290);
    }

    private ImageView headerImage;
    private TextView actionButton;
    private ImageView closeButton;
    /**
     * Created in onCreate. showCoupons only uses it after super.show() has run onCreate.
     */
    private RvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5291);
        super.onCreate(savedInstanceState);
        setContentView(2131427474);
        // With the back key disabled, the action and close buttons are the only ways to close the
        // dialog, and both go through dismiss().
        setCancelable(false);

        // The single place where closing reaches finishListener. For portrait dialogs a close
        // event is logged on every dismissal, including after the action button.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MethodBeat.i(5358);
                if (dialogType == TYPE_PORTRIAT) {
                    if (shop != null && shop.shopPlatformType == 2) {
                        SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_PORTRAIT_CLICKCLOSE);
                    } else {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PORTRAIT_CLICKCLOSE);
                    }
                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                MethodBeat.o(5358);
            }
        });

        headerImage = (ImageView) findViewById(R.id.dialog_errand_coupon_header_iv);
        // The header image depends only on the count: 1 and 2 get their own images, and any other
        // count, 3 or more, uses the third.
        if (couponListSize == 1) {
            headerImage.setImageResource(2131230840);
        } else if (couponListSize == 2) {
            headerImage.setImageResource(2131230839);
        } else {
            headerImage.setImageResource(2131230838);
        }
        titleView = (TextView) findViewById(R.id.dialog_errand_coupon_title);
        actionButton = (TextView) findViewById(R.id.dialog_errand_coupon_action);
        closeButton = (ImageView) findViewById(R.id.dialog_errand_coupon_close);
        couponList = (RecyclerView) findViewById(R.id.dialog_errand_coupon_rv);

        // Three or more coupons fix the list height at 220dp. Two coupons raise the action
        // button's bottom margin to 40dp instead, and one keeps the layout's defaults.
        if (couponListSize >= 3) {
            RelativeLayout.LayoutParams rvParams = (RelativeLayout.LayoutParams) couponList.getLayoutParams();
            rvParams.height = DisplayUtil.dip2px(getContext(), 220f);
            couponList.setLayoutParams(rvParams);
        } else if (couponListSize == 2) {
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
            buttonParams.bottomMargin = DisplayUtil.dip2px(getContext(), 40f);
            actionButton.setLayoutParams(buttonParams);
        }

        adapter = new RvAdapter();
        couponList.addItemDecoration(new VerticalSpaceItemDecoration(6));
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        couponList.setAdapter(adapter);

        actionButton.setText(dialogType == TYPE_PORTRIAT ? "查看优惠券" : "去下单");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5275);
                if (dialogType == TYPE_PORTRIAT) {
                    if (shop != null && shop.shopPlatformType == 2) {
                        SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_PORTRAIT_CLICKCHECK);
                    } else {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PORTRAIT_CLICKCHECK);
                    }
                    // 如果是画像数据来的，则有一个查看优惠券的跳转
                    Intent intent = new Intent();
                    intent.setClass(context, CouponActivity.class);
                    context.startActivity(intent);
                } else if (dialogType == TYPE_COMMON) {
                    SpiderLogAgent.reportBaseLog("commonCoupon_click_order", "无门槛券弹窗-点击【去下单】");
                }

                // Dismissing fires the listener set above, so finishListener runs after the
                // click's own logging and any navigation.
                ErrandCouponDialog.this.dismiss();
                MethodBeat.o(5275);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5357);
                ErrandCouponDialog.this.dismiss();
                MethodBeat.o(5357);
            }
        });
        MethodBeat.o(5291);
    }

    @Override
    public void show() {
        MethodBeat.i(5292);
        if (CollectionUtil.isNotEmpty(coupons)) {
            showCoupons(title, coupons);
        } else {
            if (dialogType == TYPE_COMMON) {
                commonCouponRpc.start(pushCouponArg);
            } else {
                // Every type other than 0, including portrait, fetches through shopCouponRpc.
                shopCouponRpc.start();
            }
        }
        MethodBeat.o(5292);
    }

    /**
     * Called from both constructors, before any view exists; it only builds the executors and
     * reads the saved shop.
     */
    private void initRpcExecutors() {
        MethodBeat.i(5293);
        // 商家信息
        shop = AccountEngine.getSavedShop(getContext());

        commonCouponRpc = new RpcExcutorV2<PushCouponResp>(context) {
            @Override
            public Call<PushCouponResp> excute(Object... params) {
                MethodBeat.i(5326);
                // params[0] is the pushCouponArg given to start(), boxed to Integer on the way in.
                Call<PushCouponResp> call = ApiClientV2.createErrandApi(RaytheonRpcApi.class).pushCoupon((Integer) params[0]);
                MethodBeat.o(5326);
                return call;
            }

            @Override
            public void onRpcFinish(PushCouponResp result, Object[] requestParam) {
                MethodBeat.i(5329);
                handleCouponResp(result, requestParam);
                MethodBeat.o(5329);
            }

            // Turns the response items into PushCouponNew rows and shows them. Any item with
            // eventType 2 stops the whole response from being shown.
            public void handleCouponResp(PushCouponResp resp, Object... params) {
                MethodBeat.i(5327);
                super.onRpcFinish(resp, params);
                // An empty list ends the flow: finishListener runs and the dialog is never
                // displayed.
                if (CollectionUtil.isEmpty(resp.list)) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    MethodBeat.o(5327);
                    return;
                }

                // A single eventType 2 item anywhere in the list makes the method return before
                // any conversion or display.
                for (PushCouponResp.PushCoupon coupon : resp.list) {
                    if (coupon.eventType == 2) {
                        // Each early return calls MethodBeat.o itself so that every entry mark has
                        // a matching exit.
                        MethodBeat.o(5327);
                        return;
                    }
                }

                List<PushCouponNew> coupons = new ArrayList<>();
                for (PushCouponResp.PushCoupon coupon : resp.list) {
                    PushCouponNew couponCopy = new PushCouponNew();
                    couponCopy.eventType = coupon.eventType;
                    couponCopy.couponType = coupon.couponType;
                    couponCopy.couponName = coupon.couponName;
                    try {
                        // A null or empty value becomes 0.0. A value that does not parse as a
                        // number leaves couponValue unset and keeps the raw text in
                        // couponValueText, which VH.bind prints in place of a formatted amount.
                        couponCopy.couponValue = (coupon.couponValue == null || StringUtil.isEmpty(coupon.couponValue.value))
                                ? 0.0 : Double.parseDouble(coupon.couponValue.value);
                    } catch (Exception e) {
                        couponCopy.couponValueText = coupon.couponValue == null ? "" : coupon.couponValue.value;
                    }
                    try {
                        // A discount that fails to parse is forced to 0.0, so that row is shown as
                        // a plain amount coupon rather than a discount.
                        couponCopy.discountValue = (coupon.discountValue == null || StringUtil.isEmpty(coupon.discountValue.value))
                                ? 0.0 : Double.parseDouble(coupon.discountValue.value);
                    } catch (Exception e) {
                        couponCopy.discountValue = 0.0;
                    }
                    couponCopy.effectTime = coupon.effectTime;
                    couponCopy.expiredTime = coupon.expiredTime;
                    // Only the times3 variant of the image URL is kept, and a missing image
                    // becomes an empty string.
                    couponCopy.imageUrl = coupon.imageUrl == null ? "" : coupon.imageUrl.times3;
                    coupons.add(couponCopy);
                }

                showCoupons(resp.title, coupons);
                MethodBeat.o(5327);
            }

            @Override
            public void onRpcException(int code, String message, String url, Object... params) {
                MethodBeat.i(5328);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                MethodBeat.o(5328);
            }
        };
        // The common fetch shows a progress dialog but no network error view, while the shop fetch
        // below shows both.
        commonCouponRpc.setShowProgressDialog(true);
        commonCouponRpc.setShowNetworkErrorView(false);

        shopCouponRpc = new RpcExcutorV2<PushCouponWrapper>(context) {
            @Override
            public Call<PushCouponWrapper> excute(Object... params) {
                MethodBeat.i(5380);
                // The request params are ignored; the city and shop ids come from the application
                // instance.
                Call<PushCouponWrapper> call = rpcApiV2.pushCoupon(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId());
                MethodBeat.o(5380);
                return call;
            }

            @Override
            public void onRpcFinish(PushCouponWrapper result, Object[] requestParam) {
                MethodBeat.i(5383);
                handleWrapper(result, requestParam);
                MethodBeat.o(5383);
            }

            public void handleWrapper(PushCouponWrapper result, Object... params) {
                MethodBeat.i(5381);
                if (CollectionUtil.isEmpty(result.list)) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    MethodBeat.o(5381);
                    return;
                }

                if (CollectionUtil.isNotEmpty(result.list)) {
                    // These rows are already PushCouponNew, so they are passed on without
                    // conversion or eventType filtering.
                    showCoupons(result.title, result.list);
                }
                MethodBeat.o(5381);
            }

            @Override
            public void onRpcException(int code, String message, String url, Object... params) {
                MethodBeat.i(5382);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                MethodBeat.o(5382);
            }
        };
        shopCouponRpc.setShowProgressDialog(true);
        shopCouponRpc.setShowNetworkErrorView(true);
        MethodBeat.o(5293);
    }

    /**
     * Displays the dialog and fills it. An empty list returns at once, leaving the dialog hidden
     * and finishListener uncalled.
     */
    private void showCoupons(String title, List<PushCouponNew> coupons) {
        MethodBeat.i(5294);
        if (CollectionUtil.isEmpty(coupons)) {
            MethodBeat.o(5294);
            return;
        }

        // Must be set before super.show(), because the first show runs onCreate, which reads this
        // count to pick the header and layout.
        couponListSize = coupons.size();

        // After this call onCreate has run, so titleView and adapter exist for the steps below.
        super.show();

        titleView.setText(Html.fromHtml(title));
        String couponTitle = titleView.getText().toString();
        // The title is split at its first newline into a 17sp first line and an 11sp rest. For
        // example, the text "A\nB" gives index 1, with "A" at 17sp and "B" at 11sp. A title with
        // no newline, or one that starts with one, keeps the plain HTML-rendered text.
        int index = couponTitle.indexOf("\n");
        if (!StringUtil.isEmpty(couponTitle) && index > 0) {
            SpannableStringUtil.Builder spanBuilder = new SpannableStringUtil.Builder()
                    .append(couponTitle.substring(0, index)).setFontSize(17, true)
                    .append("\n").setFontSize(17, true)
                    .append(couponTitle.substring(index + 1, couponTitle.length())).setFontSize(11, true);
            titleView.setText(spanBuilder.create());
            // Adds 16 pixels of extra spacing with a multiplier of 1, only when the two-size title
            // was built.
            titleView.setLineSpacing(16, 1);
        }
        adapter.setData(coupons);

        // An exposure event is logged each time a non-empty list is shown, chosen by dialog type
        // and, for portrait, by platform type.
        if (dialogType == TYPE_PORTRIAT) {
            if (shop != null && shop.shopPlatformType == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_PORTRAIT_EXPOUSE);
            } else {
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PORTRAIT_EXPOUSE);
            }
        } else if (dialogType == TYPE_COMMON) {
            SpiderLogAgent.reportBaseLog("commonCoupon_exposure", "无门槛券弹窗曝光次数");
        }
        MethodBeat.o(5294);
    }

    /**
     * Inflates one VH per row and binds each coupon. Null items are skipped, as are items with
     * eventType 2.
     */
    public static class RvAdapter extends AbsRecyclerAdapter<PushCouponNew, VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            MethodBeat.i(5468);
            // The row is inflated without a parent, so the RecyclerView's layout manager supplies
            // its layout params.
            VH vh = VH.create(parent.getContext());
            MethodBeat.o(5468);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            MethodBeat.i(5469);
            PushCouponNew item = getItem(position);
            // A null item leaves the holder as it is.
            if (item == null) {
                MethodBeat.o(5469);
                return;
            }

            // eventType 为 2 的券不展示
            if (item.eventType != 2) {
                holder.bind(item);
            }
            MethodBeat.o(5469);
        }
    }

    /**
     * Holds one coupon row. Its TextViews are filled by ButterKnife.bind, through
     * ErrandCouponDialog$VH_ViewBinding, when the holder is constructed.
     */
    public static class VH extends AbsRecyclerViewHolder<PushCouponNew> {
        private PushCouponNew coupon;

        @BindView(R.id.item_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.item_coupon_value)
        TextView tvCouponValue;
        @BindView(R.id.item_coupon_valid_date)
        TextView tvCouponValidDate;
        @BindView(R.id.item_coupon_label)
        TextView tvCouponLabel;
        @BindView(R.id.item_coupon_count)
        TextView tvCouponCount;

        public static VH create(Context context) {
            MethodBeat.i(5320);
            // Inflating with a null root drops the row root's XML layout params.
            VH vh = new VH(LayoutInflater.from(context).inflate(2131427602, null));
            MethodBeat.o(5320);
            return vh;
        }

        public VH(View itemView) {
            super(itemView);
            MethodBeat.i(5321);
            ButterKnife.bind(this, itemView);
            MethodBeat.o(5321);
        }

        /**
         * Renders the value in one of two modes. A discount above 0 shows as digits plus "折",
         * optionally with a cap line. Otherwise the amount shows as a yen price, with its integer
         * part in a larger font.
         */
        public void bind(PushCouponNew bean) {
            MethodBeat.i(5322);
            this.coupon = bean;

            tvCouponName.setText(bean.couponName);
            if (bean.discountValue > 0.0) {    // 展示打折券面额
                // Uses the text form of the double: 8.5 gives "8.5", so "8" is shown at 22sp, and
                // ".5" plus "折" follows at 14sp.
                SpannableStringUtil.Builder spanBuilder = new SpannableStringUtil.Builder()
                        .append(String.valueOf(bean.discountValue).substring(0, 1)).setForegroundColor(ContextCompat.getColor(itemView.getContext(), 2131099713)).setFontSize(22, true);
                if (String.valueOf(bean.discountValue).length() >= 3) {
                    spanBuilder.append(String.valueOf(bean.discountValue).substring(1, 3) + "折").setForegroundColor(ContextCompat.getColor(itemView.getContext(), 2131099713)).setFontSize(14, true);
                }

                // The cap line uses the raw couponValueText when present, and otherwise
                // couponValue through %s; for example, 5.0 gives "最高抵扣¥5.0".
                if (bean.couponValue > 0.0 || !StringUtil.isEmpty(bean.couponValueText)) {
                    spanBuilder.append("\n" + (StringUtil.isEmpty(bean.couponValueText)
                            ? String.format("最高抵扣¥%s", bean.couponValue) : bean.couponValueText)).setForegroundColor(ContextCompat.getColor(itemView.getContext(), 2131099713)).setFontSize(8, true);
                }
                tvCouponValue.setText(spanBuilder.create());
            } else {
                // A non-discount coupon worth 0 or less returns here, before the date, label and
                // count are set.
                if (bean.couponValue <= 0.0) {
                    MethodBeat.o(5322);
                    return;
                }
                String priceStr = String.valueOf(bean.couponValue);
                int idx = priceStr.indexOf(".");
                SpannableStringUtil.Builder spanBuilder = new SpannableStringUtil.Builder()
                        .append("¥").setFontSize(14, true);
                if (idx > 0) {
                    // For 12.5 the text is "12.5": "¥" is at 14sp, "12" at 22sp, and "." and "5"
                    // at 14sp.
                    spanBuilder.append(priceStr.substring(0, idx)).setFontSize(22, true)
                            .append(".").setFontSize(14, true)
                            .append(priceStr.substring(idx + 1, priceStr.length())).setFontSize(14, true);
                } else {
                    spanBuilder.append(priceStr.substring(0, idx)).setFontSize(22, true);
                }
                tvCouponValue.setText(spanBuilder.create());
            }

            // Both dates are inserted as given, joined by a dash after the "有效期：" prefix.
            tvCouponValidDate.setText(String.format("有效期：%s-%s", bean.effectTime, bean.expiredTime));
            bindCouponLabel(bean.couponType);

            // The count badge appears only for more than one coupon, for example "x3" for 3.
            // Otherwise it is removed from layout.
            if (bean.couponCount > 1) {
                tvCouponCount.setVisibility(View.VISIBLE);
                tvCouponCount.setText(String.format("x%s", bean.couponCount));
            } else {
                tvCouponCount.setVisibility(View.GONE);
            }
            MethodBeat.o(5322);
        }

        /**
         * @param type 优惠券类型，决定标签的背景与文字；其它类型隐藏标签
         */
        private void bindCouponLabel(int type) {
            MethodBeat.i(5323);
            // The label is made visible first because a recycled holder may have been hidden by an
            // earlier default case. Only types 1, 2, 3 and 5 have a label.
            tvCouponLabel.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    tvCouponLabel.setBackgroundResource(2131231896);
                    tvCouponLabel.setText(2131690816);
                    break;
                case 2:
                    tvCouponLabel.setBackgroundResource(2131231897);
                    tvCouponLabel.setText(2131689587);
                    break;
                case 3:
                    tvCouponLabel.setBackgroundResource(2131231895);
                    tvCouponLabel.setText(2131690281);
                    break;
                case 5:
                    tvCouponLabel.setBackgroundResource(2131231893);
                    tvCouponLabel.setText(2131690822);
                    break;
                default:
                    tvCouponLabel.setVisibility(View.GONE);
                    break;
            }
            MethodBeat.o(5323);
        }
    }


    /**
     * Implemented by the caller to learn that the dialog flow is over: it was dismissed, returned
     * nothing, or the fetch failed.
     */
    public interface FinishListener {
        void onFinish();
    }
}
