/*
 * Wires CallPeopleFragment to its layout and moves result display onto the main thread. onCreate
 * makes annotationHelper the current notifier while super.onCreate runs, so this fragment's
 * listener registration lands there, and then restores the previous notifier. onCreateView
 * inflates fragment_call_people unless the superclass already returned a view. onViewCreated then
 * fires onViewChanged, which looks up five views and calls initViews. showCallPeopleResult only
 * posts a CallPeopleResultRunnable to the main looper. Other code in the package can reach the
 * superclass display logic through callSuperShowCallPeopleResult.
 */
package com.selraro.merchant.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.CallPeopleTaskResult;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallPeopleFragment_
  extends CallPeopleFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted results run on the UI thread no matter which thread calls
   * showCallPeopleResult.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Static bridge to the superclass showCallPeopleResult, which the override below would otherwise
   * hide from code outside this class.
   */
  static void callSuperShowCallPeopleResult(CallPeopleFragment_ fragment, boolean success, int topayA, CallPeopleTaskResult topayPre) {
    fragment.superShowCallPeopleResult(success, topayA, topayPre);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The listener registration inside super.onCreate goes to annotationHelper only because it is
    // the current notifier during that call. Restoring the previous notifier afterwards keeps
    // other components' registrations out of it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(int id) {
    // Lookups search the stored root view, so this returns null before onCreateView and after
    // onDestroyView.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view supplied by the superclass takes precedence. The layout is inflated with attachToRoot
    // false so that the fragment manager attaches it.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_call_people, container, false);
    }
    return this.rootView;
  }

  @Override
  public final void onDestroyView() {
    // Clearing the root drops references to the destroyed hierarchy until onCreateView runs again.
    this.rootView = null;
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the view exists, so onViewChanged finds the widgets before initViews uses them.
    this.annotationHelper.notifyViewChanged((HasViews)this);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.bannedViewStub = ((ViewStub)hasViews.findViewById(R.id.dwd_call_people_banned_viewstub));
    this.magicIndicator = ((MagicIndicator)hasViews.findViewById(R.id.dwd_call_people_magic_Indicator));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.dwd_call_people_view_pager));
    this.noticeImageView = ((ImageView)hasViews.findViewById(R.id.iv_notice_call_people));
    this.callPeopleBtn = ((TextView)hasViews.findViewById(R.id.call_people_btn));
    initViews();
  }

  @Override
  public final void showCallPeopleResult(boolean success, int topayA, CallPeopleTaskResult topayPre) {
    // Returns at once. The display happens later on the main thread, so callers cannot rely on it
    // having finished.
    this.mainHandler.post(new CallPeopleResultRunnable(this, success, topayA, topayPre));
  }

  private void superShowCallPeopleResult(boolean success, int topayA, CallPeopleTaskResult topayPre) {
    super.showCallPeopleResult(success, topayA, topayPre);
  }
}
