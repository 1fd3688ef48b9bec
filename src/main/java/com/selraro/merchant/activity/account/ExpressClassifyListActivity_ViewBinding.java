/*
 * Wires the activity's seven view fields. The constructor looks up each id in source, casts the
 * view to the field's declared type and assigns it. A missing or mistyped view raises an exception
 * that names the field. unbind drops only the reference to the activity, and the fields it set
 * stay assigned.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class ExpressClassifyListActivity_ViewBinding implements Unbinder {
  private ExpressClassifyListActivity target;

  @UiThread
  public ExpressClassifyListActivity_ViewBinding(ExpressClassifyListActivity target, View source) {
    MethodBeat.i(4403);
    this.target = target;

    // The quoted labels appear only in the error message raised when a view cannot be found or
    // cast.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, 2131296345, "field 'backView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, 2131297968, "field 'searchView'", EditText.class);
    target.searchCloseView = Utils.findRequiredViewAsType(source, 2131296455, "field 'searchCloseView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, 2131296824, "field 'mListView'", ListView.class);
    target.searchListView = Utils.findRequiredViewAsType(source, 2131296978, "field 'searchListView'", ListView.class);
    target.searchEmptyView = Utils.findRequiredViewAsType(source, 2131297961, "field 'searchEmptyView'", TextView.class);
    MethodBeat.o(4403);
  }

  @Override
  @CallSuper
  public void unbind() {
    this.target = null;
  }
}
