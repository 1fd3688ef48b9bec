/*
 * Wires the views of AccountAndSafeActivity's layout into its @BindView fields, and clears them
 * again on unbind. Some fields are typed as TextView or RelativeLayout. The others are bound as
 * plain View with findRequiredView, so any view type with that id is accepted.
 */
package com.selraro.merchant.activity.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class AccountAndSafeActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. It is set to null on unbind to block a second call.
   */
  private AccountAndSafeActivity target;

  @UiThread
  public AccountAndSafeActivity_ViewBinding(AccountAndSafeActivity target, View source) {
    MethodBeat.i(2767);
    this.target = target;

    target.bBack = Utils.findRequiredViewAsType(source, R.id.b_back, "field 'bBack'", TextView.class);
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tTitle'", TextView.class);
    target.changePhone = Utils.findRequiredViewAsType(source, R.id.change_phone, "field 'changePhone'", RelativeLayout.class);
    target.shopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'shopPhone'", TextView.class);
    // A plain View binding checks only that the id exists, not what class the view is.
    target.setLoginPwd = Utils.findRequiredView(source, R.id.login_pwd_setting, "field 'setLoginPwd'");
    target.logoutAccountLayout = Utils.findRequiredView(source, R.id.logout_account_tv, "field 'logoutAccountLayout'");
    target.setPasswordTipView = Utils.findRequiredView(source, R.id.set_all_biz_password_tip, "field 'setPasswordTipView'");
    MethodBeat.o(2767);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(2768);
    AccountAndSafeActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same seven fields that the constructor assigns.
    target.bBack = null;
    target.tTitle = null;
    target.changePhone = null;
    target.shopPhone = null;
    target.setLoginPwd = null;
    target.logoutAccountLayout = null;
    target.setPasswordTipView = null;
    MethodBeat.o(2768);
  }
}
