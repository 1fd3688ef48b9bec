/*
 * Shows a sample document photo and lets the user take a new picture with the camera or pick one
 * from a content picker, then returns the picture's file path to the activity that opened it. The
 * launch intent's Index and is_china_people extras choose which sample image is shown. The buttons
 * start the camera with request 1 or the picker with request 2. On a RESULT_OK reply, handleResult
 * works out a path in up to three steps and, if it finds one, returns it as PHOTO_PATH with Index
 * and finishes. photoPath and photoUri are fields shared by takePhoto, handleResult and
 * getRealPathFromUri.
 */
package com.selraro.merchant.activity.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;

public class SelectPicPopupWindow extends ActivityDwd implements View.OnClickListener {

    private Button takePhotoButton;
    private Button galleryButton;
    private Button cancelButton;
    private RelativeLayout rootLayout;
    private ImageView photoView;

    /**
     * Path of the chosen picture. takePhoto sets it to the planned camera file before launching,
     * so it still holds that path if the camera reply carries neither a bitmap nor a URI.
     */
    private String photoPath;
    /**
     * Content URI from a reply. It is overwritten only when a reply carries a URI and is not reset
     * here, so handleResult resolves whatever it last held.
     */
    private Uri photoUri;
    /**
     * Intent that started this activity. handleResult adds the result extras to it and sends it
     * back as the result, so the caller's own extras return with it.
     */
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each method brackets its body with MethodBeat.i and MethodBeat.o using the same id; an
        // early return placed between them would skip the exit call.
        MethodBeat.i(3935);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427424);
        launchIntent = getIntent();
        // initViews must run before initData, because initData writes into photoView.
        initViews();
        initData();
        MethodBeat.o(3935);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(3936);
        super.initViews();

        rootLayout = (RelativeLayout) findViewById(R.id.pop_layout);
        photoView = (ImageView) findViewById(R.id.iv_sample);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        galleryButton = (Button) findViewById(R.id.btn_pick_photo);

        cancelButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        MethodBeat.o(3936);
    }

    @Override
    protected void initData() {
        MethodBeat.i(3937);
        super.initData();
        // Index defaults to 1 and is_china_people to true, so a launch without extras shows the
        // index 1 sample of the first branch.
        int picIndex = getIntent().getIntExtra("Index", 1);
        boolean isChinese = getIntent().getBooleanExtra("is_china_people", true);
        // In the else branch only indexes 2 and 3 set an image; any other index leaves photoView
        // as the layout defines it.
        if (isChinese) {
            // 显示身份证正确的图片
            if (picIndex == 2) {
                photoView.setImageResource(2131231284);
            } else if (picIndex == 3) {
                photoView.setImageResource(2131231285);
            } else if (picIndex == 4) {
                photoView.setImageResource(2131231286);
            } else {
                // Reached for index 1 and for any value other than 2, 3 or 4.
                photoView.setImageResource(2131231283);
            }
        } else {
            // 显示外国人证件正确的图片
            if (picIndex == 2) {
                photoView.setImageResource(2131230818);
            } else if (picIndex == 3) {
                photoView.setImageResource(2131230817);
            }
        }
        MethodBeat.o(3937);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3938);
        // Cancelled or failed replies are ignored and the popup stays open. requestCode is passed
        // on, but handleResult never branches on it, so camera and picker replies take one path.
        if (resultCode == RESULT_OK) {
            handleResult(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        MethodBeat.o(3938);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3939);
        switch (v.getId()) {
            case R.id.btn_cancel:
                closePage();
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                pickFromGallery();
                break;
            default:
                break;
        }
        MethodBeat.o(3939);
    }

    /**
     * Resolves a path in order: a bitmap in the extras is saved to a file, then a data URI is
     * looked up in MediaStore, and as a last resort the raw data string is used. A non-null
     * photoUri is always resolved again and overwrites any path set by the bitmap step, even with
     * an empty result.
     */
    private void handleResult(int requestCode, Intent data) {
        MethodBeat.i(3940);
        /**
         * 第一步 : 只要部位空,都走他.......作为一级路由
         */
        if (data != null) {
            if (data.getExtras() != null) {
                String name = String.valueOf(System.currentTimeMillis());
                Bitmap muBitmap = (Bitmap) data.getExtras().get("data");
                if (muBitmap != null) {
                    // The bitmap is saved under the current time in milliseconds, and photoPath
                    // takes the path of the returned file.
                    photoPath = FileUtils.saveBitmap(muBitmap, name).getPath();
                }
                // The isRecycled check keeps recycle from running on a bitmap that is already
                // recycled.
                if (muBitmap != null && !muBitmap.isRecycled()) {
                    muBitmap.recycle();
                }
            }

            if (data.getData() != null) {
                photoUri = data.getData();
            }
        }

        if (photoUri != null) {
            // An unresolvable URI gives an empty string rather than null, and the isEmpty check
            // below covers both.
            photoPath = getRealPathFromUri(photoUri);
            if (TextUtils.isEmpty(photoPath)) {
                String photoUriValue = photoUri.toString();
                if (!TextUtils.isEmpty(photoUriValue) && photoUriValue.contains("%")) {
                    photoUriValue = photoUri.getPath();
                    if (photoUriValue.contains("image:")) {
                        int index = photoUriValue.indexOf("image:");
                        photoUriValue = photoUriValue.substring(index + "image:".length(), photoUriValue.length());
                        photoUri = Uri.parse("content://media/external/images/media/" + photoUriValue);
                        photoPath = getRealPathFromUri(photoUri);
                    }
                }
            }
        }

        /**
         * 如果路径为空，则走3级路由
         */
        if (TextUtils.isEmpty(photoPath) && data != null) {
            photoPath = data.getDataString();
            if (photoPath != null && photoPath.startsWith("file://")) {
                photoPath = photoPath.replace("file://", "");
            }
        }

        /**
         * 处理结果
         */
        if (!TextUtils.isEmpty(photoPath)) {
            // The caller reads PHOTO_PATH. Index is copied again from the launch intent,
            // defaulting to 1, so an Index always comes back.
            launchIntent.putExtra("PHOTO_PATH", photoPath);
            /**
             * 将需要从哪里来的标识，继续传过去
             */
            launchIntent.putExtra("Index", getIntent().getIntExtra("Index", 1));
            setResult(RESULT_OK, launchIntent);
            finish();
        } else {
            // Nothing is returned and the popup stays open for another try.
            toast("图片不正确，请重试!");
        }
        MethodBeat.o(3940);
    }

    /**
     * Reads the DATA column for contentUri on the calling thread through
     * CursorLoader.loadInBackground and returns the first row's value. Any exception, for example
     * from an empty cursor or a missing column, is swallowed and leaves "", and a null cursor also
     * gives "".
     */
    private String getRealPathFromUri(Uri contentUri) {
        MethodBeat.i(3941);
        String result = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();
            if (null != cursor) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        MethodBeat.o(3941);
        return result;
    }

    private void takePhoto() {
        MethodBeat.i(3942);
        try {
            // Runs only when external storage is mounted; otherwise a toast is shown and no camera
            // is launched.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent takePhotoIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Pictures go into a dwd_photo folder on external storage, which is created on
                // first use.
                File dir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "dwd_photo");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the current time in milliseconds, so each capture gets a new file.
                String filename = dir.getAbsolutePath() + File.separator
                        + System.currentTimeMillis() + ".png";
                photoPath = filename;
                File f = new File(filename);
                // EXTRA_OUTPUT asks the camera to write the full picture to this file, which is
                // why handleResult can fall back on the photoPath set above.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(f));
                startActivityForResult(takePhotoIntent, 1);
            } else {
                toast("内存卡不存在");
            }
        } catch (Exception e) {
            toast("内存卡异常，请检查后重试!");
        }
        MethodBeat.o(3942);
    }

    private void pickFromGallery() {
        MethodBeat.i(3943);
        try {
            Intent getAlbum = new Intent();
            getAlbum.setType("image/*");
            getAlbum.setAction(Intent.ACTION_GET_CONTENT);
            getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 2. If no app handles the request, ActivityNotFoundException is caught
            // and nothing happens.
            startActivityForResult(getAlbum, 2);
        } catch (ActivityNotFoundException e) {
        }
        MethodBeat.o(3943);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3944);
        super.closePage();
        finish();
        MethodBeat.o(3944);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3945);
        super.onDestroy();
        clearBackground(self, R.id.pop_layout);
        MethodBeat.o(3945);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
