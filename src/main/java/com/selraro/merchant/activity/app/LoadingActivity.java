/*
 * Runs the app's startup screen: it first asks for phone-state, location and storage permissions,
 * and stops behind a dialog until all are granted. It then checks screen size, OS level and
 * network, and starts a location fix guarded by a 15-second timeout. A fix resolves the city and
 * server through cityRpc, and that result is saved to preferences. A failed or timed-out fix falls
 * back to the saved server when a shop is logged in. After that come the update check, an optional
 * login-info refresh and a start-up log. Once the rest of the splash time has passed, the user
 * goes to login, identity guide, agreement or home. The location receiver, the timeout timer and
 * the four RPC executors all share the coordinates and account state held in this activity's
 * fields.
 */
package com.selraro.merchant.activity.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selraro.lib.dpermissions.DPermissionsManager;
import com.selraro.lib.dpermissions.Permission;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.IdentifyGuideActivity;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.MapsFragment;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.FastOrderEvent;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.LocationEvent;
import com.selraro.merchant.location.IMyLocation;
import com.selraro.merchant.location.MyLocation;
import com.selraro.merchant.manager.AccountSyncManager;
import com.selraro.merchant.manager.CheckUpdateManager;
import com.selraro.merchant.manager.H5UrlManager;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.manager.PermissionManager;
import com.selraro.merchant.manager.ReadAgreementManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.AppShared;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.NetworkUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.AppStartLog;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.RoutesListResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.CityResult;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.service.FastOrderService;
import com.selraro.merchant.service.LocationService;
import com.selraro.merchant.util.PermissionCheckerUtil;
import com.selraro.merchant.util.UrlConfigManager;
import com.selraro.merchant.view.progress.ProgressDialogDwd;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.ApiClient;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * State is filled in stages: views on create, services and executors only after permissions are
 * granted, and coordinates only after a location broadcast. Methods further down the chain assume
 * the earlier stages have run.
 */
