/*
 * Holds one Weex call request. parse reads name, params, onSuccess and onFail from a JSON string
 * with org.json, and getParams later turns the stored params text into a typed bean with fastjson.
 */
package com.selraro.merchant.weex.model;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受到的weex的请求数据对应的实体类
 */

public class WeexCallHandler {
    /**
     * weex 规定的调用方式为以下的json格式：
     * <p>
     * {
     * "name" : "默认为空",
     * "params" : submit传递过来的参数,
     * "onSuccess" : "请求成功之后的回调方法，默认为空，则不会回调",
     * "onFail" : "请求失败之后的回调方法，默认为空，则不会回调"
     * }
     */

    public String name;

    private String params;

    public String onSuccess;

    public String onFail;

    public WeexCallHandler(String name, String params, String onSuccess, String onFail) {
        this.name = name;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFail = onFail;
    }


    /**
     * Returns null when data is not valid JSON, so callers must check before use. Missing keys
     * become empty strings because of optString.
     */
    public static WeexCallHandler parse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String name = jsonObject.optString("name");
            // params is kept as text; when it is a nested object, optString returns that object's
            // JSON text for getParams to read later.
            String params = jsonObject.optString("params");
            String onSuccess = jsonObject.optString("onSuccess");
            String onFail = jsonObject.optString("onFail");
            return new WeexCallHandler(name, params, onSuccess, onFail);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * params is parsed again on every call, producing a new object each time.
     */
    public <T> T getParams(Class<T> cls) {
        return JSON.parseObject(params, cls);
    }
}
