/*
 * Binds LookPhotoActivity's imageView field to the EasePhotoView with id image_view in the given
 * source view; findRequiredViewAsType throws if that view is missing or of another type, so
 * binding happens after setContentView.
 */
package com.selraro.merchant.activity.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.zoomimage.EasePhotoView;
import com.tencent.matrix.trace.core.MethodBeat;

public class LookPhotoActivity_ViewBinding implements Unbinder {
  private LookPhotoActivity target;

  @UiThread
  public LookPhotoActivity_ViewBinding(LookPhotoActivity target, View source) {
    MethodBeat.i(3749);
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", EasePhotoView.class);
    MethodBeat.o(3749);
  }

  @Override
  public void unbind() {
  }
}
