/*
 * Binds HomePageActivity's views and click handler. The view with id rl_shop_act_center is stored
 * in the activity's rlShopActCenter field and gets a debounced listener that forwards taps to the
 * activity's onClick, and pointActCenter is looked up by id; each lookup throws if the layout
 * lacks the view.
 */
package com.selraro.merchant.activity.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  /**
   * Keeps its own reference to the clickable view, next to the activity's field.
   */
  private View rlShopActCenterView;

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    MethodBeat.i(3672);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_shop_act_center, "field 'rlShopActCenter' and method 'onClick'");
    target.rlShopActCenter = view;
    rlShopActCenterView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable has been posted
    // to the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(3847);
        target.onClick(v);
        MethodBeat.o(3847);
      }
    });
    target.pointActCenter = Utils.findRequiredView(source, R.id.point_act_center, "field 'pointActCenter'");
    MethodBeat.o(3672);
  }

  @Override
  public void unbind() {
  }
}
