/*
 * Static helpers that prepare a WebView for the app's H5 pages. applySettings runs the steps in a
 * fixed order: base settings, image and application-cache setup, file-access and
 * JavaScript-interface limits, and last a user agent that carries session and city details. The
 * other helpers are called on their own: a dialog that answers a page's geolocation request, a
 * process-wide remote debugging switch, and text zoom control. All state is kept in the given
 * view's WebSettings, so each helper affects only the view it is passed, except the debugging
 * switch.
 */
package com.selraro.merchant.libweb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;

import java.io.File;

public final class WebViewConfig {

    private WebViewConfig() {
    }

    /**
     * 配置WebSettings
     */
    public static void applySettings(@NonNull WebView webView, boolean removeJsInterfaces) {
        applyBaseSettings(webView);
        configureCache(webView);
        // The flag decides whether the built-in JavaScript interfaces are stripped on old platform
        // versions or left as they are.
        applySecuritySettings(webView, removeJsInterfaces);
        // Runs last and reads shop id, token, city and phone at this moment, so a later login or
        // city change is not reflected until setUserAgent runs again.
        setUserAgent(webView);
    }

    public static void applyBaseSettings(@NonNull WebView webView) {
        // WebSettings可以修改WebView的各种设置
        WebSettings settings = webView.getSettings();
        // 是否支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 使页面适应Android大小 即是web网页在Android手机上缩放时是否会重新排版
        settings.setLoadWithOverviewMode(true);
        // 是否使用广视窗（即 是否使用画面的可视区域大小）(可运行js中的meta标签)
        // 默认是false：保持视图比例，webview按照页面宽度内容自行填充的 宽度
        // 设置为true: 可以全屏
        settings.setUseWideViewPort(true);
        // 设置编码
        settings.setDefaultTextEncodingName("UTF-8");
        // Pins text zoom at 100 percent, the unscaled size, before the other settings are applied.
        resetTextZoom(webView);
        // 允许h5自动播放媒体
        if (Build.VERSION.SDK_INT >= 17) {
            // 媒体播放（视频，音频）不需要用户手势
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        //设置下载监听
        webView.setDownloadListener(new CommonDownloadListener());

        // 开启数据库存储API
        settings.setDatabaseEnabled(true);
        // 开启DOM存储API
        settings.setDomStorageEnabled(true);
        // 不使用缓存，只从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不使用内置的缩放控件
        settings.setBuiltInZoomControls(false);
        // 支持通过 JavaScript 打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持缩放
        settings.setSupportZoom(true);
        // 支持多窗口
        settings.setSupportMultipleWindows(true);
        // 启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * Turns off file-scheme access and password saving, then handles the JavaScript interfaces
     * according to removeJsInterfaces.
     */
    public static void applySecuritySettings(@NonNull WebView webView, boolean removeJsInterfaces) {
        WebSettings settings = webView.getSettings();

        // 关闭文件权限
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);

        // The two file-URL flags exist only from API 16, so older versions skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // When false, applyEmptySettings runs and the interfaces stay untouched.
        if (removeJsInterfaces) {
            removeLegacyJsInterfaces(webView);
        } else {
            applyEmptySettings(webView);
        }
    }

    public static void removeLegacyJsInterfaces(@NonNull WebView webView) {
        // On API 17 and above nothing is removed, so passing true there has no effect.
        if (Build.VERSION.SDK_INT <= 16) {
            // 去除系统默认注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Does nothing; it is the branch applySecuritySettings takes when told to keep the JavaScript
     * interfaces.
     */
    public static void applyEmptySettings(@NonNull WebView webView) {
        // 不做额外设置
    }

    /**
     * 配置缓存
     */
    public static void configureCache(@NonNull WebView webView) {
        // Keeps network images loading automatically and turns on the application cache, with a
        // directory built from ContextUtil's cache dir rather than the WebView's own context.
        WebSettings settings = webView.getSettings();
        // 不阻止加载网络图片
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        // 设置 Application Caches 缓存目录
        String appCachePath = ContextUtil.get().getCacheDir().getAbsolutePath() + File.pathSeparator + "AppWebCache" + File.separator;
        settings.setAppCachePath(appCachePath);
    }

    /** Asks the user before the page at origin gets the location, and answers the page's request. */
    public static void askGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be cancelled by back or an outside touch, so the callback is always
        // answered by one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(origin)
                .setMessage("请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument false means the grant is not kept beyond the current
                        // page, so the page must ask again later.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * 开启远程debug
     */
    public static void setDebuggingEnabled(boolean enabled) {
        // setWebContentsDebuggingEnabled is static and exists from KITKAT, so it switches
        // debugging for every WebView in the process, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    private static class UASetting {
        /**
         * Appends app fields to the current user agent: shop app version, network type, shop id as
         * UserId, token, a city id, the app version again, and the login phone. The city id comes
         * from getCityId when AccountCookies.isUserTypeOne() holds, otherwise from
         * getErrandCityId.
         */
        public static String buildUserAgent(@NonNull WebView webView) {
            return String.format(
                    webView.getSettings().getUserAgentString() + " ShopAPP/%s NetType/%s SELRARO UserId/%s Token/%s CityId/%s AppVersion/%s" + " LoginPhone/%s",
                    BaseApplication.appVersion,
                    NetworkUtils.getNetworkType(webView.getContext()),
                    BaseApplication.getInstance().getShopId(),
                    BaseApplication.getInstance().getToken(),
                    AccountCookies.isUserTypeOne() ? BaseApplication.getInstance().getCityId() : BaseApplication.getInstance().getErrandCityId(),
                    BaseApplication.appVersion,
                    AccountCookies.getPhoneNumber());
        }
    }

    /**
     * 覆盖UA, 让h5可以识别
     */
    public static void setUserAgent(@NonNull WebView webView) {
        // Each call appends to the user agent the settings already hold, so calling it twice on
        // one view repeats the suffix.
        webView.getSettings().setUserAgentString(UASetting.buildUserAgent(webView));
    }


    /**
     * 设置webview内插值放大或缩小
     *
     * @param webView  WebView
     * @param textzoom 放大缩小的百分比，如设置 200为放大两倍
     */
    public static void setTextZoom(@NonNull WebView webView, @IntRange int textzoom) {
        WebSettings settings = webView.getSettings();
        // Percentage of normal text size: 150 shows text at one and a half times its size.
        settings.setTextZoom(textzoom);
    }

    /**
     * 重置回缩放大小
     *
     * @param webView
     */
    public static void resetTextZoom(@NonNull WebView webView) {
        setTextZoom(webView, 100);
    }

}
