// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient (the device's positioning). After
// startLocation it hands the listener, on the main thread, a fix at the place the stand-in settings name
// (system properties standin.lat, standin.lng, standin.city ...; see StandInGeo): once, or every
// interval until stopLocation, as the option says.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.services.core.StandInGeo;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener target = listener;
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.interval));
            }
            if (target != null) {
                target.onLocationChanged(currentFix(option.needAddress));
            }
        }
    };

    /**
     * Ignores the context, which the SDK's client needs to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation currentFix(boolean withAddress) {
        AMapLocation location = new AMapLocation("gps");
        double lat = StandInGeo.latitude();
        double lng = StandInGeo.longitude();
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Every fix reports a fixed 10 m accuracy, whereas the SDK reports each fix's own
        // accuracy.
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (withAddress) {
            location.setAddressFields(StandInGeo.formatAddress(lat, lng), StandInGeo.city(), StandInGeo.cityCode(),
                    StandInGeo.adCode());
        }
        return location;
    }
}
