/*
 * Connects the privilege screen's layout to the superclass view fields, and moves the guide
 * display onto the main thread. onCreate installs this activity's own notifier only while
 * super.onCreate runs, then sets the layout. Every setContentView overload calls
 * notifyViewChanged, which leads back into onViewChanged; that method looks up the views and then
 * calls initViews. showGuide is overridden to post a runnable on a main-looper Handler.
 * callSuperShowGuide and superShowGuide let code elsewhere in the package reach the superclass
 * showGuide, which the override otherwise hides.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selraro.merchant.R;
import com.selraro.merchant.widget.CustomViewPager;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivilegeActivity_
  extends PrivilegeActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * Tied to the main looper, so anything posted here runs on the UI thread whichever thread posted
   * it.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  static void callSuperShowGuide(PrivilegeActivity_ activity)
  {
    activity.superShowGuide();
  }

  @Override
  public final void onCreate(Bundle bundle)
  {
    // Register this activity for view injection while the superclass is created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    // Putting the previous notifier back stops later injections elsewhere from reporting to this
    // activity. The layout is set only after the superclass is created, so the view fields stay
    // null during super.onCreate.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.dwd_privilege);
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
    // findViewById gives null for an id missing from the layout. All fields are assigned before
    // initViews so that it sees them bound.
    this.guideLayout = hasViews.findViewById(R.id.dwd_guide_layout);
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.action_bar));
    this.guideHand = hasViews.findViewById(R.id.dwd_guide_hand);
    this.cardViewPager = ((ViewPager)hasViews.findViewById(R.id.dwd_card_view_pager));
    this.pagerView = ((CustomViewPager)hasViews.findViewById(R.id.pager_view));
    initViews();
  }

  @Override
  public final void showGuide()
  {
    // The superclass guide never runs inside this call; the post queues it for a later pass of the
    // main loop.
    this.handler.post(new PrivilegeShowGuideRunnable(this));
  }

  private void superShowGuide()
  {
    super.showGuide();
  }
}
