/*
 * Receives the push SDK's callbacks and forwards each to the static listener set by
 * DwdPushManager.registerPushReceiver, doing nothing while that listener is null. Pass-through
 * messages are also parsed as JSON and shown as a local notification through DwdNotificationHelper
 * before the listener sees them. The other callbacks are plain forwards. Every early return closes
 * the MethodBeat trace opened at entry.
 */
package com.selraro.lib.dpush.receive;

import android.content.Context;

import com.selraro.lib.dpush.DwdNotificationHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

public class DwdPushReceiveService extends GTIntentService {
    /**
     * Static because the SDK creates the service from its class; read on every callback.
     */
    public static DwdPushReceiveListener listener;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        MethodBeat.i(53419);
        if (null == listener) {
            MethodBeat.o(53419);
            return;
        }

        listener.onReceiveServicePid(context, pid);
        MethodBeat.o(53419);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        MethodBeat.i(53420);
        if (null == listener) {
            MethodBeat.o(53420);
            return;
        }

        listener.onReceiveClientId(context, clientId);
        MethodBeat.o(53420);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        MethodBeat.i(53421);
        // This check comes first, so without a listener no notification is shown either.
        if (null == listener) {
            MethodBeat.o(53421);
            return;
        }

        // 解析透传消息
        // 弹出通知
        if (msg == null) {
            MethodBeat.o(53421);
            return;
        }
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String info = new String(msg.getPayload());

        JSONObject jsonObject = null;
        // A payload that is not a JSON object is logged and dropped: no notification and no
        // listener call.
        try {
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            MethodBeat.o(53421);
            return;
        }
        // Missing keys become empty strings through optString; for example, {"desc":"x"} gives the
        // default title with text "x". The full payload text goes into the click and delete
        // intents.
        DwdNotificationHelper.showNotification(context, jsonObject.optString("title"), jsonObject.optString("desc"), info);
        // The listener gets the raw payload bytes, not the parsed JSON, and only after the
        // notification has been posted.
        listener.onReceiveMessageData(context, msg.getMessageId(), msg.getTaskId(),
                msg.getPayloadId(), msg.getPayload());
        MethodBeat.o(53421);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        MethodBeat.i(53422);
        if (null == listener) {
            MethodBeat.o(53422);
            return;
        }

        listener.onReceiveOnlineState(context, online);
        MethodBeat.o(53422);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        MethodBeat.i(53423);
        if (null == listener) {
            MethodBeat.o(53423);
            return;
        }

        // Only the command message's action id is passed on.
        listener.onReceiveCommandResult(context, cmdMessage.getAction());
        MethodBeat.o(53423);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        MethodBeat.i(53424);
        if (null == listener) {
            MethodBeat.o(53424);
            return;
        }

        // Unlike pass-through data, no local notification is posted here; the message is only
        // flattened and forwarded.
        listener.onNotificationMessageArrived(context, msg.getMessageId(), msg.getTaskId(),
                msg.getTitle(), msg.getContent());
        MethodBeat.o(53424);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        MethodBeat.i(53425);
        if (null == listener) {
            MethodBeat.o(53425);
            return;
        }

        listener.onNotificationMessageClicked(context, msg.getMessageId(), msg.getTaskId(),
                msg.getTitle(), msg.getContent());
        MethodBeat.o(53425);
    }

}
