/*
 * Splash screen that finds the device's location, asks the server which city server to use, and
 * then routes to login or home. onCreate registers a receiver for the location success and fail
 * broadcasts before starting the location request, and initData arms a 10-second timer that sends
 * the fail broadcast itself if no fix arrives first. On success the receiver cancels the timer,
 * converts the coordinates to millionths of a degree and requests server info; netSucess stores
 * server, city, address and coordinates in ServerShared and either opens login or, when a saved
 * login flag is set, logs in and opens home. onDestroy cancels the timer, stops location and
 * unregisters the receiver.
 */
package com.selraro.merchant.controller.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.account.LoginActivity;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.controller.base.MyApplication;
import com.selraro.merchant.controller.main.HomeActivity;
import com.selraro.merchant.model.base.pub.location.IMyLocation;
import com.selraro.merchant.model.base.pub.location.MyLocation;
import com.selraro.merchant.model.base.pub.shared.AccountShared;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.UpdateInfo;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.LoginResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ServerResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.app.StaticData;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.progress.ProgressDialogDwd;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎页面
 */
public class LoadingActivity extends ActivityDwd {

    private TextView tVersion;

    private AppEngine appEngine;
    private AccountEngine accountEngine;
    /**
     * Coordinates in millionths of a degree, 0 until a fix arrives; they are saved alongside the
     * server info.
     */
    private int iLat = 0;
    private int iLng = 0;
    /**
     * GPS address from the last fix; null if none arrived before the server reply.
     */
    private String address = null;
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDwd(R.layout.activity_loading);


        // umeng
        MobclickAgent.updateOnlineConfig(mThis);

        // 注册定位信息发布
        registerLocation();

