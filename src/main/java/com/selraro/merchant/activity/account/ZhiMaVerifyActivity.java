/*
 * Collects a real name and an 18-character ID number, validates them locally, and sends them
 * through verifyRequest, then shows a dialog for the verification outcome. The subclass binds the
 * views and then calls initViews. initViews attaches the back click, runs initData, and only
 * afterwards creates and configures the request. initData prefills both fields from preferences
 * when the incoming auth flag is set, and installs space filtering and text watchers. onClick
 * checks the fields in a fixed order before starting the request. handleVerifyResult maps result
 * codes 1, 0 and -1 to dialogs.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.statistics.agent.StatisticsAgent;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.AlertDialogHelper;
import com.selraro.merchant.dialog.ProgressDialog;
import com.selraro.merchant.model.base.pub.utils.IdCardValidator;
import com.selraro.merchant.model.result.ZhiMaVerifyResult;
import com.selraro.merchant.rpc.api.ApiRequest;
import com.weldaro.phone.android.mobilesdk.common_util.preference.PreferenceUtils;

import javax.security.auth.callback.Callback;

public class ZhiMaVerifyActivity extends ActivityDwd
  implements View.OnClickListener, Callback
{
  ImageView backView;
  EditText nameEdit;
  EditText numberEdit;
  Button verifyButton;
  String identifyName;
  String identifyNumber;
  /**
   * Created in initViews after initData has run, so it is null for the whole of initData.
   */
  private ApiRequest<ZhiMaVerifyResult> verifyRequest;

  // Opens the first authentication step, passing the flag on
  static void startAuthFirst(ZhiMaVerifyActivity activity, boolean authFlag)
  {
    // The flag goes under the key supplied by BaseApplication, and is_china_people is always true,
    // so the next screen can read both values back.
    Intent intent = new Intent(activity, AuthFirstActivity_.class);
    intent.putExtra(BaseApplication.getInstance().getAuthFlagKey(), authFlag);
    intent.putExtra("is_china_people", true);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Registration happens after super.onCreate, so the activity is already created when it enters
    // activityRegistry.
    activityRegistry.register(this);
  }

  final void initViews()
  {
    this.backView.setOnClickListener(this);
    initData();
    // This activity is passed twice, as context and as the callback. Network errors and a progress
    // dialog are switched on before any start.
    this.verifyRequest = new ZhiMaRequestCallback(this, this);
    this.verifyRequest.setShowNetworkErrorView(true);
    this.verifyRequest.setShowProgressDialog(true);
  }

  @Override
  protected final void initData()
  {
    // Without the extra the flag defaults to false, and then neither the stored values nor the
    // button setup below are applied.
    boolean authFlag = getIntent().getBooleanExtra(BaseApplication.getInstance().getAuthFlagKey(), false);
    if (authFlag)
    {
      this.identifyName = PreferenceUtils.getString(this, "identify_name");
      this.identifyNumber = PreferenceUtils.getString(this, "identify_number");
      // Both stored strings must be non-empty. With only one saved, the fields stay blank and the
      // button gets no click listener here.
      if ((!TextUtils.isEmpty(this.identifyName)) && (!TextUtils.isEmpty(this.identifyNumber)))
      {
        this.nameEdit.setText(this.identifyName);
        this.numberEdit.setText(this.identifyNumber);
        this.verifyButton.setClickable(true);
        this.verifyButton.setOnClickListener(this);
        this.verifyButton.setBackgroundResource(R.drawable.btn_green_bg_selector);
      }
      ProgressDialog identifyDialog = new ProgressDialog(this, 3);
      identifyDialog.setDismissible(false);
      identifyDialog.setDialogListener(new IdentifyDialogListener(this, authFlag));
    }
    // Filtering and watchers are installed whatever the flag is, after any prefilled text has been
    // set.
    spaceFilter(new EditText[] { this.nameEdit, this.numberEdit });
    this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
    this.numberEdit.addTextChangedListener(new NumberTextWatcher(this));
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.back_view:
      finish();
      break;
    case R.id.dwd_alipay_verify:
      StatisticsAgent.onEvent(this, "zhima_auth_immediately");
      this.identifyName = this.nameEdit.getText().toString();
      this.identifyNumber = this.numberEdit.getText().toString();
      // Checks run in order, and each failure shows a toast and focuses the offending field. The
      // first check to fail wins, so an empty name is reported even when the number is also bad.
      if (TextUtils.isEmpty(this.identifyName))
      {
        toast(getString(R.string.dwd_write_realname), 0);
        this.nameEdit.requestFocus();
      }
      else if (TextUtils.isEmpty(this.identifyNumber))
      {
        toast(getString(R.string.dwd_write_idnumber), 0);
        this.numberEdit.requestFocus();
      }
      else if ((18 != this.identifyNumber.length()) || (!IdCardValidator.isValid(this.identifyNumber)))
      {
        toast(getString(R.string.dwd_write_realidnumber), 0);
        this.numberEdit.requestFocus();
      }
      else
      {
        // Reached only when the name is non-empty and the number passes both the length check and
        // the validator.
        this.verifyRequest.start();
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected final void exitActivity()
  {
    finish();
  }

  static void handleVerifyResult(ZhiMaVerifyActivity activity, ZhiMaVerifyResult result)
  {
    // 1 shows the success dialog with a single next button, 0 shows the failure dialog, and -1
    // shows the no-record dialog. Any other code shows nothing.
    if (result.result == 1)
    {
      AlertDialogHelper.showDialog(activity, activity.getString(R.string.dwd_zhima_point_vertify_ok),
          activity.getString(R.string.dwd_zhima_point_vertify_ok_tip), false, "",
          activity.getString(R.string.dwd_goto_next), null, new ZhiMaVerifyOkListener(activity), true, 2, true);
    }
    else if (result.result == 0)
    {
      // Both failure branches log the same event name, so failures and missing records are counted
      // together.
      StatisticsAgent.onEvent(activity, "zhima_auth_fail_dialog_count");
      AlertDialogHelper.showDialog(activity, activity.getString(R.string.dwd_zhima_point_vertify_failed),
          activity.getString(R.string.dwd_zhima_point_not_enough), false,
          activity.getString(R.string.dwd_cancel), activity.getString(R.string.dwd_confirm),
          new ZhiMaFailedCancelListener(activity), new ZhiMaFailedConfirmListener(activity), true, 3, true);
    }
    else if (result.result == -1)
    {
      StatisticsAgent.onEvent(activity, "zhima_auth_fail_dialog_count");
      AlertDialogHelper.showDialog(activity, activity.getString(R.string.dwd_zhima_point_no_record),
          activity.getString(R.string.dwd_no_zhima_point), false, activity.getString(R.string.dwd_cancel),
          activity.getString(R.string.dwd_confirm), new ZhiMaNoRecordCancelListener(activity),
          new ZhiMaNoRecordConfirmListener(activity), true, 3, true);
    }
  }
}
