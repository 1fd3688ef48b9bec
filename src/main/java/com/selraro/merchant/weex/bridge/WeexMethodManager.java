/*
 * Gives Weex modules and the web page one set of bridge calls. shopLog turns a parameter map into
 * a SpiderLogAgent log, and getH5Url hands a key lookup to H5UrlManager and relays its answer
 * through ResultCallback.
 */
package com.selraro.merchant.weex.bridge;

import com.selraro.merchant.manager.H5UrlManager;
import com.selraro.merchant.manager.SpiderLogAgent;

import java.util.Map;

/**
 * The bridge methods that Weex modules and the Weex web page share: the shop log and the H5 page
 * addresses.
 */
public class WeexMethodManager {

    public interface ResultCallback {
        void result(String url);
    }

    /**
     * Logs a page event: its eventName is the seed and its msg the description (ShopLogParams).
     */
    public static void shopLog(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        Object eventName = params.get("eventName");
        Object msg = params.get("msg");
        // Values become strings through String.valueOf, while missing keys pass null rather than
        // the text "null".
        SpiderLogAgent.reportBaseLog(eventName == null ? null : String.valueOf(eventName),
                msg == null ? null : String.valueOf(msg));
    }

    /**
     * Looks up the H5 address stored under key, fetching the route list when version is newer than
     * the cached one; the callback gets null for an unknown key.
     */
    public static void getH5Url(String key, int version, final ResultCallback callback) {
        H5UrlManager.newInstance().loadUrl(key, version, new H5UrlManager.ResultCallback() {
            @Override
            public void onResult(String url) {
                // The lookup still runs with a null callback; its result is then dropped.
                if (callback != null) {
                    callback.result(url);
                }
            }
        });
    }
}
