/*
 * Requests the SDK configuration from the server and applies it to the static fields of SdkConfig.
 * The constructor builds the JSON request body at once. When the HTTP layer delivers a non-null
 * response, parseConfig reads each known key, converts it and assigns it, with side effects for a
 * few keys: a silent-time reset, a file write, an extension update message and a blacklist reload.
 * After all keys are read, ConfigStore persists the whole configuration. The tag the server
 * returns is sent back in the next request.
 */
package com.igexin.push.core.config;

import android.os.Message;
import android.text.TextUtils;

import com.igexin.base.common.log.Logger;
import com.igexin.base.common.task.TaskManager;
import com.igexin.push.config.ConfigStore;
import com.igexin.push.config.SdkConfig;
import com.igexin.push.core.CoreConstants;
import com.igexin.push.core.CoreController;
import com.igexin.push.core.SdkState;
import com.igexin.push.core.SilentTimeManager;
import com.igexin.push.core.TaskBlacklistManager;
import com.igexin.push.core.bean.ExtensionInfo;
import com.igexin.push.core.storage.SettingsStore;
import com.igexin.push.extension.ExtensionManager;
import com.igexin.push.net.http.HttpTask;
import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONObject;

public class SdkConfigRequest extends HttpTask {

    /**
     * Log prefix, the fully qualified class name, set once in the static initializer.
     */
    public static final String TAG;

    static {
        MethodBeat.i(20099);
        TAG = SdkConfigRequest.class.getName();
        MethodBeat.o(20099);
    }

    @Override // com.igexin.push.net.http.HttpTask
    public int getType() {
        return 0;
    }

    /**
     * The body is ready before the task is queued; cid, appId and configTag are read at this
     * moment, so later changes to them are not sent with this request.
     */
    public SdkConfigRequest(String str) {
        super(str);
        MethodBeat.i(20094);
        requestConfig();
        MethodBeat.o(20094);
    }

