/*
 * Each instance carries the fields of one log. saveLog loads device attributes into the shared
 * StorageStateInfo when it has none, builds an ordered JSON object of the log plus those
 * attributes, and passes it to LogBaseHelper to write to the tag's file. uploadLog starts
 * LogUploadService when a userLog file waits and the network is up.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;

import java.io.File;

/**
 * One behaviour log: written as a JSON line, with the app and device attributes, to the log file of
 * its tag under files/logs, from where the upload service sends it.
 */
public class StorageManager {
    private static final String LOG_DIR = "/logs";

    private final Context context;
    private final BehaviourIdEnum behaviourId;
    private final String seed;
    private final String tag;
    private final String userId;
    private final String userName;
    private final String content;
    private final boolean instant;

    /**
     * @param instant upload the log file right away instead of when enough logs or time have
     *                gathered
     */
    public StorageManager(Context context, BehaviourIdEnum behaviourId, String seed, String tag, String userId,
                          String userName, String content, boolean instant) {
        // Keeps the application context, so a log made from an activity does not hold on to that
        // activity.
        this.context = context.getApplicationContext();
        this.behaviourId = behaviourId;
        this.seed = seed;
        this.tag = tag;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.instant = instant;
    }

    public void saveLog() {
        StorageStateInfo info = StorageStateInfo.getInstance();
        // Attributes are loaded only when the shared StorageStateInfo lacks them, so later logs
        // reuse them.
        if (!info.hasAttributes()) {
            info.loadDeviceInfo(context);
        }
        // true makes the object keep insertion order, so the fields reach the file in the order
        // they are put here.
        JSONObject log = new JSONObject(true);
        log.put("behaviourId", behaviourId.name());
        log.put("seed", seed);
        log.put("tag", tag);
        log.put("userId", userId);
        log.put("userName", userName);
        log.put("content", content);
        log.put("time", LogBaseHelper.getCurrentTime());
        for (String key : new String[]{"appVersion", "channel", "mobileBrand", "mobileModel", "resolution",
                "mobileCarrier", "networkType", "osVersion"}) {
            log.put(key, info.getAttribute(key));
        }
        // The file name comes from the tag: tag "user" writes to /userLog.txt in the logs
        // directory.
        LogBaseHelper.writeLog(context, LOG_DIR, "/" + tag + "Log.txt", log.toJSONString(), instant);
    }

    /** Starts the upload service for log files that wait to be sent, when the network is up. */
    public void uploadLog() {
        // listFiles returns null when the directory does not exist yet; that case, like having no
        // network, ends here.
        File[] waiting = new File(context.getFilesDir(), LOG_DIR).listFiles();
        if (waiting == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        for (File file : waiting) {
            // Only a name containing userLog starts the service, and only once, however many such
            // files wait.
            if (file.getName().contains("userLog")) {
                context.startService(new Intent(context, LogUploadService.class));
                return;
            }
        }
    }
}
