/*
 * Caches typed settings kept in Android SharedPreferences: most methods use the private
 * "DwdSharedDataStore" file, and the last two use the "DwdMultiProSharedDataStore" file opened in
 * multi-process mode. One static map sits in front of both files, filled by every put and by the
 * String reads, and each typed getter only accepts a cached entry of its own boxed type before
 * reading the file. Every get and put method tries its file access up to twice: the first
 * exception is printed and the same call repeated, and a second failure yields false, null or
 * zero. Writes go through apply(), so true means the edit reached the in-memory preferences
 * without an exception, while the disk write finishes asynchronously.
 */
package com.weldaro.phone.android.mobilesdk.common_util.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ShareStoreHelper {

    /**
     * Keyed by preference name only, so a key in the private file and the same key in the
     * multi-process file share one entry, whose boxed type is whatever was stored last. remove()
     * is the only method that deletes an entry; being static, the map lives per process and is
     * never updated by writes made in another process.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    /**
     * 获取SharedPreferences中Key对应的String,没有则返回null
     */
    public static String getString(Context context, String key) {
        String result;
        Object cached = cache.get(key);
        if (cached != null && cached instanceof String) {
            result = (String) cached;
            if (TextUtils.isEmpty(result)) {
                return result;
            }
        }
        // The file read defaults to null, and the result is cached even when null; a null entry
        // fails the non-null check above, so the next call for that key reads the file again.
        try {
            result = context.getSharedPreferences("DwdSharedDataStore", Context.MODE_PRIVATE).getString(key, null);
            cache.put(key, result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as the ClassCastException thrown when the key holds a non-String
            // value, is printed and the identical read is tried once more; only when that also
            // throws does the method return null.
            try {
                result = context.getSharedPreferences("DwdSharedDataStore", Context.MODE_PRIVATE).getString(key, null);
                cache.put(key, result);
            } catch (Exception e1) {
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }


    /**
     * 存储String到SharedPreferences中
     */
    public static boolean putString(Context context, String key, String value) {
        // apply() runs before the cache update, so when getSharedPreferences or apply throws, the
        // cache keeps its old value and the write is retried once; true means one of the two
        // attempts finished without an exception.
        try {
            context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).edit().putString(key, value).apply();
            // A null value makes the editor remove the key from the file, and the cache then holds
            // a null entry that getString skips.
            cache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).edit().putString(key, value).apply();
                cache.put(key, value);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * 存储Boolean到SharedPreferences中
     */

    public static boolean putBoolean(Context context, String key, boolean bool) {
        try {
            context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).edit().putBoolean(key, bool).apply();
            // The value is boxed to Boolean, which is the type getBoolean and getBooleanOrDefault
            // look for in the cache.
            cache.put(key, bool);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).edit().putBoolean(key, bool).apply();
                cache.put(key, bool);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取SharedPreferences中Key对应的Boolean,没有则获取默认值
     */
    public static boolean getBoolean(Context context, String key) {
        boolean resultBool;
        Object cached = cache.get(key);
        // Unlike getString, reads here are not put into the cache. Only putBoolean fills it for
        // this type.
        if (cached != null && cached instanceof Boolean) {
            resultBool = (boolean) cached;
            return resultBool;
        }
        // A key absent from the file reads as false; a key holding a non-boolean makes both reads
        // throw ClassCastException, so the result is again false.
        try {
            resultBool = context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resultBool = context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).getBoolean(key, false);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return resultBool;
    }
    /**
     * 获取SharedPreferences中Key对应的Boolean,没有则获取默认值
     */
    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultBool) {
        boolean resultBool;
        Object cached = cache.get(key);
        if (cached != null && cached instanceof Boolean) {
            resultBool = (boolean) cached;
            return resultBool;
        }
        // Example: getBooleanOrDefault(ctx, "k", true) with no Boolean cache entry and no "k" in
        // the file returns true, and, as in getBoolean, the value read is not cached.
        try {
            resultBool = context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).getBoolean(key, defaultBool);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resultBool = context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).getBoolean(key, defaultBool);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return resultBool;
    }


    /**
     * 存储Float到SharedPreferences中
     */
    public static boolean putFloat(Context context, String key, float fValue) {
        try {
            context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).edit().putFloat(key, fValue).apply();
            // The value is boxed to Float. A value stored under this key by putInt or putLong is
            // an Integer or Long entry, so getFloat will not use it.
            cache.put(key, fValue);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).edit().putFloat(key, fValue).apply();
                cache.put(key, fValue);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取SharedPreferences中Key对应的Float,没有则获取默认值
     */
    public static float getFloat(Context context, String key) {
        float resultFloat;
        Object cached = cache.get(key);
        // Example: after putInt(ctx, "k", 3) the cache holds an Integer, so it is skipped here,
        // and the file read throws because "k" stores an int, leaving 0 after the retry.
        if (cached != null && cached instanceof Float) {
            resultFloat = (float) cached;
            return resultFloat;
        }
        // A missing key reads as 0.0f, and the value read is not cached, so each call without a
        // Float entry goes to the file.
        try {
            resultFloat = context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).getFloat(key, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resultFloat = context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).getFloat(key, 0.0f);

            } catch (Exception e1) {
                e.printStackTrace();
                return 0;
            }
        }
        return resultFloat;
    }

    /**
     * 存储Long到SharedPreferences中
     */
    public static boolean putLong(Context context, String key, long lValue) {
        try {
            context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).edit().putLong(key, lValue).apply();
            // Boxed to Long, the only cached type getLong accepts; a later putInt or putFloat on
            // the same key replaces it.
            cache.put(key, lValue);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).edit().putLong(key, lValue).apply();
                cache.put(key, lValue);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取SharedPreferences中Key对应的Long,没有则获取默认值
     */
    public static long getLong(Context context, String key) {
        long resultLong;
        Object cached = cache.get(key);
        if (cached != null && cached instanceof Long) {
            resultLong = (long) cached;
            return resultLong;
        }
        try {
            // A missing key reads as 0, the same value returned when both reads throw, so callers
            // cannot tell these cases apart; nothing read here is cached.
            resultLong = context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resultLong = context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).getLong(key, 0);
            } catch (Exception e1) {
                e.printStackTrace();
                return 0;
            }
        }
        return resultLong;
    }
    /**
     * 存储Int到SharedPreferences中
     */
    public static boolean putInt(Context context, String key, int iValue) {
        try {
            context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).edit().putInt(key, iValue).apply();
            cache.put(key, iValue);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).edit().putInt(key, iValue).apply();
                cache.put(key, iValue);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取SharedPreferences中Key对应的int,没有则获取默认值
     */
    public static int getInt(Context context, String key) {
        int resultInt;
        Object cached = cache.get(key);
        // Only an Integer entry, as left by putInt, is used; a Long from putLong under the same
        // key falls through to the file, where getInt on a long value throws and 0 is returned.
        if (cached != null && cached instanceof Integer) {
            resultInt = (int) cached;
            return resultInt;
        }
        try {
            resultInt = context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resultInt = context.getSharedPreferences("DwdSharedDataStore"
                        , Context.MODE_PRIVATE).getInt(key, 0);
            } catch (Exception e1) {
                e.printStackTrace();
                return 0;
            }
        }
        return resultInt;
    }

    /**
     * 移除key
     */
    public static void remove(Context context, String key) {
        // The cache entry is dropped first, so even if the file edit below fails, the getters read
        // the file instead of an old cached value.
        if (cache != null && cache.containsKey(key)) {
            cache.remove(key);
        }
        // Unlike the other methods, an exception here is neither retried nor printed, and nothing
        // is returned, so callers cannot tell whether the key left the file.
        try {
            context.getSharedPreferences("DwdSharedDataStore"
                    , Context.MODE_PRIVATE).edit().remove(key).apply();
        } catch (Exception e) {
        }
    }


    /**
     * 从多进程SharedPreferences中获取String,没有则返回null
     */
    public static String getMultiProString(Context context, String key) {
        String result;
        Object cached = cache.get(key);
        if (cached != null && cached instanceof String) {
            result = (String) cached;
            if (TextUtils.isEmpty(result)) {
                return result;
            }
        }
        // The value read from the multi-process file goes into the same cache that getString and
        // putString use, so a key's entry reflects whichever store touched it last.
        try {
            result = context.getSharedPreferences("DwdMultiProSharedDataStore", Context.MODE_MULTI_PROCESS).getString(key, null);
            cache.put(key, result);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result = context.getSharedPreferences("DwdMultiProSharedDataStore", Context.MODE_MULTI_PROCESS).getString(key, null);
                cache.put(key, result);
            } catch (Exception e1) {
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }

    /**
     * 存储String到多进程SharedPreferences中
     */
    public static boolean putMultiProString(Context context, String key, String value) {
        try {
            context.getSharedPreferences("DwdMultiProSharedDataStore"
                    , Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
            cache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                context.getSharedPreferences("DwdMultiProSharedDataStore"
                        , Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
                cache.put(key, value);
            } catch (Exception e1) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
