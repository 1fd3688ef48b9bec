/*
 * Lets the user get one image from either the camera or the gallery and returns its file path to
 * the caller through setResult. The launching intent picks the mode: pickMode 0 shows the camera
 * option, 1 starts the camera flow at once and 2 opens the gallery; takePhotoMode 1 or 2 sends
 * camera requests to CaptureIcCardActivity; and the crop flag routes the first result through
 * CropPictureActivity. Camera access first passes a permission request whose answers are merged
 * into one Permission. Results arrive in onActivityResult, where handleCropResult and
 * handlePickResult turn a URI, thumbnail or data string into a path. photoUri and photoPath are
 * shared across these steps and kept across recreation through the saved state.
 */
package com.selraro.merchant.activity.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.selraro.lib.dpermissions.DPermissionsManager;
import com.selraro.lib.dpermissions.Permission;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.account.CaptureIcCardActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.util.PermissionCheckerUtil;
import com.selraro.merchant.widget.cropPicture.CropPictureActivity;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

/**
 * 相册选择activity
 */
public class SelectPicActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Result extras: the returned path goes under INTENT_KEY_NEW_PHOTO_PATH and the source mode
     * under INTENT_KEY_ISCROP_RESULT; the other keys are read from the launching intent in
     * onCreate.
     */
    public static final String INTENT_KEY_NEW_PHOTO_PATH = "PHOTO_PATH";
    public static final String INTENT_KEY_FROM_TAKE_PHOTO = "extra_take_photo_mode";
    public static final String INTENT_KEY_SELECT_MODE = "select_pic_mode";
    public static final String INTENT_KEY_SELECT_IS_CROP = "SELECT_IS_CROP";
    public static final String INTENT_KEY_ISCROP_RESULT = "picture_select_mode";

    /**
     * The launching intent itself is reused as the result, so extras the caller sent come back
     * along with the path.
     */
    private Intent resultIntent;
    //是否需要裁剪
    private boolean cropPicture;
    //跳旧的摄像功能的方式
    public int takePhotoMode = 0;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;

    private String photoPath;
    private Uri photoUri;
    private String photoName;

    /**
     * Starts as 0, 1 or 2 from the intent; takePhoto sets it to 1 and pickFromGallery to 2, and
     * the last value is returned under INTENT_KEY_ISCROP_RESULT.
     */
    private int pickMode;

    /**
     * True when the activity is rebuilt from saved state, so initViews doesn't launch the camera
     * or gallery a second time on top of the one already open.
     */
    private boolean recreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreated = savedInstanceState != null;

        resultIntent = getIntent();
        setContentView(R.layout.select_pic_activity);

        takePhotoMode = getIntent().getIntExtra(INTENT_KEY_FROM_TAKE_PHOTO, 0);
        pickMode = getIntent().getIntExtra(INTENT_KEY_SELECT_MODE, 0);
        cropPicture = getIntent().getBooleanExtra(INTENT_KEY_SELECT_IS_CROP, false);

        initViews();
    }

    private void initViews() {
        Window win = this.getWindow();
        // The window spans the full width but is only as tall as its content.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT);

        View cameraLayout = findViewById(R.id.select_camera_linear);
        // The camera row is shown only in mode 0; modes 1 and 2 jump straight to one source below.
        cameraLayout.setVisibility(pickMode == 0 ? View.VISIBLE : View.GONE);

        cameraButton = (Button) findViewById(R.id.take_photo_button);
        cameraButton.setOnClickListener(this);
        albumButton = (Button) findViewById(R.id.pick_from_album_button);
        albumButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        if (!recreated) {
            switch (pickMode) {
                case 1:
                    requestCameraPermission();
                    break;
                case 2:
                    pickFromGallery();
                    break;
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.take_photo_button:
                requestCameraPermission();
                break;
            case R.id.pick_from_album_button:
                pickFromGallery();
                break;
            case R.id.cancel_button:
                finish();
                break;
        }

    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        DPermissionsManager dPermissionsManager = new DPermissionsManager(this);
        // Requests three permissions; buffer(3) groups the per-permission results into lists of
        // three, so mergePermissions sees the whole set at once and handleResult acts on a single
        // merged answer.
        dPermissionsManager.request(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .buffer(3)
            .map(new Function<List<Permission>, Permission>() {
                @Override
                public Permission apply(List<Permission> permissions) throws Exception {
                    return mergePermissions(permissions);
                }
            })
            .subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    handleResult(permission);
                }

            });
    }

    /**
     * The merged name is the comma-joined list of denied permissions, granted is true only when
     * that list is empty, and shouldShowRationale is true if any entry asked for it. Example:
     * camera denied and both storage permissions granted gives the name android.permission.CAMERA
     * alone with granted false.
     */
    private Permission mergePermissions(List<Permission> permissions) throws Exception {
        StringBuilder sb = new StringBuilder();
        boolean shouldShowRequestPermissionRationale = false;
        for (Permission perm : permissions) {
            if (!perm.granted) {
                // The separator is added only once sb already holds a name, so the joined list
                // never starts with a comma.
                sb.append(StringUtil.isEmpty(sb.toString()) ? "" : ",").append(perm.name);
            }
            if (perm.shouldShowRationale) {
                shouldShowRequestPermissionRationale = true;
            }
        }
        return new Permission(sb.toString(), StringUtil.isEmpty(sb.toString()),
            shouldShowRequestPermissionRationale);
    }

    private void handleResult(Permission permission) throws Exception {
        if (permission.granted) {
            takePhoto();
        } else {
            showPermissionDialog(permission);
        }
    }

    private void showPermissionDialog(final Permission permission) {
        String content = null;
        // Storage is checked first, so when camera and storage are both denied the storage message
        // is shown; if neither name matches, content stays null.
        if (permission.name.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            content = "示例店铺向您申请读写权限，以便您能正常使用App中的功能";
        } else if (permission.name.contains(Manifest.permission.CAMERA)) {
            content = "示例店铺向您申请获取相机权限，以便您能正常使用App中的功能";
        }
        new DwdAlertDialog.Builder(this).setMessage(content)
            .setAutoDismiss(false)
            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If the system can still show a rationale, the permissions are simply
                    // requested again; otherwise the user is sent to the permission settings and
                    // the application's exit() is called.
                    if (permission.shouldShowRationale) {
                        requestCameraPermission();
                    } else {
                        PermissionCheckerUtil.openPermissionSettings(SelectPicActivity.this, 1);
                        BaseApplication.getInstance().exit();
                    }
                }
            })
            .show();
    }

    private void takePhoto() {

        // For these two modes the capture screen replaces the system camera; its result uses the
        // same request code 10008, so onActivityResult handles it like a camera shot.
        if (takePhotoMode == 1
            || takePhotoMode == 2) {
            Intent intent = new Intent(SelectPicActivity.this, CaptureIcCardActivity.class);
            intent.putExtra("extra_ic_mode", takePhotoMode);
            startActivityForResult(intent, 10008);
            return;
        }
        try {
            // Marks the source as the camera before launch, so handlePickResult returns 1 as the
            // mode.
            pickMode = 1;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File f = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "dwd_photo");
                if (!f.exists()) {
                    f.mkdirs();
                }
                String photos = f.getAbsolutePath();
                // The target file is named after the current time in milliseconds plus .png,
                // inside the dwd_photo folder; photoPath holds it before the camera starts, so a
                // camera result that carries no URI or thumbnail can still resolve to this file.
                photoPath = photos + File.separator + System.currentTimeMillis() + ".png";
                // The camera app receives a FileProvider content URI for the file rather than a
                // raw path, under the authority given here.
                Uri uriForFile = FileProvider.getUriForFile(SelectPicActivity.this,
                    "com.selraro.merchant.fileProvider", new File(photoPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                startActivityForResult(intent, 10008);
            } else {
                // When external storage isn't mounted, the event is reported to Bugly and the
                // dialog's button closes this screen.
                CrashReport.postCatchedException(new Exception("SelectPicActivity:内存卡不存在"));
                CustomDialog.showSimpleDialog(SelectPicActivity.this,
                    getString(R.string.phone_memory_error),
                    getString(R.string.camera_error_content), "",
                    getString(R.string.info_ok), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            finish();
                        }
                    });
            }
        } catch (final Exception e) {
            // Any exception while preparing the camera shows a storage error dialog that only
            // dismisses itself, leaving this screen open, and reports the exception.
            CustomDialog.showSimpleDialog(SelectPicActivity.this,
                getString(R.string.phone_memory_error),
                getString(R.string.phone_memory_error_content), "", getString(R.string.info_ok),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                    }
                });
            CrashReport.postCatchedException(new Exception("SelectPicActivity:内存卡异常，请检查后重试!"));
        }
    }

    private void pickFromGallery() {
        // Marks the source as the gallery; any app that answers ACTION_GET_CONTENT for image types
        // can serve the pick.
        pickMode = 2;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 10009);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through untouched, leaving this screen open. Codes
        // 10008 and 10009 come from the camera and gallery launches; with cropping on they go to
        // handleCropResult, which starts the crop screen with 10010, and that result, like 10011,
        // goes to handlePickResult to be returned.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 10009 || requestCode == 10008) {
                if (cropPicture) {
                    handleCropResult(requestCode, data);
                } else {
                    handlePickResult(requestCode, data);
                }
            } else if (requestCode == 10010 || requestCode == 10011) {
                handlePickResult(requestCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePickResult(int requestCode, Intent data) {
        // Tries path sources in order: a thumbnail bitmap in the data extra saved to a file, then
        // the result URI resolved through the media store, then the raw data string. photoPath is
        // not cleared first, so a value set by takePhoto or restored state survives when no other
        // source yields a path.
        photoUri = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                photoName = String.valueOf(System.currentTimeMillis());
                // The bitmap is recycled once written to a file, because only the saved path is
                // needed afterwards.
                Bitmap bitmap = (Bitmap) bundle.get("data");
                if (bitmap != null) {
                    photoPath = FileUtils.saveBitmap(bitmap, photoName).getPath();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            Uri uri = data.getData();
            if (uri != null) {
                photoUri = uri;
            }
        }
        // photoUri is cleared above, so it holds only this result's URI.
        if (photoUri != null) {
            photoPath = getPathFromUri(photoUri);
            if (TextUtils.isEmpty(photoPath)) {
                String value = photoUri.toString();
                if (!TextUtils.isEmpty(value) && value.contains("%")) {
                    String uriPath = photoUri.getPath();
                    int index = -1;
                    if (uriPath.contains("image:")) {
                        index = uriPath.indexOf("image:") + 6;
                    }
                    if (index > 0) {
                        photoUri = Uri.parse(
                            "content://media/external/images/media/" + (uriPath.substring(index,
                                uriPath.length())));
                        photoPath = photoPath = getPathFromUri(photoUri);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = data.getDataString();
            if (photoPath != null) {
                if (photoPath.startsWith("file://")) {
                    photoPath = photoPath.replace("file://", "");
                }
            }
        }
        // Success returns the path and source to the caller and closes the screen; an empty path
        // keeps it open with a toast so the user can try again.
        if (!TextUtils.isEmpty(photoPath)) {
            resultIntent.putExtra(INTENT_KEY_NEW_PHOTO_PATH, photoPath);
            resultIntent.putExtra(INTENT_KEY_ISCROP_RESULT, pickMode);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            Toast.makeText(SelectPicActivity.this, "图片不正确，请重试!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves the picked or shot image path the same way handlePickResult does, but instead of
     * returning it hands the path to CropPictureActivity; the cropped result comes back under
     * request code 10010.
     */
    private void handleCropResult(int requestCode, Intent data) {
        photoUri = null;

        if (data != null) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                photoName = String.valueOf(System.currentTimeMillis());
                Bitmap bitmap = (Bitmap) bundle.get("data");
                if (bitmap != null) {
                    photoPath = FileUtils.saveBitmap(bitmap, photoName).getPath();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            Uri uri = data.getData();
            if (uri != null) {
                photoUri = uri;
            }
        }
        if (photoUri != null) {
            photoPath = getPathFromUri(photoUri);
            if (TextUtils.isEmpty(photoPath)) {
                String value = photoUri.toString();
                if (!TextUtils.isEmpty(value) && value.contains("%")) {
                    String uriPath = photoUri.getPath();
                    int index = -1;
                    if (uriPath.contains("image:")) {
                        index = uriPath.indexOf("image:") + 6;
                    }
                    if (index > 0) {
                        photoUri = Uri.parse(
                            "content://media/external/images/media/" + (uriPath.substring(index,
                                uriPath.length())));
                        photoPath = photoPath = getPathFromUri(photoUri);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = data.getDataString();
            if (photoPath != null) {
                if (photoPath.startsWith("file://")) {
                    photoPath = photoPath.replace("file://", "");
                }
            }
        }
        if (!TextUtils.isEmpty(photoPath)) {
            Intent intent = new Intent(SelectPicActivity.this, CropPictureActivity.class);
            intent.putExtra(CropPictureActivity.CROP_PICTURE_KEY, photoPath);
            startActivityForResult(intent, 10010);

        } else {
            Toast.makeText(SelectPicActivity.this, "图片不正确，请重试!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the media store data column for uri through a CursorLoader whose loadInBackground runs
     * the query on the calling thread here. Returns an empty string when the cursor is null or any
     * step throws; an exception is only logged.
     */
    private String getPathFromUri(Uri uri) {
        String path = "";
        try {
            // MediaStore.Audio.Media.DATA has the same column name that image rows use, so the
            // query works for image URIs too.
            String[] uriPath = {MediaStore.Audio.Media.DATA};
            CursorLoader cur = new CursorLoader(SelectPicActivity.this, uri, uriPath, null, null,
                null);
            Cursor cursor = cur.loadInBackground();

            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(SelectPicActivity.class.getSimpleName(), "获取文件路径异常:" + e);
        }
        return path;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or gallery app can run while this activity is destroyed, so the URI and the
        // path set in takePhoto are saved to survive until the result is handled.
        outState.putParcelable("photoUriPath", photoUri);
        outState.putString("photoFilePath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Saved values fill only the fields that are still empty.
        if (photoUri == null) {
            photoUri = savedInstanceState.getParcelable("photoUriPath");
        }
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = savedInstanceState.getString("photoFilePath");
        }
    }

}
