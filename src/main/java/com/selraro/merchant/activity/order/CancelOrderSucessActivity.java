/*
 * Shows a cancel-success message taken from the Intent extra "SUCESS_MSG", plus a button that
 * opens the shop rules page in AboutActivity. showShopRules builds that page's URL from the stored
 * "shopDetailRulesUrl" base, adding the shop id and city id read from shared preferences. onClick
 * also handles a dlg_confirm id, which asks the application to finish AboutActivity and then
 * finishes this screen.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 取消订单成功页面
 */

public class CancelOrderSucessActivity extends ActivityDwd implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MethodBeat.i(1717);
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_cancel_order_sucess);
		initViews();
		initData();
		MethodBeat.o(1717);
	}

	@Override
	protected void initViews() {
		MethodBeat.i(1718);
		super.initViews();
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title_tv)).setText(intent.getStringExtra("SUCESS_MSG"));
		((TextView) findViewById(R.id.btn_go)).setOnClickListener(this);
		MethodBeat.o(1718);
	}

	@Override
	protected void initData() {
		MethodBeat.i(1719);
		super.initData();
		MethodBeat.o(1719);
	}

	@Override
	protected void closePage() {
		MethodBeat.i(1720);
		super.closePage();
		finish();
		MethodBeat.o(1720);
	}

	@Override
	public void onClick(View v) {
		MethodBeat.i(1721);
		switch (v.getId()) {
			case R.id.dlg_confirm:
				String curClsName = AboutActivity.class.getName();
				// If the base class left app null, it is filled from BaseApplication before it is
				// used.
				if (app == null) {
					app = BaseApplication.getInstance();
				}
				// Asks the application to finish the activity registered under AboutActivity's
				// class name, then this screen finishes too.
				app.finishActivity(curClsName);
				finish();
				break;
			case R.id.btn_go:
				showShopRules();
				break;
		}
		MethodBeat.o(1721);
	}

	/**
	 * 显示商家管理规则
	 */
	private void showShopRules() {
		MethodBeat.i(1722);
		// Both ids default to 0 when never stored, and 0 is then sent in the URL.
		int cityId = ServerShared.getPreferences(self).getInt("cityId", 0);

		int shopId = ShopShared.getPreferences(BaseApplication.getContext()).getInt("shopId", 0);
        /*CHECKSTYLE:OFF*/
		StringBuffer buf = new StringBuffer().append(UrlShared.getUrl(this, "shopDetailRulesUrl")).append("?userType=")
				.append("1").append("&userId=").append(shopId)
				.append("&cityId=").append(cityId);
        /*CHECKSTYLE:ON*/
		Intent intent = new Intent();
		intent.setClass(self, AboutActivity.class);

		// TITLE and URL are the extras handed to AboutActivity for the page it opens.
		intent.putExtra("TITLE", "\u5546\u5bb6\u7ba1\u7406\u89c4\u5219");

		intent.putExtra("URL", buf.toString());
		startActivity(intent);
		MethodBeat.o(1722);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MethodBeat.at(this, hasFocus);
	}
}
