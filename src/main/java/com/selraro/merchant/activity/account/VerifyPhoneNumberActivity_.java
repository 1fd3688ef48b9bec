/*
 * Connects the phone-verification layout to the superclass fields, wires its button and clear-icon
 * clicks, and moves capture results onto the main thread. onCreate routes notifications to this
 * activity's own notifier only during super.onCreate, then sets the layout. Each setContentView
 * overload fires notifyViewChanged, which reaches onViewChanged. That method binds ten views,
 * attaches five click listeners where their views exist, and then calls initViews. onCaptureResult
 * is overridden to post the result through a main-looper Handler. callSuperOnCaptureResult and
 * superOnCaptureResult give package code a way back to the superclass handling that the override
 * hides.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.view.CodeButton;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyPhoneNumberActivity_
  extends VerifyPhoneNumberActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so capture results are handled on the UI thread whichever thread
   * delivers them.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Static package-level route to the superclass onCaptureResult, which callers outside this class
   * cannot reach directly because the override replaces it.
   */
  static void callSuperOnCaptureResult(VerifyPhoneNumberActivity_ activity, CaptureResult result)
  {
    activity.superOnCaptureResult(result);
  }

  @Override
  public final void onCreate(Bundle bundle)
  {
    // Register this activity for view injection while the superclass is created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    // Restores the notifier that was active before, so only this activity's creation goes through
    // viewHelper.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // View binding and listener wiring both start here, after super.onCreate has finished.
    setContentView(R.layout.activity_verify_phone_number);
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
    this.voiceVerifyButton = ((TextView)hasViews.findViewById(R.id.dwd_get_voice_verify_code));
    this.verifyCodeEdit = ((EditText)hasViews.findViewById(R.id.dwd_verify_code_edit_text));
    this.tipText = ((TextView)hasViews.findViewById(R.id.dwd_tip));
    this.captureButton = ((CodeButton)hasViews.findViewById(R.id.dwd_get_capture));
    this.nextStepButton = ((TextView)hasViews.findViewById(R.id.dwd_next_step_button));
    this.phoneLine = hasViews.findViewById(R.id.phone_line);
    this.verifyCodeClearView = hasViews.findViewById(R.id.dwd_verify_code_clear);
    this.phoneClearView = hasViews.findViewById(R.id.dwd_phone_number_clear);
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.title_bar));
    this.phoneNumberEdit = ((EditText)hasViews.findViewById(R.id.dwd_phone_number_edit_text));
    // A listener is set only when its view was found. A layout lacking one of these ids leaves
    // that view without a handler instead of throwing.
    if (this.captureButton != null)
      this.captureButton.setOnClickListener(new VerifyPhoneCaptureClickListener(this));
    if (this.nextStepButton != null)
      this.nextStepButton.setOnClickListener(new VerifyPhoneNextStepClickListener(this));
    if (this.voiceVerifyButton != null)
      this.voiceVerifyButton.setOnClickListener(new VerifyPhoneVoiceCodeClickListener(this));
    if (this.verifyCodeClearView != null)
      this.verifyCodeClearView.setOnClickListener(new VerifyPhoneCodeClearClickListener(this));
    if (this.phoneClearView != null)
      this.phoneClearView.setOnClickListener(new VerifyPhoneNumberClearClickListener(this));
    // Called last, so the fields and click listeners are already in place when it runs.
    initViews();
  }

  @Override
  public final void onCaptureResult(CaptureResult result)
  {
    // The result never reaches the superclass within this call. It is queued and handled on a
    // later pass of the main loop.
    this.handler.post(new VerifyPhoneCaptureResultRunnable(this, result));
  }

  private void superOnCaptureResult(CaptureResult result)
  {
    super.onCaptureResult(result);
  }
}
