/*
 * Binds the order map screen's controls and map view from activity_order_map after the superclass
 * onCreate runs, then calls initViews. refreshMap and onLocationReceived only post tasks to a
 * main-looper handler, so map refreshes and rider-location updates are queued for the UI thread.
 * The private super wrappers, exposed through the static invokeSuper methods, run the superclass
 * versions without posting again.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.selraro.merchant.R;
import com.selraro.merchant.model.result.RiderLocationResult;
import com.selraro.merchant.view.CircleGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderMapActivity_ extends OrderMapActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Tied to the main looper at construction, so work posted here runs on the UI thread no matter
   * which thread posts it.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  // Entry points for the posted tasks to run the superclass implementations
  static void invokeSuperRefreshMap(OrderMapActivity_ activity)
  {
    activity.superRefreshMap();
  }

  static void invokeSuperOnLocationReceived(OrderMapActivity_ activity, RiderLocationResult paramRiderLocationResult)
  {
    activity.superOnLocationReceived(paramRiderLocationResult);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate and after the previous notifier is restored. The
    // overridden setContentView still notifies this activity's own notifier, which then calls
    // onViewChanged.
    setContentView(R.layout.activity_order_map);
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
    this.closeView = ((TextView) hasViews.findViewById(R.id.dwd_close_view));
    this.backView = ((TextView) hasViews.findViewById(R.id.back_view));
    this.zoomInView = ((TextView) hasViews.findViewById(R.id.dwd_zoom_in_view));
    this.locationView = ((TextView) hasViews.findViewById(R.id.dwd_location_view));
    this.circleAnimationView = ((CircleGroup) hasViews.findViewById(R.id.dwd_circle_animation_view));
    this.mapView = ((TextureMapView) hasViews.findViewById(R.id.order_route_map_view));
    this.zoomOutView = ((TextView) hasViews.findViewById(R.id.dwd_zoom_out_view));
    this.refreshView = ((TextView) hasViews.findViewById(R.id.dwd_refresh_view));
    // initViews runs after all eight fields are assigned; any field whose id the layout lacks is
    // null at that point.
    initViews();
  }

  @Override
  public final void refreshMap()
  {
    // Posting queues the refresh instead of running it, so callers on any thread return at once,
    // and each call queues one refresh.
    this.mainHandler.post(new OrderMapRefreshTask(this));
  }

  @Override
  public final void onLocationReceived(RiderLocationResult paramRiderLocationResult)
  {
    this.mainHandler.post(new OrderMapLocationTask(this, paramRiderLocationResult));
  }

  private void superRefreshMap()
  {
    // Must call super directly. Calling refreshMap on the activity would reach the override and
    // post again instead of refreshing.
    super.refreshMap();
  }

  private void superOnLocationReceived(RiderLocationResult paramRiderLocationResult)
  {
    super.onLocationReceived(paramRiderLocationResult);
  }
}
