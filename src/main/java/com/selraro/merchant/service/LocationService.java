/*
 * Runs a sticky foreground service that, once the user is logged in, collects AMap location fixes,
 * picks the most suitable one every 15 seconds and uploads it, and posts a weather refresh event
 * every minute. Fixes arrive in onLocationChanged and are buffered by doWithLocation, which also
 * tracks the most accurate fix. getLocationAndUpload drains that buffer from a main-thread Handler
 * loop. An AlarmManager broadcast, set 3 seconds after each startLocation, rebuilds and starts the
 * location client. A content observer on the location-provider setting reacts when GPS is turned
 * off.
 */
package com.selraro.merchant.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.LocationEvent;
import com.selraro.merchant.manager.WifiAndGpsOperation;
import com.selraro.merchant.model.result.LocationEntity;
import com.weldaro.phone.android.mobilesdk.common_util.AppUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import com.selraro.merchant.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 后台定位服务：通过高德定位采集位置，定时挑选最佳定位并上传
 * */
public class LocationService extends Service implements AMapLocationListener {

    private final static String TAG = LocationService.class.getSimpleName();

    //高德定位
    private AMapLocationClient mLocationClient;
    /**
     * Both this and mLocationClient are set to null by stopLocation, and initLocationClient
     * rebuilds both when either one is null.
     */
    private AMapLocationClientOption mLocationOption;
    //上传定位信息
    private UploadLocation uploadLocation;

    //服务上的alarm
    private AlarmManager am;
    /**
     * Fires the "repeating" broadcast handled by LocationReceiver; it is cancelled before each new
     * alarm and again in onDestroy.
     */
    private PendingIntent pi;
    /**
     * Registered only once, in initLocation, and unregistered in onDestroy.
     */
    LocationReceiver locationReceiver;

    //服务于主线程的handler
    private Handler handler = new Handler();

    //定位返回信息
    private ArrayList<LocationEntity> locations = new ArrayList<>();
    //最佳定位信息
    private LocationEntity minRadiusLoc = null;

    //定位失败次数
    private int errorReportCount;
    //服务层无定位信息次数
    private int noLocationCount;
    //是否小米手机
    private boolean isMiui;

    //定位时间间隔
    private static final long POST_DETAIL_TIME = 15 * 1000L;
    /**
     * The first location and weather runs happen 1 second after init; later runs wait
     * POST_DETAIL_TIME (15 s) and update_weather_info (60 s).
     */
    private static final long INIT_POST_DETAIL_TIME = 1000L;
    private static final long update_weather_info = 60 * 1000L;

    /**
     * Reused on Xiaomi devices to compute the wall-clock time of the next alarm.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Built in onCreate but registered only in init, so GPS changes are watched only after login.
     */
    private ContentObserver mGpsMonitor;

