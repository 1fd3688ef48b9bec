/*
 * Fills PrivilegeActivity's view fields by looking each one up by id in the given root view. Each
 * required lookup fails, naming the field, if the view is missing or has the wrong type. unbind
 * clears the stored target, so it acts only once.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.widget.NoScrollViewPager;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class PrivilegeActivity_ViewBinding implements Unbinder {
  private PrivilegeActivity target;

  @UiThread
  public PrivilegeActivity_ViewBinding(PrivilegeActivity target, View source) {
      MethodBeat.i(3897);
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.cardViewPager = Utils.findRequiredViewAsType(source, R.id.card_view_pager, "field 'cardViewPager'", ViewPager.class);
    target.guideLayout = Utils.findRequiredView(source, R.id.guide_layout, "field 'guideLayout'");
    target.guideHandView = Utils.findRequiredView(source, R.id.guide_hand_iv, "field 'guideHandView'");
      MethodBeat.o(3897);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeActivity target = this.target;
    if (target == null) {
        return;
    }

    // Clearing target first makes any later unbind call return at the null check.
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
  }
}
