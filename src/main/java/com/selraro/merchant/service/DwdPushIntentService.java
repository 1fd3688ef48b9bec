/*
 * Receives callbacks from the push SDK's GTIntentService. The client id is stored on the
 * application and announced with a HomeEvent, while process id and online state are only logged.
 * Transmitted messages go through onReceiveMessageData, which parses them into PushInfo,
 * dispatches by ftype and fto, and calls sendNotification when the user is logged in.
 * sendNotification chooses the screen a tap opens from fto and params, then hands title, text and
 * PendingIntent to AppEngine. A failure while handling a message falls back to a silent
 * notification, and set-tag and feedback command results are only logged.
 */
package com.selraro.merchant.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.JsonUtils;
import com.selraro.merchant.model.base.spec.beans.PushInfo;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

/**
 * Android推送消息的服务
 */
public class DwdPushIntentService extends GTIntentService {


    private static final String TAG = "DwdPushIntentService";
    /**
     * Holds the last parsed message; the exception path in onReceiveMessageData reads it as it
     * stands at the moment of failure.
     */
    private PushInfo pushInfo;
    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        MethodBeat.i(46745);
        Log.d(TAG, "onReceiveServicePid -> " + pid);
        MethodBeat.o(46745);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        MethodBeat.i(46746);
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientId);
        // An empty id is ignored, so nothing is stored or posted.
        if (!TextUtils.isEmpty(clientId)) {
            BaseApplication.getInstance().setCid(clientId);
            EventBus.getDefault().post(new HomeEvent(null, EventEnum.PUSH_CLIENT_ID_RECEIVE));
        }
        MethodBeat.o(46746);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        MethodBeat.i(46747);
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
        try {
            byte[] payload = msg.getPayload();
            if (payload == null) {
                MethodBeat.o(46747);
                return;
            }
            // Decoded with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "msgData:" + data);

            if (!TextUtils.isEmpty(data)) {
                pushInfo = JSON.parseObject(data, PushInfo.class);

                if (pushInfo == null) {
                    MethodBeat.o(46747);
                    return;
                }
                // ftype 0 messages never notify: only fto "17" with params reacts, by posting the
                // order id in a MapsEvent and calling playNotify with 3.
                if (pushInfo.ftype == 0) {
                    if (TextUtils.equals(pushInfo.fto, "17") && pushInfo.param != null) {
                        EventBus.getDefault().post(new MapsEvent(pushInfo.param.oid, EventEnum.ADD_TIPS_FOR_ORDER_MULTI_TRANSFER));
                        NotifyManager.getInstance().playNotify(context, 3);
                    }
                    MethodBeat.o(46747);
                    return;
                } else if (1 == pushInfo.ftype) {
                    // The unbinding result is saved and broadcast as "dwd_unbinding_result" before
                    // sendNotification runs; as traced there, sendNotification returns for ftype 1
                    // with fto "11" without showing anything.
                    if (TextUtils.equals("11", pushInfo.fto)) {
                        AccountEngine.saveUnbundingResult(context, true);
                        Intent intent = new Intent();
                        intent.setAction("dwd_unbinding_result");
                        context.sendBroadcast(intent);
                        sendNotification(context, pushInfo, 0);
                    }
                }

                // Every ftype except 0 reaches here, so a normal notification follows only for a
                // logged-in user.
                if (AccountCookies.isLoginFlag()) {
                    sendNotification(context, pushInfo, 0);
                }
            }
        } catch (Exception e) {
            // Falls back to a silent notification using the field as it stands. That is the new
            // message if parsing succeeded, otherwise whatever an earlier call left; a null field
            // shows nothing, and a second failure is swallowed.
            try {
                sendNotification(context, pushInfo, 1);
            } catch (Exception e1) {
            }
        }
        MethodBeat.o(46747);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        MethodBeat.i(46748);
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
        MethodBeat.o(46748);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        MethodBeat.i(46749);
        Log.d(TAG, "onReceiveCommandResult -> " + gtCmdMessage);
        // The action code decides the message subclass: 10009 is a set-tag result and 10006 is
        // feedback. The casts rely on that pairing, and other actions are only logged.
        int action = gtCmdMessage.getAction();

        if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
        MethodBeat.o(46749);
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        MethodBeat.i(46750);
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code, which
        // escapes this method. Unlisted numeric codes keep the default text; for example, "20003"
        // selects the duplicate-tag text. The text is used only in the log line below.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登录成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
        MethodBeat.o(46750);
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        MethodBeat.i(46751);
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        // Only logs the feedback fields; nothing else acts on them.
        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
        MethodBeat.o(46751);
    }


    private void sendNotification(Context context, PushInfo pushInfo, int cate) throws Exception {
        MethodBeat.i(46752);
        if (pushInfo == null) {
            MethodBeat.o(46752);
            return;
        }

        // Stays null for every ftype other than 1 and for ftype 1 branches whose params are
        // missing; the notification is then still shown, with a null PendingIntent.
        PendingIntent pi = null;
        if (1 == pushInfo.ftype) {
            // A message for another shop, meaning a non-empty sid that differs from the current
            // shop id, opens the order list whatever its fto. fto "11" is excluded here and goes
            // to the fto checks below.
            if (pushInfo.param != null && !TextUtils.equals("11", pushInfo.fto)
                    && !TextUtils.isEmpty(pushInfo.param.sid) && !TextUtils.equals(pushInfo.param.sid, BaseApplication.getInstance().getShopId())) {
                Intent intent = new Intent(context, OrderActivity.class);
                // Request code 0 and flags 0 make every such notification share one PendingIntent
                // to the order list.
                pi = PendingIntent.getActivity(context, 0, intent, 0);
            } else {
                if (TextUtils.equals("1", pushInfo.fto)) {
                    Intent intent = new Intent(context, OrderActivity.class);
                    pi = PendingIntent.getActivity(context, 0, intent, 0);
                } else if (TextUtils.equals("5", pushInfo.fto)) {
                    if (pushInfo.param == null || TextUtils.isEmpty(pushInfo.param.oid)) {
                        Intent intent = new Intent(context, OrderActivity.class);
                        pi = PendingIntent.getActivity(context, 0, intent, 0);
                    } else {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("ORDER_ID", pushInfo.param.oid);
                        // The group order id is attached only when present.
                        if (!TextUtils.isEmpty(pushInfo.param.gid)) {
                            intent.putExtra("group_order_id_key", pushInfo.param.gid);
                        }
                        // Using the order id's hash as the request code gives each order its own
                        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras when the
                        // same order is pushed again; two ids with equal hashes would share one.
                        pi = PendingIntent.getActivity(context, pushInfo.param.oid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                } else if (TextUtils.equals("15", pushInfo.fto)) {
                    if (pushInfo.param != null) {
                        Intent intent = new Intent(context, CouponActivity.class);
                        intent.putExtra("COUPON_TYPE_FROM_PUSH", pushInfo.param.ctype);
                        intent.putExtra("COUPON_FROM_TYPE", 1);
                        // ctype doubles as the request code, so coupon notifications of the same
                        // type share one PendingIntent and the newest extras win.
                        pi = PendingIntent.getActivity(context, pushInfo.param.ctype, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                } else if (TextUtils.equals("16", pushInfo.fto)) {
                    if (pushInfo.param != null && !TextUtils.isEmpty(pushInfo.param.pid)) {
                        // The review status code is stored before the page is built.
                        ShareStoreHelper.putInt(context, "superior_review_status", pushInfo.param.code);
                        String url = UrlShared.getUrl(context, "superiorPackageList");
                        // The stored template is filled with the shop id first and the pid second,
                        // so it must contain two %s placeholders in that order.
                        url = String.format(url, BaseApplication.getInstance().getShopId(), pushInfo.param.pid);
                        Intent intent = new Intent(context, WebviewActivity.class);
                        // SINGLE_TOP and REORDER_TO_FRONT let a WebviewActivity already in the
                        // task be reused instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("TITLE", "优质商家");
                        intent.putExtra("URL", url);
                        intent.putExtra("webview_type_key", 11000);
                        intent.putExtra("superior_id", pushInfo.param.pid);
                        pi = PendingIntent.getActivity(context, pushInfo.param.pid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                } else {
                    // Any other fto under ftype 1, including "11", ends here with no notification.
                    // For example, the unbinding message skips the other-shop branch because of
                    // its exclusion, matches none of "1", "5", "15" or "16", and returns.
                    MethodBeat.o(46752);
                    return;
                }
            }
        }

        // cate 0 shows the normal notification and cate 1 the silent one; any other value shows
        // nothing.
        if (cate == 0) {
            AppEngine.getInstance().showNotification(context, pushInfo.title, pushInfo.desc, pi);
        } else if (cate == 1) {
            AppEngine.getInstance().showSilentNotification(context, pushInfo.title, pushInfo.desc, pi);
        }
        MethodBeat.o(46752);
    }

    /**
     * Returns the string value of key from a JSON object string, or null when src is empty,
     * JsonUtils returns null, or the key is absent; for example, src {"sid":"7"} with key "sid"
     * gives "7".
     */
    private String getParamValue(String src, String key) {
        MethodBeat.i(46753);
        if (TextUtils.isEmpty(src)) {
            MethodBeat.o(46753);
            return null;
        }
        JSONObject jsonParams = JsonUtils.parseObject(src);
        if (jsonParams != null && jsonParams.containsKey(key)) {
            String value = jsonParams.getString(key);
            MethodBeat.o(46753);
            return value;
        }
        MethodBeat.o(46753);
        return null;
    }
}
