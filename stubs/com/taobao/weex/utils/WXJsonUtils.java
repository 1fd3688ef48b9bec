/*
 * Stand-in for the Weex SDK's JSON helper (com.taobao.weex.utils.WXJsonUtils), on fastjson.
 */
package com.taobao.weex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class WXJsonUtils {

    /** The JSON array json as a list of clazz; null when json is empty or no such array. */
    public static <T> List<T> getList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            WXLogUtils.e("not a JSON array of " + clazz.getSimpleName(), e);
            return null;
        }
    }
}
