/*
 * Wires the views of AboutDwdActivity's layout into its @BindView fields, and clears them again on
 * unbind. The constructor looks up each view by id and stores it in the matching field. unbind
 * nulls the fields so the activity no longer holds view references.
 */
package com.selraro.merchant.activity.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class AboutDwdActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind. That null value is how a second unbind is detected.
   */
  private AboutDwdActivity target;

  @UiThread
  public AboutDwdActivity_ViewBinding(AboutDwdActivity target, View source) {
    MethodBeat.i(2779);
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view is not a TextView.
    target.bBack = Utils.findRequiredViewAsType(source, R.id.b_back, "field 'bBack'", TextView.class);
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tTitle'", TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionView'", TextView.class);
    target.userClause = Utils.findRequiredViewAsType(source, R.id.user_clause, "field 'userClause'", TextView.class);
    target.publicAccount = Utils.findRequiredViewAsType(source, R.id.public_account, "field 'publicAccount'", TextView.class);
    target.cainiaoUserClause = Utils.findRequiredViewAsType(source, R.id.cainiao_user_clause, "field 'cainiaoUserClause'", TextView.class);
    target.privacyUserClause = Utils.findRequiredViewAsType(source, R.id.privacy_user_clause, "field 'privacyUserClause'", TextView.class);
    MethodBeat.o(2779);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(2780);
    AboutDwdActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the two lists must be kept in step
    // when a binding is added or removed.
    target.bBack = null;
    target.tTitle = null;
    target.versionView = null;
    target.userClause = null;
    target.publicAccount = null;
    target.cainiaoUserClause = null;
    target.privacyUserClause = null;
    MethodBeat.o(2780);
  }
}
