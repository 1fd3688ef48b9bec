/*
 * Connects the verification layout to ZhiMaVerifyActivity's fields, which initViews and initData
 * use without null checks. onCreate sends notifications to this activity's own notifier only while
 * super.onCreate runs, restores the previous notifier, and then sets the layout. Each
 * setContentView overload fires notifyViewChanged, which reaches onViewChanged. That method
 * assigns the button, the two text fields and the back view before calling initViews.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZhiMaVerifyActivity_
  extends ZhiMaVerifyActivity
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
    // Restoring the earlier notifier stops later injections from being routed to this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Fields are bound only from here on, and super.onCreate, including its activityRegistry
    // registration, has already run.
    setContentView(R.layout.activity_alipay_verify);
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
    // The ids here are the ones onClick switches on. If either clickable id were missing from the
    // layout, initViews or initData would dereference null.
    this.verifyButton = ((Button)hasViews.findViewById(R.id.dwd_alipay_verify));
    this.nameEdit = ((EditText)hasViews.findViewById(R.id.dwd_identify_name));
    this.backView = ((ImageView)hasViews.findViewById(R.id.back_view));
    this.numberEdit = ((EditText)hasViews.findViewById(R.id.dwd_identify_number));
    // Runs after all four fields are assigned. initViews starts by setting a click listener on
    // backView, so that field must be bound first.
    initViews();
  }
}
