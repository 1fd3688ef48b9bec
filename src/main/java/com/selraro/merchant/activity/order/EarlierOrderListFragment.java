/*
 * Shows a shop's earlier orders as a pageable list in an XListView, filtered by a period (earlier,
 * last week, yesterday, the day before yesterday) or by a date range given through filterOrders.
 * Every load goes through orderListRpc.startSync with refresh type 1, which reloads from page 1,
 * or type 2, which appends the next page. The result callback rebuilds or extends orderList,
 * decides whether more pages exist, and refreshes the count labels and the calendar bounds used to
 * open the date-range screen. The filter buttons exist twice, in the fixed label bar and in a
 * panel added as a list header for type 0, and onClick keeps both sets in step. pageNo, orderType,
 * startDate, endDate and isSelectOrder are read when the request is built, so they must be set
 * before startSync is called.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.OrderListManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.EarlierOrderListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.XListView;
import com.selraro.merchant.view.adapter.OrderAdapter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class EarlierOrderListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Source-retained, so it only limits orderType to 0 to 4 during static checks; the ORDER_TYPE
	 * constants below use the same values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ 0, 1, 2, 3, 4 })
	public @interface OrderTypes {
	}

	public static final int ORDER_TYPE_EARLIER = 0;
	public static final int ORDER_TYPE_LASTWEEK = 1;
	public static final int ORDER_TYPE_SELECT_DATE = 2;
	public static final int ORDER_TYPE_YESTERDAY = 3;
	public static final int ORDER_TYPE_DAYBEFOREYESTERDAY = 4;

	/**
	 * Set in onAttach; initViews inflates with it, so onAttach must have run first.
	 */
	private BaseActivity activity;
	@BindView(R.id.label_layout)
	View labelLayout;
	@BindView(R.id.order_list_view)
	XListView xListView;
	@BindView(R.id.order_list_refresh)
	SwipeRefreshLayout refreshView;
	@BindView(R.id.empty_view)
	View emptyView;
	@BindView(R.id.last_week_order)
	RadioButton lastWeekOrderView;
	@BindView(R.id.yesterday_order)
	RadioButton yesterdayOrderView;
	@BindView(R.id.day_before_yesterday_order)
	RadioButton dayBeforeYesterdayOrderView;
	@BindView(R.id.earlier_scroll_view)
	HorizontalScrollView earlierScrollView;
	@BindView(R.id.select_date_range)
	View selectDateRangeView;
	@BindView(R.id.order_count)
	TextView orderCountView;
	@BindView(R.id.empty_txt)
	TextView emptyTextView;

	/**
	 * Optional; told the earlierNum count after every non-null result, whatever the current
	 * filter.
	 */
	private RefreshEarlierListener refreshListener;
	/**
	 * Inflated with no parent and only ever attached as a list header, so it holds the second copy
	 * of the filter buttons.
	 */
	private View filterPanelView;
	private RadioButton headerLastWeekView, headerYesterdayView, headerDayBeforeYesterdayView;

	/**
	 * 1-based page sent with each request: reset to 1 on any reload, raised by load-more, and
	 * lowered again if that load-more fails.
	 */
	private int pageNo = 1;

	/**
	 * Stays 0 (earlier) when no arguments are given.
	 */
	@OrderTypes
	private int orderType;

	private String todayDate;

	/**
	 * Copied with todayDate and calendarEndDate from the latest result; the date-range button
	 * refuses to open its screen while either bound is empty.
	 */
	private String calendarStartDate;

	private String calendarEndDate;

	/**
	 * Final because the adapter is built on this same list, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private final ArrayList<OrderStatus> orderList = new ArrayList<>();
	private OrderAdapter orderAdapter;

	/**
	 * Range set by filterOrders; the period buttons clear both to empty strings.
	 */
	private String startDate;
	private String endDate;
	private int isSelectOrder;
	private RpcExcutor<EarlierOrderListResult> orderListRpc;
	/**
	 * Blocks swipe-refresh and load-more while a fetch is running; set true when the fetch is
	 * built and false on result or exception. filterOrders, resetFilter and onClick do not check
	 * it.
	 */
	private boolean loading = false;

	public interface RefreshEarlierListener {

		public void onEarlierCountChanged(int num);

	}

	public void setRefreshListener(RefreshEarlierListener listener) {
		this.refreshListener = listener;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		return inflater.inflate(R.layout.earlier_order_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must come before initViews, which reads the bound fields.
		ButterKnife.bind(this, view);
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivity) activity;
	}

	private void initViews() {
		filterPanelView = LayoutInflater.from(activity).inflate(R.layout.order_filter_panel_layout, null);
		headerLastWeekView = (RadioButton) filterPanelView.findViewById(R.id.earlier_last_week_order);
		View headerSelectDateRangeView = filterPanelView.findViewById(R.id.earlier_select_date_range);
		headerYesterdayView = (RadioButton) filterPanelView.findViewById(R.id.earlier_yesterday_order);
		headerDayBeforeYesterdayView = (RadioButton) filterPanelView.findViewById(R.id.earlier_before_yesterday_order);

		// Header buttons share onClick with the bar buttons; their earlier_* ids are matched there
		// next to the bar ids.
		headerLastWeekView.setOnClickListener(this);
		headerSelectDateRangeView.setOnClickListener(this);
		headerYesterdayView.setOnClickListener(this);
		headerDayBeforeYesterdayView.setOnClickListener(this);

		Bundle args = getArguments();
		if (args != null) {
			orderType = args.getInt("ORDER_TYPE");
			isSelectOrder = args.getInt("is_select_order");
		}
		initSwipeRefresh();
		// Load-more starts enabled and updateOrderList turns it off once every order is loaded;
		// pull-to-refresh stays off because SwipeRefreshLayout does the refreshing.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.setPullRefreshHeaderRemove(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// While a fetch is running the gesture is ignored; otherwise the page is advanced
				// first so the request asks for the next page, and type 2 makes the result append.
				if (loading) {
					return;
				}
				pageNo++;
				orderListRpc.startSync(2);
			}
		});
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count header views, so with the filter panel header present position 1
				// maps to orderList index 0; footer positions fall outside the size check.
				int index = position - xListView.getHeaderViewsCount();
				if (index >= 0 && orderList.size() > 0 && index < orderList.size()) {
					OrderStatus orderStatus = orderList.get(index);
					OrderListManager.getInstance(activity).handleOrderStatus(isSelectOrder, orderStatus);
				}
			}
		});
		// Must run before any startSync, including the initial load just below.
		initRpc();

		// Only type 0 loads on its own; other types wait for filterOrders or a filter click.
		if (orderType == 0) {
			orderListRpc.startSync(1);
		}
	}

	private void initSwipeRefresh() {
		refreshView.setColorSchemeColors(BaseApplication.getContext().getResources().getColor(R.color.common_D51D1D), BaseApplication
				.getContext().getResources().getColor(R.color.common_D51D1D), BaseApplication.getContext().getResources().getColor(R.color
				.common_D51D1D), BaseApplication.getContext().getResources().getColor(R.color.common_D51D1D));
		refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
		refreshView.setSize(SwipeRefreshLayout.DEFAULT);
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (loading) {
					return;
				}
				// Swipe reload starts from page 1. The progress dialog is turned off because the
				// swipe spinner already shows progress, and the flag is not set back anywhere in
				// this code.
				pageNo = 1;
				orderListRpc.setShowProgressDialog(false);
				orderListRpc.startSync(1);
			}
		});
	}

	/**
	 * Sets the empty-list text from goSelectOrder (1 picks one message, any other value the
	 * other), stores the range and reloads page 1 without changing orderType.
	 */
	public void filterOrders(String startDateTemp, String endDateTemp, int goSelectOrder) {
		if (1 == goSelectOrder) {
			emptyTextView.setText(BaseApplication.getContext().getString(R.string.message_order_tip));
		} else {
			emptyTextView.setText(BaseApplication.getContext().getString(R.string.message_order_tip2));
		}

		startDate = startDateTemp;
		endDate = endDateTemp;
		pageNo = 1;
		orderListRpc.startSync(1);
	}

	private void initRpc() {
		// Results and exceptions both post their view updates with runOnUiThread, since views may
		// only be touched on the UI thread.
		orderListRpc = new RpcExcutor<EarlierOrderListResult>(activity, 0) {
			@Override
			public void excute(Object... params) {

			}

			@Override
			public EarlierOrderListResult excuteSync(Object... params) {
				return fetchOrders(params);
			}

			@Override
			public void onRpcFinish(EarlierOrderListResult result, Object... params) {
				handleRpcResult(result, params);
			}

			public EarlierOrderListResult fetchOrders(Object... params) {
				loading = true;
				// isSelectOrder is sent as 0 or 1: 0 stays 0 and any other value, such as 2,
				// becomes 1.
				return rpcApi.getEarlierOrderList(BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId(),
						orderType, startDate, endDate, pageNo, isSelectOrder == 0 ? 0 : 1);
			}

			public void handleRpcResult(final EarlierOrderListResult result, final Object... params) {
				// Calls super first, then stops if the activity is gone so that no views are
				// touched.
				super.onRpcFinish(result, params);
				if (!isActivityAlive()) {
					return;
				}

				System.out.println("params:" + params[0]);
				loading = false;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						xListView.stopLoadMore();
						refreshView.setRefreshing(false);

						// A null result only stops the spinners; the list and labels keep their
						// previous contents.
						if (result == null) {
							return;
						}

						// params[0] is the refresh type given to startSync.
						updateOrderList(result, (int) (params[0]));

						updateDateLabels(result);
					}
				});
			}

			@Override
			public void onRpcException(final int lastExceptionType, final String message, Object... params) {
				System.out.println("params:" + params[0]);
				super.onRpcException(lastExceptionType, message, params);
				if (!isActivityAlive()) {
					return;
				}

				// Undoes the increment from onLoadMore: page 3 becomes 4 for the request and goes
				// back to 3 on failure, so the next attempt asks for page 4 again.
				if ((int) (params[0]) == 2) {
					pageNo--;
				}
				loading = false;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.toast(message);
						xListView.stopLoadMore();
						refreshView.setRefreshing(false);
					}
				});
			}
		};
	}

	/**
	 * Merges a result into orderList and picks the total for the current type to decide whether
	 * load-more stays enabled. It also shows the filter panel as a header only for type 0 and
	 * toggles the empty view.
	 */
	private void updateOrderList(final EarlierOrderListResult result, int refreshType) {
		if (result.orderList == null) {
			return;
		}

		// refreshType 1 reloads from the first page, otherwise the page is appended
		if (refreshType == 1) {
			// Reload replaces the list; any other type appends.
			orderList.clear();
		}

		orderList.addAll(result.orderList);
		// The adapter is created on the first non-null page and only notified after that.
		if (orderAdapter == null) {
			orderAdapter = new OrderAdapter(BaseApplication.getContext(), orderList);
			xListView.setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
		}

		int total = 0;
		// Type 2 (date range) and any other value fall through to dateIntervalNum.
		if (orderType == 0) {
			total = result.earlierNum;
		} else if (orderType == 1) {
			total = result.weekNum;
		} else if (orderType == 3) {
			total = result.yesterdayNum;
		} else if (orderType == 4) {
			total = result.beforeYestserNum;
		} else {
			total = result.dateIntervalNum;
		}

		// With a total of 45 and 20 orders loaded, load-more stays on; after 45 are loaded it is
		// turned off.
		if (total > orderList.size()) {
			xListView.setPullLoadEnable(true);
		} else {
			xListView.setPullLoadEnable(false);
		}

		// Removing before re-adding keeps the panel from being added twice across loads. For type
		// 0 the bar is hidden because the header carries the buttons.
		xListView.removeHeaderView(filterPanelView);
		if (orderType == 0) {
			labelLayout.setVisibility(View.GONE);
			xListView.addHeaderView(filterPanelView, null, false);
			if (orderList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			xListView.removeHeaderView(filterPanelView);
			labelLayout.setVisibility(View.VISIBLE);
			if (orderList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns to type 0 and reloads page 1; only the last-week buttons are deselected here.
	 */
	public void resetFilter() {
		pageNo = 1;

		lastWeekOrderView.setSelected(false);
		headerLastWeekView.setSelected(false);

		lastWeekOrderView.setBackgroundResource(R.drawable.filter_order_bg);
		headerLastWeekView.setBackgroundResource(R.drawable.filter_order_bg);

		orderType = ORDER_TYPE_EARLIER;
		orderListRpc.startSync(1);
	}

	/**
	 * The annotation covers the bar ids; header ids reach here through the listeners set in
	 * initViews.
	 */
	@OnClick({ R.id.select_date_range, R.id.last_week_order, R.id.yesterday_order, R.id.day_before_yesterday_order })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.day_before_yesterday_order:
		case R.id.earlier_before_yesterday_order:
			SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_DAY_BEFORE_YESTERDAY_CLICK);
			// Toggles: clicking this button while its type is active returns to type 0, otherwise
			// selects type 4.
			orderType = orderType == ORDER_TYPE_DAYBEFOREYESTERDAY ? ORDER_TYPE_EARLIER : ORDER_TYPE_DAYBEFOREYESTERDAY;
			// Every pair of buttons is set from the new orderType, so at most one pair is
			// highlighted and a toggle back to type 0 clears all of them.
			lastWeekOrderView.setSelected(orderType == ORDER_TYPE_LASTWEEK);
			headerLastWeekView.setSelected(orderType == ORDER_TYPE_LASTWEEK);

			lastWeekOrderView.setBackgroundResource(lastWeekOrderView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);
			headerLastWeekView.setBackgroundResource(headerLastWeekView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);

			yesterdayOrderView.setSelected(orderType == ORDER_TYPE_YESTERDAY);
			headerYesterdayView.setSelected(orderType == ORDER_TYPE_YESTERDAY);

			yesterdayOrderView.setBackgroundResource(yesterdayOrderView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);
			headerYesterdayView.setBackgroundResource(headerYesterdayView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);

			dayBeforeYesterdayOrderView.setSelected(orderType == ORDER_TYPE_DAYBEFOREYESTERDAY);
			dayBeforeYesterdayOrderView.setBackgroundResource(dayBeforeYesterdayOrderView.isSelected() ? R.drawable.shape_filter_selected
					: R.drawable.filter_order_bg);
			headerDayBeforeYesterdayView.setSelected(orderType == ORDER_TYPE_DAYBEFOREYESTERDAY);
			headerDayBeforeYesterdayView.setBackgroundResource(headerDayBeforeYesterdayView.isSelected() ? R.drawable.shape_filter_selected :
					R.drawable.filter_order_bg);

			// Clearing the range makes the request filter by period only.
			pageNo = 1;
			startDate = "";
			endDate = "";
			orderListRpc.startSync(1);
			break;
		case R.id.last_week_order:
		case R.id.earlier_last_week_order:
			SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_WEEK_CLICK);
			orderType = orderType == ORDER_TYPE_LASTWEEK ? ORDER_TYPE_EARLIER : ORDER_TYPE_LASTWEEK;
			lastWeekOrderView.setSelected(orderType == ORDER_TYPE_LASTWEEK);
			headerLastWeekView.setSelected(orderType == ORDER_TYPE_LASTWEEK);

			lastWeekOrderView.setBackgroundResource(lastWeekOrderView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);
			headerLastWeekView.setBackgroundResource(headerLastWeekView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);

			yesterdayOrderView.setSelected(orderType == ORDER_TYPE_YESTERDAY);
			headerYesterdayView.setSelected(orderType == ORDER_TYPE_YESTERDAY);

			yesterdayOrderView.setBackgroundResource(yesterdayOrderView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);
			headerYesterdayView.setBackgroundResource(headerYesterdayView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);

			dayBeforeYesterdayOrderView.setSelected(orderType == ORDER_TYPE_DAYBEFOREYESTERDAY);
			dayBeforeYesterdayOrderView.setBackgroundResource(dayBeforeYesterdayOrderView.isSelected() ? R.drawable.shape_filter_selected
					: R.drawable.filter_order_bg);
			headerDayBeforeYesterdayView.setSelected(orderType == ORDER_TYPE_DAYBEFOREYESTERDAY);
			headerDayBeforeYesterdayView.setBackgroundResource(headerDayBeforeYesterdayView.isSelected() ? R.drawable.shape_filter_selected :
					R.drawable.filter_order_bg);

			pageNo = 1;
			startDate = "";
			endDate = "";
			orderListRpc.startSync(1);
			break;
		case R.id.yesterday_order:
		case R.id.earlier_yesterday_order:
			SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_YESTERDAY_CLICK);

			orderType = orderType == ORDER_TYPE_YESTERDAY ? ORDER_TYPE_EARLIER : ORDER_TYPE_YESTERDAY;
			lastWeekOrderView.setSelected(orderType == ORDER_TYPE_LASTWEEK);
			headerLastWeekView.setSelected(orderType == ORDER_TYPE_LASTWEEK);

			lastWeekOrderView.setBackgroundResource(lastWeekOrderView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);
			headerLastWeekView.setBackgroundResource(headerLastWeekView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);

			yesterdayOrderView.setSelected(orderType == ORDER_TYPE_YESTERDAY);
			headerYesterdayView.setSelected(orderType == ORDER_TYPE_YESTERDAY);

			yesterdayOrderView.setBackgroundResource(yesterdayOrderView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);
			headerYesterdayView.setBackgroundResource(headerYesterdayView.isSelected() ? R.drawable.shape_filter_selected : R.drawable
					.filter_order_bg);

			dayBeforeYesterdayOrderView.setSelected(orderType == ORDER_TYPE_DAYBEFOREYESTERDAY);
			dayBeforeYesterdayOrderView.setBackgroundResource(dayBeforeYesterdayOrderView.isSelected() ? R.drawable.shape_filter_selected
					: R.drawable.filter_order_bg);
			headerDayBeforeYesterdayView.setSelected(orderType == ORDER_TYPE_DAYBEFOREYESTERDAY);
			headerDayBeforeYesterdayView.setBackgroundResource(headerDayBeforeYesterdayView.isSelected() ? R.drawable.shape_filter_selected :
					R.drawable.filter_order_bg);

			pageNo = 1;
			startDate = "";
			endDate = "";
			orderListRpc.startSync(1);
			break;
		case R.id.select_date_range:
		case R.id.earlier_select_date_range:
			SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_MORE_CLICK);
			// The bounds come from the last successful result, so before any load has succeeded
			// the screen is not opened and a toast is shown instead.
			if (TextUtils.isEmpty(calendarStartDate) || TextUtils.isEmpty(calendarEndDate)) {
				activity.toast("日期时间有误，请刷新列表后重试");
				return;
			}

			Intent intent = new Intent(activity, QueryOrderWithDateActivity.class);
			intent.putExtra("is_select_order", isSelectOrder);
			intent.putExtra("today_date", todayDate);
			intent.putExtra("calendar_start_date", calendarStartDate);
			intent.putExtra("calendar_end_date", calendarEndDate);
			activity.startActivity(intent);
			break;
		}
	}

	/**
	 * Stores the calendar bounds and notifies the listener, then either shows the range total
	 * (type 2) with the filter bar and date button hidden, or writes each period's count into both
	 * copies of its button.
	 */
	private void updateDateLabels(EarlierOrderListResult result) {
		todayDate = result.todayDate;
		calendarStartDate = result.startDate;
		calendarEndDate = result.endDate;

		if (refreshListener != null) {
			refreshListener.onEarlierCountChanged(result.earlierNum);
		}

		if (orderType == ORDER_TYPE_SELECT_DATE) {
			orderCountView.setVisibility(View.VISIBLE);
			earlierScrollView.setVisibility(View.GONE);
			selectDateRangeView.setVisibility(View.GONE);

			// Html.fromHtml renders the font tag so the count shows in the given color inside the
			// text.
			orderCountView.setText(Html.fromHtml(String.format("共 <font color='#fe751a'>%d</font> 单", result.dateIntervalNum)));
		} else {
			orderCountView.setVisibility(View.GONE);
			earlierScrollView.setVisibility(View.VISIBLE);
			selectDateRangeView.setVisibility(View.VISIBLE);

			yesterdayOrderView.setText(BaseApplication.getContext().getString(R.string.filter_yesterday_order, result.yesterdayNum));
			headerYesterdayView.setText(BaseApplication.getContext().getString(R.string.filter_yesterday_order, result.yesterdayNum));
			dayBeforeYesterdayOrderView.setText(BaseApplication.getContext().getString(R.string.filter_before_yesterday_order, result
					.beforeYestserNum));
			headerDayBeforeYesterdayView.setText(BaseApplication.getContext().getString(R.string.filter_before_yesterday_order, result
					.beforeYestserNum));
			lastWeekOrderView.setText(BaseApplication.getContext().getString(R.string.filter_last_week_order, result.weekNum));
			headerLastWeekView.setText(BaseApplication.getContext().getString(R.string.filter_last_week_order, result.weekNum));
		}
	}
}
