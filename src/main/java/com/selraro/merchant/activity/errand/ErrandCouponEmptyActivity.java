/*
 * Opens an ErrandCouponDialog as this activity's only content and finishes the activity when the
 * dialog reports it is done. Callers build the intent with createIntent, or with createIntentFrom
 * to add the source. onCreate reads the source, title and coupon-list extras and chooses the
 * dialog form from the stored user type.
 */
package com.selraro.merchant.activity.errand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.dialog.ErrandCouponDialog;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class ErrandCouponEmptyActivity extends ActivityDwd {

  public static Intent createIntent(Context context) {
    MethodBeat.i(2312);
    Intent intent = new Intent(context, ErrandCouponEmptyActivity.class);
    MethodBeat.o(2312);
    return intent;
  }

  /**
   * @param context 上下文
   * @param from 来源
   */
  public static Intent createIntentFrom(Context context, int from) {
    MethodBeat.i(2313);
    Intent intent = createIntent(context);
    // onCreate reads this key back and falls back to 0 when it is missing.
    intent.putExtra("extra_from", from);
    MethodBeat.o(2313);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(2315);
    super.onCreate(savedInstanceState);

    int from = getIntent().getIntExtra("extra_from", 0);
    // Neither factory here sets the title or the coupon list, so both are null unless some other
    // sender put them in.
    String title = getIntent().getStringExtra("extra_title");
    ArrayList couponInfo = getIntent().getParcelableArrayListExtra("extra_push_coupon_list");

    ErrandCouponDialog errandCouponDialog;
    // User type zero uses the two-argument form with a fixed 1 and ignores all three extras; every
    // other user type passes them to the dialog.
    if (AccountCookies.isUserTypeZero()) {
      errandCouponDialog = new ErrandCouponDialog(this, 1);
    } else {
      errandCouponDialog = new ErrandCouponDialog(this, from, title, couponInfo);
    }
    // Ties the activity's life to the dialog: when the dialog's finish listener fires, the
    // activity finishes too.
    errandCouponDialog.setFinishListener(new ErrandCouponDialog.FinishListener() {
      @Override
      public void onFinish() {
        MethodBeat.i(2543);
        finish();
        MethodBeat.o(2543);
      }
    });
    errandCouponDialog.show();
    MethodBeat.o(2315);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
