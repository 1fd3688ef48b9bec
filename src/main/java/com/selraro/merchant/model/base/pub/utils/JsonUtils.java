/*
 * Thin wrappers over fastjson's static JSON methods: typed parsing into a class, parsing into a
 * generic JSONObject, and serialising any object to a JSON string.
 */
package com.selraro.merchant.model.base.pub.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.MethodBeat;

public class JsonUtils {

    /**
     * fastjson binds the JSON fields into a new instance of cls.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        MethodBeat.i(6051);
        T parseObject = JSON.parseObject(json, cls);
        MethodBeat.o(6051);
        return parseObject;
    }

    public static JSONObject parseObject(String json) {
        MethodBeat.i(6053);
        JSONObject parseObject = JSON.parseObject(json);
        MethodBeat.o(6053);
        return parseObject;
    }

    public static String toJson(Object object) {
        MethodBeat.i(6054);
        String jsonString = JSON.toJSONString(object);
        MethodBeat.o(6054);
        return jsonString;
    }
}
