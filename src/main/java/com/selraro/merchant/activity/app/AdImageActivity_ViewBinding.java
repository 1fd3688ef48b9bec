/*
 * Binds AdImageActivity's ad image view and attaches click handling for the image and close views.
 * Both clicks are routed to the activity's single onClick method. The binding keeps both clickable
 * views so that unbind can detach their listeners.
 */
package com.selraro.merchant.activity.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class AdImageActivity_ViewBinding implements Unbinder {
  private AdImageActivity target;

  /**
   * Kept so that unbind can remove the listener this constructor installs.
   */
  private View adImageClickView;

  private View closeClickView;

  @UiThread
  public AdImageActivity_ViewBinding(final AdImageActivity target, View source) {
    MethodBeat.i(2624);
    this.target = target;

    View view;
    // The same view serves as the field and as a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.adImage, "field 'adImageView' and method 'onClick'");
    target.adImageView = Utils.castView(view, R.id.adImage, "field 'adImageView'", ImageView.class);
    adImageClickView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a fast
    // double tap calls onClick only once.
    adImageClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          MethodBeat.i(2897);
          target.onClick(clickedView);
          MethodBeat.o(2897);
      }
    });
    // The close view is bound only for clicks. No field receives it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeClickView = view;
    closeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          MethodBeat.i(2771);
          target.onClick(clickedView);
          MethodBeat.o(2771);
      }
    });
    MethodBeat.o(2624);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(2625);
    AdImageActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImageView = null;

    // The listeners are detached before the view references are dropped, so the views no longer
    // call back into the activity.
    adImageClickView.setOnClickListener(null);
    adImageClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    MethodBeat.o(2625);
  }
}
