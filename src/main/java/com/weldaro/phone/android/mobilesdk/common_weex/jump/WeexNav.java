/*
 * Static helpers that turn parameters into a Weex page's url query and choose the screen that
 * opens a page. buildUrl, buildUrlWithData and buildParams append to a url, each starting with '?'
 * or '&' as the url requires. attachUrlParams reads the query back into intent extras, and
 * createIntent picks the activity and flags for an ActivityType.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexPageActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexSingleTaskActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.constants.ActivityType;

import java.util.Map;

/**
 * Builds the urls of Weex pages ("page.js?key=value&...") and the intents that open them.
 */
public class WeexNav {

    /**
     * The url of page with params as its query. A text, number or boolean value stands as it is,
     * any other value as its JSON.
     */
    public static String buildUrl(Map<String, Object> params, String page) {
        // A null page yields a url made only of the query, for example "?a=1".
        StringBuilder url = new StringBuilder(page == null ? "" : page);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // An entry whose key or value is null is dropped without any error.
                if (param.getKey() == null || param.getValue() == null) {
                    continue;
                }
                // The first parameter gets '?' unless page already has one. For example, page
                // "p.js" with a=1 and b=x gives "p.js?a=1&b=x", while "p.js?z=0" gives
                // "p.js?z=0&a=1&b=x". Keys and values are percent-encoded.
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(param.getKey())).append('=')
                        .append(Uri.encode(toText(param.getValue())));
            }
        }
        return url.toString();
    }

    /**
     * url with a JSON object's fields as its query; data may stand in single or double quotes. Data
     * that is no JSON object is passed whole as the parameter "data".
     */
    public static String buildUrlWithData(String data, String url) {
        // data must not be null. Surrounding quotes are removed first: "'{\"a\":1}'" becomes
        // {"a":1}, which gives url + "?a=1".
        String json = data.trim();
        if (json.length() > 1 && (json.startsWith("'") && json.endsWith("'")
                || json.startsWith("\"") && json.endsWith("\""))) {
            json = json.substring(1, json.length() - 1);
        }
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            object = null;
        }
        if (object == null) {
            return url + "?data=" + Uri.encode(json);
        }
        return buildUrl(object, url);
    }

    /**
     * url with the extras of a screen's intent as its query.
     */
    public static String buildParams(Bundle extras, String url) {
        StringBuilder result = new StringBuilder(url == null ? "" : url);
        if (extras != null) {
            // Extras follow the Bundle's key order. Null values are skipped, and non-text values
            // go through toText just as in buildUrl.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value == null) {
                    continue;
                }
                result.append(result.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(key)).append('=')
                        .append(Uri.encode(toText(value)));
            }
        }
        return result.toString();
    }

    /**
     * Puts each query parameter of url into intent as a text extra.
     */
    public static Intent attachUrlParams(String url, Intent intent) {
        if (TextUtils.isEmpty(url)) {
            return intent;
        }
        Uri uri = Uri.parse(url);
        // An opaque uri, such as "mailto:x", has no query that Uri can read, so it adds no extras.
        if (uri.isOpaque()) {
            return intent;
        }
        for (String key : uri.getQueryParameterNames()) {
            // Every value is put as a String, so a receiver has to parse numbers or booleans
            // itself.
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return intent;
    }

    /**
     * An intent for the screen that shows a Weex page of the given ActivityType.
     */
    public static Intent createIntent(Context context, int weexActivityType) {
        Intent intent;
        switch (weexActivityType) {
            case ActivityType.SINGLE_TASK_TYPE:
                intent = new Intent(context, WeexSingleTaskActivity.class);
                // If a WeexSingleTaskActivity is already on the stack, the activities above it are
                // cleared and it receives the new intent instead of a second copy being made.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case ActivityType.NEW_TASK_TYPE:
                intent = new Intent(context, WeexNavBarActivity.class);
                // Needed when context is not an activity, and it opens the page in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case ActivityType.NO_NAV_BAR_TYPE:
                intent = new Intent(context, WeexPageActivity.class);
                break;
            // DEFAULT_TYPE and any unknown value both open a WeexNavBarActivity.
            default:
                intent = new Intent(context, WeexNavBarActivity.class);
                break;
        }
        return intent;
    }

    private static String toText(Object value) {
        // Text, numbers and booleans pass through as written: 3 gives "3" and true gives "true".
        // Maps, lists and other objects become JSON, for example "[1,2]".
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }
}
