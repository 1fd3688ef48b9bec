/*
 * Follows getBaseContext from wrapper to wrapper until an Activity appears, so a themed wrapper
 * around an Activity still yields that Activity.
 */
package com.selraro.lib.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a Context.
 */
public class ComponentUtil {

  /**
   * Unwraps the context until an Activity is found; null when there is none.
   */
  public static Activity getActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    // Reached once the chain ends in a context that is not a ContextWrapper.
    return null;
  }
}
