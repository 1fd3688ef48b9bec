/*
 * Full-size overlay shown while the account is disabled, with two actions. One dials the bound
 * mobile number, and the other logs out and restarts. setAccountDisable decides whether the
 * overlay shows and sets its message text. The logout helper is created on the first logout tap
 * and then reused.
 */
package com.selraro.merchant.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.manager.LogoutHelper;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.app.AppEngine;

/**
 * 帐号禁用View
 * 在此view里面处理接电话逻辑和退出登录的逻辑
 */
public class AccountDisableView extends RelativeLayout {

  private TextView messageView;
  private LogoutHelper logoutHelper;

  public AccountDisableView(Context context) {
    super(context);
    initView(context);
  }

  public AccountDisableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AccountDisableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_account_disable, this, true);
    // A clickable view takes the touch events it gets, so taps on the overlay do not reach the
    // views behind it.
    setClickable(true);
    messageView = view.findViewById(R.id.message1);
    // The view with id baidu is wired to dialing, and the view with id contact is wired to logout.
    TextView contactTv = view.findViewById(R.id.baidu);
    TextView logoutTv = view.findViewById(R.id.contact);
    contactTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AppEngine.dialBoundMobile(getContext());
      }
    });
    logoutTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (logoutHelper == null) {
          // The view's context must be an Activity, or this cast throws on the first logout tap.
          logoutHelper = LogoutHelper.create((Activity) getContext());
        }
        logoutHelper.logoutAndRestart();
      }
    });
  }

  public void setAccountDisable(boolean disable, String message) {
    if (!disable) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      // When the message is null or empty, the overlay still shows, but the text set earlier stays
      // as it was.
      if (StringUtil.isEmpty(message)) {
        return;
      }
      // The message is parsed as HTML, so markup in it is shown as styled text.
      messageView.setText(Html.fromHtml(message));
    }
  }
}
