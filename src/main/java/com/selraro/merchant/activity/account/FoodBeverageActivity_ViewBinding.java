/*
 * Assigns the activity's title, back-button and list fields. It looks up each id in source and
 * casts the view, and fails with an exception that names the field if a view is missing. unbind
 * only drops the stored activity reference.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class FoodBeverageActivity_ViewBinding implements Unbinder {
  private FoodBeverageActivity target;

  @UiThread
  public FoodBeverageActivity_ViewBinding(FoodBeverageActivity target, View source) {
    MethodBeat.i(4216);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.bBack = Utils.findRequiredViewAsType(source, 2131296345, "field 'bBack'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, 2131298299, "field 'mListView'", ListView.class);
    MethodBeat.o(4216);
  }

  @Override
  @CallSuper
  public void unbind() {
    this.target = null;
  }
}