    /**
     * Any exception or error is caught at the end and logged, and parsing stops at that key.
     * Causes include a malformed body, a non-numeric count or a failing side effect. Fields
     * assigned before that key keep their new values, but later keys are skipped and saveSdkConfig
     * is not called.
     */
    private void parseConfig(byte[] data) {
        MethodBeat.i(20097);
        try {
            JSONObject response = new JSONObject(new String(data));
            Logger.log(TAG + "|parse sdk config from server resp = " + response);
            // The update time is recorded as soon as the body parses as JSON, even when result is
            // not ok or config is absent.
            SettingsStore.getInstance().setSdkConfigUpdateTime(System.currentTimeMillis());
            if (response.has("result")) {
                // Only a result equal to the exact string ok leads to any config change; any other
                // result leaves SdkConfig untouched.
                if ("ok".equals(response.getString("result"))) {
                    if (response.has("config")) {
                        if (response.has("tag")) {
                            // The tag kept here is sent as the tag field of the next request built
                            // by requestConfig.
                            SdkConfig.configTag = response.getString("tag");
                        }
                        // The config value is read as a string and parsed as a separate JSON
                        // object.
                        JSONObject config = new JSONObject(response.getString("config"));
                        if (config.has("sdk.uploadapplist.enable")) {
                            String value = config.getString("sdk.uploadapplist.enable");
                            // Every boolean key below follows the same rule: only the exact
                            // lowercase strings true or false are applied. Any other value, such
                            // as TRUE or 1, keeps the current setting.
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.uploadAppListEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.feature.sendmessage.enable")) {
                            String value = config.getString("sdk.feature.sendmessage.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.sendMessageEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.readlocalcell.enable")) {
                            String value = config.getString("sdk.readlocalcell.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.readLocalCellEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.domainbackup.enable")) {
                            String value = config.getString("sdk.domainbackup.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.domainBackupEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.feature.setsilenttime.enable")) {
                            String value = config.getString("sdk.feature.setsilenttime.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.setSilentTimeEnabled = Boolean.valueOf(value);
                                // When the server turns this feature off while a silent duration
                                // is set, SilentTimeManager is called with fixed arguments and the
                                // source label server; a zero duration skips the call.
                                if (!SdkConfig.setSilentTimeEnabled && SdkConfig.silentDuration != 0) {
                                    SilentTimeManager.getInstance().setSilentTime(12, 0, "server");
                                }
                            }
                        }
                        if (config.has("sdk.feature.settag.enable")) {
                            String value = config.getString("sdk.feature.settag.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.setTagEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.feature.setheartbeatinterval.enable")) {
                            String value = config.getString("sdk.feature.setheartbeatinterval.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.setHeartbeatIntervalEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.feature.setsockettimeout.enable")) {
                            String value = config.getString("sdk.feature.setsockettimeout.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.setSocketTimeoutEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.guard.enable")) {
                            String value = config.getString("sdk.guard.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.guardEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.needlook.enable")) {
                            String value = config.getString("sdk.needlook.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.needLookEnabled = Boolean.valueOf(value);
                                // This flag is also written to a file in the background, as the
                                // bytes of the string true or false.
                                saveConfigFile(value.getBytes());
                            }
                        }
                        if (config.has("sdk.report.initialize.enable")) {
                            String value = config.getString("sdk.report.initialize.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.reportInitializeEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.wakeupsdk.enable")) {
                            String value = config.getString("sdk.wakeupsdk.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.wakeupSdkEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.feature.feedback.enable")) {
                            String value = config.getString("sdk.feature.feedback.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.feedbackEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.watchout.app")) {
                            SdkConfig.watchoutApp = config.getString("sdk.watchout.app");
                        }
                        if (config.has("sdk.watchout.service")) {
                            SdkConfig.watchoutService = config.getString("sdk.watchout.service");
                        }
                        if (config.has("sdk.daemon.enable")) {
                            String value = config.getString("sdk.daemon.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.daemonEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.guardactivity.first")) {
                            String value = config.getString("sdk.guardactivity.first");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.guardActivityFirst = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.guard.blacklist")) {
                            SdkConfig.guardBlacklist = config.getString("sdk.guard.blacklist");
                        }
                        if (config.has("sdk.polling.dis.cnt")) {
                            // Integer.valueOf has no local catch here, so a non-numeric value ends
                            // the rest of the parse through the outer catch; the same holds for
                            // the other Integer.valueOf keys.
                            SdkConfig.pollingDisconnectCount = Integer.valueOf(config.getString("sdk.polling.dis.cnt"));
                        }
                        if (config.has("sdk.polling.login.interval")) {
                            // The value is multiplied by 1000 before it is stored, so a value of
                            // 30 becomes 30000.
                            SdkConfig.pollingLoginInterval = Integer.valueOf(config.getString("sdk.polling.login.interval")).intValue() * 1000;
                        }
                        if (config.has("sdk.polling.exit.heartbeat.cnt")) {
                            SdkConfig.pollingExitHeartbeatCount = Integer.valueOf(config.getString("sdk.polling.exit.heartbeat.cnt"));
                        }
                        if (config.has("sdk.reset.reconnect.delay")) {
                            String value = config.getString("sdk.reset.reconnect.delay");
                            // This key and sdk.guard.maxcnt have their own catch, so a bad number
                            // skips only that key. For example, 5 gives a delay of 5000, while abc
                            // keeps the old delay and parsing goes on.
                            try {
                                SdkConfig.resetReconnectDelay = Long.parseLong(value) * 1000;
                            } catch (Exception ignored) {
                            }
                        }
                        if (config.has("sdk.guard.maxcnt")) {
                            String value = config.getString("sdk.guard.maxcnt");
                            try {
                                SdkConfig.guardMaxCount = Integer.parseInt(value);
                            } catch (Exception ignored) {
                            }
                        }
                        if (config.has("ext_infos")) {
                            String value = config.getString("ext_infos");
                            // An empty or null ext_infos string is ignored, and so is an object
                            // without a version.
                            if (value != null && !"".equals(value)) {
                                JSONObject extInfos = new JSONObject(value);
                                if (extInfos.has("version")) {
                                    String version = extInfos.getString("version");
                                    // only handle extension infos whose version differs from the current one
                                    if (SdkConfig.extensionInfo == null || !version.equals(SdkConfig.extensionInfo.getVersion())) {
                                        // A null result from parseExtensionInfo means nothing is
                                        // sent; otherwise the parsed info goes to CoreController
                                        // as an EXTENSION_UPDATE message and is handled there.
                                        ExtensionInfo extensionInfo = ExtensionManager.getInstance().parseExtensionInfo(extInfos);
                                        if (extensionInfo != null) {
                                            Message message = Message.obtain();
                                            message.what = CoreConstants.EXTENSION_UPDATE;
                                            message.obj = extensionInfo;
                                            CoreController.getInstance().sendMessage(message);
                                        }
                                    }
                                }
                            }
                        }
                        if (config.has("sdk.httpdata.maxsize")) {
                            SdkConfig.httpDataMaxSize = Integer.valueOf(config.getString("sdk.httpdata.maxsize"));
                        }
                        if (config.has("sdk.hide.righticon.blacklist")) {
                            SdkConfig.hideRightIconBlacklist = config.getString("sdk.hide.righticon.blacklist");
                        }
                        if (config.has("sdk.taskid.blacklist")) {
                            SdkConfig.taskIdBlacklist = config.getString("sdk.taskid.blacklist");
                            // A non-empty list makes TaskBlacklistManager reload; an empty one is
                            // stored as the string none, and no reload happens.
                            if (!TextUtils.isEmpty(SdkConfig.taskIdBlacklist)) {
                                TaskBlacklistManager.getInstance().reload();
                            } else {
                                SdkConfig.taskIdBlacklist = "none";
                            }
                        }
                        if (config.has("sdk.applink.feedback.enable")) {
                            String value = config.getString("sdk.applink.feedback.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.appLinkFeedbackEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.applink.domains")) {
                            SdkConfig.appLinkDomains = config.getString("sdk.applink.domains");
                            // An empty value for this key, and for sdk.del.alarm.brand below, is
                            // replaced by the string none, in the same way as the task id
                            // blacklist.
                            if (TextUtils.isEmpty(SdkConfig.appLinkDomains)) {
                                SdkConfig.appLinkDomains = "none";
                            }
                        }
                        if (config.has("sdk.del.alarm.brand")) {
                            SdkConfig.delAlarmBrand = config.getString("sdk.del.alarm.brand");
                            if (TextUtils.isEmpty(SdkConfig.delAlarmBrand)) {
                                SdkConfig.delAlarmBrand = "none";
                            }
                        }
                        if (config.has("sdk.miuipush.enable")) {
                            String value = config.getString("sdk.miuipush.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.miuiPushEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.flymepush.enable")) {
                            String value = config.getString("sdk.flymepush.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.flymePushEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.hmspush.enable")) {
                            String value = config.getString("sdk.hmspush.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.hmsPushEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.colorospush.enable")) {
                            String value = config.getString("sdk.colorospush.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.colorOsPushEnabled = Boolean.valueOf(value);
                            }
                        }
                        if (config.has("sdk.vivopush.enable")) {
                            String value = config.getString("sdk.vivopush.enable");
                            if (value.equals("true") || value.equals("false")) {
                                SdkConfig.vivoPushEnabled = Boolean.valueOf(value);
                            }
                        }
                        // Reached only when config was present and no key above threw, so the
                        // persisted copy reflects every key this response carried.
                        ConfigStore.getInstance().saveSdkConfig();
                    }
                }
            }
        } catch (Throwable t) {
            Logger.log(TAG + "|" + t.toString());
        }
        MethodBeat.o(20097);
    }

