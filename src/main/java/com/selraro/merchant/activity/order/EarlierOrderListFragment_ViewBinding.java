/*
 * Binds the fragment's annotated view fields to views in the inflated layout and sends clicks on
 * the four bar filter buttons to the fragment's onClick. unbind undoes this. Each lookup is
 * required, so a missing id throws during binding instead of leaving a null field. Clicks go
 * through DebouncingOnClickListener, which drops rapid repeat clicks, and each handler and the
 * constructor are wrapped in MethodBeat.i and MethodBeat.o calls carrying matching numbers.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;
import com.tencent.matrix.trace.core.MethodBeat;

public class EarlierOrderListFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	private EarlierOrderListFragment target;

	/**
	 * Kept so unbind can detach the listeners from exactly these views.
	 */
	private View lastWeekOrderClickView;
	private View yesterdayOrderClickView;
	private View dayBeforeYesterdayClickView;
	private View selectDateRangeClickView;

	@UiThread
	public EarlierOrderListFragment_ViewBinding(final EarlierOrderListFragment target,
			View source) {
		MethodBeat.i(1795);
		this.target = target;

		target.labelLayout = Utils.findRequiredView(source, R.id.label_layout, "field 'labelLayout'");
		target.xListView = Utils.findRequiredViewAsType(source, R.id.order_list_view, "field 'xListView'", XListView.class);
		target.refreshView = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'refreshView'", SwipeRefreshLayout.class);
		target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
		View view;
		// Each button is found once, cast to RadioButton for the field, and kept as its click
		// view.
		view = Utils.findRequiredView(source, R.id.last_week_order, "field 'lastWeekOrderView' and method 'onClick'");
		target.lastWeekOrderView = Utils.castView(view, R.id.last_week_order, "field 'lastWeekOrderView'", RadioButton.class);
		lastWeekOrderClickView = view;
		lastWeekOrderClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				MethodBeat.i(1225);
				target.onClick(v);
				MethodBeat.o(1225);
			}
		});
		view = Utils.findRequiredView(source, R.id.yesterday_order, "field 'yesterdayOrderView' and method 'onClick'");
		target.yesterdayOrderView = Utils.castView(view, R.id.yesterday_order, "field 'yesterdayOrderView'", RadioButton.class);
		yesterdayOrderClickView = view;
		yesterdayOrderClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				MethodBeat.i(1610);
				target.onClick(v);
				MethodBeat.o(1610);
			}
		});
		view = Utils.findRequiredView(source, R.id.day_before_yesterday_order, "field 'dayBeforeYesterdayOrderView' and method 'onClick'");
		target.dayBeforeYesterdayOrderView = Utils.castView(view, R.id.day_before_yesterday_order, "field 'dayBeforeYesterdayOrderView'", RadioButton
				.class);
		dayBeforeYesterdayClickView = view;
		dayBeforeYesterdayClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				MethodBeat.i(1202);
				target.onClick(v);
				MethodBeat.o(1202);
			}
		});
		target.earlierScrollView = Utils.findRequiredViewAsType(source, R.id.earlier_scroll_view, "field 'earlierScrollView'", HorizontalScrollView.class);
		view = Utils.findRequiredView(source, R.id.select_date_range, "field 'selectDateRangeView' and method 'onClick'");
		// Assigned without a cast because the field is a plain View.
		target.selectDateRangeView = view;
		selectDateRangeClickView = view;
		selectDateRangeClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				MethodBeat.i(1338);
				target.onClick(v);
				MethodBeat.o(1338);
			}
		});
		target.orderCountView = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'orderCountView'", TextView.class);
		target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTextView'", TextView.class);
		MethodBeat.o(1795);
	}

	@Override
	public void unbind() {
		EarlierOrderListFragment target = this.target;
		// A second unbind throws instead of failing later on the already-cleared click views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Clearing the fields drops the fragment's references to the bound views.
		target.labelLayout = null;
		target.xListView = null;
		target.refreshView = null;
		target.emptyView = null;
		target.lastWeekOrderView = null;
		target.yesterdayOrderView = null;
		target.dayBeforeYesterdayOrderView = null;
		target.earlierScrollView = null;
		target.selectDateRangeView = null;
		target.orderCountView = null;
		target.emptyTextView = null;
		lastWeekOrderClickView.setOnClickListener(null);
		lastWeekOrderClickView = null;
		yesterdayOrderClickView.setOnClickListener(null);
		yesterdayOrderClickView = null;
		dayBeforeYesterdayClickView.setOnClickListener(null);
		dayBeforeYesterdayClickView = null;
		selectDateRangeClickView.setOnClickListener(null);
		selectDateRangeClickView = null;
	}
}
