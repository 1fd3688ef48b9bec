/*
 * Binds CaptureIcCardActivity's fields to views in source and sends clicks on the retake, accept,
 * capture and cancel views to the activity's single onClick. Each of those four views is also kept
 * in a field here, so that unbind can remove its listener. unbind fails if called a second time.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.lib.camera.CameraView;
import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class CaptureIcCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind relies on this.
   */
  private CaptureIcCardActivity target;

  private View viewReShoot;

  private View viewUsePhoto;

  private View viewCapture;

  private View viewCancel;

  @UiThread
  public CaptureIcCardActivity_ViewBinding(final CaptureIcCardActivity target, View source) {
    MethodBeat.i(4194);
    this.target = target;

    // Untyped lookups, because these fields, like the four click targets, are declared as plain
    // View in the activity.
    target.rlCamera = Utils.findRequiredView(source, R.id.rl_camera, "field 'rlCamera'");
    target.rlOperateCamera = Utils.findRequiredView(source, R.id.rl_operate_camera, "field 'rlOperateCamera'");
    target.ivTakenPhoto = Utils.findRequiredViewAsType(source, R.id.iv_taken_photo, "field 'ivTakenPhoto'",
        ImageView.class);
    View view;
    // Each click target is found, stored in the activity, remembered here for unbind, and given a
    // debouncing listener that forwards the clicked view to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_re_shoot, "field 'tvReShoot' and method 'onClick'");
    target.tvReShoot = view;
    viewReShoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(3917);
        target.onClick(v);
        MethodBeat.o(3917);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_photo, "field 'tvUsePhoto' and method 'onClick'");
    target.tvUsePhoto = view;
    viewUsePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(4063);
        target.onClick(v);
        MethodBeat.o(4063);
      }
    });
    target.ivCaptureHint = Utils.findRequiredViewAsType(source, R.id.iv_capture_hint, "field 'ivCaptureHint'",
        ImageView.class);
    // Found and cast like the image views, so a layout entry of another class fails here during
    // binding.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cv_camera, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = view;
    viewCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(3866);
        target.onClick(v);
        MethodBeat.o(3866);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(4203);
        target.onClick(v);
        MethodBeat.o(4203);
      }
    });
    target.tvCaptureWarningHint = Utils.findRequiredViewAsType(source, R.id.tv_capture_warning_hint,
        "field 'tvCaptureWarningHint'", TextView.class);
    MethodBeat.o(4194);
  }

  /**
   * Clears target first, so a second call throws. It then removes all four listeners and nulls
   * these references; the view fields on the activity stay set.
   */
  @Override
  public void unbind() {
    CaptureIcCardActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    viewReShoot.setOnClickListener(null);
    viewReShoot = null;
    viewUsePhoto.setOnClickListener(null);
    viewUsePhoto = null;
    viewCapture.setOnClickListener(null);
    viewCapture = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
