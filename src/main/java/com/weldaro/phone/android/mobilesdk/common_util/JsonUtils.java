/*
 * Thin wrappers over fastjson that parse JSON into a class or a JSONObject and serialize objects
 * back to JSON. Each wrapper brackets its call with MethodBeat markers and passes no features, so
 * fastjson's defaults apply.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * json工具类,目前用的是fastjson的方法
 */
public class JsonUtils {

    public static <T> T fromJson(String source, final Class<T> clz) {
        MethodBeat.i(43109);
        T result = JSON.parseObject(source, clz);
        MethodBeat.o(43109);
        return result;
    }

    public static JSONObject parseJsonObject(String source) {
        MethodBeat.i(43111);
        JSONObject result = JSON.parseObject(source);
        MethodBeat.o(43111);
        return result;
    }

    public static String toJson(Object source) {
        MethodBeat.i(43112);
        String result = JSON.toJSONString(source);
        MethodBeat.o(43112);
        return result;
    }
}
