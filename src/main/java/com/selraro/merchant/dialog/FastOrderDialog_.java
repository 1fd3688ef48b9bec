/*
 * Extends FastOrderDialog to load five strings from resources, set the dialog's layout and bind
 * its ten views. onCreate reads the strings, runs the superclass onCreate with this object's
 * notifier installed, restores the previous notifier, then sets the layout. setContentView leads
 * to onViewChanged, which assigns the view fields and calls initView.
 */
package com.selraro.merchant.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.view.DwdCodeButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FastOrderDialog_ extends FastOrderDialog
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The strings are read before super.onCreate, so they are already set while the superclass
    // onCreate runs, unlike the view fields.
    Resources resources = getResources();
    this.elemePhoneTip = resources.getString(R.string.dwd_input_eleme_phone_tip);
    this.accountAndPwdText = resources.getString(R.string.dwd_input_account_and_pwd);
    this.accountAndPwdTipText = resources.getString(R.string.dwd_input_account_and_pwd_tip);
    this.phoneToBindText = resources.getString(R.string.dwd_phone_to_bind);
    this.accountToBindText = resources.getString(R.string.dwd_account_to_bind);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate, so the ten view fields are still null during
    // that call; this call is what triggers onViewChanged.
    setContentView(R.layout.dialog_fast_order);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only below SDK 5 does a first, non-repeated press of key code 4 call onBackPressed;
    // super.onKeyDown is still called for every key.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Every setContentView reassigns all ten fields, and an id absent from the layout leaves its
    // field null.
    this.userNameEditText = ((EditText)hasViews.findViewById(R.id.dwd_user_name_edit_text));
    this.codeButton = ((DwdCodeButton)hasViews.findViewById(R.id.dwd_code_button));
    this.descView = ((TextView)hasViews.findViewById(R.id.dwd_dialog_desc));
    this.captchaImageView = ((ImageView)hasViews.findViewById(R.id.dwd_captcha_image_view));
    this.passwordEditText = ((EditText)hasViews.findViewById(R.id.dwd_user_password_edit_text));
    this.confirmView = hasViews.findViewById(R.id.dwd_confirm);
    this.titleView = ((TextView)hasViews.findViewById(R.id.dwd_dialog_title));
    this.switchLoginTypeView = ((TextView)hasViews.findViewById(R.id.dwd_switch_login_type));
    this.cancelView = hasViews.findViewById(R.id.dwd_cancel);
    this.captchaEditText = ((EditText)hasViews.findViewById(R.id.dwd_captcha_edit_text));
    // initView runs last, so all ten fields and the five strings are assigned by then.
    initView();
  }
}
