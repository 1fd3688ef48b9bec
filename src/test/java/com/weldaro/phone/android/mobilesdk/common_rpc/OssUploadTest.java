package com.weldaro.phone.android.mobilesdk.common_rpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selraro.merchant.manager.SpiderOssManager;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import standin.backend.StandInServer;

/** A picture upload as the screens start it: policy from the configured server, then a PUT through the OSS SDK. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {

    @Test
    public void aPictureIsStoredWhereTheReturnedUrlPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.current();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picture = new File(app.getCacheDir(), "picture.png");
        Files.write(picture.toPath(), png);
        final String[] url = new String[1];
        SpiderOssManager.getInstance().uploadPictureSimple(app, 1, "", picture.getPath(), new OssUploadClient.OssUploadListener() {
            @Override
            public void onUploadSuccess(String pictureUrl) {
                url[0] = pictureUrl;
            }

            @Override
            public void onUploadFailed() {
                url[0] = "failed";
            }
        });
        for (long end = System.currentTimeMillis() + 30000; url[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(url[0]);
        assertTrue(url[0], url[0].startsWith(server.url() + "standin/spider/"));
        // the server reads "//" in a path as "/" (no shop signed in here: "spider//common/...")
        assertArrayEquals(png, server.state().uploads.get(url[0].substring(server.url().length()).replaceAll("/+", "/")));
    }
}
