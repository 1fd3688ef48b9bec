/*
 * Butter Knife binding for CropPictureActivity. The constructor looks up each view in source,
 * assigns it to the activity's field and connects both buttons to onViewClicked through debouncing
 * listeners. unbind reverses this once by nulling the fields and detaching the listeners; a second
 * call throws.
 */
package com.selraro.merchant.widget.cropPicture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class CropPictureActivity_ViewBinding implements Unbinder {
  private CropPictureActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields have been cleared.
   */
  private View btnCancelCropView;

  private View tvUseCropPhotoView;

  @UiThread
  public CropPictureActivity_ViewBinding(final CropPictureActivity target, View source) {
    MethodBeat.i(895);
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when an id is absent from source,
    // so a layout mismatch fails at bind time instead of later.
    target.ivOriginPicture = Utils.findRequiredViewAsType(source, R.id.ivOriginPicture, "field 'ivOriginPicture'", ImageView.class);
    target.ivCropPicture = Utils.findRequiredViewAsType(source, R.id.ivCropPicture, "field 'ivCropPicture'", CropPictureView.class);
    target.rlCropCamera = Utils.findRequiredViewAsType(source, R.id.rlCropCamera, "field 'rlCropCamera'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancelCrop, "field 'btnCancelCrop' and method 'onViewClicked'");
    target.btnCancelCrop = Utils.castView(view, R.id.btnCancelCrop, "field 'btnCancelCrop'", TextView.class);
    btnCancelCropView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after a handled
    // one, so a fast double tap reaches onViewClicked once.
    btnCancelCropView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(893);
        target.onViewClicked(v);
        MethodBeat.o(893);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUseCropPhoto, "field 'tvUseCropPhoto' and method 'onViewClicked'");
    target.tvUseCropPhoto = Utils.castView(view, R.id.tvUseCropPhoto, "field 'tvUseCropPhoto'", TextView.class);
    tvUseCropPhotoView = view;
    tvUseCropPhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(875);
        target.onViewClicked(v);
        MethodBeat.o(875);
      }
    });
    target.rlOperateCropPicture = Utils.findRequiredViewAsType(source, R.id.rlOperateCropPicture, "field 'rlOperateCropPicture'", RelativeLayout.class);
    MethodBeat.o(895);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropPictureActivity target = this.target;
    // target also serves as the bound flag; clearing it first makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOriginPicture = null;
    target.ivCropPicture = null;
    target.rlCropCamera = null;
    target.btnCancelCrop = null;
    target.tvUseCropPhoto = null;
    target.rlOperateCropPicture = null;

    btnCancelCropView.setOnClickListener(null);
    btnCancelCropView = null;
    tvUseCropPhotoView.setOnClickListener(null);
    tvUseCropPhotoView = null;
  }
}
