package com.selraro.merchant.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.selraro.lib.dpush.DwdPushService;
import com.selraro.lib.hacklog.HackLogTest;
import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.common.ProgressDialog;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.ddshare.DDShareActivity;
import com.selraro.merchant.dialog.UpdateDialog;
import com.selraro.merchant.manager.AccountSyncManager;
import com.selraro.merchant.manager.FlashAccountProvider;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.weex.activity.NetworkErrorActivity;
import com.selraro.merchant.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;
import com.weldaro.share.SharePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.backend.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Background parts: the push service, keep-alive and sync, the update download, Weex modules, share callbacks. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data instanceof String ? (String) data : JSON.toJSONString(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };

    /** The next start of the service class, dropping the starts of others; null when there is none. */
    private Intent startedService(Class<?> type) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Starts the update download of the package at url, as the app's update check does. */
    private void downloadUpdate(String url, String version) {
        AppEngine.startUpdateService(app, url, NetworkType.All, true, version, 1);
        Robolectric.buildService(UpdateAllService.class, startedService(UpdateAllService.class)).create().startCommand(0, 1);
    }

    private void assertDownloadFailed() throws Exception {
        String failed = app.getString(R.string.app_name) + "下载失败";
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper, letting other threads work, until the condition holds (at most 20 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theStartRunsThePushServiceAndTheMonitorKeepsTheServicesAlive() {
        // the push SDK runs in the app's own push service, started when the app initialises push
        Intent push = startedService(DwdPushService.class);
        assertNotNull(push);
        Robolectric.buildService(DwdPushService.class, push).create();

        ShareStoreHelper.putBoolean(app, "ALREADY_LOGIN", true);
        ServiceManager.startServices(app);
        ServiceController<MonitorService> monitor = Robolectric.buildService(MonitorService.class, startedService(MonitorService.class));
        monitor.create().startCommand(0, 1);

        // each minute's tick reaches the monitor's receiver, which starts the services again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertNotNull(startedService(LocationService.class));
        // destroyed, the monitor starts itself again
        monitor.destroy();
        assertNotNull(startedService(MonitorService.class));
    }

    @Test
    public void theSystemsSyncOfTheAppsAccountStartsTheServices() throws Exception {
        ShareStoreHelper.putBoolean(app, "ALREADY_LOGIN", true);
        // Robolectric keeps static fields between tests: the app's start made its account with an earlier test's
        // app, so this test's app makes it again, as its start does
        Field kept = AccountSyncManager.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        AccountSyncManager.getInstance(app).ensureAccount();
        Account[] accounts = AccountManager.get(app).getAccountsByType("com.selraro.merchant2");
        assertEquals(1, accounts.length);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], FlashAccountProvider.AUTHORITY));
        // the system binds the account's authenticator and sync adapter, then runs a sync
        assertNotNull(Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator")));
        IBinder binder = Robolectric.buildService(FlashSyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        Class<?> syncAdapter = Class.forName("android.content.ISyncAdapter");
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        Object adapter = Class.forName("android.content.ISyncAdapter$Stub").getMethod("asInterface", IBinder.class).invoke(null, binder);
        syncAdapter.getMethod("startSync", Class.forName("android.content.ISyncContext"), String.class, Account.class, Bundle.class)
                .invoke(adapter, null, FlashAccountProvider.AUTHORITY, accounts[0], new Bundle());

        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedService(LocationService.class)) != null);
        assertNotNull(started[0]);
    }

    @Test
    public void aForcedUpdateDownloadsThePackageShowsItsProgressAndOffersTheInstall() throws Exception {
        StandInServer server = StandInServer.current();
        server.state().latestVersion = "99.0.0";
        server.state().forcedUpdate = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRun.grantStartPermissions();
        AppRun.open(AppRun.launcherIntent());
        Intent next = AppRun.runUntilStarted(30000);
        assertEquals(UpdateDialog.class.getName(), next.getComponent().getClassName());
        AppRun.open(next).findViewById(R.id.update_btn).performClick();

        Intent download = startedService(UpdateAllService.class);
        Intent progressIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProgressDialog.class.getName(), progressIntent.getComponent().getClassName());
        final ProgressDialog progress = (ProgressDialog) AppRun.open(progressIntent);
        Robolectric.buildService(UpdateAllService.class, download).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(progress::isFinishing);
        assertTrue(progress.isFinishing());
        assertEquals("下载成功", ((TextView) progress.findViewById(R.id.status_text)).getText().toString());
        Notification done = shadowOf(notifications).getNotification(5);
        assertEquals(app.getString(R.string.download_text_open), shadowOf(done).getContentText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(new File(Environment.getExternalStorageDirectory(), "dwb"), "Spider_99.0.0.apk");
        assertArrayEquals(server.state().appPackage("99.0.0"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aPackageTheServerLacksEndsTheDownloadAsFailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the server answers 404 for a version it does not offer
        downloadUpdate(StandInServer.current().url() + "download/app-98.0.0.apk", "98.0.0");
        assertDownloadFailed();
    }

    @Test
    public void aPackageFileThatCannotBeOpenedEndsTheDownloadAsFailed() throws Exception {
        StandInServer.current().state().latestVersion = "99.0.0";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a folder stands where the package is written
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), "dwb"), "Spider_99.0.0.apk").mkdirs());
        downloadUpdate(StandInServer.current().url() + "download/app-99.0.0.apk", "99.0.0");
        assertDownloadFailed();
    }

    @Test
    public void aPackageSentWithoutItsLengthIsOfferedForInstall() throws Exception {
        byte[] apk = StandInServer.current().state().appPackage("99.0.0");
        // length 0: the body goes chunked, so the download reads the length as -1
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            // Robolectric keeps static fields between tests: FileProvider keeps the storage roots of an earlier test's app
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            downloadUpdate("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", "99.0.0");
            final Intent[] install = new Intent[1];
            waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File written = new File(new File(Environment.getExternalStorageDirectory(), "dwb"), "Spider_99.0.0.apk");
            assertArrayEquals(apk, Files.readAllBytes(written.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theUpdateServiceRestartedWithoutItsIntentStopsCleanly() {
        // the system restarts a killed service with a null intent, and may then stop it
        ServiceController<UpdateAllService> update = Robolectric.buildService(UpdateAllService.class).create();
        update.get().onStartCommand(null, 0, 1);
        update.destroy();
    }

    @Test
    public void aWeexPageRoutesReadsItsH5AddressesAndLogs() throws Exception {
        AppRun.savedLogin("13800000000");
        WeexNavBarActivity screen = Robolectric.buildActivity(WeexNavBarActivity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(screen);

        // DCommon.getH5Url fetches the route list from the server
        page.callModuleMethod("DCommon", "getH5Url", "raytheonCostDetail", 99, callback);
        waitFor(() -> !answers.isEmpty());
        assertTrue(answers.toString(), answers.get(0).contains(StandInServer.current().url() + "h5/raytheonCostDetail"));
        page.callModuleMethod("DCommon", "shopLog", JSON.parseObject("{\"eventName\":\"weex_click\",\"msg\":\"{\\\"button\\\":\\\"pay\\\"}\"}"));
        assertEquals("pay", HackLogTest.logged("weex_click").get(0).getString("button"));  // the log agent wrote it

        // DRouter: a web page with its params, a page that the config lacks, and back
        page.callModuleMethod("DRouter", "gotoWebView", "{\"url\":\"http://127.0.0.1/h5/p\",\"params\":\"?a=1\"}");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/p?a=1", web.getStringExtra("URL"));
        page.callModuleMethod("DRouter", "routerPush", "/no/such/page.js", "");
        Intent missing = shadowOf(app).getNextStartedActivity();
        assertEquals(NetworkErrorActivity.class.getName(), missing.getComponent().getClassName());
        NetworkErrorActivity error = (NetworkErrorActivity) AppRun.open(missing);
        assertEquals(app.getString(R.string.app_name),
                ((TitleBar) error.findViewById(R.id.action_bar)).getTitleTextView().getText().toString());
        page.callModuleMethod("DRouter", "onBack");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMapModuleMeasuresLocatesAndRoutes() throws Exception {
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(WeexNavBarActivity.class).setup().get());
        page.callModuleMethod("DNotifyChannel", "registerMessage", "mapLines", callback);

        page.callModuleMethod("DMapViewModule", "getLineDistance", "[120.0,30.0]", "[120.0,30.01]", callback);
        float metres = JSON.parseObject(answers.get(0)).getJSONObject("data").getFloatValue("distance");
        assertEquals(1112, metres, 5);
        page.callModuleMethod("DMapViewModule", "getUserLocation", "{}", callback);
        page.callModuleMethod("DMapViewModule", "searchRidingRouteFromLat", 30274085f, 120155070f, 30284085f, 120165070f);
        waitFor(() -> answers.size() >= 3);
        String answered = answers.toString();
        assertTrue(answered, answered.contains("\"position\":["));
        assertTrue(answered, answered.contains("\"mapLines\":[[120.15507"));
    }

    @Test
    public void thePickersAnswerThePick() throws Exception {
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(WeexNavBarActivity.class).setup().get());
        page.callModuleMethod("DNotifyChannel", "registerMessage", "pickerViewUpdateData", callback);
        page.callModuleMethod("DPickerView", "showPickerView",
                JSON.parseObject("{\"first\":[{\"text\":\"上午\",\"value\":\"am\"},{\"text\":\"下午\",\"value\":\"pm\"}],"
                        + "\"second\":[],\"three\":[]}"),
                JSON.parseObject("{\"title\":\"时段\",\"isPosition\":true,\"firstPosition\":1}"));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertEquals(1, answers.size());
        assertEquals("pm", JSON.parseObject(answers.get(0)).getJSONObject("data").getString("first"));
        assertEquals("YES", JSON.parseObject(answers.get(0)).getJSONObject("data").getString("isSelect"));

        // DUIPickerView answers the chosen index of each column
        page.callModuleMethod("DUIPickerView", "pick", JSON.parseObject("{\"options\":[[\"a\",\"b\",\"c\"],[\"x\",\"y\"]],"
                + "\"selectedIndices\":[2,1],\"submitText\":\"选好了\"}"), callback);
        ShadowLooper.idleMainLooper();
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选好了").performClick();
        assertEquals("{\"result\":\"success\",\"data\":\"2|1\"}", answers.get(1));
    }

    @Test
    public void aPhotoTakenForThePageIsUploadedAndItsAddressAnswered() throws Exception {
        AppRun.savedLogin("13800000000");
        WeexNavBarActivity screen = Robolectric.buildActivity(WeexNavBarActivity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(screen);
        page.callModuleMethod("DPhotoViewModule", "takeAndEditPicture", callback);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.getIntExtra("select_pic_mode", 0));

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.onActivityResult(1006, Activity.RESULT_OK, new Intent().putExtra("PHOTO_PATH", photo.getPath()));
        waitFor(() -> !answers.isEmpty());
        String url = JSON.parseObject(answers.get(0)).getString("url");
        assertTrue(answers.toString(), url.startsWith(StandInServer.current().url() + "standin/spider/"));
        byte[] stored = StandInServer.current().state().uploads.get(url.substring(StandInServer.current().url().length()).replaceAll("/+", "/"));
        assertTrue(stored != null && !Arrays.equals(Files.readAllBytes(photo.toPath()), stored));   // the compressed picture
    }

    @Test
    public void aShareFromAWebPageReportsEachPlatformsAnswerToThePage() throws Exception {
        AppRun.savedLogin("13800000000");
        WebviewActivity screen = (WebviewActivity) AppRun.open(new Intent(app, WebviewActivity.class)
                .putExtra("URL", StandInServer.current().url() + "h5/shopCouponGuide"));
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view_web_webview));
        ((WebviewActivity.JavaScriptObject) web.getJavascriptInterface("selraro")).callHandler("{\"name\":\"share\","
                + "\"onSuccess\":\"shared\",\"params\":{\"platforms\":[\"wechat\",\"dingtalk\"],\"type\":\"1\","
                + "\"title\":\"券\",\"message\":\"领券\",\"url\":\"http://127.0.0.1/h5/c?x=1&times=2\"}}");
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(SharePanel.class.getName(), panel.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/c?x=1&amp;times=2", panel.getStringExtra("extra_share_url"));

        // WeChat hands its answer to the app's entry activity, with the SDK's own checksum
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        args.launchMode = 1;
        final Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        assertEquals(WXEntryActivity.class.getName(), sent[0].getComponent().getClassName());
        assertTrue(AppRun.open(sent[0]).isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:shared('{\"platform\":\"wechat\",\"result\":\"success\"}')", web.getLastLoadedUrl());

        // DingTalk answers that the person cancelled
        Intent dingTalk = new Intent(app, DDShareActivity.class).putExtra(DDShareApiFactory.EXTRA_TYPE, 1)
                .putExtra(DDShareApiFactory.EXTRA_ERR_CODE, -2);
        assertTrue(AppRun.open(dingTalk).isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:shared('{\"platform\":\"dingtalk\",\"result\":\"cancel\"}')", web.getLastLoadedUrl());
    }
}