    /**
     * Queues a ConfigFileWriteTask on TaskManager instead of writing in place; a failure to submit
     * is ignored, so parsing goes on with the next key.
     */
    private void saveConfigFile(byte[] data) {
        MethodBeat.i(20098);
        try {
            TaskManager.getInstance().submit(new ConfigFileWriteTask(this, data), false, true);
        } catch (Exception ignored) {
        }
        MethodBeat.o(20098);
    }

    /**
     * Builds the body with action, cid, appid, sdk_version and tag, then sets it as the request
     * data; if building throws, the exception is ignored and setRequestData is not reached.
     */
    public void requestConfig() {
        MethodBeat.i(20095);
        JSONObject request = new JSONObject();
        try {
            request.put("action", "sdkconfig");
            request.put("cid", SdkState.cid);
            request.put("appid", SdkState.appId);
            request.put("sdk_version", "2.13.2.0");
            // configTag holds the tag saved from the last ok response that carried one.
            request.put("tag", SdkConfig.configTag);
            setRequestData(request.toString().getBytes());
        } catch (Exception ignored) {
        }
        MethodBeat.o(20095);
    }

    @Override // com.igexin.push.net.http.HttpTask
    public void onResponse(byte[] data) {
        MethodBeat.i(20096);
        if (data != null) {
            parseConfig(data);
        }
        MethodBeat.o(20096);
    }
}
