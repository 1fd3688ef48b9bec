/*
 * Static helpers for a picture feature: choosing or capturing a photo, compressing it, uploading
 * several files, deleting local files and opening the preview screen. pickImage and takePhoto
 * launch an external activity through InlineActivityResult. They post TakePictureEvent(false)
 * before it and TakePictureEvent(true) when it returns, and both pass the resulting file to
 * compressImage, which reports a path and a base64 thumbnail through TakePictureCallback.
 * uploadFiles builds a cold RxJava chain that compresses all files in one batch, uploads each
 * through the IOssUploadClient from DuiManager and zips the per-file outcomes into one JSON
 * result. Parameter maps are read with fastjson, and the file list sits under the key urls.
 */
package com.selraro.lib.dui.widget.takephoto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selraro.lib.activitycallback.InlineActivityResult;
import com.selraro.lib.activitycallback.Result;
import com.selraro.lib.activitycallback.callbacks.ActivityResultListener;
import com.selraro.lib.dui.widget.DuiManager;
import com.selraro.lib.dui.widget.event.TakePictureEvent;
import com.selraro.lib.dui.widget.util.Daemon;
import com.selraro.lib.dui.widget.util.IOssUploadClient;
import com.selraro.lib.dui.widget.util.PermissionCheckerUtil;
import com.weldaro.phone.android.mobilesdk.common_util.Base64;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.matrix.trace.core.MethodBeat;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TakePictureHelper {

    /**
     * Output file of the most recent takePhoto call. The capture handler reads it when the camera
     * returns, so only one capture should be in progress at a time.
     */
    private static String imagePath;

    /**
     * onSuccess receives the map built by compressImage, onCancel follows a picker or camera that
     * returned without a result, and onError carries a user-facing message.
     */
    public interface TakePictureCallback {
        void onSuccess(Map<String, Object> result);

        void onCancel();

        void onError(String error);
    }

    public static void pickImage(final FragmentActivity activity, final TakePictureCallback callback) {
        MethodBeat.i(51276);
        Intent intent = new Intent();
        intent.setType("image/*");//相片类型
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The false event is posted before the picker opens and a true event on either outcome, so
        // listeners always see a matching pair.
        EventBus.getDefault().post(new TakePictureEvent(false));
        InlineActivityResult.start(activity, intent, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                MethodBeat.i(51260);
                EventBus.getDefault().post(new TakePictureEvent(true));
                //选择相册返回图片
                if (result.getData() != null) {
                    Uri data = result.getData().getData();
                    if (data != null) {
                        // The returned content Uri is turned into a file path, which compressImage
                        // then passes to Tiny.
                        String filePath = FileUtils.getFilePath(activity, data);
                        compressImage(filePath, callback);
                        MethodBeat.o(51260);
                        return;
                    }

                }
                // Reached when the result has no Intent or the Intent carries no Uri.
                callback.onError("选择图片失败，请稍后重试!");
                MethodBeat.o(51260);
            }

            @Override
            public void onFailure(Result result) {
                MethodBeat.i(51261);
                EventBus.getDefault().post(new TakePictureEvent(true));
                callback.onCancel();
                MethodBeat.o(51261);
            }
        });
        MethodBeat.o(51276);
    }

    public static void takePhoto(final FragmentActivity activity, final TakePictureCallback callback) {
        MethodBeat.i(51277);

        // Without camera permission, a dialog offers the system settings screen (request code
        // 1000) and the method returns without invoking the callback; the permission itself is not
        // requested here.
        if(!PermissionCheckerUtil.hasPermission(activity,Manifest.permission.CAMERA)){
            try{
                // The message is prefixed with the app's label, resolved from its labelRes; if
                // that lookup throws, no dialog is shown and the exception is only printed.
                new AlertDialog.Builder(activity)
                        .setTitle("权限提醒")
                        .setMessage(activity.getResources().getString(activity.getPackageManager().getPackageInfo
                                (activity.getPackageName(), 0).applicationInfo.labelRes)+"向您申请获取相机权限，以便您能正常使用App中的功能")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(51262);
                                PermissionCheckerUtil.openPermissionSettings(activity,1000);
                                MethodBeat.o(51262);
                            }
                        })
                        .show();
            }catch (Exception e){
                e.printStackTrace();;
            }
            MethodBeat.o(51277);
            return;
        }

        try {
            // Capture needs mounted external storage because the photo file is written there.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                callback.onError("内存卡不存在");
                MethodBeat.o(51277);
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //下面这句指定调用相机拍照后的照片存储的路径
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "acme_photo");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The millisecond timestamp names the file, so successive captures get distinct files
            // in the acme_photo directory.
            imagePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            Uri uri = null;
            // From Android N a file Uri cannot be handed to another app, so a FileProvider content
            // Uri is used. Its authority is the package name plus .fileprovider and must match a
            // provider the app declares.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(imagePath));
            } else {
                uri = Uri.fromFile(new File(imagePath));
            }

            // With EXTRA_OUTPUT set, the camera writes the full image to imagePath, which is why
            // onSuccess compresses that file rather than reading the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            EventBus.getDefault().post(new TakePictureEvent(false));
            InlineActivityResult.start(activity, intent, new ActivityResultListener() {
                @Override
                public void onSuccess(Result result) {
                    MethodBeat.i(51263);
                    EventBus.getDefault().post(new TakePictureEvent(true));
                    compressImage(imagePath, callback);
                    MethodBeat.o(51263);
                }

                @Override
                public void onFailure(Result result) {
                    MethodBeat.i(51264);
                    EventBus.getDefault().post(new TakePictureEvent(true));
                    callback.onCancel();
                    MethodBeat.o(51264);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while creating the directory or the Uri, or while launching, and
            // reports them as a storage error.
            callback.onError("内存卡异常，请检查后重试!");
        }
        MethodBeat.o(51277);
    }

    private static void compressImage(final String path, final TakePictureCallback callback) {
        MethodBeat.i(51278);
        // Decodes to a 200 by 200 target in ARGB_4444, then re-encodes as JPEG at quality 80 for
        // the base64 string; the path placed in the result is the original, uncompressed file.
        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        options.width = 200;
        options.height = 200;
        options.config = Bitmap.Config.ARGB_4444;
        Tiny.getInstance().source(path).asBitmap().withOptions(options).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap) {
                MethodBeat.i(51265);
                if (isSuccess && bitmap != null) {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                    Map<String, Object> result = new HashMap<>(2);
                    result.put("path", path);
                    // The data URI prefix lets the value be used directly as an image source.
                    result.put("base64", "data:image/jpg;base64," + Base64.encode(baos.toByteArray()));

                    callback.onSuccess(result);
                    MethodBeat.o(51265);
                    return;
                }
                callback.onError("图片处理异常，请稍后重试!");
                MethodBeat.o(51265);
            }
        });
        MethodBeat.o(51278);
    }

    /**
     * Returns a lazy Observable: compression and uploads start only on subscribe. No scheduler is
     * set here, so items arrive on whatever threads Tiny and the upload client call back on.
     */
    public static Observable<JSONObject> uploadFiles(Map<String, Object> params) {
        MethodBeat.i(51279);
        JSONObject map = new JSONObject(params);
        final String[] urls = JSON.parseObject(map.getJSONArray("urls").toJSONString(), String[].class);

        // An empty list short-circuits to result false. Here result is a Boolean, but on the
        // upload path it is the string success or error, so callers must handle both.
        if (urls == null || urls.length == 0) {
            JSONObject result = new JSONObject();
            result.put("result", false);
            Observable<JSONObject> failed = Observable.just(result);
            MethodBeat.o(51279);
            return failed;
        }

        //压缩图片
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.config = Bitmap.Config.ARGB_4444;
        // ARGB_4444 uses two bytes per pixel during compression, and 100 is passed as Tiny's size
        // option.
        options.size = 100.0f;
        Observable<JSONObject> uploads = Observable.create(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(final ObservableEmitter<String[]> emitter) throws Exception {
                MethodBeat.i(51274);
                // All files are compressed in one batch. The emitter gets the output paths once,
                // or an error if the batch fails, and that error ends the chain before any upload.
                Tiny.getInstance().source(urls).batchAsFile().withOptions(options).compress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfiles) {
                        MethodBeat.i(51273);
                        if (isSuccess && outfiles != null) {
                            emitter.onNext(outfiles);
                            emitter.onComplete();
                        }else {
                            emitter.onError(new Exception("图片压缩失败!"));
                        }
                        MethodBeat.o(51273);
                    }
                });
                MethodBeat.o(51274);
            }
        }).flatMap(new Function<String[],ObservableSource<JSONObject>>(){
            @Override
            public ObservableSource<JSONObject> apply(String[] compressedFiles) throws Exception {
                MethodBeat.i(51272);
                ObservableSource<JSONObject> source = uploadAll(compressedFiles);
                MethodBeat.o(51272);
                return source;
            }

            private ObservableSource<JSONObject> uploadAll(String[] paths){
                MethodBeat.i(51271);
                final IOssUploadClient client = DuiManager.getOssUploadClient();
                List<Observable<JSONObject>> observables = new ArrayList<>(urls.length);
                for (final String path: paths){
                    // Each file gets its own Observable. An upload failure is emitted as a normal
                    // item with isUpload false rather than as an error, so zip still receives one
                    // item per file and the other uploads are not cancelled.
                    Observable<JSONObject> observable = Observable.create(new ObservableOnSubscribe<JSONObject>() {
                        @Override
                        public void subscribe(final ObservableEmitter<JSONObject> emitter) {
                            MethodBeat.i(51268);
                            client.uploadFile(path,"",new IOssUploadClient.OssUploadListener(){

                                @Override
                                public void onUploadSuccess(String url) {
                                    MethodBeat.i(51266);
                                    JSONObject result = new JSONObject();
                                    result.put("path",path);
                                    result.put("url",url);
                                    result.put("isUpload",true);
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                    MethodBeat.o(51266);
                                }

                                @Override
                                public void onUploadFailed() {
                                    MethodBeat.i(51267);
                                    JSONObject result = new JSONObject();
                                    result.put("path",path);
                                    result.put("isUpload",false);
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                    MethodBeat.o(51267);
                                }

                            });
                            MethodBeat.o(51268);
                        }
                    });

                    observables.add(observable);
                }

                // zip waits for one item from every upload and keeps their order, so data lines up
                // with the compressed paths. With three files where the second fails, result is
                // error and data holds three objects, the second with isUpload false.
                Observable<JSONObject> combined = Observable.zip(observables, new Function<Object[],JSONObject>(){
                    @Override
                    public JSONObject apply(Object[] objects) throws Exception {
                        MethodBeat.i(51269);
                        // A single failed upload turns the whole result into error.
                        String result = "success";
                        for(Object object: objects){
                            if(object instanceof JSONObject){
                                if(!((JSONObject)object).getBooleanValue("isUpload")){
                                    result = "error";
                                    break;
                                }
                            }
                        }
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("result",result);
                        jsonObj.put("data",objects);
                        MethodBeat.o(51269);
                        return jsonObj;
                    }
                });
                MethodBeat.o(51271);
                return combined;
            }
        });
        MethodBeat.o(51279);
        return uploads;
    }


    /**
     * Deletion runs later on the Daemon handler, so this method returns before any file is
     * removed; a list that is empty or parses to null posts nothing.
     */
    public static void deleteFiles(HashMap<String, Object> params) {
        MethodBeat.i(51280);
        JSONObject map = new JSONObject(params);
        final List<String> urls = JSON.parseArray(map.getJSONArray("urls").toJSONString(), String.class);
        if(urls != null && urls.size()>0){
            Daemon.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(51275);
                    // One try wraps the whole loop, so an exception stops deletion of the
                    // remaining paths; a false return from delete is ignored.
                    try{
                        for(String url: urls){
                            File current = new File(url);
                            if(current.exists()){
                                current.delete();
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    MethodBeat.o(51275);
                }
            });
        }
        MethodBeat.o(51280);
    }

    /**
     * Expects urls as a string array and currentIndex as an Integer. A missing or non-Integer
     * currentIndex throws inside the try, so the preview is not opened and the exception is only
     * printed.
     */
    public static void previewPictures(Context context, Map<String, Object> params) {
        MethodBeat.i(51281);
        try {
            JSONObject jsonObj = new JSONObject(params);
            if(jsonObj.getJSONArray("urls") != null){
                PreviewPictureActivity.start(context, JSON.parseObject(jsonObj.getJSONArray("urls").toJSONString(),new TypeReference<ArrayList<String>>(){}), (Integer) params.get("currentIndex"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        MethodBeat.o(51281);
    }
}