public class LoadingActivity extends ActivityDwd {
    /**
     * Set in initServices before initData runs, because checkEnvironment calls startLocation on it
     * and the location receiver reads coordinates from it.
     */
    private IMyLocation myLocation;
    /**
     * Degrees times 1E6, truncated to an int, for example 31.2304165 becomes 31230416. Both stay 0
     * until a successful fix, so a fallback path saves 0 for the coordinates when no fix arrived.
     */
    private int latitude = 0;
    private int longitude = 0;
    /**
     * Address from the last successful fix; it stays null otherwise and is written into the server
     * preferences as is.
     */
    private String address = null;
    /**
     * Read from the launching intent's "NeedLogin" extra and passed on to LoginActivity when an
     * EXIT event arrives.
     */
    private boolean needLogin = false;
    /**
     * Passed unchanged to PermissionManager.setType during initData.
     */
    int pendingState = 1;

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.silde_line_view)
    TextView sildeLineView;

    /**
     * Set when checkEnvironment passes; logAppStart measures elapsed splash time from here.
     */
    private long startTime;
    /**
     * Minimum time in ms the splash stays up; loadLoadingImage sets it to 2000 when a stored image
     * URL exists and 0 otherwise.
     */
    private long splashDuration = 2000;
    /**
     * Tolerance in ms: if less than this remains of the splash time, navigation happens at once
     * instead of being posted with a short delay.
     */
    private long delayMargin = 50;

    public LoadingActivity() {
        MethodBeat.i(2811);
        MethodBeat.o(2811);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the permission request, because the flow that starts on grant
        // animates sildeLineView and loads into imageView.
        MethodBeat.i(2812);
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_loadingview);
        ButterKnife.bind(this);
        requestPermissions();
        MethodBeat.o(2812);
    }

    /**
     * Called only from the granted branch of the permission subscription, which is why the
     * missing-permission lint is suppressed for getDeviceId. The receiver is registered and
     * myLocation is fetched before initData, because initData ends in checkEnvironment, which
     * starts locating and relies on both.
     */
    @SuppressLint("MissingPermission")
    private void initServices() {
        MethodBeat.i(2813);
        // Device id goes into a static field on BaseApplication for use elsewhere; it needs
        // READ_PHONE_STATE, which is one of the requested permissions.
        BaseApplication.imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        registerLocationReceiver();
        myLocation = MyLocation.getInstance(self.getApplicationContext());
        EventBus.getDefault().register(this);
        initData();
        // Stores the current wall-clock millis as a string under "server_time" after the startup
        // chain has been kicked off.
        ShareStoreHelper.putString(this, "server_time", String.valueOf(System.currentTimeMillis()));
        MethodBeat.o(2813);
    }

    /**
     * All five are requested together; the subscription treats the whole set as one result, so
     * losing any one blocks startup.
     */
    String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Created lazily and reused when the dialog triggers a fresh request.
     */
    private DPermissionsManager permissionsManager;

    /**
     * buffer(requiredPermissions.length) gathers every five per-permission emissions into one
     * list, and map folds that list into a single merged Permission. The subscriber therefore
     * decides once per request: start services or show a dialog.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        MethodBeat.i(2814);
        if (permissionsManager == null) {
            permissionsManager = new DPermissionsManager(this);
        }
        //使用Rx
        permissionsManager.request(requiredPermissions)
                .buffer(requiredPermissions.length)
                .map(new Function<List<Permission>, Permission>() {
                    @Override
                    public Permission apply(List<Permission> permissions) throws Exception {
                        MethodBeat.i(2775);
                        Permission permissionResult = mergePermissions(permissions);
                        MethodBeat.o(2775);
                        return permissionResult;
                    }

                    // Builds one Permission whose name is the comma-joined list of denied names.
                    // For example, denying READ_PHONE_STATE and ACCESS_FINE_LOCATION gives
                    // "android.permission.READ_PHONE_STATE,android.permission.ACCESS_FINE_LOCATION"
                    // with granted false. The rationale flag is set if any entry, granted or not,
                    // reports shouldShowRationale.
                    public Permission mergePermissions(List<Permission> permissions) throws Exception {
                        MethodBeat.i(2774);
                        StringBuilder deniedPermissionStrs = new StringBuilder();
                        boolean isshowRequestRationale = false;
                        for (Permission permission : permissions) {
                            if (!permission.granted) {
                                // Adds a comma before every denied name except the first, so the
                                // list has no leading separator.
                                deniedPermissionStrs.append(StringUtil.isEmpty(deniedPermissionStrs.toString()) ? "" : ",");
                                deniedPermissionStrs.append(permission.name);
                            }
                            if (permission.shouldShowRationale) {
                                isshowRequestRationale = true;
                            }
                        }
                        String name = deniedPermissionStrs.toString();
                        // granted is true only when nothing was denied, because the joined name
                        // then stays empty.
                        Permission merge = new Permission(name, StringUtil.isEmpty(name), isshowRequestRationale);
                        MethodBeat.o(2774);
                        return merge;
                    }
                })
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        MethodBeat.i(2731);
                        handlePermission(permission);
                        MethodBeat.o(2731);
                    }

                    // Granted starts the whole startup chain through initServices; anything else
                    // leaves the screen waiting on the dialog.
                    public void handlePermission(Permission permission) throws Exception {
                        MethodBeat.i(2730);
                        if (permission.granted) {
                            initServices();
                        } else {
                            showPermissionDialog(permission);
                        }
                        MethodBeat.o(2730);
                    }
                });

        MethodBeat.o(2814);
    }

    /**
     * Non-cancelable dialog with one button, so the user can only retry or leave for settings. The
     * message is chosen from the denied names.
     */
    private void showPermissionDialog(final Permission permission) {
        MethodBeat.i(2815);
        String errorTips = null;
        // The checks run in order phone state, location, storage, so when several groups are
        // denied only the first matching group is named.
        if (permission.name.contains(Manifest.permission.READ_PHONE_STATE)) {
            errorTips = "飞鸟商家向您申请获取手机状态权限，以便您能正常使用App中的功能";
        } else if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permission.name.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            errorTips = "飞鸟商家向您申请定位权限，以便您能正常使用App中的功能";
        } else if (permission.name.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            errorTips = "飞鸟商家向您申请读写权限，以便您能正常使用App中的功能";
        }

        DwdAlertDialog.Builder builder = new DwdAlertDialog.Builder(this)
                .setMessage(errorTips)
                .setCancelable(false) //设置点击屏幕Dialog不消失
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(2737);
                        // With a rationale available the request is repeated in place. Otherwise
                        // the system settings page is opened and the app exits, so after the user
                        // returns it starts over from a fresh launch.
                        if (permission.shouldShowRationale) {
                            requestPermissions();
                        } else {
                            PermissionCheckerUtil.openPermissionSettings(LoadingActivity.this, 1);
                            BaseApplication.getInstance().exit();
                        }
                        MethodBeat.o(2737);
                    }
                });

        builder.show();
        MethodBeat.o(2815);
    }

    /**
     * Runs once from initServices. The executors must exist before checkEnvironment, because the
     * location receiver and the timeout path start cityRpc and routesRpc.
     */
    @Override
    protected void initData() {
        MethodBeat.i(2816);
        super.initData();
        initRpcExecutors();
        PermissionManager.setType(pendingState);
        // Read before any navigation, so the EXIT handler can forward it to LoginActivity.
        needLogin = getIntent().getBooleanExtra("NeedLogin", false);

        // The version label is shown only when a version string is known; the "V" prefix is added
        // here.
        if (!TextUtils.isEmpty(BaseApplication.appVersion)) {
            ((TextView) findViewById(R.id.app_version_view)).setText("V" + BaseApplication.appVersion);
        }

        // Hides the floating view and posts a REMOVE_NOTIFICATION_FAST_ORDER event before startup
        // continues.
        FastOrderService.hideFloatView();
        EventBus.getDefault().post(new FastOrderEvent(null, EventEnum.REMOVE_NOTIFICATION_FAST_ORDER));
        // Saves the version code and prepares the map style before the environment checks begin,
        // so both happen even when a check fails.
        AppEngine.saveAppVersionCode(LoadingActivity.this);
        AppEngine.prepareMapStyle(LoadingActivity.this);

        // 开始启动流程
        checkEnvironment();

        MethodBeat.o(2816);
    }

    /**
     * Both unregistrations are reached even when permissions were never granted and initServices
     * never ran.
     */
    @Override
    protected void onDestroy() {
        MethodBeat.i(2817);
        super.onDestroy();

        // Guarded inside with a catch, since unregisterReceiver throws when the receiver was never
        // registered.
        unregisterLocationReceiver();
        EventBus.getDefault().unregister(this);
        ProgressDialogDwd.dismiss();
        clearBackground(self, R.id.split_greyview);
        MethodBeat.o(2817);
    }

    /**
     * Delivered on the main thread and only after initServices has registered this activity with
     * EventBus. Only EXIT is handled; other types fall through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeEvent msg) {
        MethodBeat.i(2818);
        switch (msg.type) {
            case EXIT:
                // Logout sequence: account cookies, login flag, location service, saved shop,
                // floating view and notifications, account sync and notify manager are all cleared
                // before the login screen opens.
                AccountCookies.clearAccount();
                ShareStoreHelper.putBoolean(LoadingActivity.this, "ALREADY_LOGIN", false);
                stopService(new Intent(LoadingActivity.this, LocationService.class));
                AccountEngine.clearShopInfo(self);
                BaseApplication.getInstance().hideFloatViewAndNotification();

                AccountSyncManager.getInstance(getApplicationContext()).disableSync();
                NotifyManager.getInstance().stopNotify();

                Intent intent = new Intent();
                intent.setClass(self, LoginActivity.class);
                intent.putExtra("NeedLogin", needLogin);
                startActivity(intent);
                self.finish();
                break;
        }
        MethodBeat.o(2818);
    }

    /**
     * The update check runs first and login checking starts only in its finish callback, so
     * startup waits for the update flow to finish.
     */
    private void checkUpdate() {
        MethodBeat.i(2819);
        CheckUpdateManager.getInstance().checkUpdate(new CheckUpdateManager.CheckUpdateCallback() {
            @Override
            public void onFinished() {
                MethodBeat.i(2891);
                checkLoginState();
                MethodBeat.o(2891);
            }
        });
        MethodBeat.o(2819);
    }

    /**
     * Only a logged-in account with a shop id refreshes login info, using the stored phone number.
     * Every other case goes straight to the start log and navigation.
     */
    private void checkLoginState() {
        MethodBeat.i(2820);
        String shopId = AccountCookies.getShopId();
        if (AccountCookies.isLoginFlag()
                && !TextUtils.isEmpty(shopId)) {
            loginAccount = AccountCookies.getPhoneNumber();
            loginInfoRpc.start(loginAccount);
        } else {
            logAppStart();
        }
        MethodBeat.o(2820);
    }

    /**
     * Marks the login before routing. An unverified shop goes to identity guide when the login
     * flag is set and to login otherwise; a verified shop goes to PersonalErrandActivity. This
     * screen always finishes.
     */
    private void routeToHome() {
        MethodBeat.i(2821);
        ProgressDialogDwd.dismiss();
        markLoggedIn();

        if (!AccountEngine.isShopVerified()) {
            if (AccountCookies.isLoginFlag()) {
                startActivity(IdentifyGuideActivity.createIntent(this));
            } else {
                startActivity(LoginActivity.createIntentWithStrategy(this, 0));
            }
        } else {
            startActivity(new Intent(this, PersonalErrandActivity.class));
        }

        finish();
        MethodBeat.o(2821);
    }

    /**
     * Clears "need_set_password" and "certificate" and hands control to the agreement manager,
     * whose result comes back through onActivityResult.
     */
    private void showAgreement() {
        MethodBeat.i(2822);
        ProgressDialogDwd.dismiss();
        markLoggedIn();
        ShareStoreHelper.putBoolean(self, "need_set_password", false);
        ShareStoreHelper.putString(self, "certificate", "");
        // loginInfo is set only by onLoginInfoLoaded; on error paths that reach here it keeps its
        // earlier value, which is null if nothing was ever loaded.
        ReadAgreementManager.getInstance().checkAgreement(LoadingActivity.this, loginInfo);
        MethodBeat.o(2822);
    }

    /**
     * Listens for both the success and the failure location action; the failure action is also
     * sent by timeoutHandler when 15 s pass without a fix.
     */
    private void registerLocationReceiver() {
        MethodBeat.i(2823);
        IntentFilter filter = new IntentFilter("dwd_location_sucess");
        filter.addAction("dwd_location_fail");
        registerReceiver(locationReceiver, filter);
        MethodBeat.o(2823);
    }

    private void unregisterLocationReceiver() {
        MethodBeat.i(2824);
        if (locationReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered, for example when
            // permissions were never granted, so the exception is caught and printed.
            try {
                unregisterReceiver(locationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(2824);
    }

    /**
     * The single place where locating ends: each branch calls stopLocation, which also cancels the
     * pending timeout, before the next step of startup continues.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MethodBeat.i(2762);
            String action = intent.getAction();

            if ("dwd_location_sucess".equals(action)) {
                // Converts to micro-degrees and truncates toward zero; the same ints go into
                // BaseApplication and later into the saved server preferences.
                latitude = (int) (myLocation.getLatitude() * 1E6);
                longitude = (int) (myLocation.getLongitude() * 1E6);

                BaseApplication.lat = latitude;
                BaseApplication.lng = longitude;
                // A null city is stored as an empty string so readers of BaseApplication.city
                // never see null.
                BaseApplication.city = myLocation.getCity() != null ? myLocation.getCity() : "";
                address = myLocation.getAddress();

                // Stopping here also cancels the 15 s timer, so a timeout cannot follow a
                // successful fix.
                stopLocation();

                // The location's ad code becomes params[0] of cityRpc's request; its result drives
                // the rest of startup.
                cityRpc.start(myLocation.getAdCode());

                // Converts the stored micro-degrees back to degrees only for the debug log line
                // below.
                double lat = BaseApplication.lat;
                lat = lat / 1E6;
                double lng = BaseApplication.lng;
                lng = lng / 1E6;
                Log.d("OrderErrandFragment", "success\nlat:" + lat + "\nlng:" + lng);
            } else if ("dwd_location_fail".equals(action)) {
                stopLocation();

                //last try to use previous server
                String shopId = AccountCookies.getShopId();
                // A logged-in shop can still continue on the last saved server. Without a login
                // there is no server to use, so the user gets a retry dialog.
                if (AccountCookies.isLoginFlag() && !TextUtils.isEmpty(shopId)) {
                    applySavedServer();
                    routesRpc.start();
                } else {
                    // Dismisses the progress dialog before showLocationError shows its retry
                    // dialog.
                    ProgressDialogDwd.dismiss();
                    showLocationError(getString(R.string.dwd_location_failed));
                }
                double lat = BaseApplication.lat;
                lat = lat / 1E6;
                double lng = BaseApplication.lng;
                lng = lng / 1E6;
                Log.d("OrderErrandFragment", "fail\nlat:" + lat + "\nlng:" + lng);
            }
            MethodBeat.o(2762);
        }
    };

    @Override
    protected void onResume() {
        MethodBeat.i(2825);
        super.onResume();
        updatePhoneEnable();
        MethodBeat.o(2825);
    }

    /**
     * Runs on every resume and writes -1 when the login cookie is empty and 1 otherwise,
     * committing synchronously.
     */
    private void updatePhoneEnable() {
        MethodBeat.i(2826);
        if (AppEngine.isLoginCookieEmpty(LoadingActivity.this)) {
            final SharedPreferences.Editor editor = AppShared.getPreferences(LoadingActivity.this).edit();
            editor.putInt("is_phone_enable", -1);
            editor.commit();
        } else {
            final SharedPreferences.Editor editor = AppShared.getPreferences(LoadingActivity.this).edit();
            editor.putInt("is_phone_enable", 1);
            editor.commit();

        }
        MethodBeat.o(2826);
    }

    /**
     * Each failing check shows its dialog, closes its trace bracket and returns, so nothing is
     * started. Only after all pass does the splash timing, image, animation and location begin;
     * the network retry button calls this method again.
     */
    private void checkEnvironment() {
        MethodBeat.i(2827);
        // 解析度
        if (BaseApplication.screenWidth < 480 || BaseApplication.screenHeight < 750) {
            showErrorAlert(getString(R.string.unsupported_resolution));
            MethodBeat.o(2827);
            return;
        }

        // 检查SDK
        String sdkStr = Build.VERSION.SDK;
        if (TextUtils.isEmpty(sdkStr)) {
            showErrorAlert(getString(R.string.unsupported_os));
            MethodBeat.o(2827);
            return;
        }

        // An unparsable SDK string leaves sdkInt at 0, which then fails the level-14 check below
        // and shows the unsupported-OS alert.
        int sdkInt = 0;
        try {
            sdkInt = Integer.valueOf(sdkStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (sdkInt < 14) {
            showErrorAlert(getString(R.string.unsupported_os));
            MethodBeat.o(2827);
            return;
        }

        // 网络
        NetworkUtil networkUtil = new NetworkUtil(self);
        if (!networkUtil.isNetworkAvailable()) {
            // 无网络，环境检查失败
            showNetworkError();
            MethodBeat.o(2827);
            return;
        }

        // Timing starts here, not in onCreate, so time spent on the permission dialog does not
        // count toward the splash duration.
        startTime = System.currentTimeMillis();
        loadLoadingImage();

        startSlideAnimation();

        // Locating and its 15 s watchdog start together; whichever comes first, a fix broadcast or
        // the timeout's failure broadcast, goes through locationReceiver.
        myLocation.startLocation();

        scheduleLocationTimeout();
        MethodBeat.o(2827);
    }

    /**
     * Phone number used for the login-info request, taken from the account cookies in
     * checkLoginState.
     */
    private String loginAccount;

    /**
     * Reads the previously saved city settings. A logged-out user takes the fresh result alone; a
     * logged-in user merges it with the saved values. Both paths end in checkUpdate unless the
     * logged-out result has no server.
     */
    private void loadCityConfig(CityResult cityResult) {
        MethodBeat.i(2828);
        SharedPreferences savedSetting = ServerShared.getPreferences(self);
        int savedCityId = savedSetting.getInt("cityId", 0);
        String savedServer = savedSetting.getString("serverUrl", null);
        String savedCityName = savedSetting.getString("cityName", null);
        boolean savedHasOpen = savedSetting.getBoolean("hasOpen", false);
        if (!AccountCookies.isLoginFlag()) {
            saveCityResult(cityResult);
        } else {
            saveCityConfig(savedCityId, savedServer, savedCityName, savedHasOpen, cityResult);
        }

        MethodBeat.o(2828);
    }

    /**
     * An empty server stops startup with a close-only error alert. Otherwise the server becomes
     * the base URL, the city, coordinates and open flag are saved, and the update check follows.
     */
    private void saveCityResult(CityResult cityResult) {
        MethodBeat.i(2829);
        int cityId = cityResult.cityId;
        String server = cityResult.server;
        String cityName = cityResult.cityName;
        if (TextUtils.isEmpty(server)) {
            showErrorAlert(getString(R.string.string_error_city));
        } else {
            // The new server is applied both to BaseApplication and to the static
            // UrlConfig.spiderBaseUrl before anything is saved.
            BaseApplication.getInstance().setUrl(self, server);
            UrlConfig.spiderBaseUrl = server;

            SharedPreferences.Editor editor = ServerShared.getEditor(self);
            editor.putInt("cityId", cityId);
            editor.putString("serverUrl", server);
            editor.putString("cityName", cityName);
            editor.putString("address", address);
            editor.putInt("lat", latitude);
            editor.putInt("lng", longitude);
            editor.putBoolean("hasOpen", cityResult.cityOpen);
            editor.commit();

            // Called after every setUrl in this class, so the REST adapter is reset each time the
            // base URL changes.
            ApiClient.clearRestAdapter();

            // 检查更新
            checkUpdate();
        }
        MethodBeat.o(2829);
    }

    /**
     * Fresh values replace the saved ones only when the result is non-null and carries a server.
     * For example, a result with an empty server keeps the saved cityId, name, server and open
     * flag. Address and coordinates are always overwritten with the current values.
     */
    private void saveCityConfig(int savedCityId, String savedServer, String savedCityName, boolean savedHasOpen, CityResult cityResult) {
        MethodBeat.i(2830);
        // 城市接口返回了服务器时使用接口结果，否则沿用本地存储的配置
        if (cityResult != null && !TextUtils.isEmpty(cityResult.server)) {
            savedCityId = cityResult.cityId;
            savedCityName = cityResult.cityName;
            savedServer = cityResult.server;
            savedHasOpen = cityResult.cityOpen;
        }

        // The chosen server, fresh or saved, is applied to BaseApplication and UrlConfig before
        // being written back.
        BaseApplication.getInstance().setUrl(self, savedServer);
        UrlConfig.spiderBaseUrl = savedServer;

        SharedPreferences.Editor editor = ServerShared.getEditor(self);
        editor.putInt("cityId", savedCityId);
        editor.putString("serverUrl", savedServer);
        editor.putString("cityName", savedCityName);
        editor.putString("address", address);
        editor.putInt("lat", latitude);
        editor.putInt("lng", longitude);
        editor.putBoolean("hasOpen", savedHasOpen);
        editor.commit();

        ApiClient.clearRestAdapter();

        // 检查更新
        checkUpdate();
        MethodBeat.o(2830);
    }

    /**
     * Fallback path for logged-in users: reuses the saved serverUrl unchanged and updates only
     * address and coordinates. The saved city id, name and open flag stay as they were, then the
     * update check continues the flow.
     */
    private void applySavedServer() {
        MethodBeat.i(2831);
        String server = ServerShared.getPreferences(self).getString("serverUrl", null);

        BaseApplication.getInstance().setUrl(self, server);
        UrlConfig.spiderBaseUrl = server;

        SharedPreferences.Editor editor = ServerShared.getEditor(self);
        editor.putString("address", address);
        editor.putInt("lat", latitude);
        editor.putInt("lng", longitude);
        editor.commit();

        ApiClient.clearRestAdapter();

        // 检查更新
        checkUpdate();
        MethodBeat.o(2831);
    }

    /**
     * Bound to the thread that builds the activity, normally the main thread, so the timer
     * thread's message turns into a broadcast sent from there. Messages are ignored once the
     * activity is finishing.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(2903);
            if (msg.what == 1 && !self.isFinishing()) {
                Intent intent = new Intent();
                intent.setAction("dwd_location_fail");
                self.sendBroadcast(intent);
            }
            super.handleMessage(msg);

            MethodBeat.o(2903);
        }
    };

    /**
     * These initial instances are replaced on the first scheduleLocationTimeout call, which
     * cancels and recreates both.
     */
    Timer locationTimer = new Timer();
    TimerTask locationTimeoutTask = new TimerTask() {
        @Override
        public void run() {
            MethodBeat.i(2749);
            Message message = new Message();
            message.what = 1;
            timeoutHandler.sendMessage(message);
            MethodBeat.o(2749);
        }
    };

    /**
     * Cancels and nulls both so the next schedule call builds new ones; a cancelled
     * java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled twice.
     */
    private void cancelLocationTimer() {
        MethodBeat.i(2832);
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }

        if (locationTimeoutTask != null) {
            locationTimeoutTask.cancel();
            locationTimeoutTask = null;
        }
        MethodBeat.o(2832);
    }

    /**
     * Safe to call repeatedly, as the retry button does: any pending timeout is dropped, and a
     * fresh Timer and task fire once after 15000 ms with a what=1 message.
     */
    private void scheduleLocationTimeout() {
        MethodBeat.i(2833);
        cancelLocationTimer();

        if (locationTimer == null) {
            locationTimer = new Timer();
        }

        if (locationTimeoutTask == null) {
            locationTimeoutTask = new TimerTask() {

                @Override
                public void run() {
                    MethodBeat.i(2575);
                    Message message = new Message();
                    message.what = 1;
                    timeoutHandler.sendMessage(message);
                    MethodBeat.o(2575);
                }
            };
        }

        if (locationTimer != null && locationTimeoutTask != null) {
            locationTimer.schedule(locationTimeoutTask, 15000);
        }
        MethodBeat.o(2833);
    }

    /**
     * Retry dismisses the dialog and reruns every environment check; cancel exits the app.
     */
    public void showNetworkError() {
        MethodBeat.i(2834);
        this.customAlert(getString(R.string.warm_promt),
                getString(R.string.try_again),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(2613);
                        dismissAlertDialog();
                        checkEnvironment();
                        MethodBeat.o(2613);
                    }
                },
                getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(2632);
                        dismissAlertDialog();
                        BaseApplication.getInstance().exit();
                        MethodBeat.o(2632);
                    }
                },
                false);
        MethodBeat.o(2834);
    }

    /**
     * The single Close button exits the whole app, so these errors end startup for good.
     */
    public void showErrorAlert(String message) {
        MethodBeat.i(2835);
        this.customAlert(message,
                getString(R.string.close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(2558);
                        dismissAlertDialog();
                        BaseApplication.getInstance().exit();
                        MethodBeat.o(2558);
                    }
                },
                null,
                null,
                false);
        MethodBeat.o(2835);
    }

    /**
     * There is no cancel option, so the user can only retry locating.
     */
    public void showLocationError(String message) {
        MethodBeat.i(2836);
        this.customAlert(message,
                getString(R.string.try_again),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(2610);
                        // Restarts locating and reschedules the 15 s timeout.
                        myLocation.startLocation();
                        scheduleLocationTimeout();
                        dismissAlertDialog();
                        MethodBeat.o(2610);
                    }
                },
                null,
                null,
                false);
        MethodBeat.o(2836);
    }

    /**
     * Stops the location client and the timeout together so neither outlives the other.
     */
    private void stopLocation() {
        MethodBeat.i(2837);
        myLocation.stopLocation();
        cancelLocationTimer();
        MethodBeat.o(2837);
    }

    /**
     * Stops locating and the timeout before finishing, so no location or timeout broadcast arrives
     * after the page closes.
     */
    @Override
    protected void closePage() {
        MethodBeat.i(2838);
        super.closePage();
        stopLocation();
        finish();
        MethodBeat.o(2838);
    }

    /**
     * Created in initRpcExecutors; each one hides the framework's own progress and network-error
     * views so this screen handles failures itself.
     */
    private RpcExcutorV2<CityResult> cityRpc;
    private RpcExcutorV2<LoginInfoResult> loginInfoRpc;
    private RpcExcutorV2<RoutesListResult> routesRpc;
    private RpcExcutorV2<ChangeLoginResult> changeLoginRpc;
    /**
     * Last login info from the server; handed to the agreement manager in showAgreement.
     */
    private LoginInfoResult loginInfo;

    /**
     * Builds the four executors, which chain into one another. City leads to the saved config,
     * routes and the update check. Login info leads to the start log. A login error may lead to
     * changeLogin and then login info again. A routes failure retries routes once.
     */
    void initRpcExecutors() {
        MethodBeat.i(2839);
        // 加载城市映射
        cityRpc = new RpcExcutorV2<CityResult>(this) {
            @Override
            public Call<CityResult> excute(Object... params) {
                MethodBeat.i(2578);
                // params[0] is the ad code passed in by the location receiver.
                String cityEn = (String) params[0];
                // Coordinates go out as micro-degree integer strings, for example "31230416",
                // taken from BaseApplication and not from this class's own fields.
                Call<CityResult> observable = rpcApiV2.getCity(BaseApplication.appVersion,
                        UrlConfig.platformVersion,
                        "spider",
                        String.valueOf(BaseApplication.lat),
                        String.valueOf(BaseApplication.lng),
                        cityEn);
                MethodBeat.o(2578);
                return observable;
            }

            @Override
            public void onRpcFinish(CityResult cityResult, Object... params) {
                MethodBeat.i(2579);
                // 读取到城市配置
                if (!TextUtils.isEmpty(cityResult.server)
                        && cityResult.server.contains("courier-platform.example")
                        && cityResult.server.startsWith("http://")) {
                    cityResult.server = cityResult.server.replace("http", "https");
                }

                // Saving the config starts the update check, so the login flow is already under
                // way before routes, city name and image URL are handled below.
                loadCityConfig(cityResult);

                // Routes are fetched in parallel with the login flow; their failure only affects
                // the retry counter, not navigation.
                routesRpc.start();

                BaseApplication.getInstance().setCityName(cityResult.cityName);

                // Applies the server again after loadCityConfig, only when the result carries one.
                if (!TextUtils.isEmpty(cityResult.server)) {
                    BaseApplication.getInstance().setUrl(self, cityResult.server);
                }
                // 清理Retrofit实例
                ApiClient.clearRestAdapter();

                // 保存启动图
                ShareStoreHelper.putString(LoadingActivity.this, "LOADING_IMAGE_URL", cityResult.loadingPicUrl);
                MethodBeat.o(2579);
            }

            @Override
            public void onRpcException(int rpcCode, String errorMsg, String url, Object... params) {
                MethodBeat.i(2580);
                super.onRpcException(rpcCode, errorMsg, url, params);

                // A logged-out user has no saved server to fall back on, so a city failure ends
                // startup with an error alert. A logged-in user continues on the saved server.
                if (!AccountCookies.isLoginFlag()) {
                    // 显示错误提示
                    ProgressDialogDwd.dismiss();
                    showErrorAlert(getString(R.string.dwd_cityload_failed));
                } else {
                    //last try to use previous server
                    applySavedServer();
                    routesRpc.start();
                }
                MethodBeat.o(2580);
            }
        };
        // Failures are handled in onRpcException, so the executor's own progress and error views
        // are turned off.
        cityRpc.setShowNetworkErrorView(false);
        cityRpc.setShowProgressDialog(false);

        loginInfoRpc = new RpcExcutorV2<LoginInfoResult>(this) {
            @Override
            public Call<LoginInfoResult> excute(Object... params) {
                MethodBeat.i(2652);
                // params[0] is the phone number given to start; the call also sends device, model,
                // network, city and shop identifiers.
                String cellphone = (String) params[0];
                Call<LoginInfoResult> observable = ApiClientV2.createShopApi(RpcApiV2.class)
                        .loginInfo(BaseApplication.appVersion, UrlConfig.platformVersion, "spider", AppEngine.getUniqueDeviceId()
                                , BaseApplication.getInstance().getCid(), PhoneUtils.getModel(LoadingActivity.this)
                                , NetworkUtils.getNetworkType(BaseApplication.getContext())
                                , BaseApplication.getInstance().getCityId()
                                , BaseApplication.getInstance().getShopId()
                                , cellphone);
                MethodBeat.o(2652);
                return observable;
            }

            @Override
            public void onRpcFinish(LoginInfoResult result, Object... params) {
                MethodBeat.i(2653);
                // A successful load saves the info and continues to the start log and navigation.
                onLoginInfoLoaded(result);
                MethodBeat.o(2653);
            }

            @Override
            public void onRpcException(final int rpcCode, String errorMsg, String url, Object... params) {
                MethodBeat.i(2654);
                super.onRpcException(rpcCode, errorMsg, url, params);
                // The error code decides whether the account is kept, cleared or re-bound through
                // changeLoginRpc.
                handleLoginError(rpcCode);
                MethodBeat.o(2654);
            }
        };
        loginInfoRpc.setShowNetworkErrorView(false);
        loginInfoRpc.setShowProgressDialog(false);

        // 获取配置
        routesRpc = new RpcExcutorV2<RoutesListResult>(this, 0, false) {
            @Override
            public Call<RoutesListResult> excute(Object... params) {
                MethodBeat.i(2600);
                Call<RoutesListResult> observable = ApiClientV2.createH5Api(RpcApiV2.class)
                        .getRoutesList(
                                BaseApplication.getInstance().getCityId()
                                , "shop"
                                , PhoneUtils.getAppVersionName(LoadingActivity.this)
                                , "15"
                        );
                MethodBeat.o(2600);
                return observable;
            }

            @Override
            public void onRpcFinish(RoutesListResult result, Object... params) {
                MethodBeat.i(2601);
                super.onRpcFinish(result, params);
                // Route URLs are saved first, then the H5 manager requests routes and the request
                // time is recorded on MapsFragment.
                UrlConfigManager.saveRouteUrls(result);
                H5UrlManager.newInstance().requestRoutes();
                MapsFragment.lastRoutesRequestTime = System.currentTimeMillis();
                MethodBeat.o(2601);
            }

            @Override
            public void onRpcException(int rpcCode, String errorMsg, String url, Object... params) {
                MethodBeat.i(2602);
                super.onRpcException(rpcCode, errorMsg, url, params);
                // Retries once. On the first failure routesRetryCount is 0, so routes start again
                // and the count becomes 1; on a second failure the count is 1, so there is no
                // restart and the count moves to 2.
                if (routesRetryCount < 1) {
                    routesRpc.start();
                }
                routesRetryCount++;
                MethodBeat.o(2602);
            }
        };
        routesRpc.setShowProgressDialog(false);
        routesRpc.setShowNetworkErrorView(false);

        // Reached only from a login error with code 9210; it changes the login status and then
        // repeats the login-info request.
        changeLoginRpc = new RpcExcutorV2<ChangeLoginResult>(this) {
            @Override
            public Call<ChangeLoginResult> excute(Object... params) {
                MethodBeat.i(2659);
                Call<ChangeLoginResult> observable = ApiClientV2.createShopApi(RpcApiV2.class)
                        .changeLoginStatus(BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId(), false, BaseApplication.phoneNumber,
                                BaseApplication.appVersion,
                                UrlConfig.platformVersion,
                                AppEngine.getUniqueDeviceId()
                        )
                ;
                MethodBeat.o(2659);
                return observable;
            }

            @Override
            public void onRpcFinish(ChangeLoginResult result, Object... params) {
                MethodBeat.i(2660);
                // The new shop id, token and user type are stored before login info is requested
                // again, so the repeat request carries them.
                BaseApplication.getInstance().setShopId(String.valueOf(result.shopId));
                DwdApplication.getInstance().setToken(result.token);
                AccountCookies.setUserType(result.loginStatus);
                loginInfoRpc.start(BaseApplication.phoneNumber);
                MethodBeat.o(2660);
            }

            @Override
            public void onRpcException(final int rpcCode, String errorMsg, String url, Object... params) {
                MethodBeat.i(2661);
                // Unlike the other executors, the base onRpcException is not called here; the
                // error goes straight to handleLoginError.
                handleLoginError(rpcCode);
                MethodBeat.o(2661);
            }
        };
        changeLoginRpc.setShowProgressDialog(false);
        changeLoginRpc.setShowNetworkErrorView(false);
        MethodBeat.o(2839);
    }

    /**
     * Counts routes failures for the single retry in routesRpc; it starts at 0 and is never reset.
     */
    private int routesRetryCount;

    /**
     * Posted to the UI thread because the branches clear account state and lead to navigation.
     * Every branch except 9210 ends in logAppStart.
     */
    private void handleLoginError(final int rpcCode) {
        MethodBeat.i(2840);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(2589);
                // Code 7000 always drops the stored account and shop before continuing as logged
                // out.
                if (rpcCode == 7000) {
                    AccountCookies.clearAccount();
                    AccountEngine.clearShopInfo(self);
                    logAppStart();

                } else if (rpcCode == 9210) {
                    // Code 9210 does not navigate here; changeLoginRpc's result decides the next
                    // step.
                    changeLoginRpc.start();

                } else {
                    // Other errors keep the account only when the login flag is set and a token is
                    // present; otherwise the account and shop are cleared first.
                    if (AccountCookies.isLoginFlag()
                            && !TextUtils.isEmpty(BaseApplication.getInstance().getToken())) {
                        logAppStart();
                    } else {
                        AccountCookies.clearAccount();
                        AccountEngine.clearShopInfo(self);
                        logAppStart();
                    }
                }
                MethodBeat.o(2589);
            }
        });
        MethodBeat.o(2840);
    }

    /**
     * Stores the result for showAgreement, saves it through AccountEngine, then logs and
     * navigates.
     */
    private void onLoginInfoLoaded(LoginInfoResult loginInfo) {
        MethodBeat.i(2841);
        this.loginInfo = loginInfo;
        AccountEngine.saveLoginInfo(LoadingActivity.this, loginInfo);
        // 打印启动日志
        logAppStart();
        MethodBeat.o(2841);
    }

    /**
     * Last common step of every startup path: it sends the start-up event and then waits out
     * whatever remains of the splash time before navigating.
     */
    private void logAppStart() {
        MethodBeat.i(2842);
        AppStartLog log = new AppStartLog(LogEvent.APP_START_UP);

        String shopId = AccountCookies.getShopId();
        if (AccountCookies.isLoginFlag()
                && !TextUtils.isEmpty(shopId)) {
            // shopPlatform is 0 when logged out, 1 for user type zero, 3 for user type one with a
            // saved shop of platform type 2, and 2 for other type-one cases. Other user types
            // leave it unset.
            if (AccountCookies.isUserTypeZero()) {
                log.shopPlatform = 1;
            } else if (AccountCookies.isUserTypeOne()) {
                Shop shop = AccountEngine.getSavedShop(LoadingActivity.this);
                if (shop != null && shop.shopPlatformType == 2) {
                    log.shopPlatform = 3;
                } else {
                    log.shopPlatform = 2;
                }
            }
        } else {
            log.shopPlatform = 0;
        }
        SpiderLogAgent.reportLogEventWithLog(LogEvent.APP_START_UP, log);

        // Example: with splashDuration 2000 and margin 50, an elapsed 800 ms posts navigation
        // after 1200 ms, while 1960 ms navigates at once. With splashDuration 0 the limit is -50,
        // so navigation is always immediate; an elapsed value of 0 or less also goes straight
        // through.
        long timeElapsed = System.currentTimeMillis() - startTime;
        if (timeElapsed < splashDuration - delayMargin && timeElapsed > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(2736);
                    navigateNext();
                    MethodBeat.o(2736);
                }
            }, splashDuration - timeElapsed);
        } else {
            navigateNext();
        }
        MethodBeat.o(2842);
    }

    /**
     * Re-reads the account after any clearing above. User type zero goes home, user type one goes
     * to the agreement, and a missing login or shop id goes to login with strategy 0.
     */
    private void navigateNext() {
        MethodBeat.i(2843);
        String shopId = AccountCookies.getShopId();
        if (AccountCookies.isLoginFlag()
                && !TextUtils.isEmpty(shopId)) {
            if (AccountCookies.isUserTypeZero()) {
                routeToHome();
            } else if (AccountCookies.isUserTypeOne()) {
                showAgreement();
            }
        } else {
            startActivity(LoginActivity.createIntentWithStrategy(this, 0));
            finish();
        }
        MethodBeat.o(2843);
    }

    /**
     * Shared by both logged-in exits: posts a LOGIN location event, sets ALREADY_LOGIN and
     * broadcasts the action that starts the location service.
     */
    private void markLoggedIn() {
        MethodBeat.i(2844);
        EventBus.getDefault().post(new LocationEvent(null, EventEnum.LOGIN));
        ShareStoreHelper.putBoolean(LoadingActivity.this, "ALREADY_LOGIN", true);
        Intent intent = new Intent();
        intent.setAction("com.dianwoba.location.service.run");
        sendBroadcast(intent);
        MethodBeat.o(2844);
    }

    /**
     * Plays the slide animation on the bound line view; it starts from checkEnvironment once every
     * check passes.
     */
    private void startSlideAnimation() {
        MethodBeat.i(2845);
        Animation sildeLineAniamtion = AnimationUtils.loadAnimation(this, R.anim.silde_line_animation);
        sildeLineView.startAnimation(sildeLineAniamtion);
        MethodBeat.o(2845);
    }

    /**
     * The URL is the one cityRpc saved on an earlier run, so this launch shows the previous
     * launch's image. A stored URL gives a 2000 ms splash whatever isLogin returns; no URL gives
     * 0, so logAppStart navigates without waiting.
     */
    private void loadLoadingImage() {
        MethodBeat.i(2846);
        String loadingImagePath = ShareStoreHelper.getString(this, "LOADING_IMAGE_URL");
        if (!StringUtil.isEmpty(loadingImagePath) && BaseApplication.getInstance().isLogin()) {
            splashDuration = 2000;

            // Cached in full on disk, so a repeat launch can show the image without downloading it
            // again.
            Glide.with(LoadingActivity.this)
                    .load(loadingImagePath)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        } else {
            loadingImagePath = ShareStoreHelper.getString(this, "LOADING_IMAGE_URL");
            if (!StringUtil.isEmpty(loadingImagePath) && !BaseApplication.getInstance().isLogin()) {
                splashDuration = 2000;
                Glide.with(LoadingActivity.this)
                        .load(loadingImagePath)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imageView);
            } else {
                splashDuration = 0;
            }
        }
        MethodBeat.o(2846);
    }

    /**
     * Forwards results to the agreement manager, which showAgreement started with this activity as
     * host.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(2847);
        super.onActivityResult(requestCode, resultCode, data);
        ReadAgreementManager.getInstance().onAgreementResult(LoadingActivity.this, requestCode, resultCode, data);
        MethodBeat.o(2847);
    }

    /**
     * Passes each focus change to MethodBeat.at together with this activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
