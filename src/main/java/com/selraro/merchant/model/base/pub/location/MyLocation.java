/*
 * Keeps one shared location object that asks the AMap proxy for network-based updates and caches
 * the latest latitude, longitude, address, city and city code. startRequestLocation registers the
 * listener only when no request is active. The listener stores each fix, and once both coordinates
 * are nonzero it sends the "dwd_location_sucess" broadcast and calls stop. stop releases the
 * proxy, so a later start can request again. The getters return the cached values, which stay 0 or
 * null until a fix arrives.
 */
package com.selraro.merchant.model.base.pub.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class MyLocation implements IMyLocation{

    private Context context;
    //地图定位
    private LocationManagerProxy locationManager = null;
    private AMapLocationListener locationListener = new MyAMapLocationListener();

    private double latitude = 0,longitude = 0;//经纬度
    private String address = null;//地址
    private String city = null;//城市
    private String cityId = null;//城市id

    /**
     * Created on the first call to getLocationInstance. Only the context from that first call is
     * kept; contexts passed later are ignored.
     */
    private static MyLocation mMyLocation = null;

    private MyLocation(Context context){
        this.context = context;
    }

    public static IMyLocation getLocationInstance(Context context){
        if(mMyLocation==null){
            mMyLocation = new MyLocation(context);
        }
        return mMyLocation;
    }

    @Override
    public double getLatitude(){
        return latitude;
    }

    @Override
    public double getLongitude(){
        return longitude;
    }

    @Override
        public void startRequestLocation() {
            // The null check keeps a second listener from being registered while a request is
            // running.
            if(locationManager == null){
                //请求单次定位信息
                locationManager = LocationManagerProxy.getInstance(context);
                locationManager.setGpsEnable(true);
                // provider：定位提供者lbs:网络定位，gps:gps定位
                // minTime:最小时间间隔 mimDistance:最小位置变动 listener:定位后的回调监听
                locationManager.requestLocationData("lbs", 2000, 10, locationListener);
            }
    }
    @Override
    public void stop(){
        if(locationManager!=null){
            //移除定位信息获取监听
            locationManager.removeUpdates(locationListener);
            locationManager.destory();
        }
        // Cleared even when it is already null, so the next startRequestLocation always builds a
        // new proxy.
        locationManager = null;
    }

    /**
     * Only the AMapLocation overload acts. The plain Location and provider callbacks are empty.
     */
    public class MyAMapLocationListener implements AMapLocationListener{
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onLocationChanged(AMapLocation location) {
            if(location != null){
                try{
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    address = location.getAddress();
                    city = location.getCity();
                    cityId = location.getCityCode();

                    // A fix with either coordinate at zero is stored but not broadcast, and
                    // updates keep coming.
                    if(latitude!=0 && longitude!=0){
                        // 发广播
                        Intent intent = new Intent();
                        intent.setAction("dwd_location_sucess");
                        context.sendBroadcast(intent);

                        stop();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    // Any exception resets all cached values, so a half-copied fix is never read.
                    latitude = 0;
                    longitude = 0;
                    address = null;
                    city = null;
                    cityId = null;
                }
            }

        }

    }

    @Override
    public String getGPSAddress() {
        return address;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

}
