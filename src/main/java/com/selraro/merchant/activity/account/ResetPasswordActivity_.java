/*
 * Connects the password-reset layout to the superclass fields and wires the click handlers for the
 * two clear icons, the two password images and the finish button. onCreate registers this activity
 * with its own notifier only for the duration of super.onCreate, then sets the layout. Each
 * setContentView overload calls notifyViewChanged, which comes back into onViewChanged. There the
 * views are looked up first, listeners attached second, and initViews called last, so initViews
 * can rely on both.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPasswordActivity_ extends ResetPasswordActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle bundle)
  {
    // Register this activity for view injection while the superclass is created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    // Restores whatever notifier was active before, so only this activity's creation is routed to
    // viewHelper.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here, after super.onCreate, is what triggers view binding. Code in
    // super.onCreate that touches the view fields would still find them null.
    setContentView(R.layout.activity_set_password);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Older platforms do not dispatch onBackPressed by themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Plain View fields take any widget type. Cast fields throw ClassCastException if the id
    // belongs to a different widget class.
    this.firstPwdClearView = hasViews.findViewById(R.id.dwd_first_pwd_clear_img);
    this.tipText = ((TextView)hasViews.findViewById(R.id.dwd_tip));
    this.firstPwdImage = ((ImageView)hasViews.findViewById(R.id.dwd_first_pwd_img));
    this.titleText = ((TextView)hasViews.findViewById(R.id.dwd_title_text));
    this.secondPwdEdit = ((EditText)hasViews.findViewById(R.id.dwd_second_pwd_edit_text));
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.dwd_title_bar));
    this.firstPwdEdit = ((EditText)hasViews.findViewById(R.id.dwd_first_password_edit_text));
    this.finishButton = ((TextView)hasViews.findViewById(R.id.dwd_finish_button));
    this.secondPwdImage = ((ImageView)hasViews.findViewById(R.id.dwd_second_pwd_img));
    this.secondPwdClearView = hasViews.findViewById(R.id.dwd_second_pwd_clear_img);
    // A listener is attached only when its view exists. If the layout lacks one of these ids, that
    // field stays null instead of throwing here.
    if (this.firstPwdClearView != null)
      this.firstPwdClearView.setOnClickListener(new ResetPasswordFirstClearListener(this));
    if (this.secondPwdClearView != null)
      this.secondPwdClearView.setOnClickListener(new ResetPasswordSecondClearListener(this));
    if (this.firstPwdImage != null)
      this.firstPwdImage.setOnClickListener(new ResetPasswordFirstImageListener(this));
    if (this.secondPwdImage != null)
      this.secondPwdImage.setOnClickListener(new ResetPasswordSecondImageListener(this));
    if (this.finishButton != null)
      this.finishButton.setOnClickListener(new ResetPasswordFinishListener(this));
    // Runs after all lookups and listeners, and runs again whenever any setContentView overload is
    // called later, since each overload notifies.
    initViews();
  }
}