        // The receiver is registered before the request starts, so a fast fix cannot be broadcast
        // before anyone listens.
        mLocation = MyLocation.getLocationInstance(mThis);
        mLocation.startRequestLocation();

        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tVersion = (TextView) findViewById(R.id.version);
    }

    @Override
    protected void initData() {
        super.initData();
        appEngine = AppEngine.getInstance();
        accountEngine = AccountEngine.getInstance();
        tVersion.setText("V" + MyApplication.appVersion);

        // Times out after 10000 ms; a location success before then cancels the timer through
        // stopTimer.
        timer.schedule(task, 10000);
    }

    /**
     * Field initializers run before onCreate, so the timer, task and handler exist when initData
     * schedules the task.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            // The TimerTask runs on the Timer's own thread, so it only posts message 1 to the
            // handler, which was created on the UI thread with the activity.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // A timeout that fires after the activity has started finishing is dropped;
                // otherwise the fail broadcast reaches mLocationReceiver exactly like a real
                // location failure.
                if (!mThis.isFinishing()) {
                    Intent intent = new Intent();
                    intent.setAction("dwd_location_fail");
                    mThis.sendBroadcast(intent);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A cancelled Timer cannot be scheduled again; setting it to null in finally makes later calls
     * (on success and again in onDestroy) harmless no-ops.
     */
    private void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        mLocation.stop();
        unregisterLocation();

        screenDestory(mThis, R.id.layout_main);
    }

    private void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mThis, LoginActivity.class);
        startActivity(intent);

        // Finishing the splash screen means Back from login does not return here.
        mThis.finish();
    }

    @Override
    public void netSucess(String method, IServiceData data) {
        super.netSucess(method, data);

        if (TransMethods.FUN_CLIENT_SERVER.equals(method)) {
            ServerResult resultData = (ServerResult) data;
            // 获取本地服务器信息
            SharedPreferences sharedPreferences = ServerShared.getSharedPreferences(mThis);
            int cityId = sharedPreferences.getInt("cityId", 0); // 城市id
            String server = sharedPreferences.getString("serverUrl", null); // 服务器地址
            String cityName = sharedPreferences.getString("cityName", null); // 城市名称
            // 0 is the getInt default, so it means no saved server. The response is then used only
            // if it gives cityId of at least 1 and a server StringUtil.isNull accepts; e.g. cityId
            // 0 shows a toast and leaves the user on this screen.
            if (cityId == 0) {// 本地服务器信息为空
                cityId = resultData.getCityId();
                server = resultData.getServer();
                cityName = resultData.getCityName();
                if (cityId < 1 || StringUtil.isNull(server)) {
                    SingleToast.ShowToast(mThis, "网络异常");
                    return;
                } else {
                    // On a first run the new server is cached in StaticData and ServerShared, and
                    // the user always goes to login, since no saved login is checked on this
                    // branch.
                    StaticData.serverUrl = server;
                    StaticData.cityId = cityId;
                    SharedPreferences.Editor sharedEditor = ServerShared.getEditor(mThis);
                    sharedEditor.putInt("cityId", cityId);
                    sharedEditor.putString("serverUrl", server);
                    sharedEditor.putString("cityName", cityName);
                    sharedEditor.putString("address", address);
                    sharedEditor.putInt("lat", this.iLat);
                    sharedEditor.putInt("lng", this.iLng);
                    sharedEditor.commit();
                    goLogin();
                }
            } else {// 本地服务器信息不为空
                // A saved server wins over the response; only the address and coordinates from
                // this fix are refreshed in the stored record.
                StaticData.serverUrl = server;
                StaticData.cityId = cityId;
                SharedPreferences.Editor sharedEditor = ServerShared.getEditor(mThis);
                sharedEditor.putInt("cityId", cityId);
                sharedEditor.putString("serverUrl", server);
                sharedEditor.putString("cityName", cityName);
                sharedEditor.putString("address", address);
                sharedEditor.putInt("lat", this.iLat);
                sharedEditor.putInt("lng", this.iLng);
                sharedEditor.commit();

                // 获取是否是登录状态
                SharedPreferences account = AccountShared.getSharedPreferences(mThis);
                // The "sucess" flag in AccountShared decides between an automatic login request
                // and the login screen.
                boolean sucess = account.getBoolean("sucess", false);
                if (sucess) {// 登录状态
                    isShow = true;
                    accountEngine.requestLogin(mCommunicate, dwdHandler);
                } else {// 非登录状态
                    ProgressDialogDwd.close();
                    goLogin();
                }
            }

        } else if (TransMethods.FUN_LOGIN.equals(method)) {// 登录接口
            // The login reply's shop and update info are saved through AccountEngine.saveShop
            // before opening home, so home reads the fresh account data.
            ProgressDialogDwd.close();
            LoginResult resultData = (LoginResult) data;
            Shop shop = resultData.getShop();
            UpdateInfo updateInfo = resultData.getUpdateInfo();
            AccountEngine.saveShop(mThis, shop, updateInfo);
            goHome();
        }
    }

    @Override
    public void netFail(String method, IServiceData data) {
        super.netFail(method, data);
        if (TransMethods.FUN_CLIENT_SERVER.equals(method)) {
            ServerResult rData = (ServerResult) data;

        } else if (TransMethods.FUN_LOGIN.equals(method)) {
            LoginResult rData = (LoginResult) data;
        }
    }

    @Override
    public void netError(String method) {
        // Network errors only show a toast; the splash screen stays open without navigating.
        SingleToast.ShowToast(mThis, "网络异常，请稍后重试");
    }

    private void goHome() {
        Intent intent = new Intent();
        intent.setClass(mThis, HomeActivity.class);
        startActivity(intent);

        mThis.finish();
    }

    private IMyLocation mLocation;
    private BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("dwd_location_sucess".equals(action)) {// 定位成功
                stopTimer();
                // Degrees are scaled to integer microdegrees, e.g. 39.908712 becomes 39908712; the
                // cast truncates anything finer.
                iLat = (int) (mLocation.getLatitude() * 1E06);
                iLng = (int) (mLocation.getLongitude() * 1E06);
                String lat = iLat + "";
                String lng = iLng + "";
                address = mLocation.getGPSAddress();
                // The server request sends the microdegree values as decimal strings.
                appEngine.requestServer(mThis, mCommunicate, dwdHandler, lat, lng);
            } else if ("dwd_location_fail".equals(action)) {// 定位失败
                // Reached both for real location failures and for the 10-second timeout broadcast
                // from the handler.
                AppEngine.showLocationFail(mThis);
            }
        }
    };

    private void registerLocation() {
        // The handler's timeout sends the same "dwd_location_fail" action, so this filter covers
        // both failure sources.
        IntentFilter locationFilter = new IntentFilter("dwd_location_sucess");
        locationFilter.addAction("dwd_location_fail");
        registerReceiver(mLocationReceiver, locationFilter);
    }

    private void unregisterLocation() {
        if (mLocationReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored so onDestroy can finish.
                unregisterReceiver(mLocationReceiver);
            } catch (Exception e) {
            }
        }
    }
}
