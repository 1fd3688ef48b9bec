/*
 * Extends LoginActivity to inflate activity_login, assign its input, icon and layout fields,
 * attach a separate listener object to each clickable view and then call initViews. onCreate runs
 * super.onCreate under this object's notifier and then sets the layout. That setContentView call
 * notifies the notifier and so reaches onViewChanged. onCaptureResult is overridden so the
 * parent's handling always runs on the main thread, whichever thread delivers the result.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.view.CodeButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews,
		OnViewChangedListener {
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	/**
	 * Tied to the main looper, so anything posted through it runs on the UI thread regardless of
	 * the calling thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Keeps the notifier that was current so it can be restored once super.onCreate returns.
		// This activity's own notifier is the one the register call below attaches to.
		OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
		setContentView(R.layout.activity_login);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first, non-repeated press of key code 4 below API level 5 calls onBackPressed.
		// super.onKeyDown still handles the event.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setContentView(int layoutResID) {
		// Each overload notifies after the superclass call, so replacing the content view rebinds
		// the fields, attaches fresh listeners and runs initViews again.
		super.setContentView(layoutResID);
		this.viewBinder.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.viewBinder.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		this.viewBinder.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		phoneNumberClearView = hasViews.findViewById(R.id.dwd_phone_number_clear_img);
		loginAttachView = ((TextView) hasViews.findViewById(R.id.dwd_login_attach));
		pwdIcon = ((ImageView) hasViews.findViewById(R.id.dwd_pwd_icon));
		pwdImg = ((ImageView) hasViews.findViewById(R.id.dwd_pwd_img));
		mainLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_main));
		backView = ((ImageView) hasViews.findViewById(R.id.back_view));
		captchaEdit = ((EditText) hasViews.findViewById(R.id.dwd_captcha_edit_text));
		titleText = ((TextView) hasViews.findViewById(R.id.dwd_title_text));
		loginTypeView = ((TextView) hasViews.findViewById(R.id.dwd_login_type));
		pwdClearView = hasViews.findViewById(R.id.dwd_pwd_clear_img);
		scrollView = ((ScrollView) hasViews.findViewById(R.id.scroll_view));
		codeButton = ((CodeButton) hasViews.findViewById(R.id.code));
		captureIcon = ((ImageView) hasViews.findViewById(R.id.dwd_capture_icon));
		pwdEdit = ((EditText) hasViews.findViewById(R.id.dwd_pwd_edit_text));
		phoneIcon = ((ImageView) hasViews.findViewById(R.id.dwd_phone_icon));
		verifyCodeLayout = hasViews.findViewById(R.id.dwd_verify_code_layout);
		enterPasswordLayout = hasViews.findViewById(R.id.dwd_enter_password_layout);
		captchaClearView = hasViews.findViewById(R.id.dwd_captcha_clear_img);
		loginView = ((TextView) hasViews.findViewById(R.id.login));
		nameEdit = ((EditText) hasViews.findViewById(R.id.name));
		{
			// Each listener is attached only when its view was found, so a layout without one of
			// these ids skips that listener instead of throwing. Every listener receives this
			// activity.
			if (codeButton != null) {
				codeButton.setOnClickListener(new LoginCodeClickListener(this));
			}
		}
		{
			if (loginView != null) {
				loginView.setOnClickListener(new LoginClickListener(this));
			}
		}
		{
			if (loginTypeView != null) {
				loginTypeView.setOnClickListener(new LoginTypeClickListener(this));
			}
		}
		{
			if (loginAttachView != null) {
				loginAttachView.setOnClickListener(new LoginAttachClickListener(this));
			}
		}
		{
			if (pwdClearView != null) {
				pwdClearView.setOnClickListener(new LoginPwdClearClickListener(this));
			}
		}
		{
			if (captchaClearView != null) {
				captchaClearView.setOnClickListener(new LoginCaptchaClearClickListener(this));
			}
		}
		{
			if (pwdImg != null) {
				pwdImg.setOnClickListener(new LoginPwdImgClickListener(this));
			}
		}
		{
			// The service protocol view is looked up only to attach its listener and is not stored
			// in a field.
			View view = hasViews.findViewById(R.id.dwd_service_protocal);
			if (view != null) {
				view.setOnClickListener(new LoginServiceProtocolClickListener(this));
			}
		}
		{
			if (phoneNumberClearView != null) {
				phoneNumberClearView.setOnClickListener(new LoginPhoneClearClickListener(this));
			}
		}
		{
			if (backView != null) {
				backView.setOnClickListener(new LoginBackClickListener(this));
			}
		}
		initViews();
	}

	// Delivers the capture result to the base implementation on the main thread.
	@Override
	public final void onCaptureResult(final CaptureResult result) {
		// Posting always defers to a later pass of the main loop, even when called on the main
		// thread, so the parent's handling runs after this method has returned.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The qualified super call reaches LoginActivity's implementation directly.
				// Calling onCaptureResult here would dispatch back to this override and post again
				// endlessly.
				LoginActivity_.super.onCaptureResult(result);
			}
		});
	}
}
