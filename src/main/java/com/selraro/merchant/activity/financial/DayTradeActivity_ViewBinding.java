/*
 * Connects DayTradeActivity's view fields to views found by id under a source view, and clears
 * them again on unbind. The constructor looks up each required view, checking it against the
 * field's declared class wherever that is narrower than View. unbind nulls every field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class DayTradeActivity_ViewBinding implements Unbinder {
  private DayTradeActivity target;

  @UiThread
  public DayTradeActivity_ViewBinding(DayTradeActivity target, View source) {
    // MethodBeat.i and MethodBeat.o are paired around each body with the same number, so entry and
    // exit must stay matched.
    MethodBeat.i(2998);
    this.target = target;

    // A missing id makes the lookup fail with a message naming the field; titleLayout stays a
    // plain View, while the others are cast-checked.
    target.titleLayout = Utils.findRequiredView(source, R.id.titlebar, "field 'titleLayout'");
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", TextView.class);
    target.screenView = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screenView'", TextView.class);
    target.tradeListPullRefreshView = Utils.findRequiredViewAsType(source, R.id.tradelist_pull_refresh_view, "field 'tradeListPullRefreshView'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tradeDateView = Utils.findRequiredViewAsType(source, R.id.tradeDate, "field 'tradeDateView'", TextView.class);
    target.screenStatisticsView = Utils.findRequiredViewAsType(source, R.id.screenStatistics, "field 'screenStatisticsView'", LinearLayout.class);
    target.tradeTypeView = Utils.findRequiredViewAsType(source, R.id.tradeType, "field 'tradeTypeView'", TextView.class);
    target.tradeMoneyView = Utils.findRequiredViewAsType(source, R.id.tradeMoney, "field 'tradeMoneyView'", TextView.class);
    target.statisticsView = Utils.findRequiredViewAsType(source, R.id.statistics, "field 'statisticsView'", LinearLayout.class);
    target.expendView = Utils.findRequiredViewAsType(source, R.id.expend, "field 'expendView'", TextView.class);
    target.refundView = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refundView'", TextView.class);
    target.rechargeView = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'rechargeView'", TextView.class);
    MethodBeat.o(2998);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(2999);
    DayTradeActivity target = this.target;
    // Clearing target first is what makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.titleLayout = null;
    target.backView = null;
    target.screenView = null;
    target.tradeListPullRefreshView = null;
    target.listView = null;
    target.tradeDateView = null;
    target.screenStatisticsView = null;
    target.tradeTypeView = null;
    target.tradeMoneyView = null;
    target.statisticsView = null;
    target.expendView = null;
    target.refundView = null;
    target.rechargeView = null;
    MethodBeat.o(2999);
  }
}
