/*
 * Process-wide Android application object: before the base context is ready it installs secondary
 * dex files on pre-Lollipop devices, and in onCreate it wires up analytics, version strings,
 * account sync, a system-broadcast receiver, the network monitor and background services. The
 * singleton stored in onCreate backs getInstance and getContext, so other code may use them only
 * after onCreate has begun. Shop, city, client-id and notification settings are held in fields
 * that are filled lazily from key-value stores and written through on each accepted set.
 * Logout-and-restart, exit and activity lookups work on the shared ActivityStack.
 */
package com.selraro.merchant.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.common.LoadDexActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.FastOrderEvent;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.manager.AccountSyncManager;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.monitor.NetworkMonitorImpl;
import com.selraro.merchant.receiver.ReceiverRegister;
import com.selraro.merchant.service.FastOrderService;
import com.selraro.merchant.service.LocationService;
import com.selraro.merchant.service.ServiceManager;
import com.weldaro.phone.android.mobilesdk.common_rpc.monitor.DefaultNetworkMonitor;
import com.weldaro.phone.android.mobilesdk.common_util.AppUtil;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends DwdApplication {
    public static final String MOCK_LOCATION_SWITCHER = "mock_location";
    public static final String CITY_ID_HANG_ZHOU = "1";

    public static boolean rechargeFromFinancial = true;
    //当前屏幕分辨率
    public static int screenWidth = 720;
    /**
     * Fallback size used until initScreen replaces both values with the real display metrics in
     * onCreate; the dex-loading process returns before that call, so there they keep 720x1230.
     */
    public static int screenHeight = 1230;

    public static String imei;
    public static String phoneNumber;
    public static String appVersion;
    public static String sysVersion;
    public static String deviceModel;

    public static boolean hasNetwork = true;
    public static String city = "";
    public static boolean checkWifiAndGps;

    public static double sLat;
    public static double sLon;

    public static int lat;
    public static int lng;

    private String cityName;
    public static boolean closeMockLocationCheck = true;
    /**
     * Set at the start of onCreate; getContext dereferences it, so calling getContext before that
     * throws NullPointerException.
     */
    private static BaseApplication instance;

    private String shopId;
    private String shopName;
    private int cityId;
    private String cid;
    private int mShopLat;
    private int mShopLng;
    /**
     * Static latch for the home-key event: this class only ever sets it to true, so once the
     * receiver has posted one HomeEvent, later home-key broadcasts post none.
     */
    private static boolean isHomeKey;
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    /**
     * These Boolean wrappers use null to mean not yet read from storage; each getter loads its
     * stored value once and then serves the cached one.
     */
    private Boolean isPopupWindowEnabled;
    private Boolean isNotificationEnabled;
    private Boolean nobodyAcceptOrderNotifyOpen;
    private Boolean transferManyTimesNotifyOpen;
    private Boolean vibrateNotifyOpen;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The install runs only below API 21, where the platform does not load secondary dex files
        // itself, and never in the process AppUtil identifies as the dex-loading one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !AppUtil.isLoadDexProcess(base)) { // 非Dexopt进程，拉起指定进程
            //如果在前台，则阻塞UI 线程
            if (AppUtil.isAppOnTop(base)) {
                if (isNeedWaitInstall(base)) {
                    waitForInstall(base);
                }
            }
            MultiDex.install(base);
        }
    }

    /**
     * Needs a wait only when the manifest carries a SHA-1 digest for classes2.dex and it differs
     * from the value saved under DEX2_SHA1_KEY in the multi-process store; a missing digest means
     * no wait, and a matching saved value ends the wait.
     */
    private boolean isNeedWaitInstall(Context context) {
        String secondDexSha1 = AppUtil.getManifestAttribute(context, "classes2.dex",
                "SHA1-Digest");
        return !TextUtils.isEmpty(secondDexSha1) && !TextUtils.equals(ShareStoreHelper.getMultiProString(context, "DEX2_SHA1_KEY"), secondDexSha1);
    }

    /**
     * Starts LoadDexActivity in a new task, which is required because the context given here is
     * not an activity, then polls every 200 ms on the calling thread until isNeedWaitInstall turns
     * false or 10 s have passed. For example, after 50 polls of 200 ms the cost reaches 10000 and
     * the method returns even though the digest still differs.
     */
    public void waitForInstall(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), LoadDexActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long start = System.currentTimeMillis();
        while (isNeedWaitInstall(context)) {
            try {
                long cost = System.currentTimeMillis() - start;
                if (cost < 10000) {
                    Thread.sleep(200);
                } else {
                    return;
                }
            } catch (Exception e) {
                // An interrupted sleep is only logged; the loop keeps polling until the 10 s
                // limit.
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the dex-process check so getInstance works in that process too;
        // everything after the return runs only in other processes.
        instance = this;
        if (AppUtil.isLoadDexProcess(this)) {
            return;
        }
        AppInitializer.init(this);
        initScreen();
        MobclickAgent.updateOnlineConfig(this);
        appVersion = AppEngine.getVersionName(this);
        sysVersion = "android" + android.os.Build.VERSION.RELEASE;
        closeMockLocationCheck = !TextUtils.equals(AppEngine.getConfigValue(MOCK_LOCATION_SWITCHER, "value"), "1");
        closeMockLocationCheck = true;
        phoneNumber = AccountCookies.getPhoneNumber();
        AccountSyncManager.getInstance(this).ensureAccount();
        AccountSyncManager.getInstance(this).enableSync();

        //注册广播接收
        IntentFilter batInfoFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        //注册系统事件广播
        batInfoFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        batInfoFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED); // 清除缓存

        // Registered here and unregistered in onTerminate.
        registerReceiver(mBatInfoReceiver, batInfoFilter);

        DefaultNetworkMonitor.getInstance().setMonitor(new NetworkMonitorImpl());
        // getContext works here because instance was already assigned at the top of onCreate.
        ServiceManager.startServices(getContext());

        ReceiverRegister.dynamicRegisterReceivers();
    }

    /**
     * Turns a home-key press into one HomeEvent on the default EventBus: the system reports it as
     * ACTION_CLOSE_SYSTEM_DIALOGS with the reason extra "homekey", and the static isHomeKey latch
     * suppresses repeats. Screen-off and screen-on actions reach empty branches.
     */
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                // Other reasons, such as the recent-apps key, also close system dialogs and are
                // ignored here.
                if (reason != null && reason.equals("homekey")) {
                    if (!isHomeKey) {
                        isHomeKey = true;
                        EventBus.getDefault().post(new HomeEvent(null, EventEnum.HOME_KEY));
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

            }
        }
    };

    /**
     * Compares against the fully qualified class name of the activity ActivityStack reports as
     * current; an empty name or no current activity both give false.
     */
    public boolean isActivityOpen(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        return TextUtils.equals(className, activity.getClass().getName());
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Walks the list from the last entry to the first and finishes every activity whose fully
     * qualified class name matches, so duplicate instances are all closed; an empty list returns
     * at once.
     */
    public void finishActivity(String clsName) {
        ActivityStack fm;
        List<Activity> activities;
        fm = ActivityStack.getInstance();
        activities = fm.getActivities();

        if (CollectionUtil.isEmpty(activities)) {
            return;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (TextUtils.equals(activity.getClass().getName(), clsName)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogOut.printLog("App退出");
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so a
        // failure is only logged and exit still runs.
        try {
            unregisterReceiver(mBatInfoReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        exit();
    }

    /**
     * Finishes every activity and stops LocationService before System.exit(0) ends the process,
     * since nothing after that call runs.
     */
    public void exit() {
        // 关闭一切activity
        ActivityStack.getInstance().finishAll();
        //停止定位服务
        stopService(new Intent(getContext(), LocationService.class));
        System.exit(0);
    }

    /**
     * Logs the user out locally and restarts the UI: account and shop data are cleared, the
     * floating view and notification switches are turned off, account sync and push are stopped,
     * all activities are finished, and then gotoPersonHome picks the screen to open.
     */
    public void clearAndRestart(boolean closeDrawLayout) {
        //清楚用户信息
        AccountCookies.clearAccount();
        AccountEngine.clearShopInfo(getContext());

        // 停止悬浮框和通知
        getInstance().hideFloatViewAndNotification();

        //停止账号同步
        AccountSyncManager.getInstance(getContext().getApplicationContext()).disableSync();
        //停止推送
        NotifyManager.getInstance().stopNotify();

        ActivityStack.getInstance().finishAll();
        gotoPersonHome(closeDrawLayout);
    }

    /**
     * Uses the current activity if ActivityStack still reports one, else the global context; the
     * launch itself goes through this Application, which is why FLAG_ACTIVITY_NEW_TASK is added in
     * both branches. An unverified shop goes to LoginActivity with strategy 0; a verified one
     * restarts PersonalErrandActivity with CLEAR_TOP and passes closeDrawLayout as
     * is_close_drawlayout.
     */
    private void gotoPersonHome(boolean closeDrawLayout) {
        Context context = ActivityStack.getInstance().getCurrentActivity();
        if (context == null) {
            context = ContextUtil.get();
        }

        if (!AccountEngine.isShopVerified()) {
            startActivity(LoginActivity.createIntentWithStrategy(context, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Intent intent = PersonalErrandActivity.createRestartIntent(context, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("is_close_drawlayout", closeDrawLayout);
            startActivity(intent);
        }
    }

    // 初始化屏幕分辨率
    private void initScreen() {
        // 初始化分辨率
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        LogOut.printLog("screenWidth:" + screenWidth);
        LogOut.printLog("screenHeight:" + screenHeight);
    }

    public boolean isLogin() {
        return AccountCookies.isLoginFlag();
    }

    /**
     * Write-through: the field and AccountCookies both take the value, with no check for empty.
     */
    public void setShopId(String id) {
        this.shopId = id;
        AccountCookies.setShopId(shopId);
    }

    /**
     * An empty cached id or the literal "0" counts as unset and is reloaded from AccountCookies on
     * every call until a real id arrives.
     */
    public String getShopId() {
        if (TextUtils.isEmpty(shopId) || TextUtils.equals("0", shopId)) {
            shopId = AccountCookies.getShopId();
        }
        return shopId;
    }

    public void setShopName(String name) {
        shopName = name;
        ShareStoreHelper.putString(this, "SHOP_NAME", name);
    }

    /**
     * The cached name is reloaded from ShareStoreHelper under SHOP_NAME whenever it is empty.
     */
    public String getShopName() {
        if (TextUtils.isEmpty(shopName)) {
            shopName = ShareStoreHelper.getString(this, "SHOP_NAME");
        }
        return shopName;
    }

    /**
     * Non-positive ids are ignored; a positive id is stored under cityId and also copied to
     * errandCityId, so setCityId(3) makes both getters return "3".
     */
    public void setCityId(int id) {
        if (id > 0) {
            ServerShared.setInt(this, "cityId", id);
            this.cityId = id;

            setErrandCityId(id);
        }
    }

    /**
     * Returns a string; with nothing positive cached or stored it yields "0" rather than null or
     * empty.
     */
    public String getCityId() {
        if (cityId <= 0) {
            cityId = ServerShared.getInt(this, "cityId", 0);
        }

        return String.valueOf(cityId);
    }

    public void setErrandCityId(int cityId) {
        if (cityId > 0) {
            ServerShared.setInt(this, "errandCityId", cityId);
        }
    }

    /**
     * Reads the store on each call with no caching; a missing or non-positive errand id falls back
     * to the main city, e.g. errandCityId 0 and cityId 5 gives "5".
     */
    public String getErrandCityId() {
        int id = ServerShared.getInt(this, "errandCityId", 0);
        if (id <= 0) {
            return getCityId();
        }
        return String.valueOf(id);
    }

    public String getCityName() {
        if (TextUtils.isEmpty(cityName)) {
            cityName = ShareStoreHelper.getString(this, "CITY_NAME");
        }
        return cityName;
    }

    /**
     * Empty names are dropped, so this setter never blanks a stored name.
     */
    public void setCityName(String name) {
        if (!TextUtils.isEmpty(name)) {
            cityName = name;
            ShareStoreHelper.putString(this, "CITY_NAME", name);
        }
    }

    /**
     * Both coordinates must be positive or the pair is ignored, e.g. (0, 120) changes neither the
     * fields nor the store.
     */
    public void setShopLatLng(int lat, int lng) {
        if (lat > 0 && lng > 0) {
            mShopLat = lat;
            mShopLng = lng;
            ShareStoreHelper.putInt(this, "SHOP_LAT", lat);
            ShareStoreHelper.putInt(this, "SHOP_LNG", lng);
        }
    }

    /**
     * A zero or negative cached value triggers a reload; ShareStoreHelper.getInt's default for a
     * missing key decides what is returned then.
     */
    public int getShopLat() {
        if (mShopLat <= 0) {
            mShopLat = ShareStoreHelper.getInt(this, "SHOP_LAT");
        }

        return mShopLat;
    }

    public int getShopLng() {
        if (mShopLng <= 0) {
            mShopLng = ShareStoreHelper.getInt(this, "SHOP_LNG");
        }

        return mShopLng;
    }

    public String getCid() {
        if (TextUtils.isEmpty(cid)) {
            cid = ShareStoreHelper.getString(this, "CLIENT_ID");
        }
        return cid;
    }

    /**
     * Empty client ids are ignored, so an existing id is kept.
     */
    public void setCid(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
            ShareStoreHelper.putString(this, "CLIENT_ID", cid);
        }
    }

    /**
     * Defaults to false when nothing is stored; the three notify flags further down default to
     * true instead.
     */
    public boolean isPopupWindowEnabled() {
        if (isPopupWindowEnabled == null) {
            isPopupWindowEnabled = ShareStoreHelper.getBooleanOrDefault(getApplicationContext(), "is_popup_window_enabled", false);
        }
        return isPopupWindowEnabled;
    }

    public void setPopupWindowEnabled(boolean isPopupWindowEnabled) {
        this.isPopupWindowEnabled = isPopupWindowEnabled;
        ShareStoreHelper.putBoolean(getApplicationContext(), "is_popup_window_enabled", isPopupWindowEnabled);
    }

    public boolean isNotificationEnabled() {
        if (isNotificationEnabled == null) {
            isNotificationEnabled = ShareStoreHelper.getBooleanOrDefault(getApplicationContext(), "is_notification_enabled", false);
        }
        return isNotificationEnabled;
    }

    public void setNotificationEnabled(boolean isNotificationEnabled) {
        this.isNotificationEnabled = isNotificationEnabled;
        ShareStoreHelper.putBoolean(getApplicationContext(), "is_notification_enabled", isNotificationEnabled);
    }

    /**
     * Returns the same mutable LayoutParams instance each time, so all callers share and change
     * one object.
     */
    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

    /**
     * Turns off the floating order view, persists both popup and notification switches as false,
     * then posts REMOVE_NOTIFICATION_FAST_ORDER so subscribers can drop the fast-order
     * notification.
     */
    public void hideFloatViewAndNotification() {
        FastOrderService.hideFloatView();
        getInstance().setPopupWindowEnabled(false);
        getInstance().setNotificationEnabled(false);
        EventBus.getDefault().post(new FastOrderEvent(null, EventEnum.REMOVE_NOTIFICATION_FAST_ORDER));

    }

    public boolean isNobodyAcceptOrderNotifyOpen() {
        if (nobodyAcceptOrderNotifyOpen == null) {
            nobodyAcceptOrderNotifyOpen = ShareStoreHelper.getBooleanOrDefault(getApplicationContext(), "nobody_accept_order_notify", true);
        }
        return nobodyAcceptOrderNotifyOpen;
    }

    public boolean isTransferManyTimesNotifyOpen() {
        if (transferManyTimesNotifyOpen == null) {
            transferManyTimesNotifyOpen = ShareStoreHelper.getBooleanOrDefault(getApplicationContext(), "transfer_many_times_notify", true);
        }
        return transferManyTimesNotifyOpen;
    }

    public boolean isVibrateNotifyOpen() {
        if (vibrateNotifyOpen == null) {
            vibrateNotifyOpen = ShareStoreHelper.getBooleanOrDefault(getApplicationContext(), "vibrate_notify", true);
        }
        return vibrateNotifyOpen;
    }

    /**
     * Setters write storage first, then the cache, so the next getter returns the new value
     * without reading storage.
     */
    public void setVibrateNotifyOpen(boolean isOpen) {
        ShareStoreHelper.putBoolean(this, "vibrate_notify", isOpen);
        vibrateNotifyOpen = isOpen;
    }

    public void setTransferManyTimesNotifyOpen(boolean isOpen) {
        ShareStoreHelper.putBoolean(this, "transfer_many_times_notify", isOpen);
        transferManyTimesNotifyOpen = isOpen;
    }

    public void setNobodyAcceptOrderNotifyOpen(boolean isOpen) {
        ShareStoreHelper.putBoolean(this, "nobody_accept_order_notify", isOpen);
        nobodyAcceptOrderNotifyOpen = isOpen;
    }

    /**
     * Same check as isActivityOpen but uses StringUtil.isEmpty for the name test; no current
     * activity gives false.
     */
    public boolean isForeground(String activityName) {
        if (StringUtil.isEmpty(activityName)) {
            return false;
        }
        boolean result = false;
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity != null && activityName.equals(currentActivity.getClass().getName())) {
            result = true;
        }
        return result;
    }
}
