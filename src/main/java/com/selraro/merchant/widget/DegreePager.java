/*
 * Builds one page of a level pager. The constructor picks the LevelItem at levelIndex from the
 * result's level list. createView inflates the page, tags it with levelIndex and fills it through
 * bindView. bindView lists the level's privileges in a grid sized to its row count; clicks open
 * either the coupon package page or a privilege web page in AboutActivity, and some report a log
 * event. Only the page whose level equals currentLevel also inflates the upgrade section from the
 * result's upgrade list.
 */
package com.selraro.merchant.widget;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.adapter.LevelUpAdapter;
import com.selraro.merchant.adapter.PrivilegeAdapter;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.LevelItem;
import com.selraro.merchant.model.result.PrivilegeItem;
import com.selraro.merchant.model.result.PrivilegeResult;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class DegreePager implements View.OnClickListener {
	private BaseActivity activity;
	private LayoutInflater inflater;
	private PrivilegeResult privilegeResult;
	private LevelItem levelItem;
	/**
	 * The merchant's level, compared with levelItem.level to decide whether this page gets the
	 * upgrade section.
	 */
	int currentLevel;
	int levelIndex;
	int position;
	private View itemView;

	public DegreePager(BaseActivity activity, int levelIndex, int position, PrivilegeResult privilegeResult,
					   int currentLevel) {
		MethodBeat.i(958);
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.privilegeResult = privilegeResult;
		// levelItem stays null when the result or its list is null, and bindView then leaves the
		// inflated page unfilled.
		if (privilegeResult != null && privilegeResult.levelList != null)
			this.levelItem = privilegeResult.levelList.get(levelIndex);
		this.currentLevel = currentLevel;
		this.levelIndex = levelIndex;
		this.position = position;
		MethodBeat.o(958);
	}

	public View createView() {
		MethodBeat.i(959);
		// Inflated with a null parent, so the caller must attach the returned view to a container.
		itemView = inflater.inflate(R.layout.item_degree_pager, null);
		itemView.setTag(this.levelIndex);
		bindView();
		View view = itemView;
		MethodBeat.o(959);
		return view;
	}

	private void bindView() {
		MethodBeat.i(960);
		if (this.levelItem == null) {
			MethodBeat.o(960);
			return;
		}
		TextView tv_degree = (TextView) itemView.findViewById(R.id.tv_degree);
		tv_degree.setText(activity.getString(R.string.privilege_level, String.valueOf(levelItem.levelName)));
		TextView tv_arrows = (TextView) itemView.findViewById(R.id.tv_arrows);
		// Level 5 hides the arrow; every other level shows it.
		if (levelItem.level == 5) {
			tv_arrows.setVisibility(View.GONE);
		} else {
			tv_arrows.setVisibility(View.VISIBLE);
		}
		CustomGridView grid_degree_right_support = (CustomGridView) itemView.findViewById(R.id.grid_degree_right_support);
		TextView tv_no_data = (TextView) itemView.findViewById(R.id.tv_no_data);
		if (levelItem.rightList == null || levelItem.rightList.size() < 1) {
			grid_degree_right_support.setVisibility(View.GONE);
			tv_no_data.setVisibility(View.VISIBLE);
		} else {
			grid_degree_right_support.setVisibility(View.VISIBLE);
			tv_no_data.setVisibility(View.GONE);
			int rightListSize = levelItem.rightList.size();
			int local = currentLevel;
			int positionLevel = levelItem.level;
			PrivilegeAdapter privilegeAdapter = new PrivilegeAdapter(activity, levelItem.rightList);
			grid_degree_right_support.setAdapter(privilegeAdapter);

			// 按行数修正grid_degree_right_support高度
			int rows = rightListSize / 3;
			if (rightListSize != 0 && rightListSize % 3 > 0) {
				rows = rows + 1;
			}
			RelativeLayout.LayoutParams rightSupportLayoutParams = (RelativeLayout.LayoutParams) grid_degree_right_support.getLayoutParams();
			rightSupportLayoutParams.height = DisplayUtil.dpToPx(activity, 85 * rows);
			grid_degree_right_support.setLayoutParams(rightSupportLayoutParams);
		}
		grid_degree_right_support.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MethodBeat.i(987);
				if (levelItem != null && levelItem.rightList != null) {
					// The click position indexes rightList directly, which matches the adapter
					// built from the same list.
					PrivilegeItem rightItem = levelItem.rightList.get(position);
					String url;
					// Type 2 opens the coupon package page; types 1, 3, 4, 5, 6 and 7 open
					// privilegeUrl with "?" and the stored HTML signature appended; types 2, 4, 5,
					// 6 and 7 also report a log event; any other type does nothing.
					switch (rightItem.rightType) {
						case 2:
							// 优惠券
			  openCouponsPage(rightItem.redPoint);
			  SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PRIVILEGE3);
			  break;
						case 7:
			  url = UrlShared.getUrl(activity, "privilegeUrl") + "?"
				  + ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
			  openUrl(url);
			  SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PRIVILEGE7);
			  break;
						case 4:
			  url = UrlShared.getUrl(activity, "privilegeUrl") + "?"
				  + ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
			  openUrl(url);
			  SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PRIVILEGE5);
			  break;
						case 6:
			  url = UrlShared.getUrl(activity, "privilegeUrl") + "?"
				  + ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
			  openUrl(url);
			  SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PRIVILEGE6);
			  break;
						case 5:
			  url = UrlShared.getUrl(activity, "privilegeUrl") + "?"
				  + ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
			  openUrl(url);
			  SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PRIVILEGE4);
			  break;
						case 1:
			  url = UrlShared.getUrl(activity, "privilegeUrl") + "?"
				  + ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
			  openUrl(url);
			  break;
						case 3:
			  url = UrlShared.getUrl(activity, "privilegeUrl") + "?"
				  + ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
			  openUrl(url);
			  break;
						default:
							break;
					}
				}
				MethodBeat.o(987);
			}
		});
		// 如果不是当前等级
		if (currentLevel != levelItem.level) {
			MethodBeat.o(960);
			return;
		}
		// 加载下半部分的界面
		ViewStub vs = (ViewStub) itemView.findViewById(R.id.vs_degree_upgrade_part);
		// A ViewStub can be inflated only once; this holds because each createView inflates a
		// fresh page.
		vs.inflate();
		TextView tv_upgrades_title = (TextView) itemView.findViewById(R.id.tv_upgrades_title);
		// privilegeResult is not null here, because levelItem is set only when it is not null.
		tv_upgrades_title.setText(privilegeResult.upgradeTitle);
		// 升级条件
		GridView grid_degree_upgrades = (GridView) itemView.findViewById(R.id.grid_degree_upgrades);
		if (privilegeResult.upgrade == null || privilegeResult.upgrade.size() < 1) {
			grid_degree_upgrades.setVisibility(View.GONE);
		} else {
			int upgradeSize = privilegeResult.upgrade.size();
			LevelUpAdapter upgradeAdapter = new LevelUpAdapter(activity, privilegeResult.upgrade);
			grid_degree_upgrades.setAdapter(upgradeAdapter);

			// 按行数修正grid_degree_upgrades高度
			int rows = upgradeSize / 2;
			if (upgradeSize != 0 && upgradeSize % 2 > 0) {
				rows = rows + 1;
			}
			LinearLayout.LayoutParams upgradeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.dpToPx(activity, 140 * rows));
			grid_degree_upgrades.setLayoutParams(upgradeLayoutParams);

			// Every upgrade item opens the same upgradeUrl page with the signature appended; the
			// clicked position is not used.
			grid_degree_upgrades.setOnItemClickListener(new GridView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MethodBeat.i(945);
					String degreeCmdUrl = UrlShared.getUrl(activity, "upgradeUrl") + "?"
						+ ShareStoreHelper.getString(activity, "HTML_SIGNATURE");
					openUrl(degreeCmdUrl);
					MethodBeat.o(945);
				}
			});
		}
		MethodBeat.o(960);
	}

	/**
	 * 抵扣券
	 */
	private void openCouponsPage(boolean isRedPoint) {
		MethodBeat.i(961);
		// Unlike the privilege pages, this URL gets no signature query.
		StringBuffer mShopCouponURL = new StringBuffer();
		mShopCouponURL.append(UrlShared.getUrl(activity, "shopCouponsPackageUrl"));
		Intent intent = new Intent(activity, AboutActivity.class);
		intent.putExtra("URL", mShopCouponURL.toString());
		// A red point on the privilege adds where_from 2 to the intent.
		if (isRedPoint) {
			intent.putExtra("where_from", 2);
		}
		// Started for a result, so the hosting activity's onActivityResult receives request code
		// 2017.
		activity.startActivityForResult(intent, 2017);
		MethodBeat.o(961);
	}

	@Override
	public void onClick(View v) {
		MethodBeat.i(962);
		v.getId();
		MethodBeat.o(962);
	}

	private void openUrl(String url) {
		MethodBeat.i(963);
		// Opens AboutActivity with the URL in the "URL" extra and expects no result, unlike
		// openCouponsPage.
		Intent intent = new Intent();
		intent.setClass(activity, AboutActivity.class);
		intent.putExtra("URL", url);
		activity.startActivity(intent);
		MethodBeat.o(963);
	}
}
