/*
 * Handles push broadcasts keyed by an integer "action". Action 10001 carries a JSON payload that
 * is parsed into PushInfo and dispatched by ftype and fto. Action 10002 carries the client id,
 * which is stored on the application and announced with a HomeEvent; 10006 is ignored. Dispatch
 * may post EventBus events, call playNotify, record an unbinding result, call clearAndRestart or
 * show a heads-up notification. The parsed message is kept in the pushInfo field because
 * showNotification reads it from there, so that field must be set before a notification is built.
 */
package com.selraro.merchant.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.event.PushEvent;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.model.base.pub.utils.JsonUtils;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.spec.beans.PushInfo;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.view.headsup.HeadsUp;
import com.selraro.merchant.view.headsup.HeadsUpManager;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class DwdPushReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by all receiver instances and advanced before each notification,
     * giving each one a fresh id and request code; starting from 1, the first notification uses 2.
     */
    public static int currentNotifyCode = 1;
    private PushInfo pushInfo;
    private int pendingCode = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        MethodBeat.i(52061);
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            MethodBeat.o(52061);
            return;
        }
        // Extras without an "action" key read as 0, which matches no case and falls through to the
        // end.
        switch (bundle.getInt("action")) {
            case 10001:
                try {
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload == null) {
                        MethodBeat.o(52061);
                        return;
                    }
                    // Decoded with the platform default charset.
                    String data = new String(payload);
                    if (TextUtils.isEmpty(data)) {
                        MethodBeat.o(52061);
                        return;
                    }
                    Log.d("push-->", data);

                    // Stored in the field rather than a local because showNotification builds its
                    // click extra and expanded text from this field.
                    this.pushInfo = JSON.parseObject(data, PushInfo.class);
                    if (this.pushInfo == null) {
                        MethodBeat.o(52061);
                        return;
                    }
                    // ftype 0 never reaches the notification code: only fto "17" with params
                    // reacts, by posting the order id in a MapsEvent and calling playNotify with
                    // 3.
                    if (pushInfo.ftype == 0) {
                        if (TextUtils.equals(pushInfo.fto, "17") && pushInfo.param != null) {
                            EventBus.getDefault().post(new MapsEvent(pushInfo.param.oid, EventEnum.ADD_TIPS_FOR_ORDER_MULTI_TRANSFER));
                            NotifyManager.getInstance().playNotify(context, 3);
                        }
                        MethodBeat.o(52061);
                        return;
                    }
                    // For ftype 1, fto "11" saves the unbinding result, broadcasts
                    // "dwd_unbinding_result" and notifies; fto "28" calls clearAndRestart(true).
                    if (1 == pushInfo.ftype) {
                        if (TextUtils.equals("11", pushInfo.fto)) {
                            AccountEngine.saveUnbundingResult(context, true);
                            Intent intentAction = new Intent();
                            intentAction.setAction("dwd_unbinding_result");
                            context.sendBroadcast(intentAction);
                            sendNotification(context, this.pushInfo);
                        } else {
                            if (TextUtils.equals(pushInfo.fto, "28")) {
                                BaseApplication.getInstance().clearAndRestart(true);
                            }
                        }
                    } else if (6 == pushInfo.ftype && pushInfo.fto != null && pushInfo.fto.contains("shopActivityCenter/shopActivityDetailView.js")) {
                        // An ftype 6 message whose fto contains the activity-center detail script
                        // path stores false under is_hide_act_center_entrance_point and is
                        // reposted as a PushEvent.
                        ShareStoreHelper.putBoolean(context, "is_hide_act_center_entrance_point", false);
                        EventBus.getDefault().post(new PushEvent(pushInfo, EventEnum.PUSH_RECEIVE));
                    }

                    // Every ftype other than 0 reaches this check, so a logged-in user also gets a
                    // notification here for ftype 1, ftype 6 and any other non-zero type.
                    if (AccountCookies.isLoginFlag()) {
                        sendNotification(context, this.pushInfo);
                        break;
                    }
                } catch (Exception e) {
                    // Any parse or dispatch failure, including one thrown while building the
                    // notification, is only logged, and the message is dropped.
                    LogOut.printLog("Push.error:" + e.getMessage());
                    MethodBeat.o(52061);
                    return;
                }
                break;
            case 10002:
                String cid = bundle.getString("clientid");
                // An empty client id is ignored, so nothing is stored or posted.
                if (!TextUtils.isEmpty(cid)) {
                    BaseApplication.getInstance().setCid(cid);
                    EventBus.getDefault().post(new HomeEvent(null, EventEnum.PUSH_CLIENT_ID_RECEIVE));
                    break;
                }
                break;
            case 10006:
                break;
        }
        MethodBeat.o(52061);
    }

    private void sendNotification(Context context, PushInfo pushInfo) throws Exception {
        MethodBeat.i(52062);
        // Repeats the ftype 0 guard, so a message of that type never produces a notification
        // through this path.
        if (pushInfo == null || pushInfo.ftype == 0) {
            MethodBeat.o(52062);
            return;
        }
        this.showNotification(context, pushInfo.title, pushInfo.desc);
        MethodBeat.o(52062);
    }

    public void showNotification(Context context, String title, String info) throws Exception {
        MethodBeat.i(52063);
        // An empty title or text falls back to fixed default strings, so the visible lines are
        // never blank.
        if (TextUtils.isEmpty(title)) {
            title = "您有一条新消息";
        }
        if (TextUtils.isEmpty(info)) {
            info = "点击查看";
        }

        HeadsUpManager headsUpManager = HeadsUpManager.getInstance(context);
        HeadsUp.Builder sb = new HeadsUp.Builder(context);

        currentNotifyCode++;
        Intent notifyIntent = new Intent("com.selraro.merchant.push.notification.click.action");
        // The click broadcast carries the whole message, taken from the field, as JSON under
        // "push_info".
        notifyIntent.putExtra("push_info", JSON.toJSONString(this.pushInfo));

        // FLAG_UPDATE_CURRENT only replaces extras on a PendingIntent with the same request code;
        // the fresh currentNotifyCode keeps each earlier notification's payload intact.
        PendingIntent pedInent = PendingIntent.getBroadcast(context, currentNotifyCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Without a PendingIntent, the notification is built with no click action.
        if (pedInent == null) {
            sb.setContentTitle(title).setDefaults(5).setContentText(info).setAutoCancel(true).setSticky(true);
        } else {
            sb.setContentTitle(title).setDefaults(5).setContentText(info).setAutoCancel(true).setContentIntent(pedInent).setSticky(true);
        }

        NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle();
        // The expanded text comes from the field's desc, not the info argument, so it can be empty
        // even when info received its default.
        big.bigText(this.pushInfo.desc);
        sb.setStyle(big);

        sb.setSmallIcon(R.drawable.logo_notification);
        HeadsUp headsUp = sb.buildHeadsUp();

        // Uses the same number as the request code, so each push adds a new notification rather
        // than replacing the last one.
        headsUpManager.notify(currentNotifyCode, headsUp);
        MethodBeat.o(52063);
    }

    /**
     * Returns the string value of key from a JSON object string, or null when src is empty,
     * JsonUtils returns null, or the key is absent; for example, src {"oid":"12"} with key "oid"
     * gives "12".
     */
    private String getParamValue(String src, String key) {
        MethodBeat.i(52064);
        if (TextUtils.isEmpty(src)) {
            MethodBeat.o(52064);
            return null;
        }
        JSONObject jsonParams = JsonUtils.parseObject(src);
        if (jsonParams != null && jsonParams.containsKey(key)) {
            String value = jsonParams.getString(key);
            MethodBeat.o(52064);
            return value;
        }
        MethodBeat.o(52064);
        return null;
    }
}
