/*
 * Connects an OrderErrandFragment's views to its fields and click handling using ButterKnife's
 * Utils helpers. The constructor looks up each view by id in the source view and assigns the typed
 * ones to the fragment's fields. Clicks on the address view, the consignment icon and the location
 * icon all go to the fragment's single onClick through debouncing listeners. unbind reverses this
 * by clearing the fragment fields and detaching the listeners, and it can succeed only once per
 * binding.
 */
package com.selraro.merchant.activity.errand.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;
import com.youth.banner.Banner;

public class OrderErrandFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private OrderErrandFragment target;

  /**
   * The three click-source views are kept only so unbind can remove their listeners; the icon
   * views have no fragment field of their own.
   */
  private View addressView;

  private View firstClickView;

  private View secondClickView;

  @UiThread
  public OrderErrandFragment_ViewBinding(final OrderErrandFragment target, View source) {
    MethodBeat.i(2344);
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.errand_map, "field 'mMapView'", TextureMapView.class);
    View view;
    // This view is both a fragment field and a click source, so it is looked up once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.v_address, "field 'mAddressView' and method 'onClick'");
    target.mAddressView = Utils.castView(view, R.id.v_address, "field 'mAddressView'", ErrandMapAddressView.class);
    addressView = view;
    // Each listener captures the final target, so a click reaches the fragment's onClick with the
    // clicked view and the fragment tells the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2467);
        target.onClick(v);
        MethodBeat.o(2467);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
    target.pointMsg = Utils.findRequiredView(source, R.id.point_msg, "field 'pointMsg'");
    target.ivInviteNewUser = Utils.findRequiredViewAsType(source, R.id.iv_invite_new_user, "field 'ivInviteNewUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_consignment, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2483);
        target.onClick(v);
        MethodBeat.o(2483);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2427);
        target.onClick(v);
        MethodBeat.o(2427);
      }
    });
    MethodBeat.o(2344);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderErrandFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mAddressView = null;
    target.bannerView = null;
    target.pointMsg = null;
    target.ivInviteNewUser = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the fragment.
    addressView.setOnClickListener(null);
    addressView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
