/*
 * Binds AddressSearchActivity's fields to views found by id in the given root, and clears them
 * again in unbind. The constructor must run first. unbind sets target to null before clearing the
 * fields, so a second unbind throws IllegalStateException. Each method opens and closes with
 * MethodBeat calls that share one id.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class AddressSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind.
   */
  private AddressSearchActivity target;

  @UiThread
  public AddressSearchActivity_ViewBinding(AddressSearchActivity target, View source) {
    MethodBeat.i(1591);
    this.target = target;

    // Every field is looked up with a type check, so a layout change that alters a view's class
    // fails at bind time, with the quoted field name in the error.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", TextView.class);
    target.eAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'eAddress'", EditText.class);
    target.lView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lView'", ListView.class);
    // Bound from R.id.commom_lv; the layout id must keep that exact spelling for the lookup to
    // succeed.
    target.commonListView = Utils.findRequiredViewAsType(source, R.id.commom_lv, "field 'commonListView'", ListView.class);
    target.ivAddressClear = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddressClear'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'layout'", LinearLayout.class);
    target.errorKeyView = Utils.findRequiredViewAsType(source, R.id.error_key_layout, "field 'errorKeyView'", LinearLayout.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintView'", TextView.class);
    target.gotoMapView = Utils.findRequiredViewAsType(source, R.id.goto_map, "field 'gotoMapView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'loadingLayout'", RelativeLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
    target.mLoadingTip = Utils.findRequiredViewAsType(source, R.id.txt_loading_tip, "field 'mLoadingTip'", TextView.class);
    MethodBeat.o(1591);
  }

  @Override
  public void unbind() {
    MethodBeat.i(1592);
    AddressSearchActivity target = this.target;
    // target is null only after a previous unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, in the same order, so the activity drops its view
    // references.
    target.backView = null;
    target.eAddress = null;
    target.lView = null;
    target.commonListView = null;
    target.ivAddressClear = null;
    target.layout = null;
    target.errorKeyView = null;
    target.hintView = null;
    target.gotoMapView = null;
    target.loadingLayout = null;
    target.mLoadingView = null;
    target.mLoadingTip = null;
    MethodBeat.o(1592);
  }
}
