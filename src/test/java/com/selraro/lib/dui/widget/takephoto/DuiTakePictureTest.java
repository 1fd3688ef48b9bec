/*
 * Exercises the DUITakePicture Weex module on a bare FragmentActivity, with every callback answer
 * going into one shared list that nextAnswer drains in order. The module must answer a picked file
 * with its path and a base64 data URI. It must answer an upload with a url under which
 * StandInServer holds bytes that differ from the file, and answer error for a missing file. The
 * upload client is also called on its own, and previewPictures must open PreviewPictureActivity on
 * the chosen page.
 */
package com.selraro.lib.dui.widget.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.DuiManager;
import com.selraro.lib.dui.widget.util.IOssUploadClient;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandInServer;

/** DUITakePicture and the picture viewer: a picture picked from the gallery comes back compressed and is uploaded; pictures preview in a pager. */
@RunWith(RobolectricTestRunner.class)
public class DuiTakePictureTest {

    /**
     * Shared by every module call within a test; nextAnswer removes from the front, so answers are
     * taken in the order they arrived.
     */
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    /**
     * Waits up to 1500 rounds of 20 ms, about 30 s, sleeping so work off the main looper can
     * progress and idling to run what it posts. If no answer came, remove(0) throws
     * IndexOutOfBoundsException, and an answer that isn't a JSONObject fails the cast.
     */
    private JSONObject nextAnswer() throws InterruptedException {
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (JSONObject) answers.remove(0);
    }

    @Test
    public void pickedPictureIsCompressedThenUploaded() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = new File(page.getCacheDir(), "shop.jpg");
        // An 800x600 bitmap saved as JPEG at quality 95 gives a real image file for the module to
        // read and compress.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        WXSDKInstance weex = new WXSDKInstance(page);

        weex.callModuleMethod("DUITakePicture", "selectPicture", new JSONObject(), callback);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker is never shown; the test answers the recorded request directly with RESULT_OK
        // and a file Uri pointing at the saved photo.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject picked = nextAnswer();
        assertEquals("success", picked.getString("result"));
        assertEquals(photo.getPath(), picked.getJSONObject("data").getString("path"));
        assertTrue(picked.getJSONObject("data").getString("base64").startsWith("data:image/jpg;base64,/9j/"));

        weex.callModuleMethod("DUITakePicture", "uploadPictures",
                JSON.parseObject("{\"urls\":[\"" + photo.getPath() + "\"]}"), callback);
        JSONObject upload = nextAnswer();
        assertEquals("success", upload.getString("result"));
        // the app's own client (set by SpiderWeexManager at start) stored the compressed picture where the url points
        String url = ((JSONObject) upload.getJSONArray("data").get(0)).getString("url");
        StandInServer server = StandInServer.current();
        assertTrue(url, url.startsWith(server.url() + "standin/spider/"));
        // The key is the url with the server's base cut off and runs of slashes collapsed, so a
        // remainder of standin/spider//x.jpg is looked up as standin/spider/x.jpg.
        byte[] stored = server.state().uploads.get(url.substring(server.url().length()).replaceAll("/+", "/"));
        // The stored bytes must exist and must differ from the saved file's bytes, which shows
        // that the upload sent a re-encoded picture.
        assertTrue(stored != null && !Arrays.equals(Files.readAllBytes(photo.toPath()), stored));
    }

    @Test
    public void uploadOfAMissingPictureAnswersAnError() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String missing = new File(page.getCacheDir(), "gone.jpg").getPath();
        new WXSDKInstance(page).callModuleMethod("DUITakePicture", "uploadPictures",
                JSON.parseObject("{\"urls\":[\"" + missing + "\"]}"), callback);
        // The answer is read through nextAnswer like any other, so an upload that never answers
        // fails inside nextAnswer rather than on this assertion.
        assertEquals("error", nextAnswer().getString("result"));
    }

    @Test
    public void failedUploadOfTheAppsClientReportsTheFailure() throws Exception {
        // the app's own client (set by SpiderWeexManager at start) uploads with the application as its context
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath();
        final List<Boolean> results = new ArrayList<>();
        // Called straight on the client without going through the module, with the path of a file
        // that doesn't exist and an empty second argument.
        DuiManager.getOssUploadClient().uploadFile(missing, "", new IOssUploadClient.OssUploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                results.add(true);
            }

            @Override
            public void onUploadFailed() {
                results.add(false);
            }
        });
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one report, from onUploadFailed; a success or a second report would change the
        // list.
        assertEquals(Arrays.asList(false), results);
    }

    @Test
    public void previewOpensOnTheChosenPicture() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Called without a callback; the viewer is started with startActivity, so the test builds
        // it from getNextStartedActivity rather than from an activity-for-result record.
        new WXSDKInstance(page).callModuleMethod("DUITakePicture", "previewPictures",
                JSON.parseObject("{\"urls\":[\"/sdcard/a.jpg\",\"https://example.com/b.jpg\",\"/sdcard/c.jpg\"],\"currentIndex\":1}"));
        PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        TextView indicator = preview.findViewById(R.id.page_indicator);
        // currentIndex 1 opens the second of three urls, and the indicator counts from one, so it
        // reads 2/3. Moving the pager to index 2 updates it at once to 3/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }
}
