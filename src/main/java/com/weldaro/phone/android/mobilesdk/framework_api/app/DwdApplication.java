/*
 * Application subclass that exposes itself through a static reference set in onCreate. It caches a
 * URL and a user token in memory, backed by ShareStoreHelper, holds coordinates as static ints,
 * and hands out increasing event ids.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * App入口
 */
public class DwdApplication extends Application {


    private final static String TAG;
    private static DwdApplication instance;
    /**
     * Read by DeviceInfo as strings; 0 until something assigns them.
     */
    public static int lat;
    public static int lng;
    private String mUrl;
    private String token;

    static {
        MethodBeat.i(22323);
        TAG = DwdApplication.class.getSimpleName();
        MethodBeat.o(22323);
    }

    @Override
    public void onCreate() {
        MethodBeat.i(22318);
        super.onCreate();
        // getInstance() returns null until this runs.
        instance = this;
        MethodBeat.o(22318);
    }

    public static DwdApplication getInstance() {
        return instance;
    }

    public String getUrl() {
        MethodBeat.i(22319);
        // An empty field triggers a read of the stored value; if that is empty too, every call
        // reads the store again.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = ShareStoreHelper.getString(this, "CITY_URL");
        }
        String url = mUrl;
        MethodBeat.o(22319);
        return url;
    }

    public void setUrl(Context context, String url) {
        MethodBeat.i(22320);
        // Null or empty values are ignored, so this setter and setToken can never clear a stored
        // value.
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            ShareStoreHelper.putString(context, "CITY_URL", url);
        }
        MethodBeat.o(22320);
    }

    public String getToken() {
        MethodBeat.i(22321);
        if (TextUtils.isEmpty(token)) {
            token = ShareStoreHelper.getString(getApplicationContext(), "USER_TOKEN");
        }
        String userToken = token;
        MethodBeat.o(22321);
        return userToken;
    }

    public void setToken(String token) {
        MethodBeat.i(22322);
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
            ShareStoreHelper.putString(getApplicationContext(), "USER_TOKEN", token);
        }
        MethodBeat.o(22322);
    }

    /**
     * The first getWeexEventAddId() returns 1001 and the next 1002; after Integer.MAX_VALUE the
     * counter wraps to negative.
     */
    private int weexEventCurrentId = 1000;


    public int getWeexEventAddId() {
        weexEventCurrentId++;
        return weexEventCurrentId;
    }
}
