/*
 * Binds the activity's eight view fields: the constructor looks each id up in source and casts it
 * to the field's type, and unbind sets every field back to null. The string passed with each
 * lookup names the field in the failure message when a required view cannot be bound.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class SearchShopAddressActivity_ViewBinding implements Unbinder {
  private SearchShopAddressActivity target;

  /**
   * Every view is looked up in source, so the activity's layout has to be set before this runs.
   */
  @UiThread
  public SearchShopAddressActivity_ViewBinding(SearchShopAddressActivity target, View source) {
    MethodBeat.i(4199);
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.clearView, "field 'clearView'", ImageView.class);
    target.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result_view, "field 'searchResultView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.mChooseCity = Utils.findRequiredViewAsType(source, R.id.choose_city, "field 'mChooseCity'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mLoadingView'", ImageView.class);
    MethodBeat.o(4199);
  }

  @Override
  public void unbind() {
    MethodBeat.i(4200);
    SearchShopAddressActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.searchView = null;
    target.clearView = null;
    target.searchResultView = null;
    target.emptyView = null;
    target.mChooseCity = null;
    target.loadingLayout = null;
    target.mLoadingView = null;
    MethodBeat.o(4200);
  }
}
