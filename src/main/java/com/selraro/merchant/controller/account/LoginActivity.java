/*
 * Logs a merchant in with a phone number and a captcha. The code button asks AppEngine for a
 * captcha for the typed number; the reply's captcha is kept in memory and the number is saved to
 * AccountShared. The login button compares the typed code with that stored captcha on the device.
 * Only on a match does it send the login request, whose reply is saved through
 * AccountEngine.saveShop before HomeActivity replaces this screen.
 */
package com.selraro.merchant.controller.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.controller.main.HomeActivity;
import com.selraro.merchant.model.base.pub.shared.AccountShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.UpdateInfo;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptchaResult;
import com.selraro.merchant.model.base.spec.net.receivepack.LoginResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.view.CodeButton;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

/**
 * 登录界面
 */
public class LoginActivity extends ActivityDwd implements View.OnClickListener {
	private CodeButton codeBtn;
	private Button bLogin;

	private EditText eName;
	private EditText eCaptcha;

	private AppEngine appEngine;
	private AccountEngine accountEngine;

	/**
	 * Holds the captcha from the latest successful captcha reply, and stays null until the first
	 * reply arrives.
	 */
	private String captcha = null;
	private String phoneNumber = null;
	/**
	 * The number that actually produced a captcha, as opposed to phoneNumber, which is only the
	 * number last sent.
	 */
	private String sucessPhone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewDwd(R.layout.activity_login);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		bLogin = (Button) findViewById(R.id.login);
		codeBtn = (CodeButton) findViewById(R.id.code);
		eName = (EditText) findViewById(R.id.name);
		eCaptcha = (EditText) findViewById(R.id.pwd);
		bLogin.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		appEngine = AppEngine.getInstance();
		accountEngine = AccountEngine.getInstance();
		// Pre-fills the last saved phone number and puts the cursor at its end.
		SharedPreferences sp = AccountShared.getSharedPreferences(mThis);
		String name = sp.getString("phoneNumber", "");
		if (!StringUtil.isNull(name)) {
			eName.setText(name);
			int end = eName.getText().toString().length();
			eName.setSelection(end);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.code:
			getCaptcha();
			break;
		case R.id.login:
			login();
			break;
		default:
			break;
		}
	}

	private void goHome() {
		Intent intent = new Intent();
		intent.setClass(mThis, HomeActivity.class);
		this.startActivity(intent);
		mThis.finish();
	}

	private void getCaptcha() {
		// Cleared before each request, so no number is tied to a captcha until a reply arrives.
		sucessPhone = null;
		phoneNumber = eName.getText().toString();
		appEngine.requestCaptcha(mThis, mCommunicate, dwdHandler, phoneNumber);
	}

	private void login() {
		// An empty code gets a prompt, and a code that differs from the stored captcha gets an
		// error toast. On a match, "sucess" is set to true and the progress dialog is shown before
		// requestLogin, which is passed no phone number or code.
		String pwd = eCaptcha.getText().toString();
		if (StringUtil.isNull(pwd))
			SingleToast.ShowToast(mThis, "请输入验证码");
		else if (StringUtil.isEqual(pwd, captcha)) {
			SharedPreferences.Editor editor = AccountShared.getEditor(mThis);
			editor.putBoolean("sucess", true);
			editor.commit();
			ProgressDialogDwd.show(mThis);
			accountEngine.requestLogin(mCommunicate, dwdHandler);
		}
		else {
			SingleToast.ShowToast(mThis, "验证码错误");
		}
	}

	@Override
	public void netSucess(String method, IServiceData data) {
		super.netSucess(method, data);
		// The progress dialog is closed for every successful reply, including the one for a
		// captcha request.
		ProgressDialogDwd.close();
		if (TransMethods.FUN_CAPTCHA.equals(method)) {
			CaptchaResult resultData = (CaptchaResult) data;
			captcha = resultData.getCaptcha();
			sucessPhone = phoneNumber;
			// A reply with an empty captcha clears all account preferences, including the saved
			// number, and shows a network error toast.
			if (!StringUtil.isNull(captcha)) {
				SharedPreferences.Editor editor = AccountShared.getEditor(mThis);
				editor.putString("phoneNumber", sucessPhone);
				// "sucess" is reset to false for the new number until a login completes.
				editor.putBoolean("sucess", false);
				editor.commit();

				// The code button is started with 60 and then given focus.
				codeBtn.startTime(60L);
				codeBtn.setFocusable(true);
				codeBtn.setFocusableInTouchMode(true);
				codeBtn.requestFocus();
			}
			else {
				SharedPreferences.Editor editor = AccountShared.getEditor(mThis);
				editor.clear();
				editor.commit();
				SingleToast.ShowToast(mThis, "网络异常");
			}
		}
		else if (TransMethods.FUN_LOGIN.equals(method)) {
			LoginResult resultData = (LoginResult) data;
			Shop shop = resultData.getShop();
			UpdateInfo updateInfo = resultData.getUpdateInfo();
			// The shop and update info from the reply are persisted before moving to HomeActivity,
			// which finishes this screen.
			AccountEngine.saveShop(mThis, shop, updateInfo);
			goHome();
		}
	}

	@Override
	public void netFail(String method, IServiceData data) {
		super.netFail(method, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.screenDestory(mThis, R.id.layout_main);
	}
}
