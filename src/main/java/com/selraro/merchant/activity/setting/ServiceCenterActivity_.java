/*
 * Extends ServiceCenterActivity to bind its layout views, attach click listeners to five of them
 * and run refreshData on the main thread. onCreate installs this object's notifier around
 * super.onCreate and then sets the layout, which leads through setContentView to onViewChanged.
 * onViewChanged assigns fifteen view fields, attaches the listeners to whichever views exist and
 * then calls initData. refreshData only posts a runnable to a main-looper Handler, and
 * callSuperRefreshData with superRefreshData lets that runnable reach the superclass method.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selraro.merchant.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceCenterActivity_ extends ServiceCenterActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Main-looper Handler, so refreshData's posted work always runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  // Lets the posted runnable reach the superclass implementation.
  static void callSuperRefreshData(ServiceCenterActivity_ activity) {
    activity.superRefreshData();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier only for the superclass onCreate, then restores the
    // previous shared notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate means the view fields are not yet bound while the
    // superclass onCreate runs.
    setContentView(R.layout.dwd_activity_service_center);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // For SDK below 5 only, the first press of key code 4, with no repeats, calls onBackPressed;
    // super.onKeyDown is called afterwards regardless.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the id is absent from the current layout, and every call
    // reassigns all fifteen fields.
    this.emptyExceptionView = ((TextView)hasViews.findViewById(R.id.dwd_excep_empty_view));
    this.commonProblemRecyclerView = ((RecyclerView)hasViews.findViewById(R.id.dwd_common_problem_recyclerview));
    this.seeMoreLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_see_more_layout));
    this.problemsListView = ((ListView)hasViews.findViewById(R.id.dwd_problems_listview));
    this.excepIndicator = ((MagicIndicator)hasViews.findViewById(R.id.dwd_excep_indicator));
    this.excepOrderLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_excep_order_layout));
    this.selfServiceLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_self_service_layout));
    this.scrollView = ((ScrollView)hasViews.findViewById(R.id.dwd_scroll_view));
    this.serviceCenterLayout = ((LinearLayout)hasViews.findViewById(R.id.service_center_layout));
    this.commonProblemView = ((RelativeLayout)hasViews.findViewById(R.id.dwd_common_problem_view));
    this.selfServiceRecyclerView = ((RecyclerView)hasViews.findViewById(R.id.dwd_self_service_recyclerview));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.excepViewPager = ((ViewPager)hasViews.findViewById(R.id.dwd_excep_view_pager));
    this.iWannaFeedbackLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_i_wanna_feedback_layout));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));

    if (this.backView != null) {
      this.backView.setOnClickListener(new BackButtonClickListener2(this));
    }

    // The see-more, online service and phone report views are not stored in fields; they are
    // looked up only to attach listeners and are skipped when absent.
    View seeMoreView = hasViews.findViewById(R.id.dwd_see_more_text);
    if (seeMoreView != null) {
      seeMoreView.setOnClickListener(new SeeMoreClickListener(this));
    }

    if (this.iWannaFeedbackLayout != null) {
      this.iWannaFeedbackLayout.setOnClickListener(new FeedbackClickListener(this));
    }

    View onlineServiceView = hasViews.findViewById(R.id.dwd_online_service_btn);
    if (onlineServiceView != null) {
      onlineServiceView.setOnClickListener(new OnlineServiceClickListener(this));
    }

    View phoneReportView = hasViews.findViewById(R.id.dwd_phone_report_view);
    if (phoneReportView != null) {
      phoneReportView.setOnClickListener(new PhoneReportClickListener(this));
    }
    // initData runs after every field and listener is in place.
    initData();
  }

  @Override
  public final void refreshData() {
    // Defers the superclass refresh to the main thread; the call returns before the refresh runs,
    // even when made on the main thread.
    this.handler.post(new ServiceCenterUpdateRunnable(this));
  }

  /**
   * Gives the static callSuperRefreshData a way to reach super.refreshData from outside this
   * class.
   */
  private void superRefreshData() {
    super.refreshData();
  }
}
