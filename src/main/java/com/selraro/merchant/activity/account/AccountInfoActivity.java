/*
 * Shows the merchant's shop name and masked phone, first from the locally saved shop and then
 * refreshed from the server. initData paints the stored shop through updateView and then starts an
 * RPC using the application's city and shop ids. When the reply arrives, onShopDetail may save it
 * and repaint from storage. The back button finishes the activity.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.rpc.api.RpcExcutorV2;

import retrofit2.Call;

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

	/**
	 * Created and started anew on each initData call, and kept in a field so the request object
	 * outlives that method.
	 */
	private RpcExcutorV2<Shop> shopRpc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);

		// 初始化界面
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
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
		// 更新个人信息
		updateView();

		// 获取商户信息
		// The reply arrives in onShopDetail. The stored shop is already on screen while the
		// request runs.
		shopRpc = new RpcExcutorV2<Shop>(this) {
			@Override
			public Call<Shop> excute(Object... params) {
				return rpcApiV2.getShopDetail(BaseApplication.getInstance().getCityId(),
						BaseApplication.getInstance().getShopId());
			}

			@Override
			public void onRpcFinish(Shop shop, Object... params) {
				super.onRpcFinish(shop, params);
				onShopDetail(shop);
			}
		};
		shopRpc.start();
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

	private void back() {
		finish();
	}

	/**
	 * 注销
	 */
	private void logout() {
	}

	/**
	 * A null reply leaves the screen unchanged. Otherwise the shop replaces the saved copy and is
	 * redrawn only when getVerified returns 9 or 10; for any other value the earlier stored data
	 * stays on screen.
	 */
	private void onShopDetail(Shop shop) {
		// 获取商户信息返回
		if (shop != null) {
			int verified = shop.getVerified();
			if (5 != verified && (9 == verified || 10 == verified)) {
				// 更新商户信息
				AccountEngine.saveShop(shop);
				// 更新界面
				updateView();
			}
		}
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		// Reads AccountEngine storage, not the network, so the same method serves both before the
		// request and after saveShop. When nothing is saved, both text views keep their layout
		// text.
		Shop shop = AccountEngine.getSavedShop(this);
		if (shop != null) {
			String name = shop.getShopName();
			// A name that StringUtil.isEmpty flags is shown as an empty string.
			if (StringUtil.isEmpty(name)) {
				name = "";
			}
			tShopName.setText(name);
			// The phone goes through phoneHide before display, so the raw number is never set on
			// the view here.
			tShopPhone.setText(AccountEngine.phoneHide(shop.getPhone()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs clearBackground on layout_main after the base teardown.
		clearBackground(this, R.id.layout_main);
	}
}
