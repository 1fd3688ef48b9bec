package com.selraro.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.PrivilegeActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.errand.ErrandCouponEmptyActivity;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.activity.financial.IntegralActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.CallPeopleEvent;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.PushEvent;
import com.selraro.merchant.manager.ApiServerManager;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.PushInfo;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.drouter.routecenter.DRouteCallback;
import com.weldaro.drouter.routecenter.DRouteRequest;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.drouter.routecenter.config.DRouteResult;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

/**
 * DESC：通知点击的接收者
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 这个方法不要添加过多logic,String拼接也不可以
         * 尽早运行起来
         */
        MethodBeat.i(5697);
        // Only intents that carry push_info are handled; any other broadcast is logged and then
        // ignored.
        Log.d("Receiver", "NotificationClickReceiver--->还在跑--->由【" + intent.getAction() + "】发过来的");

        //推送消息点击
        if (intent.hasExtra("push_info")) {
            String extraInfo = intent.getStringExtra("push_info");
            // Parsing happens outside the try below, so that try catches only exceptions from
            // navigation.
            PushInfo pushInfo = JSON.parseObject(extraInfo, PushInfo.class);

            try {
                // Any exception while choosing or starting a screen, such as a missing param
                // field, is printed and does not leave onReceive.
                setOnNotificationClick(context, pushInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(5697);
    }

    /**
     * 通知条目的点击
     */
    private void setOnNotificationClick(Context context, PushInfo pushInfo) throws Exception {
        // MethodBeat.i and MethodBeat.o bracket this method with one id, so each early return
        // below calls MethodBeat.o with the same id before returning.
        MethodBeat.i(5698);
        if (pushInfo == null) {
            MethodBeat.o(5698);
            return;
        }
        // The foreground activity becomes the launch context when there is one. Otherwise the
        // receiver context is used. A launch from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which most branches add.
        if(ActivityStack.getInstance().getCurrentActivity()!=null){
            context=ActivityStack.getInstance().getCurrentActivity();
        }

        // App push notification
        if (1 == pushInfo.ftype) {
            // This check runs first. A push aimed at another shop (param.sid is set and differs
            // from the current shop id) only brings HomePageActivity forward, whatever its fto;
            // fto 11 skips the check. Example: current shop 100, sid 200, fto 5 opens the home
            // page instead of the order detail.
            if (pushInfo.param != null && !TextUtils.equals("11", pushInfo.fto) && !TextUtils.isEmpty(pushInfo.param.sid) &&
                    !TextUtils.equals(pushInfo.param.sid, BaseApplication.getInstance().getShopId())) {
                Intent homeIntent = new Intent(context, HomePageActivity.class);
                // SINGLE_TOP and REORDER_TO_FRONT reuse an existing instance of the screen instead
                // of stacking a duplicate on top of it.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(homeIntent);
            } else if (TextUtils.equals("1", pushInfo.fto)) {
                // fto 1 opens the order list with no extras.
                Intent intent = new Intent(context, OrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else if (TextUtils.equals("5", pushInfo.fto)) {
                // fto 5 opens the detail of param.oid and passes param.gid as the group order id
                // when it is present. Without a param or an oid, it falls back to the order list.
                if (pushInfo.param != null && !TextUtils.isEmpty(pushInfo.param.oid)) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("ORDER_ID", pushInfo.param.oid);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    if (!TextUtils.isEmpty(pushInfo.param.gid)) {
                        intent.putExtra("group_order_id_key", pushInfo.param.gid);
                    }
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals("15", pushInfo.fto)) {
                // fto 15 does nothing without a param. When AccountCookies.isUserTypeZero() is
                // true, it opens the raytheonCouponList web page. Otherwise it opens the native
                // CouponActivity with close_coupon_bubble_tip set to true.
                if (pushInfo.param != null) {
                    if (AccountCookies.isUserTypeZero()) {
                        Intent intent = new Intent(context, WebviewActivity.class);
                        intent.putExtra("URL", UrlShared.getUrl(context, "raytheonCouponList"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CouponActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("close_coupon_bubble_tip", true);
                        context.startActivity(intent);
                    }
                }
            } else if (TextUtils.equals("16", pushInfo.fto)) {
                // fto 16 needs param.pid. It first stores param.code in ShareStoreHelper under
                // superior_review_status, then opens the superiorPackageList page in
                // WebviewActivity.
                if (pushInfo.param != null && !TextUtils.isEmpty(pushInfo.param.pid)) {
                    ShareStoreHelper.putInt(context, "superior_review_status", pushInfo.param.code);
                    // String.format fills the template's format specifiers with the current shop
                    // id and then pid, in that order; extra arguments beyond the template's
                    // specifiers are ignored.
                    String url = String.format(UrlShared.getUrl(context, "superiorPackageList"), BaseApplication.getInstance().getShopId(), pushInfo.param.pid);
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("TITLE", context.getString(R.string.sprd_title));
                    intent.putExtra("URL", url);
                    // The type value 11000 and the package id are passed as extras for
                    // WebviewActivity to read.
                    intent.putExtra("webview_type_key", 11000);
                    intent.putExtra("superior_id", pushInfo.param.pid);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals("18", pushInfo.fto)) {
                // fto 18 opens PrivilegeActivity with no extras.
                Intent intent = new Intent(context, PrivilegeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else if (TextUtils.equals("24", pushInfo.fto)) {
                // fto 24 opens IntegralActivity with no extras.
                Intent intent = new Intent(context, IntegralActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else if (TextUtils.equals("6", pushInfo.fto)) {
                // fto 6 opens the complaint status screen for the work order in param.wid.
                Intent intent = new Intent(context, OrderComplaintStatusActivity.class);
                intent.putExtra("work_order_id", pushInfo.param.wid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                //工单2
            } else if (TextUtils.equals("7", pushInfo.fto)) {
                // fto 7 opens the same complaint screen with only NEW_TASK, so no existing
                // instance is reused.
                Log.d("push", "pushInfo.param.type = " + pushInfo.param.type);
                Intent intent = new Intent(context, OrderComplaintStatusActivity.class);
                intent.putExtra("work_order_id", pushInfo.param.wid);
                // The batch flag is true only when param.type is exactly "1"; any other value, or
                // null, gives false.
                intent.putExtra("extra_is_batch_work_order", "1".equals(pushInfo.param.type));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (TextUtils.equals("3", pushInfo.fto)) {
                // fto 3 starts HomePageActivity with param.ctype as push_info_type. It then posts
                // HomeEvent and CallPeopleEvent carrying the same ctype with SWITCH_TAB, so
                // EventBus subscribers receive the tab as well as the launched activity.
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (pushInfo.param != null) {
                    intent.putExtra("push_info_type", pushInfo.param.ctype);
                }
                context.startActivity(intent);
                EventBus.getDefault().post(new HomeEvent(pushInfo.param.ctype, EventEnum.SWITCH_TAB));
                EventBus.getDefault().post(new CallPeopleEvent(pushInfo.param.ctype, EventEnum.SWITCH_TAB));
            } else if (TextUtils.equals("34", pushInfo.fto)) {
                //跳转订单详情页
                String url = UrlShared.getUrl(context, "raytheonOrderDetail");
                // The query is appended with "?", so the base URL is taken to have no query of its
                // own. A null cid, sid or oid is formatted as the text null. Example: cid 1, sid
                // 2, oid 3 gives ?cityId=1&shopId=2&orderId=3&entry=appPush.
                url += String.format("?cityId=%s&shopId=%s&orderId=%s&entry=appPush", pushInfo.param.cid, pushInfo.param.sid, pushInfo.param.oid);
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("URL", url);
                context.startActivity(intent);
            } else if (TextUtils.equals("35", pushInfo.fto)) {
                //跳转个人页面
                DRouter.with(context).load(
                        RoutePath.buildViewUri("shopCenter/userCenterView"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .launch();
            } else if (TextUtils.equals("36", pushInfo.fto)) {//优惠券
                // fto 36 is dropped unless AccountCookies.isUserTypeOne() is true.
                if (!AccountCookies.isUserTypeOne()) {
                    MethodBeat.o(5698);
                    return;
                }

                // HomePageActivity is brought forward and the activities above it are cleared.
                // ErrandCouponEmptyActivity is then started after it, so the coupon screen opens
                // on top of home.
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);

                context.startActivity(ErrandCouponEmptyActivity.createIntentFrom(context, 1));
            } else if (TextUtils.equals("37", pushInfo.fto)) {
                // fto 37 uses the intent from RechargeActivity.createIntent and adds the usual
                // reuse flags.
                Intent intent = RechargeActivity.createIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else if (pushInfo.fto != null && pushInfo.fto.startsWith("dwd://")) {
                DRouter.with(context)
                        .load(Uri.parse(pushInfo.fto))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .launch();
            } else {
                // An unknown fto code opens nothing and returns.
                MethodBeat.o(5698);
                return;
            }
        }
        /**
         * webview
         */
        else if (pushInfo.ftype == 2) {
            // ftype 2 opens fto in WebviewActivity when it contains http anywhere; otherwise
            // nothing happens.
            if (!TextUtils.isEmpty(pushInfo.fto)
                    && pushInfo.fto.contains("http")) {
                Intent web = new Intent(context, WebviewActivity.class);
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                web.putExtra("URL", pushInfo.fto);
                context.startActivity(web);

                // After the page is opened, markMonthSettle is called if the URL contains the
                // configured expressCapacityBills URL. The isEmpty guard stops an empty setting
                // from matching every URL, since any string contains the empty string.
                String expressCapacityBills = UrlShared.getUrl(context, "expressCapacityBills");
                if (!StringUtil.isEmpty(expressCapacityBills) && pushInfo.fto.contains(expressCapacityBills)) {
                    ApiServerManager.markMonthSettle(context);
                }
            }
        }
        // 活动推送
        else if (pushInfo.ftype == 6) {
            // ftype 6 needs a non-empty fto, which is parsed as a route URI below.
            if (StringUtil.isEmpty(pushInfo.fto)) {
                MethodBeat.o(5698);
                return;
            }

            // Tapping an activity-center detail push sets the entrance flag to true and posts a
            // PushEvent. PushReceiveListener sets the same flag to false when such a push arrives.
            if (pushInfo.fto.contains("shopActivityCenter/shopActivityDetailView.js")) {
                ShareStoreHelper.putBoolean(context, "is_hide_act_center_entrance_point", true);
                EventBus.getDefault().post(new PushEvent(pushInfo, EventEnum.PUSH_RECEIVE));
            }
            // context is reassigned above, so it is not effectively final and cannot be captured
            // by the anonymous callback; this final copy is captured instead.
            final Context callbackContext = context;
            DRouter.with(context)
                    .load(Uri.parse(pushInfo.fto))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .callback(new DRouteCallback() {
                        @Override
                        public void onResult(DRouteResult result, DRouteRequest request, String msg) {
                            MethodBeat.i(5702);
                            // Only a FAILED route result triggers the fallback, which opens the
                            // same fto through SpiderWeexManager with the same three launch flags.
                            if (result == DRouteResult.FAILED) {
                                SpiderWeexManager.getInstance().startActivityFromWeex(callbackContext, pushInfo.fto, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            }
                            MethodBeat.o(5702);
                        }
                    })
                    .launch();
        }
        MethodBeat.o(5698);
    }
}
