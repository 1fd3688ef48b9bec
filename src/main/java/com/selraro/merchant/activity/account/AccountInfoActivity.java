package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.ShopDetailResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

/**
 * 商户信息界面
 * 
 */
public class AccountInfoActivity extends ActivityDwd implements View.OnClickListener {
	private Button bBack; // 返回
	private Button bLogout; // 注销
	private TextView tTitle; // 标题
	private TextView tShopName; // 商户名称
	private TextView tShopPhone; // 商户电话

	private AccountEngine accountEngine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDwd(R.layout.activity_account_info);

		// 初始化界面
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		bBack = (Button) findViewById(R.id.back);
		bLogout = (Button) findViewById(R.id.logout);
		tTitle = (TextView) findViewById(R.id.title);
		tShopName = (TextView) findViewById(R.id.shop_name);
		tShopPhone = (TextView) findViewById(R.id.shop_phone);

		// 设置标题
		tTitle.setText("商户中心");

		// 设置监听
		bBack.setOnClickListener(this);
		bLogout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The engine is fetched first because both the cached display and the shop request below
		// go through it.
		accountEngine = AccountEngine.getInstance();

		// 更新个人信息
		updateView();

		// 获取商户信息
		ProgressDialogDwd.show(mThis);
		// The reply arrives in netSucess, which closes this dialog. The stored shop is already on
		// screen while the request runs.
		accountEngine.requestShopDetail(mCommunicate, dwdHandler);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			back();
			break;
		case R.id.logout:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void back() {
		super.back();
		finish();
	}

	/**
	 * 注销
	 */
	private void logout() {
	}

	@Override
	public void netSucess(String resFun, IServiceData resData) {
		super.netSucess(resFun, resData);
		// 获取商户信息返回
		if (TransMethods.FUN_SHOP_DETAIL.equals(resFun)) {
			// The dialog is closed only for the shop-detail reply; other replies leave it open.
			ProgressDialogDwd.close();
			ShopDetailResult resultData = (ShopDetailResult) resData;
			Shop shop = resultData.getShop();
			if (shop != null) {
				int verified = shop.getVerified();
				// The stored shop and the screen change only when verified is 9 or 10. Any other
				// value keeps the previous stored copy.
				if (5 != verified && (9 == verified || 10 == verified)) {
					// 更新商户信息
					AccountEngine.updateShop(mThis, shop);
					// 更新界面
					updateView();
				}
			}
		}
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		// This reads the stored shop, not the network reply. With no stored shop, the text views
		// keep whatever the layout set.
		Shop shop = AccountEngine.getSavedShop(mThis);
		if (shop != null) {
			String name = shop.getShopName();
			// A name that StringUtil.isNull flags is shown as an empty string.
			if (StringUtil.isNull(name)) {
				name = "";
			}
			tShopName.setText(name);
			tShopPhone.setText(AccountEngine.phoneHide(shop.getPhone()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		screenDestory(mThis, R.id.layout_main);
	}
}
