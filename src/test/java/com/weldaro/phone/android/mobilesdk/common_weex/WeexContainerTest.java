/*
 * Runs the Weex container end to end under Robolectric against StandInServer. pageIntent builds
 * the order page's intent through AppRun and WeexNav and checks that it targets WeexNavBarActivity
 * with a bundle url under the server's weex/ folder; the first two tests build that activity from
 * it. waitFor pumps the main looper between short real-time sleeps so that work outside the looper
 * can finish before the assertions run. The tests cover a bundle that renders, a bundle on a dead
 * port that falls back to WeexWebActivity, the web page's JavaScript bridge, and OkHttpAdapter
 * called on its own. base is read again before each test, so every expected url is built from the
 * server's own address.
 */
package com.weldaro.phone.android.mobilesdk.common_weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.weex.activity.WeexWebActivity;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.extend.adapter.OkHttpAdapter;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandInServer;

/** A Weex page opened by its url renders the bundle fetched through the http adapter, or falls back to H5. */
@RunWith(RobolectricTestRunner.class)
public class WeexContainerTest {

    /**
     * This is the prefix of every expected url. Paths such as "weex/..." are appended straight to
     * it, so the checks assume it ends with a slash.
     */
    private String base;

    @Before
    public void setUp() {
        base = StandInServer.current().url();
    }

    /** The intent the app builds for the order page ?orderId=5, from the stand-in's config; its bundle is on the server. */
    private Intent pageIntent() {
        // orderId is passed as an Integer. The fallback test later expects it back as the string
        // "5", both as an extra and in the H5 query.
        Intent intent = AppRun.weexPage(WeexNav.buildUrl(Collections.<String, Object>singletonMap("orderId", 5),
                "order/shopPlaceOrderView.js"));  // as the app names it
        // This fails fast if the app's routing picks another container, so the tests below really
        // exercise WeexNavBarActivity.
        assertEquals(WeexNavBarActivity.class.getName(), intent.getComponent().getClassName());
        // The relative bundle path is resolved under the server's weex/ folder, which is what lets
        // the fallback test swap out only the host part.
        assertEquals(base + "weex/order/shopPlaceOrderView.js", intent.getStringExtra("url"));
        return intent;
    }

    /** Runs the main looper, without moving its clock, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop allows at most 500 rounds of idle plus a 20 ms sleep, about ten seconds in all.
        // The condition is checked before each idle. On timeout it returns silently, leaving the
        // caller's assertions to fail.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep is real time, so work outside the main looper can post its result before
            // the next idle.
            Thread.sleep(20);
        }
    }

    @Test
    public void pageRendersTheBundleFromTheServer() throws Exception {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        final WeexNavBarActivity page = Robolectric.buildActivity(WeexNavBarActivity.class, pageIntent()).setup().get();
        final ViewGroup container = (ViewGroup) page.findViewById(R.id.b);
        // It also stops on finishing, so a render that fell back to H5 is reported at once by the
        // next assertion instead of after the full wait.
        waitFor(() -> container.getChildCount() > 0 || page.isFinishing());
        assertFalse(page.isFinishing());
        assertEquals(1, container.getChildCount());
        assertNotNull(page.getNavBar());
    }

    @Test
    public void pageWhoseBundleCannotBeFetchedOpensItsH5Screen() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing it at once leaves a port
        // with nothing listening on it.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Only the first colon followed by digits, the port, is replaced. The scheme's colon is
        // followed by slashes, so it is skipped.
        String deadServer = base.replaceFirst(":\\d+", ":" + closed.getLocalPort());
        Intent intent = pageIntent();
        // Only the bundle url points at the closed port. base is unchanged, so the H5 url expected
        // below is still on the live server.
        intent.putExtra("url", intent.getStringExtra("url").replace(base, deadServer));
        final WeexNavBarActivity page = Robolectric.buildActivity(WeexNavBarActivity.class, intent).setup().get();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        Intent next;
        // Other activities started along the way are skipped. The loop ends at the first
        // WeexWebActivity or when the queue is empty, and a null then fails the next assertion.
        do {
            next = shadowOf(page).getNextStartedActivity();
        } while (next != null && !WeexWebActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        // The Integer 5 given to WeexNav arrives as the string "5".
        assertEquals("5", next.getStringExtra("orderId"));
        // The same page path is used, under h5/ instead of weex/ and without the .js, with the
        // page's params as its query.
        String h5 = base + "h5/order/shopPlaceOrderView?orderId=5";
        assertEquals(h5, next.getStringExtra("h5"));

        // Resume is left out: create, start and postCreate are all this check needs.
        WeexWebActivity web = Robolectric.buildActivity(WeexWebActivity.class, next).create().start()
                .postCreate(null).get();
        WebView webView = (WebView) web.findViewById(R.id.weex_webview);
        // The shadow records the last url handed to loadUrl, so this proves the H5 address reached
        // the WebView.
        assertEquals(h5, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void alertOfTheH5PageAnswersItsOwnCallbackAfterALaterCall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexWebActivity.class)
                .putExtra("h5", base + "h5/order/shopPlaceOrderView?orderId=5");
        WeexWebActivity web = Robolectric.buildActivity(WeexWebActivity.class, intent).setup().get();
        // A second bridge on the same activity, called directly as the page's JavaScript would
        // call it.
        WeexWebActivity.JavaScriptObject bridge = web.new JavaScriptObject(web);
        bridge.weexCallHandler("{\"name\":\"alert\",\"params\":{\"title\":\"Cancel order\",\"msg\":\"Sure?\","
                + "\"confirm\":\"Yes\",\"cancel\":\"No\"},\"onSuccess\":\"onAlert\"}");
        // This later call registers its own callback, onUserInfo. The test checks that answering
        // the alert still calls onAlert and not the later call's callback.
        bridge.weexCallHandler("{\"name\":\"getUserInfo\",\"onSuccess\":\"onUserInfo\"}");
        // This runs what the bridge calls posted to the main looper; the dialog is looked up only
        // after that.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the click's follow-up work, so the callback url has been loaded before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) web.findViewById(R.id.weex_webview);
        // The positive button answers 'confirm', passed as a quoted argument to the function named
        // in onSuccess.
        assertEquals("javascript:onAlert('confirm')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void headRequestOfAPageFinishesWithTheServersStatus() throws Exception {
        WXRequest request = new WXRequest();
        request.url = base + "weex/config";
        // HEAD returns no body, so only the status code is checked.
        request.method = "HEAD";
        // An AtomicReference is used because the adapter may finish on another thread while
        // waitFor polls it from the main thread.
        final AtomicReference<WXResponse> finished = new AtomicReference<>();
        new OkHttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                finished.set(response);
            }
        });
        waitFor(() -> finished.get() != null);
        assertNotNull(finished.get());
        // statusCode is a String in WXResponse, so the test compares against "200".
        assertEquals("200", finished.get().statusCode);
    }
}
