/*
 * Boots the Weex engine with the app's modules and components, then keeps a list of page configs
 * and their JS bundles in the app's files directory. init reads a stored weex_config file on a
 * single-thread executor; the parsed list is saved through ConfigManager, and a handler message
 * reloads mConfigList and calls update, which downloads or verifies each bundle. Download
 * callbacks record each page's version and file time in ShareStoreHelper, and the intent builders
 * compare those times to choose the local file or the remote URL. init must run first, since every
 * other method uses mContext and weexPath.
 */
package com.selraro.merchant.weex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.fastjson.JSON;
import com.selraro.lib.dui.widget.DuiManager;
import com.selraro.lib.dui.widget.util.IOssUploadClient;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.weex.activity.NetworkErrorActivity;
import com.selraro.merchant.weex.extend.component.amap.WXMapCircleComponent;
import com.selraro.merchant.weex.extend.component.amap.WXMapInfoWindowComponent;
import com.selraro.merchant.weex.extend.component.amap.WXMapMarkerComponent;
import com.selraro.merchant.weex.extend.component.amap.WXMapPolyLineComponent;
import com.selraro.merchant.weex.extend.component.amap.WXMapPolygonComponent;
import com.selraro.merchant.weex.extend.component.amap.WXMapViewComponent;
import com.selraro.merchant.weex.extend.component.svg.WXSvgCircle;
import com.selraro.merchant.weex.extend.component.svg.WXSvgContainer;
import com.selraro.merchant.weex.extend.component.svg.WXSvgPath;
import com.selraro.merchant.weex.extend.module.DPhotoViewModule;
import com.selraro.merchant.weex.extend.module.DWPickerModule;
import com.selraro.merchant.weex.extend.module.WXCommonModule;
import com.selraro.merchant.weex.extend.module.WXMapModule;
import com.selraro.merchant.weex.extend.module.WXRouterModule;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.DigestUtils;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.base.ConfigManager;
import com.weldaro.phone.android.mobilesdk.common_weex.constants.ActivityType;
import com.weldaro.phone.android.mobilesdk.common_weex.extend.adapter.NetworkMonitorHttpAdapter;
import com.weldaro.phone.android.mobilesdk.common_weex.extend.module.DNavBarModule;
import com.weldaro.phone.android.mobilesdk.common_weex.extend.module.DWXNotifyModule;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WeexConfig;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WeexConfigResponse;
import com.weldaro.phone.android.mobilesdk.common_weex.rpc.http.DownLoaderTask;
import com.weldaro.phone.android.mobilesdk.common_weex.utils.LogUtils;
import com.weldaro.phone.android.mobilesdk.common_weex.utils.StorageManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.utils.WXJsonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpiderWeexManager {

    /**
     * Preference key prefixes, each joined with a page name or the app version name, so every page
     * and app version gets its own entry.
     */
    private static final String WEEX_FILE_VERSION = "weex_file_version";
    private static final String WEEX_FILE_MODIFIED_TIME = "weex_file_modified_time";
    private static final String WEEX_CONFIG_VERSION = "weex_config_version";
    private static final String JS_INTERFACE_VERSION = "js_interface_version";

    private Context mContext;

    /**
     * Created when the class loads, which also builds handler on that thread; the fields set by
     * init stay null until init runs.
     */
    private static SpiderWeexManager instance = new SpiderWeexManager();

    /**
     * Page configs parsed from ConfigManager, replaced as a whole by init and by handler; each URL
     * lookup also overwrites the params field of the config it matches.
     */
    private List<WeexConfig> mConfigList;

    /**
     * A single thread, so config reads run one at a time in the order they were queued and off the
     * caller's thread.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * App files directory; it holds weex_config and each page's bundle, stored under the page
     * name.
     */
    private String weexPath;
    private String appVersion;

    public static SpiderWeexManager getInstance() {
        return instance;
    }

    /**
     * Order matters: mContext and weexPath must be set before readWeexConfig, whose task reads the
     * file from weexPath.
     */
    public void init(Application application) {
        mContext = application.getApplicationContext();

        WXSDKEngine.initialize(application, (new InitConfig.Builder()).setImgAdapter(new WeexImageAdapter(mContext))
                .setHttpAdapter(new NetworkMonitorHttpAdapter()).build());
        StorageManager.init(mContext);

        weexPath = mContext.getFilesDir().getPath();
        appVersion = PhoneUtils.getAppVersionName(mContext);
        // Runs asynchronously; the freshly parsed list reaches mConfigList only later through
        // handler, so the next line loads the copy ConfigManager already had.
        readWeexConfig();
        mConfigList = WXJsonUtils.getList(ConfigManager.getConfig(mContext), WeexConfig.class);

        // A single WXException stops the remaining registrations, including the BindingX and DUI
        // setup below.
        try {
            WXSDKEngine.registerModule("DCommon", WXCommonModule.class);
            WXSDKEngine.registerModule("DRouter", WXRouterModule.class);
            WXSDKEngine.registerModule("DNavBar", DNavBarModule.class);
            WXSDKEngine.registerModule("DNotifyChannel", DWXNotifyModule.class);
            WXSDKEngine.registerModule("DMapViewModule", WXMapModule.class);
            WXSDKEngine.registerComponent("el-amap", WXMapViewComponent.class);
            WXSDKEngine.registerComponent("el-amap-marker", WXMapMarkerComponent.class);
            WXSDKEngine.registerComponent("el-amap-polyline", WXMapPolyLineComponent.class);
            WXSDKEngine.registerComponent("el-amap-polygon", WXMapPolygonComponent.class);
            WXSDKEngine.registerComponent("el-amap-ellipse", WXMapCircleComponent.class);
            WXSDKEngine.registerComponent("el-amap-info-window", WXMapInfoWindowComponent.class);
            WXSDKEngine.registerModule("DPickerView", DWPickerModule.class);
            WXSDKEngine.registerModule("DPhotoViewModule", DPhotoViewModule.class);
            WXSDKEngine.registerComponent("svg", WXSvgContainer.class);
            WXSDKEngine.registerComponent("path", WXSvgPath.class);
            WXSDKEngine.registerComponent("circle", WXSvgCircle.class);

            // init Binding X plugin
            BindingX.register();
            // init DUI
            DuiManager.registerModules();
            // Bridges DUI uploads to OssUploadClient, using the city, shop and token that
            // BaseApplication holds at upload time; results are forwarded only when the caller
            // passed a listener.
            DuiManager.setOssUploadClient(new IOssUploadClient() {
                @Override
                public void uploadFile(String filePath, String bizCode,
                                       OssUploadListener ossUploadListener) {
                    OssUploadClient instance = OssUploadClient.getInstance();
                    instance.upload(BaseApplication.getInstance(), 2,
                            BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                            BaseApplication.getInstance().getToken(), filePath, bizCode, new OssUploadClient.OssUploadListener() {
                                @Override
                                public void onUploadSuccess(String ossUrl) {
                                    if (ossUploadListener != null) {
                                        ossUploadListener.onUploadSuccess(ossUrl);
                                    }
                                }

                                @Override
                                public void onUploadFailed() {
                                    if (ossUploadListener != null) {
                                        ossUploadListener.onUploadFailed();
                                    }
                                }
                            });
                }
            });
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads a new weex_config only when the version differs from the stored one or the file's
     * MD5 no longer matches; any empty argument skips the whole check.
     */
    public void requestWeexConfig(String url, String version, String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version) || TextUtils.isEmpty(md5)) {
            return;
        }
        // Quotes are stripped and the hash is lowercased before comparing, so a value of "AB12" in
        // quotes becomes ab12.
        md5 = md5.replace("\"", "");
        if (this.checkVersionUpdate(version) || !TextUtils.equals(md5.toLowerCase(), DigestUtils.md5File(this.weexPath + File.separator + "weex_config"))) {
            (new DownLoaderTask(url, this.weexPath, "weex_config", new DownLoaderTask.DownloadCallBack() {
                @Override
                public void onPostExecute() {
                    SpiderWeexManager.this.readWeexConfig();
                }
            })).execute();
        }
    }

    /**
     * For each page, a stored version that differs from the config's forces a fresh download. A
     * matching version with an empty or matching md5 records the file's modified time as verified.
     * A hash mismatch or a missing file also triggers a download. Downloads are async, so this
     * returns before any file changes.
     */
    public void update() {
        if (mConfigList == null || mConfigList.size() <= 0) {
            return;
        }
        try {
            for (final WeexConfig config : mConfigList) {
                final File file = new File(this.weexPath, config.page);
                if (file.exists()) {
                    if (!TextUtils.equals(config.version, ShareStoreHelper.getString(mContext, WEEX_FILE_VERSION + config.page))) {
                        file.delete();
                        this.downloadJs(config);
                    } else if (TextUtils.isEmpty(config.md5) || TextUtils.equals(config.md5, DigestUtils.md5File(file.getPath()))) {
                        // getIntentByUrl later compares against this stored time to decide whether
                        // to trust the local file.
                        ShareStoreHelper.putLong(mContext, WEEX_FILE_MODIFIED_TIME + config.page, file.lastModified());
                    } else {
                        file.delete();
                        this.downloadJs(config);
                    }
                } else {
                    this.downloadJs(config);
                }
            }
        } catch (Exception e2) {
            // Any exception ends the loop, and the pages not yet reached wait for the next update
            // call.
            CrashReport.postCatchedException(e2);
        }
    }

    private void downloadJs(final WeexConfig weexConfig) {
        String jsurl = weexConfig.jsFileUrl;
        if (TextUtils.isEmpty(jsurl)) {
            return;
        }
        if (jsurl.startsWith("//")) {
            if (ConfigManager.enabled) {
                jsurl = "https:" + jsurl;
            } else {
                jsurl = "http:" + jsurl;
            }
        }
        (new DownLoaderTask(jsurl, this.weexPath, weexConfig.page, new DownLoaderTask.DownloadCallBack() {
            @Override
            public void onPostExecute() {
                File file = new File(SpiderWeexManager.this.weexPath, weexConfig.page);
                if (TextUtils.isEmpty(weexConfig.md5)) {
                    ShareStoreHelper.putLong(mContext, WEEX_FILE_MODIFIED_TIME + weexConfig.page, file.lastModified());
                } else if (!TextUtils.equals(weexConfig.md5, DigestUtils.md5File(file.getPath()))) {
                    file.delete();
                } else {
                    ShareStoreHelper.putLong(mContext, WEEX_FILE_MODIFIED_TIME + weexConfig.page, file.lastModified());
                }
                ShareStoreHelper.putString(mContext, WEEX_FILE_VERSION + weexConfig.page, weexConfig.version);
            }
        })).execute();
    }

    /**
     * Replaces the intent with a Weex one when a matching config is enabled; otherwise starts it
     * unchanged.
     */
    public void startActivity(Context context, Intent intent) {
        context.startActivity(this.getIntentByActivityName(context, intent));
    }

    /**
     * Falls back to NetworkErrorActivity when no config matches the URL or the config list is not
     * loaded.
     */
    public void startActivityFromWeex(Context context, String url) {
        Intent intent = this.getIntentByUrl(context, url);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            context.startActivity((new Intent(context, NetworkErrorActivity.class)));
        }

    }

    /**
     * Same lookup as above, but the flags go on whichever intent is started, including the
     * fallback.
     */
    public void startActivityFromWeex(Context context, String url, int flags) {
        Intent intent = this.getIntentByUrl(context, url);
        if (intent != null) {
            intent.addFlags(flags);
            context.startActivity(intent);
        } else {
            intent = new Intent(context, NetworkErrorActivity.class);
            intent.addFlags(flags);
            context.startActivity(intent);
        }

    }

    /**
     * The extras mark the target as started for a result. The fallback error screen is started
     * without a request code, so no result comes back.
     */
    public void startActivityForResultFromWeex(Activity activity, String url, int requestCode) {
        Intent intent = this.getIntentByUrl(activity, url);
        if (intent != null) {
            intent.putExtra("start_activity_for_result", true);
            intent.putExtra("request_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(new Intent(activity, NetworkErrorActivity.class));
        }

    }

    /**
     * The fragment's activity builds the intent, but the fragment starts it, so the result is
     * delivered to the fragment.
     */
    public void startActivityForResultFromWeex(Fragment fragment, String url, int requestCode) {
        Intent intent = this.getIntentByUrl(fragment.getActivity(), url);
        if (intent != null) {
            intent.putExtra("start_activity_for_result", true);
            intent.putExtra("request_code", requestCode);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            intent = new Intent(fragment.getActivity(), NetworkErrorActivity.class);
            fragment.getActivity().startActivity(intent);
        }

    }

    /**
     * The extras are added whether or not the intent was replaced by a Weex one.
     */
    public void startActivityForResult(Activity context, Intent intent, int requestCode) {
        intent = this.getIntentByActivityName(context, intent);
        intent.putExtra("start_activity_for_result", true);
        intent.putExtra("request_code", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Matches the explicit component's class name against config.name. The first config that has
     * jsSwitch 1 and is open for the current city wins; its page gets the original extras appended
     * as query params. Implicit intents, a disabled Weex flag or an unloaded list come back
     * untouched.
     */
    public Intent getIntentByActivityName(Context context, Intent intent) {
        if (!ConfigManager.isWeexEnabled(mContext)) {
            return intent;
        }
        if (mConfigList == null) {
            return intent;
        }
        ComponentName cn = intent.getComponent();
        if (cn != null) {
            String name = cn.getClassName();
            Intent result;
            for (WeexConfig config : mConfigList) {
                if (TextUtils.equals(name, config.name) && config.jsSwitch == 1 && isCityOpen(config.jsCityList)) {
                    // WeexNav.buildParams encodes the extras so the Weex page receives them in its
                    // URL.
                    String params = WeexNav.buildParams(intent.getExtras(), "");
                    result = getIntentByUrl(context, config.page + params, config);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return intent;
    }

    /**
     * Matches a config whose page equals the URL path, or whose jsFileUrl contains that path; for
     * /order/list.js?id=5 the path is /order/list.js and the query is id=5. Returns null when
     * nothing matches, which the callers treat as the error case.
     */
    public Intent getIntentByUrl(Context context, String url) {
        Intent result;

        if (mConfigList == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String query = uri.getQuery();
        for (WeexConfig config : mConfigList) {
            if (TextUtils.equals(config.page, path)
                    || (!StringUtil.isEmpty(path) && config.jsFileUrl != null && config.jsFileUrl.contains(path))) {
                // params is reset on the shared config object on every call; it carries the query,
                // such as ?id=5, only when the page has an htmlUrl.
                config.params = "";
                if (!TextUtils.isEmpty(config.htmlUrl) && !TextUtils.isEmpty(query)) {
                    config.params = new StringBuffer().append("?").append(query).toString();
                }
                // An enabled page gets a Weex-hosting intent. Otherwise the native activity named
                // by config.name opens with the H5 URL, and FLAG_ACTIVITY_NEW_TASK is added when
                // weexActivityType equals ActivityType.NEW_TASK_TYPE.
                if (ConfigManager.isWeexEnabled(mContext) && config.jsSwitch == 1
                        && isCityOpen(config.jsCityList)) {
                    result = getIntentByUrl(context, url, config);
                } else {
                    Intent i = new Intent();
                    String weexActivityTypeString = uri.getQueryParameter("weexActivityType");
                    if (!TextUtils.isEmpty(weexActivityTypeString) && StringUtils.isNumber(weexActivityTypeString)
                            && Integer.parseInt(weexActivityTypeString) == ActivityType.NEW_TASK_TYPE) {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    i.setClassName(context, config.name);
                    i.putExtra("h5", config.htmlUrl + config.params);
                    result = WeexNav.attachUrlParams(url, i);
                }
                // If the chosen builder returns null, the loop goes on to later configs.
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Resolves a URL to the bundle to load: the local file path if it exists, else the remote
     * jsFileUrl. The first matching config decides, so a disabled match returns null without
     * checking the others. Like getIntentByUrl, it rewrites config.params.
     */
    public String getJsByPath(String url) {
        File file;
        String path;
        if (mConfigList == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String js_path = uri.getPath();
        String query = uri.getQuery();
        for (WeexConfig config : mConfigList) {
            if (TextUtils.equals(config.page, js_path)
                    || (!StringUtil.isEmpty(js_path) && config.jsFileUrl != null && config.jsFileUrl.contains(js_path))) {
                config.params = "";
                if (!TextUtils.isEmpty(config.htmlUrl) && !TextUtils.isEmpty(query)) {
                    config.params = new StringBuffer().append("?").append(query).toString();
                }
                if (ConfigManager.isWeexEnabled(mContext) && config.jsSwitch == 1
                        && isCityOpen(config.jsCityList)) {
                    file = new File(this.weexPath, config.page);
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                        return path;
                    }
                    if (!StringUtil.isEmpty(config.jsFileUrl)) {
                        path = config.jsFileUrl;
                        return path;
                    }
                    return null;
                }
                return null;
            }
        }
        return null;
    }

    private Intent getIntentByUrl(Context context, String url, WeexConfig config) {
        // The weexActivityType query value chooses the intent that WeexNav.createIntent builds; a
        // missing or non-numeric value keeps ActivityType.DEFAULT_TYPE.
        int weexActivityType = ActivityType.DEFAULT_TYPE;
        Uri uri = Uri.parse(url);
        String weexActivityType1 = uri.getQueryParameter("weexActivityType");
        if (!TextUtils.isEmpty(weexActivityType1) && StringUtils.isNumber(weexActivityType1)) {
            weexActivityType = Integer.parseInt(weexActivityType1);
        }
        Intent result = WeexNav.createIntent(context, weexActivityType);

        // use the local bundle only if it is unchanged since it was verified
        File file = new File(this.weexPath, config.page);
        if (file.exists()) {
            if (file.lastModified() == ShareStoreHelper.getLong(mContext, WEEX_FILE_MODIFIED_TIME + config.page)) {
                result.putExtra("url", file.getAbsolutePath());
            } else {
                // Otherwise the page loads from jsFileUrl while update re-verifies or redownloads
                // the local file in the background.
                result.putExtra("url", config.jsFileUrl);
                update();
            }
        } else {
            result.putExtra("url", config.jsFileUrl);
            update();
        }
        // params comes from the most recent URL lookup that matched this same config object.
        result.putExtra("h5", config.htmlUrl + config.params);
        result.putExtra("bundle_url", url);
        result.putExtra("page_name", config.name);
        return result;
    }

    /**
     * Compares dotted versions part by part against the value stored for this app version and
     * returns true on any difference; a missing stored value counts as an update. Only the old
     * parts are walked: old 1.2.3 against new 1.2.4 gives true at index 2, old 1.2 against new
     * 1.2.5 gives false, and old 1.2.3 against new 1.2 throws at index 2, is caught and gives
     * true. Non-numeric parts also give true.
     */
    public boolean checkVersionUpdate(String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String oldVersion = ShareStoreHelper.getString(mContext, WEEX_CONFIG_VERSION + this.appVersion);
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        String[] oldVersionItems = oldVersion.split("\\.");
        String[] newVersionItems = newVersion.split("\\.");

        for (int i = 0; i < oldVersionItems.length; ++i) {
            int oldV = 0;
            int newV = 0;
            try {
                oldV = Integer.parseInt(oldVersionItems[i]);
                newV = Integer.parseInt(newVersionItems[i]);
            } catch (Exception e) {
                LogUtils.logException(e);
                return true;
            }

            if (oldV != newV) {
                return true;
            }
        }

        return false;
    }

    public void readWeexConfig() {
        // Queues a ReadConfigThread on the single executor and returns at once.
        executorService.execute(new ReadConfigThread());
    }

    /**
     * Reads the whole weex_config file as UTF-8 into one string, dropping line breaks, and parses
     * it with fastjson. Returns null if the file is absent, on any exception (reported to Bugly)
     * or on OutOfMemoryError.
     */
    private WeexConfigResponse parseObject() {
        WeexConfigResponse configResponse = null;
        try {
            if (FileUtils.fileExists(weexPath, "weex_config")) {
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(new File(weexPath, "weex_config")), "UTF-8");

                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String line = "";
                StringBuilder Result = new StringBuilder();
                while ((line = bufReader.readLine()) != null)
                    Result.append(line);
                bufReader.close();
                inputStreamReader.close();
                configResponse = JSON.parseObject(Result.toString(), WeexConfigResponse.class);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        } catch (OutOfMemoryError error) {
            return null;
        }
        return configResponse;
    }

    /**
     * Runs on the executor. It sets the Weex enabled flag from the city list and weex_switch,
     * stores the config and interface versions under keys ending in the app version name, and
     * saves js_list only when it is non-empty. It then signals handler, so an empty js_list leaves
     * the previously stored list to be reloaded.
     */
    private class ReadConfigThread implements Runnable {

        @Override
        public void run() {

            WeexConfigResponse configResponse = parseObject();
            if (configResponse == null) {
                return;
            }

            ConfigManager.setWeexEnabled(DwdApplication.getInstance(), isCityOpen(configResponse.support_city_list) && configResponse.weex_switch == 1);
            if (!TextUtils.isEmpty(configResponse.version)) {
                ShareStoreHelper.putString(DwdApplication.getInstance(), WEEX_CONFIG_VERSION + PhoneUtils.getAppVersionName(mContext), configResponse.version);
            }
            if (!TextUtils.isEmpty(configResponse.interfaceVersion)) {
                ShareStoreHelper.putString(DwdApplication.getInstance(), JS_INTERFACE_VERSION + PhoneUtils.getAppVersionName(mContext), configResponse.interfaceVersion);
            }
            if (configResponse.js_list != null && configResponse.js_list.size() > 0) {
                ConfigManager.setConfig(DwdApplication.getInstance(), JsonUtils.toJson(configResponse.js_list));
            }
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public String getCityId() {
        return BaseApplication.getInstance().getCityId();
    }

    /**
     * A null or empty list means every city is open; otherwise the current city id from
     * BaseApplication must be in the list.
     */
    public boolean isCityOpen(ArrayList<String> list) {
        return list == null || list.size() <= 0 || list.contains(getCityId());
    }

    // message 1: the stored config list changed, reload it and refresh the local bundles
    private Handler handler = new Handler() {
        // A Handler built with no arguments binds to the looper of the thread that constructs this
        // singleton, so handleMessage runs there and not on the executor.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mConfigList = WXJsonUtils.getList(ConfigManager.getConfig(mContext), WeexConfig.class);
                update();
            }
        }
    };
}
