/*
 * Starts the app's SDKs and managers once, from init with the Application. A first group runs in
 * fixed order on the calling thread: tracing, lifecycle, key-value storage, crash reporting, Weex,
 * push, routing, page and touch logging, and receivers. A second group is handed to one background
 * task. Every step reads the shared static application field, so init must store it before
 * anything else runs. Most methods wrap their body in MethodBeat.i and MethodBeat.o calls that use
 * the same id.
 */
package com.selraro.merchant.app;

import android.app.Application;
import android.support.v4.content.ContextCompat;

import com.selraro.lib.dpush.DwdPushManager;
import com.selraro.lib.hacklog.HackHelper;
import com.selraro.lib.hacklog.HackLog;
import com.selraro.lib.spier.TraceManager;
import com.selraro.merchant.R;
import com.selraro.merchant.StethoUtils;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.hacklog.SpiderHackLogConsumer;
import com.selraro.merchant.app.supervisor.SpiderMonitorConfig;
import com.selraro.merchant.app.supervisor.SpiderReportConsumer;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.receiver.PushReceiveListener;
import com.selraro.merchant.receiver.ReceiverManager;
import com.selraro.merchant.route.interceptor.WebViewRouteInterceptor;
import com.selraro.merchant.route.interceptor.WeexRouteInterceptor;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.AndroidOkHttpClient;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.sp.SharedKv;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle.Lifecycle;
import com.weldaro.share.ShareManager;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;

import io.rong.imkit.NYAppManger;

class AppInitializer {

  /**
   * Set by init and read by every init step, including the ones on the background thread; it is
   * null until init runs.
   */
  private static Application application;

  static void init(Application application) {
    MethodBeat.i(588);
    AppInitializer.application = application;
    // The core steps finish before the background task is queued, so background steps can rely on
    // anything initCore has set up.
    initCore();
    initBackground();
    MethodBeat.o(588);
  }

  private static void initCore() {
    MethodBeat.i(589);
    initTrace();
    initLifecycle();
    initSharedKv();
    initCrashReport();
    initWeex();
    initPush();
    initRouter();
    initHackLog();
    initReceivers();
    MethodBeat.o(589);
  }

  // The remaining components are initialized off the main thread.
  private static void initBackground() {
    MethodBeat.i(590);
    // All five steps share one Runnable and run one after another, so an exception in one skips
    // the rest. init returns without waiting for any of them.
    ExecutorUtils.newSinglePool().execute(new Runnable() {
      @Override
      public void run() {
        MethodBeat.i(610);
        initStetho();
        initNYApp();
        initSpiderLog();
        initShare();
        initLeakCanary();
        MethodBeat.o(610);
      }
    });
    MethodBeat.o(590);
  }

  private static void initTrace() {
    MethodBeat.i(591);
    // Runs first in initCore, before any other SDK here is set up.
    TraceManager.start(application, SpiderMonitorConfig.getConfig(), SpiderReportConsumer.create());
    MethodBeat.o(591);
  }

  private static void initLifecycle() {
    MethodBeat.i(592);
    Lifecycle.init(application);
    ActivityStack.init();
    ContextUtil.init(application);
    MethodBeat.o(592);
  }

  private static void initSharedKv() {
    MethodBeat.i(593);
    SharedKv.initialize(application);
    MethodBeat.o(593);
  }

  private static void initStetho() {
    MethodBeat.i(594);
    StethoUtils.initStetho(application);
    // Hands the client returned by AndroidOkHttpClient.getClient to StethoUtils, after Stetho
    // itself has been set up on the application.
    StethoUtils.initLegacyOkHttpClient(AndroidOkHttpClient.getClient());
    MethodBeat.o(594);
  }

  private static void initCrashReport() {
    MethodBeat.i(595);
    CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
    // The shop id is read once, at startup; this class never updates the crash-report user id
    // afterwards.
    CrashReport.setUserId(application, AccountCookies.getShopId());
    MethodBeat.o(595);
  }

  private static void initNYApp() {
    MethodBeat.i(596);
    NYAppManger.initNYApp(application);
    MethodBeat.o(596);
  }

  private static void initSpiderLog() {
    MethodBeat.i(597);
    SpiderLogAgent.reportCompetitors();
    MethodBeat.o(597);
  }

  private static void initWeex() {
    MethodBeat.i(598);
    SpiderWeexManager.getInstance().init(application);
    MethodBeat.o(598);
  }

  private static void initPush() {
    MethodBeat.i(599);
    DwdPushManager.initialize(application);
    DwdPushManager.registerPushReceiver(new PushReceiveListener(),
        new DwdPushManager.NotificationConfig() {
          @Override
          public int getColor() {
            MethodBeat.i(587);
            // The colour is looked up from the application's resources each time the push library
            // asks for it, not cached.
            int color = ContextCompat.getColor(application, R.color.push_notification_color);
            MethodBeat.o(587);
            return color;
          }

          @Override
          public int getSmallIcon() {
            return R.drawable.logo;
          }

          @Override
          public int getLargeIcon() {
            return R.drawable.logo;
          }

          @Override
          public String getChannelId() {
            return "示例应用";
          }

          @Override
          public String getClickAction() {
            return "com.selraro.merchant.push.notification.click.action";
          }

          @Override
          public String getDeleteAction() {
            return "";
          }
        });
    MethodBeat.o(599);
  }

  private static void initShare() {
    MethodBeat.i(600);
    ShareManager.init(application);
    MethodBeat.o(600);
  }

  private static void initRouter() {
    MethodBeat.i(601);
    DRouter.init("app");
    // Global interceptors are appended after DRouter.init, in this order: WebView first, then
    // Weex.
    DRouter.getGlobalInterceptors().add(new WebViewRouteInterceptor());
    DRouter.getGlobalInterceptors().add(new WeexRouteInterceptor());
    MethodBeat.o(601);
  }

  private static void initLeakCanary() {
    MethodBeat.i(602);
    // LeakCanary runs its heap analysis in a separate process that also creates this Application,
    // and installing there is skipped. MethodBeat.o is still called before the early return, so
    // the entry and exit calls stay paired.
    if (LeakCanary.isInAnalyzerProcess(application)) {
      MethodBeat.o(602);
      return;
    }
    LeakCanary.install(application);
    MethodBeat.o(602);
  }

  private static void initHackLog() {
    MethodBeat.i(603);
    // Both page and touch logging are switched on, and the events they capture go to
    // SpiderHackLogConsumer.
    HackHelper.Builder builder = new HackHelper.Builder()
        .setOpenPageHack(true)
        .setOpenTouchHack(true)
        .setConsumer(new SpiderHackLogConsumer());
    HackLog.initialize(application, builder.build());
    MethodBeat.o(603);
  }

  private static void initReceivers() {
    MethodBeat.i(604);
    // Runs last on the calling thread, after push and routing are set up.
    ReceiverManager.register();
    MethodBeat.o(604);
  }

}
