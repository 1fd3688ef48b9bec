// Stand-in for the old (1.x) AMap location SDK's com.amap.api.location.LocationManagerProxy (the device's
// positioning): requestLocationData hands each listener a fix from the stand-in device (see AMapLocationClient)
// on the main thread, and again every minTime milliseconds until removeUpdates or destory.
package com.amap.api.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final Map<AMapLocationListener, AMapLocationClient> clients = new HashMap<AMapLocationListener, AMapLocationClient>();

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    /**
     * Returns a new proxy on every call; the SDK returns one shared instance.
     */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
    }

    /**
     * Ignores provider and minDistance, which the SDK uses to pick the source and to skip small
     * moves.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationOption(new AMapLocationClientOption().setInterval(minTime));
        client.setLocationListener(listener);
        clients.put(listener, client);
        client.startLocation();
    }

    public void removeUpdates(AMapLocationListener listener) {
        AMapLocationClient client = clients.remove(listener);
        if (client != null) {
            client.onDestroy();
        }
    }

    public void destory() {
        for (AMapLocationClient client : clients.values()) {
            client.onDestroy();
        }
        clients.clear();
    }
}
