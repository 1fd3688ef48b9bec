/*
 * Posts a local notification for a push payload, using the NotificationConfig held in
 * DwdPushManager for icons, color, channel id and broadcast actions. The NotificationManager is
 * cached in a static field: below Android O it is fetched directly, while on O and later it is set
 * only by createNotificationChannel, which first creates the high-importance channel. Each show
 * call bumps a static counter that serves as both the notification id and the PendingIntent
 * request code, so successive notifications stack instead of replacing each other. Tapping or
 * dismissing a notification sends a broadcast carrying the raw JSON under "push_info". Until
 * registerPushReceiver has stored a config, show calls return without posting anything.
 */
package com.selraro.lib.dpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tencent.matrix.trace.core.MethodBeat;

/** 通知工具类 */
public class DwdNotificationHelper {
    /**
     * Stays null on O and later until createNotificationChannel succeeds, so every show call
     * retries channel creation until then.
     */
    private static NotificationManager notificationManager;
    /**
     * 通知唯一识别
     **/
    private static int notificationId = 1;

    /**
     * 通知栏消息
     */
    public static void showNotification(Context context, String title, String desc, String jsonInfo) {
        MethodBeat.i(53414);
        // Passes no timeout and no custom view, so the plain title and text branch is used.
        showNotificationWithViews(context, title, desc, jsonInfo, false, null);
        MethodBeat.o(53414);
    }

    /**
     * 通知栏消息
     */
    public static void showNotificationWithViews(Context context, String title, String desc, String jsonInfo, boolean autoTimeout, RemoteViews remoteViews) {
        MethodBeat.i(53415);
        // Incremented before any early return, so the first call uses id 2 and a call that posts
        // nothing still uses up an id.
        notificationId++;
        // On O and later the manager is obtained only through channel creation, which caches it;
        // the application context is passed rather than the caller's.
        if (null == notificationManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context.getApplicationContext());
            } else {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }

        // Still null here means the system service or the config was unavailable during channel
        // creation.
        if (null == notificationManager) {
            MethodBeat.o(53415);
            return;
        }
        // Set by registerPushReceiver; without it no icon, color or channel id is known.
        DwdPushManager.NotificationConfig notificationConfig = DwdPushManager.notificationConfig;
        if (null == notificationConfig) {
            MethodBeat.o(53415);
            return;
        }

        NotificationCompat.Builder mBuilder = null;
        // With a custom view, that view becomes the heads-up content and no title or text is set;
        // autoTimeout true cancels the notification after 5000 ms.
        if (null != remoteViews) {
            mBuilder = new NotificationCompat.Builder(context,
                    context.getPackageName())
                    .setSmallIcon(notificationConfig.getSmallIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            notificationConfig.getLargeIcon()))
                    .setColor(notificationConfig.getColor())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setTimeoutAfter(autoTimeout ? 5000 : 0)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setChannelId(notificationConfig.getChannelId())
                    .setCustomHeadsUpContentView(remoteViews);
        } else {
            // A null or empty title falls back to a fixed default string; desc is used as is, even
            // if empty.
            mBuilder = new NotificationCompat.Builder(context,
                    context.getPackageName())
                    .setSmallIcon(notificationConfig.getSmallIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            notificationConfig.getLargeIcon()))
                    .setColor(notificationConfig.getColor())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setChannelId(notificationConfig.getChannelId())
                    .setContentTitle(TextUtils.isEmpty(title) ? "云帆配送" : title)
                    .setContentText(desc);
        }
        // Click and delete share the notification id as request code, so only their actions tell
        // the two PendingIntents apart.
        Intent mIntent = new Intent();
        mIntent.setAction(notificationConfig.getClickAction());
        mIntent.putExtra("push_info", jsonInfo);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a
        // reused id would make an older notification deliver the newer payload.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent mDeleteIntent = new Intent();
        mDeleteIntent.setAction(notificationConfig.getDeleteAction());
        mDeleteIntent.putExtra("push_info", jsonInfo);
        // Reuses the same request code as the click intent, which is why the two actions must
        // differ.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, notificationId, mDeleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setDeleteIntent(deleteIntent);

        // A fresh id adds a new entry; posting with an id already shown would replace that
        // notification.
        notificationManager.notify(notificationId, mBuilder.build());
        MethodBeat.o(53415);
    }

    /** Android8.0 创建通知通道 */
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi
    public static void createNotificationChannel(Context context) {
        // Also called from DwdPushManager at registration; on Android, re-creating an existing
        // channel id does not change its importance or vibration settings.
        MethodBeat.i(53416);
        DwdPushManager.NotificationConfig notificationConfig = DwdPushManager.notificationConfig;
        if (null == notificationConfig) {
            MethodBeat.o(53416);
            return;
        }

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == manager) {
            MethodBeat.o(53416);
            return;
        }

        // The channel's user-visible name is the package name; IMPORTANCE_HIGH lets its
        // notifications appear as heads-up.
        NotificationChannel notificationChannel = new NotificationChannel(
                notificationConfig.getChannelId(), context.getPackageName(),
                NotificationManager.IMPORTANCE_HIGH);
        //是否绕过请勿打扰模式
        notificationChannel.setBypassDnd(true);
        //查询是否可绕过免打扰模式
        notificationChannel.canBypassDnd();
        //设置可以在锁屏上显示
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        //设置指示灯颜色
        notificationChannel.setLightColor(Color.GREEN);
        //设置显示角标
        notificationChannel.setShowBadge(true);
        //设置震动
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        //开启震动
        notificationChannel.enableVibration(true);
        //创建
        manager.createNotificationChannel(notificationChannel);

        // Caching here is the only way showNotificationWithViews gets a manager on O and later.
        DwdNotificationHelper.notificationManager = manager;
        MethodBeat.o(53416);
    }
}
