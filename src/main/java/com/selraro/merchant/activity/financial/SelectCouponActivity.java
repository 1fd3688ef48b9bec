/*
 * Lets the user pick a tip coupon and a freight coupon for an order, then reports the choice and
 * finishes. onCreate binds the views and route parameters. initView then resolves the fees and any
 * preselected coupons, installs the listeners and starts the coupon list request, and
 * pull-to-refresh repeats that request. Each response rebuilds two expandable groups, tip coupons
 * at index 0 and freight coupons at index 1, and matches the preselection against them by id.
 * Child taps change the chosen flags, refreshDiscountTip re-derives both selections from them, and
 * buildDiscountText formats the summary and sets the reduction fields that the confirm button
 * sends out.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.SelectDiscountTicketAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.OrderEnterEvent;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.DiscountCouponModel;
import com.selraro.merchant.model.base.spec.beans.SelectedCouponItem;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.model.result.CouponListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.weex.model.data.SelCouponNotifyResult;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.PinnedHeaderExpandableListView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

@DRoute(path = "coupon/selectCouponView")
public class SelectCouponActivity extends BaseActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * These views are assigned by SelectCouponActivity_ViewBinding when ButterKnife.bind runs in
	 * onCreate, and they are null before that call.
	 */
	@BindView
	TitleBar titleBar;
	@BindView
	PinnedHeaderExpandableListView expandableListView;
	@BindView
	TextView discountTipView;
	@BindView
	SwipeRefreshLayout swipeRefreshLayout;
	private SelectDiscountTicketAdapter ticketAdapter;
	/**
	 * After bindCouponList this always holds tip coupons at index 0 and freight coupons at index
	 * 1. The adapter keeps this same list instance, so the list is cleared and refilled rather
	 * than replaced.
	 */
	private ArrayList<DiscountCouponModel> discountModels = new ArrayList<DiscountCouponModel>();
	/**
	 * Both reductions are written only by buildDiscountText and read by the confirm click. They
	 * use the coupon value unit, which deliveryFee reaches after division by 100.
	 */
	public double tipReduced;// 优惠券减少的小费
	// 配送费减免
	public double distributionFeeReduced;
	// 已选小费券和运费券
	private CouponItem tipCoupon = null, deliveryCoupon = null;
	/**
	 * These fields are filled by DRouter.injectParams from the route extras. Keys absent from the
	 * route leave the Java defaults, 0 or null.
	 */
	@Param(key = "channelName")
	String channelName;
	@Param(key = "couponType")
	int couponType;
	@Param(key = "distance")
	int distance;
	@Param(key = "fee")
	int fee;// 配送费
	@Param(key = "tipFee")
	int tipFee;// 小费

	@Param(key = "selTipCouponId")
	int selTipCouponId;

	@Param(key = "selFreightCouponId")
	int selFreightCouponId;

	/**
	 * These are the last lists received from the server. carriageList decides whether choosing a
	 * tip coupon opens the freight group automatically.
	 */
	private List<CouponItem> tipList, carriageList;
	private RpcExcutorV2<CouponListResult> couponListRpc;
	/**
	 * Both fees are sent with every coupon list request and are resolved once in readIntentExtras.
	 * deliveryFee also feeds the reduction for a percentage freight coupon.
	 */
	private int deliveryFee, extraFee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before ButterKnife.bind, which needs the inflated views.
		// DRouter.injectParams must run before initView reads the @Param fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_discount);
		ButterKnife.bind(this);
		DRouter.injectParams(this);
		initView();
	}

	private void initView() {

		titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Fees and preselected coupons must be resolved before the first request, because excute
		// reads distance, deliveryFee and extraFee when it builds the call.
		readIntentExtras();

		createCouponRpc();

		setupListeners();

		setupSwipeRefresh();

		// This starts the first load. Its result arrives in onRpcFinish or onRpcException, and
		// each of them stops the refresh indicator.
		couponListRpc.start();
	}

	private void setupSwipeRefresh() {
		swipeRefreshLayout


				.setColorSchemeColors(getResources()

								.getColor(R.color.bg_mainActivityBar),
						getResources().getColor(R.color.bg_mainActivityBar),
						getResources().getColor(R.color.bg_mainActivityBar),
						getResources().getColor(R.color.bg_mainActivityBar));
		swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		// Pull-to-refresh reruns the same request, which rebuilds both groups and reapplies the
		// current selections by id.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				couponListRpc.start();
			}
		});
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Without an intent, both fees stay 0 and no coupon is preselected.
		if (intent == null) {
			return;
		}
		// A routed distance takes priority. The plain "distance" int extra is read only when
		// injection left the field at 0.
		if (distance == 0) {
			distance = intent.getIntExtra("distance", 0);
		}
		deliveryFee = intent.getIntExtra("delivery_fee", 0);
		extraFee = intent.getIntExtra("extra_fee", 0);
		tipCoupon = intent.getParcelableExtra("tip_coupon_item");
		deliveryCoupon = intent.getParcelableExtra("delivery_coupon_item");

		// The plain intent fee extras win, and the routed fee and tipFee are used only when those
		// extras are absent or 0. For example, a missing delivery_fee with fee 800 gives
		// deliveryFee 800.
		if (deliveryFee == 0)
			deliveryFee = fee;
		if (extraFee == 0) {
			extraFee = tipFee;
		}

		// A routed id above 0 becomes a placeholder item carrying only that id, and bindCouponList
		// later matches it against the server list. A parcelable passed in the intent takes
		// precedence over the id.
		if (tipCoupon == null && selTipCouponId > 0) {
			tipCoupon = new CouponItem(selTipCouponId);
		}

		if (deliveryCoupon == null && selFreightCouponId > 0) {
			deliveryCoupon = new CouponItem(selFreightCouponId);
		}

	}

	private void setupListeners() {
		expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// The extending flag drives the pinned header arrow. Dividers are hidden while a
				// group is collapsed and are 10 dp while it is expanded.
				discountModels.get(groupPosition).extending = false;
				expandableListView.setDividerHeight(0);
				ticketAdapter.notifyDataSetChanged();
			}
		});

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				discountModels.get(groupPosition).extending = true;
				expandableListView.setDividerHeight(DisplayUtil.dip2px(getBaseContext(), 10));
				ticketAdapter.notifyDataSetChanged();
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
				System.out.println("onChildClick");
				if (discountModels != null && discountModels.size() > 0) {
					DiscountCouponModel discountModel = discountModels.get(groupPos);
					// Only a tap on a usable item (status 0) changes the choice, and only usable
					// items are toggled, so each group stays single choice. A chosen item is
					// cleared, and an unchosen item becomes chosen only if it was the one tapped.
					// For example, with A chosen, tapping B leaves A false and B true, while
					// tapping A again leaves nothing selected in that group.
					if (discountModel != null && discountModel.list != null && discountModel.list.size() > 0 && discountModel.list.get(childPos).status == 0) {
						for (int j = 0; j < discountModel.list.size(); j++) {
							CouponItem item = discountModel.list.get(j);
							if (item != null && item.status == 0) {
								if (item.choosed) {
									item.choosed = false;
								} else {
									item.choosed = j == childPos;
								}
							}
						}
						ticketAdapter.notifyDataSetChanged();
					}
					// This runs even when the tap was ignored, and it re-derives both selections
					// from the chosen flags.
					refreshDiscountTip();

					/*自动展开运费券*/
					if (groupPos == 0) {
						if (tipCoupon != null && deliveryCoupon == null) {
							if (carriageList != null && carriageList.size() > 0) {
								if (expandableListView.isGroupExpanded(0)) {
									expandableListView.collapseGroup(0);
								}
								if (!expandableListView.isGroupExpanded(1)) {
									expandableListView.expandGroup(1, true);
								}
							}
						}
					}
				}
				// Returning true marks the click as handled.
				return true;
			}
		});


		// This removes the default group indicator, because the pinned header draws its own arrow
		// in updatePinnedHeader.
		expandableListView.setGroupIndicator(null);

	}

	/**
	 * 优惠券变更后，刷新文本内容
	 */
	private void refreshDiscountTip() {
		// This relies on bindCouponList having added both groups, so index 1 exists whenever the
		// list is non-empty. For each group, the loop leaves the first chosen usable item, or null
		// if there is none. An empty or missing group list keeps the previous selection.
		if (discountModels != null && discountModels.size() > 0) {
			DiscountCouponModel couponModel = discountModels.get(0);
			if (couponModel != null && couponModel.list != null && couponModel.list.size() > 0) {
				for (CouponItem item : couponModel.list) {
					if (item.choosed && item.status == 0) {
						tipCoupon = item;
						break;
					} else {
						tipCoupon = null;
					}
				}
			}
			DiscountCouponModel couponModel2 = discountModels.get(1);
			if (couponModel2 != null && couponModel2.list != null && couponModel2.list.size() > 0) {
				for (CouponItem item : couponModel2.list) {
					if (item.choosed && item.status == 0) {
						deliveryCoupon = item;
						break;
					} else {
						deliveryCoupon = null;
					}
				}
			}
			SpannableString ss = buildDiscountText(tipCoupon, deliveryCoupon);
			if (ss != null) {
				discountTipView.setVisibility(View.VISIBLE);
				discountTipView.setText(ss);
			} else {
				discountTipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The method formats the summary for the current pair and, as a side effect, sets tipReduced
	 * and distributionFeeReduced. With neither coupon it returns null and leaves both fields
	 * unchanged. The spans rely on the string resources containing the labels "小费券" and "运费券", and
	 * index + 3 skips each three-character label.
	 */
	private SpannableString buildDiscountText(CouponItem tipCoupon, CouponItem deliveryCoupon) {
		if (tipCoupon != null && deliveryCoupon != null) {
			String tipText = null;
			// A percentage coupon's reduction is (1 - discount) * deliveryFee / 100, capped at the
			// coupon value and rounded down to one decimal. For example, discount 0.5 with
			// deliveryFee 633 gives 3.165, which becomes 3.1 when the value is 5 and 2.0 when the
			// value is 2. The label shows discount * 10.0, so a discount of 0.5 appears as "5.0".
			if (deliveryCoupon.discountCoupon) {
				tipText = getString(R.string.coupon_mixed_tip, "￥" + tipCoupon.value, deliveryCoupon.discount * 10.0 + "折");
				double val = (1.0 - deliveryCoupon.discount) * ((double) deliveryFee / 100), result = val;// 运费券减免费用(单位：元)
				if (val > deliveryCoupon.value) {
					result = deliveryCoupon.value;
				}
				result = Math.floor(result * 10) / 10;// 反正也只有一个小数点
				this.tipReduced = tipCoupon.value;
				this.distributionFeeReduced = result;
				// The appended reduction falls after the freight label, so it lands in the last
				// span, which is drawn at 0.8 size in a different color.
				tipText += "(-￥" + result + ")";
				SpannableString spannableString = new SpannableString(tipText);
				int first = tipText.indexOf("小费券"), second = tipText.indexOf("运费券");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), 0, first, 0);
				spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, first, 0);

				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), first + 3, second, 0);
				spannableString.setSpan(new RelativeSizeSpan(1.2f), first + 3, second, 0);

				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), second + 3, tipText.length(), 0);
				spannableString.setSpan(new RelativeSizeSpan(0.8f), second + 3, tipText.length(), 0);
				return spannableString;
			} else {
				// A fixed-amount freight coupon reduces the fee by its face value, so no reduction
				// text is appended.
				tipText = getString(R.string.coupon_mixed_tip, "￥" + tipCoupon.value, "￥" + deliveryCoupon.value);
				this.tipReduced = tipCoupon.value;
				this.distributionFeeReduced = deliveryCoupon.value;
				SpannableString spannableString = new SpannableString(tipText);
				int first = tipText.indexOf("小费券"), second = tipText.indexOf("运费券");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), 0, first, 0);
				spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, first, 0);

				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), first + 3, second, 0);
				spannableString.setSpan(new RelativeSizeSpan(1.2f), first + 3, second, 0);
				return spannableString;
			}
		} else if (tipCoupon != null && deliveryCoupon == null) {
			//只有小费券
			String tipText = getString(R.string.coupon_tip, "￥" + tipCoupon.value);
			this.tipReduced = tipCoupon.value;
			this.distributionFeeReduced = 0;
			SpannableString spannableString = new SpannableString(tipText);
			int first = tipText.indexOf("小费券");
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), 0, first, 0);
			spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, first, 0);
			return spannableString;
		} else if (tipCoupon == null && deliveryCoupon != null) {
			//只有运费券
			if (deliveryCoupon.discountCoupon) {
				String tipText = getString(R.string.coupon_carriage, deliveryCoupon.discount * 10.0 + "折");
				double val = (1.0 - deliveryCoupon.discount) * ((double) deliveryFee / 100), result = val;// 运费券减免费用(单位：元)
				if (val > deliveryCoupon.value) {
					result = deliveryCoupon.value;
				}
				result = Math.floor(result * 10) / 10;// 反正也只有一个小数点
				tipReduced = 0;
				distributionFeeReduced = result;
				tipText += "(-￥" + result + ")";
				SpannableString spannableString = new SpannableString(tipText);
				int first = tipText.indexOf("运费券");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), 0, first, 0);
				spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, first, 0);

				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), first + 3, tipText.length(), 0);
				spannableString.setSpan(new RelativeSizeSpan(0.8f), first + 3, tipText.length(), 0);
				return spannableString;

			} else {
				String tipText = getString(R.string.coupon_carriage, "￥" + deliveryCoupon.value);
				tipReduced = 0;
				distributionFeeReduced = deliveryCoupon.value;
				SpannableString spannableString = new SpannableString(tipText);
				int first = tipText.indexOf("运费券");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe751a")), 0, first, 0);
				spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, first, 0);
				return spannableString;
			}
		}
		return null;

	}

	private void createCouponRpc() {
		// excute reads distance and both fees each time it builds a request, so a refresh uses the
		// values current at that moment.
		couponListRpc = new RpcExcutorV2<CouponListResult>(this, 0) {
			@Override
			public Call<CouponListResult> excute(Object... params) {
				return rpcApiV2.getCouponList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
						4, 0, 2, distance, deliveryFee, extraFee, 0);
			}

			@Override
			public void onRpcFinish(CouponListResult data, Object[] params) {
				handleResult(data, params);
			}

			private void handleResult(CouponListResult data, Object[] params) {
				// The list is rebuilt after the parent handling runs. The refresh indicator is
				// cleared even when data is null.
				super.onRpcFinish(data, params);
				bindCouponList(data);
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onRpcException(int code, String msg, String detailMsg, Object[] params) {
				// A failure keeps the previous list and selections, shows the message as a toast
				// and stops the refresh indicator.
				super.onRpcException(code, msg, detailMsg, params);
				toast(msg);
				swipeRefreshLayout.setRefreshing(false);
			}
		};
	}

	private void bindCouponList(CouponListResult data) {
		// A null result changes nothing, including the stored lists.
		if (data == null) return;
		tipList = data.tipList;
		carriageList = data.carriageList;
		if (expandableListView.getVisibility() != View.VISIBLE) {
			expandableListView.setVisibility(View.VISIBLE);
		}
		// The list is cleared in place because the adapter holds this same instance.
		discountModels.clear();

		// Both groups are always added, with an empty model standing in for a missing list. This
		// keeps indices 0 and 1 fixed for the listeners and the pinned header.
		if (data.tipList != null && data.tipList.size() > 0) {
			DiscountCouponModel model = new DiscountCouponModel();
			model.discountType = 1;
			model.extending = true;
			model.list = data.tipList;
			// The preselection is matched by id. A usable match becomes chosen and replaces the
			// stored object with the server's item, while an unusable match clears the selection.
			// With no match, the previous object stays selected, for example an id placeholder
			// that is absent from the list.
			if (this.tipCoupon != null) {
				for (CouponItem item : model.list) {
					if (tipCoupon.id == item.id) {
						if (item.status == 0) {
							item.choosed = true;
							tipCoupon = item;
						} else {
							item.choosed = false;
							tipCoupon = null;
						}
						break;
					}
				}
			}
			discountModels.add(model);
		} else {
			DiscountCouponModel model = new DiscountCouponModel();
			model.discountType = 1;
			model.extending = true;
			discountModels.add(model);
		}

		if (data.carriageList != null && data.carriageList.size() > 0) {
			DiscountCouponModel model = new DiscountCouponModel();
			model.discountType = 2;
			model.extending = true;
			model.list = data.carriageList;
			if (this.deliveryCoupon != null) {
				for (CouponItem item : model.list) {
					if (deliveryCoupon.id == item.id) {
						if (item.status == 0) {
							item.choosed = true;
							deliveryCoupon = item;
						} else {
							item.choosed = false;
							deliveryCoupon = null;
						}
						break;
					}
				}
			}
			discountModels.add(model);
		} else {
			DiscountCouponModel model = new DiscountCouponModel();
			model.discountType = 2;
			model.extending = true;
			discountModels.add(model);
		}
		// The adapter is created on the first result only. Later results reuse it with a notify,
		// because it shares discountModels.
		if (this.ticketAdapter == null) {
			this.ticketAdapter = new SelectDiscountTicketAdapter(this, discountModels);
			this.expandableListView.setAdapter(ticketAdapter);
		} else {
			ticketAdapter.notifyDataSetChanged();
		}

		// Both groups open after every load. For a group that was collapsed, this fires the expand
		// listener, which sets extending.
		this.expandableListView.expandGroup(0);
		this.expandableListView.expandGroup(1);

		// This uses the reconciled selections directly instead of re-scanning the chosen flags as
		// refreshDiscountTip does.
		SpannableString discountText = buildDiscountText(tipCoupon, deliveryCoupon);
		if (discountText != null) {
			discountTipView.setVisibility(View.VISIBLE);
			discountTipView.setText(discountText);
		} else {
			discountTipView.setVisibility(View.GONE);
		}
	}

	@OnClick
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmView:
			// The selection goes to EventBus subscribers with the reductions from the last
			// buildDiscountText call.
			SelectedCouponItem item = new SelectedCouponItem();
			item.tipReduced = tipReduced;
			item.distributonFeeReduced = distributionFeeReduced;
			item.tipCouponItem = tipCoupon;
			item.deliveryCouponItem = deliveryCoupon;
			EventBus.getDefault().post(new OrderEnterEvent(item, EventEnum.SELECT_COUPON_ITEM));

			// The channel notification uses id 0 for a missing coupon. With no channel name, only
			// the EventBus event is sent.
			if (!StringUtil.isEmpty(channelName)) {
				SelCouponNotifyResult model = new SelCouponNotifyResult(tipCoupon == null ? 0 : tipCoupon.id, tipReduced,
						deliveryCoupon == null ? 0 : deliveryCoupon.id, distributionFeeReduced);
				NotifyDataManager.getInstance().notifyData(channelName, model.getJson(), true);
			}

			finish();
			break;
		}
	}

	@Override
	public View getPinnedHeader() {
		// A fresh header view is inflated on each call, and updatePinnedHeader fills it.
		View v = LayoutInflater.from(this).inflate(R.layout.item_coupon_detail_group, null);
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return v;
	}

	@Override
	public void updatePinnedHeader(View v, int position) {
		if (v != null) {
			TextView groupName = v.findViewById(R.id.couponTypeTxt);
			ImageView groupIndicatorImg = v.findViewById(R.id.groupIndicatorView);
			// Position 0 is labeled as the tip group and any other position as the freight group,
			// which matches the fixed group order. The arrow follows that group's extending flag.
			groupName.setText(position == 0 ? "小费券" : "运费券");
			if (this.discountModels != null && this.discountModels.size() > 0) {
				groupIndicatorImg.setImageResource(this.discountModels.get(position).extending ? R.drawable.bg_coupon_bottom_arrow : R.drawable.bg_coupon_right_arrow);
			}
		}
	}
}