    public LocationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        //检测wifi与gps
        initGpsMonitor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the stored login flag nothing starts here, and the service waits for a LOGIN
        // event.
        boolean isLogin = ShareStoreHelper.getBoolean(this, "ALREADY_LOGIN");
        isMiui = PhoneUtils.isXiaomiDevice(this);
        if (uploadLocation == null) {
            uploadLocation = new UploadLocation(this);
        }
        if (isLogin) {
            init();
        }
        return START_STICKY;
    }

    //初始化数据
    private void init() {
        // Runs on every start command and every LOGIN event; pending callbacks are removed before
        // reposting, so each loop has at most one pending run.
        setForceGround();
        initLocation();
        startLocation();

        // Drops fixes collected before this restart.
        locations.clear();

        handler.removeCallbacks(locationRunnable);
        handler.removeCallbacks(weatherRunnable);

        handler.postDelayed(locationRunnable, INIT_POST_DETAIL_TIME);
        handler.postDelayed(weatherRunnable, INIT_POST_DETAIL_TIME);

        if (mGpsMonitor == null) {
            initGpsMonitor();
        }
        // Unregistering first stops repeated init calls from registering the same observer twice.
        getContentResolver().unregisterContentObserver(mGpsMonitor);
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
    }


    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the client if stopLocation released it; startLocation then sets the next
            // alarm 3 seconds ahead, so each broadcast schedules the following one.
            initLocationClient();
            mLocationClient.startLocation();
            startLocation();
        }
    }

    private void initLocation() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("repeating");
        /**添加广播接收者*/
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
            registerReceiver(locationReceiver, intentFilter);
        }
        //接收到广播会触发的动作
        Intent i = new Intent();
        i.setAction("repeating");
        // With no flags, an existing matching PendingIntent with request code 0 is returned
        // instead of a new one.
        pi = PendingIntent.getBroadcast(this, 0, i, 0);
        //闹钟服务
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        initLocationClient();
    }

    /**
     * 开始定位：定时控制定位请求及反馈定位信息
     */
    public void startLocation() {
        //取消设置的定时任务
        am.cancel(pi);
        //3s后触发一次定位
        if (isMiui && calendar != null) {
            /**
             * 小米手机适配
             */
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, 3);
            // On Xiaomi devices a wall-clock RTC alarm is set, e.g. 10:00:00 plus 3 s gives
            // 10:00:03; unlike ELAPSED_REALTIME_WAKEUP on other devices, RTC does not wake a
            // sleeping device.
            am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
        } else {
            /**
             * 其他手机
             */
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3 * 1000, pi);
        }

    }


    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        if (handler != null) {
            handler.removeCallbacks(locationRunnable);
            handler.removeCallbacks(weatherRunnable);
        }
        stopLocation();
        if (am != null) {
            // am is null when init never ran, for example when the user never logged in.
            am.cancel(pi);
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        if (mGpsMonitor != null) {
            getContentResolver().unregisterContentObserver(mGpsMonitor);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 停止定位：释放定位资源
     */
    private void stopLocation() {
        // 停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // The client is destroyed and both fields are set to null, so the next
            // initLocationClient builds a new one.
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    private void doWithLocation(LocationEntity loc) {
        // Buffered fixes are marked 1; the fix chosen for upload is re-marked 2 in
        // getLocationAndUpload.
        loc.locType = 1;//1 无轨迹定位

        // The first fix after a reset is always kept; after that, a fix replaces the best only
        // when both accuracies are positive and the new one is smaller, e.g. 30 is replaced by 12
        // but never by 0.
        if (minRadiusLoc == null || (minRadiusLoc.accuracy > 0 && loc.accuracy > 0 && loc.accuracy < minRadiusLoc.accuracy)) {
            minRadiusLoc = loc;
        }

        // The oldest entry is removed before each add once there are more than 20, so the buffer
        // holds at most 21 fixes.
        if (locations.size() > 20) {
            locations.remove(0);
        }

        // Coordinates are stored as integer microdegrees, e.g. 39.908823 becomes 39908823; the
        // cast truncates any further digits.
        BaseApplication.lat = (int) (loc.lat * 1E6);
        BaseApplication.lng = (int) (loc.lng * 1E6);
        locations.add(loc);
    }

    private Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            getLocationAndUpload();
            // The runnable reposts itself, so it repeats every 15 seconds until onDestroy or init
            // removes it.
            handler.postDelayed(locationRunnable, POST_DETAIL_TIME);
        }
    };

    private Runnable weatherRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new HomeEvent(null, EventEnum.UPDATE_WEATHER_INFO));
            handler.postDelayed(weatherRunnable, update_weather_info);
        }
    };

    private synchronized void getLocationAndUpload() {
        LocationEntity location;
        // With no fixes this cycle, a 0,0 position is prepared and the miss counter goes up.
        if (locations == null || locations.size() == 0) {
            location = new LocationEntity();
            location.lat = 0;
            location.lng = 0;
            noLocationCount++;
        } else {
            location = calculateMinLocation(locations);
            location.locType = 2;//2 定位
            // The buffer is emptied only after calculateMinLocation has read it.
            locations.clear();
            noLocationCount = 0;
        }
        // The best fix is reset every cycle, so each 15-second window is judged on its own fixes.
        minRadiusLoc = null;
        // On the fifth cycle in a row with no fixes (about 75 s), the client is restarted and that
        // cycle's 0,0 upload is skipped; misses one to four still upload 0,0.
        if (noLocationCount >= 5) {
            stopLocation();
            startLocation();
            noLocationCount = 0;
            return;
        }

        // Uploads the position in microdegrees, using the same truncation as doWithLocation.
        if (uploadLocation != null)
            uploadLocation.upload((int) (location.lat * 1E6), (int) (location.lng * 1E6), location.locationType);
    }

    /**
     * Starts from the newest fix. It keeps that fix when its accuracy is at most 100 and no more
     * than 20 worse than the best; otherwise it returns the best. Examples with best 30: newest 45
     * is kept, newest 60 gives 30, newest 150 gives 30. The best is never null here, because the
     * first buffered fix after each reset sets it.
     */
    private synchronized LocationEntity calculateMinLocation(ArrayList<LocationEntity> location) {
        LocationEntity result;
        result = location.get(location.size() - 1);
        float accuracy = result.accuracy;

        if (accuracy <= 100 && (accuracy - minRadiusLoc.accuracy) <= 20) {
            result = location.get(location.size() - 1);
        } else if (accuracy <= 100 && (accuracy - minRadiusLoc.accuracy) > 20) {
            result = minRadiusLoc;
        } else if (accuracy > 100) {
            result = minRadiusLoc;
        }
        return result;
    }

    private void setForceGround() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setOngoing(true);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(com.selraro.merchant.R.string.running_background));
        builder.setSmallIcon(com.selraro.merchant.R.mipmap.logo_notification);

        PendingIntent pintent = PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pintent);
        // Id 1422 differs from the fast-order notification's 1423, so the two services do not
        // replace each other's notification.
        startForeground(1422, builder.build());
    }

    private void initGpsMonitor() {
        // With a null Handler, onChange runs on the thread that delivers the change, not on the
        // main thread.
        mGpsMonitor = new ContentObserver(null) {

            @Override
            public void onChange(boolean selfChange) {

                LocationManager locationManager
                        = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // 判断GPS模块是否可用
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                String top = AppUtil.getTopActivityName(LocationService.this);
                if (!gpsEnabled) {
                    // GPS off while an activity of this app is on top calls WifiAndGpsOperation
                    // right away; otherwise a flag is set in BaseApplication.
                    if (top.contains(getApplicationContext().getPackageName())) {
                        WifiAndGpsOperation.monitorLocationServices(LocationService.this);
                    } else {
                        BaseApplication.checkWifiAndGps = true;
                    }
                }
            }
        };
    }


    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Double curLatitude = amapLocation.getLatitude();//获取纬度
                Double curLongitude = amapLocation.getLongitude();//获取经度
                // Coordinates equal to 0 or Double.MIN_VALUE are dropped and do not count as
                // failures.
                if (curLatitude.doubleValue() == 0 || curLongitude.doubleValue() == 0
                        || curLatitude.doubleValue() == Double.MIN_VALUE || curLongitude.doubleValue() == Double.MIN_VALUE) { //过滤无效数据
                    return;
                }
                LocationEntity loc = new LocationEntity();
                loc.lat = curLatitude;
                loc.lng = curLongitude;
                loc.accuracy = amapLocation.getAccuracy();//获取精度信息
                loc.locationType = amapLocation.getLocationType();//获取定位类型
                doWithLocation(loc);

                errorReportCount = 0;
            } else {
                //定位失败
                Log.e(TAG, "ErrorCode:" + amapLocation.getErrorCode());

                //定位失败计数，达到35次后清零
                errorReportCount++;
                // Failures are counted up to 35 and then wrap back to 0; a success also resets the
                // count.
                if (errorReportCount >= 35) {
                    errorReportCount = 0;
                }
            }
        }
    }

    private void initLocationClient() {
        // Fixes are requested every 5000 ms, so a 15-second cycle buffers about three of them.
        if (mLocationClient == null || mLocationOption == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(this);
        }
    }

    /**
     * 事件监听
     */
    @Subscribe
    public void onMessageEvent(LocationEvent event) {
        switch (event.type) {
            case LOGIN:
                init();
                break;
            case STOP_SERVICE:
                // stopSelf leads to onDestroy, which releases the alarm, the receiver, the
                // observer and the client.
                stopSelf();
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
