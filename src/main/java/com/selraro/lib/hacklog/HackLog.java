/*
 * Starts logging by creating a TouchHook, a PageHook or both for the application, according to the
 * helper's switches.
 */
package com.selraro.lib.hacklog;

import android.app.Application;

import com.selraro.lib.hacklog.hook.PageHook;
import com.selraro.lib.hacklog.hook.TouchHook;

public class HackLog {

    /**
     * 初始化埋点监听
     */
    public static void initialize(Application application,
                                  HackHelper hackHelper) {
        // 触摸监听 处理
        if (hackHelper.isOpenTouchHack()) {
            // Hooks register their callbacks when constructed; their logs are dropped until
            // setHackHelper creates the log task.
            new TouchHook(application).setHackHelper(hackHelper);
        }
        // 页面生命周期
        if (hackHelper.isOpenPageHack()) {
            new PageHook(application).setHackHelper(hackHelper);
        }
    }
}
