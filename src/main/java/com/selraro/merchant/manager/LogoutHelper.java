/*
 * Logs the shop account out through one RPC and then either clears local account state in place or
 * restarts the app. The two public methods only set logoutType and start the same executor.
 * onRpcFinish reads logoutType to choose the cleanup path. On an RPC error it shows the error
 * message and leaves local state untouched.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 退出登录（注销）
 */
public class LogoutHelper {
    private RpcExcutorV2<CommonResult> rpcExecutor;
    /**
     * Set just before each start and read when the response arrives: 1 clears local state in
     * place, any other value restarts.
     */
    private int logoutType;

    @NonNull
    public static LogoutHelper create(Activity activity) {
        MethodBeat.i(5553);
        LogoutHelper helper = new LogoutHelper(activity);
        MethodBeat.o(5553);
        return helper;
    }

    private LogoutHelper(Activity activity) {
        MethodBeat.i(5552);
        initRpcExecutor(activity);
        MethodBeat.o(5552);
    }

    private void initRpcExecutor(final Activity activity) {
        MethodBeat.i(5554);
        rpcExecutor = new RpcExcutorV2<CommonResult>(activity, 0) {
            @Override
            public Call<CommonResult> excute(Object... o) {
                MethodBeat.i(5501);
                //退出登陆的时候重置文件上传状态
                OssUploadClient.getInstance().reset();
                Call<CommonResult> logoutCall = rpcApiV2.logout(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        AppEngine.getUniqueDeviceId(),
                        BaseApplication.getInstance().getCid(),
                        "android");
                MethodBeat.o(5501);
                return logoutCall;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... o) {
                MethodBeat.i(5502);
                // The CommonResult contents are not checked; any completed response runs the
                // cleanup.
                if (logoutType == 1) {
                    AccountCookies.clearAccount();
                    //清除用户信息
                    AccountEngine.clearShopInfo(BaseApplication.getContext());
                    //隐藏浮窗
                    BaseApplication.getInstance().hideFloatViewAndNotification();
                    //停止账号同步
                    AccountSyncManager.getInstance(BaseApplication.getContext().getApplicationContext()).disableSync();
                    //停止拉取新订单
                    NotifyManager.getInstance().stopNotify();
                    //退出时刷新H5相关的userAgent
                    EventBus.getDefault().post(new WebViewEvent("", EventEnum.REFRESH_WEB_VIEW_USER_AGENT));
                    //通知个人代送退出登录
                    EventBus.getDefault().post(new PersonalErrandEvent("", EventEnum.EXIT));
                } else {
                    // Restart path used by logoutAndRestart, which sets logoutType to 0.
                    BaseApplication.getInstance().clearAndRestart(false);
                }
                MethodBeat.o(5502);
            }

            @Override
            public void onRpcException(int eCode, String eMsg, String requestURL, Object... os) {
                MethodBeat.i(5503);
                super.onRpcException(eCode, eMsg, requestURL, os);
                // Shows the server's error message; no local account data is cleared on this path.
                Toast.makeText(activity, eMsg, Toast.LENGTH_LONG).show();
                MethodBeat.o(5503);
            }
        };
        rpcExecutor.setShowNetworkErrorView(false);
        // A progress dialog is shown while the logout request runs.
        rpcExecutor.setShowProgressDialog(true);
        MethodBeat.o(5554);
    }

    /**
     * 退出登录并清除本地账号信息
     */
    public void logoutAndExit() {
        MethodBeat.i(5555);
        // Must be set before start so onRpcFinish takes the clear-in-place path.
        logoutType = 1;
        rpcExecutor.start();
        MethodBeat.o(5555);
    }

    /**
     * 退出并重启app
     */
    public void logoutAndRestart() {
        MethodBeat.i(5556);
        logoutType = 0;
        rpcExecutor.start();
        MethodBeat.o(5556);
    }
}
