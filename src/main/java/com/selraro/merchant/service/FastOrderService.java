/*
 * Runs a sticky service that shows an ongoing fast-order notification and keeps the service in the
 * foreground. It does this only when notifications are enabled, a shop id exists, the shop's
 * stored "verified" value is 10 and the account is not enabled; otherwise it leaves the
 * foreground. Each start command and each NOTIFICATION_FAST_ORDER event checks these conditions
 * again, and REMOVE_NOTIFICATION_FAST_ORDER drops the notification. The service registers with the
 * EventBus in onCreate and unregisters in onDestroy. Static helpers create one floating view on
 * the application context and show or hide it.
 */
package com.selraro.merchant.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.FastOrderEvent;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.widget.FastOrderFloatView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FastOrderService extends Service {

    private final static String TAG = FastOrderService.class.getSimpleName();
    /**
     * Static and built lazily by createFloatView on the application context, so it is shared
     * process-wide and outlives any one service instance.
     */
    public static FastOrderFloatView floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        init();
        // START_STICKY asks the system to recreate the service after it is killed; the new start
        // command runs the foreground checks again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    //初始化数据
    private void init() {
        setForceGround();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Can run many times; calling startForeground again with the same id 1423 replaces the
     * notification that is already shown.
     */
    private void setForceGround() {
        //未开启通知栏直接返回
        if (BaseApplication.getInstance().isNotificationEnabled() && !TextUtils.isEmpty(AccountCookies.getShopId())) {
            // Reads "verified" with a default of 0, so a shop with no stored value never gets the
            // notification.
            if (10 == ShopShared.getPreferences(BaseApplication.getInstance().getApplicationContext()).getInt("verified", 0)
                    && !AccountCookies.isAccountEnabled()) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setOngoing(true);
                builder.setContentTitle(getString(R.string.fast_order_on));
                builder.setContentText(getString(R.string.open_fast_order));
                builder.setSmallIcon(R.mipmap.logo_notification);

                // Tapping the notification sends a broadcast with this action; FLAG_UPDATE_CURRENT
                // reuses the PendingIntent with request code 0 and updates its extras.
                PendingIntent pintent = PendingIntent.getBroadcast(this, 0, new Intent("com.weldaro.spider.notication.click.action"), PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pintent);
                startForeground(1423, builder.build());
            } else {
                stopForeground(true);
            }
        } else {
            stopForeground(true);
        }

    }

    /**
     * 事件监听
     */
    @Subscribe
    public void onMessageEvent(FastOrderEvent event) {
        // Event types other than these two are ignored.
        switch (event.type) {
            //通知栏快速接单
            case NOTIFICATION_FAST_ORDER:
                init();
                break;
            case REMOVE_NOTIFICATION_FAST_ORDER:
                stopForeground(true);
                break;
        }
    }

    /**
     * Creates the view on the first call and returns that same instance afterwards.
     */
    public static FastOrderFloatView createFloatView() {
        if (floatView == null) {
            floatView = new FastOrderFloatView(BaseApplication.getInstance().getApplicationContext());
        }
        return floatView;
    }

    public static void hideFloatView() {
        // Any exception from creating or hiding the view is printed and swallowed, so callers
        // never see it.
        try {
            FastOrderFloatView view = createFloatView();
            if (view != null) {
                view.hideFloatView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showFloatView() {
        try {
            FastOrderFloatView view = createFloatView();
            if (view != null) {
                view.showFloatView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable; it runs only through startService.
        return null;
    }
}
