/*
 * Wires AuthFirstActivity to its inflated layout: the constructor looks up each view by resource
 * id inside source, stores it in a field of target, and adds click forwarding to the front and
 * back card images. unbind undoes only that click wiring and drops the reference to target. So the
 * constructor must run first, and unbind may run at most once.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * AuthFirstActivity绑定关系
 */

public class AuthFirstActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check uses it to reject a second call.
   */
  private AuthFirstActivity target;
  
  /**
   * Kept only so unbind can remove the click listener from the front card image; the activity's
   * own ivFrontIc field is not touched on unbind.
   */
  private View viewFrontIc;
  
  /**
   * Same role as viewFrontIc, for the back card image.
   */
  private View viewBackIc;
  
  /**
   * Every lookup below is required, so the layout must already contain all these ids; a missing
   * one makes the ButterKnife helper throw, with the quoted field description in its message.
   */
  @UiThread
  public AuthFirstActivity_ViewBinding(final AuthFirstActivity target, View source) {
    // Matrix trace markers: the number passed here must match the one passed to MethodBeat.o at
    // the end of the constructor.
    MethodBeat.i(4051);
    this.target = target;
    
    // findRequiredViewAsType both finds and casts, so a layout view of a different class fails
    // here rather than later inside the activity.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_auth, "field 'titleBar'", TitleBar.class);
    target.mVerifyTip = Utils.findRequiredViewAsType(source, R.id.tv_verify_tip, "field 'mVerifyTip'", TextView.class);
    target.selectShopTypeView = Utils.findRequiredViewAsType(source, R.id.tv_select_shop_type, "field 'selectShopTypeView'", TextView.class);
    target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'ownerNameView'", EditText.class);
    target.idNumberView = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'idNumberView'", EditText.class);
    target.tvIdNumberHint = Utils.findRequiredViewAsType(source, R.id.tv_id_number_hint, "field 'tvIdNumberHint'", TextView.class);
    target.telPhoneView = Utils.findRequiredViewAsType(source, R.id.et_tel_phone, "field 'telPhoneView'", EditText.class);
    target.areaCodeView = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'areaCodeView'", EditText.class);
    target.housePhoneView = Utils.findRequiredViewAsType(source, R.id.et_house_phone, "field 'housePhoneView'", EditText.class);
    target.tvShopNameTip = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_tip, "field 'tvShopNameTip'", TextView.class);
    target.shopNameView = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'shopNameView'", EditText.class);
    target.tvShopAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_shop_address_tip, "field 'tvShopAddressTip'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressView'", TextView.class);
    target.stateNumberView = Utils.findRequiredViewAsType(source, R.id.et_state_number, "field 'stateNumberView'", EditText.class);
    // These two use the untyped lookup, so the matching activity fields only need to accept a
    // plain View.
    target.tvStateNumberHint = Utils.findRequiredView(source, R.id.tv_state_number_hint, "field 'tvStateNumberHint'");
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.tvUploadIcTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_ic_tip, "field 'tvUploadIcTip'", TextView.class);
    target.tvFrontHint = Utils.findRequiredViewAsType(source, R.id.tv_front_hint, "field 'tvFrontHint'", TextView.class);
    target.tvBackHint = Utils.findRequiredViewAsType(source, R.id.tv_back_hint, "field 'tvBackHint'", TextView.class);
    // The click-bound views pass through this shared local so that one lookup can be stored in the
    // activity, remembered for unbind and given a listener.
    View view;
    // The description names both the field and onClick, so an error for a missing id also reports
    // that the click handler could not be bound.
    view = Utils.findRequiredView(source, R.id.iv_front_ic, "field 'ivFrontIc' and method 'onClick'");
    target.ivFrontIc = Utils.castView(view, R.id.iv_front_ic, "field 'ivFrontIc'", ImageView.class);
    viewFrontIc = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(3916);
        // Both card images forward to the same activity method, passing the clicked view along
        // unchanged.
        target.onClick(v);
        MethodBeat.o(3916);
      }
    });
    // Repeats the front-image steps for the back image, reusing the local view now that
    // viewFrontIc already holds the front one.
    view = Utils.findRequiredView(source, R.id.iv_back_ic, "field 'ivBackIc' and method 'onClick'");
    target.ivBackIc = Utils.castView(view, R.id.iv_back_ic, "field 'ivBackIc'", ImageView.class);
    viewBackIc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(4064);
        target.onClick(v);
        MethodBeat.o(4064);
      }
    });
    target.tvUploadFrontIc = Utils.findRequiredViewAsType(source, R.id.tv_upload_front_ic, "field 'tvUploadFrontIc'", TextView.class);
    target.tvUploadBackIc = Utils.findRequiredViewAsType(source, R.id.tv_upload_back_ic, "field 'tvUploadBackIc'", TextView.class);
    target.bSubmit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'bSubmit'", TextView.class);
    target.shadeView = Utils.findRequiredView(source, R.id.shade_view, "field 'shadeView'");
    target.shopBdView = Utils.findRequiredViewAsType(source, R.id.shop_in_bd, "field 'shopBdView'", TextView.class);
    target.stateBdNameView = Utils.findRequiredViewAsType(source, R.id.tv_state_bd_name, "field 'stateBdNameView'", AutoCompleteTextView.class);
    target.tvFailedIcPic = Utils.findRequiredViewAsType(source, R.id.tv_failed_ic_pic, "field 'tvFailedIcPic'", TextView.class);
    target.tFailedShopInfo = Utils.findRequiredViewAsType(source, R.id.t_failed_shop_info, "field 'tFailedShopInfo'", TextView.class);
    target.tFailedShopUse = Utils.findRequiredViewAsType(source, R.id.t_failed_shop_use, "field 'tFailedShopUse'", TextView.class);
    target.shopNameTipView = Utils.findRequiredViewAsType(source, R.id.shop_name_tip, "field 'shopNameTipView'", TextView.class);
    target.shopInfoTipView = Utils.findRequiredViewAsType(source, R.id.shop_info_tip, "field 'shopInfoTipView'", TextView.class);
    target.bSwitchPhone = Utils.findRequiredViewAsType(source, R.id.t_switch_phone, "field 'bSwitchPhone'", TextView.class);
    target.layoutHousePhone = Utils.findRequiredViewAsType(source, R.id.layout_house_phone, "field 'layoutHousePhone'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_auth_first, "field 'mScrollView'", ScrollView.class);
    target.layoutShopInfo = Utils.findRequiredViewAsType(source, R.id.layout_shop_info, "field 'layoutShopInfo'", RelativeLayout.class);
    target.layoutShopUse = Utils.findRequiredViewAsType(source, R.id.layout_shop_use, "field 'layoutShopUse'", RelativeLayout.class);
    target.rlUploadIcPic = Utils.findRequiredViewAsType(source, R.id.rl_upload_ic_pic, "field 'rlUploadIcPic'", RelativeLayout.class);
    MethodBeat.o(4051);
  }

  /**
   * Works once: the null check on target turns a second call into an IllegalStateException. It
   * detaches only the two click listeners, and the view fields set on the activity keep their
   * references.
   */
  @Override
  public void unbind() {
    AuthFirstActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // The anonymous listener captures target, so removing it keeps the view from holding the
    // activity through its listener.
    viewFrontIc.setOnClickListener(null);
    viewFrontIc = null;
    viewBackIc.setOnClickListener(null);
    viewBackIc = null;
  }
}
