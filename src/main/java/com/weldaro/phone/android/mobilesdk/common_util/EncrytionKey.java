/*
 * Supplies keys from native code. Loading the class loads two native libraries, and each static
 * fetch method creates an instance on first use and calls a native getter on it. fetchEncrytionKey
 * and fetchEncrytionKey2 share the instance field, while fetchPwdEncrytionKey uses pwdInstance.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

public class EncrytionKey {
    private static EncrytionKey instance;
    private static EncrytionKey pwdInstance;

    /**
     * Implemented natively and bound through the libraries loaded in the static block; the Java
     * side only declares it.
     */
    public native String getEncrytionKey();

    public native String getEncrytionKey2();

    public native String getPwdEncrytionKey();

    static {
        MethodBeat.i(43003);
        // Runs once when the class is initialized; if either library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and no method of this class can be used.
        System.loadLibrary("encrytkey");
        System.loadLibrary("newencrytionkey");
        MethodBeat.o(43003);
    }

    /**
     * The returned string comes straight from the native getter, with nothing added in Java.
     */
    public static String fetchEncrytionKey() {
        MethodBeat.i(43000);
        if (instance == null) {
            synchronized (EncrytionKey.class) {
                instance = new EncrytionKey();
            }
        }
        String encrytionKey = instance.getEncrytionKey();
        MethodBeat.o(43000);
        return encrytionKey;
    }

    public static String fetchEncrytionKey2() {
        MethodBeat.i(43001);
        if (instance == null) {
            synchronized (EncrytionKey.class) {
                instance = new EncrytionKey();
            }
        }
        String encrytionKey2 = instance.getEncrytionKey2();
        MethodBeat.o(43001);
        return encrytionKey2;
    }

    public static String fetchPwdEncrytionKey() {
        MethodBeat.i(43002);
        if (pwdInstance == null) {
            synchronized (EncrytionKey.class) {
                pwdInstance = new EncrytionKey();
            }
        }
        String pwdEncrytionKey = pwdInstance.getPwdEncrytionKey();
        MethodBeat.o(43002);
        return pwdEncrytionKey;
    }
}
