/*
 * Wires the address-search screen to activity_address_search. The superclass onCreate runs with
 * this activity registered on its own notifier, and then the layout is set. Each setContentView
 * overload notifies, and onViewChanged stores the search edit box, clear icon, result and common
 * lists, and loading, empty and main layouts into superclass fields before calling afterViews.
 * Resource ids are written with the full R class name, as no R import is present.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressSearchActivity_
  extends AddressSearchActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Kept per instance; this activity registers on it in onCreate, and the setContentView overloads
   * fire it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Lets the registration below attach to this notifier rather than whichever one was current.
    // The old one is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate ensures binding and afterViews follow all superclass
    // setup.
    setContentView(com.selraro.merchant.R.layout.activity_address_search);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    // Whichever overload sets the content, the notification that follows rebinds all fields and
    // reruns afterViews against the new views.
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
    // On those platforms only the first press of key code 4, repeat count 0, calls onBackPressed.
    // super.onKeyDown still runs and supplies the return value.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Each lookup returns null when the layout lacks the id, leaving that field null. A view of
    // the wrong type makes the cast throw.
    this.hintView = ((TextView)hasViews.findViewById(com.selraro.merchant.R.id.dwd_hint_view));
    this.addressEdit = ((EditText)hasViews.findViewById(com.selraro.merchant.R.id.address));
    this.mainLayout = ((LinearLayout)hasViews.findViewById(com.selraro.merchant.R.id.layout_main));
    this.loadingView = ((ImageView)hasViews.findViewById(com.selraro.merchant.R.id.dwd_loading_view));
    this.emptyLayout = ((LinearLayout)hasViews.findViewById(com.selraro.merchant.R.id.layout_empty));
    this.loadingLayout = ((RelativeLayout)hasViews.findViewById(com.selraro.merchant.R.id.dwd_loading_layout));
    this.listView = ((ListView)hasViews.findViewById(com.selraro.merchant.R.id.list));
    this.commonListView = ((ListView)hasViews.findViewById(com.selraro.merchant.R.id.common_list));
    this.clickToMapView = ((TextView)hasViews.findViewById(com.selraro.merchant.R.id.dwd_click_to_map));
    this.loadingTextView = ((TextView)hasViews.findViewById(com.selraro.merchant.R.id.dwd_loading_text));
    this.backView = ((TextView)hasViews.findViewById(com.selraro.merchant.R.id.back_view));
    this.addressClearView = ((ImageView)hasViews.findViewById(com.selraro.merchant.R.id.address_clear));
    // Runs only after all twelve fields are set, so afterViews sees the complete binding.
    afterViews();
  }
}
