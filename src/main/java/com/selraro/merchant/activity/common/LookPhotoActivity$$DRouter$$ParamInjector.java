/*
 * Copies the imageUrl extra from the target LookPhotoActivity's intent into its imageUrl field,
 * keeping the field's current value when that key is missing, and changes nothing when the intent
 * has no extras bundle.
 */
package com.selraro.merchant.activity.common;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class LookPhotoActivity$$DRouter$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    MethodBeat.i(3814);
    LookPhotoActivity $Target = (LookPhotoActivity) target;
    Bundle bundle = $Target.getIntent().getExtras();
    if (bundle == null) {
      // The early return calls MethodBeat.o as well, so each traced entry gets a matching exit.
      MethodBeat.o(3814);
      return;
    }
    $Target.imageUrl = bundle.getString("imageUrl", $Target.imageUrl);
    MethodBeat.o(3814);
  }
}
