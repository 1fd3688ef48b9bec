/*
 * Binds the waybill detail screen's list, image and status text, and wires the back view to a
 * click listener, whenever a content view is set. onCreate makes this activity's notifier current
 * while the superclass creates itself, so the registration lands there. Each setContentView
 * overload then fires onViewChanged, which binds views and runs initViews. No layout is set here,
 * so binding waits for a setContentView call.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WaybillDetailActivity_
  extends WaybillDetailActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Route view-change registrations made during creation to this instance's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
    // Registers on viewRegistry because it was made current on the line above.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    // Restores the earlier notifier so later registrations elsewhere do not join this activity's
    // notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Fires only after the layout exists, so onViewChanged can find its views; calling it again
    // re-binds.
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewRegistry.notifyViewChanged(this);
  }
  
  // Back key handling for platforms older than API level 5
  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key; repeat count 0 limits this to the first press, and the event
    // still reaches super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Missing ids leave fields null; a view of another type makes the cast throw.
    this.listView = ((ListView)hasViews.findViewById(R.id.list_view));
    this.imageView = ((ImageView)hasViews.findViewById(R.id.image_view));
    this.statusTextView = ((TextView)hasViews.findViewById(R.id.dwd_waybill_status_text));
    // The back view is not stored; it gets a listener only if the layout contains it.
    View localView = hasViews.findViewById(R.id.back_view);
    if (localView != null) {
      localView.setOnClickListener(new BackClickListener(this));
    }
    // Called last so every field and the back listener are already set.
    initViews();
  }
}
