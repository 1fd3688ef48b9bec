/*
 * Reports the device position to the server and acts on the monitor reply. upload picks the shop
 * id by login state and starts locationExcutor, whose success callback hands the MonitorResult to
 * dealMonitor. dealMonitor stores reply values in ShareStoreHelper, posts refresh events on
 * EventBus, may force a restart or open a review screen through showVerifyDialog, and, when any
 * notice flag is set, starts receiveNotifyExcutor to answer the server. That answer's success
 * resets three stored flags that dealMonitor also reads, so they only trigger one answer. The
 * constructor runs init, so both executors exist before upload can be called.
 */
package com.selraro.merchant.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.errand.ChangeMiddleActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.VerifyDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.event.OrderEnterEvent;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class UploadLocation {

    /**
     * Used to build both executors, read and write stored values, and start activities; the
     * activity Intents carry FLAG_ACTIVITY_NEW_TASK, so a non-Activity context works here.
     */
    private Context mContext;

    /**
     * Sends the position report; its reply drives dealMonitor.
     */
    private RpcExcutorV2<MonitorResult> locationExcutor;
    /**
     * Sends the answer to a monitor reply that carried notices; built in init alongside
     * locationExcutor.
     */
    private RpcExcutorV2<CommonResult> receiveNotifyExcutor;

    public UploadLocation(Context context) {
        MethodBeat.i(6638);
        mContext = context;

        init();
        MethodBeat.o(6638);
    }

    /**
     * Each executor is an anonymous subclass whose excute builds the Retrofit call from positional
     * start arguments, so the argument order at each start call must match the index order read
     * here.
     */
    private void init() {
        MethodBeat.i(6639);
        locationExcutor = new RpcExcutorV2<MonitorResult>(mContext) {

            @Override
            public Call<MonitorResult> excute(Object... params) {
                MethodBeat.i(6618);
                // Reads the start arguments in the order upload passes them: city id, shop id,
                // device id, then longitude and latitude, whose int values autobox so the Integer
                // casts hold; phone number, platform and app version come from BaseApplication
                // statics.
                Call<MonitorResult> call = rpcApiV2
                        .monitor((String) params[0], (String) params[1], (String) params[2], (Integer) params[3], (Integer) params[4],
                                BaseApplication.phoneNumber, "Android", BaseApplication.appVersion);
                MethodBeat.o(6618);
                return call;
            }

            @Override
            public void onRpcFinish(MonitorResult result, Object... params) {
                MethodBeat.i(6619);
                dealMonitor(result);
                MethodBeat.o(6619);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, String showMessage, Object... params) {
                MethodBeat.i(6620);
                // Error code 7000 clears the session and restarts the app; every other code is
                // dropped here without calling super, unlike receiveNotifyExcutor.
                if (errorCode == 7000) {
                    BaseApplication.getInstance().clearAndRestart(false);
                }
                MethodBeat.o(6620);
            }
        };

        receiveNotifyExcutor = new RpcExcutorV2<CommonResult>(mContext) {
            @Override
            public Call<CommonResult> excute(Object... params) {
                MethodBeat.i(6606);
                // City and shop id come from the application; the nine Integer arguments follow
                // dealMonitor's start call: orderNotify, hasOrderCancel, timeout cancel, level
                // upgrade, coupon bag, banner, new bag, stale coupon tip, new message.
                Call<CommonResult> call = rpcApiV2.monitorResponse(BaseApplication.getInstance().getCityId(), BaseApplication
                        .getInstance()
                        .getShopId(), (Integer) params[0], (Integer) params[1], (Integer) params[2], (Integer) params[3], (Integer) params[4], (Integer)
                        params
                        [5], (Integer) params[6], (Integer) params[7], (Integer) params[8]);
                MethodBeat.o(6606);
                return call;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... params) {
                MethodBeat.i(6607);
                // Once the server has taken the answer, the locally stored flags are reset so the
                // next dealMonitor does not fire another answer from them alone.
                ShareStoreHelper.putBoolean(UploadLocation.this.mContext, "is_get_new_bag", false);
                ShareStoreHelper.putBoolean(UploadLocation.this.mContext, "is_coupon_showing", false);
                ShareStoreHelper.putBoolean(UploadLocation.this.mContext, "is_show_coupon_stale_tip", false);
                MethodBeat.o(6607);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, String showMessage, Object... params) {
                MethodBeat.i(6608);
                super.onRpcException(errorCode, errorMessage, showMessage, params);
                MethodBeat.o(6608);
            }
        };
        MethodBeat.o(6639);
    }

    /**
     * Logged-out devices send an empty shop id; longitude goes before latitude, matching the order
     * excute reads.
     */
    public void upload(int lat, int lng, int locationSource) {
        MethodBeat.i(6640);
        if (AccountCookies.isLoginFlag()) {
            locationExcutor.start(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), AppEngine
                    .getUniqueDeviceId(), lng, lat, locationSource);
        } else {
            locationExcutor.start(BaseApplication.getInstance().getCityId(), "", AppEngine.getUniqueDeviceId(), lng, lat, locationSource);
        }
        MethodBeat.o(6640);
    }

    private void dealMonitor(MonitorResult monitorResult) {
        MethodBeat.i(6641);
        // A null reply ends here; MethodBeat.o runs before the return so entry and exit stay
        // paired.
        if (null == monitorResult) {
            MethodBeat.o(6641);
            return;
        }

        // Every non-null reply asks the Weex manager to check its config against the given URL,
        // version and MD5.
        SpiderWeexManager.getInstance().requestWeexConfig(monitorResult.weexConfigUrl, monitorResult.weexConfigVersion,
                monitorResult.weexConfigMD5);

        // A kick shows a toast and restarts the app, but the rest of this method still runs on the
        // same reply.
        if (monitorResult.isKick == 1) {
            showNeedLogin();
        }
        // Radius, server time and the supplemented flag are kept for readers elsewhere in the app.
        ShareStoreHelper.putInt(mContext, "shop_radius_key", monitorResult.radius);
        ShareStoreHelper.putString(mContext, "server_time", monitorResult.serverTime);
        ShareStoreHelper.putBoolean(mContext, "supplementedOpened", monitorResult.supplementedOpened);
        // Notification type 1 is played whenever the reply reports a cancelled order.
        if (monitorResult.hasOrderCancel == 1) {
            NotifyManager.getInstance().playNotify(mContext, 1);
        }
        if (monitorResult.bannerNotify) {
            EventBus.getDefault().post(new MapsEvent(null, EventEnum.REFRESH_BANNER));
        }
        //更新状态
        AccountCookies.setAccountStatus(monitorResult.isBanned, monitorResult.bannedMsg);
        // Runs after the account status update so the review check sees the latest stored state.
        showVerifyDialog(monitorResult);
        // Home, order entry and maps screens each get the same reply, and Weex listeners receive
        // its JSON on "monitorChannel".
        EventBus.getDefault().post(new HomeEvent(monitorResult, EventEnum.REFRESH_MONITOR));
        EventBus.getDefault().post(new OrderEnterEvent(monitorResult, EventEnum.REFRESH_MONITOR));
        EventBus.getDefault().post(new MapsEvent(monitorResult, EventEnum.REFRESH_MONITOR));
        NotifyDataManager.getInstance().notifyData("monitorChannel", monitorResult.getJson(), true);

        // bannerNotify and hasNewMessage are sent in the answer but never trigger it alone; a
        // reply with only bannerNotify true sends nothing.
        if (monitorResult.orderNotify == 1 || monitorResult.hasOrderCancel == 1 || monitorResult.orderTimeOutCancel || monitorResult
                .levelUpgrade || monitorResult.couponBag || ShareStoreHelper.getBoolean(mContext, "is_get_new_bag")
                ||
                ShareStoreHelper.getBoolean(mContext, "is_show_coupon_stale_tip")) {
            // Booleans become 1 or 0 because excute casts every argument to Integer.
            receiveNotifyExcutor.start(monitorResult.orderNotify, monitorResult.hasOrderCancel, monitorResult
                    .orderTimeOutCancel ? 1 : 0, monitorResult.levelUpgrade ? 1 : 0, monitorResult.couponBag ? 1 : 0,
                    monitorResult.bannerNotify ? 1 : 0, ShareStoreHelper
                            .getBoolean(mContext, "is_get_new_bag") ? 1 : 0, ShareStoreHelper
                            .getBoolean(mContext, "is_show_coupon_stale_tip") ? 1 : 0, monitorResult.hasNewMessage ? 1 : 0);
        }
        MethodBeat.o(6641);
    }

    //显示去登录
    private void showNeedLogin() {
        // The toast uses the application context so it survives the restart that follows.
        MethodBeat.i(6642);
        Toast.makeText(BaseApplication.getContext(), mContext.getString(R.string.token_has_wrong), Toast.LENGTH_SHORT).show();
        BaseApplication.getInstance().clearAndRestart(false);
        MethodBeat.o(6642);
    }

    //是否需要显示验证对话框
    private void showVerifyDialog(MonitorResult monitor) {
        // Acts only for a logged-in user whose stored user type differs from the reply's
        // loginStatus; otherwise it may only close an open VerifyDialog.
        MethodBeat.i(6643);
        //是否已经登录
        boolean isLogin = AccountCookies.isLoginFlag();
        //审核状态
        int userType = AccountCookies.getUserType();
        //验证窗口是否在前台
        boolean isVerifyingDialog = BaseApplication.getInstance().isForeground(VerifyDialog.class.getName());
        //已经登录并且审核状态不一样  则显示审核对话框
        if (isLogin && userType != monitor.loginStatus) {
            // tobReviewStatus must be a decimal integer string, since Integer.parseInt throws on
            // anything else and nothing here catches it.
            if (!TextUtils.isEmpty(monitor.tobReviewStatus)) {
                // 认证阶段
                int otbStatus = Integer.parseInt(monitor.tobReviewStatus);
                // For 8, 9 or 10 any VerifyDialog already in front is finished first, so the new
                // one opens with the current status; 5 or 7 open ChangeMiddleActivity with
                // change_middle 2; any other value opens nothing.
                if (otbStatus == 8 || otbStatus == 9 || otbStatus == 10) {
                    if (isVerifyingDialog) {
                        BaseApplication.getInstance().finishActivity(VerifyDialog.class.getName());
                    }
                    // 开启弹窗
                    Intent intentVerify = new Intent(mContext, VerifyDialog.class);
                    intentVerify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intentVerify.putExtra("verify_status", otbStatus);
                    mContext.startActivity(intentVerify);
                } else if (otbStatus == 5 || otbStatus == 7) {
                    Intent intentVerify = new Intent(mContext, ChangeMiddleActivity.class);
                    intentVerify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intentVerify.putExtra("change_middle", 2);
                    mContext.startActivity(intentVerify);
                }
            } else {
                // 没有认证阶段需要认证
                Intent intentVerify = new Intent(mContext, ChangeMiddleActivity.class);
                intentVerify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Stored type 0 with reply status 1 gives change_middle 2; any other mismatch,
                // such as stored 1 with reply 0, gives 1.
                if (userType == 0 && monitor.loginStatus == 1) {
                    intentVerify.putExtra("change_middle", 2);
                } else {
                    intentVerify.putExtra("change_middle", 1);
                }
                mContext.startActivity(intentVerify);
            }
        } else if (isLogin && isVerifyingDialog && AccountCookies.isUserTypeOne()) {
            BaseApplication.getInstance().finishActivity(VerifyDialog.class.getName());
        }
        MethodBeat.o(6643);
    }
}
