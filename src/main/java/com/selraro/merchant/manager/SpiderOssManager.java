/*
 * Builds storage object paths for uploaded pictures and passes them to the shared OssUploadClient
 * together with the app's city id, shop id and token. A lazily created singleton holds a table
 * from picture type to path template, filled once in the constructor. The public upload methods
 * funnel into uploadPictureWithParams or uploadPictureWithFlag. Those two pick the path from
 * pictureType in the same way and differ only in whether the client's progress-reporting upload is
 * used. The client is fetched on first upload, not at construction.
 */
package com.selraro.merchant.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class SpiderOssManager {
    private static SpiderOssManager instance;
    private OssUploadClient ossUploadClient;
    /**
     * Keys are pictureType values. Each template's %s slots are filled in the order chosen by the
     * branches in the two upload methods.
     */
    private HashMap<Integer, String> pathTemplates;

    /**
     * Source-retention annotation with no members; it lists no allowed values and is dropped after
     * compilation, so it documents pictureType ints without enforcing anything.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureType {
    }

    private SpiderOssManager() {
        MethodBeat.i(5582);
        pathTemplates = new HashMap<>();
        pathTemplates.put(1, "spider/%s/common/%s.png");
        pathTemplates.put(2, "spider/%s/appeal/%s/%s.png");
        pathTemplates.put(20, "spider/%s/identify/%s/front.png");
        pathTemplates.put(21, "spider/%s/identify/%s/back.png");
        MethodBeat.o(5582);
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists; the
     * inner one stops two threads that both saw null from each building an instance.
     */
    public static SpiderOssManager getInstance() {
        MethodBeat.i(5583);
        if (instance == null) {
            synchronized (SpiderOssManager.class) {
                if (instance == null) {
                    instance = new SpiderOssManager();
                }
            }
        }
        SpiderOssManager result = instance;
        MethodBeat.o(5583);
        return result;
    }

    /**
     * Passes an empty folder and extra. For types 20 and 21 an empty folder yields a path such as
     * spider//identify/<shopId>/front.png.
     */
    public void uploadPicture(@NonNull Context context, int pictureType, String appealId, String filePath,
            boolean withProgress, OssUploadClient.OssUploadListener ossUploadListener) {
        MethodBeat.i(5584);
        uploadPictureWithFlag(context, pictureType, appealId, filePath, "", "", ossUploadListener, withProgress);
        MethodBeat.o(5584);
    }

    public void uploadPictureSimple(@NonNull Context context, int pictureType, String appealId, String filePath,
            OssUploadClient.OssUploadListener ossUploadListener) {
        MethodBeat.i(5585);
        uploadPictureWithParams(context, pictureType, appealId, filePath, "", "", ossUploadListener);
        MethodBeat.o(5585);
    }

    public void uploadPictureWithParam(@NonNull Context context, int pictureType, String appealId, String filePath,
            String folder, OssUploadClient.OssUploadListener ossUploadListener) {
        MethodBeat.i(5586);
        uploadPictureWithParams(context, pictureType, appealId, filePath, folder, "", ossUploadListener);
        MethodBeat.o(5586);
    }

    /**
     * The path depends on the type. Type 1 gives spider/<shopId>/common/<millis>.png. Type 2 adds
     * appealId, so shop 88 and appeal 5 give spider/88/appeal/5/<millis>.png. Types 20 and 21 put
     * folder first, then the shop id, ending in front.png or back.png. Any other type gets an
     * empty file name, and the upload is still sent.
     */
    public void uploadPictureWithParams(@NonNull Context context, int pictureType, String appealId, String filePath,
            String folder, String extra, OssUploadClient.OssUploadListener ossUploadListener) {
        String fileName;
        MethodBeat.i(5587);
        // Must run before the client is used below, because ossUploadClient starts out null.
        initUploadClient();
        String template = this.pathTemplates.get(Integer.valueOf(pictureType));
        String emptyName = "";
        if (pictureType == 1) {
            fileName = String.format(template, BaseApplication.getInstance().getShopId(), Long.valueOf(System.currentTimeMillis()));
        } else if (pictureType == 21 || pictureType == 20) {
            fileName = String.format(template, folder, BaseApplication.getInstance().getShopId());
        } else if (pictureType == 2) {
            fileName = String.format(template, BaseApplication.getInstance().getShopId(), appealId, Long.valueOf(System.currentTimeMillis()));
        } else {
            fileName = emptyName;
        }
        this.ossUploadClient.uploadFile(context, 2, BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getToken(), filePath, fileName, extra, ossUploadListener);
        System.out.println("fileName:" + fileName);
        MethodBeat.o(5587);
    }

    /**
     * Same path rules as uploadPictureWithParams. The only difference is the call to
     * uploadWithProgress, which also receives withProgress.
     */
    public void uploadPictureWithFlag(@NonNull Context context, int pictureType, String appealId, String filePath,
            String folder, String extra, OssUploadClient.OssUploadListener ossUploadListener, boolean withProgress) {
        String fileName;
        MethodBeat.i(5588);
        initUploadClient();
        String template = this.pathTemplates.get(Integer.valueOf(pictureType));
        String emptyName = "";
        if (pictureType == 1) {
            fileName = String.format(template, BaseApplication.getInstance().getShopId(), Long.valueOf(System.currentTimeMillis()));
        } else if (pictureType == 21 || pictureType == 20) {
            fileName = String.format(template, folder, BaseApplication.getInstance().getShopId());
        } else if (pictureType == 2) {
            fileName = String.format(template, BaseApplication.getInstance().getShopId(), appealId, Long.valueOf(System.currentTimeMillis()));
        } else {
            fileName = emptyName;
        }
        this.ossUploadClient.uploadWithProgress(context, 2, BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getToken(), filePath, fileName, extra, withProgress, ossUploadListener);
        System.out.println("fileName:" + fileName);
        MethodBeat.o(5588);
    }

    /**
     * Fetches the client singleton on the first call and caches it in the field; later calls reuse
     * that reference.
     */
    private void initUploadClient() {
        MethodBeat.i(5589);
        if (this.ossUploadClient == null) {
            this.ossUploadClient = OssUploadClient.getInstance();
        }
        MethodBeat.o(5589);
    }
}
