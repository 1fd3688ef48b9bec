/*
 * Binds the express-complaint order-picker screen. onCreate registers this activity on its own
 * notifier while the superclass onCreate runs, but sets no layout itself. Binding therefore
 * happens only when a setContentView overload is called, and each one fires onViewChanged to store
 * the refresh layout, back button, empty view and list into superclass fields.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressComplaintSelectOrderActivity_
  extends ExpressComplaintSelectOrderActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Fired by every setContentView overload; this activity registers as its listener in onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Stays current only for the length of super.onCreate, so a setContentView made there notifies
    // this activity. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // No layout is set after this, unlike screens that call setContentView here, so the fields
    // depend on superclass code setting the content.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    // Notifying right after the content is set lets onViewChanged look up views in the new
    // hierarchy. Later calls rebind all four fields.
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  // Very old platforms do not dispatch the back key to onBackPressed by themselves.
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    int legacySdk;
    if (SdkVersionHelper.getSdkInt() < 5) {
      legacySdk = 1;
    } else {
      legacySdk = 0;
    }
    // On those platforms only the first press of key code 4 calls onBackPressed. The superclass
    // still receives the event and supplies the result.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // A wrong view type for the cast fields throws ClassCastException, while a missing id leaves
    // the field null.
    this.refreshView = ((SwipeRefreshLayout)hasViews.findViewById(R.id.refresh_view));
    this.backView = ((ImageView)hasViews.findViewById(R.id.back));
    this.emptyView = hasViews.findViewById(R.id.dwd_empty_view);
    this.xListView = ((XListView)hasViews.findViewById(R.id.list));
    // Any lookup that finds no view leaves its field null until the screen's onCreate binds it.
  }
}
