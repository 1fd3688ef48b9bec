/*
 * Opens WebviewActivity on a page of the running StandInServer and drives the app through the
 * JavaScript interface registered under "selraro". Each call passes one JSON string with a handler
 * name, its params and, optionally, an onSuccess callback name. Answers go back as a javascript:
 * URL loaded into the same WebView, which the tests read through ShadowWebView.getLastLoadedUrl.
 * findWebView walks the activity's view tree to reach that WebView.
 */
package com.selraro.merchant.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.activity.order.SelectPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIn;
import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page of the app loads, and its JS bridge ("selraro".callHandler) drives the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void pageLoadsAndItsBridgeOpensTheBrowserAndClosesThePage() throws Exception {
        AppRun.savedLogin("13800000000");
        String page = StandInServer.current().url() + "h5/shopProtocolUrl";
        WebviewActivity screen = (WebviewActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", page).putExtra("TITLE", "服务协议"));
        // The WebView is found by walking the decor view, so the test does not depend on its id.
        WebView webView = findWebView(screen.getWindow().getDecorView());
        ShadowWebView web = shadowOf(webView);
        // The last loaded URL must equal the URL extra, which shows the activity loaded the page
        // it was given.
        assertEquals(page, web.getLastLoadedUrl());

        // The object registered under "selraro" is cast to WebviewActivity.JavaScriptObject so
        // callHandler can be invoked from the test.
        WebviewActivity.JavaScriptObject bridge = (WebviewActivity.JavaScriptObject) web.getJavascriptInterface("selraro");
        bridge.callHandler("{\"name\":\"openBrowser\",\"params\":{\"url\":\"http://127.0.0.1/terms\"}}");
        // openBrowser must start an ACTION_VIEW intent for the given url, which the application
        // shadow records as the next started activity.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/terms"), browser.getData());

        bridge.callHandler("{\"name\":\"close\"}");
        // The close handler finishes the whole activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void uploadedPictureAnswersTheCallThatAskedForItAfterALaterCall() throws Exception {
        // This test starts its own server and keeps it, so the uploaded picture URL can be matched
        // against that server's url.
        StandInServer server = StandIn.start();
        AppRun.savedLogin("13800000000");
        WebviewActivity screen = (WebviewActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", server.url() + "h5/shopProtocolUrl").putExtra("TITLE", "服务协议"));
        WebView webView = findWebView(screen.getWindow().getDecorView());
        WebviewActivity.JavaScriptObject bridge = (WebviewActivity.JavaScriptObject) shadowOf(webView).getJavascriptInterface("selraro");
        bridge.callHandler("{\"name\":\"takeAndUploadPicture\",\"params\":{\"photoMode\":\"album\",\"type\":\"1\"},"
                + "\"onSuccess\":\"onPicture\"}");
        // takeAndUploadPicture in album mode starts SelectPicActivity for a result, and the test
        // then answers that request itself.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectPicActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real 400 by 300 JPEG is written to the cache directory, so the upload has a file to
        // read from the PHOTO_PATH extra.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "web-album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("PHOTO_PATH", photo.getPath()).putExtra("picture_select_mode", 2));
        // while the picture goes up, the page sets its title
        bridge.callHandler("{\"name\":\"setHeaderTitle\",\"params\":{\"title\":\"照片\"},\"onSuccess\":\"onTitle\"}");
        // Running 5000 ms lets the upload finish. The last loaded URL must be the onPicture
        // answer, not onTitle, so the picture result goes to the callback of the call that asked
        // for it even though another call came later.
        AppRun.run(5000);
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The answer carries directMode false and a url under the server's standin/ path.
        assertTrue(answer, answer.startsWith("javascript:onPicture({\"directMode\":false,\"url\":\"" + server.url() + "standin/"));
        // The answer ends with the type given in the original call's params.
        assertTrue(answer, answer.endsWith(",\"type\":\"1\"})"));
    }

    /**
     * Depth-first search in child order. It returns the view itself if it is a WebView, otherwise
     * the first WebView found among its children, or null when the tree holds none.
     */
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
