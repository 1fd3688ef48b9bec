package com.weldaro.phone.android.mobilesdk.common_weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.selraro.merchant.weex.activity.WeexWebActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.base.ConfigManager;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.backend.StandInServer;

/** J28: a Weex page opened by its url renders the bundle fetched through the http adapter, or falls back to H5. */
@RunWith(RobolectricTestRunner.class)
public class WeexContainerTest {

    private Application app;
    private String base;

    @Before
    public void setUp() {
        base = StandInServer.current().url();
        app = RuntimeEnvironment.getApplication();
    }

    /** The intent the app builds for the page /order/detail.js?orderId=5, whose bundle is at jsFileUrl. */
    private Intent pageIntent(String jsFileUrl) {
        JSONObject page = new JSONObject();
        page.put("page", "/order/detail.js");
        page.put("name", WeexWebActivity.class.getName());
        page.put("jsFileUrl", jsFileUrl);
        page.put("htmlUrl", base + "/h5/order/detail");
        page.put("jsSwitch", 1);
        ConfigManager.setConfig(app, "[" + page.toJSONString() + "]");
        SpiderWeexManager.getInstance().init(app);
        Intent intent = SpiderWeexManager.getInstance().getIntentByUrl(app,
                WeexNav.buildUrl(Collections.<String, Object>singletonMap("orderId", 5), "/order/detail.js"));
        assertEquals(WeexNavBarActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper, without moving its clock, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pageRendersTheBundleFromTheServer() throws Exception {
        StandInServer.current().state().weexPages.add("/order/detail.js");
        final WeexNavBarActivity page = Robolectric.buildActivity(WeexNavBarActivity.class,
                pageIntent(base + "/weex/order/detail.js")).setup().get();
        final ViewGroup container = (ViewGroup) page.findViewById(R.id.b);
        waitFor(() -> container.getChildCount() > 0 || page.isFinishing());
        assertFalse(page.isFinishing());
        assertEquals(1, container.getChildCount());
        assertNotNull(page.getNavBar());
    }

    @Test
    public void pageWhoseBundleCannotBeFetchedOpensItsH5Screen() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String deadServer = base.replaceFirst(":\\d+", ":" + closed.getLocalPort());
        final WeexNavBarActivity page = Robolectric.buildActivity(WeexNavBarActivity.class,
                pageIntent(deadServer + "/weex/order/detail.js")).setup().get();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        Intent next;
        do {
            next = shadowOf(page).getNextStartedActivity();
        } while (next != null && !WeexWebActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertEquals("5", next.getStringExtra("orderId"));
        String h5 = base + "/h5/order/detail?orderId=5";
        assertEquals(h5, next.getStringExtra("h5"));

        WeexWebActivity web = Robolectric.buildActivity(WeexWebActivity.class, next).create().start()
                .postCreate(null).get();
        WebView webView = (WebView) web.findViewById(R.id.weex_webview);
        assertEquals(h5, shadowOf(webView).getLastLoadedUrl());
    }
}
