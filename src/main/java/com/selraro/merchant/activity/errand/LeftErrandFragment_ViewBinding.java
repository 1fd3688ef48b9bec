/*
 * Connects LeftErrandFragment to its inflated view: the constructor fills four display fields,
 * namely a name text, a shop verification image, an enterprise status text and an open-shop guide
 * bubble, then gives seven clickable views debounced listeners that all call the fragment's
 * onClick. unbind clears those fields, removes every listener and may run only once per binding.
 */
package com.selraro.merchant.activity.errand;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

public class LeftErrandFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null value after unbind is what makes a repeated
   * unbind throw.
   */
  private LeftErrandFragment target;

  /**
   * Each of the seven clickable views is held only so unbind can later detach its listener.
   */
  private View closeView;

  private View helpView;

  private View messageView;

  private View notifyView;

  private View settingView;

  private View serviceCenterView;

  private View errandEntryView;

  @UiThread
  public LeftErrandFragment_ViewBinding(final LeftErrandFragment target, View source) {
    MethodBeat.i(2228);
    this.target = target;

    View view;
    target.errandNameView = Utils.findRequiredViewAsType(source, 2131296703, "field 'errandNameView'", TextView.class);
    // This field is the one ImageView; the other three display fields are TextViews, and a type
    // mismatch fails the lookup.
    target.shopVerifyStatusView = Utils.findRequiredViewAsType(source, 2131297025, "field 'shopVerifyStatusView'", ImageView.class);
    target.enterpriseStatusView = Utils.findRequiredViewAsType(source, 2131296702, "field 'enterpriseStatusView'", TextView.class);
    target.bubbleOpenShopGuide = Utils.findRequiredViewAsType(source, 2131296392, "field 'bubbleOpenShopGuide'", TextView.class);
    // The local view is reused for each clickable lookup and then copied into its own field.
    view = Utils.findRequiredView(source, 2131296785, "method 'onClick'");
    closeView = view;
    // The debouncing listener suppresses rapid repeat clicks; every one of the seven views
    // forwards to the same onClick, so the fragment must distinguish them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2181);
        target.onClick(v);
        MethodBeat.o(2181);
      }
    });
    view = Utils.findRequiredView(source, 2131296855, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2220);
        target.onClick(v);
        MethodBeat.o(2220);
      }
    });
    view = Utils.findRequiredView(source, 2131296858, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2173);
        target.onClick(v);
        MethodBeat.o(2173);
      }
    });
    view = Utils.findRequiredView(source, 2131297471, "method 'onClick'");
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2199);
        target.onClick(v);
        MethodBeat.o(2199);
      }
    });
    view = Utils.findRequiredView(source, 2131296856, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2145);
        target.onClick(v);
        MethodBeat.o(2145);
      }
    });
    view = Utils.findRequiredView(source, 2131296857, "method 'onClick'");
    serviceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2196);
        target.onClick(v);
        MethodBeat.o(2196);
      }
    });
    view = Utils.findRequiredView(source, 2131296761, "method 'onClick'");
    errandEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2160);
        target.onClick(v);
        MethodBeat.o(2160);
      }
    });
    MethodBeat.o(2228);
  }

  @Override
  public void unbind() {
    MethodBeat.i(2229);
    LeftErrandFragment target = this.target;
    if (target == null) {
      MethodBeat.o(2229);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, fragment code that reads these fields sees null, so it must not touch them once
    // the binding is released.
    target.errandNameView = null;
    target.shopVerifyStatusView = null;
    target.enterpriseStatusView = null;
    target.bubbleOpenShopGuide = null;

    // Removing each listener drops the views' reference to the listener, which in turn holds the
    // fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    serviceCenterView.setOnClickListener(null);
    serviceCenterView = null;
    errandEntryView.setOnClickListener(null);
    errandEntryView = null;

    MethodBeat.o(2229);
  }
}
