/*
 * Subclass of NetworkErrorActivity that binds its views and launch intents through
 * AndroidAnnotations. During onCreate, init_ registers this activity as a view-change listener and
 * sets title from the app_name string. Each setContentView overload then fires the notifier, and
 * onViewChanged binds titleBar and calls initViews. IntentBuilder_ builds an Intent for this class
 * and starts it from a support fragment, a platform fragment, an activity or a plain context.
 */
package com.selraro.merchant.weex.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkErrorActivity_
  extends NetworkErrorActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public final void onCreate(Bundle savedInstanceState)
  {
    // init_ registers the listener on whichever notifier is current, so this instance's notifier
    // is swapped in first to receive it, and the previous one is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last, so onViewChanged, and with it initViews, runs only after title is
    // assigned and super.onCreate has finished.
    setContentView(R.layout.activity_network_error);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    title = getResources().getString(R.string.app_name);
  }
  
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public final void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only below SDK 5 is a first, non-repeated back key routed to onBackPressed; the event still
    // passes on to super either way.
    if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public final void onViewChanged(HasViews hasViews)
  {
    // This runs after every setContentView call, so replacing the content rebinds titleBar and
    // runs initViews again.
    titleBar = ((TitleBar)hasViews.findViewById(R.id.action_bar));
    initViews();
  }
  
  public static class IntentBuilder_
    extends org.androidannotations.api.builder.ActivityIntentBuilder<NetworkErrorActivity_.IntentBuilder_>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, NetworkErrorActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), NetworkErrorActivity_.class);
      fragment_ = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), NetworkErrorActivity_.class);
      fragmentSupport_ = fragment;
    }
    
    public void startForResult(int requestCode)
    {
      // Launchers are tried in order: support fragment, platform fragment, then an Activity
      // context. A non-Activity context falls through to startActivity, so requestCode is dropped,
      // and lastOptions is passed only from SDK 16.
      if (fragmentSupport_ != null)
      {
        fragmentSupport_.startActivityForResult(intent, requestCode);
        return;
      }
      if (fragment_ != null)
      {
        if (Build.VERSION.SDK_INT >= 16)
        {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
          return;
        }
        fragment_.startActivityForResult(intent, requestCode);
        return;
      }
      if ((context instanceof Activity))
      {
        Activity activity = (Activity)context;
        if (Build.VERSION.SDK_INT >= 16)
        {
          activity.startActivityForResult(intent, requestCode, lastOptions);
          return;
        }
        activity.startActivityForResult(intent, requestCode);
        return;
      }
      if (Build.VERSION.SDK_INT >= 16)
      {
        context.startActivity(intent, lastOptions);
        return;
      }
      context.startActivity(intent);
    }
  }
}
