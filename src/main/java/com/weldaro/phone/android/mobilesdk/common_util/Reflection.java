package com.weldaro.phone.android.mobilesdk.common_util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reflective access to the advertising id service, which the app does not link against.
 */
public class Reflection {

    /**
     * The advertising id info of this device; throws when the service is absent.
     */
    public static Object getReflectedTarget(Context context) throws Exception {
        Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        return client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
    }

    /**
     * Calls the public no-argument (args null) or argument-taking getter name on target.
     */
    public static Object invokeGetter(Object target, String name, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }
}
