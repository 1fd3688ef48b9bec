/*
 * Binds LookPhotoActivity to the look_photo_activity layout. onCreate registers this activity with
 * annotationHelper only for the duration of super.onCreate and then sets the layout. Each of the
 * three setContentView overloads fires the notifier, so onViewChanged assigns photoView and calls
 * initViews every time content is set. onKeyDown sends a first back press to onBackPressed on SDK
 * levels below 5.
 */
package com.selraro.merchant.activity.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.zoomimage.EasePhotoView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LookPhotoActivity_ extends LookPhotoActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate returns, so photoView is still unassigned while the
    // superclass onCreate runs.
    setContentView(R.layout.look_photo_activity);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged((HasViews)this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged((HasViews)this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged((HasViews)this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is KEYCODE_BACK. Only the first press with repeat count 0 triggers onBackPressed,
    // and the event is still passed to the superclass afterwards.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // initViews runs only after photoView is assigned, and runs again if content is replaced.
    this.photoView = ((EasePhotoView)hasViews.findViewById(R.id.dwd_image));
    initViews();
  }
}
