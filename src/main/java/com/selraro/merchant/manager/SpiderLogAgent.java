/*
 * Turns app events into behaviour log records and hands each one to the logging SDK's
 * StorageManager. Each public report method builds a JSON payload and routes it through writeLog,
 * which saves the record and then asks for an upload. Payloads are banner ids, a BaseLog
 * description wrapper, network timings or a list of two app-install records. The BaseApplication
 * singleton supplies the Context when none is passed, and supplies the shop id and shop name
 * stamped on the records built here. The only persisted state is the last install-report date in
 * ShareStoreHelper, which limits that report to one per calendar day.
 */
package com.selraro.merchant.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.selraro.merchant.model.base.spec.beans.BannerLogModel;
import com.selraro.merchant.model.base.spec.mob.BaseLog;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.CompetitorInfo;
import com.selraro.merchant.model.result.ReachToolItem;
import com.selraro.merchant.model.result.ReachToolResult;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.logagent.BehaviourIdEnum;
import com.weldaro.phone.android.mobilesdk.logagent.StorageManager;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SpiderLogAgent {
    /**
     * Package name compared with each installed package; a match fills the record with type 0.
     */
    private static String daDaPackageName = "com.dada.mobile.shop.android";
    /**
     * Package name compared with each installed package; a match fills the record with type 1.
     */
    private static String shopCenterPackageName = "me.ele.shopcenter";
    /**
     * The %s receives the JSON array of CompetitorInfo records, giving an object with the single
     * key appInfos.
     */
    private static String appInfosFormat = "{\"appInfos\":%s}";

    /**
     * Compares today's date string from DateUtil with the stored one. Any difference, including no
     * stored value at all, sends the install report with instant set and then stores today's date.
     * The date is stored after writeLog returns, and writeLog catches its own exceptions, so a
     * call whose save throws still marks the day as reported.
     */
    public static void reportCompetitors() {
        MethodBeat.i(5591);
        BaseApplication instance = BaseApplication.getInstance();
        String today = DateUtil.getCurrentDate();
        String lastReportTime = ShareStoreHelper.getString(instance, "COMPETITOR_REPORT_TIME");
        // Report at most once per day
        if (!TextUtils.equals(today, lastReportTime)) {
            writeLog(instance, BehaviourIdEnum.AUTO_CLICKED, "competitor_detection", instance.getShopId(),
                    buildCompetitorInfo(instance), true);
            ShareStoreHelper.putString(instance, "COMPETITOR_REPORT_TIME", today);
        }
        MethodBeat.o(5591);
    }

    /**
     * A non-positive banner id or a null context returns at once with no record. Otherwise the
     * payload is a BannerLogModel with a one-element id list, so bannerId 7 gives bannerIds [7],
     * sent under the banner_click seed for immediate upload.
     */
    public static void logClick(Context context, int bannerId) {
        MethodBeat.i(5597);
        if (bannerId <= 0 || context == null) {
            MethodBeat.o(5597);
            return;
        }
        BannerLogModel bannerLogModel = new BannerLogModel();
        bannerLogModel.shopId = BaseApplication.getInstance().getShopId();
        bannerLogModel.bannerIds = new ArrayList();
        bannerLogModel.bannerIds.add(Integer.valueOf(bannerId));
        bannerLogModel.description = "banner点击";
        writeLog(context, BehaviourIdEnum.AUTO_CLICKED, "banner_click", bannerLogModel.shopId,
                JsonUtils.toJson(bannerLogModel), true);
        MethodBeat.o(5597);
    }

    /**
     * Puts every banner of the result into one record. The id list keeps bannerList order, so
     * banners 3, 5 and 9 give bannerIds [3, 5, 9]. A null result or a null or empty list produces
     * nothing.
     */
    public static void logExposure(Context context, ReachToolResult reachToolResult) {
        MethodBeat.i(5599);
        if (context == null || reachToolResult == null || reachToolResult.bannerList == null
                || reachToolResult.bannerList.size() <= 0) {
            MethodBeat.o(5599);
            return;
        }
        BannerLogModel bannerLogModel = new BannerLogModel();
        bannerLogModel.shopId = BaseApplication.getInstance().getShopId();
        bannerLogModel.description = "banner曝光";
        bannerLogModel.bannerIds = new ArrayList();
        Iterator<ReachToolItem> it = reachToolResult.bannerList.iterator();
        while (it.hasNext()) {
            bannerLogModel.bannerIds.add(Integer.valueOf(it.next().bannerId));
        }
        writeLog(context, BehaviourIdEnum.AUTO_CLICKED, "banner_expos", bannerLogModel.shopId,
                JsonUtils.toJson(bannerLogModel), true);
        MethodBeat.o(5599);
    }

    /**
     * Unlike logExposure, only the first banner's id goes into the record and any further entries
     * are ignored.
     */
    public static void logPopupExposure(Context context, ReachToolResult reachToolResult) {
        MethodBeat.i(5601);
        if (context == null || reachToolResult == null || reachToolResult.bannerList == null
                || reachToolResult.bannerList.size() <= 0) {
            MethodBeat.o(5601);
            return;
        }
        BannerLogModel bannerLogModel = new BannerLogModel();
        bannerLogModel.shopId = BaseApplication.getInstance().getShopId();
        bannerLogModel.description = "首页弹窗曝光";
        bannerLogModel.bannerIds = new ArrayList();
        bannerLogModel.bannerIds.add(Integer.valueOf(reachToolResult.bannerList.get(0).bannerId));
        writeLog(context, BehaviourIdEnum.AUTO_CLICKED, "index_pop_expos", bannerLogModel.shopId,
                JsonUtils.toJson(bannerLogModel), true);
        MethodBeat.o(5601);
    }

    /**
     * Same shape as logClick, but sent under the index_pop_click seed with its own description;
     * the id comes straight from the caller.
     */
    public static void logAlternateClick(Context context, int bannerId) {
        MethodBeat.i(5602);
        if (bannerId <= 0 || context == null) {
            MethodBeat.o(5602);
            return;
        }
        BannerLogModel bannerLogModel = new BannerLogModel();
        bannerLogModel.shopId = BaseApplication.getInstance().getShopId();
        bannerLogModel.bannerIds = new ArrayList();
        bannerLogModel.bannerIds.add(Integer.valueOf(bannerId));
        bannerLogModel.description = "首页弹窗点击";
        writeLog(context, BehaviourIdEnum.AUTO_CLICKED, "index_pop_click", bannerLogModel.shopId,
                JsonUtils.toJson(bannerLogModel), true);
        MethodBeat.o(5602);
    }

    /**
     * Every report in this class ends here. The StorageManager gets the fixed source tag Spider
     * and the current shop name along with the caller's values. saveLog runs before uploadLog so
     * the record is stored before an upload is tried. Any exception from either step is logged and
     * swallowed, so callers never see a logging failure. The methods here pass instant true for
     * clicks, exposures, network samples and the install report, and false for the generic
     * reports.
     */
    public static void writeLog(Context context, BehaviourIdEnum behaviourIdEnum, String seed, String shopId,
            String content, boolean instant) {
        MethodBeat.i(5603);
        try {
            StorageManager storageManager = new StorageManager(context, behaviourIdEnum, seed, "Spider", shopId,
                    BaseApplication.getInstance().getShopName(), content, instant);
            storageManager.saveLog();
            storageManager.uploadLog();
        } catch (Exception e) {
            Log.e("SpiderLogAgent", "write log error:" + e.getLocalizedMessage());
        }
        MethodBeat.o(5603);
    }

    /**
     * Wraps the description in a BaseLog and sends it with instant false. A null or empty seed or
     * description sends nothing.
     */
    public static void reportBaseLog(String seed, String description) {
        MethodBeat.i(5604);
        BaseApplication instance = BaseApplication.getInstance();
        if (!TextUtils.isEmpty(seed) && !TextUtils.isEmpty(description)) {
            writeLog(instance, BehaviourIdEnum.AUTO_CLICKED, seed, instance.getShopId(),
                    JsonUtils.toJson(new BaseLog(description)), false);
        }
        MethodBeat.o(5604);
    }

    /**
     * Same as reportBaseLog, but both strings come from the LogEvent and serialisation uses
     * fastjson's JSON rather than JsonUtils. logEvent must be non-null, since its getters are
     * called before any check.
     */
    public static void reportLogEvent(LogEvent logEvent) {
        MethodBeat.i(5605);
        BaseApplication instance = BaseApplication.getInstance();
        if (!TextUtils.isEmpty(logEvent.getSeed()) && !TextUtils.isEmpty(logEvent.getDescription())) {
            writeLog(instance, BehaviourIdEnum.AUTO_CLICKED, logEvent.getSeed(), instance.getShopId(),
                    JSON.toJSONString(new BaseLog(logEvent.getDescription())), false);
        }
        MethodBeat.o(5605);
    }

    /**
     * The LogEvent only gates the call and supplies the seed. The content is the caller's BaseLog,
     * not the event's description.
     */
    public static void reportLogEventWithLog(LogEvent logEvent, BaseLog baseLog) {
        MethodBeat.i(5606);
        BaseApplication instance = BaseApplication.getInstance();
        if (!TextUtils.isEmpty(logEvent.getSeed()) && !TextUtils.isEmpty(logEvent.getDescription())) {
            writeLog(instance, BehaviourIdEnum.AUTO_CLICKED, logEvent.getSeed(), instance.getShopId(),
                    JsonUtils.toJson(baseLog), false);
        }
        MethodBeat.o(5606);
    }

    /**
     * content goes to writeLog as given, with no BaseLog wrapping. A null or empty seed or content
     * sends nothing.
     */
    public static void reportRawLog(String seed, String content) {
        MethodBeat.i(5607);
        BaseApplication instance = BaseApplication.getInstance();
        if (!TextUtils.isEmpty(seed) && !TextUtils.isEmpty(content)) {
            writeLog(instance, BehaviourIdEnum.AUTO_CLICKED, seed, instance.getShopId(), content, false);
        }
        MethodBeat.o(5607);
    }

    /**
     * Builds a flat map of one request's metrics plus the current network type and sends it at
     * once under network_monitor. There is no filtering, so every call makes a record.
     */
    public static void reportNetworkMonitor(String path, int code, int elapsedTime, int requestSize,
            int responseSize) {
        MethodBeat.i(5608);
        BaseApplication application = BaseApplication.getInstance();
        String shopId = application.getShopId();
        HashMap monitorData = new HashMap();
        monitorData.put("path", path);
        monitorData.put("code", Integer.valueOf(code));
        monitorData.put("elapsedTime", Integer.valueOf(elapsedTime));
        monitorData.put("requestSize", Integer.valueOf(requestSize));
        monitorData.put("responseSize", Integer.valueOf(responseSize));
        monitorData.put("networkType", NetworkUtils.getNetworkType(application));
        writeLog(application, BehaviourIdEnum.AUTO_CLICKED, "network_monitor", shopId, JsonUtils.toJson(monitorData),
                true);
        MethodBeat.o(5608);
    }

    /**
     * Walks the installed-package list once and fills two CompetitorInfo records, type 0 and type
     * 1, from the packages named in the fields. A record whose package is absent keeps
     * CompetitorInfo's own default install fields. Both records are always added in that order, so
     * the result reads {"appInfos":[type 0 record, type 1 record]}.
     */
    public static String buildCompetitorInfo(Context context) {
        MethodBeat.i(5609);
        ArrayList appInfos = new ArrayList();
        CompetitorInfo dadaInfo = new CompetitorInfo();
        dadaInfo.type = 0;
        CompetitorInfo shopCenterInfo = new CompetitorInfo();
        shopCenterInfo.type = 1;
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (TextUtils.equals(packageInfo.packageName, daDaPackageName)) {
                dadaInfo.isInstalled = 1;
                dadaInfo.installTime = packageInfo.firstInstallTime;
                dadaInfo.lastUpdateTime = packageInfo.lastUpdateTime;
            } else if (TextUtils.equals(packageInfo.packageName, shopCenterPackageName)) {
                shopCenterInfo.isInstalled = 1;
                shopCenterInfo.installTime = packageInfo.firstInstallTime;
                shopCenterInfo.lastUpdateTime = packageInfo.lastUpdateTime;
            }
        }
        appInfos.add(dadaInfo);
        appInfos.add(shopCenterInfo);
        String competitorInfo = String.format(appInfosFormat, JsonUtils.toJson(appInfos));
        MethodBeat.o(5609);
        return competitorInfo;
    }
}
