/*
 * Stores string, boolean and int values in Tencent MMKV in place of SharedPreferences. initialize
 * must run once with a Context before getDefault or withId wrap an MMKV instance. Every getter and
 * setter then forwards to that wrapped instance, and each body is bracketed by MethodBeat.i and
 * MethodBeat.o calls carrying the same number.
 */
package com.weldaro.phone.android.mobilesdk.common_util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.mmkv.MMKV;

/**
 * 用腾讯的MMKV替代SharedPreferences
 */
public class SharedKv {

    /**
     * Set only by the private constructor, so every instance comes from getDefault or withId.
     */
    private MMKV mmkv;

    private SharedKv(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static void initialize(Context context) {
        MethodBeat.i(43351);
        MMKV.initialize(context);
        MethodBeat.o(43351);
    }

    /**
     * 默认Id实例
     */
    public static SharedKv getDefault() {
        MethodBeat.i(43352);
        // A new wrapper is made on each call, but all of them share the data of MMKV's default
        // store.
        SharedKv kv = new SharedKv(MMKV.defaultMMKV());
        MethodBeat.o(43352);
        return kv;
    }

    /**
     * 指定ID的实例
     */
    public static SharedKv withId(String id) {
        MethodBeat.i(43353);
        // Calls with the same id reach the same named store, so a value put through one wrapper
        // can be read through another.
        SharedKv kv = new SharedKv(MMKV.mmkvWithID(id));
        MethodBeat.o(43353);
        return kv;
    }

    public void importFromSharedPreferences(SharedPreferences preferences) {
        MethodBeat.i(43354);
        // Copies the given preferences' entries into this store, so existing SharedPreferences
        // data can move over.
        mmkv.importFromSharedPreferences(preferences);
        MethodBeat.o(43354);
    }

    @Nullable
    public String getString(String key, @Nullable String defaultValue) {
        MethodBeat.i(43356);
        String value = mmkv.getString(key, defaultValue);
        MethodBeat.o(43356);
        return value;
    }

    @Nullable
    public String getStringOrNull(String key) {
        MethodBeat.i(43357);
        // A null default means an absent key yields null.
        String value = mmkv.getString(key, null);
        MethodBeat.o(43357);
        return value;
    }

    public void putString(String key, @Nullable String value) {
        MethodBeat.i(43358);
        mmkv.putString(key, value);
        MethodBeat.o(43358);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        MethodBeat.i(43361);
        boolean value = mmkv.getBoolean(key, defaultValue);
        MethodBeat.o(43361);
        return value;
    }

    public void putBoolean(String key, boolean value) {
        MethodBeat.i(43362);
        mmkv.putBoolean(key, value);
        MethodBeat.o(43362);
    }

    public int getInt(String key, int defaultValue) {
        MethodBeat.i(43363);
        int value = mmkv.getInt(key, defaultValue);
        MethodBeat.o(43363);
        return value;
    }

    public void putInt(String key, int value) {
        MethodBeat.i(43364);
        mmkv.putInt(key, value);
        MethodBeat.o(43364);
    }
}
