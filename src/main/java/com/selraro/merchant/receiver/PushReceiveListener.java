/*
 * Receives callbacks from the push SDK; only message data and client ids are acted on, and the
 * other callbacks are empty. onReceiveMessageData turns the payload bytes into a string, parses it
 * as PushInfo JSON and reacts by ftype. ftype 0 is handled silently, ftype 1 covers unbinding and
 * a forced clear-and-restart, and ftype 6 updates the activity-center entrance flag.
 * NotificationClickReceiver reads the same PushInfo format when a notification is tapped.
 */
package com.selraro.merchant.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selraro.lib.dpush.receive.DwdPushReceiveListener;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.event.PushEvent;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.spec.beans.PushInfo;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class PushReceiveListener implements DwdPushReceiveListener {

    @Override
    public void onNotificationMessageArrived(Context context, String msgId, String taskId, String msgTitle, String msgContent) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, String msgId, String taskId, String msgTitle, String msgContent) {

    }

    @Override
    public void onReceiveMessageData(Context context, String msgId, String taskId, String msgPayloadId, byte[] content) {
        /*content 消息的内容*/

        MethodBeat.i(5709);
        // A null payload is ignored.
        if (null == content) {
            MethodBeat.o(5709);
            return;
        }
        try {

            // The bytes are decoded with the platform default charset.
            String contentString = new String(content);
            if (TextUtils.isEmpty(contentString)) {
                MethodBeat.o(5709);
                return;
            }

            Log.d("push-->", contentString);

            // A parse error is caught below and only logged; a null result returns early.
            PushInfo pushInfo = JSON.parseObject(contentString, PushInfo.class);
            if (pushInfo == null) {
                MethodBeat.o(5709);
                return;
            }

            // ftype 0 always returns here. Only fto 17 with a param does anything: it posts the
            // order's oid in a MapsEvent and calls playNotify with the value 3.
            if (pushInfo.ftype == 0) {
                if (TextUtils.equals(pushInfo.fto, "17") && pushInfo.param != null) {
                    EventBus.getDefault().post(new MapsEvent(pushInfo.param.oid, EventEnum.ADD_TIPS_FOR_ORDER_MULTI_TRANSFER));

                    NotifyManager.getInstance().playNotify(context, 3);
                }
                MethodBeat.o(5709);
                return;
            } else if (1 == pushInfo.ftype) {
                // fto 11 saves the unbinding result and broadcasts dwd_unbinding_result.
                // NotificationClickReceiver skips its other-shop redirect for this fto. fto 28
                // calls clearAndRestart(true).
                if (TextUtils.equals(pushInfo.fto, "11")) {
                    AccountEngine.saveUnbundingResult(context, true);
                    Intent intent = new Intent();
                    intent.setAction("dwd_unbinding_result");
                    context.sendBroadcast(intent);
                } else if (TextUtils.equals(pushInfo.fto, "28")) {
                    BaseApplication.getInstance().clearAndRestart(true);
                }
            } else if (6 == pushInfo.ftype) {
                // The arrival of an activity-center detail push sets the entrance flag to false
                // and posts a PushEvent. Tapping that push later sets the flag back to true in
                // NotificationClickReceiver.
                if (pushInfo.fto != null && pushInfo.fto.contains("shopActivityCenter/shopActivityDetailView.js")) {
                    ShareStoreHelper.putBoolean(context, "is_hide_act_center_entrance_point", false);
                    EventBus.getDefault().post(new PushEvent(pushInfo, EventEnum.PUSH_RECEIVE));
                }
            }

            if (!AccountCookies.isLoginFlag()) {
                MethodBeat.o(5709);
                return;
            }

        } catch (Exception e) {
            // Any exception from decoding, parsing or handling is logged with its message only.
            LogOut.printLog("Push.error:" + e.getMessage());
        }
        MethodBeat.o(5709);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveClientId(Context context, String id) {
        MethodBeat.i(5708);
        // An empty or null id is ignored. Otherwise the id is stored with setCid, and a HomeEvent
        // with no payload and PUSH_CLIENT_ID_RECEIVE is posted.
        if (!TextUtils.isEmpty(id)) {
            BaseApplication.getInstance().setCid(id);
            EventBus.getDefault().post(new HomeEvent(null, EventEnum.PUSH_CLIENT_ID_RECEIVE));
        }
        MethodBeat.o(5708);
    }

    @Override
    public void onReceiveCommandResult(Context context, int actionId) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
