/*
 * Crop screen that reads a picture path from the launching Intent and loads it with Glide into the
 * crop view. On confirmation it saves the bitmap taken from that view and returns the saved file's
 * Uri with RESULT_OK. Cancel, back and failures only finish the screen; each failure shows a toast
 * and sets no result.
 */
package com.selraro.merchant.widget.cropPicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;

/**
 * 截取图片-Activity
 */
public class CropPictureActivity extends ActivityDwd {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these may be used before that call.
     */
    @BindView(R.id.btnCancelCrop)
    TextView btnCancelCrop;
    @BindView(R.id.tvUseCropPhoto)
    TextView tvUseCropPhoto;
    @BindView(R.id.rlOperateCropPicture)
    RelativeLayout rlOperateCropPicture;
    @BindView(R.id.ivCropPicture)
    CropPictureView ivCropPicture;
    @BindView(R.id.rlCropCamera)
    RelativeLayout rlCropCamera;
    @BindView(R.id.ivOriginPicture)
    ImageView ivOriginPicture;

    /**
     * croppedPicturePath is set only after a cropped bitmap has been saved.
     */
    private String originPicturePath;
    private String croppedPicturePath;

    /**
     * Extra names for the picture path; initViews reads the path under CROP_PICTURE_KEY.
     */
    public static String ORIGIN_PICTURE_KEY = "KEY_ORIGIN_PICTURE";
    public static String CROP_PICTURE_KEY = "KEY_CROP_PICTURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(870);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
        // Binding must come before initViews, which loads into the bound crop view.
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(870);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(871);

        Log.e("CropPictureActivity", "onActivityResult: 裁剪页面");

        Intent intent = getIntent();

        // Stops before any loading: toasts, finishes and returns.
        if (intent == null) {
            Log.e("CropPictureActivity", "onActivityResult: originPicture = "+originPicturePath);
            toast("获取图片失败，请重试！");
            finish();
            MethodBeat.o(871);
            return;
        }
        // A missing extra leaves the path null.
        originPicturePath = intent.getStringExtra(CROP_PICTURE_KEY);
        Log.e("CropPictureActivity", "onActivityResult: originPicture = "+originPicturePath);


        Glide.with(this).load(originPicturePath).into(ivCropPicture);

        MethodBeat.o(871);
    }

    @OnClick({R.id.btnCancelCrop, R.id.tvUseCropPhoto})
    public void onViewClicked(View view) {
        MethodBeat.i(872);

        switch (view.getId()){

            case R.id.btnCancelCrop:
                finish();
                break;

            case R.id.tvUseCropPhoto:
                Bitmap bitmap = ivCropPicture.getCroppedBitmap();
                // The current time in milliseconds is passed as the name for the saved file, so
                // each press supplies a new value.
                String cropPath = String.valueOf(System.currentTimeMillis());

                // When no bitmap comes back, nothing is saved and croppedPicturePath keeps its
                // earlier value, null on a first press, which leads to the failure toast.
                if (bitmap != null) {
                    croppedPicturePath = FileUtils.saveBitmap(bitmap,cropPath).getPath();
                }

                if (!TextUtils.isEmpty(croppedPicturePath)){
                    Intent intent = new Intent();
                    intent.setData(Uri.fromFile(new File(croppedPicturePath)));
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    toast("裁剪图片失败，请重试！");
                    finish();
                }

                break;
        }
        MethodBeat.o(872);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(873);
        super.onBackPressed();
        finish();
        MethodBeat.o(873);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
