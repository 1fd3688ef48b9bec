/*
 * Connects the igexin push SDK to the app through static state. initialize stores the Application
 * and starts the SDK with DwdPushService. registerPushReceiver must come after it: it stores the
 * notification config, creates the channel on Android O and later, hands the listener to
 * DwdPushReceiveService and registers that class as the SDK's intent service.
 * DwdNotificationHelper later reads the stored config each time it shows a notification.
 */
package com.selraro.lib.dpush;

import android.app.Application;
import android.os.Build;
import android.support.annotation.ColorInt;

import com.selraro.lib.dpush.receive.DwdPushReceiveListener;
import com.selraro.lib.dpush.receive.DwdPushReceiveService;
import com.igexin.sdk.PushManager;
import com.tencent.matrix.trace.core.MethodBeat;

/** 固定用法 */
public class DwdPushManager {
    /**
     * Set by initialize; registerPushReceiver throws if it is still null.
     */
    private static Application application;
    /**
     * Read directly by DwdNotificationHelper; while null, every notification request returns
     * without posting.
     */
    public static NotificationConfig notificationConfig;

    public static void initialize(Application application) {
        MethodBeat.i(53417);
        DwdPushManager.application = application;
        PushManager.getInstance().initialize(application, DwdPushService.class); // 初始化应用
        MethodBeat.o(53417);
    }

    public static void registerPushReceiver(DwdPushReceiveListener listener, NotificationConfig notificationConfig) {
        MethodBeat.i(53418);
        // Enforces call order: initialize must have run, otherwise a NullPointerException is
        // thrown after closing the trace.
        if (null == application) {
            MethodBeat.o(53418);
            throw new NullPointerException();
        }

        // Must precede channel creation, which reads the channel id from this field.
        setNotificationConfig(notificationConfig);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android8.0 创建通道
            DwdNotificationHelper.createNotificationChannel(application);
        }

        // Set before registering the service, so the service's null checks pass once the SDK
        // starts calling it.
        DwdPushReceiveService.listener = listener;
        // 注册个推
        PushManager.getInstance().registerPushIntentService(application, DwdPushReceiveService.class);// 注册个推
        MethodBeat.o(53418);
    }

    private static void setNotificationConfig(NotificationConfig notificationConfig) {
        DwdPushManager.notificationConfig = notificationConfig;
    }

    /**
     * 使用通知样式
     *
     * <uses-permission android:name="android.permission.VIBRATE" />
     *
     * setDefaults(Notification.DEFAULT_ALL)
     */
    public interface NotificationConfig {
        // @DrawableRes
        int getSmallIcon();

        // @DrawableRes
        int getLargeIcon();

        /**
         * ARGB color int applied as the notification's accent color.
         */
        @ColorInt
        int getColor();

        // for Android8.0 or higher,channel config is required
        String getChannelId();

        /**
         * Action of the broadcast sent on tap; the intent carries the payload JSON under
         * "push_info".
         */
        String getClickAction();

        /**
         * Action of the broadcast sent when the notification is dismissed, with the same
         * "push_info" extra.
         */
        String getDeleteAction();
    }

}
