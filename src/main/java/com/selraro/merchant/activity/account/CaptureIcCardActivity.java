/*
 * Full-screen camera page that photographs one side of an ID card and hands the picture back to
 * the caller. onCreate reads the requested side from the intent, picks the matching hint list and
 * outline image, starts the rotating hint text and opens the first listed camera, asking for
 * permissions first if they are missing. A taken photo is written to a temp file off the main
 * thread. The page then swaps from the live preview to a review state, where retake deletes the
 * file and accept returns its Uri as RESULT_OK data. photoUri is the state shared by the capture,
 * review, cancel and close paths.
 */
package com.selraro.merchant.activity.account;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.lib.camera.CameraObj;
import com.selraro.lib.camera.CameraView;
import com.selraro.lib.camera.OopsListener;
import com.selraro.lib.camera.PermissionHelper;
import com.selraro.lib.camera.PhotoCallback;
import com.selraro.lib.camera.PhotoTask;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.GS_IO;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 自定义拍摄身份证页面
 */
public class CaptureIcCardActivity extends ActivityDwd {

  /**
   * Each array has four entries, which matches the wrap check hintIndex > 3 in hintRunnable; the
   * array length and that bound must stay in step.
   */
  private static String[] frontHints = {"请将身份证头像置于虚线头像框内", "请保持垂直角度拍摄", "请将身份证完全置于方形虚线框内", "请避免证面拍摄反光"};
  private static String[] backHints = {"请将身份证国徽置于虚线国徽框内", "请保持垂直角度拍摄", "请将身份证完全置于方形虚线框内", "请避免证面拍摄反光"};
  /**
   * Both are requested together under request code 101, the same code onRequestPermissionsResult
   * checks.
   */
  private static final String[] cameraPermissions =
      {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * Uri of the current temp photo, or null when none is saved; cancel, retake and close delete
   * that file and reset this field, while accept hands it to the caller.
   */
  private Uri photoUri = null;
  /**
   * Starts as the front hints; onCreate swaps in backHints for mode 2.
   */
  private String[] hints = frontHints;
  private Handler handler = new Handler();
  /**
   * The in-animation slides the hint 60 px right from its place, and the out-animation brings the
   * new text from 60 px left back to its place; each lasts 300 ms once startHintAnimation sets the
   * durations.
   */
  private Animation hintInAnimation = new TranslateAnimation(0, 60, 0, 0);
  private Animation hintOutAnimation = new TranslateAnimation(-60, 0, 0, 0);
  /**
   * Index of the next hint to show: advanced in onAnimationEnd and reset to 0 at the start of a
   * run once it passes 3.
   */
  private int hintIndex = 0;
  @BindView(R.id.cv_camera) CameraView cameraView;
  @BindView(R.id.rl_camera) View rlCamera;
  @BindView(R.id.rl_operate_camera) View rlOperateCamera;
  @BindView(R.id.tv_use_photo) View tvUsePhoto;
  @BindView(R.id.tv_re_shoot) View tvReShoot;
  @BindView(R.id.iv_taken_photo) ImageView ivTakenPhoto;
  @BindView(R.id.btn_cancel) View btnCancel;
  @BindView(R.id.btn_capture) View btnCapture;
  @BindView(R.id.iv_capture_hint) ImageView ivCaptureHint;
  @BindView(R.id.tv_capture_warning_hint) TextView tvCaptureWarningHint;
  /**
   * First runs 2500 ms after startHintAnimation, then every 2000 ms. Each run slides the current
   * text out; when that slide ends, hints[hintIndex] is shown and slid back in. Trace: runs show
   * hints 0, 1, 2 and 3 in order, leaving hintIndex at 4, and the fifth run resets it to 0 before
   * animating.
   */
  private Runnable hintRunnable = new Runnable() {
    @Override public void run() {
      MethodBeat.i(3912);
      hintInAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
          MethodBeat.i(4373);
          tvCaptureWarningHint.setText(hints[hintIndex]);
          tvCaptureWarningHint.startAnimation(hintOutAnimation);
          hintIndex++;
          MethodBeat.o(4373);
        }

        @Override public void onAnimationRepeat(Animation animation) {

        }
      });
      if (hintIndex > 3) {
        hintIndex = 0;
      }
      tvCaptureWarningHint.startAnimation(hintInAnimation);
      // Reposts itself, so the cycle continues until onDestroy removes it from the handler.
      handler.postDelayed(this, 2000);
      MethodBeat.o(3912);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(4322);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_capture_ic_card_layout);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // A missing extra defaults to 1 (front); 2 selects the back. Any other value hides both hint
    // views and never posts hintRunnable.
    int mode = intent.getIntExtra("extra_ic_mode", 1);
    if (mode == 2) {
      hints = backHints;
      ivCaptureHint.setImageResource(R.drawable.drawable_capture_ic_back);
      startHintAnimation();
    } else if (mode == 1) {
      hints = frontHints;
      ivCaptureHint.setImageResource(R.drawable.drawable_capture_ic_front);
      startHintAnimation();
    } else {
      ivCaptureHint.setVisibility(View.GONE);
      tvCaptureWarningHint.setVisibility(View.GONE);
    }

    // The camera is opened in every mode, after the hint setup.
    openCamera();
    MethodBeat.o(4322);
  }

  @Override protected void onDestroy() {
    MethodBeat.i(4323);
    super.onDestroy();
    // Stops any running slide and unschedules hintRunnable so it no longer runs on this page's
    // views; the handler reference is dropped afterwards.
    tvCaptureWarningHint.clearAnimation();
    handler.removeCallbacks(hintRunnable);
    handler = null;
    MethodBeat.o(4323);
  }

  private void startHintAnimation() {
    MethodBeat.i(4324);
    // Shown for the first 2500 ms, until the first run of hintRunnable replaces it with hints[0].
    tvCaptureWarningHint.setText("请将身份证与提示框对齐");
    hintInAnimation.setDuration(300L);
    hintOutAnimation.setDuration(300L);
    handler.postDelayed(hintRunnable, 2500);
    MethodBeat.o(4324);
  }

  private void openCamera() {
    MethodBeat.i(4325);
    // An empty list ends the page with a message; otherwise the first camera in the list is used.
    List<CameraObj> cameras = CameraObj.listCameras(this);
    if (cameras.size() <= 0) {
      toast("没有后置摄像头");
      finish();
      MethodBeat.o(4325);
      return;
    }
    CameraObj camera = cameras.get(0);
    // Errors reported through oopsListener close the page with a message.
    cameraView.setOopsListener(oopsListener);
    cameraView.setCamera(camera);
    cameraView.setPhotoTask(new PhotoTask.Builder().build());
    // Tapping the preview focuses the camera (CameraView.release turns on auto focus).
    cameraView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MethodBeat.i(4053);
        cameraView.release();
        MethodBeat.o(4053);
      }
    });
    // With permission already granted, the preview starts at once, and any exception from starting
    // it ends the page. Without it, the preview waits for onRequestPermissionsResult.
    if (PermissionHelper.hasCameraPermission(this)) {
      try {
        cameraView.refreshPreview();
      } catch (Exception e) {
        toast("没有相机权限，无法录制。");
        finish();
      }
    } else {
      // Permissions are requested whether or not the platform says a rationale should be shown.
      ActivityCompat.requestPermissions(this, cameraPermissions, 101);
    }
    MethodBeat.o(4325);
  }

  @Override @RequiresApi public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    MethodBeat.i(4326);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only code 101 from openCamera is handled. The preview starts only when every result is
    // PERMISSION_GRANTED, so granting the camera but refusing storage still closes the page.
    if (requestCode == 101) {
      boolean granted = true;
      for (int grantResult : grantResults) {
        if (grantResult != android.content.pm.PackageManager.PERMISSION_GRANTED) {
          granted = false;
          break;
        }
      }
      if (granted) {
        cameraView.refreshPreview();
      } else {
        toast("没有相机权限，无法拍摄。");
        finish();
      }
    }
    MethodBeat.o(4326);
  }

  @OnClick({R.id.btn_cancel, R.id.btn_capture, R.id.tv_re_shoot, R.id.tv_use_photo})
  void onClick(View view) {
    MethodBeat.i(4327);
    int id = view.getId();
    // Cancel deletes any saved temp file before finishing, so an abandoned shot leaves no file
    // behind.
    if (id == R.id.btn_cancel) {
      if (photoUri != null) {
        FileUtils.deleteRecursively(new File(photoUri.getPath()));
        photoUri = null;
      }
      finish();
    } else if (id == R.id.btn_capture) {
      // Capture only registers photoCallback on the view; the file is written once the view calls
      // onPhotoTaken.
      cameraView.setPhotoCallback(photoCallback);
    } else if (id == R.id.tv_re_shoot) {
      // Retake deletes the previous file first, so only the newest shot is kept, then returns to
      // the live preview.
      if (photoUri != null) {
        FileUtils.deleteRecursively(new File(photoUri.getPath()));
        photoUri = null;
      }
      showCameraPreview();
    } else if (id == R.id.tv_use_photo) {
      // The temp file is not deleted here: its Uri becomes the result data, so the caller now owns
      // the file.
      Intent result = new Intent();
      result.setData(photoUri);
      setResult(RESULT_OK, result);
      finish();
    }
    MethodBeat.o(4327);
  }

  private PhotoCallback photoCallback = new PhotoCallback() {
    // Passes the raw bytes from the camera straight to savePhoto. The failure callback does
    // nothing, so the live preview stays up.
    @Override public void onPhotoTaken(PhotoTask task, final byte[] data) {
      MethodBeat.i(3867);
      savePhoto(data);
      MethodBeat.o(3867);
    }

    @Override public void onPhotoFailed(PhotoTask task) {

    }
  };
  private OopsListener oopsListener = new OopsListener() {
    @Override public void onOops(Throwable t) {
      MethodBeat.i(4205);
      toast("调用设备错误，请重启或更换手机尝试。");
      finish();
      MethodBeat.o(4205);
    }
  };

  private void savePhoto(final byte[] data) {
    MethodBeat.i(4328);
    // File I/O runs on the shared background executor; only the view changes are sent back to the
    // UI thread.
    ExecutorUtils.getCommonExecutor().execute(new Runnable() {
      @Override public void run() {
        MethodBeat.i(3928);
        // Names the file after the current time in ms, with no extension: a shot taken at time
        // 1234 ms gets the temp dir path followed by 1234.
        photoUri = Uri.fromFile(new File(FileUtils.getTempDir() + System.currentTimeMillis()));
        OutputStream pictureFile = null;
        try {
          // The stream is closed in finally whether or not the write succeeds, and the review
          // screen is shown afterwards in both cases.
          pictureFile = getContentResolver().openOutputStream(photoUri);
          if (pictureFile != null) {
            pictureFile.write(data);
          }
        } catch (IOException ignored) {
        } finally {
          GS_IO.closeQuietly(pictureFile);
        }

        // Back on the UI thread, the page switches to review and loads the saved image from
        // photoUri.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            MethodBeat.i(3913);
            showPhotoPreview();
            ivTakenPhoto.setImageURI(photoUri);
            MethodBeat.o(3913);
          }
        });
        MethodBeat.o(3928);
      }
    });
    MethodBeat.o(4328);
  }

  /**
   * Review state: shows the taken photo with the retake and accept views and hides the live camera
   * and its controls; showCameraPreview is the exact inverse.
   */
  private void showPhotoPreview() {
    MethodBeat.i(4329);
    ivTakenPhoto.setVisibility(View.VISIBLE);
    tvReShoot.setVisibility(View.VISIBLE);
    tvUsePhoto.setVisibility(View.VISIBLE);

    rlCamera.setVisibility(View.GONE);
    rlOperateCamera.setVisibility(View.GONE);
    MethodBeat.o(4329);
  }

  private void showCameraPreview() {
    MethodBeat.i(4330);
    ivTakenPhoto.setVisibility(View.GONE);
    tvReShoot.setVisibility(View.GONE);
    tvUsePhoto.setVisibility(View.GONE);

    rlCamera.setVisibility(View.VISIBLE);
    rlOperateCamera.setVisibility(View.VISIBLE);
    MethodBeat.o(4330);
  }

  /**
   * Overrides the base page's close action; like cancel, it deletes an unaccepted temp file before
   * finishing.
   */
  @Override protected void closePage() {
    MethodBeat.i(4331);
    if (photoUri != null) {
      FileUtils.deleteRecursively(new File(photoUri.getPath()));
      photoUri = null;
    }
    finish();
    MethodBeat.o(4331);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
