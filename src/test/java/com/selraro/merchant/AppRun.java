/*
 * Static helpers that play the host's part around a Robolectric run of the app. The setup helpers
 * write the state that an earlier start or login leaves: they point the app at StandInServer and
 * copy an account's shop, phone and user type into AccountCookies and BaseApplication. open builds
 * any activity from its intent, and run and runUntilStarted advance the main looper in 100 ms
 * steps with short real sleeps between them. follow chains runUntilStarted and open until no new
 * screen starts, and the view helpers walk a view tree depth first.
 */
package com.selraro.merchant;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in a run: the person grants the start's permissions, the launcher starts the app,
 * the main looper runs (its delays pass on the looper's clock, while the stand-in server answers on
 * its own threads), and each screen the app starts is opened in turn.
 */
public final class AppRun {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private AppRun() {
    }

    /** Grants the permissions the splash asks for, as the person on the device does. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** What an earlier start leaves behind: the city's server, from get-city. */
    public static void previousStart() {
        BaseApplication.getInstance().setUrl(RuntimeEnvironment.getApplication(), StandInServer.current().url());
    }

    /** The saved login of a stand-in account, as a previous session of the app leaves it. */
    public static void savedLogin(String phone) {
        previousStart();
        // The account is looked up by phone in the server's state, so a phone the state doesn't
        // hold gives null and the following lines fail. previousStart has already pointed the app
        // at this server.
        StandInState.Account account = StandInServer.current().state().accounts.get(phone);
        AccountCookies.login();
        BaseApplication.getInstance().setShopId(String.valueOf(account.shopId));  // the app may still hold an earlier test's
        AccountCookies.setPhoneNumber(account.phone);
        AccountCookies.setUserType(account.loginStatus);
    }

    /**
     * The login of a stand-in account as LoginActivity leaves it (token and cookies), with the login info it
     * then asks the server for and saves; returns the account's shop.
     */
    public static StandInState.Shop signedIn(String phone) throws IOException {
        StandInState state = StandInServer.current().state();
        StandInState.Account account = state.accounts.get(phone);
        // The token is written both into the server's account and into DwdApplication, so both
        // hold the same value before loginInfo is requested. The cookies and the shop id are set
        // before the request as well.
        account.token = "T-test";
        AccountCookies.setShopId(String.valueOf(account.shopId));
        AccountCookies.setPhoneNumber(account.phone);
        BaseApplication.getInstance().setShopId(String.valueOf(account.shopId));
        DwdApplication.getInstance().setToken(account.token);
        AccountCookies.setUserType(account.loginStatus);
        // Only the shop id and the phone come from the account; the other arguments are passed as
        // shown. The body is saved as login info after AccountCookies.login().
        LoginInfoResult info = ApiClientV2.createShopApi(RpcApiV2.class).loginInfo("", "", "", "", "", "", "",
                "1", String.valueOf(account.shopId), account.phone).execute().body();
        AccountCookies.login();
        AccountEngine.saveLoginInfo(RuntimeEnvironment.getApplication(), info);
        return state.shops.get(account.shopId);
    }

    /** Opens the screen of the intent and lets it load from the server. */
    public static Activity openLoaded(Intent intent) throws ClassNotFoundException {
        Activity activity = open(intent);
        run(3000);
        return activity;
    }

    /** The first text view under the view (itself included) whose text is the given one, or null. */
    public static View findText(View view, String text) {
        // Pre-order and depth first: the view itself is tested before its children, and the first
        // child subtree with a match wins. contentEquals compares characters only, so styled text
        // matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the text views under the view (itself included), a line each. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Unlike shownTexts, this also keeps hidden and empty text views, and an empty one still
        // adds a line break.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The non-empty texts of the shown text views under the view (itself included). */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Children of a hidden group are still visited, but isShown is false under a hidden
        // ancestor, so their texts are left out.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The text of the screen's text view of the id. */
    public static String text(Activity screen, int id) {
        // Throws ClassCastException if the view of the id is not a TextView, and
        // NullPointerException if the screen has no such view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The launcher activity's intent, from the manifest. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first matching activity is taken, and get(0) throws if the manifest declares no
        // launcher activity. Copying main keeps its action, category and package next to the
        // explicit class.
        return new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    /** Creates, starts and resumes the screen of the intent. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named in the intent's component is loaded by name. An intent without a
        // component fails here, and a class that isn't an Activity makes asSubclass throw
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper for up to the given time on its clock, in 100 ms steps, letting the server's
     * answers arrive in between. Returns the next screen the app started (not opened yet), or null.
     */
    public static Intent runUntilStarted(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Steps of 100 ms are taken until the total reaches millis. 30000 gives up to 300 steps
        // and about 4.5 s of real sleep, and a value like 150 still runs two full steps.
        for (long passed = 0; passed < millis; passed += 100) {
            main.idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes the intent off Robolectric's queue. Intents without a
            // component are therefore dropped for good, and a returned intent won't come back on a
            // later call.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt is kept on the thread and ends the wait with null, the same answer
                // as when nothing started.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** Runs the main looper for the given time on its clock, as runUntilStarted, and keeps what was started. */
    public static void run(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long passed = 0; passed < millis; passed += 100) {
            main.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt ends the run early with the flag kept; the caller gets no other
                // sign of it.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The intent the app builds for the Weex page at the url, once it has read the stand-in's Weex config as the
     * heartbeat hands it on (null if the config doesn't list the page).
     */
    public static Intent weexPage(String url) {
        SpiderWeexManager.getInstance().requestWeexConfig(StandInServer.current().url() + "weex/config", "1.0.0", "-");
        Intent page = null;
        // Up to 200 rounds of run(100), which is 20 s on the looper's clock, asking for the page
        // after each round; null comes back once the rounds are used up.
        for (int i = 0; i < 200 && page == null; i++) {
            run(100);
            page = SpiderWeexManager.getInstance().getIntentByUrl(RuntimeEnvironment.getApplication(), url);
        }
        return page;
    }

    /** Opens each screen the app starts, from the given one, until none follows; returns the last. */
    public static Activity follow(Activity activity, long millis) throws ClassNotFoundException {
        // At most ten hops, each waiting up to millis on the looper's clock for the next start.
        // Screens left behind are not finished, and after ten hops the last opened screen is
        // returned even if another one was started.
        for (int hop = 0; hop < 10; hop++) {
            Intent next = runUntilStarted(millis);
            if (next == null) {
                return activity;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            activity = open(next);
        }
        return activity;
    }
}
