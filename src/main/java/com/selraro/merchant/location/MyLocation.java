/*
 * Wraps the AMap location client as one shared instance that runs one locating session at a time.
 * startLocation creates a client polling every two seconds. The listener then either stores a fix
 * and broadcasts success, or counts failures until the third one broadcasts failure. Either
 * outcome calls stopLocation, which destroys the client, so each session ends after one usable fix
 * despite the continuous mode. Callers read the last fix through the getters and learn the outcome
 * only through broadcasts sent with the context given to the first getInstance call.
 */
package com.selraro.merchant.location;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selraro.merchant.app.BaseApplication;

public class MyLocation implements IMyLocation {

    /**
     * Custom broadcast actions; the shown code only ever sets them to null, so the default success
     * and fail actions are what get sent.
     */
    private static String successAction;
    private static String failAction;
    private Context context;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private AMapLocationListener amapLocationListener = new MyAMapLocationListener();

    /**
     * Last fix; 0 and null until a session succeeds.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String address = null;
    private String city = null;
    private String cityCode = null;
    private String adCode;
    /**
     * Failures since the last start, stop or successful fix; the third one sends the fail
     * broadcast.
     */
    private int failCount = 0;

    private static MyLocation instance = null;

    //private constructor
    private MyLocation(Context context) {
        this.context = context;
    }

    public static IMyLocation getInstance(Context context) {
        // Not synchronized; the first caller's context is kept for all later broadcasts and later
        // contexts are ignored.
        if (instance == null) {
            instance = new MyLocation(context);
        }
        return instance;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void startLocation() {
        // Each start resets the actions and the failure count so the new session begins fresh.
        successAction = null;
        failAction = null;
        failCount = 0;

        // A new client is built on every start, using the application context rather than the
        // stored one.
        locationClient = new AMapLocationClient(BaseApplication.getContext());
        //设置定位监听
        locationClient.setLocationListener(amapLocationListener);
        //配置定位参数
        configureLocationOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void configureLocationOption() {
        // The option is reused if still present; stopLocation clears it, so after a stop a fresh
        // option is made.
        if (null == locationOption) {
            locationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位，非单次定位
        locationOption.setOnceLocation(false);
        //是否需要地址信息，true时可以返回逆地址信息
        locationOption.setNeedAddress(true);
        //设置是否优先使用gps
        locationOption.setGpsFirst(true);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2 * 1000);
    }

    @Override
    public void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();//停止定位
            // onDestroy also tears down the local location service, so the client cannot be
            // restarted and is dropped along with its option.
            locationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务
            locationClient = null;
            locationOption = null;
        }
        successAction = null;
        failAction = null;
        failCount = 0;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getAdCode() {
        return adCode;
    }

    public class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location is ignored without counting as a failure.
            if (null != loc) {
                try {
                    // Error code 0 is the success case; any other code counts as a failure.
                    if (loc.getErrorCode() == 0) {
                        // 定位成功，记录相关信息
                        if (BaseApplication.closeMockLocationCheck) {
                            latitude = loc.getLatitude(); // 获取纬度
                            longitude = loc.getLongitude(); // 获取经度
                        } else {
                            // Without closeMockLocationCheck the fix's own coordinates are ignored
                            // and BaseApplication.sLat and sLon are used, while address, city and
                            // codes still come from the fix.
                            latitude = BaseApplication.sLat;
                            longitude = BaseApplication.sLon;
                        }
                        address = loc.getAddress(); // 地址，如果option中设置isNeedAddress为false，则没有此结果
                        city = loc.getCity();//城市信息
                        cityCode = loc.getCityCode();// 城市编码
                        adCode = loc.getAdCode();// 区域编码
                        // A latitude or longitude of exactly 0 is treated as no fix and counted as
                        // a failure.
                        if (latitude != 0 && longitude != 0) {
                            // 以百万分之一度为单位保存坐标
                            BaseApplication.lat = (int) (latitude * 1E6);
                            // Example: latitude 30.5 is stored as 30500000 and longitude 120.25 as
                            // 120250000; the cast truncates any fraction.
                            BaseApplication.lng = (int) (longitude * 1E6);

                            // A success clears the failure streak, so only consecutive failures
                            // reach three.
                            failCount = 0;
                            Intent intent = new Intent();
                            if (TextUtils.isEmpty(successAction)) {
                                intent.setAction("dwd_location_sucess");
                            } else {
                                intent.setAction(successAction);
                            }
                            context.sendBroadcast(intent);
                            stopLocation();
                        } else {
                            countFailure();
                        }
                    } else {
                        countFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the fix clears coordinates, address, city and
                    // city code, then counts as a failure.
                    latitude = 0;
                    longitude = 0;
                    address = null;
                    city = null;
                    cityCode = null;

                    countFailure();
                }
            }
        }
    }

    /** The third failure in a row sends the fail broadcast and stops locating. */
    private void countFailure() {
        failCount++;
        if (failCount > 2) {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(failAction)) {
                intent.setAction("dwd_location_fail");
            } else {
                intent.setAction(failAction);
            }
            context.sendBroadcast(intent);
            stopLocation();
        }
    }
}
