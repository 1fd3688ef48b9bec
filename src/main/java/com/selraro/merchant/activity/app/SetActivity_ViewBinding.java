/*
 * Connects SetActivity's fields to the views under a given root. The constructor looks up each id
 * in source and assigns the view to its field, cast to a concrete class where the field needs one.
 * The required lookups throw when an id is missing or the view has another type, and the message
 * names the field. unbind clears the same fields and drops the target reference, so it may run
 * only once.
 */
package com.selraro.merchant.activity.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    MethodBeat.i(2572);
    this.target = target;

    target.bBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'bBack'", TextView.class);
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tTitle'", TextView.class);
    target.bExit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'bExit'", TextView.class);
    target.bAbout = Utils.findRequiredViewAsType(source, R.id.about, "field 'bAbout'", TextView.class);
    target.tCloseOpenTip = Utils.findRequiredViewAsType(source, R.id.close_open_tip, "field 'tCloseOpenTip'", TextView.class);
    // Fields declared as plain View use the untyped lookup, so no cast is made.
    target.accountSafe = Utils.findRequiredView(source, R.id.account_safe_layout, "field 'accountSafe'");
    target.setPasswordTipView = Utils.findRequiredView(source, R.id.auth_tip, "field 'setPasswordTipView'");
    target.receiveMessageNoticeLayout = Utils.findRequiredViewAsType(source, R.id.receive_message_notice, "field 'receiveMessageNoticeLayout'", RelativeLayout.class);
    target.tReceiverToggleButton = Utils.findRequiredViewAsType(source, R.id.switch_receiver, "field 'tReceiverToggleButton'", ToggleButton.class);
    target.notifySettingView = Utils.findRequiredViewAsType(source, R.id.voice_setting, "field 'notifySettingView'", TextView.class);
    target.fastOrderLayout = Utils.findRequiredView(source, R.id.imageview_fastorder, "field 'fastOrderLayout'");
    target.mFastOrderLayoutLine = Utils.findRequiredView(source, R.id.quick_issue_line, "field 'mFastOrderLayoutLine'");
    MethodBeat.o(2572);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(2573);
    SetActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    // Each field set in the constructor is cleared here, so a field added to one list must be
    // added to the other.
    target.bBack = null;
    target.tTitle = null;
    target.bExit = null;
    target.bAbout = null;
    target.tCloseOpenTip = null;
    target.accountSafe = null;
    target.setPasswordTipView = null;
    target.receiveMessageNoticeLayout = null;
    target.tReceiverToggleButton = null;
    target.notifySettingView = null;
    target.fastOrderLayout = null;
    target.mFastOrderLayoutLine = null;
    MethodBeat.o(2573);
  }
}
