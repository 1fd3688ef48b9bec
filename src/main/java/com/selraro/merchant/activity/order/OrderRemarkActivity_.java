/*
 * Binds the remark screen's back, title, input, tag list, counter and confirm views whenever a
 * layout is set, and moves remark-count updates onto the main thread. Unlike the order-entry and
 * map screens, onCreate here sets no layout and onViewChanged calls no init method. Views are
 * bound only when one of the setContentView overloads is called.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.widget.TagListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderRemarkActivity_ extends OrderRemarkActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Main-looper handler created with the activity; updateRemarkCount posts through it so the
   * update always runs on the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  // Entry point for the posted task to run the superclass implementation
  static void invokeSuperUpdateRemarkCount(OrderRemarkActivity_ activity, int paramInt)
  {
    activity.superUpdateRemarkCount(paramInt);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // No setContentView follows here. The view fields stay null until one of the overloads below
    // is called, because only those fire the notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) &&
      (keyCode == 4) &&
      (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Each lookup yields null for an id the layout lacks, and nothing here checks for that.
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.remarkView = ((EditText)hasViews.findViewById(R.id.remark_input_view));
    this.tagListView = ((TagListView)hasViews.findViewById(R.id.dwd_taglist_view));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.remarkNumberView = ((TextView)hasViews.findViewById(R.id.remark_number_view));
    this.mConfirmView = ((TextView)hasViews.findViewById(R.id.dwd_right_text_view));
  }

  @Override
  public final void updateRemarkCount(int paramInt)
  {
    // The count is queued as a task on the main looper, so the update happens later on the UI
    // thread, not during this call.
    this.mainHandler.post(new OrderRemarkTask(this, paramInt));
  }

  private void superUpdateRemarkCount(int paramInt)
  {
    // A direct super call. Going through updateRemarkCount would post another task instead of
    // updating.
    super.updateRemarkCount(paramInt);
  }
}
