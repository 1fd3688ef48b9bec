/*
 * Asks the shop server whether a newer app version exists and reports the outcome to a single
 * pending CheckUpdateCallback. checkUpdate stores the callback and starts a silent RPC. A "no
 * update" result or an RPC error answers the callback at once. A needed update instead opens
 * UpdateDialog and leaves the callback pending until a CheckUpdateEvent arrives on the EventBus,
 * which the singleton receives because its constructor registers it.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.UpdateDialog;
import com.selraro.merchant.event.CheckUpdateEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class CheckUpdateManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile CheckUpdateManager instance;
    /**
     * Holds only one pending callback: a second checkUpdate replaces it, so a later dialog event
     * reaches only the newest caller.
     */
    private CheckUpdateCallback callback;

    /**
     * 检查更新
     */
    public abstract static class CheckUpdateCallback {
        /**
         * Each default outcome method below ends in onFinished, so a subclass that overrides only
         * onFinished still hears every ending.
         */
        public abstract void onFinished();

        public void onNoUpdate() {
            onFinished();
        }

        public void onCancelled() {
            onFinished();
        }

        public void onDownloading() {
            onFinished();
        }
    }

    /**
     * Only the first call builds the instance and so registers it with EventBus; later calls
     * return the same object.
     */
    public static CheckUpdateManager getInstance() {
        MethodBeat.i(5657);
        if (instance == null) {
            synchronized (CheckUpdateManager.class) {
                if (instance == null) {
                    instance = new CheckUpdateManager();
                }
            }
        }
        MethodBeat.o(5657);
        return instance;
    }

    private CheckUpdateManager() {
        MethodBeat.i(5658);
        // Registration lets onMessageEvent receive the dialog's cancel and downloading events; the
        // singleton is never unregistered.
        EventBus.getDefault().register(this);
        MethodBeat.o(5658);
    }

    public void checkUpdate(@NonNull CheckUpdateCallback callback) {
        MethodBeat.i(5659);
        this.callback = callback;

        // Prefers the foreground activity so the dialog can start inside its task; with no
        // activity it falls back to the application context.
        final Context appContext = ActivityStack.getInstance().getCurrentActivity() == null ? ContextUtil.get() : ActivityStack.getInstance().getCurrentActivity();
        RpcExcutorV2<CheckUpdateResult> executor = new RpcExcutorV2<CheckUpdateResult>(appContext) {
            @Override
            public Call<CheckUpdateResult> excute(Object... o) {
                MethodBeat.i(5650);
                // Arguments bind by position, so the manufacturer is sent as "source", the OS
                // version as "client", and patchVersion is sent empty.
                Call<CheckUpdateResult> checkUpdateResultCall = ApiClientV2.createApi(UpdateService.class, ApiClientV2.getShopServerUrl()).checkAppUpdate(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        PhoneUtils.getAppVersionName(appContext),
                        "",
                        PhoneUtils.getManufacturer(appContext),
                        PhoneUtils.getOsVersion(appContext),
                        "spider"
                );
                MethodBeat.o(5650);
                return checkUpdateResultCall;
            }

            @Override
            public void onRpcFinish(CheckUpdateResult result, Object... os) {
                MethodBeat.i(5651);
                // With an update the callback stays set; it is answered later by onMessageEvent
                // when the dialog posts its event.
                if (result.isNeedUpdate()) {
                    showUpdateDialog(appContext, result);
                } else {
                    // The anonymous class captures the callback parameter, which shadows the
                    // field, so this call reaches the caller of this check even if a newer
                    // checkUpdate has replaced the field.
                    callback.onNoUpdate();
                    clearCallback();
                }
                MethodBeat.o(5651);
            }

            @Override
            public void onRpcException(int eCode, String eMsg, String requestURL, Object... os) {
                MethodBeat.i(5652);
                super.onRpcException(eCode, eMsg, requestURL, os);
                //rpc出错时假定为没有更新
                callback.onNoUpdate();
                clearCallback();
                MethodBeat.o(5652);
            }
        };
        // The check runs silently, with no error view and no progress dialog.
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start();
        MethodBeat.o(5659);
    }

    private void showUpdateDialog(Context appContext, CheckUpdateResult result) {
        MethodBeat.i(5660);
        Intent mIntent = new Intent(appContext, UpdateDialog.class);
        mIntent.putExtra("check_update_result", result);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(appContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appContext.startActivity(mIntent);
        MethodBeat.o(5660);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckUpdateEvent event) {
        MethodBeat.i(5661);
        if (event == null) {
            MethodBeat.o(5661);
            return;
        }
        // Event types other than the two handled fall through the switch, yet still reach
        // clearCallback below.
        switch (event.type) {
            case CHECK_UPDATE_CANCEL:
                if (callback != null) {
                    callback.onCancelled();
                }
                break;
            case CHECK_UPDATE_DOWNLOADING:
                if (callback != null) {
                    callback.onDownloading();
                }
                break;
        }
        // Any non-null event clears the pending callback, so a second dialog event finds null and
        // is ignored.
        clearCallback();
        MethodBeat.o(5661);
    }

    private void clearCallback() {
        callback = null;
    }

    private interface UpdateService {
        @FormUrlEncoded
        @POST(value = "/apis/common/shop/check-app-update.json")
        Call<CheckUpdateResult> checkAppUpdate(@Field(value = "cityId") String cityId,
                                               @Field(value = "shopId") String shopId,
                                               @Field(value = "version") String version,
                                               @Field(value = "patchVersion") String patchVersion,
                                               @Field(value = "source") String source,
                                               @Field(value = "client") String client,
                                               @Field(value = "systemCode") String systemCode);
    }
}
