/*
 * Base WXModule that gives Weex modules shared reply shapes and launch helpers. Callbacks receive
 * {"result":"success","data":...} or {"result":"fail"}. The postMessage variants build similar
 * maps, serialize them to JSON with Gson and broadcast the text with
 * NotifyDataManager.notifyMessage on the given channel. The startActivity helpers launch an intent
 * only when the Weex instance's context is an Activity. DWPickerModule and WXMapModule extend this
 * class.
 */
package com.selraro.merchant.weex.extend.module;

import android.app.Activity;
import android.content.Intent;

import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

public class DwdWXModule extends WXModule {

    /**
     * 成功回调 返回一个Map
     */
    public void onSuccess(Map<String, Object> data, JSCallback callback) {
        MethodBeat.i(29);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", "success");
        map.put("data", data);
        // With a null callback the reply is built and then dropped without error; the same holds
        // for the other reply methods.
        if (callback != null) {
            callback.invoke(map);
        }
        MethodBeat.o(29);
    }

    /**
     * 成功回调 返回一个字符串
     */
    public void onSuccess(String data, JSCallback callback) {
        MethodBeat.i(30);
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("result", "success");
        map.put("data", data);
        if (callback != null) {
            callback.invoke(map);
        }
        MethodBeat.o(30);
    }

    /**
     * 失败回调
     */
    public void onFail(JSCallback callback) {
        MethodBeat.i(31);
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("result", "fail");
        if (callback != null) {
            callback.invoke(map);
        }
        MethodBeat.o(31);
    }

    /**
     * With no sourceMap this sends the same shape as the two-argument overload. With a sourceMap,
     * channel and data are written into the caller's own map only when data is non-null; with null
     * data, sourceMap is sent as-is with no channel key. For example, sourceMap {"a":1} with data
     * {"b":2} on channel "c" sends {"a":1,"channel":"c","data":{"b":2}}.
     */
    protected void postMessage(String channel, Map<String, Object> sourceMap, Map<String, Object> data) {
        MethodBeat.i(32);
        String parmsString;
        if (sourceMap == null) {
            HashMap<String, Object> returnMap = new HashMap<>(2);
            returnMap.put("result", "success");
            returnMap.put("data", data);
            returnMap.put("channel", channel);
            parmsString = new Gson().toJson(returnMap);
        } else {
            if (data != null) {
                sourceMap.put("channel", channel);
                sourceMap.put("data", data);
            }
            parmsString = new Gson().toJson(sourceMap);
        }
        // The message goes out on the same channel name it embeds, so listeners on that channel
        // receive the full JSON text.
        NotifyDataManager.getInstance().notifyMessage(channel, parmsString);
        MethodBeat.o(32);
    }

    protected void postMessage(String channel, Map<String, Object> data) {
        MethodBeat.i(33);
        HashMap<String, Object> returnMap = new HashMap<>(2);
        returnMap.put("result", "success");
        returnMap.put("data", data);
        returnMap.put("channel", channel);
        String json = new Gson().toJson(returnMap);
        NotifyDataManager.getInstance().notifyMessage(channel, json);
        MethodBeat.o(33);
    }

    /**
     * The result string is sent verbatim with no data key, e.g. {"result":"fail","channel":"c"}.
     */
    protected void postMessage(String channel, String result) {
        MethodBeat.i(34);
        HashMap<String, Object> returnMap = new HashMap<>(2);
        returnMap.put("result", result);
        returnMap.put("channel", channel);
        String json = new Gson().toJson(returnMap);
        NotifyDataManager.getInstance().notifyMessage(channel, json);
        MethodBeat.o(34);
    }

    /**
     * 开启新的activity
     */
    public void startActivity(Intent intent) {
        MethodBeat.i(35);
        // Does nothing unless getContext() is an Activity and intent is non-null.
        if ((mWXSDKInstance.getContext()) instanceof Activity) {
            if (intent != null) {
                mWXSDKInstance.getContext().startActivity(intent);
            }
        }
        MethodBeat.o(35);
    }

    /**
     * 开启新的activity 有回调
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        MethodBeat.i(36);
        // A null intent or a non-Activity context makes the call a silent no-op, and no request is
        // started.
        if ((mWXSDKInstance.getContext()) instanceof Activity) {
            if (intent != null) {
                ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, requestCode);
            }
        }
        MethodBeat.o(36);
    }
}
