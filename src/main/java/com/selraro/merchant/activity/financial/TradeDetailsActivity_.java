/*
 * Binds the trade-detail screen to activity_trade_detail and moves showTradeDetail onto the main
 * thread. onCreate registers this activity on its own notifier, runs the superclass, then sets the
 * layout. setContentView fires onViewChanged, which fills the text and layout fields and then
 * calls afterViews. showTradeDetail does no rendering itself: it queues a TradeDetailRunnable on a
 * main-looper handler, and the superclass rendering runs later from that queue.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.TradeDetailResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TradeDetailsActivity_
  extends TradeDetailsActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Tied to the main looper, so posted work runs on the UI thread whichever thread calls
   * showTradeDetail. Posts run in the order they are made.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  // Lets the posted runnable reach the superclass implementation.
  static void callSuperShowTradeDetail(TradeDetailsActivity_ activity, TradeDetailResult result)
  {
    activity.superShowTradeDetail(result);
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Installs this notifier so the listener registration lands on it. The previous notifier is
    // restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last means onViewChanged and afterViews run only after all superclass
    // onCreate code has finished.
    setContentView(R.layout.activity_trade_detail);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    // Each overload notifies, so replacing the content rebinds every field to the new view
    // hierarchy and runs afterViews again.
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
    // On those platforms only a first press of key code 4 triggers onBackPressed. The superclass
    // still handles every event and decides the return value.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // A missing id gives null, and casting null succeeds, so an absent view just leaves its field
    // null.
    this.onlineCustomerServiceView = ((TextView)hasViews.findViewById(R.id.dwd_online_customer_service));
    this.orderIdLayoutView = hasViews.findViewById(R.id.order_id_layout_view);
    this.tradeTotalNumberView = ((TextView)hasViews.findViewById(R.id.dwd_trade_total_number));
    this.tradeDescriptView = ((TextView)hasViews.findViewById(R.id.dwd_trade_descript));
    this.explainView = ((TextView)hasViews.findViewById(R.id.explain_view));
    this.payTypeLayoutView = hasViews.findViewById(R.id.pay_type_layout_view);
    this.tradingTimeView = ((TextView)hasViews.findViewById(R.id.trading_time_view));
    this.orderIdView = ((TextView)hasViews.findViewById(R.id.order_id_view));
    this.explainLayoutView = hasViews.findViewById(R.id.explain_layout_view);
    this.payTypeView = ((TextView)hasViews.findViewById(R.id.pay_type_view));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.ruleView = ((TextView)hasViews.findViewById(R.id.dwd_rule_view));
    this.explainLine = hasViews.findViewById(R.id.dwd_explain_line);
    afterViews();
  }
  
  @Override
  public final void showTradeDetail(TradeDetailResult result)
  {
    // Returns at once; the superclass display code runs later on the main thread. Callers must not
    // expect the views to be updated when this returns.
    this.handler_.post(new TradeDetailRunnable(this, result));
  }
  
  private void superShowTradeDetail(TradeDetailResult result)
  {
    super.showTradeDetail(result);
  }
}
