/*
 * Binds the views of a CallPeopleFragment by looking up each required view in the source view by
 * resource id, checking its type and assigning it to the matching fragment field. Each lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, which throws if the id is absent or the view
 * has another type, naming the quoted field in its message. The constructor runs on the UI thread
 * once the fragment's layout is inflated.
 */
package com.selraro.merchant.activity.common;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.widget.AccountDisableView;
import com.selraro.merchant.widget.RedBar;
import com.selraro.merchant.widget.YellowBar;
import com.tencent.matrix.trace.core.MethodBeat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CallPeopleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose package-visible fields this binding fills.
   */
  private CallPeopleFragment target;

  @UiThread
  public CallPeopleFragment_ViewBinding(CallPeopleFragment target, View source) {
    MethodBeat.i(3761);
    this.target = target;

    // Lookups run in this order, so if one view is missing the call throws there and the fields
    // after it stay unset.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.yellowBar = Utils.findRequiredViewAsType(source, R.id.yellow_bar, "field 'yellowBar'", YellowBar.class);
    target.redBarGoPay = Utils.findRequiredViewAsType(source, R.id.red_bar_go_pay, "field 'redBarGoPay'", RedBar.class);
    target.redBarForbidSendOrder = Utils.findRequiredViewAsType(source, R.id.red_bar_forbid_send_order, "field 'redBarForbidSendOrder'", RedBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.callPeopleView = Utils.findRequiredViewAsType(source, R.id.call_people_view, "field 'callPeopleView'", TextView.class);
    target.ivNoticeCallPeople = Utils.findRequiredViewAsType(source, R.id.iv_notice_call_people, "field 'ivNoticeCallPeople'", ImageView.class);
    target.accountDisableView = Utils.findRequiredViewAsType(source, R.id.acount_disable_view, "field 'accountDisableView'", AccountDisableView.class);
    MethodBeat.o(3761);
  }

  @Override
  public void unbind() {
  }
}
