package com.selraro.merchant.activity.app;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.selraro.merchant.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: a web page of the app loads, and its JS bridge ("selraro".callHandler) drives the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void pageLoadsAndItsBridgeOpensTheBrowserAndClosesThePage() throws Exception {
        AppRun.savedLogin("13800000000");
        String page = StandInServer.current().url() + "h5/shopProtocolUrl";
        WebviewActivity screen = (WebviewActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", page).putExtra("TITLE", "服务协议"));
        WebView webView = findWebView(screen.getWindow().getDecorView());
        ShadowWebView web = shadowOf(webView);
        assertEquals(page, web.getLastLoadedUrl());

        WebviewActivity.JavaScriptObject bridge = (WebviewActivity.JavaScriptObject) web.getJavascriptInterface("selraro");
        bridge.callHandler("{\"name\":\"openBrowser\",\"params\":{\"url\":\"http://127.0.0.1/terms\"}}");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/terms"), browser.getData());

        bridge.callHandler("{\"name\":\"close\"}");
        assertTrue(screen.isFinishing());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
