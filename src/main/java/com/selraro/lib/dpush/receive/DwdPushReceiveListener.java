/*
 * Callbacks the app implements to receive push SDK events; DwdPushReceiveService calls the
 * matching method for each SDK callback, flattening message objects into ids, title, content or
 * raw payload bytes.
 */
package com.selraro.lib.dpush.receive;

import android.content.Context;

/** 接收推送消息 */
public interface DwdPushReceiveListener {
    void onReceiveServicePid(Context context, int pid);

    void onReceiveClientId(Context context, String clientId);

    void onReceiveMessageData(Context context, String msgId, String taskId, String msgPayloadId,
            byte[] payload);

    void onReceiveOnlineState(Context context, boolean online);

    void onReceiveCommandResult(Context context, int actionId);

    void onNotificationMessageArrived(Context context, String msgId, String taskId,
            String msgTitle, String msgContent);

    void onNotificationMessageClicked(Context context, String msgId, String taskId,
            String msgTitle, String msgContent);
}
