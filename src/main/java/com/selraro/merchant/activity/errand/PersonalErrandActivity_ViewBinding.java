/*
 * Binds the activity's drawer and its two frame views by id when constructed, and clears them
 * again in unbind. A view that is missing or has the wrong type makes binding fail.
 */
package com.selraro.merchant.activity.errand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class PersonalErrandActivity_ViewBinding implements Unbinder {
  private PersonalErrandActivity target;

  @UiThread
  public PersonalErrandActivity_ViewBinding(PersonalErrandActivity target, View source) {
    MethodBeat.i(2541);
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.leftFrame = Utils.findRequiredViewAsType(source, R.id.left_frame, "field 'leftFrame'", FrameLayout.class);
    MethodBeat.o(2541);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalErrandActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbind.
    target.mDrawerLayout = null;
    target.contentFrame = null;
    target.leftFrame = null;
  }
}
